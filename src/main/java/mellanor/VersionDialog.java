/*
 * A modal, undecorated dialog that reports the outcome of a version check and offers Download and
 * Cancel. There are four ways to leave it: the Download button (DownloadListener), the Cancel
 * button (VersionCancelListener), Escape (CancelAction) and closing the window (CloseListener).
 * Each of them calls closeWithResult, which records 1 for Download and 0 for the others, then
 * hides and disposes the dialog. Because the dialog is modal, a caller that shows it waits until
 * one of these paths runs and can then read result.
 */
package mellanor;

import java.awt.Frame;
import java.awt.Insets;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;

public final class VersionDialog extends JDialog
{
	/**
	 * Outcome for the caller: 0 until closeWithResult changes it, 1 only after Download.
	 */
	int result = 0; 
	
	public VersionDialog(Frame frame, boolean modal, String message, boolean downloadEnabled)
	{
		super(frame, true);
		
		// Window icon is loaded from a resource at the root of the classpath.
		setIconImage(new ImageIcon(this.getClass().getResource("/gcaltoolkitnew.png")).getImage());

		downloadButton = new JButton();
		cancelButton = new JButton();
		contentPanel = new JPanel();
		scrollPane = new JScrollPane();
		messagePane = new JTextPane();

		// Must precede pack(), which makes the dialog displayable; afterwards setUndecorated
		// throws IllegalComponentStateException.
		setUndecorated(true);
		setResizable(false);
		// A window-closing request is routed through closeWithResult(0), so it counts as a cancel.
		addWindowListener(new CloseListener(this));

		downloadButton.setText("Download");
		downloadButton.addActionListener(new DownloadListener(this));

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new VersionCancelListener(this));

		contentPanel.setOpaque(false);

		scrollPane.setOpaque(false);

		messagePane.setEditable(false);
		messagePane.setFont(messagePane.getFont());
		// Default text, shown when the constructor's message does not replace it.
		messagePane.setText("You are using version 1.10\n\nNo New Version Available. Check Again Soon!");
		// Gives the text a 15-pixel margin on every side.
		messagePane.setMargin(new Insets(15, 15, 15, 15));
		scrollPane.setViewportView(messagePane);

		javax.swing.GroupLayout contentPanelLayout = new javax.swing.GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(
			contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)
				.addContainerGap())
		);
		contentPanelLayout.setVerticalGroup(
			contentPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(contentPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(downloadButton)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cancelButton)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(contentPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(cancelButton)
					.addComponent(downloadButton))
				.addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Set default button
		getRootPane().setDefaultButton(downloadButton);
		
		pack();

		// The border goes on the root pane because the dialog has no decorations of its own.
		getRootPane().setBorder(MellaNor.getPanelBorder());
        
		// 'Esc' condition
		KeyStroke escape = KeyStroke.getKeyStroke("ESCAPE");
		// Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape work
		// whichever child holds focus.
		InputMap inputMap =  getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		String CANCEL_ACTION_KEY = "cancel";
		inputMap.put(escape, CANCEL_ACTION_KEY);
		ActionMap actionMap = getRootPane().getActionMap();
		// Escape runs CancelAction, which closes the dialog with result 0.
		actionMap.put(CANCEL_ACTION_KEY, new CancelAction(this));

		if(message != "")
		{
			// Shows the caller's message in place of the default text.
			messagePane.setText(message);
		}
		
		messagePane.setEditable(false);
		// The message pane cannot take focus, so keyboard focus stays among the buttons.
		messagePane.setFocusable(false);
		
		// With Download disabled, every remaining exit closes with result 0.
		if(!downloadEnabled)
			downloadButton.setEnabled(false);

	}//constructor

	/**
	 * Result is stored before hiding because hiding ends the modal wait and the caller then reads
	 * it; dispose frees the window, so the dialog is single-use.
	 */
	void closeWithResult(int result)
	{
		this.result = result;
		setVisible(false);
		dispose();
	}// closeWithResult
	
	private JButton cancelButton;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	private JTextPane messagePane;
	private JButton downloadButton;
}

/*
 * Shows a modal, undecorated box with an indeterminate bar while an event is saved, with a Cancel
 * button whose listener clears the saved flag and hides it. It holds no worker, so Cancel only
 * hides the box and records the result; no code in this class stops any work running alongside.
 */
package mellanor;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

public final class SaveEventDialog extends JDialog
{
	/**
	 * Public result flag read after the modal wait returns; SaveEventCancelListener sets it false,
	 * and nothing in this class sets it true.
	 */
	public boolean saved = false;
	
	/**
	* Creates new form SaveEventDialog
	*/
	public SaveEventDialog(EventFormDialog parent, boolean modal)
	{
		// The modal argument is ignored and the dialog is always modal, so showing it blocks the
		// caller until it is hidden.
		super(parent, true);
		
		initComponents();
		getRootPane().setBorder(MellaNor.getPanelBorder());
		
		// No progress measure is available during a save, so the bar runs in indeterminate mode;
		// the bar exists only after initComponents.
		progressBar.setIndeterminate(true);
	}
	
	/**
	* This method is called from within the constructor to initialize the form.
	*/
	private void initComponents()
	{
		panel = new JPanel();
		messageLabel = new JLabel();
		progressBar = new JProgressBar();
		cancelButton = new JButton();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(null);
		// Decoration can change only before pack makes the dialog displayable.
		setUndecorated(true);
		setResizable(false);
		panel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		panel.setOpaque(false);
		
		messageLabel.setFont(messageLabel.getFont().deriveFont(messageLabel.getFont().getSize()+5f));
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setText("Saving Event...");
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new SaveEventCancelListener(this));
		
		GroupLayout panelLayout = new GroupLayout(panel);
		panel.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
		    panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(panelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(messageLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(progressBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
		    .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
		    .addGap(0, 0, Short.MAX_VALUE)
		    .addComponent(cancelButton)))
		    .addContainerGap())
		    );
		    // Stacks Cancel at the top, the message 46 pixels lower, then a stretchable gap of at
		    // least 89 pixels above the bar.
		    panelLayout.setVerticalGroup(
		    panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(panelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addComponent(cancelButton)
		    .addGap(46, 46, 46)
		    .addComponent(messageLabel)
		    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 89, Short.MAX_VALUE)
		    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		    .addContainerGap())
		    );
		    
		    GroupLayout layout = new GroupLayout(getContentPane());
		    getContentPane().setLayout(layout);
		    layout.setHorizontalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    );
		    layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    );
		    
		    // Sizes the dialog to the layouts' preferred sizes, so the bar's 277-pixel preferred
		    // width plus container gaps fixes the box's width.
		    pack();
	}
	
  // Variables declaration - do not modify
	private JButton cancelButton;
	private JLabel messageLabel;
	private JPanel panel;
	private JProgressBar progressBar;
	// End of variables declaration
	
}

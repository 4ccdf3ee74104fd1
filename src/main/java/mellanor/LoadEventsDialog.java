/*
 * Shows a modal, undecorated progress box with an indeterminate bar while an InitWorker runs, with
 * a Cancel button that dismisses it. The constructor stores the worker and builds the form. The
 * cancel listener reads the worker field and sets the cancelled flag before hiding, so the opener
 * can tell a cancel from a normal close.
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
import javax.swing.SwingWorker;
import javax.swing.border.SoftBevelBorder;

public final class LoadEventsDialog extends JDialog
{
	/**
	 * Package-private so LoadEventsCancelListener can cancel it; held as a raw SwingWorker, so
	 * only base class methods are reachable through it.
	 */
	final SwingWorker worker;
	/**
	 * Stays false unless the cancel listener sets it; callers check it once the modal wait ends.
	 */
	public boolean cancelled = false;
	
	/**
	* Creates new form LoadEventsDialog
	*/
	public LoadEventsDialog(MellaNor parent, boolean modal, InitWorker worker)
	{
		// Modal, so setVisible(true) blocks the caller until the dialog is hidden. The modal
		// argument is ignored.
		super(parent, true);
		this.worker = worker;
		
		initComponents();
		getRootPane().setBorder(MellaNor.getPanelBorder());
		
		// No item count is known while loading, so the bar animates instead of showing a fraction;
		// this must follow initComponents, which creates the bar.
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
		
		// Window close requests are ignored, so the dialog closes only through Cancel or code that
		// hides it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setIconImage(null);
		// Must run before pack, which makes the dialog displayable; changing decoration after that
		// throws IllegalComponentStateException.
		setUndecorated(true);
		setResizable(false);
		panel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		panel.setOpaque(false);
		
		messageLabel.setFont(messageLabel.getFont().deriveFont(messageLabel.getFont().getSize()+5f));
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		messageLabel.setText("Loading Events...");
		
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new LoadEventsCancelListener(this));
		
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
		    // Cancel sits at the top, the message 46 pixels below, and a gap of at least 89 pixels
		    // pushes the bar down.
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
		    
		    pack();
	}
	
  // Variables declaration - do not modify
	private JButton cancelButton;
	private JLabel messageLabel;
	private JPanel panel;
	private JProgressBar progressBar;
	// End of variables declaration
	
}

package mellanor;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Asks before a download of single events. result is 1 when the user goes on, 0 when cancelled or
 * closed; the caller reads it after the modal dialog returns.
 */
final class RepeatWarningDialog extends JDialog
{
	int result = 0;

	RepeatWarningDialog(Frame frame, boolean modal)
	{
		super(frame, modal);
		setTitle("Download Single Events");
		JLabel messageLabel = new JLabel("<html>Repeating events will be downloaded as single events.<br>Changes then apply to each event, not to the series.</html>");
		JButton continueButton = new JButton("Continue");
		JButton cancelButton = new JButton("Cancel");
		continueButton.addActionListener(e -> { result = 1; setVisible(false); });
		cancelButton.addActionListener(e -> setVisible(false));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
			.addComponent(messageLabel)
			.addGroup(layout.createSequentialGroup().addComponent(continueButton).addComponent(cancelButton)));
		layout.setVerticalGroup(layout.createSequentialGroup()
			.addComponent(messageLabel)
			.addGroup(layout.createParallelGroup().addComponent(continueButton).addComponent(cancelButton)));
		getRootPane().setDefaultButton(continueButton);
		pack();
	}
}

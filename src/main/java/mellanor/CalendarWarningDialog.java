/*
 * Builds a small confirmation dialog with a message above OK and Cancel. Only OK sets result to 1
 * before hiding the dialog, and the caller reads result once setVisible returns.
 */
package mellanor;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Asks before the events window is closed (showWarnings setting). result is 1 when the user goes
 * on, 0 when cancelled or closed. RepeatWarningDialog asks the same way with its own text.
 */
public class CalendarWarningDialog extends JDialog {

    /**
     * Stays 0 when the dialog is closed by its title bar or Cancel, since neither touches it.
     */
    int result = 0;

    public CalendarWarningDialog(Frame parent, boolean modal) {
        this(parent, modal, "Close Events", "<html>Close the events window?<br>Changes not yet applied to Google Calendar will be lost.</html>");
    }

    /**
     * The message goes into a JLabel, so HTML such as the default text's line break is rendered.
     */
    CalendarWarningDialog(Frame parent, boolean modal, String title, String message) {
        super(parent, modal);
        setTitle(title);
        setResizable(false);
        messageLabel = new JLabel(message);
        okButton = new JButton("OK");
        // Sets result before hiding, so a modal caller that wakes up on the hide already sees 1.
        okButton.addActionListener(e -> {
            result = 1;
            setVisible(false);
        });
        cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> setVisible(false));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(messageLabel)
            .addGroup(layout.createSequentialGroup()
                .addComponent(okButton)
                .addComponent(cancelButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(messageLabel)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(okButton)
                .addComponent(cancelButton)));
        // Enter confirms, as if OK were clicked.
        getRootPane().setDefaultButton(okButton);
        // With resizing off, the packed preferred size is the dialog's final size.
        pack();
    }

    private JLabel messageLabel;
    private JButton okButton;
    private JButton cancelButton;
}

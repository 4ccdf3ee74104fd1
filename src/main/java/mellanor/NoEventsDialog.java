package mellanor;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Shown, when warnings are on, instead of an action that needs selected events while none is
 * selected.
 */
public final class NoEventsDialog extends JDialog {

    public NoEventsDialog(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("No Events Selected");
        setResizable(false);
        messageLabel = new JLabel("Please select one or more events in the table first.");
        okButton = new JButton("OK");
        okButton.addActionListener(e -> setVisible(false));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(messageLabel)
            .addComponent(okButton));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(messageLabel)
            .addComponent(okButton));
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    private JLabel messageLabel;
    private JButton okButton;
}

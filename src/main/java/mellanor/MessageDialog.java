/*
 * Builds a dialog that shows a read-only, word-wrapped message above an OK button. OK is also the
 * default button for Enter, and it hides the dialog without disposing it, so the caller can show
 * it again.
 */
package mellanor;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;

/**
 * Shows a message from the event form (missing fields, a failed save); OK hides it.
 * NoEventsDialog is one with its own text.
 */
public class MessageDialog extends JDialog {

    public MessageDialog(Window parent, boolean modal, String message) {
        // True uses JDialog's default modality type, which is application-modal; false makes the
        // dialog modeless.
        super(parent, modal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        setTitle("Message");
        messageArea = new JTextArea(message);
        messageArea.setEditable(false);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        // Forty columns set the preferred width, so pack wraps the text at about that many
        // characters per line.
        messageArea.setColumns(40);
        // Transparent, so the dialog background shows through and the text reads like a label.
        messageArea.setOpaque(false);
        okButton = new JButton("OK");
        okButton.addActionListener(e -> setVisible(false));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addComponent(messageArea)
            .addComponent(okButton));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(messageArea)
            .addComponent(okButton));
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    private JTextArea messageArea;
    private JButton okButton;
}

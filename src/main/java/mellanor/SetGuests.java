/*
 * Modal dialog for replacing an event's guest list: the user types one email address per line into
 * a scrollable text area, then presses Set Guests or Cancel. The buttons are wired to
 * ConfirmGuestsListener and SetGuestsCancelListener, which receive this dialog. guestsArea is
 * package-visible and guests and confirmed are public, so the result can be passed back through
 * these fields. A main method shows the dialog on its own under the Nimbus look and feel through
 * SetGuestsLauncher.
 */
package mellanor;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class SetGuests extends JDialog {
    private JButton cancelButton;
    private JScrollPane scrollPane;
    private JButton confirmButton;
    private JLabel replaceLabel;
    private JLabel hintLabel;
    /**
     * Package-visible so listeners in this package can read the typed text; the area holds the
     * addresses as plain newline-separated text.
     */
    JTextArea guestsArea;
    /**
     * Raw list that this class never assigns, so it stays null until code outside the constructor
     * sets it.
     */
    public ArrayList guests;
    /**
     * Starts false; closing from the title bar disposes the dialog without changing this flag.
     */
    public boolean confirmed;
    public SetGuests(java.awt.Frame parent, boolean modal) {
        // The dialog is always modal, whatever the modal argument says, because true is passed to
        // JDialog.
        super(parent, true);

        scrollPane = new JScrollPane();
        guestsArea = new JTextArea();
        cancelButton = new JButton();
        confirmButton = new JButton();
        replaceLabel = new JLabel();
        hintLabel = new JLabel();

        // Closing from the title bar disposes the dialog instead of only hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Twenty columns and five rows only set the area's preferred size; the scroll pane handles
        // longer guest lists.
        guestsArea.setColumns(20);
        guestsArea.setRows(5);
        scrollPane.setViewportView(guestsArea);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new SetGuestsCancelListener(this));

        confirmButton.setText("Set Guests");
        confirmButton.addActionListener(new ConfirmGuestsListener(this));

        replaceLabel.setText("Replace the current guestlist");
        hintLabel.setText("Add one guest email on each line");

        // The layout stacks the hint label, the scrollable text area, and a bottom row holding the
        // replace label and the Cancel and Set Guests buttons.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the scroll pane spans the full width. The replace label starts at 197
        // pixels and stretches to take extra width, pushing both buttons to the right, and a
        // zero-minimum gap keeps the hint label left-aligned.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scrollPane, GroupLayout.Alignment.TRAILING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                .addComponent(replaceLabel, GroupLayout.DEFAULT_SIZE, 197, Short.MAX_VALUE)
                                                .addGap(18, 18, 18)
                                                .addComponent(cancelButton)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(confirmButton))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(hintLabel)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        // Vertically, the scroll pane starts at 166 pixels and takes any extra height; the bottom
        // row lines up its three components on a shared text baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(hintLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(confirmButton)
                                        .addComponent(cancelButton)
                                        .addComponent(replaceLabel))
                                .addContainerGap())
        );

        // pack sizes the window from the preferred sizes set above, so it must run after all
        // components and the layout are set up.
        pack();
    }

    /**
     * Standalone entry point that tries to install Nimbus, then builds and shows the dialog on the
     * event dispatch thread.
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        try {
            // If no installed look and feel is named Nimbus, the loop ends and the current look
            // and feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged at SEVERE, and startup continues with the look
            // and feel already in place.
            Logger.getLogger(SetGuests.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SetGuests.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SetGuests.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SetGuests.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new SetGuestsLauncher());
    }
}

/*
 * Modal dialog in which a user types guest email addresses, one per line, to add to the current
 * guest list. The constructor builds and packs the form. The Add Guests and Cancel buttons each
 * hand the dialog itself to their listener, and guestsTextArea is package-private so that code can
 * read the typed text. This class never assigns guests or sets confirmed to true, so they stay
 * null and false until outside code changes them. A standalone main tries the Nimbus look and
 * feel, then queues a launcher on the event dispatch thread.
 */
package mellanor;

import java.awt.EventQueue;
import java.util.ArrayList;

import javax.swing.UIManager;

public class AddGuests extends javax.swing.JDialog {

  public ArrayList guests;
  public boolean confirmed = false;
  
  /**
   * Creates new form AddGuests
   */
  public AddGuests(java.awt.Frame parent, boolean modal) {
    // The modal argument is ignored and true is passed instead. The dialog is therefore always
    // modal, and showing it blocks the caller until it is hidden or disposed.
    super(parent, true);
    initComponents();
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    /* Set the Nimbus look and feel */
    //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
    /* If Nimbus is not available, stay with the default look and feel. */
    try {
      // The look and feel must be set before any component exists, because Swing components take
      // their UI delegates from whichever one is installed when they are created.
      for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
        if ("Nimbus".equals(info.getName())) {
          UIManager.setLookAndFeel(info.getClassName());
          break;
        }
      }
    } catch (ClassNotFoundException ex) {
      // Each of these failures is only logged at SEVERE with no message, and startup continues
      // under the look and feel already in place.
      java.util.logging.Logger.getLogger(AddGuests.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (InstantiationException ex) {
      java.util.logging.Logger.getLogger(AddGuests.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (IllegalAccessException ex) {
      java.util.logging.Logger.getLogger(AddGuests.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    } catch (javax.swing.UnsupportedLookAndFeelException ex) {
      java.util.logging.Logger.getLogger(AddGuests.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
    }
    //</editor-fold>

    EventQueue.invokeLater(new AddGuestsLauncher());
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    scrollPane = new javax.swing.JScrollPane();
    guestsTextArea = new javax.swing.JTextArea();
    cancelButton = new javax.swing.JButton();
    addButton = new javax.swing.JButton();
    headerLabel = new javax.swing.JLabel();
    instructionLabel = new javax.swing.JLabel();

    // Closing from the title bar disposes the dialog without firing either button listener, so
    // confirmed keeps the value it had.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    guestsTextArea.setColumns(20);
    guestsTextArea.setRows(5);
    scrollPane.setViewportView(guestsTextArea);

    cancelButton.setText("Cancel");
    // Passing this lets the listener reach the text area and public fields of the same dialog that
    // fired it.
    cancelButton.addActionListener(new CancelAddGuestsListener(this));

    addButton.setText("Add Guests");
    addButton.addActionListener(new AddGuestsListener(this));

    headerLabel.setText("Add to the current guestlist");

    instructionLabel.setText("Add one guest email on each line");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // The header label's width runs from its preferred 192 pixels up to unbounded, so it takes any
    // spare width and keeps both buttons pinned right. The elastic gap keeps the instruction label
    // at its own width.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.TRAILING)
          .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(headerLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 192, Short.MAX_VALUE)
            .addGap(18, 18, 18)
            .addComponent(cancelButton)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(addButton))
          .addGroup(layout.createSequentialGroup()
            .addComponent(instructionLabel)
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // From top to bottom: the instruction label, then the text area with preferred height 166 that
    // grows with the dialog, then one baseline-aligned row of header label and both buttons. The
    // header text therefore sits at the bottom beside the buttons.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addComponent(instructionLabel)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
        .addGap(18, 18, 18)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(addButton)
          .addComponent(cancelButton)
          .addComponent(headerLabel))
        .addContainerGap())
    );

    // Sizes the dialog to the layout's preferred sizes; without this the dialog would open at zero
    // size.
    pack();
  }// </editor-fold>//GEN-END:initComponents

  // Variables declaration//GEN-BEGIN:variables
  private javax.swing.JButton addButton;
  private javax.swing.JButton cancelButton;
  javax.swing.JTextArea guestsTextArea;
  private javax.swing.JLabel headerLabel;
  private javax.swing.JLabel instructionLabel;
  private javax.swing.JScrollPane scrollPane;
  // End of variables declaration//GEN-END:variables
}

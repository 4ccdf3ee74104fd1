/*
 * Offers every time zone ID the JVM knows, sorted, with the given zone preselected. Apply copies
 * the current selection into zoneId, sets applied and hides the dialog. The caller reads both
 * fields once a modal dialog returns. Because the dialog hides rather than disposes, those fields
 * stay readable, and applied stays false unless Apply was pressed.
 */
package mellanor;

import java.util.Arrays;
import java.util.TimeZone;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

//time zone dialog: lets user pick the second time zone the Start and End columns are shown in
public final class TimeZoneDialog extends JDialog
{
    /**
     * Set true by Apply; check it before trusting zoneId.
     */
    public boolean applied;//is the chosen zone to be applied
    /**
     * Null until first set; Apply fills it from the combo.
     */
    public String zoneId;//the zone selected by user

    public TimeZoneDialog(EventListFrame parent, boolean modal, String currentZone)
    {
        super(parent, modal);

        applyButton = new JButton();
        cancelButton = new JButton();
        zoneCombo = new JComboBox<>();
        promptLabel = new JLabel();

        // Closing the window only hides it, so applied keeps its false value and the fields can
        // still be read.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setTitle("Second Time Zone");
        setResizable(false);

        promptLabel.setText("Show the Start and End times in this time zone:");

        String[] ids = TimeZone.getAvailableIDs();
        Arrays.sort(ids);
        for (String id : ids)
        {
            zoneCombo.addItem(id);
        }
        // Selects the caller's zone. An ID not in the list leaves the first sorted ID selected,
        // because the combo is not editable.
        zoneCombo.setSelectedItem(currentZone);
        // Shows 24 rows in the popup so the long list needs less scrolling.
        zoneCombo.setMaximumRowCount(24);

        applyButton.setText("Apply");
        applyButton.addActionListener(e -> {
            // Read at the moment Apply is pressed, not when the dialog was built.
            zoneId = (String) zoneCombo.getSelectedItem();
            applied = true;
            setVisible(false);
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new TimeZoneCancelListener(this));

        GroupLayout gl_main = new GroupLayout(getContentPane());
        getContentPane().setLayout(gl_main);
        gl_main.setHorizontalGroup(
            gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_main.createSequentialGroup()
            .addContainerGap()
            .addGroup(gl_main.createParallelGroup(Alignment.LEADING)
            .addComponent(promptLabel)
            .addComponent(zoneCombo, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
            .addGroup(Alignment.TRAILING, gl_main.createSequentialGroup()
            .addComponent(cancelButton)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(applyButton)))
            .addContainerGap()));
        gl_main.setVerticalGroup(
            gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_main.createSequentialGroup()
            .addContainerGap()
            .addComponent(promptLabel)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(zoneCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(18)
            .addGroup(gl_main.createParallelGroup(Alignment.BASELINE)
            .addComponent(applyButton)
            .addComponent(cancelButton))
            .addContainerGap()));
        pack();
        getRootPane().setBorder(MellaNor.getPanelBorder());
        // Enter triggers Apply.
        getRootPane().setDefaultButton(applyButton);

        // applied starts false, so closing the window counts as cancelling.
        applied = false;
    }

    private JButton applyButton;
    private JButton cancelButton;
    JComboBox<String> zoneCombo;
    private JLabel promptLabel;
}

/*
 * Builds an undecorated, non-resizable modal dialog whose combo box lists color names taken from a
 * color map, with Set Color and Cancel buttons. The constructor creates the widgets, attaches
 * listener objects that each receive this dialog, lays everything out with GroupLayout and then
 * fills the combo through refreshColors. refreshColors can be called again later to reload the
 * names while keeping the current choice. The constructor resets accepted to false and leaves
 * colorHex unset, so both fields are left for the listeners and the caller to fill and read.
 */
package mellanor;

import java.util.LinkedHashMap;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle.ComponentPlacement;

//colorChooser dialog: lets user pick a color from the color list
public final class ColorChooserDialog extends JDialog
{
    public String colorHex;//the color selected by user
    public boolean accepted;//is color is accepted
    /**
     * Replaced wholesale on every refreshColors call; because it is a LinkedHashMap, its key
     * iteration order is the order in which the names appear in the combo.
     */
    LinkedHashMap colors=new LinkedHashMap<>();//colors offered in the combo box

    //refresh and update combo box
    public final void refreshColors()
    {
        // Taken before the items are removed, because removeAllItems drops the current selection.
        Object selected=colorCombo.getSelectedItem();
        colors=EventColors.getColorMap();//get updated color map
        colorCombo.removeAllItems();//clear the combo box
        for(Object o:colors.keySet())//for each color
        {
            colorCombo.addItem(o.toString());//add to combo
        }
        // Null when the combo was empty, as on the first call from the constructor, so there is
        // nothing to restore; restoring by value keeps the same name chosen even if its position
        // in the list moved.
        if(selected!=null)
        {
            colorCombo.setSelectedItem(selected);
        }
    }
    public ColorChooserDialog(EventListFrame parent, boolean modal) 
    {
        // The dialog is always created modal, because true is passed to the superclass.
        super(parent,true);

        setColorButton = new JButton();
        cancelButton = new JButton();
        colorCombo=new JComboBox<>();
        promptLabel=new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAutoRequestFocus(false);
        setUndecorated(true);
        setResizable(false);

        setColorButton.setText("Set Color");
        setColorButton.addActionListener(new ColorChooserOkListener(this));


        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new DialogCancelListener(this));

        // Up to 24 names show in the drop-down before it needs a scroll bar.
        colorCombo.setMaximumRowCount(24);
        colorCombo.addItemListener(new DialogItemListener(this));


        colorCombo.addActionListener(new ColorPreviewListener(this));

        promptLabel.setText("Choose a color from the list:");

        GroupLayout gl_main=new GroupLayout(getContentPane());
        getContentPane().setLayout(gl_main);
        gl_main.setHorizontalGroup(
            gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_main.createSequentialGroup()
            .addGroup(gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING , gl_main.createSequentialGroup()
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(cancelButton)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(setColorButton))
            .addGroup(gl_main.createSequentialGroup()
            .addGap(33)
            .addComponent(promptLabel)
            .addGap(0, 0, Short.MAX_VALUE))).addContainerGap())
            .addGroup(gl_main.createSequentialGroup()
            .addGap(119)
            .addComponent(colorCombo, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(15,Short.MAX_VALUE)));
        gl_main.setVerticalGroup(
            gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup( Alignment.TRAILING,gl_main.createSequentialGroup()
            .addGap(32)
            .addComponent(promptLabel)
            .addGap(18)
            .addComponent(colorCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
            .addGroup(gl_main.createParallelGroup(Alignment.BASELINE)
            .addComponent(setColorButton)
            .addComponent(cancelButton))
        .addContainerGap()));
        pack();
        getRootPane().setBorder(MellaNor.getPanelBorder());
        // Any locale other than "en_us" switches to "Colour" spelling. locale must not
        // be null.
        if (!parent.locale.equals("en_us"))
        {
            setColorButton.setText("Set Colour");
            promptLabel.setText("Choose a colour from the list:");

        }


        // Starts as not accepted, so closing without choosing leaves the flag false.
        accepted=false;
        // The renderer is installed before the combo is filled, so every item added by
        // refreshColors is drawn with it.
        colorCombo.setRenderer(new ColorChooserCellRenderer(this));
        // First fill of the combo; the selection is still null here, so the restore step is
        // skipped.
        refreshColors();
        setColorButton.addKeyListener(new EnterKeyListener(this));
        setColorButton.requestFocus();
    }

    private JButton cancelButton;
    /**
     * Package-private so the listener classes in this package can reach the button and the combo.
     */
    JButton setColorButton;
    JComboBox colorCombo;
    private JLabel promptLabel;
}

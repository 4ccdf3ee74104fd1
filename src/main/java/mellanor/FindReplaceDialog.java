/*
 * Builds a modal, undecorated find-and-replace dialog with search and replace text fields,
 * checkboxes for titles, descriptions and locations, matching options and a scope combo. The
 * constructor resets the public outcome fields, creates the widgets, lays them out with
 * GroupLayout in an inner panel and places that panel in the content pane. Nothing here reads the
 * widgets: FindReplaceOkListener copies their state into the public fields, sets result to "ok"
 * and hides the dialog, while the cancel listener only hides it. A caller therefore reads result
 * and the other public fields after the modal show returns.
 */
package mellanor;

import ca.odell.glazedlists.FilterList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

//Find and replace dialog class
public final class FindReplaceDialog extends JDialog
{
    /**
     * Public and not assigned by the constructor, so it stays null until a caller sets it.
     */
    public FilterList filterList;
    public FindReplaceDialog(EventListFrame parent, boolean modal) 
    {
        // Always modal, because true is passed to the superclass; showing the dialog blocks the
        // caller until a listener hides it.
        super(parent,true);
        // These defaults do not mirror the screen: the three match flags start false although
        // their checkboxes start ticked, so the values only mean something after the Ok listener
        // has overwritten them.
        searchText="";
        replaceText="";
        caseSensitive=false;
        matchWholeWord=false;
        useRegex=false;
        scope="";
        matchTitles=false;
        matchDescriptions=false;
        matchLocations=false;
        // Stays empty unless Ok is pressed; cancel does not touch it, so a caller that reuses the
        // dialog after an earlier Ok still sees "ok" unless it resets the field.
        result="";

        panel = new JPanel();
        searchField = new JTextField();
        replaceField = new JTextField();
        searchLabel = new JLabel();
        replaceLabel = new JLabel();
        replaceButton = new JButton();
        titlesBox = new JCheckBox();
        descriptionsBox = new JCheckBox();
        locationsBox = new JCheckBox();
        caseSensitiveBox = new JCheckBox();
        wholeWordBox = new JCheckBox();
        scopeCombo = new JComboBox<>();
        cancelButton = new JButton();
        useRegexBox = new JCheckBox();


        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setIconImage(null);
        setUndecorated(true);
        setResizable(false);

        searchLabel.setText("Search For:");

        replaceLabel.setText("Replace With");

        replaceButton.setText("Replace");
        replaceButton.addActionListener(new FindReplaceOkListener(this));

        // All three content fields start ticked, so by default a replace covers titles,
        // descriptions and locations.
        titlesBox.setSelected(true);
        titlesBox.setText("Titles");

        descriptionsBox.setSelected(true);
        descriptionsBox.setText("Descriptions");

        locationsBox.setSelected(true);
        locationsBox.setText("Locations");

        caseSensitiveBox.setText("Case Sensitive");

        wholeWordBox.setText("Match Whole Word");

        // The Ok listener stores the chosen entry's text as scope, so callers compare against
        // these exact strings; rewording an entry changes what they receive.
        scopeCombo.setModel(new DefaultComboBoxModel<>(new String[] { "All Selected Events", "All Visible Events", "All Events On All Calendars" }));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new FindReplaceCancelListener(this));

        useRegexBox.setText("Use RegEx");

        GroupLayout gl_panel=new GroupLayout(panel);
        panel.setLayout(gl_panel);
        // Horizontally, the labels form one column and the fields a second column that takes the
        // remaining width; the scope combo can grow from a preferred width of 260 with Cancel and
        // Replace to its right; the option checkboxes sit on their own row outside the container
        // gaps.
        gl_panel.setHorizontalGroup(
            gl_panel.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_panel.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
                    .addGroup(gl_panel.createSequentialGroup()
                        .addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
                            .addComponent(searchLabel)
                            .addComponent(replaceLabel))
                        .addGap(18)
                        .addGroup(gl_panel.createParallelGroup(Alignment.LEADING)
                            .addComponent(replaceField)
                            .addComponent(searchField)))
                    .addGroup(Alignment.TRAILING, gl_panel.createSequentialGroup()
                        .addComponent(scopeCombo, 0, 260, Short.MAX_VALUE)
                        .addGap(18)
                        .addComponent(cancelButton)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(replaceButton))
                    .addGroup(gl_panel.createSequentialGroup()
                        .addComponent(titlesBox)
                        .addGap(18)
                        .addComponent(descriptionsBox)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(locationsBox)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(gl_panel.createSequentialGroup()
                .addComponent(caseSensitiveBox)
                .addGap(18)
                .addComponent(wholeWordBox)
                .addGap(18)
                .addComponent(useRegexBox)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        // Vertically, the rows from top to bottom are the field checkboxes, the search row, the
        // replace row, the options row and the scope-and-buttons row, each aligned on its text
        // baseline.
        gl_panel.setVerticalGroup(
            gl_panel.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_panel.createSequentialGroup()
                .addContainerGap()
                .addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                    .addComponent(titlesBox)
                    .addComponent(descriptionsBox)
                    .addComponent(locationsBox))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                    .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                    .addComponent(replaceLabel)
                    .addComponent(replaceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18)
                .addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                    .addComponent(caseSensitiveBox)
                    .addComponent(wholeWordBox)
                    .addComponent(useRegexBox))
                .addGap(32)
                .addGroup(gl_panel.createParallelGroup(Alignment.BASELINE)
                    .addComponent(replaceButton)
                    .addComponent(scopeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton))
                .addContainerGap(18, Short.MAX_VALUE))
        );
        // The inner panel is wrapped with container gaps; it may stretch vertically but is capped
        // at its preferred width horizontally.
        GroupLayout gl_main=new GroupLayout(getContentPane());
        getContentPane().setLayout(gl_main);
        gl_main.setHorizontalGroup(
            gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_main.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            );
        gl_main.setVerticalGroup(
            gl_main.createParallelGroup(Alignment.LEADING)
            .addGroup(gl_main.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            );

        // Sizing happens after both layouts are set, so the packed size fits every row.
        pack();
        getRootPane().setBorder(MellaNor.getPanelBorder());
    }

    /**
     * Package-private widgets, read by FindReplaceOkListener when Replace is pressed.
     */
    JCheckBox useRegexBox;
    JCheckBox caseSensitiveBox;
    JCheckBox descriptionsBox;
    private JButton cancelButton;
    private JLabel searchLabel;
    private JLabel replaceLabel;
    private JPanel panel;
    JCheckBox locationsBox;
    JCheckBox wholeWordBox;
    private JButton replaceButton;
    JComboBox scopeCombo;
    JTextField replaceField;
    JTextField searchField;
    JCheckBox titlesBox;
    /**
     * Public outcome fields, filled only by the Ok listener.
     */
    public String searchText;
    public String replaceText;
    public boolean caseSensitive;
    public boolean matchWholeWord;
    public boolean useRegex;
    public String scope;
    public boolean matchTitles;
    public boolean matchDescriptions;
    public boolean matchLocations;
    public String result;
}

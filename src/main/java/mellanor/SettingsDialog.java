/*
 * Builds a modal settings window without a title bar, with four tabs and a row of buttons, then
 * fills its controls from a PreferenceSettings object. The constructor creates every component
 * first, then lays out each tab. The General and Duplicates tabs use a GridBagLayout grid with
 * spacer rows and columns; Display and Licence use GroupLayout. It then packs the window and
 * finally fills the preferred-calendar combo from the calendars selected in CalendarManager.
 * loadSettings must run after construction, because it maps the saved calendar id through the id
 * list the constructor built. The buttons, the theme combo and one checkbox pass their events to
 * listener objects that are each built with a reference to this dialog.
 */
package mellanor;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * Non-private fields can be reached from other classes in the same package, including the listener
 * classes that receive this dialog in their constructors. Private fields are touched only inside
 * this class.
 */
public final class SettingsDialog extends JDialog {
    /**
     * Holds the very object last passed to loadSettings, not a copy of it. It stays null until
     * loadSettings has run.
     */
    PreferenceSettings settings;
    /**
     * Display names for the preferred-calendar combo, filled once in the constructor. Entry i
     * always pairs with entry i of calendarIds, because both lists are appended in the same loop
     * step.
     */
    private final List calendarNames = new ArrayList();
    /**
     * Calendar ids in the same order as the combo's names, so a combo index maps straight to an
     * id, and loadSettings maps an id back with indexOf. The list stays empty when no calendars
     * were selected and the combo is disabled.
     */
    final List calendarIds = new ArrayList();
    /**
     * SettingsApplier objects in the order addChangeListener received them. The plain ArrayList
     * keeps duplicates and accepts null.
     */
    List changeListeners = new ArrayList();
    JCheckBox debugBox;
    JCheckBox disconnectOnQuitBox;
    JCheckBox quitWhenClosedBox;
    JCheckBox matchBusyFreeBox;
    JCheckBox matchCalendarBox;
    JCheckBox matchDescriptionsBox;
    JCheckBox matchGuestsBox;
    JCheckBox matchLocationsBox;
    JCheckBox matchPrivacyBox;
    JCheckBox matchRepeatRuleBox;
    JCheckBox matchStartDatesBox;
    JCheckBox matchTitlesBox;
    JCheckBox removeFiltersOnPreviewBox;
    JCheckBox showHintsBox;
    JCheckBox showWarningsBox;
    JCheckBox showRowDividersBox;
    JTextField emailField;
    /**
     * A password field masks typed characters, so the invoice id never appears in clear on screen.
     */
    JPasswordField invoiceIdField;
    /**
     * loadSettings sets this combo by position from settings.theme, not by item text.
     */
    JComboBox themeCombo;
    JCheckBox addGuestsOnCopyBox;
    private JCheckBox noInvitesOnCopyBox;
    JCheckBox copyMoveAnyCalendarBox;
    JSpinner fontSizeSpinner;
    JCheckBox popupEditorsBox;
    private JButton saveButton;
    private JButton cancelButton;
    private JButton resetButton;
    /**
     * Its item positions follow calendarIds, which follows the order of the selected indexes, not
     * the order of the calendar entries.
     */
    JComboBox preferredCalendarCombo;
    private JLabel emailLabel;
    private JLabel fontSizeLabel;
    private JLabel rowHeightLabel;
    private JLabel invoiceIdLabel;
    private JLabel preferredCalendarLabel;
    private JLabel restartWarningLabel;
    private JLabel themeLabel;
    private JPanel contentPanel;
    private JPanel duplicatesPanel;
    private JPanel generalPanel;
    private JPanel displayPanel;
    private JPanel licencePanel;
    private JTabbedPane tabbedPane;
    /**
     * An AWT Label rather than a Swing JLabel; it sits at the left end of the button row.
     */
    private Label restartNoticeLabel;
    JCheckBox addGuestsOnMoveBox;
    JSpinner rowHeightSpinner;

    public SettingsDialog(final Frame parent, final boolean modal) {
        // Passing true makes the dialog modal, so showing it blocks the calling code until the
        // dialog is hidden or disposed.
        super(parent, true);

        this.contentPanel = new JPanel();
        this.tabbedPane = new JTabbedPane();
        this.generalPanel = new JPanel();
        this.showWarningsBox = new JCheckBox();
        this.showHintsBox = new JCheckBox();
        this.quitWhenClosedBox = new JCheckBox();
        this.removeFiltersOnPreviewBox = new JCheckBox();
        this.disconnectOnQuitBox = new JCheckBox();
        this.debugBox = new JCheckBox();
        this.addGuestsOnCopyBox = new JCheckBox();
        this.noInvitesOnCopyBox = new JCheckBox();
        this.addGuestsOnMoveBox = new JCheckBox();
        this.popupEditorsBox = new JCheckBox();
        this.copyMoveAnyCalendarBox = new JCheckBox();
        this.duplicatesPanel = new JPanel();
        this.matchTitlesBox = new JCheckBox();
        this.matchDescriptionsBox = new JCheckBox();
        this.matchLocationsBox = new JCheckBox();
        this.matchStartDatesBox = new JCheckBox();
        this.matchGuestsBox = new JCheckBox();
        this.matchRepeatRuleBox = new JCheckBox();
        this.matchBusyFreeBox = new JCheckBox();
        this.matchPrivacyBox = new JCheckBox();
        this.matchCalendarBox = new JCheckBox();
        this.preferredCalendarCombo = new JComboBox();
        this.preferredCalendarLabel = new JLabel();
        this.displayPanel = new JPanel();
        this.themeCombo = new JComboBox();
        this.fontSizeSpinner = new JSpinner();
        this.themeLabel = new JLabel();
        this.fontSizeLabel = new JLabel();
        this.rowHeightSpinner = new JSpinner();
        this.rowHeightLabel = new JLabel();
        this.showRowDividersBox = new JCheckBox();
        this.licencePanel = new JPanel();
        this.emailField = new JTextField();
        this.emailLabel = new JLabel();
        this.invoiceIdLabel = new JLabel();
        this.invoiceIdField = new JPasswordField();
        this.restartWarningLabel = new JLabel();
        this.saveButton = new JButton();
        this.cancelButton = new JButton();
        this.resetButton = new JButton();
        this.restartNoticeLabel = new Label();

        // Closing the window disposes it and frees its native resources, rather than only hiding
        // it.
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The undecorated flag can only change while the window is not displayable. The pack call
        // near the end of the constructor makes it displayable, and setUndecorated would throw
        // after that.
        this.setUndecorated(true);
        this.setResizable(false);

        this.tabbedPane.setToolTipText("Adjust the row heights of the main Events list");
        final GridBagLayout generalPanelLayout = new GridBagLayout();
        // Minimum column widths: the even columns 0, 2, 4 and 6 hold components and size to them,
        // while the odd columns 1, 3 and 5 are 20-pixel spacers. This is why every gridx below is
        // 0, 2 or 4.
        generalPanelLayout.columnWidths = new int[]{0, 20, 0, 20, 0, 20, 0};
        // Rows work the same way, with 15-pixel spacer rows at 1, 3 and 5. The boxes therefore sit
        // on rows 0, 2, 4 and 6, for example the hints box at gridy 2, below the warnings box at
        // gridy 0.
        generalPanelLayout.rowHeights = new int[]{0, 15, 0, 15, 0, 15, 0};
        this.generalPanel.setLayout(generalPanelLayout);

        this.showWarningsBox.setText("Show Warnings");
        this.showWarningsBox.setToolTipText("Unchecking this removes the warnings before you take action");
        // Each component gets its own constraints object, so a value set for one box never carries
        // over to the next.
        final GridBagConstraints generalPanelGridBagConstraints = new GridBagConstraints();
        generalPanelGridBagConstraints.gridx = 0;
        generalPanelGridBagConstraints.gridy = 0;
        // NORTHWEST makes the box hug the top-left corner of its cell.
        generalPanelGridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.showWarningsBox, generalPanelGridBagConstraints);

        this.showHintsBox.setText("Show Hints");
        this.showHintsBox.setToolTipText("Uncheck this to hide hints like this one...");
        final GridBagConstraints generalPanelGridBagConstraints2 = new GridBagConstraints();
        generalPanelGridBagConstraints2.gridx = 0;
        generalPanelGridBagConstraints2.gridy = 2;
        generalPanelGridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.showHintsBox, generalPanelGridBagConstraints2);

        this.quitWhenClosedBox.setText("Quit When Events Window Closes");
        this.quitWhenClosedBox.setToolTipText("Close MellaNor when you close the main Events window");
        final GridBagConstraints generalPanelGridBagConstraints3 = new GridBagConstraints();
        generalPanelGridBagConstraints3.gridx = 2;
        generalPanelGridBagConstraints3.gridy = 0;
        generalPanelGridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.quitWhenClosedBox, generalPanelGridBagConstraints3);

        this.removeFiltersOnPreviewBox.setText("Remove Filters on Preview");
        this.removeFiltersOnPreviewBox.setToolTipText("When previewing changes, this option removes any filters");
        // setSelected does not send action events; they come from user clicks or doClick. The
        // setSelected call for this box in loadSettings therefore does not reach this listener.
        this.removeFiltersOnPreviewBox.addActionListener(new SettingsPlaceholderListener(this));
        final GridBagConstraints generalPanelGridBagConstraints4 = new GridBagConstraints();
        generalPanelGridBagConstraints4.gridx = 2;
        generalPanelGridBagConstraints4.gridy = 2;
        generalPanelGridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.removeFiltersOnPreviewBox, generalPanelGridBagConstraints4);

        this.disconnectOnQuitBox.setText("Disconnect On Quit");
        this.disconnectOnQuitBox.setToolTipText("Remove all traces of your calendar and Google tokens every time you close MellaNor");
        final GridBagConstraints generalPanelGridBagConstraints5 = new GridBagConstraints();
        generalPanelGridBagConstraints5.gridx = 4;
        generalPanelGridBagConstraints5.gridy = 0;
        generalPanelGridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.disconnectOnQuitBox, generalPanelGridBagConstraints5);

        this.debugBox.setText("Debug Mode");
        this.debugBox.setToolTipText("Save a log 'mellanor.txt' to your Home folder");
        final GridBagConstraints generalPanelGridBagConstraints6 = new GridBagConstraints();
        generalPanelGridBagConstraints6.gridx = 4;
        generalPanelGridBagConstraints6.gridy = 4;
        generalPanelGridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
        // Debug sits at column 4, row 4, so column 4 has boxes on rows 0, 2 and 4.
        this.generalPanel.add(this.debugBox, generalPanelGridBagConstraints6);

        this.addGuestsOnCopyBox.setText("Add Guests on Copy");
        this.addGuestsOnCopyBox.setToolTipText("Keep Guests when copying events");
        final GridBagConstraints generalPanelGridBagConstraints7 = new GridBagConstraints();
        generalPanelGridBagConstraints7.gridx = 0;
        generalPanelGridBagConstraints7.gridy = 4;
        generalPanelGridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.addGuestsOnCopyBox, generalPanelGridBagConstraints7);

        this.noInvitesOnCopyBox.setText("Add Guests on Copy");
        this.noInvitesOnCopyBox.setToolTipText("This prevents sending invitations to Attendees");
        final GridBagConstraints generalPanelGridBagConstraints8 = new GridBagConstraints();
        generalPanelGridBagConstraints8.gridx = 0;
        generalPanelGridBagConstraints8.gridy = 4;
        generalPanelGridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.noInvitesOnCopyBox, generalPanelGridBagConstraints8);

        this.addGuestsOnMoveBox.setText("Add Guests on Move");
        this.addGuestsOnMoveBox.setToolTipText("Keep Guests when moving events");
        final GridBagConstraints generalPanelGridBagConstraints9 = new GridBagConstraints();
        generalPanelGridBagConstraints9.gridx = 2;
        generalPanelGridBagConstraints9.gridy = 4;
        generalPanelGridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
        this.generalPanel.add(this.addGuestsOnMoveBox, generalPanelGridBagConstraints9);

        this.popupEditorsBox.setText("Use Popup Editors");
        this.popupEditorsBox.setToolTipText("Use pop-ups for editable fields, and basic HTML in 'Descriptions'");
        final GridBagConstraints generalPanelGridBagConstraints10 = new GridBagConstraints();
        generalPanelGridBagConstraints10.gridx = 4;
        generalPanelGridBagConstraints10.gridy = 2;
        // WEST centres the box vertically at the left of its cell.
        generalPanelGridBagConstraints10.anchor = GridBagConstraints.WEST;
        this.generalPanel.add(this.popupEditorsBox, generalPanelGridBagConstraints10);

        this.copyMoveAnyCalendarBox.setText("Copy/Move to Any Calendar");
        final GridBagConstraints generalPanelGridBagConstraints11 = new GridBagConstraints();
        generalPanelGridBagConstraints11.gridx = 0;
        generalPanelGridBagConstraints11.gridy = 6;
        // LINE_START follows the component orientation and means left in
        // left-to-right locales.
        generalPanelGridBagConstraints11.anchor = GridBagConstraints.LINE_START;
        this.generalPanel.add(this.copyMoveAnyCalendarBox, generalPanelGridBagConstraints11);

        // Tabs appear in the order they are added: General, Duplicates, Display, Licence. General
        // is tab index 0 and is shown first.
        this.tabbedPane.addTab("General", this.generalPanel);

        final GridBagLayout duplicatesPanelLayout = new GridBagLayout();
        // The same spacer grid as the General tab, so the nine match boxes form three columns at x
        // 0, 2 and 4 and three rows at y 0, 2 and 4, with the calendar row below them at y 6.
        duplicatesPanelLayout.columnWidths = new int[]{0, 20, 0, 20, 0, 20, 0};
        duplicatesPanelLayout.rowHeights = new int[]{0, 15, 0, 15, 0, 15, 0};
        this.duplicatesPanel.setLayout(duplicatesPanelLayout);

        this.matchTitlesBox.setText("Match Titles");
        final GridBagConstraints duplicatesPanelGridBagConstraints = new GridBagConstraints();
        duplicatesPanelGridBagConstraints.gridx = 0;
        duplicatesPanelGridBagConstraints.gridy = 0;
        // A HORIZONTAL fill stretches each box to the width of its column.
        duplicatesPanelGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Titles, Descriptions and Locations fill column 0 from top to bottom. Start dates, guests
        // and repeat rule fill column 2, and busy/free, privacy and calendar fill column 4.
        this.duplicatesPanel.add(this.matchTitlesBox, duplicatesPanelGridBagConstraints);

        this.matchDescriptionsBox.setText("Match Descriptions");
        final GridBagConstraints duplicatesPanelGridBagConstraints2 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints2.gridx = 0;
        duplicatesPanelGridBagConstraints2.gridy = 2;
        duplicatesPanelGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchDescriptionsBox, duplicatesPanelGridBagConstraints2);

        this.matchLocationsBox.setText("Match Locations");
        final GridBagConstraints duplicatesPanelGridBagConstraints3 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints3.gridx = 0;
        duplicatesPanelGridBagConstraints3.gridy = 4;
        duplicatesPanelGridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchLocationsBox, duplicatesPanelGridBagConstraints3);

        this.matchStartDatesBox.setText("Match Start Dates");
        final GridBagConstraints duplicatesPanelGridBagConstraints4 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints4.gridx = 2;
        duplicatesPanelGridBagConstraints4.gridy = 0;
        duplicatesPanelGridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchStartDatesBox, duplicatesPanelGridBagConstraints4);

        this.matchGuestsBox.setText("Match Guests Can Modify");
        final GridBagConstraints duplicatesPanelGridBagConstraints5 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints5.gridx = 2;
        duplicatesPanelGridBagConstraints5.gridy = 2;
        duplicatesPanelGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchGuestsBox, duplicatesPanelGridBagConstraints5);

        this.matchRepeatRuleBox.setText("Match Repeat Rule");
        final GridBagConstraints duplicatesPanelGridBagConstraints6 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints6.gridx = 2;
        duplicatesPanelGridBagConstraints6.gridy = 4;
        duplicatesPanelGridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchRepeatRuleBox, duplicatesPanelGridBagConstraints6);

        this.matchBusyFreeBox.setText("Match Busy / Free");
        final GridBagConstraints duplicatesPanelGridBagConstraints7 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints7.gridx = 4;
        duplicatesPanelGridBagConstraints7.gridy = 0;
        duplicatesPanelGridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchBusyFreeBox, duplicatesPanelGridBagConstraints7);

        this.matchPrivacyBox.setText("Match Privacy");
        final GridBagConstraints duplicatesPanelGridBagConstraints8 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints8.gridx = 4;
        duplicatesPanelGridBagConstraints8.gridy = 2;
        duplicatesPanelGridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchPrivacyBox, duplicatesPanelGridBagConstraints8);

        this.matchCalendarBox.setText("Match Calendar");
        final GridBagConstraints duplicatesPanelGridBagConstraints9 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints9.gridx = 4;
        duplicatesPanelGridBagConstraints9.gridy = 4;
        duplicatesPanelGridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.matchCalendarBox, duplicatesPanelGridBagConstraints9);

        this.preferredCalendarCombo.setToolTipText("Events on this calendar will not be deleted if duplicated in other calendars");
        final GridBagConstraints duplicatesPanelGridBagConstraints10 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints10.gridx = 2;
        duplicatesPanelGridBagConstraints10.gridy = 6;
        // A gridwidth of 3 spans columns 2, 3 and 4. The combo then crosses the spacer column and
        // ends under the right-hand column of match boxes.
        duplicatesPanelGridBagConstraints10.gridwidth = 3;
        duplicatesPanelGridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        this.duplicatesPanel.add(this.preferredCalendarCombo, duplicatesPanelGridBagConstraints10);

        this.preferredCalendarLabel.setText("Preferred Calendar: ");
        this.preferredCalendarLabel.setToolTipText("Events on this calendar will not be deleted if duplicated in other calendars");
        final GridBagConstraints duplicatesPanelGridBagConstraints11 = new GridBagConstraints();
        duplicatesPanelGridBagConstraints11.gridx = 0;
        duplicatesPanelGridBagConstraints11.gridy = 6;
        // No fill or anchor is set, so the label keeps its preferred size and is centred in column
        // 0, to the left of the combo.
        this.duplicatesPanel.add(this.preferredCalendarLabel, duplicatesPanelGridBagConstraints11);

        this.tabbedPane.addTab("Duplicates", this.duplicatesPanel);

        this.themeCombo.setFont(this.themeCombo.getFont());
        // The positions of these 18 names define what settings.theme means, since loadSettings
        // selects by index. Reordering or inserting an entry changes which theme a stored number
        // picks. A stored value outside -1 to 17 makes setSelectedIndex throw
        // IllegalArgumentException.
        this.themeCombo.setModel(new DefaultComboBoxModel(new String[]{"Standard", "Metal 1", "Metal 2", "Nimbus", "Motif", "Windows (Win only)", "System", "Dark", "IntelliJ", "Darcula", "Dracula", "One Dark", "Material Darker", "Monokai Pro", "Gruvbox Dark", "Nord", "Light (Mac)", "Dark (Mac)"}));
        this.themeCombo.setToolTipText("Choose a different theme");
        // The listener is attached after the model is installed, so installing the model does not
        // reach it. From then on, every selection change sends it an action event, including
        // programmatic ones such as setSelectedIndex in loadSettings.
        this.themeCombo.addActionListener(new ThemePlaceholderListener(this));
        this.fontSizeSpinner.setFont(this.fontSizeSpinner.getFont());
        // The value starts at 13 and is limited to 10 through 18 in steps of 1; the arrows stop at
        // either end. Values are Integers because the model was built from ints.
        this.fontSizeSpinner.setModel(new SpinnerNumberModel(13, 10, 18, 1));
        this.fontSizeSpinner.setToolTipText("Adjust the size of all text in MellaNor");
        this.themeLabel.setFont(this.themeLabel.getFont());
        this.themeLabel.setText("Current Theme:");
        this.themeLabel.setToolTipText("Choose a different took and feel");
        this.fontSizeLabel.setFont(this.fontSizeLabel.getFont());
        this.fontSizeLabel.setText("Font Size");
        this.fontSizeLabel.setToolTipText("Adjust the size of all text in MellaNor");
        this.rowHeightSpinner.setFont(this.rowHeightSpinner.getFont());
        // A Double model from 1.0 to 10.0 in steps of 0.1. Each arrow click adds 0.1 in double
        // arithmetic, so three clicks up from 1.0 give a value close to, but not exactly, 1.3.
        this.rowHeightSpinner.setModel(new SpinnerNumberModel(1.0, 1.0, 10.0, 0.1));
        this.rowHeightSpinner.setToolTipText("Adjust the row heights of the main Events list");
        this.rowHeightLabel.setText("Row Height");
        this.rowHeightLabel.setToolTipText("Adjust the row heights of the main Events list");
        this.showRowDividersBox.setText("Show Row Dividers");
        // Horizontally the labels form a right-aligned column, followed by an 18-pixel gap and the
        // two spinners. The spinners sit in a non-resizable group, so it keeps its preferred
        // width, and a fixed 76-pixel gap follows them. The theme combo is pinned at 247 pixels,
        // because its minimum and maximum are both its preferred size of 247.
        final GroupLayout displayPanelLayout = new GroupLayout(this.displayPanel);
        this.displayPanel.setLayout(displayPanelLayout);
        // A preferred gap of (DEFAULT_SIZE, Short.MAX_VALUE) soaks up spare width, which pushes the
        // labels to the right.
        displayPanelLayout.setHorizontalGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, displayPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(displayPanelLayout.createSequentialGroup()
                                        .addComponent(this.showRowDividersBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(this.rowHeightLabel)
                                )
                                .addGroup(displayPanelLayout.createSequentialGroup()
                                        .addComponent(this.themeLabel)
                                        .addGap(9, 9, 9)
                                        .addComponent(this.themeCombo, GroupLayout.PREFERRED_SIZE, 247, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 168, Short.MAX_VALUE)
                                        .addComponent(this.fontSizeLabel)
                                )
                        )
                        .addGap(18, 18, 18)
                        .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.fontSizeSpinner)
                                .addComponent(this.rowHeightSpinner)
                        )
                        .addGap(76, 76, 76)
                )
        );
        // Vertically there is a fixed 54-pixel top margin, then the theme and font-size row and
        // the row-height row, each aligned on text baselines and separated by 18 pixels. The
        // closing container gap, at least 40 pixels and growable, takes any extra height, so both
        // rows stay near the top.
        displayPanelLayout.setVerticalGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(displayPanelLayout.createSequentialGroup()
                        .addGap(54, 54, 54)
                        .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.themeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.fontSizeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.themeLabel)
                                .addComponent(this.fontSizeLabel)
                        )
                        .addGap(18, 18, 18)
                        .addGroup(displayPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.rowHeightSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.rowHeightLabel)
                                .addComponent(this.showRowDividersBox)
                        )
                        .addContainerGap(40, Short.MAX_VALUE)
                )
        );
        this.tabbedPane.addTab("Display", this.displayPanel);

        this.emailField.setToolTipText("Please use the email with which you registered on calendar-suite.example");
        this.emailLabel.setText("MellaNor Registered Email:");
        this.emailLabel.setToolTipText("Please use the email with which you registered on calendar-suite.example");
        this.invoiceIdLabel.setText("MellaNor Invoice ID");
        this.invoiceIdLabel.setToolTipText("Requires either your Invoice ID from the confirmation email and Paypal invoice, or your calendar-suite.example password");
        this.invoiceIdField.setToolTipText("Requires either your Invoice ID from the confirmation email and Paypal invoice, or your calendar-suite.example password");
        // Plain style at size 13. With the red colour below, the unlock warning stands out from
        // the field labels.
        this.restartWarningLabel.setFont(new Font("Lucida Grande", 0, 13));
        this.restartWarningLabel.setForeground(new Color(255, 0, 0));
        this.restartWarningLabel.setText(" MellaNor must be restarted to unlock!");
        // Labels share a right-aligned column, so their right edges line up 18 pixels before a
        // left-aligned column holding the two fields. The warning label gets its own row.
        final GroupLayout licencePanelLayout = new GroupLayout(this.licencePanel);
        this.licencePanel.setLayout(licencePanelLayout);
        licencePanelLayout.setHorizontalGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(licencePanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(licencePanelLayout.createSequentialGroup()
                                        .addGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                .addComponent(this.invoiceIdLabel)
                                                .addComponent(this.emailLabel)
                                        )
                                        .addGap(18, 18, 18)
                                        .addGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.emailField)
                                                .addComponent(this.invoiceIdField)
                                        )
                                )
                                .addGroup(licencePanelLayout.createSequentialGroup()
                                        .addComponent(this.restartWarningLabel)
                                        .addGap(0, 457, 32767)
                                )
                        )
                        .addContainerGap()
                )
        );
        // The values -2, -1 and -2 are the GroupLayout constants PREFERRED_SIZE, DEFAULT_SIZE and
        // PREFERRED_SIZE, so both text fields stay at their preferred height. The gap before the
        // warning prefers 45 pixels and may grow to 32767, which is Short.MAX_VALUE, pushing the
        // warning toward the bottom edge.
        licencePanelLayout.setVerticalGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(licencePanelLayout.createSequentialGroup()
                        .addGap(33, 33, 33)
                        .addGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.emailField, -2, -1, -2)
                                .addComponent(this.emailLabel)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(licencePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.invoiceIdLabel)
                                .addComponent(this.invoiceIdField, -2, -1, -2)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 45, 32767)
                        .addComponent(this.restartWarningLabel)
                        .addContainerGap()
                )
        );
        this.tabbedPane.addTab("Licence", this.licencePanel);

        // The content panel only wraps the tabbed pane with the default container margins on all
        // four sides, in both directions.
        final GroupLayout contentPanelLayout = new GroupLayout(this.contentPanel);
        this.contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.tabbedPane)
                        .addContainerGap()
                )
        );
        contentPanelLayout.setVerticalGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(contentPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.tabbedPane)
                        .addContainerGap()
                )
        );
        this.saveButton.setText("Save");
        // Each of the three button listeners is built with a reference to this dialog.
        this.saveButton.addActionListener(new SaveSettingsListener(this));
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new SettingsCloseListener(this));
        this.resetButton.setText("Reset All To Defaults");
        // The tooltip says licence details are kept and nothing applies until Save.
        this.resetButton.setToolTipText("Reset all user settings, except your licence details. Save to apply changes or Cancel");
        this.resetButton.addActionListener(new ResetDefaultsListener(this));
        this.restartNoticeLabel.setForeground(new Color(255, 0, 0));
        this.restartNoticeLabel.setText("Some changes may require restarting MellaNor");
        // The outer layout stacks the growable content panel above the button row. In that row,
        // the notice label sits at the left, and an expanding gap pushes Reset, Cancel and Save,
        // in that order, to the right edge.
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addGap(10, 10, 10)
                                        .addComponent(this.restartNoticeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(this.resetButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.cancelButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.saveButton)
                                        .addContainerGap()
                                )
                        )
                )
        );
        // The three buttons share a baseline. The outer trailing group bottom-aligns them with the
        // notice label, so the two sides of the row share a bottom edge even when their heights
        // differ.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.contentPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.saveButton)
                                        .addComponent(this.cancelButton)
                                        .addComponent(this.resetButton)
                                )
                                .addComponent(this.restartNoticeLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addContainerGap()
                )
        );
        // pack sizes the window to the preferred size of its layout and makes it displayable. This
        // is why the undecorated flag had to be set before this point.
        this.pack();
        // Without a title bar or native frame, this root-pane border is what outlines the dialog's
        // edge.
        this.getRootPane().setBorder(MellaNor.getPanelBorder());
        // Fill the preferred calendar choices; names are shown, ids are kept at the same index
        if (CalendarManager.getSelectedIndexes() != null && CalendarManager.getCalendarEntries().size() > 0) {
            // Example: with selected indexes 2 then 0, the names list becomes entry 2's value then
            // entry 0's value, and the ids list becomes their keys in the same order. Combo item 0
            // then stands for entry 2's key.
            for (final int calendarIndex : CalendarManager.getSelectedIndexes()) {
                final CalendarEntry calendar = CalendarManager.getCalendarEntries().get(calendarIndex);
                this.calendarNames.add(calendar.value);
                this.calendarIds.add(calendar.key);
            }
            // toArray takes a snapshot of the names for the combo model, so later additions to
            // calendarNames would not appear in the combo.
            this.preferredCalendarCombo.setModel(new DefaultComboBoxModel(this.calendarNames.toArray()));
        } else {
            // The model stays empty and calendarIds stays empty, so loadSettings later finds no id
            // and selects index -1, which means no item.
            this.preferredCalendarCombo.setEnabled(false);
        }
    }

    /**
     * Appends the applier without checking for null or a repeat, so adding the same one twice
     * stores it twice.
     */
    public final void addChangeListener(final SettingsApplier settingsApplier) {
        this.changeListeners.add(settingsApplier);
    }

    /**
     * Copies each setting into its control once and keeps the given object in the settings field.
     * A null argument throws NullPointerException on the first field read. Edits made later in the
     * controls are not written back here.
     */
    public final void loadSettings(final PreferenceSettings settings) {
        this.settings = settings;
        this.matchTitlesBox.setSelected(settings.matchTitle);
        this.matchDescriptionsBox.setSelected(settings.matchDescription);
        this.matchLocationsBox.setSelected(settings.matchLocation);
        this.matchStartDatesBox.setSelected(settings.matchStart);
        this.matchGuestsBox.setSelected(settings.matchGCM);
        this.matchRepeatRuleBox.setSelected(settings.matchRepeatRule);
        this.matchBusyFreeBox.setSelected(settings.matchBusy);
        this.matchPrivacyBox.setSelected(settings.matchPrivate);
        this.matchCalendarBox.setSelected(settings.matchCalendar);
        this.showWarningsBox.setSelected(settings.showWarnings);
        this.showHintsBox.setSelected(settings.showHints);
        this.quitWhenClosedBox.setSelected(settings.closeEventsQuits);
        this.removeFiltersOnPreviewBox.setSelected(settings.previewResetsFilters);
        this.disconnectOnQuitBox.setSelected(settings.disconnectOnQuit);
        this.debugBox.setSelected(settings.debugMode);
        this.popupEditorsBox.setSelected(settings.htmlDescription);
        // Unlike the checkbox calls around it, this selection fires the theme combo's action
        // listener. Loading settings therefore reaches that listener even when the user has
        // changed nothing.
        this.themeCombo.setSelectedIndex(settings.theme);
        // setText treats null like an empty string, so a null email or password clears the field
        // instead of failing.
        this.emailField.setText(settings.gctEmail);
        this.invoiceIdField.setText(settings.password);
        // indexOf compares ids with equals and returns -1 when the id is absent, for example a
        // calendar that is no longer selected or a null id. Passing -1 clears the combo's
        // selection. Example: with ids [k2, k0] and a saved id k0, item 1 is selected.
        this.preferredCalendarCombo.setSelectedIndex(this.calendarIds.indexOf(settings.preferredCalendarId));
        this.fontSizeSpinner.setValue(settings.fontSize);
        // The row-height model holds Doubles, and the font-size model holds Integers.
        this.rowHeightSpinner.setValue(settings.rowHeight);
        this.showRowDividersBox.setSelected(settings.showDividers);
        this.addGuestsOnCopyBox.setSelected(settings.copyGuests);
        this.addGuestsOnMoveBox.setSelected(settings.moveGuests);
        // Like the other checkbox calls here, setSelected changes only the box's state and sends
        // no action event.
        this.copyMoveAnyCalendarBox.setSelected(settings.copyMoveAnyCalendar);
    }
}

/*
 * Shows a borderless modal window with a centred "Loading Calendars..." label above an
 * indeterminate progress bar. The constructor builds the layout, applies the main window's border
 * to the root pane and starts the bar's animation. Because the dialog is modal and ignores the
 * close control, setVisible(true) blocks the calling thread until other code hides or disposes of
 * it.
 */
package mellanor;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

public final class LoadingDialog extends JDialog {
    /**
     * Creates the undecorated dialog shown while calendars are loading.
     * @param parent the main window that owns the dialog
     * @param modal ignored; the dialog is always modal
     */
    public LoadingDialog(MellaNor parent, boolean modal) {
        super(parent, true);
        initComponents();
        this.getRootPane().setBorder(MellaNor.getPanelBorder());
        // Indeterminate mode animates without a value, since no progress value is ever set on the
        // bar here.
        progressBar.setIndeterminate(true);
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {
        contentPanel = new JPanel();
        messageLabel = new JLabel();
        progressBar = new JProgressBar();

        // The window's close control does nothing, so only code can dismiss the dialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // setUndecorated works only while the dialog is not yet displayable, and that holds here
        // because pack() runs last.
        setUndecorated(true);
        setResizable(false);

        contentPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        // Non-opaque, so the dialog's own background shows through the panel behind the bevel
        // border.
        contentPanel.setOpaque(false);

        // The label font is the default font enlarged by 5 points.
        messageLabel.setFont(messageLabel.getFont().deriveFont(messageLabel.getFont().getSize()+5f));
        messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        messageLabel.setText("Loading Calendars...");

        GroupLayout panelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(panelLayout);
        // Label and bar stretch to the panel width. The bar's preferred width of 277 pixels, plus
        // the container gaps, sets the packed width.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE))
                .addContainerGap())
        );
        // An 84-pixel gap sits above the label, and a stretchable gap with a preferred height of
        // 89 sits between label and bar, leaving the bar near the bottom edge.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addGap(84, 84, 84)
                .addComponent(messageLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 89, Short.MAX_VALUE)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The bevelled panel fills the whole content pane in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contentPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the layout's preferred sizes, which fixes its size since resizing is
        // turned off.
        pack();
    }

    /**
     * Assigned in initComponents, which must run before the constructor touches progressBar.
     */
    private JLabel messageLabel;
    private JPanel contentPanel;
    private JProgressBar progressBar;
}

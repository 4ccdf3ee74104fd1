/*
 * Builds an undecorated registration dialog with email and invoice-ID fields, a remember checkbox,
 * a purchase button and a Next button, arranged by two GroupLayouts. The purchase button goes
 * through BuyNowListener to the static openBuyNowPage, which opens a web page in the default
 * browser, and Next goes to DialogOkListener. Other code puts stored credentials in savedEmail and
 * savedInvoiceId, and fillSavedDetails then copies them into the text fields. The input fields and
 * the checkbox are package-visible, so other classes in the package can read what was entered.
 */
package mellanor;

import java.awt.Desktop;
import java.awt.Font;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class AuthenticationDialog extends JDialog
{
    /**
     * Set outside this class and copied into emailField by fillSavedDetails when it is not empty.
     */
    String savedEmail;
    String savedInvoiceId;
    boolean pendingFlag;
    /**
     * Only fillSavedDetails changes it here, and it sets it to false on every call.
     */
    public boolean detailsLoaded;
    /**
     * Package-visible, like invoiceField and rememberCheckBox, so a listener holding this dialog
     * can read the entered values.
     */
    JTextField emailField;
    private JButton purchaseButton;
    JCheckBox rememberCheckBox;
    JTextField invoiceField;
    private JButton nextButton;
    private JLabel confirmationHintLabel;
    private JLabel emailLabel;
    private JLabel invoiceLabel;
    private JLabel instructionsLabel;
    private JLabel titleLabel;
    private JPanel buttonPanel;
    private JTextField scratchField = new JTextField();
    
    public AuthenticationDialog(MellaNor toolkit, boolean modal)
    {
        // With modal true, setVisible(true) blocks the caller until the dialog is hidden or
        // disposed.
        super(toolkit, modal);
        this.buttonPanel = new JPanel();
        this.purchaseButton = new JButton();
        this.nextButton = new JButton();
        this.titleLabel = new JLabel();
        this.instructionsLabel = new JLabel();
        this.emailLabel = new JLabel();
        this.emailField = new JTextField();
        this.invoiceLabel = new JLabel();
        this.rememberCheckBox = new JCheckBox();
        this.invoiceField = new JTextField();
        this.confirmationHintLabel = new JLabel();
        this.scratchField.setText("jTextField1");
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setTitle("Authentication");
        // Without window decorations the title set above appears in no title bar, and the
        // root-pane border added after pack is what outlines the window.
        this.setUndecorated(true);
        this.setResizable(false);
        this.purchaseButton.setText("Purchase a Subscription at shop.example...");
        this.purchaseButton.addActionListener(new BuyNowListener(this));
        GroupLayout layout = new GroupLayout(this.buttonPanel);
        this.buttonPanel.setLayout(layout);
        // Inside buttonPanel the purchase button keeps a fixed width of 337 pixels, and a gap
        // above it that can grow without limit pins it to the panel's bottom edge.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(this.purchaseButton, GroupLayout.PREFERRED_SIZE, 337, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, 
                layout.createSequentialGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
                    .addComponent(this.purchaseButton)));
        this.nextButton.setText("Next...");
        this.nextButton.addActionListener(new DialogOkListener(this));
        // Keeps the label's current style, adds bold and raises the size by 5 points, so a
        // 12-point font becomes 17-point bold.
        this.titleLabel.setFont(this.titleLabel.getFont().deriveFont(this.titleLabel.getFont().getStyle() | Font.BOLD, this.titleLabel.getFont().getSize() + 5));
        this.titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.titleLabel.setText("REGISTRATION & AUTHORIZATION");
        this.instructionsLabel.setText("Fill in your MellaNor registration details to use the Full Version. Leave blank to use the Free Trial");
        this.emailLabel.setText("MellaNor Registered Email:");
        this.invoiceLabel.setText("MellaNor Invoice ID (or Password)");
        this.invoiceLabel.setToolTipText("");
        this.rememberCheckBox.setSelected(true);
        this.rememberCheckBox.setText("Remember My Registration");
        this.confirmationHintLabel.setText("Your Registration Details can be found in the Confirmation Email");
        // The content pane stacks the title, instructions, the two label-field rows and the
        // hint/checkbox row, with buttonPanel at bottom left and nextButton at bottom right at a
        // fixed 200 pixels. The labels share a trailing-aligned column 18 pixels before the
        // fields.
        GroupLayout layout2 = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout2);
        // The Short.MAX_VALUE maximums let the title and gaps stretch across the full dialog width.
        layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout2.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.titleLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, 
                        layout2.createSequentialGroup()
                            .addComponent(this.buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(this.nextButton, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout2.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(this.instructionsLabel)
                        .addGap(0, 20, Short.MAX_VALUE))
                    .addGroup(layout2.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout2.createSequentialGroup()
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(this.invoiceLabel)
                                    .addComponent(this.emailLabel))
                                .addGap(18, 18, 18)
                                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(this.emailField)
                                    .addComponent(this.invoiceField)))
                            .addGroup(layout2.createSequentialGroup()
                                .addComponent(this.confirmationHintLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(this.rememberCheckBox, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap()));
        // Vertically the instructions label is fixed at 22 pixels and the hint label at 46. Extra
        // height goes into the gap between the email and invoice rows and into the bottom
        // container gap. The last row's group is not resizable, and both members may stretch to
        // its height, so buttonPanel and nextButton come out equally tall.
        layout2.setVerticalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout2.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.titleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.instructionsLabel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.emailLabel)
                    .addComponent(this.emailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.invoiceLabel)
                    .addComponent(this.invoiceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.confirmationHintLabel, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.rememberCheckBox))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(this.nextButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        this.pack();
        // This border is set after pack, which has already fixed the window size from the layouts.
        this.getRootPane().setBorder(MellaNor.getPanelBorder());
    }
    
    /**
     * Copies each saved value into its field only when it is non-empty, so an empty value leaves
     * the field's current text. Both saved strings must be non-null, because equals is called on
     * them directly.
     */
    public final void fillSavedDetails()
    {
        if (!this.savedEmail.equals(""))
        {
            this.emailField.setText(this.savedEmail);
        }
        if (!this.savedInvoiceId.equals(""))
        {
            this.invoiceField.setText(this.savedInvoiceId);
        }
        this.detailsLoaded = false;
    }
    
    /**
     * Static, so BuyNowListener can call it without using a dialog instance. Only IOException and
     * URISyntaxException are caught. UnsupportedOperationException from Desktop, thrown where
     * browsing is not supported, reaches the caller.
     */
    static void openBuyNowPage()
    {
        try
        {
            Desktop.getDesktop().browse(new URL("https://shop.example/buy-now").toURI());
        }
        catch (IOException | URISyntaxException e)
        {
            // The page could not be opened; nothing else is done.
        }
    }
}

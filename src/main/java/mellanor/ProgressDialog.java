/*
 * A modal, undecorated, fixed-size dialog that shows how far a SwingWorker job has got toward a
 * fixed total. Whoever runs the job calls updateProgress with the count done so far. That call
 * moves the bar, rewrites the "done / total (errors)" label from errorCount and stores the count
 * in synced. The Stop button's StopListener sets cancelled, hides the dialog and cancels the
 * worker, so callers can read cancelled, synced and errorCount afterwards. Closing the window does
 * nothing, so Stop is the dialog's own way out.
 */
package mellanor;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public final class ProgressDialog extends JDialog
{
    /**
     * The job being tracked; StopListener reaches it through this field to cancel it.
     */
    final SwingWorker worker;
    /**
     * Maximum of the progress bar and right-hand side of the count label, fixed at construction.
     */
    private int total;
    /**
     * Holds the last value passed to updateProgress.
     */
    public int synced = 0;
    /**
     * Nothing here changes it; updateProgress only shows it, so it must be raised before that call
     * for the label to be current.
     */
    public int errorCount = 0;

	public boolean cancelled = false;	//set when the stop button is pressed
	
	public ProgressDialog(EventListFrame frame, boolean modal, SwingWorker worker, int total)
	{
		// Always modal, so showing the dialog blocks the caller until it is hidden.
		super(frame, true);
				
		this.worker = worker;
		
		this.total = total;

		contentPanel = new JPanel();
		statusLabel = new JLabel();
		progressBar = new JProgressBar();
		stopButton = new JButton();
		countLabel = new JLabel();
		scrollPane = new JScrollPane();
		messagePane = new JTextPane();

		// Window close requests are ignored, leaving Stop or the owning code to hide the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setIconImage(null);
		// Must run before pack() makes the dialog displayable, or Swing throws
		// IllegalComponentStateException.
		setUndecorated(true);
		setResizable(false);

		contentPanel.setOpaque(false);

		// Status text is drawn 5 points larger than the default label font.
		statusLabel.setFont(statusLabel.getFont().deriveFont(statusLabel.getFont().getSize() + 5.0F));
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setText("Please Wait....");

		stopButton.setText("Stop");
		stopButton.addActionListener(new StopListener(this));

		countLabel.setText("Synced / Total");

		scrollPane.setBorder(null);

		messagePane.setEditable(false);
		messagePane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// HTML content lets the quota message carry a link that MessageLinkListener can act on.
		messagePane.setContentType("text/html");
		messagePane.setFont(messagePane.getFont().deriveFont(messagePane.getFont().getSize() + 2.0F));
		messagePane.setText("\n");
		messagePane.setFocusCycleRoot(false);
		messagePane.setFocusTraversalKeysEnabled(false);
		messagePane.setFocusable(false);
		messagePane.setRequestFocusEnabled(false);
		scrollPane.setViewportView(messagePane);

		GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
		contentPanel.setLayout(contentPanelLayout);
		contentPanelLayout.setHorizontalGroup(
			contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(scrollPane)
					.addComponent(statusLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(progressBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
					.addGroup(GroupLayout.Alignment.TRAILING, contentPanelLayout.createSequentialGroup()
						.addComponent(countLabel)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(stopButton)))
				.addContainerGap())
		);
		contentPanelLayout.setVerticalGroup(
			contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(contentPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(statusLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
				.addGroup(contentPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(stopButton)
					.addComponent(countLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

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

		pack();

		getRootPane().setBorder(MellaNor.getPanelBorder());

		progressBar.setMinimum(0);
		// Bar range is 0..total; with total 40, updateProgress(10) fills a quarter of it and shows
		// "10 / 40 (0 errors)" when errorCount is 0.
		progressBar.setMaximum(total);

		messagePane.addHyperlinkListener(new MessageLinkListener(this));
		// Makes the HTML text use the pane's own font, including the enlarged size set above.
		messagePane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		// Transparent background so the pane blends into the dialog
		messagePane.setBackground(new Color(255, 255, 255, 0));
	}
	
	/**
	 * Called repeatedly with the running count; each call redraws bar and label from the current
	 * total and errorCount.
	 */
	public final void updateProgress(int value)
	{		
		progressBar.setValue(value);
		countLabel.setText(String.valueOf(value)+" / "+total+" ("+errorCount+" errors)");
		this.synced = value; 
		
		// When the quotaExceeded flag is set, the quota message replaces any earlier text on every call.
		if(MellaNor.quotaExceeded)
		{
			// Replaces the transparent background with the scroll pane's colour so the warning
			// stands out.
			messagePane.setBackground(scrollPane.getBackground());
			messagePane.setText("Access to your Calendars has been limited by Google. Please stop and try again later. Click <a href='https://www.mellanor.com/faq'>HERE</a> for details.");
			statusLabel.setText("Quota Error!");
		}
	}       
    
    private JLabel statusLabel;
	private JProgressBar progressBar;
	private JButton stopButton;
	private JLabel countLabel;
	private JPanel contentPanel;
	private JScrollPane scrollPane;
	/**
	 * Package-private, unlike the other components, so code in this package can write into the
	 * message area.
	 */
	JTextPane messagePane;
}

package mellanor;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.SoftBevelBorder;

/**
 * Modal dialog showing per-item progress while repeating events are fetched, with a Stop button
 * that cancels the worker.
 */
public final class FetchRepeatsDialog extends JDialog
{
	final SwingWorker worker;
	/**
	 * Used both as the progress bar maximum and as the total in the count label.
	 */
	private final int total;
	private int done = 0;
	private int errors = 0;
	
	/**
	* Creates new form FetchRepeatsDialog
	*/
	public FetchRepeatsDialog(EventListFrame parent, EventFetchWorker worker, boolean modal, int total)
	{
		// Modal; the modal argument is ignored.
		super(parent, true);
		this.worker = worker;
		this.total = total;
		
		initComponents();
		getRootPane().setBorder(MellaNor.getPanelBorder());
		
		progressBar.setMinimum(0);
		// Values run from 0 to total, and updateProgress receives a zero-based index.
		progressBar.setMaximum(total);
	}
	
	/**
	* This method is called from within the constructor to initialize the form.
	*/
	private void initComponents()
	{
		panel = new JPanel();
		titleLabel = new JLabel();
		progressBar = new JProgressBar();
		stopButton = new JButton();
		countLabel = new JLabel();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setUndecorated(true);
		setResizable(false);
		panel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		panel.setOpaque(false);
		
		titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getSize()+5f));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setText("Fetching Repeats....");
		
		stopButton.setText("Stop");
		stopButton.addActionListener(new FetchRepeatsStopListener(this));
		
		countLabel.setText("Done / Total");
		
		GroupLayout panelLayout = new GroupLayout(panel);
		panel.setLayout(panelLayout);
		panelLayout.setHorizontalGroup(
		    panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(panelLayout.createSequentialGroup()
		    .addContainerGap()
		    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(titleLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(progressBar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
		    .addGroup(GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
		    .addComponent(countLabel)
		    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    .addComponent(stopButton)))
		    .addContainerGap())
		    );
		    panelLayout.setVerticalGroup(
		    panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addGroup(panelLayout.createSequentialGroup()
		    .addGap(90, 90, 90)
		    .addComponent(titleLabel)
		    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 45, Short.MAX_VALUE)
		    .addGroup(panelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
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
		    .addComponent(panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    );
		    layout.setVerticalGroup(
		    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		    .addComponent(panel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		    );
		    
		    pack();
	}
	
	/**
	 * i is the zero-based index of the item just finished, so the label shows i+1. For example,
	 * with total 10 and i 9 the label reads "10 / 10", the last item is reached and the title
	 * switches to the replace phase. The bar holds i+1, so it is full after the last item.
	 * The errors count in the label is never updated here.
	 */
	public final void updateProgress(int i)
	{
		progressBar.setValue(i+1);
		countLabel.setText(String.valueOf(i+1)+" / "+total+" ("+errors+" errors)");
		if ( total == i+1 )
		{
			titleLabel.setText("Replacing Repeats...");
		}
		// Stores the index, not the count, so done stays one lower than the number shown.
		done = i;
	}
	
  // Variables declaration - do not modify
	private JLabel countLabel;
	private JPanel panel;
	private JProgressBar progressBar;
	private JButton stopButton;
	private JLabel titleLabel;
	// End of variables declaration
	
}

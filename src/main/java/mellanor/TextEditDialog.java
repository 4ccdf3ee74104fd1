package mellanor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Modal editor whose Ok button copies the text into the editor; Cancel, Escape and Enter leave the
 * stored value as it was.
 */
final class TextEditDialog extends JDialog implements ActionListener
{
	// JTextArea to edit data in 
	JTextArea textArea;
	
	// Parent editor for this dialog
	private PopupCellEditor editor; 
	
	public TextEditDialog(PopupCellEditor editor, String label)
	{
		// Has no owner frame, so the dialog can be placed anywhere on screen.
		super((Frame)null, "Edit " + label, true);
		
		this.editor = editor;

		setIconImage(new ImageIcon(this.getClass().getResource("/gcaltoolkitnew.png")).getImage());
		
		this.getRootPane().setBorder(BorderFactory.createMatteBorder(2,2,2,2,Color.GRAY));

		// Create text area for editing
		textArea = new JTextArea(5, 20);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		
		// Changes the default for when Enter is pressed inside the text area from adding 
		// a new line into the textArea to ending the edit
		if(! label.equals("Description"))
		{
			KeyStroke key = KeyStroke.getKeyStroke("ENTER");
			
			//text.getInputMap() returns the normal InputMap
			textArea.getInputMap().put(key, "none");		
		}//if
		
		KeyStroke escape = KeyStroke.getKeyStroke("ESCAPE");
		InputMap inputMap = textArea.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		String CANCEL_ACTION_KEY = "cancel";
		// Escape hides the dialog without copying text, so the earlier value is kept.
		inputMap.put(escape, CANCEL_ACTION_KEY);
		ActionMap actionMap = textArea.getActionMap();
		actionMap.put(CANCEL_ACTION_KEY, new CancelEditAction(this, editor));
		
		// Add textarea into scrollpane
		JScrollPane scrollPane = new JScrollPane(textArea);
		getContentPane().add(scrollPane);

		// Create cancel button
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(this);
		
		// Create ok button
		JButton okButton = new JButton("Ok");
		okButton.setPreferredSize(cancelButton.getPreferredSize());
		okButton.addActionListener(this);
		
		// Add buttons in option panel
		JPanel optionPanel = new JPanel();
		optionPanel.add(cancelButton);
		optionPanel.add(okButton);
		getContentPane().add(optionPanel, BorderLayout.SOUTH);
		
		// Layout
		pack();
		
		// Default button when Enter is pressed
		getRootPane().setDefaultButton(okButton);
	}
	
	/* ActionListener */
	
	public final void actionPerformed(ActionEvent event)
	{				
		// Compares the action command, so the button text must stay "Ok".
		if ("Ok".equals(event.getActionCommand()))
		{
			// Save data before closing
			editor.value = textArea.getText();
		}		
		
		// Reset text
		textArea.setText("");
		textArea.requestFocusInWindow();
		
		// Close window
		this.setVisible(false);
	}
	
}

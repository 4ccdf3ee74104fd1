/*
 * Modal dialog that lets a table cell editor's user type an RRULE string, with a one-line text
 * area, an HTML help pane holding a clickable link, and Ok and Cancel buttons. The dialog is its
 * own ActionListener for both buttons and tells them apart by action command. Ok copies the text
 * into the editor's value field; Ok and Cancel both clear the text area and hide the dialog, while
 * Escape only hides it. The text is filled in from outside before each showing, as EditorStartTask
 * does.
 */
package mellanor;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

//RruleCellDialog implements the Rrule editing dialog
final class RruleCellDialog extends JDialog implements ActionListener
{
    private RruleCellEditor editor;//reference to called RruleCellEditor
    JTextArea ruleArea;//this area holds the RRule string

    //constrcutor
    public RruleCellDialog(final RruleCellEditor editor)
    {
        // No owner frame is given, so the dialog is placed on its own.
        super((Frame)null,"Edit RRULE",true);
        this.editor=editor;
        setModal(true);

        Image icon=new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage();
        setIconImage(icon);//set icon for this dialog window 

        ruleArea=new JTextArea(1,20);//create a text area
        ruleArea.setLineWrap(false);
        ruleArea.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        //modify the textarea inputmaps, so that enter is disabled
        final String noaction="none";
        // Enter is mapped to an action name with no action, so the text area neither inserts a
        // newline nor consumes the key, and Enter falls through to the root pane's default button,
        // Ok.
        final KeyStroke enter=KeyStroke.getKeyStroke("ENTER");
        ruleArea.getInputMap().put(enter,noaction);
        final KeyStroke escapeKeyStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        final String cancel="cancel";
        // Escape is bound in the map used while focus is inside the text area, with its cancel
        // action stored in the text area's own action map.
        final InputMap inputMap=ruleArea.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(escapeKeyStroke,cancel);
        final ActionMap actionMap=ruleArea.getActionMap();
        final Action cancelAction=new RruleDialogCancelAction(this,editor);
        actionMap.put(cancel,cancelAction);


        JScrollPane sp=new JScrollPane(ruleArea);



        // The help text's CSS is built from a plain label's default font so it matches the rest of
        // the UI; the font size is used both as points and as pixel padding, so a 12 point font
        // gives "font-size:12pt;padding:12px;".
        final JLabel probeLabel=new JLabel();//dummy label to use its font
        final Font plainFont=probeLabel.getFont();
        final StringBuffer css=new StringBuffer("font-family:"+plainFont.getFamily()+";");
        css.append("font-weight:"+(plainFont.isBold()?"bold":"normal")+";");
        css.append("font-size:"+plainFont.getSize()+"pt;");
        css.append("padding:"+plainFont.getSize()+"px;");
        final String uriStr="https://icalendar.org/rrule-tool.html";
        JEditorPane html=new JEditorPane("text/html",
        "<html><body style=\""+css+"\">Enter RRULE e.g 'FREQ=YEARLY' or 'FREQ=WEEKLY;BYDAY=TU;COUNT=3'"+
        "<br />For more information visit <a href='"+uriStr+"'>"+uriStr+"</a></body></html>");
        html.addHyperlinkListener(new RruleDialogLinkListener(this,editor));
        // A JEditorPane only fires hyperlink events when it is not editable, so this line is
        // needed for the link to open.
        html.setEditable(false);
        html.setBackground(probeLabel.getBackground());


        getContentPane().add(sp,BorderLayout.CENTER);
        getContentPane().add(html,BorderLayout.NORTH);
        

        JButton cancelButton=new JButton("Cancel");
        cancelButton.addActionListener(this);
        JButton okButton=new JButton("Ok");
        // Ok takes Cancel's preferred size so both buttons have the same width.
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        okButton.addActionListener(this);
        JPanel p=new JPanel();
        p.add(okButton);
        p.add(cancelButton);
        getContentPane().add(p,BorderLayout.SOUTH);

        
pack();

        //set Ok Button as default button
        getRootPane().setDefaultButton(okButton);
    }

    //respond to ok/cancel button presses
    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        // A button's action command defaults to its text, so this test depends on the Ok button
        // keeping the text "Ok".
        if("Ok".equals(e.getActionCommand()))
        {
            // Only Ok writes the editor's value; on Cancel it keeps the value read from the cell.
            editor.value=ruleArea.getText();
        }
        // Cleared on every close; the text is set again before the next showing.
        ruleArea.setText("");//clear the text
        ruleArea.requestFocusInWindow();//focus on ruleArea
        setVisible(false);//hide dialog
    }
}

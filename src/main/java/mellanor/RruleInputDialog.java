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

//RruleInputDialog implements the Rrule editing dialog
public final class RruleInputDialog extends JDialog implements ActionListener
{
    private final EventListFrame owner;//reference to EventListFrame where rrrle code will be added
    JTextArea ruleArea;//displays the RRule code

    //constructor takes window reference nd rrrule string
    public RruleInputDialog(EventListFrame win, String rruleString)
    {
        // A null Frame owner makes Swing supply a hidden shared frame, so the dialog does not
        // depend on the main window. The true argument already makes it modal; setModal repeats
        // that.
        super((Frame)null,"Edit RRULE",true);
        owner=win;
        setModal(true);
        setUndecorated(true);

        // getResource returns null if the image is missing from the classpath, and ImageIcon then
        // throws, so the dialog cannot be built without this resource.
        Image icon=new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage();
        setIconImage(icon);//set icon for this dialog window 

        ruleArea=new JTextArea(1,20);
        ruleArea.setLineWrap(false);
        // rruleString must not be null, or length() throws. An empty string leaves the area blank.
        if(rruleString.length()>0)//if rrule exists
        {
            ruleArea.setText(rruleString);//present to user
        }
        ruleArea.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        final String noaction="none";
        //modify the textarea inputmaps, so that enter is disabled
        KeyStroke enter=KeyStroke.getKeyStroke("ENTER");
        // Mapping ENTER to an action name with no ActionMap entry stops the text area from
        // inserting a newline. The key then reaches the root pane's default button, so Enter
        // presses Ok.
        ruleArea.getInputMap().put(enter,noaction);
        final KeyStroke escapeKeyStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        final String cancel="cancel";
        // The ancestor map is used so Escape is caught even when focus sits inside the scroll
        // pane's children.
        final InputMap inputMap=ruleArea.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(escapeKeyStroke,cancel);
        final ActionMap actionMap=ruleArea.getActionMap();
        // Escape only hides the dialog. Unlike Cancel, it leaves the text in place and never calls
        // the owner.
        final Action cancelAction=new RruleCancelAction(this);
        actionMap.put(cancel,cancelAction);


        JScrollPane sp=new JScrollPane(ruleArea);

        final JLabel probeLabel=new JLabel();//dummy label to use its font
        final Font plainFont=probeLabel.getFont();
        final StringBuffer css=new StringBuffer("font-family:"+plainFont.getFamily()+";");
        css.append("font-weight:"+(plainFont.isBold()?"bold":"normal")+";");
        css.append("font-size:"+plainFont.getSize()+"pt;");
        // Padding reuses the font size, e.g. a 12pt font gives "font-size:12pt;padding:12px;".
        css.append("padding:"+plainFont.getSize()+"px;");
        final String uriStr="https://icalendar.org/rrule-tool.html";
        final JEditorPane html=new JEditorPane("text/html",
        "<html><body style=\""+css+"\">Enter RRULE e.g 'FREQ=YEARLY' or 'FREQ=WEEKLY;BYDAY=TU;COUNT=3'"+
        "<br />For more informaion visit <a href='"+uriStr+"'>"+uriStr+"</a></body></html>");
        html.addHyperlinkListener(new BrowserLinkListener(this));
        html.setEditable(false);
        // The label's background makes the read-only HTML pane match the dialog instead of showing
        // as a white editor.
        html.setBackground(probeLabel.getBackground());
        getContentPane().add(sp,BorderLayout.CENTER);
        getContentPane().add(html,BorderLayout.NORTH);

        //add buttons panel
        JButton cancelButton=new JButton("Cancel");
        cancelButton.addActionListener(this);
        JButton okButton=new JButton("Ok");
        // Ok copies Cancel's preferred size so both buttons are the same width.
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        okButton.addActionListener(this);
        final JPanel p=new JPanel();
        p.add(okButton);
        p.add(cancelButton);
        getContentPane().add(p,BorderLayout.SOUTH);

        getRootPane().setBorder(MellaNor.getPanelBorder());
        // pack runs after all components are added, so the size fits the final contents.
        pack();

        //set Ok Button as default button
        getRootPane().setDefaultButton(okButton);
    }

    //respond to button presses
    @Override
    public final void actionPerformed(ActionEvent e) 
    {
        // The button text doubles as the action command, so renaming the Ok button would stop
        // rules from being saved.
        if("Ok".equals(e.getActionCommand()))
        {
            String newRrule=ruleArea.getText();//get new rrule string
            owner.replaceRrule(newRrule);//set it in parent EventListFrame
        }
        // Both Ok and Cancel clear the area, so a reopened dialog only shows text that is passed
        // in again.
        ruleArea.setText("");//clear the text
        ruleArea.requestFocusInWindow();//focus on ruleArea
        setVisible(false);//hide dialog
    }
}

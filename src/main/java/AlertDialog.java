/*
 * Provides a reusable, non-resizable message dialog made of a centred label above a localized
 * close button. It is built once with an empty label. Each showAlert call then sets the text,
 * repacks so the window fits the new message, and shows it. Clicking the button or the close box
 * disposes the dialog. Every time the window is activated it is centred on the screen again.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class AlertDialog extends Dialog implements WindowListener, ActionListener{

    Panel pnnorth;
    Panel pnsouth;
    
    Label lbalert;
    
    Button bnclose;
    
  
    AlertDialog(GUI lgui, boolean lmodal){
        super(lgui, lgui.getLanguageDictionary("DIALOG_ALERT"), lmodal);
        this.setLayout(new BorderLayout());
        this.setBackground(Color.lightGray);
        this.addWindowListener(this);
        this.setResizable(false);
        
        pnnorth = new Panel(new FlowLayout());
        pnsouth = new Panel(new FlowLayout());
        
        // The label starts empty, so the first pack gives only a minimal size until showAlert
        // supplies text.
        lbalert = new Label("", Label.CENTER);
        pnnorth.add(lbalert);
        
        bnclose = new Button(lgui.getLanguageDictionary("BUTTON_CLOSE"));
        bnclose.addActionListener(this);
        pnsouth.add(bnclose);
        
        this.add(pnnorth, BorderLayout.NORTH);
        this.add(pnsouth, BorderLayout.SOUTH);
        this.pack();
    }
    
    /**
     * Repacking after setting the text lets long and short messages resize the window, and when
     * the dialog is modal setVisible blocks until the dialog is disposed.
     */
    public void showAlert(String lalert){
        lbalert.setText(lalert);
        this.pack();
        this.setVisible(true);
    }
    
    public void hideDialog(){
        this.dispose();
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
        if(ae.getSource().equals(bnclose)) hideDialog();
    }

    @Override
    public void windowClosing(WindowEvent we) {
        hideDialog();
    }

    @Override
    public void windowOpened(WindowEvent we) {
    }

    @Override
    public void windowClosed(WindowEvent we) {
    }

    @Override
    public void windowActivated(WindowEvent we) {
        // The dialog is recentred on every activation because its size can change with each
        // message, and this also moves it back to the centre if the user dragged it away and then
        // returned.
        this.setLocationRelativeTo(null);
    }

    @Override
    public void windowDeactivated(WindowEvent we) {
    }

    @Override
    public void windowIconified(WindowEvent we) {
    }

    @Override
    public void windowDeiconified(WindowEvent we) {
    }
}

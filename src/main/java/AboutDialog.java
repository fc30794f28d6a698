/*
 * Builds a fixed-size "about" window with an image panel on top, a read-only text area in the
 * middle and a close button at the bottom. The text area holds five lines: year with author,
 * version, a fixed "freeware" licence, e-mail and web address, with every value except the licence
 * taken from HiddenText. The dialog listens to its own button and window events, and both the
 * button and the window's close box dispose it. The constructor packs and centres the dialog but
 * does not show it, so the caller must make it visible.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class AboutDialog extends Dialog implements WindowListener, ActionListener{
    
    ShowImage showimage = null;

    Panel pnnorth;
    Panel pncenter;
    Panel pnsouth;
    
    Button bnclose;
    
    TextArea tainfo;
    
    /**
     * lgui is both the owner window and the source of the localized title and button text, and
     * lmodal decides whether showing the dialog blocks input to the owner.
     */
    AboutDialog(GUI lgui, boolean lmodal){
        super(lgui, lgui.getLanguageDictionary("DIALOG_ABOUT_APPLICATION"), lmodal);
        this.setLayout(new BorderLayout());
        this.setBackground(Color.lightGray);
        // The dialog registers itself as its own window listener because an AWT Dialog does
        // nothing when its close box is clicked unless windowClosing handles it.
        this.addWindowListener(this);
        this.setResizable(false);
        
        pnnorth = new Panel();
        pnnorth.setLayout( new FlowLayout());
        pncenter = new Panel();
        pncenter.setLayout(new FlowLayout());
        pnsouth = new Panel();
        pnsouth.setLayout(new FlowLayout());
        
        showimage = new ShowImage();
        pnnorth.add(showimage);

        // The text is five lines long to match the five rows of the area, and no scrollbars are
        // offered.
        tainfo = new TextArea( 
                HiddenText.getYear()+" "+
                HiddenText.getAuthor()+"\n"+
                "version: "+HiddenText.getVersion()+"\n"+
                "licence: "+"freeware"+"\n"+
                "e-mail: "+HiddenText.getEmail()+"\n"+
                "www: "+HiddenText.getWww(),
                5, 25, TextArea.SCROLLBARS_NONE);
        tainfo.setEditable(false);
        pncenter.add(tainfo);
        
        bnclose = new Button(lgui.getLanguageDictionary("BUTTON_CLOSE"));
        bnclose.addActionListener(this);
        pnsouth.add(bnclose);
        
        this.add(pnnorth, BorderLayout.NORTH);
        this.add(pncenter, BorderLayout.CENTER);
        this.add(pnsouth, BorderLayout.SOUTH);
        // pack must run before centring, because setLocationRelativeTo(null) uses the packed size
        // to place the dialog in the middle of the screen.
        this.pack();
        this.setLocationRelativeTo(null);
    }
    
    /**
     * Disposing releases the native window, and the dialog can be shown again later with
     * setVisible.
     */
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

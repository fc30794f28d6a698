/*
 * Shows a standalone top-level window with one fixed message and an English "Close" button,
 * without using the localized dictionary or an owner window. The constructor builds, centres and
 * displays the frame itself, so creating it is enough. Pressing the button or closing the window
 * ends the whole JVM with exit status 1. Two helpers report the pixel size of the screen the frame
 * is on.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class AlertFrame extends Frame implements WindowListener, ActionListener{

    Button bnclose;
    
    AlertFrame(String lalert){
        this.setTitle("MaFoDeM application");
        // Toolkit.getImage returns at once and loads the icon lazily, so a missing file does not
        // throw here.
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(ExternalFilePath.getFilePath("icon.png", "mafodem.jar")));
        this.addWindowListener(this);
        
        this.setLayout(new BorderLayout());
        Panel pnnorth = new Panel(new FlowLayout());
        Panel pnsouth = new Panel(new FlowLayout());
        pnnorth.add(new Label(lalert, Label.CENTER));
        
        bnclose = new Button("Close");
        bnclose.addActionListener(this);
        pnsouth.add(bnclose);
        
        this.add(pnnorth, BorderLayout.NORTH);
        this.add(pnsouth, BorderLayout.SOUTH);
        this.pack();
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }
    
    /**
     * Reads the bounds of the graphics configuration the frame is displayed on, which is the full
     * screen width in pixels rather than the frame's own width.
     */
    public int getScreenWidth(){
        return getGraphicsConfiguration().getBounds().width;
    }
    
    public int getScreenHeight(){
        return this.getGraphicsConfiguration().getBounds().height;
    }
    
    @Override
    public void actionPerformed(ActionEvent ae) {
        // The close button is the only registered action source, so any action ends the program
        // with status 1.
        System.exit(1);
    }

    @Override
    public void windowClosing(WindowEvent we) {
        // Closing the window exits with the same status 1 as the button.
        System.exit(1);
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

/*
 * Builds the new-project form, with a project name and directory prefilled from callattr, on top
 * of ProjectAttributesDialog, whose inherited panel, field and button members it fills in. init
 * builds the widgets once and update later refreshes their text from callattr. Apply writes both
 * values back to callattr and starts a new model, but only when checkDirectory returns false.
 * Close disposes the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class NewProjectDialog extends ProjectAttributesDialog {

  NewProjectDialog(GUI gui, boolean modal, CallAttributes callattr) {
    super(gui, modal, callattr);
  }  
  
  /**
   * Reads callattr for the initial field text, so callattr must already be set when this runs.
   */
  public void init() {
    this.setTitle(gui.getLanguageDictionary("DIALOG_NEW_PROJECT"));
    this.setBackground(Color.lightGray);
    this.setLayout(new BorderLayout());
    this.addWindowListener(this);
    this.setResizable(false);
    
    pnnorth = new Panel();
    pnnorthlb = new Panel();
    pnnorthtf = new Panel();
    pnsouth = new Panel();
    pnsouthstatus = new Panel();
    pnsouthbutton = new Panel();
    
    pnnorth.setLayout(new FlowLayout());
    // Two rows each, so every label in pnnorthlb sits next to its field in pnnorthtf.
    pnnorthlb.setLayout(new GridLayout(2,1));
    pnnorthtf.setLayout(new GridLayout(2,1));
    pnsouth.setLayout(new BorderLayout());
    pnsouthstatus.setLayout(new FlowLayout());
    pnsouthbutton.setLayout(new FlowLayout());
  
    this.add(pnnorth, BorderLayout.NORTH);
    pnnorth.add(pnnorthlb);
    pnnorth.add(pnnorthtf);
    this.add(pnsouth, BorderLayout.SOUTH);
    pnsouth.add(pnsouthstatus, BorderLayout.NORTH);
    pnsouth.add(pnsouthbutton, BorderLayout.SOUTH);
    

    tfproject = new TextField(callattr.getProjectName(), 25);
    tfdir = new TextField(callattr.getDirectoryName(), 25);
    pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_PROJECT_NAME"), Label.RIGHT));
    pnnorthtf.add(tfproject);
    pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_DIRECTORY_NAME"), Label.RIGHT));
    pnnorthtf.add(tfdir);
    
    tfstatus = new TextField(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"), 25);
    bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
    bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
    tfstatus.setEditable(false);
    bnapply.addActionListener(this);
    bnclose.addActionListener(this);
    
    pnsouthstatus.add(new Label("status"));
    pnsouthstatus.add(tfstatus);
    pnsouthbutton.add(bnapply);
    pnsouthbutton.add(new Label(" "));    
    pnsouthbutton.add(bnclose);
    
    this.pack();
    this.setLocationRelativeTo(null);
  }
  
  /**
   * Brings the fields back in line with callattr and resets the status, for example before the
   * dialog is shown again.
   */
  public void update() {
    tfproject.setText(callattr.getProjectName());
    tfdir.setText(callattr.getDirectoryName());
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
  }
  
  public void actionPerformed(ActionEvent ae) {
    if (ae.getSource().equals(bnapply)) {
      // If checkDirectory returns true, nothing is stored. After a successful apply the dialog
      // stays open, because only close disposes it.
      if (!checkDirectory(tfdir.getText())) {   
        callattr.setProjectName(tfproject.getText());
        callattr.setDirectoryName(tfdir.getText());  
        gui.setProjectTitle();
        gui.newModel();
      } 
    }
    else if (ae.getSource().equals(bnclose)) {
      // Closing discards any edits in the fields; callattr keeps its previous values.
      this.dispose();
    } 
  }
}

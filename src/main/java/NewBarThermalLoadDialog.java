/*
 * Collects three temperature differences, checks them, then waits for the user to pick exactly one
 * bar and applies a thermal load to it through the model. The field fazel drives the flow. Phase 0
 * keeps the fields editable. startPhaseOne parses and checks the values and switches to phase 1.
 * In phase 1 barIsSelected hands the parsed values to model.createNewBarThermalLoad and drops back
 * to phase 0. actionPerformed routes the pick, edit and close buttons and the Enter key in the
 * three fields to these methods. Every outcome is reported by text and background colour in the
 * read-only status field.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class NewBarThermalLoadDialog extends Dialog implements WindowListener,
        ActionListener {
  /**
   * Owner frame of the dialog; it also supplies the localized texts and is marked unsaved after a
   * load is created.
   */
  GUI gui = null;
  Model model = null;
  
  Panel pnnorth, pnsouth, pnnorth1, pnnorth2, pnsouth1, pnsouth2;
  TextField tfdtdd, tfdtcd, tfdthd, tfstatus;
  Button bnpick, bnedit, bnclose;
  /**
   * Dialog phase: 0 while values are being entered, 1 after they were accepted and a bar pick is
   * awaited.
   */
  int fazel = 0;
  /**
   * Filled by startPhaseOne and held unchanged through phase 1 until barIsSelected passes them to
   * the model.
   */
  double dtdd, dtcd, dthd;
  
  NewBarThermalLoadDialog(GUI gui, boolean modal, Model model) {
    super(gui, (gui.getLanguageDictionary("DIALOG_NEW_THERMAL_LOAD")),modal);
    this.gui = gui;
    this.model = model;
    
    setLayout(new BorderLayout());
    setBackground(Color.lightGray);
    addWindowListener(this);
    setResizable(false);
    
    pnnorth = new Panel();
    pnnorth.setLayout(new FlowLayout());
    // The two grids have four rows each, so each label in pnnorth1 lines up with the matching
    // widget in pnnorth2.
    pnnorth1 = new Panel(new GridLayout(4, 1, 0, 2));
    pnnorth2 = new Panel(new GridLayout(4, 1, 0, 2));
    pnsouth = new Panel();
    pnsouth.setLayout(new BorderLayout());
    pnsouth1 = new Panel();
    pnsouth1.setLayout(new FlowLayout());
    pnsouth2 = new Panel();
    pnsouth2.setLayout(new FlowLayout());
    
    tfdtdd = new TextField("", 10);
    tfdtcd = new TextField("", 10);
    tfdthd = new TextField("", 10);
    // Pressing Enter in any value field reaches actionPerformed, which starts phase one just like
    // the pick button.
    tfdtdd.addActionListener(this);
    tfdtcd.addActionListener(this);
    tfdthd.addActionListener(this);
    
    pnnorth.add(pnnorth1);
    pnnorth.add(pnnorth2);
    // The add order pairs the rows: dTt with tfdthd, dTc with tfdtcd and dTb with tfdtdd.
    pnnorth1.add(new Label(""));
    pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));
    pnnorth1.add(new Label("dTt", Label.RIGHT));
    pnnorth2.add(tfdthd);
    pnnorth1.add(new Label("dTc", Label.RIGHT));
    pnnorth2.add(tfdtcd);
    pnnorth1.add(new Label("dTb", Label.RIGHT));
    pnnorth2.add(tfdtdd);
    
    tfstatus = new TextField(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"), 16);
    bnpick = new Button(gui.getLanguageDictionary("BUTTON_PICK"));
    bnedit = new Button(gui.getLanguageDictionary("BUTTON_EDIT"));
    bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
    // Edit stays disabled until setAllEditable(false) turns it on in phase 1.
    bnedit.setEnabled(false);
    tfstatus.setEditable(false);
    bnpick.addActionListener(this);
    bnedit.addActionListener(this);
    bnclose.addActionListener(this);
    
    pnsouth.add(pnsouth1, BorderLayout.NORTH);
    pnsouth.add(pnsouth2, BorderLayout.SOUTH);
    pnsouth1.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT));
    pnsouth1.add(tfstatus);
    pnsouth2.add(bnpick);
    pnsouth2.add(new Label(""));
    pnsouth2.add(bnedit);
    pnsouth2.add(new Label(""));    
    pnsouth2.add(bnclose);
    
    add(pnnorth, BorderLayout.NORTH);
    add(pnsouth, BorderLayout.SOUTH);
    
    pack();
    setLocationRelativeTo(null);    
  }  
  
  // CALLBACKS

  public void barIsSelected(int barIndex, int barsFound) { // if the user picked a bar
    
    // Picks that arrive while the user is still entering values are ignored.
    if (fazel == 1) {   
      // Any count other than one, such as 0 or 2, shows an error but keeps phase 1, so the user
      // can simply pick again.
      if (barsFound == 1) {   
        model.createNewBarThermalLoad(barIndex, dtdd, dtcd, dthd);
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_THERMAL_LOAD_CREATED"));
        gui.setSaved(false);
        // Going back to phase 0 means each accepted pick creates exactly one load, and the next
        // bar needs a new press of pick.
        resetPhase();
        model.updateModelAndSelectionStatus(false);
      }
      else {  
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_NO_SINGLE_BAR_PICKED"));
      }
    }
  }
  
  // METHODS
  
  public void startPhaseOne() {
    
    try {        
      // In phase 1 the fields are locked and the values were already checked, so the prompt is
      // only shown again.
      if (fazel == 0) {
        // An empty field counts as 0, for each of the three values.
        if (tfdtdd.getText().length() != 0) {
          dtdd = (Double.valueOf(tfdtdd.getText())).doubleValue();
        }
        else {
          dtdd = 0;
        }
        
        if (tfdtcd.getText().length() != 0) {
          dtcd = (Double.valueOf(tfdtcd.getText())).doubleValue();
        }
        else {
          dtcd = 0;
        }
        
        if (tfdthd.getText().length() != 0) {
          dthd = (Double.valueOf(tfdthd.getText())).doubleValue();
        }
        else {
          dthd = 0;
        }
      
        // dTc must lie between the other two values in either order. For example, with tfdtdd = 10
        // and tfdthd = -5, a dtcd of 3 passes but 20 is rejected.
        if (!Number.isInInterval(dtdd, -1E99,1E99)  // in case of data out of boundaries
            || !Number.isInInterval(dthd, -1E99,1E99)
            || !Number.isInInterval(dtcd, 
                Math.min(dtdd, dthd), Math.max(dtdd, dthd))) {
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
          // Returning here leaves fazel at 0 and the fields editable, so the user can correct the
          // input.
          return;
        }
        else {
          // Clears every current bar selection before the user is prompted to pick.
          model.deselectAllBars();    
          setAllEditable(false);
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
          fazel = 1; 
        }
      }    
      else {
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
        fazel = 1; 
      }
    }
    catch(NumberFormatException nfe) {
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
    }
    
  }
  
  public void resetPhase() {
    fazel = 0;
    setAllEditable(true); 
  }
  
  /**
   * Edit is always the opposite of the fields and the pick button, so it can only be pressed while
   * a pick is pending.
   */
  public void setAllEditable(boolean editable) {
    tfdtdd.setEditable(editable);
    tfdtcd.setEditable(editable);
    tfdthd.setEditable(editable);
    bnpick.setEnabled(editable);
    if (editable) {
      bnedit.setEnabled(false);
    }
    else {
      bnedit.setEnabled(true);
    }
  }

  /**
   * Resets after disposing, so the next time the dialog is shown it opens in phase 0 with editable
   * fields.
   */
  public void hideDialog() {
    dispose();
    resetPhase();
  }
  
  // CALLBACKS
  
  public void actionPerformed(ActionEvent ae) {
    // The status is reset first, and the branches below may replace it with their own result.
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));  
    
    if (ae.getSource().equals(bnpick)) {
      startPhaseOne();
    }
    else if (ae.getSource().equals(bnedit)) {
      resetPhase();
    }
    else if (ae.getSource().equals(bnclose)) {
      hideDialog();
    }    
    else if (ae.getSource().equals(tfdtdd) 
        || ae.getSource().equals(tfdtcd) 
        || ae.getSource().equals(tfdthd)) {

      // In phase 1 the fields are read-only, so Enter only reminds the user to pick a bar or press
      // edit.
      if (fazel == 0) {
        startPhaseOne();
      }
      else {
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR_OR_PRESS_EDIT"));   
      }
    }
  }
  
  /**
   * Closing the window goes through the same path as the close button.
   */
  public void windowClosing(WindowEvent we) {
    hideDialog();
  }
  
  public void windowOpened(WindowEvent we) {}
  public void windowClosed(WindowEvent we) {}
  public void windowActivated(WindowEvent we) {}
  public void windowDeactivated(WindowEvent we) {}
  public void windowIconified(WindowEvent we) {}
  public void windowDeiconified(WindowEvent we) {}
}

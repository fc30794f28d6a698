/*
 * Creates a node at coordinates that are either typed in or picked in the view. The X and Z
 * translation and Y rotation checkboxes are passed to model.createNewNode as the node's
 * restraints. The apply button and Enter in a coordinate field build a node at once from the typed
 * values, through areCoordinatesSaved and createNewNode. The pick button calls startPhaseOne,
 * which checks the rounding step, locks the inputs, renames apply to Edit and sets fazel to 1.
 * After that each coordinatesPicked callback creates a node, rounded to the step when cbrr is
 * checked, until Edit calls resetPhase. itemStateChanged only describes the chosen support type in
 * the status field.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class NewNodeDialog extends Dialog implements WindowListener, 
ActionListener, ItemListener {
  GUI gui = null;
  Model model = null;
  
  Panel pncenter, pnsouth, pncenter1, pncenter2, pncentercheck,
        pnsouthstatus, pnsouthbutton;
  /**
   * tfrr holds the rounding step used for picked coordinates; it starts at "1" and only counts in
   * pick mode.
   */
  TextField tfxd, tfzd, tfrr, tfstatus;
  Checkbox cbox, cboz, cbry, cbrr;
  Button bnpick, bnapply, bnclose;
  int fazel = 0;
  /**
   * xd and zd come from the fields or from a pick, whichever happened last; rrd is set only by
   * startPhaseOne.
   */
  double xd, zd, rrd;
  
  // CONSTRUCTOR
  
  NewNodeDialog(GUI gui, boolean modal, Model model) {
    super(gui, (gui.getLanguageDictionary("DIALOG_NEW_NODE")), modal);
    this.gui = gui;
    this.model = model;
    
    setLayout(new BorderLayout());
    setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    addWindowListener(this);
    setResizable(false);

    pncenter = new Panel();
    pncenter.setLayout(new FlowLayout());
    pncenter1 = new Panel();
    // Three parallel six-row grids: labels, input fields and restraint checkboxes, so each row
    // lines up across the columns.
    pncenter1.setLayout(new GridLayout(6, 1, 0, 2));
    pncenter2 = new Panel();
    pncenter2.setLayout(new GridLayout(6, 1, 0, 2));
    pncentercheck = new Panel();
    pncentercheck.setLayout(new GridLayout(6, 1, 0, 2)); 
    pnsouth = new Panel(new BorderLayout());
    pnsouthstatus = new Panel(new FlowLayout());
    pnsouthbutton = new Panel(new FlowLayout());
    
    tfxd = new TextField("", 10);
    tfzd = new TextField("", 10);
    cbox = new Checkbox(gui.getLanguageDictionary("CHECKBOX_TRANSLATION"), false);
    cboz = new Checkbox(gui.getLanguageDictionary("CHECKBOX_TRANSLATION"), false);
    cbry = new Checkbox(gui.getLanguageDictionary("CHECKBOX_ROTATION"), false);
    // tfrr and cbrr have no listeners, so Enter or a toggle on them triggers nothing; their values
    // are only read when needed.
    tfrr = new TextField("1", 10);
    cbrr = new Checkbox(gui.getLanguageDictionary("CHECKBOX_RASTR"), false);
    tfxd.addActionListener(this);
    tfzd.addActionListener(this);
    cbox.addItemListener(this);
    cboz.addItemListener(this);
    cbry.addItemListener(this);
    
    pncenter.add(pncenter1);
    pncenter.add(pncenter2);
    pncenter.add(pncentercheck);
    // Rows in order: header, X, Z, a row with only the rotation checkbox, a blank row, then the
    // rounding step row.
    pncenter1.add(new Label(""));
    pncenter2.add(new Label(gui.getLanguageDictionary("LABEL_COORDINATES")));
    pncentercheck.add(new Label(gui.getLanguageDictionary("LABEL_RESTRAINTS")));
    pncenter1.add(new Label("X", Label.RIGHT));
    pncenter2.add(tfxd);
    pncentercheck.add(cbox);
    pncenter1.add(new Label("Z", Label.RIGHT));
    pncenter2.add(tfzd);
    pncentercheck.add(cboz);
    pncenter1.add(new Label("", Label.RIGHT));
    pncenter2.add(new Label(""));
    pncentercheck.add(cbry);  
    pncenter1.add(new Label(""));
    pncenter2.add(new Label(""));
    pncentercheck.add(new Label(""));
    pncenter1.add(new Label("", Label.RIGHT));
    pncenter2.add(tfrr);
    pncentercheck.add(cbrr);
    
    tfstatus = new TextField(gui.getLanguageDictionary("STATUS_ENTER_COORDINATES"), 20);
    bnpick = new Button(gui.getLanguageDictionary("BUTTON_PICK"));
    bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
    bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
    tfstatus.setEditable(false);
    bnpick.addActionListener(this);
    bnapply.addActionListener(this);
    bnclose.addActionListener(this);    
    
    pnsouth.add(pnsouthstatus, BorderLayout.NORTH);
    pnsouth.add(pnsouthbutton, BorderLayout.SOUTH);
    pnsouthstatus.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT));
    pnsouthstatus.add(tfstatus);
    pnsouthbutton.add(bnpick);
    pnsouthbutton.add(new Label(""));
    pnsouthbutton.add(bnapply);
    pnsouthbutton.add(new Label(""));    
    pnsouthbutton.add(bnclose);
    
    add(pncenter, BorderLayout.CENTER);
    add(pnsouth, BorderLayout.SOUTH);
    
    pack();    
    setLocationRelativeTo(null);
  }
  
  // CALLBACKS
  
  public void coordinatesPicked(double xd, double zd) { // if the user picked a spot
    
    // The dialog stays in phase 1 after creating the node, so several nodes can be placed with
    // successive picks until Edit is pressed.
    if (fazel == 1) {   
      this.xd = xd;
      this.zd = zd;
      
      // rrd here has already passed the positive range check in startPhaseOne. The picked values
      // replace xd and zd, but the text fields are not updated.
      if (cbrr.getState()) {
        this.xd = Number.round(this.xd, this.rrd);
        this.zd = Number.round(this.zd, this.rrd);
      }
      
      // finally create node
      createNewNode();
    }
  }
  
  // METHODS
  
  public void createNewNode() {
    
    // create node 
    if (model.createNewNode(xd, zd, cbox.getState(), 
        cboz.getState(), cbry.getState())) {
      // A true result from the model is reported as a node already existing at those coordinates.
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_NODE_ALREADY_EXISTS"));
    }
    else {
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_NODE_CREATED"));
      // Only a successful creation marks the project as unsaved.
      gui.setSaved(false);
    }
  }
  
  
  /**
   * Parses both fields into xd and zd, treating an empty field as 0, and returns false after
   * showing an error if either one is not a number. If tfxd parses but tfzd fails, xd keeps its
   * new value, but no node is created because the result is false.
   */
  public boolean areCoordinatesSaved() {
    boolean answer = false;
    
    try {   
      if (tfxd.getText().length() != 0) {
        xd = (Double.valueOf(tfxd.getText())).doubleValue();
      }
      else {
        xd = 0;
      }
      
      if (tfzd.getText().length() != 0) {
        zd = (Double.valueOf(tfzd.getText())).doubleValue();
      }
      else {
        zd = 0;
      }
      
      answer = true;
    }
    catch(NumberFormatException nfe) {
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
    }
    
    return answer;
  }
  
  public void setAllEditable(boolean editable) {
    tfxd.setEditable(editable);
    tfzd.setEditable(editable);
    tfrr.setEditable(editable);
    bnpick.setEnabled(editable);  
  }
  
  public void startPhaseOne() {
    boolean wrongData = false;
    
    try {
      // An empty step becomes 0, which then fails the lower bound. So "0", "-1" or an empty field
      // are all rejected and the step must be positive. The check runs even when rounding is off.
      if (tfrr.getText().length() != 0) {
        rrd = (Double.valueOf(this.tfrr.getText())).doubleValue();
      }  
      else {
        rrd = 0;
      }
      
      // check
      if (!Number.isInInterval(rrd, 1e-99, 1E99)) {
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
        wrongData = true;
      }
    }
    catch(NumberFormatException nfe) {
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
      wrongData = true;
    }
    
    // Phase 1 is entered only with a valid step; otherwise the inputs stay editable and the error
    // remains visible.
    if (!wrongData) {
      setAllEditable(false);
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_COORDINATES"));
      
      // The apply button doubles as Edit in phase 1; actionPerformed checks fazel to decide which
      // role it has.
      bnapply.setLabel(gui.getLanguageDictionary("BUTTON_EDIT"));
      fazel = 1; 
    }
  }
  
  public void resetPhase() {
    setAllEditable(true);
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_COORDINATES"));
    
    bnapply.setLabel(gui.getLanguageDictionary("BUTTON_APPLY"));
    fazel = 0;
  } 

  /**
   * Resets after disposing, so a reopened dialog starts with editable inputs, the Apply label and
   * phase 0.
   */
  public void hideDialog() {  // if the user attempted to close the window
    dispose();
    resetPhase();
  }

  // CALLBACKS
 
  public void actionPerformed(ActionEvent ae) {
    // The status is reset first, so a successful or failed action below can overwrite it.
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_COORDINATES"));
    
    if (ae.getSource().equals(bnpick)) {        // if pick is clicked
      startPhaseOne();
    }
    else if (ae.getSource().equals(bnapply)) {  // if apply or edit is clicked
      // In phase 0 the button creates a node from the typed coordinates. In phase 1 it acts as
      // Edit and returns to typing mode.
      if (fazel == 0) {
        if (areCoordinatesSaved()) {
          createNewNode();
        }
      }
      else {
        resetPhase();
      }
    }
    else if (ae.getSource().equals(bnclose)) {  // if close is clicked
      hideDialog();
    }
    else if (ae.getSource().equals(tfxd) || ae.getSource().equals(tfzd)) {              
      // Enter in a coordinate field behaves like apply in phase 0. In phase 1 the fields are
      // locked, so only a hint is shown.
      if (fazel == 0) {
        if (areCoordinatesSaved()) {
          createNewNode();
        }
      }
      else {
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_COORDINATES_OR_PRESS_EDIT"));
      }
    }
  }
  
  public void itemStateChanged(ItemEvent ie) { // if one of the checkboxes is changed
    boolean x = cbox.getState();
    boolean z = cboz.getState();
    boolean y = cbry.getState();
    
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    
    // All eight combinations of the three checkboxes are covered. For example, X and Z checked
    // with rotation free gives the hinged-node text.
    if (!x && !z && !y) 
      tfstatus.setText(gui.getLanguageDictionary("STATUS_FREE_NODE"));
    else if (!x && !z &&  y) 
      tfstatus.setText(gui.getLanguageDictionary("STATUS_ROTATION_FIXED_NODE"));
    else if (!x &&  z && !y)
      tfstatus.setText(gui.getLanguageDictionary("STATUS_HOR_SLIDING_HINGED_NODE"));
    else if (!x &&  z &&  y)
      tfstatus.setText(gui.getLanguageDictionary("STATUS_HOR_SLIDING_FIXED_NODE"));
    else if ( x && !z && !y) 
      tfstatus.setText(gui.getLanguageDictionary("STATUS_VER_SLIDING_HINGED_NODE"));
    else if ( x && !z &&  y)
      tfstatus.setText(gui.getLanguageDictionary("STATUS_VER_SLIDING_FIXED_NODE"));
    else if ( x &&  z && !y)
      tfstatus.setText(gui.getLanguageDictionary("STATUS_HINGED_NODE"));
    else if ( x &&  z &&  y)
      tfstatus.setText(gui.getLanguageDictionary("STATUS_FIXED_NODE"));
  }
  
  /**
   * Closing the window goes through the same path as the close button.
   */
  public void windowClosing(WindowEvent we) {
    hideDialog();
  }
  
  public void windowOpened(WindowEvent we) {}
  public void windowClosed(WindowEvent we) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
}

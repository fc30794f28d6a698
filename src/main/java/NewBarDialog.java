/*
 * Builds a modal-capable AWT dialog that collects cross-section and material values for a new bar,
 * then lets the user pick two nodes on the main GUI to place it. The field fazel drives a
 * three-step flow: 0 while the values are typed, 1 while waiting for the first node, 2 while
 * waiting for the second. startPhaseOne parses and range-checks the values and locks the fields.
 * nodeIsSelected, which the GUI calls on each node selection, advances the phases and calls
 * model.createNewBar. The Edit button and closing the dialog both return it to phase 0 through
 * resetPhase.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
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

public class NewBarDialog extends Dialog implements WindowListener, ActionListener, ItemListener {
  GUI gui = null;
  Model model = null;
  Panel pnnorth,pncenter,pnsouth,pnnorth1,pnnorth2,pnnorth3,pnnorth4,pnsouth1,pnsouth2;
  TextField tfhd;
  TextField tfad;
  TextField tfakd;
  TextField tfid;
  TextField tfed;
  TextField tfmid;
  TextField tfctd;
  TextField tfgd;
  TextField tfstatus;
  Checkbox cbhinge1;
  Checkbox cbhinge2;
  Button bnpick,bnedit,bnclose;
  
  //attribute
  int fazel = 0;
  /**
   * Counts selection notifications with no node selected while in phase 1, so the first-node
   * prompt is only rewritten on every third such call.
   */
  int clickcounteri = 0;
  /**
   * Ids of the first and second picked nodes, kept between calls to nodeIsSelected.
   */
  int node1l,node2l;
  /**
   * Parsed values from the text fields, captured once by startPhaseOne and reused for every bar
   * created until the user goes back to editing.
   */
  double hd,ad,akd,id,ed,mid,ctd,gd;
  
  /**
   * Konstruktor des NewBarDialog
   * @param gui GUI
   * @param modal boolean alsomodaler Dialog oder nicht
   * @param model Model
   */
  NewBarDialog(GUI gui, boolean modal, Model model){
    // The dialog title and every label, button and status text come from the GUI's language
    // dictionary by key, so the owner must be a GUI and not just any Frame.
    super (gui,gui.getLanguageDictionary("DIALOG_NEW_BAR"),modal);
    
    //Uebergabe
    this.gui = gui;
    this.model = model;
    
    //Eigenschaften
    this.setLayout(new BorderLayout());
    this.setBackground(Color.lightGray);
    this.addWindowListener(this);
    this.setResizable(false);

    //Panel 
    this.pnnorth = new Panel();
    pnnorth.setLayout(new FlowLayout());
    this.pnnorth1 = new Panel();
    // Each of the four north columns is a 5x1 grid with a 2 pixel vertical gap. Row one holds
    // headings, and the four rows below pair a right-aligned symbol label in columns 1 and 3 with
    // its field in columns 2 and 4.
    pnnorth1.setLayout(new GridLayout(5,1,0,2));
    this.pnnorth2 = new Panel();
    pnnorth2.setLayout(new GridLayout(5,1,0,2));
    this.pnnorth3 = new Panel();
    pnnorth3.setLayout(new GridLayout(5,1,0,2));
    this.pnnorth4 = new Panel();
    pnnorth4.setLayout(new GridLayout(5,1,0,2));
    this.pncenter = new Panel();
    pncenter.setLayout(new FlowLayout());
    this.pnsouth = new Panel();
    pnsouth.setLayout(new BorderLayout());
    this.pnsouth1 = new Panel();
    pnsouth1.setLayout(new FlowLayout());
    this.pnsouth2 = new Panel();
    pnsouth2.setLayout(new FlowLayout());
    
    //TextField initiale Werte holen sofern schon ein Balken existiert
    if(model.getBarsCount()>0){
      // When bars already exist, the fields are prefilled from bar index 0 so a similar bar needs
      // no retyping. G stays blank here and is filled only after a successful pick.
      this.tfhd = new TextField(String.valueOf(model.getBarH(0)),10); 
      this.tfad = new TextField(String.valueOf(model.getBarA(0)),10); 
      this.tfakd = new TextField(String.valueOf(model.getBarAk(0)),10);
      this.tfid = new TextField(String.valueOf(model.getBarI(0)),10); 
      this.tfed = new TextField(String.valueOf(model.getBarE(0)),10);   
      this.tfmid = new TextField(String.valueOf(model.getBarMi(0)),10); 
      this.tfctd = new TextField(String.valueOf(model.getBarCt(0)),10); 
      this.tfgd = new TextField("",10);
    }else{
      this.tfhd = new TextField("",10);
      this.tfad = new TextField("",10);
      this.tfakd = new TextField("1e99",10);//Standard bei unendlich
      this.tfid = new TextField("",10);
      this.tfed = new TextField("",10);
      this.tfmid = new TextField("0.3",10);//Standard bei 0.3
      this.tfctd = new TextField("",10);
      this.tfgd = new TextField("",10);
     }  
    // G is never typed. startPhaseOne derives it from E and mu, and setAllEditable leaves it
    // read-only.
    this.tfgd.setEditable(false);
    //das Modul ActionListener auf TextFields enablen
    this.tfhd.addActionListener(this);
    this.tfad.addActionListener(this);
    this.tfakd.addActionListener(this);
    this.tfid.addActionListener(this);
    this.tfed.addActionListener(this);
    this.tfmid.addActionListener(this);
    this.tfctd.addActionListener(this);
    
    pnnorth.add(pnnorth1); 
    pnnorth.add(pnnorth2);
    pnnorth.add(pnnorth3);
    pnnorth.add(pnnorth4);
    pnnorth1.add(new Label(""));
    pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_CROSSSECTION")));
    pnnorth3.add(new Label(""));
    pnnorth4.add(new Label(gui.getLanguageDictionary("LABEL_MATERIAL")));
    
    pnnorth1.add(new Label("h",Label.RIGHT));
    pnnorth2.add(tfhd);
    pnnorth3.add(new Label("E",Label.RIGHT));
    pnnorth4.add(tfed);
    
    pnnorth1.add(new Label("A",Label.RIGHT));
    pnnorth2.add(tfad);
    pnnorth3.add(new Label("\u03BC",Label.RIGHT));
    pnnorth4.add(tfmid);
    
    pnnorth1.add(new Label("A\u03BA",Label.RIGHT));
    pnnorth2.add(tfakd);
    pnnorth3.add(new Label("cT",Label.RIGHT));
    pnnorth4.add(tfctd);
    
    pnnorth1.add(new Label("I",Label.RIGHT));
    pnnorth2.add(tfid);
    pnnorth3.add(new Label("G",Label.RIGHT));
    pnnorth4.add(tfgd);
   
    this.cbhinge1 = new Checkbox (gui.getLanguageDictionary("CHECKBOX_HINGE_AT_NODE_A"), false);
    this.cbhinge2 = new Checkbox (gui.getLanguageDictionary("CHECKBOX_HINGE_AT_NODE_B"), false);
    this.cbhinge1.addItemListener(this);
    this.cbhinge2.addItemListener(this);
    
    pncenter.add(cbhinge1);
    pncenter.add(cbhinge2);
    
    this.tfstatus = new TextField(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"),25);
    
    this.bnpick = new Button(gui.getLanguageDictionary("BUTTON_PICK"));
    this.bnedit = new Button(gui.getLanguageDictionary("BUTTON_EDIT"));
    this.bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
    // Edit only makes sense once the values are locked, so it starts disabled and setAllEditable
    // toggles it opposite to the fields.
    this.bnedit.setEnabled(false);
    this.tfstatus.setEditable(false);
    this.bnpick.addActionListener(this);
    this.bnedit.addActionListener(this);
    this.bnclose.addActionListener(this);
    
    pnsouth.add(pnsouth1 , BorderLayout.NORTH);
    pnsouth.add(pnsouth2 , BorderLayout.SOUTH);
    pnsouth1.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"),Label.RIGHT));
    pnsouth1.add(tfstatus);
    
    pnsouth2.add(bnpick);
    pnsouth2.add(new Label(""));
    pnsouth2.add(bnedit);
    pnsouth2.add(new Label(""));
    pnsouth2.add(bnclose); 
    
    this.add(pnnorth,BorderLayout.NORTH);
    this.add(pncenter,BorderLayout.CENTER);
    this.add(pnsouth,BorderLayout.SOUTH);
    
    // pack must follow all add calls so the size fits the finished layout. Location relative to
    // null centres the dialog on the screen.
    this.pack();
    this.setLocationRelativeTo(null);    
  }
  
  /**
   * Kontrolliert ob Knoten auf dem GUI ausgewaehlt wurden um Balken gegebenenfalls zu erzeugen
   * @param nodeid int Knoten
   * @param numberofnodes int Anzahl ausgewaehlter Knoten
   */
  public void nodeIsSelected(int nodeid, int numberofnodes){
    // In phase 1 exactly one selected node is accepted as the first end. More than one gives an
    // error and keeps phase 1. Zero only bumps clickcounteri: it goes from 0 to 1, then 1 to 2,
    // and on the third call (2 > 1) the prompt is shown and the counter resets.
    if(fazel == 1){
      if(numberofnodes == 1){
        node1l = nodeid;
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SECOND_NODE"));
        // Clearing the selection here lets the next notification report the second node as a count
        // of 1 instead of 2.
        model.deselectAllNodes();
        fazel = 2;
        return;
      }
      if(numberofnodes == 0){
        if(clickcounteri>1){
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_FIRST_NODE"));
          clickcounteri = 0;
          return;
        }else{
        clickcounteri++;
        return;
        }
      }else{
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE_ONLY"));
        return;
      }
    }

    if(fazel == 2){
      if(numberofnodes == 1){
        node2l = nodeid;
        // Picking the same node again clears the selection and keeps phase 2, so the user can
        // still choose another second node.
        if(node1l==node2l){
          model.deselectAllNodes();
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_ANOTHER_NODE"));
          
        }else{
          // A true result from createNewBar is shown as "bar already exists", and false as
          // success, which also marks the project unsaved. Both hinge checkbox states are read at
          // this moment, not when the values were locked.
          if(model.createNewBar(node1l, node2l,cbhinge1.getState(),cbhinge2.getState(), hd, ad, akd, id, ed, mid, ctd)){
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_BAR_ALREADY_EXISTS"));

          }else{
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_BAR_CREATED"));  
            gui.setSaved(false);
          }
          // After any attempt with two distinct nodes, the flow returns to phase 1 with the same
          // locked values, so several bars can be placed in a row without re-entering data.
          fazel = 1;
          clickcounteri = 0;
          
          model.deselectAllNodes();
          model.updateModel(false);
        }
      }else{
        
        // In phase 2 a multiple selection is rejected. A zero count simply repeats the second-node
        // prompt and keeps node1l.
        if(numberofnodes > 1){
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE_ONLY"));
        }else {
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SECOND_NODE"));
        }
      }
    }
  }  
  
  /**
   * Nimmt die Attribute im TextField entgegen
   */
  public void startPhaseOne(){
      try{
        // Only phase 0 reads the fields. An empty field counts as 0, and any unparsable text jumps
        // to the NumberFormatException handler, leaving fazel unchanged.
        if(fazel == 0){
        if(this.tfhd.getText().length() != 0)hd = Double.valueOf(this.tfhd.getText()).doubleValue();else hd = 0;
        if(this.tfad.getText().length() != 0)ad = Double.valueOf(this.tfad.getText()).doubleValue();else ad = 0;
        if(this.tfakd.getText().length() != 0)akd = Double.valueOf(this.tfakd.getText()).doubleValue();else akd = 0;
        if(this.tfid.getText().length() != 0)id = Double.valueOf(this.tfid.getText()).doubleValue();else id = 0;
        if(this.tfed.getText().length() != 0)ed = Double.valueOf(this.tfed.getText()).doubleValue();else ed = 0;
        if(this.tfmid.getText().length() != 0)mid = Double.valueOf(this.tfmid.getText()).doubleValue();else mid = 0;
        if(this.tfctd.getText().length() != 0)ctd = Double.valueOf(this.tfctd.getText()).doubleValue();else ctd = 0;
        
        // All values must lie between 0 and 1e99, and Poisson's ratio between 0 and 0.5, before
        // the dialog leaves phase 0. Otherwise it reports out of bounds and stays editable.
        if(Number.isInInterval(hd, 0, 1e99) &&
           Number.isInInterval(ad, 0, 1e99) &&
           Number.isInInterval(akd, 0, 1e99) &&
           Number.isInInterval(id, 0, 1e99) &&
           Number.isInInterval(ed, 0, 1e99) &&
           Number.isInInterval(mid, 0, 0.5) &&
           Number.isInInterval(ctd, 0, 1e99)){
          
          //Schubmodul G = E/(2(1+mu))
          this.tfgd.setText(Number.clearScientificNumber(String.valueOf(ed/2/(1+mid)),4));
          // Example: E = 210000 and mu = 0.3 give G = 210000 / 2 / 1.3 ≈ 80769.23, passed through
          // clearScientificNumber with 4 for display. The selection is then cleared and the fields
          // locked before node picking starts.
          model.deselectAllNodes();
          this.setAllEditable(false);
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_FIRST_NODE"));
          fazel = 1;
        }
        else {
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
        }
        }else {
        // Called outside phase 0, it only re-shows the first-node prompt and forces phase 1,
        // discarding any pending first node.
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_FIRST_NODE"));
        fazel = 1;
        }
      }catch(NumberFormatException nfe){
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
        }
    }
  
  /**
   * Setzt auf die Eingabe der Attribute zurueck
   */
  public void resetPhase(){
    // Returns to value entry. Any first node chosen in phase 2 is forgotten, since node1l is
    // overwritten on the next first pick.
    fazel = 0;
    setAllEditable(true);
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
  }
  
  /**
   * Enabled oder disabled alle TextField
   * @param dmode boolean
   */
  public void setAllEditable(boolean dmode){
        tfhd.setEditable(dmode);
        tfad.setEditable(dmode);
        tfakd.setEditable(dmode);
        tfid.setEditable(dmode);
        tfed.setEditable(dmode);
        tfmid.setEditable(dmode);
        tfctd.setEditable(dmode);
        this.bnpick.setEnabled(dmode);
        // Edit is always enabled exactly when the fields are locked, and Pick only when they are
        // editable.
        if(dmode)this.bnedit.setEnabled(false);
        else this.bnedit.setEnabled(true);
  }
  
  /**
   * Wird beim Schliessen des Dialoges ausgefuehrt
   */
  public void hideDialog(){
    // dispose hides the window, and resetPhase afterwards makes the next opening start in phase 0
    // with editable fields.
    this.dispose();
    this.resetPhase();
  }
  
  //-----------------Modul ActionListener----------------------------------
  public void actionPerformed(ActionEvent e){
    // The status is reset first and then overwritten by whichever handler matches the event
    // source.
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
    
    if (e.getSource().equals(this.bnpick)) {
      startPhaseOne();

    }
    if (e.getSource().equals(this.bnedit)) {
      resetPhase();

    }
    if (e.getSource().equals(this.bnclose)) {
      hideDialog();
    }
    if (e.getSource().equals(this.tfhd)||
      e.getSource().equals(this.tfad)||
      e.getSource().equals(this.tfakd)||
      e.getSource().equals(this.tfid)||
      e.getSource().equals(this.tfed)||
      e.getSource().equals(this.tfmid)||
      e.getSource().equals(this.tfctd)){
        // Once values are locked, Enter in a field only reminds the user to pick a node or press
        // Edit, so locked values cannot be re-read.
        if(fazel == 0){
          startPhaseOne();
        }else{
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_FIRST_NODE_OR_PRESS_EDIT"));
        }
      
    }
  }
  
  //------------------Modul ItemStateListener-----------------------------
  public void itemStateChanged(ItemEvent e) {
    // The status text names the connection type from both checkboxes together. The four branches
    // cover every combination of the two states.
    boolean hinge1 = cbhinge1.getState();
    boolean hinge2 = cbhinge2.getState();
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    if(!hinge1 && !hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_RIGID_CONNECTED_BAR"));
    else if(!hinge1 && hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_RIGHT_HINGED_BAR"));
    else if(hinge1  && !hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_LEFT_HINGED_BAR"));
    else if(hinge1  && hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_HINGED_BAR"));
  }
  
  
  //-----------------Modul WindowListener----------------------------------
  public void windowClosing(WindowEvent e) {
    // Closing through the window frame goes through hideDialog, the same path as the Close button,
    // so the phase is reset there too.
    this.hideDialog();
  }
  
  /**
   * The remaining WindowListener callbacks are required by the interface but have no effect here.
   */
  public void windowOpened (WindowEvent e) {}
  public void windowClosed (WindowEvent e) {}
  public void windowActivated (WindowEvent e) {}
  public void windowDeactivated (WindowEvent e) {}
  public void windowIconified (WindowEvent e) {}
  public void windowDeiconified (WindowEvent e) {}
}

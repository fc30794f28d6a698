/*
 * An AWT dialog lets the user step through the single force loads on one selected bar, edit each
 * load's magnitude, position and angle, or delete it. The main window reports each selection
 * change through barIsSelected, which sets the phase flag fazel, the bar index barl, the shown
 * load index sfloadl and the load count nsfloadl. updateDialog then copies that load's values from
 * the model into the fields. Apply, Enter in a field, Delete, Previous and Next are all routed
 * through actionPerformed, which either writes back to the model (marking the main window unsaved)
 * or moves sfloadl.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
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

public class ChangeBarSingleForceLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener{

  GUI gui = null;
  Model model = null;
  Panel pnnorth, pnsouth, pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnnorth5, pnsouthstatus,
  pnsouthbutton;
  TextField tffd, tfxd, tfalphad, tfstatus;
  CheckboxGroup cbgacs, cbgxcs;
  Checkbox cbacs[] = new Checkbox[2], cbxcs[] = new Checkbox[2];
  Button bndelete, bnapply, bnclose, bnprevious, bnnext;
  /**
   * fazel is 0 while no bar is picked and 1 once barIsSelected has received a bar, and
   * changeAttributes writes to the model only in phase 1.
   */
  int fazel = 0;//da se ve, kje smo s preprostim avtomatom!
  /**
   * barl starts at -1, so the first bar selected always differs from the previous one and sfloadl
   * is reset to 0. sfloadl indexes the shown load within barl, and nsfloadl is that bar's load
   * count from the last selection.
   */
  int barl=-1, sfloadl, nsfloadl;
  /**
   * Values parsed from the three text fields during changeAttributes.
   */
  double fd, xd, alphad;

  /**
   * All editing controls start disabled and are only enabled by updateDialog through
   * setAllEditable, once a bar with at least one load is selected.
   */
  ChangeBarSingleForceLoadDialog(GUI mainwindow, boolean jemodalen, Model jazmodel){
    super(mainwindow, mainwindow.getLanguageDictionary("DIALOG_CHANGE_SINGLE_FORCE_LOAD"), jemodalen);
    gui = mainwindow;
    model=jazmodel;
    setLayout(new BorderLayout());
    setBackground(Color.lightGray);
    addWindowListener(this);
    setResizable(false);

    pnnorth = new Panel();
    pnnorth.setLayout(new FlowLayout());
    pnnorth1 = new Panel();
    pnnorth1.setLayout(new GridLayout(3,1,0,2));
    pnnorth2 = new Panel();
    pnnorth2.setLayout(new GridLayout(3,1,0,2));
    pnnorth3 = new Panel();
    pnnorth3.setLayout(new GridLayout(3,1,0,2));
    pnnorth4 = new Panel();
    pnnorth4.setLayout(new GridLayout(3,1,0,2));
    pnnorth5 = new Panel();
    // Two columns, so the three rows hold two blanks, then the relative/absolute pair for x, then
    // the local/global pair for the angle.
    pnnorth5.setLayout(new GridLayout(3,2,0,2));
    pnsouth = new Panel();
    pnsouth.setLayout(new BorderLayout());
    pnsouthstatus = new Panel();
    pnsouthstatus.setLayout(new FlowLayout());
    pnsouthbutton = new Panel();
    pnsouthbutton.setLayout(new FlowLayout());
    
    tffd = new TextField("",10);
    tfxd = new TextField("",10);
    tfalphad = new TextField("",10);
    cbgxcs = new CheckboxGroup();
    cbxcs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"), cbgxcs, true);
    cbxcs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"), cbgxcs, false);
    cbgacs = new CheckboxGroup();
    cbacs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_LOCAL"), cbgacs, true);
    cbacs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_GLOBAL"), cbgacs, false);
    
    tffd.setEditable(false);
    tfxd.setEditable(false);
    tfalphad.setEditable(false);
    cbxcs[0].setEnabled(false);
    cbxcs[1].setEnabled(false);
    cbacs[0].setEnabled(false);
    cbacs[1].setEnabled(false);
    // Pressing Enter in any of these fields reaches actionPerformed and applies the values just
    // like the Apply button.
    tffd.addActionListener(this);
    tfxd.addActionListener(this);
    tfalphad.addActionListener(this);

    pnnorth.add(pnnorth1);
    pnnorth.add(pnnorth2);
    pnnorth.add(pnnorth3);
    pnnorth.add(pnnorth4);
    pnnorth.add(pnnorth5);
    // The five north panels are filled row by row in parallel: row one holds the size and position
    // headings, row two F, its field, x, its field and the relative/absolute pair, row three the
    // angle label, its field and the local/global pair.
    pnnorth1.add(new Label(""));
    pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));
    pnnorth3.add(new Label(""));
    pnnorth4.add(new Label(gui.getLanguageDictionary("LABEL_POSITION")));
    pnnorth5.add(new Label(""));
    pnnorth5.add(new Label(""));
    pnnorth1.add(new Label("F",Label.RIGHT));
    pnnorth2.add(tffd);
    pnnorth3.add(new Label("x",Label.RIGHT));
    pnnorth4.add(tfxd);
    pnnorth5.add(cbxcs[0]);
    pnnorth5.add(cbxcs[1]);
    pnnorth1.add(new Label(""));
    pnnorth2.add(new Label(""));
    pnnorth3.add(new Label(gui.getLanguageDictionary("LABEL_ANGLE"), Label.RIGHT));
    pnnorth4.add(tfalphad);
    pnnorth5.add(cbacs[0]);
    pnnorth5.add(cbacs[1]);

    tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"), 25);
    bndelete = new Button(gui.getLanguageDictionary("BUTTON_DELETE"));
    bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
    bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
    bnprevious = new Button(gui.getLanguageDictionary("BUTTON_PREVIOUS"));
    bnnext = new Button(gui.getLanguageDictionary("BUTTON_NEXT"));
    bndelete.setEnabled(false);
    bnapply.setEnabled(false);
    bnprevious.setEnabled(false);
    bnnext.setEnabled(false);
    tfstatus.setEditable(false);
    bndelete.addActionListener(this);
    bnapply.addActionListener(this);
    bnclose.addActionListener(this);
    bnprevious.addActionListener(this);
    bnnext.addActionListener(this);

    pnsouth.add(pnsouthstatus, BorderLayout.NORTH);
    pnsouth.add(pnsouthbutton, BorderLayout.SOUTH);
    pnsouthstatus.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT));
    pnsouthstatus.add(tfstatus);
    pnsouthbutton.add(bnapply);
    pnsouthbutton.add(new Label(""));
    pnsouthbutton.add(bndelete);
    pnsouthbutton.add(new Label(""));
    pnsouthbutton.add(bnprevious);
    pnsouthbutton.add(new Label(""));
    pnsouthbutton.add(bnnext);
    pnsouthbutton.add(new Label(""));
    pnsouthbutton.add(bnclose);

    add(pnnorth, BorderLayout.NORTH);
    add(pnsouth, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(null);
  } 

  public void barIsSelected(int jb, int st){//st=0 kazalec, st=1 bar, st=2 kaj drugega
    // The previous bar is kept so a change of bar can be detected after barl is overwritten.
    int obarl = barl;
    if(st == 1){//selectedcomponenta je nek bar
      fazel = 1;
      barl = jb;
      nsfloadl = model.getBarSingleForceLoadsCount(jb);
      if(nsfloadl>0){
        // The index is kept only when the same bar is reselected and it still lies in
        // 0..nsfloadl-1; otherwise the first load is shown.
        if(((obarl != barl) || (sfloadl>(nsfloadl-1)) || (sfloadl<0))){
          sfloadl = 0;//da nastavim sfloadl na prvo obtezbo!
        }
        updateDialog();
      }else{
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_NO_SINGLE_FORCE_LOAD"));
        setDisabled();
      }
    }else{// v tem dialogu komponente ne morem spreminjati
      resetPhase();
      if(st==0){//nonselectedcomponenta je sigurno  kazalec,
                //ker se ne bi smel nikoli zgoditi 3. primer, ko je lahko selectedcomponenta kaj drugega
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
      }else{
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
      }
    }
  }

  public void updateDialog(){
    // Each value is read from the model for the pair (barl, sfloadl) and passed through
    // Number.clearScientificNumber before display.
    tffd.setText(Number.clearScientificNumber(String.valueOf(model.getBarSingleForceLoadF(barl, sfloadl)), 4));
    tfxd.setText(Number.clearScientificNumber(String.valueOf(model.getBarSingleForceLoadX(barl, sfloadl)), 4));
    tfalphad.setText(Number.clearScientificNumber(String.valueOf(model.getBarSingleForceLoadAplha(barl, sfloadl)), 4));
    if(model.isBarSingleForceLoadLocal(barl, sfloadl)) cbgacs.setSelectedCheckbox(cbacs[0]);
    else cbgacs.setSelectedCheckbox(cbacs[1]);
    if(model.isBarSingleForceLoadRelative(barl, sfloadl)) cbgxcs.setSelectedCheckbox(cbxcs[0]);
    else cbgxcs.setSelectedCheckbox(cbxcs[1]);
    // Previous is enabled only past the first load and Next only before the last, e.g. with
    // nsfloadl 3 and sfloadl 2 only Previous is active.
    setAllEditable(true, (sfloadl>0), (sfloadl<(nsfloadl-1))); 
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_ATTRIBUTES_OR_USE_BUTTONS"));
  }

  public void changeAttributes(){
    try{
      if(fazel==1){
        // An empty field counts as 0, so an empty F field gives the zero-load message rather than
        // a format error.
        if(tffd.getText().length()!=0) fd = (Double.valueOf(tffd.getText())).doubleValue();
        else fd = 0d;
        if(tfxd.getText().length()!=0) xd = (Double.valueOf(tfxd.getText())).doubleValue();
        else xd = 0d;
        if(tfalphad.getText().length()!=0) alphad = (Double.valueOf(tfalphad.getText())).doubleValue();
        else alphad = 0d;
        double d;
        // d is the upper bound for x: 1 when the position is relative to the bar, otherwise the
        // bar length; e.g. an absolute x of 5 on a bar of length 4 is reported as out of boundary.
        if(cbxcs[0].getState()) d = 1d; else d = model.getBarLength(barl);
        if(fd == 0d){
          tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
          tfstatus.setText(gui.getLanguageDictionary("STATUS_LOAD_IS_ZERO"));
        }else{
          // Negative F values are rejected by the lower bound 0, and the angle must stay below
          // 360.
          if(Number.isInInterval(fd, 0d, 1e99) && Number.isInInterval(xd,0d,d) && Number.isInInterval(alphad,0d,359.999999999999d)){
            // The model is changed only after all three fields parsed and passed the range checks,
            // so a bad entry leaves the stored load untouched.
            model.changeBarSingleForceLoadAttributes(barl, sfloadl, fd, xd, alphad, cbacs[0].getState(), cbxcs[0].getState());
            // After a successful write the model refreshes its state and the main window is marked
            // unsaved.
            model.updateModelAndSelectionStatus(false);
            gui.setSaved(false);
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_SINGLE_FORCE_LOAD_CHANGED"));
          }else{
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
          }
        }
      }else{
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
      }
    }catch(NumberFormatException e){
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
    }
  }

  /**
   * nsfloadl still holds the count from before this deletion. Example: with 3 loads and index 2
   * shown, the index drops to 1 so that it points to the new last load.
   */
  public void deleteLoad(){
    model.deleteBarSingleForceLoad(barl, sfloadl);
    if(sfloadl==(nsfloadl-1) && sfloadl>0) sfloadl--; //podmenjam je in sem bil na zadnji, pomaknem se malo naprej!
    // Deleting the only load ends the phase and returns the dialog to the pick-bar state.
    if(nsfloadl==1) resetPhase();
    model.updateModelAndSelectionStatus(false);
    gui.setSaved(false);
  }

  public void setDisabled(){//za nastavitev disabled
    setAllEditable(false, false,false);
    tffd.setText("");
    tfxd.setText("");
    tfalphad.setText("");
    cbgacs.setSelectedCheckbox(cbacs[0]);
    cbgxcs.setSelectedCheckbox(cbxcs[0]);
  }

  /**
   * Ends the bar phase so that later applies are refused until a bar is selected again.
   */
  public void resetPhase(){//pocisti za koncat fazo z bari
    fazel = 0;
    setDisabled();
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));      
  }

  /**
   * hasPrevious and hasNext only take effect when jeled is true; disabling always turns off both
   * navigation buttons.
   */
  public void setAllEditable(boolean jeled, boolean hasPrevious, boolean hasNext){
    tffd.setEditable(jeled);
    tfxd.setEditable(jeled);
    tfalphad.setEditable(jeled);
    cbacs[0].setEnabled(jeled);
    cbacs[1].setEnabled(jeled);
    cbxcs[0].setEnabled(jeled);
    cbxcs[1].setEnabled(jeled);
    bndelete.setEnabled(jeled);
    bnapply.setEnabled(jeled);
    if(jeled && hasPrevious) bnprevious.setEnabled(true);
    else bnprevious.setEnabled(false);
    if(jeled && hasNext) bnnext.setEnabled(true);
    else bnnext.setEnabled(false);
  }

  /**
   * barl is not cleared here, so reopening the dialog and picking the same bar keeps the last
   * shown index if it is still in range.
   */
  public void hideDialog(){
    dispose();
    resetPhase();
  }





  //listeners
  public void actionPerformed(ActionEvent e) {
    if(e.getSource().equals(bndelete)){//je pritisnila delete
      deleteLoad();
    }else if (e.getSource().equals(bnclose)){//je hotela zapreti
      hideDialog();
    }else if (e.getSource().equals(bnapply) || e.getSource().equals(tffd) || e.getSource().equals(tfxd) || e.getSource().equals(tfalphad)){//je pritisnila apply
      changeAttributes();
    }else if (e.getSource().equals(bnprevious)){//je pritisnila previous!
      // These guards keep sfloadl within 0..nsfloadl-1 independently of the button states.
      if(sfloadl>0) sfloadl = sfloadl - 1;
      updateDialog();
    }else if (e.getSource().equals(bnnext)){//je pritisnila next!
      if(sfloadl<(nsfloadl-1)) sfloadl = sfloadl + 1;
      updateDialog();
    }
  }
  /**
   * Radio choices take effect only when values are applied, so nothing is done on a state change.
   */
  public void itemStateChanged(ItemEvent e){
  }
  public void windowClosing(WindowEvent e) {
    hideDialog();
  }

  public void windowActivated(WindowEvent e) {
    model.updateSelectionStatus();//da je pravi status! da se nastavi pravilno, saj smo pri tem odprt ddialogu
  }
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}


}

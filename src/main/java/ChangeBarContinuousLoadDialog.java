/*
 * Edits the continuous loads of one bar in the model through a modeless or modal AWT dialog. The
 * caller reports each selection through barIsSelected; with exactly one bar picked, the dialog
 * enters phase 1 and, if the bar has loads, updateDialog fills the fields and enables the
 * controls. Apply, or Enter in any field, runs changeAttributes, which parses and range-checks the
 * values before writing them to the model. Previous and Next move the load index within
 * 0..ncloadl-1, and Delete removes the active load. The handlers share fazel, barl, cloadl and
 * ncloadl, so they act on whichever bar and load the last selection or navigation left active.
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

/**
 * ChangeBarContinuousLoadDialog class is dialog for changing barContinuousLoads in the model
 */
public class ChangeBarContinuousLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener{
	/**
	 * Supplies every localized label and status text, and receives the unsaved flag after each
	 * change.
	 */
	GUI gui=null;
    Model model=null;
    
    /**
     * The five pnnorth column panels sit side by side, and each holds four rows, so their rows
     * line up into one form.
     */
    Panel pnnorth, pnsouth, pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnnorth5, pnsouthstatus, pnsouthbutton;
    TextField tfq1d, tfq2d, tfx1d, tfx2d, tfalphad, tfstatus;
    CheckboxGroup cbgacs, cbgxcs;
    /**
     * Index 0 of each pair is the local or relative option and index 1 the global or absolute one;
     * the code reads only the index-0 state as the boolean flag.
     */
    Checkbox cbacs[]=new Checkbox[2], cbxcs[]=new Checkbox[2];
    Button bndelete, bnapply, bnclose, bnprevious, bnnext;
    
    /** phase of setting barContinuousLoads size, position */
    int fazel=0;
    /** index of active bar */
    int barl=-1;
    /** index of active continuous load */
    int cloadl;
    /** count of bar continuous loads */
    int ncloadl;
    
    
    // values of temporary attributes
    /** temporary attribute value of active barContinuousLoad */
    double q1d, q2d;
    /** temporary attribute value of active barContinuousLoad */
    double x1d, x2d;
    /** temporary attribute value of active barContinuousLoad */
    double alphad;
    
    /**
	 * Constructor for ChangeBarContinuousLoadDialog class
     * and creating and initializing new dialog and its components
	 * 
	 * @param gui GUI for dialog
	 * @param mode mode of dialog - modal/no modal
	 * @param model model of the structure
	 */
    ChangeBarContinuousLoadDialog(GUI gui, boolean modal, Model model){
        super(gui, gui.getLanguageDictionary("DIALOG_CHANGE_CONTINUOUS_LOAD"), modal);
        this.gui=gui;
        this.model=model;
        
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        addWindowListener(this);
        setResizable(false);
        
        pnnorth=new Panel();
        pnnorth.setLayout(new FlowLayout());
        pnnorth1=new Panel();
        // Each single-column panel must get exactly four components, one per row: header, q1/x1
        // row, q2/x2 row and angle row.
        pnnorth1.setLayout(new GridLayout(4,1,0,2));
        pnnorth2=new Panel();
        pnnorth2.setLayout(new GridLayout(4,1,0,2));
        pnnorth3=new Panel();
        pnnorth3.setLayout(new GridLayout(4,1,0,2));
        pnnorth4=new Panel();
        pnnorth4.setLayout(new GridLayout(4,1,0,2));
        pnnorth5=new Panel();
        // Two columns hold one radio pair per row, with blank labels padding the rows that have no
        // pair.
        pnnorth5.setLayout(new GridLayout(4,2,0,2));
        
        pnsouth=new Panel();
        pnsouth.setLayout(new BorderLayout());
        pnsouthstatus=new Panel();
        pnsouthstatus.setLayout(new FlowLayout());
        pnsouthbutton=new Panel();
        pnsouthbutton.setLayout(new FlowLayout());
        
        tfq1d=new TextField("", 10);
        tfq2d=new TextField("", 10);
        tfx1d=new TextField("", 10);
        tfx2d=new TextField("", 10);
        tfalphad=new TextField("", 10);
        
        cbgxcs=new CheckboxGroup();
        cbxcs[0]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"), cbgxcs, true);
        cbxcs[1]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"), cbgxcs, false);
        cbgacs=new CheckboxGroup();
        cbacs[0]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_LOCAL"), cbgacs, true);
        cbacs[1]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_GLOBAL"), cbgacs, false);
        
        // Inputs stay locked until a load is shown; setAllEditable later switches them as a group.
        tfq1d.setEditable(false);
        tfq2d.setEditable(false);
        tfx1d.setEditable(false);
        tfx2d.setEditable(false);
        tfalphad.setEditable(false);
        cbxcs[0].setEnabled(false);
        cbxcs[1].setEnabled(false);
        
        cbacs[0].setEnabled(false);
        cbacs[1].setEnabled(false);
        
        // Pressing Enter in any value field fires an ActionEvent, which actionPerformed treats the
        // same as the Apply button.
        tfq1d.addActionListener(this);
        tfq2d.addActionListener(this);
        tfx1d.addActionListener(this);
        tfx2d.addActionListener(this);
        tfalphad.addActionListener(this);
        
        pnnorth.add(pnnorth1); pnnorth.add(pnnorth2);
        pnnorth.add(pnnorth3); pnnorth.add(pnnorth4); pnnorth.add(pnnorth5);
        
        // First row: headers above the size and position columns.
        pnnorth1.add(new Label(""));
        pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));
        pnnorth3.add(new Label(""));
        pnnorth4.add(new Label(gui.getLanguageDictionary("LABEL_POSITION")));
        pnnorth5.add(new Label("")); pnnorth5.add(new Label(""));
        
        // Second row: q1, x1 and the relative/absolute pair.
        pnnorth1.add(new Label("q1", Label.RIGHT));
        pnnorth2.add(tfq1d);
        pnnorth3.add(new Label("x1", Label.RIGHT));
        pnnorth4.add(tfx1d);
        pnnorth5.add(cbxcs[0]); pnnorth5.add(cbxcs[1]);
        
        // Third row: q2 and x2.
        pnnorth1.add(new Label("q2", Label.RIGHT));
        pnnorth2.add(tfq2d);
        pnnorth3.add(new Label("x2", Label.RIGHT));
        pnnorth4.add(tfx2d);
        pnnorth5.add(new Label("")); pnnorth5.add(new Label(""));
        
        // Fourth row: the angle and the local/global pair.
        pnnorth1.add(new Label("")); 
        pnnorth2.add(new Label(""));
        pnnorth3.add(new Label(gui.getLanguageDictionary("LABEL_ANGLE"), Label.RIGHT));
        pnnorth4.add(tfalphad);
        pnnorth5.add(cbacs[0]); pnnorth5.add(cbacs[1]);
        
        tfstatus=new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"), 25);     
        bndelete=new Button(gui.getLanguageDictionary("BUTTON_DELETE"));
        bnapply=new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
        bnclose=new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
        bnprevious=new Button(gui.getLanguageDictionary("BUTTON_PREVIOUS"));
        bnnext=new Button(gui.getLanguageDictionary("BUTTON_NEXT"));
        
        // Only Close is usable at start; the other buttons wait for a load to be shown.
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
        // A null parent centers the packed dialog on the screen.
        setLocationRelativeTo(null);
    }
    
    
    /**
     * Method to notify the dialog that some bar has been selected
	 * 
	 * @param barl index of the selected bar
	 * @param selectedBars count of selected bars in the model
     */
    public void barIsSelected(int barl, int selectedBars){
        // The previous bar index lets the method tell a reselection of the same bar from a new
        // bar.
        int barl0=this.barl;
        
        if(selectedBars==1){
            fazel=1;
            this.barl=barl;
            
            ncloadl=model.getBarContinuousLoadsCount(barl);
            
            if(ncloadl>0){
                // The load index survives only when the same bar is picked again and the index
                // still fits; for example, cloadl=2 on a bar that now has 2 loads exceeds 1 and
                // restarts at 0.
                if(barl0!=this.barl || cloadl>ncloadl-1 || cloadl<0) cloadl=0;
                updateDialog();
            }else{
                // A single bar with no loads keeps phase 1 but shows an empty, locked form.
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_NO_CONTINUOUS_LOAD"));
                setDisabled();
            }
        }else{
            // With zero or several bars selected, the phase is cleared and the status text from
            // resetPhase is then replaced by the message for this case.
            resetPhase();
            
            if(selectedBars==0){
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
            }else{
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
            }
        }
    }
    
    
    /** 
     * Method to update dialog with actual values of bar barContinuousLoads in the model
     */
    public void updateDialog(){
        tfq1d.setText(Number.clearScientificNumber(String.valueOf(model.getBarContinuousLoadQ1(barl, cloadl)), 4));
    	tfq2d.setText(Number.clearScientificNumber(String.valueOf(model.getBarContinuousLoadQ2(barl, cloadl)), 4));
        tfx1d.setText(Number.clearScientificNumber(String.valueOf(model.getBarContinuousLoadX1(barl, cloadl)), 4));
        tfx2d.setText(Number.clearScientificNumber(String.valueOf(model.getBarContinuousLoadX2(barl, cloadl)), 4));
        tfalphad.setText(Number.clearScientificNumber(String.valueOf(model.getBarContinuousLoadAplha(barl, cloadl)), 4));
        
        
        // The radio groups mirror the model flags of the active load.
        if(model.isBarContinuousLoadLocal(barl, cloadl)){
            cbgacs.setSelectedCheckbox(cbacs[0]);
        }else{
            cbgacs.setSelectedCheckbox(cbacs[1]);
        }
        
        if(model.isBarContinuousLoadRelative(barl, cloadl)){
            cbgxcs.setSelectedCheckbox(cbxcs[0]);
        }else{
            cbgxcs.setSelectedCheckbox(cbxcs[1]);
        }
        
        
        // Previous is enabled only past the first load and Next only before the last; with
        // ncloadl=3 and cloadl=0, Previous is off and Next is on.
        setAllEditable(true, cloadl>0, cloadl<ncloadl-1);
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_ATTRIBUTES_OR_USE_BUTTONS"));
    }
    
    
    /** 
     * Method to change bar continuous load attributes
     */
    public void changeAttributes(){
        try{
        	if(fazel==1){
        		
        		// An empty field counts as 0.0; text that is not a number makes Double.valueOf
        		// throw, which the catch below turns into a status message without touching the
        		// model.
        		if(tfq1d.getText().length()!=0) q1d=Double.valueOf(tfq1d.getText()); else q1d=0.0;
        		if(tfq2d.getText().length()!=0) q2d=Double.valueOf(tfq2d.getText()); else q2d=0.0;
        		if(tfx1d.getText().length()!=0) x1d=Double.valueOf(tfx1d.getText()); else x1d=0.0;
        		if(tfx2d.getText().length()!=0) x2d=Double.valueOf(tfx2d.getText()); else x2d=0.0;
        		if(tfalphad.getText().length()!=0) alphad=Double.valueOf(tfalphad.getText()); else alphad=0.0;
        		
        		
        		
        		double maxX;
	
				// Relative positions are bounded by 1, and absolute ones by the length of the
				// active bar.
				if(cbxcs[0].getState()){
					maxX=1;
				}else{
					maxX=model.getBarLength(barl);
				}
				
				// Both intensities must be non-negative, x1 must lie in 0..maxX, x2 is checked
				// between x1 and maxX with the given bound flags, and the angle must stay under
				// 360. For example, a relative load with x1=0.2 and x2=0.8 passes, while x1=1.5
				// fails.
				if(Number.isInInterval(q1d, 0, 1e99) && Number.isInInterval(q2d, 0, 1e99) &&
				   Number.isInInterval(x1d, 0, maxX) && Number.isInInterval(x2d, x1d, false, maxX, true) &&
				   Number.isInInterval(alphad, 0, 360-1e-12)){
					
					// The index-0 radio states are passed as the local and relative flags.
					model.changeBarContinuousLoadAttributes(barl, cloadl, q1d, q2d, x1d, x2d, alphad, cbacs[0].getState(), cbxcs[0].getState());
        			// The model is refreshed and the document marked unsaved only after a
        			// successful change.
        			model.updateModelAndSelectionStatus(false);
        			gui.setSaved(false);
        			
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
							tfstatus.setText(gui.getLanguageDictionary("STATUS_CONTINUOUS_LOAD_CHANGED"));
				}else{
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
				}
        	}else{
        		// Phase 0 means no bar is active, so the only reply is the prompt to pick one.
        		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
        	}
        }catch(NumberFormatException ex){
        	tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
        	tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
        }
    }
    
    
    /** 
     * Method to delete active load
     */
    public void deleteLoad(){
    	// Deletes at the current bar and load index without checking the phase; the Delete button
    	// is enabled only while a load is shown.
    	model.deleteBarContinuousLoad(barl, cloadl);
    	
        // When the last of several loads is deleted, the index steps back so it stays in range;
        // with ncloadl=3 and cloadl=2 it becomes 1.
        if(cloadl==ncloadl-1 && cloadl>0) cloadl--;
    	// Deleting the only load leaves nothing to show, so the dialog returns to phase 0.
    	if(ncloadl==1) resetPhase();
    	// ncloadl itself is not lowered here; it is recomputed only in barIsSelected.
    	model.updateModelAndSelectionStatus(false);
    	gui.setSaved(false);
    }
    
    
    /** 
     * Method to set all components disabled, except tfstatus, bnclose
     */
    public void setDisabled(){
    	// Locks every input and both navigation buttons but leaves fazel as it is.
    	setAllEditable(false, false, false);
    	
    	tfq1d.setText("");
    	tfq2d.setText("");
    	tfx1d.setText("");
    	tfx2d.setText("");
    	tfalphad.setText("");
    	// The radio groups fall back to their index-0 options, local and relative.
    	cbgacs.setSelectedCheckbox(cbacs[0]);
    	cbgxcs.setSelectedCheckbox(cbxcs[0]);
    }
    
    
    /** 
     * Method to reset actual phase, set all components disabled, except tfstatus, bnclose
     */
    public void resetPhase(){
        // Phase 0 makes changeAttributes answer only with the pick-bar prompt.
        fazel=0;
        setDisabled();
        
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    	tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
    }
    
    
    /** 
     * Method to set all components editable, except tfstatus, bnclose
	 * 
	 * @param enable enable values to all components except bnprevious/ bnnext
	 * @param previous enable value to bnprevious
	 * @param next enable value to bnnext
     */
    public void setAllEditable(boolean enable, boolean previous, boolean next){
        tfq1d.setEditable(enable);
        tfq2d.setEditable(enable);
        tfx1d.setEditable(enable);
        tfx2d.setEditable(enable);
        tfalphad.setEditable(enable);
        
        cbacs[0].setEnabled(enable);
        cbacs[1].setEnabled(enable);
        cbxcs[0].setEnabled(enable);
        cbxcs[1].setEnabled(enable);
        
        bndelete.setEnabled(enable);
        bnapply.setEnabled(enable);
        
        // The navigation buttons also require the general enable flag, so setAllEditable(false,
        // ...) always disables them.
        if(enable && previous){
        	bnprevious.setEnabled(true);
        }else{
        	bnprevious.setEnabled(false);
        }
        
        if(enable && next){
        	bnnext.setEnabled(true);
        }else{
        	bnnext.setEnabled(false);
        }
    }
    
    /** 
     * Method to close and reset dialog
     */
    public void hideDialog(){
        // The phase and fields are cleared after dispose, so the dialog's state is back at its
        // start the next time it is shown.
        dispose();
        resetPhase();
    }
    
    /** 
     * Implementation of actionPerformed method from ActionsListener interface, using this dialog as listener
     */
    public void actionPerformed(ActionEvent evt){        
        // Events are routed by comparing the source with each stored component.
        if(evt.getSource().equals(bndelete)){
            deleteLoad();
        }else if(evt.getSource().equals(bnclose)){
            hideDialog();
        }else if(evt.getSource().equals(bnapply) || evt.getSource().equals(tfq1d) || evt.getSource().equals(tfq2d) ||
                 evt.getSource().equals(tfx1d) || evt.getSource().equals(tfx2d) ||
                 evt.getSource().equals(tfalphad)){
            
            changeAttributes();
            
        }else if(evt.getSource().equals(bnprevious)){
            // The bound check keeps the index in range even if an event arrives at either end of
            // the list.
            if(cloadl>0) cloadl=cloadl-1;
            updateDialog();
        }else if(evt.getSource().equals(bnnext)){
            if(cloadl<ncloadl-1) cloadl=cloadl+1;
            updateDialog();
        }
    }
    
    
    /**
     * Do nothing
     */
    public void itemStateChanged(ItemEvent evt){
        
    }
    
    
    /** 
     * Implementation of windowClosing method from WindowListener interface, using this dialog as listener
     */
    public void windowClosing(WindowEvent evt){
        // The window close box behaves exactly like the Close button.
        hideDialog();
    }
    
    /** 
     * Implementation of windowActivated method from WindowListener interface, using this dialog as listener
     */
    public void windowActivated(WindowEvent evt){
        // Every time the dialog gains focus, it asks the model to refresh its selection status.
        model.updateSelectionStatus();
    }
    
    
    /**
     * Do nothing
     */
    public void windowClosed(WindowEvent evt){
        
    }
        
    /**
     * Do nothing
     */
    public void windowDeactivated(WindowEvent evt){
        
    }
    
    /**
     * Do nothing
     */
    public void windowDeiconified(WindowEvent evt){
        
    }
    
    /**
     * Do nothing
     */
    public void windowIconified(WindowEvent evt){ 
        
    }
    
    /**
     * Do nothing
     */
    public void windowOpened(WindowEvent evt){ 
        
    }
}

/*
 * Lets the user set the horizontal force, vertical force and moment loading of a single node. The
 * owning code reports the current node selection through nodeIsSelected. When exactly one node is
 * picked, the dialog moves into phase 1, fills the three fields with that node's present loads and
 * unlocks them; any other count drops it back to phase 0 through resetPhase. Apply, or Enter in a
 * field during phase 1, parses the fields in applyChanges and writes them to the model. Closing
 * disposes the window and resets the phase, so the next opening starts blank.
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

public class SetNodeForceLoadDialog extends Dialog implements WindowListener,ActionListener{

	GUI gui = null;			// A reference to the GUI
	Model model = null;		// A reference to the model

	Panel pnnorth,pnsouth;	// flowlayout, borderlayout
	Panel pnnorth1,pnnorth2,pnsouth1,pnsouth2;	// gridlayout, gridlayout, flowlayout, flowlayout

	TextField tffxd,tffzd,tfmd,			// north
		  tfstatus;		// south

	Button bnapply,	// south
	    bnclose;		// south

	/**
	 * fazel is 0 while no single node is picked and 1 once one is; nodel only holds a meaningful
	 * index in phase 1.
	 */
	int 	fazel = 0,		// phase
		nodel;		// index of selected node
	/**
	 * Indexes 0 and 1 hold the two force directions and index 2 holds rotation, matching the three
	 * checks in nodeIsSelected.
	 */
	boolean suppb[] = new boolean[3]; // supports of the selected node
	double 	fxd,fzd,md; // horizontal and vertical components of force and the moment


	SetNodeForceLoadDialog (
			GUI gui,
			boolean modal,
			Model model
	){

	    	// The title comes from the GUI's language dictionary, like every label and status text
	    	// in this dialog.
	    	super(gui,gui.getLanguageDictionary("DIALOG_SET_FORCE_LOAD"),modal);

	    	this.gui = gui;
	    	this.model = model;

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
	    	addWindowListener(this);

		setResizable(false); // no resizing

		// Panels
		// ============================================

		pnnorth = new Panel();
		pnnorth.setLayout(new FlowLayout());

		pnnorth1 = new Panel();
		pnnorth1.setLayout(new GridLayout(4,1,0,2));

		pnnorth2 = new Panel();
		pnnorth2.setLayout(new GridLayout(4,1,0,2));

		pnsouth = new Panel();
		pnsouth.setLayout(new BorderLayout());

		pnsouth1 = new Panel();
		pnsouth1.setLayout(new FlowLayout());

		pnsouth2 = new Panel();
		pnsouth2.setLayout(new FlowLayout());


		// =============================================

		// Force Loading Fields: Fx, Fz, M
	     	tffxd= new TextField("",10); // fx direction
		tffzd= new TextField("",10); // fz direction
		tfmd = new TextField("",10); // moment


		// The fields stay read-only, and Apply stays disabled further down, until a single node is
		// picked.
		tffxd.setEditable(false);
		tffzd.setEditable(false);
		tfmd.setEditable(false);

		tffxd.addActionListener(this);
		tffzd.addActionListener(this);
		tfmd.addActionListener(this);

		pnnorth.add(pnnorth1);
		pnnorth.add(pnnorth2);

		pnnorth1.add(new Label(""));
		pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));
		pnnorth1.add(new Label("Fx",Label.RIGHT));
		pnnorth2.add(tffxd);
		pnnorth1.add(new Label("Fz",Label.RIGHT));
		pnnorth2.add(tffzd);
		pnnorth1.add(new Label("M",Label.RIGHT));
		pnnorth2.add(tfmd);

		tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PICK_NODE"),15);

		bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
		bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));

		bnapply.setEnabled(false);

		tfstatus.setEditable(false);

		bnapply.addActionListener(this);
		bnclose.addActionListener(this);

		pnsouth.add(pnsouth1,BorderLayout.NORTH);
		pnsouth.add(pnsouth2,BorderLayout.SOUTH);

		pnsouth1.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"),Label.RIGHT));
		pnsouth1.add(tfstatus);

		pnsouth2.add(bnapply);
		pnsouth2.add(new Label(""));
		pnsouth2.add(bnclose);

		// =============================================

		add(pnnorth,BorderLayout.NORTH);
		add(pnsouth,BorderLayout.SOUTH);

		pack();

		setLocationRelativeTo(null);

	}


    /**
     * total is the number of selected nodes and node is the picked index. Only total == 1 loads a
     * node; 0 gives a neutral prompt and any other count gives a bad status.
     */
    public void nodeIsSelected(int node,int total){

    	if (total == 1){

         	fazel = 1;

     	    	nodel = node;

     	    	// The model fills suppb in place. A direction without a support is then marked
     	    	// true unless the node lies on a bar, and rotation is marked true unless the node
     	    	// lies on a rigid bar.
     	    	model.getNodeSupports(nodel,suppb);
     	    	if (suppb[0] == false){
             	    	if (model.isNodeOnBar(nodel) == true) suppb[0] = false;
             	    	else suppb[0] = true;
     	    	}
     	    	if (suppb[1] == false){
             	    	if (model.isNodeOnBar(nodel) == true) suppb[1] = false;
             	    	else suppb[1] = true;
     	    	}
     	    	if (suppb[2] == false){
             	    	if (model.isNodeOnRigidBar(nodel) == true) suppb[2] = false;
             	    	else suppb[2] = true;
     	    	}


     	    	// The current loads are shown through Number.clearScientificNumber with an
     	    	// argument of 4, so the user edits the stored values rather than starting from
     	    	// empty fields.
     	    	tffxd.setText(Number.clearScientificNumber(String.valueOf(model.getNodeForceLoadFX(nodel)),4));
     	    	tffzd.setText(Number.clearScientificNumber(String.valueOf(model.getNodeForceLoadFZ(nodel)),4));
     	    	tfmd.setText(Number.clearScientificNumber(String.valueOf(model.getNodeForceLoadM(nodel)),4));

     	    	setAllEditable(true);

     	    	tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
     	    	tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_FORCE_LOAD"));

       	} else {

     	    	resetPhase();

       		if (total == 0){
                	tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                	tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_NODE"));
           		} else {
                	tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                	tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE_ONLY"));
           		}

       	}

    	}

    public void applyChanges(){

	try{

		// An empty field counts as 0.0; for example, the texts "", "2.5" and "-1" give fxd 0, fzd
		// 2.5 and md -1.
		if (tffxd.getText().length() != 0) fxd =  Double.valueOf(tffxd.getText()).doubleValue();
		else fxd =  0.0;

		if (tffzd.getText().length() != 0) fzd =  Double.valueOf(tffzd.getText()).doubleValue();
		else fzd =  0.0;

		if (tfmd.getText().length() != 0) md =  Double.valueOf(tfmd.getText()).doubleValue();
		else md =  0.0;

		// apply the force loads

		model.setNodeForceLoad(nodel,fxd,fzd,md);

		// Reached only when all three fields parse. Text such as "abc" in any field jumps to the
		// catch and leaves the model unchanged, though fields parsed before it are already stored
		// in fxd, fzd or md.
		model.updateModelAndSelectionStatus(false);

		// Flags the GUI as holding unsaved changes after every successful apply.
		gui.setSaved(false);

		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_FORCE_LOAD_APPLIED"));


	} catch (NumberFormatException e){

		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));

	}


	}

    	/**
    	 * Returns to phase 0: it locks the fields, disables Apply, clears the texts and asks the
    	 * user to pick a single node.
    	 */
    	public void resetPhase(){

		fazel = 0;

		setAllEditable(false);

		// reset textfields

		tffxd.setText("");
		tffzd.setText("");
		tfmd.setText("");

		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE"));

   	}

	    public void setAllEditable(boolean value){

		tffxd.setEditable(value);
		tffzd.setEditable(value);

		// moment setEditable
		tfmd.setEditable(value);

		// Apply is enabled exactly when the three fields are editable.
		if (value == true) bnapply.setEnabled(true);
		else bnapply.setEnabled(false);

    	}

    	public void hideDialog(){

	    	// Disposing and then resetting leaves the fields cleared and locked for the next time
	    	// the dialog is shown.
	    	dispose();
	    	resetPhase();

	}

	public void actionPerformed (ActionEvent ae){

	if (ae.getSource().equals(bnapply)) applyChanges();
    	else if (ae.getSource().equals(bnclose)) hideDialog();
	else if (ae.getSource().equals(tffxd) || ae.getSource().equals(tffzd) || ae.getSource().equals(tfmd)){

		// Enter in a load field applies the loads only in phase 1; otherwise the user is told to
		// pick a single node.
		if (fazel == 1) applyChanges();
		else {
	    		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
	    		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE"));
		}


	}

	}

	public void windowClosing(WindowEvent e){

	    	hideDialog();
	}

	public void windowActivated(WindowEvent e){

	    	// Each time the dialog gains focus, the model is asked to refresh its selection
	    	// status.
	    	model.updateSelectionStatus();

	}

	public void windowOpened(WindowEvent e){ }
	public void windowClosed(WindowEvent e){ }
    	public void windowDeactivated(WindowEvent e){ }
	public void windowIconified(WindowEvent e){ }
	public void windowDeiconified(WindowEvent e){ }

}

/*
 * Lets the user view and edit the deformation load (u, w and rotation ϕ) of a single selected
 * node. The model reports each selection through nodeIsSelected. Exactly one node moves the dialog
 * into phase 1, fills the three fields and unlocks them; any other count returns it to phase 0
 * through resetPhase. Apply, or Enter in a field while in phase 1, parses the fields in
 * applyChanges and writes them to the model for the remembered node label. Closing disposes the
 * dialog and resets it, so the next opening starts with empty, locked fields.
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

public class SetNodeDeformationLoadDialog  extends Dialog implements WindowListener,ActionListener{
	GUI gui=null;
	Model model=null;

	Panel pnnorth,pnsouth,pnnorth1,pnnorth2,pnsouth1,pnsouth2;
	TextField tfud,tfwd,tffid,tfstatus;
	Button bnapply,bnclose;
	/**
	 * fazel is 1 while exactly one node is selected and editing is allowed, 0 otherwise; nodel
	 * holds that node's label and has meaning only in phase 1.
	 */
	int fazel=0,nodel;
	/**
	 * Three-entry buffer that model.getNodeSupports fills for the selected node.
	 */
	boolean suppb[]=new boolean[3];
	/**
	 * Parsed values last sent to the model; an empty field gives 0.
	 */
	double ud,wd,fid;

	SetNodeDeformationLoadDialog(GUI guiin, boolean modal, Model modelin){
		super(guiin,guiin.getLanguageDictionary("DIALOG_SET_DEFORMATION_LOAD"),modal);
		gui=guiin; model=modelin;  
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		setResizable(false);
		pnnorth=new Panel();
		pnnorth.setLayout(new FlowLayout());
		pnnorth1=new Panel();
		pnnorth1.setLayout(new GridLayout(4,1,0,2));
		pnnorth2=new Panel();
		pnnorth2.setLayout(new GridLayout(4,1,0,2));
		pnsouth=new Panel();
		pnsouth.setLayout(new BorderLayout());
		pnsouth1=new Panel();
		pnsouth1.setLayout(new FlowLayout());
		pnsouth2=new Panel();
		pnsouth2.setLayout(new FlowLayout());

		tfud=new TextField("",10);
		tfwd=new TextField("",10);
		tffid=new TextField("",10);
		// The fields start locked, and Apply stays disabled, until a single node is picked.
		tfud.setEditable(false);
		tfwd.setEditable(false);
		tffid.setEditable(false);
		// Pressing Enter in a field reaches actionPerformed with the field as source, which
		// applies the values only in phase 1.
		tfud.addActionListener(this);
		tfwd.addActionListener(this);
		tffid.addActionListener(this);

		pnnorth.add(pnnorth1);
		pnnorth.add(pnnorth2);

		pnnorth1.add(new Label(""));
		pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));
		pnnorth1.add(new Label("u",Label.RIGHT));
		pnnorth2.add (tfud);
		pnnorth1.add(new Label("w",Label.RIGHT));
		pnnorth2.add(tfwd);
		pnnorth1.add(new Label(Character.toString('\u03D5'),Label.RIGHT));
		pnnorth2.add(tffid);

		tfstatus=new TextField(gui.getLanguageDictionary("STATUS_PICK_NODE"),15);
		bnapply=new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
		bnclose=new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));  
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
		add(pnnorth,BorderLayout.NORTH);
		add(pnsouth,BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}

	/** Called from model when user selects node.
	 * @param nodelabel label of selected node.
	 * @param selectedcount number of selected nodes.
	 */
	public void nodeIsSelected(int nodelabel, int selectedcount){

		if (selectedcount==1) {
			fazel=1;
			nodel=nodelabel;
			model.getNodeSupports(nodel,suppb);
			// clearScientificNumber rounds only strings containing 'E', to 4 significant mantissa
			// digits: "1.23456E-5" becomes "1.235E-5", while "0.5" is shown unchanged.
			tfud.setText(Number.clearScientificNumber(String.valueOf(model.getNodeDeformationLoadU(nodel)),4));
			tfwd.setText(Number.clearScientificNumber(String.valueOf(model.getNodeDeformationLoadW(nodel)),4));
			tffid.setText(Number.clearScientificNumber(String.valueOf(model.getNodeDeformationLoadFi(nodel)),4));
			setAllEditable(true);
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_DEFORMATION_LOAD"));
		}
		else{ 
			// resetPhase sets its own status text, which the branches below overwrite to tell an
			// empty selection from one with several nodes.
			resetPhase();      
			if (selectedcount==0){
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_NODE"));
			}
			else{
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE_ONLY"));  
			}
		}
	}

	public void applyChanges(){
		try {
			// All three values are parsed before the model is touched, so a bad entry in any field
			// leaves the node's load as it was and only the status turns bad.
			if (tfud.getText().length()!=0) ud=Double.valueOf(tfud.getText()).doubleValue();
			else ud=0;
			if (tfwd.getText().length()!=0) wd=Double.valueOf(tfwd.getText()).doubleValue();
			else wd=0;
			if (tffid.getText().length()!=0) fid=Double.valueOf(tffid.getText()).doubleValue();
			else fid=0;
			model.setNodeDeformationLoad(nodel,ud,wd,fid);
			// Marks the project unsaved after the model is updated, so the change is offered for
			// saving.
			model.updateModelAndSelectionStatus(false);
			gui.setSaved(false);

			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_DEFORMATION_LOAD_APPLIED")); 
		} 
		catch (NumberFormatException e) {
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));  
		}
	}   

	public void resetPhase(){
		fazel=0; 
		setAllEditable(false);   

		tfud.setText(""); tfwd.setText(""); tffid.setText("");
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE"));
	}

	public void setAllEditable(boolean enabled){
		tfud.setEditable(enabled);
		tfwd.setEditable(enabled);
		tffid.setEditable(enabled);
		if (enabled) bnapply.setEnabled(true);
		else bnapply.setEnabled(false);
	}

	/**
	 * dispose runs first, then resetPhase clears the fields and locks them, so a reopened dialog
	 * shows no values from the previous node.
	 */
	public void hideDialog(){
		dispose();
		resetPhase();
	}

	/* ActionListener interface*/
	public void actionPerformed(ActionEvent event){
		if (event.getSource().equals(bnapply)){
			applyChanges();
		}
		else if (event.getSource().equals(bnclose)) hideDialog();
		else if (event.getSource().equals(tfud) || event.getSource().equals(tfwd) ||
				event.getSource().equals(tffid) ){
			// Without a single selected node, Enter only repeats the prompt to pick one node.
			if (fazel==1) applyChanges();
			else{
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE"));
			}
		}
	}

	/*WindowListener interface*/
	public void windowClosing(WindowEvent event){hideDialog();}
	/**
	 * Asks the model to update its selection status each time the dialog gains focus.
	 */
	public void windowActivated(WindowEvent event){
		model.updateSelectionStatus();
	}
	public void windowOpened(WindowEvent event){}
	public void windowClosed(WindowEvent event){}
	public void windowDeactivated(WindowEvent event){}
	public void windowIconified(WindowEvent event){}
	public void windowDeiconified(WindowEvent event){}
}

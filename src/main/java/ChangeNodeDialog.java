/*
 * Dialog for editing the three support restraints of one node: translation in x, translation in z
 * and rotation. It starts with its checkboxes disabled. nodeIsSelected loads a node's restraints
 * from the model and enables editing. Apply writes the checkbox states back through the model.
 * Close, or the window's close box, disposes the dialog and returns it to the picking state. The
 * fazel field carries the phase between these calls, and ticking a checkbox only changes the
 * status text until Apply is pressed.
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

//-----------------------------------------------------------------------------------------------------------------------------------------------------

// change node attributes dialog
public class ChangeNodeDialog extends Dialog implements WindowListener,ActionListener,ItemListener { 
	
	/**
	 * Supplies localized strings and the saved flag; set once in the constructor and used by every
	 * status update.
	 */
	GUI gui=null;
	Model model=null;
	
	// panels
	Panel pncenter,pnsouth,pncentercheck,pnsouthstatus,pnsouthbutton;

	// textfields
	TextField tfstatus;

	// check boxes
	Checkbox cbox,cboz,cbry;

	Button bnpick,bnapply,bnclose;

	// node label
	int nodel;

	/**
	 * Phase flag: 0 while no single node is loaded, 1 once one is; Apply does nothing unless it is
	 * 1.
	 */
	int fazel=0;

	ChangeNodeDialog(GUI lgui,boolean lbmodal, Model lmodel) {
		
		super(lgui,lgui.getLanguageDictionary("DIALOG_CHANGE_NODE_ATTRIBUTES"),lbmodal);
		gui=lgui;
		model=lmodel;

		setLayout(new BorderLayout());
		setBackground(Color.lightGray); 
		addWindowListener(this);
		setResizable(false);
	
		pncenter=new Panel(new FlowLayout());
		// Four rows with a 2-pixel vertical gap: the restraints label followed by the three
		// checkboxes.
		pncentercheck=new Panel(new GridLayout(4,1,0,2));
		pnsouth=new Panel(new BorderLayout());
		pnsouthstatus=new Panel(new FlowLayout());
		pnsouthbutton=new Panel(new FlowLayout());
		
		cbox=new Checkbox(lgui.getLanguageDictionary("CHECKBOX_TRANSLATION_X"),false);
		cboz=new Checkbox(lgui.getLanguageDictionary("CHECKBOX_TRANSLATION_Z"),false);
		cbry=new Checkbox(lgui.getLanguageDictionary("CHECKBOX_ROTATION"),false);
		// The checkboxes stay disabled until a node is picked, so no restraint can be toggled
		// without a target node.
		cbox.setEnabled(false);
		cboz.setEnabled(false);
		cbry.setEnabled(false);
		cbox.addItemListener(this);
		cboz.addItemListener(this);
		cbry.addItemListener(this);

		pncenter.add(pncentercheck);
		pncentercheck.add(new Label(lgui.getLanguageDictionary("LABEL_RESTRAINTS")));
		pncentercheck.add(cbox);
		pncentercheck.add(cboz);
		pncentercheck.add(cbry);

		tfstatus=new TextField(lgui.getLanguageDictionary("STATUS_PICK_NODE"),20);
		bnapply=new Button(lgui.getLanguageDictionary("BUTTON_APPLY"));
		bnclose=new Button(lgui.getLanguageDictionary("BUTTON_CLOSE"));

		tfstatus.setEditable(false);
		bnapply.addActionListener(this);
		bnclose.addActionListener(this);
		
		pnsouth.add(pnsouthstatus,BorderLayout.NORTH);
		pnsouth.add(pnsouthbutton,BorderLayout.SOUTH);
		pnsouthstatus.add(new Label(lgui.getLanguageDictionary("LABEL_STATUS"),Label.RIGHT));
		pnsouthstatus.add(tfstatus);
		pnsouthbutton.add(bnapply);
		pnsouthbutton.add(new Label(""));
		pnsouthbutton.add(bnclose);
	
		add(pncenter,BorderLayout.CENTER);
		add(pnsouth,BorderLayout.SOUTH);
	
		pack();
		setLocationRelativeTo(null);
	
	}
		
	/**
	 * Handles a selection report. An lnres of 1 loads node lnodel's restraints into the checkboxes
	 * and enters phase 1. An lnres of 0 clears the form and shows a neutral pick prompt. Any other
	 * value, such as 2, clears it and shows the bad-status colour, asking for a single node.
	 */
	public void nodeIsSelected(int lnodel, int lnres) { 
		
		// variables
		boolean[] restraints=new boolean[3];

		// single node selected
		if (lnres==1) {
			fazel=1;
			nodel=lnodel;
			// The restraints array is read right after this call in the order x, z, rotation,
			// matching the argument order used in changeNodeAttributes.
			model.getNodeSupports(nodel,restraints);
			cbox.setState(restraints[0]);
			cboz.setState(restraints[1]);
			cbry.setState(restraints[2]);
			setAllEditable(true);
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_RESTRAINTS"));
		}
	
		// reset dialog
		else {
			cbox.setState(false);
			cboz.setState(false);
			cbry.setState(false);	
			// resetPhase already sets the pick-node prompt; the branch below repeats it for 0 and
			// replaces it for any other value.
			resetPhase();
			
			if (lnres==0) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_NODE"));
			}
			else {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE_ONLY"));			
			}
		}
	}
	
	/**
	 * Writes the current checkbox states to the stored node index, refreshes the model and clears
	 * the GUI's saved flag before showing the success colour.
	 */
	public void changeNodeAttributes() {

		// change node attributes
		model.changeNodeAttributes(nodel,cbox.getState(),cboz.getState(),cbry.getState());
		
		// update model
		model.updateModelAndSelectionStatus(false);
		gui.setSaved(false);
			
		// status
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_NODE_CHANGED"));
	}
	
	/**
	 * Enables or disables the three checkboxes and the Apply button together; the Close button is
	 * never affected.
	 */
	public void setAllEditable(boolean lb) {

		cbox.setEnabled(lb);
		cboz.setEnabled(lb);
		cbry.setEnabled(lb);
		bnapply.setEnabled(lb);
	}

	/**
	 * Same effect as the single-node branch of nodeIsSelected, but no restraints are loaded, so
	 * the checkboxes keep their current states.
	 */
	public void startPhaseOne() {
	
			// phase I
		setAllEditable(true);
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_RESTRAINTS"));
		fazel=1;
	}
	
	public void resetPhase() {
		
		// reset dialog
		setAllEditable(false);
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_NODE"));
		fazel=0;

	}
	
	/**
	 * Disposing and then resetting leaves the widgets disabled with the pick prompt, so showing
	 * the dialog again starts from phase 0.
	 */
	public void hideDialog() {
	
		dispose();
		// reset dialog
		resetPhase();
	}
	
	// actions
	public void actionPerformed(ActionEvent levt) {
		
		if (levt.getSource().equals(bnapply)) {
			// An Apply press while no node is loaded is ignored, so nodel is never used before
			// nodeIsSelected has set it.
			if (fazel==1) {
				changeNodeAttributes();
			}
		}
		else if (levt.getSource().equals(bnclose)) {
			hideDialog();
		}
	}
	
	// predefined restraints
	public void itemStateChanged(ItemEvent levt) {
		
		// decode node restraints combination
		boolean bxrs=cbox.getState();
		boolean bzrs=cboz.getState();
		boolean bryrs=cbry.getState();
	
		// free node
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		// The chain covers all eight on/off combinations of the three checkboxes, so exactly one
		// message is shown. For example, x and z checked with rotation unchecked gives the
		// hinged-node text. The model is not touched here.
		if (!bxrs && !bzrs && !bryrs) 
				tfstatus.setText(gui.getLanguageDictionary("STATUS_FREE_NODE"));
			// rotation restraint
		else if (!bxrs && !bzrs && bryrs) 
				tfstatus.setText(gui.getLanguageDictionary("STATUS_ROTATION_FIXED_NODE"));
			// horizontal sliding; hinged
			else if (!bxrs && bzrs && !bryrs) 
					tfstatus.setText(gui.getLanguageDictionary("STATUS_HOR_SLIDING_HINGED_NODE"));
				// horizontal sliding; fixed
				else if (!bxrs && bzrs && bryrs) 
						tfstatus.setText(gui.getLanguageDictionary("STATUS_HOR_SLIDING_FIXED_NODE"));
					// vertical sliding; hinged
					else if (bxrs && !bzrs && !bryrs) 
							tfstatus.setText(gui.getLanguageDictionary("STATUS_VER_SLIDING_HINGED_NODE"));
						// vertical sliding; fixed
						else if (bxrs && !bzrs && bryrs) 
								tfstatus.setText(gui.getLanguageDictionary("STATUS_VER_SLIDING_FIXED_NODE"));
							// hinged node
							else if (bxrs && bzrs && !bryrs) 
									tfstatus.setText(gui.getLanguageDictionary("STATUS_HINGED_NODE"));
								// fixed node
								else if (bxrs && bzrs && bryrs) 
										tfstatus.setText(gui.getLanguageDictionary("STATUS_FIXED_NODE"));   						
	}
	
	// dialog is beeing shutdown
	public void windowClosing(WindowEvent levt) {
		
		hideDialog();
	}
	
	// on active
	public void windowActivated(WindowEvent levt) {
		// Asks the model to recompute the selection status each time this dialog becomes the
		// active window.
		model.updateSelectionStatus();
	}
	
	public void windowOpened(WindowEvent levt) { }
	
	public void windowClosed(WindowEvent levt) {	}
	
	public void windowDeactivated(WindowEvent levt) { }
	
	public void windowIconified(WindowEvent levt) { }
	
	public void windowDeiconified(WindowEvent levt) { } 
}
//-----------------------------------------------------------------------------------------------------------------------------------------------------

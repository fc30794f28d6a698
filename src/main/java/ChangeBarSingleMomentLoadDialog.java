/*
 * Edits the single moment loads stored on one selected bar. The owner reports selection through
 * barIsSelected, which records the bar, counts its loads from the model and then either shows the
 * current load through updateDialog or disables the controls. Apply, or Enter in a field, runs
 * changeAttributes, which parses and range-checks the text before writing it to the model.
 * Previous and Next step the shared index smloadl and reload the fields, and Delete removes the
 * current load. The fields fazel, barl, smloadl and nsmloadl hold the state every handler reads,
 * so barIsSelected must run with one bar before any edit can reach the model.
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
 * Registers itself for window and action events, so every button and text field routes back into
 * the handlers below.
 */
public class ChangeBarSingleMomentLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener {
	// basic
	GUI gui=null;
	/**
	 * All load values are read from and written to this model by bar index and load index.
	 */
	Model model=null;

	// GUI components

	// main panels
	Panel pnnorth, pnsouth;

	// north
	Panel pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnnorth5;

	// south
	Panel pnsouthstatus, pnsouthbutton;
	
	/**
	 * tfmd shows the moment and tfxd its position; both start read-only and become editable only
	 * while a bar with at least one moment load is selected.
	 */
	TextField tfmd, tfxd, tfstatus;
	CheckboxGroup cbgxcs;
	/**
	 * Index 0 makes the position relative, bounded by 1, and index 1 absolute, bounded by the bar
	 * length; sharing cbgxcs keeps exactly one of them on.
	 */
	Checkbox cbxcs[] = new Checkbox[2];

	Button bndelete, bnapply, bnclose, bnprevious, bnnext;

	// other
	// if user selected bar
	int fazel = 0;
	
	// selected element
	int barl = -1; // selected bar index
	/**
	 * Kept across reselections of the same bar so the user stays on the same load; barIsSelected
	 * sets it back to 0 when the bar changes or the index falls outside 0..nsmloadl-1.
	 */
	int smloadl; // selected single moment load index

	// selected reference structures
	int nsmloadl; // number of single moment loads

	// data
	double md;
	/**
	 * Filled by parsing in changeAttributes and passed to the model only after every check passes.
	 */
	double xd;


	/**
	 * Every control is built read-only or disabled, so nothing can be edited until barIsSelected
	 * reports exactly one bar.
	 */
	ChangeBarSingleMomentLoadDialog(GUI gui, boolean modal, Model model) {

		super(gui, gui.getLanguageDictionary("DIALOG_CHANGE_SINGLE_MOMENT_LOAD"), modal);

		this.gui = gui;
		this.model = model;

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		setResizable(false);
		
		// components
		pnnorth=new Panel();
		pnnorth.setLayout(new FlowLayout());

		pnnorth1 = new Panel();
		// The first four column panels have two rows each: a header row and a control row, filled
		// in the order of the adds below.
		pnnorth1.setLayout(new GridLayout(2,1,0,2));
		pnnorth2 = new Panel();
		pnnorth2.setLayout(new GridLayout(2,1,0,2));
		pnnorth3 = new Panel();
		pnnorth3.setLayout(new GridLayout(2,1,0,2));
		pnnorth4 = new Panel();
		pnnorth4.setLayout(new GridLayout(2,1,0,2));
		pnnorth5 = new Panel();
		// Two columns here let the relative and absolute checkboxes sit side by side under two
		// blank header cells.
		pnnorth5.setLayout(new GridLayout(2,2,0,2));


		pnsouth=new Panel();
		pnsouth.setLayout(new BorderLayout());

		pnsouthstatus = new Panel();
		pnsouthstatus.setLayout(new FlowLayout());
		pnsouthbutton = new Panel();
		pnsouthbutton.setLayout(new FlowLayout());
		
		
		tfmd = new TextField("",10);
		tfxd = new TextField("",10);
		
		cbgxcs = new CheckboxGroup();
		cbxcs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"), cbgxcs, true);
		cbxcs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"), cbgxcs, false);
		
		tfmd.setEditable(false);
		tfxd.setEditable(false);
		
		cbxcs[0].setEnabled(false);
		cbxcs[1].setEnabled(false);
		
		tfmd.addActionListener(this);
		tfxd.addActionListener(this);

		pnnorth.add(pnnorth1);
		pnnorth.add(pnnorth2);
		pnnorth.add(pnnorth3);
		pnnorth.add(pnnorth4);
		pnnorth.add(pnnorth5);

		// This block fills the first row of each column and the next block fills the second, so
		// reordering the adds would move labels under controls.
		pnnorth1.add(new Label(""));
		pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));

		pnnorth3.add(new Label(""));
		pnnorth4.add(new Label(gui.getLanguageDictionary("LABEL_POSITION")));
		pnnorth5.add(new Label(""));

		pnnorth5.add(new Label(""));
		pnnorth1.add(new Label("M", Label.RIGHT));
		pnnorth2.add(tfmd);

		pnnorth3.add(new Label("x", Label.RIGHT));
		pnnorth4.add(tfxd);

		pnnorth5.add(cbxcs[0]);
		pnnorth5.add(cbxcs[1]);
		
		
		tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"), 25);
		bndelete = new Button(gui.getLanguageDictionary("BUTTON_DELETE"));
		bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
		bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		bnprevious = new Button(gui.getLanguageDictionary("BUTTON_PREVIOUS"));
		bnnext = new Button(gui.getLanguageDictionary("BUTTON_NEXT"));

		// Previous and Next stay off until updateDialog knows the load count and index.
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

		// pack must run before setLocationRelativeTo so the final size is known when the dialog is
		// centred on the screen.
		pack();
		
		setLocationRelativeTo(null);

	}

	public void barIsSelected(int barl, int state) {
		
		int ls = this.barl;
		// 0 - bar wasn't selected
		// 1 - one bar was selected
		// 2 - more than one bar was selected
		if (state == 1) {
			
			fazel = 1;
			this.barl = barl;
			nsmloadl = model.getBarSingleMomentLoadsCount(barl);

			if (nsmloadl>0) {
				// barl starts at -1, so the first selection always resets the index to 0; for
				// example smloadl 2 on a bar that now has 2 loads fails 2 > 1 and drops to 0.
				if ( (ls != this.barl)||(smloadl>nsmloadl-1)||(smloadl<0) ) {
					smloadl=0;
				}
				updateDialog();
			}
			else {
				// A bar without moment loads still sets fazel to 1, but setDisabled keeps every
				// control off.
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_NO_SINGLE_MOMENT_LOAD"));
				setDisabled();
			}
		}
		else {
			resetPhase();
			if (state == 0) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
			}
			else {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
			}
		}
	}

	/**
	 * Requires barl and smloadl to name an existing load; both values are formatted by
	 * Number.clearScientificNumber before display.
	 */
	public void updateDialog() {
		
		tfmd.setText(Number.clearScientificNumber(String.valueOf(model.getBarSingleMomentLoadM(barl, smloadl)),4));
		tfxd.setText(Number.clearScientificNumber(String.valueOf(model.getBarSingleMomentLoadX(barl, smloadl)),4));
		if ( model.isBarSingleMomentLoadRelative(barl, smloadl) ) {
			cbgxcs.setSelectedCheckbox(cbxcs[0]);
		}
		else {
			cbgxcs.setSelectedCheckbox(cbxcs[1]);
		}	

		// Previous is offered only above index 0 and Next only below the last load: with 3 loads,
		// index 0 enables only Next and index 2 only Previous.
		setAllEditable(true, smloadl>0, smloadl<nsmloadl-1);
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_ATTRIBUTES_OR_USE_BUTTONS"));
	}



	public void changeAttributes() {

		try {
			if (fazel == 1) {

				// An empty field counts as 0, so an empty M is then rejected as a zero load and an
				// empty x places the moment at the bar start.
				if (tfmd.getText().length() != 0)
					md = Double.valueOf(tfmd.getText()).doubleValue();
				else md = 0;
				if (tfxd.getText().length() != 0)
					xd = Double.valueOf(tfxd.getText()).doubleValue();
				else xd = 0;

				// dl is the upper bound for x: with a bar of length 4 in absolute mode, x = 2.5
				// passes and x = 5 is reported as out of boundary.
				double dl = 0;
				if (cbxcs[0].getState()) {
					// relative coordinate system
					dl = 1;
				}
				else {
					// absolute coordinate system
					dl = model.getBarLength(barl);
				}

					
				if (md == 0) {
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_LOAD_IS_ZERO"));
				}
				else {
					if ((Number.isInInterval(md, -9.0e99, 9.0e99)) && (Number.isInInterval(xd, 0, dl))) {
						
						// The relative flag is read from the same checkbox that chose dl, so the
						// stored mode matches the bound just checked.
						model.changeBarSingleMomentLoadAttributes(barl, smloadl, md, xd, cbxcs[0].getState());
						model.updateModelAndSelectionStatus(false);

						gui.setSaved(false);

						// set the status of application
						tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
						tfstatus.setText(gui.getLanguageDictionary("STATUS_SINGLE_MOMENT_LOAD_CHANGED"));
					}
					else {
						// problem with boundaries
						tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
						tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
					}
				}
			}
			else {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
			}
		}
		catch (NumberFormatException e) {
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
		}
	}
	
	/**
	 * The index is adjusted against nsmloadl as counted before the delete: 3 loads with smloadl 2
	 * gives 1, which still names a load. Removing the only load clears the phase, and the fields
	 * are not reloaded here.
	 */
	public void deleteLoad() {
		
		model.deleteBarSingleMomentLoad(barl, smloadl);
		
		if ((smloadl==nsmloadl-1)&&(smloadl>0))
			smloadl--;
		
		if (nsmloadl==1) {
			resetPhase();
		}
		
		model.updateModelAndSelectionStatus(false);
		gui.setSaved(false);
		
	}

	/**
	 * Clears both fields and returns the checkbox to relative, the default it gets in the
	 * constructor.
	 */
	public void setDisabled() {
		
		setAllEditable(false, false, false);

		tfmd.setText("");
		tfxd.setText("");
		cbgxcs.setSelectedCheckbox(cbxcs[0]);
	}

	/**
	 * fazel 0 makes changeAttributes refuse to write until barIsSelected selects a bar again.
	 */
	public void resetPhase() {

		fazel = 0;
			
		setDisabled();
			
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));

	}

	/**
	 * Previous and Next need both bn and their own flag, so they are off whenever bn is false.
	 */
	public void setAllEditable(boolean bn, boolean isprevious, boolean isnext) {

		tfmd.setEditable(bn);
		tfxd.setEditable(bn);
		cbxcs[0].setEnabled(bn);
		cbxcs[1].setEnabled(bn);
		
		bndelete.setEnabled(bn);
		bnapply.setEnabled(bn);
		if ( bn && isprevious) bnprevious.setEnabled(true);
		else bnprevious.setEnabled(false);
		if ( bn && isnext) bnnext.setEnabled(true);
		else bnnext.setEnabled(false);
		
	}


	/**
	 * resetPhase after dispose leaves the dialog in the pick-a-bar state the next time it is
	 * shown.
	 */
	public void hideDialog() {

		dispose();
		resetPhase();

	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		if (ae.getSource().equals(bndelete)) {
			deleteLoad();
		}
		else if (ae.getSource().equals(bnclose)) {
			hideDialog();
		}
		else if (ae.getSource().equals(bnapply) || ae.getSource().equals(tfmd) ||  ae.getSource().equals(tfxd)) {
			changeAttributes();
		}
		else if (ae.getSource().equals(bnprevious)) {
			// The guard keeps smloadl within 0..nsmloadl-1 whatever the button state.
			if (smloadl>0) smloadl--;
			updateDialog();
		}
		else if (ae.getSource().equals(bnnext)) {
			if (smloadl<nsmloadl-1) smloadl++;
			updateDialog();
		}
			
	} // end of actionPerformed

	@Override
	public void itemStateChanged(ItemEvent ie) {
		
		
	}

	@Override
	public void windowActivated(WindowEvent e) {
		
		// Asks the model to refresh its selection status each time this dialog becomes active.
		model.updateSelectionStatus();
		
	}

	@Override
	public void windowClosed(WindowEvent e) {
		
		
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		
		
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		
		
	}

	@Override
	public void windowIconified(WindowEvent e) {
		
		
	}

	@Override
	public void windowOpened(WindowEvent e) {
		
		
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Closing from the window frame takes the same path as the Close button.
		hideDialog();

	}

}

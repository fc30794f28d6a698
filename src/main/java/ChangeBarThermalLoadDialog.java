/*
 * Edits the thermal loads stored on one selected bar, each given by three temperature changes
 * shown as dTt, dTc and dTb. barIsSelected records the bar and its load count, then either fills
 * the fields through updateDialog or disables them. Apply, or Enter in any field, runs
 * changeAttributes, which parses, checks and writes the three values to the model. Previous and
 * Next move the shared index tloadl, and Delete removes the current load. fazel, barl, tloadl and
 * ntloadl hold the state every handler reads, so a single bar must be selected before any change
 * reaches the model.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;


public class ChangeBarThermalLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener {
	// basic
	GUI gui=null;
	Model model=null;

	// GUI components

	// main panels
	Panel pnnorth, pnsouth;

	// north
	Panel pnnorth1, pnnorth2;

	// south
	Panel pnsouthstatus, pnsouthbutton;
	
	/**
	 * The three value fields start read-only and become editable only while a bar with at least
	 * one thermal load is selected.
	 */
	TextField tfdtbd, tfdtcd, tfdttd, tfstatus;
	Button bndelete, bnapply, bnclose, bnprevious, bnnext;

	// other
	// if user selected bar
	int fazel = 0;
	
	// selected element
	int barl = -1; // selected bar index
	/**
	 * Kept when the same bar is selected again and still in range; otherwise barIsSelected sets it
	 * back to 0.
	 */
	int tloadl; // selected thermal load index

	// selected reference structures
	int ntloadl; // number of thermal loads

	// data
	double dtbd;
	double dtcd;
	/**
	 * Hold the parsed values between parsing and the model write in changeAttributes.
	 */
	double dttd;


	ChangeBarThermalLoadDialog(GUI gui, boolean modal, Model model) {

		super(gui, gui.getLanguageDictionary("DIALOG_CHANGE_THERMAL_LOAD"), modal);

		this.gui = gui;
		this.model = model;

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		setResizable(false);
		
		// components
		pnnorth=new Panel(new FlowLayout());
		// Both columns have four rows, a header and then dTt, dTc and dTb, so labels in pnnorth1
		// line up with fields in pnnorth2 by add order.
		pnnorth1 = new Panel(new GridLayout(4,1,0,2));
		pnnorth2 = new Panel(new GridLayout(4,1,0,2));

		pnsouth=new Panel();
		pnsouth.setLayout(new BorderLayout());

		pnsouthstatus = new Panel();
		pnsouthstatus.setLayout(new FlowLayout());
		pnsouthbutton = new Panel();
		pnsouthbutton.setLayout(new FlowLayout());
		
		
		tfdttd = new TextField("",10);
		tfdtcd = new TextField("",10);
		tfdtbd = new TextField("",10);
		
		tfdttd.setEditable(false);
		tfdtcd.setEditable(false);
		tfdtbd.setEditable(false);
		
		tfdttd.addActionListener(this);
		tfdtcd.addActionListener(this);
		tfdtbd.addActionListener(this);

		pnnorth.add(pnnorth1);
		pnnorth.add(pnnorth2);

		pnnorth1.add(new Label(""));
		pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));

		pnnorth1.add(new Label("dTt", Label.RIGHT));
		pnnorth2.add(tfdttd);
		pnnorth1.add(new Label("dTc", Label.RIGHT));
		pnnorth2.add(tfdtcd);
		pnnorth1.add(new Label("dTb", Label.RIGHT));
		pnnorth2.add(tfdtbd);
		
		
		tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"), 25);
		bndelete = new Button(gui.getLanguageDictionary("BUTTON_DELETE"));
		bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
		bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		bnprevious = new Button(gui.getLanguageDictionary("BUTTON_PREVIOUS"));
		bnnext = new Button(gui.getLanguageDictionary("BUTTON_NEXT"));

		// These four buttons stay off until updateDialog shows a load.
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

		// pack runs first so the final size is known when setLocationRelativeTo centres the dialog
		// on the screen.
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
			ntloadl = model.getBarThermalLoadsCount(barl);

			if (ntloadl>0) {
				// barl starts at -1, so the first selection always resets tloadl to 0; for example
				// tloadl 3 on a bar now holding 2 loads fails 3 > 1 and drops to 0.
				if ( (ls != this.barl)||(tloadl>ntloadl-1)||(tloadl<0) ) {
					tloadl=0;
				}
				updateDialog();
			}
			else {
				// With no thermal loads fazel is still 1, but setDisabled keeps every control off.
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_NO_THERMAL_LOAD"));
				setDisabled();
			}
		}
		else {
			resetPhase();
			// State 0 means nothing was picked and gets the neutral prompt; any other value that
			// is not 1 gets the bad colour and the single-bar warning.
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

	public void updateDialog() {
		
		tfdttd.setText(Number.clearScientificNumber(String.valueOf(model.getBarThermalLoadDTt(barl, tloadl)),4));
		tfdtcd.setText(Number.clearScientificNumber(String.valueOf(model.getBarThermalLoadDTc(barl, tloadl)),4));
		tfdtbd.setText(Number.clearScientificNumber(String.valueOf(model.getBarThermalLoadDTb(barl, tloadl)),4));

		// With 2 loads, index 0 enables only Next and index 1 only Previous.
		setAllEditable(true, tloadl>0, tloadl<ntloadl-1);
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_ATTRIBUTES_OR_USE_BUTTONS"));
	}



	public void changeAttributes() {

		try {
			if (fazel == 1) {

				// An empty field counts as 0, and each parse can throw NumberFormatException
				// before the model is touched.
				if (tfdtbd.getText().length() != 0)
					dtbd = Double.valueOf(tfdtbd.getText()).doubleValue();
				else dtbd = 0;
				if (tfdtcd.getText().length() != 0)
					dtcd = Double.valueOf(tfdtcd.getText()).doubleValue();
				else dtcd = 0;
				if (tfdttd.getText().length() != 0)
					dttd = Double.valueOf(tfdttd.getText()).doubleValue();
				else dttd = 0;

					
				// dTb and dTt must lie within ±1e99, and dTc must lie between them in either
				// order, since its bounds are their min and max: dTb 10 with dTt -5 accepts dTc 3
				// but rejects dTc 12. No check here rejects zero values.
				if ((Number.isInInterval(dtbd, -1.0e99, 1.0e99)) && (Number.isInInterval(dttd, -1.0e99, 1.0e99)) && (Number.isInInterval(dtcd, Math.min(dtbd, dttd), Math.max(dtbd, dttd)))) {
					
					// The model takes the values in the order dTb, dTc, dTt, the reverse of their
					// top-to-bottom order on screen.
					model.changeBarThermalLoadAttributes(barl, tloadl, dtbd, dtcd, dttd);
					model.updateModelAndSelectionStatus(false);

					gui.setSaved(false);

					// set the status of application
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_THERMAL_LOAD_CHANGED"));
				}
				else {
					// problem with boundaries
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
				}
			}
			else {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
			}
		}
		catch (NumberFormatException e) {
			// Reached only from a parse, so the model write has not run.
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
		}
	}
	
	/**
	 * The index is adjusted against ntloadl as counted before the delete: 2 loads with tloadl 1
	 * gives 0. Deleting the only load resets the phase, and the fields are not reloaded here.
	 */
	public void deleteLoad() {
		
		model.deleteBarThermalLoad(barl, tloadl);
		
		if ((tloadl==ntloadl-1)&&(tloadl>0))
			tloadl--;
		
		if (ntloadl==1) {
			resetPhase();
		}
		
		model.updateModelAndSelectionStatus(false);
		gui.setSaved(false);
		
	}

	public void setDisabled() {
		
		setAllEditable(false, false, false);

		tfdtbd.setText("");
		tfdtcd.setText("");
		tfdttd.setText("");
	}

	/**
	 * fazel 0 blocks writes in changeAttributes until a single bar is selected again.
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

		tfdtbd.setEditable(bn);
		tfdtcd.setEditable(bn);
		tfdttd.setEditable(bn);
		
		bndelete.setEnabled(bn);
		bnapply.setEnabled(bn);
		if ( bn && isprevious) bnprevious.setEnabled(true);
		else bnprevious.setEnabled(false);
		if ( bn && isnext) bnnext.setEnabled(true);
		else bnnext.setEnabled(false);
		
	}


	/**
	 * resetPhase after dispose makes the next showing start in the pick-a-bar state.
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
		else if (ae.getSource().equals(bnapply) || ae.getSource().equals(tfdtbd) ||  ae.getSource().equals(tfdtcd) ||  ae.getSource().equals(tfdttd)) {
			changeAttributes();
		}
		else if (ae.getSource().equals(bnprevious)) {
			// The guard keeps tloadl within 0..ntloadl-1 whatever the button state.
			if (tloadl>0) tloadl--;
			updateDialog();
		}
		else if (ae.getSource().equals(bnnext)) {
			if (tloadl<ntloadl-1) tloadl++;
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

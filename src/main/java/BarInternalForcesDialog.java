/*
 * Shows the axial force N, shear V and moment M of one selected bar at a point x along it, using
 * values from the model. barIsSelected records the picked bar and its length. setUp, reached from
 * Set, Enter in the x field or the relative/absolute checkboxes, parses and range-checks x. Both
 * paths finish in updateForces, which converts x into a position on the bar and writes the three
 * read-only boxes. These methods share fazel, the bar number and length, and the parsed x with its
 * validity flag.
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

public class BarInternalForcesDialog extends Dialog implements WindowListener,ActionListener,ItemListener {
	
	GUI gui=null;
	Model model=null;

	Panel pncenter,pnsouth,pncenter1,pncenter2,pncenter3,pncenter4,pnsouthstatus,pnsouthbutton;
	TextField tfx,tfn,tfv,tfm,tfstatus;
	CheckboxGroup cbgxcs;
	Checkbox[] cbxcs=new Checkbox[2];
	Button bnset,bnclose;
	
	/**
	 * Only 0 and 1 occur; updateForces empties the boxes whenever it is 0.
	 */
	int fazel=0;			//0-nista, 1-selectovala 1 bar
	int barl;				//broj selectovanog bara
	boolean isavailableb;	//dali xad ima validan vrednost za ovog bar
	/**
	 * True at start because the default text 0.0 is valid in either mode.
	 */
	boolean issetupb=true;	//dali je vrednost na xa OK
	double ld;				//duzina selectovanog bara
	double xd=0;			//vrednost setup x koordinate
	double xad;			//apsolutna vrednost u ovaj bar
	
	public BarInternalForcesDialog(GUI gui,boolean modal,Model model) {
		
		super(gui,gui.getLanguageDictionary("DIALOG_INTERNAL_FORCES"),modal);
		this.gui=gui;
		this.model=model;
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		setResizable(false);
		
		//panele
		pncenter=new Panel();pncenter.setLayout(new FlowLayout());
		// Four columns of four rows; each four consecutive adds below fill one row: headers, x/N,
		// relative/V, absolute/M.
		pncenter1=new Panel(new GridLayout(4,1,2,2));
		pncenter2=new Panel(new GridLayout(4,1,2,2));
		pncenter3=new Panel(new GridLayout(4,1,2,2));
		pncenter4=new Panel(new GridLayout(4,1,2,2));
		pnsouth=new Panel();pnsouth.setLayout(new BorderLayout());
		pnsouthstatus=new Panel(new FlowLayout());
		pnsouthbutton=new Panel(new FlowLayout());
		
		//edit boxes
		tfx   =new TextField("0.0",7);
		cbgxcs=new CheckboxGroup();
		cbxcs[0]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"),cbgxcs,true);
		cbxcs[1]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"),cbgxcs,false);
		tfn   =new TextField("",7);
		tfv   =new TextField("",7);
		tfm   =new TextField("",7);
		tfn.setEditable(false);
		tfv.setEditable(false);
		tfm.setEditable(false);
		
		//listeners
		tfx.addActionListener(this);
		// actionPerformed handles only bnset, bnclose and tfx. Events from the read-only force
		// boxes pass through none of its branches.
		for (int i=0;i<2;i++) cbxcs[i].addItemListener(this);
		tfn.addActionListener(this);
		tfv.addActionListener(this);
		tfm.addActionListener(this);		
		
		//sastavljam dijalog
		pncenter.add(pncenter1);
		pncenter.add(pncenter2);
		pncenter.add(pncenter3);
		pncenter.add(pncenter4);
		
		pncenter1.add(new Label(""));
		pncenter2.add(new Label(gui.getLanguageDictionary("TEXTFIELD_COORDINATE")));
		pncenter3.add(new Label(""));
		pncenter4.add(new Label(gui.getLanguageDictionary("TEXTFIELD_FORCE")));
		pncenter1.add(new Label("x",Label.RIGHT));
		pncenter2.add(tfx);
		pncenter3.add(new Label("N",Label.RIGHT));
		pncenter4.add(tfn);
		pncenter1.add(new Label(""));
		pncenter2.add(cbxcs[0]);
		pncenter3.add(new Label("V",Label.RIGHT));
		pncenter4.add(tfv);
		pncenter1.add(new Label(""));
		pncenter2.add(cbxcs[1]);
		pncenter3.add(new Label("M",Label.RIGHT));
		pncenter4.add(tfm);
		
		tfstatus=new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"),15);
		bnset=new Button(gui.getLanguageDictionary("BUTTON_SET"));
		bnclose=new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		tfstatus.setEditable(false);
		bnset.addActionListener(this);
		bnclose.addActionListener(this);

		pnsouth.add(pnsouthstatus,BorderLayout.CENTER);
		pnsouth.add(pnsouthbutton,BorderLayout.SOUTH);
		pnsouthstatus.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"),Label.RIGHT));
		pnsouthstatus.add(tfstatus);
		pnsouthbutton.add(bnset);
		pnsouthbutton.add(bnclose);

		add(pncenter,BorderLayout.CENTER);
		add(pnsouth,BorderLayout.SOUTH);
		pack();
		
		//pozicija u sredini centra
		setLocationRelativeTo(null);

	}

	/**
	 * State 1 means one bar is picked, 0 means none, and any other value is treated as several.
	 * The length is read before updateForces because that method scales or checks x against it.
	 */
	public void barIsSelected(int barl,int state) {
		if (state==1) {
			//selectovan je bar
			fazel=1;				//selectovao je 1 bar
			this.barl=barl;
			ld=model.getBarLength(this.barl);
			updateForces();			//update xad i edit box
			//pisi status
			if (!issetupb) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_COORDINATE"));
			} else if (!isavailableb) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
			}
		} else {
			//otkazi fazu
			resetPhase();
			if (state==0) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
			} else {
				// Unlike state 0, a multiple pick is shown with the bad colour.
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
			}
		}
	}

	/**
	 * Example: relative 0.5 on a bar of length 4 gives xad 2.0, and absolute 3 gives 3.0. Absolute
	 * 4.5 lies past the bar, so all three boxes show not-available.
	 */
	public void updateForces() {
		//updateuje tfn,tfv i tfm
		
		//izracunaj apsolutnu koordinatu xad ukoliko je ovo validno
		isavailableb=false;
		// Relative x was already limited by setUp, so only absolute x is compared with the bar
		// length here.
		if (issetupb&&fazel==1) {
			//ja sam sa verovatnom mogucnoscu da internal force u bar postoji
			if (cbxcs[0].getState()==true) {	//relativno
				//relativna koordinata
				xad=xd*ld;
				isavailableb=true;
			} else {
				//ja sam u apsolutno koordinatnom sistemu
				if (xd<=ld) {
					xad=xd;
					isavailableb=true;
				}
			}
		}

		//isavailableb ima vrednost: fazel, issetupb i da li je xa u boundaries
		if (fazel==0) {
			//prazne edit box
			tfn.setText("");
			tfv.setText("");
			tfm.setText("");
		} else {
			// When x is invalid or beyond the bar, the boxes show not-available and the caller
			// sets the status.
			if (issetupb&&isavailableb) {
				//upisi u edit box samu vrednost
				if(!model.isSolved()) {
					tfn.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
					tfv.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
					tfm.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
				} else {
					tfn.setText(Number.clearScientificNumber(String.valueOf(model.getBarInternalForceN(barl, xad)),4));
					tfv.setText(Number.clearScientificNumber(String.valueOf(model.getBarInternalForceV(barl, xad)),4));
					tfm.setText(Number.clearScientificNumber(String.valueOf(model.getBarInternalForceM(barl, xad)),4));
				}
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_FORCES_UPDATED"));
			} else {
				//upisi u edit box da nije available
				tfn.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
				tfv.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
				tfm.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
			}
		}

	}

	/**
	 * On a parse failure issetupb becomes false and updateForces is not run, so the force boxes
	 * keep their old text beside the format error.
	 */
	public void setUp() {
		boolean bb=false;
		//ucitaj numericke koordinate
		try {
			xd=Double.valueOf(tfx.getText());
		} catch (NumberFormatException e) {
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
			bb=true;
			issetupb=false;
		}
		if (!bb) {
			//prosao je OK ucitavanje koordinata
			double xdmax;
			// Relative x must lie in 0 to 1. Absolute x has only 0 as its lower bound here,
			// because the bar-length check waits for updateForces.
			if (cbxcs[0].getState()) xdmax=1.0;
			else xdmax=1E99;
			issetupb=Number.isInInterval(xd,0.0,xdmax);
			if (!issetupb) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
			}
			updateForces();
		}
	}

	/**
	 * With fazel 0, updateForces clears the three boxes.
	 */
	public void resetPhase() {
		fazel=0;
		updateForces();
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
	}
	
	/**
	 * Resetting after dispose means the dialog comes back with no bar picked.
	 */
	public void hideDialog() {
		dispose();
		resetPhase();
	}

	//ACTION LISTENER-------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		//proveri da li je vec selektovan bar i update status
		if (fazel==0 ) {
			// While no bar is picked, any action restores the prompt first; setUp may still
			// replace it with an error.
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
		}
		if (e.getSource().equals(bnclose)) hideDialog();
		else if (e.getSource().equals(bnset)||e.getSource().equals(tfx)) setUp();
		
	}	
	//ITEM LISTENER--------------------------------------------------------------------
	public void itemStateChanged(ItemEvent e) {
		// A mode switch re-validates the same text: 5.0 fits as absolute but is out of range as
		// relative.
		setUp();
	}
	//WINDOWLISTENER---------------------------------------------------------
	//u slucaju da se klikne na krst da zatvori prozor
	public void windowClosing(WindowEvent e) { hideDialog(); }
	//requered by the WindowListener interface --------------------------
	public void windowActivated(WindowEvent e) { model.updateSelectionStatus(); }
	public void windowOpened(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }

}

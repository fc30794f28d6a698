/*
 * Shows the u, w, fi and uw displacements of one selected bar at a point x along it, as reported
 * by the model. A bar selection arrives through barIsSelected. The Set button, Enter in the x
 * field and the relative/absolute choice all go through setUp. Both paths end in
 * updateDisplacements, which turns x into a position on the bar and fills the read-only boxes.
 * These methods share fazel, the bar number and length, and the parsed x with its validity flag.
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

public class BarDisplacementsDialog extends Dialog implements WindowListener,ActionListener,ItemListener{
	
	GUI gui=null;
	Model model=null;

	Panel pncenter,pnsouth,pncenter1,pncenter2,pncenter3,pncenter4,pnsouthstatus,pnsouthbutton;
	TextField tfu,tfw,tffi,tfuw,tfx,tfstatus;
	CheckboxGroup cbgxcs;
	Checkbox[] cbxcs=new Checkbox[2];
	Button bnset,bnclose;
	
	/**
	 * Only 0 and 1 are used; updateDisplacements empties the result boxes whenever it is 0.
	 */
	int fazel=0;			//0-nista, 1-selectovala 1 bar
	int barl;				//broj selectovanog bara
	boolean isavailableb;	//dali xad ima validan vrednost za ovog bar
	/**
	 * Starts true because the x field starts at 0.0. setUp recomputes it each time the field is
	 * read.
	 */
	boolean issetupb=true;	//dali je vrednost na xa OK
	double ld;				//duzina selectovanog bara
	double xd=0;			//vrednost setup x koordinate
	/**
	 * Position passed to the model getters; it is meaningful only while isavailableb is true.
	 */
	double xad;			//apsolutna vrednost u ovaj bar
	
	public BarDisplacementsDialog(GUI gui,boolean modal,Model model) {
		
		super(gui,gui.getLanguageDictionary("DIALOG_LOCAL_DISPLACEMENTS"),modal);
		this.gui=gui;
		this.model=model;
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		setResizable(false);
		
		//panele
		pncenter=new Panel();pncenter.setLayout(new FlowLayout());
		// Four columns of five rows each. The add calls below go across the columns, so each four
		// consecutive adds fill one row: headers, x/u, relative/w, absolute/fi, then blank/uw.
		pncenter1=new Panel(new GridLayout(5,1,2,2));
		pncenter2=new Panel(new GridLayout(5,1,2,2));
		pncenter3=new Panel(new GridLayout(5,1,2,2));
		pncenter4=new Panel(new GridLayout(5,1,2,2));
		pnsouth=new Panel();pnsouth.setLayout(new BorderLayout());
		pnsouthstatus=new Panel(new FlowLayout());
		pnsouthbutton=new Panel(new FlowLayout());
		
		//edit boxes
		tfx   =new TextField("0.0",7);
		cbgxcs=new CheckboxGroup();
		cbxcs[0]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"),cbgxcs,true);
		cbxcs[1]=new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"),cbgxcs,false);
		tfu   =new TextField("",7);
		tfw   =new TextField("",7);
		tffi   =new TextField("",7);
		tfuw   =new TextField("",7);
		tfu.setEditable(false);
		tfw.setEditable(false);
		tffi.setEditable(false);
		tfuw.setEditable(false);
		
		//listeners
		tfx.addActionListener(this);
		// actionPerformed acts only on events from bnset, bnclose and tfx. Events from the
		// read-only result boxes reach none of its branches.
		for (int i=0;i<2;i++) cbxcs[i].addItemListener(this);
		tfu.addActionListener(this);
		tfw.addActionListener(this);
		tffi.addActionListener(this);
		tfuw.addActionListener(this);

		//sastavljam dijalog
		pncenter.add(pncenter1);
		pncenter.add(pncenter2);
		pncenter.add(pncenter3);
		pncenter.add(pncenter4);

		pncenter1.add(new Label(""));
		pncenter2.add(new Label(gui.getLanguageDictionary("LABEL_COORDINATE")));
		pncenter3.add(new Label(""));
		pncenter4.add(new Label(gui.getLanguageDictionary("LABEL_DISPLACEMENT")));
		pncenter1.add(new Label("x",Label.RIGHT));
		pncenter2.add(tfx);
		pncenter3.add(new Label("u",Label.RIGHT));
		pncenter4.add(tfu);
		pncenter1.add(new Label(""));
		pncenter2.add(cbxcs[0]);
		pncenter3.add(new Label("w",Label.RIGHT));
		pncenter4.add(tfw);
		pncenter1.add(new Label(""));
		pncenter2.add(cbxcs[1]);
		pncenter3.add(new Label("\u03D5",Label.RIGHT));
		pncenter4.add(tffi);
		pncenter1.add(new Label(""));
		pncenter2.add(new Label(""));
		pncenter3.add(new Label("uw",Label.RIGHT));
		pncenter4.add(tfuw);

		tfstatus=new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"),20);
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
	 * State 1 means exactly one bar is picked, 0 means none, and any other value is treated as
	 * several. The bar length is fetched before updateDisplacements because relative x is scaled
	 * by it and absolute x is checked against it.
	 */
	public void barIsSelected(int barl,int state) {
		//zovu se pri SELECTION SCHEME
		if (state==1) {
			//selectovan je bar
			fazel=1;				//selectovao je 1 bar
			this.barl=barl;
			ld=model.getBarLength(this.barl);
			updateDisplacements();			//update xad i edit box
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
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
			}
		}
	}

	/**
	 * Example: relative x 0.25 on a bar of length 8 gives xad 2.0. Absolute x 10 on the same bar
	 * lies past its length, so the boxes show the not-available text.
	 */
	public void updateDisplacements() {

		// Cleared first so that a position valid for a previously picked bar is not reused for
		// this one.
		isavailableb=false;
		// setUp already enforced the relative range, so only the absolute branch compares x with
		// the bar length, which is known only once a bar is picked.
		if (issetupb&&fazel==1) {
			//ja sam sa verovatnom mogucnoscu da pomeranje u bar postoji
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
		
		if (fazel==0) {
			//prazne edit box
			tfu.setText("");
			tfw.setText("");
			tffi.setText("");
			tfuw.setText("");
		} else {
			// With a bar picked but x rejected or out of range, the boxes show not-available and
			// the status is left to the caller.
			if (issetupb&&isavailableb) {
				//upisi u edit box samu vrednost
				if(!model.isSolved()) {
					tfu.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
					tfw.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
					tffi.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
					tfuw.setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
				} else {
					tfu.setText(Number.clearScientificNumber(String.valueOf(model.getBarDisplacementU(barl,xad)),4));
					tfw.setText(Number.clearScientificNumber(String.valueOf(model.getBarDisplacementW(barl,xad)),4));
					tffi.setText(Number.clearScientificNumber(String.valueOf(model.getBarDisplacementFi(barl,xad)),4));
					tfuw.setText(Number.clearScientificNumber(String.valueOf(model.getBarDisplacementUW(barl,xad)),4));
				}
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_DISPLACEMENTS_UPDATED"));
			} else {
				//upisi u edit box da nije available
				tfu.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
				tfw.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
				tffi.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
				tfuw.setText(gui.getLanguageDictionary("TEXTFIELD_NOT_AVAILABLE"));
			}
		}
	}

	/**
	 * If the text does not parse, issetupb becomes false and updateDisplacements is skipped, so
	 * the boxes keep their previous contents while the status shows the format error.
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
			// Relative x is limited to 0 to 1. Absolute x is only bounded below by 0 here, with
			// 1E99 as the upper limit, because the bar-length check happens later in
			// updateDisplacements.
			if (cbxcs[0].getState()) xdmax=1.0;
			else xdmax=1E99;
			issetupb=Number.isInInterval(xd,0.0,xdmax);
			if (!issetupb) {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
			}
			updateDisplacements();
		}
	}

	public void resetPhase() {
		fazel=0;
		updateDisplacements();
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
	}
	
	/**
	 * Resetting after dispose means no bar is picked the next time the dialog is shown.
	 */
	public void hideDialog() {
		dispose();
		resetPhase();
	}

	//ACTION LISTENER-------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		//proveri da li je vec selektovan bar i update status
		if (fazel==0 ) {
			// Any action while no bar is picked first resets the prompt; setUp below may still
			// replace it with a format or range error.
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
		}
		if (e.getSource().equals(bnclose)) hideDialog();
		else if (e.getSource().equals(bnset)||e.getSource().equals(tfx)) setUp();
		
	}	
	//ITEM LISTENER--------------------------------------------------------------------
	public void itemStateChanged(ItemEvent e) {
		// Switching modes re-reads the same text under the new limit: 5.0 passes as absolute but
		// is out of range as relative.
		setUp();
	}
	//WINDOWLISTENER---------------------------------------------------------
	//u slucaju da se klikne na krst da zatvori prozor
	public void windowClosing(WindowEvent e) { hideDialog(); }
	//requered by the WindowListener interface --------------------------
	public void windowActivated(WindowEvent e) {
		// Each activation asks the model to update its selection status.
		model.updateSelectionStatus();
	}
	public void windowOpened(WindowEvent e) { }
	public void windowClosed(WindowEvent e) { }
	public void windowDeactivated(WindowEvent e) { }
	public void windowDeiconified(WindowEvent e) { }
	public void windowIconified(WindowEvent e) { }

}

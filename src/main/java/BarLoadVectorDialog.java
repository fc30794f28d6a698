/*
 * Shows the six-component load vector of one picked bar in read-only fields, split into three
 * components at each end node. The displayed variant is chosen by two radio groups: type (primary,
 * secondary, total) and system (local, global). The outside caller reports a pick through
 * barIsSelected, which fills the fields from the model and colours each label by whether that
 * node's displacement is unknown. Radio changes and window activation only call the model's
 * updateSelectionStatus and read nothing themselves. The fazel field records whether a bar is
 * currently shown, and resetPhase clears everything back to the no-bar state.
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

public class BarLoadVectorDialog extends Dialog implements
	WindowListener,
	ActionListener,
	ItemListener
{
	GUI gui = null;
	Model model = null;
	Panel pncenter, pnsouth,
		pncenter1, pncenter2;
	Panel pnsouthradio, pnsouthstatus, pnsouthbutton,
		pnsouthradiotype, pnsouthradiosystem;
	TextField[] tfvector = new TextField[6];
	TextField tfstatus;
	Label[] lbdescrf = new Label[6];
	CheckboxGroup cbgsystem, cbgtype;
	Checkbox[] cbtype = new Checkbox[3], cbsystem = new Checkbox[2];
	Button bnpick, bnclose;
	String[] us = {"u", "w", "\u03d5"};
	// "\u03d5" - phi
	String[] fs = {"  X", "  Z", "  M"};
	/**
	 * fazel is 0 while no bar is shown and 1 after a single bar is picked; barl, node1l and node2l
	 * hold the picked bar and its end nodes.
	 */
	int fazel = 0, barl, node1l, node2l;
	/**
	 * Label backgrounds: gray marks a component whose node displacement is unknown, light gray a
	 * known one.
	 */
	Color lbunknowng = Color.gray,
		lbzerog = Color.lightGray;
	
	public BarLoadVectorDialog(GUI gui, boolean modal, Model model) {
		super(gui, gui.getLanguageDictionary("DIALOG_BAR_LOAD_VECTOR"), modal);
		this.gui = gui;
		this.model = model;
		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		setResizable(false);

		pncenter = new Panel();
		pncenter.setLayout(new FlowLayout());
		pncenter1 = new Panel();
		// Both grids have six rows so that each label in pncenter1 lines up with its text field in
		// pncenter2.
		pncenter1.setLayout(new GridLayout(6, 1, 2, 2));
		pncenter2 = new Panel();
		pncenter2.setLayout(new GridLayout(6, 1, 2, 2));
		pnsouth = new Panel(new BorderLayout());
		pnsouthradio = new Panel(new BorderLayout());
		pnsouthradiotype = new Panel(new FlowLayout());
		pnsouthradiosystem = new Panel(new FlowLayout());
		pnsouthstatus = new Panel(new FlowLayout());
		pnsouthbutton = new Panel(new FlowLayout());
		
		for(int i=0; i<6; i++) lbdescrf[i] = new Label(getVectorLabel(fs, i, -1, -1), Label.RIGHT);
		for(int i=0; i<6; i++) tfvector[i] = new TextField("", 7);
		for(int i=0; i<6; i++) tfvector[i].setEditable(false);
		for(int i=0; i<6; i++) tfvector[i].addActionListener(this);
		
		pncenter.add(pncenter1); pncenter.add(pncenter2);
		for(int i=0; i<6; i++) pncenter1.add(lbdescrf[i]);
		for(int i=0; i<6; i++) pncenter2.add(tfvector[i]);
		cbgtype = new CheckboxGroup();
		cbtype[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_PRIMARY"), cbgtype, true);
		cbtype[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_SECONDARY"), cbgtype, false);
		cbtype[2] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_TOTAL"), cbgtype, false);
		cbgsystem = new CheckboxGroup();
		cbsystem[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_LOCAL"), cbgsystem, true);
		cbsystem[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_GLOBAL"), cbgsystem, false);
		tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"), 15); bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		tfstatus.setEditable(false); bnclose.addActionListener(this);
		
		for(int i=0; i<3; i++) cbtype[i].addItemListener(this);
		for(int i=0; i<2; i++) cbsystem[i].addItemListener(this);
		
		pnsouthradio.add(pnsouthradiotype, BorderLayout.NORTH);
		pnsouthradio.add(pnsouthradiosystem, BorderLayout.SOUTH);
		pnsouth.add(pnsouthradio, BorderLayout.NORTH); pnsouth.add(pnsouthstatus, BorderLayout.CENTER); pnsouth.add(pnsouthbutton, BorderLayout.SOUTH);
		for(int i=0; i<3; i++) pnsouthradiotype.add(cbtype[i]);
		for(int i=0; i<2; i++) pnsouthradiosystem.add(cbsystem[i]);
		pnsouthstatus.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT)); pnsouthstatus.add(tfstatus);
		pnsouthbutton.add(bnclose);
		
		add(pncenter, BorderLayout.CENTER); add(pnsouth, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}
	
	/**
	 * Returns the first selected index; if none were selected it would return 2, one past the
	 * group.
	 */
	public int getSystemCheckboxActive() {
		int i = 0;
		while(i<2 && cbsystem[i].getState() == false) i++;
		return i;
	}
	
	public int getTypeCheckboxActive() {
		int i = 0;
		while(i<3 && cbtype[i].getState() == false) i++;
		return i;
	}
	
	/**
	 * Type selects the pair and system the member within it; for example Secondary (1) with Global
	 * (1) gives 1*2+1 = 3.
	 */
	public int getCheckboxIndex() {
	// result:
	// 0 - lokalne obciazenia pierwotne
	// 1 - globalne obciazenia pierwotne
	// 2 - lokalne obciazenia wtórne
	// 3 - globalne obciazenia wtórne
	// 4 - lokalne obciazenia calkowite
	// 5 - globalne obciazenia calkowite
		return getTypeCheckboxActive()*2+getSystemCheckboxActive();
	}
	
	public void barIsSelected(int bar, int barSelectionStatus) {
		// Status 1 is a single picked bar; 0 means nothing picked, and any other value shows the
		// bad-status message asking for a single bar.
		if(barSelectionStatus == 1) {
			fazel = 1;
			barl = bar;
			node1l = model.indexOfBarNode1(barl);
			node2l = model.indexOfBarNode2(barl);
			for(int i=0; i<6; i++) {
				int index = getCheckboxIndex();
				// Indexes 2 to 5 are secondary or total vectors, which need a solved model; until
				// then each field shows the unsolvable text instead of a value.
				if(index > 1 && model.isSolved() == false) tfvector[i].setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
				else tfvector[i].setText(Number.clearScientificNumber(String.valueOf(model.getBarLoadVectorValue(barl, index, i)), 4));
			}
			for(int i=0; i<6; i++) lbdescrf[i].setText(getVectorLabel(fs, i, node1l, node2l));
			for(int i=0; i<6; i++) {
				// Components 0 to 2 belong to node1 and map to its degrees of freedom directly;
				// components 3 to 5 belong to node2 and are shifted down by 3.
				if(
					(i<3 && model.isUnknownDisplacementOnNode(node1l, i)) ||
					(i>2 && model.isUnknownDisplacementOnNode(node2l, i-3))
				) lbdescrf[i].setBackground(lbunknowng);
				else lbdescrf[i].setBackground(lbzerog);
			}
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAR_PICKED"));
		}
		else {
			resetPhase();
			if(barSelectionStatus == 0) {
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
	 * Components 0 to 2 are named from node1 towards node2, components 3 to 5 the other way; for
	 * example index 4 with nodes 2 and 5 gives "  Z[5,2]". A negative node index gives the
	 * placeholder letters instead.
	 */
	public String getVectorLabel(String[] forceName, int index, int node1l, int node2l) {
		String s = "";
		if(index < 3) {
			if(node1l >= 0) s = forceName[index]+"["+String.valueOf(node1l)+","+String.valueOf(node2l)+"]";
			else s = forceName[index]+"[a,b]";
		}
		else {
			if(node2l >= 0) s = forceName[index-3]+"["+String.valueOf(node2l)+","+String.valueOf(node1l)+"]";
			else s = forceName[index-3]+"[b,a]";
		}
		return s;
	}
	
	/**
	 * Returns the dialog to its no-bar state so a later action event treats the fields as empty.
	 */
	public void resetPhase() {
		fazel = 0;
		for(int i=0; i<6; i++) tfvector[i].setText("");
		for(int i=0; i<6; i++) lbdescrf[i].setText(getVectorLabel(fs, i, -1, -1));
		for(int i=0; i<6; i++) lbdescrf[i].setBackground(lbzerog);
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
	}
	
	public void hideDialog() {
		dispose();
		resetPhase();
	}
	
	/**
	 * Fires for the Close button and for Enter in any vector field; since the fields are not
	 * editable, the status message only tells the user whether a bar still needs picking.
	 */
	public void actionPerformed(ActionEvent ae) {
		if(fazel == 0) {
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
		}
		else {
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_CANNOT_EDIT_VECTOR"));
		}
		// Checked after the status update, so closing ends by resetting the status through
		// hideDialog.
		if(ae.getSource().equals(bnclose)) hideDialog();
	}
	
	public void itemStateChanged(ItemEvent ie) {
		model.updateSelectionStatus();
	}
	
	public void windowClosing(WindowEvent we) {
		hideDialog();
	}

	public void windowOpened(WindowEvent we) {}
	public void windowActivated(WindowEvent we) {
		model.updateSelectionStatus();
	}
	public void windowClosed(WindowEvent we) {}
	public void windowDeactivated(WindowEvent we) {}
	public void windowIconified(WindowEvent we) {}
	public void windowDeiconified(WindowEvent we) {}
}

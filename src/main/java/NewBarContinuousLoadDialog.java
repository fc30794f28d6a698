/*
 * Dialog that gathers the parameters of a continuous load on a bar: two intensities q1 and q2,
 * positions x1 and x2, an angle, and whether positions are relative or absolute and the angle
 * local or global. It then applies them to a bar the user picks. It works in two phases held in
 * fazel: in phase 0 the inputs are editable, and the Pick button or Enter in a field calls
 * startPhaseOne, which parses, validates, locks the inputs and moves to phase 1. In phase 1 a
 * selection reported through barIsSelected creates the load, and Edit or Close return to phase 0.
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

public class NewBarContinuousLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener {
	GUI			gui				= null;
	Model		model			= null;
	Panel		pnnorth, pnsouth;
	Panel		pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnnorth5;
	Panel		pnsouth1, pnsouth2;
	TextField	tfq1d, tfq2d, tfx1d, tfx2d, tfalphad, tfstatus;
	CheckboxGroup cbgacs, cbgxcs;
	Checkbox	cbacs[] = new Checkbox[2], cbxcs[] = new Checkbox[2];
	Button		bnpick, bnedit, bnclose;
	/**
	 * Set to 1 only by startPhaseOne and back to 0 by resetPhase; barIsSelected ignores selections
	 * while it is 0.
	 */
	int			fazel			= 0;					// 0=poczatkowa, 1=poszukiwanie preta
	/**
	 * Captured from the fields when phase one starts; these copies, not the field texts, are what
	 * barIsSelected passes to the model.
	 */
	double		q1d, q2d, x1d, x2d, alphad;


	NewBarContinuousLoadDialog(GUI gui, boolean modal, Model model) {
		super(gui, gui.getLanguageDictionary("DIALOG_NEW_CONTINUOUS_LOAD"), modal);
		this.gui = gui;
		this.model = model;

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addWindowListener(this);
		this.setResizable(false);

		// north part of contents:
		pnnorth = new Panel();
		pnnorth.setLayout(new FlowLayout());
		// The four one-column panels and the two-column fifth panel sit side by side. Their rows,
		// filled in adding order, hold headings, then q1 and x1, then q2 and x2, then the angle,
		// with the checkbox pairs in the fifth panel.
		pnnorth1 = new Panel();
		pnnorth1.setLayout(new GridLayout(4, 1, 0, 2));
		pnnorth2 = new Panel();
		pnnorth2.setLayout(new GridLayout(4, 1, 0, 2));
		pnnorth3 = new Panel();
		pnnorth3.setLayout(new GridLayout(4, 1, 0, 2));
		pnnorth4 = new Panel();
		pnnorth4.setLayout(new GridLayout(4, 1, 0, 2));
		pnnorth5 = new Panel();
		pnnorth5.setLayout(new GridLayout(4, 2, 0, 2));
		// south part:
		pnsouth = new Panel();
		pnsouth.setLayout(new BorderLayout());
		pnsouth1 = new Panel();
		pnsouth1.setLayout(new FlowLayout());
		pnsouth2 = new Panel();
		pnsouth2.setLayout(new FlowLayout());
		// creating objects:
		tfq1d = new TextField("", 10);
		tfq2d = new TextField("", 10);
		// Defaults 0 and 1 span the whole bar in relative mode, where positions are capped at 1.
		tfx1d = new TextField("0", 10);
		tfx2d = new TextField("1", 10);
		tfalphad = new TextField("90", 10);
		cbgxcs = new CheckboxGroup();
		// Relative is preselected, so by default startPhaseOne limits positions to 0..1.
		cbxcs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"), cbgxcs, true);
		cbxcs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"), cbgxcs, false);
		cbgacs = new CheckboxGroup();
		cbacs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_LOCAL"), cbgacs, true);
		cbacs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_GLOBAL"), cbgacs, false);
		// adding listeners to objects:
		tfq1d.addActionListener(this);
		tfq2d.addActionListener(this);
		tfx1d.addActionListener(this);
		tfx2d.addActionListener(this);
		tfalphad.addActionListener(this);
		// adding all objects to containers:
		pnnorth.add(pnnorth1);
		pnnorth.add(pnnorth2);
		pnnorth.add(pnnorth3);
		pnnorth.add(pnnorth4);
		pnnorth.add(pnnorth5);
		pnnorth1.add(new Label(""));
		pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_SIZE")));
		pnnorth3.add(new Label(""));
		pnnorth4.add(new Label(gui.getLanguageDictionary("LABEL_POSITION")));
		pnnorth5.add(new Label(""));
		pnnorth5.add(new Label(""));
		pnnorth1.add(new Label("q1", Label.RIGHT));
		pnnorth2.add(tfq1d);
		pnnorth3.add(new Label("x1", Label.RIGHT));
		pnnorth4.add(tfx1d);
		pnnorth5.add(cbxcs[0]);
		pnnorth5.add(cbxcs[1]);

		pnnorth1.add(new Label("q2", Label.RIGHT));
		pnnorth2.add(tfq2d);
		pnnorth3.add(new Label("x2", Label.RIGHT));
		pnnorth4.add(tfx2d);
		pnnorth5.add(new Label(""));
		pnnorth5.add(new Label(""));

		pnnorth1.add(new Label(""));
		pnnorth2.add(new Label(""));
		pnnorth3.add(new Label(gui.getLanguageDictionary("LABEL_ANGLE"), Label.RIGHT));
		pnnorth4.add(tfalphad);
		pnnorth5.add(cbacs[0]);
		pnnorth5.add(cbacs[1]);

		tfstatus = new TextField(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"), 25);
		bnpick = new Button(gui.getLanguageDictionary("BUTTON_PICK"));
		bnedit = new Button(gui.getLanguageDictionary("BUTTON_EDIT"));
		bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		// Edit starts disabled; setAllEditable enables it only while the inputs are locked.
		bnedit.setEnabled(false);
		tfstatus.setEditable(false);
		bnpick.addActionListener(this);
		bnedit.addActionListener(this);
		bnclose.addActionListener(this);

		pnsouth.add(pnsouth1, BorderLayout.NORTH);
		pnsouth.add(pnsouth2, BorderLayout.SOUTH);
		pnsouth1.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT));
		pnsouth1.add(tfstatus);
		pnsouth2.add(bnpick);
		pnsouth2.add(new Label(""));
		pnsouth2.add(bnedit);
		pnsouth2.add(new Label(""));
		pnsouth2.add(bnclose);

		add(pnnorth, BorderLayout.NORTH);
		add(pnsouth, BorderLayout.SOUTH);

		pack();

		// centering window:
		setLocationRelativeTo(null);
	}

	/**
	 * Acts only in phase 1 and only when exactly one bar is selected. In absolute mode it rejects
	 * a bar shorter than x2, for example x2 = 5 on a bar of length 4. Otherwise it creates the
	 * load, marks the document unsaved, unlocks the inputs and refreshes the model.
	 */
	public void barIsSelected(int num, int select_cnt) {
		if (fazel == 1) {
			if (select_cnt == 1) {
				if (cbxcs[1].getState() && model.getBarLength(num) < x2d) {
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_LOAD_POSITION"));
					tfx2d.selectAll();
				} else {
					// The two booleans pass whether the local angle and the relative position
					// options are checked.
					model.createNewBarContinuousLoad(num, q1d, q2d, x1d, x2d, alphad, cbacs[0].getState(), cbxcs[0].getState());
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_CONTINUOUS_LOAD_CREATED"));
					gui.setSaved(false);
					resetPhase();
					model.updateModelAndSelectionStatus(false);
				}
			} else {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_NO_SINGLE_BAR_PICKED"));
			}
		}
	}

	public void startPhaseOne() {
		try {
			if (fazel == 0) {
				// An empty field counts as 0. Other non-numeric text throws NumberFormatException,
				// which is caught below and leaves the phase at 0.
				if (tfq1d.getText().length() != 0)
					q1d = (Double.valueOf(tfq1d.getText())).doubleValue();
				else
					q1d = 0;
				if (tfq2d.getText().length() != 0)
					q2d = (Double.valueOf(tfq2d.getText())).doubleValue();
				else
					q2d = 0;
				if (tfx1d.getText().length() != 0)
					x1d = (Double.valueOf(tfx1d.getText())).doubleValue();
				else
					x1d = 0;
				if (tfx2d.getText().length() != 0)
					x2d = (Double.valueOf(tfx2d.getText())).doubleValue();
				else
					x2d = 0;
				if (tfalphad.getText().length() != 0)
					alphad = (Double.valueOf(tfalphad.getText())).doubleValue();
				else
					alphad = 0;

				// Relative positions are capped at 1. Absolute ones get a huge bound here and are
				// compared with the real bar length only once a bar is picked.
				double xMax = cbxcs[0].getState() ? 1 : 1e99;
				// Intensities must lie in 0..1e99, x1 in 0..xMax, x2 in a range starting at x1,
				// and the angle from 0 to just below 360.
				if (Number.isInInterval(q1d, 0, 1e99) && Number.isInInterval(q2d, 0, 1e99) && Number.isInInterval(x1d, 0, xMax)
						&& Number.isInInterval(x2d, x1d, false, xMax, true) && Number.isInInterval(alphad, 0, 359.999999999999)) {

					// Clears any earlier selection so the pick that follows starts from nothing
					// selected.
					model.deselectAllBars();

					setAllEditable(false);
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
					fazel = 1;
				} else {
					tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
					tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
				}
			} else {
				// Already in phase 1: the captured values stay and only the pick prompt is shown
				// again.
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
				fazel = 1;
			}
		} catch (NumberFormatException ex) {
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
		}
	}

	/**
	 * The parsed values remain but are read again from the fields on the next start.
	 */
	public void resetPhase() {
		fazel = 0;
		setAllEditable(true);
	}

	public void setAllEditable(boolean editable) {
		tfq1d.setEditable(editable);
		tfq2d.setEditable(editable);
		tfx1d.setEditable(editable);
		tfx2d.setEditable(editable);
		tfalphad.setEditable(editable);
		cbacs[0].setEnabled(editable);
		cbacs[1].setEnabled(editable);
		cbxcs[0].setEnabled(editable);
		cbxcs[1].setEnabled(editable);
		bnpick.setEnabled(editable);

		// Edit is enabled exactly while the inputs are locked, giving the user a way back to
		// editing.
		if (editable)
			bnedit.setEnabled(false);
		else
			bnedit.setEnabled(true);
	}

	/**
	 * Resetting after dispose means a reopened dialog starts in phase 0 with editable inputs.
	 */
	public void hideDialog() {
		this.dispose();
		resetPhase();
	}

	public void actionPerformed(ActionEvent e) {
		// Every action first resets the status line to the neutral prompt; the branches below may
		// overwrite it.
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
		if (e.getSource().equals(bnpick)) {
			startPhaseOne();
		} else if (e.getSource().equals(bnedit)) {
			resetPhase();
		} else if (e.getSource().equals(bnclose)) {
			hideDialog();
		} else if (e.getSource().equals(tfq1d) || e.getSource().equals(tfq2d) || e.getSource().equals(tfx1d)
				|| e.getSource().equals(tfx2d) || e.getSource().equals(tfalphad)) {
			// While waiting for a pick, Enter in a locked field only tells the user to pick a bar
			// or press Edit.
			if (fazel == 0) {
				startPhaseOne();
			} else {
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR_OR_PRESS_EDIT"));
			}
		}
	}

	public void itemStateChanged(ItemEvent e) {}

	/**
	 * Closing the window behaves like the Close button.
	 */
	public void windowClosing(WindowEvent e) {
		hideDialog();
	}

	public void windowOpened(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowActivated(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}
}

/*
 * Collects a single moment load for one bar in two phases: the user enters the moment M and
 * position x and chooses a relative or absolute position, then presses Pick or Enter.
 * startPhaseOne parses and checks these into md and xd, clears the bar selection, locks the inputs
 * and sets fazel to 1. In that phase barIsSelected creates the load on the single picked bar
 * through the model and returns to entry. Edit goes back without creating a load, and Close or the
 * window close box disposes the dialog and resets the phase.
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

public class NewBarSingleMomentLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener {

    GUI gui                             = null;
    Model model                         = null;
    
    Panel pnnorth, pnsouth, pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnnorth5, pnsouth1, pnsouth2;
    TextField tfmd, tfxd, tfstatus;
    CheckboxGroup cbgxcs;
    /**
     * Index 0 (relative) starts selected; the group keeps only one of the two on.
     */
    Checkbox cbxcs[] = new Checkbox[2];
    Button bnpick, bnedit, bnclose;
    
    /**
     * 0 while M and x are being typed, 1 while waiting for a bar pick; picks are ignored at 0.
     */
    int fazel = 0;
    /**
     * Snapshot of the parsed inputs used when a bar is picked; the fields are locked meanwhile, so
     * they cannot drift from it.
     */
    double md, xd;

    NewBarSingleMomentLoadDialog(GUI gui, boolean modal, Model model) {
        super(gui, gui.getLanguageDictionary("DIALOG_NEW_SINGLE_MOMENT_LOAD"), modal);
        this.gui = gui;
        this.model = model;
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        addWindowListener(this);
        setResizable(false);
        pnnorth = new Panel();
        pnnorth.setLayout(new FlowLayout());
        pnnorth1 = new Panel();
        // Each column is a two-row grid, a heading row and the M/x row; blank labels keep the
        // columns aligned.
        pnnorth1.setLayout(new GridLayout(2, 1, 0, 2));
        pnnorth2 = new Panel();
        pnnorth2.setLayout(new GridLayout(2, 1, 0, 2));
        pnnorth3 = new Panel();
        pnnorth3.setLayout(new GridLayout(2, 1, 0, 2));
        pnnorth4 = new Panel();
        pnnorth4.setLayout(new GridLayout(2, 1, 0, 2));
        pnnorth5 = new Panel();
        // The last column holds two blank heading cells above the relative/absolute pair.
        pnnorth5.setLayout(new GridLayout(2, 2, 0, 2));
        pnsouth = new Panel();
        pnsouth.setLayout(new BorderLayout());
        pnsouth1 = new Panel();
        pnsouth1.setLayout(new FlowLayout());
        pnsouth2 = new Panel();
        pnsouth2.setLayout(new FlowLayout());
        tfmd = new TextField("", 10);
        tfxd = new TextField("0.5", 10);
        cbgxcs = new CheckboxGroup();
        cbxcs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"), cbgxcs, true);
        cbxcs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"), cbgxcs, false);
        tfmd.addActionListener(this);
        tfxd.addActionListener(this);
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
        pnnorth1.add(new Label("M", Label.RIGHT));
        pnnorth2.add(tfmd);
        pnnorth3.add(new Label("x", Label.RIGHT));
        pnnorth4.add(tfxd);
        pnnorth5.add(cbxcs[0]);
        pnnorth5.add(cbxcs[1]);
        tfstatus = new TextField(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"), 25);
        bnpick = new Button(gui.getLanguageDictionary("BUTTON_PICK"));
        bnedit = new Button(gui.getLanguageDictionary("BUTTON_EDIT"));
        bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
        // Disabled until the pick phase begins; setAllEditable always gives it the inverse state
        // of the inputs.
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
        setLocationRelativeTo(null);
    }
    
    /**
     * i is the picked bar's index and nos the number of bars currently selected.
     */
    public void barIsSelected(int i, int nos) {
        if (fazel == 1) {
            if (nos == 1) {
                // Only absolute positions need the bar length; e.g. x = 4 on a bar of length 3
                // fails, the phase stays 1 and another bar can be picked.
                if (cbxcs[1].getState() == true && model.getBarLength(i) < xd) {
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_LOAD_POSITION"));
                    tfxd.selectAll();
                } else {
                    // The final flag is true when the position is relative, read from the first
                    // checkbox.
                    model.createNewBarSingleMomentLoad(i, md, xd, cbxcs[0].getState());
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_SINGLE_MOMENT_LOAD_CREATED"));
                    gui.setSaved(false);
                    resetPhase();
                    model.updateModelAndSelectionStatus(false);
                }
            } else if (nos > 1) {
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
            } else {
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
            }
        }
    }
    
    public void startPhaseOne() {
        try {
            if (fazel == 0) {
                // Empty text is read as 0.
                if (tfmd.getText().length() != 0) {
                    md = Double.valueOf(tfmd.getText());
                } else {
                    md = 0;
                }
                if (tfxd.getText().length() != 0) {
                    xd = Double.valueOf(tfxd.getText());
                } else {
                    xd = 0;
                }
                // A relative x is a fraction of the bar length and is capped at 1; an absolute x
                // is capped only by 1e99 until a bar is picked.
                double maxX = (cbxcs[0].getState() ? 1 : 1e99);
                // Unlike the force, the moment may be negative, so its range is symmetric and its
                // sign is passed unchanged to the model.
                if (Number.isInInterval(md, -1e99, 1e99) && Number.isInInterval(xd, 0, maxX)) {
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
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
                fazel = 1;
            }
        } catch(NumberFormatException nfe) {
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
        }
    }
    
    public void resetPhase() {
        fazel = 0;
        setAllEditable(true);
    }
    
    /**
     * Locks or unlocks M, x, the position choice and Pick together, with Edit taking the opposite
     * state.
     */
    public void setAllEditable(boolean state) {
        tfmd.setEditable(state);
        tfxd.setEditable(state);
        cbxcs[0].setEnabled(state);
        cbxcs[1].setEnabled(state);
        bnpick.setEnabled(state);
        if (!state) {
            bnedit.setEnabled(true);
        } else {
            bnedit.setEnabled(false);
        }
    }
    
    /**
     * Disposing and then resetting makes a reopened dialog start with unlocked inputs and fazel 0.
     */
    public void hideDialog() {
        this.dispose();
        resetPhase();
    }
    
    /**
     * The prompt is reset before dispatch, so error text from an earlier action never survives a
     * new one.
     */
    public void actionPerformed(ActionEvent e) {
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
        if (e.getSource().equals(bnpick)) {
            startPhaseOne();
        } else if (e.getSource().equals(bnedit)) {
            resetPhase();
        } else if (e.getSource().equals(bnclose)) {
            hideDialog();
        } else if (e.getSource().equals(tfmd) || e.getSource().equals(tfxd)) {
            if (fazel == 0) {
                startPhaseOne();
            } else {
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR_OR_PRESS_EDIT"));
            }
        }
    }

    /**
     * Nothing to do here: checkbox states are read on demand with getState.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Closing through the window frame behaves like the Close button.
     */
    public void windowClosing(WindowEvent e) {
        hideDialog();
	}

    public void windowOpened(WindowEvent e) {
	}

    public void windowClosed(WindowEvent e) {
	}

    public void windowActivated(WindowEvent e) {
	}

    public void windowDeactivated(WindowEvent e) {
	}

    public void windowIconified(WindowEvent e) {
	}

    public void windowDeiconified(WindowEvent e) {
	}

}

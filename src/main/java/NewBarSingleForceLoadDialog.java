/*
 * Collects a single point force for one bar in two phases: the user types size F, position x and
 * angle, chooses a relative or absolute position and a local or global angle, then presses Pick or
 * Enter. startPhaseOne parses and range-checks these into fd, xd and alphad, clears the bar
 * selection, locks the inputs and sets fazel to 1. While fazel is 1, barIsSelected accepts exactly
 * one bar, creates the load through the model and returns to phase 0. Edit goes back to entry
 * without creating anything, and Close or the window close box disposes the dialog and resets the
 * phase.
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

public class NewBarSingleForceLoadDialog extends Dialog implements WindowListener, ActionListener, ItemListener {

    GUI gui                             = null;
    Model model                         = null;
    
    Panel pnnorth, pnsouth, pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnnorth5, pnsouth1, pnsouth2;
    TextField tffd, tfxd, tfalphad, tfstatus;
    CheckboxGroup cbgacs, cbgxcs;
    /**
     * Index 0 of each pair starts selected, so a new dialog defaults to a relative position and a
     * local angle; each group keeps only one box of its pair on.
     */
    Checkbox cbacs[] = new Checkbox[2], cbxcs[] = new Checkbox[2];
    Button bnpick, bnedit, bnclose;
    
    /**
     * Phase flag: 0 while attributes are being entered, 1 while waiting for a bar to be picked;
     * barIsSelected ignores picks unless it is 1.
     */
    int fazel = 0;
    /**
     * Parsed by startPhaseOne and used unchanged during the pick phase, since the text fields are
     * locked then.
     */
    double fd, xd, alphad;

    NewBarSingleForceLoadDialog(GUI gui, boolean modal, Model model) {
        super(gui, gui.getLanguageDictionary("DIALOG_NEW_SINGLE_FORCE_LOAD"), modal);
        this.gui = gui;
        this.model = model;
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        addWindowListener(this);
        setResizable(false);
        pnnorth = new Panel();
        pnnorth.setLayout(new FlowLayout());
        pnnorth1 = new Panel();
        // Five columns sit side by side in pnnorth, and each is a three-row grid so that row k of
        // every column lines up: a heading row, the F/x row and the angle row. Empty labels fill
        // cells that have no content.
        pnnorth1.setLayout(new GridLayout(3, 1, 0, 2));
        pnnorth2 = new Panel();
        pnnorth2.setLayout(new GridLayout(3, 1, 0, 2));
        pnnorth3 = new Panel();
        pnnorth3.setLayout(new GridLayout(3, 1, 0, 2));
        pnnorth4 = new Panel();
        pnnorth4.setLayout(new GridLayout(3, 1, 0, 2));
        pnnorth5 = new Panel();
        // The last column has two cells per row: blank heading cells, then the relative/absolute
        // pair beside x, then the local/global pair beside the angle.
        pnnorth5.setLayout(new GridLayout(3, 2, 0, 2));
        pnsouth = new Panel();
        pnsouth.setLayout(new BorderLayout());
        pnsouth1 = new Panel();
        pnsouth1.setLayout(new FlowLayout());
        pnsouth2 = new Panel();
        pnsouth2.setLayout(new FlowLayout());
        tffd = new TextField("", 10);
        tfxd = new TextField("0.5", 10);
        tfalphad = new TextField("90", 10);
        cbgxcs = new CheckboxGroup();
        cbxcs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_RELATIVE"), cbgxcs, true);
        cbxcs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_ABSOLUTE"), cbgxcs, false);
        cbgacs = new CheckboxGroup();
        cbacs[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_LOCAL"), cbgacs, true);
        cbacs[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_GLOBAL"), cbgacs, false);
        tffd.addActionListener(this);
        tfxd.addActionListener(this);
        tfalphad.addActionListener(this);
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
        pnnorth1.add(new Label("F", Label.RIGHT));
        pnnorth2.add(tffd);
        pnnorth3.add(new Label("x", Label.RIGHT));
        pnnorth4.add(tfxd);
        pnnorth5.add(cbxcs[0]);
        pnnorth5.add(cbxcs[1]);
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
        // Edit only matters during the pick phase, so it starts disabled; setAllEditable always
        // sets it opposite to the inputs.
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
     * Takes the picked bar index i and the number of selected bars nos; does nothing unless the
     * dialog is in the pick phase.
     */
    public void barIsSelected(int i, int nos) {
        if (fazel == 1) {
            if (nos == 1) {
                // An absolute position is checked against the real bar length, which is only known
                // once a bar is picked; e.g. x = 3.0 on a bar of length 2.5 is rejected and the
                // phase stays 1. Relative positions were already capped at 1 in startPhaseOne.
                if (cbxcs[1].getState() == true && model.getBarLength(i) < xd) {
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_LOAD_POSITION"));
                    tfxd.selectAll();
                } else {
                    // The two booleans tell whether the angle is local and whether the position is
                    // relative, both read from the first box of each pair.
                    model.createNewBarSingleForceLoad(i, fd, xd, alphad, cbacs[0].getState(), cbxcs[0].getState());
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_SINGLE_FORCE_LOAD_CREATED"));
                    gui.setSaved(false);
                    // Unlocks the inputs before the model refresh, so the next load can be placed
                    // with the same values still in the fields.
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
                // An empty field is read as 0 rather than raising a format error.
                if (tffd.getText().length() != 0) {
                    fd = Double.valueOf(tffd.getText());
                } else {
                    fd = 0;
                }
                if (tfxd.getText().length() != 0) {
                    xd = Double.valueOf(tfxd.getText());
                } else {
                    xd = 0;
                }
                if (tfalphad.getText().length() != 0) {
                    alphad = Double.valueOf(tfalphad.getText());
                } else {
                    alphad = 0;
                }
                // A relative position is a fraction of the bar length, so its bound is 1; an
                // absolute one is only bounded by 1e99 here and is checked against the picked bar
                // later.
                double maxX = (cbxcs[0].getState() ? 1 : 1e99);
                // The force must lie between 0 and 1e99 and the angle between 0 and just under
                // 360, so an angle of 360 falls outside the range.
                if (Number.isInInterval(fd, 0, 1e99) && Number.isInInterval(xd, 0, maxX) && Number.isInInterval(alphad, 0, 359.999999999999)) {
                    // Clearing the selection first makes the next selection the one that counts as
                    // the pick.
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
     * Inputs and Pick are enabled only in the entry phase and Edit only in the pick phase, so Pick
     * and Edit are never enabled together.
     */
    public void setAllEditable(boolean state) {
        tffd.setEditable(state);
        tfxd.setEditable(state);
        tfalphad.setEditable(state);
        cbacs[0].setEnabled(state);
        cbacs[1].setEnabled(state);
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
     * Resetting after dispose means a dialog shown again starts in the entry phase with unlocked
     * inputs.
     */
    public void hideDialog() {
        this.dispose();
        resetPhase();
    }
    
    public void actionPerformed(ActionEvent e) {
        // Every action first restores the neutral prompt; the branches below overwrite it when
        // they have something else to report.
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
        if (e.getSource().equals(bnpick)) {
            startPhaseOne();
        } else if (e.getSource().equals(bnedit)) {
            resetPhase();
        } else if (e.getSource().equals(bnclose)) {
            hideDialog();
        } else if (e.getSource().equals(tffd) || e.getSource().equals(tfxd) || e.getSource().equals(tfalphad)) {
            if (fazel == 0) {
                startPhaseOne();
            } else {
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR_OR_PRESS_EDIT"));
            }
        }
    }

    /**
     * Checkbox states are read with getState when needed, so no item events are handled.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * The window close box takes the same path as the Close button.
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

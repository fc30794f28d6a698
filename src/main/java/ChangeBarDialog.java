/*
 * An AWT dialog that shows and edits the section and material values and end hinges of one bar
 * held by a Model. A caller reports the current selection through barIsSelected. With exactly one
 * bar selected, it loads that bar's values into the fields and unlocks them. Otherwise resetPhase
 * clears and locks everything. The Apply button, or Enter in an editable field, runs
 * changeBarAttributes, which parses and range-checks the values, writes them to the model,
 * recomputes the read-only G field and marks the GUI unsaved. The fazel flag is the state shared
 * by all of these methods.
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

/**
 * The dialog is its own window, action and item listener, so every handler below tells components
 * apart by comparing the event source.
 */
public class ChangeBarDialog extends Dialog implements WindowListener, ActionListener, ItemListener {

    // references
    GUI gui = null;
    Model model = null;
    // components
    Panel pnnorth, pncenter, pnsouth, pnnorth1, pnnorth2, pnnorth3, pnnorth4, pnsouthstatus, pnsouthbutton;
    /**
     * tfgd is the only value field never made editable and never given an action listener, because
     * G is always derived from E and μ rather than typed in.
     */
    TextField tfhd, tfad, tfakd, tfid, tfed, tfmid, tfctd, tfgd, tfstatus;
    Checkbox cbhinge1, cbhinge2;
    Button bnapply, bnclose;
    // variables
    int fazel = 0; // 0=no bar is selected; 1= a bar is selected
    /**
     * Index of the bar being edited, passed back to the model on apply; it is meaningful only
     * while fazel is 1.
     */
    int  barl;
    /**
     * Parsed values for the labels h, A, Aκ, I, E, μ, cT and G, kept between parsing and the call
     * to the model.
     */
    double hd, ad, akd, id, ed, mid, ctd, gd;

    ChangeBarDialog(GUI owner, boolean modal, Model model) {
        super(owner, owner.getLanguageDictionary("DIALOG_CHANGE_BAR_ATTRIBUTES"), modal);
        this.gui = owner;
        this.model = model;
        // general settings
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        addWindowListener(this);
        setResizable(false);
        // north panel
        pnnorth = new Panel(); pnnorth.setLayout(new FlowLayout());
        // Four five-row grids sit side by side: labels for h, A, Aκ, I; their fields; labels for
        // E, μ, cT, G; their fields; the first row of each grid holds a header or a blank.
        pnnorth1 = new Panel(); pnnorth1.setLayout(new GridLayout(5, 1, 0, 2));
        pnnorth2 = new Panel(); pnnorth2.setLayout(new GridLayout(5, 1, 0, 2));
        pnnorth3 = new Panel(); pnnorth3.setLayout(new GridLayout(5, 1, 0, 2));
        pnnorth4 = new Panel(); pnnorth4.setLayout(new GridLayout(5, 1, 0, 2));
        // center panel
        pncenter = new Panel(); pncenter.setLayout(new FlowLayout());
        // south panel
        pnsouth = new Panel(); pnsouth.setLayout(new BorderLayout());
        pnsouthstatus = new Panel(); pnsouthstatus.setLayout(new FlowLayout());
        pnsouthbutton = new Panel(); pnsouthbutton.setLayout(new FlowLayout());
        // initialization of the components
        tfhd = new TextField("", 10);
        tfad = new TextField("", 10);
        tfakd = new TextField("", 10);
        tfid = new TextField("", 10);
        tfed = new TextField("", 10);
        tfmid = new TextField("", 10);
        tfctd = new TextField("", 10);
        tfgd = new TextField("", 10);
        // Fields start read-only and only become editable through setAllEditable(true) once a
        // single bar is selected.
        tfhd.setEditable(false);
        tfad.setEditable(false);
        tfakd.setEditable(false);
        tfid.setEditable(false);
        tfed.setEditable(false);
        tfmid.setEditable(false);
        tfctd.setEditable(false);
        tfgd.setEditable(false);
        // Enter in any of these seven fields fires actionPerformed, which applies changes just
        // like the Apply button.
        tfhd.addActionListener(this);
        tfad.addActionListener(this);
        tfakd.addActionListener(this);
        tfid.addActionListener(this);
        tfed.addActionListener(this);
        tfmid.addActionListener(this);
        tfctd.addActionListener(this);
        // adding the components to the panels
        // pnnorth
        pnnorth.add(pnnorth1);
        pnnorth.add(pnnorth2);
        pnnorth.add(pnnorth3);
        pnnorth.add(pnnorth4);
        // GridLayout fills cells in the order they are added, so the four columns must be filled
        // row by row in step to keep each label beside its field.
        pnnorth1.add(new Label(""));
        pnnorth2.add(new Label(gui.getLanguageDictionary("LABEL_CROSSSECTION")));
        pnnorth3.add(new Label(""));
        pnnorth4.add(new Label(gui.getLanguageDictionary("LABEL_MATERIAL")));
        pnnorth1.add(new Label("h", Label.RIGHT));
        pnnorth2.add(tfhd);
        pnnorth3.add(new Label("E", Label.RIGHT));
        pnnorth4.add(tfed);
        pnnorth1.add(new Label("A", Label.RIGHT));
        pnnorth2.add(tfad);
        pnnorth3.add(new Label("\u03BC", Label.RIGHT));
        pnnorth4.add(tfmid);
        pnnorth1.add(new Label("A\u03BA", Label.RIGHT));
        pnnorth2.add(tfakd);
        pnnorth3.add(new Label("cT", Label.RIGHT));
        pnnorth4.add(tfctd);
        pnnorth1.add(new Label("I", Label.RIGHT));
        pnnorth2.add(tfid);
        pnnorth3.add(new Label("G", Label.RIGHT));
        pnnorth4.add(tfgd);
        // pncenter
        cbhinge1 = new Checkbox(gui.getLanguageDictionary("CHECKBOX_HINGE_AT_NODE_A"), false);
        cbhinge2 = new Checkbox(gui.getLanguageDictionary("CHECKBOX_HINGE_AT_NODE_B"), false);
        // Hinge boxes stay disabled until a bar is picked; toggling them only changes the status
        // text, and the model is updated on apply.
        cbhinge1.setEnabled(false);
        cbhinge2.setEnabled(false);
        cbhinge1.addItemListener(this);
        cbhinge2.addItemListener(this);
        pncenter.add(cbhinge1);
        pncenter.add(cbhinge2);
        // pnsouth
        tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PICK_BAR"), 25);
        bnapply = new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
        bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
        // Apply stays disabled until a single bar is selected, so nothing can be written with no
        // bar chosen.
        bnapply.setEnabled(false);
        tfstatus.setEditable(false);
        bnapply.addActionListener(this);
        bnclose.addActionListener(this);
        pnsouth.add(pnsouthstatus, BorderLayout.NORTH);
        pnsouth.add(pnsouthbutton, BorderLayout.SOUTH);
        pnsouthstatus.add(new Label(gui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT));
        pnsouthstatus.add(tfstatus);
        pnsouthbutton.add(bnapply);
        pnsouthbutton.add(new Label(""));
        pnsouthbutton.add(bnclose);
        // adding the sub-panels to the dialog
        add(pnnorth, BorderLayout.NORTH);
        add(pncenter, BorderLayout.CENTER);
        add(pnsouth, BorderLayout.SOUTH);
        // size of the dialog
        pack();
        // position of the dialog
        setLocationRelativeTo(null);
    }

    /**
     * With a count of 1, the bar's stored values are shown, each formatted by
     * Number.clearScientificNumber with the argument 4. The hinge boxes take the bar's hinge
     * states, and editing is unlocked.
     */
    public void barIsSelected(int singleselectedbarl, int selecteditemcount)
    {
        if (selecteditemcount == 1)
        {
            fazel = 1;
            barl = singleselectedbarl;
            tfhd.setText(Number.clearScientificNumber(String.valueOf(model.getBarH(barl)), 4));
            tfad.setText(Number.clearScientificNumber(String.valueOf(model.getBarA(barl)), 4));
            tfakd.setText(Number.clearScientificNumber(String.valueOf(model.getBarAk(barl)), 4));
            tfid.setText(Number.clearScientificNumber(String.valueOf(model.getBarI(barl)), 4));
            tfed.setText(Number.clearScientificNumber(String.valueOf(model.getBarE(barl)), 4));
            tfmid.setText(Number.clearScientificNumber(String.valueOf(model.getBarMi(barl)), 4));
            tfctd.setText(Number.clearScientificNumber(String.valueOf(model.getBarCt(barl)), 4));
            tfgd.setText(Number.clearScientificNumber(String.valueOf(model.getBarG(barl)), 4));
            cbhinge1.setState(model.isBarHinge1(barl));
            cbhinge2.setState(model.isBarHinge2(barl));
            setAllEditable(true);
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_CHANGE_ATTRIBUTES"));
        }
        else {
            // resetPhase already sets the neutral "pick bar" status; for counts above 1 it is
            // overwritten below with the bad-colour "single bar only" message.
            resetPhase();
            if (selecteditemcount == 0) {
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
            } else {
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
            }
        }
    }

    /**
     * An empty field is read as 0. Double.valueOf throws NumberFormatException on text such as
     * "1,5", which the catch turns into a status message. Values parsed before the failing field
     * stay in the instance fields, but the model is not touched.
     */
    public void changeBarAttributes() {
        try
        {
            if (fazel == 1) {
                if (tfhd.getText().length() != 0) hd = Double.valueOf(tfhd.getText());
                else hd = 0;
                if (tfad.getText().length() != 0) ad = Double.valueOf(tfad.getText());
                else ad = 0;
                if (tfakd.getText().length() != 0) akd = Double.valueOf(tfakd.getText());
                else akd = 0;
                if (tfid.getText().length() != 0) id = Double.valueOf(tfid.getText());
                else id = 0;
                if (tfed.getText().length() != 0) ed = Double.valueOf(tfed.getText());
                else ed = 0;
                if (tfmid.getText().length() != 0) mid = Double.valueOf(tfmid.getText());
                else mid = 0;
                if (tfctd.getText().length() != 0) ctd = Double.valueOf(tfctd.getText());
                else ctd = 0;
                // All values must lie within Number.isInInterval from 0 to 1E99, except μ, which
                // is limited to 0 to 0.5; if any check fails, nothing is written.
                if (Number.isInInterval(hd, 0, 1E99) &&
                    Number.isInInterval(ad, 0, 1E99) &&
                    Number.isInInterval(akd, 0, 1E99) &&
                    Number.isInInterval(id, 0, 1E99) &&
                    Number.isInInterval(ed, 0, 1E99) &&
                    Number.isInInterval(mid, 0, 0.5) &&
                    Number.isInInterval(ctd, 0, 1E99)) {
                    // G is derived from E and mu
                    tfgd.setText(Number.clearScientificNumber(String.valueOf(ed/2/(1+mid)), 4));
                    // Hinge states are read from the checkboxes at apply time, so toggles count
                    // only once Apply or Enter is used.
                    model.changeBarAttributes(barl, cbhinge1.getState(), cbhinge2.getState(),
                        hd, ad, akd, id, ed, mid, ctd);
                    // The false argument is marked as "deformation has changed" and tells the
                    // model the deformation is unchanged.
                    model.updateModelAndSelectionStatus(/*deformationhaschanged*/false);
                    // Flags the open model as having unsaved changes.
                    gui.setSaved(/*issaved*/false);
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_BAR_CHANGED"));
                }
                else {
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_OUT_OF_BOUNDARY"));
                }
            } else {
                // Reached only when called with no bar loaded; actionPerformed already checks
                // fazel before calling, so only other callers get here.
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
            }
        } catch (NumberFormatException nfe) {
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_NUMBER_FORMAT"));
        }
    }

    /**
     * Returns the dialog to its no-selection state: the flag is cleared, the controls are locked
     * and emptied, the hinges are unticked and the status asks for a bar.
     */
    public void resetPhase() {
        fazel = 0;
        setAllEditable(false);
        tfhd.setText("");
        tfad.setText("");
        tfakd.setText("");
        tfid.setText("");
        tfed.setText("");
        tfmid.setText("");
        tfctd.setText("");
        tfgd.setText("");
        cbhinge1.setState(false);
        cbhinge2.setState(false);
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
    }

    /**
     * Switches the seven input fields, both hinge boxes and Apply together; tfgd and Close are
     * left out, so G stays read-only and closing always works.
     */
    public void setAllEditable(boolean isselectedone) {
        tfhd.setEditable(isselectedone);
        tfad.setEditable(isselectedone);
        tfakd.setEditable(isselectedone);
        tfid.setEditable(isselectedone);
        tfed.setEditable(isselectedone);
        tfmid.setEditable(isselectedone);
        tfctd.setEditable(isselectedone);
        cbhinge1.setEnabled(isselectedone);
        cbhinge2.setEnabled(isselectedone);
        bnapply.setEnabled(isselectedone);
    }

    /**
     * Disposes first and then resets, so the next time the dialog is shown it starts in the "pick
     * bar" state with no stale values.
     */
    public void hideDialog() {
        this.dispose();
        resetPhase();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Close is handled whatever the state; the apply sources act only when fazel is 1, which
        // ignores Enter in fields that could not be edited anyway.
        if (ae.getSource().equals(bnclose)) hideDialog();
        else if ((ae.getSource().equals(bnapply) ||
                  ae.getSource().equals(tfhd) ||
                  ae.getSource().equals(tfad) ||
                  ae.getSource().equals(tfakd) ||
                  ae.getSource().equals(tfid) ||
                  ae.getSource().equals(tfed) ||
                  ae.getSource().equals(tfmid) ||
                  ae.getSource().equals(tfctd)) && fazel == 1) changeBarAttributes();
    }

    @Override
    public void itemStateChanged(ItemEvent ise) {
        // The text is picked from the state of both boxes: neither ticked means rigid, only B
        // means right-hinged, only A means left-hinged, and both means hinged.
        boolean hinge1=cbhinge1.getState(), hinge2=cbhinge2.getState();
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        if (!hinge1 && !hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_RIGID_CONNECTED_BAR"));
        else if (!hinge1 && hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_RIGHT_HINGED_BAR"));
        else if (hinge1 && !hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_LEFT_HINGED_BAR"));
        else if (hinge1 && hinge2) tfstatus.setText(gui.getLanguageDictionary("STATUS_HINGED_BAR"));
    }

    @Override
    public void windowClosing(WindowEvent e) {
        hideDialog();
    }

    @Override
    public void windowActivated(WindowEvent e) {
        // Each time the dialog gains focus, the model is asked to refresh its selection status, so
        // the shown bar follows selection changes made elsewhere.
        model.updateSelectionStatus();
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }
}

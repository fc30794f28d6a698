/*
 * Displays the six end displacements of one picked bar: three components at its first node and
 * three at its second. The values come from the model for one of six views, chosen by two radio
 * groups: primary, secondary or total, crossed with local or global. The model drives the dialog
 * by calling barIsSelected with the picked object and the selection count. Radio changes and
 * window activation ask the model to update its selection status. fazel records whether a bar is
 * shown (1) or not (0), and resetPhase returns the dialog to the empty state.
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

public class BarDisplacementVectorDialog extends Dialog implements WindowListener, ActionListener, ItemListener{
    
    GUI gui = null;
    Model model = null;

    Panel pncenter;
    Panel pnsouth;
    Panel pncenter1;
    Panel pncenter2;
    Panel pnsouthradio;
    Panel pnsouthstatus;
    Panel pnsouthbutton;
    Panel pnsouthradiotype;
    Panel pnsouthradiosystem;

    /**
     * Indices 0 to 2 hold the first node's components and indices 3 to 5 the second node's, all
     * read-only.
     */
    TextField[] tfvector = new TextField[6];
    TextField tfstatus;
    
    Label[] lbdescru = new Label[6];
    
    CheckboxGroup cbgsystem;
    CheckboxGroup cbgtype;
    Checkbox[] cbtype = new Checkbox[3];
    Checkbox[] cbsystem = new Checkbox[2];

    Button bnpick;
    Button bnclose;
    
    /**
     * Symbols for the three components per node, reused for both ends by getVectorLabel.
     */
    String[] us = new String[]{"u", "w", "\u03d5"};
    String[] fs = new String[]{"  X", "  Z", "  M"};
    
    /**
     * 1 while a single bar's values are displayed and 0 otherwise, which decides the status text
     * in actionPerformed.
     */
    int fazel = 0;
    
    int barl;
    int node1l;
    int node2l;
    
    /**
     * Label backgrounds: gray marks a component the model reports as an unknown displacement, and
     * light gray marks any other component.
     */
    Color lbunknowng = Color.gray;
    Color lbzerog = Color.lightGray;
    
    
    public BarDisplacementVectorDialog(GUI lgui, boolean lmodal, Model lmodel){
        super(lgui, lgui.getLanguageDictionary("DIALOG_BAR_DISPLACEMENT_VECTOR"), lmodal);
        gui = lgui;
        model = lmodel;
        this.setLayout(new BorderLayout());
        this.setBackground(Color.lightGray);
        this.addWindowListener(this);
        this.setResizable(false);
        
        pncenter = new Panel(); pncenter.setLayout(new FlowLayout());
        pncenter1 = new Panel(); pncenter1.setLayout(new GridLayout(6, 1, 2, 2));
        pncenter2 = new Panel(); pncenter2.setLayout(new GridLayout(6, 1, 2, 2));
        pnsouth = new Panel(new BorderLayout());
        pnsouthradio = new Panel(new BorderLayout());
        pnsouthradiotype = new Panel(new FlowLayout());
        pnsouthradiosystem = new Panel(new FlowLayout());
        pnsouthstatus = new Panel(new FlowLayout());
        pnsouthbutton = new Panel(new FlowLayout());
        
        // The -1 node indices produce the placeholder labels "[a]" and "[b]" until a bar is
        // picked.
        for(int i=0; i<6; i++) lbdescru[i] = new Label(getVectorLabel(us, i, -1, -1), Label.RIGHT);
        for(int i=0; i<6; i++) tfvector[i] = new TextField("", 7);
        for(int i=0; i<6; i++) tfvector[i].setEditable(false);
        // Pressing Enter in a value field fires actionPerformed, which tells the user the vector
        // cannot be edited.
        for(int i=0; i<6; i++) tfvector[i].addActionListener(this);
        
        pncenter.add(pncenter1);
        pncenter.add(pncenter2);
        
        for(int i=0; i<6; i++) pncenter1.add(lbdescru[i]);
        for(int i=0; i<6; i++) pncenter2.add(tfvector[i]);
        
        cbgtype = new CheckboxGroup();
        cbtype[0] = new Checkbox(lgui.getLanguageDictionary("CHECKBOX_PRIMARY"), cbgtype, true);
        cbtype[1] = new Checkbox(lgui.getLanguageDictionary("CHECKBOX_SECONDARY"), cbgtype, false);
        cbtype[2] = new Checkbox(lgui.getLanguageDictionary("CHECKBOX_TOTAL"), cbgtype, false);
        cbgsystem = new CheckboxGroup();
        cbsystem[0] = new Checkbox(lgui.getLanguageDictionary("CHECKBOX_LOCAL"), cbgsystem, true);
        cbsystem[1] = new Checkbox(lgui.getLanguageDictionary("CHECKBOX_GLOBAL"), cbgsystem, false);
                
        tfstatus = new TextField(lgui.getLanguageDictionary("STATUS_PICK_BAR"), 15);
        bnclose = new Button(lgui.getLanguageDictionary("BUTTON_CLOSE"));
        
        tfstatus.setEditable(false);
        bnclose.addActionListener(this);
        
        for(int i=0; i<3; i++) cbtype[i].addItemListener(this);
        for(int i=0; i<2; i++) cbsystem[i].addItemListener(this);
        
        pnsouthradio.add(pnsouthradiotype, BorderLayout.NORTH);
        pnsouthradio.add(pnsouthradiosystem, BorderLayout.SOUTH);
        pnsouth.add(pnsouthradio, BorderLayout.NORTH);
        pnsouth.add(pnsouthstatus, BorderLayout.CENTER);
        pnsouth.add(pnsouthbutton, BorderLayout.SOUTH);
        
        for(int i=0; i<3; i++) pnsouthradiotype.add(cbtype[i]);
        for(int i=0; i<2; i++) pnsouthradiosystem.add(cbsystem[i]);
        
        pnsouthstatus.add(new Label(lgui.getLanguageDictionary("LABEL_STATUS"), Label.RIGHT));
        pnsouthstatus.add(tfstatus);
        pnsouthbutton.add(bnclose);
        
        this.add(pncenter, BorderLayout.CENTER);
        this.add(pnsouth, BorderLayout.SOUTH);
        
        this.pack();
        this.setLocationRelativeTo(null);
    }
    
    /**
     * Returns the index of the first checked box, so local gives 0 and global gives 1, and it
     * would return 2 if neither box were checked.
     */
    public int getSystemCheckboxActive(){
        int i; for(i=0; i<2 && !cbsystem[i].getState(); i++);
        return i;
    }
    
    public int getTypeCheckboxActive(){
        int i; for(i=0; i<3 && !cbtype[i].getState(); i++);
        return i;
    }
    
    /**
     * Combines the two groups into 0 to 5 as type*2+system, for example total (2) with global (1)
     * gives 5 and primary with local gives 0.
     */
    public int getCheckboxIndex(){
        return getTypeCheckboxActive() * 2 + getSystemCheckboxActive();
    }
    
    public void barIsSelected(int lobject, int lselectedCount){
        if(lselectedCount == 1){// exactly one bar selected
            fazel = 1;
            barl = lobject;
            node1l = model.indexOfBarNode1(barl);
            node2l = model.indexOfBarNode2(barl);
            
            for(int i=0; i<6; i++){
                int cbindex = getCheckboxIndex();
                // Indices above 1 (the secondary and total views) need a solved model, and
                // otherwise the unsolvable text is shown. The primary values are always read and
                // formatted by Number.clearScientificNumber with argument 4.
                if(cbindex > 1 && !model.isSolved()) tfvector[i].setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
                else tfvector[i].setText(Number.clearScientificNumber(
                        String.valueOf(model.getBarDisplacementVectorValue(barl, cbindex, i)), 4));
            }
            for(int i=0; i<6; i++){
                lbdescru[i].setText(getVectorLabel(us, i, node1l, node2l));
                // Because && binds tighter than ||, the test is "first node unknown in component
                // i" or "second node unknown in component i-3", so for example i=4 checks
                // component 1 of the second node.
                if(i<3 && model.isUnknownDisplacementOnNode(node1l, i) || i>2 && model.isUnknownDisplacementOnNode(node2l, i-3)) lbdescru[i].setBackground(lbunknowng);
                else lbdescru[i].setBackground(lbzerog);
            }
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_BAR_PICKED"));
        }
        else{// more than one or none selected
            // resetPhase sets its own status text first, which the branch below then replaces.
            resetPhase();
            if(lselectedCount == 0){
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_BAR"));
            }
            else{
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR_ONLY"));
            }
        }
    }
    
    /**
     * The first "else" belongs to the inner if(b1>=0) and the second to if(i<3). For example, i=4
     * with b2=7 gives "w[7]", and b2=-1 gives "w[b]".
     */
    public String getVectorLabel(String[] s, int i, int b1, int b2){
        String vcl;
        if(i<3) if(b1>=0) vcl = s[i]+"["+String.valueOf(b1)+"]"; else vcl=s[i]+"[a]";
        else if(b2>=0) vcl = s[i-3]+"["+String.valueOf(b2)+"]"; else vcl=s[i-3]+"[b]";
        return vcl;
    }
    
    public void resetPhase(){
        fazel = 0;
        for(int i=0; i<6; i++) tfvector[i].setText("");
        for(int i=0; i<6; i++){lbdescru[i].setText(getVectorLabel(us, i, -1, -1)); lbdescru[i].setBackground(lbzerog);}
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
    }
    
    public void hideDialog(){
        // The dialog is disposed first and then reset, so reopening it starts with no bar loaded.
        this.dispose();
        resetPhase();
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Every action, including the close button, first updates the status from fazel, and only
        // afterwards is the source checked for closing.
        if(fazel == 0){
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_BAR"));
        }
        else{
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_CANNOT_EDIT_VECTOR"));
        }
        if(ae.getSource().equals(bnclose)) hideDialog();
    }

    @Override
    public void itemStateChanged(ItemEvent ie) {
        // A radio change does not redraw values here and instead hands off to
        // model.updateSelectionStatus, with the same call made on window activation.
        model.updateSelectionStatus();
    }

    @Override
    public void windowClosing(WindowEvent we) {
        hideDialog();
    }

    @Override
    public void windowActivated(WindowEvent we) {
        model.updateSelectionStatus();// keep GUI updated
    }

    @Override
    public void windowOpened(WindowEvent we) {
    }

    @Override
    public void windowClosed(WindowEvent we) {
    }

    @Override
    public void windowDeactivated(WindowEvent we) {
    }

    @Override
    public void windowIconified(WindowEvent we) {
    }

    @Override
    public void windowDeiconified(WindowEvent we) {
    }
}

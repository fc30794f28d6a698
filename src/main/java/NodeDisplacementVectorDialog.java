/*
 * Shows, in a non-resizable AWT dialog, the three displacement components of one node from the
 * shared Model, for the primary, secondary or total type chosen with grouped checkboxes. A caller
 * reports each selection through nodeIsSelected. A single node fills the read-only fields and
 * shades each label by whether the model marks that component unknown; any other result goes
 * through resetPhase, which blanks them. The field fazel records whether values are on show and
 * steers the status text in actionPerformed. Changing the type, or activating the window, only
 * asks the model to update its selection status.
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

public class NodeDisplacementVectorDialog extends Dialog implements WindowListener, ActionListener, ItemListener
{

    GUI gui = null;
    Model model = null;
    Panel pncenter, pnsouth, pncenter1, pncenter2, pnsouthradio, pnsouthstatus, pnsouthbutton, pnsouthradiotype;
    TextField tfvector[] = new TextField[3], tfstatus;
    Label [] lbdescru = new Label[3];
    CheckboxGroup cbgsystem, cbgtype;
    Checkbox []cbtype = new Checkbox[3];
    Checkbox []cbsystem = new Checkbox[2];
    Button bnpick, bnclose;
    String [] us = {"u", "w", "\u03D5"};
    String [] fs = {"  X", "  Z", "  M"};
    /**
     * 1 while a node's values are displayed, 0 after resetPhase; actionPerformed uses it to choose
     * between the neutral prompt and the cannot-edit warning.
     */
    int fazel = 0;
    int nodel;
    /**
     * Label background for a component the model reports as unknown on the node; lbzerog is used
     * for every other component and for the empty state.
     */
    Color lbunknowng = Color.gray;
    Color lbzerog = Color.lightGray;

    public NodeDisplacementVectorDialog(GUI guil, boolean modal, Model modell)
    {
        super(guil, guil.getLanguageDictionary("DIALOG_NODE_DISPLACEMENT_VECTOR"),modal);
        gui = guil;
        model = modell;

        //dialog layout setup
        this.setLayout(new BorderLayout());
        this.setBackground(Color.lightGray);
        this.addWindowListener(this);
        this.setResizable(false);

        //create panels
        pncenter = new Panel();
            pncenter.setLayout(new FlowLayout());
            pncenter1 = new Panel();
                pncenter1.setLayout(new GridLayout(3,1,2,2));
            pncenter2 = new Panel();
                pncenter2.setLayout(new GridLayout(3,1,2,2));
        pnsouth = new Panel(new BorderLayout());
            pnsouthradio = new Panel(new BorderLayout());
                pnsouthradiotype = new Panel(new FlowLayout());
            pnsouthstatus = new Panel(new FlowLayout());
            pnsouthbutton = new Panel(new FlowLayout());

        // Before any node is chosen the labels read like "u[a]", because -1 makes getVectorLabel
        // use the placeholder index.
        for (int i=0;i<3;i++)
            lbdescru[i] = new Label(getVectorLabel(us,i,-1),Label.RIGHT);

        for (int i=0;i<3;i++)
            tfvector[i] = new TextField("",7);
        // Fields are display-only, yet pressing Enter in one still fires actionPerformed, which
        // answers with a status message.
        for (int i=0;i<3;i++)
            tfvector[i].setEditable(false);
        for (int i=0;i<3;i++)
            tfvector[i].addActionListener(this);

        pncenter.add(pncenter1); pncenter.add(pncenter2);

        for (int i=0;i<3;i++)
            pncenter1.add(lbdescru[i]);

        for (int i=0;i<3;i++)
            pncenter2.add(tfvector[i]);

        cbgtype = new CheckboxGroup();
        cbtype[0] = new Checkbox(guil.getLanguageDictionary("CHECKBOX_PRIMARY"), cbgtype, false);
        cbtype[1] = new Checkbox(guil.getLanguageDictionary("CHECKBOX_SECONDARY"), cbgtype, false);
        // Total starts selected, so getTypeCheckboxActive returns 2 until the user picks another
        // type.
        cbtype[2] = new Checkbox(guil.getLanguageDictionary("CHECKBOX_TOTAL"), cbgtype, true);
        tfstatus = new TextField(guil.getLanguageDictionary("STATUS_PICK_NODE"),15);
        bnclose = new Button(guil.getLanguageDictionary("BUTTON_CLOSE"));

        tfstatus.setEditable(false);

        bnclose.addActionListener(this);
        for (int i=0;i<3;i++) cbtype[i].addItemListener(this);

        pnsouthradio.add(pnsouthradiotype,BorderLayout.NORTH);
        pnsouth.add(pnsouthradio,BorderLayout.NORTH);
        pnsouth.add(pnsouthstatus,BorderLayout.CENTER);
        pnsouth.add(pnsouthbutton,BorderLayout.SOUTH);
        for (int i=0;i<3;i++)
            pnsouthradiotype.add(cbtype[i]);
        pnsouthstatus.add(new Label(guil.getLanguageDictionary("LABEL_STATUS"),Label.RIGHT));
        pnsouthstatus.add(tfstatus);
        pnsouthbutton.add(bnclose);

        //add panels in dialog
        add(pncenter,BorderLayout.CENTER);
        add(pnsouth,BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Returns the index of the first checked type box (0 primary, 1 secondary, 2 total), which is
     * passed on as the type argument of getNodeDisplacementVectorValue. If none is checked the
     * scan runs off the end and returns 3.
     */
    public int getTypeCheckboxActive()
    {
        int i=0;
        while (i<3&&!cbtype[i].getState()) i++;
        return i;
    }

    public void nodeIsSelected(int nodenumber, int adviseselect)
    {
        // Code 1 means one node was selected; 0 and every other code clear the display, and only
        // the status message differs between them.
        if (adviseselect==1)
            {
                fazel = 1;
                nodel = nodenumber;
                for (int i=0;i<3;i++)
                {
                    // The active type is looked up again for each of the three components, which
                    // follow the order of the names in us.
                    int j = getTypeCheckboxActive();
                    // The secondary (index 1) and total (index 2) types need a solved model.
                    // Primary values are read even when the model is unsolved.
                    if (j>0&&!model.isSolved()) tfvector[i].setText(gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE"));
                    else tfvector[i].setText(Number.clearScientificNumber(String.valueOf(model.getNodeDisplacementVectorValue(nodel,j,i)),4));
                }
                for (int i=0;i<3;i++)
                {
                    lbdescru[i].setText(getVectorLabel(us,i,nodel));
                    // Gray marks a component the model reports as an unknown displacement of this
                    // node; the rest get the light gray also used when nothing is shown.
                    if (model.isUnknownDisplacementOnNode(nodel,i)) lbdescru[i].setBackground(lbunknowng);
                    else lbdescru[i].setBackground(lbzerog);
                }
                tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                tfstatus.setText(gui.getLanguageDictionary("STATUS_NODE_PICKED"));
            }
        else
            {
                // resetPhase writes its own status text first; both branches below overwrite it,
                // so the final message depends only on adviseselect.
                this.resetPhase();
                if (adviseselect==0)
                {
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_NODE"));
                }
                else
                {
                    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
                    tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE_ONLY"));
                }
            }
    }

    /**
     * Joins the name at index i of gs with the node number in brackets: gs=us, i=1 and node 7 give
     * "w[7]", while any negative node number gives "w[a]".
     */
    public String getVectorLabel(String []gs, int i, int nodenumber)
    {
        String s;
        if (nodenumber>=0) s = gs[i]+"["+String.valueOf(nodenumber)+"]";
        else s = gs[i]+"[a]";
        return s;
    }

    /**
     * Returns to the empty state: fazel 0, blank fields, placeholder labels on the light
     * background and the neutral prompt.
     */
    public void resetPhase()
    {
        fazel = 0;
        for (int i=0;i<3;i++) tfvector[i].setText("");
        for (int i=0;i<3;i++)
        {
            lbdescru[i].setText(getVectorLabel(us,i,-1));
            lbdescru[i].setBackground(lbzerog);
        }
        tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
        tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE"));
    }

    /**
     * Disposes the window first and resets afterwards, so a later showing starts empty instead of
     * showing the last node.
     */
    public void hideDialog()
    {
        this.dispose();
        this.resetPhase();
    }

    //messages
    public void actionPerformed(ActionEvent ae)
    {
        // Any action, the close button included, first updates the status: while no node is shown
        // the prompt is repeated, otherwise the user is told the vector cannot be edited.
        if (fazel==0)
        {
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_PICK_SINGLE_NODE"));
        }
        else
        {
            tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
            tfstatus.setText(gui.getLanguageDictionary("STATUS_CANNOT_EDIT_VECTOR"));
        }
        if (ae.getSource().equals(bnclose))
        {
            this.hideDialog();
        }
    }

    /**
     * Switching type does not rewrite the fields here; the model's selection status is updated
     * instead.
     */
    public void itemStateChanged(ItemEvent ie)
    {
        model.updateSelectionStatus();
    }

    //window listener methods
    public void windowDeactivated(WindowEvent we) {     }
    public void windowActivated(WindowEvent we)
    {
        model.updateSelectionStatus();
    }
    public void windowClosed(WindowEvent we) {      }
    /**
     * Closing from the window frame takes the same path as the close button.
     */
    public void windowClosing(WindowEvent we)
    {
        this.hideDialog();
    }
    public void windowDeiconified(WindowEvent we) { }
    public void windowOpened(WindowEvent we) {  }
    public void windowIconified(WindowEvent we) {   }

}

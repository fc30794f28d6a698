import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

/**
 * Status row showing the cursor X/Z position, the node and bar counts with the selected counts in
 * brackets, and the DOF count.
 */
class StateRow extends Panel{

	GUI gui;
	Config 	config = null;			// A reference to the Config
	Model	model = null;			// A reference to the model

	TextField tfx,tfz,tfnc,tfbc,tfdof;		// Components

	StateRow (GUI gui,Config config,Model model){

		this.gui = gui;
		this.config = config;
	    	this.model = model;

		setLayout(new FlowLayout(FlowLayout.LEFT,2,2));
		setBackground(Color.lightGray);

		// TextFields

		tfx = new TextField("0",10);
		tfz = new TextField("0",10);
		tfnc = new TextField("0",8);
		tfbc = new TextField("0",8);
		tfdof = new TextField("0",4);

		tfx.setEditable(false);
		tfz.setEditable(false);
		tfnc.setEditable(false);
		tfbc.setEditable(false);
		tfdof.setEditable(false);

		// =============================================

		add(new Label("X",Label.RIGHT));
		add(tfx);
		add(new Label("Z",Label.RIGHT));
		add(tfz);

		add(new Label(gui.getLanguageDictionary("STATEROW_NODES"),Label.RIGHT));
		add(tfnc);
		add(new Label(gui.getLanguageDictionary("STATEROW_BARS"),Label.RIGHT));
		add(tfbc);
		add(new Label(gui.getLanguageDictionary("STATEROW_DOF"),Label.RIGHT));
		add(tfdof);

	}

	// Clears a number which contains ".0000" from unnessesary zeros

	public String clearNumber(String number){

		boolean jos = true;
		int i = number.length()-2,dl = 0;
		String clearNumberText;

		// Determine where the necessary data ends (remove the unnessesary zeros)
		while ((i > 0) & (jos == true)){
	    		// dl counts the zeros between this character and the last one; i ends one position
	    		// before this character, so the cut at i+2 keeps this character.
	    		if (number.charAt(i) != '0'){
		    		jos = false;
		    		dl = number.length()-i-2;
	    		}
	    		i--;
		}

		// Get the final number if it is needed to cut it.

		if (dl > 3) clearNumberText = number.substring(0,i+2);
		else clearNumberText = number;

		return clearNumberText;

	}

	// Display the current mouse cursor position
	public void updatePosition (double x,double z){

		tfx.setText(clearNumber(String.valueOf(x)));
		tfz.setText(clearNumber(String.valueOf(z)));

	}

	// Display the number of nodes, bars, DOFs
	public void updateCounts(){

		// Shown as total followed by selected in brackets, for example "12 (3)".
		tfnc.setText(String.valueOf(model.getNodesCount())+" ("+String.valueOf(model.getSelectedNodesCount())+")");
		tfbc.setText(String.valueOf(model.getBarsCount())+" ("+String.valueOf(model.getSelectedBarsCount())+")");
		tfdof.setText(String.valueOf(model.getDOFs()));

	}

}

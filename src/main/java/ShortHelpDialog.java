/*
 * Shows a read-only, scrolling text built from the help sections in the GUI's language dictionary,
 * with a Close button. Both that button and the window's close box dispose the dialog.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ShortHelpDialog extends Dialog implements WindowListener,ActionListener{

	GUI 	gui = null;		// A reference to the GUI
	Panel	pnnorth,pnsouth;	// Components
	Button	bnclose;		// Components

	TextArea tainfo;		// Components

	ShortHelpDialog (
		GUI 		gui,
		boolean 	modal
	){

	    	super(gui,gui.getLanguageDictionary("DIALOG_SHORT_HELP"),modal);

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);

	    	addWindowListener(this);
		setResizable(false); // no resizing

		this.gui = gui;

		pnnorth = new Panel();
		pnnorth.setLayout(new FlowLayout());

		pnsouth = new Panel();
		pnsouth.setLayout(new FlowLayout());

		// =============================================

		tainfo = new TextArea("",21,50,TextArea.SCROLLBARS_VERTICAL_ONLY);
		tainfo.setEditable(false);

		pnnorth.add(tainfo);

		bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		bnclose.addActionListener(this);

		pnsouth.add(bnclose);

		add(pnnorth,BorderLayout.NORTH);
		add(pnsouth,BorderLayout.SOUTH);

		pack();

		setLocationRelativeTo(null);

		// The text is filled after pack, so the dialog's size comes from the row and column counts
		// rather than from the text length.
		updateTextArea();

	}

	// Fills the text area with the help texts

	public void updateTextArea(){

		// Each section is appended rather than replacing the text, so any further call would add
		// another copy of all five sections. Sections are separated by a blank line, and the last
		// one has no trailing break.
		tainfo.append(gui.getLanguageDictionary("HELP_NODES")+"\n\n");
		tainfo.append(gui.getLanguageDictionary("HELP_BARS")+"\n\n");
		tainfo.append(gui.getLanguageDictionary("HELP_LOADS")+"\n\n");
		tainfo.append(gui.getLanguageDictionary("HELP_VIEW")+"\n\n");
		tainfo.append(gui.getLanguageDictionary("HELP_NOTE"));

	}

	// Hides the dialog
	public void hideDialog(){

		// Nothing is reset here, so the text filled in the constructor is kept if the same dialog
		// is shown again.
		dispose();

	}

	// Listen to actions: bnclose
	public void actionPerformed(ActionEvent ae){

		if (ae.getSource().equals(bnclose)){

			hideDialog();

		}

	}


	public void windowClosing(WindowEvent e){

		hideDialog();

	}

	public void windowOpened(WindowEvent e){ }
	     public void windowClosed(WindowEvent e){ }
	     public void windowActivated(WindowEvent e){ }
	     public void windowDeactivated(WindowEvent e){ }
	     public void windowIconified(WindowEvent e){ }
	     public void windowDeiconified(WindowEvent e){ }

}

/*
 * Yes/no dialog whose title and question are set for each use by showConfirmation. The caller
 * passes a default answer, shows the dialog and then reads isConfirmed. Yes or No overwrites that
 * answer and disposes the dialog, while closing the window keeps the default.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

//-----------------------------------------------------------------------------------------------------------------------------------------------------

// cofirm dialog
public class ConfirmDialog extends Dialog implements WindowListener,ActionListener { 

	// panels
	Panel northpn, southpn;
	
	// labels
	Label confirmlb;
	
	// buttons
	Button yesbn,nobn;
	
	// confirmed or not
	boolean confirmedb;
	
	ConfirmDialog(GUI lgui,boolean lbmodal) {
		
		super(lgui,lgui.getLanguageDictionary("DIALOG_CONFIRMATION"),lbmodal);
				
		setLayout(new BorderLayout());
		setBackground(Color.lightGray); 
		addWindowListener(this);
		setResizable(false);
	
		// init panels
		northpn=new Panel(new FlowLayout());
		southpn=new Panel(new FlowLayout());
		
		// init label
		confirmlb=new Label("",Label.CENTER);
		northpn.add(confirmlb);
		
		// init buttons
		yesbn=new Button(lgui.getLanguageDictionary("BUTTON_YES"));
		nobn=new Button(lgui.getLanguageDictionary("BUTTON_NO"));
		yesbn.addActionListener(this);
		nobn.addActionListener(this);
		
		// add button panel
		southpn.add(yesbn);
		southpn.add(new Label(" "));
		southpn.add(nobn);
		
	
		add(northpn,BorderLayout.NORTH);
		add(southpn,BorderLayout.SOUTH);
	
		pack();
	}
	
	public boolean isConfirmed() {
		return confirmedb;
	}
	
	/**
	 * When the dialog is modal, setVisible blocks until it is disposed, so isConfirmed can be read
	 * as soon as this call returns.
	 */
	public void showConfirmation(String lconfirmstr,String lconfirmlbstr,boolean lbconfirmed) {

		// set info
		this.setTitle(lconfirmstr);
		confirmlb.setText(lconfirmlbstr);
		confirmedb=lbconfirmed;
		// Packing again resizes the dialog to fit the new label text.
		pack();
		this.setVisible(true);
	}
	
	public void hideDialog() {	
	
		 dispose();
	}
	
	// actions
	public void actionPerformed(ActionEvent levt) {

		// Any other source leaves the answer unchanged, but the dialog is still hidden below.
		if (levt.getSource().equals(nobn)) {
			confirmedb=false;
		}
		else if (levt.getSource().equals(yesbn)) {
			confirmedb=true;
		}
	
		hideDialog();
	}
	
	public void windowClosing(WindowEvent levt) {
		
		hideDialog();
	}
	
	public void windowOpened(WindowEvent levt) { }
	
	public void windowClosed(WindowEvent levt) {	}
	
	public void windowActivated(WindowEvent levt) {	
		
		// Centres the dialog on the screen each time it becomes active, after pack has set its
		// size.
		this.setLocationRelativeTo(null);
	}
	
	public void windowDeactivated(WindowEvent levt) { }
	
	public void windowIconified(WindowEvent levt) { }
	
	public void windowDeiconified(WindowEvent levt) { } 
}
//-----------------------------------------------------------------------------------------------------------------------------------------------------

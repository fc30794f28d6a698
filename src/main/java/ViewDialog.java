import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dialog holding the pan and zoom controls for the drawing plane, plus the visibility and scale
 * controls for the N, V, M and displacement diagrams.
 */
public class ViewDialog extends Dialog implements WindowListener,ActionListener,ItemListener,KeyListener{

	GUI gui = null;			// A reference to the GUI
	Model model = null;		// A reference to the model

	Panel pncenter,pnsouth,		// flowlayout, borderlayout
	      pncenter1,pncenter2,pncenter3,		// gridlayout
	      pnsouth1;		// flowlayout

	Button bnup,			// center
	    bndown,			// center
	    bnleft,			// center
	    bnright,			// center
	    bnzoomall,		// center
	    bnzoomin,		// center
	    bnzoomout,		// center
	    bnclose;		// south

	Button bnforcenzoomin,		// normal force function - zoom in
	   bnforcenzoomout,		// normal force function - zoom out
	   bnforcevzoomin,		// shear force function - zoom in
	   bnforcevzoomout,		// shear force function - zoom out
	   bnforcemzoomin,		// bending moment function - zoom in
	   bnforcemzoomout,		// bending moment function - zoom out
	   bnforcezoomall,		// zoom all force functions
	   bndefzoomin,		// deflection function - zoom in
	   bndefzoomout,		// deflection function - zoom out
	   bndefzoomall;		// deflection function - zoom all

	Checkbox cbn,			// checkbox for normal force function available
	     cbv,			// checkbox for shear force function available
	     cbm,			// checkbox for bending moment function available
	     cbd;			// checkbox for deflection function available

	ViewDialog (
			GUI gui,
			boolean modal,
			Model model
	){

	    	super(gui,gui.getLanguageDictionary("DIALOG_VIEW_PANEL"),modal);

	    	this.gui = gui;
	    	this.model = model;

		setLayout(new BorderLayout());
		setBackground(Color.lightGray);
		addKeyListener(this); // there will be listened some key events
	    	addWindowListener(this);

		setResizable(false); // no resizing

		// Panels
		// ============================================

		pncenter = new Panel();
		pncenter.setLayout(new FlowLayout());

		pncenter1 = new Panel();
		// All three columns have 14 rows and are filled row by row below. A row is one add to each
		// of pncenter1, pncenter2 and pncenter3, so adding or removing an item needs a matching
		// add in the other two columns to keep the rows aligned.
		pncenter1.setLayout(new GridLayout(14,1,0,2));

		pncenter2 = new Panel();
		pncenter2.setLayout(new GridLayout(14,1,0,2));

		pncenter3 = new Panel();
		pncenter3.setLayout(new GridLayout(14,1,0,2));

		pnsouth = new Panel();
		pnsouth.setLayout(new BorderLayout());

		pnsouth1 = new Panel();
		pnsouth1.setLayout(new FlowLayout());

		// =============================================

		bnup = new Button(gui.getLanguageDictionary("BUTTON_UP"));		//  Button -> Pan Up
		bndown = new Button(gui.getLanguageDictionary("BUTTON_DOWN"));	//  Button -> Pan Down
		bnleft = new Button(gui.getLanguageDictionary("BUTTON_LEFT"));	//  Button -> Pan Left
		bnright = new Button(gui.getLanguageDictionary("BUTTON_RIGHT"));	//  Button -> Pan Right

		bnzoomall = new Button(gui.getLanguageDictionary("BUTTON_ALL"));	//  Button -> Zoom All
		bnzoomin = new Button("+");	//  Button -> Zoom In (+)
		bnzoomout = new Button("-");	//  Button -> Zoom Out (-)


		cbn = new Checkbox("N",false);			// N' - Normal Forces
		bnforcenzoomin = new Button("+");	// +
		bnforcenzoomout = new Button("-");	// -

		cbv = new Checkbox("V",false);			// V' - Shear Forces
		bnforcevzoomin = new Button("+");	// +
		bnforcevzoomout = new Button("-");	// -

		cbm = new Checkbox("M",false);			// M' - Bending Moments
		bnforcemzoomin = new Button("+");	// +
		bnforcemzoomout = new Button("-");	// -

		bnforcezoomall = new Button(gui.getLanguageDictionary("BUTTON_ALL"));  	// All Forces


		cbd = new Checkbox("uw",false);			// d' - Displacements
		bndefzoomin = new Button("+");	// +
		bndefzoomout = new Button("-");	// -

		bndefzoomall = new Button(gui.getLanguageDictionary("BUTTON_ALL")); 	// All Displacements


		bnup.addActionListener(this);		//  Button -> Pan Up
		bndown.addActionListener(this);	//  Button -> Pan Down
		bnleft.addActionListener(this);	//  Button -> Pan Left
		bnright.addActionListener(this);	//  Button -> Pan Right

		bnzoomall.addActionListener(this);	//  Button -> Zoom All
		bnzoomin.addActionListener(this);	//  Button -> Zoom In
		bnzoomout.addActionListener(this);	//  Button -> Zoom Out

		cbn.addItemListener(this);		// N' - Normal Forces
		bnforcenzoomin.addActionListener(this);	// +
		bnforcenzoomout.addActionListener(this);	// -

		cbv.addItemListener(this);		// V' - Shear Forces
		bnforcevzoomin.addActionListener(this);	// +
		bnforcevzoomout.addActionListener(this);	// -

		cbm.addItemListener(this);		// M' - Bending Moments
		bnforcemzoomin.addActionListener(this);	// +
		bnforcemzoomout.addActionListener(this);	// -

		bnforcezoomall.addActionListener(this);		// all Forces

		cbd.addItemListener(this);		// d' - Displacements
		bndefzoomin.addActionListener(this);	// +
		bndefzoomout.addActionListener(this);	// -

		bndefzoomall.addActionListener(this);		// all Displacements


		// Add items step by step into pncenter1,pncenter2,pncenter3
		pncenter.add(pncenter1);
		pncenter.add(pncenter2);
		pncenter.add(pncenter3);

		// Each source line is one grid row across the three columns; empty labels fill cells that
		// hold nothing.
		pncenter1.add(new Label(gui.getLanguageDictionary("LABEL_PAN"))); pncenter2.add(new Label(""));pncenter3.add(new Label(""));
		pncenter1.add(new Label("")); pncenter2.add(bnup);pncenter3.add(new Label(""));
		pncenter1.add(bnleft); pncenter2.add(new Label("")); pncenter3.add(bnright);
		pncenter1.add(new Label("")); pncenter2.add(bndown);pncenter3.add(new Label(""));
		pncenter1.add(new Label(gui.getLanguageDictionary("LABEL_ZOOM"))); pncenter2.add(new Label("")); pncenter3.add(new Label(""));
		pncenter1.add(bnzoomall); pncenter2.add(bnzoomin); pncenter3.add(bnzoomout);
		pncenter1.add(new Label("")); pncenter2.add(new Label("")); pncenter3.add(new Label(""));
		pncenter1.add(cbn); pncenter2.add(bnforcenzoomin); pncenter3.add(bnforcenzoomout);
		pncenter1.add(cbv); pncenter2.add(bnforcevzoomin); pncenter3.add(bnforcevzoomout);
		pncenter1.add(cbm); pncenter2.add(bnforcemzoomin); pncenter3.add(bnforcemzoomout);
		pncenter1.add(new Label("")); pncenter2.add(bnforcezoomall); pncenter3.add(new Label(""));
		pncenter1.add(new Label("")); pncenter2.add(new Label("")); pncenter3.add(new Label(""));
		pncenter1.add(cbd); pncenter2.add(bndefzoomin); pncenter3.add(bndefzoomout);
		pncenter1.add(new Label("")); pncenter2.add(bndefzoomall); pncenter3.add(new Label(""));

		bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));
		bnclose.addActionListener(this);

		pnsouth.add(pnsouth1,BorderLayout.NORTH);
		pnsouth1.add(bnclose);

		// =============================================

		add(pncenter,BorderLayout.CENTER);
		add(pnsouth,BorderLayout.SOUTH);

		pack();

		setLocationRelativeTo(null);

	}

    public void hideDialog(){

	    	// Only disposes the dialog; the checkbox states and zoom levels remain as they were
	    	// for the next show.
	    	dispose();

	}

	    public void actionPerformed (ActionEvent ae){

	// Pan steps are 20, and the sign is opposite to the button name: Right pans by -20. The
	// drawing-plane zoom uses 0.9 for "+" and 1.1 for "-", while the diagram zooms use 1.1 for "+"
	// and 0.9 for "-". Keep each convention when adding buttons.
	if (ae.getSource().equals(bnclose)) hideDialog();
	else if (ae.getSource().equals(bnright)) model.panDrawingPlane(-20,0);
	else if (ae.getSource().equals(bnleft)) model.panDrawingPlane(20,0);
	else if (ae.getSource().equals(bnup)) model.panDrawingPlane(0,20);
	else if (ae.getSource().equals(bndown)) model.panDrawingPlane(0,-20);
	else if (ae.getSource().equals(bnzoomall)) model.zoomAllInDrawingPlane();
	else if (ae.getSource().equals(bnzoomin)) model.zoomDrawingPlane(0.9);
	else if (ae.getSource().equals(bnzoomout)) model.zoomDrawingPlane(1.1);
	else if (ae.getSource().equals(bnforcenzoomin)){
		model.zoomForceNFunction(1.1);
	} else if (ae.getSource().equals(bnforcenzoomout)){
		model.zoomForceNFunction(0.9);
	} else if (ae.getSource().equals(bnforcevzoomin)){
		model.zoomForceVFunction(1.1);
	} else if (ae.getSource().equals(bnforcevzoomout)){
		model.zoomForceVFunction(0.9);
	} else if (ae.getSource().equals(bnforcemzoomin)){
		model.zoomForceMFunction(1.1);
	} else if (ae.getSource().equals(bnforcemzoomout)){
		model.zoomForceMFunction(0.9);
	} else if (ae.getSource().equals(bnforcezoomall)){
		model.zoomAllForceFunction();
	} else if (ae.getSource().equals(bndefzoomin)){
		model.zoomDisplacementFunction(1.1);
	} else if (ae.getSource().equals(bndefzoomout)){
		model.zoomDisplacementFunction(0.9);
	} else if (ae.getSource().equals(bndefzoomall)){
		model.zoomAllDisplacementFunction();
	}

	}

    public void itemStateChanged(ItemEvent ie){

	    	// Any checkbox change resends all four states, so it does not matter which checkbox
	    	// fired the event.
	    	model.setForceFunctionVisible(cbn.getState(),cbv.getState(),cbm.getState());
	    	model.setDisplacementFunctionVisible(cbd.getState());

	}

    /**
     * The keys go through gui.pan and gui.zoom but use the same step of 20 and the same factors as
     * the drawing-plane buttons.
     */
    public void keyPressed(KeyEvent ke){

	// handle arrow keys
	if (ke.getKeyCode() == KeyEvent.VK_UP) gui.pan(0,20); // pan up
	else if (ke.getKeyCode() == KeyEvent.VK_DOWN) gui.pan(0,-20); // pan down
	else if (ke.getKeyCode() == KeyEvent.VK_LEFT) gui.pan(20,0); // pan left
	else if (ke.getKeyCode() == KeyEvent.VK_RIGHT) gui.pan(-20,0); // pan right
	// handle -/+ keys
	else if (ke.getKeyCode() == KeyEvent.VK_MINUS) gui.zoom(1.1); // zoom out
	else if (ke.getKeyCode() == KeyEvent.VK_EQUALS) gui.zoom(0.9); // zoom in

    }

    public void keyTyped(KeyEvent ke){ }

    public void keyReleased(KeyEvent ke){ }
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

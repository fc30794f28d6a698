/*
 * Lists the geometry and material values of one picked bar in a read-only text area. barIsSelected
 * sets fazel and the bar index. updateTextArea then rebuilds the whole text from model getters
 * each time, or shows the pick prompt when fazel is 0. Closing by the button or the window frame
 * disposes the dialog and resets it to the prompt.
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

public class BarPropertiesDialog extends Dialog implements WindowListener, ActionListener {

	GUI gui = null;
	Model model;

	Panel pnnorth;
	Panel pnsouth;

	Button bnclose;

	TextArea tainfo;

	/**
	 * Set to 1 while one bar's properties are shown and 0 otherwise; updateTextArea branches on
	 * it.
	 */
	int fazel = 0;
	int barl;

	BarPropertiesDialog( GUI gui, boolean modal, Model model ) {
		super( gui, gui.getLanguageDictionary( "DIALOG_BAR_PROPERTIES" ), modal );

		setLayout( new BorderLayout() );
		setBackground( Color.lightGray );
		addWindowListener( this );
		setResizable( false );

		this.gui = gui;
		this.model = model;
		pnnorth = new Panel();
		pnnorth.setLayout( new FlowLayout() );
		pnsouth = new Panel();
		pnsouth.setLayout( new FlowLayout() );
		// Starts with the pick prompt, sized at 21 rows by 50 columns with only a horizontal
		// scrollbar.
		tainfo = new TextArea( gui.getLanguageDictionary( "STATUS_PICK_BAR" ), 21, 50, TextArea.SCROLLBARS_HORIZONTAL_ONLY );
		tainfo.setEditable( false );
		pnnorth.add( tainfo );
		bnclose = new Button( gui.getLanguageDictionary( "BUTTON_CLOSE" ) );
		bnclose.addActionListener( this );
		pnsouth.add( bnclose );
		add( pnnorth, BorderLayout.NORTH );
		add( pnsouth, BorderLayout.SOUTH );
		pack();
		setLocationRelativeTo( null );
	}

	/**
	 * Only a pick of exactly one bar shows its properties; a pick of zero or several bars resets
	 * to the prompt.
	 */
	public void barIsSelected( int barid, int quantity ) {
		if( quantity == 1 ) {
			fazel = 1;
			barl = barid;
			updateTextArea();
		} else {
			resetPhase();
		}
	} 

	public void updateTextArea() {
		if( fazel == 1 ) {
			// setText clears any earlier content, and the appends that follow build one line per
			// value; the angle is labeled in radians.
			tainfo.setText( gui.getLanguageDictionary( "PROPERTIES_BAR_PROPERTIES_OF_BAR" ) + " " + String.valueOf( barl ) + ":\n\n" );
			tainfo.append( gui.getLanguageDictionary( "PROPERTIES_BAR_NODE_A" ) + ": " + String.valueOf( model.indexOfBarNode1( barl ) ) + "\n" );
			tainfo.append( gui.getLanguageDictionary( "PROPERTIES_BAR_NODE_B" ) + ": " + String.valueOf( model.indexOfBarNode2( barl ) ) + "\n" );
			tainfo.append( gui.getLanguageDictionary( "PROPERTIES_BAR_HINGE_AT_NODE_A" ) + ": " + String.valueOf( model.isBarHinge1( barl ) ) + "\n" );
			tainfo.append( gui.getLanguageDictionary( "PROPERTIES_BAR_HINGE_AT_NODE_B" ) + ": " + String.valueOf( model.isBarHinge2( barl ) ) + "\n" );
			tainfo.append( gui.getLanguageDictionary( "PROPERTIES_BAR_LENGTH" ) + ": " + String.valueOf( model.getBarLength( barl ) ) + "\n" );
			tainfo.append( gui.getLanguageDictionary( "PROPERTIES_BAR_ANGLE" ) + ": " + String.valueOf( model.getBarAlpha( barl ) ) + " (rad)\n\n" );
			tainfo.append( "H: " + String.valueOf( model.getBarH( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_HEIGHT_OF_CROSSECTION" ) + ")\n" );
			tainfo.append( "A: " + String.valueOf( model.getBarA( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_AREA_OF_CROSSECTION" ) + ")\n" );
			tainfo.append( "A\u03ba: " + String.valueOf( model.getBarAk( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_EQUIVALENT_SHEAR_AREA_OF_CROSSECTION" ) + ")\n" );
			tainfo.append( "I: " + String.valueOf( model.getBarI( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_CROSSECTION_AREA_MOMENT_OF_INERTIA" ) + ")\n" );
			tainfo.append( "E: " + String.valueOf( model.getBarE( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_MODULUS_OF_ELASTICITY" ) + ")\n" );
			tainfo.append( "\u03bc: " + String.valueOf( model.getBarMi( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_POISSONS_RATIO" ) + ")\n" );
			tainfo.append( "cT: " + String.valueOf( model.getBarCt( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_THERMAL_EXPANSION_COEFFICIENT" ) + ")\n\n" );
			tainfo.append( "G: " + String.valueOf( model.getBarG( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_SHEAR_MODULUS_OF_ELASTICITY" ) + ")\n" );
			// The value printed as cS comes from model.getBarAv.
			tainfo.append( "cS: " + String.valueOf( model.getBarAv( barl ) ) + " (" + gui.getLanguageDictionary( "PROPERTIES_BAR_COEFFICIENT_OF_SHEAR_DISPLACEMENT" ) + ")\n" );
		} else {
			if( fazel > 1 ) {
				tainfo.setText( gui.getLanguageDictionary( "STATUS_PICK_SINGLE_BAR_ONLY" ) );
			} else {
				tainfo.setText( gui.getLanguageDictionary( "STATUS_PICK_BAR" ) );
			}				
		}
	}

	/**
	 * Clears the bar state and redraws, so the area returns to the pick prompt.
	 */
	public void resetPhase() {
		fazel = 0;
		updateTextArea();
	}

	/**
	 * Resetting after dispose leaves the text at the prompt for the next time the dialog is shown.
	 */
	public void hideDialog() {
		dispose();
		resetPhase();
	}

	public void actionPerformed( ActionEvent e ) {
		// CLOSE WINDOW BUTTON
		if( e.getSource().equals( bnclose ) ) {
			hideDialog();
		}
	}

	/**
	 * Closing from the window frame behaves the same as the close button.
	 */
	public void windowClosing( WindowEvent e ) {
		hideDialog();
	}

	public void windowOpened( WindowEvent e ) {
	}

	public void windowClosed( WindowEvent e ) {
	}

	public void windowActivated( WindowEvent e ) {
	}

	public void windowDeactivated( WindowEvent e ) {
	}

	public void windowIconified( WindowEvent e ) {
	}

	public void windowDeiconified( WindowEvent e ) {
	}

}

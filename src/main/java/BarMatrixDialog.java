/*
 * Shows the 6x6 matrix of one picked bar as a grid of read-only text fields, with row and column
 * labels naming the degree of freedom and the node. Selection changes arrive through
 * barIsSelected. It fills the grid from model.getBarMatrixValue for the matrix kind chosen by the
 * three radio checkboxes, or clears it through resetPhase when zero or several bars are picked.
 * The field fazel records whether a bar is shown, and the status field reports each state.
 * Changing the checkbox or activating the window calls model.updateSelectionStatus rather than
 * refilling the grid here.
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

public class BarMatrixDialog extends Dialog implements WindowListener, ActionListener, ItemListener {

	GUI gui = null;
	Model model = null;

	Panel pncenter;
	Panel pnsouth, pncenter1, pncenter2, pnsouth1, pnsouth2;

	/**
	 * Row-major cells of the 6x6 matrix: the cell in row r, column c is index r*6+c, so index 14
	 * is row 2, column 2.
	 */
	TextField[] tfmatrix = new TextField[36];
	TextField tfstatus;

	/**
	 * Column headers are built from us and row headers from fs; entries 0-2 refer to node a and
	 * entries 3-5 to node b.
	 */
	Label[] lbdescru = new Label[6];
	Label[] lbdescrf = new Label[6];

	CheckboxGroup cbgtype;
	Checkbox[] cbmatrix = new Checkbox[3];

	Button bnpick, bnclose;

	String[] us = { "u", "w", "\u03d5" };
	String[] fs = { "  X", "  Z", "  M" };

	/**
	 * Stays 0 while no single bar is displayed and becomes 1 once barIsSelected has filled the
	 * grid; actionPerformed uses it to pick the status message.
	 */
	int fazel = 0;
	/**
	 * The picked bar and its two end-node indices as returned by the model, used to build the
	 * labels.
	 */
	int barl, node1l, node2l;

	/**
	 * Label background for a degree of freedom the model reports as unknown; lbzerog marks all the
	 * others.
	 */
	Color lbunknowng = Color.gray;
	Color lbzerog = Color.lightGray;

	BarMatrixDialog( GUI gui, boolean modal, Model model ) {
		super( gui, gui.getLanguageDictionary( "DIALOG_BAR_MATRIX" ), modal );

		this.gui = gui;
		this.model = model;

		setLayout( new BorderLayout() );
		setBackground( Color.lightGray );
		addWindowListener( this );
		setResizable( false );

		pncenter = new Panel();
		pncenter.setLayout( new FlowLayout() );
		pncenter1 = new Panel();
		// Seven rows: a blank cell lines up with the column-header row of pncenter2, then the six
		// row labels follow.
		pncenter1.setLayout( new GridLayout( 7, 1, 2, 2 ) );
		pncenter2 = new Panel();
		// The first row holds the six column headers, and the 36 fields then fill the remaining
		// six rows in index order.
		pncenter2.setLayout( new GridLayout( 7, 6, 2, 2 ) );

		pnsouth = new Panel();
		pnsouth.setLayout( new BorderLayout() );
		pnsouth1 = new Panel();
		pnsouth1.setLayout( new FlowLayout() );
		pnsouth2 = new Panel();
		pnsouth2.setLayout( new FlowLayout() );

		for( int i = 0 ; i < 6 ; ++i )
			lbdescru[i] = new Label( getMatrixLabel( us, i, -1, -1 ), Label.CENTER );
		for( int i = 0 ; i < 6 ; ++i )
			lbdescrf[i] = new Label( getMatrixLabel( fs, i, -1, -1 ), Label.RIGHT );
		for( int i = 0 ; i < 36 ; ++i )
			tfmatrix[i] = new TextField( "", 7 );

		for( int i = 0 ; i < 36 ; ++i )
			tfmatrix[i].setEditable( false );
		// highlight the diagonal of the 6x6 matrix
		for( int i = 0 ; i < 36 ; i = i + 7 )
			tfmatrix[i].setBackground( new Color( 230, 230, 230 ) );

		// The fields are read-only, but Enter in one still fires actionPerformed, which answers
		// with a status message.
		for( int i = 0 ; i < 36 ; ++i )
			tfmatrix[i].addActionListener( this );

		pncenter.add( pncenter1 );
		pncenter.add( pncenter2 );
		pncenter1.add( new Label( "" ) );
		for( int i = 0 ; i < 6 ; ++i )
			pncenter1.add( lbdescrf[i] );
		for( int i = 0 ; i < 6 ; ++i )
			pncenter2.add( lbdescru[i] );
		for( int i = 0 ; i < 36 ; ++i )
			pncenter2.add( tfmatrix[i] );

		cbgtype = new CheckboxGroup();
		// Checkbox order fixes the index that getCheckboxActive returns: 0 for local, 1 for
		// transform, 2 for global.
		cbmatrix[0] = new Checkbox( gui.getLanguageDictionary( "CHECKBOX_LOCAL" ), cbgtype, true );
		cbmatrix[1] = new Checkbox( gui.getLanguageDictionary( "CHECKBOX_TRANSFORM" ), cbgtype, false );
		cbmatrix[2] = new Checkbox( gui.getLanguageDictionary( "CHECKBOX_GLOBAL" ), cbgtype, false );

		tfstatus = new TextField( gui.getLanguageDictionary( "STATUS_PICK_BAR" ), 25 );
		bnclose = new Button( gui.getLanguageDictionary( "BUTTON_CLOSE" ) );        
		
		tfstatus.setEditable( false );
		bnclose.addActionListener( this );
		for( int i = 0 ; i < 3 ; ++i )
			cbmatrix[i].addItemListener( this );

		pnsouth.add( pnsouth1, BorderLayout.NORTH );
		pnsouth.add( pnsouth2, BorderLayout.SOUTH );
		for( int i = 0 ; i < 3 ; ++i )
			pnsouth1.add( cbmatrix[i] );
		pnsouth1.add( new Label( "      " ) );
		pnsouth1.add( new Label( gui.getLanguageDictionary( "LABEL_STATUS" ), Label.RIGHT ) );
		pnsouth1.add( tfstatus );
		pnsouth2.add( bnclose );

		add( pncenter, BorderLayout.CENTER );
		add( pnsouth, BorderLayout.SOUTH );

		pack();
		setLocationRelativeTo( null );
	}

	/**
	 * Returns the index of the checked box, 0 to 2; if none is checked the loop runs out and 3 is
	 * returned. The value is passed as the matrix kind to model.getBarMatrixValue.
	 */
	public int getCheckboxActive() {
		int i;
		for( i = 0 ; i < 3 ; ++i )
			if( cbmatrix[i].getState() == true )
				break;
		return i;
	}

	/**
	 * Called with the picked bar and the number of bars picked. With exactly one, each of the 36
	 * cells is read from the model for the active checkbox and formatted with
	 * Number.clearScientificNumber at 4, and the labels get the real node indices.
	 */
	public void barIsSelected( int barid, int quantity ) {
		if( quantity == 1 ) {
			fazel = 1;
			barl = barid;
			node1l = model.indexOfBarNode1( barl );
			node2l = model.indexOfBarNode2( barl );

			for( int i = 0 ; i < 36 ; ++i )
				tfmatrix[i].setText( Number.clearScientificNumber( String.valueOf( model.getBarMatrixValue( barl, getCheckboxActive(), i ) ), 4 ) );
			for( int i = 0 ; i < 6 ; ++i ) {
				lbdescru[i].setText( getMatrixLabel( us, i, node1l, node2l ) );
				lbdescrf[i].setText( getMatrixLabel( fs, i, node1l, node2l ) );
				// Entries 0-2 test node a in direction i, and entries 3-5 test node b in direction
				// i-3; for example, i=5 asks about node2l in direction 2, the ϕ entry.
				if( (i < 3 && model.isUnknownDisplacementOnNode( node1l, i )) || (i > 2 && model.isUnknownDisplacementOnNode( node2l, i - 3 )) ) {
					lbdescru[i].setBackground( lbunknowng );
					lbdescrf[i].setBackground( lbunknowng );
				}
				else {
					lbdescru[i].setBackground( lbzerog );
					lbdescrf[i].setBackground( lbzerog );
				}
			}

			tfstatus.setBackground( GlobalSettings.STATUS_COLOR_NEUTRAL );
			tfstatus.setText( gui.getLanguageDictionary( "STATUS_BAR_PICKED" ) );
		} else {
			resetPhase(); //reset when other than one bar is selected
			
			// For zero bars the neutral pick prompt is shown; for two or more, the status turns to
			// the bad color.
			if( quantity == 0 ) {
				tfstatus.setBackground( GlobalSettings.STATUS_COLOR_NEUTRAL );
				tfstatus.setText( gui.getLanguageDictionary( "STATUS_PICK_BAR" ) );
			}
			else {
				tfstatus.setBackground( GlobalSettings.STATUS_COLOR_BAD );
				tfstatus.setText( gui.getLanguageDictionary( "STATUS_PICK_SINGLE_BAR_ONLY" ) );
			}
		}
	}

	/**
	 *
	 * Returns string on form u[3,4], or u[a,b] when no nodes are given
	 *
	 */ 
	public String getVectorLabel( String[] strings, int index, int nodea, int nodeb ) {
		String string;
		if( index < 3 ) {
			if( nodea >= 0 ) {
				string = strings[index] + "[" + String.valueOf( nodea ) + "," + String.valueOf( nodeb ) + "]";
			}
			else {
				string = strings[index] + "[a,b]";
			}
		}
		else {
			if( nodeb >= 0 ) {
				string = strings[index - 3] + "[" + String.valueOf( nodeb ) + "," + String.valueOf( nodea ) + "]";
			}
			else {
				string = strings[index - 3] + "[b,a]";
			}
		}
		return string;
	}

	/**
	 *
	 * Returns string on form u[3], or u[a] when no nodes are given
	 *
	 */ 
	public String getMatrixLabel( String[] strings, int index, int nodea, int nodeb ) {
		// Indices below 3 take strings[index] with node a, and the others take strings[index-3]
		// with node b. A negative node gives the letter instead, so fs with index 4 yields "
		// Z[7]" for nodeb 7 and "  Z[b]" for -1.
		String string;
		if( index < 3 ) {
			if( nodea >= 0 ) {
				string = strings[index] + "[" + String.valueOf( nodea ) + "]";
			}
			else {
				string = strings[index] + "[a]";
			}
		}
		else {
			if( nodeb >= 0 ) {
				string = strings[index - 3] + "[" + String.valueOf( nodeb ) + "]";
			}
			else {
				string = strings[index - 3] + "[b]";
			}
		}
		return string;
	}

	/**
	 * Empties the grid, restores the letter labels and plain backgrounds, and sets fazel back to 0
	 * so later actions show the pick prompt.
	 */
	public void resetPhase() {
		fazel = 0;
		for( int i = 0 ; i < 36 ; ++i )
			tfmatrix[i].setText( "" );
		for( int i = 0 ; i < 6 ; ++i ) {
			lbdescru[i].setText( getMatrixLabel( us, i, -1, -1 ) );
			lbdescrf[i].setText( getMatrixLabel( fs, i, -1, -1 ) );
			lbdescru[i].setBackground( lbzerog );
			lbdescrf[i].setBackground( lbzerog );
		}
		tfstatus.setBackground( GlobalSettings.STATUS_COLOR_NEUTRAL );
		tfstatus.setText( gui.getLanguageDictionary( "STATUS_PICK_SINGLE_BAR" ) );
	}

	/**
	 * Disposes the window, then resets it so the next showing starts with an empty grid.
	 */
	public void hideDialog() {
		dispose();
		resetPhase();
	}

	public void actionPerformed( ActionEvent e ) {
		// Any action, including Enter in a matrix cell, first updates the status: a prompt when
		// nothing is shown, and the bad color while a bar's matrix is displayed.
		if( fazel == 0 ) {
			tfstatus.setBackground( GlobalSettings.STATUS_COLOR_NEUTRAL );
			tfstatus.setText( gui.getLanguageDictionary( "STATUS_PICK_SINGLE_BAR" ) );
		}
		else {
			tfstatus.setBackground( GlobalSettings.STATUS_COLOR_BAD );
			tfstatus.setText( gui.getLanguageDictionary( "STATUS_CANNOT_EDIT_MATRIX" ) );
		}

		// CLOSE WINDOW BUTTON
		if( e.getSource().equals( bnclose ) ) {
			hideDialog();
		}
	}

	/**
	 * The grid is not refilled here; refreshing is left to model.updateSelectionStatus.
	 */
	public void itemStateChanged( ItemEvent e ) {
		model.updateSelectionStatus();
	}

	public void windowClosing( WindowEvent e ) {
		hideDialog();
	}

	public void windowOpened( WindowEvent e ) {
	}

	public void windowClosed( WindowEvent e ) {
	}

	/**
	 * Makes the same refresh call as a checkbox change, each time the window becomes active.
	 */
	public void windowActivated( WindowEvent e ) {
		model.updateSelectionStatus();
	}

	public void windowDeactivated( WindowEvent e ) {
	}

	public void windowIconified( WindowEvent e ) {
	}

	public void windowDeiconified( WindowEvent e ) {
	}

}

import java.io.PrintWriter;

/*

PRIMARY DISPLACEMENT GLOBAL VECTOR

*/

class BarPrimaryDisplacementVector {

	BarPrimaryDisplacementLocalVector primarydisplacementlocalvector = null;
	Bar bar = null;
	BarTransformMatrix transformmatrix = null;
	BarStiffnessMatrix stiffnessmatrix = null;

	/**
	 * Global displacements filled through setValue. The local vector and the loads derived from it
	 * only follow after updateVector.
	 */
	double[] vectord = new double[6];

	public BarPrimaryDisplacementVector( Bar bar, BarTransformMatrix transformmatrix, BarStiffnessMatrix stiffnessmatrix ) {
		this.bar = bar;
		this.transformmatrix = transformmatrix;
		this.stiffnessmatrix = stiffnessmatrix;
		// The local vector reads this object's global values, so it is given this object and
		// shares the same transform and stiffness matrices.
		primarydisplacementlocalvector = new BarPrimaryDisplacementLocalVector( this.bar, this, this.transformmatrix, this.stiffnessmatrix );
	}

	/**
	 * Must be called after any setValue for getLocalValue, getVab, getVba and addLoad to reflect
	 * the change.
	 */
	public void updateVector() {
		primarydisplacementlocalvector.updateVector();
	}

	/** 
	 * 
	 * Adds primary load vector to the model
	 * 
	 */ 
	public void addLoad() {
		primarydisplacementlocalvector.addLoad();
	}

	/** 
	 * 
	 * Returns bar element primary displacement global vector component
	 * 
	 * @return double
	 */ 
	public double getGlobalValue( int eid ) {
		return vectord[eid];
	}

	/** 
	 * 
	 * Returns bar element primary displacement local vector component
	 * 
	 * @return double
	 */ 
	public double getLocalValue( int eid ) {
		return primarydisplacementlocalvector.getLocalValue( eid );
	}

	/** 
	 * 
	 * Set bar primary displacement global vector value
	 * 
	 */	 
	public void setValue( int eid, double value ) {
		vectord[eid] = value;
	}

	/** 
	 * 
	 * Returns bar left shear force from displacement.
	 * 
	 * @return double
	 */ 
	public double getVab() {
		return primarydisplacementlocalvector.getVab();
	}

	/** 
	 * 
	 * Returns bar right shear force from displacement.
	 * 
	 * @return double
	 */ 
	public double getVba() {
		return primarydisplacementlocalvector.getVba();
	}

	public void writeAttributesToCSV( PrintWriter pw, String separator, int tabs, int[] nodes_id ) {
		String indent = "";

		for( int s = 0 ; s < tabs ; ++s )
			indent = indent + separator;

		int n = 6;

		//naglowek elementu
		pw.println( indent + "PRIMARY DISPLACEMENT GLOBAL VECTOR" );
		//dane
		for( int i = 0 ; i < n ; ++i ) {
			pw.print( indent + getMatrixLabel( i, nodes_id ) );

			pw.print( separator + vectord[i] );
			pw.println();
		}
		//koniec danych
		pw.println();

		//local vector elements
		primarydisplacementlocalvector.writeAttributesToCSV( pw, separator, tabs + 1, nodes_id );
	}

	/**
	 * Index 0-2 uses nodes_id[0] and 3-5 uses nodes_id[1]. Index 5 with nodes_id {3, 8} gives
	 * "FI8". nodes_id needs at least two entries.
	 */
	public String getMatrixLabel( int index, int[] nodes_id ) {
		String[] us = { "U", "W", "FI" };
		return us[index % 3] + nodes_id[index / 3];
	}

}

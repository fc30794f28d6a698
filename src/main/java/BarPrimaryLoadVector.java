import java.io.PrintWriter;

/** 
 * 
 * PRIMARY LOAD LOCAL VECTOR
 * 
 */ 
class BarPrimaryLoadVector {

	BarPrimaryLoadGlobalVector primaryloadglobalvector = null;
	Bar bar = null;
	BarTransformMatrix transformmatrix = null;

	double[] vectord = new double[6];

	/**
	 * The global vector is created first because updateGlobalVector reads it. Both start at zero.
	 */
	public BarPrimaryLoadVector( Bar bar, BarTransformMatrix transformmatrix ) {
		this.bar = bar;
		this.transformmatrix = transformmatrix;
		primaryloadglobalvector = new BarPrimaryLoadGlobalVector( this.bar, this, this.transformmatrix );
		clearVector();
		updateGlobalVector();
	}

	public void clearVector() {
		for( int i = 0 ; i < 6 ; ++i )
			vectord[i] = 0;
	}

	/** 
	 * 
	 * Recalculate global load vector
	 * 
	 */ 
	public void updateGlobalVector() {
		primaryloadglobalvector.updateVector();
	}

	/** 
	 * 
	 * Returns local load vector element
	 * 
	 * @param eid int
	 * @return double
	 */	 
	public double getLocalValue( int eid ) {
		return vectord[eid];
	}

	/** 
	 * 
	 * Returns global load vector element
	 * 
	 * @param eid int
	 * @return double
	 */	 
	public double getGlobalValue( int eid ) {
		// Value from the last updateGlobalVector, not from later addValue calls.
		return primaryloadglobalvector.getValue( eid );
	}

	/** 
	 * 
	 * Add value to load vector at index eid
	 * 
	 * @param eid int
	 * @param value double
	 */	 
	public void addValue( int eid, double value ) {
		// Accumulates, so loads from several sources add up. Call updateGlobalVector afterwards to
		// refresh the global side.
		vectord[eid] += value;
	}

	public void writeAttributesToCSV( PrintWriter pw, String separator, int tabs, int[] nodes_id ) {
		String indent = "";

		for( int s = 0 ; s < tabs ; ++s )
			indent = indent + separator;

		int n = 6;

		//naglowek elementu
		pw.println( indent + "PRIMARY LOAD LOCAL VECTOR" );
		//dane
		for( int i = 0 ; i < n ; ++i ) {
			pw.print( indent + getMatrixLabel( i, nodes_id ) );

			pw.print( separator + vectord[i] );
			pw.println();
		}
		//koniec danych
		pw.println();

		//global vector elements
		primaryloadglobalvector.writeAttributesToCSV( pw, separator, tabs + 1, nodes_id );
	}

	/**
	 * Index 0-2 uses nodes_id[0] and 3-5 uses nodes_id[1]. Index 4 with nodes_id {3, 8} gives
	 * "Z8".
	 */
	public String getMatrixLabel( int index, int[] nodes_id ) {
		String[] xs = { "X", "Z", "M" };
		return xs[index % 3] + nodes_id[index / 3];
	}

}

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

	public void writeAttributesToCSV( PrintWriter fastdata, String space, int stars, int[] nodes_id ) {
		String spn = "";

		for( int s = 0 ; s < stars ; ++s )
			spn = spn + space;

		int n = 6;

		//naglowek elementu
		fastdata.println( spn + "PRIMARY LOAD LOCAL VECTOR" );
		//dane
		for( int i = 0 ; i < n ; ++i ) {
			fastdata.print( spn + getMatrixLabel( i, nodes_id ) );

			fastdata.print( space + vectord[i] );
			fastdata.println();
		}
		//koniec danych
		fastdata.println();

		//global vector elements
		primaryloadglobalvector.writeAttributesToCSV( fastdata, space, stars + 1, nodes_id );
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

/*
 * Holds the bar's primary load vector in global coordinates, derived from the local vector of the
 * owning BarPrimaryLoadVector through the bar's transform matrix. updateVector must be rerun after
 * the local values change, since getValue and the CSV writer only read the stored result.
 */
import java.io.PrintWriter;

/*

PRIMARY LOAD GLOBAL VECTOR

*/

class BarPrimaryLoadGlobalVector {

	Bar bar = null;
	BarPrimaryLoadVector primaryloadvector = null;
	BarTransformMatrix transformmatrix = null;

	double[] vectord = new double[6];

	public BarPrimaryLoadGlobalVector( Bar bar, BarPrimaryLoadVector primaryloadvector, BarTransformMatrix transformmatrix ) {
		this.bar = bar;
		this.primaryloadvector = primaryloadvector;
		this.transformmatrix = transformmatrix;
	}

	/**
	 * Computes global = T-transposed times local, reading the 6x6 transposed matrix row-major at
	 * i*6+j.
	 */
	public void updateVector() {

		//transform load vector from local to global
		for( int i = 0 ; i < 6 ; ++i )
			vectord[i] = 0;

		// The vector is zeroed first because this sum accumulates with +=; without that step, each
		// update would add onto the previous result.
		for( int i = 0 ; i < 6 ; ++i )
			for( int j = 0 ; j < 6 ; ++j )
				vectord[i] += transformmatrix.getTransposedValue( i * 6 + j ) * primaryloadvector.getLocalValue( j );
	}

	/** 
	 * 
	 * Returns global load vector element
	 * 
	 * @param eid int
	 * @return double
	 */	 
	public double getValue( int eid ) {
		return vectord[eid];
	}

	public void writeAttributesToCSV( PrintWriter pw, String separator, int tabs, int[] nodes_id ) {
		String indent = "";

		for( int s = 0 ; s < tabs ; ++s )
			indent = indent + separator;

		int n = 6;

		//naglowek elementu
		pw.println( indent + "PRIMARY LOAD GLOBAL VECTOR" );
		//dane
		for( int i = 0 ; i < n ; ++i ) {
			pw.print( indent + primaryloadvector.getMatrixLabel( i, nodes_id ) );

			pw.print( separator + vectord[i] );
			pw.println();
		}
		//koniec danych
		pw.println();

	}

}

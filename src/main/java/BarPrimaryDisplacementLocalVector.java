import java.io.PrintWriter;

/*

LOCAL PRIMARY DISPLACEMENT VECTOR

*/

class BarPrimaryDisplacementLocalVector {

	Bar bar = null;
	BarPrimaryDisplacementVector primarydisplacementvector = null;
	BarTransformMatrix transformmatrix = null;
	BarStiffnessMatrix stiffnessmatrix = null;

	/**
	 * Local displacements of the bar. primaryloadvectord holds stiffness times these. Both are
	 * indexed 0-2 for node a and 3-5 for node b.
	 */
	double[] vectord = new double[6];
	double[] primaryloadvectord = new double[6];

	public BarPrimaryDisplacementLocalVector( Bar bar, BarPrimaryDisplacementVector primarydisplacementvector, BarTransformMatrix transformmatrix, BarStiffnessMatrix stiffnessmatrix ) {
		this.bar = bar;
		this.primarydisplacementvector = primarydisplacementvector;
		this.transformmatrix = transformmatrix;
		this.stiffnessmatrix = stiffnessmatrix;
	}

	public void updateVector() {
		// Both products below accumulate with +=, so old results must be zeroed first.
		for( int i = 0 ; i < 6 ; ++i ) {
			vectord[i] = 0;
			primaryloadvectord[i] = 0;
		}

		// local = T * global, with T read row-major at i*6+j.
		for( int i = 0 ; i < 6 ; ++i )
			for( int j = 0 ; j < 6 ; ++j )
				vectord[i] += transformmatrix.getValue( i * 6 + j ) * primarydisplacementvector.getGlobalValue( j );

		// Must come after the loop above, because it reads the freshly computed local
		// displacements.
		for( int i = 0 ; i < 6 ; ++i )
			for( int j = 0 ; j < 6 ; ++j )
				primaryloadvectord[i] += stiffnessmatrix.getValue( i * 6 + j ) * vectord[j];

		bar.repeatLoading();
	}

	/** 
	 * 
	 * Adds primary load vector to the model
	 * 
	 */ 
	public void addLoad() {
		// Adds onto the bar's load vector, so a second call adds the same loads again.
		for( int i = 0 ; i < 6 ; ++i )
			bar.addValueToPrimaryLoadVector( i, primaryloadvectord[i] );

	}

	/** 
	 * 
	 * Returns bar primary displacement vector element on Xlocal or Zlocal
	 * 
	 * @return double
	 */ 
	public double getLocalValue( int eid ) {
		return vectord[eid];
	}

	/** 
	 * 
	 * Returns bar left shear force from displacement.
	 * 
	 * @return double
	 */ 
	public double getVab() {
		// Index 1 is W at node a, and index 4 is W at node b.
		return primaryloadvectord[1];
	}

	/** 
	 * 
	 * Returns bar right shear force from displacement.
	 * 
	 * @return double
	 */ 
	public double getVba() {
		return primaryloadvectord[4];
	}

	public void writeAttributesToCSV( PrintWriter pw, String separator, int tabs, int[] nodes_id ) {
		String indent = "";

		for( int s = 0 ; s < tabs ; ++s )
			indent = indent + separator;

		int n = 6;

		//naglowek elementu
		pw.println( indent + "PRIMARY DISPLACEMENT LOCAL VECTOR" );
		//dane
		for( int i = 0 ; i < n ; ++i ) {
			pw.print( indent + primarydisplacementvector.getMatrixLabel( i, nodes_id ) );

			pw.print( separator + vectord[i] );
			pw.println();
		}
		//koniec danych
		pw.println();

	}

}

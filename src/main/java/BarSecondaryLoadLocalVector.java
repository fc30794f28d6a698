/*
 * Turns a bar's secondary load vector into local terms. updateVector multiplies the row-major 6×6
 * transform matrix by the six global values from the owning BarSecondaryLoadVector. The owner
 * calls it after filling its own global values, so the result reflects the global state at that
 * moment.
 */
import java.io.PrintWriter;

class BarSecondaryLoadLocalVector {

	Bar bar = null;
	BarSecondaryLoadVector secondaryloadvector = null;
	BarTransformMatrix transformmatrix = null;
	
	double vector[] = new double[6];
	
	// ---------------------------------------------------------------------------------------------

	public BarSecondaryLoadLocalVector(Bar bar, BarSecondaryLoadVector loadvector, BarTransformMatrix transformmatrix) {
		this.bar = bar;
		this.secondaryloadvector = loadvector;
		this.transformmatrix = transformmatrix;
	}

	// ---------------------------------------------------------------------------------------------

	public void updateVector() {
		// Reset needed because the product below is accumulated with +=.
		for (int i = 0; i < 6; i++)
			vector[i] = 0;

		// Entry i is the dot product of matrix row i (flat indices i*6 to i*6+5) with the global
		// vector.
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				vector[i] += transformmatrix.getValue(i*6+j)*secondaryloadvector.getGlobalValue(j);
	}

	// ---------------------------------------------------------------------------------------------

	public double getValue(int i) {		// get specified local load vector value
		return vector[i];
	}

	// ---------------------------------------------------------------------------------------------

	public void writeAttributesToCSV(PrintWriter printwriter, String separator, int tabs, int[] nodeids) {
		String tab = "";
		for ( int i = 0; i < tabs; i++ )
			tab += separator;
		int size = 6;
				
		// Labels come from the owner, so both blocks show X, Z, M with the same node ids.
		printwriter.println( tab+"SECONDARY LOAD LOCAL VECTOR" );
		for ( int i = 0; i < size; i++ ) {
			printwriter.print( tab+secondaryloadvector.getMatrixLabel(i, nodeids) );
			printwriter.print( separator+vector[i] );
			printwriter.println(  );
		}
		printwriter.println(  );
	}
	
	// ---------------------------------------------------------------------------------------------

}

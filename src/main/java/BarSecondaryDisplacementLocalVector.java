/*
 * Expresses a bar's secondary displacements in local terms. updateVector multiplies the 6×6
 * transform matrix, read row-major, by the six global values held in the owning
 * BarSecondaryDisplacementVector and keeps the result. getLocalValue returns whatever the last
 * updateVector call produced, and the CSV dump borrows the owner's component labels.
 */
import java.io.PrintWriter;

class BarSecondaryDisplacementLocalVector {

	Bar bar = null;
	BarSecondaryDisplacementVector secondarydisplacementvector = null;
	BarTransformMatrix transformmatrix = null;
	
	/**
	 * Six local entries, written only by updateVector; all zero until its first call.
	 */
	double vector[] = new double[6];
	
	// ---------------------------------------------------------------------------------------------

	public BarSecondaryDisplacementLocalVector(Bar bar, BarSecondaryDisplacementVector secondarydisplacementvector, BarTransformMatrix transformmatrix) {
		this.bar = bar;
		this.secondarydisplacementvector = secondarydisplacementvector;
		this.transformmatrix = transformmatrix;
	}

	// ---------------------------------------------------------------------------------------------

	public void updateVector() {
		// Cleared first because the loop below accumulates with +=, so a second call would
		// otherwise add onto the previous result.
		for (int i = 0; i < 6; i++)
			vector[i] = 0;

		// Row i of the matrix sits at flat indices i*6 to i*6+5; e.g. vector[1] sums
		// getValue(6..11) times global entries 0..5.
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				vector[i] += transformmatrix.getValue(i*6+j)*secondarydisplacementvector.getGlobalValue(j);
	}

	// ---------------------------------------------------------------------------------------------

	public double getLocalValue(int i) {		// get specified local secondary displacement vector value
		return vector[i];
	}

	// ---------------------------------------------------------------------------------------------

	public void writeAttributesToCSV(PrintWriter printwriter, String separator, int tabs, int[] nodeids) {
		// The indent is the separator repeated tabs times, e.g. tabs = 2 and separator ";" give
		// ";;", shifting every row two cells right.
		String tab = "";
		for ( int i = 0; i < tabs; i++ )
			tab += separator;
		int size = 6;
				
		printwriter.println( tab+"SECONDARY DISPLACEMENT LOCAL VECTOR" );
		for ( int i = 0; i < size; i++ ) {
			printwriter.print( tab+secondarydisplacementvector.getMatrixLabel(i, nodeids) );
			printwriter.print( separator+vector[i] );
			printwriter.println(  );
		}
		printwriter.println(  );
	}
	
	// ---------------------------------------------------------------------------------------------

}

/*
 * Holds a bar's six global secondary displacements and owns the matching local vector, which it
 * builds in its constructor. The global entries are written one at a time through setValue or
 * zeroed by clearVector. updateVector leaves them untouched and only recomputes the local copy
 * from them, so callers set the global entries first and call updateVector before reading
 * getLocalValue. writeAttributesToCSV prints the global block and then the local block indented
 * one separator deeper.
 */
import java.io.PrintWriter;

class BarSecondaryDisplacementVector {

	BarSecondaryDisplacementLocalVector secondarydisplacementlocalvector = null;
	Bar bar = null;
	BarTransformMatrix transformmatrix = null;
	
	double vector[] = new double[6];
	
	// ---------------------------------------------------------------------------------------------

	public BarSecondaryDisplacementVector(Bar bar, BarTransformMatrix transformmatrix) {
		this.bar = bar;
		this.transformmatrix = transformmatrix;
		
		// Passing this lets the local vector read the global entries straight from this object on
		// every update.
		this.secondarydisplacementlocalvector = new BarSecondaryDisplacementLocalVector(this.bar, this, this.transformmatrix);
	}

	// ---------------------------------------------------------------------------------------------

	public void updateVector() {
		// Local values stay as they were after any setValue or clearVector until this runs.
		secondarydisplacementlocalvector.updateVector();
	}

	// ---------------------------------------------------------------------------------------------

	public void clearVector() {
		for (int i = 0; i < 6; i++)
				vector[i] = 0;
	}

	// ---------------------------------------------------------------------------------------------

	public double getGlobalValue(int i) {		// get specified global secondary displacement vector value
		return vector[i];
	}

	// ---------------------------------------------------------------------------------------------

	public double getLocalValue(int i) {		// get specified local secondary displacement vector value
		return secondarydisplacementlocalvector.getLocalValue(i);
	}

	// ---------------------------------------------------------------------------------------------

	public void setValue(int i, double value) {		// set secondary displacement vector value
		vector[i] = value;
	}

	// ---------------------------------------------------------------------------------------------

	public void writeAttributesToCSV(PrintWriter printwriter, String separator, int tabs, int[] nodeids) {
		String tab = "";
		for ( int i = 0; i < tabs; i++ )
			tab += separator;
		int size = 6;
				
		printwriter.println( tab+"SECONDARY DISPLACEMENT GLOBAL VECTOR" );
		for ( int i = 0; i < size; i++ ) {
			printwriter.print( tab+getMatrixLabel(i, nodeids) );
			printwriter.print( separator+vector[i] );
			printwriter.println(  );
		}
		printwriter.println(  );
		// tabs+1 nests the local block one column under the global one.
		secondarydisplacementlocalvector.writeAttributesToCSV(printwriter, separator, tabs+1, nodeids);
	}
	
	// ---------------------------------------------------------------------------------------------

	public String getMatrixLabel(int number, int[] nodeids) {

		// number%3 picks the component and number/3 the node, e.g. number 4 gives "W" followed by
		// nodeids[1]; indices 0–5 need at least two node ids.
		String[] txt = {"U", "W", "FI"};
		String text = txt[number%3] + nodeids[number/3];		// component label followed by node id
		return text;

	}

	// ---------------------------------------------------------------------------------------------

}

/*
 * Computes a bar's six global secondary loads from data held by the bar and keeps the derived
 * local vector in step. updateVector forms the product of the bar's matrix 2 with its displacement
 * vector 3, both read through index arguments, and then refreshes the local copy.
 * updateLocalVector refreshes only the local copy. CSV output writes the global block followed by
 * the indented local block.
 */
import java.io.PrintWriter;

class BarSecondaryLoadVector {

	BarSecondaryLoadLocalVector secondaryloadlocalvector = null;
	Bar bar = null;
	BarTransformMatrix transformmatrix = null;
	
	double vector[] = new double[6];
	
	// ---------------------------------------------------------------------------------------------

	public BarSecondaryLoadVector(Bar bar, BarTransformMatrix transformmatrix) {
		this.bar = bar;
		this.transformmatrix = transformmatrix;
		
		// The local vector reads this object's global entries on each update, so it holds a
		// reference back to this.
		this.secondaryloadlocalvector = new BarSecondaryLoadLocalVector(this.bar, this, this.transformmatrix);
	}

	// ---------------------------------------------------------------------------------------------

	public void updateVector() {		// it's VERY IMPORTANT to update global load vector before local
		// Zeroed before the += accumulation so repeated updates don't stack.
		for (int i = 0; i < 6; i++)
			vector[i] = 0;

		// Row-major product: vector[i] sums bar matrix entries i*6+j times displacement entry j
		// for j = 0..5.
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				vector[i] += bar.getMatrixValue(2, i*6+j)*bar.getDisplacementVectorValue(3, j);

		// Runs last because the local vector transforms the global entries just computed; running
		// it before the loop would leave it one update behind.
		secondaryloadlocalvector.updateVector();
	}

	// ---------------------------------------------------------------------------------------------

	public void updateLocalVector() {
		// Uses the global entries as they stand, without recomputing them from the bar.
		secondaryloadlocalvector.updateVector();
	}

	// ---------------------------------------------------------------------------------------------

	public double getGlobalValue(int i) {		// get specified global load vector value
		return vector[i];
	}

	// ---------------------------------------------------------------------------------------------

	public double getLocalValue(int i) {		// get specified local load vector value
		return secondaryloadlocalvector.getValue(i);
	}

	// ---------------------------------------------------------------------------------------------

	public void writeAttributesToCSV(PrintWriter printwriter, String separator, int tabs, int[] nodeids) {
		String tab = "";
		for ( int i = 0; i < tabs; i++ )
			tab += separator;
		int size = 6;
				
		printwriter.println( tab+"SECONDARY LOAD GLOBAL VECTOR" );
		for ( int i = 0; i < size; i++ ) {
			printwriter.print( tab+getMatrixLabel(i, nodeids) );
			printwriter.print( separator+vector[i] );
			printwriter.println(  );
		}
		printwriter.println(  );
		secondaryloadlocalvector.writeAttributesToCSV(printwriter, separator, tabs+1, nodeids);
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public String getMatrixLabel(int number, int[] nodeids) {

		// Example: number 5 gives "M" followed by nodeids[1]; number 0 gives "X" followed by
		// nodeids[0].
		String[] txt = {"X", "Z", "M"};
		String text = txt[number%3] + nodeids[number/3];		// component label followed by node id
		return text;

	}

	// ---------------------------------------------------------------------------------------------

}

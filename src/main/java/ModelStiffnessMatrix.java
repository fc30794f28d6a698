/*
 * Assembles a square matrix with three degrees of freedom per node from the model's per-bar 6-by-6
 * values, and writes it as CSV rows. Entries sit in one flat row-major array, so cell (r, c) is at
 * r * size + c. The constructor sizes and fills the array once; later model changes show up only
 * after updateMatrix is called again.
 */
import java.io.PrintWriter;

class ModelStiffnessMatrix {

	Model	        model	= null;
	double[]	matrixd	= null;



	public ModelStiffnessMatrix(Model mod) {
		model = mod;
		updateMatrix();
	}

	/**
	 * Reallocates only when the node count changed. A reused array still holds old sums, which is
	 * why updateMatrix clears it before assembling.
	 */
	public int updateSize() {
		int size = model.getNodesCount() * 3;

		if ((matrixd == null) || ((size * size) != matrixd.length)) {
			matrixd = new double[size * size];
		}
		return size;
	}

	public void updateMatrix() {
		int size = updateSize();

		for (int i = 0; i < matrixd.length; i++)
			matrixd[i] = 0.0;

		for (int ba = 0; ba < model.getBarsCount(); ba++) {
			int n1 = model.indexOfBarNode1(ba);
			int n2 = model.indexOfBarNode2(ba);

			for (int i = 0; i < 6; i++) {
				// The first three local indices map to node n1's three slots and the last three to
				// node n2's, because (n2 - 1) * 3 + i equals n2 * 3 + (i - 3). For example, n2 = 2
				// and i = 4 give row 7.
				int r = (i < 3) ? (n1 * 3 + i) : (((n2 - 1) * 3) + i); // rows

				for (int j = 0; j < 6; j++) {
					int c = (j < 3) ? (n1 * 3 + j) : (((n2 - 1) * 3) + j); // columns

					// Adds instead of assigning, so every bar sharing a node accumulates into the
					// same cells.
					matrixd[(r * size) + c] += model.getBarMatrixValue(ba, 2, i * 6 + j);
				}
			}
		}

	}

	public double getValue(int pos) {
		return matrixd[pos];
	}

	public void writeAttributesToCSV(PrintWriter wr, String separator, int tabCount) {
		String tabs = "";
		for (int i = 0; i < tabCount; ++i)
			tabs = tabs + separator;
		final int size = model.getNodesCount() * 3;

		wr.println(tabs + "STIFFNESS MATRIX");
		wr.println(tabs + "size" + separator + size);
		wr.println(tabs + "displacement" + separator + "value" + separator + "is unknown");

		for (int i = 0; i < size; ++i) {
			wr.print(tabs + getMatrixLabel(i));
			for (int j = 0; j < size; ++j)
				wr.print(separator + matrixd[(size * i) + j]);
			wr.print(separator + model.isUnknownDisplacementOnNode(i / 3, i % 3));
			wr.println();
		}
		wr.println();
	}

	/**
	 * The component cycles U, W, FI and the suffix is the node index, so index 7 gives "W2".
	 */
	public String getMatrixLabel(int i) {
		String str[] = { "U", "W", "FI" };
		return str[i % 3] + (i / 3);
	}

}

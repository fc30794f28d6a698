/*
 * Builds a vector with three entries per node, each the model's load vector value in slot 1 minus
 * its value in slot 0 at the same position. It writes the vector as CSV rows labelled X, Z, M plus
 * the node index, each row followed by the node's unknown-displacement flag.
 */
import java.io.PrintWriter;

class ModelTotalLoadVector {

	Model	model	= null;
	double vectord[] = null;



	public ModelTotalLoadVector(Model mod) {
		model = mod;
		updateVector();
	}

	public void updateSize() {
		int size = model.getNodesCount() * 3;

		// Reallocates only when the node count changed; updateVector overwrites every entry, so a
		// reused array needs no clearing.
		if ((vectord == null) || (size != vectord.length)) {
			vectord = new double[size];
		}
	}

	public void updateVector() {
		updateSize();

		for (int i = 0; i < vectord.length; i++) {
			vectord[i] = model.getModelLoadVectorValue(i, 1)
					- model.getModelLoadVectorValue(i, 0);
		}
	}

	public double getValue(int pos) {
		return vectord[pos];
	}

	public void writeAttributesToCSV(PrintWriter wr, String separator, int tabCount) {
		String tabs = "";
		for (int i = 0; i < tabCount; ++i)
			tabs = tabs + separator;
		final int size = model.getNodesCount() * 3;

		wr.println(tabs + "TOTAL LOAD VECTOR");
		wr.println(tabs + "size" + separator + size);
		wr.println(tabs + "displacement" + separator + "value" + separator + "is unknown");

		for (int i = 0; i < size; ++i) {
			wr.print(tabs + getMatrixLabel(i));
			wr.print(separator + vectord[i]);
			wr.print(separator + model.isUnknownDisplacementOnNode(i / 3, i % 3));
			wr.println();
		}
		wr.println();
	}

	/**
	 * Same indexing as the stiffness matrix labels, so index 5 gives "M1".
	 */
	public String getMatrixLabel(int i) {
		String str[] = { "X", "Z", "M" };
		return str[i % 3] + (i / 3);
	}

}

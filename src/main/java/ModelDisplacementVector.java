import java.io.PrintWriter;

/**
 * Unknown node displacements of the model, solved from K_uu * r_u = F_u, where K is the model
 * stiffness matrix, F the total load vector and u the unknown displacements. Three entries per
 * node in node order (u, w, fi); every entry that is not unknown stays 0.
 */
class ModelDisplacementVector {

	Model	model	= null;
	double vectord[] = null;
	boolean solved = false;



	public ModelDisplacementVector(Model mod) {
		model = mod;
		isVectorUpdated();
	}

	public void updateSize() {
		int size = model.getNodesCount() * 3;

		if ((vectord == null) || (size != vectord.length)) {
			vectord = new double[size];
		}
	}

	/**
	 * Solves the unknown displacements by Gauss elimination with partial pivoting. A pivot that is
	 * zero against the largest entry of K_uu (a mechanism) leaves the vector all 0 and the model
	 * not solved. Returns true when solved.
	 */
	public boolean isVectorUpdated() {
		updateSize();
		int size = vectord.length;
		for (int i = 0; i < size; i++)
			vectord[i] = 0.0;

		// the diagram scales follow the new solution
		model.setIsInternalForceCoefActual(false);
		model.setIsDisplacementCoefActual(false);

		int[] unknown = new int[size];
		int m = 0;
		for (int i = 0; i < size; i++) {
			if (model.isUnknownDisplacementOnNode(i / 3, i % 3))
				unknown[m++] = i;
		}

		double[][] a = new double[m][m + 1];
		double scale = 0.0;
		for (int r = 0; r < m; r++) {
			for (int c = 0; c < m; c++) {
				a[r][c] = model.getModelMatrixValue(unknown[r] * size + unknown[c]);
				scale = Math.max(scale, Math.abs(a[r][c]));
			}
			a[r][m] = model.getModelLoadVectorValue(unknown[r], 2);
		}

		solved = true;
		for (int k = 0; k < m && solved; k++) {
			int p = k;
			for (int r = k + 1; r < m; r++) {
				if (Math.abs(a[r][k]) > Math.abs(a[p][k]))
					p = r;
			}
			double[] row = a[p];
			a[p] = a[k];
			a[k] = row;
			solved = Math.abs(a[k][k]) > 1e-12 * scale;
			for (int r = k + 1; r < m && solved; r++) {
				double f = a[r][k] / a[k][k];
				for (int c = k; c <= m; c++)
					a[r][c] -= f * a[k][c];
			}
		}

		if (solved) {
			for (int r = m - 1; r >= 0; r--) {
				double s = a[r][m];
				for (int c = r + 1; c < m; c++)
					s -= a[r][c] * vectord[unknown[c]];
				vectord[unknown[r]] = s / a[r][r];
			}
		}
		return solved;
	}

	public boolean isSolved() {
		return solved;
	}

	public double getValue(int pos) {
		return vectord[pos];
	}

	public void writeAttributesToCSV(PrintWriter wr, String separator, int tabCount) {
		String tabs = "";
		for (int i = 0; i < tabCount; ++i)
			tabs = tabs + separator;
		final int size = model.getNodesCount() * 3;

		wr.println(tabs + "DISPLACEMENT VECTOR");
		wr.println(tabs + "size" + separator + size);
		wr.println(tabs + "displacement" + separator + "value" + separator + "is unknown");

		for (int i = 0; i < size; ++i) {
			wr.print(tabs + model.modelstiffnessmatrix.getMatrixLabel(i));
			wr.print(separator + vectord[i]);
			wr.print(separator + model.isUnknownDisplacementOnNode(i / 3, i % 3));
			wr.println();
		}
		wr.println();
	}

}

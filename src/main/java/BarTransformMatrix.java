/*
 * Builds the 6×6 rotation that carries a bar's end values between global and local axes, stored
 * row-major in 36 doubles, and reads entries or their transpose by flat index. fillMatrix runs
 * only at construction, so the angle stays fixed unless fillMatrix is called again.
 */
import java.io.PrintWriter;

/**
 * BarTransformMatrix
 */
class BarTransformMatrix {

    /**
     bar
     */
    Bar bar = null;
    /**
     transform matrix data array
     */
    double matrixd[] = new double[36];

    /**
     * constructor
     */
    public BarTransformMatrix(Bar bar) {
        this.bar = bar;
        fillMatrix();
    }

    /**
     * fill transform matrix
     */
    public void fillMatrix() {
        for (int i = 0; i < matrixd.length; i++) {
            matrixd[i] = 0.0;
        }
        // Each node gets the block [ca, sa, 0; −sa, ca, 0; 0, 0, 1], at offsets 0 and 21.
        matrixd[0] = bar.getCosinusAlpha();
        matrixd[7] = matrixd[0];
        matrixd[21] = matrixd[0];
        matrixd[28] = matrixd[0];
        matrixd[6] = matrixd[1] = bar.getSinusAlpha();
        matrixd[22] = matrixd[1];
        // Entry 6 was first given sa and is reassigned here, so its final value is −sa.
        matrixd[27] = matrixd[6] = -matrixd[1];
        matrixd[35] = matrixd[14] = 1.0;
    }

    /**
     * get value of the matrix
     */
    public double getValue(int i) {
        return matrixd[i];
    }

    /**
     * get value of the transposed matrix
     */
    public double getTransposedValue(int i) {
        double d = 0.0;
        switch (i) {
            case 1:
            case 6:
            case 22:
            case 27:
                // Transposing a rotation block only flips the sign of its off-diagonal terms, so
                // indices 1, 6, 22 and 27 are negated. Example: at 90°, entry 1 is 1 and its
                // transposed value is −1.
                d = -matrixd[i];
                break;
            default:
                d = matrixd[i];
        }
        return d;
    }

    /**
     * write transform matrix to CSV file
     */
    public void writeAttributesToCSV(PrintWriter file, String sep, int tab, int nodeids[]) {
        String tabstring = "";
        int size = 6;

        // add tabs
        for (int i = 0; i < tab; i++) {
            tabstring += sep;
        }
        file.println(tabstring + "TRANSFORM MATRIX");
        for (int row = 0; row < size; row++) {
            file.print(tabstring + getMatrixLabel(row, nodeids));
            for (int col = 0; col < size; col++) {
                file.print(sep + matrixd[col + row * size]);
            }
            file.println();
        }
        file.println();

    }

    /**
     * get matrix label
     */
    public String getMatrixLabel(int x, int nodeids[]) {
        String smatrixlabel[] = {"U", "W", "FI"};
        return smatrixlabel[x % 3] + nodeids[x / 3];
    }
}

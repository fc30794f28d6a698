import java.io.PrintWriter;

/**
 * BarTotalLoadVector
 */
class BarTotalLoadVector {

    /**
     bar
     */
    Bar bar = null;
    /**
     local load vector data array
     */
    double vectorlocald[] = new double[6];
    /**
     global load vector data array
     */
    double vectorglobald[] = new double[6];

    /**
     * constructor
     */
    public BarTotalLoadVector(Bar bar) {
        // Both arrays stay zero until updateVector is called.
        this.bar = bar;
    }

    /**
     * update total load vector
     */
    public void updateVector() {
        for (int i = 0; i < 6; i++) {
            // The local total sums bar load vectors 0 and 2, the global total 1 and 3; each call
            // overwrites, so repeated calls give the same result.
            vectorlocald[i] =
                    bar.getLoadVectorValue(0, i) + bar.getLoadVectorValue(2, i);
            vectorglobald[i] =
                    bar.getLoadVectorValue(1, i) + bar.getLoadVectorValue(3, i);
        }
    }

    /**
     * get value of the vector
     */
    public double getGlobalValue(int i) {
        return vectorglobald[i];
    }

    /**
     * get value of the vector
     */
    public double getLocalValue(int i) {
        return vectorlocald[i];
    }

    /**
     * write load vector to CSV file
     */
    public void writeAttributesToCSV(PrintWriter file, String sep, int tab, int nodeids[]) {
        String tabstring = "";
        int size = 6;

        // add tabs
        for (int i = 0; i < tab; i++) {
            tabstring += sep;
        }
        // The local block comes first here, the reverse of BarTotalDisplacementVector.
        file.println(tabstring + "TOTAL LOAD LOCAL VECTOR");
        for (int row = 0; row < size; row++) {
            file.print(tabstring + getMatrixLabel(row, nodeids));
            file.print(sep + vectorlocald[row]);
            file.println();
        }
        file.println();
        file.println(tabstring + "TOTAL LOAD GLOBAL VECTOR");
        for (int row = 0; row < size; row++) {
            file.print(tabstring + getMatrixLabel(row, nodeids));
            file.print(sep + vectorglobald[row]);
            file.println();
        }
        file.println();

    }

    /**
     * get matrix label
     */
    public String getMatrixLabel(int x, int nodeids[]) {
        String smatrixlabel[] = {"X", "Z", "M"};
        // The first three labels take nodeids[0], the last three nodeids[1].
        return smatrixlabel[x % 3] + nodeids[x / 3];
    }
}

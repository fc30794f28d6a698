import java.io.PrintWriter;

/**
 * BarTotalDisplacementVector
 */
class BarTotalDisplacementVector {

    /**
     bar
     */
    Bar bar = null;
    /**
     local displacement vector data array
     */
    double vectorlocald[] = new double[6];
    /**
     global displacement vector data array
     */
    double vectorglobald[] = new double[6];

    /**
     * constructor
     */
    public BarTotalDisplacementVector(Bar bar) {
        // Both arrays stay zero until updateVector is called.
        this.bar = bar;
    }

    /**
     * update total displacement vector
     */
    public void updateVector() {
        for (int i = 0; i < 6; i++) {
            // The local total sums bar displacement vectors 0 and 2, the global total 1 and 3;
            // each call overwrites rather than accumulates.
            vectorlocald[i] =
                    bar.getDisplacementVectorValue(0, i) + bar.getDisplacementVectorValue(2, i);
            vectorglobald[i] =
                    bar.getDisplacementVectorValue(1, i) + bar.getDisplacementVectorValue(3, i);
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
     * write displacement vector to CSV file
     */
    public void writeAttributesToCSV(PrintWriter file, String sep, int tab, int nodeids[]) {
        String tabstring = "";
        int size = 6;

        // add tabs
        for (int i = 0; i < tab; i++) {
            tabstring += sep;
        }
        // The global block is written before the local one, the reverse of BarTotalLoadVector.
        file.println(tabstring + "TOTAL DISPLACEMENT GLOBAL VECTOR");
        for (int row = 0; row < size; row++) {
            file.print(tabstring + getMatrixLabel(row, nodeids));
            file.print(sep + vectorglobald[row]);
            file.println();
        }
        file.println();
        file.println(tabstring + "TOTAL DISPLACEMENT LOCAL VECTOR");
        for (int row = 0; row < size; row++) {
            file.print(tabstring + getMatrixLabel(row, nodeids));
            file.print(sep + vectorlocald[row]);
            file.println();
        }
        file.println();

    }

    /**
     * get matrix label
     */
    public String getMatrixLabel(int x, int nodeids[]) {
        String smatrixlabel[] = {"U", "W", "FI"};
        // x runs from 0 to 5; e.g. x = 5 gives "FI" + nodeids[1].
        return smatrixlabel[x % 3] + nodeids[x / 3];
    }
}

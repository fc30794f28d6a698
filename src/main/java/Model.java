/*
 * Holds a 2D frame model as an ordered list of nodes and an ordered list of bars. It links that
 * data to the global stiffness matrix, the global load and displacement vectors, the drawing plane
 * and the dialogs. Reading the model file, creating nodes or bars, and deleting them all end in
 * updateModel. That method recounts unknown displacements, copies node deformation loads into the
 * bars, rebuilds the global arrays and then refreshes the solved results. Selection changes end in
 * updateSelectionStatus, which tells each registered dialog the first selected node and bar.
 * Positions in the two lists are the indices used by every index-based accessor and by the binary
 * model file, which stores every value, even flags and indices, as a little-endian 8-byte double.
 */
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Every index argument in the accessors below is a position in nodecln or barcln, so removing an
 * entry shifts the index of every later entry.
 */
public class Model {

    /**
     * Supplies the expected number of records of each kind, which readModelFile uses both to check
     * the file size and to know how many records to read.
     */
    Config config = null;

    /**
     * Supplies the names of the model file, the config file and the EPS export files.
     */
    CallAttributes callattr = null;

    /**
     * The five global arrays below are created in the constructor with a back-reference to this
     * model, and they are rebuilt by updateModelMatrices and updateSolution.
     */
    ModelStiffnessMatrix modelstiffnessmatrix = null;

    ModelPrimaryLoadVector modelprimaryvector = null;

    ModelNodeLoadVector modelnodeloadvector = null;

    ModelTotalLoadVector modeltotalloadvector = null;

    ModelDisplacementVector modeldisplacementvector = null;

    /**
     * Node order defines node indices: a node at position n owns entries n*3, n*3+1 and n*3+2 of
     * the global displacement vector, and the model file stores each bar end as a position in this
     * list.
     */
    private ArrayList<Node> nodecln = new ArrayList<Node>();

    /**
     * Bar order defines bar indices, and the model file uses them to attach each load record to
     * its bar.
     */
    private ArrayList<Bar> barcln = new ArrayList<Bar>();

    // degrees of freedom

    int dofl;

    // is true if internal force coefficient is actual

    boolean isifcoefactualb = false;

    // is true if displacement coefficient is actual

    boolean isdefcoefactualb = false;

    // graphical user interface

    GUI gui = null;

    // components

    DrawingPlane drawingplane = null;

    /**
     * Dialog references stay null until the matching register method runs; the update and
     * selection methods skip null dialogs, but coordinatesPicked uses newnodedialog without a
     * check.
     */
    NewNodeDialog newnodedialog = null;

    ChangeNodeDialog changenodedialog = null;

    ChangeBarDialog changebardialog = null;

    NewBarDialog newbardialog = null;

    BarPropertiesDialog barpropertiesdialog = null;

    BarMatrixDialog barmatrixdialog = null;

    BarLoadVectorDialog barloadvectordialog = null;

    NodeDisplacementVectorDialog nodedisplacementvectordialog = null;

    NodeReactionVectorDialog nodereactionvectordialog = null;

    BarDisplacementVectorDialog bardisplacementvectordialog = null;

    BarInternalForcesDialog barinternalforcesdialog = null;

    BarDisplacementsDialog bardisplacementsdialog = null;

    NewBarContinuousLoadDialog newbarcloaddialog = null;

    NewBarSingleForceLoadDialog newbarsfloaddialog = null;

    NewBarSingleMomentLoadDialog newbarsmloaddialog = null;

    NewBarThermalLoadDialog newbartloaddialog = null;

    ChangeBarContinuousLoadDialog changebarcloaddialog = null;

    ChangeBarSingleForceLoadDialog changebarsfloaddialog = null;

    ChangeBarSingleMomentLoadDialog changebarsmloaddialog = null;

    ChangeBarThermalLoadDialog changebartloaddialog = null;

    SetNodeForceLoadDialog setnodefloaddialog = null;

    SetNodeDeformationLoadDialog setnodedloaddialog = null;

    ModelMatrixDialog modelmatrixdialog = null;

    ModelLoadVectorDialog modelloadvectordialog = null;

    ModelDisplacementVectorDialog modeldisplacementvectordialog = null;

    // EPS export types

    public static int EPSTYPE_MODEL = -2;

    /**
     * The two negative types pick the plain model and its loads. Values 0, 1 and 2 also serve as
     * the N, V, M selector that writeEPSData passes straight to the bar drawing methods and to the
     * drawing plane's ratio lookup, and 3 picks the deformed shape.
     */
    public static int EPSTYPE_LOAD = -1;

    public static int EPSTYPE_INTERNAL_FORCE_N = 0;

    public static int EPSTYPE_INTERNAL_FORCE_V = 1;

    public static int EPSTYPE_INTERNAL_FORCE_M = 2;

    public static int EPSTYPE_DEFORMATION = 3;

    /**
     * Only stores the two references and creates the empty global arrays; nodes, bars, the GUI,
     * the drawing plane and the dialogs are all added later.
     */
    public Model(Config config, CallAttributes callattr) {
        this.config = config;
        this.callattr = callattr;
        // create empty arrays
        modelstiffnessmatrix = new ModelStiffnessMatrix(this);
        modelprimaryvector = new ModelPrimaryLoadVector(this);
        modelnodeloadvector = new ModelNodeLoadVector(this);
        modeltotalloadvector = new ModelTotalLoadVector(this);
        modeldisplacementvector = new ModelDisplacementVector(this);
    } // constructor

    // model file operations

    // -------------------------------------------------------------------------
    // read and save methods for old 2D file format
    // -------------------------------------------------------------------------

    public long readLongOldFormat(DataInputStream istr) throws IOException {
        // DataInputStream reads big-endian, so reversing the eight bytes yields the value as the
        // old format stores it, little-endian.
        return Long.reverseBytes(istr.readLong());
    } // method readLongOldFormat

    public double readDoubleOldFormat(DataInputStream istr) throws IOException {
        // Reinterprets the reordered bits as an IEEE 754 double; every field of the old format,
        // including indices and flags, is read through here and cast where an int is needed.
        return Double.longBitsToDouble(readLongOldFormat(istr));
    } // method readDoubleOldFormat

    /**
     * Returns true on error and false on success. A missing file counts as an error only when the
     * config expects at least one node; with zero nodes expected, the current lists are left as
     * they are and nothing is updated.
     */
    public boolean readModelFile() {
        int i;
        boolean errb = false;
        FileInputStream fstr;
        DataInputStream istr;
        double x, z;
        boolean sup1, sup2, sup3;
        int j, k;
        double h, a, ak, inc, e, mi, ct;
        boolean h1, h2;
        if (!(new File(callattr.getModelFileName())).exists()) {
            if (config.getCallNodesCount() > 0) {
                errb = true;
                System.out.println("Model file not exists");
            } // if node > 0
        } else {
            // clear arrays
            nodecln.clear();
            barcln.clear();
            try {
                fstr = new FileInputStream(callattr.getModelFileName());
                istr = new DataInputStream(fstr);
                // Each record has a fixed count of 8-byte doubles: 11 per node, 11 per bar, 8 per
                // continuous load, 6 per single force, 4 per single moment and 4 per thermal load.
                // For 2 nodes, 1 bar and 1 continuous load the expected size is 8*(22+11+8) = 328
                // bytes.
                if (istr.available() != 8
                        * (config.getCallNodesCount()
                                * 11
                                + config.getCallBarsCount()
                                * 11
                                + config.getCallBarsContinuousLoadsCount()
                                * 8
                                + config.getCallBarsSingleForceLoadsCount() * 6
                                + config.getCallBarsSingleMomentLoadsCount() * 4 + config.getCallBarsThermalLoadsCount() * 4)) {
                    errb = true;
                    System.out.println("Bad model file (size "
                            + istr.available() + "B, expected "
                            + 8*(config.getCallNodesCount()
                                    * 11
                                    + config.getCallBarsCount()
                                    * 11
                                    + config.getCallBarsContinuousLoadsCount()
                                    * 8
                                    + config.getCallBarsSingleForceLoadsCount() * 6
                                    + config.getCallBarsSingleMomentLoadsCount() * 4 + config.getCallBarsThermalLoadsCount() * 4)
                                    + "B)");
                } else {
                    // read nodecln
                    for (i = 0; i < config.getCallNodesCount(); i++) {
                        x = readDoubleOldFormat(istr);
                        z = readDoubleOldFormat(istr);
                        // Support flags are stored inverted: a stored 0 makes the direction
                        // supported (true), and any other whole value leaves it free.
                        sup1 = ((int) readDoubleOldFormat(istr)) == 0;
                        sup2 = ((int) readDoubleOldFormat(istr)) == 0;
                        sup3 = ((int) readDoubleOldFormat(istr)) == 0;
                        Node nd = new Node(x, z, sup1, sup2, sup3);
                        nodecln.add(nd);
                        // Java evaluates arguments left to right, so each call consumes its three
                        // values in file order: force x, z and moment, then deformation u, w and
                        // fi. Reordering these reads would shift every later field.
                        nd.setForceLoad(readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr));
                        nd.setDeformationLoad(readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr));
                    } // for i
                    // read barcln
                    for (j = 0; j < config.getCallBarsCount(); j++) {
                        // Bars are read only after all nodes because their first two fields are
                        // positions in nodecln; k becomes the bar's first end and i its second.
                        k = (int) readDoubleOldFormat(istr);
                        i = (int) readDoubleOldFormat(istr);
                        // Hinge flags use the opposite convention to supports: only a stored 1
                        // means a hinge.
                        h1 = ((int) readDoubleOldFormat(istr)) == 1;
                        h2 = ((int) readDoubleOldFormat(istr)) == 1;
                        h = readDoubleOldFormat(istr);
                        a = readDoubleOldFormat(istr);
                        ak = readDoubleOldFormat(istr);
                        inc = readDoubleOldFormat(istr);
                        e = readDoubleOldFormat(istr);
                        mi = readDoubleOldFormat(istr);
                        ct = readDoubleOldFormat(istr);
                        barcln.add(new Bar(nodecln.get(k), nodecln.get(i), h1,
                                h2, h, a, ak, inc, e, mi, ct));
                    }
                    // read barcln continuous loads
                    for (j = 0; j < config.getCallBarsContinuousLoadsCount(); j++) {
                        // Each load record starts with its bar's position in barcln, which is why
                        // loads come after all bars. The fields are bar, q1, q2, x1, x2 and alpha,
                        // followed by the local and relative flags, each true only when stored as
                        // 1.
                        createNewBarContinuousLoad((int) readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                ((int) readDoubleOldFormat(istr)) == 1,
                                ((int) readDoubleOldFormat(istr)) == 1);
                    }
                    // read barcln single force loads
                    for (j = 0; j < config.getCallBarsSingleForceLoadsCount(); j++) {
                        // Single force record: bar position, f, x, alpha, then the local and
                        // relative flags.
                        createNewBarSingleForceLoad((int) readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                ((int) readDoubleOldFormat(istr)) == 1,
                                ((int) readDoubleOldFormat(istr)) == 1);
                    }
                    // read barcln single moment loads
                    for (j = 0; j < config.getCallBarsSingleMomentLoadsCount(); j++) {
                        // Single moment record: bar position, m, x and the relative flag.
                        createNewBarSingleMomentLoad(
                                (int) readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                ((int) readDoubleOldFormat(istr)) == 1);
                    }
                    // read barcln thermal loads
                    for (j = 0; j < config.getCallBarsThermalLoadsCount(); j++) {
                        // Thermal record: bar position, then the three values passed on as dtb,
                        // dtc and dtt.
                        createNewBarThermalLoad((int) readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr),
                                readDoubleOldFormat(istr));
                    }
                } // file size ok
                fstr.close();
                // A single updateModel after every record is in place recomputes unknowns,
                // matrices and the solution, because the create-load methods called above do no
                // updating of their own.
                updateModel(true);
            } catch (IOException ex) {
                errb = true;
                System.out.println("Cannot read data from the model file");
            }
        } // file exists
        return errb;
    } // method readModelFile

    public void writeIntOldFormat(DataOutputStream ostr, int i)
            throws IOException {
        // Reversing the bytes before the big-endian writeInt stores the int little-endian, which
        // matches the old format.
        ostr.writeInt(Integer.reverseBytes(i));
    } // method writeIntOldFormat

    public void writeDoubleOldFormat(DataOutputStream ostr, double d)
            throws IOException {
        // Mirror of readDoubleOldFormat: the double's bits are written little-endian as 8 bytes.
        ostr.writeLong(Long.reverseBytes(Double.doubleToLongBits(d)));
    } // method writeDoubleOldFormat

    /**
     * Writes records in the order readModelFile reads them: all nodes, all bars, then the loads
     * grouped by kind, each group in bar order. Returns true on error and shows an alert only when
     * a GUI is registered.
     */
    public boolean saveModelFile() {
        boolean errb = false;
        FileOutputStream fstr;
        DataOutputStream ostr;
        int i;
        boolean[] sup = new boolean[3];
        try {
            fstr = new FileOutputStream(callattr.getModelFileName());
            ostr = new DataOutputStream(fstr);
            // write nodecln to the file
            for (Node nd : nodecln) {
                writeDoubleOldFormat(ostr, nd.getX());
                writeDoubleOldFormat(ostr, nd.getZ());
                // The same three-slot array is reused below for hinges, where only the first two
                // slots are written.
                nd.getSupports(sup);
                // A supported direction is written as 0 and a free one as 1, which is the inverse
                // of the test in readModelFile.
                for (i = 0; i < 3; i++) {
                    if (sup[i]) {
                        writeDoubleOldFormat(ostr, 0);
                    } else {
                        writeDoubleOldFormat(ostr, 1);
                    }
                } // for i
                writeDoubleOldFormat(ostr, nd.getForceLoadFX());
                writeDoubleOldFormat(ostr, nd.getForceLoadFZ());
                writeDoubleOldFormat(ostr, nd.getForceLoadM());
                writeDoubleOldFormat(ostr, nd.getDeformationLoadU());
                writeDoubleOldFormat(ostr, nd.getDeformationLoadW());
                writeDoubleOldFormat(ostr, nd.getDeformationLoadFi());
            } // for nodecln
            // write barcln to the file
            for (Bar br : barcln) {
                // Bar ends are written as node positions found by identity search through indexOf.
                writeDoubleOldFormat(ostr, indexOf(br.getNode1()));
                writeDoubleOldFormat(ostr, indexOf(br.getNode2()));
                br.getHinges(sup);
                // Hinges are written as 1 when present and 0 otherwise, matching the == 1 test on
                // reading.
                for (i = 0; i < 2; i++) {
                    if (sup[i]) {
                        writeDoubleOldFormat(ostr, 1);
                    } else {
                        writeDoubleOldFormat(ostr, 0);
                    }
                } // for i
                writeDoubleOldFormat(ostr, br.getH());
                writeDoubleOldFormat(ostr, br.getA());
                writeDoubleOldFormat(ostr, br.getAk());
                writeDoubleOldFormat(ostr, br.getI());
                writeDoubleOldFormat(ostr, br.getE());
                writeDoubleOldFormat(ostr, br.getMi());
                writeDoubleOldFormat(ostr, br.getCt());
            } // for barcln
            // write barcln continuous loads to the file
            for (Bar br : barcln) {
                for (i = 0; i < br.getContinuousLoadsCount(); i++) {
                    // Each load record repeats its bar's position so that readModelFile can pass
                    // it as the index to the matching createNewBar...Load call.
                    writeDoubleOldFormat(ostr, barcln.indexOf(br));
                    writeDoubleOldFormat(ostr, br.getContinuousLoadQ1(i));
                    writeDoubleOldFormat(ostr, br.getContinuousLoadQ2(i));
                    writeDoubleOldFormat(ostr, br.getContinuousLoadX1(i));
                    writeDoubleOldFormat(ostr, br.getContinuousLoadX2(i));
                    writeDoubleOldFormat(ostr, br.getContinuousLoadAlpha(i));
                    if (br.isContinuousLoadLocal(i)) {
                        writeDoubleOldFormat(ostr, 1);
                    } else {
                        writeDoubleOldFormat(ostr, 0);
                    }
                    if (br.isContinuousLoadRelative(i)) {
                        writeDoubleOldFormat(ostr, 1);
                    } else {
                        writeDoubleOldFormat(ostr, 0);
                    }
                } // for i
            } // for barcln
            // write barcln single force loads to the file
            for (Bar br : barcln) {
                for (i = 0; i < br.getSingleForceLoadsCount(); i++) {
                    writeDoubleOldFormat(ostr, barcln.indexOf(br));
                    writeDoubleOldFormat(ostr, br.getSingleForceLoadF(i));
                    writeDoubleOldFormat(ostr, br.getSingleForceLoadX(i));
                    writeDoubleOldFormat(ostr, br.getSingleForceLoadAlpha(i));
                    if (br.isSingleForceLoadLocal(i)) {
                        writeDoubleOldFormat(ostr, 1);
                    } else {
                        writeDoubleOldFormat(ostr, 0);
                    }
                    if (br.isSingleForceLoadRelative(i)) {
                        writeDoubleOldFormat(ostr, 1);
                    } else {
                        writeDoubleOldFormat(ostr, 0);
                    }
                } // for i
            } // for barcln
            // write barcln single moment loads to the file
            for (Bar br : barcln) {
                for (i = 0; i < br.getSingleMomentLoadsCount(); i++) {
                    writeDoubleOldFormat(ostr, barcln.indexOf(br));
                    writeDoubleOldFormat(ostr, br.getSingleMomentLoadM(i));
                    writeDoubleOldFormat(ostr, br.getSingleMomentLoadX(i));
                    if (br.isSingleMomentLoadRelative(i)) {
                        writeDoubleOldFormat(ostr, 1);
                    } else {
                        writeDoubleOldFormat(ostr, 0);
                    }
                } // for i
            } // for barcln
            // write barcln thermal loads to the file
            for (Bar br : barcln) {
                for (i = 0; i < br.getThermalLoadsCount(); i++) {
                    writeDoubleOldFormat(ostr, barcln.indexOf(br));
                    writeDoubleOldFormat(ostr, br.getThermalLoadDTb(i));
                    writeDoubleOldFormat(ostr, br.getThermalLoadDTc(i));
                    writeDoubleOldFormat(ostr, br.getThermalLoadDTt(i));
                } // for i
            } // for barcln
            // Closing the DataOutputStream also closes the FileOutputStream beneath it.
            ostr.close();
        } catch (IOException e) {
            errb = true;
            if (gui != null) {
                gui.showAlert(gui
                        .getLanguageDictionary("ALERT_CANNOT_WRITE_DATA_TO_MODEL_FILE"));
            }
        }
        return errb;
    } // method saveModelFile

    /**
     * Writes the six item counts as little-endian 4-byte ints in the order of the size formula in
     * readModelFile: nodes, bars, then continuous, single force, single moment and thermal loads.
     * Returns true on error.
     */
    public boolean saveConfigFile() {
        boolean errb = false;
        FileOutputStream fstr;
        DataOutputStream ostr;
        try {
            fstr = new FileOutputStream(callattr.getConfigFileName());
            ostr = new DataOutputStream(fstr);
            writeIntOldFormat(ostr, getNodesCount());
            writeIntOldFormat(ostr, getBarsCount());
            writeIntOldFormat(ostr, getBarsContinuousLoadsCount());
            writeIntOldFormat(ostr, getBarsSingleForceLoadsCount());
            writeIntOldFormat(ostr, getBarsSingleMomentLoadsCount());
            writeIntOldFormat(ostr, getBarsThermalLoadsCount());
            ostr.close();
        } catch (IOException e) {
            errb = true;
            if (gui != null) {
                gui.showAlert(gui
                        .getLanguageDictionary("ALERT_CANNOT_WRITE_DATA_TO_CONFIG_FILE"));
            }
        }
        return errb;
    } // method saveConfigFile

    /**
     * The result is true on error, despite the variable name. The model file is written only when
     * the config file was saved, so a failed config write leaves the old model file untouched.
     */
    public boolean saveData() {
        boolean nerr;
        nerr = saveConfigFile();
        if (!nerr) {
            nerr = saveModelFile();
        }
        return nerr;
    } // method saveData

    // main model methods

    public void updateBarsPrimaryDisplacementVectors() {
        // Copies each end node's deformation load (u, w, fi) into the bar's six-slot primary
        // displacement vector, first end into slots 0-2 and second end into slots 3-5. Only then
        // does the bar recompute from those values.
        for (Bar br : barcln) {
            br.setPrimaryDisplacementVectorValue(0, br.getNode1().getDeformationLoadU());
            br.setPrimaryDisplacementVectorValue(1, br.getNode1().getDeformationLoadW());
            br.setPrimaryDisplacementVectorValue(2, br.getNode1().getDeformationLoadFi());
            br.setPrimaryDisplacementVectorValue(3, br.getNode2().getDeformationLoadU());
            br.setPrimaryDisplacementVectorValue(4, br.getNode2().getDeformationLoadW());
            br.setPrimaryDisplacementVectorValue(5, br.getNode2().getDeformationLoadFi());
            br.updatePrimaryDisplacementVector();
        } // for barcln
    } // method updateBarsPrimaryDisplacementVectors

    /**
     * Selection status is refreshed after the model update, so dialogs receive counts and
     * positions that already match the current lists.
     */
    public void updateModelAndSelectionStatus(boolean overwrite) {
        updateModel(overwrite);
        updateSelectionStatus();
    } // method updateModelAndSelectionStatus

    /**
     * The overwrite flag is not used here; it is only passed on to the matrix, load vector and
     * displacement vector dialogs.
     */
    public void updateModel(boolean overwrite) {
        // update degree of freedom
        dofl = 0;
        int i;
        boolean nc, nrc;
        for (i = 0; i < getNodesCount(); i++) {
            nc = getConnectionsCount(i) > 0;
            nrc = getRigidConnectionsCount(i) > 0;
            dofl += nodecln.get(i).updateUnknownDisplacements(nc, nrc);
        } // for i
        // Bar primary displacement vectors are refreshed before the matrices are rebuilt, so the
        // rebuild works from the current node deformation loads.
        updateBarsPrimaryDisplacementVectors();
        updateModelMatrices(overwrite);
    } // method updateModel

    /**
     * Runs the steps in a fixed order: stiffness matrix, then primary, node and total load
     * vectors, each followed by its dialog. It ends with updateSolution, so the solution step sees
     * the refreshed matrix and vectors.
     */
    public void updateModelMatrices(boolean overwrite) {
        if (modelstiffnessmatrix != null) {
            modelstiffnessmatrix.updateMatrix();
        }
        if (modelmatrixdialog != null) {
            modelmatrixdialog.updateMatrix(overwrite);
        }
        if (modelprimaryvector != null) {
            modelprimaryvector.updateVector();
        }
        if (modelnodeloadvector != null) {
            modelnodeloadvector.updateVector();
        }
        if (modeltotalloadvector != null) {
            modeltotalloadvector.updateVector();
        }
        if (modelloadvectordialog != null) {
            modelloadvectordialog.updateVector(overwrite);
        }
        updateSolution(overwrite);
    } // method updateModelMatrices

    public void updateSolution(boolean overwrite) {
        if (modeldisplacementvector != null) {
            // The boolean returned by this call is not used here.
            modeldisplacementvector.isVectorUpdated();
        }
        if (modeldisplacementvectordialog != null) {
            modeldisplacementvectordialog.updateVector(overwrite);
        }
        // Each bar then refreshes its own solved vectors, with this model passed in.
        for (Bar br : barcln) {
            br.updateSolvedVectors(this);
        }
    } // method updateSolution

    /**
     * The two coefficient flags are only stored and returned here; this class never sets them
     * itself.
     */
    public boolean isInternalForceCoefActual() {
        return isifcoefactualb;
    } // method isInternalForceCoefActual

    public void setIsInternalForceCoefActual(boolean b) {
        isifcoefactualb = b;
    } // method setIsInternalForceCoefActual

    public boolean isDisplacementCoefActual() {
        return isdefcoefactualb;
    } // method isDisplacementCoefActual

    public void setIsDisplacementCoefActual(boolean b) {
        isdefcoefactualb = b;
    } // method setIsDisplacementCoefActual

    /**
     * Returns 1 over the largest absolute extreme of the given force type over all bars, so an
     * extreme of -250 gives 0.004. With no bars, or when every extreme is 0, it returns 0 instead
     * of dividing by zero.
     */
    public double getInternalForceAutoCoef(int type) {
        double mx, cf;
        cf = 0;
        mx = Math.abs(getInternalForceExtrem(type));
        if (mx > 0) {
            cf = 1 / mx;
        }
        return cf;
    } // method getInternalForceAutoCoef

    /**
     * Same rule for displacements: an extreme of 0.02 gives 50, and 0 is returned when there is
     * nothing to scale.
     */
    public double getDisplacementAutoCoef() {
        double mx, cf;
        cf = 0;
        mx = Math.abs(getDisplacementExtrem());
        if (mx > 0) {
            cf = 1 / mx;
        }
        return cf;
    } // method getDisplacementAutoCoef

    /**
     * Keeps the signed value with the largest magnitude. The strict comparison keeps the earlier
     * bar on a tie, so bar extremes 3, -5, 5 give -5. With no bars the result is 0.
     */
    public double getInternalForceExtrem(int type) {
        double mx, ext;
        ext = 0;
        for (Bar br : barcln) {
            mx = br.getBarInternalForceExtrem(type);
            if (Math.abs(ext) < Math.abs(mx)) {
                ext = mx;
            }
        } // for barcln
        return ext;
    } // method getInternalForceExtrem

    public double getDisplacementExtrem() {
        double mx, ext;
        ext = 0;
        for(Bar br : barcln) {
            mx = br.getBarDisplacementExtrem();
            if (Math.abs(ext) < Math.abs(mx)) {
                ext = mx;
            }
        } // for barcln
        return ext;
    } // method getDisplacementExtrem

    /**
     * Counts the bars rigidly joined to the node at the given position; updateModel calls this
     * once per node.
     */
    public int getRigidConnectionsCount(int index) {
        int cn = 0;
        for (Bar br : barcln) {
            if(br.isRigidConnectedWithNode(nodecln.get( index))) {
                cn++;
            }
        }
        return cn;
    } // method getRigidConnectionsCount

    /**
     * Counts the bars touching the node at the given position, with one pass over all bars.
     */
    public int getConnectionsCount(int index) {
        int cn = 0;
        for (Bar br : barcln) {
            if (br.isConnectedWithNode(nodecln.get(index))) {
                cn++;
            }
        }
        return cn;
    } // method getConnectionsCount

    // drawing plane interconnecting methods

    public void panDrawingPlane(int dx, int dy) {
        // This delegation and the ones below call the drawing plane directly, so
        // registerDrawingPlane must have run first.
        drawingplane.pan(dx, dy);
    } // method panDrawingPlane

    public void zoomDrawingPlane(double ir) {
        drawingplane.zoom(ir);
    } // method zoomDrawingPlane

    public void zoomAllInDrawingPlane() {
        drawingplane.zoomAll();
    } // method zoomAllInDrawingPlane

    public void zoomForceNFunction(double ir) {
        drawingplane.zoomForceNFunction(ir);
    } // method zoomForceNFunction

    public void zoomForceVFunction(double ir) {
        drawingplane.zoomForceVFunction(ir);
    } // method zoomForceVFunction

    public void zoomForceMFunction(double ir) {
        drawingplane.zoomForceMFunction(ir);
    } // method zoomForceMFunction

    public void zoomAllForceFunction() {
        drawingplane.zoomAllForceFunction();
    } // method zoomAllForceFunction

    public void setForceFunctionVisible(boolean n, boolean v, boolean m) {
        drawingplane.setForceFunctionVisible(n, v, m);
    } // method setForceFunctionVisible

    public void zoomDisplacementFunction(double ir) {
        drawingplane.zoomDisplacementFunction(ir);
    } // method zoomDisplacementFunction

    public void zoomAllDisplacementFunction() {
        drawingplane.zoomAllDisplacementFunction();
    } // method zoomAllDisplacementFunction

    public void setDisplacementFunctionVisible(boolean b) {
        drawingplane.setDisplacementFunctionVisible(b);
    } // method setDisplacementFunctionVisible

    // drawing plane drawing model methods

    public void drawNodesSupports(Graphics2D g2d) {
        // The screen drawing methods below each draw one layer for all nodes or bars; the caller
        // decides the layer order.
        for (int k = 0; k < getNodesCount(); k++) {
            nodecln.get(k).drawSupports(g2d, drawingplane);
        }
    } // method drawNodesSupports

    public void drawNodes(Graphics2D g2d) {
        for (int k = 0; k < getNodesCount(); k++) {
            nodecln.get(k).drawNode(g2d, drawingplane);
        }
    } // method drawNodes

    public void drawBars(Graphics2D g2d, double ir) {
        for (Bar br : barcln) {
            br.drawBar(g2d, drawingplane, ir);
        }
    } // method drawBars

    public void drawBarsHinges(Graphics2D g2d, double ir) {
        for (Bar br : barcln) {
            br.drawHinges(g2d, drawingplane, ir);
        }
    } // method drawBarsHinges

    public void drawBarsContinuousLoads(Graphics2D g2d, double ir) {
        for (Bar br : barcln) {
            br.drawContinuousLoads(g2d, drawingplane, ir);
        }
    } // method drawBarsContinuousLoads

    public void drawBarsSingleForceLoads(Graphics2D g2d, double ir) {
        for (Bar br : barcln) {
            br.drawSingleForceLoads(g2d, drawingplane, ir);
        }
    } // method drawBarsSingleForceLoads

    public void drawBarsSingleMomentLoads(Graphics2D g2d, double ir) {
        for (Bar br : barcln) {
            br.drawSingleMomentLoads(g2d, drawingplane, ir);
        }
    } // method drawBarsSingleMomentLoads

    public void drawBarsThermalLoads(Graphics2D g2d, double ir) {
        for (Bar br : barcln) {
            br.drawThermalLoads(g2d, drawingplane, ir);
        }
    } // method drawBarsThermalLoads

    public void drawNodesForceLoad(Graphics2D g2d) {
        for (int k = 0; k < getNodesCount(); k++) {
            nodecln.get(k).drawForceLoad(g2d, drawingplane);
        }
    } // method drawNodesForceLoad

    public void drawNodesDeformationLoad(Graphics2D g2d) {
        for (int k = 0; k < getNodesCount(); k++) {
            nodecln.get(k).drawDeformationLoad(g2d, drawingplane);
        }
    } // method drawNodesDeformationLoad

    public void drawBarsInternalForceNFunction(Graphics2D g2d, double ir) {
        // Force diagrams are drawn only once the model is solved; 0, 1 and 2 pick N, V and M, the
        // same values as the EPS internal force constants.
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawInternalForceFunction(g2d, drawingplane, 0, ir);
            }
        }
    } // method drawBarsInternalForceNFunction

    public void drawBarsInternalForceVFunction(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawInternalForceFunction(g2d, drawingplane, 1, ir);
            }
        }
    } // method drawBarsInternalForceVFunction

    public void drawBarsInternalForceMFunction(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawInternalForceFunction(g2d, drawingplane, 2, ir);
            }
        }
    } // method drawBarsInternalForceMFunction

    /**
     * Labels follow the same rule as the diagrams: nothing is drawn before the model is solved.
     */
    public void drawBarsInternalForceNLabels(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawInternalForceLabels(g2d, drawingplane, 0, ir);
            }
        }
    } // method drawBarsInternalForceNLabels

    public void drawBarsInternalForceVLabels(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawInternalForceLabels(g2d, drawingplane, 1, ir);
            }
        }
    } // method drawBarsInternalForceVLabels

    public void drawBarsInternalForceMLabels(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawInternalForceLabels(g2d, drawingplane, 2, ir);
            }
        }
    } // method drawBarsInternalForceMLabels

    /**
     * Deformed bars and their labels are likewise drawn only for a solved model.
     */
    public void drawBarsDisplacement(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawDisplacement(g2d, drawingplane, ir);
            }
        }
    } // method drawBarsDisplacement

    public void drawBarsDisplacementLabels(Graphics2D g2d, double ir) {
        if (isSolved()) {
            for (Bar br : barcln) {
                br.drawDisplacementLabels(g2d, drawingplane, ir);
            }
        }
    } // method drawBarsDisplacementLabels

    /**
     * mr is passed on to each node together with ir and the three solved values.
     */
    public void drawNodesDisplacement(Graphics2D g2d, double ir, double mr) {
        if (isSolved()) {
            double dx, dz, dfi;
            int index;
            for (Node nd : nodecln) {
                index = nodecln.indexOf(nd);
                // A node's three solved values sit at index*3, +1 and +2 of the global vector, so
                // the node at position 2 reads entries 6, 7 and 8. The indexOf lookup makes this
                // loop quadratic in the node count.
                dx = modeldisplacementvector.getValue(index * 3);
                dz = modeldisplacementvector.getValue(index * 3 + 1);
                dfi = modeldisplacementvector.getValue(index * 3 + 2);
                nd.drawDisplacement(g2d, drawingplane, ir, mr, dx, dz, dfi);
            }
        }
    } // method drawNodesDisplacement

    // all other interconnecting methods

    public void getNodeCoordsExtrems(double[] x, double[] z) {
        // Fills slot 0 with the minimum and slot 1 with the maximum, so both arrays need two
        // slots. With no nodes they are left unchanged. Nodes at (0,5), (4,-1) and (2,3) give x =
        // {0,4} and z = {-1,5}.
        double[] xz = new double[2];
        if (getNodesCount() > 0) {
            x[0] = nodecln.get(0).getX();
            z[0] = nodecln.get(0).getZ();
            x[1] = x[0];
            z[1] = z[0];
            for (int i = 1; i < getNodesCount(); i++) {
                xz[0] = nodecln.get(i).getX();
                xz[1] = nodecln.get(i).getZ();
                if (xz[0] < x[0]) {
                    x[0] = xz[0];
                }
                if (xz[0] > x[1]) {
                    x[1] = xz[0];
                }
                if (xz[1] < z[0]) {
                    z[0] = xz[1];
                }
                if (xz[1] > z[1]) {
                    z[1] = xz[1];
                }
            } // for i
        } // if nodecln > 0
    } // getNodeCoordsExtrems

    /**
     * This accessor and the index-based ones below look up barcln or nodecln by position, and
     * ArrayList.get throws IndexOutOfBoundsException for a position outside the list.
     */
    public void getBarDeltaS(int index, double x, double[] ds) {
        barcln.get(index).getDeltaS(x, ds);
    } // method getBarDeltaS

    public void getNodeSupports(int index, boolean[] sup) {
        nodecln.get(index).getSupports(sup);
    } // method getNodeSupports

    public double getNodeCoordX(int index) {
        return nodecln.get(index).getX();
    } // method getNodeCoordX

    public double getNodeCoordZ(int index) {
        return nodecln.get(index).getZ();
    } // method getNodeCoordZ

    public void getBarHinges(int index, boolean[] b) {
        barcln.get(index).getHinges(b);
    } // method getBarHinges

    public boolean isBarHinge1(int index) {
        return barcln.get(index).isHinge1();
    } // method isBarHinge1

    public boolean isBarHinge2(int index) {
        return barcln.get(index).isHinge2();
    } // method isBarHinge2

    /**
     * Returns the count from the last updateModel call, so the value is stale after a change until
     * that method runs again.
     */
    public int getDOFs() {
        return dofl;
    } // getDOFs

    public double getBarMatrixValue(int index, int i, int j) {
        return barcln.get(index).getMatrixValue(i, j);
    } // method getBarMatrixValue

    public double getBarLoadVectorValue(int index, int i, int j) {
        return barcln.get(index).getLoadVectorValue(i, j);
    } // method getBarLoadVectorValue

    public double getBarDisplacementVectorValue(int index, int i, int j) {
        return barcln.get(index).getDisplacementVectorValue(i, j);
    } // method getBarDisplacementVectorValue

    /**
     * The global matrix is read here through a single flat index.
     */
    public double getModelMatrixValue(int index) {
        return modelstiffnessmatrix.getValue(index);
    } // method getModelMatrixValue

    public double getModelDisplacementVectorValue(int index) {
        return modeldisplacementvector.getValue(index);
    } // method getModelDisplacementVectorValue

    public double getNodeForceLoadFX(int index) {
        return nodecln.get(index).getForceLoadFX();
    } // method getNodeForceLoadFX

    public double getNodeForceLoadFZ(int index) {
        return nodecln.get(index).getForceLoadFZ();
    } // method getNodeForceLoadFZ

    public double getNodeForceLoadM(int index) {
        return nodecln.get(index).getForceLoadM();
    } // method getNodeForceLoadM

    public double getNodeDeformationLoadU(int index) {
        return nodecln.get(index).getDeformationLoadU();
    } // method getNodeDeformationLoadU

    public double getNodeDeformationLoadW(int index) {
        return nodecln.get(index).getDeformationLoadW();
    } // method getNodeDeformationLoadW

    public double getNodeDeformationLoadFi(int index) {
        return nodecln.get(index).getDeformationLoadFi();
    } // method getNodeDeformationLoadFi

    public double getBarInternalForceN(int index, double x) {
        return barcln.get(index).getInternalForceN(x);
    } // method getBarInternalForceN

    public double getBarInternalForceV(int index, double x) {
        return barcln.get(index).getInternalForceV(x);
    } // method getBarInternalForceV

    public double getBarInternalForceM(int index, double x) {
        return barcln.get(index).getInternalForceM(x);
    } // method getBarInternalForceM

    public double getBarContinuousLoadAplha(int index, int iload) {
        return barcln.get(index).getContinuousLoadAlpha(iload);
    }

    public double getBarContinuousLoadQ1(int index, int iload) {
        return barcln.get(index).getContinuousLoadQ1(iload);
    } // method getBarContinuousLoadQ1

    public double getBarContinuousLoadQ2(int index, int iload) {
        return barcln.get(index).getContinuousLoadQ2(iload);
    } // method getBarContinuousLoadQ2

    public double getBarContinuousLoadX1(int index, int iload) {
        return barcln.get(index).getContinuousLoadX1(iload);
    } // method getBarContinuousLoadX1

    public double getBarContinuousLoadX2(int index, int iload) {
        return barcln.get(index).getContinuousLoadX2(iload);
    } // method getBarContinuousLoadX2

    public boolean isBarContinuousLoadLocal(int index, int iload) {
        return barcln.get(index).isContinuousLoadLocal(iload);
    } // method isBarContinuousLoadLocal

    public boolean isBarContinuousLoadRelative(int index, int iload) {
        return barcln.get(index).isContinuousLoadRelative(iload);
    } // method isBarContinuousLoadRelative

    public double getBarSingleForceLoadAplha(int index, int iload) {
        return barcln.get(index).getSingleForceLoadAlpha(iload);
    } // method getBarSingleForceLoadAplha

    public double getBarSingleForceLoadF(int index, int iload) {
        return barcln.get(index).getSingleForceLoadF(iload);
    } // method getBarSingleForceLoadF

    public double getBarSingleForceLoadX(int index, int iload) {
        return barcln.get(index).getSingleForceLoadX(iload);
    } // method getBarSingleForceLoadX

    public boolean isBarSingleForceLoadLocal(int index, int iload) {
        return barcln.get(index).isSingleForceLoadLocal(iload);
    } // method isBarSingleForceLoadLocal

    public boolean isBarSingleForceLoadRelative(int index, int iload) {
        return barcln.get(index).isSingleForceLoadRelative(iload);
    } // method isBarSingleForceLoadRelative

    public double getBarSingleMomentLoadM(int index, int iload) {
        return barcln.get(index).getSingleMomentLoadM(iload);
    } // method getBarSingleMomentLoadM

    public double getBarSingleMomentLoadX(int index, int iload) {
        return barcln.get(index).getSingleMomentLoadX(iload);
    } // method getBarSingleMomentLoadX

    public boolean isBarSingleMomentLoadRelative(int index, int iload) {
        return barcln.get(index).isSingleMomentLoadRelative(iload);
    } // method isBarSingleMomentLoadRelative

    public double getBarThermalLoadDTb(int index, int iload) {
        return barcln.get(index).getThermalLoadDTb(iload);
    } // method getBarThermalLoadDTb

    public double getBarThermalLoadDTc(int index, int iload) {
        return barcln.get(index).getThermalLoadDTc(iload);
    } // method getBarThermalLoadDTc

    public double getBarThermalLoadDTt(int index, int iload) {
        return barcln.get(index).getThermalLoadDTt(iload);
    } // method getBarThermalLoadDTt

    public double getBarDisplacementU(int index, double x) {
        return barcln.get(index).getDisplacementU(x);
    } // method getBarDisplacementU

    public double getBarDisplacementW(int index, double x) {
        return barcln.get(index).getDisplacementW(x);
    } // method getBarDisplacementW

    public double getBarDisplacementFi(int index, double x) {
        return barcln.get(index).getDisplacementFi(x);
    } // method getBarDisplacementFi

    public double getBarDisplacementUW(int index, double x) {
        return barcln.get(index).getDisplacementUW(x);
    } // method getBarDisplacementUW

    /**
     * select 0 gives the node's prescribed displacement, 1 the solved global value, and any other
     * value the sum of the two. For the node at position 2 and component 1, the global entry read
     * is 2*3+1 = 7.
     */
    public double getNodeDisplacementVectorValue(int index, int select,
            int i) {
        double val = 0;
        if (select == 0) {
            val = nodecln.get(index).getPrimaryDisplacementVectorValue(i);
        } else if (select == 1) {
            val = getModelDisplacementVectorValue(index * 3 + i);
        } else {
            val = nodecln.get(index).getPrimaryDisplacementVectorValue(i)
                    + getModelDisplacementVectorValue(index * 3 + i);
        }
        return val;
    } // method getNodeDisplacementVectorValue

    public double getNodeReactionVectorValue(int index, int i) {
        // Starts from the negated node force load and adds, for each bar ending at this node, the
        // bar's load vector value at (5, i) for its first end or at (5, i+3) for its second end.
        // Bars are matched by identity, and because of the else-if a bar whose two ends are this
        // node adds only its first-end value.
        double reaction = -nodecln.get(index).getForceLoadVectorValue(i);
        for(Bar br : barcln) {
            if (br.getNode1() == nodecln.get(index)) {
                reaction += br.getLoadVectorValue(5,i);
            } else if (br.getNode2() == nodecln.get(index)) {
                reaction += br.getLoadVectorValue(5,i+3);
            }
        }
        return reaction;
    } // method getNodeReactionVectorValue

    /**
     * select 0, 1 and 2 read the primary, node and total load vectors; any other value returns 0.
     */
    public double getModelLoadVectorValue(int index, int select) {
        double val = 0;
        if (select == 0) {
            val = modelprimaryvector.getValue(index);
        } else if (select == 1) {
            val = modelnodeloadvector.getValue(index);
        } else if (select == 2) {
            val = modeltotalloadvector.getValue(index);
        }
        return val;
    } // method getModelLoadVectorValue

    public int getNodesCount() {
        return nodecln.size();
    } // method getNodesCount

    /**
     * Selection counts are found by scanning the whole list on every call.
     */
    public int getSelectedNodesCount() {
        int sn = 0;
        for (int i = 0; i < getNodesCount(); i++) {
            if (nodecln.get(i).isSelected()) {
                sn++;
            }
        }
        return sn;
    } // method getSelectedNodesCount

    public int getSelectedBarsCount() {
        int sn = 0;
        for (Bar br : barcln) {
            if (br.isSelected()) {
                sn++;
            }
        }
        return sn;
    } // method getSelectedBarsCount

    public int getBarsCount() {
        return barcln.size();
    } // method getBarsCount

    public int getBarContinuousLoadsCount(int index) {
        return barcln.get(index).getContinuousLoadsCount();
    } // method getBarContinuousLoadsCount

    /**
     * The totals summed over all bars feed saveConfigFile, so they must match the number of
     * records saveModelFile writes.
     */
    public int getBarsContinuousLoadsCount() {
        int i = 0;
        for (Bar br : barcln) {
            i += br.getContinuousLoadsCount();
        } // for barcln
        return i;
    } // method getBarsContinuousLoadsCount

    public int getBarSingleForceLoadsCount(int index) {
        return barcln.get(index).getSingleForceLoadsCount();
    } // method getBarSingleForceLoadsCount

    public int getBarsSingleForceLoadsCount() {
        int i = 0;
        for (Bar br : barcln) {
            i += br.getSingleForceLoadsCount();
        } // for barcln
        return i;
    } // method getBarsSingleForceLoadsCount

    public int getBarSingleMomentLoadsCount(int index) {
        return barcln.get(index).getSingleMomentLoadsCount();
    } // method getBarSingleMomentLoadsCount

    public int getBarsSingleMomentLoadsCount() {
        int i = 0;
        for (Bar br : barcln) {
            i += br.getSingleMomentLoadsCount();
        } // for barcln
        return i;
    } // method getBarsSingleMomentLoadsCount

    public int getBarThermalLoadsCount(int index) {
        return barcln.get(index).getThermalLoadsCount();
    } // method getBarThermalLoadsCount

    public int getBarsThermalLoadsCount() {
        int i = 0;
        for (Bar br : barcln) {
            i += br.getThermalLoadsCount();
        } // for barcln
        return i;
    } // method getBarsThermalLoadsCount

    public void changeSelectionOfNode(int index) {
        nodecln.get(index).changeSelection();
    } // method changeSelectionOfNode

    public void changeSelectionOfBar(int index) {
        barcln.get(index).changeSelection();
    } // method changeSelectionOfBar

    public void updateSelectionStatus() {
        // nds and brs end as the position of the first selected node or bar, or -1 when nothing of
        // that kind is selected. With nodes 0 to 3 and only 2 and 3 selected, nds is 2 and solen
        // is 2.
        int solen = getSelectedNodesCount();
        int solbr = getSelectedBarsCount();
        int nds;
        int brs;
        if (solen > 0) {
            nds = 0;
            while ((nds < getNodesCount())
                    && (!nodecln.get(nds).isSelected())) {
                nds++;
            }
        } else {
            nds = -1;
        } // if solen > 0
        if (solbr > 0) {
            brs = 0;
            while ((brs < getBarsCount())
                    && (!barcln.get(brs).isSelected())) {
                brs++;
            }
        } else {
            brs = -1;
        } // if solbr > 0
        // update all dialogs
        if (newbardialog != null) {
            newbardialog.nodeIsSelected(nds, solen);
        }
        if (newbarcloaddialog != null) {
            newbarcloaddialog.barIsSelected(brs, solbr);
        }
        if (newbarsfloaddialog != null) {
            newbarsfloaddialog.barIsSelected(brs, solbr);
        }
        if (newbarsmloaddialog != null) {
            newbarsmloaddialog.barIsSelected(brs, solbr);
        }
        if (newbartloaddialog != null) {
            newbartloaddialog.barIsSelected(brs, solbr);
        }
        if (changenodedialog != null) {
            changenodedialog.nodeIsSelected(nds, solen);
        }
        if (changebardialog != null) {
            changebardialog.barIsSelected(brs, solbr);
        }
        if (changebarcloaddialog != null) {
            changebarcloaddialog.barIsSelected(brs, solbr);
        }
        if (changebarsfloaddialog != null) {
            changebarsfloaddialog.barIsSelected(brs, solbr);
        }
        if (changebarsmloaddialog != null) {
            changebarsmloaddialog.barIsSelected(brs, solbr);
        }
        if (changebartloaddialog != null) {
            changebartloaddialog.barIsSelected(brs, solbr);
        }
        if (setnodefloaddialog != null) {
            setnodefloaddialog.nodeIsSelected(nds, solen);
        }
        if (setnodedloaddialog != null) {
            setnodedloaddialog.nodeIsSelected(nds, solen);
        }
        if (nodedisplacementvectordialog != null) {
            nodedisplacementvectordialog.nodeIsSelected(nds, solen);
        }
        if (nodereactionvectordialog != null) {
            nodereactionvectordialog.nodeIsSelected(nds, solen);
        }
        if (barmatrixdialog != null) {
            barmatrixdialog.barIsSelected(brs, solbr);
        }
        if (barloadvectordialog != null) {
            barloadvectordialog.barIsSelected(brs, solbr);
        }
        if (bardisplacementvectordialog != null) {
            bardisplacementvectordialog.barIsSelected(brs, solbr);
        }
        if (barinternalforcesdialog != null) {
            barinternalforcesdialog.barIsSelected(brs, solbr);
        }
        if (bardisplacementsdialog != null) {
            bardisplacementsdialog.barIsSelected(brs, solbr);
        }
        // The global matrix and vector dialogs only get notified and receive no positions.
        if (modelmatrixdialog != null) {
            modelmatrixdialog.objectsAreSelected();
        }
        if (modelloadvectordialog != null) {
            modelloadvectordialog.objectsAreSelected();
        }
        if (modeldisplacementvectordialog != null) {
            modeldisplacementvectordialog.objectsAreSelected();
        }
        if (barpropertiesdialog != null) {
            barpropertiesdialog.barIsSelected(brs, solbr);
        }
    } // method updateSelectionStatus

    public void coordinatesPicked(double x, double z) {
        // Uses newnodedialog without a null check, so the new node dialog must be registered
        // before picking runs.
        newnodedialog.coordinatesPicked(x, z);
    } // method coordinatesPicked

    /**
     * Single deselection neither repaints nor refreshes dialogs, unlike the deselect-all methods
     * below.
     */
    public void deselectNode(int index) {
        nodecln.get(index).deselect();
    } // method deselectNode

    public void deselectBar(int index) {
        barcln.get(index).deselect();
    } // method deselectBar

    public void deselectAllNodes() {
        for (int i = 0; i < getNodesCount(); i++) {
            nodecln.get(i).deselect();
        }
        drawingplane.repaint();
        updateSelectionStatus();
    } // method deselectAllNodes

    public void deselectAllBars() {
        for (Bar br : barcln) {
            br.deselect();
        }
        drawingplane.repaint();
        updateSelectionStatus();
    } // method deselectAllBars

    /**
     * Compares by identity and, since the loop does not stop at a match, returns the last matching
     * position; it returns -1 when the node is not in the list.
     */
    public int indexOf(Node nd) {
        int i;
        int index;
        index = -1;
        for (i = 0; i < getNodesCount(); i++) {
            if (nd == nodecln.get(i)) {
                index = i;
            }
        }
        return index;
    } // method indexOf

    public int indexOfBarNode1(int index) {
        return indexOf(barcln.get(index).getNode1());
    } // method indexOfBarNode1

    public int indexOfBarNode2(int index) {
        return indexOf(barcln.get(index).getNode2());
    } // method indexOfBarNode2

    public boolean isNodeSelected(int index) {
        return nodecln.get(index).isSelected();
    } // method isNodeSelected

    public boolean isBarSelected(int index) {
        return barcln.get(index).isSelected();
    } // method isBarSelected

    public boolean isBarOnFocus(int index, double x, double z, double id) {
        return barcln.get(index).isOnFocus(x, z, id);
    } // method isBarOnFocus

    public boolean isNodeOnRigidBar(int index) {
        return nodecln.get(index).isOnRigidBar();
    } // method isNodeOnRigidBar

    public boolean isNodeOnBar(int index) {
        return nodecln.get(index).isOnBar();
    } // method isNodeOnBar

    public boolean isUnknownDisplacementOnNode(int index, int i) {
        return nodecln.get(index).isUnknownDisplacement(i);
    } // method isUnknownDisplacementOnNode

    public boolean isSolved() {
        return modeldisplacementvector.isSolved();
    } // method isSolved

    /**
     * Returns true when a node with exactly equal coordinates already exists, and then nothing is
     * added. False means a new node was appended. Equality is exact, so 1.0 and 1.0000001 count as
     * different places.
     */
    public boolean createNewNode(double x, double z, boolean sup1,
            boolean sup2, boolean sup3) {
        boolean ndexs;
        ndexs = false;
        if (getNodesCount() > 0) {
            for (Node nd : nodecln) {
                if (!ndexs) {
                    ndexs = (x == nd.getX()) && (z == nd.getZ());
                }
            } // for nodecln
        } // if nodecln > 0
        if (!ndexs) {
            Node nd = new Node(x, z, sup1, sup2, sup3);
            nodecln.add(nd);
            updateModel(true);
            // Repainting and recounting need a registered drawing plane.
            drawingplane.repaint();
            drawingplane.updateCounts();
        }
        return ndexs;
    } // method createNewNode

    /**
     * Returns true when a bar already joins the same two nodes in either direction, so a request
     * for 3-1 matches an existing 1-3. Otherwise it appends the bar and returns false.
     */
    public boolean createNewBar(int i1, int i2, boolean h1, boolean h2,
            double h, double a, double ak, double inc, double e, double mi,
            double ct) {
        boolean brexs;
        brexs = false;
        if (getBarsCount() > 0) {
            for (Bar br : barcln) {
                if (!brexs) {
                    brexs = ((i1 == indexOf(br.getNode1()))
                            && (i2 == indexOf(br.getNode2())))
                                   || ((i1 == indexOf(br.getNode2()))
                                   && (i2 == indexOf(br.getNode1())));
                }
            } // for barcln
        } // if barcln > 0
        if (!brexs) {
            barcln.add(new Bar(nodecln.get(i1), nodecln.get(i2), h1, h2, h, a, ak, inc,
                    e, mi, ct));
            // Unlike createNewNode, this update passes overwrite as false to the dialogs.
            updateModel(false);
            drawingplane.repaint();
            drawingplane.updateCounts();
        }
        return brexs;
    } // method createNewBar

    /**
     * Creating a load changes only the bar: there is no model update and no repaint here, which
     * readModelFile relies on to update once at the end.
     */
    public void createNewBarContinuousLoad(int index, double q1, double q2,
            double x1, double x2, double alpha, boolean lcs, boolean rlt) {
        barcln.get(index).createNewContinuousLoad(q1, q2, x1, x2,alpha, lcs, rlt);
    } // method createNewBarContinuousLoad

    public void createNewBarSingleForceLoad(int index, double f, double x,
            double a, boolean lcs, boolean rlt) {
        barcln.get(index).createNewSingleForceLoad(f, x, a, lcs, rlt);
    } // method createNewBarSingleForceLoad

    public void createNewBarSingleMomentLoad(int index, double m, double x,
            boolean rlt) {
        barcln.get(index).createNewSingleMomentLoad(m, x, rlt);
    } // method createNewBarSingleMomentLoad

    public void createNewBarThermalLoad(int index, double dtb, double dtc,
            double dtt) {
        barcln.get(index).createNewThermalLoad(dtb, dtc, dtt);
    } // method createNewBarThermalLoad

    /**
     * The node setters and the change and delete methods below repaint but do not call
     * updateModel, so global matrices, vectors and dofl stay as they were until the next update.
     */
    public void setNodeForceLoad(int index, double fx, double fz, double m) {
        nodecln.get(index).setForceLoad(fx, fz, m);
        drawingplane.repaint();
    } // method setNodeForceLoad

    public void setNodeDeformationLoad(int index, double dx, double dz,
            double dfi) {
        nodecln.get(index).setDeformationLoad(dx, dz, dfi);
        drawingplane.repaint();
    } // method setNodeDeformationLoad

    public void changeBarAttributes(int index, boolean h1, boolean h2,
            double h, double a, double ak, double I, double e, double mi,
            double ct) {
        barcln.get(index).setAttributes(h1, h2,  h, a, ak, I, e, mi, ct);
        drawingplane.repaint();
    } // method changeBarAttributes

    public void changeNodeAttributes(int index, boolean sup1, boolean sup2,
            boolean sup3) {
        nodecln.get(index).setSupports(sup1, sup2, sup3);
        drawingplane.repaint();
    } // method changeNodeAttributes

    public void changeBarContinuousLoadAttributes(int index, int icld,
            double q1, double q2, double x1, double x2, double alpha, boolean lcs,
            boolean rlt) {
        barcln.get(index).changeContinuousLoadAttributes(icld, q1, q2,
                x1, x2, alpha, lcs, rlt);
        drawingplane.repaint();
    } // method changeBarContinuousLoadAttributes

    public void changeBarSingleForceLoadAttributes(int index, int isfld,
            double f, double x, double a, boolean lcs, boolean rlt) {
        barcln.get(index).changeSingleForceLoadAttributes(isfld, f, x, a, lcs, rlt);
        drawingplane.repaint();
    } // method changeBarSingleForceLoadAttributes

    public void changeBarSingleMomentLoadAttributes(int index, int ismld,
            double m, double x, boolean rlt) {
        barcln.get(index).changeSingleMomentLoadAttributes(ismld, m, x, rlt);
        drawingplane.repaint();
    } // method changeBarSingleMomentLoadAttributes

    public void changeBarThermalLoadAttributes(int index, int itld, double dtb,
            double dtc, double dtt) {
        barcln.get(index).changeThermalLoadAttributes(itld, dtb, dtc, dtt);
        drawingplane.repaint();
    } // method changeBarThermalLoadAttributes

    public void deleteBarContinuousLoad(int index, int icld) {
        barcln.get(index).deleteContinuousLoad(icld);
        drawingplane.repaint();
    } // method deleteBarContinuousLoad

    public void deleteBarSingleForceLoad(int index, int isfld) {
        barcln.get(index).deleteSingleForceLoad(isfld);
        drawingplane.repaint();
    } // method deleteBarSingleForceLoad

    public void deleteBarSingleMomentLoad(int index, int ismld) {
        barcln.get(index).deleteSingleMomentLoad(ismld);
        drawingplane.repaint();
    } // method deleteBarSingleMomentLoad

    public void deleteBarThermalLoad(int index, int itld) {
        barcln.get(index).deleteThermalLoad(itld);
        drawingplane.repaint();
    } // method deleteBarThermalLoad

    /**
     * Both lists are emptied before the single update, which then finds no nodes, no bars and zero
     * unknowns, and tells every dialog that nothing is selected.
     */
    public void deleteAll() {
        barcln.clear();
        nodecln.clear();
        updateModelAndSelectionStatus(true);
        drawingplane.repaint();
        drawingplane.updateCounts();
    } // method deleteAll

    /**
     * Returns true when every selected node was removed, and false when at least one selected node
     * lay on a bar and was kept. Nodes are collected first and removed afterwards, because
     * removing from nodecln inside its own for-each would throw ConcurrentModificationException.
     */
    public boolean selectedNodesDeleted() {
        boolean err = true;
        ArrayList<Node> nds = new ArrayList<Node>();
        for (Node nd : nodecln) {
            if (nd.isSelected()) {
                if (!nd.isOnBar()) {
                    nds.add(nd);
                } else {
                    err = false;
                }
            }
        } // for nodecln
        nodecln.removeAll(nds);
        updateModelAndSelectionStatus(true);
        drawingplane.repaint();
        drawingplane.updateCounts();
        return err;
    } // method selectedNodesDeleted

    /**
     * Bars are collected and removed in a second step for the same reason; this update passes
     * overwrite as false.
     */
    public void deleteSelectedBars() {
        ArrayList<Bar> brs = new ArrayList<Bar>();
        for (Bar br : barcln) {
            if (br.isSelected()) {
                brs.add(br);
            }
        } // for barcln
        barcln.removeAll(brs);
        updateModelAndSelectionStatus(false);
        drawingplane.repaint();
        drawingplane.updateCounts();
    } // method deleteSelectedBars

    /**
     * deep sets the indentation as repeated delimiters, so deep 2 with ";" prefixes each line with
     * ";;". The global arrays, nodes and bars are written one level deeper.
     */
    public void writeAttributesToCSV(PrintWriter pw, String dlt, int deep) {
        String prefix = "";
        for (int i = 0; i < deep; i++) {
            prefix += dlt;
        } // for i
        // model description
        pw.println(prefix + "MODEL");
        pw.println(prefix + "nodes" + dlt + getNodesCount());
        pw.println(prefix + "bars" + dlt + getBarsCount());
        pw.println(prefix + "degrees of freedom" + dlt + dofl);
        pw.println(prefix + "is solved" + dlt + isSolved());
        pw.println("");
        modelstiffnessmatrix.writeAttributesToCSV(pw, dlt, deep + 1);
        modelprimaryvector.writeAttributesToCSV(pw, dlt, deep + 1);
        modelnodeloadvector.writeAttributesToCSV(pw, dlt, deep + 1);
        modeltotalloadvector.writeAttributesToCSV(pw, dlt, deep + 1);
        modeldisplacementvector.writeAttributesToCSV(pw, dlt, deep + 1);
        for (Node nd : nodecln) {
            nd.writeAttributesToCSV(pw, dlt, nodecln.indexOf(nd), deep + 1);
        }
        for (Bar br : barcln) {
            br.writeAttributesToCSV(pw, dlt, barcln.indexOf(br), deep + 1, this);
        }
    } // method writeAttributesToCSV

    /**
     * Returns true on error. A delimiter other than a comma adds a warning line before the data.
     */
    public boolean saveCSVExportFile(String fname, String dlt) {
        FileWriter fw;
        PrintWriter pw;
        boolean errb = false;
        try {
            fw = new FileWriter(fname);
            pw = new PrintWriter(fw);
            pw.println("export from application MaFoDeM  version: "
                    + HiddenText.getVersion() + " author: " + HiddenText.getYear()
                    + " " + HiddenText.getAuthor());
            if (dlt.compareTo(",") != 0) {
                pw.println("this CSV file format uses unrecommended cell separator, see RFC4180: http://tools.ietf.org/html/rfc4180");
            }
            pw.println();
            writeAttributesToCSV(pw, dlt, 0);
            fw.close();
        } catch (IOException e) {
            errb = true;
            if (gui != null) {
                gui.showAlert(gui.getLanguageDictionary("ALERT_CANNOT_WRITE_DATA_TO_EXPORT_FILE"));
            }
        }
        return errb;
    } // method saveCSVExportFile

    /**
     * All six exports are attempted even after a failure, because |= does not short-circuit; the
     * result is true when any of them failed.
     */
    public boolean saveEPSExport() {
        boolean errb = false;
        errb = saveEPSExportFile(callattr.getEPSExportFileName("model"),
                EPSTYPE_MODEL);
        errb |= saveEPSExportFile(callattr.getEPSExportFileName("load"),
                EPSTYPE_LOAD);
        errb |= saveEPSExportFile(callattr.getEPSExportFileName("n"),
                EPSTYPE_INTERNAL_FORCE_N);
        errb |= saveEPSExportFile(callattr.getEPSExportFileName("v"),
                EPSTYPE_INTERNAL_FORCE_V);
        errb |= saveEPSExportFile(callattr.getEPSExportFileName("m"),
                EPSTYPE_INTERNAL_FORCE_M);
        errb |= saveEPSExportFile(callattr.getEPSExportFileName("deformation"),
                EPSTYPE_DEFORMATION);
        return errb;
    } // method saveEPSExport

    /**
     * The EPS head uses the drawing plane's origin and size, so the export covers the current
     * view; the heel is written after the data.
     */
    public boolean saveEPSExportFile(String fname, int type) {
        boolean errb = false;
        FileWriter fw;
        EPSPrintWriter pw;
        try {
            fw = new FileWriter(fname);
            pw = new EPSPrintWriter(fw, "FyDiK2D v" + HiddenText.getVersion());
            pw.writeHead(drawingplane.getX0(), drawingplane.getZ0(),
                    drawingplane.getXSize(), drawingplane.getZSize());
            writeEPSData(pw, type);
            pw.writeHeel();
            fw.close();
        } catch (IOException e) {
            errb = true;
            if (gui != null) {
                gui.showAlert(gui.getLanguageDictionary("ALERT_CANNOT_WRITE_DATA_TO_EXPORT_FILE"));
            }
        }
        return errb;
    } // method saveEPSExportFile

    /**
     * Each export type starts with the bare model, drawn as supports, bars, nodes and hinges in
     * that order, so later items lie over earlier ones.
     */
    public void writeEPSData(EPSPrintWriter pw, int type) {
        // draw model
        for (Node nd : nodecln) {
            nd.drawSupports(pw);
        }
        for (Bar br : barcln) {
            br.drawBar(pw);
        }
        for (Node nd : nodecln) {
            nd.drawNode(pw);
        }
        for (Bar br : barcln) {
            br.drawHinges(pw);
        }
        // For EPSTYPE_MODEL nothing more is drawn; the load and result layers below go on top of
        // the model.
        if (type != EPSTYPE_MODEL) {
            if (type == EPSTYPE_LOAD) {
                // draw model load
                for (Bar br : barcln) {
                    br.drawContinuousLoads(pw);
                }
                for (Bar br : barcln) {
                    br.drawSingleForceLoads(pw);
                }
                for (Bar br : barcln) {
                    br.drawSingleMomentLoads(pw);
                }
                for (Bar br : barcln) {
                    br.drawThermalLoads(pw);
                }
                for (Node nd : nodecln) {
                    nd.drawForceLoad(pw);
                }
                for (Node nd : nodecln) {
                    nd.drawDeformationLoad(pw);
                }
            } else if (type <= EPSTYPE_INTERNAL_FORCE_M) {
                // draw internal force function
                for (Bar br : barcln) {
                    // Reached for types 0, 1 and 2, where the type serves both as the force
                    // selector and as the key for the drawing plane's scale ratio.
                    br.drawInternalForceFunction(pw, type, drawingplane.getInternalForceRatio(type));
                }
                for (Bar br : barcln) {
                    br.drawInternalForceLabels(pw, type, drawingplane.getInternalForceRatio(type));
                }
            } else if (type == EPSTYPE_DEFORMATION) {
                // draw displacement
                for (Bar br : barcln) {
                    // The deformed shape uses the drawing plane's current displacement ratio for
                    // bars, nodes and labels.
                    br.drawDisplacement(pw, drawingplane.getDisplacementRatio());
                }
                drawNodesDisplacement(pw, drawingplane.getDisplacementRatio());
                for (Bar br : barcln) {
                    br.drawDisplacementLabels(pw, drawingplane.getDisplacementRatio());
                }
            }
        } // if type != model
    } // method writeEPSData

    /**
     * Uses the same index*3 layout as the screen version, and draws only when the model is solved.
     */
    public void drawNodesDisplacement(EPSPrintWriter pw, double ir) {
        if (isSolved()) {
            int index;
            for (Node nd : nodecln) {
                index = nodecln.indexOf(nd);
                nd.drawDisplacement(pw, modeldisplacementvector.getValue(index * 3), modeldisplacementvector.getValue(index * 3 + 1),
                                    modeldisplacementvector.getValue(index * 3 + 2), ir);
            }
        } // if isSolved
    } // method drawNodesDisplacement(EPSPrintWriter pw, double ir)

    // get attributes methods

    public double getBarLength(int index) {
        // Bar property getters delegate by position; derived values such as G, alpha and Av come
        // from the bar itself.
        return barcln.get(index).getLength();
    } // method getBarLength

    public double getBarH(int index) {
        return barcln.get(index).getH();
    } // method getBarH

    public double getBarA(int index) {
        return barcln.get(index).getA();
    } // method getBarA

    public double getBarAk(int index) {
        return barcln.get(index).getAk();
    } // method getBarAk

    public double getBarI(int index) {
        return barcln.get(index).getI();
    } // method getBarI

    public double getBarE(int index) {
        return barcln.get(index).getE();
    } // method getBarE

    public double getBarMi(int index) {
        return barcln.get(index).getMi();
    } // method getBarMi

    public double getBarCt(int index) {
        return barcln.get(index).getCt();
    } // method getBarCt

    public double getBarG(int index) {
        return barcln.get(index).getG();
    } // method getBarG

    public double getBarAlpha(int index) {
        return barcln.get(index).getAlpha();
    } // method getBarAlpha

    public double getBarAv(int index) {
        return barcln.get(index).getAv();
    } // method getBarAv

    // dialogs registering methods

    public void registerDrawingPlane(DrawingPlane p) {
        // The drawing plane is used without null checks in many methods, so it should be
        // registered before any model editing.
        drawingplane = p;
    } // method registerDrawingPlane

    public void registerNewNodeDialog(NewNodeDialog d) {
        newnodedialog = d;
    } // method registerNewNodeDialog

    public void registerChangeNodeDialog(ChangeNodeDialog d) {
        changenodedialog = d;
    } // method registerChangeNodeDialog

    public void registerChangeBarDialog(ChangeBarDialog d) {
        changebardialog = d;
    } // method registerChangeBarDialog

    public void registerNewBarDialog(NewBarDialog d) {
        newbardialog = d;
    } // method registerNewBarDialog

    public void registerBarPropertiesDialog(BarPropertiesDialog d) {
        barpropertiesdialog = d;
    } // method registerBarPropertiesDialog

    public void registerNodeDisplacementVectorDialog(NodeDisplacementVectorDialog d) {
        nodedisplacementvectordialog = d;
    } // method registerNodeDisplacementVectorDialog

    public void registerNodeReactionVectorDialog(NodeReactionVectorDialog d) {
        nodereactionvectordialog = d;
    } // method registerNodeReactionVectorDialog

    public void registerBarMatrixDialog(BarMatrixDialog d) {
        barmatrixdialog = d;
    } // method registerBarMatrixDialog

    public void registerBarLoadVectorDialog(BarLoadVectorDialog d) {
        barloadvectordialog = d;
    } // method registerBarLoadVectorDialog

    public void registerBarDisplacementVectorDialog(BarDisplacementVectorDialog d) {
        bardisplacementvectordialog = d;
    } // method registerBarDisplacementVectorDialog

    public void registerBarInternalForcesDialog(BarInternalForcesDialog d) {
        barinternalforcesdialog = d;
    } // method registerBarInternalForcesDialog

    public void registerBarDisplacementsDialog(BarDisplacementsDialog d) {
        bardisplacementsdialog = d;
    } // method registerBarDisplacementsDialog

    public void registerNewBarContinuousLoadDialog(NewBarContinuousLoadDialog d) {
        newbarcloaddialog = d;
    } // method registerNewBarContinuousLoadDialog

    public void registerNewBarSingleForceLoadDialog(NewBarSingleForceLoadDialog d) {
        newbarsfloaddialog = d;
    } // method registerNewBarSingleForceLoadDialog

    public void registerNewBarSingleMomentLoadDialog(NewBarSingleMomentLoadDialog d) {
        newbarsmloaddialog = d;
    } // method registerNewBarSingleMomentLoadDialog

    public void registerNewBarThermalLoadDialog(NewBarThermalLoadDialog d) {
        newbartloaddialog = d;
    } // method registerNewBarThermalLoadDialog

    public void registerChangeBarContinuousLoadDialog(ChangeBarContinuousLoadDialog d) {
        changebarcloaddialog = d;
    } // method registerChangeBarContinuousLoadDialog

    public void registerChangeBarSingleForceLoadDialog(ChangeBarSingleForceLoadDialog d) {
        changebarsfloaddialog = d;
    } // method registerChangeBarSingleForceLoadDialog

    public void registerChangeBarSingleMomentLoadDialog(ChangeBarSingleMomentLoadDialog d) {
        changebarsmloaddialog = d;
    } // method registerChangeBarSingleMomentLoadDialog

    public void registerChangeBarThermalLoadDialog(ChangeBarThermalLoadDialog d) {
        changebartloaddialog = d;
    } // method registerChangeBarThermalLoadDialog

    public void registerSetNodeForceLoadDialog(SetNodeForceLoadDialog d) {
        setnodefloaddialog = d;
    } // method registerSetNodeForceLoadDialog

    public void registerSetNodeDeformationLoadDialog(SetNodeDeformationLoadDialog d) {
        setnodedloaddialog = d;
    } // method registerSetNodeDeformationLoadDialog

    public void registerModelMatrixDialog(ModelMatrixDialog d) {
        modelmatrixdialog = d;
    } // method registerModelMatrixDialog

    public void registerModelLoadVectorDialog(ModelLoadVectorDialog d) {
        modelloadvectordialog = d;
    } // method registerModelLoadVectorDialog

    public void registerModelDisplacementVectorDialog(ModelDisplacementVectorDialog d) {
        modeldisplacementvectordialog = d;
    } // method registerModelDisplacementVectorDialog

    /**
     * The GUI is used only to show alerts when a file cannot be written; without it, save failures
     * are reported only through the return value.
     */
    public void registerGUI(GUI g) {
        gui = g;
    } // method registerGUI

} // class Model

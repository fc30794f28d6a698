/*
 * Turns three temperature changes of a bar (bottom, centre and top) into a six-entry local load
 * vector ordered X, Z, M at the first node and then at the second, using the bar's section,
 * material and hinge data. fillVector computes that vector at construction and again whenever the
 * temperatures change, and addLoad adds it into the bar's primary load vector. The primary shear,
 * deflection and rotation methods reuse the stored end moments. The drawing methods build a small
 * symbol at the bar midpoint for screen or EPS output.
 */
import java.awt.Graphics2D;
import java.io.PrintWriter;

/**
 * BarThermalLoad - treats thermal load for one bar
 */
class BarThermalLoad {

    /**
     bottom delta temperature
     */
    double dtbd;

    /**
     central delta temperature
     */
    double dtcd;

    /**
     top delta temperature
     */
    double dttd;
    double x1d;
    double x2d;
    /**
     vector
     */
    double vectord[] = new double[6];
    /**
     bar
     */
    Bar bar = null;

    /**
     * constructor
     */
    public BarThermalLoad(Bar bar, double dtbd, double dtcd, double dttd) {
        this.bar = bar;
        this.dtbd = dtbd;
        this.dtcd = dtcd;
        this.dttd = dttd;
        // The vector is computed only here and in updateLoad, so the bar's length, section and
        // hinges must already be set; later changes to the bar show up only after updateLoad is
        // called again.
        updateLoad();
    }

    /**
     * update load
     */
    public void updateLoad() {
        // update vector
        fillVector();
    }

    /**
     * fill vector
     */
    public void fillVector() {
        // getHinges fills these two flags, and their combination picks which of the four bending
        // cases below sets the end terms.
        boolean hinges[] = new boolean[2];
        bar.getHinges(hinges);
        // fill zeros to all components
        for (int i = 0; i < vectord.length; i++) {
            // Reset first because each hinge case writes only some entries and relies on the rest
            // being zero; with both ends hinged, every bending entry stays zero.
            vectord[i] = 0.0;
        }
        double l = bar.getLength();
        double ea = bar.getE() * bar.getA();
        double ei = bar.getE() * bar.getI();
        double av = bar.getAv();
        double ct = bar.getCt();
        // dtm is the fixed-end moment from the top-to-bottom gradient: EI times Ct times (dtb −
        // dtt) over the section height H. Example: EI = 1000, Ct = 1e-5, dtb = 20, dtt = 0, H =
        // 0.5 gives dtm = 0.4; equal top and bottom changes give zero bending.
        double dtm = ei * ct * (dtbd - dttd) / bar.getH();
 
        // axial components
        vectord[0] = ea * ct * dtcd;
        // The centre change only lengthens or shortens the bar, giving equal and opposite axial
        // end forces EA·Ct·dtc.
        vectord[3] = -ea * ct * dtcd;
        // set bending values according to hinges
        // no hinge
        if (hinges[0] == false && hinges[1] == false) {
            // With no release the bar is held in pure bending, so only the two opposite end
            // moments appear and no end shears.
            vectord[2] = dtm;
            vectord[5] = -dtm;
        } // right hinge
        else if (hinges[0] == false && hinges[1] == true) {
            // With one end released, the moment 6·dtm/(4 + av) moves to the other end, and a shear
            // pair of that moment over l balances it. Example: dtm = 0.4, av = 0, l = 3 gives a
            // moment of 0.6 and shears of −0.2 and +0.2.
            vectord[1] = -6.0 * dtm / (l * (4.0 + av));
            vectord[2] = 6.0 * dtm / (4.0 + av);
            vectord[4] = 6.0 * dtm / (l * (4.0 + av));
        } // left hinge
        else if (hinges[0] == true && hinges[1] == false) {
            // Mirror of the case above: the moment sits on entry 5 and the shear signs swap.
            vectord[1] = 6.0 * dtm / (l * (4.0 + av));
            vectord[4] = -6.0 * dtm / (l * (4.0 + av));
            vectord[5] = -6.0 * dtm / (4.0 + av);
        } // 2 hinges
        else {
            vectord[1] = 0.0;
            vectord[4] = 0.0;
        }

    }

    /**
     * change attributes
     */
    public void changeAttributes(double dtbd, double dtcd, double dttd) {
        this.dtbd = dtbd;
        this.dtcd = dtcd;
        this.dttd = dttd;
        // Recomputes only the stored vector; the bar's own load vector changes only when addLoad
        // runs.
        updateLoad();
    }

    /**
     * get vector value
     */
    public double getValue(int i) {
        // Index 0 to 5, in X, Z, M order for the first node and then the second.
        return vectord[i];
    }

    /**
     * add load
     */
    public void addLoad() {
        for (int i = 0; i < 6; i++) {
            // Adds rather than overwrites, so each call accumulates into the bar's primary vector.
            bar.addValueToPrimaryLoadVector(i, vectord[i]);
        }
    }

    /**
     * get bottom temperature
     */
    public double getDTb() {
        return dtbd;
    }

    /**
     * get central temperature
     */
    public double getDTc() {
        return dtcd;
    }

    /**
     * get top temperature
     */
    public double getDTt() {
        return dttd;
    }

    /**
     * get internal force v
     */
    public double getInternalForceV(double x) {
        // Always zero, so getPrimaryInternalForceV returns vectord[1] for every x.
        return 0.0;
    }

    /**
     * get primary internal force v
     */
    public double getPrimaryInternalForceV(double x) {
        return vectord[1] - getInternalForceV(x);
    }

    /**
     * get primary displacement w
     */
    public double getPrimaryDisplacementW(double x) {
        double l = bar.getLength();
        // Here dtm is the curvature Ct·(dtb − dtt)/H, without the EI factor used in fillVector.
        double dtm = bar.getCt() * (dtbd - dttd) / bar.getH();
        double ei = bar.getE() * bar.getI();
        // The first term is a parabola that is zero at x = 0 and x = l; the second adds the two
        // stored end moments through GeneralDisplacementFunctions, scaled by 1/(12·EI).
        return dtm * x / 2.0 * (l - x)
                + (vectord[2] * GeneralDisplacementFunctions.WMa(x, l) + vectord[5] * GeneralDisplacementFunctions.WMb(x, l)) / 12.0 / ei;
    }

    /**
     * get primary displacement fi
     */
    public double getPrimaryDisplacementFi(double x) {
        double l = bar.getLength();
        double dtm = bar.getCt() * (dtbd - dttd) / bar.getH();
        double ei = bar.getE() * bar.getI();
        // The rotation uses the matching slope terms plus a shear-deformation part V/(G·Ak), and
        // the whole sum is negated.
        return -(dtm / 2.0 * (l - 2.0 * x)
                + (vectord[2] * GeneralDisplacementFunctions.FiMa(x, l) + vectord[5] * GeneralDisplacementFunctions.FiMb(x, l)) / 12.0 / ei
                + getPrimaryInternalForceV(x) / bar.getG() / bar.getAk());
    }

    /**
     * draw load
     */
    public void drawLoad(Graphics2D g, DrawingPlane dp, double size) {
        double x[] = new double[5];
        double z[] = new double[5];
        double x1 = bar.getX1();
        double z1 = bar.getZ1();
        double l = bar.getLength();
        double sa = bar.getSinusAlpha();
        double ca = bar.getCosinusAlpha();
        double c1 = 0.0;
        double c2 = 0.0;
        // c1 scales the tick tied to dtbd and c2 the one tied to dttd: a zero value gets no tick,
        // the larger magnitude gets 1.5 and the smaller 0.5, and equal magnitudes get 1.0 each.
        if (dtbd == 0.0) {
            c1 = 0.0;
            c2 = 1.5;
        } else if (dttd == 0.0) {
            c1 = 1.5;
            c2 = 0.0;
        } else if (Math.abs(dtbd) > Math.abs(dttd)) {
            c1 = 1.5;
            c2 = 0.5;
        } else if (Math.abs(dtbd) < Math.abs(dttd)) {
            c1 = 0.5;
            c2 = 1.5;
        } else {
            c1 = 1.0;
            c2 = 1.0;
        }
        // Any negative value flips both ticks, and then opposite signs override with fixed ±1.
        // Example: dtbd = 10, dttd = −5 first gives 1.5 and 0.5, then −1.5 and −0.5, and finally
        // c1 = 1 and c2 = −1.
        if (dtbd < 0.0 || dttd < 0.0) {
            c1 = -c1;
            c2 = -c2;
        }
        if (dtbd < 0.0 && dttd > 0.0) {
            c1 = -1.0;
            c2 = 1.0;
        } else if (dtbd > 0.0 && dttd < 0.0) {
            c1 = 1.0;
            c2 = -1.0;
        }
        // contour
        x[0] = x1 + 0.5 * l * ca;
        z[0] = z1 + 0.5 * l * sa;
        // Point 0 is the bar midpoint. Points 1 and 2 lie size away on either side, perpendicular
        // to the bar, and points 3 and 4 extend them along the bar by c·size/2.
        x[1] = x[0] - 1.0 * size * sa;
        z[1] = z[0] + 1.0 * size * ca;
        x[2] = x[0] + 1.0 * size * sa;
        z[2] = z[0] - 1.0 * size * ca;
        x[3] = x[1] + c1 * 0.5 * size * ca;
        z[3] = z[1] + c1 * 0.5 * size * sa;
        x[4] = x[2] + c2 * 0.5 * size * ca;
        z[4] = z[2] + c2 * 0.5 * size * sa;


        drawLoad(g, dp, x, z);
    }

    /**
     * draw temperature load
     */
    public void drawLoad(Graphics2D g, DrawingPlane dp, double x[], double z[]) {
        // screen coordinates
        int ii[] = new int[x.length];
        int jj[] = new int[z.length];
        g.setColor(GlobalSettings.DRAWING_COLOR_BAR_LOAD);
        // All five model points are converted to pixels, but only points 1 to 4 are drawn.
        for (int i = 0; i < x.length; i++) {
            ii[i] = dp.getScreenX(x[i]);
            jj[i] = dp.getScreenZ(z[i]);
        }
        // contour
        g.drawLine(ii[1], jj[1], ii[2], jj[2]);
        g.drawLine(ii[1], jj[1], ii[3], jj[3]);
        g.drawLine(ii[2], jj[2], ii[4], jj[4]);
        // Each tick ends in a 2-pixel circle centred on its point.
        g.drawOval(ii[3] - 1, jj[3] - 1, 2, 2);
        g.drawOval(ii[4] - 1, jj[4] - 1, 2, 2);
    }

    /**
     * draw thermal load
     */
    public void drawLoad(EPSPrintWriter epspw) {
        double x[] = new double[5];
        double z[] = new double[5];
        // Same construction as the screen overload, but the symbol size comes from the EPS writer.
        double size = epspw.getSize(GlobalSettings.EPS_SIZE_LOAD);
        double x1 = bar.getX1();
        double z1 = bar.getZ1();
        double l = bar.getLength();
        double sa = bar.getSinusAlpha();
        double ca = bar.getCosinusAlpha();
        double c1 = 0.0;
        double c2 = 0.0;
        // These coefficient rules repeat the screen version, so a change to one must be mirrored
        // in the other to keep both outputs alike.
        if (dtbd == 0.0) {
            c1 = 0.0;
            c2 = 1.5;
        } else if (dttd == 0.0) {
            c1 = 1.5;
            c2 = 0.0;
        } else if (Math.abs(dtbd) > Math.abs(dttd)) {
            c1 = 1.5;
            c2 = 0.5;
        } else if (Math.abs(dtbd) < Math.abs(dttd)) {
            c1 = 0.5;
            c2 = 1.5;
        } else {
            c1 = 1.0;
            c2 = 1.0;
        }
        if (dtbd < 0.0 || dttd < 0.0) {
            c1 = -c1;
            c2 = -c2;
        }
        if (dtbd < 0.0 && dttd > 0.0) {
            c1 = -1.0;
            c2 = 1.0;
        } else if (dtbd > 0.0 && dttd < 0.0) {
            c1 = 1.0;
            c2 = -1.0;
        }
        // contour
        x[0] = x1 + 0.5 * l * ca;
        z[0] = z1 + 0.5 * l * sa;
        x[1] = x[0] - 1.0 * size * sa;
        z[1] = z[0] + 1.0 * size * ca;
        x[2] = x[0] + 1.0 * size * sa;
        z[2] = z[0] - 1.0 * size * ca;
        x[3] = x[1] + c1 * 0.5 * size * ca;
        z[3] = z[1] + c1 * 0.5 * size * sa;
        x[4] = x[2] + c2 * 0.5 * size * ca;
        z[4] = z[2] + c2 * 0.5 * size * sa;


        drawLoad(epspw, x, z);
    }

    /**
     * draw thermal load
     */
    public void drawLoad(EPSPrintWriter epspw, double x[], double z[]) {
        for (int i = 0; i < x.length; i++) {
            // z is overwritten in place with the writer's inverted coordinate, so the arrays hold
            // output coordinates after this loop.
            z[i] = epspw.getInvertedCoordY(z[i]);
        }
        // contour
        // temp. line
        epspw.drawLine(x[1], z[1], x[2], z[2], epspw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
        // fibres line
        epspw.drawLine(x[1], z[1], x[3], z[3], epspw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
        epspw.drawLine(x[2], z[2], x[4], z[4], epspw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
        // fibres dots
        epspw.drawOval(x[3], z[3], epspw.getSize(2.0), epspw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
        epspw.drawOval(x[4], z[4], epspw.getSize(2.0), epspw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
    }

    /**
     * write temperature load
     */
    public void writeAttributesToCSV(PrintWriter file, String sep, int loadindex, int tab, int nodeids[]) {
        String tabstring = "";


        // add tabs
        for (int i = 0; i < tab; i++) {
            tabstring += sep;
        }
        // The temperatures are written top, centre, bottom, which is the reverse of the field
        // order.
        file.println(tabstring + "THERMAL LOAD" + sep + loadindex);
        file.println(tabstring + "top delta temperature" + sep + dttd);
        file.println(tabstring + "central delta temperature" + sep + dtcd);
        file.println(tabstring + "bottom delta temperature" + sep + dtbd);
        file.println();
        // One more separator indents the vector block under the attribute lines.
        tabstring += sep;
        file.println(tabstring + "THERMAL LOAD LOCAL VECTOR");
        for (int row = 0; row < 6; row++) {
            file.print(tabstring + getMatrixLabel(row, nodeids));
            file.print(sep + vectord[row]);
            file.println();
        }
        file.println();

    }

    /**
     * get matrix label
     */
    public String getMatrixLabel(int x, int nodeids[]) {
        String smatrixlabel[] = {"X", "Z", "M"};
        // x runs from 0 to 5 and nodeids needs at least two entries; e.g. x = 4 gives "Z" +
        // nodeids[1].
        return smatrixlabel[x % 3] + nodeids[x / 3];
    }
}

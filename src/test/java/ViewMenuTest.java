/*
 * Drives the views that the View menu opens: a menu item is pressed, a node or bar is picked,
 * boxes for part, system or position are checked, and the fields are compared with closed-form
 * values within 0.1%. The first test also switches the drawing plane's diagrams and checks its
 * zoom, pan and rescaling after a load change.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ViewMenuTest extends ProgramTest {

    static final double EI = E * I;

    void paint() {
        onEdt(() -> gui.drawingplane.paint(null));
    }

    /** Both ends hinged, force 10 at x = 1 of L = 4. */
    void simpleBeamWithSingleForce() {
        change(() -> {
            model.createNewNode(0, 0, true, true, false);
            model.createNewNode(L, 0, false, true, false);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            // The force of 10 sits at a = 1 from node 0, so b = 3 for the closed forms below.
            model.createNewBarSingleForceLoad(0, 10, 1, 90, true, false);
        });
    }

    @Test
    void viewPanelSwitchesTheDiagramsZoomsPansAndRescalesAfterALoadChange() throws Exception {
        start("frame");
        cantilever(10);
        ViewDialog d = gui.viewdialog;
        DrawingPlane plane = gui.drawingplane;
        press(gui.menuviewview);
        check(d.cbm);
        check(d.cbd);
        assertTrue(plane.showMForce && plane.showDisplacement && !plane.showNForce);
        paint();
        // The largest moment, 10·L = 40, makes the moment scale 100/40 = 2.5 times the plane's
        // ratio.
        assertEquals(100 / (10 * L) * plane.ratio, plane.ratioM, 1e-12);
        assertEquals(50 / tipDeflection(10) * plane.ratio, plane.ratioDisplacement, 1e-6);

        change(() -> model.setNodeForceLoad(1, 0, 1000, 0));
        paint();
        assertEquals(100 / (1000 * L) * plane.ratio, plane.ratioM, 1e-12);

        double ratioM = plane.ratioM;
        // Zoom multiplies the force scale by 1.1, and zoom all restores the scale that the
        // solution gives.
        press(d.bnforcemzoomin);
        assertEquals(1.1 * ratioM, plane.ratioM, 1e-12);
        press(d.bnforcezoomall);
        assertEquals(ratioM, plane.ratioM, 1e-12);

        double ratio = plane.ratio, shiftX = plane.shiftX, shiftZ = plane.shiftZ;
        // Each pan step is 20 times the ratio: right lowers shiftX and up raises shiftZ. Zoom in
        // multiplies the ratio by 0.9.
        press(d.bnright);
        press(d.bnup);
        assertEquals(shiftX - 20 * ratio, plane.shiftX, 1e-12);
        assertEquals(shiftZ + 20 * ratio, plane.shiftZ, 1e-12);
        press(d.bnzoomin);
        assertEquals(0.9 * ratio, plane.ratio, 1e-12);
        press(d.bnzoomall);
        // Zoom all fits the width L with a margin: on a 600-pixel plane, ratio = 4.8/600 = 0.008.
        assertEquals(1.2 * L / plane.getWidth(), plane.ratio, 1e-12);

        // setState sends no item event, so the event from checking cbn must leave N shown and M
        // not.
        onEdt(() -> d.cbm.setState(false));
        check(d.cbn);
        assertTrue(plane.showNForce && !plane.showMForce);
    }

    @Test
    void nodeDisplacementVectorShowsPrimarySecondaryAndTotal() {
        start("frame");
        cantilever(10);
        // A prescribed w of 0.001 at node 0 shifts the whole cantilever, so node 1's total is
        // 0.001 + tipDeflection(10).
        change(() -> model.setNodeDeformationLoad(0, 0, 0.001, 0));
        NodeDisplacementVectorDialog d = gui.nodedisplacementvectordialog;
        press(gui.menuviewnodedisplacementvector);
        pickNode(1);
        assertEquals("w[1]", d.lbdescru[1].getText());
        assertShown(0.001 + tipDeflection(10), d.tfvector[1]);
        // cbtype[0] shows only the prescribed part: 0 at node 1 and 0.001 at node 0. cbtype[1] is
        // 0 at the fixed node.
        check(d.cbtype[0]);
        assertShown(0, d.tfvector[1]);
        pickNode(0);
        assertShown(0.001, d.tfvector[1]);
        check(d.cbtype[1]);
        assertShown(0, d.tfvector[1]);
    }

    @Test
    void nodeReactionVectorShowsTheReactions() {
        start("frame");
        cantilever(10);
        press(gui.menuviewnodereactionvector);
        pickNode(0);
        NodeReactionVectorDialog d = gui.nodereactionvectordialog;
        assertShown(0, d.tfvector[0]);
        assertShown(-10, d.tfvector[1]);
        assertShown(10 * L, d.tfvector[2]);
    }

    @Test
    void resultViewsOfAModelThatIsNotSolvedShowTheUnsolvableText() {
        start("frame");
        mechanism();
        String unsolvable = text("TEXTFIELD_UNSOLVABLE");
        NodeDisplacementVectorDialog nd = gui.nodedisplacementvectordialog;
        press(gui.menuviewnodedisplacementvector);
        press(gui.menuviewnodereactionvector);
        pickNode(1);
        // With no solution, the total and the cbtype[1] part show the unsolvable text, while the
        // prescribed part still shows 0.
        assertEquals(unsolvable, nd.tfvector[0].getText());
        check(nd.cbtype[1]);
        assertEquals(unsolvable, nd.tfvector[0].getText());
        check(nd.cbtype[0]);
        assertShown(0, nd.tfvector[0]);
        assertEquals(unsolvable, gui.nodereactionvectordialog.tfvector[0].getText());

        press(gui.menuviewbardisplacementvector);
        press(gui.menuviewbarinternalforces);
        pickBar(0);
        BarDisplacementVectorDialog bd = gui.bardisplacementvectordialog;
        // The bar view starts on a part that needs no solution; cbtype[1] needs one.
        assertShown(0, bd.tfvector[0]);
        check(bd.cbtype[1]);
        assertEquals(unsolvable, bd.tfvector[0].getText());
        assertEquals(unsolvable, gui.barinternalforcesdialog.tfm.getText());
    }

    @Test
    void barMatrixShowsLocalTransformAndGlobalMatrices() {
        start("frame");
        change(() -> {
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(3, -4, false, false, false);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
        });
        BarMatrixDialog d = gui.barmatrixdialog;
        press(gui.menuviewbarmatrix);
        pickBar(0);
        // The bar runs from (0,0) to (3,−4): length 5, cosine 0.6, and a sine of magnitude 0.8.
        double l = 5, ea = E * A / l;
        // Shear softens the transverse term: av = 240000/16666667 ≈ 0.0144 and kw =
        // 240000/(125·1.0144) ≈ 1892.7, beside ea = 400000.
        double av = 12 * EI / (G * AK * l * l), kw = 12 * EI / (l * l * l * (1 + av));
        // Fields run row by row, so fields 0 and 7 are the axial and transverse diagonal terms.
        assertShown(ea, d.tfmatrix[0]);
        assertShown(kw, d.tfmatrix[7]);
        check(d.cbmatrix[1]);
        assertShown(0.6, d.tfmatrix[0]);
        assertShown(0.6, d.tfmatrix[7]);
        assertEquals(0.8, Math.abs(number(d.tfmatrix[1])), 1e-12);
        check(d.cbmatrix[2]);
        // The global terms mix both stiffnesses by squared cosines: 400000·0.36 + 1892.7·0.64 ≈
        // 145211.
        assertShown(ea * 0.36 + kw * 0.64, d.tfmatrix[0]);
        assertShown(ea * 0.64 + kw * 0.36, d.tfmatrix[7]);

        // several bars picked: nothing shown
        onEdt(() -> {
            model.createNewNode(6, 0, true, true, true);
            model.createNewBar(1, 2, false, false, 0.3, A, AK, I, E, MI, 1e-5);
        });
        pick(new int[0], new int[] {0, 1});
        assertEquals(text("STATUS_PICK_SINGLE_BAR_ONLY"), d.tfstatus.getText());
        assertEquals("", d.tfmatrix[0].getText());
    }

    @Test
    void barLoadVectorShowsTheFixedEndForces() {
        start("frame");
        fixedBeamWithContinuousLoad();
        BarLoadVectorDialog d = gui.barloadvectordialog;
        press(gui.menuviewbarloadvector);
        pickBar(0);
        // Fixed-end forces for q = 10 and L = 4 are −20 in z at each end and end moments of ±13.33
        // with opposite signs. The bar is horizontal, so global z equals local z.
        assertShown(-10 * L / 2, d.tfvector[1]);
        assertShown(10 * L * L / 12, d.tfvector[2]);
        assertShown(-10 * L * L / 12, d.tfvector[5]);
        check(d.cbtype[1]);
        assertShown(0, d.tfvector[2]);
        check(d.cbtype[2]);
        check(d.cbsystem[1]);
        assertShown(-10 * L / 2, d.tfvector[4]);
    }

    @Test
    void barDisplacementVectorShowsTheEndDisplacementsLocalAndGlobal() {
        start("frame");
        change(() -> {
            // This is a vertical bar under a horizontal tip force, so its local transverse
            // deflection is global u at node 1.
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(0, L, false, false, false);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            model.setNodeForceLoad(1, 10, 0, 0);
        });
        BarDisplacementVectorDialog d = gui.bardisplacementvectordialog;
        press(gui.menuviewbardisplacementvector);
        pickBar(0);
        // In the global system, field 3 (u at the far end) holds the deflection and field 4 is
        // zero. Locally the two swap, with the sign set by the bar's direction.
        check(d.cbtype[2]);
        check(d.cbsystem[1]);
        assertShown(tipDeflection(10), d.tfvector[3]);
        assertShown(0, d.tfvector[4]);
        check(d.cbsystem[0]);
        assertEquals(tipDeflection(10), Math.abs(number(d.tfvector[4])), 1e-4 * tipDeflection(10));
        assertShown(0, d.tfvector[3]);
    }

    @Test
    void barInternalForcesAtAPosition() {
        start("frame");
        cantilever(10);
        BarInternalForcesDialog d = gui.barinternalforcesdialog;
        press(gui.menuviewbarinternalforces);
        pickBar(0);
        // By default x is a fraction of the length, so 0.5 is midspan, where M = −10·2 = −20.
        type(d.tfx, "0.5");
        press(d.bnset);
        assertShown(0, d.tfn);
        assertShown(10, d.tfv);
        assertShown(-10 * L / 2, d.tfm);
        // cbxcs[1] reads x as a distance, giving M(1) = −10·3 = −30. Enter in the field acts like
        // the set button, and x = 5 lies past the bar's end.
        check(d.cbxcs[1]);
        type(d.tfx, "1");
        press(d.tfx);
        assertShown(-10 * (L - 1), d.tfm);
        type(d.tfx, "5");
        press(d.bnset);
        assertEquals(text("TEXTFIELD_NOT_AVAILABLE"), d.tfm.getText());
    }

    @Test
    void barDisplacementsAtAPositionAreContinuousAtASingleForce() {
        start("frame");
        simpleBeamWithSingleForce();
        BarDisplacementsDialog d = gui.bardisplacementsdialog;
        press(gui.menuviewbardisplacements);
        pickBar(0);
        check(d.cbxcs[1]);
        type(d.tfx, "1");
        press(d.bnset);
        // With P = 10, a = 1 and b = 3, the rotation is P·a·b·(b − a)/(3·EI·L) = 60/240000 =
        // 2.5e-4. The deflection is 90/240000 = 3.75e-4 from bending plus 1.125e-5 from shear.
        assertShown(-2.5e-4, d.tffi);
        double w = 10 * 1 * 1 * 3 * 3 / (3 * EI * L) + 10 * 1 * 3 / (G * AK * L);
        assertShown(w, d.tfw);
        type(d.tfx, "0.999999");
        press(d.bnset);
        assertShown(-2.5e-4, d.tffi);
    }

    @Test
    void modelMatrixShowsTheAssembledStiffness() {
        start("frame");
        cantilever(10);
        ModelMatrixDialog d = gui.modelmatrixdialog;
        press(gui.menuviewmodelmatrix);
        // Two nodes with three unknowns each give 36 fields, row by row, fixed node included.
        press(d.bnshow);
        assertEquals(text("STATUS_MATRIX_IS_UP_TO_DATE"), d.tfstatus.getText());
        assertEquals(36, d.tfmatrix.length);
        // Row 3 is u at node 1: EA/L = 5e5 on the diagonal, its negative against u at node 0, and
        // no coupling with w.
        assertShown(E * A / L, d.tfmatrix[3 * 6 + 3]);
        assertShown(-E * A / L, d.tfmatrix[0 * 6 + 3]);
        assertShown(0, d.tfmatrix[3 * 6 + 4]);
    }

    @Test
    void modelLoadVectorShowsPrimaryNodalAndTotal() {
        start("frame");
        cantilever(10);
        change(() -> model.createNewBarContinuousLoad(0, 6, 6, 0, 1, 90, true, true));
        ModelLoadVectorDialog d = gui.modelloadvectordialog;
        press(gui.menuviewmodelloadvector);
        press(d.bnshow);
        assertEquals("  Z[1]", d.lbdescrf[4].getText());
        // The first part holds the bar's end force from the load of 6, which is −12, and the nodal
        // part is 10. The total is 10 − (−12) = 22.
        assertShown(-6 * L / 2, d.tfvector[4]);
        check(d.cbvector[1]);
        assertShown(10, d.tfvector[4]);
        check(d.cbvector[2]);
        assertShown(10 + 6 * L / 2, d.tfvector[4]);
    }

    @Test
    void modelDisplacementVectorShowsTheSolutionAndFollowsChanges() {
        start("frame");
        cantilever(10);
        ModelDisplacementVectorDialog d = gui.modeldisplacementvectordialog;
        press(gui.menuviewmodeldisplacementvector);
        assertEquals(text("DIALOG_MODEL_DISPLACEMENT_VECTOR"), d.getTitle());
        press(d.bnshow);
        assertEquals(6, d.tfvector.length);
        assertEquals("w[1]", d.lbdescrf[4].getText());
        assertShown(tipDeflection(10), d.tfvector[4]);
        assertShown(0, d.tfvector[1]);

        change(() -> model.setNodeForceLoad(1, 0, 20, 0));
        assertShown(tipDeflection(20), d.tfvector[4]);

        // Freeing node 0's rotation and hinging the bar there lets the cantilever turn, so the
        // model cannot be solved.
        change(() -> {
            model.changeNodeAttributes(0, true, true, false);
            model.changeBarAttributes(0, true, false, 0.3, A, AK, I, E, MI, 1e-5);
        });
        assertEquals(text("TEXTFIELD_UNSOLVABLE"), d.tfvector[4].getText());

        onEdt(() -> model.deleteAll());
        assertNull(d.tfvector);
        assertEquals(text("STATUS_PRESS_SHOW"), d.tfstatus.getText());
    }
}

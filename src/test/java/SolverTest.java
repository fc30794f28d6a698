/*
 * Checks the solver against closed-form beam theory. Each test builds a small model through
 * change, which edits it and re-solves on the event dispatch thread, then reads displacements,
 * reactions or internal forces from the model. Unsolvable models, and the diagram scales that a
 * new solution makes stale, are checked too.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SolverTest extends ProgramTest {

    @Test
    void cantileverTipForceGivesClosedFormDeflectionAndReactions() {
        start("cantilever");
        cantilever(10);
        assertTrue(model.isSolved());
        // There are three values per node (u, w, fi), so index 4 is w at node 1. Bending gives
        // 640/60000 ≈ 0.010667 and shear 40/666667 = 6e-5.
        assertEquals(tipDeflection(10), model.getModelDisplacementVectorValue(4), 1e-12);
        assertEquals(0, model.getModelDisplacementVectorValue(3), 1e-15);
        // rotation at the tip: P*L^2/(2EI), sign of the program's fi
        assertEquals(10 * L * L / (2 * E * I), Math.abs(model.getModelDisplacementVectorValue(5)), 1e-12);
        // fixed node: no displacement, reactions balance the load
        assertEquals(0, model.getModelDisplacementVectorValue(1), 0);
        // The reactions, in x, z, moment order, balance the tip force: 0, −10 and 10·L = 40.
        assertEquals(0, model.getNodeReactionVectorValue(0, 0), 1e-9);
        assertEquals(-10, model.getNodeReactionVectorValue(0, 1), 1e-9);
        assertEquals(10 * L, model.getNodeReactionVectorValue(0, 2), 1e-9);
    }

    @Test
    void portalFrameReactionsBalanceItsLoads() {
        start("portal");
        change(() -> {
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(0, -3, false, false, false);
            model.createNewNode(4, -3, false, false, false);
            model.createNewNode(4, 0, true, true, false);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            model.createNewBar(1, 2, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            model.createNewBar(2, 3, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            model.setNodeForceLoad(1, 10, 0, 0);
            model.setNodeForceLoad(2, 0, 20, 5);
        });
        assertTrue(model.isSolved());
        // Three unknowns each at nodes 1 and 2, plus the rotation left free at node 3.
        assertEquals(7, model.getDOFs());
        double rx = 0, rz = 0, m = 0;
        for (int n : new int[] {0, 3}) {
            double x = model.getNodeCoordX(n), z = model.getNodeCoordZ(n);
            double nx = model.getNodeReactionVectorValue(n, 0), nz = model.getNodeReactionVectorValue(n, 1);
            rx += nx;
            rz += nz;
            // The moment of each reaction about the origin is its own moment plus z·Rx − x·Rz.
            m += model.getNodeReactionVectorValue(n, 2) + z * nx - x * nz;
        }
        assertEquals(-10, rx, 1e-8);
        assertEquals(-20, rz, 1e-8);
        // loads about the origin: 10 at z=-3, 20 at x=4, and the moment 5
        assertEquals(-(5 + (-3) * 10 - 4 * 20), m, 1e-8);
        // the hinged support carries no moment
        assertEquals(0, model.getNodeReactionVectorValue(3, 2), 1e-8);
    }

    @Test
    void supportSettlementOfAProppedBeamGivesTheFixedEndMoment() {
        start("settlement");
        change(() -> {
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(L, 0, false, true, false);
            // AK = 1e6 makes shear deformation negligible, so bending theory holds: 3·EI·δ/L² =
            // 600/16 = 37.5.
            model.createNewBar(0, 1, false, false, 0.3, A, 1e6, I, E, MI, 1e-5);
            model.setNodeDeformationLoad(1, 0, 0.01, 0);
        });
        assertTrue(model.isSolved());
        assertEquals(3 * E * I * 0.01 / (L * L), Math.abs(model.getBarInternalForceM(0, 0)), 1e-6);
        assertEquals(0, model.getBarInternalForceM(0, L), 1e-6);
    }

    @Test
    void mechanismIsNotSolved() {
        start("mechanism");
        // Nothing holds the beam horizontally, so the stiffness is singular and all six
        // displacements stay zero.
        mechanism();
        change(() -> model.setNodeForceLoad(1, 0, 0, 1));
        assertFalse(model.isSolved());
        for (int i = 0; i < 6; i++) assertEquals(0, model.getModelDisplacementVectorValue(i), 0);

        // a chain of two bars hinged in the middle, between two fixed nodes, under a force there
        change(() -> {
            model.deleteAll();
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(L, 0, false, false, false);
            model.createNewNode(2 * L, 0, true, true, true);
            model.createNewBar(0, 1, false, true, 0.3, A, AK, I, E, MI, 1e-5);
            model.createNewBar(1, 2, true, false, 0.3, A, AK, I, E, MI, 1e-5);
        });
        // With both outer nodes fixed, one hinge at node 1 still leaves the chain stable.
        assertTrue(model.isSolved());
        change(() -> {
            // Pinning every bar end and freeing node 0's rotation leaves node 1 on two collinear
            // pin-ended bars, which cannot hold it vertically.
            model.changeBarAttributes(0, true, true, 0.3, A, AK, I, E, MI, 1e-5);
            model.changeBarAttributes(1, true, true, 0.3, A, AK, I, E, MI, 1e-5);
            model.changeNodeAttributes(0, true, true, false);
        });
        assertFalse(model.isSolved());
    }

    @Test
    void fixedBeamWithContinuousLoadIsSolvedWithEndMomentsQL2Over12() {
        start("fixed");
        fixedBeamWithContinuousLoad();
        // Both nodes are fully fixed, so there is nothing to solve for and the moments come from
        // the fixed-end forces alone: −160/12 ≈ −13.33 at the ends and 160/24 ≈ 6.67 at midspan.
        assertEquals(0, model.getDOFs());
        assertTrue(model.isSolved());
        assertEquals(-10 * L * L / 12, model.getBarInternalForceM(0, 0), 1e-9);
        assertEquals(-10 * L * L / 12, model.getBarInternalForceM(0, L), 1e-9);
        assertEquals(10 * L * L / 24, model.getBarInternalForceM(0, L / 2), 1e-9);
    }

    @Test
    void loadChangeMarksTheDiagramScalesStale() {
        start("scales");
        cantilever(10);
        DrawingPlane plane = gui.drawingplane;
        // one step on the event dispatch thread, so that no paint comes between the change and the checks
        onEdt(() -> {
            // Raising both flags first shows that the re-solve itself lowers them.
            model.setIsInternalForceCoefActual(true);
            model.setIsDisplacementCoefActual(true);
            model.setNodeForceLoad(1, 0, 1000, 0);
            model.updateModelAndSelectionStatus(false);
            assertFalse(model.isInternalForceCoefActual());
            assertFalse(model.isDisplacementCoefActual());
            // the next paint takes the scales of the new solution
            plane.paint(null);
            assertTrue(model.isInternalForceCoefActual() && model.isDisplacementCoefActual());
            // The largest moment, 1000·L = 4000 at the fixed end, sets the moment scale to
            // 100/4000 of the plane's ratio. Dividing 50 by the tip deflection sets the
            // displacement scale.
            assertEquals(100 / (1000 * L) * plane.ratio, plane.ratioM, 1e-12);
            assertEquals(50 / tipDeflection(1000) * plane.ratio, plane.ratioDisplacement, 1e-6);
        });
    }
}

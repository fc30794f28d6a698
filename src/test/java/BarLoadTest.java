/*
 * Checks the bar load menus on a cantilever whose tip is node 1, so displacement entries 3, 4 and
 * 5 are that node's u, w and fi. Each New dialog is filled, bar 0 is picked through pickAndCreate,
 * and the solved tip value is compared with the closed-form beam result, including shear terms.
 * The four Change dialogs share one scenario in changeLoad, run on two loads made directly in the
 * model: stepping between them, applying a field, deleting the shown load and refusing a bad
 * value.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.MenuItem;
import java.awt.TextField;

import org.junit.jupiter.api.Test;

class BarLoadTest extends ProgramTest {

    /**
     * Bending stiffness used in every closed-form deflection below.
     */
    static final double EI = E * I;

    /**
     * The listed checkboxes must be disabled while a bar is being picked; after the pick the
     * status must show the created text, the project must be unsaved and the model solved.
     */
    void pickAndCreate(Button pick, TextField status, String created, Checkbox... locked) {
        press(pick);
        for (Checkbox box : locked) assertFalse(box.isEnabled(), "the checked values can be changed while a bar is picked");
        pickBar(0);
        assertEquals(text(created), status.getText());
        assertFalse(gui.isSaved());
        assertTrue(model.isSolved());
    }

    @Test
    void newContinuousLoadBendsTheCantilever() {
        // unloadedCantilever leaves the project marked saved, so the unsaved check in
        // pickAndCreate shows that the new load changed it.
        unloadedCantilever();
        press(gui.menubarnewlcload);
        NewBarContinuousLoadDialog d = gui.newbarcloaddialog;
        type(d.tfq1d, "10");
        type(d.tfq2d, "10");
        // x1 0 and x2 1 load the whole bar, as the expected value below uses the full L, so
        // positions are fractions of the length; alpha 90 makes the load act across the bar, so it
        // shows up in w.
        type(d.tfx1d, "0");
        type(d.tfx2d, "1");
        type(d.tfalphad, "90");
        pickAndCreate(d.bnpick, d.tfstatus, "STATUS_CONTINUOUS_LOAD_CREATED");
        assertEquals(1, model.getBarContinuousLoadsCount(0));
        // Uniform load q = 10 on a cantilever: the bending part qL^4/(8EI) plus the shear part
        // qL^2/(2GAk) at the tip.
        assertEquals(10 * L * L * L * L / (8 * EI) + 10 * L * L / (2 * G * AK), model.getModelDisplacementVectorValue(4), 1e-12);

        // 1.5 lies past the end of the bar, so pressing Pick gives the out-of-boundary status
        // instead of picking.
        type(d.tfx2d, "1.5");
        press(d.bnpick);
        assertEquals(text("STATUS_OUT_OF_BOUNDARY"), d.tfstatus.getText());
    }

    @Test
    void newSingleForceBendsTheCantilever() {
        unloadedCantilever();
        press(gui.menubarnewlsfload);
        NewBarSingleForceLoadDialog d = gui.newbarsfloaddialog;
        type(d.tffd, "10");
        type(d.tfxd, "0.5");
        type(d.tfalphad, "90");
        pickAndCreate(d.bnpick, d.tfstatus, "STATUS_SINGLE_FORCE_LOAD_CREATED", d.cbxcs);
        // Force F = 10 at a = L/2: deflection at the load Fa^3/(3EI), plus the rotation there
        // carried to the tip, Fa^2(L-a)/(2EI), plus shear Fa/(GAk).
        double a = L / 2;
        assertEquals(10 * a * a * a / (3 * EI) + 10 * a * a * (L - a) / (2 * EI) + 10 * a / (G * AK),
                model.getModelDisplacementVectorValue(4), 1e-12);
    }

    @Test
    void newSingleMomentBendsTheCantilever() {
        unloadedCantilever();
        press(gui.menubarnewlsmload);
        NewBarSingleMomentLoadDialog d = gui.newbarsmloaddialog;
        type(d.tfmd, "10");
        type(d.tfxd, "1");
        pickAndCreate(d.bnpick, d.tfstatus, "STATUS_SINGLE_MOMENT_LOAD_CREATED", d.cbxcs);
        // Moment M = 10 at the tip: w = ML^2/(2EI) and fi = ML/EI; abs leaves the sign convention
        // out of the check.
        assertEquals(10 * L * L / (2 * EI), Math.abs(model.getModelDisplacementVectorValue(4)), 1e-12);
        assertEquals(10 * L / EI, Math.abs(model.getModelDisplacementVectorValue(5)), 1e-12);
    }

    @Test
    void newThermalLoadStretchesAndBendsTheCantilever() {
        unloadedCantilever();
        press(gui.menubarnewltload);
        NewBarThermalLoadDialog d = gui.newbartloaddialog;
        type(d.tfdtdd, "20");
        type(d.tfdtcd, "10");
        type(d.tfdthd, "0");
        pickAndCreate(d.bnpick, d.tfstatus, "STATUS_THERMAL_LOAD_CREATED");
        // The uniform part 10 stretches the bar by ct·10·L with ct 1e-5; the difference 20 over
        // the height 0.3 gives curvature ct·20/0.3, which deflects the tip by curvature·L^2/2.
        assertEquals(1e-5 * 10 * L, model.getModelDisplacementVectorValue(3), 1e-15);
        assertEquals(1e-5 * 20 / 0.3 * L * L / 2, Math.abs(model.getModelDisplacementVectorValue(4)), 1e-12);
        // the free cantilever has no internal forces
        assertEquals(0, model.getBarInternalForceM(0, 0), 1e-9);
    }

    void unloadedCantilever() {
        start("frame");
        cantilever(0);
        gui.setSaved(true);
    }

    /**
     * Two loads on the cantilever; the Change load dialog steps between them, applies the field
     * and deletes the shown load.
     */
    void changeLoad(MenuItem item, Button previous, Button next, TextField field, TextField status,
            Button apply, Button delete, java.util.function.IntToDoubleFunction value,
            java.util.function.IntSupplier count, String bad, String badStatus) {
        // The project is marked saved at each step, so every later unsaved check shows that apply
        // or delete changed the model.
        gui.setSaved(true);
        press(item);
        pickBar(0);
        // The second load's value is stored because after the first load is deleted it becomes
        // index 0, and the final check compares against it.
        double second = value.applyAsDouble(1);
        assertEquals(value.applyAsDouble(0), number(field), 0);
        // The dialog opens on the first load with Previous disabled, and Next is disabled on the
        // last of the two.
        assertFalse(previous.isEnabled());
        press(next);
        assertEquals(value.applyAsDouble(1), number(field), 0);
        assertFalse(next.isEnabled());
        press(previous);
        assertEquals(value.applyAsDouble(0), number(field), 0);

        type(field, "7");
        press(apply);
        assertEquals(7, value.applyAsDouble(0), 0);
        assertFalse(gui.isSaved());
        // The tip deflection is stored so the delete below can be shown to change the solution.
        double w = model.getModelDisplacementVectorValue(4);

        gui.setSaved(true);
        press(delete);
        assertEquals(1, count.getAsInt());
        assertFalse(gui.isSaved());
        assertNotEquals(w, model.getModelDisplacementVectorValue(4));
        // The bad value must leave the remaining load untouched and show the expected status.
        type(field, bad);
        press(apply);
        assertEquals(text(badStatus), status.getText());
        assertEquals(second, value.applyAsDouble(0), 0);
    }

    @Test
    void changeContinuousLoad() {
        unloadedCantilever();
        change(() -> {
            model.createNewBarContinuousLoad(0, 1, 1, 0, 1, 90, true, true);
            model.createNewBarContinuousLoad(0, 2, 2, 0, 0.5, 90, true, true);
        });
        ChangeBarContinuousLoadDialog d = gui.changebarcloaddialog;
        changeLoad(gui.menubarchangelcload, d.bnprevious, d.bnnext, d.tfq1d, d.tfstatus, d.bnapply, d.bndelete,
                i -> model.getBarContinuousLoadQ1(0, i), () -> model.getBarContinuousLoadsCount(0), "-1", "STATUS_OUT_OF_BOUNDARY");
    }

    @Test
    void changeSingleForceLoad() {
        unloadedCantilever();
        change(() -> {
            model.createNewBarSingleForceLoad(0, 1, 0.5, 90, true, true);
            model.createNewBarSingleForceLoad(0, 2, 0.25, 90, true, true);
        });
        ChangeBarSingleForceLoadDialog d = gui.changebarsfloaddialog;
        changeLoad(gui.menubarchangelsfload, d.bnprevious, d.bnnext, d.tffd, d.tfstatus, d.bnapply, d.bndelete,
                i -> model.getBarSingleForceLoadF(0, i), () -> model.getBarSingleForceLoadsCount(0), "-1", "STATUS_OUT_OF_BOUNDARY");
    }

    @Test
    void changeSingleMomentLoad() {
        unloadedCantilever();
        change(() -> {
            model.createNewBarSingleMomentLoad(0, 1, 0.5, true);
            model.createNewBarSingleMomentLoad(0, 2, 0.25, true);
        });
        ChangeBarSingleMomentLoadDialog d = gui.changebarsmloaddialog;
        // For the moment the bad input is a non-number and the expected status is the
        // number-format one; the other three dialogs refuse -1 as out of boundary.
        changeLoad(gui.menubarchangelsmload, d.bnprevious, d.bnnext, d.tfmd, d.tfstatus, d.bnapply, d.bndelete,
                i -> model.getBarSingleMomentLoadM(0, i), () -> model.getBarSingleMomentLoadsCount(0), "x",
                "STATUS_BAD_NUMBER_FORMAT");
    }

    @Test
    void changeThermalLoad() {
        unloadedCantilever();
        change(() -> {
            model.createNewBarThermalLoad(0, 0, 1, 2);
            model.createNewBarThermalLoad(0, 0, 2, 4);
        });
        ChangeBarThermalLoadDialog d = gui.changebartloaddialog;
        changeLoad(gui.menubarchangeltload, d.bnprevious, d.bnnext, d.tfdttd, d.tfstatus, d.bnapply, d.bndelete,
                i -> model.getBarThermalLoadDTt(0, i), () -> model.getBarThermalLoadsCount(0), "-1",
                "STATUS_OUT_OF_BOUNDARY");
    }
}

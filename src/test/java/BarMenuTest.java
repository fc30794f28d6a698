/*
 * Drives the Bar menu. A new bar is defined in its dialog and joined between two picked nodes;
 * Properties and Change show and edit the picked bar's section, and the solution follows the
 * change; Delete removes the picked bars or alerts when none is picked. Each test starts the
 * program on a project named frame.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BarMenuTest extends ProgramTest {

    /**
     * Fills the section fields with the shared constants, plus height 0.3 and thermal coefficient
     * 1e-5, so every new bar matches the cantilever used in the other tests.
     */
    void section(NewBarDialog d) {
        type(d.tfhd, "0.3");
        type(d.tfad, String.valueOf(A));
        type(d.tfakd, String.valueOf(AK));
        type(d.tfid, String.valueOf(I));
        type(d.tfed, String.valueOf(E));
        type(d.tfmid, String.valueOf(MI));
        type(d.tfctd, "1e-5");
    }

    @Test
    void newBarJoinsTwoPickedNodesAndRefusesTheSameNodeTwice() {
        start("frame");
        onEdt(() -> {
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(L, 0, false, false, false);
        });
        NewBarDialog d = gui.newbardialog;
        press(gui.menubarnew);
        section(d);
        press(d.bnpick);
        assertEquals(text("STATUS_PICK_FIRST_NODE"), d.tfstatus.getText());
        pickNode(0);
        assertEquals(text("STATUS_PICK_SECOND_NODE"), d.tfstatus.getText());
        pickNode(1);
        assertEquals(text("STATUS_BAR_CREATED"), d.tfstatus.getText());
        assertEquals(1, model.getBarsCount());
        assertEquals(I, model.getBarI(0), 0);
        assertEquals(1e-5, model.getBarCt(0), 0);
        // G is not typed: the bar derives it from E and mi, hence the tolerance.
        assertEquals(G, model.getBarG(0), 1e-6);
        assertFalse(gui.isSaved());

        // Picking the same node twice asks for another node; picking 1 then 0 joins the same pair
        // as the existing bar, so the reversed order is refused too.
        pickNode(1);
        pickNode(1);
        assertEquals(text("STATUS_PICK_ANOTHER_NODE"), d.tfstatus.getText());
        pickNode(0);
        assertEquals(text("STATUS_BAR_ALREADY_EXISTS"), d.tfstatus.getText());
        assertEquals(1, model.getBarsCount());

        // Edit returns to the attribute fields; mi 0.6 is then refused as out of boundary when
        // Pick is pressed.
        press(d.bnedit);
        type(d.tfmid, "0.6");
        press(d.bnpick);
        assertEquals(text("STATUS_OUT_OF_BOUNDARY"), d.tfstatus.getText());
    }

    @Test
    void enterInTheHeightAndThermalFieldsOfNewBarStartsPicking() {
        start("frame");
        NewBarDialog d = gui.newbardialog;
        press(gui.menubarnew);
        section(d);
        // Enter in the height field starts picking just as the Pick button does; Enter in the
        // thermal field does the same after Edit has returned to attribute entry.
        press(d.tfhd);
        assertEquals(text("STATUS_PICK_FIRST_NODE"), d.tfstatus.getText());
        press(d.bnedit);
        assertEquals(text("STATUS_ENTER_ATTRIBUTES"), d.tfstatus.getText());
        press(d.tfctd);
        assertEquals(text("STATUS_PICK_FIRST_NODE"), d.tfstatus.getText());
    }

    @Test
    void propertiesShowThePickedBar() {
        start("frame");
        cantilever(10);
        press(gui.menubarproperties);
        pickBar(0);
        String info = gui.barpropertiesdialog.tainfo.getText();
        // The properties text names bar 0 and its length 4.0, which the test takes from the shared
        // cantilever.
        assertTrue(info.startsWith(text("PROPERTIES_BAR_PROPERTIES_OF_BAR") + " 0:"), info);
        assertTrue(info.contains(text("PROPERTIES_BAR_LENGTH") + ": 4.0"), info);
        assertTrue(info.contains("I: " + I), info);
    }

    @Test
    void changeAppliesSectionAndHingesAndTheResultsFollow() {
        start("frame");
        cantilever(10);
        ChangeBarDialog d = gui.changebardialog;
        press(gui.menubarchange);
        pickBar(0);
        assertEquals(I, number(d.tfid), 0);
        type(d.tfid, String.valueOf(2 * I));
        press(d.bnapply);
        assertEquals(text("STATUS_BAR_CHANGED"), d.tfstatus.getText());
        assertEquals(10 * L * L * L / (6 * E * I) + 10 * L / (G * AK), model.getModelDisplacementVectorValue(4), 1e-12);
        assertFalse(gui.isSaved());

        // A hinge at end 1 of the only bar, at the clamped node, leaves the cantilever unable to
        // carry load, so the model is not solved.
        onEdt(() -> d.cbhinge1.setState(true));
        press(d.bnapply);
        assertTrue(model.isBarHinge1(0));
        assertFalse(model.isSolved());

        type(d.tfmid, "0.7");
        press(d.bnapply);
        assertEquals(text("STATUS_OUT_OF_BOUNDARY"), d.tfstatus.getText());
        // The refused mi 0.7 keeps the earlier value.
        assertEquals(MI, model.getBarMi(0), 0);
    }

    @Test
    void deleteRemovesThePickedBarsOrAlerts() throws Exception {
        start("frame");
        cantilever(10);
        // With nothing picked, Delete only raises the alert.
        assertEquals(text("ALERT_NO_BAR_PICKED"), alert(() -> press(gui.menubardelete)));
        gui.setSaved(true);
        pickBar(0);
        press(gui.menubardelete);
        assertEquals(0, model.getBarsCount());
        assertFalse(gui.isSaved());
        // With its only bar gone the model counts no degrees of freedom.
        assertEquals(0, model.getDOFs());
    }
}

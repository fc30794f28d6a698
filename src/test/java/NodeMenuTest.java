/*
 * Drives the Node menu: new nodes from typed coordinates and supports, a refused duplicate or bad
 * number, supports changed on one picked node, and deletion of free or connected nodes. It also
 * sets force and deformation loads on the cantilever, then checks status texts, the saved state
 * and the solved displacements.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NodeMenuTest extends ProgramTest {

    @Test
    void newNodeTakesTypedCoordinatesAndSupportsAndRefusesADuplicate() {
        start("frame");
        NewNodeDialog d = gui.newnodedialog;
        press(gui.menunodenew);
        assertTrue(d.isShowing());
        type(d.tfxd, "2.5");
        type(d.tfzd, "-1");
        onEdt(() -> {
            // The supports array is in u, w, fi order, so these two boxes give true, false, true.
            d.cbox.setState(true);
            d.cbry.setState(true);
        });
        press(d.bnapply);
        assertEquals(text("STATUS_NODE_CREATED"), d.tfstatus.getText());
        assertEquals(1, model.getNodesCount());
        assertEquals(2.5, model.getNodeCoordX(0), 0);
        assertEquals(-1, model.getNodeCoordZ(0), 0);
        boolean[] sup = new boolean[3];
        model.getNodeSupports(0, sup);
        assertArrayEquals(new boolean[] {true, false, true}, sup);
        assertFalse(gui.isSaved());

        // Enter in the x field applies again at the same coordinates, which the dialog refuses as
        // a duplicate.
        press(d.tfxd);
        assertEquals(text("STATUS_NODE_ALREADY_EXISTS"), d.tfstatus.getText());
        assertEquals(1, model.getNodesCount());

        // A z that is not a number is refused and no node is added.
        type(d.tfzd, "one");
        press(d.bnapply);
        assertEquals(1, model.getNodesCount());
    }

    @Test
    void changeNodeSetsTheSupportsOfThePickedNode() {
        start("frame");
        cantilever(10);
        gui.setSaved(true);
        ChangeNodeDialog d = gui.changenodedialog;
        press(gui.menunodechange);
        pickNode(1);
        // Supporting the tip in w leaves 2 degrees of freedom, and the tip deflection is then 0.
        assertFalse(d.cboz.getState());
        onEdt(() -> d.cboz.setState(true));
        press(d.bnapply);
        assertEquals(text("STATUS_NODE_CHANGED"), d.tfstatus.getText());
        boolean[] sup = new boolean[3];
        model.getNodeSupports(1, sup);
        assertArrayEquals(new boolean[] {false, true, false}, sup);
        assertEquals(2, model.getDOFs());
        assertEquals(0, model.getModelDisplacementVectorValue(4), 0);
        assertFalse(gui.isSaved());

        // With two nodes picked the dialog refuses to change and disables Apply.
        pick(new int[] {0, 1}, new int[0]);
        assertEquals(text("STATUS_PICK_SINGLE_NODE_ONLY"), d.tfstatus.getText());
        assertFalse(d.bnapply.isEnabled());
    }

    @Test
    void deleteRemovesAFreeNodeAndMarksTheProjectUnsaved() {
        start("frame");
        onEdt(() -> model.createNewNode(1, 1, false, false, false));
        gui.setSaved(true);
        pickNode(0);
        press(gui.menunodedelete);
        assertEquals(0, model.getNodesCount());
        assertFalse(gui.isSaved());
        // The title ending in " *]" marks the project as unsaved.
        assertTrue(gui.getTitle().endsWith(" *]"), gui.getTitle());
    }

    @Test
    void deleteKeepsANodeOnABarAndAlertsAsWithNoNodePicked() throws Exception {
        start("frame");
        cantilever(10);
        assertEquals(text("ALERT_NO_NODE_PICKED"), alert(() -> press(gui.menunodedelete)));
        gui.setSaved(true);
        pickNode(1);
        // A node on a bar is kept, and the project stays saved because nothing changed.
        assertEquals(text("ALERT_CONNECTED_NODES_CANNOT_BE_DELETED"), alert(() -> press(gui.menunodedelete)));
        assertEquals(2, model.getNodesCount());
        assertTrue(gui.isSaved());
    }

    @Test
    void setForceLoadOnTheTipSolvesTheCantilever() {
        start("frame");
        cantilever(0);
        SetNodeForceLoadDialog d = gui.setnodefloaddialog;
        press(gui.menunodesetlfload);
        // Apply stays disabled until a node is picked.
        assertFalse(d.bnapply.isEnabled());
        pickNode(1);
        type(d.tffzd, "10");
        press(d.bnapply);
        assertEquals(text("STATUS_FORCE_LOAD_APPLIED"), d.tfstatus.getText());
        assertEquals(10, model.getNodeForceLoadFZ(1), 0);
        // The tip force of 10 gives the closed-form cantilever deflection from tipDeflection.
        assertEquals(tipDeflection(10), model.getModelDisplacementVectorValue(4), 1e-12);

        // A bad moment entered with Enter is refused and the moment stays 0.
        type(d.tfmd, "x");
        press(d.tfmd);
        assertEquals(text("STATUS_BAD_NUMBER_FORMAT"), d.tfstatus.getText());
        assertEquals(0, model.getNodeForceLoadM(1), 0);
    }

    @Test
    void setDeformationLoadMovesTheSupport() {
        start("frame");
        cantilever(0);
        SetNodeDeformationLoadDialog d = gui.setnodedloaddialog;
        press(gui.menunodesetldload);
        pickNode(0);
        type(d.tfwd, "0.01");
        press(d.bnapply);
        assertEquals(text("STATUS_DEFORMATION_LOAD_APPLIED"), d.tfstatus.getText());
        assertEquals(0.01, model.getNodeDeformationLoadW(0), 0);
        // the unloaded cantilever follows its support as a rigid body
        assertEquals(0.01, model.getNodeDisplacementVectorValue(1, 2, 1), 1e-12);
        assertEquals(0, model.getBarInternalForceM(0, 0), 1e-9);
        assertFalse(gui.isSaved());
    }
}

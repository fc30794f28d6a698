/*
 * Sends mouse and key events straight to the drawing plane on the event thread. Clicks are given
 * in model coordinates and turned into pixels by the plane, so they land on the intended node, bar
 * or empty point at the current zoom. The clicks pick and deselect nodes and bars and feed the New
 * node dialog, and the keys pan and zoom.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class DrawingPlaneTest extends ProgramTest {

    void click(double x, double z, int modifiers) {
        DrawingPlane plane = gui.drawingplane;
        deliver(new MouseEvent(plane, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), modifiers,
                plane.getScreenX(x), plane.getScreenZ(z), 1, false, MouseEvent.BUTTON1));
    }

    /** Delivers a mouse or key event to the drawing plane. */
    void deliver(AWTEvent event) {
        onEdt(() -> gui.drawingplane.dispatchEvent(event));
        // idle follows the dispatch so that the assertions see the state after the event has been
        // handled.
        idle();
    }

    @Test
    void aClickPicksANodeOrABarAndTheStateRowFollows() {
        start("frame");
        cantilever(10);
        // zoomAll brings both nodes into view so that the converted click points fall on them.
        onEdt(gui.drawingplane::zoomAll);
        click(L, 0, 0);
        assertTrue(model.isNodeSelected(1));
        // Counts appear as the total with the selected count in brackets; the free tip node alone
        // has 3 degrees of freedom.
        assertEquals("2 (1)", gui.staterow.tfnc.getText());
        assertEquals("3", gui.staterow.tfdof.getText());

        // A click with Ctrl held adds to the selection instead of replacing it.
        click(0, 0, InputEvent.CTRL_DOWN_MASK);
        assertTrue(model.isNodeSelected(0) && model.isNodeSelected(1));

        // A plain click on the bar replaces the selection, so both nodes are dropped.
        click(L / 2, 0, 0);
        assertTrue(model.isBarSelected(0));
        assertEquals(0, model.getSelectedNodesCount());
        assertEquals("1 (1)", gui.staterow.tfbc.getText());

        // Clicking an already selected bar again deselects it.
        click(L / 2, 0, 0);
        assertFalse(model.isBarSelected(0));
    }

    @Test
    void aClickOnEmptySpaceGivesNewNodeItsCoordinates() {
        start("frame");
        NewNodeDialog d = gui.newnodedialog;
        press(gui.menunodenew);
        onEdt(() -> d.cbrr.setState(true));
        press(d.bnpick);
        // With cbrr set, the click at 1.02, 2.01 gives a node at exactly 1, 2.
        click(1.02, 2.01, 0);
        assertEquals(1, model.getNodesCount());
        assertEquals(1, model.getNodeCoordX(0), 0);
        assertEquals(2, model.getNodeCoordZ(0), 0);
        assertEquals(text("STATUS_NODE_CREATED"), d.tfstatus.getText());
    }

    @Test
    void arrowAndZoomKeysPanAndZoom() {
        start("frame");
        cantilever(10);
        DrawingPlane plane = gui.drawingplane;
        double ratio = plane.ratio, shiftX = plane.shiftX, shiftZ = plane.shiftZ;
        deliver(new KeyEvent(plane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
        deliver(new KeyEvent(plane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
        // Each arrow key moves the view by 20 pixels scaled by ratio: left raises shiftX and down
        // lowers shiftZ.
        assertEquals(shiftX + 20 * ratio, plane.shiftX, 1e-12);
        assertEquals(shiftZ - 20 * ratio, plane.shiftZ, 1e-12);
        deliver(new KeyEvent(plane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_EQUALS, '='));
        assertEquals(0.9 * ratio, plane.ratio, 1e-12);
        deliver(new KeyEvent(plane, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_MINUS, '-'));
        // '=' multiplies ratio by 0.9 and '-' by 1.1, so together they leave 0.99 of the starting
        // ratio.
        assertEquals(0.99 * ratio, plane.ratio, 1e-12);
    }
}

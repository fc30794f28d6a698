import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as Main does, in a temporary project directory, and drives it as a user does:
 * ActionEvents to menu items and buttons, selection as a click makes it.
 */
abstract class ProgramTest {

    // cantilever section and material
    static final double L = 4, E = 2e8, I = 1e-4, A = 0.01, AK = 0.008, MI = 0.2, G = E / 2 / (1 + MI);

    @TempDir
    Path dir;
    GUI gui;
    Model model;

    GUI start(String name) {
        List<Frame> before = Arrays.asList(Frame.getFrames());
        Main.main(new String[] {"-projectName", name, "-directoryName", dir.toString()});
        for (Frame f : Frame.getFrames()) {
            if (!before.contains(f) && f instanceof GUI) gui = (GUI) f;
        }
        if (gui != null) model = gui.model;
        return gui;
    }

    @AfterEach
    void closeWindows() {
        for (Frame f : Frame.getFrames()) f.dispose();
    }

    /** Fires an ActionEvent to the listeners registered on a button, text field or menu item. */
    static void press(Object source) {
        ActionListener[] listeners = source instanceof Button ? ((Button) source).getActionListeners()
                : source instanceof TextField ? ((TextField) source).getActionListeners()
                : ((MenuItem) source).getActionListeners();
        assertTrue(listeners.length > 0, "nothing listens to " + source);
        for (ActionListener l : listeners) l.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
    }

    /** Checks the box as a click does, telling its item listeners. */
    static void check(Checkbox box) {
        box.setState(true);
        for (ItemListener l : box.getItemListeners()) {
            l.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
        }
    }

    static void idle() {
        try {
            Toolkit.getDefaultToolkit().sync();
            Thread.sleep(150);
            EventQueue.invokeAndWait(() -> {});
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs an action that opens a modal dialog, which blocks its thread. */
    static Thread inThread(Runnable action) {
        Thread t = new Thread(action);
        t.start();
        return t;
    }

    static void showing(Window window) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!window.isShowing()) {
            assertTrue(System.currentTimeMillis() < end, "window did not open");
            Thread.sleep(20);
        }
        idle();
    }

    static void join(Thread t) throws InterruptedException {
        t.join(10000);
        assertFalse(t.isAlive(), "modal dialog still open");
    }

    /** Opens a modal dialog by the action, answers it and waits until it is closed. */
    static void modal(Runnable action, Dialog dialog, Runnable answer) throws InterruptedException {
        Thread t = inThread(action);
        showing(dialog);
        answer.run();
        join(t);
    }

    /** The alert the action shows, closed. */
    String alert(Runnable action) throws InterruptedException {
        modal(action, gui.alertdialog, () -> press(gui.alertdialog.bnclose));
        return gui.alertdialog.lbalert.getText();
    }

    String text(String key) {
        return gui.getLanguageDictionary(key);
    }

    /** Picks the nodes and bars given, as clicks in the drawing plane do. */
    void pick(int[] nodes, int[] bars) {
        for (int i = 0; i < model.getNodesCount(); i++) model.deselectNode(i);
        for (int i = 0; i < model.getBarsCount(); i++) model.deselectBar(i);
        for (int n : nodes) model.changeSelectionOfNode(n);
        for (int b : bars) model.changeSelectionOfBar(b);
        model.updateSelectionStatus();
    }

    void pickNode(int node) {
        pick(new int[] {node}, new int[0]);
    }

    void pickBar(int bar) {
        pick(new int[0], new int[] {bar});
    }

    /** Node 0 fixed at (0,0), node 1 free at (L,0), one bar, force fz at the tip. */
    void cantilever(double fz) {
        model.createNewNode(0, 0, true, true, true);
        model.createNewNode(L, 0, false, false, false);
        model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
        model.setNodeForceLoad(1, 0, fz, 0);
        model.updateModelAndSelectionStatus(false);
    }

    /** A beam on two vertical rollers, free to slide. */
    void mechanism() {
        model.createNewNode(0, 0, false, true, false);
        model.createNewNode(L, 0, false, true, false);
        model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
        model.updateModelAndSelectionStatus(false);
    }

    /** A beam fixed at both ends under a continuous load of 10 downwards. */
    void fixedBeamWithContinuousLoad() {
        model.createNewNode(0, 0, true, true, true);
        model.createNewNode(L, 0, true, true, true);
        model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
        model.createNewBarContinuousLoad(0, 10, 10, 0, 1, 90, true, true);
        model.updateModelAndSelectionStatus(false);
    }

    static double tipDeflection(double p) {
        return p * L * L * L / (3 * E * I) + p * L / (G * AK);
    }

    static double number(TextField field) {
        return Double.parseDouble(field.getText());
    }

    /** A shown value: scientific numbers are shown with four significant digits at most. */
    static void assertShown(double expected, TextField field) {
        assertEquals(expected, number(field), 1e-3 * Math.abs(expected) + 1e-12, field.getText());
    }
}

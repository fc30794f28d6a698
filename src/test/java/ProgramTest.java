import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as Main does, in a temporary project directory, and drives it as a user does:
 * ActionEvents to menu items and buttons, selection as a click makes it. As the AWT delivers a user's
 * input, each step runs on the event dispatch thread, once the window that a menu item opened is
 * active, and the events that the step set off are handled before the test goes on.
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
        if (gui != null) {
            model = gui.model;
            active(gui);
        }
        return gui;
    }

    @AfterEach
    void closeWindows() {
        for (Frame f : Frame.getFrames()) f.dispose();
    }

    /** Runs the step on the event dispatch thread and returns when it is done. */
    static void onEdt(Runnable step) {
        try {
            EventQueue.invokeAndWait(step);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw (RuntimeException) e.getCause();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fires an ActionEvent to the listeners registered on a button, text field or menu item, and
     * waits until each window that it opened is active.
     */
    static void press(Object source) {
        ActionListener[] listeners = source instanceof Button ? ((Button) source).getActionListeners()
                : source instanceof TextField ? ((TextField) source).getActionListeners()
                : ((MenuItem) source).getActionListeners();
        assertTrue(listeners.length > 0, "nothing listens to " + source);
        List<Window> shown = Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList();
        onEdt(() -> {
            for (ActionListener l : listeners) l.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, ""));
        });
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && !shown.contains(w)) active(w);
        }
        idle();
    }

    /** Checks the box as a click does, telling its item listeners. */
    static void check(Checkbox box) {
        onEdt(() -> {
            box.setState(true);
            for (ItemListener l : box.getItemListeners()) {
                l.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
            }
        });
        idle();
    }

    /** Types the text into the field, replacing what it held. */
    static void type(TextField field, String text) {
        onEdt(() -> field.setText(text));
    }

    /** Waits until the condition holds, ten seconds at most. */
    static void await(BooleanSupplier condition, String failure) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, failure);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the event queue is empty: the events and paints that the last step set off are handled. */
    static void idle() {
        Toolkit.getDefaultToolkit().sync();
        boolean[] empty = {false};
        await(() -> {
            onEdt(() -> empty[0] = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null);
            return empty[0];
        }, "events keep coming");
    }

    /** Waits until the window is active and its activation handled, as a user's input finds it. */
    static void active(Window window) {
        await(window::isActive, "window did not become active");
        idle();
    }

    /** Runs an action that opens a modal dialog, which blocks its thread. */
    static Thread inThread(Runnable action) {
        Thread t = new Thread(action);
        t.start();
        return t;
    }

    static void showing(Window window) {
        await(window::isShowing, "window did not open");
        // the system's file dialog is no window of the AWT's own that could become active
        if (window instanceof FileDialog) idle();
        else active(window);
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
        onEdt(() -> {
            for (int i = 0; i < model.getNodesCount(); i++) model.deselectNode(i);
            for (int i = 0; i < model.getBarsCount(); i++) model.deselectBar(i);
            for (int n : nodes) model.changeSelectionOfNode(n);
            for (int b : bars) model.changeSelectionOfBar(b);
            model.updateSelectionStatus();
        });
        idle();
    }

    void pickNode(int node) {
        pick(new int[] {node}, new int[0]);
    }

    void pickBar(int bar) {
        pick(new int[0], new int[] {bar});
    }

    /** Edits the model and solves it again, as a dialog's Apply does, on the event dispatch thread. */
    void change(Runnable edit) {
        onEdt(() -> {
            edit.run();
            model.updateModelAndSelectionStatus(false);
        });
        idle();
    }

    /** Node 0 fixed at (0,0), node 1 free at (L,0), one bar, force fz at the tip. */
    void cantilever(double fz) {
        change(() -> {
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(L, 0, false, false, false);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            model.setNodeForceLoad(1, 0, fz, 0);
        });
    }

    /** A beam on two vertical rollers, free to slide. */
    void mechanism() {
        change(() -> {
            model.createNewNode(0, 0, false, true, false);
            model.createNewNode(L, 0, false, true, false);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
        });
    }

    /** A beam fixed at both ends under a continuous load of 10 downwards. */
    void fixedBeamWithContinuousLoad() {
        change(() -> {
            model.createNewNode(0, 0, true, true, true);
            model.createNewNode(L, 0, true, true, true);
            model.createNewBar(0, 1, false, false, 0.3, A, AK, I, E, MI, 1e-5);
            model.createNewBarContinuousLoad(0, 10, 10, 0, 1, 90, true, true);
        });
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

/*
 * Covers the File and Help menus on projects kept in the test directory: New, Open, Save, Export,
 * Project attributes, Exit, About and the short help. Modal dialogs block the thread that opens
 * them, so the tests press such menus from another thread, wait until the dialog shows, act on it
 * and then join the thread. Saved files are read back with a fresh Config and Model to show that
 * the stored data reproduces the model and its solution.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class FileMenuTest extends ProgramTest {

    @Test
    void newProjectAsksFirstWhenUnsavedThenEmptiesTheModel() throws Exception {
        start("old");
        cantilever(10);
        gui.setSaved(false);
        // The confirmation dialog is modal, so the menu is pressed from another thread that stays
        // blocked until the dialogs close.
        Thread t = inThread(() -> press(gui.menufilenew));
        showing(gui.confirmdialog);
        press(gui.confirmdialog.yesbn);
        showing(gui.newprojectdialog);
        type(gui.newprojectdialog.tfproject, "fresh");
        // The directory does not exist yet; Apply creates it, as the isDirectory check below
        // shows.
        type(gui.newprojectdialog.tfdir, dir.resolve("sub").toString());
        press(gui.newprojectdialog.bnapply);
        press(gui.newprojectdialog.bnclose);
        join(t);
        assertEquals(0, model.getNodesCount());
        assertEquals("fresh", gui.callattr.getProjectName());
        assertTrue(new File(dir.toFile(), "sub").isDirectory());
        // The title carries the project name after an opening bracket.
        assertTrue(gui.getTitle().contains("[fresh"), gui.getTitle());

        // declining keeps the model
        cantilever(10);
        // Answering No keeps the unsaved model, and the new project dialog never opens.
        modal(() -> press(gui.menufilenew), gui.confirmdialog, () -> press(gui.confirmdialog.nobn));
        assertFalse(gui.newprojectdialog.isShowing());
        assertEquals(2, model.getNodesCount());
    }

    @Test
    void openReadsASavedProject() throws Exception {
        start("saved");
        cantilever(10);
        // One load of every kind, including a support deformation, is put on the model so that the
        // saved file has to carry each of them.
        change(() -> {
            model.setNodeDeformationLoad(0, 0, 0.001, 0);
            model.createNewBarContinuousLoad(0, 1, 2, 0, 1, 90, true, true);
            model.createNewBarSingleForceLoad(0, 3, 0.5, 90, true, true);
            model.createNewBarSingleMomentLoad(0, 4, 0.25, true);
            model.createNewBarThermalLoad(0, 5, 6, 7);
        });
        double w = model.getModelDisplacementVectorValue(4);
        // saveData returns false on success.
        assertFalse(model.saveData());
        closeWindows();

        // A second start with another project name shows that Open switches the name, the title
        // and the model to the saved project.
        start("other");
        Thread t = inThread(() -> press(gui.menufileopen));
        showing(gui.openproject.fdopen);
        // Setting the directory and file and then hiding the dialog counts as choosing that file.
        gui.openproject.fdopen.setDirectory(dir.toString() + File.separator);
        gui.openproject.fdopen.setFile("saved.model.num");
        gui.openproject.fdopen.setVisible(false);
        join(t);
        assertEquals("saved", gui.callattr.getProjectName());
        assertTrue(gui.getTitle().endsWith("[saved]"), gui.getTitle());
        assertEquals(2, model.getNodesCount());
        assertEquals(2, model.getBarContinuousLoadQ2(0, 0), 0);
        assertEquals(0.5, model.getBarSingleForceLoadX(0, 0), 0);
        assertEquals(4, model.getBarSingleMomentLoadM(0, 0), 0);
        assertEquals(6, model.getBarThermalLoadDTc(0, 0), 0);
        assertEquals(0.001, model.getNodeDeformationLoadW(0), 0);
        // The reopened model solves to the same tip deflection as before saving.
        assertEquals(w, model.getModelDisplacementVectorValue(4), 1e-15);
    }

    @Test
    void openRefusesAFileWithoutTheNumSuffixes() throws Exception {
        start("p");
        Thread t = inThread(() -> press(gui.menufileopen));
        showing(gui.openproject.fdopen);
        gui.openproject.fdopen.setDirectory(dir.toString());
        gui.openproject.fdopen.setFile("frame.txt");
        gui.openproject.fdopen.setVisible(false);
        showing(gui.alertdialog);
        // The alert text is a fixed English string, not a dictionary entry.
        assertEquals("Unexpected data file extension", gui.alertdialog.lbalert.getText());
        press(gui.alertdialog.bnclose);
        join(t);
        assertEquals("p", gui.callattr.getProjectName());
    }

    @Test
    void saveWritesBothFilesAndMarksTheProjectSaved() throws Exception {
        start("frame");
        cantilever(10);
        gui.setSaved(false);
        press(gui.menufilesave);
        assertTrue(gui.isSaved());
        assertTrue(gui.getTitle().endsWith("[frame]"), gui.getTitle());
        assertEquals(24, Files.size(dir.resolve("frame.config.num")));
        assertEquals(8 * (2 * 11 + 11), Files.size(dir.resolve("frame.model.num")));

        Config config = new Config();
        assertFalse(config.readOldFormat(gui.callattr));
        Model read = new Model(config, gui.callattr);
        assertFalse(read.readModelFile());
        assertEquals(L, read.getNodeCoordX(1), 0);
        assertEquals(10, read.getNodeForceLoadFZ(1), 0);
        assertEquals(I, read.getBarI(0), 0);
        // A fresh Config and Model built from the saved files reproduce the coordinates, tip load,
        // section and solved deflection.
        assertEquals(tipDeflection(10), read.getModelDisplacementVectorValue(4), 1e-12);

        // a model file that does not match the counts is refused
        Files.write(dir.resolve("frame.model.num"), new byte[8]);
        assertTrue(read.readModelFile());
    }

    @Test
    void exportWritesTheCsvAndTheEpsFiles() throws Exception {
        start("frame");
        cantilever(10);
        press(gui.menufileexport);
        String csv = Files.readString(dir.resolve("frame.export.csv"));
        for (String section : new String[] {"MODEL", "STIFFNESS MATRIX", "TOTAL LOAD VECTOR", "DISPLACEMENT VECTOR",
                "INTERNAL FORCES", "DISPLACEMENTS"}) {
            assertTrue(csv.contains(section), section);
        }
        // The CSV uses ';' as separator; each displacement row holds its label, value and unknown
        // flag, and W1 is entry 4, the tip w.
        assertTrue(csv.contains("is solved;true"));
        assertTrue(csv.contains("W1;" + model.getModelDisplacementVectorValue(4) + ";true"));
        // One EPS file is written for each drawing, and each begins with the PostScript header.
        for (String type : new String[] {"model", "load", "n", "v", "m", "deformation"}) {
            String eps = Files.readString(dir.resolve("frame.export." + type + ".eps"));
            assertTrue(eps.startsWith("%!PS"), type);
        }
    }

    @Test
    void projectAttributesApplyANewDirectoryAndRefuseAFile() throws Exception {
        start("frame");
        // An existing plain file cannot serve as a directory, which the second Apply checks.
        Path file = Files.createFile(dir.resolve("plain.txt"));
        ProjectAttributesDialog d = gui.projectattributesdialog;
        Thread t = inThread(() -> press(gui.menufileproject));
        showing(d);
        type(d.tfproject, "renamed");
        type(d.tfdir, dir.resolve("new").toString());
        press(d.bnapply);
        assertEquals(text("STATUS_DIRECTORY_CREATED"), d.tfstatus.getText());
        assertEquals("renamed", gui.callattr.getProjectName());
        // The model file name follows both the new directory and the new project name.
        assertEquals(dir.resolve("new").resolve("renamed.model.num").toString(), d.tfmodel.getText());
        assertTrue(gui.getTitle().contains("[renamed"));

        type(d.tfproject, "other");
        type(d.tfdir, file.toString());
        press(d.bnapply);
        assertEquals(text("STATUS_BAD_DIRECTORY_NAME"), d.tfstatus.getText());
        // The refused Apply keeps the earlier project name.
        assertEquals("renamed", gui.callattr.getProjectName());
        press(d.bnclose);
        join(t);
    }

    @Test
    void exitWithUnsavedChangesAsksAndDecliningKeepsTheProgram() throws Exception {
        start("frame");
        gui.setSaved(false);
        modal(() -> press(gui.menufileexit), gui.confirmdialog, () -> press(gui.confirmdialog.nobn));
        assertEquals(text("CONFIRM_UNSAVED"), gui.confirmdialog.confirmlb.getText());
        // Answering No keeps the window open.
        assertTrue(gui.isShowing());
    }

    @Test
    void helpAboutAndShortHelpShowTheirTexts() throws Exception {
        start("frame");
        modal(() -> press(gui.menuhelpabout), gui.aboutdialog, () -> {
            // The About text includes the program version.
            assertTrue(gui.aboutdialog.tainfo.getText().contains("version: " + HiddenText.getVersion()));
            press(gui.aboutdialog.bnclose);
        });
        press(gui.menuhelpshort);
        assertTrue(gui.shorthelpdialog.isShowing());
        String help = gui.shorthelpdialog.tainfo.getText();
        // The short help starts with the nodes text and ends with the note text.
        assertTrue(help.startsWith(text("HELP_NODES")) && help.endsWith(text("HELP_NOTE")));
    }
}

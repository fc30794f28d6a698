/*
 * Checks start-up: reopening a saved project, refusing a damaged config file, rejecting an unknown
 * parameter, and finding a dictionary text for every key the main sources use.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class StartTest extends ProgramTest {

    @Test
    void startOpensTheSavedProject() {
        start("frame");
        cantilever(10);
        // saveData must return false. The windows are then disposed, so the second start builds a
        // fresh GUI from the saved files.
        assertFalse(model.saveData());
        closeWindows();

        start("frame");
        assertTrue(gui.getTitle().contains("[frame]"), gui.getTitle());
        assertEquals(2, model.getNodesCount());
        assertEquals(1, model.getBarsCount());
        assertEquals(tipDeflection(10), model.getModelDisplacementVectorValue(4), 1e-12);
        assertEquals("File", gui.menufile.getLabel());
    }

    @Test
    void shortConfigFileOpensTheAlertFrame() throws Exception {
        // A config file of ten zero bytes is too short: no GUI appears, and an AlertFrame does.
        Files.write(dir.resolve("bad.config.num"), new byte[10]);
        start("bad");
        assertNull(gui);
        boolean alert = false;
        for (Frame f : Frame.getFrames()) alert |= f instanceof AlertFrame && f.isShowing();
        assertTrue(alert);
    }

    @Test
    void unknownParameterPrintsUsageAndExitsWith1() throws Exception {
        // A child JVM runs Main, because its exit status 1 would end the test JVM. Output and
        // errors are merged so the usage text can be found.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "Main", "-project", "x")
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(1, p.waitFor());
        assertTrue(out.contains("Usage:") && out.contains("Example:"), out);
    }

    @Test
    void dictionaryHasATextForEveryKey() throws Exception {
        LanguageDictionary dictionary = new LanguageDictionary();
        // Group 2 captures the quoted key of either call form.
        Pattern key = Pattern.compile("(getLanguageDictionary *\\( *|langdictionary\\.get\\()\"([A-Z_0-9]+)\"");
        int keys = 0;
        try (var files = Files.list(Path.of("src/main/java"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Matcher m = key.matcher(Files.readString(f));
                while (m.find()) {
                    keys++;
                    String text = dictionary.get(m.group(2));
                    assertNotNull(text, m.group(2));
                    assertFalse(text.isBlank() || text.equals(m.group(2)), m.group(2));
                }
            }
        }
        // More than 229 matches are required, so a wrong path or pattern cannot pass by finding
        // nothing.
        assertTrue(keys > 229);
    }
}

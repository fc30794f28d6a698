import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Texts of the user interface, read from the key=text file dictionary.properties on the classpath.
 */
public class LanguageDictionary {

    Properties texts = new Properties();

    LanguageDictionary() {
        try (Reader rd = new InputStreamReader(LanguageDictionary.class.getResourceAsStream("/dictionary.properties"),
                StandardCharsets.UTF_8)) {
            texts.load(rd);
        } catch (IOException e) {
            System.out.println("Error: cannot read the language dictionary");
        }
    }

    /**
     * Returns the text for the key.
     */
    String get(String key) {
        return texts.getProperty(key);
    }
}

/**
 * Start of the program: reads the parameters, the project files and opens the main window.
 */
public class Main {

    /**
     * Options are read in pairs, and the loop stops at the first bad pair; with no arguments it
     * does not run, so CallAttributes keeps whatever it holds on construction.
     */
    public static void main(String[] args) {
        CallAttributes callattr = new CallAttributes();
        boolean badparameter = false;
        // parameters come in pairs: -projectName NAME -directoryName DIR
        for (int i = 0; i < args.length && !badparameter; i += 2) {
            // An option with no value after it, as with an odd argument count, counts as bad.
            if (i + 1 >= args.length) {
                badparameter = true;
            } else if (args[i].equals("-projectName")) {
                callattr.setProjectName(args[i + 1]);
            } else if (args[i].equals("-directoryName")) {
                callattr.setDirectoryName(args[i + 1]);
            } else {
                badparameter = true;
            }
        }
        callattr.printState(0, 0);
        // A bad parameter stops the program with exit status 1 after the extra printed states,
        // before any file is read.
        if (badparameter) {
            callattr.printState(-1, 1);
            callattr.printState(-1, 2);
            System.exit(1);
        }
        callattr.printState(1, 0);

        Config config = new Config();
        // readOldFormat and readModelFile return true on failure; the program then only shows an
        // alert and never builds the main window.
        if (config.readOldFormat(callattr)) {
            new AlertFrame("Cannot read the configuration file " + callattr.getConfigFileName());
            return;
        }
        Model model = new Model(config, callattr);
        if (model.readModelFile()) {
            new AlertFrame("Cannot read the model file " + callattr.getModelFileName());
            return;
        }
        LanguageDictionary langdictionary = new LanguageDictionary();
        GUI gui = new GUI(callattr, config, model, langdictionary);
        // The model gets the GUI only after the GUI has been built from the model, so the two end
        // up referring to each other.
        model.registerGUI(gui);
        gui.setProjectTitle();
    }
}

/**
 * Holds a project name and a directory and derives the config, model and export file paths by
 * joining the directory, the platform file separator and the project name with fixed suffixes.
 * Every path getter goes through getSeparatedDirectoryName, so a directory with or without a
 * trailing separator yields the same path. printState prints a banner, a parameter table or usage
 * help, depending on two levels.
 */
public class CallAttributes {

    // file names
    private String directoryName = "";
    private String projectName = "project";
    private String fileseparators = System.getProperty("file.separator");

    /**
     * constructor
     */
    CallAttributes() {
    }

    /**
     * set name of the project
     */
    void setProjectName(String name) {
        projectName = name;
    }

    /**
     * set directory name
     */
    void setDirectoryName(String dirnam) {
        directoryName = dirnam;
    }

    /**
     * get name of the project
     */
    String getProjectName() {
        return projectName;
    }

    /**
     * get directory name
     */
    String getDirectoryName() {
        return directoryName;
    }

    /**
     * get name of the configuration file
     */
    String getConfigFileName() {
        // Example: directory "data" and project "frame" on a system whose separator is "/" give
        // "data/frame.config.num".
        return getSeparatedDirectoryName() + projectName + ".config.num";
    }

    /**
     * get name of the model file
     */
    String getModelFileName() {
        return getSeparatedDirectoryName() + projectName + ".model.num";
    }

    /**
     * get name of the CSV export file
     */
    String getCSVExportFileName() {
        return getSeparatedDirectoryName() + projectName + ".export.csv";
    }

    /**
     * get name of the EPS export file
     */
    String getEPSExportFileName(String epsfilenameconst) {
        // The caller's tag goes between ".export." and ".eps"; for example, "plot" gives
        // "frame.export.plot.eps".
        return getSeparatedDirectoryName() + projectName + ".export." + epsfilenameconst + ".eps";
    }

    /**
     * get separated directory name
     */
    String getSeparatedDirectoryName() {
        // The last character of the directory is compared with the system separator. An empty
        // directory keeps paths relative, "data" becomes "data/", and "data/" stays unchanged.
        String sep = "";
        if (directoryName.length() > 0) {
            sep = directoryName.substring(directoryName.length() - 1, directoryName.length());
        }
        String s = "";
        if (directoryName.equals("") || sep.equals(fileseparators)) {
            s = directoryName;
        } else {
            s = directoryName + fileseparators;
        }
        return s;
    }

    /**
     * print attributes
     */
    void printState(int infolevel, int helplevel) {
        // Info level 0 prints the banner and 1 the parameter table, while other values print
        // neither. Help level 1 prints usage and 2 an example, independently of the info level.
        if (infolevel == 0) {
            System.out.println("Application MaFoDeM, Solving of Structures by Direct Stiffness Method\n");
            System.out.println("  Version: " + HiddenText.getVersion());
            System.out.println("Copyright: (C) " + HiddenText.getYear() + " " + HiddenText.getAuthor() + ", e-mail: " + HiddenText.getEmail() + "\n");
        } else if (infolevel == 1) {
            System.out.println("Parameters:");
            System.out.println("name              note                            current value");
            System.out.println("------------------------------------------------------------------------");
            System.out.println("projectName       name of the project             " + projectName);
            System.out.println("directoryName     name of the project directory   " + directoryName);
            System.out.println("\n");
        }

        if (helplevel == 1) {
            System.out.println("  Usage: MaFoDeM -[parameter1] [argument1] -[parameter2] [argument2] -[switch1] -[switch2] ...\n");
        } else if (helplevel == 2) {
            System.out.println("  Example: MaFoDeM -projectName frame -directoryName data\n");
            System.out.println("Notes:");
            System.out.println("Input and output files are in the binary NUM format.");
        }
    }
}

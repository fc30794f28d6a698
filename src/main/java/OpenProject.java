import java.awt.FileDialog;

/***
 * Class needed for the opening of project.
 */
public class OpenProject {
	GUI gui=null;
	CallAttributes callattr=null;
	Config config=null;
	Model model=null;
	FileDialog fdopen;
	String files, dirs;
	
	OpenProject(GUI guiin,CallAttributes callattrin,Config configin,Model modelin){
		gui=guiin; callattr=callattrin; config=configin; model=modelin;
		
		// One dialog is built here and reused by every open().
		fdopen = new FileDialog(gui,"Open",FileDialog.LOAD);
	}
	
	/**
	 * Gets, find and returns the projectname from given file. There is the raw 
	 * splitting of given file name to projectname and suffix, there is 
	 * performed no check of consistency of those split two parts. Method just
	 * tests for expected projects suffix, removes it and returns the rest.
	 * <p>Method expects, that the full file name(including extension), 
	 * separated from folder is proposed.
	 * @param filename String containing name of project file.
	 * @return Returns projectname, or returns null on problem 
	 * (bad suffix, bad filename..). 
	 */
	public  String getProjectName(String filename){
		int outfileend; boolean error=false;
		String outprojectname=null, outfile="", outfiletype="";
		outfileend=filename.lastIndexOf('.');
		if (outfileend==-1) {
			error=true;
			gui.showAlert("Data file without expected extension");
		}
		if (!error){ //výradenie chybných koncovkov
			// Two suffixes are expected. "bridge.x.num" gives "bridge", while "bridge.num" is
			// rejected as an unknown name.
			outfiletype=filename.substring(outfileend+1,filename.length());
			if (!outfiletype.equalsIgnoreCase("num")){
				error=true;
				gui.showAlert("Unexpected data file extension");
			}
		}
		if (!error){
			outfile=filename.substring(0,outfileend);
			outfileend=outfile.lastIndexOf('.'); //najdi rozdelovac v nazve suboru
			if (outfileend==-1) {
				error=true;
				gui.showAlert("Unknown data file name");
			}
			else 
				outfile=outfile.substring(0,outfileend); // cut off the remaining suffix, leaving the project name
		}
		if (!error) 	    
			outprojectname=outfile;
		return outprojectname;
	} 

	
	public boolean open(){
		boolean error=false;
		String projectname;
		
		fdopen.setFile("*.num");
		fdopen.setVisible(true);
		
		
		// getFile returns null when the dialog is cancelled; that path returns false, not an
		// error.
		files=fdopen.getFile();
		if (files!=null){
			dirs=fdopen.getDirectory();
			projectname=getProjectName(files);	
			error=projectname==null;
			if (!error){
				// The name and directory are stored before reading, because readOldFormat is given
				// callattr.
				callattr.setProjectName(projectname);
				callattr.setDirectoryName(dirs);	
				gui.setProjectTitle();
				gui.updateProjectAttributesDialog();
				
				error=config.readOldFormat(callattr);
				if (error) gui.showAlert("Loading of configuration file failed");
				
			    if (!error) {
			    	error=model.readModelFile(); 
			    	if (error) gui.showAlert("Loading of model file failed");
			    }
			    
			    // These steps run even when a read above failed; only the returned flag reports
			    // the failure.
			    gui.setSaved(true);
			    model.updateModelAndSelectionStatus(true);
				model.zoomAllInDrawingPlane();
				model.zoomAllForceFunction();
				model.zoomAllDisplacementFunction();
			}
		}
		return error;
	}
}

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

/**
 * This class represents the dialog for editing and selecting 
 * Project attributes - names directory, and... etc.
 */
public class ProjectAttributesDialog extends Dialog 
implements WindowListener, ActionListener{

	/** Reference to main program class*/
	GUI gui=null;
	CallAttributes callattr=null;
	/**
	 * The model, config and export fields are read-only. They are refetched from callattr after
	 * Apply, so only the project name and directory are entered by the user.
	 */
	TextField tfproject, tfdir, tfstatus, tfmodel,tfconfig,tfexport;
	Panel pnnorth, pnsouth, pnnorthlb, pnnorthtf, pnsouthstatus,  
	pnsouthbutton;
	Button bnapply, bnclose;

	/** The constructor creates the instance of the dialog. 
	 * @param guiin reference to main program
	 * @param modal modal type boolean
	 * @param callerattrin reference to structure containing project
	 * attributes.
	 */
	ProjectAttributesDialog(GUI guiin, boolean modal,
			CallAttributes callerattrin){
		super(guiin, guiin.getLanguageDictionary("DIALOG_PROJECT_ATTRIBUTES"), 
				modal);
		gui=guiin; callattr=callerattrin; 
		init();
	}

	/** Initializes user interface components of dialog.*/
	public void init(){
		setBackground(Color.lightGray);
		setLayout(new BorderLayout());
		addWindowListener(this);
		setResizable(false);

		pnnorth=new Panel(); pnsouth=new Panel();
		pnnorthlb=new Panel(); pnnorthtf=new Panel();
		pnsouthstatus=new Panel(); pnsouthbutton=new Panel();

		pnnorth.setLayout(new FlowLayout());
		// Both grids hold exactly the five label and field pairs added below, in matching order. A
		// new row needs both grids enlarged.
		pnnorthlb.setLayout(new GridLayout(5,1));
		pnnorthtf.setLayout(new GridLayout(5,1));
		pnsouth.setLayout(new BorderLayout());
		pnsouthstatus.setLayout(new FlowLayout());
		pnsouthbutton.setLayout(new FlowLayout());

		add(pnnorth,BorderLayout.NORTH);
		pnnorth.add(pnnorthlb);
		pnnorth.add(pnnorthtf);
		add(pnsouth,BorderLayout.SOUTH);
		pnsouth.add(pnsouthstatus,BorderLayout.NORTH);
		pnsouth.add(pnsouthbutton,BorderLayout.SOUTH);

		tfproject=new TextField(callattr.getProjectName(),25);
		tfdir=new TextField(callattr.getDirectoryName(),25);
		tfmodel=new TextField(callattr.getModelFileName(),25);
		tfconfig=new TextField(callattr.getConfigFileName(),25);
		tfexport=new TextField(callattr.getCSVExportFileName(),25);

		tfmodel.setEditable(false);
		tfconfig.setEditable(false);
		tfexport.setEditable(false);

		pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_PROJECT_NAME"),Label.RIGHT));
		pnnorthtf.add(tfproject);
		pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_DIRECTORY_NAME"),Label.RIGHT));
		pnnorthtf.add(tfdir);
		pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_MODEL_FILE_NAME"),Label.RIGHT));
		pnnorthtf.add(tfmodel);	  	
		pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_CONFIG_FILE_NAME"),Label.RIGHT));
		pnnorthtf.add(tfconfig);
		pnnorthlb.add(new Label(gui.getLanguageDictionary("LABEL_EXPORT_FILE_NAME"),Label.RIGHT));
		pnnorthtf.add(tfexport);

		tfstatus=new TextField(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"),25);
		bnapply=new Button(gui.getLanguageDictionary("BUTTON_APPLY"));
		bnclose=new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));  

		tfstatus.setEditable(false);

		bnapply.addActionListener(this);
		bnclose.addActionListener(this);
		pnsouthbutton.add(bnapply);
		pnsouthbutton.add(new Label(" "));
		pnsouthbutton.add(bnclose);
		pnsouthstatus.add(new Label("status"));
		pnsouthstatus.add(tfstatus);
		pack();
		// A null reference centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	/**Updates dialog components according to callerattribute values.*/
	public void update(){
		tfproject.setText(callattr.getProjectName());
		tfdir.setText(callattr.getDirectoryName());
		tfmodel.setText(callattr.getModelFileName());
		tfconfig.setText(callattr.getConfigFileName());
		tfexport.setText(callattr.getCSVExportFileName());
		tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
		// This runs on every activation, so a result from checkDirectory is replaced by the
		// neutral prompt once focus returns.
		tfstatus.setText(gui.getLanguageDictionary("STATUS_ENTER_ATTRIBUTES"));
	}

	@Override
	/* ActionListener interface */
	public void actionPerformed(ActionEvent event){
		boolean error=false;
		if (event.getSource().equals(bnapply)){
			// Names are stored only when the directory check passes; the project name itself is
			// not checked.
			error=checkDirectory(tfdir.getText());
			if (!error){
				callattr.setProjectName(tfproject.getText());
				if (tfdir.getText().length()>0) callattr.setDirectoryName(tfdir.getText());   
				// The derived names are read back from callattr after both setters, so they follow
				// the new project name and directory.
				tfmodel.setText(callattr.getModelFileName());
				tfconfig.setText(callattr.getConfigFileName());
				tfexport.setText(callattr.getCSVExportFileName());
				gui.setProjectTitle();
			}
		}
		else if (event.getSource().equals(bnclose)) dispose();
	}

	/** Checks and tries to create directory given as parameter.
	 * @param dir optinally path to directory given by parameter.
	 * @return true means, that directory is not good. You can still
	 * pass empty string "" as 'dir' that means do not change actual program
	 * directory setting.
	 */
	protected boolean checkDirectory(String dir) {
		boolean bad=false; File d;  	  	

		// A relative path resolves against the process working directory.
		d=new File(dir);
		// An empty string skips both branches and is accepted, and the stored directory is kept.
		if (dir.length()>0 && !d.exists()){
			// mkdirs also creates missing parent folders, and can leave some of them created when
			// it fails.
			if (d.mkdirs()){
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_GOOD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_DIRECTORY_CREATED"));  			
			}
			else {
				bad=true;
				tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
				tfstatus.setText(gui.getLanguageDictionary("STATUS_CANNOT_CREATE_DIRECTORY"));
			}
		}    
		else if (dir.length() > 0 && !d.isDirectory()){
			bad=true;
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_BAD);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_BAD_DIRECTORY_NAME"));    		
		}
		else{
			tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
			tfstatus.setText(gui.getLanguageDictionary("STATUS_ACCEPTED"));  	
		}
		return bad;
	}

	@Override
	/* WindowListener interface */
	public void windowClosing(WindowEvent event){dispose();}
	/**
	 * The fields are reloaded from callattr whenever the dialog regains focus, which discards
	 * edits not yet applied.
	 */
	public void windowActivated(WindowEvent event){update();}
	public void windowOpened(WindowEvent event){update();}
	public void windowClosed(WindowEvent event){}
	public void windowDeactivated(WindowEvent event){}
	public void windowIconified(WindowEvent event){}
	public void windowDeiconified(WindowEvent event){}
}

/*
 * Main AWT window of the modelling application. The constructor builds localized menus, a state
 * row and a drawing plane, shows the frame, then creates the dialogs and registers most of them
 * with the Model. Every menu item reports to one shared MenuUsed listener, which compares the
 * event source against the item fields and either opens a dialog or calls a Model operation. A
 * single saved flag, savedb, is shared by the handlers: it drives the " *" marker in the title and
 * decides whether exit, new project and open first ask for confirmation.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;

/**
 * The frame is its own WindowListener, so closing the window goes through exit() and its
 * unsaved-changes check rather than closing at once.
 */
public class GUI extends Frame implements WindowListener
{	
	
	//objects
	CallAttributes callattr = null;
	/**
	 * Shared objects handed in by the caller. They are stored here and also passed on to the state
	 * row, the dialogs and the project opener built in the constructor.
	 */
	Config config = null;
	/**
	 * Receives every editing command from the menus and is told about the drawing plane and most
	 * dialogs through its register methods.
	 */
	Model model = null;
	/**
	 * Every visible text, from menu labels and alerts to the window title, is looked up in this
	 * dictionary by key.
	 */
	LanguageDictionary langdictionary = null;
	
	//attributes
	boolean savedb;
	
	//dialogs
	AboutDialog aboutdialog = null;
	/**
	 * All dialog fields stay null until the end of the constructor. Only about, alert, confirm,
	 * new project and project attributes are built modal; the rest are non-modal and take the
	 * model.
	 */
	AlertDialog alertdialog = null;
	BarDisplacementsDialog bardisplacementsdialog = null;
	BarDisplacementVectorDialog bardisplacementvectordialog = null;
	BarInternalForcesDialog barinternalforcesdialog = null;
	BarLoadVectorDialog barloadvectordialog = null;
	BarMatrixDialog barmatrixdialog = null;
	BarPropertiesDialog barpropertiesdialog = null;
	ChangeBarContinuousLoadDialog changebarcloaddialog = null;
	ChangeBarDialog changebardialog = null;
	ChangeBarSingleForceLoadDialog changebarsfloaddialog = null;
	ChangeBarSingleMomentLoadDialog changebarsmloaddialog = null;
	ChangeBarThermalLoadDialog changebartloaddialog = null;
	ChangeNodeDialog changenodedialog = null;
	ConfirmDialog confirmdialog = null;
	ModelDisplacementVectorDialog modeldisplacementvectordialog = null;
	ModelLoadVectorDialog modelloadvectordialog = null;
	ModelMatrixDialog modelmatrixdialog = null;
	NewBarContinuousLoadDialog newbarcloaddialog = null;
	NewBarDialog newbardialog = null;
	NewBarSingleForceLoadDialog newbarsfloaddialog = null;
	NewBarSingleMomentLoadDialog newbarsmloaddialog = null;
	NewBarThermalLoadDialog newbartloaddialog = null;
	NewNodeDialog newnodedialog = null;
	NewProjectDialog newprojectdialog = null;
	NodeDisplacementVectorDialog nodedisplacementvectordialog = null;
	NodeReactionVectorDialog nodereactionvectordialog = null;
	/**
	 * Not a dialog. It gets callattr, config and model, and its open() is reached only through
	 * this class's open().
	 */
	OpenProject openproject = null;
	ProjectAttributesDialog projectattributesdialog = null;
	SetNodeDeformationLoadDialog setnodedloaddialog = null;
	SetNodeForceLoadDialog setnodefloaddialog = null;
	ShortHelpDialog shorthelpdialog = null;
	ViewDialog viewdialog = null;
	
	//graphics
	StateRow staterow = null;
	/**
	 * Pan and zoom requests from other code reach this plane through pan() and zoom().
	 */
	DrawingPlane drawingplane = null;
	
	//menu
	MenuBar menu;
	/**
	 * Top-level menus, each built as a tear-off menu in the constructor.
	 */
	Menu menufile, menuview, menunode, menubar, menuhelp;
	MenuItem menufilenew, menufileopen, menufilesave, menufileexport, menufileproject, menufileexit,
			 menuviewview, menuviewnodedisplacementvector, menuviewnodereactionvector, menuviewbarmatrix, 
			 menuviewbarloadvector, menuviewbardisplacementvector, menuviewbarinternalforces, menuviewbardisplacements, 
			 menuviewmodelmatrix, menuviewmodelloadvector, menuviewmodeldisplacementvector,
			 menunodenew, menunodechange, menunodedelete, menunodesetlfload, menunodesetldload,
			 menubarnew, menubarproperties, menubarchange, menubardelete, menubarnewlcload, menubarnewlsfload,
			 menubarnewlsmload, menubarnewltload, menubarchangelcload, menubarchangelsfload, menubarchangelsmload, 
			 menubarchangeltload, menuhelpabout, menuhelpshort; 
	/**
	 * Submenus nested in the node and bar menus. They hold items but get no listener themselves.
	 */
	Menu menunodesetl, menubarnewl, menubarchangel;
	/**
	 * One listener instance is shared by every menu item.
	 */
	MenuUsed menuused;
	
	/**
	 * The steps run in a fixed order: window settings, menus, state row and drawing plane, size,
	 * showing, zoom and focus, then dialog creation and registration. The drawing plane needs the
	 * state row, and the dialogs receive this frame as their owner.
	 */
	GUI(CallAttributes callattr, Config config, Model model, LanguageDictionary langdictionary)
	{
		
		//main window settings
		this.setTitle(langdictionary.get("APPLICATION_TITLE"));
		// The icon is loaded from the path ExternalFilePath resolves for "icon.png" relative to
		// "mafodem.jar".
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(ExternalFilePath.getFilePath("icon.png", "mafodem.jar")));
		// Registering the frame as its own listener is what routes the close button to
		// windowClosing and then exit().
		this.addWindowListener(this);
		this.setLayout(new BorderLayout());
		
		//main window attributes
		this.savedb = true;
		
		//set reference to objects from GUI class
		this.callattr = callattr;
		this.config = config;
		this.model = model;
		this.langdictionary = langdictionary;
		
		//menu
		menu = new MenuBar();
		// Attaching the empty bar first lets the menus below be added to it in display order.
		this.setMenuBar(menu);
		
		//menu used listener
		menuused = new MenuUsed();
	
		// The second argument true makes each menu a tear-off menu in AWT.
		menufile = new Menu(langdictionary.get("MENU_FILE"), true);
		menuview = new Menu(langdictionary.get("MENU_VIEW"), true);
		menunode = new Menu(langdictionary.get("MENU_NODE"), true);
		menubar = new Menu(langdictionary.get("MENU_BAR"), true);
		menuhelp = new Menu(langdictionary.get("MENU_HELP"), true);
		menu.add(menufile);
		menu.add(menuview);
		menu.add(menunode);
		menu.add(menubar);
		menu.add(menuhelp);
		
		//file menu listeners
		menufilenew = new MenuItem(langdictionary.get("MENU_NEW"));
		// Shortcuts use the platform menu modifier. A second argument of true adds Shift, so
		// Ctrl+E exits while Ctrl+Shift+E exports.
		menufileopen = new MenuItem(langdictionary.get("MENU_OPEN"), new MenuShortcut(KeyEvent.VK_O));
		menufilesave = new MenuItem(langdictionary.get("MENU_SAVE"), new MenuShortcut(KeyEvent.VK_S));
		menufileexport = new MenuItem(langdictionary.get("MENU_EXPORT"), new MenuShortcut(KeyEvent.VK_E, true));
		// Ctrl+P opens project attributes. Bar properties uses the same key with Shift.
		menufileproject = new MenuItem(langdictionary.get("MENU_PROJECT_ATTRIBUTES"), new MenuShortcut(KeyEvent.VK_P));
		menufileexit = new MenuItem(langdictionary.get("MENU_EXIT"), new MenuShortcut(KeyEvent.VK_E));
			
		// Each item must be registered here, or its clicks never reach MenuUsed.
		menufilenew.addActionListener(menuused);
		menufileopen.addActionListener(menuused);
		menufilesave.addActionListener(menuused);
		menufileexport.addActionListener(menuused);
		menufileproject.addActionListener(menuused);
		menufileexit.addActionListener(menuused);
		
				
		// Separators split the file menu into data commands, project attributes and exit.
		menufile.add(menufilenew);
		menufile.add(menufileopen);
		menufile.add(menufilesave);
		menufile.add(menufileexport);
		menufile.addSeparator();
		menufile.add(menufileproject);
		menufile.addSeparator();
		menufile.add(menufileexit);
		
		//view menu listeners
		menuviewview = new MenuItem(langdictionary.get("MENU_VIEW_PANEL"), new MenuShortcut(KeyEvent.VK_V));
		// None of the view items has a shortcut; they are reachable only through the menu.
		menuviewnodedisplacementvector = new MenuItem(langdictionary.get("MENU_VIEW_NODE_DISPLACEMENT_VECTOR"));
		menuviewnodereactionvector = new MenuItem(langdictionary.get("MENU_VIEW_NODE_REACTION_VECTOR"));
		menuviewbarmatrix = new MenuItem(langdictionary.get("MENU_VIEW_BAR_MATRIX"));
		menuviewbarloadvector = new MenuItem(langdictionary.get("MENU_VIEW_BAR_LOAD_VECTOR"));
		menuviewbardisplacementvector = new MenuItem(langdictionary.get("MENU_VIEW_BAR_DISPLACEMENT_VECTOR"));
		menuviewbarinternalforces = new MenuItem(langdictionary.get("MENU_VIEW_BAR_INTERNAL_FORCES"));
		menuviewbardisplacements = new MenuItem(langdictionary.get("MENU_VIEW_BAR_DISPLACEMENTS"));
		menuviewmodelmatrix = new MenuItem(langdictionary.get("MENU_VIEW_MODEL_MATRIX"));
		menuviewmodelloadvector = new MenuItem(langdictionary.get("MENU_VIEW_MODEL_LOAD_VECTOR"));
		menuviewmodeldisplacementvector = new MenuItem(langdictionary.get("MENU_VIEW_MODEL_DISPLACEMENT_VECTOR"));
		
		menuviewview.addActionListener(menuused);
		menuviewnodedisplacementvector.addActionListener(menuused);
		menuviewnodereactionvector.addActionListener(menuused);
		menuviewbarmatrix.addActionListener(menuused);
		menuviewbarloadvector.addActionListener(menuused);
		menuviewbardisplacementvector.addActionListener(menuused);
		menuviewbarinternalforces.addActionListener(menuused);
		menuviewbardisplacements.addActionListener(menuused);
		menuviewmodelmatrix.addActionListener(menuused);
		menuviewmodelloadvector.addActionListener(menuused);
		menuviewmodeldisplacementvector.addActionListener(menuused);
		
		// The view menu groups entries by node results, bar matrices and vectors, bar forces and
		// displacements, and whole-model data.
		menuview.add(menuviewview);
		menuview.addSeparator();
		menuview.add(menuviewnodedisplacementvector);
		menuview.add(menuviewnodereactionvector);
		menuview.addSeparator();
		menuview.add(menuviewbarmatrix);
		menuview.add(menuviewbarloadvector);
		menuview.add(menuviewbardisplacementvector);
		menuview.addSeparator();
		menuview.add(menuviewbarinternalforces);
		menuview.add(menuviewbardisplacements);
		menuview.addSeparator();
		menuview.add(menuviewmodelmatrix);
		menuview.add(menuviewmodelloadvector);
		menuview.add(menuviewmodeldisplacementvector);
		
		//node menu listeners
		menunodenew = new MenuItem(langdictionary.get("MENU_NODE_NEW"), new MenuShortcut(KeyEvent.VK_N));
		menunodechange = new MenuItem(langdictionary.get("MENU_NODE_CHANGE_ATTRIBUTES"), new MenuShortcut(KeyEvent.VK_C));
		menunodedelete = new MenuItem(langdictionary.get("MENU_NODE_DELETE"), new MenuShortcut(KeyEvent.VK_D));
		// This is a submenu, so it carries no listener; only the two load items inside it report
		// events.
		menunodesetl = new Menu(langdictionary.get("MENU_NODE_SET_LOAD"));
		menunodesetlfload = new MenuItem(langdictionary.get("MENU_NODE_FORCE_LOAD"));
		menunodesetldload = new MenuItem(langdictionary.get("MENU_NODE_DEFORMATION_LOAD"));
		
		menunodenew.addActionListener(menuused);
		menunodechange.addActionListener(menuused);
		menunodedelete.addActionListener(menuused);
		menunodesetlfload.addActionListener(menuused);
		menunodesetldload.addActionListener(menuused);
		
		menunode.add(menunodenew);
		menunode.add(menunodechange);
		menunode.add(menunodedelete);
		menunode.addSeparator();
		menunode.add(menunodesetl);
		menunodesetl.add(menunodesetlfload);
		menunodesetl.add(menunodesetldload);
		
		//bar menu listeners
		menubarnew = new MenuItem(langdictionary.get("MENU_BAR_NEW"), new MenuShortcut(KeyEvent.VK_N, true));
		menubarproperties = new MenuItem(langdictionary.get("MENU_BAR_PROPERTIES"), new MenuShortcut(KeyEvent.VK_P, true));
		menubarchange = new MenuItem(langdictionary.get("MENU_BAR_CHANGE_ATTRIBUTES"), new MenuShortcut(KeyEvent.VK_C, true));
		menubardelete = new MenuItem(langdictionary.get("MENU_BAR_DELETE"), new MenuShortcut(KeyEvent.VK_D, true));
		// The new-load and change-load submenus show the same four labels. They need separate item
		// objects because MenuUsed tells items apart by source object, not by label.
		menubarnewl = new Menu(langdictionary.get("MENU_BAR_NEW_LOAD"));
		menubarchangel = new Menu(langdictionary.get("MENU_BAR_CHANGE_LOAD"));
		menubarnewlcload = new MenuItem(langdictionary.get("MENU_BAR_CONTINUOUS_LOAD"));
		menubarnewlsfload = new MenuItem(langdictionary.get("MENU_BAR_SINGLE_FORCE_LOAD"));
		menubarnewlsmload = new MenuItem(langdictionary.get("MENU_BAR_SINGLE_MOMENT_LOAD"));
		menubarnewltload = new MenuItem(langdictionary.get("MENU_BAR_THERMAL_LOAD"));
		menubarchangelcload = new MenuItem(langdictionary.get("MENU_BAR_CONTINUOUS_LOAD"));
		menubarchangelsfload = new MenuItem(langdictionary.get("MENU_BAR_SINGLE_FORCE_LOAD"));
		menubarchangelsmload = new MenuItem(langdictionary.get("MENU_BAR_SINGLE_MOMENT_LOAD"));
		menubarchangeltload = new MenuItem(langdictionary.get("MENU_BAR_THERMAL_LOAD"));
		
		menubarnew.addActionListener(menuused);
		menubarproperties.addActionListener(menuused);
		menubarchange.addActionListener(menuused);
		menubardelete.addActionListener(menuused);
		menubarnewlcload.addActionListener(menuused);
		menubarnewlsfload.addActionListener(menuused);
		menubarnewlsmload.addActionListener(menuused);
		menubarnewltload.addActionListener(menuused);
		menubarchangelcload.addActionListener(menuused);
		menubarchangelsfload.addActionListener(menuused);
		menubarchangelsmload.addActionListener(menuused);
		menubarchangeltload.addActionListener(menuused);
		
		menubar.add(menubarnew);
		menubar.add(menubarproperties);
		menubar.add(menubarchange);
		menubar.add(menubardelete);
		menubar.addSeparator();
		menubar.add(menubarnewl);
		menubar.add(menubarchangel);
		menubarnewl.add(menubarnewlcload);
		menubarnewl.add(menubarnewlsfload);
		menubarnewl.add(menubarnewlsmload);
		menubarnewl.add(menubarnewltload);
		menubarchangel.add(menubarchangelcload);
		menubarchangel.add(menubarchangelsfload);
		menubarchangel.add(menubarchangelsmload);
		menubarchangel.add(menubarchangeltload);
		
		//help menu listeners
		menuhelpabout = new MenuItem(langdictionary.get("MENU_HELP_ABOUT_APPLICATION"));
		menuhelpshort = new MenuItem(langdictionary.get("MENU_HELP_SHORT"));
		
		menuhelpabout.addActionListener(menuused);
		menuhelpshort.addActionListener(menuused);
		
		menuhelp.add(menuhelpabout);
		menuhelp.add(menuhelpshort);
		
		//main application window content
		//state line
		staterow = new StateRow(this, config, model);
		this.add(staterow, BorderLayout.SOUTH);
		
		//draw
		drawingplane = new DrawingPlane(model, staterow);
		// The plane fills the centre of the BorderLayout and is registered with the model so model
		// changes can reach it.
		this.add(drawingplane, BorderLayout.CENTER);
		model.registerDrawingPlane(drawingplane);
			
		//frame size
		// The frame's peer is made first, as the insets are known only then.
		addNotify();
		Insets insets = getInsets();
		// The client area is 640 by 480 pixels plus the frame borders. For example, insets of 8,
		// 8, 31 and 8 give a frame of 656 by 519.
		this.setSize(640 + insets.left + insets.right, 480 + insets.top + insets.bottom);
		
		//window to front
		this.setVisible(true);
		
		//drawing plane zoom all
		drawingplane.zoomAll();
		// Focus goes to the drawing plane so keyboard input reaches it after start-up.
		drawingplane.requestFocus();
		
		//initialize dialogs, set them as observers
		aboutdialog = new AboutDialog(this, true);
		alertdialog = new AlertDialog(this, true);
		bardisplacementsdialog = new BarDisplacementsDialog(this, false, model);
		bardisplacementvectordialog = new BarDisplacementVectorDialog(this, false, model);
		barinternalforcesdialog = new BarInternalForcesDialog(this, false, model);
		barloadvectordialog = new BarLoadVectorDialog(this, false, model);
		barmatrixdialog = new BarMatrixDialog(this, false, model);
		barpropertiesdialog = new BarPropertiesDialog(this, false, model);
		changebarcloaddialog = new ChangeBarContinuousLoadDialog(this, false, model);
		changebardialog = new ChangeBarDialog(this, false, model);
		changebarsfloaddialog = new ChangeBarSingleForceLoadDialog(this, false, model);
		changebarsmloaddialog = new ChangeBarSingleMomentLoadDialog(this, false, model);
		changebartloaddialog = new ChangeBarThermalLoadDialog(this, false, model);
		changenodedialog = new ChangeNodeDialog(this, false, model);
		confirmdialog = new ConfirmDialog(this, true);
		modeldisplacementvectordialog = new ModelDisplacementVectorDialog(this, false, model);
		modelloadvectordialog = new ModelLoadVectorDialog(this, false, model);
		modelmatrixdialog = new ModelMatrixDialog(this, false, model);
		newbarcloaddialog = new NewBarContinuousLoadDialog(this, false, model);
		newbardialog = new NewBarDialog(this, false, model);
		newbarsfloaddialog = new NewBarSingleForceLoadDialog(this, false, model);
		newbarsmloaddialog = new NewBarSingleMomentLoadDialog(this, false, model);
		newbartloaddialog = new NewBarThermalLoadDialog(this, false, model);
		newnodedialog = new NewNodeDialog(this, false, model);
		// The new-project and project-attributes dialogs work on callattr rather than the model.
		newprojectdialog = new NewProjectDialog(this, true, callattr);
		nodedisplacementvectordialog = new NodeDisplacementVectorDialog(this, false, model);
		nodereactionvectordialog = new NodeReactionVectorDialog(this, false, model);
		openproject = new OpenProject(this, callattr, config, model);
		projectattributesdialog = new ProjectAttributesDialog(this, true, callattr);
		setnodedloaddialog = new SetNodeDeformationLoadDialog(this, false, model);
		setnodefloaddialog = new SetNodeForceLoadDialog(this, false, model);
		shorthelpdialog = new ShortHelpDialog(this, false);
		viewdialog = new ViewDialog(this, false, model);
		
		//register dialogs to model
		model.registerBarDisplacementsDialog(bardisplacementsdialog);
		model.registerBarDisplacementVectorDialog(bardisplacementvectordialog);
		model.registerBarInternalForcesDialog(barinternalforcesdialog);
		model.registerBarLoadVectorDialog(barloadvectordialog);
		model.registerBarMatrixDialog(barmatrixdialog);
		model.registerBarPropertiesDialog(barpropertiesdialog);
		model.registerChangeBarContinuousLoadDialog(changebarcloaddialog);
		model.registerChangeBarDialog(changebardialog);
		model.registerChangeBarSingleForceLoadDialog(changebarsfloaddialog);
		model.registerChangeBarSingleMomentLoadDialog(changebarsmloaddialog);
		model.registerChangeBarThermalLoadDialog(changebartloaddialog);
		model.registerChangeNodeDialog(changenodedialog);
		model.registerModelDisplacementVectorDialog(modeldisplacementvectordialog);
		model.registerModelLoadVectorDialog(modelloadvectordialog);
		model.registerModelMatrixDialog(modelmatrixdialog);
		model.registerNewBarContinuousLoadDialog(newbarcloaddialog);
		model.registerNewBarDialog(newbardialog);
		model.registerNewBarSingleForceLoadDialog(newbarsfloaddialog);
		model.registerNewBarSingleMomentLoadDialog(newbarsmloaddialog);
		model.registerNewBarThermalLoadDialog(newbartloaddialog);
		model.registerNewNodeDialog(newnodedialog);
		model.registerNodeDisplacementVectorDialog(nodedisplacementvectordialog);
		model.registerNodeReactionVectorDialog(nodereactionvectordialog);
		model.registerSetNodeDeformationLoadDialog(setnodedloaddialog);
		model.registerSetNodeForceLoadDialog(setnodefloaddialog);
		
	}
	
	/**
	 * Builds the title as the application title, the project name in brackets and a " *" when
	 * unsaved. For example, an unsaved project named beam gives "<title> - [beam *]".
	 */
	public void setProjectTitle()
	{
		String title = langdictionary.get("APPLICATION_TITLE") + " - [" + callattr.getProjectName();
		if (!savedb){title = title + " *";}
		this.setTitle(title + "]");
	}

	/**
	 * Exposes dictionary lookups to the dialogs and other classes holding this frame.
	 */
	public String getLanguageDictionary(String key)
	{
		return langdictionary.get(key);
	}
	
	/**
	 * Every change of the flag rewrites the title at once, so the marker never lags behind savedb.
	 */
	public void setSaved(boolean savedb)
	{
		this.savedb = savedb;
		setProjectTitle();
	}
	
	public boolean isSaved(){return this.savedb;}

	/**
	 * Lets other classes refresh the project attributes dialog after the project data changes.
	 */
	public void updateProjectAttributesDialog(){projectattributesdialog.update();}
	
	/**
	 * Clears the model only. The saved flag and the title are left as they are.
	 */
	public void newModel(){model.deleteAll();}
		
	/**
	 * Pan and zoom only delegate to the drawing plane.
	 */
	public void pan(int dx, int dy){drawingplane.pan(dx, dy);}
	
	public void zoom(double zoomfactor){drawingplane.zoom(zoomfactor);}
	
	/**
	 * Width and height come from the bounds of the graphics configuration the frame is on, not
	 * from the frame itself.
	 */
	public int getScreenWidth(){return this.getGraphicsConfiguration().getBounds().width;}
	
	public int getScreenHeight(){return this.getGraphicsConfiguration().getBounds().height;}
	
	/**
	 * Checks the event source against each item field in turn, and the first match wins. A source
	 * that matches none of the branches is ignored.
	 */
	class MenuUsed implements ActionListener
	{
		public void actionPerformed(ActionEvent ae)
		{		
			if(ae.getSource().equals(menufilenew))
			{
				// New, open and exit go through the methods below, so the unsaved-changes
				// confirmation applies to them as well.
				newProject();
			}
			else if(ae.getSource().equals(menufileopen))
			{
				open();
			}
			else if(ae.getSource().equals(menufilesave))
			{
				setSaved(!model.saveData());
			}
			else if(ae.getSource().equals(menufileexport))
			{
				// Writes the CSV export with ";" as separator to the file name from callattr, then
				// the EPS export. Neither call changes the saved flag.
				model.saveCSVExportFile(callattr.getCSVExportFileName(), ";");
				model.saveEPSExport();
			}
			else if(ae.getSource().equals(menufileproject))
			{
				// This dialog is modal, so the call returns only after the dialog closes.
				projectattributesdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menufileexit))
			{
				exit();
			}
			else if(ae.getSource().equals(menuviewview))
			{
				viewdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewnodedisplacementvector))
			{
				nodedisplacementvectordialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewnodereactionvector))
			{
				nodereactionvectordialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewbarmatrix))
			{
				barmatrixdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewbarloadvector))
			{
				barloadvectordialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewbardisplacementvector))
			{
				bardisplacementvectordialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewbarinternalforces))
			{
				barinternalforcesdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewbardisplacements))
			{
				bardisplacementsdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewmodelmatrix))
			{
				modelmatrixdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewmodelloadvector))
			{
				modelloadvectordialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuviewmodeldisplacementvector))
			{
				modeldisplacementvectordialog.setVisible(true);
			}
			else if(ae.getSource().equals(menunodenew))
			{
				// The node and bar edit items only show their non-modal dialog. Any model change
				// happens inside the dialog.
				newnodedialog.setVisible(true);
			}
			else if(ae.getSource().equals(menunodechange))
			{
				changenodedialog.setVisible(true);
			}
			else if(ae.getSource().equals(menunodesetlfload))
			{
				setnodefloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menunodesetldload))
			{
				setnodedloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarnew))
			{
				newbardialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarproperties))
			{
				barpropertiesdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarchange))
			{
				changebardialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarnewlcload))
			{
				newbarcloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarnewlsfload))
			{
				newbarsfloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarnewlsmload))
			{
				newbarsmloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarnewltload))
			{
				newbartloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarchangelcload))
			{
				changebarcloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarchangelsfload))
			{
				changebarsfloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarchangelsmload))
			{
				changebarsmloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menubarchangeltload))
			{
				changebartloaddialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuhelpabout))
			{
				aboutdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menuhelpshort))
			{
				shorthelpdialog.setVisible(true);
			}
			else if(ae.getSource().equals(menunodedelete))
			{
				// With no node selected, an alert is shown and nothing is deleted.
				if (model.getSelectedNodesCount() == 0)
				{
					alertdialog.showAlert(langdictionary.get("ALERT_NO_NODE_PICKED"));
				}
				else
				{
					// The project is marked unsaved when a node was removed. A false result from
					// selectedNodesDeleted shows the alert that connected nodes cannot be deleted.
					int nodes = model.getNodesCount();
					boolean deleted = model.selectedNodesDeleted();
					if (model.getNodesCount() < nodes) setSaved(false);
					if (!deleted)
					{
						alertdialog.showAlert(langdictionary.get("ALERT_CONNECTED_NODES_CANNOT_BE_DELETED"));
			        } 
				} 
			}
			else if(ae.getSource().equals(menubardelete))
			{
				if (model.getSelectedBarsCount() == 0)
				{
					alertdialog.showAlert(langdictionary.get("ALERT_NO_BAR_PICKED"));
				}
				else
				{
					// With at least one bar selected, the project is marked unsaved before the
					// deletion runs.
					setSaved(false);
					model.deleteSelectedBars();
				}
			}
		}
	}
	
	/**
	 * Lets other classes use the shared modal alert dialog.
	 */
	public void showAlert(String message)
	{
		alertdialog.showAlert(message);
	}
	
	/**
	 * A saved project exits at once. Otherwise the modal confirm dialog is shown, and the process
	 * ends with status 0 only if the user confirms.
	 */
	public void exit()
	{
		if (savedb != true)
		{
			confirmdialog.showConfirmation(langdictionary.get("MENU_EXIT"), 
										   langdictionary.get("CONFIRM_UNSAVED"),
										   false);
		}
			
		if (savedb || confirmdialog.isConfirmed()){System.exit(0);}
	}
	
	/**
	 * Uses the same pattern as exit(): the new-project dialog opens directly when saved, or only
	 * after confirmation when unsaved.
	 */
	public void newProject()
	{
		if (savedb != true)
		{
			confirmdialog.showConfirmation(langdictionary.get("MENU_NEW"), 
					   					   langdictionary.get("CONFIRM_UNSAVED"),
					   					   false);
		}
		
		if (savedb || confirmdialog.isConfirmed()){newprojectdialog.setVisible(true);}
	}
	
	/**
	 * Delegates to OpenProject after the same unsaved-changes check; declining the confirmation
	 * leaves the current project open.
	 */
	public void open()
	{
		if (!savedb)
		{	
			confirmdialog.showConfirmation(langdictionary.get("MENU_OPEN"), 
					   					   langdictionary.get("CONFIRM_UNSAVED"),
					   					   false);
		}
		
		if (savedb || confirmdialog.isConfirmed()){openproject.open();}
		
	}
	
	/**
	 * The remaining window events need no action.
	 */
	public void windowOpened(java.awt.event.WindowEvent event){}
	
	/**
	 * If exit() is not confirmed, nothing hides or disposes the frame, so the window stays open.
	 */
	public void windowClosing(java.awt.event.WindowEvent event)
	{
		exit();
	}
	
	public void windowClosed(java.awt.event.WindowEvent event){}
	
	public void windowActivated(java.awt.event.WindowEvent event){}
	
	public void windowDeactivated(java.awt.event.WindowEvent event){}
	
	public void windowIconified(java.awt.event.WindowEvent event){}
	
	public void windowDeiconified(java.awt.event.WindowEvent event){}
	
}

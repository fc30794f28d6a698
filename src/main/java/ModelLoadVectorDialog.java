import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dokum okno tablice sa vektorom optereenja konstrukcije.
 */

public class ModelLoadVectorDialog extends Dialog implements WindowListener,
    ActionListener, ItemListener {

  // ********************************************** DEKLARACIJE OBJEKTA
  GUI gui                    = null;
  /**
   * The dialog only reads from the model; all values and displacement flags come from it at the
   * moment Show is pressed or a refresh is requested.
   */
  Model model                = null;
  ScrollPane scrollpane;
  Panel pnsouth, pnsouthchoice, pnsouthstatus, pnsouthbuttons, pn, pn1, pn2;
  TextField tfstatus;
  Button bnclose, bnshow;
  CheckboxGroup cbgtype;
  /**
   * The three choices sit in one CheckboxGroup, so at most one is checked, and index 0 starts
   * checked.
   */
  Checkbox [] cbvector       = new Checkbox[3];
  TextField [] tfvector;
  Label [] lbdescrf;
  String [] us               = {"u", "w", "fi" };
  String [] fs               = {"  X", "  Z", "  M" };
  /**
   * 1 while the label and value fields exist, 0 otherwise; refresh and colouring calls do nothing
   * at 0.
   */
  int fazel                  = 0;
  /**
   * Number of displayed entries, three per node, fixed when Show builds the fields.
   */
  int sizel;

  Color lbunknowng    = Color.gray;
  Color lbselunknowng = new Color(231,83,67);
  Color lbzerog       = Color.lightGray;
  Color lbselzerog    = new Color(207,114,149);

  Color tfunknowng    = Color.black;
  Color tfselunknowng = Color.red;
  Color tfzerog       = Color.gray.brighter();
  Color tfselzerog    = Color.pink.darker();

  // ********************************************** KONSTRUKTOR OBJEKTA
  /**
   * Postavlja veliinu panela i osnovna svojstva.
   */
  ModelLoadVectorDialog(GUI gui, boolean modal, Model model) {
    // konstruktor
    super(gui, gui.getLanguageDictionary("DIALOG_MODEL_LOAD_VECTOR"), modal);
    this.gui = gui;
    this.model = model;

    setBackground(Color.lightGray);
    addWindowListener(this);
    setResizable(true);
    setLayout(new BorderLayout());

    // podeavanja radnog okvira u ramovima
    scrollpane = new ScrollPane();
    pnsouth = new Panel(new BorderLayout());
    pnsouthchoice = new Panel(new FlowLayout());
    pnsouthstatus = new Panel(new FlowLayout());
    pnsouthbuttons = new Panel(new FlowLayout());

    add(scrollpane, BorderLayout.CENTER);
    add(pnsouth, BorderLayout.SOUTH);

    pn =  new Panel(new FlowLayout());
    scrollpane.add(pn);

    // inicijalizacija elemenata dijaloga
    cbgtype = new CheckboxGroup();
    // The order of these three sets the vector index that getCheckboxActive returns.
    cbvector[0] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_PRIMARY"), cbgtype, true);
    cbvector[1] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_NODAL"), cbgtype, false);
    cbvector[2] = new Checkbox(gui.getLanguageDictionary("CHECKBOX_TOTAL"), cbgtype, false);

    tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PRESS_SHOW"), 15);
    bnshow = new Button(gui.getLanguageDictionary("BUTTON_SHOW"));
    bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));

    tfstatus.setEditable(false);

    for ( int i=0; i<3; i++) {
      cbvector[i].addItemListener(this);
    }
    bnshow.addActionListener(this);
    bnclose.addActionListener(this);

    pnsouth.add(pnsouthchoice, BorderLayout.NORTH);
    pnsouth.add(pnsouthstatus, BorderLayout.CENTER);
    pnsouth.add(pnsouthbuttons, BorderLayout.SOUTH);

    for ( int i=0; i<3; i++) {
      pnsouthchoice.add(cbvector[i]);
    }

    pnsouthstatus.add(new Label(gui.getLanguageDictionary("LABEL_STATUS")));
    pnsouthstatus.add(tfstatus);

    pnsouthbuttons.add(bnshow);
    pnsouthbuttons.add(bnclose);

    setSize(260,320);
    setLocationRelativeTo(null);
  }

  // ********************************************** FUNKCIJE, POMOCNE
  /**
   * Vraca indeks vektora koji prikazuje. 0 = primarni, 1= nodalni
   * 2 = ukupni.
   */
  public int getCheckboxActive() {
    int i;
    // Stops at the first checked box; returns 3 if none is checked.
    for (i=0; i<3 && !cbvector[i].getState(); i++) {}
    return i;
  }

  /**
   * Mijenja boju polja s nazivima na vrijednostima ovisno o tome koja je
   * komponenta selektirana
   */
  public void objectsAreSelected() {
    // Node colours are set first, then each selected bar forces both of its end nodes to the
    // selected colours. So a bar overrides the state of an unselected end node.
    if (fazel==1) {
      for (int i=0; i<model.getNodesCount(); i++) {
        setLabelsColor(i, model.isNodeSelected(i));
        setTextFieldsColor(i, model.isNodeSelected(i));
      }
      for (int i=0; i<model.getBarsCount(); i++) {
        int n1 = model.indexOfBarNode1(i);
        int n2 = model.indexOfBarNode2(i);
        if (model.isBarSelected(i)) {
          setLabelsColor(n1, true);
          setLabelsColor(n2, true);
          setTextFieldsColor(n1, true);
          setTextFieldsColor(n2, true);
        }
      }
    }
  }

  /**
   * Postavlja boju polja s oznakom na vrijednosti u vektoru uz odabir.
   * @param dindex indeks vorista.
   * @param gray logiki indikator ice li biti sivo bilo da je neselektirano
   * ili plavo (lbselunknowng i lbselzerog).
   */
  public void setLabelsColor(int dindex, boolean gray) {
    // Entry of component i of node dindex is dindex*3+i; node 2 uses entries 6, 7 and 8. The
    // fields must already exist.
    for (int i=0; i<3; i++) {
      boolean showunknown = model.isUnknownDisplacementOnNode(dindex, i);
      if (gray && showunknown) {
        lbdescrf[dindex*3+i].setBackground(lbselunknowng);
      }
      else if (gray && !showunknown) {
        lbdescrf[dindex*3+i].setBackground(lbselzerog);
      }
      else if (showunknown) {
        lbdescrf[dindex*3+i].setBackground(lbunknowng);
      }
      else {
        lbdescrf[dindex*3+i].setBackground(lbzerog);
      }
    }
  }

  /**
   * Postavlja boju polja s vrijednosti u vektoru uz odabir.
   * @param dindex indeks vorista.
   * @param gray logiki indikator ice li boja biti siva bilo da je neselektirano
   * ili crvena (tfselunknowng i tfselzerog).
   */
  public void setTextFieldsColor(int dindex, boolean gray) {
    // Same indexing as the labels: entry dindex*3+i. Selection picks the red shades; otherwise
    // unknown displacements are black and the rest light grey.
    for (int i=0; i<3; i++) {
      boolean showunknown = model.isUnknownDisplacementOnNode(dindex, i);
      int index = dindex*3+i;
      if (gray && showunknown) {
        tfvector[index].setForeground(tfselunknowng);
      }
      else if (gray) {
        tfvector[index].setForeground(tfselzerog);
      }
      else if (showunknown) {
        tfvector[index].setForeground(tfunknowng);
      }
      else {
        tfvector[index].setForeground(tfzerog);
      }
    }
  }

  /**
   * Zadaje brojeve u polja sa vrijenostima vektora optereenja.
   */
  public void resetTextVector() {
    // brise polja sa prethodnih stiskanja na gumb
    if (fazel==1) deleteAll();

    // With 4 nodes this gives 12 rows. The count is fixed until the next Show.
    sizel = model.getNodesCount()*3;

    // inicijalizacija
    pn1 = new Panel(new GridLayout(sizel, 1, 2, 2));
    pn2 = new Panel(new GridLayout(sizel, 1, 2, 2));

    lbdescrf = new Label[sizel];
    tfvector   = new TextField[sizel];

    for (int i=0; i<lbdescrf.length; i++) {
       lbdescrf[i] = new Label(getVectorLabel(fs, i), Label.CENTER);
       // Only unknown displacements get the grey label background; the others keep the panel
       // colour.
       if (model.isUnknownDisplacementOnNode( i/3, i%3 ))
         lbdescrf[i].setBackground(lbunknowng);
    }

    for (int i=0; i<tfvector.length; i++) {
       // The values are taken for whichever vector is checked when Show is pressed.
       tfvector[i] = new TextField(getValueText(i), 7);
       tfvector[i].setEditable(false);
       if ( !model.isUnknownDisplacementOnNode( i/3, i%3 )) {
         tfvector[i].setForeground(tfzerog);
       }
    }

    pn.add(pn1);
    pn.add(pn2);

    for (int i=0; i<lbdescrf.length; i++) {
       pn1.add(lbdescrf[i]);
    }

    for (int i=0; i<tfvector.length; i++) {
       pn2.add(tfvector[i]);
    }

    // Must be set before objectsAreSelected, which returns early while this is 0.
    fazel = 1;
    objectsAreSelected(); // osvjeava selektirane boje
    setVisible(true);
  }

  /**
   * Osvjeava vrijednosti u postojeim vrijednostima polja polja za
   * prikaz vektora optereenja. Polja moraju postojati.
   */
  public void updateTextVector() {
    // Reuses the existing fields. If the node count has changed since Show, call
    // updateVector(true) instead so the fields are rebuilt.
    if (fazel==1) {
      for (int i=0; i<sizel; i++) {
         tfvector[i].setText(getValueText(i));
      }
      objectsAreSelected(); // osvjeava selektirane boje
    }
  }

  /**
   * Returns the shown text of entry i of the vector that is checked.
   */
  public String getValueText(int i) {
    return Number.clearScientificNumber(String.valueOf(
        model.getModelLoadVectorValue(i, getCheckboxActive())), 4 );
  }

  /**
   * Vraca oznaku u obliku X[0], Z[0], M[0] .. u odnosu na indeks komponente.
   * @param ss polje stringova s oznakama komponenata
   * @param index indeks komponente
   */
  public String getVectorLabel(String [] ss, int index) {
    // Index 7 gives fs[1] + "[2]", the Z component of node 2.
    return ss[index % 3] + "[" + index / 3 + "]";
  }

  /**
   * Brise sva polja sa vrijenostima vektora optereenja.
   */
  public void deleteAll() {
    pn.removeAll();
    // Setting this to 0 turns later refresh and colouring calls into no-ops until Show is pressed
    // again.
    tfvector = null;
    lbdescrf = null;
    pn1 = null;
    pn2 = null;
    fazel = 0;
  }

  /**
   * Postavlja jedu ekstru za brisanje postojeih polja s rezultatima.
   */
  public void setPressShow() {
    tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
    tfstatus.setText(gui.getLanguageDictionary("STATUS_DELETING"));
    // After this the dialog is empty until Show is pressed again.
    deleteAll();
    tfstatus.setText(gui.getLanguageDictionary("STATUS_PRESS_SHOW"));
  }

  /**
   * Osvjeava podatke na dijalogu kada je to potrebno.
   * @param clrv indikator ie li osvjeavanje vriti promjenom teksta u
   * postojeim poljima (false) ili brisanjem i ponovnim reinicijaliziranjem
   * polja (true).
   */
  public void updateVector(boolean clrv) {
    // Pass true when the model's size may no longer match the fields; pass false when only the
    // values changed.
    if (clrv==true) {
      setPressShow(); // proces brisanja
    }
    else {
      updateTextVector(); // izmjenom vrijednosti u postojeim poljima
    }
  }

  /**
   * Zatvara prozor dijaloga.
   */
  public void hideDialog() {
    dispose();
  }

  // ********************************************** LISTENER-I
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(bnshow)) {
      tfstatus.setBackground(GlobalSettings.STATUS_COLOR_NEUTRAL);
      tfstatus.setText(gui.getLanguageDictionary("STATUS_UPDATING"));
      resetTextVector();
      tfstatus.setText(gui.getLanguageDictionary("STATUS_VECTOR_IS_UP_TO_DATE"));
    }
    else if (e.getSource().equals(bnclose)) {
      hideDialog();
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // Switching the vector type refreshes the values in place. Before the first Show, this does
    // nothing.
    updateTextVector();
  }

  public void windowClosing(WindowEvent e) {
    hideDialog();
  }
  public void windowActivated(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
}

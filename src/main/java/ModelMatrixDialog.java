import java.awt.BorderLayout;
import java.awt.Button;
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
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Dokum okno tablice sa matricom krutosti konstrukcije.
 */

public class ModelMatrixDialog extends Dialog implements WindowListener,
    ActionListener {

  // ********************************************** DEKLARACIJE OBJEKTA
  GUI gui                  = null;
  /**
   * The dialog only reads from the model; the matrix is shown flat, row-major, with sizel columns.
   */
  Model model              = null;
  ScrollPane scrollpane;
  Panel pnsouth, pnsouth1, pnsouth2, pn, pn1, pn2;
  TextField tfstatus;
  Button bnclose, bnshow;
  TextField [] tfmatrix;
  Label [] lbdescru, lbdescrf;
  String [] us             = {"u", "w", "\u03d5"};
  String [] fs             = {"  X", "  Z", "  M" };
  /**
   * 1 while the matrix fields exist, 0 otherwise; refresh and colouring calls do nothing at 0.
   */
  int fazel                = 0;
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
  ModelMatrixDialog(GUI gui, boolean modal, Model model) {
    // konstruktor
    super(gui, gui.getLanguageDictionary("DIALOG_MODEL_STIFFNESS_MATRIX"), modal);
    this.gui = gui;
    this.model = model;

    setBackground(Color.lightGray);
    addWindowListener(this);
    setResizable(true);
    setLayout(new BorderLayout());

    // podeavanja radnog okvira u ramovima
    scrollpane = new ScrollPane();
    pnsouth = new Panel(new BorderLayout());
    pnsouth1 = new Panel(new FlowLayout());
    pnsouth2 = new Panel(new FlowLayout());

    add(scrollpane, BorderLayout.CENTER);
    add(pnsouth, BorderLayout.SOUTH);

    pn =  new Panel(new FlowLayout());
    scrollpane.add(pn);

    // inicijalizacija elemenata dijaloga
    tfstatus = new TextField(gui.getLanguageDictionary("STATUS_PRESS_SHOW"), 15);
    bnshow = new Button(gui.getLanguageDictionary("BUTTON_SHOW"));
    bnclose = new Button(gui.getLanguageDictionary("BUTTON_CLOSE"));

    tfstatus.setEditable(false);

    bnshow.addActionListener(this);
    bnclose.addActionListener(this);

    pnsouth.add(pnsouth1, BorderLayout.NORTH);
    pnsouth.add(pnsouth2, BorderLayout.SOUTH);

    pnsouth2.add(new Label(gui.getLanguageDictionary("LABEL_STATUS")));
    pnsouth2.add(tfstatus);
    pnsouth2.add(new Label("   "));
    pnsouth2.add(bnshow);
    pnsouth2.add(bnclose);

    setSize(640,260);
    setLocationRelativeTo(null);
  }

  // ********************************************** FUNKCIJE, POMOCNE
  /**
   * Mijenja boju polja s nazivima na vrijednostima u matrici krutosti ovisno
   * o tome koja je komponenta selektirana
   */
  public void objectsAreSelected() {
    if (fazel==1) {
      // Each node colours its own 3x3 diagonal block. A selected bar then forces both end-node
      // blocks to the selected colours. Its two off-diagonal blocks (n1,n2) and (n2,n1) follow
      // only the bar's selection.
      for (int i=0; i<model.getNodesCount(); i++) {
        setLabelsColor(i, model.isNodeSelected(i));
        setTextFieldsColor(i, i, model.isNodeSelected(i));
      }
      for (int i=0; i<model.getBarsCount(); i++) {
        int n1 = model.indexOfBarNode1(i);
        int n2 = model.indexOfBarNode2(i);
        if (model.isBarSelected(i)) {
          setLabelsColor(n1, true);
          setLabelsColor(n2, true);
          setTextFieldsColor(n1, n1, true);
          setTextFieldsColor(n2, n2, true);
        }
        // Blocks are reached only through nodes and bars. A block for two nodes not joined by a
        // bar is never made visible.
        setTextFieldsColor(n1, n2, model.isBarSelected(i));
        setTextFieldsColor(n2, n1, model.isBarSelected(i));
      }
    }
  }

  /**
   * Postavlja boju polja s oznakom na vrijednosti u matrici krutosti uz odabir.
   * @param dindex indeks vorista.
   * @param gray logiki indikator ice li biti sivo bilo da je neselektirano
   * ili plavo (lbselunknowng i lbselzerog).
   */
  public void setLabelsColor(int dindex, boolean gray) {
    for (int i=0; i<3; i++) {
      boolean showunknown = model.isUnknownDisplacementOnNode(dindex, i);
      if (gray && showunknown) {
        // Row and column labels share index dindex*3+i, so both are coloured together.
        lbdescru[dindex*3+i].setBackground(lbselunknowng);
        lbdescrf[dindex*3+i].setBackground(lbselunknowng);
      }
      else if (gray && !showunknown) {
        lbdescru[dindex*3+i].setBackground(lbselzerog);
        lbdescrf[dindex*3+i].setBackground(lbselzerog);
      }
      else if (showunknown) {
        lbdescru[dindex*3+i].setBackground(lbunknowng);
        lbdescrf[dindex*3+i].setBackground(lbunknowng);
      }
      else {
        lbdescru[dindex*3+i].setBackground(lbzerog);
        lbdescrf[dindex*3+i].setBackground(lbzerog);
      }
    }
  }

  /**
   * Postavlja boju polja sa vrijednosti u matrici krutosti uz odabir.
   * @param dindex1 indeks retka.
   * @param dindex2 indeks stupca.
   * @param gray logiki indikator ice li boja biti siva bilo da je neselektirano
   * ili crvena (tfselunknowng i tfselzerog).
   */
  public void setTextFieldsColor(int dindex1, int dindex2, boolean gray) {
    for(int i=0; i<3; i++) {
      boolean showunknown1 = model.isUnknownDisplacementOnNode(dindex1, i);
      for (int j=0; j<3; j++) {
        boolean showunknown2 = model.isUnknownDisplacementOnNode(dindex2, j);
        // Row dindex1*3+i, column dindex2*3+j. With sizel=6, block (0,1) at i=1, j=2 gives 1*6+3+2
        // = 11.
        int index = (dindex1*3+i)*sizel + dindex2*3+j;
        // Red or black only when both the row and the column displacement are unknown.
        if (gray && showunknown1 && showunknown2) {
          tfmatrix[index].setForeground(tfselunknowng);
        }
        else if (gray) {
          tfmatrix[index].setForeground(tfselzerog);
        }
        else if (showunknown1 && showunknown2) {
          tfmatrix[index].setForeground(tfunknowng);
        }
        else {
          tfmatrix[index].setForeground(tfzerog);
        }
        // Fields start hidden; being coloured here is what reveals them.
        tfmatrix[index].setVisible(true);
      }
    }
  }

  /**
   * Zadaje brojeve u polja sa vrijenostima u matrici krutosti.
   */
  public void resetTextMatrix() {
    // brise polja sa prethodnih stiskanja na gumb
    if (fazel==1) deleteAll();

    // 2 nodes give a 6x6 matrix, so 36 fields.
    sizel = model.getNodesCount()*3;

    // inicijalizacija
    pn1 = new Panel(new GridLayout(1 + sizel, 1, 2, 2));
    pn2 = new Panel(new GridLayout(1 + sizel, sizel, 2, 2));

    lbdescru = new Label[sizel];
    lbdescrf = new Label[sizel];
    tfmatrix   = new TextField[sizel*sizel];

    // lbdescru and lbdescrf both have length sizel, so either length bounds both loops.
    for (int i=0; i<lbdescrf.length; i++) {
       lbdescru[i] = new Label(getMatrixLabel(us, i), Label.CENTER);
       if (model.isUnknownDisplacementOnNode( i/3, i%3 ))
         lbdescru[i].setBackground(lbunknowng);
    }

    for (int i=0; i<lbdescru.length; i++) {
       lbdescrf[i] = new Label(getMatrixLabel(fs, i), Label.RIGHT);
       if (model.isUnknownDisplacementOnNode( i/3, i%3 ))
         lbdescrf[i].setBackground(lbunknowng);
    }

    for (int i=0; i<tfmatrix.length; i++) {
       tfmatrix[i] = new TextField(Number.clearScientificNumber(String.valueOf(
          model.getModelMatrixValue(i)), 4 ), 7);
       tfmatrix[i].setEditable(false);
       // Only blocks later visited by setTextFieldsColor become visible.
       tfmatrix[i].setVisible(false); // polja postavlja na nevidljiva
       int i1 = i/sizel;
       int i2 = i%sizel;
       // A field stays dark only if both its row and column displacements are unknown.
       if (!(model.isUnknownDisplacementOnNode(i1/3, i1%3) &&
             model.isUnknownDisplacementOnNode(i2/3, i2%3))) {
         tfmatrix[i].setForeground(tfzerog);
       }
    }

    // Steps of sizel+1 land on the diagonal; with sizel=6 these are 0, 7, 14, 21, 28 and 35.
    for (int i=0; i<tfmatrix.length; i+=sizel+1) {
       tfmatrix[i].setBackground(new Color(230,230,230));
    }

    pn.add(pn1);
    pn.add(pn2);

    // This is the top-left corner cell, above the row labels.
    pn1.add(new Label(""));

    for (int i=0; i<lbdescrf.length; i++) {
       pn1.add(lbdescrf[i]);
    }

    for (int i=0; i<lbdescru.length; i++) {
       // The column labels fill the first row of pn2, so they must be added before any field.
       pn2.add(lbdescru[i]);
    }

    for (int i=0; i<tfmatrix.length; i++) {
       pn2.add(tfmatrix[i]);
    }

    fazel = 1;
    objectsAreSelected(); // osvjeava selektirane boje
    setVisible(true);
  }

  /**
   * Osvjeava vrijednosti u postojeim vrijednostima polja polja za
   * prikaz matrice krutosti. Polja moraju postojati.
   */
  public void updateTextMatrix() {
    if (fazel==1) {
      // Reuses the existing fields. A changed node count needs updateMatrix(true) instead.
      for (int i=0; i<tfmatrix.length; i++) {
         tfmatrix[i].setText(Number.clearScientificNumber(String.valueOf(
            model.getModelMatrixValue(i)), 4 ));
      }
      objectsAreSelected(); // osvjeava selektirane boje
    }
  }

  /**
   * Vraca oznaku u obliku X[0], Z[0], M[0] .. u odnosu na indeks komponente.
   * @param ss polje stringova s oznakama komponenata
   * @param index indeks komponente
   */
  public String getMatrixLabel(String [] ss, int index) {
    // Index 5 with fs gives "  M[1]".
    return ss[index % 3] + "[" + index / 3 + "]";
  }

  /**
   * Brise sva polja sa vrijenostima u matrici krutosti.
   */
  public void deleteAll() {
    pn.removeAll();
    // Setting this to 0 turns later refresh and colouring calls into no-ops until Show is pressed
    // again.
    tfmatrix = null;
    lbdescru = null;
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
    deleteAll();
    tfstatus.setText(gui.getLanguageDictionary("STATUS_PRESS_SHOW"));
  }

  /**
   * Osvjeava podatke na dijalogu kada je to potrebno.
   * @param clrv indikator ie li osvjeavanje vriti promjenom teksta u
   * postojeim poljima (false) ili brisanjem i ponovnim reinicijaliziranjem
   * polja (true).
   */
  public void updateMatrix(boolean clrv) {
    // Pass true when the model's size may no longer match the fields; pass false when only the
    // values changed.
    if (clrv==true) {
      setPressShow(); // proces brisanja
    }
    else {
      updateTextMatrix(); // izmjenom vrijednosti u postojeim poljima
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
      resetTextMatrix();
      tfstatus.setText(gui.getLanguageDictionary("STATUS_MATRIX_IS_UP_TO_DATE"));
    }
    else if (e.getSource().equals(bnclose)) {
      hideDialog();
    }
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

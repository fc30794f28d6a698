import java.io.PrintWriter;

/**
 * Vektor optereenja na prutovima koji se sastoji od kompenenata za
 * optereenje koja se prostiru preko elemenata (uniformno, trokutasto
 * u obliku trapeza ..) i konana koja djeluju u odnosu na model to u
 * vorita U skladu s tovim vektor nazivamo slodenim (logiki vektor
 * zbroja optereenja prutova). Dobivaju se na nain da se komponente
 * optereenja skupljaju po globalnim vritima i zbrajaju s odgovarajuima.
 */

class ModelPrimaryLoadVector {
  // deklaracije
  Model model  = null;

  /**
   * Three entries per node: X at 3k, Z at 3k+1, M at 3k+2. Allocated by the constructor.
   */
  double[] vectord = null;

  /**
   * Postavlja osnovne parametere i inicijalizaciju.
   * @param model referenca na model.
   */
  public ModelPrimaryLoadVector(Model model) {
    this.model = model;
    updateVector();
  }

  /**
   * Prilagodava veliinu vektora veliini strukture. Ako dolazi do promjene<br>
   * rezultati se brijau!
   */
  public void updateSize() {
    // The array is replaced only when the size changes; otherwise it is reused and zeroed by
    // updateVector.
    int needed_size = model.getNodesCount()*3;
    if (vectord==null || needed_size!=vectord.length) {
      vectord = new double[needed_size];
    }
  }

  /**
   * Izrauna vrijednost primarnog vekotra optereenja. Prije izrauna
   * veliina vektora se prilagoava strukturi pomou {@link #updateSize()}.
   */
  public void updateVector() {
    // prilagava veliinu vektora veliini modela
    updateSize();
    // inicijalizacija memorije na vrijednosti 0
    for (int i=0; i<vectord.length; i++) vectord[i] = 0;
    // skupja komponente vektora optereenja u odgovarajuim vrijednostima
    for (int bindex=0; bindex<model.getBarsCount(); bindex++) {
      int n1 = model.indexOfBarNode1(bindex);
      int n2 = model.indexOfBarNode2(bindex);
      // Each bar gives six values: 0-2 go to its first node, 3-5 to its second. Bars that share a
      // node have their values summed there.
      for (int j=0; j<6; j++) {
        int index;
        if (j<3) index = n1*3 + j;
        else     index = (n2-1)*3 + j;
        vectord[index] += model.getBarLoadVectorValue(bindex, 1, j);
      }
    }
  }

  /**
   * Poziva vrijednost vektora u odabranom redu.
   * @param index indeks retka.
   */
  public double getValue(int index) {
    // vraca vektor slodenog optereenja
    return vectord[index];
  }

  /**
   * Snima segment baze podataka koju ova klasa predstavlja u
   * datoteku tekstualnog formata.
   * @param file datoteka.
   * @param delimeter ogranienik polja.
   * @param level broj ogranienika ispred svakog retka.
   */
  public void writeAttributesToCSV(PrintWriter file, String delimeter, int level) {
    String indent = "";
    // With level 2 and delimiter ";", every line starts with ";;".
    for (int i=0; i<level; i++) indent += delimeter;
    // Taken from the current node count, so updateVector should have run since the model last
    // changed.
    int needed_size = model.getNodesCount()*3;

    file.println(indent + "PRIMARY LOAD VECTOR");
    file.println(indent + "size" + delimeter + needed_size);
    file.println(indent + "displacement" + delimeter + "value" + delimeter + "is unknown");

    for (int i=0; i<needed_size; i++) {
      file.print(indent + getMatrixLabel(i));
      file.print(delimeter + vectord[i]);
      file.print(delimeter + model.isUnknownDisplacementOnNode(i/3, i%3));
      file.println();
    }
    file.println();
  }

  /**
   * Vraca oznaku u obliku X0, Z0, M0 .. u odnosu na indeks komponente.
   * @param index indeks komponente
   */
  public String getMatrixLabel(int index) {
    String [] ss = {"X", "Z", "M" };
    // Index 5 gives "M1".
    return ss[index % 3] + index / 3;
  }
}

import java.io.PrintWriter;

/**
 * Vektor optereenja u voritima, sastavljen od sila i momenata
 * zadanih izravno u voritima modela.
 */

class ModelNodeLoadVector {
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
  public ModelNodeLoadVector(Model model) {
    this.model = model;
    updateVector();
  }

  /**
   * Prilagodava veliinu vektora veliini strukture. Ako<br>
   * dolazi do promjene rezultati se gube!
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
   * Izrauna vrijednost vekotra optereenja u voritima. Prije izrauna
   * veliina vektora se prilagoava strukturi pomou {@link #updateSize()}.
   */
  public void updateVector() {
    // prilagava veliinu vektora veliini modela
    updateSize();
    // inicijalizacija memorije na vrijednosti 0
    for (int i=0; i<vectord.length; i++) vectord[i] = 0;
    // zbrajanje komponenata optereenja po voritima
    for (int nindex=0; nindex<model.getNodesCount(); nindex++) {
      // x komponenta
      vectord[nindex*3] += model.getNodeForceLoadFX(nindex);
      // z komponenta
      vectord[nindex*3+1] += model.getNodeForceLoadFZ(nindex);
      // moment
      vectord[nindex*3+2] += model.getNodeForceLoadM(nindex);
    }
  }

  /**
   * Poziva vrijednost vektora u odabranom retku.
   * @param index indeks retka.
   */
  public double getValue(int index) {
    // vraca vrijednost u vektoru, (bez pripadnosti komponenti)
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

    file.println(indent + "NODE LOAD VECTOR");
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
    String [] ss    = {"X", "Z", "M" };
    // Index 5 gives "M1".
    return ss[index % 3] + index / 3;
  }
}

/**
 * View of the model displacement vector. It reuses the window, fields and colours of the model
 * load vector view; there is one vector, so the vector choice is left out.
 */

public class ModelDisplacementVectorDialog extends ModelLoadVectorDialog {

  ModelDisplacementVectorDialog(GUI gui, boolean modal, Model model) {
    super(gui, modal, model);
    setTitle(gui.getLanguageDictionary("DIALOG_MODEL_DISPLACEMENT_VECTOR"));
    pnsouth.remove(pnsouthchoice);
  }

  /**
   * Labels u[0], w[0], fi[0] .. instead of the force components.
   */
  public String getVectorLabel(String [] ss, int index) {
    return super.getVectorLabel(us, index);
  }

  /**
   * The solved displacement, or the unsolvable text while the model is not solved.
   */
  public String getValueText(int i) {
    if (!model.isSolved()) return gui.getLanguageDictionary("TEXTFIELD_UNSOLVABLE");
    return Number.clearScientificNumber(String.valueOf(
        model.getModelDisplacementVectorValue(i)), 4 );
  }
}

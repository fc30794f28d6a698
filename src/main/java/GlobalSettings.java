import java.awt.Color;

///////////////////////////////////////////////////////////////////////
//                                                                   //
//  Globalni nastaveni: rozliseni kresby a barevna schemata pro      //
//  obrazovku, export do EPS a stavovy radek.                        //
//                                                                   //
///////////////////////////////////////////////////////////////////////

class GlobalSettings {

  //------------------  PAMETOVE ATRIBUTY ------------------------------

  // nastaveni rozliseni kresby

  public static int BAR_DISPLACEMENT_KEYPOINTS=41;    // pocet bodu, ve kterych se vykresluje deformovany prut
  /**
   * The keypoint counts include both bar ends: 21 points give 20 segments, and 41 give 40.
   */
  public static int BAR_CLOAD_KEYPOINTS=21;           // pocet bodu pro vykresleni spojiteho zatizeni prutu
  public static int EPS_SIZE_LOAD=20;                 // velikost symbolu zatizeni v EPS
  public static int EPS_LINESIZE_INTERNAL_FORCES=1;   // tloustka cary zobrazeni vnitrnich sil

  /**
   * DRAWING_ colours are for the screen on a black background. EPS_ colours are for white paper
   * and are kept separately so exports stay readable.
   */
  public static Color DRAWING_COLOR_BAR_LOAD=Color.yellow;
  public static Color DRAWING_COLOR_BAR=Color.white;
  /**
   * DrawingPlane applies this as its background in its constructor, so changing it later does not
   * affect an existing canvas.
   */
  public static Color DRAWING_COLOR_BG=Color.black;
  public static Color DRAWING_COLOR_DEFORMATION_BG=Color.darkGray;
  public static Color DRAWING_COLOR_DEFORMATION=Color.gray;
  /**
   * The foreground is set before the axis symbol is drawn on each paint.
   */
  public static Color DRAWING_COLOR_FG=Color.lightGray;
  public static Color DRAWING_COLOR_INTERNAL_FORCES_BG=Color.darkGray;
  public static Color DRAWING_COLOR_INTERNAL_FORCES=Color.green;
  public static Color DRAWING_COLOR_NODE_LOAD=Color.pink;
  public static Color DRAWING_COLOR_NODE=Color.lightGray;
  public static Color DRAWING_COLOR_SELECTED=Color.red;
  public static Color DRAWING_COLOR_SUPPORT=Color.orange;

  /**
   * All these fields are static and not final, so changing them at runtime affects only drawing
   * done afterwards.
   */
  public static Color EPS_COLOR_BAR_LOAD=Color.blue;
  public static Color EPS_COLOR_BAR=Color.black;
  public static Color EPS_COLOR_BG=Color.white;
  public static Color EPS_COLOR_DEFORMATION=Color.blue;
  public static Color EPS_COLOR_INTERNAL_FORCES=Color.blue;
  public static Color EPS_COLOR_NODE_LOAD=Color.blue;
  public static Color EPS_COLOR_NODE=Color.black;
  public static Color EPS_COLOR_SUPPORT=Color.black;
  public static Color EPS_COLOR_TEXT_BG=new Color(200,200,255);
  public static Color EPS_COLOR_TEXT_FG=Color.black;

  /**
   * Status row colours for bad, good and neutral states.
   */
  public static Color STATUS_COLOR_BAD=new Color(255,160,160);
  public static Color STATUS_COLOR_GOOD=new Color(150,255,150);
  public static Color STATUS_COLOR_NEUTRAL=new Color(200,200,200);

}

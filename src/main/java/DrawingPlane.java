import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferStrategy;

///////////////////////////////////////////////////////////////////////
//                                                                   //
//  Reprezentuje kreslici plochu. Kresli do ni graficke              //
//  znazorneni konstrukce. K tomuto ucelu je vybaven spektrem metod  //
//  a udalostmi (menici zoom, posun pohledu atd.).                   //
//                                                                   //
///////////////////////////////////////////////////////////////////////

class DrawingPlane extends Canvas implements KeyListener {

  //------------------  ATRIBUTY A KONSTANTY  -------------------------

  // ---- dosazovane objekty ----

  Model model = null;                       // model konstrukce (zodpovedny za jeji data)
  StateRow staterow = null;                 // stavovy radek zobrazeni

  // ---- dvojity buffer ----

  BufferStrategy bufferStrategy = null;     // odkaz do pameti dvojitého bufferu

  // ---- zmenitelne zobrazovaci vlastnosti roviny ----

  double ratio;                             // meritko zobrazení  (jeden pixel je tolikrát meter ve skutečnosti)
  double shiftX, shiftZ;                    // souradnice leveho horniho rohu kresliciho pole v metrech

  // ---- zobrazovaci vlastnosti zobrazeni prubehu vnitnich sil ----

  boolean showNForce,showVForce,showMForce; // zobrazeni/skryti prubehu sil
  double ratioN,ratioV,ratioM;              // meritka zobrazeni prubehu sil N,V,M

  // ---- zobrazovaci vlastnosti zobrazeni deformace konstrukce ----

  boolean showDisplacement;                 // zobrazeni/skryti deformovane konstrukce
  double ratioDisplacement;                 // meritko zobrazeni deformacni cary



  //-------------------  KONSTRUKTOR TRIDY  ----------------------------

  DrawingPlane(Model domodel,StateRow dostaterow) {

    model=domodel;
    staterow=dostaterow;

    setBackground(GlobalSettings.DRAWING_COLOR_BG);

    // pristup k udalostem uvnitr tridy
    addKeyListener(this);
    addMouseListener(new StaticMouse());
    addMouseMotionListener(new DynamicMouse());

    // implicitni velikost a poloha pohledu
    shiftX=0; shiftZ=0;
    // Default of 0.02 m per pixel, which is 50 pixels per metre.
    ratio=0.02;

    // implicitni meritko prubehu sil
    ratioN=1;
    ratioV=1;
    ratioM=1;

    // implicitni meritko zobrazeni deformovaneho tvaru
    ratioDisplacement=1;
  }



  //----------------  METODY TRIDY - VLASTNI KRESLENI  ------------------

  // kresleni komponenty pri prekreslovani, implementace metody predka
  public void paint(Graphics g) {
    // je-li toto prvni kresleni, vytvori se bufferstrategie
    if (bufferStrategy==null) {
      // Created lazily on the first paint, after the canvas is displayable, because a buffer
      // strategy cannot be created before that.
      createBufferStrategy(2);
      bufferStrategy=getBufferStrategy();
    }
    // The Graphics passed to paint is ignored; everything is drawn into the back buffer.
    Graphics2D g2=(Graphics2D)bufferStrategy.getDrawGraphics();
    // nastaveni obecnych graf. parametru kresleni
    // a vymazani predchoziho obsahu obrazovky
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,  // "anti-aliasing" linek
                        RenderingHints.VALUE_ANTIALIAS_ON);
    g2.clearRect(0,0,getWidth(),getHeight());
    g2.setColor(GlobalSettings.DRAWING_COLOR_FG);
    // ---- samotne kresleni s orientacni sipkou ----
    drawOrientation(g2,20,20);
    // The axis symbol is drawn first, so the structure is painted over it.
    drawState(g2);
    // ---- zobrazeni bufferu
    bufferStrategy.show();
    // A new draw graphics is obtained every frame, so it must be disposed every frame.
    g2.dispose();
    // po vykresleni se aktualizuji pocty ve stavovem radku
    updateCounts();
  }

  // pri prekreslovani se pouze vola metoda paint
  // (bez mazani pozadi, kresli se pres dvojity buffer)
  public void update(Graphics g) {
    // update is overridden so AWT does not clear the background first. The back buffer already
    // clears itself, and the extra clear would cause flicker.
    paint(g);
  }

  // prevod X-ove souradnice na x-ovou souradnici pixelu
  public int getScreenX(double x) {
    // Adding 0.5 before the int cast rounds to the nearest pixel only for non-negative results.
    // The cast truncates toward zero, so points left of the view round toward zero. Example: ratio
    // 0.02, shiftX 0, x=1.0 gives pixel 50.
    return (int)((x-shiftX)/ratio+0.5);
  }

  // prevod Z-ove souradnice na z-ovou souradnici pixelu
  public int getScreenZ(double z) {
    // Z is not flipped: larger Z is lower on screen, the same as pixel rows.
    return (int)((z-shiftZ)/ratio+0.5);
  }

  // prevod velikosti v metrovem meritku na velikost v pixelovem meritku
  public int getScreenSize(double z) {
    return (int)(z/ratio+0.5);
  }

  // prevod x-ove souradnice pixelu na X-ovou souradnici
  public double getX(int x) {
    return x*ratio+shiftX;
  }

  // prevod z-ove souradnice pixelu na Z-ovou souradnici
  public double getZ(int z) {
    return z*ratio+shiftZ;
  }

  // vraci minimalni X-ovou souradnici viditelnou v kreslici rovine
  public double getX0() {
    return shiftX;
  }

  // vraci minimalni Z-ovou souradnici viditelnou v kreslici rovine
  public double getZ0() {
    return shiftZ;
  }

  // vraci velikost kresliciho pole ve smeru osy X
  public double getXSize() {
    // Visible width in metres, for example 800 px × 0.02 = 16 m.
    return ratio*getWidth();
  }

  // vraci velikost kresliciho pole ve smeru osy Z
  public double getZSize() {
    return ratio*getHeight();
  }

  public double getDisplacementRatio() {
    return ratioDisplacement;
  }

  // vraci meritko zobrazeni pro konkretni vyber statickeho prubehu
  //   (0=N, 1=V, 2=M, jinak -1)
  public double getInternalForceRatio(int type) {
    // -1 marks an unknown type; callers must not use it as a scale.
    if (type==0) return ratioN;
    else if (type==1) return ratioV;
    else if (type==2) return ratioM;
    else return -1;
  }

  // provedeni samotneho prekresleni:  na sebe vrstvi jednotlive aspekty konstrukce vcetne deformace a vnitrnich sil
  public void drawState(Graphics2D g2) {

    // ---- zobrazeni zatizeni ----

    // zobrazeni spojiteho zatizeni prutu
    model.drawBarsContinuousLoads(g2,15*ratio);

    // zobrazeni bodovych sil pusobicich na prutech
    model.drawBarsSingleForceLoads(g2,15*ratio);

    // zobrazeni bodovych momentu na prutech
    model.drawBarsSingleMomentLoads(g2,15*ratio);

    // zobrazeni zatizeni teplotou na prutech
    model.drawBarsThermalLoads(g2,15*ratio);

    // zobrazeni silového zatizeni uzlu
    model.drawNodesForceLoad(g2);

    // zobrazeni zatizeni uzlu predepsanou deformaci
    model.drawNodesDeformationLoad(g2);

    // zobrazeni podpor konstrukce
    model.drawNodesSupports(g2);


    // ---- zobrazeni konstrukce ----

    // zobrazeni prutu konstrukce
    model.drawBars(g2,15*ratio);

    // zobrazeni uzlu
    model.drawNodes(g2);

    // zobrazeni kloubu
    model.drawBarsHinges(g2,6*ratio);


    // ---- zobrazeni prubehu vnitrnich sil a jejich popisu ----

    // automaticke nastaveni meritka prubehu, neni-li aktualni a konstrukce je vyresena
    if (!model.isInternalForceCoefActual()&&model.isSolved()) setInternalForcesAutoCoef();

    // zobrazeni prubehu funkce normalove sily N
    if (showNForce) model.drawBarsInternalForceNFunction(g2,ratioN);

    // zobrazeni prubehu funkce posouvajici sily V
    if (showVForce) model.drawBarsInternalForceVFunction(g2,ratioV);

    // zobrazeni prubehu funkce ohybovych momentu M
    if (showMForce) model.drawBarsInternalForceMFunction(g2,ratioM);

    // zobrazeni popisu normalove sily N
    if (showNForce) model.drawBarsInternalForceNLabels(g2,ratioN);

    // zobrazeni popisu posouvajici sily V
    if (showVForce) model.drawBarsInternalForceVLabels(g2,ratioV);

    // zobrazeni popisu ohybovych momentu M
    if (showMForce) model.drawBarsInternalForceMLabels(g2,ratioM);


    // ---- zobrazeni deformace ----


    // automaticke nastaveni meritka deformace, neni-li aktualni a konstrukce je vyresena
    if (!model.isDisplacementCoefActual()&&model.isSolved()) setDisplacementAutoCoef();

    // zobrazeni deformovanych prutu
    if (showDisplacement) model.drawBarsDisplacement(g2,ratioDisplacement);

    // zobrazeni popisu posunu
    if (showDisplacement) model.drawBarsDisplacementLabels(g2,ratioDisplacement);

    // zobrazeni posunutych uzlu
    if (showDisplacement) model.drawNodesDisplacement(g2,5*ratio,ratioDisplacement);

  }

  // automaticke stanoveni meritek prubehu vnitrnich sil
  public void setInternalForcesAutoCoef() {
    // The auto scale is multiplied by the current ratio, so a later zoom does not rescale the
    // diagrams unless this runs again.
    ratioN=100*model.getInternalForceAutoCoef(0)*ratio;
    ratioV=100*model.getInternalForceAutoCoef(1)*ratio;
    ratioM=100*model.getInternalForceAutoCoef(2)*ratio;
    // The flag is set only if some ratio is positive. With all coefficients zero, drawState calls
    // this again on every paint.
    if (ratioN>0||ratioV>0||ratioM>0)
      model.setIsInternalForceCoefActual(true);
  }

  // automaticke nastaveni meritka statickych prubehu a prekresleni
  public void zoomAllForceFunction() {
    setInternalForcesAutoCoef();
    repaint();
  }

  // automaticke stanoveni meritka deformovaneho tvaru
  public void setDisplacementAutoCoef() {
    ratioDisplacement=50*model.getDisplacementAutoCoef()*ratio;
    // As with the force ratios, a zero result leaves the flag unset, so every paint retries the
    // auto scale.
    if (ratioDisplacement>0)
      model.setIsDisplacementCoefActual(true);
  }

  // automaticke nastaveni meritka deformovaneho tvaru a prekresleni
  public void zoomAllDisplacementFunction() {
    setDisplacementAutoCoef();
    repaint();
  }

  // posunuti pohledu o zadany pocet pixelu
  public void pan(int x,int z) {
    // The pixel offset is converted to metres. Example: 20 px at ratio 0.02 moves the view origin
    // by 0.4 m, so the drawing shifts the opposite way.
    shiftX+=x*ratio;
    shiftZ+=z*ratio;
    repaint();
  }

  // priblizovani a vzdalovani kolem stredu kreslici plochy
  public void zoom(double coef) {
    int w=getWidth();
    int h=getHeight();
    // The centre is read in world units before the ratio changes, because getX depends on the old
    // ratio.
    double x=getX((int)(w/2+0.5));
    double z=getZ((int)(h/2+0.5));
    // coef above 1 zooms out (more metres per pixel) and below 1 zooms in. A coef of 0 would zero
    // the ratio that every conversion divides by.
    ratio*=coef;
    // This keeps the world point under the centre pixel fixed. Example: shiftX 0, centre x 5, coef
    // 1.2 gives shiftX -1, so the view widens around x=5.
    shiftX=x-coef*(x-shiftX);
    shiftZ=z-coef*(z-shiftZ);
    repaint();
  }

  // zmena meritka prubehu normalovych sil factor-krat
  public void zoomForceNFunction(double factor) {
    ratioN*=factor;
    repaint();
  }

  // zmena meritka prubehu posouvajicich sil factor-krat
  public void zoomForceVFunction(double factor) {
    ratioV*=factor;
    repaint();
  }

  // zmena meritka prubehu ohybovych momentu factor-krat
  public void zoomForceMFunction(double factor) {
    ratioM*=factor;
    repaint();
  }

  // nastaveni viditelnosti vsech funkci najednou
  public void setForceFunctionVisible(boolean showN,boolean showV,boolean showM) {
    showNForce=showN;
    showVForce=showV;
    showMForce=showM;
    repaint();
  }

  // zmena meritka deformovaneho tvaru
  public void zoomDisplacementFunction(double factor) {
    ratioDisplacement*=factor;
    repaint();
  }

  // nastaveni viditelnosti deformovaneho tvaru
  public void setDisplacementFunctionVisible(boolean show) {
    showDisplacement=show;
    repaint();
  }


  // zmena zobrazovaci roviny tak, aby cela konstrukce vyplnovala zobrazovaci plochu
  public void zoomAll() {
    double x[]=new double[2];               // x[0]=nejnizsi X a x[1]=nejvyssi X
    double z[]=new double[2];               // z[0]=nejnizsi Z a z[1]=nejvyssi Z
    double wm,hm,rm,rp;
    int w=getWidth();
    int h=getHeight();
    int wp=w;
    int hp=h;
    // bez uzlu se pohled nemeni
    if (model.getNodesCount()>0) {
      model.getNodeCoordsExtrems(x,z);
      if (model.getNodesCount()>1) {
        // rozmery konstrukce
        wm=x[1]-x[0];
        hm=z[1]-z[0];
        // stanoveni meritek ve smerech obou os
        rm=wm/wp;
        rp=hm/hp;
        // pouzije se vetsi meritko, konstrukce se v druhem smeru vystredi
        if (rm>rp) {
          ratio=rm;
          shiftX=x[0];
          // The spare height (hp*ratio-hm) is split evenly above and below. Example: hp 400, ratio
          // 0.05, hm 10 leaves 10 m spare, so shiftZ=z[0]-5.
          shiftZ=z[0]-0.5*(hp*ratio-hm);
        }
        else {
          ratio=rp;
          shiftZ=z[0];
          shiftX=x[0]-0.5*(wp*ratio-wm);
        }
      }
      // jelikoz je jen jeden uzel, meritko se nemeni, uzel se jen vystredi
      else {
        // With a single node the ratio is kept and the node is placed at the centre.
        shiftX=x[0]-0.5*wp*ratio;
        shiftZ=z[0]-0.5*hp*ratio;
      }
    }
    // This runs in every branch, even with no nodes. The final 1.2 zoom about the centre leaves a
    // margin so the extreme nodes sit inside the edges.
    zoom(1.2);
  }

  //---------------
  // interni nastroje
  //---------------

  // vykresleni orientacniho symbolu os na pozici [x,z]
  private void drawOrientation(Graphics2D g, int x, int z) {
    // ---- stred (bod s kruznici)
    g.drawRect(x,z,0,0); g.drawOval(x-5,z-5,10,10);
    // ---- sipka smerem dolu s pismenem
    g.drawLine(x-10,z-10,x-10,z+30); g.drawLine(x+10,z-10,x+10,z+30);
    g.drawLine(x+10,z-10,x-10,z-10); g.drawLine(x-10,z+30,x-15,z+30);
    g.drawLine(x-15,z+30,x,  z+45);  g.drawLine(x+10,z+30,x+15,z+30);
    g.drawLine(x+15,z+30,x,  z+45);  g.drawLine(x+15,z-5, x+25,z+5);
    g.drawLine(x+25,z-5, x+15,z+5);
    // ---- sipka smerem doprava s pismenem
    g.drawLine(x-10,z-10,x+30,z-10); g.drawLine(x-10,z+10,x+30,z+10);
    g.drawLine(x-10,z+10,x-10,z-10); g.drawLine(x+30,z-10,x+30,z-15);
    g.drawLine(x+30,z-15,x+45,z  );  g.drawLine(x+30,z+10,x+30,z+15);
    g.drawLine(x+30,z+15,x+45,z  );  g.drawLine(x-5, z+15,x+5, z+15);
    g.drawLine(x+5, z+15,x-5, z+25); g.drawLine(x-5, z+25,x+5, z+25);
  }

  // aktualizace poctu ve stavovem radku
  public void updateCounts() {
    staterow.updateCounts();
  }

  public void keyPressed(KeyEvent e) {
    // The arrow keys pan by 20 px. MINUS zooms out by 10% and EQUALS (the unshifted plus key)
    // zooms in.
    if (e.getKeyCode()==KeyEvent.VK_UP)
      pan(0,20);
    else if (e.getKeyCode()==KeyEvent.VK_DOWN)
      pan(0,-20);
    else if (e.getKeyCode()==KeyEvent.VK_LEFT)
      pan(20,0);
    else if (e.getKeyCode()==KeyEvent.VK_RIGHT)
      pan(-20,0);
    else if (e.getKeyCode()==KeyEvent.VK_MINUS)
      zoom(1.1);
    else if (e.getKeyCode()==KeyEvent.VK_EQUALS)
      zoom(0.9);
  }

  /**
   * keyTyped and keyReleased are required by KeyListener and are deliberately empty.
   */
  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  //---------------
  // vnitrni tridy
  //---------------

  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  // zpracovani kliknuti mysi: vyber uzlu a prutu, pripadne predani
  // souradnic kurzoru modelu
  //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
  class StaticMouse extends MouseAdapter {
    public void mousePressed(MouseEvent e) {
      int x,y,xp,zp;
      int cntsel_nodes=0,cntsel_bars=0;
      x=e.getX();
      y=e.getY();
      // prochazeni vsech uzlu
      for (int i=0;i<model.getNodesCount();i++) {
        xp=getScreenX(model.getNodeCoordX(i));
        zp=getScreenZ(model.getNodeCoordZ(i));
        // The hit box is ±5 screen pixels, so it does not depend on zoom. Overlapping nodes are
        // all toggled by one click.
        if (x>=xp-5&&x<=xp+5&&y>=zp-5&&y<=zp+5) {
          // This toggles the selection, so clicking a selected node deselects it.
          model.changeSelectionOfNode(i);
          cntsel_nodes++;
        }
          // pokud neni stisknute CTRL pak se deselectuje
        else if (!e.isControlDown()) {
          // Without Ctrl, every node that was not hit loses its selection. With Ctrl, the existing
          // selection is kept.
          model.deselectNode(i);
        }
      }
      // byl-li vybran uzel a neni stisknuto CTRL, zrusi se vyber prutu,
      // nebyl-li vybran zadny uzel, prochazeji se pruty
      if (cntsel_nodes>0 && !e.isControlDown()) {
        // A node hit without Ctrl clears all bars. With Ctrl, bars keep their state and are not
        // tested.
        model.deselectAllBars();
      }
      else if (cntsel_nodes==0) {
        // Bars are tested only when no node was hit, so nodes win at bar ends.
        for (int i=0;i<model.getBarsCount();i++) {
          // The 4-pixel tolerance is converted to metres so the pick width stays constant on
          // screen.
          if (model.isBarOnFocus(i,getX(x),getZ(y),4*ratio)) {
            model.changeSelectionOfBar(i);
            cntsel_bars++;
          }
            // pokud neni stisknute CTRL pak se deselectuje
          else if (!e.isControlDown()) {
            model.deselectBar(i);
          }
        }
      }
      // predani vysledku selekcni analyzy
      model.updateSelectionStatus();
      // a v pripade, ze nebylo nic vybrano, se predaji souradnice kurzoru
      if (cntsel_nodes==0&&cntsel_bars==0) {
        // A click that selects nothing passes the world coordinates to the model.
        model.coordinatesPicked(getX(x),getZ(y));
      }
      repaint();
    }
  }

  class DynamicMouse extends MouseMotionAdapter {
    /**
     * Reports the cursor position in metres, not pixels.
     */
    public void mouseMoved(MouseEvent e) {
      // aktualizace polohy kurzoru ve stavovem radku
      staterow.updatePosition(getX(e.getX()),getZ(e.getY()));
    }
  }

}

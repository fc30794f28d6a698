import java.awt.Color;
import java.io.FileWriter;
import java.io.PrintWriter;

///////////////////////////////////////////////////////////////////////
//                                                                   //
//  Trida pro export kresby do formatu EPS (Encapsulated             //
//  PostScript), obdoba kresleni v kreslici plose (DrawingPlane).    //
//                                                                   //
///////////////////////////////////////////////////////////////////////

class EPSPrintWriter extends PrintWriter {

  //------------------  ATRIBUTY A KONSTANTY  -------------------------

  // ---- dosazovane objekty ----

  String creators;               // jmeno tvurce do hlavicky EPS

  // ---- pevne hodnoty velikosti papiru ----

  private int marginX=10,marginY=10;        // okraje
  private int width=574,height=821;         // rozmery kreslici plochy v bodech

  // ---- zobrazovaci vlastnosti roviny  ----

  private double ratio,shiftX,shiftY;       // meritko a posun zobrazeni

  // ---- moznosti kresleni typu textoveho fontu ----

  String[] fonts={"Arial","Times-New-Roman"};

  public static int FONT_ARIAL=0;               // font Arial
  public static int FONT_TIMES_NEW_ROMAN=1;     // font Times-New-Roman

  //-------------------  KONSTRUKTOR TRIDY  ----------------------------

  EPSPrintWriter(FileWriter fw,String hd_creators) {
    // predani proudu konstruktoru predka
    super(fw);
    // jmeno tvurce pro hlavicku
    creators=hd_creators;
  }

  //----------------  METODY TRIDY  ------------------

  // nastaveni meritka a posunu tak, aby zadana oblast vyplnila kreslici plochu
  public void setBoundingBox(double x0,double y0,double w,double h) {
    // pocatek oblasti
    shiftX=x0;
    shiftY=y0;
    // rozhoduje pomer stran oblasti a kreslici plochy
    if (w/h>1.0*width/height) {
      // oblast je relativne sirsi, prizpusobi se vyska plochy
      ratio=(1.0*width)/w;
      // width and height are overwritten here, so a second writeHead on the same writer starts
      // from the reduced page size.
      height=(int)(h*ratio+0.5);
    }
    else {
      ratio=(1.0*height)/h;
      width=(int)(w*ratio+0.5);
    }
  }

  // prevod souradnice X do EPS
  public String getEPSCoordX(double x) {
    // No flip is applied here; pass y through getInvertedCoordY first if screen orientation is
    // wanted.
    return Number.clearDouble(String.valueOf((x-shiftX)*ratio),4);
  }

  // prevod souradnice Y do EPS
  public String getEPSCoordY(double y) {
    return Number.clearDouble(String.valueOf((y-shiftY)*ratio),4);
  }

  // prevod velikosti do EPS
  public String getEPSSize(double z) {
    return Number.clearDouble(String.valueOf((z)*ratio),4);
  }

  // prevod slozky barvy 0-255 na interval 0-1
  public String setColor(int c) {
    // Maps a 0–255 component to 0–1. Example: 51 gives 0.2.
    return Number.clearDouble(String.valueOf(1.0*c/255),2);
  }

  // prevod velikosti z EPS zpet do souradnic kresby
  public double getSize(double z) {
    return z/ratio;
  }

  // prevraceni souradnice Y vzhledem k vysce kreslici plochy
  public double getInvertedCoordY(double y) {
    // Mirrors y inside the drawing, because PostScript y grows upward. Example: page height 287 at
    // ratio 57.4 is 5 units, so shiftY maps to shiftY+5.
    return getSize(height)-(y-shiftY)+shiftY;
  }

  // zapis hlavicky dokumentu
  public void writeHead(double x0,double y0,double w,double h) {

    println("%!PS-Adobe-2.0 EPSF-2.0");
    // Must run before the BoundingBox line, which prints the width and height set here.
    setBoundingBox(x0,y0,w,h);
    println("%%BoundingBox: "+marginX+" "+marginY+" "+(width+marginX)+" "+(height+marginY));
    println("%%Creator: "+creators);
    println("%%EndComments");

    println("save");
    // The margin is applied by translation, so the drawing coordinates start at 0.
    println(marginX+" "+marginY+" translate");
    println("1 dup scale");
    println("%%EndProlog");
    println("%%Page: 1 1");
    println();

  }

  // vykresleni usecky dane tloustky a barvy
  public void drawLine(double xa,double ya,double xb,double yb,double dikost,Color color) {
    // Pushes a 1, lets setrgbcolor consume the three components, then pops the 1 so the operand
    // stack stays balanced.
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSSize(dikost)+" setlinewidth");
    println("	"+getEPSCoordX(xa)+" "+getEPSCoordY(ya)+" moveto "+getEPSCoordX(xb)+" "+getEPSCoordY(yb)+" lineto stroke");
  }

  // vykresleni vyplneneho obdelniku
  public void fillRect(double x,double y,double w,double h,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSCoordX(x)+" "+getEPSCoordY(y)+" moveto "+
                    getEPSCoordX(x+w)+" "+getEPSCoordY(y)+" lineto "+
                    getEPSCoordX(x+w)+" "+getEPSCoordY(y+h)+" lineto "+
                    getEPSCoordX(x)+" "+getEPSCoordY(y+h)+" lineto closepath fill");
  }

  // vykresleni nevyplneneho obdelniku
  public void drawRect(double x,double y,double w,double h,double tlust,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSSize(tlust)+" setlinewidth");
    println("	"+getEPSCoordX(x)+" "+getEPSCoordY(y)+" moveto "+
                    getEPSCoordX(x+w)+" "+getEPSCoordY(y)+" lineto "+
                    getEPSCoordX(x+w)+" "+getEPSCoordY(y+h)+" lineto "+
                    getEPSCoordX(x)+" "+getEPSCoordY(y+h)+" lineto closepath stroke");
  }

  // vykresleni vyplnene polygonalni figury
  public void fillPolygon(double arr_x[],double arr_y[],int len,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    // arr_x[0] and arr_y[0] are read unconditionally, so len must be at least 1 and both arrays
    // must hold len points.
    print("	"+getEPSCoordX(arr_x[0])+" "+getEPSCoordY(arr_y[0])+" moveto");
    for (int i=1;i<len;i++)
      print(" "+getEPSCoordX(arr_x[i])+" "+getEPSCoordY(arr_y[i])+" lineto");
    println(" closepath fill");
  }

  // vykresleni nevyplnene polygonalni figury, pripadne uzavrene
  public void drawPolygon(double arr_x[],double arr_y[],int len,double tlust,Color color,boolean close) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSSize(tlust)+" setlinewidth");
    print("	"+getEPSCoordX(arr_x[0])+" "+getEPSCoordY(arr_y[0])+" moveto");
    for (int i=1;i<len;i++)
      print(" "+getEPSCoordX(arr_x[i])+" "+getEPSCoordY(arr_y[i])+" lineto");
    if (close)
      println(" closepath stroke");
    else
      println(" stroke");
  }

  // vykresleni kruznice
  public void drawOval(double x,double y,double r,double tlust,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSSize(tlust)+" setlinewidth");
    println("	"+getEPSCoordX(x)+" "+getEPSCoordY(y)+" "+getEPSSize(r)+" 0 360 arc stroke");
  }

  // vykresleni oblouku kruznice od uhlu a0 do uhlu a1
  public void drawArc(double x,double y,double r,double a0,double a1,double tlust,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSSize(tlust)+" setlinewidth");
    // PostScript arc takes angles in degrees and draws counter-clockwise from a0 to a1.
    println("	"+getEPSCoordX(x)+" "+getEPSCoordY(y)+" "+getEPSSize(r)+
                    " "+Number.clearDouble(String.valueOf(a0),4)+" "+Number.clearDouble(String.valueOf(a1),4)+" arc stroke");
  }

  // vykresleni vyplneneho kruhu
  public void fillOval(double x,double y,double r,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    println("	"+getEPSCoordX(x)+" "+getEPSCoordY(y)+" "+getEPSSize(r)+" 0 360 arc fill");
  }

  // vykresleni barevneho textu
  public void drawString(String s,double x,double y,int font,double fontsize,Color color) {
    println("newpath 1 "+setColor(color.getRed())+" "+setColor(color.getGreen())+
                    " "+setColor(color.getBlue())+" setrgbcolor pop");
    // font must be FONT_ARIAL or FONT_TIMES_NEW_ROMAN; any other index is out of range for fonts.
    println("	/"+fonts[font]+" findfont "+getEPSSize(fontsize)+" scalefont setfont");
    // s is placed inside PostScript parentheses unchanged, so it must not contain unbalanced
    // parentheses or backslashes.
    println("	"+getEPSCoordX(x)+" "+getEPSCoordY(y)+" moveto ("+s+") show");
  }

  // zapis zaveru dokumentu
  public void writeHeel() {

    println("showpage");
    println("%%Trailer");
    // This restore pairs with the save written by writeHead.
    println("restore");

  }

}

/*
 * Represents one in-plane point moment acting on a bar. updateLoad turns the given relative or
 * absolute position into a distance along the bar, and fillVector then builds six local end values
 * (fixed-end reactions) from that distance, the bar's length, its shear parameter and its end
 * hinges. addLoad adds these values into the bar's primary load vector. The internal-force and
 * displacement methods combine the moment's own closed-form effect with the end values held in
 * vector. The drawing methods sketch an arc with an arrow on screen or in EPS, and the CSV writer
 * dumps the attributes and the vector.
 */
import java.awt.Graphics2D;
import java.io.PrintWriter;

/***************************************************************
 * Class containing single bar in-plane moment load attributes *
 ***************************************************************/
class BarSingleMomentLoad
  {
   double moment, /* moment load value */
          position, /* position of load; can be relative or absolute */
          absolutePosition, /* absolute position of moment */
          vector[];
   boolean relative; /* flag denoting if relative or absolute position
                        of the moment is given */

   Bar bar;
    
   /* Constructor */
   public BarSingleMomentLoad(Bar b, double m, double x, boolean flag)
    {
     vector = new double[6];

     bar=b;
     moment=m;
     position=x;
     relative=flag;

     // Runs at construction so absolutePosition and vector are valid before any getter, addLoad or
     // drawing call.
     updateLoad();
    }

   /* Updates single moment load data */
   public void updateLoad()
    {
     if(relative)
      {
       absolutePosition = position * bar.getLength();
       // A relative position of 1 or more is moved back by 1e-10 of the length, so x = l (for
       // example 4 on a bar of length 4) falls past the load, and the strict comparisons in the
       // internal-force and displacement methods include the moment there.
       if(!(position<1))
         absolutePosition -= 1e-10*bar.getLength();
      }
     else
      {
       absolutePosition = position;
      }

     fillVector();
    }

   /* Fills single moment load vector */
   public void fillVector()
    {
     boolean hinges[]=new boolean[2];
     bar.getHinges(hinges);

     // Clearing first keeps entries that the chosen hinge case does not set at zero, such as 0 and
     // 3 in every case.
     for(int i=0; i<vector.length; i++)
       vector[i]=0.0;

     double l   = bar.getLength(),
            av  = bar.getAv(),
            ct  = bar.getCt(),
            xad = absolutePosition, // aliases
            xbd = (l - xad);

     double l3 = l*l*l;

     // Example with av = 0, l = 2, moment at xad = 1: vector[1] = -0.75·M, vector[4] = 0.75·M, and
     // both end moments are 0.25·M.
     if(!hinges[0] && !hinges[1]) // no hinges
       {    
        vector[1] = -6.0 * moment * xad * xbd / (l3 * (1.0 + av));
        vector[2] = moment * xbd / (l*l * (1.0+av)) * (2.0 * xad - av*l - xbd);
        vector[4] =  6.0 * moment * xad * xbd / (l3 * (1.0 + av));
        vector[5] = moment * xad / (l*l * (1.0+av)) * (2*xbd -av*l -xad);
       }
     else if(!hinges[0] && hinges[1]) // hinge at second end
       {
        // With a hinge at the second end, vector[5] stays zero because a hinged end takes no
        // moment, and the first-end moment absorbs the difference.
        vector[1] = -6.0*moment*xad/(l3*(4.0+av)) * (xad+2*xbd);
        vector[2] = -moment/(l*l*(4.0+av)) * (l*l*av - 2.0*(l*l-3.0*xbd*xbd));
        vector[4] =  6.0* moment*xad/(l3*(4.0+av)) * (xad+2.0*xbd);
       }
     else if(hinges[0] && !hinges[1]) // hinge at first end
       {
        // This mirrors the case above with xad and xbd swapped, and vector[2] stays zero.
        vector[1] = -6.0*moment*xbd/(l3*(4.0+av)) * (xbd +2*xad);
        vector[4] =  6.0*moment*xbd/(l3*(4.0+av)) * (xbd +2*xad);
        vector[5] = -moment/(l*l*(4.0+av)) * (l*l*av - 2.0*(l*l-3.0*xad*xad));
       }
     else // double hinged bar
       {
        // With both ends hinged, only the equal and opposite couple M/l remains. In every case
        // vector[1] and vector[4] are negatives of each other.
        vector[1] = -moment / l;
        vector[4] =  moment / l;
       }
    }

   /* Changes load attributes */
   public void changeAttributes(double m, double x, boolean flag)
    {
     moment=m;
     position=x;
     relative=flag;

     updateLoad();
    }

   public double getValue(int i)
    { return (vector[i]); }

   public void addLoad()
    {
     // This accumulates into the bar's vector, so each call adds the load once more.
     for(int i=0; i<6; i++)
       bar.addValueToPrimaryLoadVector(i, vector[i]);
    }

   public double getM()
    { return(moment);       }

   public double getX()
    { return(position);     }

   public boolean isRelative()
    { return(relative);     }

   public double getAbsoluteX()
    { return(absolutePosition);  }

   public double getInternalForceM(double x)
    {
     // The bending moment steps from 0 to -moment just past the load point. The shear contribution
     // below is zero everywhere.
     return(x<=absolutePosition ? 0.0 : (-moment));
    }

   public double getInternalForceV(double x)
    {
     return(0);
    }

   /**
    * The shear is constant along the bar and equals the first-end reaction vector[1].
    */
   public double getPrimaryInternalForceV(double x)
    { return (vector[1] - getInternalForceV(x)); }

   public double getPrimaryDisplacementW(double x)
    {
     double  l   = bar.getLength(),
             eI  = bar.getE()*bar.getI(),
             xad = absolutePosition;

     // The two branches describe the deflection on either side of the load point. The end moments
     // are then added through the general displacement shape functions, and the sum is divided by
     // 12·EI.
     double tmp = x<absolutePosition?
          (moment/l * x * 2.0 * (6.0 * xad * l - 3.0*xad*xad-2*l*l - x*x)):
          (moment/l * 2.0 * (3.0*xad*xad*l -
                             x*(3.0*xad*xad+2.0*l*l - x*(3.0*l-x))));

     tmp += vector[2] * GeneralDisplacementFunctions.WMa(x, l);

     tmp += vector[5] * GeneralDisplacementFunctions.WMb(x, l);

     return (tmp/12.0/eI);
     }

   public double getPrimaryDisplacementFi(double x)
    {
     double  l   = bar.getLength(),
             eI  = bar.getE()*bar.getI(),
             xad = absolutePosition;

     double tmp = x<absolutePosition?
          (moment/l * 2.0 * (6.0 * xad * l - 3.0*xad*xad-2*l*l - 3.0*x*x)):
          (moment/l * 2.0 * (6.0 * l*x  - 3.0*xad*xad-2*l*l - 3.0*x*x));

     tmp += vector[2] * GeneralDisplacementFunctions.FiMa(x, l);

     tmp += vector[5] * GeneralDisplacementFunctions.FiMb(x, l);

     // The rotation is the negated bending part plus a shear-deformation term, shear/(G·Ak).
     return (-( tmp/(12.0*eI) +
               getPrimaryInternalForceV(x)/bar.getG()/bar.getAk()));
    }

   /**
    * Here l is a drawing size rather than the bar length. Point 0 lies on the bar at the load,
    * point 1 is offset perpendicular to the bar, points 2 and 3 give the arc's box corner and
    * size, point 4 is the arrow tip and points 5 and 6 are the barbs.
    */
   public void drawLoad(Graphics2D g2D, DrawingPlane dp, double l)
    {
     double x[]=new double[7];
     double z[]=new double[7];

     double  x1 = bar.getX1(),
             z1 = bar.getZ1(),
             a = bar.getSinusAlpha(),
             b = bar.getCosinusAlpha(),
             alfs = -1.3463968515384828; // arrow direction angle

     double  s = 1.5,
             s2= 2.0*s;  // aliases

     x[0] = x1 + absolutePosition * b;
     z[0] = z1 + absolutePosition * a;

     x[1] = x[0] + 0.4*l*a;
     z[1] = z[0] - 0.4*l*b;

     x[2] = x[0] - s*l;
     z[2] = z[0] - s*1.2*l;

     // The arc box is 2·s·l wide and high with its left edge at x[0] - s·l, so it is centred on
     // the load. Its middle height, z[0] - 0.2·s·l, is where z[4] sits.
     x[3] = s2*l;
     z[3] = s2*l;

     x[4] = x[2];
     z[4] = z[0] - s*0.2*l;

     if(moment<0.0)
      {
       // For a negative moment, the arrow tip moves to the other end of the arc, and the arrow
       // angle is turned.
       x[4]+=s2*l;
       alfs-=0.4487989505128276;
      }

     // The two barbs spread 0.35 rad to either side of alfs.
     x[5] = x[4] + 0.8*l*Math.cos(alfs-0.35);
     z[5] = z[4] + 0.8*l*Math.sin(alfs-0.35);

     x[6] = x[4] + 0.8*l*Math.cos(alfs+0.35);
     z[6] = z[4] + 0.8*l*Math.sin(alfs+0.35);

     drawLoad(g2D, dp, x ,z);
    }

   public void drawLoad(Graphics2D g2D, DrawingPlane dp,
                 double x[], double z[])
    {
     int sx[]=new int[x.length],
         sy[]=new int[z.length];

     g2D.setColor(GlobalSettings.DRAWING_COLOR_BAR_LOAD);

     for(int i=0; i<x.length;i++)
      {
       // Index 3 holds the arc's width and height as a model-space length, so it is scaled with
       // getScreenSize instead of being mapped as a point.
       if(i!=3)
        {
         sx[i]=dp.getScreenX(x[i]);
         sy[i]=dp.getScreenZ(z[i]);
        }
       else
        {
         sx[i]=dp.getScreenSize(x[i]);
         sy[i]=dp.getScreenSize(x[i]);
        }
            
      }

     // "main" line
     g2D.drawLine(sx[0], sy[0], sx[1], sy[1]);
     
     // moment's shape
     g2D.drawArc(sx[2], sy[2], sx[3], sy[3], 0, 180);
     //arrow
     g2D.drawLine(sx[4], sy[4], sx[5], sy[5]);
     g2D.drawLine(sx[4], sy[4], sx[6], sy[6]);

    }

   public void drawLoad(EPSPrintWriter epsw)
    {
     double x[]=new double[7];
     double z[]=new double[7];

     double  s = epsw.getSize(GlobalSettings.EPS_SIZE_LOAD),
             s2= 1.2*s;  // aliases

     double  x1 = bar.getX1(),
             z1 = bar.getZ1(),
             a = bar.getSinusAlpha(),
             b = bar.getCosinusAlpha(),
             alfs = -1.3463968515384828; // arrow direction angle

     x[0] = x1 + absolutePosition * b;
     z[0] = z1 + absolutePosition * a;

     x[1] = x[0] + 0.4*s*a;
     z[1] = z[0] - 0.4*s*b;

     // For EPS, x[2] is the arc radius and x[3], z[3] is its centre. The arrow tip at x[4] sits at
     // the left end of the arc, or at the right end when the moment is negative.
     x[2] = s2;
     z[2] = 0.0;

     x[3] = x[0];
     z[3] = z[0] - 0.2*s;

     x[4] = x[3] - s2;
     z[4] = z[3];

     if(moment<0.0)
      {
       x[4] =x[0] + s2;
       alfs-=0.4487989505128276;
      }

     x[5] = x[4] + 0.8*s*Math.cos(alfs-0.35);
     z[5] = z[4] + 0.8*s*Math.sin(alfs-0.35);

     x[6] = x[4] + 0.8*s*Math.cos(alfs+0.35);
     z[6] = z[4] + 0.8*s*Math.sin(alfs+0.35);

     drawLoad(epsw, x ,z);
    }

   public void drawLoad(EPSPrintWriter epsw, double x[], double z[])
    {

     // The z values are converted in place, so this changes the caller's array. Only z is flipped,
     // so the radius stored in x[2] is left as it was.
     for(int i=0; i<x.length;i++)
       z[i]=epsw.getInvertedCoordY(z[i]);

     // "main" line
     epsw.drawLine(x[0],z[0],x[1],z[1],
           epsw.getSize(1.0),GlobalSettings.EPS_COLOR_BAR_LOAD);

     // moment's shape
     epsw.drawArc(x[3],z[3],x[2],0.0, 180.0,
          epsw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
     // arrow
     epsw.drawLine(x[4],z[4],x[5],z[5],
          epsw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
     epsw.drawLine(x[4],z[4],x[6],z[6],
          epsw.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD);
    }

   /**
    * depth sets indentation and loadindex is only printed. nodes must hold at least two node numbers
    * for the labels.
    */
   public void writeAttributesToCSV(PrintWriter pw, String separator,
                int loadindex, int depth, int[] nodes)
    {
     String retstr="";

     // Each level of depth adds one leading separator, and the vector rows are indented one level
     // further.
     for(int i=0;i<depth;i++)        retstr+=separator;

     pw.println(retstr+"SINGLE MOMENT LOAD"+ separator + loadindex);

     pw.println(retstr+"position"+separator+position);

     pw.println(retstr+"is relative position"+separator+relative);
     pw.println(retstr+"size"+separator+moment);
     pw.println(retstr+"X coordinate"+separator+absolutePosition);

     pw.println();

     retstr+=separator;

     pw.println(retstr+"SINGLE MOMENT LOAD LOCAL VECTOR");

     for(int i=0; i<vector.length; i++)
      {
       // nodes must hold two entries because i/3 takes the values 0 and 1.
       pw.print(retstr+getMatrixLabel(i, nodes));
       pw.print(separator+vector[i]);
       pw.println();
      }
     pw.println();
     
    }

   public String getMatrixLabel(int i, int nodes[])
    {
     String labels[]={"X", "Z", "M"};

     // Example: i = 4 gives "Z" followed by nodes[1].
     return(labels[i%3]+nodes[i/3]);
    }

  }

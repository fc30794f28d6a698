/*
 * Holds the X force, Z force and moment applied at one Node, draws them on screen through
 * Graphics2D and a DrawingPlane or into an EPS writer, and writes them as CSV lines. Each drawLoad
 * checks the three values separately, skips any that is exactly zero and passes the sign as the
 * reversed flag, so only the direction of a symbol changes, never its size. The node's coordinates
 * are read at draw time.
 */
import java.awt.Graphics2D;
import java.io.PrintWriter;

class NodeForceLoad
{
     double fxd, fzd, md;
     /**
      * The node the load acts on; every symbol is placed at its coordinates.
      */
     Node node=null;

     public NodeForceLoad(Node nodel, double fxl, double fzl, double ml)
     {
         this.node=nodel;
         this.fxd=fxl;
         this.fzd=fzl;
         this.md=ml;
     }

     public double getFX()
     {
         return (fxd);
     }

     public double getFZ()
     {
         return (fzd);
     }
     
     public double getM()
     {
         return (md);
     }
     
     /**
      * Replaces all three values at once; setting all to zero leaves a load that draws nothing and
      * writes no CSV.
      */
     public void setLoad(double fx, double fz, double m)
     {
         this.fxd = fx;
         this.fzd = fz;
         this.md = m;
     }
     
     public void drawLoad(Graphics2D g2, DrawingPlane dp)
     {
         if (fxd!=0) drawForceX(g2,dp,this.node.getX(),this.node.getZ(),(fxd<0.0));
         if (fzd!=0) drawForceZ(g2,dp,this.node.getX(),this.node.getZ(),(fzd<0.0));
         if (md!=0) drawMoment(g2,dp,this.node.getX(),this.node.getZ(),(md<0.0));
     }
     
     /**
      * For a positive force at screen point (100,200) the shaft runs from x 95 to 50 and the head
      * lines end at (84,196) and (84,204), so the arrow points right toward the node; reversed
      * mirrors it to the right side, pointing left.
      */
     public void drawForceX(Graphics2D g2, DrawingPlane dp, double x, double z, boolean reversed)
     {
         int scrx = dp.getScreenX(x);
         int scrz = dp.getScreenZ(z);
         int orientation = ((reversed==true)?(-1):(1));

         g2.setColor(GlobalSettings.DRAWING_COLOR_NODE_LOAD);

         //line horizontal
         g2.drawLine(scrx-orientation*5, scrz, scrx-orientation*50,  scrz);
         //arrow
         int arsize=4;
         g2.drawLine(scrx-orientation*5, scrz, scrx-orientation*5-orientation*11, scrz-arsize);
         g2.drawLine(scrx-orientation*5, scrz, scrx-orientation*5-orientation*11, scrz+arsize);
     }
     
     /**
      * Orientation 1 puts the shaft above the node on screen, from scrz-5 up to scrz-50 with the
      * head at scrz-5, so it points down toward the node; reversed places it below, pointing up.
      */
     public void drawForceZ(Graphics2D g2, DrawingPlane dp, double x, double z, boolean reversed)
     {
         int scrx = dp.getScreenX(x);
         int scrz = dp.getScreenZ(z);
         int orientation = ((reversed==true)?(-1):(1));

         g2.setColor(GlobalSettings.DRAWING_COLOR_NODE_LOAD);

         //line vertical
         g2.drawLine(scrx, scrz-orientation*5, scrx,  scrz-orientation*50);
         //arrow
         int arsize=4;
         g2.drawLine(scrx, scrz-orientation*5, scrx-arsize, scrz-orientation*5-orientation*11);
         g2.drawLine(scrx, scrz-orientation*5, scrx+arsize, scrz-orientation*5-orientation*11);
     }

     /**
      * Both cases draw the upper half of a 45-pixel circle above the node; only the arrowhead
      * moves, to the right end at scrx+23 when reversed and to the left end at scrx-22 otherwise.
      */
     public void drawMoment(Graphics2D g2, DrawingPlane dp, double x, double z, boolean reversed)
     {
         int orientation = ((reversed==true)?(-1):(1));
         int scrx = dp.getScreenX(x);
         int scrz = dp.getScreenZ(z);
         
         g2.setColor(GlobalSettings.DRAWING_COLOR_NODE_LOAD);

         if (reversed==true)
         {
            g2.drawArc(scrx-22, scrz-27, 45, 45, 0, 180);
            g2.drawLine(scrx+23, scrz-5, scrx+25, scrz-17);
            g2.drawLine(scrx+23, scrz-5, scrx+17, scrz-15);
         }
         else
         {
            g2.drawArc(scrx-22, scrz-27, 45, 45, 0, 180);
            g2.drawLine(scrx-22, scrz-5, scrx-24, scrz-17);
            g2.drawLine(scrx-22, scrz-5, scrx-16, scrz-15);
         }
     }
     
     public void drawLoad(EPSPrintWriter out)
     {
         if (fxd!=0) drawForceX(out,this.node.getX(),this.node.getZ(),(fxd<0.0));
         if (fzd!=0) drawForceZ(out,this.node.getX(),this.node.getZ(),(fzd<0.0));
         if (md!=0) drawMoment(out,this.node.getX(),this.node.getZ(),(md<0.0));
     }

     /**
      * Lengths scale with the EPS load size: with size 10 the shaft runs from 2.5 to 32 units from
      * the node and the head lines end 10 units back, 2.7 either side. Offsets are added to z
      * before getInvertedCoordY maps it.
      */
     public void drawForceX(EPSPrintWriter out, double x, double z, boolean reversed)
     {
         double size = out.getSize(GlobalSettings.EPS_SIZE_LOAD);

         int orientation = ((reversed==true)?(-1):(1));

         //line horizontal
         out.drawLine(x-orientation*(size*0.25), out.getInvertedCoordY(z), x-orientation*(size*3.2),  out.getInvertedCoordY(z), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
         //arrow
         out.drawLine(x-orientation*(size*0.25), out.getInvertedCoordY(z), x-orientation*(size*1.0), out.getInvertedCoordY(z-(size*0.27)), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
         out.drawLine(x-orientation*(size*0.25), out.getInvertedCoordY(z), x-orientation*(size*1.0), out.getInvertedCoordY(z+(size*0.27)), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
     }

     public void drawForceZ(EPSPrintWriter out, double x, double z, boolean reversed)
     {
         double size = out.getSize(GlobalSettings.EPS_SIZE_LOAD);

         int orientation = ((reversed==true)?(-1):(1));

         //line vertical
         out.drawLine(x, out.getInvertedCoordY(z-orientation*(size*0.25)), x,  out.getInvertedCoordY(z-orientation*(size*3.2)), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
         //arrow
         out.drawLine(x, out.getInvertedCoordY(z-orientation*(size*0.25)), x-(size*0.27), out.getInvertedCoordY(z-orientation*(size*1.0)), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
         out.drawLine(x, out.getInvertedCoordY(z-orientation*(size*0.25)), x+(size*0.27), out.getInvertedCoordY(z-orientation*(size*1.0)), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
     }

     /**
      * The arc has radius 1.2 times size; yoff is already inverted, so the arrowhead offsets are
      * added to it directly, at x+r when reversed and at x-r otherwise.
      */
     public void drawMoment(EPSPrintWriter out, double x, double z, boolean reversed)
     {
         double size = out.getSize(GlobalSettings.EPS_SIZE_LOAD);

         double r = size*1.2;
         double yoff = out.getInvertedCoordY(z-(size*0.25));
         out.drawArc(x,yoff,r,0,180,out.getSize(1),GlobalSettings.EPS_COLOR_NODE_LOAD);

         if (reversed==true)
         {
             out.drawLine(x+r, yoff, x+r-(size*0.45), yoff+(size*0.65), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
             out.drawLine(x+r, yoff, x+r+(size*0.10), yoff+(size*0.80), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
         }
         else
         {
             out.drawLine(x-r, yoff, x-r+(size*0.45), yoff+(size*0.65), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
             out.drawLine(x-r, yoff, x-r-(size*0.10), yoff+(size*0.80), out.getSize(1), GlobalSettings.EPS_COLOR_NODE_LOAD);
         }

     }

     /**
      * Writes nothing when all three values are zero. Lines are indented by level copies of seper:
      * level 2 and ";" give ";;FORCE LOAD", then ";;X force;" followed by the value, and a blank
      * line ends the block.
      */
     public void writeAttributesToCSV(PrintWriter out, String seper, int level)
     {
         if (fxd==0.0&&fzd==0.0&&md==0.0) return;
         String nt = "";
         for (int i=0;i<level;i++) nt += seper;
         out.println(nt+"FORCE LOAD");
         out.println(nt+"X force"+seper+(fxd));
         out.println(nt+"Z force"+seper+(fzd));
         out.println(nt+"Y moment"+seper+md);
         out.println("");
     }
}

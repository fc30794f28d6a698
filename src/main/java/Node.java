/*
 * Holds one node of the model: its X and Z coordinates, three fixity flags (written to CSV as X, Z
 * and Y fixed), and a force load and a deformation load that both start at zero.
 * updateUnknownDisplacements stores the node's bar connection status and counts its unknown
 * displacements, and isUnknownDisplacement, isOnBar and isOnRigidBar read what it stored, so it
 * must run first. Drawing comes in two parallel sets, one for a Graphics2D screen through a
 * DrawingPlane and one for an EPSPrintWriter. The displacement drawings add the stored deformation
 * load to the displacement passed in before scaling. writeAttributesToCSV prints the node's state
 * and then its two loads one level deeper.
 */
import java.awt.Graphics2D;
import java.io.PrintWriter;

class Node
{
	double xd;
	double zd;
	/**
	 * Fixity flags for the three directions; a true flag takes that direction out of the unknowns
	 * and draws a support symbol.
	 */
	boolean oxb;
	boolean ozb;
	boolean ryb;
	/**
	 * Set only by updateUnknownDisplacements, so both read false until it is first called.
	 */
	boolean isonbarb;
	boolean isonrigidbarb;
	boolean selectedb = false;
	
	/**
	 * Unknown count from the last updateUnknownDisplacements call; it stays zero before that call.
	 */
	int dofl;
	NodeForceLoad fload = null;
	NodeDeformationLoad dload = null;

	public Node(double xcoord, double zcoord, boolean oxact, boolean ozact, boolean ryact)
	{
		xd = xcoord;
		zd = zcoord;
		oxb = oxact;
		ozb = ozact;
		ryb = ryact;
		// Both load objects are created here at zero, and the setters change these objects in
		// place instead of replacing them.
		fload = new NodeForceLoad(this, 0.0, 0.0, 0.0);
		dload = new NodeDeformationLoad(this, 0.0, 0.0, 0.0);
	}

	/**
	 * A direction is unknown when it is not fixed and the node has the connection it needs:
	 * translations need any bar, and rotation needs a rigid bar. Example: an unfixed node on a bar
	 * that is not rigid gives 2; fixing X as well gives 1.
	 */
	public int updateUnknownDisplacements(boolean isonbar, boolean isonrigidbar)
	{
		isonbarb = isonbar;
		isonrigidbarb = isonrigidbar;
		dofl = 0;
		if(!oxb && isonbarb) dofl++;
		if(!ozb && isonbarb) dofl++;
		if(!ryb && isonrigidbarb) dofl++;
		return dofl;
	}

	/**
	 * Writes into the caller's array, which must have at least 2 elements.
	 */
	public void getCoords(double[] c)
	{
		c[0] = xd;
		c[1] = zd;
	}

	public double getX()
	{
		return xd;
	}

	public double getZ()
	{
		return zd;
	}

	public double getForceLoadFX()
	{
		return fload.getFX();
	}

	public double getForceLoadFZ()
	{
		return fload.getFZ();
	}

	public double getForceLoadM()
	{
		return fload.getM();
	}

	public double getDeformationLoadU()
	{
		return dload.getU();
	}

	public double getDeformationLoadW()
	{
		return dload.getW();
	}

	public double getDeformationLoadFi()
	{
		return dload.getFi();
	}

	/**
	 * Column 0 gives FX and 1 gives FZ; any other value, including a negative one, gives M.
	 */
	public double getForceLoadVectorValue(int col)
	{
		if(col == 0) return getForceLoadFX();
		else if(col == 1)  return getForceLoadFZ();
		else return getForceLoadM();
	}

	/**
	 * Same column mapping as the force vector: 0 is U, 1 is W, and anything else is the rotation.
	 */
	public double getPrimaryDisplacementVectorValue(int col)
	{
		if(col == 0) return getDeformationLoadU();
		else if(col == 1)  return getDeformationLoadW();
		else return getDeformationLoadFi();
	}

	public void setForceLoad(double fx, double fz, double m)
	{
		fload.setLoad(fx, fz, m);
	}

	public void setDeformationLoad(double u, double w, double fi)
	{
		dload.setLoad(u, w, fi);
	}

	/**
	 * Fills the caller's array in the order X, Z, rotation, so it needs at least 3 elements.
	 */
	public void getSupports(boolean[] b)
	{
		b[0] = oxb;
		b[1] = ozb;
		b[2] = ryb;
	}

	public void setSupports(boolean b1, boolean b2, boolean b3)
	{
		oxb = b1;
		ozb = b2;
		ryb = b3;
	}

	public void changeSelection()
	{
		if(selectedb) selectedb = false;
		else selectedb = true;
	}

	public void deselect()
	{
		selectedb = false;
	}

	public boolean isSelected()
	{
		return selectedb;
	}

	public boolean isOnRigidBar()
	{
		return isonrigidbarb;
	}

	public boolean isOnBar()
	{
		return isonbarb;
	}

	/**
	 * Repeats the test from updateUnknownDisplacements for a single direction (0 X, 1 Z, 2
	 * rotation); any other type returns true.
	 */
	public boolean isUnknownDisplacement(int type)
	{
		boolean ud = true;
		if(type == 0 && (oxb || !isOnBar())) ud = false;
		if(type == 1 && (ozb || !isOnBar())) ud = false;
		if(type == 2 && (ryb ||!isOnRigidBar())) ud = false;
		return ud;
	}

	public void drawForceLoad(Graphics2D g2, DrawingPlane dp)
	{
		fload.drawLoad(g2, dp);
	}

	public void drawDeformationLoad(Graphics2D g2, DrawingPlane dp)
	{
		dload.drawLoad(g2, dp);
	}

	public void drawForceLoad(EPSPrintWriter epsw)
	{
		fload.drawLoad(epsw);
	}

	public void drawDeformationLoad(EPSPrintWriter epsw)
	{
		dload.drawLoad(epsw);
	}

	/**
	 * Symbols use fixed pixel offsets from the node's screen point, so their size does not change
	 * with zoom. X fixity draws a triangle with its tip 4 px right of the node and a bar at 10 px.
	 * Z fixity draws the same shape 4 px below. Rotation fixity draws eight short strokes that
	 * form the corners of a 10 px square.
	 */
	public void drawSupports(Graphics2D g2, DrawingPlane dp)
	{
		int[] supportX = new int[3];
		int[] supportZ = new int[3];
		g2.setColor(GlobalSettings.DRAWING_COLOR_SUPPORT);
		int screenX0 = dp.getScreenX(xd);
		int screenZ0 = dp.getScreenZ(zd);

		if(oxb)
		{
			supportX[0] = screenX0 + 4;
			supportX[1] = screenX0 + 8;
			supportX[2] = screenX0 + 8;
			supportZ[0] = screenZ0;
			supportZ[1] = screenZ0 + 4;
			supportZ[2] = screenZ0 - 4;
			g2.drawPolygon(supportX, supportZ, 3);
			g2.drawLine(screenX0 + 10, screenZ0 - 5, screenX0 + 10, screenZ0 + 5);
		}

		if(ozb)
		{
			supportX[0] = screenX0;
			supportX[1] = screenX0 + 4;
			supportX[2] = screenX0 - 4;
			supportZ[0] = screenZ0 + 4;
			supportZ[1] = screenZ0 + 8;
			supportZ[2] = screenZ0 + 8;
			g2.drawPolygon(supportX, supportZ, 3);
			g2.drawLine(screenX0 - 5, screenZ0 + 10, screenX0 + 5, screenZ0 + 10);
		}

		if(ryb)
		{
			g2.drawLine(screenX0 - 5, screenZ0 - 2, screenX0 - 5, screenZ0 - 5);
			g2.drawLine(screenX0 - 5, screenZ0 - 5, screenX0 - 2, screenZ0 - 5);
			g2.drawLine(screenX0 + 2, screenZ0 - 5, screenX0 + 5, screenZ0 - 5);
			g2.drawLine(screenX0 + 5, screenZ0 - 5, screenX0 + 5, screenZ0 - 2);
			g2.drawLine(screenX0 + 5, screenZ0 + 2, screenX0 + 5, screenZ0 + 5);
			g2.drawLine(screenX0 + 5, screenZ0 + 5, screenX0 + 2, screenZ0 + 5);
			g2.drawLine(screenX0 - 2, screenZ0 + 5, screenX0 - 5, screenZ0 + 5);
			g2.drawLine(screenX0 - 5, screenZ0 + 5, screenX0 - 5, screenZ0 + 2);
		}
	}

	/**
	 * Same shapes as the screen version, with lengths given as multiples of getSize(1.2) in model
	 * units and each Z value passed through getInvertedCoordY; the triangles are filled here
	 * rather than outlined.
	 */
	public void drawSupports(EPSPrintWriter epsw)
	{
		double size = epsw.getSize(1.2);
		double supportX[] = new double[3];
		double supportZ[] = new double[3];

		if(oxb)
		{
			supportX[0] = xd + 4 * size;
			supportX[1] = xd + 9 * size;
			supportX[2] = xd + 9 * size;
			supportZ[0] = epsw.getInvertedCoordY(zd);
			supportZ[1] = epsw.getInvertedCoordY(zd + 5 * size);
			supportZ[2] = epsw.getInvertedCoordY(zd - 5 * size);
			epsw.fillPolygon(supportX, supportZ, 3, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd + 10 * size, epsw.getInvertedCoordY(zd - 5 * size), xd + 10 * size, epsw.getInvertedCoordY(zd + 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
		}

		if(ozb)
		{
			supportX[0] = xd;
			supportX[1] = xd + 5 * size;
			supportX[2] = xd - 5 * size;
			supportZ[0] = epsw.getInvertedCoordY(zd + 4 * size);
			supportZ[1] = epsw.getInvertedCoordY(zd + 9 * size);
			supportZ[2] = epsw.getInvertedCoordY(zd + 9 * size);
			epsw.fillPolygon(supportX, supportZ, 3, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd - 5 * size, epsw.getInvertedCoordY(zd + 10 * size), xd + 5 * size, epsw.getInvertedCoordY(zd + 10 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
		}

		if(ryb)
		{
			epsw.drawLine(xd - 5 * size, epsw.getInvertedCoordY(zd - 2 * size), xd - 5 * size, epsw.getInvertedCoordY(zd - 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd - 5 * size, epsw.getInvertedCoordY(zd - 5 * size), xd - 2 * size, epsw.getInvertedCoordY(zd - 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd + 2 * size, epsw.getInvertedCoordY(zd - 5 * size), xd + 5 * size, epsw.getInvertedCoordY(zd - 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd + 5 * size, epsw.getInvertedCoordY(zd - 5 * size), xd + 5 * size, epsw.getInvertedCoordY(zd - 2 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd + 5 * size, epsw.getInvertedCoordY(zd + 2 * size), xd + 5 * size, epsw.getInvertedCoordY(zd + 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd + 5 * size, epsw.getInvertedCoordY(zd + 5 * size), xd + 2 * size, epsw.getInvertedCoordY(zd + 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd - 2 * size, epsw.getInvertedCoordY(zd + 5 * size), xd - 5 * size, epsw.getInvertedCoordY(zd + 5 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
			epsw.drawLine(xd - 5 * size, epsw.getInvertedCoordY(zd + 5 * size), xd - 5 * size, epsw.getInvertedCoordY(zd + 2 * size), size, GlobalSettings.EPS_COLOR_SUPPORT);
		}
	}

	public void drawNode(Graphics2D g2, DrawingPlane dp)
	{
		if(selectedb)
		{
			g2.setColor(GlobalSettings.DRAWING_COLOR_SELECTED);
		}
		else
		{
			g2.setColor(GlobalSettings.DRAWING_COLOR_NODE);
		}
		// A 7 px square centred on the node: an offset of -3 with width 7 covers -3 to +3.
		g2.fillRect(dp.getScreenX(xd) - 3, dp.getScreenZ(zd) - 3, 7, 7);
	}

	public void drawNode(EPSPrintWriter epsw)
	{
		double size = epsw.getSize(4.0);
		// The corner is taken at zd - size and the height is -2 * size, so the filled square is 2
		// * size on each side around the node.
		epsw.fillRect(xd - size, epsw.getInvertedCoordY(zd - size), 2 * size, -2 * size, GlobalSettings.EPS_COLOR_NODE);
	}

	public void drawDisplacement(Graphics2D g2, DrawingPlane dp, double scale, double dis_scale, double u, double w, double fi)
	{
		double[] xx = new double[5];
		double[] zz = new double[5];
		// The square turns with the total rotation: atan of the scaled rotation, plus 45 degrees
		// so the corners lie on the diagonals when there is no rotation. Example: a zero rotation
		// gives angle pi/4 and diffx = diffz = scale * 0.707.
		double angle = Math.atan( - (fi + getDeformationLoadFi()) * dis_scale) + Math.PI / 4;
		double diffx = scale * Math.cos(angle);
		double diffz = scale * Math.sin(angle);

		// The centre is the node moved by the computed plus the imposed displacement, both
		// multiplied by dis_scale.
		xx[0] = xd + (u + getDeformationLoadU()) * dis_scale;
		zz[0] = zd + (w + getDeformationLoadW()) * dis_scale;
		// Points 1 to 4 come from successive 90-degree turns of (diffx, diffz) around the centre.
		// The rigid case draws all five points, and the circle uses only point 0.
		xx[1] = xx[0] + diffx;
		zz[1] = zz[0] + diffz;
		xx[2] = xx[0] - diffz;
		zz[2] = zz[0] + diffx;
		xx[3] = xx[0] - diffx;
		zz[3] = zz[0] - diffz;
		xx[4] = xx[0] + diffz;
		zz[4] = zz[0] - diffx;

		drawDisplacedNode(g2, dp, xx, zz);
	}

	public void drawDisplacedNode(Graphics2D g2, DrawingPlane dp, double[] xx, double[] zz)
	{
		int[] ixx = new int[xx.length];
		int[] izz = new int[zz.length];

		g2.setColor(GlobalSettings.DRAWING_COLOR_DEFORMATION);
		for(int i = 0; i < xx.length; i++)
		{
			ixx[i] = dp.getScreenX(xx[i]);
			izz[i] = dp.getScreenZ(zz[i]);
		}
		// A node on a rigid bar gets the turned shape, which shows its rotation; any other node
		// gets an 8 px circle centred on its displaced position.
		if(isonrigidbarb)
		{
			g2.drawPolygon(ixx, izz, 5);
		}
		else
		{
			g2.drawOval(ixx[0] - 4, izz[0] - 4, 8, 8);
		}
	}

	public void drawDisplacement(EPSPrintWriter epsw, double u, double w, double fi, double dis_scale)
	{
		double[] xx = new double[5];
		double[] zz = new double[5];
		double size = epsw.getSize(6.0);
		// Same construction as the screen version with size from getSize(6.0); zz[0] already holds
		// an inverted value, so each Z offset has the opposite sign from the screen version.
		double angle = Math.atan( - (fi + getDeformationLoadFi()) * dis_scale) + Math.PI / 4;
		double diffx = size * Math.cos(angle);
		double diffz = size * Math.sin(angle);

		xx[0] = xd + (u + getDeformationLoadU()) * dis_scale;
		zz[0] = epsw.getInvertedCoordY(zd + (w + getDeformationLoadW()) * dis_scale);
		xx[1] = xx[0] + diffx;
		zz[1] = zz[0] - diffz;
		xx[2] = xx[0] - diffz;
		zz[2] = zz[0] - diffx;
		xx[3] = xx[0] - diffx;
		zz[3] = zz[0] + diffz;
		xx[4] = xx[0] + diffz;
		zz[4] = zz[0] + diffx;

		drawDisplacedNode(epsw, xx, zz);
	}

	public void drawDisplacedNode(EPSPrintWriter epsw, double[] xx, double[] zz)
	{
		if(isonrigidbarb)
		{
			epsw.fillPolygon(xx, zz, 5, GlobalSettings.EPS_COLOR_DEFORMATION);
		}
		else
		{
			// The circle uses the same getSize(6.0) measure that sizes the turned shape.
			epsw.fillOval(xx[0], zz[0], epsw.getSize(6.0), GlobalSettings.EPS_COLOR_DEFORMATION);
		}
	}

	/**
	 * separator is both the separator and the indent unit: prefix is separator repeated
	 * levelOfHierarchy times. The loads are written one level deeper.
	 */
	public void writeAttributesToCSV(PrintWriter out, String separator, int number, int levelOfHierarchy)
	{
		String prefix = "";
		for(int j = 0; j < levelOfHierarchy; j++)
		{
			prefix = prefix + separator;
		}
		// The first line carries the number the caller passes in; the node does not store it.
		out.println(prefix + "NODE" + separator + number);
		out.println(prefix + "X coordinate" + separator + xd);
		out.println(prefix + "Z coordinate" + separator + zd);
		out.println(prefix + "X fixed" + separator + oxb);
		out.println(prefix + "Z fixed" + separator + ozb);
		out.println(prefix + "Y fixed" + separator + ryb);
		out.println(prefix + "is on bar" + separator + isonbarb);
		out.println(prefix + "is rigid connected" + separator + isonrigidbarb);
		out.println(prefix + "degrees of freedom" + separator + dofl);
		out.println("");
		// Both loads are written with the same separator, one indent level deeper than the node
		// lines.
		fload.writeAttributesToCSV(out, separator, levelOfHierarchy + 1);
		dload.writeAttributesToCSV(out, separator, levelOfHierarchy + 1);
	}
}

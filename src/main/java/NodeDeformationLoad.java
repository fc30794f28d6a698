/*
 * Stores an imposed displacement at one node as U, W and a rotation FI, with a reference to that
 * node for its position. Both drawLoad methods draw a symbol only for each non-zero component,
 * turned by that component's sign. Screen drawing uses fixed pixel lengths around the DrawingPlane
 * point, while EPS drawing scales its lengths from GlobalSettings.EPS_SIZE_LOAD and inverts Z. The
 * CSV writer prints nothing when all three components are zero.
 */
import java.awt.Graphics2D;
import java.io.PrintWriter;

class NodeDeformationLoad
{
	double ud;
	double wd;
	double fid;

	/**
	 * Read only for its coordinates while drawing, so a null node fails once any component is
	 * non-zero.
	 */
	Node node = null;

	public NodeDeformationLoad(Node node, double u, double w, double fi)
	{
		this.node = node;
		ud = u;
		wd = w;
		fid = fi;
	}

	public double getU()
	{
		return ud;
	}

	public double getW()
	{
		return wd;
	}

	public double getFi()
	{
		return fid;
	}

	/**
	 * Replaces all three components together; a component set to zero is no longer drawn or
	 * written to CSV.
	 */
	public void setLoad(double u, double w, double fi)
	{
		ud = u;
		wd = w;
		fid = fi;
	}

	public void drawLoad(Graphics2D g2, DrawingPlane dp)
	{
		// The sign only picks the side of the symbol, and its length does not depend on the size
		// of the value.
		if(ud != 0.0) drawDisplacementU(g2, dp, node.getX(), node.getZ(), ud < 0.0);
		if(wd != 0.0) drawDisplacementW(g2, dp, node.getX(), node.getZ(), wd < 0.0);
		if(fid != 0.0) drawDisplacementFi(g2, dp, node.getX(), node.getZ(), fid < 0.0);
	}

	/**
	 * A stroke from 5 to 30 px along screen X, ending in a 10 px cross bar; a negative U flips
	 * point and mirrors it to the negative X side.
	 */
	public void drawDisplacementU(Graphics2D g2, DrawingPlane dp, double x, double z, boolean neg)
	{
		int point = 1;
		int screenX = dp.getScreenX(x);
		int screenZ = dp.getScreenZ(z);

		if(neg) point = - 1;

		g2.setColor(GlobalSettings.DRAWING_COLOR_NODE_LOAD);
		g2.drawLine(screenX + point * 5, screenZ, screenX + point * 30, screenZ);
		g2.drawLine(screenX + point * 30, screenZ - 5, screenX + point * 30, screenZ + 5);
	}

	/**
	 * Same symbol along screen Z: a positive W points toward larger screen Z and a negative one
	 * the other way.
	 */
	public void drawDisplacementW(Graphics2D g2, DrawingPlane dp, double x, double z, boolean neg)
	{
		int point = 1;
		int screenX = dp.getScreenX(x);
		int screenZ = dp.getScreenZ(z);

		if(neg) point = - 1;

		g2.setColor(GlobalSettings.DRAWING_COLOR_NODE_LOAD);
		g2.drawLine(screenX, screenZ + point * 5, screenX, screenZ + point * 30);
		g2.drawLine(screenX - 5, screenZ + point * 30, screenX + 5, screenZ + point * 30);
	}

	/**
	 * A vertical stroke below the node, a 45-degree arc on a 45 px circle starting at 270 degrees,
	 * and a short diagonal at the arc's end. A negative rotation sweeps the arc the other way,
	 * which mirrors the symbol to the left.
	 */
	public void drawDisplacementFi(Graphics2D g2, DrawingPlane dp, double x, double z, boolean neg)
	{
		int point = 1;
		int screenX = dp.getScreenX(x);
		int screenZ = dp.getScreenZ(z);
		g2.setColor(GlobalSettings.DRAWING_COLOR_NODE_LOAD);
		if(neg)
		{
			g2.drawLine(screenX, screenZ + 5, screenX, screenZ + 23);
			g2.drawArc(screenX - 22, screenZ - 22, 45, 45, 270, -45);
			g2.drawLine(screenX - 13, screenZ + 13, screenX - 19, screenZ + 19);
		}
		else
		{
			g2.drawLine(screenX, screenZ + 5, screenX, screenZ + 22);
			g2.drawArc(screenX - 22, screenZ - 22, 45, 45, 270, 45);
			g2.drawLine(screenX + 13, screenZ + 13, screenX + 20, screenZ + 20);
		}
	}

	public void drawLoad(EPSPrintWriter epsw)
	{
		if(ud != 0.0) drawDisplacementU(epsw, node.getX(), node.getZ(), ud < 0.0);
		if(wd != 0.0) drawDisplacementW(epsw, node.getX(), node.getZ(), wd < 0.0);
		if(fid != 0.0) drawDisplacementFi(epsw, node.getX(), node.getZ(), fid < 0.0);
	}

	/**
	 * The stroke starts at the node with no gap and runs 2 * size along X; the cross bar is 0.8 *
	 * size long.
	 */
	public void drawDisplacementU(EPSPrintWriter epsw, double x, double z, boolean neg)
	{
		int point = 1;
		double size = epsw.getSize(GlobalSettings.EPS_SIZE_LOAD);
		double screenZ = epsw.getInvertedCoordY(z);
		if(neg) point = - 1;
		epsw.drawLine(x, screenZ, x + point * size * 2, screenZ, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
		epsw.drawLine(x + point * size * 2, screenZ - 0.4 * size, x + point * size * 2, screenZ + 0.4 * size, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
	}

	public void drawDisplacementW(EPSPrintWriter epsw, double x, double z, boolean neg)
	{
		int point = 1;
		double size = epsw.getSize(GlobalSettings.EPS_SIZE_LOAD);
		double screenZ = epsw.getInvertedCoordY(z);
		if(neg) point = - 1;
		// The W offset is subtracted from the already inverted coordinate, which is the opposite
		// sign to the screen version.
		epsw.drawLine(x, screenZ, x, screenZ - point * size * 2, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
		epsw.drawLine(x - 0.4 * size, screenZ - point * size * 2, x + 0.4 * size, screenZ - point * size * 2, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
	}

	public void drawDisplacementFi(EPSPrintWriter epsw, double x, double z, boolean neg)
	{
		int point = 1;
		double size = epsw.getSize(GlobalSettings.EPS_SIZE_LOAD);
		// The rotation symbol is 1.5 times the load size. The end strokes run along the diagonal
		// from 0.52 to 0.89 of that size, on the left for a negative rotation.
		size *= 1.5;
		double screenZ = epsw.getInvertedCoordY(z);
		if(neg)
		{
			epsw.drawLine(x, screenZ, x, screenZ - size, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
			epsw.drawArc(x, screenZ, size, 225.0, 270.0, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
			epsw.drawLine(x - 0.52 * size, screenZ - 0.52 * size, x - 0.89 * size, screenZ - 0.89 * size, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
		}
		else
		{
			epsw.drawLine(x, screenZ, x, screenZ - size, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
			epsw.drawArc(x, screenZ, size, 270.0, 315.0, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
			epsw.drawLine(x + 0.52 * size, screenZ - 0.52 * size, x + 0.89 * size, screenZ - 0.89 * size, epsw.getSize(1.0), GlobalSettings.EPS_COLOR_NODE_LOAD);
		}
	}

	/**
	 * specimen acts as both the separator and the indent unit, as in Node: levelOfHierarchy copies
	 * of it form the prefix.
	 */
	public void writeAttributesToCSV(PrintWriter out, String specimen, int levelOfHierarchy)
	{
		if(ud != 0.0 || wd != 0.0 || fid != 0.0)
		{
			String prefix = "";
			for(int k = 0; k < levelOfHierarchy; k++)
			{
				prefix = prefix + specimen;
			}

			out.println(prefix + "DEFORMATION LOAD");
			out.println(prefix + "U displacement" + specimen + ud);
			out.println(prefix + "W displacement" + specimen + wd);
			out.println(prefix + "FI displacement" + specimen + fid);
			out.println("");
		}
	}
}

/*
 * Models one concentrated force on a bar. The constructor and changeAttributes store the inputs
 * and call updateLoad, which derives the force components along and across the bar axis and the
 * load's distance from the first end. fillVector then computes six end values that depend on the
 * bar's hinge state. These cached values feed the internal-force and displacement functions of x,
 * the arrow drawing on screen and in EPS, and the CSV dump. They stay as computed until updateLoad
 * runs again, even if the bar's angle or hinges change.
 */
import java.awt.Graphics2D;
import java.io.PrintWriter;

class BarSingleForceLoad {

	boolean local;			// true if the angle is local, otherwise global
	boolean relative;		// true if the position is relative, otherwise absolute
	
	double force;
	double angle;			// angle in degrees
	double position;		// relative if relative is true, otherwise natural value
	
	/**
	 * forceX, forceZ, absoluteX and angleRad are all recomputed by updateLoad from the inputs
	 * above and the bar's current geometry.
	 */
	double forceX;		// it's for internal purpose
	double forceZ;		// it's for internal purpose
	double absoluteX;	// it's for internal purpose
	double angleRad;	// it's for internal purpose

	/**
	 * Six end values in local order X, Z, M at the first node, then the same at the second,
	 * matching the labels from getMatrixLabel.
	 */
	double vector[] = new double[6];
	Bar bar = null;
	
	// ----------------------------------------------------------------------------------
	
	public BarSingleForceLoad(Bar bar, double force, double position, double angle, boolean local, boolean relative) {
		this.bar = bar;
		this.force = force;
		this.angle = angle;
		this.position = position;
		this.local = local;
		this.relative = relative;
		
		this.updateLoad();
	}
	
	// ----------------------------------------------------------------------------------
	
	public void updateLoad() {
		if ( local ) {
			// Converts to radians measured as 180 minus the given angle; e.g. a local angle of 90
			// gives π/2, so forceX ≈ 0 and forceZ equals the full force, while 180 gives 0 and
			// puts the whole force into forceX.
			this.angleRad = (180 - this.angle) * Math.PI/180;
		}
		else {
			// A global angle is brought into the bar's frame by subtracting the bar's own angle.
			this.angleRad = (180 - this.angle) * Math.PI/180 - this.bar.getAlpha();
		}
		this.forceX = this.force * Math.cos(this.angleRad);
		this.forceZ = this.force * Math.sin(this.angleRad);
		
		if ( this.relative ) {
			absoluteX = this.position * this.bar.getLength();
			// The negated test also catches positions above 1; e.g. position 1 on a bar of length
			// 4 gives 4 − 4e-10, so evaluating at x = 4 lands past the load and sees its jump in
			// N, V and M.
			if ( !(this.position < 1) )
				absoluteX -= 1e-10 * this.bar.getLength();	// keep the load just inside the bar end
		}
		else {
			// An absolute position is taken as a distance from the first end and is not clamped to
			// the bar.
			absoluteX = this.position;
		}
		
		fillVector();
	}

	// ----------------------------------------------------------------------------------
	
	public void fillVector( ) {
		boolean hinges[] = new boolean[2];
		bar.getHinges( hinges );
		
		for (int j = 0; j < this.vector.length; j++) {
			// Cleared first since each hinge branch writes only some entries; without this,
			// entries from an earlier hinge state would survive.
			this.vector[j] = 0;
		}
		
		double l = this.bar.getLength();
		double Av = this.bar.getAv();
		
		double a = this.absoluteX;
		double b = l - a;
		
		double ll = l*l*l;
		
		// Axial share split by the lever rule: with l = 4, a = 1 and b = 3, the first end gets
		// −0.75·forceX and the second −0.25·forceX.
		this.vector[0] = -this.forceX*b/l;
		this.vector[3] = -this.forceX*a/l;
		
		// Both ends rigid: with Av = 0, l = 4 and a = 1, the Z entries become −0.84375·forceZ and
		// −0.15625·forceZ, summing to −forceZ, and the M entries 0.5625·forceZ and −0.1875·forceZ.
		if ( !hinges[0] && !hinges[1] ) {
			this.vector[1] = -this.forceZ*b/(ll*(1+Av))*(l*l*Av + b*(3*a+b));
			this.vector[2] = this.forceZ*a*b/(2*l*l*(1+Av))*(l*Av + 2*b);
			this.vector[4] = -this.forceZ*a/(ll*(1+Av))*(l*l*Av + a*(3*b+a));
			this.vector[5] = -this.forceZ*a*b/(2*l*l*(1+Av))*(l*Av + 2*a);
		}
		else if ( !hinges[0] && hinges[1] ) {
			// Hinge at the second end only: vector[5] stays zero from the reset, and the
			// denominator uses 4+Av instead of 1+Av.
			this.vector[1] = -this.forceZ*b/(ll*(4+Av))*(l*l*Av + 2*(3*l*l-b*b));
			this.vector[2] = 2*this.forceZ*a*b/(l*l*(4+Av))*(l+b);
			this.vector[4] = -this.forceZ*a/(ll*(4+Av))*(l*l*Av + 2*a*(2*l+b));
		}
		else if ( hinges[0] && !hinges[1] ) {
			// Hinge at the first end only: vector[2] stays zero.
			this.vector[1] = -this.forceZ*b/(ll*(4+Av))*(l*l*Av + 2*b*(2*l+a));
			this.vector[4] = -this.forceZ*a/(ll*(4+Av))*(l*l*Av + 2*(3*l*l-a*a));
			this.vector[5] = -2*this.forceZ*a*b/(l*l*(4+Av))*(l+a);
		}
		else {
			// Both ends hinged: no end moments, and forceZ is shared by the lever rule as in the
			// axial case.
			this.vector[1] = -this.forceZ/l*b;
			this.vector[4] = -this.forceZ/l*a;
		}
	}
	
	// ---------------------------------------------------------------------------------------------

	public void changeAttributes(double force, double position, double angle, boolean local, boolean relative) {
		// Replaces every input at once and rederives everything through updateLoad, just as
		// construction does.
		this.force = force;
		this.angle = angle;
		this.position = position;
		this.local = local;
		this.relative = relative;
		
		this.updateLoad();
	}
	
	// ---------------------------------------------------------------------------------------------

	public double getValue(int i) {		// get specified local load vector value
		return this.vector[i];
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public void addLoad() {
		for (int i = 0; i < 6; i++) {
			// Passes the six end values, index by index, to the bar's primary load vector through
			// addValueToPrimaryLoadVector.
			this.bar.addValueToPrimaryLoadVector(i, this.vector[i]);
		}
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public double getF() {
		return this.force;
	}
	
	public double getX() {
		return this.position;
	}
	
	public double getAlpha() {
		return this.angle;
	}
	
	public boolean isLocal() {			// true if the angle is local, otherwise global
		return this.local;
	}

	public boolean isRelative() {			// true if the position is relative, otherwise absolute
		return this.relative;
	}

	public double getAbsoluteX() {
		return this.absoluteX;
	}

	public double getInternalForceN( double x ) {
		double N;
		// At x equal to absoluteX the load counts as not yet passed, so N jumps only for x beyond
		// it; V and M use the same rule.
		if (x <= this.absoluteX)
			N = 0;
		else
			N = -this.forceX;
		
		return N;
	}

	public double getInternalForceV( double x ) {
		
		double V;
		if (x <= this.absoluteX)
			V = 0;
		else
			V = -this.forceZ;
		
		return V;
	}

	public double getPrimaryInternalForceV( double x ) {
		// vector[1] minus the step from getInternalForceV: with the rigid-end example above this
		// is −0.84375·forceZ left of the load and 0.15625·forceZ right of it.
		return this.vector[1] - this.getInternalForceV(x);
	}

	public double getInternalForceM( double x ) {
		double M;
		// Moment of forceZ about x once past the load; e.g. forceZ = 10, absoluteX = 1 and x = 3
		// give −20.
		if (x <= this.absoluteX)
			M = 0;
		else
			M = -this.forceZ*(x-this.absoluteX);

		return M;
	}

	public double getPrimaryDisplacementU( double x ) {
		double l = this.bar.getLength();
		double ea = this.bar.getE()*this.bar.getA();
		double a = this.absoluteX;
		double b = l-a;
		
		double U, forceTerm;
		// Both branches give forceX·a·b/l at x = a and vanish at x = 0 and x = l; the result is
		// divided by E·A.
		if (x < a)
			forceTerm = this.forceX/l*x*b;
		else
			forceTerm = this.forceX/l*a*(l-x);
	
		U = forceTerm/ea;
		
		return U;
	}
	
	public double getPrimaryDisplacementW( double x ) {
		double l = this.bar.getLength();
		double Av = this.bar.getAv();
		double ei = this.bar.getE()*this.bar.getI();
		double a = this.absoluteX;
		double b = l-a;
			
		double W, forceTerm;
		// Both branches agree at x = a and vanish at x = 0 and x = l; the end-moment shapes WMa
		// and WMb, scaled by vector[2] and vector[5], are added before dividing by 12·E·I.
		if (x < a)
			forceTerm = this.forceZ/l*(2*x*(x*x*(a-l)+a*(2*(l*l)+a*(a-3*l)))+Av*l*l*x*b);
		else
			forceTerm = this.forceZ/l*(2*a*(a*a*(x-l)+x*(2*(l*l)+x*(x-3*l)))+Av*l*l*a*(l-x));
		
		W = (
				forceTerm +
				this.vector[2]*GeneralDisplacementFunctions.WMa(x, l) +
				this.vector[5]*GeneralDisplacementFunctions.WMb(x, l)
			)/12/ei;

		return W;
	}

	public double getPrimaryDisplacementFi( double x ) {

		double l = this.bar.getLength();
		double Av = this.bar.getAv();
		double ei = this.bar.getE()*this.bar.getI();
		double a = this.absoluteX;
		double b = l-a;
			
		double Fi, forceTerm;
		// Here x equal to a takes the left branch, whereas W uses x < a.
		if (x <= a)
			forceTerm = this.forceZ/l*b*(Av*l*l - 2*(a*a-2*a*l+3*x*x));
		else
			forceTerm = this.forceZ/l*a*(2*(a*a+2*(l*l)-6*l*x+3*x*x)-Av*l*l);
		
		// Sign flipped over the bending part plus a shear part, which is the primary shear force
		// divided by G and Ak from the bar.
		Fi = -(
				(
				forceTerm +
				this.vector[2]*GeneralDisplacementFunctions.FiMa(x, l) +
				this.vector[5]*GeneralDisplacementFunctions.FiMb(x, l)
				)/(12*ei) + this.getPrimaryInternalForceV(x)/this.bar.getG()/this.bar.getAk()
			);
		
		return Fi;
		
	}

	// ---------------------------------------------------------------------------------------------
	
	public void drawLoad(Graphics2D g2D, DrawingPlane drawing_plane, double scale) {

		double[] nodesX = new double[4];
		double[] nodesZ = new double[4];

		double X1 = this.bar.getX1();
		double Z1 = this.bar.getZ1();

		double s = this.bar.getSinusAlpha();
		double c = this.bar.getCosinusAlpha();

		// The bar's angle plus π; added to angleRad it gives the drawn direction of the arrow.
		double barangleRAD = Math.PI + this.bar.getAlpha();
		
		// Load point on the bar axis: absoluteX along the bar from its first node (X1, Z1).
		nodesX[0] = X1 + this.absoluteX*c;
		nodesZ[0] = Z1 + this.absoluteX*s;

		// first for displaying arrow displaying load's direction
		
		nodesX[1] = nodesX[0] + 3*scale*Math.cos(this.angleRad+barangleRAD);
		nodesZ[1] = nodesZ[0] + 3*scale*Math.sin(this.angleRad+barangleRAD);
		
		// Head strokes are 0.8·scale long at ±0.35 rad from the 3·scale shaft, and all three start
		// at the load point, so the arrow tip sits on the bar.
		nodesX[2] = nodesX[0] + 0.8*scale*Math.cos(this.angleRad+barangleRAD-0.35);
		nodesZ[2] = nodesZ[0] + 0.8*scale*Math.sin(this.angleRad+barangleRAD-0.35);
		
		nodesX[3] = nodesX[0] + 0.8*scale*Math.cos(this.angleRad+barangleRAD+0.35);
		nodesZ[3] = nodesZ[0] + 0.8*scale*Math.sin(this.angleRad+barangleRAD+0.35);
		
		drawLoad(g2D, drawing_plane, nodesX, nodesZ);
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public void drawLoad(Graphics2D g2D, DrawingPlane drawing_plane, double[] nodesX, double[] nodesZ) {

		// Needs at least four nodes, since three lines are drawn from node 0 to nodes 1, 2 and 3.
		int[] nodesXscreen = new int[nodesX.length];
		int[] nodesZscreen = new int[nodesZ.length];

		g2D.setColor(GlobalSettings.DRAWING_COLOR_BAR_LOAD);
		
		for (int i = 0; i < nodesX.length; i++) {
			nodesXscreen[i] = drawing_plane.getScreenX( nodesX[i] );
			nodesZscreen[i] = drawing_plane.getScreenZ( nodesZ[i] );
		}

		g2D.drawLine(nodesXscreen[0], nodesZscreen[0], nodesXscreen[1], nodesZscreen[1]);
		g2D.drawLine(nodesXscreen[0], nodesZscreen[0], nodesXscreen[2], nodesZscreen[2]);
		g2D.drawLine(nodesXscreen[0], nodesZscreen[0], nodesXscreen[3], nodesZscreen[3]);

	}
	
	// ---------------------------------------------------------------------------------------------
	
	public void drawLoad(EPSPrintWriter epsprintwriter) {

		double[] nodesX = new double[4];
		double[] nodesZ = new double[4];
		// Arrow size comes from the EPS writer's load size setting instead of a caller's scale.
		double scale = epsprintwriter.getSize(GlobalSettings.EPS_SIZE_LOAD);
		
		double X1 = this.bar.getX1();
		double Z1 = this.bar.getZ1();

		double s = this.bar.getSinusAlpha();
		double c = this.bar.getCosinusAlpha();

		double barangleRAD = Math.PI + this.bar.getAlpha();
		
		nodesX[0] = X1 + this.absoluteX*c;
		nodesZ[0] = Z1 + this.absoluteX*s;

		// first for displaying arrow displaying load's direction
		
		nodesX[1] = nodesX[0] + 3*scale*Math.cos(this.angleRad+barangleRAD);
		nodesZ[1] = nodesZ[0] + 3*scale*Math.sin(this.angleRad+barangleRAD);
		
		nodesX[2] = nodesX[0] + 0.8*scale*Math.cos(this.angleRad+barangleRAD-0.35);
		nodesZ[2] = nodesZ[0] + 0.8*scale*Math.sin(this.angleRad+barangleRAD-0.35);
		
		nodesX[3] = nodesX[0] + 0.8*scale*Math.cos(this.angleRad+barangleRAD+0.35);
		nodesZ[3] = nodesZ[0] + 0.8*scale*Math.sin(this.angleRad+barangleRAD+0.35);
		
		drawLoad(epsprintwriter, nodesX, nodesZ);
	}

	// ---------------------------------------------------------------------------------------------
	
	public void drawLoad(EPSPrintWriter epsprintwriter, double[] nodesX, double[] nodesZ) {

		// Flips the Z coordinates in place, changing the caller's arrays; drawLoad(EPSPrintWriter)
		// passes freshly built ones.
		for ( int i = 0; i < nodesX.length; i++ )
			nodesZ[i] = epsprintwriter.getInvertedCoordY(nodesZ[i]);
		
		epsprintwriter.drawLine( nodesX[0], nodesZ[0], nodesX[1], nodesZ[1], epsprintwriter.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD );		// arrow external
		epsprintwriter.drawLine( nodesX[0], nodesZ[0], nodesX[2], nodesZ[2], epsprintwriter.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD );
		epsprintwriter.drawLine( nodesX[0], nodesZ[0], nodesX[3], nodesZ[3], epsprintwriter.getSize(1.0), GlobalSettings.EPS_COLOR_BAR_LOAD );
		
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public void writeAttributesToCSV(PrintWriter printwriter, String separator, int loadindex, int tabs, int[] nodeids) {
		String tab = "";
		for ( int i = 0; i < tabs; i++ )
			tab += separator;
				
		// Inputs are printed first, then the derived values; the local vector block follows,
		// indented by one more separator.
		printwriter.println( tab+"SINGLE FORCE LOAD"+separator+loadindex );

		printwriter.println( tab+"position"+separator+this.position );
		printwriter.println( tab+"is relative position"+separator+this.relative );
		printwriter.println( tab+"size"+separator+this.force );
		printwriter.println( tab+"angle"+separator+this.angle );
		printwriter.println( tab+"is local angle"+separator+this.local );
		printwriter.println( tab+"X coordinate"+separator+this.absoluteX );
		printwriter.println( tab+"fX size"+separator+this.forceX );
		printwriter.println( tab+"fZ size"+separator+this.forceZ );
		printwriter.println( tab+"local angle [rad]"+separator+this.angleRad );

		printwriter.println(  );
		
		tab += separator;		
		
		printwriter.println( tab+"SINGLE FORCE LOAD LOCAL VECTOR" );
		for ( int i = 0; i < 6; i++ ) {
			printwriter.print( tab+getMatrixLabel(i, nodeids) );
			printwriter.print( separator+this.vector[i] );
			printwriter.println(  );
		}
		printwriter.println(  );
		
	}
	
	// ---------------------------------------------------------------------------------------------
	
	public String getMatrixLabel( int number, int[] nodeids ) {

		// Example: number 3 gives "X" followed by nodeids[1].
		String[] txt = {"X", "Z", "M"};
		String text = txt[number%3] + nodeids[number/3];		// component label followed by node id
		return text;

	}

	// ---------------------------------------------------------------------------------------------

}

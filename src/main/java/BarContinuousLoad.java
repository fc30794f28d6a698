import java.awt.Graphics2D;
import java.io.PrintWriter;

/**
 * Represents a continuous load at a bar. <br>
 * 
 *  Location of the continuous load can be given either absolute to local bar coordinates
 *  or relative to the length of the bar.
 *  Also the angle of the load can be given either local to the bar or global. <br>
 *  <br>
 *  For reasons of readability absolute local bar coordinates are signed with a beginning
 *  'x' while relative local bar coordinates don't have that sign. (See for example
 *  {@link #getQx(double)}.)
 *  
 */
class BarContinuousLoad {
 
	/** Load intensity at the beginning of the continuous load */
	double q1d;
	/** Load intensity at the end of the continuous load */
	double q2d;
	/**
	 *   Load's angle. <br>
	 *   The unit is [degrees].
	 */
	double alphad;
	/** Load's location (x1) */   
	double x1d;
	/** Load's location (x2) */   
	double x2d;
	/** x1 and x2 are given relative to the length of the bar? */
	boolean relativeb;
	/** alpha is given relative to the Bar's local coordinate system? */
	boolean localb;
	/** Load's intensities split into the local X and Z directions */
	double q1xd, q1zd, q2xd, q2zd;
	/** The Load's absolute x-location */
	double xa1d, xa2d;	
	/** Alpha in radians*/
	double alpharadd;
	/** Vector that contributes to the load vector*/
	double[] vectord = new double[6];
	/** The bar that should be loaded */  
	Bar bar = null; 
		
	/**
   * Creates a new continuous load.
   * 
   * @param bar
   *      The bar that should be loaded
   * @param q1d
   *      Load intensity at the beginning of the continuous load 
	 * @param q2d
   *      Load intensity at the end of the continuous load 
	 * @param x1d
   *      Position x1 of the load (absolute or relative depending on isrelative)
   * @param x2d
   *      Position x2 of the load (absolute or relative depending on isrelative)
	 * @param alphad
   *      Angle of the load [in degrees]
   * @param islocal
   *      Is the angle alpha a local angle?
   * @param isrelative
   *      Are the x1 and x2 values given relative to the length of the bar? 
   */
  public BarContinuousLoad(Bar bar, double q1d,double q2d, double x1d, double x2d, double alphad, boolean islocal, boolean isrelative) {
    // bar has to be set before updateLoad, because fillVector always dereferences it.
    this.bar = bar;
    this.q1d = q1d;
    this.q2d = q2d;
    this.alphad = alphad;
    this.x1d = x1d;
    this.x2d = x2d;
    this.localb = islocal;
    this.relativeb = isrelative;
          
    updateLoad();
  }
	
  /**
   * Calculates a new value of the load. <br>
   * This has to be done in two cases. <br>
   * First time: When the load is initialized. <br>
   * Second time: When the angle of the bar is changed.  
   */	
	public void updateLoad() {
    // Converts the angle to radians measured from 180 degrees, so alpha=90 gives pi/2 (cos 0, sin
    // 1) and puts the whole intensity into local Z, while alpha=0 gives pi and q1xd = -q1d. For a
    // global angle, bar.getAlpha() is subtracted directly in radians so that the load is turned
    // into the bar's local system.
    if (localb)
      alpharadd = (180 - alphad) * Math.PI / 180;
    else
      alpharadd = (180 - alphad) * Math.PI / 180 - bar.getAlpha();
    
    double cosa = Math.cos(alpharadd);
    double sina = Math.sin(alpharadd);
    q1xd = q1d * cosa;
    q1zd = q1d * sina;
    q2xd = q2d * cosa;
    q2zd = q2d * sina;
    
    // Relative positions are scaled by the current bar length. For example, x1d=0.25 on a bar of
    // length 4 gives xa1d=1.
    if (relativeb) {
    	xa1d = x1d * bar.getLength();
    	xa2d = x2d * bar.getLength();
    } else {
    	xa1d = x1d;
    	xa2d = x2d;
    }
    // This must come last because fillVector reads the components and absolute positions computed
    // above. It also depends on the bar's length and hinges, so a change to either needs another
    // updateLoad.
    fillVector();
  }
    	
    	
	/**
   * Calculates the vector values of the Load. <br>
   * 
   * The end forces and moments are calculated in the local coordinate system of the bar,
   * depending on which of the two edges of the bar are connected by hinges.
	 */
	public void fillVector() {  
		// hgs[0] refers to the beginning of the bar and hgs[1] to its end. Each branch below
		// leaves the moment entry of a hinged edge untouched, so that entry stays zero.
		boolean[] hgs = new boolean[2];
		bar.getHinges(hgs);
		
		// The entries have to be cleared because vectord is reused on every update, and the hinged
		// branches skip indices 2 and/or 5.
		for (int i=0;i<vectord.length;i++) vectord[i]=0;
		double l = bar.getLength();
		double av = bar.getAv();
		double x1, a, b, l3, qza, qzb;
		
		// Local bar coordinates a and b
		x1 = xa1d;
		a = l - xa2d;
		b = xa2d - xa1d;
		l3 = l * l * l;
		qza = q1zd;
		qzb = q2zd;

		// Axial end forces follow the lever rule and are the same for every hinge case; entries
		// 0..2 belong to the first node and 3..5 to the second. With the example above and a
		// uniform qx=2, vectord[0] = -3*2*3.5/6 = -3.5 and vectord[3] = -2.5, and they sum to
		// -qx*b = -6.
		vectord[0] = -b / (2d * l) * (a * (q1xd + q2xd) + b / 3d * (q2xd + 2d * q1xd));
		vectord[3] = -b / (2d * l) * (x1 * (q1xd + q2xd) + b / 3d * (q1xd + 2d * q2xd));

		// Bar with two clamped edges, loaded with a continuous load
		if (!hgs[0] && !hgs[1]) {			
			// shear force and moment at the end of the bar
			double v2 = -b / (60d * l3 * (1d + av)) * (10d * av * (qza * (x1 * x1
					* (3d * x1 + 6d * a + 7d * b) + a * a * (3d * x1 + b)
					+ b * b * (5d * x1 + 2d * a + b) + 8d * x1 * a * b) + qzb * (x1 * x1
					* (3d * x1 + 6d * a + 8d * b) + a * a * (3d * x1 + 2d * b)
					+ b * b * (7d * x1 + 4d * a + 2d * b) + 10d * x1 * a * b)) + 3d * (qza * (10d * x1
					* x1 * (x1 + 3d * a + 3d * b) + b * b * (15d * x1 + 5d * a + 3d * b)
					+ 20d * x1 * a * b) + qzb * (10d * x1 * x1 * (x1 + 3d * a + 3d * b)
					+ b * b * (25d * x1 + 15d * a + 7d * b) + 40d * x1 * a * b)));
			double m2 = b / (120d * l * l * (1d + av)) * (5d * av * (qza * (x1 * x1
					* (6d * a + 4d * b) + 2d * a * a * (3d * x1 + b) + b * b * (5d * x1 + 3d * a + b)
					+ 12d * x1 * a * b) + qzb * (2d * x1 * x1 * (3d * a + b)
					+ a * a * (6d * x1 + 4d * b) + b * b * (3d * x1 + 5d * a + b) + 12d * x1 * a * b))
					+ 2d * (qza * (10d * x1 * x1 * (3d * a + 2d * b)
					+ b * b * (10d * x1 + 5d * a + 2d * b) + 20d * x1 * a * b) + qzb * (10d * x1 * x1
					* (3d * a + b) + b * b * (10d * x1 + 15d * a + 3d * b) + 40d * x1 * a * b)));
			// Force equilibrium: vectord[1] + vectord[4] always equals the negative resultant
			// -(qza+qzb)/2*b.
			vectord[1] = -v2 - (qza + qzb) / 2d * b;
			// Moment equilibrium about the beginning of the bar, taking the clamped end moment m2
			// into account.
			vectord[2] = m2 + v2 * l + b / 2d * (x1 * (qza + qzb) + b / 3d * (qza + 2d * qzb));
			vectord[4] = v2;
			vectord[5] = -m2;	
		} else if (!hgs[0] && hgs[1]) {
			// shear force at the end of the bar
			double v2 = -b / (30d * l3 * (4d + av)) * (5d * av * (qza * (x1 * x1
					* (3d * x1 + 6d * a + 7d * b) + a * a * (3d * x1 + b)
					+ b * b * (5d * x1 + 2d * a + b) + 8d * x1 * a * b) + qzb * (x1 * x1
					* (3d * x1 + 6d * a + 8d * b) + a * a * (3d * x1 + 2d * b)
					+ b * b * (7d * x1 + 4d * a + 2d * b) + 10d * x1 * a * b)) + 3d * (qza * (10d * x1
					* x1 * (2d * x1 + 3d * a + 4d * b) + b * b * (20d * x1 + 5d * a + 4d * b)
					+ 20d * x1 * a * b) + qzb * (10d * x1 * x1 * (2d * x1 + 3d * a + 5d * b)
					+ b * b * (40d * x1 + 15d * a + 11d * b) + 40d * x1 * a * b)));
			// Hinge at the end: vectord[5] stays 0, and equilibrium fixes the force and moment at
			// the beginning.
			vectord[1] = -v2 - (qza + qzb) / 2d * b;
			vectord[2] = v2 * l + b / 2d * (x1 * (qza + qzb) + b / 3d * (qza + 2d * qzb));
			vectord[4] = v2;
		} else if (hgs[0] && !hgs[1]) {
			// shear force at the beginning of the bar
			double v1 = -b / (30d * l3 * (4d + av)) * (5d * av * (qzb * (a * a * (3d * a + 6d * x1 + 7d * b)
					+ x1 * x1 * (3d * a + b) + b * b * (5d * a + 2d * x1 + b) + 8d * a * x1 * b) + qza
					* (a * a * (3d * a + 6d * x1 + 8d * b) + x1 * x1 * (3d * a + 2d * b)
					+ b * b * (7d * a + 4d * x1 + 2d * b) + 10d * a * x1 * b)) + 3d * (qzb * (10d * a * a
					* (2d * a + 3d * x1 + 4d * b) + b * b * (20d * a + 5d * x1 + 4d * b)
					+ 20d * a * x1 * b) + qza * (10d * a * a * (2d * a + 3d * x1 + 5d * b)
					+ b * b * (40d * a + 15d * x1 + 11d * b) + 40d * a * x1 * b)));
			// Hinge at the beginning: vectord[2] stays 0, and the end moment follows from
			// equilibrium about the end.
			vectord[1] = v1;
			vectord[4] = -v1 - (qza + qzb) / 2d * b;
			vectord[5] = -v1 * l - b / 2d * (a * (qza + qzb) + b / 3d * (qzb + 2d * qza));
		} else {
			// Both edges are hinged, so these are the simple-beam reactions from the lever rule
			// and both moments stay zero.
			vectord[1] = -b / (2d * l) * (a * (qza + qzb) + b / 3d * (qzb + 2d * qza));
			vectord[4] = -b / (2d * l) * (x1 * (qza + qzb) + b / 3d * (qza + 2d * qzb));
		}
	}
	
  /**
   * Changes the location and loads of load.
   * 
   * @param q1d
   *          Load intensity at the beginning of the continuous load
   * @param q2d
   *          Load intensity at the end of the continuous load
   * @param x1d
   *          Load's location
   * @param x2d
   *          Load's location
   * @param alphad
   *          Load's angle in degrees
   * @param islocal
   *          Load's angle alpha is global (islocal=false) or local in relation to the bar (islocal=true)?
   * @param isrelative
   *          Load's location x is given relative to the length of the bar (from 0 ie. 0% to 1 ie. 100%)?
   */
  public void changeAttributes(double q1d,double q2d, double x1d, double x2d, double alphad, boolean islocal, boolean isrelative) {
    this.q1d=q1d;
    this.q2d=q2d;
    this.alphad = alphad;
    this.x1d = x1d;
    this.x2d = x2d;
    localb=islocal;
    relativeb=isrelative;
    
    // All fields are assigned before recomputing, because updateLoad reads every one of them.
    updateLoad();
  }

  /**
   * Gets the load's vector entries in the local bar coordinate system
   * at a node.
   * 
   * @param index
   *          Index for vector entry (value between {@code 0..5})
   * @return The loadvector's entry at a node
   */
  public double getValue(int index) {
    // index must be in 0..5, which is the length of vectord.
    return vectord[index];
  }
  
  /**
   * Adds the load to the primary load vector of the bar.
   */
  public void addLoad() {
    // This uses whatever vectord holds, so updateLoad or changeAttributes must have run since the
    // last change to the bar.
    for (int i=0;i<6;i++) bar.addValueToPrimaryLoadVector(i,vectord[i]);
  }
  	
	/**
   * Gets the left load intensity of a continuous load. <br>
	 * 
   * @return Left load intensity
   */
	public double getQ1() {
		return q1d;
	}
		
	/**
   * Gets the right load intensity of a continuous load. <br>
	 * 
   * @return Right load intensity
   */
	public double getQ2() {
		return q2d;
	}
			
	/**
   * Gets the X1 position of the load as it was given (absolute or relative).
	 * 
   * @return X1 position of load
   * @see #isRelative()
   */
	public double getX1() {
		return x1d;
	}
		
	/**
   * Gets the X2 position of the load as it was given (absolute or relative).
	 * 
   * @return X2 position of load
   * @see #isRelative()
   */
	public double getX2() {
		return x2d;
	}
					
	/**
   * Gets the angle of a continuous load.
   * 
   * @return Angle	of load relative to either local or global X axis (depending on {@link #isLocal()}).
   */
	public double getAlpha() {
		return alphad;
	}

	/**
   * The load's angle value: Is it local to the associated bar?
   * 
   * @return Is Angle local to the associated bar?
   */
	public boolean isLocal() {
		return localb;
	}		
	
	/**
   * The load's position: Is it relative to the bar's total length?
   * 
   * @return Is the load's position relative to the total length of the bar? <br>
   * <br>
   * If this is <code>true</code> then interpret the return values of
   * {@link #getX1()} and {@link #getX2()} as a factor wrt to the total length of the bar,
   * so that the absolute (local to the bar) X1 position is
   * {@link #getX1()} multiplied by the length of the bar for example.
   */
	public boolean isRelative() {
		return relativeb;
	}
	
	/**
   * Get the absolute (local) bar coordinate X1 position of the load.
   * 
   * @return The load's absolute X1 Position (local to it's associated bar).
   */
	public double getAbsoluteX1() {
		return xa1d;
	}
		
	/**
   * Get the absolute (local) bar length value of the load.
   * 
   * @return The load's absolute length value (local to it's associated bar).
   */
	public double getAbsoluteLength() {
		// This is the loaded length in absolute units, regardless of how x1 and x2 were given.
		return xa2d-xa1d;
	}
		
	/**
   * Gets value of the load's intensity in the load's local X' direction at a specific local bar coordinate.
   * 
   * @param x
   * 	Absolute local bar coordinate (This is an absolute value, NOT a value relative to the length of the bar!)
   * @return The load's intensity in the load's local X' direction at a specific local bar coordinate x
   * @see #getAbsoluteLength()
   * @see #getAbsoluteX1()
   * @see #isRelative()
   */
	public double getQx(double x) {
		// Both ends are open: exactly at xa1d or xa2d the result is 0, not q1xd or q2xd. For
		// example, q1xd=2, q2xd=4, xa1d=1, xa2d=4, x=2.5 gives 3.
		if (x<=xa1d) return 0;
		if (x<xa2d) return (q2xd-q1xd)*(x-xa1d)/(xa2d-xa1d)+q1xd;
		else return 0;	
	}
	
	/**
	 * Gets value of the load's intensity in the load's local Z' direction at a specific local bar coordinate.
   * 
	 * @param x
	 * 	Absolute local bar coordinate.
	 * @return The load's intensity in the load's local Z' direction at a specific local bar coordinate x
	 */
	public double getQz(double x) {
		if (x<=xa1d) return 0;
		if (x<xa2d) return (q2zd-q1zd)*(x-xa1d)/(xa2d-xa1d)+q1zd;
		else return 0;		
	}
		
	/**
	 * Gets value of internal normal force N (in local bar coordinates) of the continuous load at local
	 * bar coordinate x.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Internal Normal Force N at local coordinate x.
	 */		
	public double getInternalForceN(double x){
		if (x<=xa1d) return 0;
		// This is the negated trapezoid area from xa1d to x; with the numbers above, x=2.5 gives
		// -.5*(2+3)*1.5 = -3.75. Beyond xa2d it stays at the full resultant.
		if (x<xa2d) return -.5d*(q1xd+getQx(x))*(x-xa1d);
		else return -.5d*(q1xd+q2xd)*(xa2d-xa1d);		
	}
	
	/**
	 * Gets value of internal shear force V (in local bar coordinates) of the continuous load at local
	 * bar coordinate x.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Internal Shear Force V at local coordinate x.
	 */			
	public double getInternalForceV(double x) {
		if (x<=xa1d) return 0;
		// Same as getInternalForceN, but using the Z components.
		if (x<xa2d) return -.5d*(q1zd+getQz(x))*(x-xa1d);
		else return -.5d*(q1zd+q2zd)*(xa2d-xa1d);
	}
	
	/**
	 * Gets value of the primary internal shear force V (in local bar coordinates) of the continuous load at local
	 * bar coordinate x.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Primary Internal Shear Force V at local coordinate x.
	 */			
	public double getPrimaryInternalForceV(double x) {
		// The start entry of the load vector minus the shear force accumulated by the load up to
		// x.
		return (vectord[1]-getInternalForceV(x));
	}
			
	/**
	 * Gets value of internal moment M (in local bar coordinates) of the continuous load at local
	 * bar coordinate x.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Internal Moment M at local coordinate x.
	 */		
	public double getInternalForceM(double x) {
		// When q1zd+q2zd is zero this returns 0 and the centroid divisions below are never
		// reached.
		if (Math.abs(q1zd+q2zd)>0) {
			double v=getInternalForceV(x);		 
			if (x<=xa1d) return 0;
			else if (x<xa2d) return v*(x-(x-xa1d)*(q1zd+2d*getQz(x))/3d/(q1zd+getQz(x))-xa1d);
			else return v*(x-(xa2d-xa1d)*(q1zd+2d*q2zd)/3d/(q1zd+q2zd)-xa1d);		 				
		} else return 0;
		
	}
				
	/**
	 * Gets value of primary displacement u (in local bar coordinates) of the continuous load at local
	 * bar coordinate x.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Primary Displacement u at local coordinate x.
	 */	  	
  public double getPrimaryDisplacementU(double x) {
  	double l = bar.getLength(), b=(xa2d-xa1d);
    double u;
    
    // Axial stiffness
	  double ea = bar.getE() * bar.getA(); 
	  
	  double qxa = q1xd, 
	    qxab = q1xd+q2xd;
	  
	  double x1 = xa1d;
	  
	  double xp2 = x * x, x1p2 = x1 * x1, x1p3 = x1p2 * x1, bp2 = b * b;
	
	  // Calculate primary displacement
	  if (x < x1) {
	    // u is piecewise, and the regions change at x1 and x1+b; the common factor 1/(6*l*EA) is
	    // applied on return.
	    u = -b * x * (3d * x1 * qxab + b * (2d * qxab - qxa) - 3d * l * qxab);
	  } else if (x < x1 + b) {
	    u = -1d / b * (x1p3 * l * (2d * qxa - qxab)
	        + 3d * x1p2 * l * (b * qxa - x * (2d * qxa - qxab))
	        + 3d * x1 * x * (x * l * (2d * qxa - qxab) + b * (b * qxab - 2d * l * qxa)) - x * (xp2
	        * l * (2d * qxa - qxab) - 3d * x * b * l * qxa
	        + bp2 * (b * (qxa - 2d * qxab) + 3d * l * qxab)));
	  } else {
	    u = b * (l - x) * (3d * x1 * qxab + b * (2d * qxab - qxa));
	  }
		// Divides by 6, by the bar length and by the axial stiffness EA.
		return u / 6d / l / ea;
	}
	
	/**
	 * Gets value of primary displacement w (in local bar coordinates) of the continuous load at local
	 * bar coordinate x including shear force corrections for short bars.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Primary Displacement w (including correction) at local coordinate x.
	 */	  
  public double getPrimaryDisplacementW(double x) {
  	double l = bar.getLength(), ln=(l-xa2d), b=(xa2d-xa1d);
    double w;
	  
	  // Bending and shear stiffness
	  double ei = bar.getE() * bar.getI(), 
	    gak = bar.getG() * bar.getAk();
	  
	  double qza = q1zd, 
	    qzab = q1zd+q2zd;

	  double x1 = xa1d;
	  
	  // Powers of the lengths
	  double xp2 = x * x, lp2 = l * l, x1p2 = x1 * x1, lnp2 = ln * ln, bp2 = b * b;
	  double xp3 = xp2 * x, lp3 = lp2 * l, x1p3 = x1p2 * x1, bp3 = bp2 * b;
	  double xp4 = xp3 * x, x1p4 = x1p3 * x1, bp4 = bp3 * b;
	  double x1p5 = x1p4 * x1, bp5 = bp4 * b;
    
	  if (x < x1) {
	    // In every region, the first term is bending (/360/EI) and the second is the shear
	    // correction (/6/GAk). The shear term has the same form as u in getPrimaryDisplacementU,
	    // with qz in place of qx.
	    w = (b * x * (10d * x1p2 * (3d * ln * qzab + b * (qza + qzab))
	        + 20d * x1 * (3d * lnp2 * qzab + ln * b * (qza + 4d * qzab) + bp2 * (qza + qzab))
	        + 20d * lnp2 * b * (2d * qzab - qza) - 5d * ln * (bp2 * (2d * qza - 7d * qzab) + 6d * qzab * xp2)
	        + b * (bp2 * (qza + 7d * qzab) - 10d * xp2 * (qza + qzab))) / 360d / ei
	        + -b * x * (3d * x1 * qzab + b * (2d * qzab - qza) - 3d * l * qzab) / 6d / gak) / l;
	  } else if (x < x1 + b) {
	    w = (1d / b * (3d * x1p5 * l * (2d * qza - qzab)
	        + 15d * x1p4 * l * (b * qza - x * (2d * qza - qzab))
	        + 30d * x1p3 * x * (bp2 * qzab - 2d * b * l * qza + l * x * (2d * qza - qzab)) - 30d
	        * x1p2 * x * (bp3 * (qza - 2d * qzab) + 3d * bp2 * l * qzab - 3d * b * l * qza * x
	        + l * xp2 * (2d * qza - qzab)) - 15d * x1 * x * (bp4 * (2d * qza - 3d * qzab)
	        + 4d * bp3 * l * (2d * qzab - qza) - 6d * bp2 * lp2 * qzab + 4d * b * l * qza * xp2
	        + l * xp3 * (qzab - 2d * qza)) + x * (30d * ln * bp2 * qzab * (l * l - xp2)
	        + 3d * bp5 * (4d * qzab - 3d * qza) + 15d * bp4 * l * (2d * qza - 3d * qzab)
	        - 10d * bp3 * (lp2 * (2d * qza - 7d * qzab) + xp2 * (qza + qzab)) - 30d * bp2 * lp3 * qzab
	        + 15d * b * l * qza * xp3 + 3d * l * xp4 * (qzab - 2d * qza))) / 360d / ei + -1d
	        / b * (x1p3 * l * (2d * qza - qzab) + 3d * x1p2 * l * (b * qza - x * (2d * qza - qzab))
	        + 3d * x1 * x * (x * l * (2d * qza - qzab) + b * (b * qzab - 2d * l * qza)) - x * (xp2
	        * l * (2d * qza - qzab) - 3d * x * b * l * qza
	        + bp2 * (b * (qza - 2d * qzab) + 3d * l * qzab))) / 6d / gak) / l;
	  } else {
	    w = (-b * (30d * x1p3 * qzab * (l - x) + 30d * x1p2 * b * (l - x) * (2d * qzab - qza)
	        + 15d * x1 * (x - l) * (bp2 * (2d * qza - 3d * qzab) + 6d * l * qzab * x)
	        + 30d * ln * qzab * x * (xp2 - lp2) + 3d * bp3 * (l - x) * (4d * qzab - 3d * qza) + 10d * b
	        * x * (lp2 * (2d * qza - 7d * qzab) + 3d * l * x * (2d * qzab - qza) + xp2 * (qza + qzab))
	        + 30d * l * qzab * x * (lp2 - xp2)) / 360d / ei
	        + b * (l - x) * (3d * x1 * qzab + b * (2d * qzab - qza)) / 6d / gak) / l;
	  }
    // Adds the deflection caused by the end moments in vectord[2] and vectord[5], so it reflects
    // the hinge case chosen in fillVector.
    w += (vectord[2]*GeneralDisplacementFunctions.WMa(x, l) + vectord[5]*GeneralDisplacementFunctions.WMb(x, l)) / 12d / ei;
		return w;
	}
	
	/**
	 * Gets value of primary rotation fi [rad] (in local bar coordinates) of the continuous load at local
	 * bar coordinate x including shear force corrections for short bars.
	 * 
	 * @param x
	 * 	Local bar coordinate.
	 * @return Primary Rotation fi (including correction) [rad] at local coordinate x.
	 */	  	
  public double getPrimaryDisplacementFi(double x) {
  	double l = bar.getLength(), ln=(l-xa2d), b=(xa2d-xa1d);
  	double fi;
	  
	  // Bar properties
	  double ei = bar.getE() * bar.getI(), 
	    g = bar.getG(), 
	    ak = bar.getAk(),
	    gak = g * ak;
	  
	  double qza = q1zd, 
	    qzab = q1zd+q2zd;
	  
	  double x1 = xa1d;
	  
	  // Powers of the lengths
	  double xp2 = x * x, lp2 = l * l, x1p2 = x1 * x1, lnp2 = ln * ln, bp2 = b * b;
	  double xp3 = xp2 * x, lp3 = lp2 * l, x1p3 = x1p2 * x1, bp3 = bp2 * b;
	  double xp4 = xp3 * x, x1p4 = x1p3 * x1, bp4 = bp3 * b;
	  double bp5 = bp4 * b;
	  
	  if (x < x1) {
	    fi = (b * (10d * x1p2 * (3d * ln * qzab + b * (qza + qzab))
	        + 20d * x1 * (3d * lnp2 * qzab + ln * b * (qza + 4d * qzab) + bp2 * (qza + qzab))
	        + 20d * lnp2 * b * (2d * qzab - qza) - 5d * ln * (bp2 * (2d * qza - 7d * qzab) + 18d * qzab * xp2)
	        + bp2 * b * (qza + 7d * qzab) - 30d * b * xp2 * (qza + qzab)) / 360d / ei
	        + -b * (3d * x1 * qzab + b * (2d * qzab - qza) - 3d * l * qzab) / 6d / gak) / l;
	  } else if (x < x1 + b) {
	    fi = (-1d / b * (30d * x1p2 * (3d * bp2 * l * qzab + bp3 * (qza - 2d * qzab)
	        - 6d * b * l * qza * x + 3d * l * xp2 * (2d * qza - qzab))
	        - 30d * x1p3 * (bp2 * qzab - 2d * b * l * qza + 2d * l * x * (2d * qza - qzab))
	        + 15d * x1p4 * l * (2d * qza - qzab) - 15d * x1 * (6d * bp2 * lp2 * qzab
	        + 4d * bp3 * l * (qza - 2d * qzab) + bp4 * (3d * qzab - 2d * qza)
	        - 12d * b * l * qza * xp2 + 4d * l * xp3 * (2d * qza - qzab))
	        + 30d * ln * bp2 * qzab * (3d * xp2 - lp2) + 30d * bp2 * lp3 * qzab
	        + 10d * bp3 * (lp2 * (2d * qza - 7d * qzab) + 3d * xp2 * (qza + qzab)) - 3d * (5d * bp4 * l
	        * (2d * qza - 3d * qzab) + bp5 * (4d * qzab - 3d * qza) + 20d * b * l * qza * xp3
	        + 5d * l * xp4 * (qzab - 2d * qza))) / 360d / ei + 1d / b * (3d * x1p2 * l
	        * (2d * qza - qzab)
	        - 3d * x1 * (bp2 * qzab - 2d * b * l * qza + 2d * l * x * (2d * qza - qzab))
	        + bp2 * (b * (qza - 2d * qzab) + 3d * l * qzab) - 6d * b * l * qza * x
	        + 3d * l * xp2 * (2d * qza - qzab)) / 6d / gak) / l;
	  } else {
	    fi = (-b * (30d * x1p2 * b * (qza - 2d * qzab) - 30d * x1p3 * qzab
	        + 15d * x1 * (bp2 * (2d * qza - 3d * qzab) - 6d * lp2 * qzab + 12d * l * qzab * x)
	        + 30d * ln * qzab * (3d * xp2 - lp2) + 3d * bp3 * (3d * qza - 4d * qzab) + 10d * (b
	        * (lp2 * (2d * qza - 7d * qzab) + 6d * l * x * (2d * qzab - qza) + 3d * xp2 * (qza + qzab))
	        + 3d * lp2 * l * qzab - 9d * l * qzab * xp2)) / 360d / ei
	        + -b * (3d * x1 * qzab + b * (2d * qzab - qza)) / 6d / gak) / l;
	  }
	  
	  fi += (vectord[2]*GeneralDisplacementFunctions.FiMa(x, l) + vectord[5]*GeneralDisplacementFunctions.FiMb(x, l)) / 12d / ei;		
	  // Adds the shear strain V/(G*Ak) of the primary shear force to the bending rotation.
	  fi += getPrimaryInternalForceV(x) / g / ak;
	  
		// The sign is inverted, so the returned rotation is the negative of the sum computed
		// above.
		return -fi;
	}
		
	/**
	 * Draws a load.
	 * 
	 * @param g
	 *          {@link Graphics2D} Graphics context for drawing.
	 * @param drawplane
	 *          {@link DrawingPlane} Drawing transformation Object: Stores drawing scale and drawing offset length values.
	 * @param maxload
	 *          Scale length of the drawn load symbol.
   * @see Graphics2D
   * @see DrawingPlane
	 */
	public void drawLoad(Graphics2D g, DrawingPlane drawplane, double maxload) {
		double[] x=new double[8], z=new double[8];
		
		double x1=bar.getX1();
		double z1=bar.getZ1();
		double sina=bar.getSinusAlpha();
		double cosa=bar.getCosinusAlpha();
		double barangle=Math.PI+bar.getAlpha();
		
		double factor1, factor2; 
				
		// The heights only encode the order of the intensities, not their ratio: the zero end gets
		// 0, the smaller end .5, the larger end 1.5, and equal ends 1.
		if (q1d==0) {factor1=0; factor2=1.5d;}
		else if (q2d==0) {factor1=1.5d; factor2=0;}
		else if (q1d<q2d) {factor1=.5d; factor2=1.5d;}
		else if (q1d>q2d) {factor1=1.5d; factor2=.5d;}
		else {factor1=1; factor2=1;}
		
		
		// If either Z component is negative, the symbol is flipped to the other side of the bar.
		if ((q1zd<0) || (q2zd<0)) {factor1=-factor1; factor2=-factor2;}
				
		x[0]=x1 + xa1d*cosa;
		z[0]=z1 + xa1d*sina;
		x[1]=x[0] + factor1*maxload*sina;
		z[1]=z[0] - factor1*maxload*cosa;
		x[3]=x1 + xa2d*cosa;
		z[3]=z1 + xa2d*sina;
		x[2]=x[3] + factor2*maxload*sina;
		z[2]=z[3] - factor2*maxload*cosa;
		
		// This is the centroid of the trapezoid measured from xa1d, and the arrow is drawn there.
		// For example, a length of 3 with q1d=1 and q2d=2 gives 3*5/9 = 1.67.
		double b = (xa2d-xa1d)*(q1d+2*q2d)/3/(q1d+q2d);
		
		x[4]=x1 + (xa1d+b)*cosa;
		z[4]=z1 + (xa1d+b)*sina;
		
		// The arrowhead sides are .8*maxload long and lie .35 rad to either side of the load
		// direction.
		x[5]=x[4] + .8*maxload*Math.cos(alpharadd+barangle-.35);
		z[5]=z[4] + .8*maxload*Math.sin(alpharadd+barangle-.35);
		x[6]=x[4] + .8*maxload*Math.cos(alpharadd+barangle+.35);
		z[6]=z[4] + .8*maxload*Math.sin(alpharadd+barangle+.35);
    
    // Point 7 repeats the tip, so the last line closes the second arrowhead side back to point 4.
    x[7] = x[4];
    z[7] = z[4];
		
		drawLoad(g, drawplane, x, z);
	}
	
	/**
	 * Draws a load.
	 * 
	 * @param g
	 *          {@link Graphics2D} Graphics context for drawing.
	 * @param drawingplane
	 *          {@link DrawingPlane} Drawing transformation Object: Stores drawing scale and drawing offset length values.
	 * @param xPositions
	 *          Array of the x values for drawing
   * @param zPositions
   *          Array of the z values for drawing
	 * @see Graphics2D
	 * @see DrawingPlane
	 */
	public void drawLoad(Graphics2D g, DrawingPlane drawingplane, double[] xPositions, double[] zPositions) {

		int[] xScreen = new int[xPositions.length];
		int[] zScreen = new int[zPositions.length];

		g.setColor(GlobalSettings.DRAWING_COLOR_BAR_LOAD);
		for (int i = 0; i < xPositions.length; i++) {
		  xScreen[i] = drawingplane.getScreenX(xPositions[i]);
		  zScreen[i] = drawingplane.getScreenZ(zPositions[i]);
		}

		// Lines 0-1-2-3 outline the trapezoid, and 4-5 and 6-7 form the arrowhead; there is no
		// line from 5 to 6.
		g.drawLine(xScreen[0],zScreen[0],xScreen[1],zScreen[1]);
		g.drawLine(xScreen[1],zScreen[1],xScreen[2],zScreen[2]);
		g.drawLine(xScreen[2],zScreen[2],xScreen[3],zScreen[3]);
		g.drawLine(xScreen[4],zScreen[4],xScreen[5],zScreen[5]);
		g.drawLine(xScreen[6],zScreen[6],xScreen[7],zScreen[7]);
	}
	
	/**
   * Draws a bar continuousload EPS.
   * 
   * @param printingplane
   *          {@link EPSPrintWriter} Drawing transformation Object: Stores drawing scale and drawing offset length values.
   * @see EPSPrintWriter
   */
	public void drawLoad(EPSPrintWriter printingplane){
		double[] x=new double[8], z=new double[8];
		
		double mlength = printingplane.getSize(GlobalSettings.EPS_SIZE_LOAD);
		double x1=bar.getX1();
		double z1=bar.getZ1();
		double sina=bar.getSinusAlpha();
		double cosa=bar.getCosinusAlpha();
		double barangle=Math.PI+bar.getAlpha();
		
		double factor1, factor2; 
		
		if (q1d==0) {factor1=0; factor2=1.5d;}
		else if (q2d==0) {factor1=1.5d; factor2=0;}
		else if (q1d<q2d) {factor1=.5d; factor2=1.5d;}
		else if (q1d>q2d) {factor1=1.5d; factor2=.5d;}
		else {factor1=1; factor2=1;}
		
		
		if ((q1zd<0) || (q2zd<0)) {factor1=-factor1; factor2=-factor2;}
		
		x[0]=x1 + xa1d*cosa;
		z[0]=z1 + xa1d*sina;
		x[1]=x[0] + factor1*mlength*sina;
		z[1]=z[0] - factor1*mlength*cosa;
		x[3]=x1 + xa2d*cosa;
		z[3]=z1 + xa2d*sina;
		x[2]=x[3] + factor2*mlength*sina;
		z[2]=z[3] - factor2*mlength*cosa;
		
		// This is the same centroid offset as in the screen version.
		double b = (xa2d-xa1d)*(q1d+2*q2d)/3/(q1d+q2d);
		
		x[4]=x1 + (xa1d+b)*cosa;
		z[4]=z1 + (xa1d+b)*sina;
		
		x[5]=x[4] + .8*mlength*Math.cos(alpharadd+barangle-.35);
		z[5]=z[4] + .8*mlength*Math.sin(alpharadd+barangle-.35);
		x[6]=x[4] + .8*mlength*Math.cos(alpharadd+barangle+.35);
		z[6]=z[4] + .8*mlength*Math.sin(alpharadd+barangle+.35);
		
		x[7] = x[4];
		z[7] = z[4];

    drawLoad(printingplane, x, z);
	}
	
  /**
   * Draws a bar continuousload EPS.
   * 
   * @param printingplane
   *          {@link EPSPrintWriter} Drawing transformation Object: Stores drawing scale and drawing offset length values.
   * @param xPositions
   *          Array of the x values for drawing
   * @param zPositions
   *          Array of the z values for drawing
   */
  public void drawLoad(EPSPrintWriter printingplane, double[] xPositions, double[] zPositions) {
    for (int i = 0; i < xPositions.length; i++) {
      // The caller's zPositions array is overwritten in place, so passing the same array twice
      // inverts it twice.
      zPositions[i] = printingplane.getInvertedCoordY(zPositions[i]);
    }
    
    // Draw the load!
    printingplane.drawLine(xPositions[0],zPositions[0],xPositions[1],zPositions[1],printingplane.getSize(1),GlobalSettings.EPS_COLOR_BAR_LOAD);
    printingplane.drawLine(xPositions[1],zPositions[1],xPositions[2],zPositions[2],printingplane.getSize(1),GlobalSettings.EPS_COLOR_BAR_LOAD);
    printingplane.drawLine(xPositions[2],zPositions[2],xPositions[3],zPositions[3],printingplane.getSize(1),GlobalSettings.EPS_COLOR_BAR_LOAD);
    printingplane.drawLine(xPositions[4],zPositions[4],xPositions[5],zPositions[5],printingplane.getSize(1),GlobalSettings.EPS_COLOR_BAR_LOAD);
    printingplane.drawLine(xPositions[6],zPositions[6],xPositions[7],zPositions[7],printingplane.getSize(1),GlobalSettings.EPS_COLOR_BAR_LOAD);

  }
  
  /**
   * Writes alls the load attribute data into a CSV File.
   * @param filewriter
   *          {@link PrintWriter} CSV file to be written in
   * @param seperator seperator
   *          Character to separate the data in the CSV file, e.g. <code>' '</code> or <code>';'</code> or <code>','</code>
   * @param loadindex loadindex
   *          index of this load on its bar
   * @param tabs tabs
   *          where in the file to write
   * @param nodeids nodeids
   *          node numbers used for the vector labels
   * @see PrintWriter
   */
  public void writeAttributesToCSV(PrintWriter filewriter, String seperator, int loadindex, int tabs, int[] nodeids) {
    String tabulators = "";
    int i;
    
    // Indentation is made by repeating the separator tabs times.
    for (i = 0; i < tabs; i++) tabulators += seperator;
    
    // CONTINUOUS LOAD ATTRIBUTES:
    filewriter.println(tabulators+"CONTINUOUS LOAD"+seperator+loadindex);
    filewriter.println(tabulators+"position1"+seperator+x1d);
    filewriter.println(tabulators+"position2"+seperator+x2d);  
    filewriter.println(tabulators+"is relative position"+seperator+relativeb);
    filewriter.println(tabulators+"intensity1"+seperator+q1d);
    filewriter.println(tabulators+"intensity2"+seperator+q2d);
    filewriter.println(tabulators+"angle"+seperator+alphad);
    filewriter.println(tabulators+"is local angle"+seperator+localb);
    filewriter.println(tabulators+"X1 coordinate"+seperator+xa1d);
    filewriter.println(tabulators+"X2 coordinate"+seperator+xa2d);
    filewriter.println(tabulators+"q1X intensity"+seperator+q1xd);
    filewriter.println(tabulators+"q1Z intensity"+seperator+q1zd);
    filewriter.println(tabulators+"q2X intensity"+seperator+q2xd);
    filewriter.println(tabulators+"q2Z intensity"+seperator+q2zd);
    filewriter.println(tabulators+"local angle [rad]"+seperator+alpharadd);    
    filewriter.println();
    
    // VECTOR:
    tabulators += seperator;
    filewriter.println(tabulators+"CONTINUOUS LOAD LOCAL VECTOR");
    for (i=0;i<6;i++) {
    	filewriter.print(tabulators+getMatrixLabel(i,nodeids));
      filewriter.print(seperator+vectord[i]);
    	filewriter.println();
    }
    filewriter.println();
  }
  
  /**
   * Generates a string with the matrix label for CSV writer function.
   * @param number index of the vector entry
   * @param nodeids node numbers
   * @return the label
   */
  public String getMatrixLabel(int number, int[] nodeids) {
  	String[] a = new String[3];
  	a[0]="X";
  	a[1]="Z";
  	a[2]="M";
  	// number%3 picks X, Z or M and number/3 picks the node, so nodeids needs at least two entries
  	// for indices 0..5. For example, number=4 gives "Z"+nodeids[1].
  	return a[number % 3]+nodeids[number/3];
  }

}

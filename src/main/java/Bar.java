/*
 * Models one bar of a plane frame between two nodes and keeps every per-bar result the analysis
 * needs. The constructor derives geometry from the node coordinates, computes the shear
 * parameters, then builds the transform and stiffness matrices and the primary, secondary and
 * total vectors, each holding a reference back to this bar. Four kinds of loads live in arrays
 * that are rebuilt by copying, and every create, change or delete calls repeatLoading to rebuild
 * the primary load vector from scratch. After the model is solved, updateSolvedVectors pulls this
 * bar's nodal displacements from the model and relabels the keypoint functions. Internal forces,
 * displacements, screen and EPS drawing, and CSV output are all read from these vectors, functions
 * and load arrays.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.PrintWriter;

/**
 * The six-component local vectors are ordered u, w, rotation at node1, then u, w, rotation at
 * node2, as the getUa…getFib and getNab…getMba accessors read them. The local x runs from node1
 * (x=0) to node2 (x=length).
 */
class Bar {
	Node node1 = null; //first node of the bar
	Node node2 = null; //second node of the bar
	/**
	 * A false flag makes that end rigid, which isRigidConnectedWithNode reports; the flags also
	 * pick the deflection shape in getSecondaryDisplacementW and getSecondaryDisplacementFi.
	 */
	boolean hinge1 = false; //hinge in the first node
	boolean hinge2 = false; //hinge in the second node
	double h = 0.0; //height of the bar cross-section, m
	double A = 0.0; //area of the bar cross-section, m^2
	/**
	 * Used only through G*Ak, both for Av and for the shear rotations V/(G*Ak).
	 */
	double Ak = 0.0; //area of the bar cross-section reduced by shear, m^2
	double I = 0.0; //moment of inertia of bar cross-section, m^4
	double E = 0.0; //modulus of elasticity, N/m^2
	double mi = 0.0; //Poisson ratio, -
	double ct = 0.0; //thermal expansion coefficient
	/**
	 * Not a constructor argument: updateParameters derives it from E and mi, so it is stale until
	 * that method runs after E or mi change.
	 */
	double G = 0.0; //elastic shear modulus, N/m^2
	/**
	 * Computed as 12*E*I/(G*Ak*length^2) in updateParameters. It needs length, which is why the
	 * constructor sets the geometry first.
	 */
	double Av = 0.0; //coefficient of shear
	
	double length = 0.0; //bar length, m
	/**
	 * The constructor keeps alpha in [0, 2*PI), choosing the quadrant from the signs of dx and dz.
	 */
	double alpha = 0.0; //angle measured counterclockwise from vector {horizontal,0} up to the bar direction
	/**
	 * Cached sine and cosine of alpha. The drawing and projection code uses these instead of
	 * calling Math.sin or Math.cos on alpha.
	 */
	double sinusalpha = 0.0;
	double cosinusalpha = 0.0;
	double x1 = 0.0; //x coordinate of the first node
	double x2 = 0.0; //x coordinate of the second node
	double z1 = 0.0; //z coordinate of the first node
	double z2 = 0.0; //z coordinate of the second node
	
	double dx = 0.0;
	double dz = 0.0;

	//line of the bar: x*nx+z*nz+c=0
	//(nx,nz) is perpendicular to the bar vector (x2-x1,z2-z1) and has the bar's length; c/length is the signed distance from (0,0) to the bar.
	double nx = 0.0; //x coordinate of the normal vector
	double nz = 0.0; //z coordinate of the normal vector
	double c = 0.0;
	
	/**
	 * Toggled by changeSelection and cleared by deselect. drawBar and drawHinges use it to pick
	 * the selection colour.
	 */
	boolean selected = false;
	
	BarTransformMatrix transformmatrix = null;
	BarStiffnessMatrix stiffnessmatrix = null;

	/**
	 * The primary vectors are rebuilt from the bar's own loads in repeatLoading. The secondary
	 * displacement vector is filled from the solved model in updateSolvedVectors.
	 */
	BarPrimaryDisplacementVector primarydisplacementvector = null;
	BarPrimaryLoadVector primaryloadvector = null;
	BarSecondaryDisplacementVector secondarydisplacementvector = null;
	BarSecondaryLoadVector secondaryloadvector = null;
	
	/**
	 * Both total vectors are refreshed in updateSolvedVectors after the secondary vectors.
	 * Internal forces and end displacements are read from their local components (type 4).
	 */
	BarTotalDisplacementVector totaldisplacementvector = null; //total displacements on this bar
	BarTotalLoadVector totalloadvector = null; //total loads on this bar
	
	/**
	 * These arrays start null and become zero-length after their last element is deleted. The
	 * get…Count methods return 0 in both cases, so loops over the counts are safe with either
	 * state.
	 */
	BarContinuousLoad [] cload = null;
	BarSingleForceLoad [] sfload = null;
	BarSingleMomentLoad [] smload = null;
	BarThermalLoad [] tload = null;

	/**
	 * Keypoint tables for the diagrams. They are created last in the constructor, so the create…
	 * methods check for null before adding keypoints.
	 */
	BarInternalForcesFunctions internalforcesfunctions = null;
	BarDisplacementsFunctions displacementsfunctions = null;
	
	/**
	 * The steps run in a fixed order. Geometry must exist before updateParameters, which divides
	 * by length. Av must exist before the matrices are built. The transform matrix must exist
	 * before anything that takes it as an argument.
	 */
	public Bar(Node n1,Node n2,
							boolean conn1,boolean conn2,
							double h,double A,double Ak,double I,double E,double mi,double ct) {
		double [] xx = new double [2];
		double [] zz = new double [2];
		
		//Retrieve values
		node1=n1;
		node2=n2;
		hinge1=conn1;
		hinge2=conn2;
		this.h=h;
		this.A=A;
		this.Ak=Ak;
		this.I=I;
		this.E=E;
		this.mi=mi;
		this.ct=ct;

		// The coordinates are copied once here, and no method in this class reads the nodes'
		// coordinates again.
		x1 = node1.getX();
		z1 = node1.getZ();
		x2 = node2.getX();
		z2 = node2.getZ();
		
		double dx = (x2-x1);
		double dz = (z2-z1);
		length = Math.sqrt(dx*dx+dz*dz);
		
		// The normal is the bar vector turned by -90 degrees. Example: a bar from (0,0) to (4,0)
		// gives nx=0, nz=-4, c=0. The point (2,1) then gives (0*2-4*1+0)/4 = -1, i.e. one unit to
		// the side of the bar opposite the normal.
		nx = ( dz);
		nz = (-dx);
		c = -nx*x1-nz*z1;
		
		// Example: a bar from (0,0) to (3,-4) has length 5, sin=-0.8 and cos=0.6.
		sinusalpha = dz/length;
		cosinusalpha = dx/length;
		// Math.asin only returns values in [-PI/2, PI/2], so the sign of dx decides the quadrant.
		// For (3,-4), dz<0 gives asin(-0.8)+2*PI ≈ -0.9273+6.2832 = 5.3559.
		if (dx>=0) {
			if (dz>=0) alpha = Math.asin(sinusalpha); //0 - PI/2
			else alpha = Math.asin(sinusalpha)+2.0*Math.PI; //3/2PI - 2PI (0)
		} else {
			// Example: a bar towards (-3,4) has sin=0.8, so alpha = PI-0.9273 ≈ 2.2143, which lies
			// in the second quadrant as expected.
			alpha = Math.PI-Math.asin(sinusalpha); //PI/2 - PI
		}
		
		updateParameters();
		
		transformmatrix=new BarTransformMatrix (this);
		stiffnessmatrix=new BarStiffnessMatrix (this,transformmatrix);
		
		// The primary displacement vector receives the stiffness matrix as well, so the stiffness
		// matrix must be built first.
		primarydisplacementvector=new BarPrimaryDisplacementVector (this,transformmatrix,stiffnessmatrix);
		primaryloadvector=new BarPrimaryLoadVector(this,transformmatrix);
		secondarydisplacementvector=new BarSecondaryDisplacementVector(this,transformmatrix);
		secondaryloadvector=new BarSecondaryLoadVector(this,transformmatrix);

		totaldisplacementvector=new BarTotalDisplacementVector (this);
		totalloadvector=new BarTotalLoadVector (this);
		
		internalforcesfunctions=new BarInternalForcesFunctions (this);
		displacementsfunctions=new BarDisplacementsFunctions (this);
	}
	/**
	 * The order matters. The stiffness matrix is refreshed first, then the primary displacement
	 * vector, then each load recomputes itself. repeatLoading runs last, so the primary load
	 * vector is rebuilt from the updated loads.
	 */
	public void updateMatrices() {
		stiffnessmatrix.updateMatrix();
		primarydisplacementvector.updateVector();
		updateLoads();
		repeatLoading();
	}
	public void updateParameters() {
		// Example: E=210e9 and mi=0.3 give G = 210e9/2/1.3 ≈ 80.77e9 N/m^2.
		G=E/2.0/(1+mi); //elastic shear modulus, N/m^2
		Av=12*E*I/G/Ak/length/length; //coefficient of shear
	}
	/**
	 * Changes only the section, material and hinge data. The nodes, length and angle keep their
	 * constructor values, and the shear parameters are recomputed before the matrices and loads
	 * are rebuilt.
	 */
	public void setAttributes(boolean h1,boolean h2,
															double h,double A,double Ak,double I,double E,double mi,double ct) {
		this.hinge1=h1;
		this.hinge2=h2;
		this.h=h;
		this.A=A;
		this.Ak=Ak;
		this.I=I;
		this.E=E;
		this.mi=mi;
		this.ct=ct;
		
		updateParameters();
		updateMatrices();
	}
	/**
	 * Compares references, not coordinates, so a different Node object at the same position does
	 * not count.
	 */
	public boolean isConnectedWithNode(Node node) {
		if (node1==node||node2==node) return true;
		else return false;
	}
	/**
	 * True only when the node sits at an end of this bar whose hinge flag is false.
	 */
	public boolean isRigidConnectedWithNode(Node node) {
		if ((node1==node && hinge1==false) || (node2==node && hinge2==false)) return true;
		else return false;
	}
	/**
	 * Projects a displacement along the bar axis onto the global x and z axes. The caller supplies
	 * an array of length at least 2. Example: deltak=2 on the (3,-4) bar gives {1.2, -1.6}.
	 */
	public void getDeltaS(double deltak,double deltas [] /*dim=2*/) {
		deltas[0]=deltak*cosinusalpha;
		deltas[1]=deltak*sinusalpha;
	}
	public void getHinges (boolean hinges [] /*dim=2*/) {
		hinges [0]=hinge1;
		hinges [1]=hinge2;
	}
	public void getNodes (Node [] endpoints /*dim=2*/) {
		endpoints [0]=node1;
		endpoints [1]=node2;
	}

	public Node getNode1 () { return node1; }
	public Node getNode2 () { return node2; }
	public boolean isHinge1 () { return hinge1; }
	public boolean isHinge2 () { return hinge2; }
	public double getH () { return h; }
	public double getA () { return A; }
	public double getAk () { return Ak; }
	public double getI () { return I; }
	public double getE () { return E; }
	public double getMi () { return mi; }
	public double getCt () { return ct; }
	public double getG () { return G; }
	public double getAv () { return Av; }
	
	public double getLength () { return length; }
	public double getAlpha () { return alpha; }
	public double getSinusAlpha () { return sinusalpha; }
	public double getCosinusAlpha () { return cosinusalpha; }
	public double getX1 () { return x1; }
	public double getZ1 () { return z1; }
	public double getX2 () { return x2; }
	public double getZ2 () { return z2; }

	/**
	 * These accessors do not check the index. A null array throws NullPointerException and a bad
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public double getContinuousLoadQ1 (int loadindex) { return cload[loadindex].getQ1(); }
	public double getContinuousLoadQ2 (int loadindex) { return cload[loadindex].getQ2(); }
	public double getContinuousLoadX1 (int loadindex) { return cload[loadindex].getX1(); }
	public double getContinuousLoadX2 (int loadindex) { return cload[loadindex].getX2(); }
	public double getContinuousLoadAlpha (int loadindex) { return cload[loadindex].getAlpha(); }
	public boolean isContinuousLoadLocal (int loadindex) { return cload[loadindex].isLocal(); }
	public boolean isContinuousLoadRelative (int loadindex) { return cload[loadindex].isRelative(); }

	public double getSingleForceLoadF (int loadindex) { return sfload[loadindex].getF(); }
	public double getSingleForceLoadX (int loadindex) { return sfload[loadindex].getX(); }
	public double getSingleForceLoadAlpha (int loadindex) { return sfload[loadindex].getAlpha(); }
	public boolean isSingleForceLoadLocal (int loadindex) { return sfload[loadindex].isLocal(); }
	public boolean isSingleForceLoadRelative (int loadindex) { return sfload[loadindex].isRelative(); }

	public double getSingleMomentLoadM (int loadindex) { return smload[loadindex].getM(); }
	public double getSingleMomentLoadX (int loadindex) { return smload[loadindex].getX(); }
	public boolean isSingleMomentLoadRelative (int loadindex) { return smload[loadindex].isRelative(); }

	public double getThermalLoadDTb (int loadindex) { return tload[loadindex].getDTb(); }
	public double getThermalLoadDTc (int loadindex) { return tload[loadindex].getDTc(); }
	public double getThermalLoadDTt (int loadindex) { return tload[loadindex].getDTt(); }

	public int getContinuousLoadsCount() {
		int count=0; if (cload!=null) count=cload.length; return count;
	}
	public int getSingleForceLoadsCount() {
		int count=0; if (sfload!=null) count=sfload.length; return count;
	}
	public int getSingleMomentLoadsCount() {
		int count=0; if (smload!=null) count=smload.length; return count;
	}
	public int getThermalLoadsCount() {
		int count=0; if (tload!=null) count=tload.length; return count;
	}

	/**
	 * icctype 0 reads the local stiffness matrix and 1 reads the transform matrix. Any other value
	 * reads the global stiffness matrix.
	 */
	public double getMatrixValue(int icctype,int vectnum) {
		double value=0.0;
		
		if (icctype==0) { //local stiffness matrix
			value=stiffnessmatrix.getValue(vectnum);
		} else if (icctype==1) { //transform matrix
			value=transformmatrix.getValue(vectnum);
		} else { //global stiffness matrix
			value=stiffnessmatrix.getGlobalValue(vectnum);
		}
		return value;
	}
	/**
	 * loadtype 0–5 selects, in order, primary local, primary global, secondary local, secondary
	 * global, total local and total global. Any value above 4 falls to total global.
	 */
	public double getLoadVectorValue(int loadtype,int vectcomp) {
		double value=0.0;
		
		if (loadtype==0) {
			value=primaryloadvector.getLocalValue(vectcomp);
		} else if (loadtype==1) {
			value=primaryloadvector.getGlobalValue(vectcomp);
		} else if (loadtype==2) {
			value=secondaryloadvector.getLocalValue(vectcomp);
		} else if (loadtype==3) {
			value=secondaryloadvector.getGlobalValue(vectcomp);
		} else if (loadtype==4) {
			value=totalloadvector.getLocalValue(vectcomp);
		} else {
			value=totalloadvector.getGlobalValue(vectcomp);
		}
		return value;
	}
	/**
	 * Uses the same 0–5 mapping as getLoadVectorValue, applied to the displacement vectors.
	 */
	public double getDisplacementVectorValue(int displacementtype,int vectcomp) {
		double value=0.0;
		
		if (displacementtype==0) {
			value=primarydisplacementvector.getLocalValue(vectcomp);
		} else if (displacementtype==1) {
			value=primarydisplacementvector.getGlobalValue(vectcomp);
		} else if (displacementtype==2) {
			value=secondarydisplacementvector.getLocalValue(vectcomp);
		} else if (displacementtype==3) {
			value=secondarydisplacementvector.getGlobalValue(vectcomp);
		} else if (displacementtype==4) {
			value=totaldisplacementvector.getLocalValue(vectcomp);
		} else {
			value=totaldisplacementvector.getGlobalValue(vectcomp);
		}
		return value;
	}
	/**
	 * Each node owns three consecutive entries of the model displacement vector, starting at its
	 * model index times 3. A node with index 2 supplies entries 6, 7 and 8. node1 fills components
	 * 0–2 here and node2 fills 3–5.
	 */
	public void updateSolvedVectors(Model model) {
		int i=0;
		for (i=0;i<3;i++) secondarydisplacementvector.setValue (i,model.getModelDisplacementVectorValue(model.indexOf(node1)*3+i));
		for (i=0;i<3;i++) secondarydisplacementvector.setValue (i+3,model.getModelDisplacementVectorValue(model.indexOf(node2)*3+i));
		
		// The secondary displacement vector must be refreshed before the total one, which combines
		// it with the primary part. The diagram functions are relabelled only after all four
		// vectors are current.
		secondarydisplacementvector.updateVector();
		totaldisplacementvector.updateVector();
		secondaryloadvector.updateVector();
		totalloadvector.updateVector();

		//Labelling internal forces functions
		internalforcesfunctions.update(this);
		//Labelling displacements functions
		displacementsfunctions.update(this);
		
		//Labelling internal forces functions - extremes
		for (i=0;i<getContinuousLoadsCount();i++) {
			// All extremes are labelled before any borders, in two separate passes over the
			// continuous loads.
			internalforcesfunctions.labelExtrems(cload[i]);
		}
		//Labelling internal forces functions - borders
		for (i=0;i<getContinuousLoadsCount();i++) {
			internalforcesfunctions.labelBorders(cload[i]);
		}

		//Labelling displacements functions - extremes
		displacementsfunctions.labelExtrems();
	}
	public void updatePrimaryDisplacementVector() { primarydisplacementvector.updateVector(); }
	public void setPrimaryDisplacementVectorValue (int index,double value) { primarydisplacementvector.setValue(index, value); }
	
	/**
	 * repeatLoading runs before the keypoints are moved, so the primary load vector already
	 * reflects the new attributes when the diagram keypoints change.
	 */
	public void changeContinuousLoadAttributes (int loadindex,double q1,double q2,double x1,double x2,double alpha,boolean islocal,boolean isrelative) {
		cload[loadindex].changeAttributes (q1,q2,x1,x2,alpha,islocal,isrelative);
		repeatLoading();
		internalforcesfunctions.changeKeypointsFromContinuousLoad (cload[loadindex]);
	}
	public void changeSingleForceLoadAttributes (int loadindex,double f,double x,double alpha,boolean islocal,boolean isrelative) {
		sfload[loadindex].changeAttributes (f,x,alpha,islocal,isrelative);
		repeatLoading();
		internalforcesfunctions.changeKeypointsFromSingleForceLoad (sfload[loadindex]);
	}
	public void changeSingleMomentLoadAttributes (int loadindex,double m,double x,boolean isrelative) {
		smload[loadindex].changeAttributes (m,x,isrelative);
		repeatLoading();
		internalforcesfunctions.changeKeypointsFromSingleMomentLoad (smload[loadindex]);
	}
	/**
	 * Thermal loads add no keypoints to the internal force functions, so only the load vector is
	 * rebuilt here.
	 */
	public void changeThermalLoadAttributes (int loadindex,double dtb,double dtc,double dtt) {
		tload[loadindex].changeAttributes (dtb,dtc,dtt);
		repeatLoading();
	}
	
	/**
	 * The load's keypoints are removed while cload[loadindex] still refers to it. The array is
	 * then rebuilt one shorter, and later loads shift down. Example: with three loads, deleting
	 * index 1 leaves {old 0, old 2}.
	 */
	public void deleteContinuousLoad(int loadindex) {
		//Delete all internalforces keypoints belonging to this load
		internalforcesfunctions.removeKeypointsFromOwner(cload[loadindex]);
		BarContinuousLoad[] temp= new BarContinuousLoad[cload.length-1];
		int p=0; //next free place in temp
		// The loop count is read from the old array, because cload is replaced only after the loop
		// finishes.
		for (int i=0;i<getContinuousLoadsCount();i++) {
			if (i==loadindex) cload[loadindex]=null;
			else { temp[p]=cload[i]; p++; }
		}
		cload=temp;
		repeatLoading();
	}
	public void deleteSingleForceLoad(int loadindex) {
		//Delete all internalforces keypoints belonging to this load
		internalforcesfunctions.removeKeypointsFromOwner(sfload[loadindex]);
		BarSingleForceLoad [] temp=new BarSingleForceLoad [sfload.length-1];
		int p=0; //next free place in temp
		for (int i=0;i<getSingleForceLoadsCount();i++) {
			if (i==loadindex) sfload[loadindex]=null;
			else { temp[p]=sfload[i]; p++; }
		}
		sfload=temp;
		repeatLoading();
	}
	public void deleteSingleMomentLoad(int loadindex) {
		//Delete all internalforces keypoints belonging to this load
		internalforcesfunctions.removeKeypointsFromOwner(smload[loadindex]);
		BarSingleMomentLoad [] temp=new BarSingleMomentLoad [smload.length-1];
		int p=0; //next free place in temp
		for (int i=0;i<getSingleMomentLoadsCount();i++) {
			if (i==loadindex) smload[loadindex]=null;
			else { temp[p]=smload[i]; p++; }
		}
		smload=temp;
		repeatLoading();
	}
	public void deleteThermalLoad(int loadindex) {
		BarThermalLoad [] temp=new BarThermalLoad [tload.length-1];
		int p=0; //next free place in temp
		for (int i=0;i<getThermalLoadsCount();i++) {
			if (i==loadindex) tload[loadindex]=null;
			else { temp[p]=tload[i]; p++; }
		}
		tload=temp;
		repeatLoading();
	}
	
	/**
	 * The new load always goes at the last index. Existing loads keep their indices, so change…
	 * and delete… calls that use those indices remain valid.
	 */
	public void createNewContinuousLoad(double q1,double q2,double x1,double x2,double alpha,boolean islocal,boolean isrelative) {
		BarContinuousLoad [] temp;
		if (getContinuousLoadsCount()>0) temp=new BarContinuousLoad[cload.length+1];
		else temp=new BarContinuousLoad[1];

		if (getContinuousLoadsCount()>0) {
			for (int i=0;i<cload.length;i++) temp[i]=cload[i];
		}

		temp[temp.length-1]=new BarContinuousLoad(this,q1,q2,x1,x2,alpha,islocal,isrelative);
		cload=temp;
		
		//internal forces keypoints
		if (internalforcesfunctions!=null)
			internalforcesfunctions.addKeypointsFromContinuousLoad (cload[cload.length-1]);
		
		repeatLoading();
	}
	public void createNewSingleForceLoad(double f,double x,double alpha,boolean islocal,boolean isrelative) {
		BarSingleForceLoad [] temp;
		if (getSingleForceLoadsCount()>0) temp=new BarSingleForceLoad[sfload.length+1];
		else temp=new BarSingleForceLoad[1];

		if (getSingleForceLoadsCount()>0) {
			for (int i=0;i<sfload.length;i++) temp[i]=sfload[i];
		}

		temp[temp.length-1]=new BarSingleForceLoad(this,f,x,alpha,islocal,isrelative);
		sfload=temp;
		
		//internal forces keypoints
		if (internalforcesfunctions!=null)
			internalforcesfunctions.addKeypointsFromSingleForceLoad (sfload[sfload.length-1]);
		
		repeatLoading();
	}
	public void createNewSingleMomentLoad(double m,double x,boolean isrelative) {
		BarSingleMomentLoad [] temp;
		if (getSingleMomentLoadsCount()>0) temp=new BarSingleMomentLoad[smload.length+1];
		else temp=new BarSingleMomentLoad[1];

		if (getSingleMomentLoadsCount()>0) {
			for (int i=0;i<smload.length;i++) temp[i]=smload[i];
		}

		temp[temp.length-1]=new BarSingleMomentLoad(this,m,x,isrelative);
		smload=temp;
		
		//internal forces keypoints
		if (internalforcesfunctions!=null)
			internalforcesfunctions.addKeypointsFromSingleMomentLoad (smload[smload.length-1]);

		repeatLoading();
	}
	public void createNewThermalLoad(double dtb,double dtc,double dtt) {
		BarThermalLoad [] temp;
		if (getThermalLoadsCount()>0) temp=new BarThermalLoad[tload.length+1];
		else temp=new BarThermalLoad[1];

		if (getThermalLoadsCount()>0) {
			for (int i=0;i<tload.length;i++) temp[i]=tload[i];
		}
		
		temp[temp.length-1]=new BarThermalLoad(this,dtb,dtc,dtt);
		tload=temp;

		repeatLoading();
	}
	
	/**
	 * Clearing first is what keeps the rebuild idempotent: without clearVector each call would add
	 * every load again on top of the previous totals. The global vector is updated last so it
	 * reflects all local additions.
	 */
	public void repeatLoading() {
		int i=0;
		
		primaryloadvector.clearVector();
		for (i=0;i<getContinuousLoadsCount();i++) cload[i].addLoad();
		for (i=0;i<getSingleForceLoadsCount();i++) sfload[i].addLoad();
		for (i=0;i<getSingleMomentLoadsCount();i++) smload[i].addLoad();
		for (i=0;i<getThermalLoadsCount();i++) tload[i].addLoad();

		// The primary displacement vector adds its own contribution after all four load kinds have
		// been applied.
		primarydisplacementvector.addLoad();
		
		primaryloadvector.updateGlobalVector();
	}
	/**
	 * Only recomputes each load's own data. The primary load vector is not touched, so
	 * updateMatrices follows this with repeatLoading.
	 */
	public void updateLoads() {
		int i=0;
		for (i=0;i<getContinuousLoadsCount();i++) cload[i].updateLoad();
		for (i=0;i<getSingleForceLoadsCount();i++) sfload[i].updateLoad();
		for (i=0;i<getSingleMomentLoadsCount();i++) smload[i].updateLoad();
		for (i=0;i<getThermalLoadsCount();i++) tload[i].updateLoad();
	}
	/**
	 * Adds addedval to component vectcomp of the primary load vector without clearing it first.
	 */
	public void addValueToPrimaryLoadVector(int vectcomp,double addedval) {
		primaryloadvector.addValue(vectcomp,addedval);
	}
	
	public void changeSelection () { if (selected) selected=false; else selected=true; }
	public void deselect () { selected=false; }
	public boolean isSelected() { return selected; }
	/**
	 * The point counts as on the bar only if it lies within length of both ends and within
	 * precision of the bar's line. Example: bar (0,0)-(4,0), point (2,0.05), precision 0.1 gives
	 * signed distance -0.05, so the result is true. The point (5,0) lies on the line but is 5 from
	 * node1, so the result is false. A zero-length bar gives dist1<0, which is false.
	 */
	public boolean isOnFocus (double xx,double zz,double precision) {
		double dist1 = (xx-x1)*(xx-x1)+(zz-z1)*(zz-z1);
		double dist2 = (xx-x2)*(xx-x2)+(zz-z2)*(zz-z2);
		dist1=Math.sqrt(dist1); dist2=Math.sqrt(dist2);
		double distance = 0.0;
		if (length>0) distance=(nx*xx+nz*zz+c)/length;
		if (dist1<length && dist2<length && Math.abs(distance)<precision) return true; else return false;
	}

	/**
	 * The end forces come from the total local load vector. The node1 values are negated and the
	 * node2 values are taken as stored.
	 */
	public double getNab () { return -getLoadVectorValue(4,0); }
	public double getVab () { return -getLoadVectorValue(4,1); }
	public double getMab () { return -getLoadVectorValue(4,2); }
	public double getNba () { return  getLoadVectorValue(4,3); }
	public double getVba () { return  getLoadVectorValue(4,4); }
	public double getMba () { return  getLoadVectorValue(4,5); }
	/**
	 * Converts an end shear force into a shear rotation V/(G*Ak), using the same signs as the end
	 * forces above.
	 */
	public double getSecondaryFiaShear () { return -getLoadVectorValue (2,1)/getG()/getAk(); }
	public double getSecondaryFibShear () { return getLoadVectorValue (2,4)/getG()/getAk(); }
	public double getPrimaryDisplacementFiaShear () { return -primarydisplacementvector.getVab()/getG()/getAk(); }
	public double getPrimaryDisplacementFibShear () { return primarydisplacementvector.getVba()/getG()/getAk(); }

	public double getUa () { return getDisplacementVectorValue(4,0); }
	public double getWa () { return getDisplacementVectorValue(4,1); }
	public double getFia () { return getDisplacementVectorValue(4,2); }
	public double getUb () { return getDisplacementVectorValue(4,3); }
	public double getWb () { return getDisplacementVectorValue(4,4); }
	public double getFib () { return getDisplacementVectorValue(4,5); }
	
	/**
	 * N(x) starts from the normal force at node1 and adds each continuous and single force load's
	 * part. Moment and thermal loads contribute nothing to N.
	 */
	public double getInternalForceN (double x) {
		double N=getNab();
		int i=0;
		
		for (i=0;i<getContinuousLoadsCount();i++) N+=cload[i].getInternalForceN(x);
		for (i=0;i<getSingleForceLoadsCount();i++) N+=sfload[i].getInternalForceN(x);

		return N;
	}
	public double getInternalForceV (double x) {
		double V=getVab();
		int i=0;
		
		for (i=0;i<getContinuousLoadsCount();i++) V+=cload[i].getInternalForceV(x);
		for (i=0;i<getSingleForceLoadsCount();i++) V+=sfload[i].getInternalForceV(x);
		
		return V;
	}
	/**
	 * Example: with no loads, Mab=10, Vab=-5 and length 4, M(0)=10 and M(4) = 10-20 = -10.
	 */
	public double getInternalForceM (double x) {
		double M=getMab()+getVab()*x; //the end shear force Vab acts along the whole length
		int i=0;
		
		for (i=0;i<getContinuousLoadsCount();i++) M+=cload[i].getInternalForceM(x);
		for (i=0;i<getSingleForceLoadsCount();i++) M+=sfload[i].getInternalForceM(x);
		for (i=0;i<getSingleMomentLoadsCount();i++) M+=smload[i].getInternalForceM(x);
		
		return M;
	}
	/**
	 * Linear interpolation between the end axial displacements. Example: Ua=0, Ub=0.002 and length
	 * 4 give u(1)=0.0005.
	 */
	public double getSecondaryDisplacementU (double x) { //There are no loads being added here.
		double u=getUa()+ x*( (getUb()-getUa()) / length );
		return u;
	}
	public double getDisplacementU (double x) {
		double U=getSecondaryDisplacementU (x);
		int i=0;
		
		for (i=0;i<getContinuousLoadsCount();i++) U+=cload[i].getPrimaryDisplacementU(x);
		for (i=0;i<getSingleForceLoadsCount();i++) U+=sfload[i].getPrimaryDisplacementU(x);
				
		return U;
	}
	/**
	 * Mfia and Mfib are the bending parts of the end rotations, with the shear rotations removed.
	 * For two rigid ends the cubic gives w(0)=Wa, w(length)=Wb and w'(0)=-Mfia. Tracing w(length)
	 * term by term, the Mfia and Mfib parts cancel and leave Wa+(Wb-Wa).
	 */
	public double getSecondaryDisplacementW (double x) { //There are no loads being added here.
		double w=0.0; 
		double Vap=getSecondaryFiaShear()+getPrimaryDisplacementFiaShear();
		double Vbp=getSecondaryFibShear()+getPrimaryDisplacementFibShear();
		double Mfia=getFia()-Vap; //end rotations without the shear part
		double Mfib=getFib()-Vbp;
		
		if (hinge1==false && hinge2==false) {
			w=getWa()+x*(-Mfia
			  +x*(((3*getWb()-3*getWa())/length+2*Mfia+Mfib)/length
			  +x*(((2*getWa()-2*getWb())/length-Mfia-Mfib)/length/length)));
		} else if (hinge1==false && hinge2==true) {
			// With node2 hinged, the cubic has zero curvature at x=length: w''(x) =
			// -6*k*length+6*k*x vanishes there. The value of k makes w(length)=Wb.
			double k=-((getWb()-getWa())/length+Mfia)/length/length/2;
			w=getWa()+x*(-Mfia+x*(-3*k*length+x*k));
		} else if (hinge1==true && hinge2==false) {
			double b=getWb();
			// Mirror of the previous case, measured by s from node2. Curvature is zero at s=length
			// (node1), and w reaches Wa there.
			double k=-((getWa()-getWb())/length-Mfib)/length/length/2;
			double s=length-x; //distance from the second node
			w=b+s*(Mfib+s*(-3*k*length+s*k));
		} else if (hinge1==true && hinge2==true) {
			// With both ends hinged, no end rotation enters the shape, so w is the straight line
			// between Wa and Wb.
			w=getWa()+x*((getWb()-getWa())/length);
		}
		
		return w;
	}
	/**
	 * Unlike N and V, the transverse displacement adds contributions from all four load kinds,
	 * including moment and thermal loads.
	 */
	public double getDisplacementW (double x) {
		double W=getSecondaryDisplacementW (x);
		int i=0;

		for (i=0;i<getContinuousLoadsCount();i++) W+=cload[i].getPrimaryDisplacementW(x);
		for (i=0;i<getSingleForceLoadsCount();i++) W+=sfload[i].getPrimaryDisplacementW(x);
		for (i=0;i<getSingleMomentLoadsCount();i++) W+=smload[i].getPrimaryDisplacementW(x);
		for (i=0;i<getThermalLoadsCount();i++) W+=tload[i].getPrimaryDisplacementW(x);

		return W;
	}
	public double getSecondaryDisplacementFi (double x) { //There are no loads being added here.
		double fi=0.0;
		double Vap=getSecondaryFiaShear()+getPrimaryDisplacementFiaShear();
		double Vbp=getSecondaryFibShear()+getPrimaryDisplacementFibShear();
		double Mfia=getFia()-Vap; //end rotations without the shear part
		double Mfib=getFib()-Vbp;
		
		// For two rigid ends this is the derivative of the cubic above minus Vap. After the final
		// negation, x=0 gives Mfia+Vap, which equals getFia().
		if (hinge1==false && hinge2==false) {
			fi=-Mfia+x*(2*( (3*getWb()-3*getWa())/length+2*Mfia+Mfib )/length
			  +x*(3*( (2*getWa()-2*getWb())/length-Mfia-Mfib )/length/length)) - Vap;
		} else if (hinge1==false && hinge2==true) {
			// k here is 3 times the k of the matching case in getSecondaryDisplacementW, which
			// folds the derivative factor of its x^2 term into the constant.
			double k=3*(-((getWb()-getWa())/length+Mfia)/length/length/2);
			fi=-Mfia+x*(-2*(k*length)+x*k) - Vap;
		} else if (hinge1==true && hinge2==false) {
			double a=getWa(); double b=getWb();
			fi=0.5/(length*length*length)*(Mfib*length*(length*length-3*x*x) + 3*(a-b)*(x*x-length*length))-Vap;
		} else {
			//Both ends hinged: W(x) is linear, hence Fi(x)=W'(x).
			fi=(getWb()-getWa())/length;
		}
		
		// The formulas above produce the slope-based value. It is negated here so the result
		// follows the same sign as getFia.
		return -fi;
	}
	public double getDisplacementFi (double x) {
		double Fi=getSecondaryDisplacementFi (x);
		int i=0;
		
		for (i=0;i<getContinuousLoadsCount();i++) Fi+=cload[i].getPrimaryDisplacementFi(x);
		for (i=0;i<getSingleForceLoadsCount();i++) Fi+=sfload[i].getPrimaryDisplacementFi(x);
		for (i=0;i<getSingleMomentLoadsCount();i++) Fi+=smload[i].getPrimaryDisplacementFi(x);
		for (i=0;i<getThermalLoadsCount();i++) Fi+=tload[i].getPrimaryDisplacementFi(x);
		
		return Fi;
	}
	
	/**
	 * The length of the combined local displacement. Example: U=3 and W=4 give 5.
	 */
	public double getDisplacementUW (double x) {
		double U=getDisplacementU (x);
		double W=getDisplacementW (x);
		
		return Math.sqrt(U*U+W*W);
	}

	public void drawContinuousLoads (java.awt.Graphics2D g,DrawingPlane dplane,double lheight) {
		int i=0;
		for (i=0;i<getContinuousLoadsCount();i++) cload[i].drawLoad(g,dplane,lheight);
	}
	public void drawSingleForceLoads (java.awt.Graphics2D g,DrawingPlane dplane,double lheight) {
		int i=0;
		for (i=0;i<getSingleForceLoadsCount();i++) sfload[i].drawLoad(g,dplane,lheight);
	}
	public void drawSingleMomentLoads (java.awt.Graphics2D g,DrawingPlane dplane,double lheight) {
		int i=0;
		for (i=0;i<getSingleMomentLoadsCount();i++) smload[i].drawLoad(g,dplane,lheight);
	}
	public void drawThermalLoads (java.awt.Graphics2D g,DrawingPlane dplane,double lheight) {
		int i=0;
		for (i=0;i<getThermalLoadsCount();i++) tload[i].drawLoad(g,dplane,lheight);
	}
	
	public void drawContinuousLoads(EPSPrintWriter epspw) {
		int i=0;
		for (i=0;i<getContinuousLoadsCount();i++) cload[i].drawLoad(epspw);
	}

	public void drawSingleForceLoads(EPSPrintWriter epspw) {
		int i=0;
		for (i=0;i<getSingleForceLoadsCount();i++) sfload[i].drawLoad(epspw);
	}

	public void drawSingleMomentLoads(EPSPrintWriter epspw) {
		int i=0;
		for (i=0;i<getSingleMomentLoadsCount();i++) smload[i].drawLoad(epspw);
	}

	public void drawThermalLoads(EPSPrintWriter epspw) {
		int i=0;
		for (i=0;i<getThermalLoadsCount();i++) tload[i].drawLoad(epspw);
	}

	/**
	 * Besides the bar line, draws a small mark at the midpoint: two strokes from a point
	 * 0.25*lheight to the side of the bar, in direction (-sin, cos), to points 0.2*lheight either
	 * way along the bar.
	 */
	public void drawBar (java.awt.Graphics2D g,DrawingPlane dplane,double lheight) {
		int i=0;
		int []local_col=new int [6];
		int []local_row=new int [6];
		double triangle=0.25;

		double [] xval=new double [6];
		double [] zval=new double [6];
		xval[0]=getX1(); xval[1]=getX2();
		zval[0]=getZ1(); zval[1]=getZ2();
		xval[2]=0.5*(xval[0]+xval[1]); zval[2]=0.5*(zval[0]+zval[1]);
		xval[3]=xval[2]-triangle*lheight*sinusalpha;
		zval[3]=zval[2]+triangle*lheight*cosinusalpha;
		xval[4]=xval[2]-0.2*lheight*cosinusalpha; zval[4]=zval[2]-0.2*lheight*sinusalpha;
		xval[5]=xval[2]+0.2*lheight*cosinusalpha; zval[5]=zval[2]+0.2*lheight*sinusalpha;
		for (i=0;i<xval.length;i++) {
			local_col[i]=dplane.getScreenX(xval[i]);
			local_row[i]=dplane.getScreenZ(zval[i]);
		}
		
		if (selected) g.setColor(GlobalSettings.DRAWING_COLOR_SELECTED); else g.setColor(GlobalSettings.DRAWING_COLOR_BAR); // Selected bar drawn in the selection colour
		g.drawLine(local_col[0],local_row[0],local_col[1],local_row[1]);
		g.drawLine(local_col[3],local_row[3],local_col[4],local_row[4]);
		g.drawLine(local_col[3],local_row[3],local_col[5],local_row[5]);
	}
	/**
	 * The same mark as the screen version, but sized in EPS line widths. The bar line is drawn
	 * twice as thick, and z is passed through getInvertedCoordY for the page's y axis.
	 */
	public void drawBar (EPSPrintWriter epspw) {
		double [] xval=new double [6];
		double [] zval=new double [6];
		double linewidth=epspw.getSize(1.0);
		xval[0]=getX1(); xval[1]=getX2();
		zval[0]=getZ1(); zval[1]=getZ2();

		epspw.drawLine(xval[0], epspw.getInvertedCoordY(zval[0]), xval[1], epspw.getInvertedCoordY(zval[1]), 2*linewidth, GlobalSettings.EPS_COLOR_BAR);
		
		xval[2]=0.5*(xval[0]+xval[1]); zval[2]=0.5*(zval[0]+zval[1]);
		xval[3]=xval[2]-3*linewidth*sinusalpha;
		zval[3]=zval[2]+3*linewidth*cosinusalpha;
		xval[4]=xval[2]-2*linewidth*cosinusalpha; zval[4]=zval[2]-2*linewidth*sinusalpha;
		xval[5]=xval[2]+2*linewidth*cosinusalpha; zval[5]=zval[2]+2*linewidth*sinusalpha;
		
		epspw.drawLine(xval[3], epspw.getInvertedCoordY(zval[3]), xval[4], epspw.getInvertedCoordY(zval[4]), linewidth, GlobalSettings.EPS_COLOR_BAR);
		epspw.drawLine(xval[3], epspw.getInvertedCoordY(zval[3]), xval[5], epspw.getInvertedCoordY(zval[5]), linewidth, GlobalSettings.EPS_COLOR_BAR);
	}
	
	/**
	 * Four 3-pixel strokes around (col,row) at distance 2 form a small ring. drawHinges then fills
	 * its centre with the background colour.
	 */
	private void drawHinge (java.awt.Graphics2D g,int col,int row) {
		g.drawLine(col-1, row-2, col+1, row-2); 
		g.drawLine(col+2, row-1, col+2, row+1); 
		g.drawLine(col+1, row+2, col-1, row+2); 
		g.drawLine(col-2, row+1, col-2, row-1); 
	}
	
	/**
	 * hdlen = sqrt(|cos|+|sin|) runs from 1 for axis-aligned bars to about 1.19 at 45 degrees. It
	 * pushes the hinge ring farther inward from the node on slanted bars.
	 */
	public void drawHinges (java.awt.Graphics2D g,DrawingPlane dplane,double lheight) {
		int col1=0,row1=0,col2=0,row2=0;
		double hdlen=0.0;

		hdlen=Math.sqrt(Math.abs(this.getCosinusAlpha())+Math.abs(this.getSinusAlpha()));

		double local_dx=lheight*this.getCosinusAlpha()*hdlen;
		double local_dz=lheight*this.getSinusAlpha()*hdlen;
		
		if (selected) {
			g.setColor(GlobalSettings.DRAWING_COLOR_SELECTED); //Selected bar drawn in the selection colour
		} else g.setColor(GlobalSettings.DRAWING_COLOR_BAR);
		
		col1=dplane.getScreenX(this.getX1()+local_dx);
		row1=dplane.getScreenZ(this.getZ1()+local_dz);
		col2=dplane.getScreenX(this.getX2()-local_dx);
		row2=dplane.getScreenZ(this.getZ2()-local_dz);
		
		if (hinge1==true) {
			drawHinge (g,col1,row1);
			g.setColor(GlobalSettings.DRAWING_COLOR_BG);
			g.fillRect(col1-1,row1-1,3,3);
		}
		
		// The colour must be reset here, because drawing the first hinge left the background
		// colour set.
		if (selected) {
			g.setColor(GlobalSettings.DRAWING_COLOR_SELECTED); //Selected bar drawn in the selection colour
		} else g.setColor(GlobalSettings.DRAWING_COLOR_BAR);

		if (hinge2==true) {
			drawHinge (g,col2,row2);
			g.setColor(GlobalSettings.DRAWING_COLOR_BG);
			g.fillRect(col2-1,row2-1,3,3);
		}
	}

	public void drawHinges(EPSPrintWriter epspw) {
		double hdlen=0.0;

		// The inward offset of the hinge circles from the ends is getSize(6.0) scaled by the same
		// hdlen factor as on screen.
		double linewidth=epspw.getSize(6.0);
		
		hdlen=Math.sqrt(Math.abs(this.getCosinusAlpha())+Math.abs(this.getSinusAlpha()));

		double local_dx=linewidth*this.getCosinusAlpha()*hdlen;
		double local_dz=linewidth*this.getSinusAlpha()*hdlen;

		if (hinge1==true) {
			drawHinge (epspw,this.getX1()+local_dx,epspw.getInvertedCoordY(this.getZ1()+local_dz));
		}
		if (hinge2==true) {
			drawHinge (epspw,this.getX2()-local_dx,epspw.getInvertedCoordY(this.getZ2()-local_dz));
		}
	}
	/**
	 * The fill in the background colour comes first, so the outline drawn afterwards stays visible
	 * and covers the bar line inside the circle.
	 */
	private void drawHinge(EPSPrintWriter epspw,double x,double y) {
		double linewidth=epspw.getSize(1.0);
		
		epspw.fillOval(x, y, 2*linewidth, GlobalSettings.EPS_COLOR_BG);
		epspw.drawOval(x, y, 2*linewidth, linewidth, GlobalSettings.EPS_COLOR_BAR);
	}
	
	/**
	 * Draws a polyline from node1 through every keypoint and ends at node2. Each keypoint maps to
	 * P1 + x*(cos,sin) + ordinate*lheight*lineside*(-sin,cos). Example: on a horizontal bar from
	 * (0,0), x=2, ordinate 3 and lheight 0.1 give (2,0.3) for ftype 2 and (2,-0.3) for ftype 0.
	 */
	public void drawInternalForceFunction (java.awt.Graphics2D g,DrawingPlane dplane,int ftype,double lheight) {
		int i=0;
		double px1=getX1(), pz1=getZ1(); //previous x1,z1
		double keypointx=0.0,keypointordinate=0.0;

		//for ftype below 2 the function is drawn on the opposite side of the bar
		double lineside=1.0;
		if (ftype<2) lineside=-1.0;
		
		for (i=0;i<internalforcesfunctions.getKeypointsCount();i++) {
			keypointx=internalforcesfunctions.getKeypointX(i);
			keypointordinate=internalforcesfunctions.getKeypointOrdinate(i,ftype);
			//keypoint transformed from the local bar coordinates to the global ones
			double newx1=getX1()+getCosinusAlpha()*keypointx-getSinusAlpha()*keypointordinate*lheight*lineside; 
			double newz1=getZ1()+getSinusAlpha()*keypointx+getCosinusAlpha()*keypointordinate*lheight*lineside;

			drawLine (g,dplane,px1,pz1,newx1,newz1,GlobalSettings.DRAWING_COLOR_INTERNAL_FORCES);
			px1=newx1; pz1=newz1;
		}
		//Last area: from the last keypoint to (x2,z2)
		drawLine (g,dplane,px1,pz1,getX2(),getZ2(),GlobalSettings.DRAWING_COLOR_INTERNAL_FORCES);
	}
	public void drawLine (java.awt.Graphics2D g,DrawingPlane dplane,double newx1,double newz1,double newx2,double newz2,Color drawingcol) {
		g.setColor(drawingcol);
		int tempcol=dplane.getScreenX(newx1); int temprow=dplane.getScreenZ(newz1);
		int tempcol2=dplane.getScreenX(newx2); int temprow2=dplane.getScreenZ(newz2);
		g.drawLine(tempcol,temprow,tempcol2,temprow2);
	}
	/**
	 * Only keypoints flagged as labelled get text. The text shows the raw ordinate, not the
	 * lheight-scaled offset used for placement.
	 */
	public void drawInternalForceLabels (java.awt.Graphics2D g,DrawingPlane dplane,int ftype,double lheight) {
		int i=0;
		double keypointordinate=0.0,keypointx=0.0,newx=0.0,newz=0.0;

		//for ftype below 2 the function is drawn on the opposite side of the bar
		double lineside=1.0;
		if (ftype<2) lineside=-1.0;
		
		for (i=0;i<internalforcesfunctions.getKeypointsCount();i++) {
			if (internalforcesfunctions.isKeypointLabelled(i)) {
				keypointx=internalforcesfunctions.getKeypointX(i);
				keypointordinate=internalforcesfunctions.getKeypointOrdinate(i,ftype);
				//keypoint transformed from the local bar coordinates to the global ones
				newx=getX1()+getCosinusAlpha()*keypointx-getSinusAlpha()*keypointordinate*lheight*lineside; 
				newz=getZ1()+getSinusAlpha()*keypointx+getCosinusAlpha()*keypointordinate*lheight*lineside; 

				drawLabel (g,dplane,newx,newz,String.valueOf(keypointordinate),GlobalSettings.DRAWING_COLOR_INTERNAL_FORCES);
			}
		}
	}
	
	/**
	 * Draws a one-pixel halo: the text is drawn eight times, shifted in every direction, in the
	 * internal-force background colour. The given colour is used only for the final copy on top.
	 */
	public void drawLabel (java.awt.Graphics2D g,DrawingPlane dplane,double newx1,double newz1,String label,Color color) {
		String text=Number.clearDouble (label,4); //4 digits after comma

		int tempcol=dplane.getScreenX(newx1); int temprow=dplane.getScreenZ(newz1);
		g.setColor(GlobalSettings.DRAWING_COLOR_INTERNAL_FORCES_BG);
		g.drawString(text,tempcol-1,temprow);
		g.drawString(text,tempcol+1,temprow);
		g.drawString(text,tempcol,temprow-1);
		g.drawString(text,tempcol,temprow+1);
		g.drawString(text,tempcol-1,temprow-1);
		g.drawString(text,tempcol+1,temprow+1);
		g.drawString(text,tempcol+1,temprow-1);
		g.drawString(text,tempcol-1,temprow+1);
		
		g.setColor(color);
		g.drawString(text,tempcol,temprow);
	}
	
	/**
	 * The arrays hold two more points than there are keypoints, so the polyline starts at node1
	 * and ends at node2, matching the screen version.
	 */
	public void drawInternalForceFunction(EPSPrintWriter epspw,int ftype,double lheight) {
		int i=0;
		double keypointx=0.0,keypointordinate=0.0;
		double newx=0.0,newz=0.0;
		double [] xval=new double [this.internalforcesfunctions.getKeypointsCount()+2];
		double [] yval=new double [this.internalforcesfunctions.getKeypointsCount()+2];
		//for ftype below 2 the function is drawn on the opposite side of the bar
		double lineside=1.0;
		double linewidth=epspw.getSize(GlobalSettings.EPS_LINESIZE_INTERNAL_FORCES);
		if (ftype<2) lineside=-1.0;
		
		//The very left point
		xval[0]=this.getX1();
		yval[0]=epspw.getInvertedCoordY(this.getZ1());
		for (i=0;i<this.internalforcesfunctions.getKeypointsCount();i++) {
			keypointx=this.internalforcesfunctions.getKeypointX(i);
			keypointordinate=this.internalforcesfunctions.getKeypointOrdinate(i,ftype);
			newx=this.getX1()+this.getCosinusAlpha()*keypointx-this.getSinusAlpha()*keypointordinate*lheight*lineside; 
			newz=this.getZ1()+this.getSinusAlpha()*keypointx+this.getCosinusAlpha()*keypointordinate*lheight*lineside; 

			xval[i+1]=newx;
			yval[i+1]=epspw.getInvertedCoordY(newz);
		}
		//The very right point
		xval[xval.length-1]=this.getX2();
		yval[yval.length-1]=epspw.getInvertedCoordY(this.getZ2());
		epspw.drawPolygon(xval, yval, xval.length, linewidth, GlobalSettings.EPS_COLOR_INTERNAL_FORCES, false);
	}

	public void drawLine(EPSPrintWriter epspw,double newx1,double newz1,double newx2,double newz2,double linewidth,Color color) {
		epspw.drawLine(newx1, epspw.getInvertedCoordY(newz1), newx2, epspw.getInvertedCoordY(newz2), linewidth, color);
	}

	public void drawInternalForceLabels(EPSPrintWriter epspw,int ftype,double lheight) {
		int i=0;
		double keypointordinate=0.0,keypointx=0.0,newx=0.0,newz=0.0;

		//for ftype below 2 the function is drawn on the opposite side of the bar
		double lineside=1.0;
		if (ftype<2) lineside=-1.0;
		
		for (i=0;i<internalforcesfunctions.getKeypointsCount();i++) {
			if (internalforcesfunctions.isKeypointLabelled(i)) {
				keypointx=internalforcesfunctions.getKeypointX(i);
				keypointordinate=internalforcesfunctions.getKeypointOrdinate(i,ftype);
				//keypoint transformed from the local bar coordinates to the global ones
				newx=getX1()+getCosinusAlpha()*keypointx-getSinusAlpha()*keypointordinate*lheight*lineside; 
				newz=getZ1()+getSinusAlpha()*keypointx+getCosinusAlpha()*keypointordinate*lheight*lineside; 

				drawLabel (epspw,newx,newz,String.valueOf(keypointordinate),GlobalSettings.EPS_COLOR_TEXT_FG);
			}
		}
	}

	/**
	 * Same halo technique as the screen label. The eight offset copies are drawn in the EPS text
	 * background colour at 0.7 scaled units, then the text in the given colour on top.
	 */
	public void drawLabel (EPSPrintWriter epspw,double x,double y,String label,Color color) {
		double offset = epspw.getSize(0.7);
		double fontsize = epspw.getSize(10.0);
		String text = Number.clearDouble (label,4); //4 digits after comma

		y = epspw.getInvertedCoordY(y);

		epspw.drawString(text,x-offset,y,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x+offset,y,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x,y-offset,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x,y+offset,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x-offset,y-offset,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x+offset,y+offset,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x+offset,y-offset,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x-offset,y+offset,EPSPrintWriter.FONT_ARIAL,fontsize,GlobalSettings.EPS_COLOR_TEXT_BG);
		epspw.drawString(text,x,y,EPSPrintWriter.FONT_ARIAL,fontsize,color);
	}
	
	/**
	 * Draws the deformed shape. Each keypoint is moved along the bar by u*multiplier and across it
	 * by w*multiplier, then rotated into global coordinates. The first keypoint only sets the
	 * start point, so no line is drawn from the undeformed node1.
	 */
	public void drawDisplacement (java.awt.Graphics2D g,DrawingPlane dplane,double multiplier) {
		int i=0;
		double px1=getX1(), pz1=getZ1(); //previous x1,z1
		double deltax=0.0,deltaz=0.0;

		//keypoints transformed from the local bar coordinates to the global ones
		for (i=0;i<displacementsfunctions.getKeypointsCount();i++) {
			deltax=displacementsfunctions.getKeypointX(i)+this.displacementsfunctions.getKeypointOrdinate(i,0)*multiplier;
			deltaz=this.displacementsfunctions.getKeypointOrdinate(i,1)*multiplier;
			double newx1=this.getX1()+this.getCosinusAlpha()*deltax-this.getSinusAlpha()*deltaz; 
			double newz1=this.getZ1()+this.getSinusAlpha()*deltax+this.getCosinusAlpha()*deltaz;

			if (i>0) { //If not drawing the very left point
				drawLine (g,dplane,px1,pz1,newx1,newz1,GlobalSettings.DRAWING_COLOR_DEFORMATION);
			}
			px1=newx1; pz1=newz1;
		}
	}

	/**
	 * The label shows getSumDisplacement for the keypoint, which is not scaled by multiplier. Only
	 * its position uses the exaggerated deformation.
	 */
	public void drawDisplacementLabels (java.awt.Graphics2D g,DrawingPlane dplane,double multiplier) {
		int i=0;
		double deltax=0.0,deltaz=0.0;
		
		for (i=0;i<displacementsfunctions.getKeypointsCount();i++) {
			if (displacementsfunctions.isKeypointLabelled(i)) {
				deltax=displacementsfunctions.getKeypointX(i)+this.displacementsfunctions.getKeypointOrdinate(i,0)*multiplier;
				deltaz=this.displacementsfunctions.getKeypointOrdinate(i,1)*multiplier;
				double newx1=this.getX1()+this.getCosinusAlpha()*deltax-this.getSinusAlpha()*deltaz; 
				double newz1=this.getZ1()+this.getSinusAlpha()*deltax+this.getCosinusAlpha()*deltaz;

				drawLabel (g,dplane,newx1,newz1,String.valueOf(displacementsfunctions.getSumDisplacement(i)),GlobalSettings.DRAWING_COLOR_DEFORMATION);
			}
		}
	}

	/**
	 * Unlike the internal force polyline, this one adds no node endpoints. It has exactly one
	 * point per keypoint.
	 */
	public void drawDisplacement (EPSPrintWriter epspw,double multiplier) {
		int i=0;
		double deltax=0.0,deltaz=0.0;
		double [] xval=new double [this.displacementsfunctions.getKeypointsCount()];
		double [] yval=new double [this.displacementsfunctions.getKeypointsCount()];
		double linewidth=epspw.getSize(2.0);

		//keypoints transformed from the local bar coordinates to the global ones
		for (i=0;i<this.displacementsfunctions.getKeypointsCount();i++) {
			deltax=this.displacementsfunctions.getKeypointX(i)+this.displacementsfunctions.getKeypointOrdinate(i,0)*multiplier;
			deltaz=this.displacementsfunctions.getKeypointOrdinate(i,1)*multiplier;
			double newx1=this.getX1()+this.getCosinusAlpha()*deltax-this.getSinusAlpha()*deltaz; 
			double newz1=this.getZ1()+this.getSinusAlpha()*deltax+this.getCosinusAlpha()*deltaz;

			xval[i]=newx1;
			yval[i]=epspw.getInvertedCoordY(newz1);
		}
		epspw.drawPolygon(xval, yval, displacementsfunctions.getKeypointsCount(), linewidth, GlobalSettings.EPS_COLOR_DEFORMATION, false);
	}
	
	public void drawDisplacementLabels(EPSPrintWriter epspw,double multiplier) {
		int i=0;
		double deltax=0.0,deltaz=0.0;

		for (i=0;i<displacementsfunctions.getKeypointsCount();i++) {
			if (displacementsfunctions.isKeypointLabelled(i)) {
				deltax=displacementsfunctions.getKeypointX(i)+this.displacementsfunctions.getKeypointOrdinate(i,0)*multiplier;
				deltaz=this.displacementsfunctions.getKeypointOrdinate(i,1)*multiplier;
				double newx1=this.getX1()+this.getCosinusAlpha()*deltax-this.getSinusAlpha()*deltaz; 
				double newz1=this.getZ1()+this.getSinusAlpha()*deltax+this.getCosinusAlpha()*deltaz;

				drawLabel (epspw,newx1,newz1,String.valueOf(displacementsfunctions.getSumDisplacement(i)),GlobalSettings.EPS_COLOR_TEXT_FG);
			}
		}
	}
	
	public double getBarInternalForceExtrem (int functiontype) {
		return internalforcesfunctions.getInternalForceExtrem(functiontype);
	}
	public double getBarDisplacementExtrem () {
		return displacementsfunctions.getDisplacementExtrem();
	}

	/**
	 * The indent is written as that many leading delimiters, so nested blocks shift right by one
	 * column each. Node IDs are model indices. The secondary and total vectors and both diagram
	 * tables are written only once the model reports it is solved.
	 */
	public void writeAttributesToCSV(PrintWriter pw,String delimiter,int barindex,int indent,Model parentModel) {
		int i=0;
		int nodesID []=new int [2]; //node1, node2
		nodesID[0]=parentModel.indexOf(node1); nodesID[1]=parentModel.indexOf(node2);

		String indentStr="";
		for (i=0;i<indent;i++) indentStr+=delimiter;
		
		pw.println(indentStr+"BAR"+delimiter+barindex);
		
		pw.println(indentStr+"node1"+delimiter+nodesID[0]);
		pw.println(indentStr+"node2"+delimiter+nodesID[1]);
		pw.println(indentStr+"hinge1"+delimiter+hinge1);
		pw.println(indentStr+"hinge2"+delimiter+hinge2);
		pw.println(indentStr+"length"+delimiter+length);
		pw.println(indentStr+"angle"+delimiter+alpha);
		pw.println(indentStr+"height"+delimiter+h);
		pw.println(indentStr+"area"+delimiter+A);
		pw.println(indentStr+"shear area"+delimiter+Ak);
		pw.println(indentStr+"moment of inertia"+delimiter+I);
		pw.println(indentStr+"elastic modulus"+delimiter+E);
		pw.println(indentStr+"poissons ratio"+delimiter+mi);
		pw.println(indentStr+"elastic shear modulus"+delimiter+G);
		pw.println(indentStr+"thermal expansion coefficient"+delimiter+ct);
		pw.println();
		
		transformmatrix.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		stiffnessmatrix.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		primaryloadvector.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		primarydisplacementvector.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		if (parentModel.isSolved()) secondaryloadvector.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		if (parentModel.isSolved()) secondarydisplacementvector.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		if (parentModel.isSolved()) totalloadvector.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);
		if (parentModel.isSolved()) totaldisplacementvector.writeAttributesToCSV(pw, delimiter, indent+1, nodesID);

		if (parentModel.isSolved()) internalforcesfunctions.writeAttributesToCSV(pw, delimiter, indent+1);
		if (parentModel.isSolved()) displacementsfunctions.writeAttributesToCSV(pw, delimiter, indent+1);

		// Each load receives its own array index, so the written order matches the indices used by
		// the change… and delete… methods.
		for (i=0;i<getContinuousLoadsCount();i++) cload[i].writeAttributesToCSV(pw, delimiter, i, indent+1, nodesID);
		for (i=0;i<getSingleForceLoadsCount();i++) sfload[i].writeAttributesToCSV(pw, delimiter, i, indent+1, nodesID);
		for (i=0;i<getSingleMomentLoadsCount();i++) smload[i].writeAttributesToCSV(pw, delimiter, i, indent+1, nodesID);
		for (i=0;i<getThermalLoadsCount();i++) tload[i].writeAttributesToCSV(pw, delimiter, i, indent+1, nodesID);
	}
}

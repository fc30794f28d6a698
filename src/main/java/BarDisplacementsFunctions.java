/*
 * Samples one bar's displacements at evenly spaced keypoints for a diagram and a CSV table. The
 * constructor places the keypoints from the bar length. update then fills ordinates 0 to 2 with u,
 * w and fi at those positions. labelExtrems marks local peaks of the combined u–w magnitude, which
 * the accessors and writeAttributesToCSV read back.
 */
import java.io.PrintWriter;

class BarDisplacementsFunctions {
	
	Bar bar=null;
	Keypoint[] keypoint =new Keypoint[GlobalSettings.BAR_DISPLACEMENT_KEYPOINTS];

	//--------------------------------------------------------------------------
	//	CREATE
	//--------------------------------------------------------------------------
	public BarDisplacementsFunctions(Bar b) {
		bar=b;
		// Spacing includes both ends: a length of 6 with 7 keypoints gives spacing 1 and positions
		// 0 to 6.
		double xdf=bar.getLength()/(GlobalSettings.BAR_DISPLACEMENT_KEYPOINTS-1);
		for (int i=0;i<getKeypointsCount();i++)
			keypoint[i]=new Keypoint(xdf*i,this,3,false);
	}
	
	/**
	 * Positions stay as set from the constructor's bar; only the ordinates are refreshed from b.
	 */
	public void update(Bar b) {
		//ordinate: 0-u, 1-w, 2-fi
		for (int i=0;i<getKeypointsCount();i++) {
			keypoint[i].updateOrdinate(0,b.getDisplacementU (keypoint[i].getX()));
			keypoint[i].updateOrdinate(1,b.getDisplacementW (keypoint[i].getX()));
			keypoint[i].updateOrdinate(2,b.getDisplacementFi(keypoint[i].getX()));
		}
	}

	//--------------------------------------------------------------------------
	//	DIAGRAM ROUTIINES
	//--------------------------------------------------------------------------
	public double getSumDisplacement(int i) {
		//vrati kvadratni zbir pomeranja za tacke i
		double u=keypoint[i].getOrdinate(0);
		// Rotation is left out because only u and w enter the magnitude; for example, u 3 and w 4
		// give 5.
		double w=keypoint[i].getOrdinate(1);
		return Math.sqrt(u*u+w*w);
	}

	/**
	 * Slides a window of three values and labels the middle keypoint when its magnitude is
	 * strictly above both neighbours. End keypoints and flat plateaus are never labelled, and at
	 * least two keypoints must exist.
	 */
	public void labelExtrems() {
		int size=getKeypointsCount();
		keypoint[0].setLabelled(false);
		double d1=getSumDisplacement(0);
		keypoint[1].setLabelled(false);
		double d2=getSumDisplacement(1);
		double d3;
		for (int i=2;i<size;i++) {
			keypoint[i].setLabelled(false);
			d3=getSumDisplacement(i);
			if (Math.abs(d1)<Math.abs(d2))
				if (Math.abs(d2)>Math.abs(d3))
					keypoint[i-1].setLabelled(true);
			d1=d2;
			d2=d3;
		}		
	}

	//--------------------------------------------------------------------------
	//	DIAGRAM INFORMATION
	//--------------------------------------------------------------------------
	public int getKeypointsCount() {
		int kcount=0;
		if (keypoint!=null) kcount=keypoint.length;
		return kcount;
	}
	public double getKeypointX(int i) { return keypoint[i].getX(); }
	public double getKeypointOrdinate(int i,int idc) { return keypoint[i].getOrdinate(idc); }
	public boolean isKeypointLabelled(int i) { return keypoint[i].isLabelled(); }
	/**
	 * Largest magnitude over all keypoints, starting from 0, so a bar with zero displacements
	 * returns 0.
	 */
	public double getDisplacementExtrem() {
		double ex=0;
		int size=getKeypointsCount();
		for (int i=0;i<size;i++) {
			double y=getSumDisplacement(i);
			if (ex<y) ex=y;
		}
		return ex;
	}

	//----------------------------------------------------------------------
	//	WRITE TO CSV
	//----------------------------------------------------------------------
	public void writeAttributesToCSV(PrintWriter pw,String delimiter,int tab) {
		// tab copies of the delimiter indent every line. Each row holds X, U, W, the magnitude and
		// the label flag; fi is not written.
		String s="";
		for (int i=0;i<tab;i++) s+=delimiter;
		int keypoints=getKeypointsCount();
		pw.println(s+"DISPLACEMENTS");
		pw.println(s+"keypoints"+delimiter+keypoints);
		pw.println(s+"X"+delimiter+"U"+delimiter+"W"+delimiter+"sum"+delimiter+"is labelled");
		for (int i=0;i<keypoints;i++) {
			pw.print(s+keypoint[i].getX());
			for (int j=0;j<2;j++) pw.print(delimiter+keypoint[i].getOrdinate(j));
			pw.print(delimiter+getSumDisplacement(i));
			pw.print(delimiter+keypoint[i].isLabelled());
			pw.println();
		}
		pw.println();
	}

}

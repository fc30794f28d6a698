/*
Point at position X along a bar, with the ordinates of the functions there (e.g. N, V, M or u, w, fi).
*/

class Keypoint {
	
	// position along the bar
	double x;
	// object that created the keypoint (functions object or load)
	Object owner = null;
	// function values at x
	double[] ordinate = null;
	// is true if the keypoint is labelled as an extremum
	boolean labelled;
	
	/*
	Creates keypoint.
	@param x position along the bar
	@param owner object that created the keypoint
	@param ordinatescount count of ordinates
	@param labelled true if the keypoint is labelled
	*/
	public Keypoint(double x, Object owner, int ordinatescount, boolean labelled) {
		this.x = x;
		this.owner = owner;
		this.ordinate = new double[ordinatescount];
		this.labelled = labelled;
	}
	
	public double getX() {
		return x;
	}
	
	public void setX(double x) {
		this.x = x;
	}
	
	public void updateOrdinate(int ordinateIndex, double value) {
		ordinate[ordinateIndex] = value;
	}
	
	public double getOrdinate(int ordinateIndex) {
		return ordinate[ordinateIndex];
	}
	
	public void setLabelled(boolean labelled) {
		this.labelled = labelled;
	}
	
	public boolean isLabelled() {
		return labelled;
	}
	
	/*
	Returns true if specific object created this keypoint (compared by identity).
	@param owner owner
	*/
	public boolean isOwner(Object owner) {
		return this.owner == owner;
	}
}

import java.io.PrintWriter;

/*
Functions of internal forces of a bar.
*/

class BarInternalForcesFunctions {
	
	// bar
	Bar bar = null;
	// keypoints [based on X, axial force planar section conditions, shear force planar section conditions, bending moment planar section conditions]
	Keypoint[] keypoint = new Keypoint[2];
	
	/*
	Creates internal forces functions
	@param bar owner of functions
	*/
	public BarInternalForcesFunctions(Bar bar) {
		this.bar = bar;
		// The bar's own end keypoints sit exactly at 0 and at the bar length, and are owned by
		// this object rather than by a load.
		keypoint[0] = new Keypoint(0, this, 3, true);
		keypoint[1] = new Keypoint(this.bar.getLength(), this, 3, true);
	}
	
	/*
	Updates values of keypoints.
	@param bar bar used to update keypoints values
	*/
	public void update(Bar bar) {
		// Ordinates are indexed 0 = N, 1 = V, 2 = M, matching the third constructor argument of 3
		// and the CSV columns.
		for(int i=0; i<getKeypointsCount(); i++) {
			keypoint[i].updateOrdinate(0, bar.getInternalForceN(keypoint[i].getX()));
			keypoint[i].updateOrdinate(1, bar.getInternalForceV(keypoint[i].getX()));
			keypoint[i].updateOrdinate(2, bar.getInternalForceM(keypoint[i].getX()));
		}
	}
	
	/*
	Gets count of keypoints created from specific owner.
	@param owner owner
	@return count of keypoints created from specific owner
	*/
	public int getKeypointsCountFromOwner(Object owner) {
		int count = 0;
		for(int i=0; i<getKeypointsCount(); i++) if(keypoint[i].isOwner(owner)) count++;
		return count;
	}
	
	/*
	Gets index of keypoint created from specific owner, from specific start index (looks for keypoint with lowest index).
	@param fromIndex start index
	@param owner owner
	@return index of keypoint created from specific owner, -1 if not found
	*/
	public int indexOfKeypointFromOwner(int fromIndex, Object owner) {
		int index = -1;
		// The index == -1 condition ends the loop at the first match, so this returns the lowest
		// matching index at or after fromIndex.
		for(int i=fromIndex; i<getKeypointsCount() && index == -1; i++) if(keypoint[i].isOwner(owner)) index = i;
		return index;
	}
	
	/*
	Marks as internal force extremums keypoints created from specific owner where the shear force changes sign
	(of each such pair of neighbouring keypoints the one with lower absolute shear force), except border keypoints.
	@param owner owner of keypoints
	*/
	public void labelExtrems(Object owner) {
		// Needs at least two keypoints, since index 1 is read directly. Index 0 and the last index
		// are never visited, so border labels are left as they are.
		int keypointIndex_current = 1;
		if(keypoint[keypointIndex_current].isOwner(owner)) keypoint[keypointIndex_current].setLabelled(false);
		double internalForce_current = keypoint[keypointIndex_current].getOrdinate(1);
		for(int i=keypointIndex_current+1; i<getKeypointsCount()-1; i++) {
			int keypointIndex_next = i;
			// A keypoint's label is cleared only when it first becomes "next". A label set on it
			// in this step therefore survives when it becomes "current" in the following step.
			if(keypoint[keypointIndex_next].isOwner(owner)) keypoint[keypointIndex_next].setLabelled(false);
			double internalForce_next = keypoint[keypointIndex_next].getOrdinate(1);
			// A zero on the current side counts as a sign change. Two zeros in a row do not.
			if(
			// between
				internalForce_current >= 0 && internalForce_next < 0 ||
				internalForce_current <= 0 && internalForce_next > 0
			) {
			// current has lowest force, or next has lowest force
				if(Math.abs(internalForce_current) < Math.abs(internalForce_next)) {
					// On equal absolute values the else branch labels next.
					if(keypoint[keypointIndex_current].isOwner(owner)) keypoint[keypointIndex_current].setLabelled(true);
				}
				else {
					if(keypoint[keypointIndex_next].isOwner(owner)) keypoint[keypointIndex_next].setLabelled(true);
				}
			}
			keypointIndex_current = keypointIndex_next;
			internalForce_current = internalForce_next;
		}
	}
	
	/*
	Marks as internal force extremums the start keypoint and end keypoint, owned by specific owner.
	@param owner owner of keypoints
	*/
	public void labelBorders(Object owner) {
		boolean ownerLookingComplete = false;
		// The first loop labels the lowest-index owned keypoint and the second the highest. With a
		// single owned keypoint it is labelled twice. With none, nothing changes.
		for(int i=0; i<getKeypointsCount() && ownerLookingComplete == false; i++) {
			ownerLookingComplete = keypoint[i].isOwner(owner);
			if(ownerLookingComplete) keypoint[i].setLabelled(true);
		}
		ownerLookingComplete = false;
		for(int i=getKeypointsCount()-1; i>=0 && ownerLookingComplete == false; i--) {
			ownerLookingComplete = keypoint[i].isOwner(owner);
			if(ownerLookingComplete) keypoint[i].setLabelled(true);
		}
	}
	
	/*
	Removes all keypoints created from specific owner.
	@param owner owner
	*/
	public void removeKeypointsFromOwner(Object owner) {
		// Counting first sizes the new array exactly. The copy keeps the remaining order, so the
		// array stays sorted.
		int keypointsCountFromOwner = getKeypointsCountFromOwner(owner);
		Keypoint[] newKeypoint = new Keypoint[keypoint.length-keypointsCountFromOwner];
		int i2=0;
		for(int i1=0; i1<getKeypointsCount(); i1++) {
		// foreach keypoint
			if(keypoint[i1].isOwner(owner)) keypoint[i1] = null;
			else {
				newKeypoint[i2] = keypoint[i1];
				i2++;
			}
		}
		keypoint = newKeypoint;
	}
	
	/*
	Gets count of keypoints
	@return count of keypoints
	*/
	public int getKeypointsCount() {
		int keypointCount = 0;
		if(keypoint != null) keypointCount = keypoint.length;
		return keypointCount;
	}
	
	/*
	Gets position X of specific keypoint.
	@param keypointIndex index of keypoint
	@return position X of specific keypoint
	*/
	public double getKeypointX(int keypointIndex) {
		return keypoint[keypointIndex].getX();
	}
	
	/*
	Gets ordinate of specific keypoint.
	@param keypointIndex index of keypoint
	@param ordinateIndex index of keypoint ordinate
	@return ordinate of specific keypoint
	*/
	public double getKeypointOrdinate(int keypointIndex, int ordinateIndex) {
		return keypoint[keypointIndex].getOrdinate(ordinateIndex);
	}
	
	/*
	Returns true if specific keypoint is labelled as internal force extremum, returns false otherwise.
	@parma keypointIndex index of keypoint
	@return true if specific keypoint is labelled as internal force extremum, returns false otherwise
	*/
	public boolean isKeypointLabelled(int keypointIndex) {
		return keypoint[keypointIndex].isLabelled();
	}
	
	/*
	Changes keypoints positions related with specific distributed load.
	@param barContinuousLoad load
	*/
	public void changeKeypointsFromContinuousLoad(BarContinuousLoad barContinuousLoad) {
		int i = 0;
		double x1 = barContinuousLoad.getAbsoluteX1();
		// This needs BAR_CLOAD_KEYPOINTS of at least 2. For example, 5 keypoints over a load from
		// x1 = 2 with length 4 give d = 1 and x = 2, 3, 4, 5, 6.
		double d = barContinuousLoad.getAbsoluteLength()/(GlobalSettings.BAR_CLOAD_KEYPOINTS-1);
		// The offset is relative to the bar length. For a length of 5 it is 5e-10, which moves
		// points at the very ends just inside the bar.
		double delta = 1e-10*bar.getLength();
		for(int j=0; j<GlobalSettings.BAR_CLOAD_KEYPOINTS && i>-1; j++) {
		// foreach keypoint
			double x = x1 + j*d;
			if(x == 0) x += delta;
			else if(x >= bar.getLength()) x -= delta;
			// The search starts at i+1 with i = 0, so index 0 is never moved. New positions go to
			// owned keypoints in index order, and the walk stops once no owned keypoint is left.
			i = indexOfKeypointFromOwner(i+1, barContinuousLoad);
			if(i > -1) keypoint[i].setX(x);
		}
		// Moved keypoints can pass keypoints of other owners, so order by X is restored.
		sortKeypoints();
	}
	
	/*
	Changes keypoints positions related with specific single force.
	@param barSingleForceLoad load
	*/
	public void changeKeypointsFromSingleForceLoad(BarSingleForceLoad barSingleForceLoad) {
		double x = barSingleForceLoad.getAbsoluteX();
		double delta = 1e-10*bar.getLength();
		// Keypoints are sorted, so the first owned one found is the left one. If none is found, i
		// is -1 and the second search starts at 0.
		int i = indexOfKeypointFromOwner(0, barSingleForceLoad);
		if(i > -1) {
			// The two keypoints straddle x by delta, so values just left and just right of the
			// jump are both captured. At a bar end, the point that would fall outside flips to the
			// other side.
			if(x-delta > 0) keypoint[i].setX(x-delta);
			else keypoint[i].setX(x+delta);
		}
		i = indexOfKeypointFromOwner((i+1), barSingleForceLoad);
		if(i > -1) {
			if(x+delta < bar.getLength()) keypoint[i].setX(x+delta);
			else keypoint[i].setX(x-delta);
		}
		sortKeypoints();
	}
	
	/*
	Changes keypoints positions related with specific single moment.
	@param barSingleMomentLoad load
	*/
	public void changeKeypointsFromSingleMomentLoad(BarSingleMomentLoad barSingleMomentLoad) {
		double x = barSingleMomentLoad.getAbsoluteX();
		double delta = 1e-10*bar.getLength();
		int i = indexOfKeypointFromOwner(0, barSingleMomentLoad);
		if(i > -1) {
			// Unlike the force case, a point that would fall outside is placed at x itself.
			if(x-delta > 0) keypoint[i].setX(x-delta);
			else keypoint[i].setX(x);
		}
		i = indexOfKeypointFromOwner((i+1), barSingleMomentLoad);
		if(i > -1) {
			if(x+delta < bar.getLength()) keypoint[i].setX(x+delta);
			else keypoint[i].setX(x);
		}
		sortKeypoints();
	}
	
	/*
	Adds new keypoints for specific distributed load (evenly spaced along the load).
	@param barContinuousLoad load
	*/
	public void addKeypointsFromContinuousLoad(BarContinuousLoad barContinuousLoad) {
		int keypointCount = GlobalSettings.BAR_CLOAD_KEYPOINTS;
		Keypoint[] newKeypoint = new Keypoint[keypoint.length+keypointCount];
		for(int i=0; i<keypoint.length; i++) newKeypoint[i] = keypoint[i];
		double x1 = barContinuousLoad.getAbsoluteX1();
		double d = barContinuousLoad.getAbsoluteLength()/(GlobalSettings.BAR_CLOAD_KEYPOINTS-1);
		double delta = 1e-10*bar.getLength();
		for(int j=0; j<GlobalSettings.BAR_CLOAD_KEYPOINTS; j++) {
			double x = x1 + j*d;
			if(x == 0) x += delta;
			else if(x >= bar.getLength()) x -= delta;
			// The new keypoints are appended after the existing ones and only then sorted into
			// place.
			newKeypoint[keypoint.length+j] = new Keypoint(x, barContinuousLoad, 3, false);
		}
		keypoint = newKeypoint;
		sortKeypoints();
	}
	
	/*
	Adds new keypoints for specific single force (one keypoint for left planar section conditions, one keypoint for right planar section
	conditions).
	@param barSingleForceLoad load
	*/
	public void addKeypointsFromSingleForceLoad(BarSingleForceLoad barSingleForceLoad) {
		Keypoint[] newKeypoint = new Keypoint[keypoint.length+2];
		for(int i=0; i<keypoint.length; i++) newKeypoint[i] = keypoint[i];
		double x = barSingleForceLoad.getAbsoluteX();
		double delta = 1e-10*bar.getLength();
		if(x-delta > 0) newKeypoint[keypoint.length] = new Keypoint(x-delta, barSingleForceLoad, 3, true);
		else newKeypoint[keypoint.length] = new Keypoint(x, barSingleForceLoad, 3, true);
		if(x+delta < bar.getLength()) newKeypoint[keypoint.length+1] = new Keypoint(x+delta, barSingleForceLoad, 3, true);
		else newKeypoint[keypoint.length+1] = new Keypoint(x, barSingleForceLoad, 3, true);
		keypoint = newKeypoint;
		sortKeypoints();
	}
	
	/*
	Adds new keypoints for specific single moment (one keypoint for left planar section conditions, one keypoint for right planar section
	conditions).
	@param barSingleMomentLoad load
	*/
	public void addKeypointsFromSingleMomentLoad(BarSingleMomentLoad barSingleMomentLoad) {
		Keypoint[] newKeypoint = new Keypoint[keypoint.length+2];
		for(int i=0; i<keypoint.length; i++) newKeypoint[i] = keypoint[i];
		double x = barSingleMomentLoad.getAbsoluteX();
		double delta = 1e-10*bar.getLength();
		if(x-delta > 0) newKeypoint[keypoint.length] = new Keypoint(x-delta, barSingleMomentLoad, 3, true);
		else newKeypoint[keypoint.length] = new Keypoint(x, barSingleMomentLoad, 3, true);
		if(x+delta < bar.getLength()) newKeypoint[keypoint.length+1] = new Keypoint(x+delta, barSingleMomentLoad, 3, true);
		else newKeypoint[keypoint.length+1] = new Keypoint(x, barSingleMomentLoad, 3, true);
		keypoint = newKeypoint;
		sortKeypoints();
	}
	
	/*
	Returns extrem value of specific internal force.
	@param internalForceIndex index of internal force [0 - N/1 - V/2 - M]
	@return extrem value of specific internal force
	*/
	public double getInternalForceExtrem(int internalForceIndex) {
		// This returns the signed value with the largest magnitude. It starts at 0, so with no
		// keypoints the result is 0. On a tie the first keypoint wins because the comparison is
		// strict.
		double internalForceExtrem = 0;
		for(int i=0; i<getKeypointsCount(); i++) {
			double value = keypoint[i].getOrdinate(internalForceIndex);
			if(Math.abs(internalForceExtrem) < Math.abs(value)) internalForceExtrem = value;
		}
		return internalForceExtrem;
	}
	
	/*
	Writes attributes of internal forces to CSV file, using specific offset identator:
	- count of keypoints,
	- keypoints.
	@param csv PrintWriter to CSV file
	@param separator text separator
	@param offset offset indentator
	*/
	public void writeAttributesToCSV(PrintWriter csv, String separator, int offset) {
		String offsetString = "";
		// The offset repeats the separator, shifting every row right by that many empty columns.
		for(int i=0; i<offset; i++) offsetString += separator;
		int keypointsCount = getKeypointsCount();
		csv.println(offsetString+"INTERNAL FORCES");
		csv.println(offsetString+"keypoints"+separator+keypointsCount);
		csv.println(offsetString+"X"+separator+
		"N"+separator+"V"+separator+
		"M"+separator+"is labelled");
		for(int i=0; i<keypointsCount; i++) {
			csv.print(offsetString+keypoint[i].getX());
			for(int k=0; k<3; k++) csv.print(separator+keypoint[i].getOrdinate(k));
			csv.print(separator+keypoint[i].isLabelled());
			csv.println();
		}
		csv.println();
	}
	
	/*
	Sorts keypoints based on X position (quick sort).
	*/
	public void sortKeypoints() {
		// Needs at least one keypoint, since the pivot is read at index (0 + -1) / 2 = 0. The sort
		// is not stable, so keypoints with equal X may change their relative order.
		quickSort(0, getKeypointsCount()-1);
	}
	
	/*
	Sorts keypoints using quick sort algorithm.
	@param left index of first keypoint
	@param right index of last keypoint
	*/
	public void quickSort(int left, int right) {
		int i = left;
		int j = right;
		double pivot = getSortingValue((i + j) / 2);
		while (true) {
			// Neither inner loop can leave the range, because the pivot value lies inside it.
			while (getSortingValue(i) < pivot) {
				i++;
			}
			while (getSortingValue(j) > pivot) {
				j--;
			}
			if (i <= j) {
				swapForSorting(i, j);
				i++;
				j--;
			}
			if (i > j) {
				break;
			}
		}
		if (left < j) {
			quickSort(left, j);
		}
		if (i < right) {
			quickSort(i, right);
		}
	}
	
	/*
	Gets sorting value of keypoint with specific index (X).
	@param index index of keypoint
	@return sorting value of keypoint with specific index (X)
	*/
	public double getSortingValue(int index) {
		return keypoint[index].getX();
	}
	
	/*
	Swaps keypoints with specific index.
	@param index1 index of first keypoint
	@param index2 index of second keypoint
	*/
	public void swapForSorting(int index1, int index2) {
		Keypoint saveKeypoint = keypoint[index1];
		keypoint[index1] = keypoint[index2];
		keypoint[index2] = saveKeypoint;
	}
}

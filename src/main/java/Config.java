/*
 * Reads six element counts from a binary configuration file, whose name comes from the call
 * attributes, and exposes them through getters. readOldFormat must run before the getters, which
 * otherwise return 0. It returns true on an error and false otherwise. A missing file is not an
 * error but yields all-zero counts.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Config {
	
	File configfile;
	FileInputStream fistr;
	DataInputStream dastr;
	
	// call attributes
	int nnodel,nbarl,nbcloadl,nbsfloadl,nbsmloadl,nbtloadl;
	
	// old format stores little-endian integers
	public int readIntOldFormat(DataInputStream ldstr) throws IOException {
	
		// DataInputStream reads big-endian, so the bytes are swapped: the bytes 01 00 00 00 read
		// as 0x01000000 and reverse to 1.
		int db=ldstr.readInt();
	
		return Integer.reverseBytes(db);
	}
	
	public boolean readOldFormat(CallAttributes lcallattributes) {
			
		// variables
		boolean bkeyerror=false;
   	
		// open configuration file
		configfile=new File(lcallattributes.getConfigFileName());
		
		// config file dont exists
   	if (!configfile.exists()) {
   		
   		// set config values
    	nnodel=0;
    	nbarl=0;
    	nbcloadl=0;
    	nbsfloadl=0;
    	nbsmloadl=0;
    	nbtloadl=0;
    }
    
    // config file exists
    else {
    
			try {
       	fistr=new FileInputStream(lcallattributes.getConfigFileName());
       	// The six counts take 4 bytes each, so fewer than 24 available bytes marks the file as bad
       	// before any count is read.
       	dastr=new DataInputStream(fistr);
		   
		   	// read and validate data
		   	if (dastr.available()<24) {

		   		// flag
		   		bkeyerror=true;
		   		System.out.println("Error: bad configuration file");
		    	}
		    	else {
		    		
		    		// set config values
		    		nnodel=readIntOldFormat(dastr);
		    		nbarl=readIntOldFormat(dastr);
		    		nbcloadl=readIntOldFormat(dastr);
		    		nbsfloadl=readIntOldFormat(dastr);
		    		nbsmloadl=readIntOldFormat(dastr);
		    		nbtloadl=readIntOldFormat(dastr);
				    
				    // set error flag
				    bkeyerror=(nnodel<0);
				    // Each check runs only while no error is set, so the flag becomes true at the
				    // first negative count; counts are printed only if none is negative.
				    if (!bkeyerror)	bkeyerror=(nbarl<0);
				    if (!bkeyerror)	bkeyerror=(nbcloadl<0);
				    if (!bkeyerror)	bkeyerror=(nbsfloadl<0);
				    if (!bkeyerror)	bkeyerror=(nbsmloadl<0);
				    if (!bkeyerror)	bkeyerror=(nbtloadl<0);
				    
				    // display
				    if (!bkeyerror) {
					    System.out.println("Nodes: "+nnodel);
							System.out.println("Bars: "+nbarl);
							System.out.println("Bar Continuous Loads: "+nbcloadl);
							System.out.println("Bar Single Force Loads: "+nbsfloadl);
							System.out.println("Bar Single Moment Loads: "+nbsmloadl);
							System.out.println("Bar Thermal Loads: "+nbtloadl);
							System.out.println("\n"); 
				    }
				}
       	fistr.close();
		}
		catch(IOException levt) {
			// A read failure is reported as an error; counts read before the failure keep their
			// values.
			bkeyerror=true;
			System.out.println("Error: cannot read data from the configuration file");		
		}
	}
 	
  	// true means the file exists but is too short, holds a negative count or could not be read.
  	return bkeyerror;
	}
	
	public int getCallNodesCount() {
		return nnodel;
	}
	
	public int getCallBarsCount() {
		return nbarl;
	}

	public int getCallBarsContinuousLoadsCount() {
		return nbcloadl;
	}
	
	public int getCallBarsSingleForceLoadsCount() {
		return nbsfloadl;
	}
	
	public int getCallBarsSingleMomentLoadsCount() {
		return nbsmloadl;
	}

	public int getCallBarsThermalLoadsCount() {
		return nbtloadl;
	}
}

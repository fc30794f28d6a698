///////////////////////////////////////////////////////////////////////
//                                                                   //
//  Trida obsahujici funkce tvaru ohybove cary (W) a natoceni (Fi)   //
//  na jednom prutu.                                                 //
//                                                                   //
///////////////////////////////////////////////////////////////////////

class GeneralDisplacementFunctions {

  //----------------  METODY TRIDY - BEZNA OPERACE  ------------------

  // tvar ohybove cary WMa
  static public double WMa(double x,double L) {
    // WMa is zero at x=0, x=L and x=2L. L must be non-zero.
    return -2*x/L*(x-L)*(x-2*L);
  }

  // tvar ohybove cary WMb
  static public double WMb(double x,double L) {
    return 2*x/L*(L*L-x*x);
  }

  // natoceni FiMa
  static public double FiMa(double x,double L) {
    // FiMa is the derivative of WMa: -4L at x=0 and 2L at x=L.
    return -2/L*(3*x*x-6*L*x+2*L*L);
  }

  // natoceni FiMb
  static public double FiMb(double x,double L) {
    // FiMb is the derivative of WMb: 2L at x=0 and -4L at x=L.
    return 2/L*(L*L-3*x*x);
  }

}

/**
 * Class containing various static functions for manipulation with numbers,
 * including rounding and string output operations.
 */
class Number{

	/**
	 * Checks whether given value is in given interval. The interval ends can be
	 * considered or ignored.
	 * @param value
	 * @param lBound
	 * @param lc lBound considered
	 * @param uBound
	 * @param uc uBound considered
	 * @return
	 */
	public static boolean isInInterval(double value, double lBound,
			boolean lc, double uBound, boolean uc){
		// Each end is open or closed on its own flag; with lc false, value equal to lBound gives
		// false.
		return (lc && value >= lBound || !lc && value > lBound) &&
				(uc && value <= uBound || !uc && value < uBound);
	}

	/**
	 * Checks whether given value in given interval. The interval ends are 
	 * considered.
	 * @param value
	 * @param lBound
	 * @param uBound
	 * @return
	 */
	public static boolean isInInterval(double value, double lBound,
			double uBound){
		return value >= lBound && value <= uBound;
	}

	/** 
	 * Rounds given number to integer.
	 * @param number
	 * @return
	 */
	public static int round(double number){
		int i;
		// The cast truncates toward zero, so adding or subtracting 0.5 first rounds halves away
		// from zero: 2.5 gives 3 and -2.5 gives -3. Values beyond the int range clamp to its
		// limits, and NaN gives 0.
		if(number >= 0) i = (int)(number + 0.5);
		else i =  (int)(number - 0.5);
		return i;
	}

	/**
	 * Rounds given number to int multiple of given rounding unit.
	 * @param number
	 * @param roundingUnit
	 * @return
	 */
	public static double round(double number, double roundingUnit){
		int roundedtimes;
		// Halves round away from zero, as in round(double). For 0.37 with unit 0.1: 3.7 + 0.5 =
		// 4.2, cast to 4, giving about 0.4. For -0.37: -3.7 - 0.5 = -4.2, giving about -0.4.
		roundedtimes = (int)(number / roundingUnit +  0.5 * Math.signum(number));
		return roundedtimes * roundingUnit;
	}

	/**
	 * Returns +1. or -1. sign depending on argument sign. Returns +1 for zero.
	 */
	public static double signumNonzero(double arg){
		// -0.0 also passes the test and gives +1; NaN fails it and gives -1.
		return arg >= 0 ? 1.: -1;
	}

	/** Adds one to the last digit of the input string representing a decimal
	 * number, carrying over digits `9`.
	 * @param number the string containing the number
	 * @param rounddown true to add one, false to keep the digits unchanged.
	 * When the carry passes the leading digit, `1` is prepended.
	 * @param preprocess true for preprocessing - removing trailing zeros and
	 * a trailing decimal separator
	 * @return 
	 */
	public static String cipherUp(String number, boolean rounddown,
			boolean preprocess){
		String result;
		char cifra;
		boolean down = !rounddown, zero=true;
		result = "";
		// The carry moves right to left and passes over the decimal point unchanged. With
		// rounddown and preprocess, "1.29" gives "1.3" and "9.9" gives "10".
		for (int i=number.length()-1;i>=0; i--){
			cifra = number.charAt(i); // start from right
			if (!down){                 // while carry remains

				if (cifra < '9' && isCipher(cifra)){ // standard up counting
					down = true;                       // increase and set down
					cifra ++;
				}
				else if (isCipher(cifra)) cifra = '0'; // 9 changes to 0 
				else if (cifra == '-'){                // carry before minus becomes 1
					down = true;
					result = "1" + result;
				}
			}
			if (!preprocess // if no preprocessing of formating
					|| !zero  // or not trailing zeros
					|| cifra != '0' // nor  zero
					){ 
				// A point is dropped only while everything right of it was stripped zeros, so
				// "5.0" gives "5".
				if (cifra != '.' || !zero) result = cifra + result;
				zero = false;
			}
		}
		if (!down) result = "1" + result; // carry out of the leading digit
		return result;
	}

	public static boolean isCipher(char ch){
		return ch >= '0' && ch <= '9';
	}
	
	/**
	 * Rounds input string representing decimal number to 
	 * `significantDigits` significant  digits.
	 * If input has zero beforedecimal separator, it must be excluded 
	 * from signDighits.
	 * @param number the string containing the number.
	 * @param significantDigits number of significant digits
	 * @return rounded number represented as string. 
	 */
	public static String clearDecimalNumber(String number, int significantDigits){
		String outnumb = "";
		boolean end = false, rounddown = false, fillup = false;
		int signDigCount = 0, length, decimalredundance = 0;
		char ch;
		length = number.length();
		// The loop stops only once the target count is reached and the point has been passed, so
		// integer digits are never cut. "12345.6" with 2 digits gives "12346", and "0.012345" with
		// 3 gives "0.0123".
		for (int i=0; i<length && !end; i++){
			ch = number.charAt(i);
			if (!end && decimalredundance == 0 && ch == '.'){ // find 
				decimalredundance = 1; //+1 for decimal  symbol
				if (signDigCount < significantDigits) fillup = true;
			}
			if (isCipher(ch) && !(ch == '0' && signDigCount == 0) //not leading ciphers
					) signDigCount++;
			// Sign and point are kept only while the count is still below the target.
			if (isCipher(ch) || signDigCount < significantDigits  
					) outnumb += ch ; // output all digits except leading zeros
			if (signDigCount >= significantDigits && decimalredundance != 0){ 
				end = true;     // ukonci cyklus
				// Only the single next character decides the rounding. A last digit below 5, or no
				// following character, leaves the digits unchanged.
				if (i != length-1) rounddown = number.charAt(i+1) >= '5' ? true: false;
			}
		}
		outnumb = cipherUp(outnumb,rounddown, fillup) ;
		// A negative zero such as "-0.0" comes out of cipherUp as "-0".
		if (outnumb.equals("-0")) outnumb = "0";   //nulove cislo zbavi znamienka
		return outnumb;
	}

	/**
	 * Method supports double output in decimal or scientific notation.
	 * @param number
	 * @param significantDigits
	 * @return
	 */
	public static String clearDouble(String number, int significantDigits) {
		String out;
		if (isScientific(number))
			out = clearScientificNumber(number,significantDigits);
		else 
			out = clearDecimalNumber(number,significantDigits);
		return out;
	}

	/**
	 * Detects string representing number in scientific notation.
	 * @param number
	 * @return
	 */
	public static boolean isScientific(String number) {
		// Only an upper-case 'E' is detected, as Double.toString writes it.
		return number.indexOf('E') != -1;
	}

	/** 
	 * Converts simply string representation of real number in 
	 * exponential notation to readable and clear form. The mantissa part is 
	 * rounded to given number of significant places. The exponent part is 
	 * appended unchanged.
	 * @param number string in exponential notation containing the number 
	 * @param significantDigits significant digits of mantissa
	 * @return string of form &lt;rounded mantissa&gt;E&lt;unchanged 
	 * exponent&gt;.
	 */
	public static String clearScientificNumber(String number, 
			int significantDigits) {
		String outnumb = number;
		int expIndex=number.lastIndexOf('E');
		if (expIndex != -1){
			// The exponent keeps its 'E'. "1.23456E-5" with 3 digits gives "1.23E-5". A carry can
			// turn the mantissa into "10" ("9.996E3" gives "10E3"), and the exponent is not
			// adjusted.
			String exponent = number.substring(expIndex,number.length());
			String mantissa = number.substring(0,expIndex);
			mantissa = clearDecimalNumber(mantissa, 
					significantDigits);
			outnumb= mantissa + exponent;
		}
		return outnumb;
	}
}

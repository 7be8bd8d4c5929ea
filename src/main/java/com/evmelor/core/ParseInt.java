/*
 * Parses text as an int, returning defaultvalue on any NumberFormatException, null input included.
 */
package com.evmelor.core;

public class ParseInt {
	public static int ConvertInt(String value,int defaultvalue){
		int intvalue=1;
		try {
			intvalue=Integer.parseInt(value);
		} catch (NumberFormatException e) {
			intvalue=defaultvalue;
		}
		return intvalue;
	}
}

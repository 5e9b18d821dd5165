/*
 * Parses a string as a Double, returning 0 and printing the stack trace when the text is not a
 * number.
 */
package com.calnelio.reference;

public class ParserHelper {
	public static Double parseDouble(String string) {
		Double dValue = 0d;
		try {
			dValue = Double.valueOf(string);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return dValue;
	}
}

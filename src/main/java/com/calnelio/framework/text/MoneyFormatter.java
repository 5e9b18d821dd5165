/*
 * Groups an integer's digits in threes separated by spaces; lower groups are zero-padded, so 1005
 * becomes "1 005" and 1234567 becomes "1 234 567".
 */
package com.calnelio.framework.text;

public class MoneyFormatter {
	public static String formatRubles(int rublesCount) {
		String res = "";
		int d;
		while (rublesCount >= 1000) {
			d = rublesCount % 1000;
			rublesCount /= 1000;
			res = " " + String.format("%03d", d) + res;
		}
		res = rublesCount + res;
		return res;
	}
}

/*
 * Builds a random string of letters and digits, drawing each character independently with
 * SecureRandom.
 */
package com.bravavo.game.helper;

import java.security.SecureRandom;
import java.util.Random;

public class Helper_String {
	public static final String mSampleString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	public static String randomString(int nLen) {
		Random random = new SecureRandom();  
		StringBuffer buf = new StringBuffer();
		int nLenSample = mSampleString.length();
		// A zero or negative nLen skips the loop and returns an empty string.
		for (int i = 0;i < nLen;++ i) {
			int num = random.nextInt(nLenSample);
			buf.append(mSampleString.charAt(num));
		}
		return buf.toString();
	}
}

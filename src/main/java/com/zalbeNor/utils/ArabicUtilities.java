package com.zalbeNor.utils;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public class ArabicUtilities {

	// Arabic letters to their joined presentation forms; other text stays as it is
	public static String reshape(String str) {
		// Builds a new shaper on each call; on a shaping error the input comes back unshaped.
		try {
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(str);
		} catch (ArabicShapingException e) {
			return str;
		}
	}
}

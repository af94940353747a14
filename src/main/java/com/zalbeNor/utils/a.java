/*
 * STAND-IN. SE's helper. SE decrypts the app's hidden data lines; by the owner's rule no working
 * decoder of that data is written, so both calls decode nothing and throw.
 */
package com.zalbeNor.utils;

/**
 * Both overloads always throw UnsupportedOperationException, so no caller gets data back.
 */
public class a {

	public static byte[] a(String str) {
		throw new UnsupportedOperationException("stand-in: decodes nothing");
	}

	public static String a(byte[] bytes) {
		throw new UnsupportedOperationException("stand-in: encodes nothing");
	}
}

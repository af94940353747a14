/*
 * Decrypts text from a stream line by line with a password-based cipher (PBEWithMD5AndDES). The
 * key is derived from the password field together with a salt and an iteration count of 19.
 * getData builds a new instance for every line, decrypts that line and joins the results with
 * newlines. encrypt performs the matching forward step using the same key and parameters.
 */
package com.zalbeNor.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class SE {

	private static String password = "PASSPHRASE_PLACEHOLDER";
	private Cipher encryptCipher;
	private Cipher decryptCipher;

	/**
	 * The same salt and iteration count are also passed as cipher parameters, so both ciphers
	 * match the derived key. Any exception here is swallowed, leaving the ciphers null. encrypt
	 * and decrypt then catch the failure and return null.
	 */
	private SE(String passPhrase) {
		// 8-bytes Salt
		byte[] salt = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

		try {
			// Iteration count
			int iterationCount = 19;

			// Create the key
			KeySpec keySpec = new PBEKeySpec(passPhrase.toCharArray(), salt,
					iterationCount);
			SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES")
					.generateSecret(keySpec);
			encryptCipher = Cipher.getInstance(key.getAlgorithm());
			decryptCipher = Cipher.getInstance(key.getAlgorithm());

			// Prepare the parameter to the ciphers
			AlgorithmParameterSpec paramSpec = new PBEParameterSpec(salt,
					iterationCount);

			// Create the ciphers
			encryptCipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
			decryptCipher.init(Cipher.DECRYPT_MODE, key, paramSpec);

		} catch (Exception e) {
		}

	}

	/**
	 * Each line repeats the full key derivation. A line that fails to decrypt is appended as the
	 * text "null". If reading throws, whatever was collected so far is returned.
	 */
	public static String getData(InputStream fis) {

		String str = "";
		StringBuilder collectData = new StringBuilder("");

		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));

			while ((str = in.readLine()) != null) {
				collectData.append(new SE(password).decrypt(str)).append("\n");
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collectData.toString();

	}

	/**
	 * Returns null when any step fails, including malformed input or a padding mismatch.
	 */
	public String decrypt(String str) {

		String rsltStr = null;
		try {

			// Decode base64 to get bytes
			byte[] dec = a.a(str);

			// Decrypt
			byte[] utf8 = decryptCipher.doFinal(dec);

			// Decode using utf-8
			rsltStr = new String(utf8, "UTF8");

		} catch (Exception e) {
		}

		return rsltStr;
	}

	/**
	 * Returns null when any step fails, for example when the cipher was never initialized.
	 */
	public String encrypt(String str) {

		String enstr = null;
		try {
			// Encode the string into bytes using utf-8
			byte[] utf8 = str.getBytes("UTF8");

			// Encrypt
			byte[] enc = encryptCipher.doFinal(utf8);

			// Encode bytes to base64 to get a string
			enstr = a.a(enc);
		} catch (Exception e) {
		}

		return enstr;
	}

}

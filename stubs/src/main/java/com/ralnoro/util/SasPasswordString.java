package com.ralnoro.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stand-in for the platform's password encoding, with an encoding of its own: a tag and the Base64 of the
 * password.
 */
public class SasPasswordString {

	private static final String TAG = "{b64}";

	public static String encode(String password) throws SasPasswordEncodingException {
		if (password == null) {
			throw new SasPasswordEncodingException("No password to encode");
		}
		return TAG + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
	}
}

package com.nortavik.kalender;

import java.nio.charset.StandardCharsets;

/** A string's UTF-8 bytes and back (the backup's Base64 values). */
public final class StringBytes {

	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String fromBytes(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}
}

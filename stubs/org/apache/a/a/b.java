package org.apache.a.a;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Stand-in for an obfuscated library class (Commons Lang's StringEscapeUtils under shortened
 * names) that Client calls as org.apache.a.a.b.a(text): a Java-style unescape of received chat
 * text. Hands on to commons-text.
 */
public final class b {

	public static String a(String text) {
		return StringEscapeUtils.unescapeJava(text);
	}
}

package com.dropbox.client2.a;

/**
 * Stand-in for the Dropbox SDK's obfuscated exception com.dropbox.client2.a.a_2 (the SDK's
 * DropboxException): a failed call of the stand-in com.dropbox.client2.a_2. Not the real SDK.
 */
public class a_2 extends Exception {

	public a_2(String message) {
		super(message);
	}
}

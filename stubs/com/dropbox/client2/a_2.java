package com.dropbox.client2;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Dropbox SDK's obfuscated client class com.dropbox.client2.a_2 (the SDK's
 * DropboxAPI), with the calls the app makes: list a folder, upload a file, download a file. The
 * account is a local folder (<files>/dropbox) and the session is signed in; nothing is sent
 * anywhere. Not the real SDK.
 */
public class a_2 {

	/** An entry (file or folder) with its name and, for a folder, its children. */
	public static class d {
		public List<d> o = new ArrayList<d>();
		private final String name;

		d(String name) {
			this.name = name;
		}

		public String a() {
			return name;
		}
	}

	private final File root;

	public a_2(Context context) {
		root = new File(context.getFilesDir(), "dropbox");
		root.mkdirs();
	}

	/** The entry at path; a folder lists its children. */
	public d a(String path) throws com.dropbox.client2.a.a_2 {
		File file = new File(root, path);
		if (!file.exists()) {
			throw new com.dropbox.client2.a.a_2("not found: " + path);
		}
		d entry = new d(file.getName());
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				entry.o.add(new d(child.getName()));
			}
		}
		return entry;
	}

	/** Uploads length bytes of in to path, replacing a file there. */
	public d a(String path, InputStream in, long length) throws com.dropbox.client2.a.a_2 {
		File file = new File(root, path);
		try (OutputStream out = new FileOutputStream(file)) {
			copy(in, out, length);
		} catch (IOException e) {
			throw new com.dropbox.client2.a.a_2(e.getMessage());
		}
		return new d(file.getName());
	}

	/** Downloads the file at path into out. */
	public d a(String path, OutputStream out) throws com.dropbox.client2.a.a_2 {
		File file = new File(root, path);
		try (InputStream in = new FileInputStream(file)) {
			copy(in, out, file.length());
		} catch (IOException e) {
			throw new com.dropbox.client2.a.a_2(e.getMessage());
		}
		return new d(file.getName());
	}

	private static void copy(InputStream in, OutputStream out, long length) throws IOException {
		byte[] buffer = new byte[4096];
		for (long left = length; left > 0; ) {
			int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
			if (n < 0) {
				break;
			}
			out.write(buffer, 0, n);
			left -= n;
		}
	}
}

package com.nortavik.kalender;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/** Reads one key of a Properties file (a backup file). */
public final class WritePropertiesFile {

	/** The key's value; null when the file or the key is missing. */
	public static String readProperty(File file, String key) {
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			prop.load(in);
		} catch (IOException e) {
			return null;
		}
		return prop.getProperty(key);
	}
}

package com.nortavik.kalender;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/** Writes one key of a Properties file under the app's external files (the backup file). */
public final class RecipientAdapter {

	/** Read-modify-write of key in <external files>/dir/fileName; the folder is made when missing. */
	public static void writeLogProperty(Context context, String dir, String fileName, String key, String value) {
		File folder = new File(context.getExternalFilesDir(null), dir);
		folder.mkdirs();
		File file = new File(folder, fileName);
		Properties prop = new Properties();
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				prop.load(in);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
		prop.setProperty(key, value);
		try (FileOutputStream out = new FileOutputStream(file)) {
			prop.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

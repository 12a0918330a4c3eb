package com.nortavik.kalender;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Uploads a finished backup file to the backup server (R.string.Link_8513, form fields aktion
 * "upload", geraet = the device id, name, datei = the file's text) and shows the outcome: uploaded
 * (OK, or delete the backups on the server), failed, or no connection.
 */
public final class BackupUploadTask extends AsyncTask {

	private final Context context;
	private final File file;

	BackupUploadTask(Context context, File file) {
		this.context = context;
		this.file = file;
	}

	/** The server's answer ("OK" when stored, "" when the post failed); null when offline. */
	@Override
	protected Object doInBackground(Object... params) {
		if (!new ConnectionChecker(context).isConnected()) {
			return null;
		}
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("aktion", "upload");
		form.put("geraet", UiHelper.getStringSafe("geraed_id"));
		form.put("name", file.getName());
		try {
			form.put("datei", StringBytes.fromBytes(Files.readAllBytes(file.toPath())));
		} catch (Exception e) {
			return "";
		}
		return HttpPoster.post(context.getString(R.string.Link_8513), form);
	}

	@Override
	protected void onPostExecute(Object result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Backup");
		if (result == null) {
			builder.setMessage("Keine Verbindung. Bitte Internetverbindung prüfen.")
					.setPositiveButton("OK", new BackupNoConnectionOkListener(this));
		} else if (result.equals("OK")) {
			builder.setMessage("Das Backup wurde auf den Server hochgeladen.")
					.setPositiveButton("OK", new BackupUploadedOkListener(this))
					.setNeutralButton("Backups auf dem Server löschen", new DeleteServerBackupsListener(this));
		} else {
			builder.setMessage("Das Backup konnte nicht hochgeladen werden.")
					.setPositiveButton("OK", new BackupUploadFailedOkListener(this));
		}
		builder.show();
	}
}

package com.nortavik.kalender;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.dropbox.client2.a_2;

import java.io.File;

/** Creates a backup file and uploads it to Dropbox (DropboxUploadTask), then closes. */
public class DropboxActivity_erherstellen extends Activity {

	static DropboxActivity_erherstellen instance;
	static File backupFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_dropbox_erstellen);
		backupFile = einstellung.newBackupFile(this);
		Backup_Datei_Erstellen.createBackup(this, backupFile, "DropboxActivity_erherstellen");
	}

	/** The backup file is written: upload it. */
	static void restoreFinished() {
		new DropboxUploadTask(instance, new a_2(instance), backupFile.getParent(), backupFile, backupFile.getName()).execute();
	}

	/** The upload is done. */
	static void onUploadFinished(Context context) {
		Toast.makeText(context, "Backup in Dropbox gespeichert", Toast.LENGTH_LONG).show();
		((Activity) context).finish();
	}
}

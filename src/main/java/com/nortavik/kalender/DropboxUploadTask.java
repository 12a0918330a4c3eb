/*
 * An AsyncTask that hands one local file to the a_2 client off the UI thread while a progress
 * dialog is shown. Constructing the task already shows the dialog; doInBackground returns
 * uploadFile's Boolean, and onPostExecute dismisses the dialog in both outcomes. Only on success
 * does it delete the external Backup folder and call
 * DropboxActivity_erherstellen.onUploadFinished.
 */
package com.nortavik.kalender;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dropbox.client2.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class DropboxUploadTask extends AsyncTask {

	private ProgressDialog progressDialog;

	private Activity activity;

	private Context context;

	private a_2 dropboxApi;

	private String localPath;
	File file;

	private String remoteName;

	String color = "255,255,255,255";

	int bufferSize = 2;

	int bufferCount = 2;

	/**
	 * context must be an Activity, since it is cast to one, and the dialog appears here, before
	 * execute is called.
	 */
	public DropboxUploadTask(Context context, a_2 dropboxApi,

	String localPath, File dateiPfad, String remoteName) {

		this.context = context;

		this.dropboxApi = dropboxApi;

		this.localPath = localPath;

		this.file = dateiPfad;

		this.remoteName = remoteName;

		this.activity = (Activity) context;

		progressDialog = new ProgressDialog(context);

		progressDialog.setMessage("Upload Datei");

		progressDialog.show();

	}

	@Override
	protected Object doInBackground(Object... arg0) {

		return uploadFile();

	}

	private Boolean uploadFile() {

		context.getCacheDir();

		try {
			PrintStream out = System.out;
			new StringBuilder("DATEI PFHAD: ").append(file);
			FileInputStream inputStream = new FileInputStream(file);
			try {
				// The remote name gets a leading slash and the file length is passed with the
				// stream; the finally block closes the stream whether or not this call throws.
				dropboxApi.a("/" + remoteName,inputStream,file.length());
			} finally {
				inputStream.close();
			}

			return true;

		} catch (IOException e) {

			e.printStackTrace();

		} catch (com.dropbox.client2.a.a_2 e) {

			e.printStackTrace();

		}

		return false;

	}

	private void deleteRecursively(File fileOrDirectory) {
		// Children go before their parent because File.delete does not remove a non-empty
		// directory.
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursively(child);

		fileOrDirectory.delete();
	}
	@Override
	protected void onPostExecute(final Object result) {

		if ((Boolean) result) {

			progressDialog.dismiss();

			// Lokales Backup nach dem Upload löschen
			try{
				String backupDir = context.getExternalFilesDir(null).getAbsolutePath()+"/Nortavik/Backup";
				File myDirectory = new File(backupDir);
				deleteRecursively(myDirectory);
			}catch(Exception e){}
			DropboxActivity_erherstellen.onUploadFinished(context);


		} else {
			progressDialog.dismiss();
		}
	}


}

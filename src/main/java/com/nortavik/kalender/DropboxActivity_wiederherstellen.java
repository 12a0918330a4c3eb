package com.nortavik.kalender;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dropbox.client2.a_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Lists the backups in Dropbox (DropboxLoadTask); a tap downloads the file and restores it. */
public class DropboxActivity_wiederherstellen extends Activity {

	a_2 dropboxApi;
	final ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dropbox_wiederherstellen);
		dropboxApi = new a_2(this);
		adapter = new ArrayAdapter<String>(this, R.layout.spinnertext79, names);
		ListView list = (ListView) findViewById(R.id.listView1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				restore(names.get(position));
			}
		});
		new DropboxLoadTask(dropboxApi, "/", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				names.clear();
				names.addAll(msg.getData().getStringArrayList("data"));
				adapter.notifyDataSetChanged();
			}
		}).execute();
	}

	/** Downloads name into Nortavik/Backup and restores it. */
	void restore(final String name) {
		final File file = new File(getExternalFilesDir(null), "Nortavik/Backup/" + name);
		file.getParentFile().mkdirs();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (FileOutputStream out = new FileOutputStream(file)) {
					dropboxApi.a("/" + name, out);
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Backup_Datei_Erstellen.validateBackupFile(DropboxActivity_wiederherstellen.this, file);
					}
				});
			}
		}).start();
	}

	/** A restore is done; a Dropbox restore closes this screen. */
	static void restoreFinished(Context context, File file) {
		Toast.makeText(context, "Backup wiederhergestellt", Toast.LENGTH_LONG).show();
		if (context instanceof DropboxActivity_wiederherstellen) {
			((Activity) context).finish();
		}
	}
}

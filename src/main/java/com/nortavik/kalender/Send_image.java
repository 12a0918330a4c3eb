package com.nortavik.kalender;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Sends a picture to the support chat: the user picks one, it is posted to the upload address
 * (Client.linkC01) with the fields name (serial), datei (file name, dd_MM_yyyy_HH_mm_ss.png, the
 * form the chat's picture fetch reads) and bild (the picture's bytes, Base64). On "erfolgreich" the
 * picture is kept in Nortavik/Chat and the screen returns to Client with it as "date_pic".
 * Started by Client with the extras "date" and "date_imei" (the serial).
 */
public class Send_image extends Activity {

	static final int PICK_IMAGE = 1;
	String date;
	String deviceSerial;

	@Override
	public void onCreate(Bundle save_state) {
		super.onCreate(save_state);
		setContentView(R.layout.send_pic_anzeige);
		date = getIntent().getStringExtra("date");
		deviceSerial = getIntent().getStringExtra("date_imei");
		findViewById(R.id.buttonChoose).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = in.read(buffer)) > 0; ) {
					picture.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			byte[] bytes = picture.toByteArray();
			((ImageView) findViewById(R.id.imageView)).setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			new UploadTask(bytes).execute();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Konnte Bild nicht senden!", Toast.LENGTH_LONG).show();
		}
	}

	private class UploadTask extends AsyncTask<Void, Void, String> {
		byte[] bytes;
		Date now = Calendar.getInstance().getTime();
		String fileName = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(now) + ".png";

		UploadTask(byte[] bytes) {
			this.bytes = bytes;
		}

		@Override
		protected String doInBackground(Void... params) {
			HashMap<String, String> postParams = new HashMap<String, String>();
			postParams.put("name", deviceSerial);
			postParams.put("datei", fileName);
			postParams.put("bild", Base64.encodeToString(bytes, Base64.NO_WRAP));
			return HttpPoster.post(Client.linkC01, postParams);
		}

		@Override
		protected void onPostExecute(String response) {
			if (!response.equals("erfolgreich<br />") && !response.equals("erfolgreich")) {
				Toast.makeText(getApplicationContext(), "Konnte Bild nicht senden!", Toast.LENGTH_LONG).show();
				return;
			}
			try {
				File folder = new File(getExternalFilesDir(null), "Nortavik/Chat");
				folder.mkdirs();
				FileOutputStream out = new FileOutputStream(new File(folder, fileName));
				out.write(bytes);
				out.close();
			} catch (Exception e) {
			}
			String time = new SimpleDateFormat("HH:mm:ss").format(now);
			String dateString = new SimpleDateFormat("dd.MM.yyyy").format(now);
			// Own pictures are stored with sender "server", like Client's own messages.
			startActivity(backToClient().putExtra("date_pic",
					time + " " + dateString + "<BhB>png<BhB>" + time + "<BhB>server<BhB>" + fileName));
			finish();
		}
	}

	private Intent backToClient() {
		Intent i = new Intent(Send_image.this, Client.class);
		i.putExtra("date", date);
		return i;
	}

	@Override
	public void onBackPressed() {
		startActivity(backToClient());
		finish();
	}
}

package com.nortavik.kalender;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Creates a database: activeDialog takes the new name in editText1, typed or picked from the
 * contact list (Blacklist_kontakt_auswahl writes it there), which lists the device's contacts as
 * openContacts saves them; OK stores it in the list "datenbank".
 */
public class datenbank_auswaehlen extends Activity {

	static Dialog activeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activeDialog = new Dialog(this);
		activeDialog.setContentView(R.layout.neue_datenbank_dialog);
		activeDialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 1);
				} else {
					openContacts();
				}
			}
		});
		activeDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String name = ((EditText) activeDialog.findViewById(R.id.editText1)).getText().toString().trim();
				if (!name.isEmpty()) {
					MainActivity.addDatabase(datenbank_auswaehlen.this, name);
				}
				activeDialog.dismiss();
			}
		});
		activeDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activeDialog.dismiss();
			}
		});
		activeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				finish();
			}
		});
		activeDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		openContacts();
	}

	/** Fills "k1kontakt" with the device's contact names, where it may read them; opens the contact list. */
	void openContacts() {
		if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			ArrayList<String> names = new ArrayList<String>();
			Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
					new String[] {ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
			while (cursor.moveToNext()) {
				if (cursor.getString(0) != null) {
					names.add(cursor.getString(0));
				}
			}
			cursor.close();
			MainActivity.saveList(this, "k1kontakt", names);
		}
		startActivity(new Intent(this, Blacklist_kontakt_auswahl.class));
	}
}

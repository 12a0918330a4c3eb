package com.nortavik.kalender;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * Creates a database: activeDialog takes the new name in editText1, typed or picked from the
 * contact list (Blacklist_kontakt_auswahl writes it there); OK stores it in the list "datenbank".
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
				startActivity(new Intent(datenbank_auswaehlen.this, Blacklist_kontakt_auswahl.class));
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
}

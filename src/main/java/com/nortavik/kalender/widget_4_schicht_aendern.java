package com.nortavik.kalender;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Changes one day's shift of one user from a compact widget's cell (extras widget_4_schicht: the
 * shift shown, widget_4_tag: the day dd.MM.yyyy, widget_4_benutzer: the user). The day's entry in
 * tage_speichern_1_<user> is replaced (or removed), then the widgets are redrawn.
 */
public class widget_4_schicht_aendern extends Activity implements View.OnClickListener {

	String day;
	String user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vorhande_schicht_aendern);
		UiHelper.initDefaults(this);
		setTitle(UiHelper.getShiftText(148));
		day = getIntent().getStringExtra("widget_4_tag");
		user = getIntent().getStringExtra("widget_4_benutzer");
		((TextView) findViewById(R.id.TextView02)).setText(day);
		((TextView) findViewById(R.id.TextView03)).setText(user);
		((TextView) findViewById(R.id.TextView04)).setText(getIntent().getStringExtra("widget_4_schicht"));
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.Button01, R.id.Button02};
		String[] labels = {UiHelper.getStringSafe("A_Schicht"), UiHelper.getStringSafe("B_Schicht"),
				UiHelper.getStringSafe("C_Schicht"), "Frei", UiHelper.getShiftText(217)};
		for (int i = 0; i < buttons.length; i++) {
			Button button = (Button) findViewById(buttons[i]);
			button.setText(labels[i]);
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		String shift = id == R.id.button1 ? "F" : id == R.id.button2 ? "S" : id == R.id.button3 ? "N" : id == R.id.Button01 ? "Frei" : null;
		String name = "tage_speichern_1_" + user;
		ArrayList<String> entries = new ArrayList<String>();
		MainActivity.loadList(this, name, entries);
		for (int i = entries.size() - 1; i >= 0; i--) {
			if (entries.get(i).startsWith(day + "<TxB>")) {
				entries.remove(i);
			}
		}
		if (shift != null) {
			entries.add(day + "<TxB>" + shift);
		}
		SharedPreferences.Editor editor = getSharedPreferences(name, MODE_PRIVATE).edit().clear();
		editor.putInt("count", entries.size());
		for (int i = 0; i < entries.size(); i++) {
			editor.putString("String" + i, entries.get(i));
		}
		editor.commit();
		WidgetUpdater.laden(this, 1, 1, 1, 1, 1);
		finish();
	}
}

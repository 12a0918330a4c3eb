package com.nortavik.kalender;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings a compact widget reads: its colours, whether cells show the shift, whether a tap
 * opens the app or the shift dialog, the user shown and the day-number pictures. Extra widget_4_a
 * "1" edits the "gross" widget's settings, otherwise the "klein" one's.
 */
public class Widget_4_settings_gross extends Activity {

	// Prefixes of the day-number pictures (prefix_1 .. prefix_31).
	static final List<String> NUMBER_STYLES = Arrays.asList("c", "d", "f", "z");

	boolean gross;
	SharedPreferences prefs;
	ArrayList<String> users = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_4_settings_anzege);
		gross = "1".equals(getIntent().getStringExtra("widget_4_a"));
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		MainActivity.loadList(this, "datenbank", users);
		((EditText) findViewById(R.id.EditText01)).setText(color(gross ? R.string.Widget_kompakt_hindergrundfarbe_gross
				: R.string.Widget_kompakt_hindergrundfarbe_klein, "#FFFFFF"));
		((EditText) findViewById(R.id.EditText02)).setText(color(gross ? R.string.Widget_kompakt_schriftfarbe_gross
				: R.string.Widget_kompakt_schriftfarbe_klein, "#000000"));
		((EditText) findViewById(R.id.EditText03)).setText(color(gross ? R.string.Widget_kompakt_schriftfarbe_sa_so_gross
				: R.string.Widget_kompakt_schriftfarbe_sa_so_klein, "#F70511"));
		((CheckBox) findViewById(R.id.checkBox1)).setChecked(!"0".equals(prefs.getString(key(gross
				? R.string.Widget_kompakt_schicht_anzeigen_gross : R.string.Widget_kompakt_schicht_anzeigen_klein), "1")));
		((CheckBox) findViewById(R.id.checkBox2)).setChecked("1".equals(prefs.getString(key(gross
				? R.string.Widget_kompakt_schicht_bearbeiten_gross : R.string.Widget_kompakt_schicht_bearbeiten_klein), "0")));
		((CheckBox) findViewById(R.id.CheckBox01)).setChecked("1".equals(prefs.getString(widgetKey("benutzer_anzeigen"), "0")));
		select(R.id.Spinner01, users, prefs.getString(widgetKey("benutzer_auswahl"), ""));
		select(R.id.spinner1, NUMBER_STYLES, prefs.getString(styleKey(), "c"));
		select(R.id.spinnerText, NUMBER_STYLES, prefs.getString(styleKey() + "_heute", "z"));
		Button save = (Button) findViewById(R.id.Button05);
		save.setText(UiHelper.getShiftText(219));
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
			}
		});
	}

	String key(int id) {
		return getString(id);
	}

	String widgetKey(String name) {
		return "widget_" + (gross ? "gross_" : "klein_") + name;
	}

	String styleKey() {
		return gross ? "W_g_zahlen_aussehen" : "W_k_zahlen_aussehen";
	}

	String color(int id, String fallback) {
		return prefs.getString(key(id), fallback);
	}

	void select(int spinnerId, List<String> values, String value) {
		Spinner spinner = (Spinner) findViewById(spinnerId);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, values));
		spinner.setSelection(Math.max(0, values.indexOf(value)));
	}

	String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	String flag(int id) {
		return ((CheckBox) findViewById(id)).isChecked() ? "1" : "0";
	}

	/** A colour the widget can draw (#RRGGBB or #AARRGGBB) is stored; any other text is not. */
	void putColor(SharedPreferences.Editor editor, int keyId, String color) {
		try {
			Color.parseColor(color);
			editor.putString(key(keyId), color);
		} catch (IllegalArgumentException ex) {
			// keeps the stored colour
		}
	}

	/** Stores the settings and redraws the widget. */
	void save() {
		SharedPreferences.Editor editor = prefs.edit();
		putColor(editor, gross ? R.string.Widget_kompakt_hindergrundfarbe_gross : R.string.Widget_kompakt_hindergrundfarbe_klein, text(R.id.EditText01));
		putColor(editor, gross ? R.string.Widget_kompakt_schriftfarbe_gross : R.string.Widget_kompakt_schriftfarbe_klein, text(R.id.EditText02));
		putColor(editor, gross ? R.string.Widget_kompakt_schriftfarbe_sa_so_gross : R.string.Widget_kompakt_schriftfarbe_sa_so_klein, text(R.id.EditText03));
		editor.putString(key(gross ? R.string.Widget_kompakt_schicht_anzeigen_gross : R.string.Widget_kompakt_schicht_anzeigen_klein), flag(R.id.checkBox1));
		editor.putString(key(gross ? R.string.Widget_kompakt_schicht_bearbeiten_gross : R.string.Widget_kompakt_schicht_bearbeiten_klein), flag(R.id.checkBox2));
		editor.putString(widgetKey("benutzer_anzeigen"), flag(R.id.CheckBox01));
		Object user = ((Spinner) findViewById(R.id.Spinner01)).getSelectedItem();
		if (user != null) {
			editor.putString(widgetKey("benutzer_auswahl"), user.toString());
		}
		editor.putString(styleKey(), ((Spinner) findViewById(R.id.spinner1)).getSelectedItem().toString());
		editor.putString(styleKey() + "_heute", ((Spinner) findViewById(R.id.spinnerText)).getSelectedItem().toString());
		editor.commit();
		WidgetUpdater.laden(this, 0, 0, 0, gross ? 1 : 0, gross ? 0 : 1);
		finish();
	}
}

package com.nortavik.kalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

/**
 * The settings: shift colours and names (a preview dialog of the shift cells), the background and
 * text colours, the own public holidays and the locked days; creating a backup (shared, uploaded to
 * the backup server or to Dropbox) and restoring one. Opened from the month view.
 */
public class einstellung extends Activity {

	// The preview cells of the colour dialog, each with its colour key and its name key (null:
	// a fixed text).
	static final int[] CELLS = {R.id.TextView41, R.id.TextView35, R.id.TextView42, R.id.TextView37,
			R.id.TextView43, R.id.TextView36, R.id.TextView46, R.id.TextView39, R.id.TextView44, R.id.TextView45,
			R.id.TextView51, R.id.TextView53, R.id.TextView49, R.id.TextView52, R.id.TextView50, R.id.TextView54};
	static final String[] CELL_COLORS = {"lade_farbe_frueh", "lade_farbe_frueh", "lade_farbe_spaet", "lade_farbe_spaet",
			"lade_farbe_nacht", "lade_farbe_nacht", "lade_farbe_R_tag", "lade_farbe_R_tag", "lade_farbe_frei", "lade_farbe_urlaub",
			"lade_farbe_uef", "lade_farbe_uef", "lade_farbe_ues", "lade_farbe_ues", "lade_farbe_uen", "lade_farbe_uen"};
	static final String[] CELL_NAMES = {"A_Schicht", "A_Schicht_kurz", "B_Schicht", "B_Schicht_kurz",
			"C_Schicht", "C_Schicht_kurz", "R_Schicht", "R_Schicht_kurz", null, null,
			"UEF_Schicht", "UEF_Schicht", "UES_Schicht", "UES_Schicht", "UEN_Schicht", "UEN_Schicht"};
	// The colour a key has while none is stored (the reset's defaults, the month view's text and
	// background).
	static final String[][] DEFAULT_COLORS = {{"lade_farbe_app_schrift", "#FFFF00"}, {"lade_farbe_hindergrund", "#000000"},
			{"lade_farbe_frueh", "#F5DC49"}, {"lade_farbe_spaet", "#4FF549"}, {"lade_farbe_nacht", "#3690EB"},
			{"lade_farbe_frei", "#1F0CED"}, {"lade_farbe_urlaub", "#82E2DC"}, {"lade_farbe_R_tag", "#D4CDC9"},
			{"lade_farbe_uef", "#45C3F5"}, {"lade_farbe_ues", "#45F5B4"}, {"lade_farbe_uen", "#8545F5"}};
	static final int[] MENU = {R.id.textView1, R.id.TextView01, R.id.TextView02, R.id.TextView03,
			R.id.TextView06, R.id.TextView07, R.id.TextView08, R.id.TextView09};
	// Own public holidays ("dd.MM.yyyy name") and locked days ("dd.MM.yyyy"), as the backup keeps them.
	static final String HOLIDAYS = "f_gesperrt_liste";
	static final String LOCKED_DAYS = "gesperrt_kalender";

	// The live screen, for the static calls of the backup.
	static einstellung instance;

	CharSequence[] logOptions = new CharSequence[0];
	int count = 0;
	boolean busy = false;
	// The colour preview dialog with the shift cells.
	Dialog backupDialog;
	Dialog listDialog;
	ListView listView;
	Dialog inputDialog;
	String lastSelectedDate = "";
	Vibrator vibrator;
	final Handler handler = new Handler();
	// The list listView shows and the prefs file it is stored in.
	final ArrayList<String> entries = new ArrayList<String>();
	String listName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		UiHelper.initDefaults(this);
		setContentView(R.layout.einstellung);
		View.OnClickListener menu = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.textView1) {
					countTap();
				} else if (id == R.id.TextView01) {
					showColorDialog();
				} else if (id == R.id.TextView02) {
					pickColor("lade_farbe_hindergrund");
				} else if (id == R.id.TextView03) {
					pickColor("lade_farbe_app_schrift");
				} else if (id == R.id.TextView06) {
					showList(HOLIDAYS);
				} else if (id == R.id.TextView07) {
					showList(LOCKED_DAYS);
				} else if (id == R.id.TextView08) {
					showBackupCreateDialog();
				} else if (id == R.id.TextView09) {
					showBackupRestoreDialog();
				}
			}
		};
		for (int id : MENU) {
			findViewById(id).setOnClickListener(menu);
		}
		refreshViews();
	}

	/** Five taps on the title within two seconds open the log. */
	void countTap() {
		count++;
		if (!busy) {
			busy = true;
			handler.postDelayed(new ResetTapCountRunnable(this), 2000);
		}
		if (count == 5) {
			showLogDialog();
		}
	}

	/** The entries of the app's log files (Nortavik/Log), one a row; a tap shows the whole entry. */
	void showLogDialog() {
		ArrayList<String> lines = new ArrayList<String>();
		File[] files = new File(getExternalFilesDir(null), "Nortavik/Log").listFiles();
		if (files != null) {
			for (File file : files) {
				Properties log = new Properties();
				try (FileInputStream in = new FileInputStream(file)) {
					log.load(in);
				} catch (Exception e) {
				}
				for (String key : log.stringPropertyNames()) {
					lines.add(file.getName() + ": " + key + " = " + log.getProperty(key));
				}
			}
		}
		logOptions = lines.toArray(new CharSequence[0]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("Protokoll");
		if (logOptions.length > 0) {
			builder.setItems(logOptions, new ShowLogEntryListener(this)).setPositiveButton("OK", new ShowSuccessToastListener(this));
		} else {
			builder.setMessage("Kein Protokoll vorhanden.").setPositiveButton("OK", new ShowFailToastListener(this));
		}
		builder.setNegativeButton("Abbrechen", new CancelLogListener(this)).show();
	}

	/** The shift cells with their names and colours; a tap on a cell picks its colour. */
	void showColorDialog() {
		backupDialog = new Dialog(this);
		backupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		backupDialog.setContentView(R.layout.menue_dialog_schichtname_farbe);
		for (int i = 0; i < CELLS.length; i++) {
			final String key = CELL_COLORS[i];
			backupDialog.findViewById(CELLS[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickColor(key);
				}
			});
		}
		backupDialog.findViewById(R.id.TextView55).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(einstellung.this).setTitle("Farben zurücksetzen")
						.setMessage("Die Schichtfarben auf die Standardfarben zurücksetzen?")
						.setPositiveButton("Ja", new ResetShiftColorsListener(einstellung.this))
						.setNegativeButton("Nein", new KeepShiftColorsListener(einstellung.this)).show();
			}
		});
		backupDialog.findViewById(R.id.TextView56).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(einstellung.this).setTitle("Schichtnamen zurücksetzen")
						.setMessage("Die Schichtnamen auf die Standardnamen zurücksetzen?")
						.setPositiveButton("Ja", new ResetShiftNamesListener(einstellung.this))
						.setNegativeButton("Nein", new KeepShiftNamesListener(einstellung.this)).show();
			}
		});
		refreshLabels();
		backupDialog.show();
	}

	void pickColor(String key) {
		ColorPicker.show(this, Color.parseColor(getColorPreference(key)), key, new SavePickedColorListener(this));
	}

	/** The list of own holidays or locked days, stored in the prefs file name. */
	void showList(String name) {
		listName = name;
		MainActivity.loadList(this, name, entries);
		listDialog = new Dialog(this);
		listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean holidays = name.equals(HOLIDAYS);
		listDialog.setContentView(holidays ? R.layout.feiertage_uebersicht_layout : R.layout.gesperrt_uebersicht_layout);
		listView = (ListView) listDialog.findViewById(R.id.listView1);
		if (holidays) {
			listView.setAdapter(new HolidaySettingsAdapter(this, this, entries));
			listView.setOnItemClickListener(new EditHolidayListener(this));
		} else {
			listView.setAdapter(new LockedDaySettingsAdapter(this, this, entries));
			listView.setOnItemClickListener(new EditLockedDayListener(this));
		}
		listDialog.show();
	}

	/** Puts value in place of the tapped item (null removes it), stores the list and closes the item dialog. */
	void replaceEntry(String value) {
		int index = entries.indexOf(lastSelectedDate);
		if (index >= 0) {
			if (value == null) {
				entries.remove(index);
			} else {
				entries.set(index, value);
			}
		}
		MainActivity.saveList(this, listName, entries);
		((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
		inputDialog.dismiss();
	}

	String editedText() {
		return ((EditText) inputDialog.findViewById(R.id.editText1)).getText().toString();
	}

	/** Saves the edited holiday. */
	class HolidayPrimaryButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			replaceEntry(editedText());
		}
	}

	/** Closes the holiday dialog unchanged. */
	class HolidayNameFieldListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			inputDialog.dismiss();
		}
	}

	/** Deletes the holiday. */
	class HolidaySecondaryButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			replaceEntry(null);
		}
	}

	/** Saves the edited locked day. */
	class LockedDayButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			replaceEntry(editedText());
		}
	}

	static void storeSetting(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	void saveSetting(String key, String value) {
		storeSetting(this, key, value);
	}

	/** The stored colour "#rrggbb" of key, or its default. */
	String getColorPreference(String key) {
		String value = PreferenceManager.getDefaultSharedPreferences(this).getString(key, "");
		for (String[] color : DEFAULT_COLORS) {
			if (value.isEmpty() && color[0].equals(key)) {
				value = color[1];
			}
		}
		return value;
	}

	/** The vibration on a press, in ms ("vibration_dauer", 50 by default). */
	String getVibrationDuration() {
		String value = PreferenceManager.getDefaultSharedPreferences(this).getString("vibration_dauer", "");
		return value.isEmpty() ? "50" : value;
	}

	static void assignColors(View view, int color) {
		view.setBackgroundColor(color);
	}

	static void assignTextColor(View view, String color) {
		MainActivity.applyTextColor(view, color);
	}

	/** Black text on light colours, white on dark ones (YIQ brightness 128 and over is light). */
	static int contrastTextColor(String color) {
		int c = Color.parseColor(color);
		int brightness = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
		return brightness >= 128 ? Color.BLACK : Color.WHITE;
	}

	/** The preview cells show the stored names and colours. */
	void refreshLabels() {
		if (backupDialog == null) {
			return;
		}
		for (int i = 0; i < CELLS.length; i++) {
			TextView cell = (TextView) backupDialog.findViewById(CELLS[i]);
			String color = getColorPreference(CELL_COLORS[i]);
			if (CELL_NAMES[i] != null) {
				cell.setText(UiHelper.getStringSafe(CELL_NAMES[i]));
			} else {
				cell.setText(UiHelper.getShiftText(CELLS[i] == R.id.TextView44 ? 231 : 209));
			}
			assignColors(cell, Color.parseColor(color));
			cell.setTextColor(contrastTextColor(color));
		}
	}

	/** The screen takes the stored background and text colours. */
	void refreshViews() {
		applyColorTheme();
		applyAppColors();
	}

	void applyColorTheme() {
		int background = Color.parseColor(getColorPreference("lade_farbe_hindergrund"));
		assignColors(findViewById(R.id.LinearLayout01), background);
		if (backupDialog != null) {
			assignColors(backupDialog.findViewById(R.id.Rcsfggt), background);
		}
	}

	void applyAppColors() {
		for (int id : MENU) {
			assignTextColor(findViewById(id), getColorPreference("lade_farbe_app_schrift"));
		}
	}

	// backup

	/** A new backup file in <external files>/Nortavik/Backup, named after the time. */
	static File newBackupFile(Context context) {
		String name = "Backup_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()) + ".txt";
		return new File(context.getExternalFilesDir(null), "Nortavik/Backup/" + name);
	}

	/** Create a backup: as a file to share, on the backup server or in Dropbox. */
	void showBackupCreateDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.backup_erstellen_dialog);
		View.OnClickListener choice = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (v.getId() == R.id.TextView01) {
					Backup_Datei_Erstellen.createBackup(einstellung.this, newBackupFile(einstellung.this), "einstellung");
				} else if (v.getId() == R.id.TextView02) {
					Backup_Datei_Erstellen.createBackup(einstellung.this, newBackupFile(einstellung.this), "server");
				} else {
					startActivity(new Intent(einstellung.this, DropboxActivity_erherstellen.class));
				}
			}
		};
		for (int id : new int[] {R.id.TextView01, R.id.TextView02, R.id.TextView03}) {
			dialog.findViewById(id).setOnClickListener(choice);
		}
		dialog.show();
	}

	/** Restore a backup: one of the files in Nortavik/Backup, or one from Dropbox. */
	void showBackupRestoreDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.backup_wiederherstellen_dialog);
		final ArrayList<String> files = new ArrayList<String>();
		final File folder = new File(getExternalFilesDir(null), "Nortavik/Backup");
		String[] names = folder.list();
		if (names != null) {
			Arrays.sort(names);
			files.addAll(Arrays.asList(names));
		}
		ListView list = (ListView) dialog.findViewById(R.id.listView1);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.spinnertext79, files));
		list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				Backup_Datei_Erstellen.validateBackupFile(einstellung.this, new File(folder, files.get(position)));
			}
		});
		dialog.findViewById(R.id.TextView01).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(einstellung.this, DropboxActivity_wiederherstellen.class));
			}
		});
		dialog.show();
	}

	static void showBackupDoneInfo(Context context) {
		new AlertDialog.Builder(context).setTitle("Backup").setMessage("Das Backup wurde erstellt.")
				.setPositiveButton("OK", null).show();
	}

	/** Uploads a finished backup to the backup server. */
	static void uploadFile(File file) {
		new BackupUploadTask(instance, file).execute();
	}

	/** Asks, then deletes this device's backups on the backup server. */
	static void showDeleteBackupDialog() {
		new AlertDialog.Builder(instance).setTitle("Backup").setMessage("Alle Backups auf dem Server löschen?")
				.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						instance.deleteServerBackups();
					}
				}).setNegativeButton("Nein", null).show();
	}

	void deleteServerBackups() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, String> form = new HashMap<String, String>();
				form.put("aktion", "loeschen");
				form.put("geraet", UiHelper.getStringSafe("geraed_id"));
				final String answer = HttpPoster.post(getString(R.string.Link_8513), form);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(einstellung.this, answer.equals("OK") ? "Die Backups auf dem Server wurden gelöscht."
								: "Die Backups konnten nicht gelöscht werden.", Toast.LENGTH_LONG).show();
					}
				});
			}
		}).start();
	}
}

package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Base64;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Users' databases: choosing, creating, importing, and the serial check's refusal. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());

	private void store(String prefs, String... entries) {
		MainActivity.saveList(context, prefs, new ArrayList<String>(Arrays.asList(entries)));
	}

	private List<String> stored(String prefs) {
		ArrayList<String> list = new ArrayList<String>();
		MainActivity.loadList(context, prefs, list);
		return list;
	}

	private SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static String b64(String text) {
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}

	private static void clickItem(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private MainActivity startWithTwoDatabases() {
		store("datenbank", "Anna", "Bert");
		store("tage_speichern_1_Anna", today + "<TxB>F");
		store("tage_speichern_1_Bert", today + "<TxB>S");
		settings().edit().putString("datenbank_auswahl", "Anna").putString("A_Schicht_kurz", "F")
				.putString("B_Schicht_kurz", "S").commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private List<String> gridShiftTexts(MainActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		ListAdapter adapter = grid.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, grid).findViewById(R.id.Schichtname)).getText().toString());
		}
		return texts;
	}

	private ListView chooser(MainActivity activity) {
		activity.findViewById(R.id.benutzer).performClick();
		return (ListView) MainActivity.databaseDialog.findViewById(R.id.listView1);
	}

	@Test
	public void choosingTheSecondDatabaseShowsItsShiftsAndName() {
		MainActivity activity = startWithTwoDatabases();
		assertTrue(gridShiftTexts(activity).contains("F"));
		ListView list = chooser(activity);
		assertEquals("Bert", list.getItemAtPosition(1));
		clickItem(list, 1);
		assertEquals("Bert", settings().getString("datenbank_auswahl", ""));
		assertFalse(MainActivity.databaseDialog.isShowing());
		assertTrue(((TextView) activity.findViewById(R.id.TextView05)).getText().toString().endsWith(" Bert"));
		assertTrue(gridShiftTexts(activity).contains("S"));
		assertFalse(gridShiftTexts(activity).contains("F"));
	}

	/** The device's contacts provider: the display names given. */
	public static class Contacts extends ContentProvider {
		static String[] names = {};

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME});
			for (String name : names) {
				cursor.addRow(new Object[] {name});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aDatabaseNamedFromTheDevicesContacts() {
		Contacts.names = new String[] {"Zoe", "Anton"};
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		chooser(activity);
		MainActivity.databaseDialog.findViewById(R.id.button1).performClick();
		datenbank_auswaehlen create = Robolectric.buildActivity(datenbank_auswaehlen.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		datenbank_auswaehlen.activeDialog.findViewById(R.id.button2).performClick();
		Blacklist_kontakt_auswahl contactList = Robolectric.buildActivity(Blacklist_kontakt_auswahl.class,
				shadowOf(create).getNextStartedActivity()).setup().get();
		ListView names = (ListView) contactList.findViewById(R.id.ListView01);
		assertEquals(2, names.getCount());
		assertEquals("Anton", names.getItemAtPosition(0));
		ListView letters = (ListView) contactList.findViewById(R.id.sideIndex);
		assertEquals("A", letters.getItemAtPosition(0));
		assertEquals("Z", letters.getItemAtPosition(1));
		clickItem(names, 1);
		datenbank_auswaehlen.activeDialog.findViewById(R.id.ok).performClick();
		assertEquals("Zoe", chooser(activity).getItemAtPosition(0));
	}

	@Test
	public void databasesCreatedTypedAndFromTheSavedContactsStandInTheList() {
		store("k1kontakt", "Emil", "dora");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		chooser(activity);
		MainActivity.databaseDialog.findViewById(R.id.button1).performClick();
		Intent create = shadowOf(activity).getNextStartedActivity();
		assertEquals(datenbank_auswaehlen.class.getName(), create.getComponent().getClassName());

		datenbank_auswaehlen typed = Robolectric.buildActivity(datenbank_auswaehlen.class, create).setup().get();
		((EditText) datenbank_auswaehlen.activeDialog.findViewById(R.id.editText1)).setText("Carla");
		datenbank_auswaehlen.activeDialog.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(typed.isFinishing());

		datenbank_auswaehlen picked = Robolectric.buildActivity(datenbank_auswaehlen.class, create).setup().get();
		datenbank_auswaehlen.activeDialog.findViewById(R.id.button2).performClick();
		assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(picked).getLastRequestedPermission().requestedPermissions[0]);
		picked.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS}, new int[] {PackageManager.PERMISSION_DENIED});
		Intent contacts = shadowOf(picked).getNextStartedActivity();
		Blacklist_kontakt_auswahl contactList = Robolectric.buildActivity(Blacklist_kontakt_auswahl.class, contacts).setup().get();
		clickItem((ListView) contactList.findViewById(R.id.ListView01), 0);
		assertTrue(contactList.isFinishing());
		datenbank_auswaehlen.activeDialog.findViewById(R.id.ok).performClick();

		ListView list = chooser(activity);
		assertEquals(2, list.getCount());
		assertEquals("Carla", list.getItemAtPosition(0));
		assertEquals("dora", list.getItemAtPosition(1));
	}

	private AlertDialog sharedTextPrompt(String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
				.setPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(),
				context.getPackageManager().queryIntentActivities(send, 0).get(0).activityInfo.name);
		Robolectric.buildActivity(MainActivity.class, send).setup();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void importAddsNewUsersAndMergesKnownOnesWithoutDuplicates() {
		store("datenbank", "Anna");
		store("urlaub_speichern_1_Anna", "Kalender_daten_urlaub_01.06.2026");
		String anna = b64("Anna") + "<TgT>" + b64("Kalender_daten_urlaub_01.06.2026<XhX>Kalender_daten_krank_02.06.2026<XhX>Kalender_daten_krank_02.06.2026");
		String bert = b64("Bert") + "<TgT>" + b64("Kalender_daten_urlaub_03.06.2026");
		String carla = b64("Carla") + "<TgT>" + b64("0");
		sharedTextPrompt(anna + "\n" + bert + "\n" + carla).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("Anna", "Bert", "Carla"), stored("datenbank"));
		assertEquals(Arrays.asList("Kalender_daten_urlaub_01.06.2026", "Kalender_daten_krank_02.06.2026"), stored("urlaub_speichern_1_Anna"));
		assertEquals(Arrays.asList("Kalender_daten_urlaub_03.06.2026"), stored("urlaub_speichern_1_Bert"));
		assertEquals(0, stored("urlaub_speichern_1_Carla").size());
		assertEquals("Anna", settings().getString("datenbank_auswahl", ""));
		assertEquals("", MainActivity.importData);
	}

	@Test
	public void decliningAnImportChangesNothing() {
		store("datenbank", "Anna");
		sharedTextPrompt(b64("Bert") + "<TgT>" + b64("Kalender_daten_urlaub_03.06.2026"))
				.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Anna"), stored("datenbank"));
		assertEquals(0, stored("urlaub_speichern_1_Bert").size());
		assertEquals("", MainActivity.importData);
	}

	@Test
	public void theSerialCheckRefusesAndTheAppKeepsWorking() {
		MainActivity activity = startWithTwoDatabases();
		settings().edit().putString("server_serial", "1234-5678").commit();
		String licenceKey = MainActivity.toSettingKey(activity.getString(R.string.Link_3481));
		// online: the refusal leaves the restricted mode and the chosen database as they are
		clickItem(chooser(activity), 1);
		assertEquals(1, activity.restricted);
		assertEquals(0, activity.serverMode);
		assertFalse(settings().contains(licenceKey));
		assertTrue(((TextView) activity.findViewById(R.id.TextView05)).getText().toString().endsWith(" Bert"));
		// offline: the header tells so, the licence flag is "0" and the offline notice shows
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		clickItem(chooser(activity), 0);
		assertEquals("Kein Internet", ((TextView) activity.findViewById(R.id.TextView05)).getText().toString());
		assertEquals("0", settings().getString(licenceKey, ""));
		assertEquals(1, activity.restricted);
		TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView1);
		assertTrue(notice.getText().toString().startsWith(UiHelper.getShiftText(291)));
		assertTrue(gridShiftTexts(activity).contains("F"));
	}
}

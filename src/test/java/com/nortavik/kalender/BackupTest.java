package com.nortavik.kalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackupHandler;
import standin.StandInServer;

/** Backup and restore: the backup file and its share, the backup server, Dropbox. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	static final String[] USERS = {"Anna", "Bob Meier"};
	Context context;
	SharedPreferences prefs;
	String first;
	HttpServer server;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		first = new SimpleDateFormat("01.MM.yyyy").format(Calendar.getInstance().getTime());
	}

	/** FileProvider keeps its roots (this test's folders) in a static cache, which outlives a test here. */
	@After
	public void forgetFileProviderRoots() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The stand-in server, reached through the proxy settings. */
	static HttpServer startServer() throws Exception {
		HttpServer started = StandInServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(started.getAddress().getPort()));
		System.setProperty("http.nonProxyHosts", "");
		return started;
	}

	void storeList(String name, String... entries) {
		SharedPreferences.Editor editor = context.getSharedPreferences(name, 0).edit().putInt("count", entries.length);
		for (int i = 0; i < entries.length; i++) {
			editor.putString("String" + i, entries[i]);
		}
		editor.commit();
	}

	ArrayList<String> list(String name) {
		ArrayList<String> entries = new ArrayList<String>();
		MainActivity.loadList(context, name, entries);
		return entries;
	}

	static String[] prefsFiles() {
		return new String[] {"datenbank", "tage_speichern_1_Anna", "tage_speichern_1_Bob Meier", "tage_speichern_2_Anna",
				"tage_speichern_3_Anna", "urlaub_speichern_1_Bob Meier", Backup_Datei_Erstellen.md5Hex("notiz_Anna"),
				"erinnerungen", "f_gesperrt_liste", "Settings_Eigene_Schichten"};
	}

	/** Two users with shifts, absences, own shifts, notes, reminders and some settings. */
	void storeData() throws Exception {
		prefs.edit().putString("datenbank_auswahl", "Anna").putString("lade_farbe_frueh", "#112233")
				.putString("A_Schicht", "Morgens früh").putString("geraed_id", "dev1").commit();
		storeList("datenbank", USERS);
		storeList("tage_speichern_1_Anna", first + "<TxB>F");
		storeList("tage_speichern_1_Bob Meier", "02.01.2027<TxB>N");
		storeList("tage_speichern_2_Anna", "03.01.2027<TxB>S");
		storeList("tage_speichern_3_Anna", "04.01.2027<TxB>Kurs");
		storeList("urlaub_speichern_1_Bob Meier", "05.01.2027<TxB>U");
		storeList(Backup_Datei_Erstellen.md5Hex("notiz_Anna"), "06.01.2027 Zahnarzt um 9 in Köln");
		storeList("erinnerungen", "07.01.2027<BhB>Anna");
		storeList("f_gesperrt_liste", "24.12.2026 Heiligabend");
		context.getSharedPreferences("Settings_Eigene_Schichten", 0).edit().putString("My_My_map_eigene_schichmap",
				Base64.encodeToString("{\"Kurs\":\"#FF00FF\"}".getBytes("UTF-8"), Base64.DEFAULT)).commit();
	}

	void clearData() {
		prefs.edit().clear().commit();
		for (String name : prefsFiles()) {
			context.getSharedPreferences(name, 0).edit().clear().commit();
		}
	}

	void assertDataBack() {
		assertEquals("Anna", prefs.getString("datenbank_auswahl", ""));
		assertEquals("#112233", prefs.getString("lade_farbe_frueh", ""));
		assertEquals("Morgens früh", prefs.getString("A_Schicht", ""));
		assertEquals(Arrays.asList(USERS), list("datenbank"));
		assertEquals(Arrays.asList(first + "<TxB>F"), list("tage_speichern_1_Anna"));
		assertEquals(Arrays.asList("02.01.2027<TxB>N"), list("tage_speichern_1_Bob Meier"));
		assertEquals(Arrays.asList("03.01.2027<TxB>S"), list("tage_speichern_2_Anna"));
		assertEquals(Arrays.asList("04.01.2027<TxB>Kurs"), list("tage_speichern_3_Anna"));
		assertEquals(Arrays.asList("05.01.2027<TxB>U"), list("urlaub_speichern_1_Bob Meier"));
		assertEquals(Arrays.asList("06.01.2027 Zahnarzt um 9 in Köln"), list(Backup_Datei_Erstellen.md5Hex("notiz_Anna")));
		assertEquals(Arrays.asList("07.01.2027<BhB>Anna"), list("erinnerungen"));
		assertEquals("24.12.2026 Heiligabend", list("f_gesperrt_liste").get(0));
	}

	/** Idles the main looper until done holds (background threads and tasks post to it). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static boolean alertSays(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
	}

	static boolean toastSays(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static void press(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The month view, and the settings opened from it. */
	ActivityController<MainActivity> month;

	einstellung openSettings() {
		month = Robolectric.buildActivity(MainActivity.class).setup();
		month.get().findViewById(R.id.button_leiste_einstellung).performClick();
		return Robolectric.buildActivity(einstellung.class, shadowOf(month.get()).getNextStartedActivity()).setup().get();
	}

	/** Taps a choice of the backup dialog behind menu entry. */
	static void choose(einstellung settings, int menuEntry, int choice) {
		settings.findViewById(menuEntry).performClick();
		ShadowDialog.getLatestDialog().findViewById(choice).performClick();
	}

	static void chooseFile(einstellung settings, String name) {
		settings.findViewById(R.id.TextView09).performClick();
		ListView files = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		String[] names = new File(settings.getExternalFilesDir(null), "Nortavik/Backup").list();
		Arrays.sort(names);
		int position = Arrays.asList(names).indexOf(name);
		files.performItemClick(files.getAdapter().getView(position, null, files), position, position);
	}

	@Test
	public void backupIsWrittenSharedAndRestoredIntoTheMonthView() throws Exception {
		storeData();
		einstellung settings = openSettings();

		choose(settings, R.id.TextView08, R.id.TextView01);
		waitFor(() -> alertSays("Das Backup wurde erstellt."));
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.exzdtgg.kalender.fileprovider", uri.getAuthority());
		File[] written = new File(context.getExternalFilesDir(null), "Nortavik/Backup").listFiles();
		assertEquals(1, written.length);
		assertTrue(uri.getPath().endsWith("/" + written[0].getName()));

		clearData();
		chooseFile(settings, written[0].getName());
		waitFor(() -> toastSays("Backup wiederhergestellt"));
		assertDataBack();

		month.pause().stop().restart().start().resume();
		assertTrue(MainActivity.shiftEntries.contains(first + "<TxB>F"));
		assertTrue(MainActivity.customShiftEntries.contains("04.01.2027<TxB>Kurs"));
		assertEquals("#FF00FF", MainActivity.customShiftColors.get("Kurs"));
	}

	@Test
	public void aDamagedBackupLeavesTheDataAsItWas() throws Exception {
		storeData();
		einstellung settings = openSettings();
		choose(settings, R.id.TextView08, R.id.TextView01);
		waitFor(() -> alertSays("Das Backup wurde erstellt."));
		File backup = new File(context.getExternalFilesDir(null), "Nortavik/Backup").listFiles()[0];
		Properties slots = new Properties();
		try (FileInputStream in = new FileInputStream(backup)) {
			slots.load(in);
		}
		for (String slot : slots.stringPropertyNames()) {
			if (!slot.equals("Ch_")) {
				slots.setProperty(slot, Backup_Datei_Erstellen.encodeBase64("beschädigt"));
			}
		}
		try (FileOutputStream out = new FileOutputStream(backup)) {
			slots.store(out, null);
		}

		chooseFile(settings, backup.getName());
		waitFor(() -> toastSays("Backup wiederhergestellt"));
		// the encrypted settings, users and lists stay
		assertEquals("Morgens früh", prefs.getString("A_Schicht", ""));
		assertEquals(Arrays.asList(USERS), list("datenbank"));
		assertEquals(Arrays.asList(first + "<TxB>F"), list("tage_speichern_1_Anna"));
		assertEquals(Arrays.asList("04.01.2027<TxB>Kurs"), list("tage_speichern_3_Anna"));
	}

	@Test
	public void aFileThatIsNoBackupIsRefused() throws Exception {
		storeData();
		einstellung settings = openSettings();
		File folder = new File(context.getExternalFilesDir(null), "Nortavik/Backup");
		folder.mkdirs();
		try (FileWriter out = new FileWriter(new File(folder, "brief.txt"))) {
			out.write("Lieber Bob,\n");
		}
		// a Properties file whose header marker is not the backup's
		RecipientAdapter.writeLogProperty(context, "Nortavik/Backup", "fremd.txt", "Ch_",
				Backup_Datei_Erstellen.encodeBase64("Anderes_Backup"));

		for (String name : new String[] {"brief.txt", "fremd.txt"}) {
			clearData();
			chooseFile(settings, name);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(alertSays("Keine Backup-Datei!"));
			assertTrue(list("datenbank").isEmpty());
			press(DialogInterface.BUTTON_POSITIVE);
		}
	}

	@Test
	public void uploadReachesTheBackupServerAndDeleteRemovesItThere() throws Exception {
		server = startServer();
		BackupHandler.BACKUPS.clear();
		storeData();
		einstellung settings = openSettings();

		choose(settings, R.id.TextView08, R.id.TextView02);
		waitFor(() -> alertSays("Das Backup wurde auf den Server hochgeladen."));
		assertEquals(1, BackupHandler.BACKUPS.get("dev1").size());
		String stored = BackupHandler.BACKUPS.get("dev1").values().iterator().next();
		File written = new File(context.getExternalFilesDir(null), "Nortavik/Backup").listFiles()[0];
		assertEquals(new String(Files.readAllBytes(written.toPath()), "UTF-8"), stored);
		assertNull(shadowOf(settings).getNextStartedActivity());

		press(DialogInterface.BUTTON_NEUTRAL);
		press(DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> toastSays("Die Backups auf dem Server wurden gelöscht."));
		assertFalse(BackupHandler.BACKUPS.containsKey("dev1"));
	}

	@Test
	public void uploadWithoutConnectionOrServerShowsWhy() throws Exception {
		startServer().stop(0);
		storeData();
		einstellung settings = openSettings();
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();

		shadowOf(network).setActiveNetworkInfo(null);
		choose(settings, R.id.TextView08, R.id.TextView02);
		waitFor(() -> alertSays("Keine Verbindung. Bitte Internetverbindung prüfen."));
		press(DialogInterface.BUTTON_POSITIVE);

		shadowOf(network).setActiveNetworkInfo(online);
		choose(settings, R.id.TextView08, R.id.TextView02);
		waitFor(() -> alertSays("Das Backup konnte nicht hochgeladen werden."));
	}

	@Test
	public void backupInDropboxIsListedAndRestored() throws Exception {
		storeData();
		einstellung settings = openSettings();

		choose(settings, R.id.TextView08, R.id.TextView03);
		DropboxActivity_erherstellen upload = Robolectric.buildActivity(DropboxActivity_erherstellen.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		waitFor(() -> toastSays("Backup in Dropbox gespeichert"));
		assertTrue(upload.isFinishing());
		assertEquals(1, new File(context.getFilesDir(), "dropbox").list().length);

		clearData();
		settings.findViewById(R.id.TextView09).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.TextView01).performClick();
		DropboxActivity_wiederherstellen restore = Robolectric.buildActivity(DropboxActivity_wiederherstellen.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView files = (ListView) restore.findViewById(R.id.listView1);
		waitFor(() -> files.getAdapter().getCount() == 1);
		files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
		waitFor(() -> toastSays("Backup wiederhergestellt"));
		assertDataBack();
		assertTrue(restore.isFinishing());
	}
}

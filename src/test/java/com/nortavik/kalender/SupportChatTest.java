package com.nortavik.kalender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.ChatHandler;
import standin.StandInServer;

/** The support chat against the chat server's stand-in, reached through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {

	private HttpServer server;
	private final List<Client> clients = new ArrayList<Client>();
	private final List<ServiceController<chat_service>> services = new ArrayList<ServiceController<chat_service>>();
	private int sounds;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		useProxy(server.getAddress().getPort());
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds++;
			return new ShadowMediaPlayer.MediaInfo();
		});
		chat_service.notificationsSuppressed = 0;
		chat_service.intervalSeconds = 900;
	}

	@After
	public void tearDown() {
		for (Client client : clients) {
			client.exitFlag = 1;
		}
		for (ServiceController<chat_service> service : services) {
			service.destroy();
		}
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	// Job 1: a message typed in Client reaches the server and shows in the conversation.
	@Test
	public void typedMessageReachesServerAndShows() throws Exception {
		Client client = openChat("4711");
		send(client, "Hallo Support");
		waitFor(() -> !ChatHandler.forSupport("4711").texts.isEmpty());
		assertTrue(ChatHandler.forSupport("4711").texts.get(0).endsWith("_(user)__Hallo Support"));
		waitFor(() -> shownTexts(client).contains("Hallo Support"));
		assertEquals("", ((EditText) client.findViewById(R.id.EditText01)).getText().toString());
		assertEquals(1, sounds);
	}

	// Job 2: two messages put on the server arrive through chat_service, each once, and show in the open Client with the sound.
	@Test
	public void serverMessagesArriveOnceAndShowInClient() throws Exception {
		Client client = openChat("815");
		ChatHandler.forUser("815").addText("server", "Erste Antwort");
		ChatHandler.forUser("815").addText("server", "Zweite Antwort");
		chat_service service = startService();
		waitFor(() -> storedEntries("815").size() == 2);
		assertTrue(ChatHandler.forUser("815").texts.isEmpty());

		service.new FetchMessagesTask().execute();
		waitFor(() -> service.loadState == 0);
		assertEquals(2, storedEntries("815").size());

		waitFor(() -> shownTexts(client).size() == 2);
		assertEquals(List.of("Erste Antwort", "Zweite Antwort"), shownTexts(client));
		assertTrue(sounds > 0);
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	// Jobs 1 and 2: a picture put on the server is downloaded, taken off the server and opens.
	@Test
	public void pictureIsDownloadedAndOpens() throws Exception {
		setSerial("816");
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
		ChatHandler.forUser("816").addPicture("05_03_2024_14_22_10.png", picture);
		startService();
		File file = new File(context().getExternalFilesDir(null), "Nortavik/Chat/05_03_2024_14_22_10.png");
		waitFor(() -> file.exists() && ChatHandler.forUser("816").pictureNames.isEmpty());
		assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
		assertTrue(ChatHandler.forUser("816").pictureFiles.isEmpty());
		assertEquals("14:22:10 05.03.2024<BhB>png<BhB>14:22:10<BhB>user<BhB>05_03_2024_14_22_10.png", storedEntries("816").get(0));

		Client client = openChat("816");
		View row = row(client, 0);
		row.findViewById(R.id.imageView1).performClick();
		Intent view = shadowOf(client).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content", view.getData().getScheme());
		assertEquals("com.exzdtgg.kalender.fileprovider", view.getData().getAuthority());
		assertEquals("/chat/05_03_2024_14_22_10.png", view.getData().getPath());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	// Job 3: a picture sent with Send_image reaches the server and comes back to Client.
	@Test
	public void pictureSentWithSendImageReachesServer() throws Exception {
		Client client = openChat("817");
		client.findViewById(R.id.buttonUpload).performClick();
		Intent started = shadowOf(client).getNextStartedActivity();
		assertEquals(Send_image.class.getName(), started.getComponent().getClassName());
		assertEquals("817", started.getStringExtra("date_imei"));
		Send_image sendImage = Robolectric.buildActivity(Send_image.class, started).setup().get();

		sendImage.findViewById(R.id.buttonChoose).performClick();
		Intent pick = shadowOf(sendImage).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File chosen = File.createTempFile("bild", ".png");
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 9, 8, 7};
		Files.write(chosen.toPath(), picture);
		shadowOf(sendImage).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

		waitFor(() -> !ChatHandler.forSupport("817").pictureFiles.isEmpty());
		String name = ChatHandler.forSupport("817").pictureNames.get(0);
		assertTrue(name, name.matches("\\d\\d_\\d\\d_\\d{4}_\\d\\d_\\d\\d_\\d\\d\\.png"));
		assertArrayEquals(picture, ChatHandler.forSupport("817").pictureFiles.get(name));
		waitFor(() -> sendImage.isFinishing());
		Intent back = shadowOf(sendImage).getNextStartedActivity();
		assertEquals(Client.class.getName(), back.getComponent().getClassName());
		assertTrue(back.getStringExtra("date_pic").endsWith("<BhB>server<BhB>" + name));
		assertTrue(storedEntries("817").isEmpty());
		open(back);
		assertTrue(storedEntries("817").contains(back.getStringExtra("date_pic")));
		assertTrue(new File(context().getExternalFilesDir(null), "Nortavik/Chat/" + name).exists());
	}

	// An empty message is not sent: no request, no toast.
	@Test
	public void emptyMessageIsNotSent() throws Exception {
		Client client = openChat("818");
		send(client, "");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ChatHandler.forSupport("818").texts.isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}

	// With the server down the send fails with the code's toast and nothing is stored.
	@Test
	public void sendWithServerDownShowsToast() throws Exception {
		Client client = openChat("819");
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		useProxy(closed.getLocalPort());
		closed.close();
		send(client, "Niemand da");
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Konnte Nachricht nicht senden!", ShadowToast.getTextOfLatestToast());
		assertFalse(shownTexts(client).contains("Niemand da"));
	}

	// The session key rides in a_besuch at keyPositions; name and text are encrypted with it, umlauts as tokens.
	@Test
	public void sendCarriesSessionKeyInABesuch() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		server.createContext("/www/Nortavik/Bild_upload/send_nachricht.php", exchange -> {
			form.putAll(parseForm(exchange.getRequestBody()));
			answer(exchange, "erfolgreich<br />");
		});
		Client client = openChat("820");
		send(client, "Grüße €");
		waitFor(() -> shownTexts(client).contains("Grüße €"));
		String carrier = form.get("a_besuch");
		assertTrue(carrier.matches("[a-zA-Z0-9]{117}"));
		StringBuilder key = new StringBuilder();
		for (int position : client.keyPositions) {
			key.append(carrier.charAt(position - 1));
		}
		assertEquals(Client.sessionKey, key.toString());
		assertEquals("820", AesCipher.decrypt(form.get("name"), key.toString()));
		assertEquals("(user)Grsmiley_ueße \\\\u20ac", AesCipher.decrypt(form.get("text"), key.toString()));
	}

	// A fetch answer: texts after the 29-character header; DOCTYPE ("Transitional") and short items skipped;
	// with the chat closed the notification is posted.
	@Test
	public void fetchAnswerIsParsed() throws Exception {
		server.createContext("/www/Nortavik/Bild_upload/get_nachricht_neu.php", exchange -> answer(exchange,
				"[01_02_2025]08_30_00_(server)Guten Morgen<>kurz<>"
						+ "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"><>"
						+ "[01_02_2025]08_31_00_(server)Noch etwas"));
		setSerial("821");
		startService();
		waitFor(() -> storedEntries("821").size() == 2);
		assertEquals("Guten Morgen", storedEntries("821").get(0).split("<BhB>")[1]);
		assertEquals("Noch etwas", storedEntries("821").get(1).split("<BhB>")[1]);
		assertTrue(storedEntries("821").get(0).endsWith("<BhB>user<BhB>-"));
		assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
	}

	// Received text is unescaped and the umlaut tokens mapped back.
	@Test
	public void receivedTextIsUnescaped() throws Exception {
		setSerial("822");
		context().getSharedPreferences("L0_822", 0).edit().putInt("count", 1)
				.putString("String0", "10:00:00 01.02.2025<BhB>Gr\\u00fc\\u00dfe smiley_oe \\u20ac<BhB>10:00:00<BhB>user<BhB>-").commit();
		Client client = openChat("822");
		assertEquals("Grüße ö €", ((TextView) row(client, 0).findViewById(R.id.textView2)).getText().toString());
	}

	// A new process: the notification's intent starts Client with nothing of the app before it.
	@Test
	public void chatOpenedFromItsNotificationInANewProcess() throws Exception {
		setSerial("823");
		ChatHandler.forUser("823").addText("server", "Antwort");
		MainActivity.appContext = null;
		new UiHelper(null);
		startService();
		waitFor(() -> !shadowOf(notifications()).getAllNotifications().isEmpty());
		Client client = open(shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent());
		waitFor(() -> shownTexts(client).contains("Antwort"));
		assertEquals("Antwort", ((TextView) row(client, 0).findViewById(R.id.textView2)).getText().toString());
		send(client, "Danke");
		waitFor(() -> !ChatHandler.forSupport("823").texts.isEmpty());
		assertTrue(ChatHandler.forSupport("823").texts.get(0).endsWith("_(user)__Danke"));
	}

	// --- helpers

	/** The month view's support menu entry opens Client with the shown month as "date"; back returns it. */
	private Client openChat(String serial) {
		setSerial(serial);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.men).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.Button01).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Client.class.getName(), intent.getComponent().getClassName());
		assertTrue(main.isFinishing());
		return open(intent);
	}

	private Client open(Intent intent) {
		Client client = Robolectric.buildActivity(Client.class, intent).setup().get();
		clients.add(client);
		return client;
	}

	private chat_service startService() {
		ServiceController<chat_service> controller = Robolectric.buildService(chat_service.class).create();
		services.add(controller);
		return controller.get();
	}

	private static void send(Client client, String text) {
		((EditText) client.findViewById(R.id.EditText01)).setText(text);
		client.findViewById(R.id.myButton).performClick();
	}

	private static List<String> shownTexts(Client client) {
		List<String> texts = new ArrayList<String>();
		for (Object message : client.displayedMessages) {
			String content = ((Client.ChatMessage) message).content;
			if (!content.equals("Hallo, womit kann ich helfen?")) {
				texts.add(content);
			}
		}
		return texts;
	}

	private static View row(Client client, int position) {
		ListView list = Client.listView;
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> storedEntries(String serial) {
		List<String> entries = new ArrayList<String>();
		MainActivity.loadList(context(), "L0_" + serial, (ArrayList<String>) (List<String>) entries);
		return entries;
	}

	private static void setSerial(String serial) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
		prefs.edit().putString("server_serial", serial).commit();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	private static void useProxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Runs the main looper until done holds (background tasks post their results there), at most 8 s. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 160 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void answer(com.sun.net.httpserver.HttpExchange exchange, String text) throws java.io.IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the support chat's server (…/Bild_upload/), written from the app's requests
 * (Client, chat_service, Send_image); keeps everything in memory, per serial, in two boxes: what
 * waits for the user and what waits for support.
 * - send_nachricht.php (a_besuch, name, text): the session key is carried in a_besuch; name and
 *   text are AES/ECB, Base64. A text "(user)…" goes to support, "(server)…" to the user. Answers
 *   "erfolgreich".
 * - get_nachricht_neu.php (name, text="(role)N"): the asker's pending items joined by "<>":
 *   picture names, and texts behind a 29-character header "[dd_MM_yyyy]HH_mm_ss_(role)". Each
 *   text is handed out once. "nicht_vorhanden" when nothing waits.
 * - Bilder/<serial>/<file> (HEAD, GET): the user's pictures.
 * - Bilder/get_deltet_file.php (file) deletes the user's pictures; get_delete_eintrag.php (name)
 *   their entries.
 * - upload_bild.php (name, datei, bild = Base64 of the picture): a picture for support.
 */
public final class ChatHandler implements HttpHandler {

	static final int[] KEY_POSITIONS = {10, 12, 52, 7, 18, 1, 22, 27, 4, 29, 41, 15, 35, 8, 30, 23};

	/** One serial's waiting items in one direction. */
	public static final class Box {
		public final List<String> texts = new ArrayList<String>();
		public final List<String> pictureNames = new ArrayList<String>();
		public final Map<String, byte[]> pictureFiles = new LinkedHashMap<String, byte[]>();

		public synchronized void addText(String fromRole, String text) {
			String header = new SimpleDateFormat("'['dd_MM_yyyy']'HH_mm_ss").format(new Date());
			texts.add(header + String.format("%-9s", "_(" + fromRole + ")").replace(' ', '_') + text);
		}

		public synchronized void addPicture(String name, byte[] bytes) {
			pictureNames.add(name);
			pictureFiles.put(name, bytes);
		}

		synchronized String takeItems() {
			List<String> items = new ArrayList<String>(pictureNames);
			items.addAll(texts);
			texts.clear();
			return items.isEmpty() ? "nicht_vorhanden" : String.join("<>", items);
		}
	}

	private static final Map<String, Box> FOR_USER = new ConcurrentHashMap<String, Box>();
	private static final Map<String, Box> FOR_SUPPORT = new ConcurrentHashMap<String, Box>();

	public static Box forUser(String serial) {
		return FOR_USER.computeIfAbsent(serial, s -> new Box());
	}

	public static Box forSupport(String serial) {
		return FOR_SUPPORT.computeIfAbsent(serial, s -> new Box());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String file = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = StandInServer.form(exchange);
		if (path.contains("/Bilder/") && !file.endsWith(".php")) {
			String[] parts = path.substring(path.indexOf("/Bilder/") + 8).split("/");
			byte[] picture = parts.length == 2 ? forUser(parts[0]).pictureFiles.get(parts[1]) : null;
			if (picture == null) {
				exchange.sendResponseHeaders(404, -1);
			} else if (exchange.getRequestMethod().equals("HEAD")) {
				exchange.sendResponseHeaders(200, -1);
			} else {
				exchange.sendResponseHeaders(200, picture.length);
				exchange.getResponseBody().write(picture);
			}
			exchange.close();
			return;
		}
		String answer;
		switch (file) {
		case "send_nachricht.php":
			answer = send(form);
			break;
		case "get_nachricht_neu.php":
			String role = String.valueOf(form.get("text"));
			Box box = role.startsWith("(server)") ? forSupport(form.get("name")) : forUser(form.get("name"));
			answer = box.takeItems();
			break;
		case "get_deltet_file.php":
			forUser(form.get("file")).pictureFiles.clear();
			answer = "erfolgreich";
			break;
		case "get_delete_eintrag.php":
			forUser(form.get("name")).pictureNames.clear();
			answer = "erfolgreich";
			break;
		case "upload_bild.php":
			forSupport(form.get("name")).addPicture(form.get("datei"), Base64.getMimeDecoder().decode(form.get("bild")));
			answer = "erfolgreich";
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Recovers the session key from a_besuch, decrypts name and text, files the text by its role. */
	private static String send(Map<String, String> form) {
		try {
			String carrier = form.get("a_besuch");
			char[] key = new char[16];
			for (int n = 0; n < 16; n++) {
				key[n] = carrier.charAt(KEY_POSITIONS[n] - 1);
			}
			String serial = decrypt(form.get("name"), new String(key));
			String text = decrypt(form.get("text"), new String(key));
			if (text.startsWith("(user)")) {
				forSupport(serial).addText("user", text.substring(6));
			} else if (text.startsWith("(server)")) {
				forUser(serial).addText("server", text.substring(8));
			} else {
				return "fehler";
			}
			return "erfolgreich";
		} catch (Exception e) {
			return "fehler";
		}
	}

	static String decrypt(String base64, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
	}
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the backup-upload server (BackupUploadTask): form posts with aktion=upload
 * (geraet, name, datei) store a backup file under its device, aktion=loeschen (geraet) deletes
 * all of the device's backups. Answers "OK", or 400 for anything else. Kept in memory.
 */
public final class BackupHandler implements HttpHandler {

	/** device -> file name -> content */
	public static final Map<String, Map<String, String>> BACKUPS = new ConcurrentHashMap<String, Map<String, String>>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = StandInServer.form(exchange);
		String action = form.get("aktion");
		String device = form.get("geraet");
		String answer = null;
		if ("upload".equals(action) && device != null && form.get("name") != null && form.get("datei") != null) {
			BACKUPS.computeIfAbsent(device, k -> new ConcurrentHashMap<String, String>()).put(form.get("name"), form.get("datei"));
			answer = "OK";
		} else if ("loeschen".equals(action) && device != null) {
			BACKUPS.remove(device);
			answer = "OK";
		}
		byte[] out = (answer == null ? "bad request" : answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 400 : 200, out.length);
		try (OutputStream stream = exchange.getResponseBody()) {
			stream.write(out);
		}
	}
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the outside servers the app talks to (the chat server, the shared-rotation
 * server, the backup-upload server, the usage-report endpoint): one small HTTP server on this
 * machine, written from the requests the app sends and the answers it parses. Not the real
 * servers. Run: java -cp target/classes standin.StandInServer [port]
 */
public final class StandInServer {

	/** Starts the server on 127.0.0.1:port (0 = any free port). */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// shared rotations
		server.createContext("/schichtsysteme/", new SharedRotationsHandler());
		// chat
		server.createContext("/www/Nortavik/Bild_upload/", new ChatHandler());
		// backup upload
		server.createContext("/backup", new BackupHandler());
		// usage report
		server.createContext("/www/Nortavik/Nutzung/", new UsageReportHandler());
		server.start();
		return server;
	}

	/** The fields of a form post (application/x-www-form-urlencoded), in their order. */
	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("stand-in server on port " + server.getAddress().getPort());
	}
}

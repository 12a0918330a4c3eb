package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the shared-rotation server (R.string.Link_11 and Link_12): keeps the shared
 * rotations in memory, each a record of shift codes each followed by "<TxB>" (e.g.
 * "F<TxB>S<TxB>Frei<TxB>"). A post with "tabnlegen" (list) answers all records joined by
 * "<Hbcgl>"; a post with "tabelleanlegen" (delete) removes that record and answers the rest in
 * the same form.
 */
public final class SharedRotationsHandler implements HttpHandler {

	/** The shared rotations, oldest first. */
	public static final List<String> ROTATIONS = new ArrayList<String>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String deleted = StandInServer.form(exchange).get("tabelleanlegen");
		String answer;
		synchronized (ROTATIONS) {
			if (deleted != null) {
				ROTATIONS.remove(deleted);
			}
			answer = String.join("<Hbcgl>", ROTATIONS);
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the usage-report endpoint (not the real server): takes the widgets' and the boot
 * receiver's report, a form post of the fields a_besuch, mail, gerat, Version, android and
 * funktion (each as the app sends it), keeps each report in memory and answers with the number
 * of reports stored. A post without all six fields is refused with 400.
 */
public final class UsageReportHandler implements HttpHandler {

	static final String[] FIELDS = {"a_besuch", "mail", "gerat", "Version", "android", "funktion"};

	/** The reports received, in order. */
	public static final List<Map<String, String>> REPORTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> report = StandInServer.form(exchange);
		int status = 200;
		for (String field : FIELDS) {
			if (!report.containsKey(field)) {
				status = 400;
			}
		}
		String answer = "";
		if (!"POST".equals(exchange.getRequestMethod())) {
			status = 405;
		} else if (status == 200) {
			REPORTS.add(report);
			answer = String.valueOf(REPORTS.size());
		}
		byte[] out = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}
}

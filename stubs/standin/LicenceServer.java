package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the licence server that ServerSerialChecker asks; the real server can't be had.
 * It refuses every serial (0 = not licensed), so the app stays in its restricted mode, and it
 * keeps the database names each serial syncs, in memory. Called in-process: the serial check
 * runs on the UI thread, where no network I/O may run. Not the real server.
 */
public final class LicenceServer {

	private static final Map<String, List<String>> synced = new HashMap<String, List<String>>();

	/** The answer to a serial: always 0, not licensed. */
	public static int check(String serial) {
		return 0;
	}

	/** Keeps the database names synced under a serial. */
	public static synchronized void sync(String serial, List<String> databases) {
		synced.put(serial, new ArrayList<String>(databases));
	}
}

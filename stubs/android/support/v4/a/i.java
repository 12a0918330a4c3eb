package android.support.v4.a;

import android.os.Bundle;

/**
 * Stand-in for the support library's FragmentActivity under its obfuscated name, with just what
 * DemoActivity touches: onCreate and the field chain b.a.f (mFragments.mHost.mFragmentManager),
 * its fragment manager, here the platform Activity's own. Not the support library.
 */
public class i extends android.app.Activity {

	protected FragmentController b;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		b = new FragmentController(new FragmentHostCallback(new m(getFragmentManager())));
		super.onCreate(savedInstanceState);
	}

	/** mFragments: holds the host. */
	public static final class FragmentController {
		public final FragmentHostCallback a;

		FragmentController(FragmentHostCallback host) {
			a = host;
		}
	}

	/** mHost: holds the fragment manager. */
	public static final class FragmentHostCallback {
		public final m f;

		FragmentHostCallback(m manager) {
			f = manager;
		}
	}
}

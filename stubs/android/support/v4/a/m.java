package android.support.v4.a;

/**
 * Stand-in for the support library's FragmentManager under its obfuscated name: a() begins a
 * transaction, on the platform's FragmentManager. Not the support library.
 */
public class m {

	private final android.app.FragmentManager manager;

	m(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	/** beginTransaction() */
	public q a() {
		return new q(manager.beginTransaction());
	}
}

package android.support.v4.a;

/**
 * Stand-in for the support library's FragmentTransaction under its obfuscated name:
 * a(fragment, tag) adds, a() commits, on the platform's FragmentTransaction. Not the support library.
 */
public class q {

	private final android.app.FragmentTransaction transaction;

	q(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	/** add(fragment, tag) */
	public q a(g fragment, String tag) {
		transaction.add(fragment, tag);
		return this;
	}

	/** commit() */
	public int a() {
		return transaction.commit();
	}
}

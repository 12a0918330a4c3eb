package android.support.v4.a;

/**
 * Stand-in for the support library's DialogFragment under its obfuscated name, with just what
 * DemoActivity touches: the flags h (mDismissed) and i (mShownByMe) that DialogFragment.show sets.
 * The dialog's work is the platform DialogFragment's. Not the support library.
 */
public class g extends android.app.DialogFragment {

	public boolean h;
	public boolean i;
}

package colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Stand-in for the outside colour-picker library colorpicker.ColorPickerDialog (no registry
 * serves it), with the members the app calls: a dialog of colour swatches (the initial colour
 * first, then twelve hues in four shades and a grey row). A tap hands the swatch's opaque ARGB
 * colour and the two strings it was opened with to the listener, then closes the dialog. Not the
 * real library. Each swatch carries its colour as its tag.
 */
public class ColorPickerDialog extends Dialog {

	public interface ColorPickedListener {
		void onColorPicked(int color, String pname, String pvalue);
	}

	private static final float[][] SHADES = {{1f, 1f}, {0.5f, 1f}, {1f, 0.7f}, {1f, 0.4f}};

	public ColorPickerDialog(Activity activity, int initialColor, final String pname, final String pvalue,
			final ColorPickedListener listener) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int size = (int) (32 * activity.getResources().getDisplayMetrics().density);
		LinearLayout rows = new LinearLayout(activity);
		rows.setOrientation(LinearLayout.VERTICAL);
		View.OnClickListener pick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onColorPicked((Integer) v.getTag(), pname, pvalue);
				dismiss();
			}
		};
		LinearLayout row = new LinearLayout(activity);
		rows.addView(row);
		addSwatch(row, 0xFF000000 | initialColor, size * 2, pick);
		for (int line = 0; line <= SHADES.length; line++) {
			row = new LinearLayout(activity);
			rows.addView(row);
			for (int i = 0; i < 12; i++) {
				int color = line < SHADES.length
						? Color.HSVToColor(new float[] {i * 30f, SHADES[line][0], SHADES[line][1]})
						: Color.rgb(i * 255 / 11, i * 255 / 11, i * 255 / 11);
				addSwatch(row, color, size, pick);
			}
		}
		setContentView(rows);
	}

	private static void addSwatch(LinearLayout row, int color, int size, View.OnClickListener pick) {
		View swatch = new View(row.getContext());
		swatch.setBackgroundColor(color);
		swatch.setTag(color);
		swatch.setOnClickListener(pick);
		row.addView(swatch, new LinearLayout.LayoutParams(size, size));
	}
}

package colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

/**
 * Stand-in for the outside colour-picker library (colorpicker.ColorPickerDialog) that no registry
 * serves: a small dialog offering a fixed set of colours (the initial one first). Tapping a colour
 * hands it with the caller's pname and pvalue to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface ColorPickedListener {
		void onColorPicked(int color, String pname, String pvalue);
	}

	static final int[] COLORS = {
			0xFFF7C707, 0xFFF5DC49, 0xFFFF8800, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA,
			0xFF3949AB, 0xFF1E88E5, 0xFF00ACC1, 0xFF43A047, 0xFF7CB342, 0xFF6D4C41,
			0xFF9E9E9E, 0xFFFFFFFF};

	private final int initialColor;
	private final String pname;
	private final String pvalue;
	private final ColorPickedListener listener;

	public ColorPickerDialog(Activity activity, int initialColor, String pname, String pvalue,
			ColorPickedListener listener) {
		super(activity);
		this.initialColor = initialColor;
		this.pname = pname;
		this.pvalue = pvalue;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Farbe");
		GridLayout grid = new GridLayout(getContext());
		grid.setColumnCount(5);
		int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
		addSwatch(grid, initialColor, size);
		for (int color : COLORS) {
			if (color != initialColor) {
				addSwatch(grid, color, size);
			}
		}
		setContentView(grid);
	}

	private void addSwatch(GridLayout grid, final int color, int size) {
		View swatch = new View(getContext());
		swatch.setBackgroundColor(color | Color.BLACK);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();
		params.width = size;
		params.height = size;
		params.setMargins(4, 4, 4, 4);
		swatch.setLayoutParams(params);
		swatch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onColorPicked(color | Color.BLACK, pname, pvalue);
				dismiss();
			}
		});
		grid.addView(swatch);
	}
}

/*
 * Supplies the cells of a month grid to an Android adapter view. Each position is a blank, a week
 * number or a day, and getView paints five colour views, a number icon and a label for it.
 * buildDayNumbers lays the month out Monday-first in the static dayNumbers array, which getCount
 * and getView both read. In week-number mode the first getView call inserts a week number before
 * each seven-day row, clears rowsPending and triggers a redraw. Day cells build a dd.MM.yyyy key
 * and look it up in MainActivity's entry lists to pick colours and label text. Settings come from
 * default shared preferences, and the loaders store a default whenever a value is empty.
 */
package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Lint's UseValueOf check is silenced for the whole class because the share and font-size settings
 * are parsed with the Integer constructor rather than Integer.valueOf.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter2 extends BaseAdapter {

	/**
	 * Used to inflate cell layouts and, through the static loaders, to read and write default
	 * shared preferences; loadSettingOrDefault reads through the static activity instead.
	 */
	private Context context;
	/**
	 * This is the caller's own Calendar object, not a copy: the constructor sets its day of month
	 * to 1 and buildDayNumbers then sets it to 7, so the caller sees both changes. getView reads
	 * only its month and year when it builds keys, so the day value left in it does not matter
	 * there.
	 */
	private Calendar monthCalendar;
	/**
	 * Holds one string per grid position and is shared by every instance. A slot holds an empty
	 * string for a leading blank or a day number without padding. After the week-number pass it
	 * can also hold an unpadded week number. getCount returns its length, so replacing this array
	 * changes how many cells the grid asks for.
	 */
	public static String[] dayNumbers;
	/**
	 * Static raw list. The constructor replaces it with a new empty list and buildDayNumbers
	 * clears it, while setDayList swaps in a caller's list after padding its entries.
	 */
	static ArrayList dayList;
	/**
	 * Cloned before the day of month is changed, so it keeps the day the caller's Calendar held
	 * when the adapter was built.
	 */
	private Calendar originalCalendar;
	int placeholder = 0;
	/**
	 * Static flag. While it is 1 and week numbers are shown, the next getView call inserts the
	 * week numbers and sets it to 0. Nothing in this class sets it back to 1, so a later adapter
	 * gets the insertion only if other code resets the flag first.
	 */
	static int rowsPending = 1;
	/**
	 * Colour of all five colour views for day cells in theme mode 0 before any shift or entry
	 * recolours them; other theme modes use white instead.
	 */
	String defaultColor = "#0F171F";
	/**
	 * These colour strings are reloaded through loadColor at the start of every getView call, so a
	 * colour changed in the settings shows on the next redraw without rebuilding the adapter. Each
	 * must be a string that Color.parseColor accepts, such as #RRGGBB.
	 */
	String backgroundColor;
	String freeColor;
	String earlyColor, lateColor, nightColor, holidayColor, textColor;
	/**
	 * holidaysOn and shareSetting keep the raw setting strings, which the code compares with "0"
	 * and "1"; both are refreshed through UiHelper on every getView call.
	 */
	String schoolHolidayColor, vacationColor, holidaysOn, shareSetting;
	String sickColor, uefColor, uesColor, uenColor, todayStyle;
	String numberStyle;
	int firstWeekday;
	/**
	 * Used instead of a today-style setting of "0", so today's icon name becomes d_ followed by
	 * the day number, for example d_5.
	 */
	String todayIconPrefix = "d";
	/**
	 * Holds the last font size applyTextSize parsed; the empty-setting path passes 10 directly and
	 * leaves this value unchanged.
	 */
	int textSize = 15;
	/**
	 * These three view fields are rebound to the current cell's views at the top of each getView
	 * call, so outside that call they refer to whichever cell was drawn last.
	 */
	TextView dateView;
	ImageView iconView;
	TextView shiftView;

	/**
	 * Result of loadShiftNameMode for the cell being drawn: 1 when long shift names are chosen,
	 * otherwise 0.
	 */
	int shiftType = 0;

	/**
	 * Static so that the static loadSettingOrDefault can read preferences. Every constructor call
	 * overwrites it, so all instances read through the activity passed last.
	 */
	private static Activity activity;

	/**
	 * Stores the inputs, resets the shared day list and lays out the month at once, so getCount is
	 * valid as soon as the adapter exists.
	 */
	public CalendarAdapter2(Context context, Activity currentActivity, Calendar monthCalendarParam) {

		activity = currentActivity;
		firstWeekday = UiHelper.getLanguageIndex();
		// The list is static, so this also drops the list any older adapter was using.
		CalendarAdapter2.dayList = new ArrayList();
		monthCalendar = monthCalendarParam;
		originalCalendar = (Calendar) monthCalendar.clone();
		this.context = context;
		// buildDayNumbers later moves the day to 7. Both steps change only the day, leaving month
		// and year as the caller set them.
		monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
		// Must run after monthCalendar is assigned, since the layout reads that calendar's month
		// length and weekday.
		this.buildDayNumbers();
	}
	
	/**
	 * Pads every one-character entry with a leading zero, so "7" becomes "07", and then keeps the
	 * list as the shared dayList. The caller's list is modified in place, so caller and class
	 * share one object afterwards. Every element must be a String, or the cast throws
	 * ClassCastException.
	 */
	public static void setDayList(ArrayList dayList2) {
            // The loop compares with != against size(), so the list must not change size while it
            // runs; an empty list leaves the loop at once.
            for(int i = 0; i != dayList2.size(); i++) {
                if(((String)dayList2.get(i)).length() == 1) {
                    dayList2.set(i, "0" + ((String)dayList2.get(i)));
                }
            }
		dayList = dayList2;
	}
	
	@Override
	public int getCount() {
		// Counts every grid position, blanks and week cells included, so the count grows by one
		// for each week number inserted.
		return dayNumbers.length;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are needed, because getView reads the shared dayNumbers array directly
		// by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0, so ids cannot tell cells apart.
		return 0;
	}

	/**
	 * Renders one cell. Each call first reloads colours and options, then takes one of two paths
	 * chosen by MainActivity.showWeekNumbers. Within a day cell the lookups run in a fixed order:
	 * main shift, second shift, six calendar-data categories, then school holidays. Each later
	 * match overwrites colours and text set earlier. At the end, in week-number mode, the one-time
	 * week-number insertion may run before the date text is set.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		// A recycled view keeps whatever the previous cell left on it, which is why each path
		// below sets colours, text and visibility again.
		if (v == null) {
			// Inflated with a null parent, so the layout parameters declared on the layout's root
			// are not applied at this point.
			v = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.calendar_item_multi_teilen, null);
		}

				dateView = (TextView) v.findViewById(R.id.date);
				shiftView = (TextView) v.findViewById(R.id.Schichtname);
				iconView = (ImageView) v.findViewById(R.id.bild_zahl);

		// Read on every call, so switching school holidays or sharing in the settings takes effect
		// on the next redraw.
		holidaysOn = UiHelper.getStringSafe("ferien_an");

		shareSetting = UiHelper.getStringSafe("teilen_an_aus");

		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");

		// backgroundColor is the fallback fill wherever no shift or entry colours a cell;
		// loadColor stores black for it when the setting is empty.
		backgroundColor = loadColor(context, "lade_farbe_hindergrund");

		// Hidden first, and only the branches that choose an icon make it visible again, so a
		// blank cell on a recycled view does not keep an old icon.
		iconView.setVisibility(View.INVISIBLE);
		earlyColor = loadColor(context, "lade_farbe_frueh");
		lateColor = loadColor(context, "lade_farbe_spaet");
		nightColor = loadColor(context, "lade_farbe_nacht");
		freeColor = loadColor(context, "lade_farbe_frei");
		vacationColor = loadColor(context, "lade_farbe_urlaub");
		holidayColor = loadColor(context, "lade_farbe_R_tag");
		textColor = loadColor(context, "lade_farbe_schrift");
		sickColor = loadColor(context, "lade_farbe_krank");

		schoolHolidayColor = loadColor(context, "lade_farbe_ferien");
		uefColor = loadColor(context, "lade_farbe_uef");
		uesColor = loadColor(context, "lade_farbe_ues");
		uenColor = loadColor(context, "lade_farbe_uen");

		// Week-number mode. Until the insertion at the end of this method has run, the reserved
		// positions still hold blanks or day numbers, and they are drawn as week cells anyway; the
		// redraw that the insertion starts replaces them with real week numbers.
		if (MainActivity.showWeekNumbers == 1) {

		// Positions 0, 8, 16, 24, 32 and 40 hold the calendar week number of each row
		if (dayNumbers[position].equals("") || position == 0
				|| position == 8 || position == 16 || position == 24
				|| position == 32 || position == 40) {

                    // Only the reserved positions get an icon; other blanks go to the else branch
                    // and stay empty.
                    if(position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) {
                        
                        iconView.setVisibility(View.VISIBLE);

				int dateNum = position;
				
				shiftView.setVisibility(View.INVISIBLE);
				
				// The position itself is passed as the index. The icon name is b_ plus the string
				// stored there, so a stored week 14 gives b_14.
				setPrefixedIcon(context, dateNum, iconView, "b_");
				
				// Theme mode 0 fills all five colour views with the loaded background colour; any
				// other mode uses white.
				if (MainActivity.themeMode == 0) {
					setFiveColors(v.findViewById(R.id.farbe_01), backgroundColor,
							v.findViewById(R.id.farbe_02), backgroundColor,
							v.findViewById(R.id.farbe_03), backgroundColor,
							v.findViewById(R.id.farbe_04), backgroundColor,
							v.findViewById(R.id.rmkkk), backgroundColor);
				} else {
					setFiveColors(v.findViewById(R.id.farbe_01), "#ffffff",
							v.findViewById(R.id.farbe_02), "#ffffff",
							v.findViewById(R.id.farbe_03), "#ffffff",
							v.findViewById(R.id.farbe_04), "#ffffff",
							v.findViewById(R.id.rmkkk), "#ffffff");
				}
                           
                        }else {
                    // Blank day slot: no label, neither clickable nor focusable, and all five
                    // colour views are black in theme 0 and white otherwise.
                    shiftView.setText("");

			dateView.setClickable(false);
			dateView.setFocusable(false);

                        
                        if (MainActivity.themeMode == 0) {
                            setFiveColors(
                                    v.findViewById(R.id.farbe_01),
                                    "#000000",v.findViewById(R.id.farbe_02), "#000000", v
                                    .findViewById(R.id.farbe_03), "#000000",
                                    v.findViewById(R.id.farbe_04), "#000000",
                                    v.findViewById(R.id.rmkkk), "#000000");
                        } else {
                            setFiveColors(
                                    v.findViewById(R.id.farbe_01),
                                    "#ffffff",
                                    v.findViewById(R.id.farbe_02), "#ffffff", v
                                            .findViewById(R.id.farbe_03), "#ffffff",
                                    v.findViewById(R.id.farbe_04), "#ffffff",
                                    v.findViewById(R.id.rmkkk), "#ffffff");
                        }
                            
                        }
						

		} else {

			// A day cell starts from neutral colours; the lookups below recolour it only when an
			// entry matches.
			if (MainActivity.themeMode == 0) {
				setFiveColors(
						v.findViewById(R.id.farbe_01),
						defaultColor,
						v.findViewById(R.id.farbe_02),
						defaultColor,
						v.findViewById(R.id.farbe_03),
						defaultColor,
						v.findViewById(R.id.farbe_04),
						defaultColor,
						v.findViewById(R.id.rmkkk),
						defaultColor);
			} else {
				setFiveColors(
						v.findViewById(R.id.farbe_01),
						"#ffffff",
						v.findViewById(R.id.farbe_02),
						"#ffffff",
						v.findViewById(R.id.farbe_03),
						"#ffffff",
						v.findViewById(R.id.farbe_04),
						"#ffffff",
						v.findViewById(R.id.rmkkk), "#ffffff");
			}
			// Blanks and reserved positions were handled above, so this string should be a day
			// number; any other non-numeric value here throws NumberFormatException.
			int dateNum = Integer.parseInt(dayNumbers[position]);

			iconView.setVisibility(View.VISIBLE);
			// The icon name is the number-style setting, an underscore and the unpadded day, so a
			// style value s and day 5 give s_5.
			setNumberIcon(context, dateNum, iconView, UiHelper.getStringOrC("zaheln_aussehen")
						+ "_");
                        
                        // day and month_str are padded to two digits so the keys below take the
                        // form dd.MM.yyyy; day 5 of the third month gives the prefix 05.03.
                        // followed by the four-digit year.
                        String day = dayNumbers[position];
                        
                        if(dateNum < 10)
                            day = "0" + day;
                        
                        // Calendar.MONTH counts from 0, hence the + 1.
                        int month = monthCalendar.get(Calendar.MONTH) + 1;
                        String month_str = Integer.toString(monthCalendar.get(Calendar.MONTH) + 1);
                        if(month < 10) {
                            month_str = "0" + month_str;
                        }

                        String teilenIntent;

                        teilenIntent = "";
                        // loadShareSetting never returns an empty string, but a stored value that
                        // is not a whole number makes the Integer constructor throw
                        // NumberFormatException.
                        teilenIntent = loadShareSetting(context);

                        Integer num = new Integer(teilenIntent.toString());
                        int share_aus_an = num.intValue();

                        // Cleared before the lookups, so a recycled view does not show the
                        // previous cell's label when nothing matches.
                        shiftView.setText("");

			v.setBackgroundResource(R.drawable.list_item_background);

			// With no main shift entries at all, the cell skips every lookup, including second
			// shifts, calendar-data keys and holidays, and only today's cell is marked.
			if (MainActivity.shiftEntries.size() > 0) {

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"dd.MM.yyyy");
				Calendar cal = Calendar.getInstance();

				String datum1 = dateFormat.format(cal.getTime());

                                // Read for every cell; loadShiftNameMode stores "0" the first time
                                // the setting is empty.
                                shiftType = loadShiftNameMode(context);
                                if(shiftType == 0) {
                                }

                                // true selects long shift names cut to three characters; false
                                // selects the separate short-name settings.
                                boolean boolSteuern = shiftType == 1;

                                    String bgcolor = "";
                                    
                                    // The label starts in the configured text colour and turns
                                    // white only when no main shift matches.
                                    shiftView.setTextColor(Color.parseColor(textColor));
                                    // A marquee only scrolls while its view is selected, hence
                                    // setSelected(true) right after.
                                    shiftView
                                                    .setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    shiftView.setSelected(true);
                                    
                                // Entries are strings of the form dd.MM.yyyy<TxB> followed by a
                                // suffix. The suffix F, S, N or Frei picks the shift. The four
                                // checks form an else-if chain, so only the first match in that
                                // order is drawn.
                                if (MainActivity.shiftEntries
                                                .contains(day + "."
                                                                + month_str + "."
                                                                + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {
                                        
                                        // Short-name mode shows the A_Schicht_kurz setting
                                        // unchanged; loadSettingOrDefault stores and returns "0"
                                        // when that setting is empty.
                                        if (!boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("A_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("A_Schicht");
                                                // Math.min keeps substring in range for short names:
                                                // a name Morning becomes Mor, while Am stays Am.
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);
                                        }

					// A main shift fills all five colour views with its colour.
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							earlyColor,
							v.findViewById(R.id.farbe_02),
							earlyColor,
							v.findViewById(R.id.farbe_03),
							earlyColor,
							v.findViewById(R.id.farbe_04),
							earlyColor,
							v.findViewById(R.id.rmkkk),
							earlyColor);
					// bgcolor keeps the colour of the last matching entry; the second-shift split
					// and the final rmkkk painting both use it.
					bgcolor = earlyColor;

				} else if (MainActivity.shiftEntries.contains(day
						+ "." + month_str
						+ "."
						+ monthCalendar
								.get(Calendar.YEAR)
						+ "<TxB>S")) {
                                        
					if (!boolSteuern) {

                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("B_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						
						shiftView.setVisibility(View.VISIBLE);
						String A_Schicht = loadSettingOrDefault("B_Schicht");
						String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

					}

					setFiveColors(
							v.findViewById(R.id.farbe_01),
							lateColor,
							v.findViewById(R.id.farbe_02),
							lateColor,
							v.findViewById(R.id.farbe_03),
							lateColor,
							v.findViewById(R.id.farbe_04),
							lateColor,
							v.findViewById(R.id.rmkkk),
							lateColor);
					
					bgcolor = lateColor;

				} else if (MainActivity.shiftEntries.contains(day
						+ "." + month_str
						+ "."
						+ monthCalendar
								.get(Calendar.YEAR)
						+ "<TxB>N")) {
                                        
					if (!boolSteuern) {

                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("C_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						
						shiftView.setVisibility(View.VISIBLE);
						String A_Schicht = loadSettingOrDefault("C_Schicht");
						String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

					}

					setFiveColors(
							v.findViewById(R.id.farbe_01),
							nightColor,
							v.findViewById(R.id.farbe_02),
							nightColor,
							v.findViewById(R.id.farbe_03),
							nightColor,
							v.findViewById(R.id.farbe_04),
							nightColor,
							v.findViewById(R.id.rmkkk),
							nightColor);
					
					bgcolor = nightColor;
                                        
				} else if (MainActivity.shiftEntries.contains(day
						+ "." +month_str
						+ "."
						+ monthCalendar
								.get(Calendar.YEAR)
						+ "<TxB>Frei")) {

					// A free day always shows the literal Frei. Its size is applied only in
					// long-name mode, so in short-name mode it keeps the view's current text size.
					shiftView.setVisibility(View.VISIBLE);
                                        shiftView.setText("Frei");
                                        
                                    if (boolSteuern) {
                                            applyTextSize(this.context, shiftView);
                                    }

                                    setFiveColors(
                                    v.findViewById(R.id.farbe_01),
							freeColor,
							v.findViewById(R.id.farbe_02),
							freeColor,
							v.findViewById(R.id.farbe_03),
							freeColor,
							v.findViewById(R.id.farbe_04),
							freeColor,
							v.findViewById(R.id.rmkkk),
							freeColor);
					
					bgcolor = freeColor;

				} else {
                                        // No main shift: the label turns white, and bgcolor stays
                                        // empty until the fallback just below.
                                        shiftView.setTextColor(Color.parseColor("#FFFFFF"));
				}

			                // Gives the second-shift split and the final rmkkk fill a colour even
			                // on days without a main shift.
			                if (bgcolor == null || bgcolor.isEmpty()) {
				                bgcolor = backgroundColor;
                                        }

				// A second shift on the same day colours only the second and fourth stripe
				if (MainActivity.secondShiftEntries
						.contains(day
								+ "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR)
								+ "<TxB>F")) {

					// The first, third and fifth views keep bgcolor and the second and fourth take
					// the second shift's colour, so a day with an early main shift and a late
					// second shift alternates both colours.
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							bgcolor,
							v.findViewById(R.id.farbe_02),
							earlyColor,
							v.findViewById(R.id.farbe_03),
							bgcolor,
							v.findViewById(R.id.farbe_04),
							earlyColor,
							v.findViewById(R.id.rmkkk),
							bgcolor);

						// The label becomes the current label, a slash and the first three
						// characters of the second shift's long name, in either naming mode. An
						// early label F plus a second shift named Late gives F/Lat. With no main
						// shift the current label is empty, so the result starts with the slash.
						String A_Schicht2 = shiftView.getText()
								.toString();
						String A_Schicht_short2 = loadSettingOrDefault("A_Schicht");
						String A_Schicht_so = A_Schicht_short2.substring(0, Math.min(3, A_Schicht_short2.length()));
						shiftView.setText(A_Schicht2 + "/" + A_Schicht_so);
                                                applyTextSize(this.context, shiftView);

				} else if (MainActivity.secondShiftEntries
						.contains(day
								+ "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR)
								+ "<TxB>S")) {

					setFiveColors(
							v.findViewById(R.id.farbe_01),
							bgcolor,
							v.findViewById(R.id.farbe_02),
							lateColor,
							v.findViewById(R.id.farbe_03),
							bgcolor,
							v.findViewById(R.id.farbe_04),
							lateColor,
							v.findViewById(R.id.rmkkk),
							bgcolor);

						String A_Schicht2 = shiftView.getText()
								.toString();
						String A_Schicht_short2 = loadSettingOrDefault("B_Schicht");
						String A_Schicht_so = A_Schicht_short2.substring(0, Math.min(3, A_Schicht_short2.length()));
						shiftView.setText(A_Schicht2 + "/" + A_Schicht_so);
                                                applyTextSize(this.context, shiftView);

				} else if (MainActivity.secondShiftEntries
						.contains(day
								+ "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR)
								+ "<TxB>N")) {

					setFiveColors(
							v.findViewById(R.id.farbe_01),
							bgcolor,
							v.findViewById(R.id.farbe_02),
							nightColor,
							v.findViewById(R.id.farbe_03),
							bgcolor,
							v.findViewById(R.id.farbe_04),
							nightColor,
							v.findViewById(R.id.rmkkk),
							bgcolor);

						String A_Schicht2 = shiftView.getText()
								.toString();
						String A_Schicht_short2 = loadSettingOrDefault("C_Schicht");
						String A_Schicht_so = A_Schicht_short2.substring(0, Math.min(3, A_Schicht_short2.length()));
						shiftView.setText(A_Schicht2 + "/" + A_Schicht_so);
                                                applyTextSize(this.context, shiftView);
				}

				

				// The calendar-data keys are checked with independent ifs in the order uef, ues,
				// uen, vacation, public holiday and sick. Several can match, and the last one
				// wins: its text and all five colours replace whatever the shifts and earlier
				// categories set, including the second-shift split.
				if (MainActivity.calendarDataKeys
						.contains("Kalender_daten_uef_"
								+ day + "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR))) {

					if (!boolSteuern) {
						
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("UEF_Schicht"));
                                                applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						
						shiftView.setVisibility(View.VISIBLE);
						String A_Schicht = loadSettingOrDefault("UEF_Schicht");
						String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

					}
					
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							uefColor,
							v.findViewById(R.id.farbe_02),
							uefColor,
							v.findViewById(R.id.farbe_03),
							uefColor,
							v.findViewById(R.id.farbe_04),
							uefColor,
							v.findViewById(R.id.rmkkk),
							uefColor);
					bgcolor = uefColor;
				}

				// Same pattern as the uef check, with the UES setting and colour; a match here
				// overrides a uef match.
				if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_"
						+ day + "." + month_str + "."
						+ monthCalendar.get(Calendar.YEAR))) {

					if (!boolSteuern) {
						
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("UES_Schicht"));
                                                applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						
						shiftView.setVisibility(View.VISIBLE);
						String A_Schicht = loadSettingOrDefault("UES_Schicht");
						String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

					}
					
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							uesColor,
							v.findViewById(R.id.farbe_02),
							uesColor,
							v.findViewById(R.id.farbe_03),
							uesColor,
							v.findViewById(R.id.farbe_04),
							uesColor,
							v.findViewById(R.id.rmkkk),
							uesColor);
					bgcolor = uesColor;
				}

				// Same pattern again for UEN, overriding uef and ues matches.
				if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_"
						+ day + "." + month_str + "."
						+ monthCalendar.get(Calendar.YEAR))) {

					if (!boolSteuern) {
						
                                                shiftView.setVisibility(View.VISIBLE);
						shiftView.setText(loadSettingOrDefault("UEN_Schicht"));
                                                applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						
						shiftView.setVisibility(View.VISIBLE);
						String A_Schicht = loadSettingOrDefault("UEN_Schicht");
						String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);
					}
					
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							uenColor,
							v.findViewById(R.id.farbe_02),
							uenColor,
							v.findViewById(R.id.farbe_03),
							uenColor,
							v.findViewById(R.id.farbe_04),
							uenColor,
							v.findViewById(R.id.rmkkk),
							uenColor);

					bgcolor = uenColor;
				}

				// Vacation shows a fixed U in short-name mode; in long-name mode it shows the
				// first three characters of the text UiHelper.getShiftText returns for this
				// category.
				boolean urlaub_an_aus = MainActivity.calendarDataKeys
						.contains("Kalender_daten_urlaub_"
								+ day + "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR));
				if (urlaub_an_aus) {
					
					if (!boolSteuern) {
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("U");
						applyTextSize(this.context, shiftView);
					}
					if (boolSteuern) {
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText(UiHelper.getShiftText(209).substring(0, Math.min(3, UiHelper.getShiftText(209).length())));
						applyTextSize(this.context, shiftView);
					}

					setFiveColors(
							v.findViewById(R.id.farbe_01),
							vacationColor,
							v.findViewById(R.id.farbe_02),
							vacationColor,
							v.findViewById(R.id.farbe_03),
							vacationColor,
							v.findViewById(R.id.farbe_04),
							vacationColor,
							v.findViewById(R.id.rmkkk),
							vacationColor);
					bgcolor = vacationColor;
				}

				// A public holiday uses the R_Schicht settings in the same short or long way as
				// the shifts.
				if (MainActivity.calendarDataKeys
						.contains("Kalender_daten_rtag_"
								+ day + "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR))) {

					if (!boolSteuern) {

                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("R_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						
						shiftView.setVisibility(View.VISIBLE);
						String A_Schicht = loadSettingOrDefault("R_Schicht");
						String A_Schicht_short = A_Schicht.substring(0, Math.min(3, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

					}
					
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							holidayColor,
							v.findViewById(R.id.farbe_02),
							holidayColor,
							v.findViewById(R.id.farbe_03),
							holidayColor,
							v.findViewById(R.id.farbe_04),
							holidayColor,
							v.findViewById(R.id.rmkkk),
							holidayColor);
					bgcolor = holidayColor;
				}

				// Sick is checked last, so a day that also carries any other category shows K and
				// the sick colour.
				if (MainActivity.calendarDataKeys
						.contains("Kalender_daten_krank_"
								+ day + "." + month_str
								+ "."
								+ monthCalendar
										.get(Calendar.YEAR))) {

					if (!boolSteuern) {
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("K");
						applyTextSize(this.context, shiftView);
					}

					if (boolSteuern) {
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText(UiHelper.getShiftText(213).substring(0, Math.min(3, UiHelper.getShiftText(213).length())));
						applyTextSize(this.context, shiftView);
					}

					setFiveColors(
							v.findViewById(R.id.farbe_01),
							sickColor,
							v.findViewById(R.id.farbe_02),
							sickColor,
							v.findViewById(R.id.farbe_03),
							sickColor,
							v.findViewById(R.id.farbe_04),
							sickColor,
							v.findViewById(R.id.rmkkk),
							sickColor);
					bgcolor = sickColor;
				}

                                    // With school holidays off, rmkkk is painted again with
                                    // bgcolor, which holds the colour of the last matching entry
                                    // or the background.
                                    if (holidaysOn.equals("0")) {

                                        if (bgcolor == null || bgcolor.isEmpty()) {
						setViewColor(
								v.findViewById(R.id.rmkkk),
								backgroundColor);
                                                applyTextSize(this.context, shiftView);
					} else {

						setViewColor(
								v.findViewById(R.id.rmkkk),
								bgcolor);
					}
                                    } 

				// School holidays are drawn only when both the share and the holiday settings are
				// "1"; holidayDates holds plain dd.MM.yyyy keys without a suffix.
				if (shareSetting != null && !shareSetting.isEmpty()) {

					if (shareSetting.equals("1")
							&& (holidaysOn.equals("1"))) {

						if (MainActivity.holidayDates.contains(day + "." + month_str
								+ "." + monthCalendar.get(Calendar.YEAR))) {

                                                        // Short-name mode keeps the existing label and
                                                        // paints only rmkkk in the school-holiday colour,
                                                        // whether or not an entry coloured the cell, so the
                                                        // other four views keep that entry's colour.
                                                        if (!boolSteuern) {

                                                        shiftView.setVisibility(View.VISIBLE);
                                                        String not_sub = shiftView.getText().toString();
                                                        shiftView.setText(not_sub);
                                                        applyTextSize(this.context, shiftView);

                                                        if(not_sub == null || not_sub.isEmpty()) {
                                                        }
                                                        applyTextSize(this.context, shiftView);

                                                        // Both branches paint rmkkk the same colour. The
                                                        // direct path casts it to RelativeLayout, so rmkkk
                                                        // must be a RelativeLayout in the layout or the cast
                                                        // throws ClassCastException.
                                                        if (bgcolor == null || bgcolor.isEmpty()) {

                                                                ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                                        } else {

                                                                setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
                                                        }
                                                        }
                                                        
                                                        // Long-name mode also paints rmkkk, and writes
                                                        // Ferien as the label only when no entry has set
                                                        // bgcolor.
                                                        if (boolSteuern) {

                                                        shiftView.setVisibility(View.VISIBLE);
                                                        String not_sub = shiftView.getText().toString();
                                                        shiftView.setText(not_sub);

                                                        if(not_sub == null || not_sub.isEmpty()) {
                                                        }
                                                        applyTextSize(this.context, shiftView);
                                                        ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));

                                                        if (bgcolor == null || bgcolor.isEmpty()) {

                                                                ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                                                shiftView.setText("Ferien");
                                                                applyTextSize(this.context, shiftView);
                                                        } else {

                                                                setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
                                                        }
                                                        
                                                        }

						}else {

							// Not a school-holiday day: rmkkk gets the background only when
							// bgcolor is still empty.
							if (bgcolor == null || bgcolor.isEmpty()) {
								setViewColor(
										v.findViewById(R.id.rmkkk),
										backgroundColor);
							}
						}
					}
				}

			} else {
				// Reached when MainActivity.shiftEntries is empty: no colour lookups, only today's
				// cell is marked.
				shiftView.setText("");

				v.setBackgroundResource(R.drawable.list_item_background);

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"dd.MM.yyyy");
				Calendar cal = Calendar.getInstance();
				// Today's date is formatted like the cell keys, so a plain string comparison finds
				// today's cell.
				String datum = dateFormat.format(cal.getTime());

				if (datum.equals(day + "." + month_str + "."
						+ monthCalendar.get(Calendar.YEAR))) {

					// Today's label turns black and its icon switches from the number style to the
					// today style.
					shiftView.setTextColor(Color
							.parseColor("#000000"));

					iconView.setVisibility(View.VISIBLE);
					
					// The field is reloaded on the next getView call, so this swap lasts only for
					// the current cell.
					if(todayStyle.equals("0")) {
						todayStyle = todayIconPrefix;
					}
				
					setNumberIcon(context, dateNum,iconView, todayStyle + "_");
					
				} else {

					shiftView.setTextColor(Color.parseColor(textColor));

					if (MainActivity.sharedDates.contains(day + "." + month_str + "."
							+ monthCalendar.get(Calendar.YEAR))
							|| MainActivity.markedDates.contains(day + "." + month_str
									+ "."
									+ monthCalendar.get(Calendar.YEAR))) {

						if (shareSetting != null
								&& !shareSetting.isEmpty()) {

							if (shareSetting.equals("1")) {
							}
						}
					}

				}
			}

		}
	}
		// Mode without week numbers. The date text view is hidden and the number icon alone shows
		// the day; blanks need no position checks because there are no week cells.
		if (MainActivity.showWeekNumbers == 0) {
			iconView.setVisibility(View.INVISIBLE);
			dateView = (TextView) v.findViewById(R.id.date);
			dateView.setVisibility(View.INVISIBLE);
                        

			if (dayNumbers[position].equals("")
					) {

				dateView.setClickable(false);
				dateView.setFocusable(false);
				iconView.setVisibility(View.INVISIBLE);

				// A blank gets the background colour on the whole view as well as neutral colours
				// on the five colour views.
				v.setBackgroundColor(Color
						.parseColor(backgroundColor));

				shiftView.setText("");

				if (MainActivity.themeMode == 0) {
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							"#000000",
							v.findViewById(R.id.farbe_02),
							"#000000",
							v.findViewById(R.id.farbe_03),
							"#000000",
							v.findViewById(R.id.farbe_04),
							"#000000",
							v.findViewById(R.id.rmkkk),
							"#000000");
				} else {
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							"#ffffff",
							v.findViewById(R.id.farbe_02),
							"#ffffff",
							v.findViewById(R.id.farbe_03),
							"#ffffff",
							v.findViewById(R.id.farbe_04),
							"#ffffff",
							v.findViewById(R.id.rmkkk),
							"#ffffff");
				}

			} else {

				if (MainActivity.themeMode == 0) {
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							defaultColor,
							v.findViewById(R.id.farbe_02),
							defaultColor,
							v.findViewById(R.id.farbe_03),
							defaultColor,
							v.findViewById(R.id.farbe_04),
							defaultColor,
							v.findViewById(R.id.rmkkk),
							defaultColor);
				} else {
					setFiveColors(
							v.findViewById(R.id.farbe_01),
							"#ffffff",
							v.findViewById(R.id.farbe_02),
							"#ffffff",
							v.findViewById(R.id.farbe_03),
							"#ffffff",
							v.findViewById(R.id.farbe_04),
							"#ffffff",
							v.findViewById(R.id.rmkkk),
							"#ffffff");
				}
				// From here the lookups repeat the week-number branch with two differences. Long
				// names are cut to four characters instead of three. Vacation and sick in
				// long-name mode show the full text from UiHelper.getShiftText.
				int dateNum = Integer.parseInt(dayNumbers[position]);

				iconView.setVisibility(View.VISIBLE);
				setNumberIcon(context, dateNum, iconView, UiHelper.getStringOrC("zaheln_aussehen")
							+ "_");
                                
                                
                        String day = dayNumbers[position];
                        
                        if(dateNum < 10)
                            day = "0" + day;
                        
                        int month = monthCalendar.get(Calendar.MONTH) + 1;
                        String month_str = Integer.toString(monthCalendar.get(Calendar.MONTH) + 1);
                        if(month < 10) {
                            month_str = "0" + month_str;
                        }

                                String teilenIntent;

                                teilenIntent = "";
                                teilenIntent = loadShareSetting(context);

                                Integer num = new Integer(teilenIntent.toString());
                                int share_aus_an = num.intValue();

                                shiftView.setText("");

                                v.setBackgroundResource(R.drawable.list_item_background);

                                // As above, an empty shiftEntries skips every lookup and only
                                // today's cell is marked.
                                if (MainActivity.shiftEntries.size() > 0) {

                                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                        "dd.MM.yyyy");
                                        Calendar cal = Calendar.getInstance();

                                        String datum1 = dateFormat.format(cal.getTime());

                                        shiftType = loadShiftNameMode(context);
                                        if(shiftType == 0) {
                                        }

                                        boolean boolSteuern = shiftType == 1;

                                    String bgcolor = "";
                                    
                                    shiftView.setTextColor(Color.parseColor(textColor));
                                    shiftView
                                                    .setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    shiftView.setSelected(true);
                                
                                if (MainActivity.shiftEntries
                                                .contains(day + "."
                                                                + month_str + "."
                                                                + monthCalendar.get(Calendar.YEAR) + "<TxB>F")) {

                                        if (!boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("A_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("A_Schicht");
                                                // Four characters in this mode, so Morning becomes
                                                // Morn.
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);
                                        }

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        earlyColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        earlyColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        earlyColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        earlyColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        earlyColor);
                                        bgcolor = earlyColor;

                                } else if (MainActivity.shiftEntries.contains(day + "." + month_str
                                                                + "." + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {

                                        if (!boolSteuern) {

                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("B_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("B_Schicht");
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

                                        }

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        lateColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        lateColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        lateColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        lateColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        lateColor);
                                        
                                        bgcolor = lateColor;

                                } else if (MainActivity.shiftEntries.contains(day
                                                + "." + month_str
                                                + "."
                                                + monthCalendar
                                                        .get(Calendar.YEAR)
                                                + "<TxB>N")) {

                                        if (!boolSteuern) {

                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("C_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("C_Schicht");
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

                                        }

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        nightColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        nightColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        nightColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        nightColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        nightColor);
                                        
                                        bgcolor = nightColor;
                                        
                                } else if (MainActivity.shiftEntries.contains(day
                                                + "." +month_str
                                                + "."
                                                + monthCalendar
                                                        .get(Calendar.YEAR)
                                                + "<TxB>Frei")) {

                                        shiftView.setVisibility(View.VISIBLE);
                                        shiftView.setText("Frei");

                                    if (boolSteuern) {
                                            applyTextSize(this.context, shiftView);
                                    }

                                    setFiveColors(
                                    v.findViewById(R.id.farbe_01),
                                                    freeColor,
                                                    v.findViewById(R.id.farbe_02),
                                                    freeColor,
                                                    v.findViewById(R.id.farbe_03),
                                                    freeColor,
                                                    v.findViewById(R.id.farbe_04),
                                                    freeColor,
                                                    v.findViewById(R.id.rmkkk),
                                                    freeColor);
                                        
                                        bgcolor = freeColor;

                                } else {

                                        shiftView.setTextColor(Color.parseColor("#FFFFFF"));
                                }

                                        if (bgcolor == null || bgcolor.isEmpty()) {
                                                bgcolor = backgroundColor;
                                        }

                                if (MainActivity.secondShiftEntries
                                                .contains(day
                                                                + "." + month_str
                                                                + "."
                                                                + monthCalendar
                                                                                .get(Calendar.YEAR)
                                                                + "<TxB>F")) {

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        bgcolor,
                                                        v.findViewById(R.id.farbe_02),
                                                        earlyColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        bgcolor,
                                                        v.findViewById(R.id.farbe_04),
                                                        earlyColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        bgcolor);

                                                String A_Schicht2 = shiftView.getText()
                                                                .toString();
                                                String A_Schicht_short2 = loadSettingOrDefault("A_Schicht");
                                                // The second-shift suffix also takes four
                                                // characters, so F plus a second shift named Late
                                                // gives F/Late.
                                                String A_Schicht_so = A_Schicht_short2.substring(0, Math.min(4, A_Schicht_short2.length()));
                                                shiftView.setText(A_Schicht2 + "/" + A_Schicht_so);
                                                applyTextSize(this.context, shiftView);

                                } else if (MainActivity.secondShiftEntries.contains(day + "." + month_str + "."
                                                                + monthCalendar.get(Calendar.YEAR) + "<TxB>S")) {

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        bgcolor,
                                                        v.findViewById(R.id.farbe_02),
                                                        lateColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        bgcolor,
                                                        v.findViewById(R.id.farbe_04),
                                                        lateColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        bgcolor);

                                                String A_Schicht2 = shiftView.getText()
                                                                .toString();
                                                String A_Schicht_short2 = loadSettingOrDefault("B_Schicht");
                                                String A_Schicht_so = A_Schicht_short2.substring(0, Math.min(4, A_Schicht_short2.length()));
                                                shiftView.setText(A_Schicht2 + "/" + A_Schicht_so);
                                                applyTextSize(this.context, shiftView);

                                } else if (MainActivity.secondShiftEntries
                                                .contains(day
                                                                + "." + month_str
                                                                + "."
                                                                + monthCalendar
                                                                                .get(Calendar.YEAR)
                                                                + "<TxB>N")) {

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        bgcolor,
                                                        v.findViewById(R.id.farbe_02),
                                                        nightColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        bgcolor,
                                                        v.findViewById(R.id.farbe_04),
                                                        nightColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        bgcolor);

                                                String A_Schicht2 = shiftView.getText()
                                                                .toString();
                                                String A_Schicht_short2 = loadSettingOrDefault("C_Schicht");
                                                String A_Schicht_so = A_Schicht_short2.substring(0, Math.min(4, A_Schicht_short2.length()));
                                                shiftView.setText(A_Schicht2 + "/" + A_Schicht_so);
                                                applyTextSize(this.context, shiftView);
                                }



                                // Same last-match-wins order of calendar-data categories as in
                                // week-number mode.
                                if (MainActivity.calendarDataKeys
                                                .contains("Kalender_daten_uef_"
                                                                + day + "." + month_str
                                                                + "."
                                                                + monthCalendar
                                                                                .get(Calendar.YEAR))) {

                                        if (!boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("UEF_Schicht"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("UEF_Schicht");
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

                                        }
                                        
                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        uefColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        uefColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        uefColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        uefColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        uefColor);
                                        bgcolor = uefColor;
                                }

                                if (MainActivity.calendarDataKeys.contains("Kalender_daten_ues_"
                                                + day + "." + month_str + "."
                                                + monthCalendar.get(Calendar.YEAR))) {

                                        if (!boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("UES_Schicht"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("UES_Schicht");
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

                                        }
                                        
                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        uesColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        uesColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        uesColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        uesColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        uesColor);
                                        bgcolor = uesColor;
                                }

                                if (MainActivity.calendarDataKeys.contains("Kalender_daten_uen_"
                                                + day + "." + month_str + "."
                                                + monthCalendar.get(Calendar.YEAR))) {

                                        if (!boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("UEN_Schicht"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("UEN_Schicht");
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);
                                        }
                                        
                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        uenColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        uenColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        uenColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        uenColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        uenColor);

                                        bgcolor = uenColor;
                                }

                                boolean urlaub_an_aus = MainActivity.calendarDataKeys
                                                .contains("Kalender_daten_urlaub_"
                                                                + day + "." + month_str
                                                                + "."
                                                                + monthCalendar
                                                                                .get(Calendar.YEAR));
                                if (urlaub_an_aus) {
                                        
                                        
                                        if (!boolSteuern) {
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText("U");
                                                applyTextSize(this.context, shiftView);
                                        }
                                        
                                        if (boolSteuern) {
                                                shiftView.setVisibility(View.VISIBLE);
                                                // The full category text is shown here, not cut down
                                                // as in week-number mode.
                                                shiftView.setText(UiHelper.getShiftText(209));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        vacationColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        vacationColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        vacationColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        vacationColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        vacationColor);
                                        bgcolor = vacationColor;
                                }

                                if (MainActivity.calendarDataKeys
                                                .contains("Kalender_daten_rtag_"
                                                                + day + "." + month_str
                                                                + "."
                                                                + monthCalendar
                                                                                .get(Calendar.YEAR))) {

                                        if (!boolSteuern) {

                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText(loadSettingOrDefault("R_Schicht_kurz"));
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                
                                                shiftView.setVisibility(View.VISIBLE);
                                                String A_Schicht = loadSettingOrDefault("R_Schicht");
                                                String A_Schicht_short = A_Schicht.substring(0, Math.min(4, A_Schicht.length()));
                                                shiftView.setText(A_Schicht_short);
                                                applyTextSize(this.context, shiftView);

                                        }
                                        
                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        holidayColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        holidayColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        holidayColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        holidayColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        holidayColor);
                                        bgcolor = holidayColor;
                                }

                                if (MainActivity.calendarDataKeys
                                                .contains("Kalender_daten_krank_"
                                                                + day + "." + month_str
                                                                + "."
                                                                + monthCalendar
                                                                                .get(Calendar.YEAR))) {

                                        if (!boolSteuern) {
                                                shiftView.setVisibility(View.VISIBLE);
                                                shiftView.setText("K");
                                                applyTextSize(this.context, shiftView);
                                        }

                                        if (boolSteuern) {
                                                shiftView.setVisibility(View.VISIBLE);
                                                // Full text again, unlike week-number mode.
                                                shiftView.setText(UiHelper.getShiftText(213));
                                                applyTextSize(this.context, shiftView);
                                        }
                                        
                                        setFiveColors(
                                                        v.findViewById(R.id.farbe_01),
                                                        sickColor,
                                                        v.findViewById(R.id.farbe_02),
                                                        sickColor,
                                                        v.findViewById(R.id.farbe_03),
                                                        sickColor,
                                                        v.findViewById(R.id.farbe_04),
                                                        sickColor,
                                                        v.findViewById(R.id.rmkkk),
                                                        sickColor);
                                        bgcolor = sickColor;
                                }

                                // The rmkkk repaint works as in week-number mode, using bgcolor or
                                // the background.
                                if (holidaysOn.equals("0")) {

                                if (bgcolor == null || bgcolor.isEmpty()) {
                                        setViewColor(
                                                        v.findViewById(R.id.rmkkk),
                                                        backgroundColor);
                                        applyTextSize(this.context, shiftView);
                                } else {

                                        setViewColor(
                                                        v.findViewById(R.id.rmkkk),
                                                        bgcolor);
                                }
                                } 

                                // School holidays are marked as above: rmkkk gets the
                                // school-holiday colour, and the label becomes Ferien only in
                                // long-name mode when bgcolor is empty.
                                if (shareSetting != null && !shareSetting.isEmpty()) {

                                        if (shareSetting.equals("1")
                                                        && (holidaysOn.equals("1"))) {

                                                if (MainActivity.holidayDates.contains(day + "." + month_str
                                                                + "." + monthCalendar.get(Calendar.YEAR))) {

                                                        if (!boolSteuern) {

                                                        shiftView.setVisibility(View.VISIBLE);
                                                        String not_sub = shiftView.getText().toString();
                                                        shiftView.setText(not_sub);
                                                        applyTextSize(this.context, shiftView);

                                                        if(not_sub == null || not_sub.isEmpty()) {
                                                        }
                                                        applyTextSize(this.context, shiftView);

                                                        if (bgcolor == null || bgcolor.isEmpty()) {

                                                                ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                                        } else {

                                                                setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
                                                        }
                                                        }

                                                        if (boolSteuern) {

                                                        shiftView.setVisibility(View.VISIBLE);
                                                        String not_sub = shiftView.getText().toString();
                                                        shiftView.setText(not_sub);

                                                        if(not_sub == null || not_sub.isEmpty()) {
                                                        }
                                                        applyTextSize(this.context, shiftView);
                                                        ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));

                                                        if (bgcolor == null || bgcolor.isEmpty()) {

                                                                ((RelativeLayout) v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
                                                                shiftView.setText("Ferien");
                                                                applyTextSize(this.context, shiftView);
                                                        } else {

                                                                setViewColor(v.findViewById(R.id.rmkkk), schoolHolidayColor);
                                                        }

                                                        }

                                                }else {

                                                        if (bgcolor == null || bgcolor.isEmpty()) {
                                                                setViewColor(
                                                                                v.findViewById(R.id.rmkkk),
                                                                                backgroundColor);
                                                        }
                                                }
                                        }
                                }

                                } else {
                                        shiftView.setText("");

                                        v.setBackgroundResource(R.drawable.list_item_background);

                                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                                        "dd.MM.yyyy");
                                        Calendar cal = Calendar.getInstance();
                                        String datum = dateFormat.format(cal.getTime());

                                        // Same today check as in week-number mode: black label and
                                        // the today-style icon.
                                        if (datum.equals(day + "." + month_str + "."
                                                        + monthCalendar.get(Calendar.YEAR))) {

                                                shiftView.setTextColor(Color
                                                                .parseColor("#000000"));

                                                iconView.setVisibility(View.VISIBLE);
                                                
                                                if(todayStyle.equals("0")) {
                                                        todayStyle = todayIconPrefix;
                                                }
                                        
                                                setNumberIcon(context, dateNum,iconView, todayStyle + "_");
                                                
                                        } else {

                                                shiftView.setTextColor(Color.parseColor(textColor));

                                                if (MainActivity.sharedDates.contains(day + "." + month_str + "."
                                                                + monthCalendar.get(Calendar.YEAR))
                                                                || MainActivity.markedDates.contains(day + "." + month_str
                                                                                + "."
                                                                                + monthCalendar.get(Calendar.YEAR))) {

                                                        if (shareSetting != null
                                                                        && !shareSetting.isEmpty()) {

                                                                if (shareSetting.equals("1")) {
                                                                }
                                                        }
                                                }

                                        }
                                }

				}

			}

		// On first use, insert the calendar week number in front of every row
		if (MainActivity.showWeekNumbers == 1) {

			// Runs inside getView, so the cell being drawn has already used the old array;
			// notifyDataSetChanged below makes the grid ask for the new count and draw every cell
			// again.
			if (rowsPending == 1) {

				// fill_no_N becomes 1 once row N has its first day, and week_str_N keeps that day
				// zero-padded.
				int fill_no_1 = 0;
				int fill_no_2 = 0;
				int fill_no_3 = 0;
				int fill_no_4 = 0;
				int fill_no_5 = 0;
				int fill_no_6 = 0;

				String week_str_1 = "";
				String week_str_2 = "";
				String week_str_3 = "";
				String week_str_4 = "";
				String week_str_5 = "";
				String week_str_6 = "";

				// woche is a position in the old array, not a week: positions 0 to 6 form row 1, 7
				// to 13 row 2, and so on up to 35 to 41 for row 6.
				int woche = 0;

				for (String st : dayNumbers) {

					// Blanks are skipped, so each row takes its first real day. If the 1st sits at
					// position 2, row 1 takes 01 and row 2 takes position 7, which holds day 6,
					// giving 06.
					if (!st.equals("")) {
						
						if (fill_no_1 == 0) {
							if (woche <= 6) {
								week_str_1 = Integer.parseInt(st.toString()) < 10 ? "0" + st : st;
								fill_no_1 = 1;
							}
						}
						
						if (fill_no_2 == 0) {
							if (woche >= 7 && woche <= 13) {
								week_str_2 = Integer.parseInt(st.toString()) < 10 ? "0" + st : st;
								fill_no_2 = 1;
							}
						}
						
						if (fill_no_3 == 0) {
							if (woche >= 14 && woche <= 20) {
								week_str_3 = Integer.parseInt(st.toString()) < 10 ? "0" + st : st;
								fill_no_3 = 1;
							}
						}
						
						if (fill_no_4 == 0) {
							if (woche >= 21 && woche <= 27) {
								week_str_4 = Integer.parseInt(st.toString()) < 10 ? "0" + st : st;
								fill_no_4 = 1;
							}
						}
						
						if (fill_no_5 == 0) {
							if (woche >= 28 && woche <= 34) {
								week_str_5 = Integer.parseInt(st.toString()) < 10 ? "0" + st : st;
								fill_no_5 = 1;
							}
						}
						
						if (fill_no_6 == 0) {
							if (woche >= 35 && woche <= 41) {
								
								// Row 6 reassigns the loop variable before storing it; the padding
								// comes out the same as for the other rows.
								st = Integer.parseInt(st.toString()) < 10 ? "0" + st : st;
								week_str_6 = st;
								fill_no_6 = 1;
							}
						}
						
					}

					// Counts every position, blanks included, so the row ranges stay aligned with
					// the grid.
					woche += 1;

				}

				int mont = monthCalendar.get(Calendar.MONTH) + 1;
				String month_str = Integer.toString(monthCalendar
						.get(Calendar.MONTH) + 1);
				if (mont < 10) {
					month_str = "0" + month_str;
				}

				// Copied into a growable list because each insertion shifts all later elements by
				// one.
				ArrayList<String> modifiedDaynumbers = new ArrayList<String>(
						Arrays.asList(dayNumbers));

				// Insertion order matters. After a week number goes in at index 0, the old row 2
				// starts at index 8, so each insert lands in front of its own row. buildDayNumbers
				// puts blanks only before day 1, so a row with no days can only come after all
				// filled rows, and a skipped insert never misplaces a later one.
				if (!week_str_1.equals("")) {
					// weekOfYear gives the unpadded ISO week of the row's first day. That string
					// becomes the slot's value and later the suffix of the b_ icon name.
					modifiedDaynumbers.add(
							0,
							weekOfYear(week_str_1 + "." + month_str + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}

				if (!week_str_2.equals("")) {
					modifiedDaynumbers.add(
							8,
							weekOfYear(week_str_2 + "." + month_str + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				
				if (!week_str_3.equals("")) {
					modifiedDaynumbers.add(
							16,
							weekOfYear(week_str_3 + "." + month_str + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				
				if (!week_str_4.equals("")) {
					modifiedDaynumbers.add(
							24,
							weekOfYear(week_str_4 + "." + month_str + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				
				if (!week_str_5.equals("")) {
					modifiedDaynumbers.add(
							32,
							weekOfYear(week_str_5 + "." + month_str + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}
				
				if (!week_str_6.equals("")) {
					modifiedDaynumbers.add(
							40,
							weekOfYear(week_str_6 + "." + month_str + "."
									+ monthCalendar.get(Calendar.YEAR)));
				}

				// Example: a 31-day month with two leading blanks has 33 slots. Rows 1 to 5 get
				// week numbers and the array grows to 38 slots; row 6 is skipped because positions
				// 35 to 41 do not exist.
				dayNumbers = modifiedDaynumbers.toArray(new String[modifiedDaynumbers.size()]);

				// Cleared so the getView calls of the coming redraw do not insert a second set of
				// week numbers.
				rowsPending = 0;
				notifyDataSetChanged();

			}
		}
		// Read after any insertion, so on the inserting call this text may come from the shifted
		// array; the redraw sets it again for every position.
		dateView.setText(dayNumbers[position]);

		String dateNum = dayNumbers[position];
		if(dateNum.length() == 1) {
			dateNum = "0" + dateNum;
		}
		
		
		String month_str = "" + (monthCalendar.get(Calendar.MONTH) + 1);
		if(month_str.length() == 1) {
			month_str = "0" + month_str;
		}
		
		return v;
	}

	/**
	 * Reads the share switch from default preferences. An empty value is stored as "1" and
	 * returned, so sharing counts as on until it is changed.
	 */
	private static String loadShareSetting(Context context) {
		String setting = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("teilen_an_aus", "");

		if (setting.equals("")) {
			saveSetting(context, "teilen_an_aus", "1");
			setting = "1";
		}

		return setting;
	}

	
	/**
	 * Fills dayNumbers with leading blanks and then the days 1 to the month length, with Monday in
	 * the first column. The 7th always falls one weekday before the 1st, so its
	 * Calendar.DAY_OF_WEEK value (Sunday is 1) minus 1 equals the number of days from Monday to
	 * the 1st. Example: when the 7th is a Tuesday (3), the 1st is a Wednesday, two blanks come
	 * first and 31 days fill positions 2 to 32 of a 33-slot array.
	 */
	public void buildDayNumbers() {

		int day = 1;
		
		// Only empties the shared dayList; the layout itself is built in dayNumbers alone.
		dayList.clear();


			// Moves the caller's Calendar to the 7th. Month and year stay the same, so
			// getActualMaximum still returns this month's length.
			monthCalendar.set(Calendar.DAY_OF_MONTH, 7);

			int daysInMonth = monthCalendar
			.getActualMaximum(Calendar.DAY_OF_MONTH);
			int currentWeekday = monthCalendar.get(Calendar.DAY_OF_WEEK);

			// A Sunday on the 7th means the 1st is a Monday, so there are no blanks and the array
			// is exactly as long as the month.
			if (currentWeekday == 1) {
				dayNumbers = new String[daysInMonth + 0];
			} else {
				dayNumbers = new String[daysInMonth + 0
						+ currentWeekday - 1];
			}

			int f = 0;

			if (currentWeekday > 1) {

				// The loop writes currentWeekday blanks, one more than the layout needs; the last
				// of them is overwritten with day 1 because the fill below starts at f - 1.
				for (f = 0; f < (0 + currentWeekday); f++) {
					dayNumbers[f] = "";
				}
			} else {
				// With no blanks, f = 1 makes the fill below start at index 0.
				f = 1;
			}
			int result = f - 1;

			// Fills every remaining slot, so the array ends exactly on the last day of the month.
			for (; result < dayNumbers.length; result++) {
				dayNumbers[result] = "" + (day++);
			}
	
	}



	/**
	 * Returns the colour stored under key. When the value is empty, or reading throws, for example
	 * ClassCastException if a non-string value is stored under the key, a built-in default is
	 * stored and returned for each of the thirteen known colour keys. Any other key with an empty
	 * value comes back as an empty string, which would make Color.parseColor throw.
	 */
	private static String loadColor(Context context, String key) {

		String coloring = "";

		try {
			coloring = PreferenceManager.getDefaultSharedPreferences(context)
					.getString(key, "");

			// Only an empty value triggers a default; a stored value that is not a valid colour is
			// returned unchanged.
			if (coloring.equals("")) {

				if (key.equals("lade_farbe_uen")) {
					saveSetting(context, key, "#8545F5");
					coloring = "#8545F5";
				}

				if (key.equals("lade_farbe_ues")) {
					saveSetting(context, key, "#45F5B4");
					coloring = "#45F5B4";
				}

				if (key.equals("lade_farbe_uef")) {
					saveSetting(context, key, "#45C3F5");
					coloring = "#45C3F5";
				}

                                if (key.equals("lade_farbe_ferien")) {
					saveSetting(context, key, "#F7A460");
					coloring = "#F7A460";
				}
                                
				if (key.equals("lade_farbe_spaet")) {
					saveSetting(context, key, "#4FF549");
					coloring = "#4FF549";
				}

				if (key.equals("lade_farbe_frueh")) {
					saveSetting(context, key, "#F5DC49");
					coloring = "#F5DC49";
				}

				if (key.equals("lade_farbe_nacht")) {
					saveSetting(context, key, "#3690EB");
					coloring = "#3690EB";
				}

				if (key.equals("lade_farbe_frei")) {
					saveSetting(context, key, "#1F0CED");
					coloring = "#1F0CED";
				}

				if (key.equals("lade_farbe_urlaub")) {
					saveSetting(context, key, "#82E2DC");
					coloring = "#82E2DC";
				}

				if (key.equals("lade_farbe_R_tag")) {
					saveSetting(context, key, "#D4CDC9");
					coloring = "#D4CDC9";
				}

				if (key.equals("lade_farbe_schrift")) {
					saveSetting(context, key, "#FFFFFF");
					coloring = "#FFFFFF";
				}

				if (key.equals("lade_farbe_krank")) {
					saveSetting(context, key, "#2DBEB4");
					coloring = "#2DBEB4";
				}

				if (key.equals("lade_farbe_hindergrund")) {
					saveSetting(context, key, "#000000");
					coloring = "#000000";
				}
			}
		} catch (Exception e) {

			// The catch path stores the same defaults, overwriting whatever value under the key
			// made reading fail.
			if (key.equals("lade_farbe_uen")) {
				saveSetting(context, key, "#8545F5");
				coloring = "#8545F5";
			}

			if (key.equals("lade_farbe_ues")) {
				saveSetting(context, key, "#45F5B4");
				coloring = "#45F5B4";
			}

			if (key.equals("lade_farbe_uef")) {
				saveSetting(context, key, "#45C3F5");
				coloring = "#45C3F5";
			}

                        if (key.equals("lade_farbe_ferien")) {
				saveSetting(context, key, "#F7A460");
				coloring = "#F7A460";
			}
                        
			if (key.equals("lade_farbe_spaet")) {
				saveSetting(context, key, "#4FF549");
				coloring = "#4FF549";
			}

			if (key.equals("lade_farbe_frueh")) {
				saveSetting(context, key, "#F5DC49");
				coloring = "#F5DC49";
			}

			if (key.equals("lade_farbe_nacht")) {
				saveSetting(context, key, "#3690EB");
				coloring = "#3690EB";
			}

			if (key.equals("lade_farbe_frei")) {
				saveSetting(context, key, "#1F0CED");
				coloring = "#1F0CED";
			}

			if (key.equals("lade_farbe_urlaub")) {
				saveSetting(context, key, "#82E2DC");
				coloring = "#82E2DC";
			}

			if (key.equals("lade_farbe_R_tag")) {
				saveSetting(context, key, "#D4CDC9");
				coloring = "#D4CDC9";
			}

			if (key.equals("lade_farbe_schrift")) {
				saveSetting(context, key, "#FFFFFF");
				coloring = "#FFFFFF";
			}

			if (key.equals("lade_farbe_krank")) {
				saveSetting(context, key, "#2DBEB4");
				coloring = "#2DBEB4";
			}

			if (key.equals("lade_farbe_hindergrund")) {
				saveSetting(context, key, "#000000");
				coloring = "#000000";
			}
		}

		return coloring;
	}

	/**
	 * commit writes synchronously and its boolean result is ignored, so a failed write goes
	 * unreported; every loader in this class stores its defaults through this method.
	 */
	private static void saveSetting(Context context, String key, String wert) {

		SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(context)
				.edit();
		editor2.putString(key, wert);
		editor2.commit();

	}

        /**
         * Returns 1 only when schichtname_lang is "1". Any other non-empty value gives 0, and an
         * empty value is stored as "0" and also gives 0.
         */
        private static int loadShiftNameMode(Context context) {

            boolean tempSetting = false;

            String setting = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("schichtname_lang", "");

            if (!setting.equals("")) {

                    tempSetting = setting.equals("1");

            } else {
                    saveSetting(context, "schichtname_lang", "0");
                    tempSetting = false;
            }
            
            int tempInt = tempSetting ? 1 : 0;
            

		return tempInt;
	}    
    
	/**
	 * Sets the text size from main_schrift in scaled pixels, the default unit of
	 * setTextSize(float). An empty setting gives 10 and leaves textSize untouched. A value that is
	 * not a whole number makes the Integer constructor throw NumberFormatException.
	 */
	private void applyTextSize(Context context, View v) {

		String changeFontSize = PreferenceManager
				.getDefaultSharedPreferences(context).getString("main_schrift",
						"");

		if (changeFontSize == null || changeFontSize.isEmpty()
				|| changeFontSize.equals("")) {
			setViewTextSize(v, 10);
		} else {

			Integer num = new Integer(changeFontSize.toString());
			int fontSize = num.intValue();

			textSize = fontSize;

			setViewTextSize(v, textSize);
		}
	}

        /**
         * Applies the size through whichever casts succeed; each failing cast throws
         * ClassCastException, which is caught and ignored. Button, EditText and CheckBox all
         * extend TextView, so the TextView cast alone reaches every text view, and a view of any
         * other kind is left unchanged.
         */
        private static void setViewTextSize(View v, int size) {

            try {
                ((Button) v).setTextSize(size);
            } catch (Exception e) {
            }

            try {
                ((EditText) v).setTextSize(size);
            } catch (Exception e) {
            }

            try {
                ((TextView) v).setTextSize(size);
            } catch (Exception e) {
            }

            try {
                ((CheckBox) v).setTextSize(size);
            } catch (Exception e) {
            }
	}

        /**
         * Returns the calendar week of a dd.MM.yyyy date as a number without padding.
         * Weeks start on Monday and week 1 holds four days, as ISO 8601 counts them.
         */
        private static String weekOfYear(String date) {
            String currentDate = date;
            SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
            Date dd = null;
            try {
                // If the text does not parse, dd stays null and setTime below throws
                // NullPointerException; the callers here build the string from a padded day, month
                // and year.
                dd = df.parse(currentDate);
            } catch (ParseException e) {
            }
            // Uses the default time zone and locale; only the two week rules below are changed
            // from the defaults.
            Calendar c = Calendar.getInstance();
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.setMinimalDaysInFirstWeek(4);
            c.setTime(dd);
            // Near the turn of the year, early January days can return 52 or 53, the last week of
            // the previous year, and late December days can return 1.
            int week = c.get(Calendar.WEEK_OF_YEAR);
            // Both branches of the ternary give the same text, so the week is never padded: week 7
            // comes back as 7.
            return (week < 10 ? "" + week : "" + week);
	}

	/**
	 * Shows the drawable named by prefix plus the string at the given position, and only for the
	 * reserved week positions; the index is a position in dayNumbers, not a day.
	 */
	private static void setPrefixedIcon(Context context, int dateNum, View view, String prefix) {
		
		if (dateNum == 0 || dateNum == 8|| dateNum == 16 || dateNum == 24 || dateNum == 32 || dateNum == 40)
		if (dayNumbers[dateNum].equals(dayNumbers[dateNum])) {
			
			String iconName = prefix + dayNumbers[dateNum];
				// getIdentifier searches the drawables of the package named by the third argument
				// and returns 0 when none matches; setBackgroundResource(0) then clears the
				// background rather than failing.
				int resId1 = context.getResources().getIdentifier(iconName,
						"drawable", "com.exzdtgg.kalender");
				view.setBackgroundResource(resId1);
				view.setVisibility(View.VISIBLE);
		     }
        
	}

	/**
	 * Appends the day number to the prefix, so d_ and 5 give d_5, and shows that drawable in the
	 * icon view; an unknown name resolves to 0 as in setPrefixedIcon.
	 */
	private static void setNumberIcon(Context context, int dateNum,
			View iconView, String iconName) {

		iconName += dateNum;
		int resId1 = context.getResources().getIdentifier(iconName,
				"drawable", "com.exzdtgg.kalender");
		iconView.setBackgroundResource(resId1);
		iconView.setVisibility(View.VISIBLE);
        
	}

	/**
	 * Reads a string setting through the static activity. An empty value is stored as "0" and
	 * returned. Any exception while reading or writing returns "0" without storing it. So a shift
	 * name that was never set shows as the label 0.
	 */
	private static String loadSettingOrDefault(String key) {
		
		String setting = "";
		
		try {
		setting = PreferenceManager.getDefaultSharedPreferences(activity)
				.getString(key, "");

		if (setting == null || setting.isEmpty() || setting.equals("")) {

			SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(
					activity).edit();
			editor2.putString(key, "0");
			editor2.commit();
			setting = "0";

		}
		
	} catch (Exception e) {
		setting = "0";

	}


		return setting;
	}

	/**
	 * Paints five views in argument order. Each string must be a colour Color.parseColor accepts,
	 * such as #RRGGBB or #AARRGGBB. Otherwise it throws IllegalArgumentException and the later
	 * views keep their old colour.
	 */
	private static void setFiveColors(View v1, String col1, View v2,
			String col2, View v3, String col3, View v4, String col4, View v5,
			String col5) {

		v1.setBackgroundColor(Color.parseColor(col1));
		v2.setBackgroundColor(Color.parseColor(col2));
		v3.setBackgroundColor(Color.parseColor(col3));
		v4.setBackgroundColor(Color.parseColor(col4));
		v5.setBackgroundColor(Color.parseColor(col5));

	}

	/**
	 * Single-view form, used for the rmkkk view, with the same rule for colour strings.
	 */
	private static void setViewColor(View v, String col) {
		v.setBackgroundColor(Color.parseColor(col));

	}

}

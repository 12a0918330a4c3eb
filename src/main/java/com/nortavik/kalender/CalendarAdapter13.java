/*
 * Renders one month of a shift calendar as grid cells for an Android adapter. loadDays fills days
 * with leading blanks for a Monday-first grid, followed by the day numbers. getView then colours
 * each cell by looking up strings of the form "dd.MM.yyyy<TxB>code" in
 * sichtsystem_erstellen.shiftEntries. Colours and shift names come from the default
 * SharedPreferences, and defaults are written back when a key is missing. When
 * MainActivity.showWeekNumbers is 1, getView also splices week numbers into days once, at every
 * eighth position, and then clears the sichtsystem_erstellen.insertWeekNumbers flag that asked for
 * it.
 */
package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Covers the new Integer(...) call in the month-view branch of getView.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter13 extends BaseAdapter
{
	/**
	 * Cell labels in grid order: "" for padding cells and unpadded day numbers such as "7". In
	 * week view, week numbers are also placed at positions 0, 8, 16, 24, 32 and 40.
	 */
	public String[] days;
	private Context context;
	/**
	 * Same object the caller passed in, so the day-of-month changes made here are visible to the
	 * caller. Only MONTH and YEAR are read when dates are built.
	 */
	private Calendar currentMonth;
	/**
	 * Copy of the caller's calendar, taken before the constructor and loadDays move its day field.
	 */
	private Calendar monthSnapshot;
	/**
	 * Last value read by getShiftNameLang. It is refreshed on every getView call that has shift
	 * entries to show.
	 */
	int shiftNameLang = 0;
	
	int selectedPosition = 0;
	
	/**
	 * Starts at 15 and is replaced by the "main_schrift" preference each time applyTextSize finds
	 * one.
	 */
	int text2Size = 15;

	/**
	 * Keeps the caller's calendar, moves it to the first of the month, and builds days right away,
	 * so getCount is valid as soon as construction ends.
	 */
	public CalendarAdapter13(Context c, Activity a, Calendar monthCalendar)
	{
		context = c;
		activity = a;		
		// The new instance is not kept. Only the static language index read on the next line is
		// stored.
		new UiHelper(activity);
		settingMode = UiHelper.getLanguageIndex();
		currentMonth = monthCalendar;
		monthSnapshot = (Calendar) monthCalendar.clone();		
		context = c;
		currentMonth.set(Calendar.DAY_OF_MONTH, 1);
		this.weekNumbers = new ArrayList();
		// Needs weekNumbers to exist first, because loadDays clears it.
		loadDays();
	}
	
	/**
	 * Raw list. It is replaced by setWeekNumbers and emptied by every loadDays call.
	 */
	private ArrayList weekNumbers;
	int settingMode;
	/**
	 * Static, so each new adapter overwrites the activity seen by all instances.
	 */
	private static Activity activity;


	/**
	 * Pads one-character entries to two characters in place, so the caller's list itself is
	 * changed and then stored; for example "7" becomes "07" while "12" is left as it is.
	 */
	public void setWeekNumbers(ArrayList<String> weekNumbers)
	{
		for (int i = 0; i != weekNumbers.size(); i++)
		{
			if (weekNumbers.get(i).length() == 1) { String nn = "0" + weekNumbers.get(i); weekNumbers.set(i, nn); }
		}
		this.weekNumbers = weekNumbers;
	}
	
	@Override
	public int getCount()
	{
		// Follows the current days array, so the count rises by one for each week number getView
		// inserts.
		return days.length;
	}

	/**
	 * Cells are told apart by position alone; there is no item object or id.
	 */
	@Override
	public Object getItem(int position) { return null;}

	@Override
	public long getItemId(int position) { return 0; }

	// create a new view for each item referenced by the Adapter
	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		View v = view;
		
		TextView dayView;
		// A recycled view still carries the previous cell's colours and visibility, which is why
		// the steps below reset them before drawing.
		if (view == null)
		{
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item, null);
		}

		final TextView dayVieww = (TextView) v.findViewById(R.id.date);
		final ImageView Bild_Stern = (ImageView) v.findViewById(R.id.Bild_Stern);
		final ImageView Bild_Info = (ImageView) v.findViewById(R.id.Bild_Info);
		// Both icons start hidden on every call. No shown branch makes them visible again.
		Bild_Stern.setVisibility(View.INVISIBLE);
		Bild_Info.setVisibility(View.INVISIBLE);
		
		// Monatsansicht mit Kalenderwochen (Spalten 0, 8, 16, ... zeigen die Woche)
		if (MainActivity.showWeekNumbers == 1)
		{ 			
		// In week view each row is 8 cells: a week-number column at positions 0, 8, 16, 24, 32 and
		// 40, then seven days. These positions and blank cells get no shift colouring.
		if (this.days[position].equals("") || position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40)
		{
				// A blank padding cell here, as opposed to a week-number cell, which takes the
				// else branch.
				if (position != 0 && position != 8 && position != 16 && position != 24 && position != 32 && position != 40)
				{				
					dayVieww.setClickable(false);
					dayVieww.setFocusable(false);
					@SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
					Bild_Mitte06.setVisibility(View.INVISIBLE);
					// Padding cells take the stored background colour instead of the list item
					// drawable.
					v.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund")));
					((TextView) v.findViewById(R.id.Schichtname)).setText("");
				}
				else
				{
					((TextView) v.findViewById(R.id.Schichtname)).setVisibility(View.INVISIBLE);
					
					// Week-number cells keep their text but hide the shift label and use a fixed
					// text colour.
					dayVieww.setTextColor(Color.parseColor("#00F53D"));
					@SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
					Bild_Mitte06.setVisibility(View.INVISIBLE);
					v.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund")));
				}
				Bild_Stern.setVisibility(View.INVISIBLE);
				Bild_Info.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Builds the two-digit day and month parts of the lookup key. For day "5" with MONTH 2
			// (March, since Calendar counts months from 0), tdd is "05" and tag is "03".
			int dt = Integer.parseInt(this.days[position]);
			String tdd = this.days[position];
			if (dt < 10) { tdd = "0" + tdd; }
			int day_month = currentMonth.get(Calendar.MONTH) + 1;
			String tag = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
			if (day_month < 10) { tag = "0" + tag; }
				
				
			Bild_Stern.setVisibility(View.INVISIBLE);
			Bild_Info.setVisibility(View.INVISIBLE);
			final TextView tv = (TextView) v.findViewById(R.id.Schichtname);
			tv.setText("");
			// Resets any colour a recycled view kept before a shift match paints over it.
			v.setBackgroundResource(R.drawable.list_item_background);
			final TextView tv0 = (TextView) v.findViewById(R.id.date);	
			// Each getColorSetting call also saves the default for its key when none is stored
			// yet. The calls whose results are unused are there only for that.
			String lade_farbe_frueh = getColorSetting(context, "lade_farbe_frueh"); 
			String lade_farbe_spaet = getColorSetting(context, "lade_farbe_spaet"); 
			String lade_farbe_nacht = getColorSetting(context, "lade_farbe_nacht"); 
			String lade_farbe_frei = getColorSetting(context, "lade_farbe_frei"); 
			// also stores the default colour if none is set yet
			getColorSetting(context, "lade_farbe_urlaub"); 
			getColorSetting(context, "lade_farbe_R_tag"); 
			String lade_farbe_schrift = getColorSetting(context, "lade_farbe_schrift"); 
			getColorSetting(context, "lade_farbe_krank");
			// With no shift entries at all, only the today marker and font colour are applied, in
			// the else branch.
			if (sichtsystem_erstellen.shiftEntries.size() > 0)
			{
				@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(
	                    "dd.MM.yyyy");				
				Calendar cal = Calendar.getInstance();
				// Today in the same dd.MM.yyyy pattern as the cell key, so a plain string
				// comparison finds today's cell.
				String aktdatum = dateFormat.format(cal.getTime());
				boolean sp1 = false;
				boolean sp2 = false;
				// getShiftNameLang returns only 0 or 1, so exactly one of sp1 (short names) and
				// sp2 (long names) is true.
				shiftNameLang = getShiftNameLang(context);
				if (shiftNameLang == 0) { sp1 = true; }
				 if (shiftNameLang ==1) { sp2 = true; }
				// Today's cell gets black text and the ImageView06 marker. Every other cell gets
				// the stored font colour and hides the marker.
				if (aktdatum.equals(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR)))
				{
					 tv0.setTextColor(Color.parseColor("#000000"));
               		 tv.setTextColor(Color.parseColor("#000000"));
               		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                     Bild_Mitte06.setVisibility(View.VISIBLE);
				}
				else
				{
					 tv0.setTextColor(Color.parseColor(lade_farbe_schrift));
               		 tv.setTextColor(Color.parseColor(lade_farbe_schrift));
               		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                     Bild_Mitte06.setVisibility(View.INVISIBLE);
				}
				
				// Codes are tested in the order F, S, N, Frei, and only the first one present
				// colours the cell. For 05.03.2024 the first probe is "05.03.2024<TxB>F".
				if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>F"))
            	{
                	if(sp1 == true)                		
                	{
                		tv.setVisibility(View.VISIBLE);
                		tv.setText(getStringOrDefault(context, "A_Schicht_kurz"));
                	}
                	if(sp2 == true) 
                	{ 
                		tv.setVisibility(View.VISIBLE);
                		tv.setText(getStringOrDefault(context, "A_Schicht"));
                		// Only long names get the configurable text size. Short names keep the
                		// layout's size.
                		applyTextSize(context, v.findViewById(R.id.Schichtname));  
                	}
                 v.setBackgroundColor(Color.parseColor(lade_farbe_frueh));
                }                 			 
            	else if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>S"))            		
            	{
                	if(sp1 == true)                		
                	{ 
                		tv.setVisibility(View.VISIBLE); tv.setText(getStringOrDefault(context, "B_Schicht_kurz"));
                	}
                	if(sp2 == true) 
                	{ 
                		tv.setVisibility(View.VISIBLE);
                		tv.setText(getStringOrDefault(context, "B_Schicht")); 
                		applyTextSize(context, v.findViewById(R.id.Schichtname)); 
                	 }
                	v.setBackgroundColor(Color.parseColor(lade_farbe_spaet));
                }                 			 
            	else if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>N"))            		
            	{
                	if(sp1 == true)                		
                	{ 
                		tv.setVisibility(View.VISIBLE); 
                		tv.setText(getStringOrDefault(context, "C_Schicht_kurz"));
                	}
                	if(sp2 == true) 
                	{ 
                		tv.setVisibility(View.VISIBLE); 
                		tv.setText(getStringOrDefault(context, "C_Schicht")); 
              			applyTextSize(context, v.findViewById(R.id.Schichtname));
                	}
                    v.setBackgroundColor(Color.parseColor(lade_farbe_nacht));
              }                 			 
            	else if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>Frei"))            		
            	{
              		// Free days always show the fixed text "Frei", whichever name length is
              		// chosen.
              		tv.setVisibility(View.VISIBLE); tv.setText("Frei");
              		if(sp2 == true) { applyTextSize(context, v.findViewById(R.id.Schichtname)); }
              		v.setBackgroundColor(Color.parseColor(lade_farbe_frei));
              }                 			 
                else
                {
                	// Runs after the today check, so a day with no matching code shows white text
                	// even when it is today.
                	tv0.setTextColor(Color.parseColor("#FFFFFF"));
                	tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
			}
			else
			{ 
				// Same today handling as above, but with no shift lookup and no background colour.
				tv.setText("");
       			v.setBackgroundResource(R.drawable.list_item_background);
       			 tv0.setTextColor(Color.parseColor(lade_farbe_schrift)); 
       			@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
				Calendar cal = Calendar.getInstance();
				String aktdatum = dateFormat.format(cal.getTime());
				
				if (aktdatum.equals(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR)))
				{
					 tv0.setTextColor(Color.parseColor("#000000"));
               		 tv.setTextColor(Color.parseColor("#000000"));
               		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                     Bild_Mitte06.setVisibility(View.VISIBLE);
				}
				else
				{
					 tv0.setTextColor(Color.parseColor(lade_farbe_schrift));
               		 tv.setTextColor(Color.parseColor(lade_farbe_schrift));
               		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                     Bild_Mitte06.setVisibility(View.INVISIBLE);
				}
			}
			
		} 
	  }

		// Monatsansicht
		if (MainActivity.showWeekNumbers == 0)
		{
			// Month view has no week column, so only blank padding cells take this branch.
			if (this.days[position].equals("")) 
			{
				dayVieww.setClickable(false);
				dayVieww.setFocusable(false);
				@SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
				Bild_Mitte06.setVisibility(View.INVISIBLE);
				v.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund")));
				((TextView) v.findViewById(R.id.Schichtname)).setText("");
				Bild_Stern.setVisibility(View.INVISIBLE);
				Bild_Info.setVisibility(View.INVISIBLE);
			}
			else
			{
		int dt = Integer.parseInt(this.days[position]);
		String tdd = this.days[position];
		if (dt < 10) { tdd = "0" + tdd; }
		int day_month = currentMonth.get(Calendar.MONTH) + 1;
		String tag = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
		if (day_month < 10) { tag = "0" + tag; }
				
		Bild_Stern.setVisibility(View.INVISIBLE);
		Bild_Info.setVisibility(View.INVISIBLE);
		Context ctw7 = context;
		SharedPreferences prefs7 = PreferenceManager.getDefaultSharedPreferences(ctw7);
		// Empty means the key was never set. It is then stored as "1" so the next read finds a
		// value.
		String main_teilen = prefs7.getString("teilen_an_aus", "");
		if (main_teilen.equals(""))
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctw7);
			SharedPreferences.Editor localEditor = prefs.edit();
			localEditor.putString("teilen_an_aus", "1"); localEditor.commit();
			main_teilen = "1";
		}
		Integer tt = new Integer(main_teilen.toString());
		if (tt == 0) { Bild_Stern.setVisibility(View.INVISIBLE); Bild_Info.setVisibility(View.INVISIBLE); }
				
		final TextView tv = (TextView) v.findViewById(R.id.Schichtname);
		tv.setText("");
		v.setBackgroundResource(R.drawable.list_item_background);
		final TextView tv0 = (TextView) v.findViewById(R.id.date);	
		String lade_farbe_frueh = getColorSetting(context, "lade_farbe_frueh"); 
		String lade_farbe_spaet = getColorSetting(context, "lade_farbe_spaet"); 
		String lade_farbe_nacht = getColorSetting(context, "lade_farbe_nacht"); 
		String lade_farbe_frei = getColorSetting(context, "lade_farbe_frei"); 
		// also stores the default colour if none is set yet
		getColorSetting(context, "lade_farbe_urlaub"); 
		getColorSetting(context, "lade_farbe_R_tag"); 
		String lade_farbe_schrift = getColorSetting(context, "lade_farbe_schrift"); 
		getColorSetting(context, "lade_farbe_krank");
		if (sichtsystem_erstellen.shiftEntries.size() > 0)
          {				
			@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "dd.MM.yyyy");				
			Calendar cal = Calendar.getInstance();
			String aktdatum = dateFormat.format(cal.getTime());
			boolean sp1 = false;
			boolean sp2 = false;
			shiftNameLang = getShiftNameLang(context);
			if (shiftNameLang == 0) { sp1 = true; }
			 if (shiftNameLang ==1) { sp2 = true; }
			if (aktdatum.equals(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR)))
			{
				 tv0.setTextColor(Color.parseColor("#000000"));
           		 tv.setTextColor(Color.parseColor("#000000"));
           		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                 Bild_Mitte06.setVisibility(View.VISIBLE);
			}
			else
			{
				 tv0.setTextColor(Color.parseColor(lade_farbe_schrift));
           		 tv.setTextColor(Color.parseColor(lade_farbe_schrift));
           		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                 Bild_Mitte06.setVisibility(View.INVISIBLE);
			}
			
			UiHelper.initDefaults(context);
			
			// Same F, S, N, Frei order as in week view, except that the label's visibility is not
			// changed here.
			if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>F"))
        	{
            	if(sp1 == true)                		
            	{
            	tv.setText(getStringOrDefault(context, "A_Schicht_kurz"));
            	}
            	if(sp2 == true) 
            	{ 
            		tv.setText(getStringOrDefault(context, "A_Schicht"));
            		applyTextSize(context, v.findViewById(R.id.Schichtname));
            	}
             v.setBackgroundColor(Color.parseColor(lade_farbe_frueh));
            }                 			 
        	else if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>S"))            		
        	{
            	if(sp1 == true)                		
            	{ 
            		tv.setText(getStringOrDefault(context, "B_Schicht_kurz"));   
            	}
            	if(sp2 == true) 
            	{ 
            		tv.setText(getStringOrDefault(context, "B_Schicht")); 
            		applyTextSize(context, v.findViewById(R.id.Schichtname));
            	 }
            	v.setBackgroundColor(Color.parseColor(lade_farbe_spaet));
            }                 			 
        	else if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>N"))            		
        	{
            	if(sp1 == true)                		
            	{ 
            		tv.setText(getStringOrDefault(context, "C_Schicht_kurz"));
            	}
            	if(sp2 == true) 
            	{ 
            		tv.setText(getStringOrDefault(context, "C_Schicht")); 
            		applyTextSize(context, v.findViewById(R.id.Schichtname));
            	}
                v.setBackgroundColor(Color.parseColor(lade_farbe_nacht));
          }                 			 
        	else if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>Frei"))            		
        	{
          		tv.setText("Frei");
          	if(sp2 == true) { applyTextSize(context, v.findViewById(R.id.Schichtname)); }
          		v.setBackgroundColor(Color.parseColor(lade_farbe_frei));
          }                			 
            else
            {
            	tv0.setTextColor(Color.parseColor("#FFFFFF"));
            	tv.setTextColor(Color.parseColor("#FFFFFF"));
            }
            
            // user-defined shifts: name -> background colour
	           	for(Map.Entry entry : (Set<Map.Entry>) sichtsystem_erstellen.customShifts.entrySet())
	            {
	           		String su = (String) entry.getKey();
	           		String si = (String) entry.getValue();
	           		// Custom names are probed with the same key format as the built-in codes.
	           		if (sichtsystem_erstellen.shiftEntries.contains(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR) + "<TxB>" + su))            		
                	{
	  		           		tv.setText(su);
                			if(sp2 == true) { applyTextSize(context, v.findViewById(R.id.Schichtname)); }
                     		// The map value is parsed as a colour string, so each custom shift
                     		// carries its own background.
                     		v.setBackgroundColor(Color.parseColor(si));
                     		tv0.setTextColor(Color.parseColor("#000000"));
                    		tv.setTextColor(Color.parseColor("#000000"));
                	}
	            }	
		}
		else
		{ 
   			tv.setText("");
   			v.setBackgroundResource(R.drawable.list_item_background);
   			 tv0.setTextColor(Color.parseColor(lade_farbe_schrift));
   			@SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
			Calendar cal = Calendar.getInstance();
			String aktdatum = dateFormat.format(cal.getTime());
			
			if (aktdatum.equals(tdd + "." + tag + "." + currentMonth.get(Calendar.YEAR)))
			{
				 tv0.setTextColor(Color.parseColor("#000000"));
           		 tv.setTextColor(Color.parseColor("#000000"));
           		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                 Bild_Mitte06.setVisibility(View.VISIBLE);
			}
			else
			{
				 tv0.setTextColor(Color.parseColor(lade_farbe_schrift));
           		 tv.setTextColor(Color.parseColor(lade_farbe_schrift));
           		 @SuppressLint("WrongViewCast") final ImageView Bild_Mitte06 = (ImageView) v.findViewById(R.id.ImageView06);
                 Bild_Mitte06.setVisibility(View.INVISIBLE);
			}
		}
			}
	  }
		
		// insert the week numbers once as first column of each row
		if ((MainActivity.showWeekNumbers == 1) && (sichtsystem_erstellen.insertWeekNumbers == 1))
		{
			// Each flag and string pair records the first non-empty day in one 7-cell row of the
			// original grid: rows 0-6, 7-13, and so on up to 35-41.
			boolean q = false; String woche = ""; boolean w = false; String woche1 = "";
		      boolean e = false; String woche2 = ""; boolean r = false; String woche3 = "";
		      boolean t = false; String woche4 = ""; boolean z = false; String woche5 = ""; 
		      
		      int index = 0;
		      for(String s : this.days)
		      { 
		    	  if (!s.equals(""))
		    	  {  
		    		 // In a grid starting with four blanks, index 4 holds "1", so woche becomes
		    		 // "01". That day is then used to find the row's week.
		    		 if (q == false) { if (index <= 6) { int t53 = Integer.parseInt(s.toString()); if (t53 < 10) { s = "0" + s; } woche = s; q = true; } }
		    		 if (w == false) { if (index >= 7 && index <= 13) { int t53 = Integer.parseInt(s.toString()); if (t53 < 10) { s = "0" + s; } woche1 = s;  w = true; } }
		    		 if (e == false) { if (index >= 14 && index <= 20) { int t53 = Integer.parseInt(s.toString()); if (t53 < 10) { s = "0" + s; } woche2 = s; e = true; } }
		    		 if (r == false) { if (index >= 21 && index <= 27) { int t53 = Integer.parseInt(s.toString()); if (t53 < 10) { s = "0" + s; } woche3 = s; r = true; } }
		    		 if (t == false) { if (index >= 28 && index <= 34) { int t53 = Integer.parseInt(s.toString()); if (t53 < 10) { s = "0" + s; } woche4 = s; t = true; } }
		    		 if (z == false) { if (index >= 35 && index <= 41) { int t53 = Integer.parseInt(s.toString()); if (t53 < 10) { s = "0" + s; } woche5 = s; z = true; } }
		    	  }
		    	  index++;
		      }
		
		      int day_month = currentMonth.get(Calendar.MONTH) + 1;
		      String tag = Integer.toString(currentMonth.get(Calendar.MONTH) + 1);
		      if (day_month < 10) { tag = "0" + tag; } 
		      
		      
		      // Inserts run in ascending order, and each one shifts later items right by one.
		      // After the insert at 0, the second row's first day sits at 8, and so on. The result
		      // is rows of one week cell followed by seven days.
		      ArrayList<String> list = new ArrayList<String>(Arrays.asList(this.days));		      
		      if (!woche.equals("")) { list.add(0, getWeekNumber(woche + "." + tag + "." + currentMonth.get(Calendar.YEAR))); }
		      if (!woche1.equals("")) { list.add(8, getWeekNumber(woche1 + "." + tag + "." + currentMonth.get(Calendar.YEAR))); }
		      if (!woche2.equals("")) { list.add(16, getWeekNumber(woche2 + "." + tag + "." + currentMonth.get(Calendar.YEAR))); }
		      if (!woche3.equals("")) { list.add(24, getWeekNumber(woche3 + "." + tag + "." + currentMonth.get(Calendar.YEAR))); }
		      if (!woche4.equals("")) { list.add(32, getWeekNumber(woche4 + "." + tag + "." + currentMonth.get(Calendar.YEAR))); }
		      if (!woche5.equals("")) { list.add(40, getWeekNumber(woche5 + "." + tag + "." + currentMonth.get(Calendar.YEAR))); }
		      
		      // getCount now reports the longer array. The checks earlier in this call read the
		      // array as it was before the insert.
		      this.days = list.toArray(new String[list.size()]);
		      sichtsystem_erstellen.insertWeekNumbers = 0;
		}
		
		dayView = (TextView) v.findViewById(R.id.date);
		// Reads days after any insert above, so this cell's text can differ from what the styling
		// checks used.
		dayView.setText(this.days[position]);
		
		String day = this.days[position];
		if (day.length() == 1) { day = "0" + day; }
		String month = "" + (currentMonth.get(Calendar.MONTH) + 1);
		
		if (month.length() == 1) { month = "0" + month; }
			
		return v;
	}

	/**
	 * Builds days for currentMonth with Monday in column 0.
	 */
	public void loadDays()
    {  
    	// the weekday of the 7th gives the number of leading blanks in a grid starting on Monday
    	currentMonth.set(Calendar.DAY_OF_MONTH, 7);
    	
        // Leaves currentMonth on day 7. Callers that build dates use only MONTH and YEAR.
        int dayValue = 1;
        this.weekNumbers.clear();
        int dayNumber = currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK counts from Sunday = 1. The 7th falls one weekday before the 1st, so
        // DAY_OF_WEEK(7th) - 1 gives the number of blanks. For March 2024, the 1st is a Friday and
        // the 7th a Thursday (5), giving 4 blanks and an array of 31 + 4 = 35 cells.
        int firstDayOfWeek = currentMonth.get(Calendar.DAY_OF_WEEK);
        if (firstDayOfWeek == 1) { dayNumber = dayNumber + 0; days = new String[dayNumber]; }
        else { dayNumber = dayNumber + firstDayOfWeek - 1; days = new String[dayNumber]; }
                   
        if (firstDayOfWeek > 1)
        {
        	// Also writes "" to index firstDayOfWeek - 1, which the next loop overwrites with "1",
        	// so there are exactly firstDayOfWeek - 1 blanks.
        	for (int i = 0; i < (firstDayOfWeek + 0); i++) { days[i] = ""; }
            for (int i = (firstDayOfWeek - 1); i < days.length; i++) { days[i] = "" + dayValue; dayValue++; }
        }
        else 
        {
        	for (int i = 0; i < days.length; i++) { days[i] = "" + dayValue; dayValue++; }
        }

    }
	
	/**
	 * Returns the week of year for a dd.MM.yyyy date as an unpadded string.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String getWeekNumber(String datum)
	{
	
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		Date date = null;
		try
		{
			date = dateFormat.parse(datum);
		} catch (ParseException e)
		{
			@SuppressWarnings("unused")
			PrintStream printStream = System.out;
		}
	
		Calendar cal = java.util.Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		// Monday as first day plus a minimum of 4 days in the first week gives ISO-8601 week
		// numbers. 04.01.2021, a Monday, is week "1".
		cal.setMinimalDaysInFirstWeek(4);
		cal.setTime(date);
		String kwn = String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));
	return kwn;
	}
	
	/**
	 * Applies the "main_schrift" size in sp to the view and caches it in text2Size. It falls back
	 * to 10 when the preference is empty.
	 */
	private void applyTextSize(Context context, View v)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String text2SizeTmp = sp.getString("main_schrift","");
        if (text2SizeTmp != null && !text2SizeTmp.isEmpty() && !text2SizeTmp.equals(""))
        {
            // Expects a whole number, since the stored string is parsed as an Integer.
            text2Size = Integer.valueOf(text2SizeTmp.toString());
            viewSetTextSize(v, text2Size);
        }
        else
        {
        	viewSetTextSize(v, 10);
        }
    }
    /**
     * Tries each widget type in turn and swallows any failed cast. Button, EditText and CheckBox
     * all extend TextView, so every cast that succeeds calls the same setTextSize.
     */
    private static void viewSetTextSize(View v, final int textSize)
    {
        try {((Button)v).setTextSize(textSize);} catch (Exception e) {}
        try {((EditText)v).setTextSize(textSize);} catch (Exception e) {}
        try {((TextView)v).setTextSize(textSize);} catch (Exception e) {}
        try {((CheckBox)v).setTextSize(textSize);} catch (Exception e) {}
    }

    // 1 = long shift names, 0 = short ones
    private static int getShiftNameLang(Context c)
    {
        // An unset key is stored as "0" and read as short names. Only the exact value "1" gives
        // long names, and any other stored value counts as short.
        int lang = 0;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        String main_fest = prefs.getString("schichtname_lang", "");
        if (main_fest.equals("")) { putPreference(c, "schichtname_lang", "0"); }
        else
        {
            if (main_fest.equals("1")) { lang = 1; }
        }
    return lang;
    }

    /**
     * commit writes synchronously, so the value can be read back at once in the same getView call.
     */
    private static void putPreference(Context c, String key, String value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns the stored colour for id. When it is empty, or reading it throws, the value becomes
     * a fixed default for the eight known keys, and that default is also saved. Any other key
     * comes back as "".
     */
    private static String getColorSetting(Context context, String id)
    {
       String theme = "";
       try
       {
           SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
           theme = prefs.getString(id, "");
           // Only an empty value triggers the defaults, so a colour the user has stored is never
           // replaced here.
           if (theme.equals(""))
           {
            if (id.equals("lade_farbe_spaet")) { theme = "#4FF549"; putPreference(context, id, "#4FF549"); }
            if (id.equals("lade_farbe_frueh")) { theme = "#F5DC49"; putPreference(context, id, "#F5DC49"); }
            if (id.equals("lade_farbe_nacht")) { theme = "#3690EB"; putPreference(context, id, "#3690EB"); }
            if (id.equals("lade_farbe_frei")) { theme = "#1F0CED"; putPreference(context, id, "#1F0CED"); }
            if (id.equals("lade_farbe_urlaub")) { theme = "#82E2DC"; putPreference(context, id, "#82E2DC"); }
            if (id.equals("lade_farbe_R_tag")) { theme = "#D4CDC9"; putPreference(context, id, "#D4CDC9"); }
            if (id.equals("lade_farbe_schrift")) { theme = "#FFFFFF"; putPreference(context, id, "#FFFFFF"); }
            if (id.equals("lade_farbe_krank")) { theme = "#2DBEB4"; putPreference(context, id, "#2DBEB4"); }
           }
        }
       
       catch (Exception e)
       {
        // The same defaults are used when reading preferences throws, so each known key still
        // yields a colour.
        if (id.equals("lade_farbe_spaet")) { theme = "#4FF549"; putPreference(context, id, "#4FF549"); }
        if (id.equals("lade_farbe_frueh")) { theme = "#F5DC49"; putPreference(context, id, "#F5DC49"); }
        if (id.equals("lade_farbe_nacht")) { theme = "#3690EB"; putPreference(context, id, "#3690EB"); }
        if (id.equals("lade_farbe_frei")) { theme = "#1F0CED"; putPreference(context, id, "#1F0CED"); }
        if (id.equals("lade_farbe_urlaub")) { theme = "#82E2DC"; putPreference(context, id, "#82E2DC"); }
        if (id.equals("lade_farbe_R_tag")) { theme = "#D4CDC9"; putPreference(context, id, "#D4CDC9"); }
        if (id.equals("lade_farbe_schrift")) { theme = "#FFFFFF"; putPreference(context, id, "#FFFFFF"); }
        if (id.equals("lade_farbe_krank")) { theme = "#2DBEB4"; putPreference(context, id, "#2DBEB4"); }
       }

       return theme;
    }


    /**
     * Returns the stored string for key. When it is missing or empty, it stores and returns "0",
     * so an unnamed shift shows "0" in its cell. Any exception also gives "0".
     */
    private static String getStringOrDefault(Context c, String key)
    {
        String shiftName = "";
        try
        {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
            shiftName = prefs.getString(key, "");
            if (shiftName == null || shiftName.isEmpty() || shiftName.equals(""))
            {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(c).edit();
                editor.putString(key, "0"); editor.commit();
                shiftName = "0";
            }
        }
        catch(Exception e) { shiftName = "0"; }
        // Never null: every path assigns either the stored text or "0".
        return shiftName;
    }
	
}

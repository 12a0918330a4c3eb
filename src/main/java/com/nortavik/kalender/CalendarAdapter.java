/*
 * Supplies the cells of a month grid to an Android adapter view and paints each cell from the
 * shift data in MainActivity's static collections and from settings in the default
 * SharedPreferences. The constructor keeps the caller's Calendar and calls initDays, which fills
 * the static dayNumbers array with leading blank cells and the day numbers; getCount and getView
 * both read that array. getView inflates or reuses a cell, reloads colours and options (writing
 * defaults back when a key is empty), decides whether the cell is a week number, a blank or a day,
 * and layers shift, split-shift, absence and school-holiday colours onto five coloured views. When
 * MainActivity.showWeekNumbers is 1 and the static pending flag is still 1, the first getView call
 * inserts a week-number cell before each seven-day row, clears pending and calls
 * notifyDataSetChanged, so the grid redraws with rows of eight.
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
 * The fields activity, days, dayNumbers and pending are static and shared by every instance, so
 * building a new adapter replaces the grid that any older instance reports through getCount and
 * getView.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter extends BaseAdapter
{
	/**
	 * Set by each constructor call; getStringPref reads preferences through this field, so it
	 * depends on an adapter having been constructed before any cell is drawn.
	 */
	private static Activity activity;
	/**
	 * Cleared by initDays and replaced by setDayList; getView and getCount in this class do not
	 * read it.
	 */
	static ArrayList days;
	/**
	 * One string per grid cell: "" for a leading blank, otherwise the unpadded day number, and
	 * after the week-number rebuild the week number at positions 0, 8, 16, 24, 32 and 40 for every
	 * row that holds a day. Being public and static, it always describes the month most recently
	 * built by any instance.
	 */
	public static String[] dayNumbers;
	/**
	 * Starts at 1 so the first getView call with MainActivity.showWeekNumbers equal to 1 inserts week numbers.
	 */
	static int pending = 1;
	int pendingCount=0;
	int firstWeekday;
	int shiftNameMode =0;
	TextView dateView;
	TextView shiftView;

	ImageView numberImage;
	/**
	 * These settings and the colour fields below are reassigned at the top of every getView call,
	 * so a changed preference shows on the next redraw without a new adapter.
	 */
	String backgroundColor;
	String splitSetting;// 0=Teilen aus 1= Teilen an
	String numberStyle;
	String todayStyle;
	String holidaysOn;
	/**
	 * Base fill of day cells in the dark theme (MainActivity.themeMode 0); blank cells in that
	 * theme use "#000000" instead and week cells use backgroundColor.
	 */
	String darkColor = "#0F171F";
	/**
	 * Image-name prefix for today's number when the "zahlen_heute_app" setting is "0"; with it,
	 * day 9 resolves to the drawable "d_9".
	 */
	String defaultStyle = "d";
	/**
	 * All colour fields hold hex strings as stored in preferences; Color.parseColor throws
	 * IllegalArgumentException for text it cannot parse, so the stored values must be in a form it
	 * accepts.
	 */
	String earlyColor;
	String lateColor;
	String nightColor;
	String freeColor;
	String vacationColor;
	String holidayColor;
	String textColor;
	String sickColor;
	String schoolHolidayColor;
	String uefColor;
	String uesColor;
	String uenColor;
	private Context context;
	/**
	 * The caller's own Calendar object: the constructor and initDays change its day of month, and
	 * the caller sees that change. getView reads only its MONTH and YEAR.
	 */
	private Calendar calendar;
	/**
	 * Cloned before the day of month is changed, so it keeps the day the caller passed in.
	 */
	private Calendar calendarCopy;
	/**
	 * Holds the last size read by applyTextSize; when the setting is empty applyTextSize passes 10
	 * rather than this field.
	 */
	int textSize =15;
	
	/**
	 * Stores the activity statically for getStringPref, keeps a clone of the caller's calendar,
	 * then builds the cells. Because days is replaced by a new list and initDays rewrites the
	 * static dayNumbers, any adapter built earlier also reports this month's cells from now on.
	 */
	public CalendarAdapter(Context context, Activity act, Calendar calendarParameter)
	{
		activity=act;
		firstWeekday = UiHelper.getLanguageIndex();

		this.calendar = calendarParameter;
		this.calendarCopy = (Calendar)this.calendar.clone();
		this.context = context;
		// Pins the start of the month; initDays then moves the day to the 7th, so the shared
		// Calendar is left on the 7th. Only month and year matter to the drawing code.
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);

		CalendarAdapter.days = new ArrayList();
		initDays();
	}
	/**
	 * Left-pads each one-character string with "0" in place, so the caller's list itself changes,
	 * and then keeps that same list as days. For example "7" becomes "07", while "12" and "" stay
	 * unchanged. Every element must be a String, or the cast throws ClassCastException.
	 */
	public static void setDayList(ArrayList days)
	{
		for(int i=0;i!=days.size();i++)
		{
			String d = (String) days.get(i);
			int count=d.length();
			if (count==1) {
				StringBuilder sb = new StringBuilder();
				d = sb.append("0").append(d).toString();
				days.set(i, d);
			}
		}
		CalendarAdapter.days=days;

	}
	/**
	 * dayNumbers is null until some adapter has run initDays, so getCount must not be called
	 * before a constructor has run.
	 */
	public final int getCount()
	{
		
		// The count follows the static dayNumbers, which gains up to six week-number cells after
		// the first getView call with MainActivity.showWeekNumbers equal to 1 and pending equal to 1.
		return dayNumbers.length;
	}

	/**
	 * Every position returns null; the cell data is the string at the same index of dayNumbers.
	 */
	public final Object getItem(int i)
	{
		return null;
	}

	/**
	 * Every position reports id 0, so ids cannot tell cells apart.
	 */
	public final long getItemId(int i)
	{
		return 0;
	}

	/**
	 * Reloads all settings on each call, then handles the cell by MainActivity.showWeekNumbers:
	 * with 1 a position is a week number, a blank or a day; with 0 it is a blank or a day. For a
	 * day, the theme fill comes first, then first shift, second shift, absence keys and school
	 * holidays, each later step able to overwrite the text and colours of earlier ones. The
	 * closing setText reads dayNumbers after any week-number rebuild done in this same call.
	 */
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View v;
		
			// A recycled cell keeps the colours, text and visibility its earlier position left, so
			// each branch below sets the colour views and the text again.
			if (convertView == null)
			{
				LayoutInflater vi = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated without a parent, so the layout_ attributes on the item's root element
				// are not applied at inflation.
				v = vi.inflate(R.layout.calendar_item_multi_teilen, null);
			}
			else 
			{
				v = convertView;
			}
		
		//----------------------------------------------------------------------------------------------------------------------------------------------------------------------
		dateView = (TextView) v.findViewById(R.id.date);
		
		
		shiftView = (TextView) v.findViewById(R.id.Schichtname);
		numberImage = (ImageView) v.findViewById(R.id.bild_zahl);
		// These four settings come from UiHelper.getStringSafe; the colours below come from
		// getColor, which writes a fixed default back to preferences when a colour key is empty,
		// so the first drawn cell seeds the stored colours.
		holidaysOn = UiHelper.getStringSafe("ferien_an");
		splitSetting = UiHelper.getStringSafe("teilen_an_aus");
		numberStyle = UiHelper.getStringSafe("zaheln_aussehen");
		todayStyle = UiHelper.getStringSafe("zahlen_heute_app");
		backgroundColor = getColor(this.context, "lade_farbe_hindergrund");
		// Hidden by default; only day and week-number cells make the number image visible again.
		numberImage.setVisibility(View.INVISIBLE);
		earlyColor = getColor(this.context,"lade_farbe_frueh");
		lateColor = getColor(this.context,"lade_farbe_spaet");
		nightColor = getColor(this.context,"lade_farbe_nacht");
		freeColor= getColor(this.context,"lade_farbe_frei");
		vacationColor= getColor(this.context,"lade_farbe_urlaub");
		holidayColor= getColor(this.context,"lade_farbe_R_tag");
		textColor = getColor(this.context,"lade_farbe_schrift");
		sickColor=getColor(this.context,"lade_farbe_krank");
		schoolHolidayColor= getColor(this.context,"lade_farbe_ferien");
		uefColor= getColor(this.context,"lade_farbe_uef");
		uesColor= getColor(this.context,"lade_farbe_ues");
		uenColor= getColor(this.context,"lade_farbe_uen");

		
		
		// With week numbers on, each row has eight cells: position 0, 8, 16, 24, 32 or 40 holds
		// the week number and the next seven hold Monday to Sunday, as laid out by initDays plus
		// the rebuild at the end of this method.
		if(MainActivity.showWeekNumbers ==1)
		{
		// A day cell needs a non-blank string outside the week-number column. These positions
		// match the eight-cell rows only once the rebuild at the end of getView has run; that
		// happens on the first call and the grid is then redrawn.
		if (!dayNumbers[position].equals("") && position !=0 &&  position !=8 && position !=16 && position !=24 && position !=32 && position !=40)
		{
				//----------------ist nicht wochentage--------------
				if((MainActivity.themeMode == 0))
				{
					// themeMode 0 gives the dark base fill and any other value gives white; later
					// layers may overwrite these five views.
					setBackgroundColors(v.findViewById(R.id.farbe_01), darkColor, v.findViewById(R.id.farbe_02), darkColor, v.findViewById(R.id.farbe_03), darkColor,
							v.findViewById(R.id.farbe_04), darkColor, v.findViewById(R.id.rmkkk), darkColor);
				}
				else
				{
					setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff",
							v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
					
				}
				
				// The unpadded number, such as 7, picks the number image; dayShort below is the
				// two-digit form "07" used in every lookup key.
				int zaehler = Integer.parseInt(dayNumbers[position]);  //---ist Zahl
				numberImage.setVisibility(View.VISIBLE);
				// The image prefix is the "zaheln_aussehen" value plus "_", and setNumberImage
				// appends the unpadded day number to it.
				setNumberImage(this.context, zaehler, numberImage, new StringBuilder(String.valueOf(UiHelper.getStringOrC("zaheln_aussehen"))).append("_").toString());
			    // dayShort and m are padded to two digits so every key below reads dd.MM.yyyy; day
			    // 7 of month 3 gives "07.03." followed by the four-digit year.
			    String dayShort = dayNumbers[position];
			    if (zaehler < 10) 
			    {
			    	StringBuilder sb = new StringBuilder();
			    	dayShort = sb.append("0").append(dayNumbers[position]).toString();
			    }	
			    String m = Integer.toString(calendar.get(Calendar.MONTH) + 1);
			    if (calendar.get(Calendar.MONTH)+1 < 10) 
			    {
			    	m = "0" + m;
			    }	   
				
				// getSplitMode stores "1" under "teilen_an_aus" when it is empty; the stored text
				// must be a whole number for the Integer conversion on the next line.
				String s3 = getSplitMode(this.context);
				Integer localInteger3 = new Integer(s3.toString());
				//Standard setzen 
				shiftView.setText("");
				// Restores the item's background drawable, which a recycled view may have lost in
				// the blank-cell path of the other mode, where setBackgroundColor replaces it.
				v.setBackgroundResource(R.drawable.list_item_background);
				
				//----------------eingetragene Listen prüfen--für teilen----------------------------------	
				    
				
				  if (MainActivity.shiftEntries.size() > 0) 
				  {
					  
					// This branch runs whenever MainActivity.shiftEntries holds any entry, even if
					// none belongs to this day; such a day keeps its theme fill except that rmkkk
					// may take the background colour further down.
					String date2 = null;

					SimpleDateFormat dateformat= new SimpleDateFormat("dd.MM.yyyy");
					Calendar cal = Calendar.getInstance(); 
					date2 = dateformat.format(cal.getTime());
					
					/*
					 * 0 = kurzer Schichtname
					 * 1 = langer Schichtname (gekürzt)
					 */
					shiftNameMode = getShiftNameMode(context);
					
					if(shiftNameMode==0)
					{
						
					}
					
					boolean longText =false;
					if(shiftNameMode==1)
					{
						longText=true;
					}
				
					// The configured text colour holds only when a first shift matches; the
					// fall-through branch below switches the text to "#FFFFFF".
					shiftView.setTextColor(Color.parseColor(textColor));
					
					// A marquee scrolls only while the view is selected, so setSelected(true) lets
					// a long or split name such as "ABC/DEF" move across a narrow cell.
					shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
					shiftView.setSelected(true);
					  
					  

					     
					  
					//------------A------------------------------- 
					String color="";
					// Entries are matched as exact strings "dd.MM.yyyy<TxB>code"; the codes F, S,
					// N and Frei pick the A, B or C shift or a free day, and the else-if chain
					// shows only the first code that matches in that order.
					if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>F")) 	
					{    if(longText==false)
						 {
						 shiftView.setVisibility(View.VISIBLE);
					     // In short mode the stored "A_Schicht_kurz" text is shown whole;
					     // getStringPref stores and returns "0" for an empty key, so a name that
					     // was never set appears as "0".
					     shiftView.setText(getStringPref("A_Schicht_kurz"));
					     applyTextSize(context, shiftView);
					     }
						 	
					    if(longText==true)
					    {
						shiftView.setVisibility(View.VISIBLE);
					    String tempn = getStringPref("A_Schicht");
					    // Long names are cut to their first three characters; shorter names are
					    // shown whole.
					    String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
					    shiftView.setText(tempn_short);
					    applyTextSize(context, shiftView);
					    }
					    // All five colour views take the shift colour, and color keeps it so the
					    // split and holiday steps can reuse it.
					    setBackgroundColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), earlyColor,
								v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
					    color=earlyColor;
					 //------------------B-----------------------------  
					}  else  if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>S") )
					{
						 if(longText==false)
						 {
							 shiftView.setVisibility(View.VISIBLE);
						        shiftView.setText(getStringPref("B_Schicht_kurz"));
						        applyTextSize(context, shiftView);	     
						    }
						if(longText==true)
						{
							shiftView.setVisibility(View.VISIBLE);
					        String tempn = getStringPref("B_Schicht");
					        
					        String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
					        
					        shiftView.setText(tempn_short);
					        applyTextSize(context, shiftView);
					    }
						setBackgroundColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), lateColor,
								v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
						color=lateColor;
					 //------------------C-----------------------------    
						    		 }else  if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>N") )
					{
						if(longText==false)
						{
							shiftView.setVisibility(View.VISIBLE);
						    shiftView.setText(getStringPref("C_Schicht_kurz"));
						    applyTextSize(context, shiftView);
						}
						if(longText==true)
						{
							shiftView.setVisibility(View.VISIBLE);
					        String tempn = getStringPref("C_Schicht");
					        String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
					        shiftView.setText(tempn_short);
					        applyTextSize(context, shiftView);
					    }
						setBackgroundColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), nightColor,
								v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);	
						color=nightColor;
					   //---------------------Frei---------------------------  
					}  else  if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>Frei"))
					{
						// The free day shows the fixed word "Frei" in both name modes; only the
						// long mode also reapplies the configured text size.
						shiftView.setVisibility(View.VISIBLE);
						shiftView.setText("Frei");
						if(longText==true)
						{
							applyTextSize(context, shiftView);
					    }
						setBackgroundColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03), freeColor,
								v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
						color=freeColor;
					    } else{
					    	// No first shift matched: the already cleared text is drawn in
					    	// "#FFFFFF", and any later layer that sets text keeps that colour.
					    	shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					    	
					    }
					  
					  
					  //----------------------------------Geteilt--------------------------------
					  
					  if(color==null || color.isEmpty())
					  {
						  // From here color is never empty: it is the first shift's colour or
						  // backgroundColor, and getColor always returns a value for the
						  // background key, so every later "color is empty" test fails.
						  color=backgroundColor;
					  }
						 
						 // A second shift (F, S or N only) repaints farbe_02 and farbe_04 with its
						 // own colour, leaves the other three on color, and appends "/" plus the
						 // first three characters of its long name. First text "F1" and long name
						 // "Night" give "F1/Nig"; with no first shift the text is "/Nig".
						 if (MainActivity.secondShiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>F")) 	
						 {
				      	    			 setBackgroundColors(v.findViewById(R.id.farbe_01), color, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), color,
				      	    					v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), color);
				      	    			 
				 				    // Reads back the text the first-shift step left, possibly "",
				 				    // before the second name is appended.
				 				    String Temp = shiftView.getText().toString(); 
				 				   String Temp2 = getStringPref("A_Schicht");
				 				   Temp2=Temp2.substring(0, Math.min(3, Temp2.length()));
				 					
				 					shiftView.setText(Temp + "/" + Temp2);
				 					applyTextSize(context, shiftView);
				 					
				 		    		
				      	    	//------------geteilt B----------------------------------- 
					      	}else  if (MainActivity.secondShiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>S"))
						 {
						    	    setBackgroundColors(v.findViewById(R.id.farbe_01), color, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), color,
					      	    			v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), color);
			        			    
			        			    String Temp = shiftView.getText().toString(); 
			   				   	   String Temp2 = getStringPref("B_Schicht");
			   				   	   Temp2=Temp2.substring(0, Math.min(3, Temp2.length()));
			   					
			   					shiftView.setText(Temp + "/" + Temp2);
			   					applyTextSize(context, shiftView);
					    			 }else  if (MainActivity.secondShiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>N"))
							    	 {setBackgroundColors(v.findViewById(R.id.farbe_01), color, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), color,
							    			 v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), color);
					        			    String Temp = shiftView.getText().toString(); 
					   				   String Temp2 = getStringPref("C_Schicht");
					   				   Temp2=Temp2.substring(0, Math.min(3, Temp2.length()));
					   					
					   					shiftView.setText(Temp + "/" + Temp2);
					   					applyTextSize(context, shiftView);
			    }          		
				//------------------------------------------------------------------------------------
				  
				  
				  
				  
				  //---------------------UEF----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
				{
				    			    // The absence and extra-shift keys below are separate if
				    			    // statements, not an else-if chain, so each match overwrites
				    			    // the text and all five colours; with several keys on one day
				    			    // the last in the order uef, ues, uen, urlaub, rtag, krank
				    			    // wins and any split text is replaced.
				    			    if (longText == false) 
				    			    {	
				    			    	shiftView.setVisibility(View.VISIBLE);
				    			    	shiftView.setText(getStringPref("UEF_Schicht"));
				    			    	applyTextSize(context, shiftView);
				    			    	}
				    			    if (longText == true) 
				    			    {	
					    			   shiftView.setVisibility(View.VISIBLE);
					    			    String tempn = getStringPref("UEF_Schicht");
					    			    String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
					    			    shiftView.setText(tempn_short);
					    			    applyTextSize(context, shiftView);
				    			    }
				    			   setBackgroundColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03), uefColor,
				    			    			        v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);	
				    			    color=uefColor;
				    		  }
				    	  //---------------------UES----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{
					    			   
					    			    // The ues key has the form "Kalender_daten_ues_dd.MM.yyyy"
					    			    // and is looked up in MainActivity.calendarDataKeys, a
					    			    // different collection from the shift entries above.
					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			    	shiftView.setText(getStringPref("UES_Schicht"));
					    			    	applyTextSize(context, shiftView);
					    			    	}
					    			    if (longText == true) 
					    			    {	
						    			   shiftView.setVisibility(View.VISIBLE);
						    			    String tempn = getStringPref("UES_Schicht");
						    			    String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
						    			    shiftView.setText(tempn_short);
						    			    applyTextSize(context, shiftView);
					    			    }
					    			    setBackgroundColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03), uesColor,
				    			    			        v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);	
					    			    color=uesColor;	
					    			
					    		  }	    	    	  
				    	  //---------------------UEN----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{

					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			    	shiftView.setText(getStringPref("UEN_Schicht"));
					    			    	applyTextSize(context, shiftView);
					    			    	}
					    			    if (longText == true) 
					    			    {	
						    			    shiftView.setVisibility(View.VISIBLE);
						    			    String tempn = getStringPref("UEN_Schicht");
						    			    String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
						    			    shiftView.setText(tempn_short);
						    			    applyTextSize(context, shiftView);
					    			    }
					    			   setBackgroundColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03), uenColor,
				    			    			        v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
					    			   color=uenColor;	
					    			  
					    		  }	    	    	  
				  //---------------------Urlaub----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" +dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
				{
				    			    
				    			    // The urlaub entry shows the fixed letter "U" in short mode.
				    			    if (longText == false) 
				    			    {	
				    			    	shiftView.setVisibility(View.VISIBLE);
				    			    	shiftView.setText("U");
				    			    	applyTextSize(context, shiftView);
				    			    	}
				    			    if (longText == true) 
				    			    {	
					    			 shiftView.setVisibility(View.VISIBLE);
					    			// In long mode the urlaub label comes from
					    			// UiHelper.getShiftText(209) and is cut to three characters
					    			// like the stored names.
					    			String tempn = UiHelper.getShiftText(209);
					    			String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
					    			shiftView.setText(tempn_short);
					    			applyTextSize(context, shiftView);
				    			    }

				    			    setBackgroundColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03), vacationColor,
				    			    			        v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);	
				    			    color=vacationColor;
				    		  }
					    	  //---------------------R-Tag----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{
					    			    // The rtag labels come from "R_Schicht_kurz" and
					    			    // "R_Schicht", so they show "0" when unset, just like the
					    			    // shift names.
					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			    	shiftView.setText(getStringPref("R_Schicht_kurz"));
					    			    	applyTextSize(context, shiftView);
					    			    }
					    			    if (longText == true) 
					    			    {	
						    			    shiftView.setVisibility(View.VISIBLE);
						    			    String tempn = getStringPref("R_Schicht");
						    			    String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
						    			    shiftView.setText(tempn_short);
						    			    applyTextSize(context, shiftView);	
					    			    }

					    			    setBackgroundColors(v.findViewById(R.id.farbe_01), holidayColor, v.findViewById(R.id.farbe_02), holidayColor, v.findViewById(R.id.farbe_03), holidayColor,
				    			    			        v.findViewById(R.id.farbe_04), holidayColor, v.findViewById(R.id.rmkkk), holidayColor);
					    			    color=holidayColor;
					    			   
					    		  }
					    	  //---------------------Krank----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{
					    			    // The krank entry shows "K" in short mode and the
					    			    // UiHelper.getShiftText(213) label, cut to three
					    			    // characters, in long mode.
					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			        shiftView.setText("K");
					    			    	applyTextSize(context, shiftView);
					    			    }
					    			   
					    			    if (longText == true) 
					    			    {	
						    			   
					    				    shiftView.setVisibility(View.VISIBLE);
						    			    String tempn = UiHelper.getShiftText(213);
						    			    String tempn_short = tempn.substring(0, Math.min(3, tempn.length()));
						    			    shiftView.setText(tempn_short);
						    			    applyTextSize(context, shiftView);
					    			    }
					    			   setBackgroundColors(v.findViewById(R.id.farbe_01), sickColor, v.findViewById(R.id.farbe_02), sickColor, v.findViewById(R.id.farbe_03), sickColor,
				    			    			        v.findViewById(R.id.farbe_04), sickColor, v.findViewById(R.id.rmkkk), sickColor);
					    			   color=sickColor;
					    		  } 
				 //--------------------Ferien ein------------------------------------- 
				  if(holidaysOn.equals("0"))
				    {
				    	 // With "ferien_an" at "0", rmkkk is set to color. After the layers above
				    	 // this changes rmkkk only for a day with no matching entry, turning its
				    	 // theme fill into the background colour.
				    	 if(color!=null && !color.isEmpty())
				    	 {
				    		 setViewColor(v.findViewById(R.id.rmkkk),color);
				    	 }
				    		 else
				    	 {
				    		 setViewColor(v.findViewById(R.id.rmkkk),backgroundColor);
				    	  	    			applyTextSize(context, shiftView);			
				    	 } 	
				    }
				            
			          	   //-------------------Ferien body-------------------------------  
				  if(splitSetting!= null && !splitSetting.isEmpty()   && splitSetting.equals("1") && holidaysOn.equals("1"))
			      {
			    		
			    	  // School-holiday colouring needs "teilen_an_aus" read as "1" and "ferien_an"
			    	  // as "1"; a day listed in MainActivity.holidayDates keeps its text, while
			    	  // rmkkk takes schoolHolidayColor over any shift or absence colour.
			    	  if (MainActivity.holidayDates.contains(dayShort+"."+m+"."+calendar.get(Calendar.YEAR)))
			          {
			    			// The text is read and written back unchanged, so the school holiday
			    			// only recolours the rmkkk view.
			    			if(longText ==false)
			    			{
		    				    shiftView.setVisibility(View.VISIBLE);
		    				    String tempn = shiftView.getText().toString();
		    				    shiftView.setText(tempn);
		    				    applyTextSize(context, shiftView);
		    				   if(tempn==null || tempn.isEmpty())
		    				   {
		    					   
		    				   }
		    				    applyTextSize(context, shiftView);
		    				    
		    				   if(color!=null && !color.isEmpty())
		                       {
		    					setViewColor(v.findViewById(R.id.rmkkk),schoolHolidayColor);
		                       }
		    				   else
		    				   {
		    					   ((RelativeLayout)v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
		    				   }
			    			}
			    			// The long-name path paints rmkkk with schoolHolidayColor and then
			    			// does so again through setViewColor, since color is not empty here.
			    			if(longText ==true)
			    			{
		    				    shiftView.setVisibility(View.VISIBLE);
		    				    String tempn = shiftView.getText().toString();
		    				    shiftView.setText(tempn);
		    				    if(tempn==null || tempn.isEmpty())
		    				    {
		    				  
		    				    }
		    				    applyTextSize(context, shiftView);
		    				    ((RelativeLayout)v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
		    				   
		    				   if(color!=null && !color.isEmpty())
		                       {
		    					setViewColor(v.findViewById(R.id.rmkkk),schoolHolidayColor);
		                       }
		    				   else
		    				   {
		    					   ((RelativeLayout)v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
		    				       shiftView.setText("Ferien");
		    				       applyTextSize(context, shiftView);	
		    				   }
			    			
			    			}
			          
			          }else
			          {
				    	 
				    	  // A day outside MainActivity.holidayDates gets no holiday colour; its
				    	  // rmkkk keeps what the layers above set.
				    	  if(color==null || color.isEmpty())
				    	  {
				    		  setViewColor(v.findViewById(R.id.rmkkk),backgroundColor);
			    		  }
			          }
			      }
				  //----------------------------------------normale Listen----------------------------------------------------------------  
				  
				      
				} else  //------------------------ansonsten------------------------------------------------------------------------------
				{	
					
					
				    			   // With no shift entries at all, the cell shows no shift data:
				    			   // the text is cleared, the item drawable restored and the theme
				    			   // fill kept; only today's cell is marked.
				    			   shiftView.setText("");
				    			   
				    			   v.setBackgroundResource(R.drawable.list_item_background);
				    			  
				    			  
				    			   //---------------------------------------------------------------------------------------------
				    			   String date2 = null;
				    			   // The pattern uses the default locale; its digits then match
				    			   // the string built on the next line, which uses
				    			   // Integer.toString and the padded day and month.
				    			   SimpleDateFormat dateformat= new SimpleDateFormat("dd.MM.yyyy");
				    				Calendar cal = Calendar.getInstance(); 
				    				date2 = dateformat.format(cal.getTime());
				    				
				    				String a= new StringBuilder().append(dayShort).append(".").append(m).append(".").append(calendar.get(Calendar.YEAR)).toString(); 
				    				
				    				// Today is highlighted only in this branch, that is, when
				    				// MainActivity.shiftEntries has no entries. Both strings use dd.MM.yyyy,
				    				// so the padding above is what lets them match.
				    				if(date2.equals(a))
				    				{
				    					// Today's number is drawn with the "zahlen_heute_app"
				    					// style; a stored "0" is replaced by defaultStyle, so day
				    					// 9 then uses the drawable "d_9". The field is reloaded at
				    					// the start of the next call.
				    					shiftView.setTextColor(Color.parseColor("#000000"));
				    					 numberImage.setVisibility(View.VISIBLE);
				    					 //---------------------------------------------------
				    					 if (todayStyle.equals("0"))
				    				        {
				    				        	todayStyle=defaultStyle;
				    				        }  
				      				   //---------------------------------------------------
				    					setNumberImage(this.context,zaehler, numberImage, new StringBuilder(String.valueOf(todayStyle)).append("_").toString()); 
				    					 
				    				}else
				    				{
				    					// Other days use the configured text colour in this
				    					// branch.
				    					shiftView.setTextColor(Color.parseColor(textColor));
				    					//---------------------------Ferien selten überprüfen-----------------------------------------------------------------------------------------------------------------------
				    					if(MainActivity.sharedDates.contains(dayShort+"."+m+"."+calendar.get(Calendar.YEAR))||   MainActivity.markedDates.contains(dayShort+"."+m+"."+calendar.get(Calendar.YEAR)))
					    		        {
					    		        	if (splitSetting!= null && !splitSetting.isEmpty()  && splitSetting.equals("1"))
					    		        	{
				    					    }
					    		        }
				    				}
				    				
				    				
		    			   
			}
		}
		else if (position !=0 &&  position !=8 && position !=16 && position !=24 && position !=32 && position !=40)
		{
				                                      //------leere Zelle----------------------------------------------
				   shiftView.setText("");
				   // Blank leading cells with week numbers on are neither clickable nor focusable
				   // and are painted "#000000" in the dark theme, unlike the darkColor fill of day
				   // cells.
				   dateView.setClickable(false);
	               dateView.setFocusable(false);	
	               if((MainActivity.themeMode == 0))
					{
						setBackgroundColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03), "#000000",
	    		    			v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
					} 
					else{	
						setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff",
	    		    			v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
					} 		
		}
		else //Kalenderwoche
		{	
				 // Positions 0, 8, 16, 24, 32 and 40 show their week number as an image named "b_"
				 // plus the cell text, so week 14 looks up "b_14"; the shift text is hidden.
				 numberImage.setVisibility(View.VISIBLE);
				 shiftView.setVisibility(View.INVISIBLE);
				 setHolidayImage(this.context, position, numberImage, "b_");
				 if((MainActivity.themeMode == 0))
				 {
					 // Week cells use backgroundColor in the dark theme and white otherwise.
					 setBackgroundColors(v.findViewById(R.id.farbe_01), backgroundColor, v.findViewById(R.id.farbe_02), backgroundColor, v.findViewById(R.id.farbe_03), backgroundColor,
	    		    			v.findViewById(R.id.farbe_04), backgroundColor, v.findViewById(R.id.rmkkk), backgroundColor);
				 } 
				 else
				 {
					 setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff",
	    		    			v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
				 } 		
		}
		}	 
	//---------------------------------Kalender-----------------------------------------------------------------------------------------	
		if(MainActivity.showWeekNumbers ==0)
		{
		// Without week numbers the rows have seven cells, Monday first, and the date text view is
		// hidden, so the day shows only as its number image.
		numberImage.setVisibility(View.INVISIBLE);
		dateView = (TextView) v.findViewById(R.id.date);
		dateView.setVisibility(View.INVISIBLE);
		//--------------------------------------------------------------
       if (dayNumbers[position].equals("")) 
       {
    	   
			// Blank cells in this mode cannot be clicked or focused.
			dateView.setClickable(false);
            dateView.setFocusable(false);
            numberImage.setVisibility(View.INVISIBLE);
		    // Replaces the item's background drawable with a flat colour; day cells put the
		    // drawable back with setBackgroundResource.
		    v.setBackgroundColor(Color.parseColor(backgroundColor));
		    shiftView.setText("");
		    
		    if((MainActivity.themeMode == 0))
			{
				setBackgroundColors(v.findViewById(R.id.farbe_01), "#000000", v.findViewById(R.id.farbe_02), "#000000", v.findViewById(R.id.farbe_03), "#000000",
		    			v.findViewById(R.id.farbe_04), "#000000", v.findViewById(R.id.rmkkk), "#000000");
			} 
			else{	
				setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff",
	    		    			v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
			} 
		    
       }else{
    	   // Day cells start from the theme fill, darkColor or white, before any shift layer is
    	   // applied.
    	   if((MainActivity.themeMode == 0))
			{
    		   setBackgroundColors(v.findViewById(R.id.farbe_01), darkColor, v.findViewById(R.id.farbe_02), darkColor, v.findViewById(R.id.farbe_03), darkColor,
	    			v.findViewById(R.id.farbe_04), darkColor, v.findViewById(R.id.rmkkk), darkColor);
			}
			else
			{	
				setBackgroundColors(v.findViewById(R.id.farbe_01), "#ffffff", v.findViewById(R.id.farbe_02), "#ffffff", v.findViewById(R.id.farbe_03), "#ffffff",
	    		    			v.findViewById(R.id.farbe_04), "#ffffff", v.findViewById(R.id.rmkkk), "#ffffff");
			} 
    	   
    	    // Non-blank cells here hold day numbers, so the string parses; 7 selects the number
    	    // image and dayShort becomes "07".
    	    int zaehler = Integer.parseInt(dayNumbers[position]);  //---ist Zahl
			numberImage.setVisibility(View.VISIBLE);
			setNumberImage(this.context, zaehler, numberImage, new StringBuilder(String.valueOf(UiHelper.getStringOrC("zaheln_aussehen"))).append("_").toString());
			
           
		    String dayShort = dayNumbers[position];
		    if (zaehler < 10) 
		    {
		    	StringBuilder sb = new StringBuilder();
		    	dayShort = sb.append("0").append(dayNumbers[position]).toString();
		    }	
		    // MONTH is zero-based in Calendar, hence the + 1 before padding: index 2 becomes "03".
		    String m = Integer.toString(calendar.get(Calendar.MONTH) + 1);
		    if (calendar.get(Calendar.MONTH)+1 < 10) 
		    {
		    	m = "0" + m;
		    }	   
			
			// As in the week-number mode, this seeds "teilen_an_aus" with "1" when empty, and the
			// value must be a whole number for the conversion that follows.
			String s3 = getSplitMode(this.context);
			Integer localInteger3 = new Integer(s3.toString());
			//Standard setzen 
			shiftView.setText("");
			// Restores the item drawable that the blank path above may have replaced with a flat
			// colour.
			v.setBackgroundResource(R.drawable.list_item_background);
			
			//----------------eingetragene Listen prüfen--für teilen----------------------------------	
			    
			
			  if (MainActivity.shiftEntries.size() > 0) 
			  {
				  
				// Runs whenever MainActivity.shiftEntries holds any entry at all; a day without a
				// matching entry keeps its theme fill except for rmkkk, which may take the
				// background colour below.
				String date2 = null;

				SimpleDateFormat dateformat= new SimpleDateFormat("dd.MM.yyyy");
				Calendar cal = Calendar.getInstance(); 
				date2 = dateformat.format(cal.getTime());
				
				/*
				 * 0 = kurzer Schichtname
				 * 1 = langer Schichtname (gekürzt)
				 */
				shiftNameMode = getShiftNameMode(context);
				
				if(shiftNameMode==0)
				{
					
				}
				
				// longText is true only when getShiftNameMode returned 1; every other stored value
				// gives short names.
				boolean longText =false;
				if(shiftNameMode==1)
				{
					longText=true;
				}
			
				// The configured text colour stays only when a first shift matches; otherwise the
				// fall-through sets "#FFFFFF".
				shiftView.setTextColor(Color.parseColor(textColor));
				
				shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				shiftView.setSelected(true);
				  
				     
				  
				//------------A------------------------------- 
			    	 String color="";
					// Same matching as with week numbers, except that long names in this mode are
					// cut to four characters instead of three.
					if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>F")) 	
					{	    			    
						if(longText==false)
								 {shiftView.setVisibility(View.VISIBLE);
							     // Short mode shows the stored "A_Schicht_kurz" text whole, or "0"
							     // if it was never set.
							     shiftView.setText(getStringPref("A_Schicht_kurz"));
							     applyTextSize(context, shiftView);
							     }
							    if(longText==true)
							    {
								shiftView.setVisibility(View.VISIBLE);
							    String tempn = getStringPref("A_Schicht");
							    // In this mode long names are cut to four characters; shorter ones
							    // are shown whole.
							    String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
							    shiftView.setText(tempn_short);
							    applyTextSize(context, shiftView);
							    }

							    // All five views take the first shift's colour, and color keeps it
							    // for the split and holiday steps.
							    setBackgroundColors(v.findViewById(R.id.farbe_01), earlyColor, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), earlyColor,
										v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), earlyColor);
							    color=earlyColor;
							
					}  else  if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>S") )
					{
						if(longText==false)
						    {shiftView.setVisibility(View.VISIBLE);
						        shiftView.setText(getStringPref("B_Schicht_kurz"));
						        applyTextSize(context, shiftView);	     
						    }
						if(longText==true)
						    {
						        shiftView.setVisibility(View.VISIBLE);
						        String tempn = getStringPref("B_Schicht");
						        String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
						        shiftView.setText(tempn_short);
						        applyTextSize(context, shiftView);
						    }
							 setBackgroundColors(v.findViewById(R.id.farbe_01), lateColor, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), lateColor,
									v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), lateColor);
							 color=lateColor;
					   					    		 }else  if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>N") )
						{
						 if(longText==false)
						    {
								shiftView.setVisibility(View.VISIBLE);
							    shiftView.setText(getStringPref("C_Schicht_kurz"));
							    applyTextSize(context, shiftView);
							}
						if(longText==true)
						    {
								shiftView.setVisibility(View.VISIBLE);
							    String tempn = getStringPref("C_Schicht");
							    String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
							    shiftView.setText(tempn_short);
							    applyTextSize(context, shiftView);
						    }
						
							setBackgroundColors(v.findViewById(R.id.farbe_01), nightColor, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), nightColor,
									v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), nightColor);
							color=nightColor;
					}else  if (MainActivity.shiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>Frei"))
					{
							    // "Frei" is fixed text in both name modes; only long mode
							    // reapplies the text size.
							    shiftView.setVisibility(View.VISIBLE);
								shiftView.setText("Frei");
							if(longText==true)
							{
								applyTextSize(context, shiftView);
						    }
								setBackgroundColors(v.findViewById(R.id.farbe_01), freeColor, v.findViewById(R.id.farbe_02), freeColor, v.findViewById(R.id.farbe_03), freeColor,
										v.findViewById(R.id.farbe_04), freeColor, v.findViewById(R.id.rmkkk), freeColor);
								color=freeColor;
					}else{
					    	// No first shift matched, so the cleared text is drawn in "#FFFFFF".
					    	shiftView.setTextColor(Color.parseColor("#FFFFFF"));
					    	
					}
				  
				  //----------------------------------Geteilt--------------------------------
					  
					  if(color==null || color.isEmpty())
					  {
						  // color falls back to backgroundColor, which getColor never returns
						  // empty, so color is non-empty from here on.
						  color=backgroundColor;
					  }
						 
						// A second shift recolours farbe_02 and farbe_04 and appends "/" plus four
						// characters of its long name: first text "F1" and long name "Night" give
						// "F1/Nigh".
						if (MainActivity.secondShiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>F")) 	
						{
				      	    setBackgroundColors(v.findViewById(R.id.farbe_01), color, v.findViewById(R.id.farbe_02), earlyColor, v.findViewById(R.id.farbe_03), color,
				      	    		v.findViewById(R.id.farbe_04), earlyColor, v.findViewById(R.id.rmkkk), color);
				      	    			 
				      	    // The appended text builds on whatever the first-shift step left,
				      	    // including "" when none matched.
				      	    String Temp = shiftView.getText().toString(); 
				   			String Temp2 = getStringPref("A_Schicht");
				   			Temp2=Temp2.substring(0, Math.min(4, Temp2.length()));
				   					
				   			shiftView.setText(Temp + "/" + Temp2);
				   			applyTextSize(context, shiftView);
				 		    		
				      	    	//------------geteilt B----------------------------------- 
						} else  if (MainActivity.secondShiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>S"))
						{
						   setBackgroundColors(v.findViewById(R.id.farbe_01), color, v.findViewById(R.id.farbe_02), lateColor, v.findViewById(R.id.farbe_03), color,
					      	    	v.findViewById(R.id.farbe_04), lateColor, v.findViewById(R.id.rmkkk), color);
			        			    
			        	  String Temp = shiftView.getText().toString(); 
			   			  String Temp2 = getStringPref("B_Schicht");
			   			  Temp2=Temp2.substring(0, Math.min(4, Temp2.length()));
			   					
			   			  shiftView.setText(Temp + "/" + Temp2);
			   			  applyTextSize(context, shiftView);
					    } else  if (MainActivity.secondShiftEntries.contains(dayShort + "." + m + "." + calendar.get(Calendar.YEAR) + "<TxB>N"))
						{
							   setBackgroundColors(v.findViewById(R.id.farbe_01), color, v.findViewById(R.id.farbe_02), nightColor, v.findViewById(R.id.farbe_03), color,
					      	    		   v.findViewById(R.id.farbe_04), nightColor, v.findViewById(R.id.rmkkk), color);
			        			   
			        	   String Temp = shiftView.getText().toString(); 
			   			   String Temp2 = getStringPref("C_Schicht");
			   			   Temp2=Temp2.substring(0, Math.min(4, Temp2.length()));
			   					
			   			   shiftView.setText(Temp + "/" + Temp2);
			   			   applyTextSize(context, shiftView);
				 }          		
				//------------------------------------------------------------------------------------
				  
				  
				  
				  
				  //---------------------UEF----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_uef_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
				{
					 
					// Separate if statements again: each matching key overwrites text and colours,
					// so krank, checked last, wins over every earlier key on the same day.
					if (longText == false) 
					    {	
						    shiftView.setVisibility(View.VISIBLE);
						    shiftView.setText(getStringPref("UEF_Schicht"));
						    applyTextSize(context, shiftView);
						}
					if (longText == true) 
					    {	
							shiftView.setVisibility(View.VISIBLE);
							String tempn = getStringPref("UEF_Schicht");
							String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
							shiftView.setText(tempn_short);
							applyTextSize(context, shiftView);
					    }
					    // The uef colour replaces all five views, which also removes the
					    // two-colour split pattern.
					    setBackgroundColors(v.findViewById(R.id.farbe_01), uefColor, v.findViewById(R.id.farbe_02), uefColor, v.findViewById(R.id.farbe_03), uefColor,
					    			        v.findViewById(R.id.farbe_04), uefColor, v.findViewById(R.id.rmkkk), uefColor);	
					    color=uefColor;
				    		  }
				    	  //---------------------UES----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_ues_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{
					    			   
					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			    	shiftView.setText(getStringPref("UES_Schicht"));
					    			    	applyTextSize(context, shiftView);
					    			    	}
					    			    if (longText == true) 
					    			    {	
					    			    shiftView.setVisibility(View.VISIBLE);
					    			    String tempn = getStringPref("UES_Schicht");
					    			    String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
					    			    shiftView.setText(tempn_short);
					    			    applyTextSize(context, shiftView);
					    			    }
					    			    setBackgroundColors(v.findViewById(R.id.farbe_01), uesColor, v.findViewById(R.id.farbe_02), uesColor, v.findViewById(R.id.farbe_03), uesColor,
				    			    			        v.findViewById(R.id.farbe_04), uesColor, v.findViewById(R.id.rmkkk), uesColor);	
					    			    color=uesColor;	
					    			
					    		  }	    	    	  
				    	  //---------------------UEN----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_uen_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{

					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			    	shiftView.setText(getStringPref("UEN_Schicht"));
					    			    	applyTextSize(context, shiftView);
					    			    	}
					    			    if (longText == true) 
					    			    {	
						    			    shiftView.setVisibility(View.VISIBLE);
						    			    String tempn = getStringPref("UEN_Schicht");
						    			    String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
						    			    shiftView.setText(tempn_short);
						    			    applyTextSize(context, shiftView);
					    			    }
					    			   setBackgroundColors(v.findViewById(R.id.farbe_01), uenColor, v.findViewById(R.id.farbe_02), uenColor, v.findViewById(R.id.farbe_03), uenColor,
				    			    			        v.findViewById(R.id.farbe_04), uenColor, v.findViewById(R.id.rmkkk), uenColor);
					    			   color=uenColor;	
					    			  
					    		  }	    	    	  
				  //---------------------Urlaub----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
				{
					  
					    			    // The urlaub entry shows "U" in short mode.
					    			    if (longText == false) 
					    			    {	
					    			    shiftView.setVisibility(View.VISIBLE);
					    			    shiftView.setText("U");
					    			    applyTextSize(context, shiftView);
					    			    }
					    			    if (longText == true) 
					    			    {	
						    			    shiftView.setVisibility(View.VISIBLE);
						    			    // Here the long urlaub label from
						    			    // UiHelper.getShiftText(209) is shown whole, while the
						    			    // week-number mode cuts it to three characters.
						    			    shiftView.setText(UiHelper.getShiftText(209));
						    			    applyTextSize(context, shiftView);
					    			    }
					    			    setBackgroundColors(v.findViewById(R.id.farbe_01), vacationColor, v.findViewById(R.id.farbe_02), vacationColor, v.findViewById(R.id.farbe_03), vacationColor,
				    			    			        v.findViewById(R.id.farbe_04), vacationColor, v.findViewById(R.id.rmkkk), vacationColor);	
					    			    color=vacationColor;
					    			   
					    		  }
					    	  //---------------------R-Tag----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_rtag_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{
					    			    // rtag uses the stored "R_Schicht_kurz" or "R_Schicht"
					    			    // names, cut to four characters in long mode.
					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					    			    	shiftView.setText(getStringPref("R_Schicht_kurz"));
					    			    	applyTextSize(context, shiftView);
					    			    }
					    			    if (longText == true) 
					    			    {	
					    			    shiftView.setVisibility(View.VISIBLE);
					    			    String tempn = getStringPref("R_Schicht");
					    			    String tempn_short = tempn.substring(0, Math.min(4, tempn.length()));
					    			    shiftView.setText(tempn_short);
					    			    applyTextSize(context, shiftView);	
					    			    }

					    			    setBackgroundColors(v.findViewById(R.id.farbe_01), holidayColor, v.findViewById(R.id.farbe_02), holidayColor, v.findViewById(R.id.farbe_03), holidayColor,
				    			    			        v.findViewById(R.id.farbe_04), holidayColor, v.findViewById(R.id.rmkkk), holidayColor);
					    			    color=holidayColor;
					    			   
					    		  }
					    	  //---------------------Krank----------------------------  
				  if(MainActivity.calendarDataKeys.contains("Kalender_daten_krank_" + dayShort +"."+ m +"."+  calendar.get(Calendar.YEAR)))
					{
					    			    if (longText == false) 
					    			    {	
					    			    	shiftView.setVisibility(View.VISIBLE);
					                        shiftView.setText("K");
					    			    	applyTextSize(context, shiftView);
					    			    }
					    			    if (longText == true) 
					    			    {	
						    			    shiftView.setVisibility(View.VISIBLE);
						    			    // The long krank label from UiHelper.getShiftText(213)
						    			    // is also shown whole in this mode.
						    			    shiftView.setText(UiHelper.getShiftText(213));
						    			    applyTextSize(context, shiftView);
					    			    }
					    			   
					    			    setBackgroundColors(v.findViewById(R.id.farbe_01), sickColor, v.findViewById(R.id.farbe_02), sickColor, v.findViewById(R.id.farbe_03), sickColor,
				    			    			        v.findViewById(R.id.farbe_04), sickColor, v.findViewById(R.id.rmkkk), sickColor);
					    			    color=sickColor;
					    			   
					    			  
					    		  }
				  
				    		//--------------------Ferien ein------------------------------------- 
				    if(holidaysOn.equals("0"))
				    {
				    	 // With "ferien_an" at "0", rmkkk takes color, which changes it only on a
				    	 // day no entry matched, from the theme fill to the background colour.
				    	 if(color!=null && !color.isEmpty())
				    	 {
				    		 setViewColor(v.findViewById(R.id.rmkkk),color);
				    	 }
				    	 else
				    	 {
				    		 setViewColor(v.findViewById(R.id.rmkkk),backgroundColor);
				    		 applyTextSize(context, shiftView);
				    			
				    	 }   	 
				    }
				            
			          	   //-------------------Ferien body-------------------------------  
			    	   if( splitSetting!= null && !splitSetting.isEmpty() && splitSetting.equals("1") && holidaysOn.equals("1"))
			           {

			    		   // A day listed in MainActivity.holidayDates keeps its text and gets
			    		   // schoolHolidayColor on rmkkk, over any shift or absence colour.
			    		   if (MainActivity.holidayDates.contains(dayShort+"."+m+"."+calendar.get(Calendar.YEAR))) 
			    		   {  
			    		    // The text is read once before both name-mode paths and written back
			    		    // unchanged.
			    		    String tempn = shiftView.getText().toString();
			    			if(longText ==false)
			    			{
				    		    shiftView.setVisibility(View.VISIBLE);
				    		    shiftView.setText(tempn);
				    		  
				    		    applyTextSize(context, shiftView);
				    		   
				    		   if(tempn==null || tempn.isEmpty())
				    		   {
				    		   }
				    		  
				    		    applyTextSize(context, shiftView); 
				    		    if(color!=null && !color.isEmpty())
	                            {
				    		    	 setViewColor(v.findViewById(R.id.rmkkk),schoolHolidayColor);
	                            }
				    		   else
				    		   {
				    			   ((RelativeLayout)v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
				    		   }
			    			}
			    			if(longText ==true)
			    			{
			    				shiftView.setVisibility(View.VISIBLE);
			    				shiftView.setText(tempn);
			    				    
			    				if(tempn==null || tempn.isEmpty())
			    				{
			    				}
			    				    
			    				  
			    				    applyTextSize(context, shiftView);
			    			
			    				
			    				   ((RelativeLayout)v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
			    				   
			    				   if(color!=null && !color.isEmpty())
				                   {
			    					   setViewColor(v.findViewById(R.id.rmkkk),schoolHolidayColor);
				                   }
			    				   else
			    				   {
			    					   
			    					  ((RelativeLayout)v.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
					    			  
			    					   shiftView.setText("Ferien");
			    					   applyTextSize(context, shiftView);
					    				    
			    				   }
				           
			    			}
	          
					          }else
					          {
						    	 
						    	  // Outside the holiday list nothing is recoloured, since color is
						    	  // never empty at this point.
						    	  if(color==null || color.isEmpty())
						    	  {
						    		  setViewColor(v.findViewById(R.id.rmkkk),backgroundColor);
							      }
					           }
			           }
          
           //----------------------------------------normale Listen----------------------------------------------------------------       
			      }else  //------------------------ansonsten------------------------------------------------------------------------------
			      {	
				    			   // No shift entries exist at all, so the cell shows no shift
				    			   // data; only today's number image is changed.
				    			   shiftView.setText(""); 
				    			   v.setBackgroundResource(R.drawable.list_item_background);
				    			   //---------------------------------------------------------------------------------------------
				    			   String date2 = null;
				    			   SimpleDateFormat dateformat= new SimpleDateFormat("dd.MM.yyyy");
				    				Calendar cal = Calendar.getInstance(); 
				    				date2 = dateformat.format(cal.getTime());
				    				
				    				// Built from the padded day and month so it has the same
				    				// dd.MM.yyyy form as the formatted current date.
				    				String a= new StringBuilder().append(dayShort).append(".").append(m).append(".").append(calendar.get(Calendar.YEAR)).toString(); 
				    				
				    				// On a match the number image uses the "zahlen_heute_app"
				    				// style, replaced by "d" when it is "0"; day 9 then loads
				    				// "d_9".
				    				if(date2.equals(a))
				    				{
				    					shiftView.setTextColor(Color.parseColor("#000000"));
				    					 numberImage.setVisibility(View.VISIBLE);
				    					 //---------------------------------------------------
				    					 if (todayStyle.equals("0"))
				    				        {
				    				        	todayStyle=defaultStyle;
				    				        }  
				      				   //---------------------------------------------------
				    					setNumberImage(this.context,zaehler, numberImage, new StringBuilder(String.valueOf(todayStyle)).append("_").toString()); 
				    					 
				    				}else
				    				{
				    					// Other days use the configured text colour.
				    					shiftView.setTextColor(Color.parseColor(textColor));
				    					//---------------------------Ferien selten überprüfen-----------------------------------------------------------------------------------------------------------------------
				    					if(MainActivity.sharedDates.contains(dayShort+"."+m+"."+calendar.get(Calendar.YEAR))||   MainActivity.markedDates.contains(dayShort+"."+m+"."+calendar.get(Calendar.YEAR)))
					    		        {
					    		        	if (splitSetting!= null && !splitSetting.isEmpty()  && splitSetting.equals("1"))
					    		        	{
				    					    }
					    		        }
				    				}
				    				
				    				
	    			   
	     }
       }
	  }
    //----------------------------------------Neue und geteilte Listen-----------------------------Ende----------------------------------------		  
		//----------------------------Wochenhalter kalender day und kalender geteilt-------------
		if(MainActivity.showWeekNumbers ==1 &&  pending ==1)
		{
	        // Runs once while pending is 1: finds the first day shown in each seven-cell row of
	        // the unshifted array, turns it into a week number and inserts that before the row.
	        // pending is static and this class never sets it back to 1, so a later adapter's newly
	        // built dayNumbers gets week cells only if pending is reset to 1 first.
	        int s = 0;
		    
		    // Each KW flag records that its row already has a day, so only the leftmost non-blank
		    // cell of that row sets the Wo value.
		    int KW_1=0;
		    int KW_2=0;
		    int KW_3=0;
		    int KW_4=0;
		    int KW_5=0;
		    int KW_6=0;
		  
		    // A Wo value stays "" for a row with no day, and that row then gets no insertion; rows
		    // 5 and 6 are empty in shorter months.
		    String Wo_1="";
		    String Wo_2="";
		    String Wo_3="";
		    String Wo_4="";
		    String Wo_5="";
		    String Wo_6="";

		    // erster Tag jeder Kalenderwoche (Zeilen zu je 7 Feldern)
		    for (String t : dayNumbers)
		    {
		        // s moves in step with the loop, so dayNumbers[s] is the same cell as t. For row 1
		        // the first day is the 1st of the month, for the other rows the Monday; every day
		        // of a Monday-start row has the same ISO week, so the 1st stands in for row 1's
		        // blank Monday.
		        if (!t.equals(""))
		        {
		        	// Example: if the 1st is a Thursday, cells 0 to 2 are blank and cell 3 holds
		        	// "1", so Wo_1 becomes "01"; cell 7 holds "5", so Wo_2 becomes "05".
		        	if (KW_1 == 0 && s <= 6) 
		            {
		        		t = dayNumbers[s].toString();
		                int num = Integer.parseInt(t.toString());
		                if (num < 10 )
		                {
		                    Wo_1 = "0" + t;
		                }
		                else
		                {
		                    Wo_1 = t;
		                }
		                KW_1 = 1;
		            }
		        	
		        	if (KW_2 == 0 && s >= 7 && s <= 13) 
		            {
		        		t = dayNumbers[s].toString();
		                int num = Integer.parseInt(t.toString());
		                if (num < 10 )
		                {
		                    Wo_2 = "0" + t;
		                }
		                else
		                {
		                    Wo_2 = t;
		                }
		                KW_2 = 1;
		            }
		        	if (KW_3 == 0 && s >= 14 && s <= 20) 
		            {
		        		t = dayNumbers[s].toString();
		                int num = Integer.parseInt(t.toString());
		                if (num < 10 )
		                {
		                    Wo_3 = "0" + t;
		                }
		                else
		                {
		                    Wo_3 = t;
		                }
		                KW_3 = 1;
		            }
		        	if (KW_4 == 0 && s >= 21 && s <= 27) 
		            {
		        		t = dayNumbers[s].toString();
		                int num = Integer.parseInt(t.toString());
		                if (num < 10 )
		                {
		                    Wo_4 = "0" + t;
		                }
		                else
		                {
		                    Wo_4 = t;
		                }
		                KW_4 = 1;
		            }
		        	if (KW_5 == 0 && s >= 28 && s <= 34) 
		            {
		        		t = dayNumbers[s].toString();
		                int num = Integer.parseInt(t.toString());
		                if (num < 10 )
		                {
		                    Wo_5 = "0" + t;
		                }
		                else
		                {
		                    Wo_5 = t;
		                }
		                KW_5 = 1;
		            }
		        	if (KW_6 == 0 && s >= 35 && s <= 41) 
		            {
		        		t = dayNumbers[s].toString();
		                int num = Integer.parseInt(t.toString());
		                if (num < 10 )
		                {
		                    Wo_6 = "0" + t;
		                }
		                else
		                {
		                    Wo_6 = t;
		                }
		                KW_6 = 1;
		            }
		        }
		        // s counts every cell, blank or not, so it stays equal to the index of t.
		        s += 1;

		    }
		// Month is padded to two digits so the date strings below read dd.MM.yyyy for
		// getWeekNumber.
		int m = calendar.get(Calendar.MONTH) + 1;
	    String month = Integer.toString(calendar.get(Calendar.MONTH) + 1);
	    
	    if (m < 10 )
	    {
	    	month = "0" + month;
	    }

	    // Copied into an ArrayList because the list from Arrays.asList has a fixed size and cannot
	    // take insertions.
	    ArrayList<String> dayShort = new ArrayList<String>(Arrays.asList(dayNumbers));
	   
	    // Inserts are done in ascending order and each one shifts later rows by one: after the
	    // insert at 0 the row that began at 7 begins at 8, so row k, counted from 0, gets its week
	    // number at 8 times k.
	    if (!Wo_1.equals(""))
	    {
	    	
	    	String Datom001=new StringBuilder(Wo_1).append(".").append(month).append(".").append(calendar.get(Calendar.YEAR)).toString();
	    	String weaknumber=getWeekNumber(Datom001);
	    	
	    	dayShort.add(0,weaknumber);
	    }  
	    if (!Wo_2.equals(""))
	    {  
	    	String Datom002=new StringBuilder(Wo_2).append(".").append(month).append(".").append(calendar.get(Calendar.YEAR)).toString();
	    	String weaknumber=getWeekNumber(Datom002);
	    	// add(8, ...) needs at least eight elements; Wo_2 is set only when cell 7 holds a day,
	    	// and with the first insert the list then has more than eight.
	    	dayShort.add(8,weaknumber);
	    } 
	    if (!Wo_3.equals(""))
	    {
	    	String Datom003=new StringBuilder(Wo_3).append(".").append(month).append(".").append(calendar.get(Calendar.YEAR)).toString();
	    	String weaknumber=getWeekNumber(Datom003);
	    	dayShort.add(16,weaknumber);
	    } 
	    if (!Wo_4.equals(""))
	    {
	    	String Datom004=new StringBuilder(Wo_4).append(".").append(month).append(".").append(calendar.get(Calendar.YEAR)).toString();
	    	String weaknumber=getWeekNumber(Datom004);
	    	dayShort.add(24,weaknumber);
	    } 
	    if (!Wo_5.equals(""))
	    {  
	    	String Datom005=new StringBuilder(Wo_5).append(".").append(month).append(".").append(calendar.get(Calendar.YEAR)).toString();
	    	String weaknumber=getWeekNumber(Datom005);
	    	dayShort.add(32,weaknumber);
	    } 
	    if (!Wo_6.equals(""))
	    {
	    	String Datom006=new StringBuilder(Wo_6).append(".").append(month).append(".").append(calendar.get(Calendar.YEAR)).toString();
	    	String weaknumber=getWeekNumber(Datom006);
	    	dayShort.add(40,weaknumber);
	    } 
	    // The new array replaces the shared one, so getCount grows by one for each row that has a
	    // day, up to six.
	    dayNumbers  = dayShort.toArray(new String[dayShort.size()]);
	    // pending is cleared before notifyDataSetChanged, so the getView calls of the redraw do
	    // not insert a second set of week numbers.
	    pending=0;
	    // Asks the grid to redraw every cell against the new eight-cell rows.
	    notifyDataSetChanged();
		}
		// Reads dayNumbers after the optional rebuild above, so in the call that ran the rebuild
		// it shows the string at this position in the shifted array.
		dateView.setText(dayNumbers[position]);
		
		String s2 = dayNumbers[position];
	    if (s2.length() == 1) {
	    	"0".concat(String.valueOf(s2));
	    }	
	    
	    String str = "" + (calendar.get(Calendar.MONTH) + 1);
	    if (str.length() == 1) {
	    	"0".concat(String.valueOf(str));
	    }	
		
		return v;
	}
	    //---------------------------------------------------------Methoden----------------------------------------------------------
private static String getSplitMode(Context activity)	
{
	// Returns the stored "teilen_an_aus" text, storing and returning "1" when it is empty; any
	// other stored text is returned unchanged.
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);	
	String value =   prefs.getString("teilen_an_aus", "");
	if (value.equals(""))
	{
		savePreference(activity,"teilen_an_aus", "1");
		value="1";
	}
	return value;
}
	
/**
 * Builds dayNumbers for the calendar's month as a Monday-first grid: leading "" cells, then "1" up
 * to the month length, with no trailing blanks. The offset comes from the 7th, which always falls
 * one weekday before the 1st, so its Sunday-based DAY_OF_WEEK minus 1 is the 1st's Monday-based
 * column. Example: a 30-day month starting on a Thursday has its 7th on a Wednesday (4), giving
 * three blanks and 33 cells.
 */
public final void initDays()
{
		// weekday is 0 throughout, so it drops out of the size and blank-count sums below.
		int weekday = 0;
		
		 // If setDayList handed in a caller's list, a later call of this public method empties
		 // that list too, since it is the same object.
		 days.clear();
			// This moves the calendar to the 7th. In DAY_OF_WEEK below, Sunday is 1.
			this.calendar.set(Calendar.DAY_OF_MONTH, 7);
			int daysInMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// DAY_OF_WEEK is 1 for Sunday; a Sunday 7th means the 1st is a Monday and needs no
			// blank cells, hence the separate size below.
			int weekday_1 = this.calendar.get(Calendar.DAY_OF_WEEK);
			if (weekday_1 == 1)
			{
				dayNumbers = new String[weekday + daysInMonth];
			}
			else
			{
			// Size is the month length plus weekday_1 - 1 blanks; a 31-day month whose 7th is a
			// Saturday (7) gets 37 cells.
			dayNumbers = new String[(weekday + daysInMonth + weekday_1 - 1)];
			}
			if (weekday_1 > 1) 
			{
				// Fills weekday_1 cells with "", one more than needed; the loop below overwrites
				// the last of them with "1".
				for (int i = 0; i< (weekday_1 + weekday) ; i++) 
				{
					dayNumbers[i] = "";
				}

			}
			int day = 1;
			// Numbers run from 1 at index weekday_1 - 1 to the end of the array, so the last cell
			// holds the month length.
			for (int i = weekday_1 -1; i < dayNumbers.length; i++) 
			{
				dayNumbers[i]= String.valueOf(day);
				day++;
			}
          
	}	
//---------------------------------------------------------
private static String getColor(Context context, String type)
{  
	// Returns the stored colour for a preference key; if it is empty, a fixed default is written
	// back with savePreference and returned for the thirteen keys listed. Any other key with
	// nothing stored returns "". The catch block repeats the same defaults, so a failing read,
	// such as a non-string value under the key, also stores and returns the default.
	String retParam = "";
	try
	{
		
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

   
    
	String avendoColor = prefs.getString(type, "");
	retParam=avendoColor;
	
    if (avendoColor.equals(""))
    {
    	// Each test names a different key, so at most one default applies per call.
    	if (type.equals("lade_farbe_uen"))
    	{
    		savePreference(context,type, "#8545F5");
    		retParam="#8545F5";
    	}
    	if (type.equals("lade_farbe_ues"))
    	{
    		savePreference(context,type, "#45F5B4");
    		retParam="#45F5B4";
    	}
    	if (type.equals("lade_farbe_uef"))
    	{
    		savePreference(context,type, "#45C3F5");
    		retParam="#45C3F5";
    	}
    	
    	if (type.equals("lade_farbe_ferien"))
    	{
    		savePreference(context,type, "#F7A460");
    		retParam="#F7A460";
    	}
    	
    	if (type.equals("lade_farbe_spaet"))
    	{
    		savePreference(context,type, "#4FF549");
    		retParam="#4FF549";
    	}
    	if (type.equals("lade_farbe_frueh"))
    	{
    		savePreference(context,type, "#F5DC49");
    		retParam="#F5DC49";
    	}
    	if (type.equals("lade_farbe_nacht"))
    	{ 
    		savePreference(context,type, "#3690EB");
    		retParam="#3690EB";
    	}
    	if (type.equals("lade_farbe_frei"))
    	{
    		savePreference(context,type, "#1F0CED");
    		retParam="#1F0CED";
    	}
    	if (type.equals("lade_farbe_urlaub"))
    	{
    		savePreference(context,type, "#82E2DC");
    		retParam="#82E2DC";
    	}
    	if (type.equals("lade_farbe_R_tag"))
    	{
    		savePreference(context,type, "#D4CDC9");
    		retParam="#D4CDC9";
    	}
    	if (type.equals("lade_farbe_schrift"))
    	{
    		savePreference(context,type, "#FFFFFF");
    		retParam="#FFFFFF";
    	}
    	if (type.equals("lade_farbe_krank"))
    	{
    		savePreference(context,type, "#2DBEB4");
    		retParam="#2DBEB4";
    	}
    	if (type.equals("lade_farbe_hindergrund"))
    	{
    		savePreference(context,type, "#000000");
    		retParam="#000000";
    	}
    }
	}catch (Exception e)
	{
		// Same defaults as above; here they also overwrite whatever value made the read throw.
		if (type.equals("lade_farbe_uen"))
    	{
    		savePreference(context,type, "#8545F5");
    		retParam="#8545F5";
    	}
    	if (type.equals("lade_farbe_ues"))
    	{
    		savePreference(context,type, "#45F5B4");
    		retParam="#45F5B4";
    	}
    	if (type.equals("lade_farbe_uef"))
    	{
    		savePreference(context,type, "#45C3F5");
    		retParam="#45C3F5";
    	}
    	
    	if (type.equals("lade_farbe_ferien"))
    	{
    		savePreference(context,type, "#F7A460");
    		retParam="#F7A460";
    	}
    	
    	if (type.equals("lade_farbe_spaet"))
    	{
    		savePreference(context,type, "#4FF549");
    		retParam="#4FF549";
    	}
    	if (type.equals("lade_farbe_frueh"))
    	{
    		savePreference(context,type, "#F5DC49");
    		retParam="#F5DC49";
    	}
    	if (type.equals("lade_farbe_nacht"))
    	{ 
    		savePreference(context,type, "#3690EB");
    		retParam="#3690EB";
    	}
    	if (type.equals("lade_farbe_frei"))
    	{
    		savePreference(context,type, "#1F0CED");
    		retParam="#1F0CED";
    	}
    	if (type.equals("lade_farbe_urlaub"))
    	{
    		savePreference(context,type, "#82E2DC");
    		retParam="#82E2DC";
    	}
    	if (type.equals("lade_farbe_R_tag"))
    	{
    		savePreference(context,type, "#D4CDC9");
    		retParam="#D4CDC9";
    	}
    	if (type.equals("lade_farbe_schrift"))
    	{
    		savePreference(context,type, "#FFFFFF");
    		retParam="#FFFFFF";
    	}
    	if (type.equals("lade_farbe_krank"))
    	{
    		savePreference(context,type, "#2DBEB4");
    		retParam="#2DBEB4";
    	}
    	if (type.equals("lade_farbe_hindergrund"))
    	{
    		savePreference(context,type, "#000000");
    		retParam="#000000";
    	}
	}
    return  retParam;   
	}
	
    /**
     * commit() writes synchronously before returning, so a read right after this call sees the new
     * value.
     */
    private static void savePreference(Context context,String name,String value)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor=prefs.edit();
        editor.putString(name, value);
        editor.commit();	
    }
    /**
     * Maps "1" to 1 and every other stored text to 0; an empty value is first stored as "0". A
     * stored "2" returns 0 and stays as it is.
     */
    private static int getShiftNameMode(Context activity)
    {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    String schichtname = prefs.getString("schichtname_lang", "");
    int schichtlang = 0;
    if (!schichtname.equals(""))
    {
        if (schichtname.equals("1"))
        {
        	schichtlang = 1;
        }
        if (schichtname.equals("0"))
        {
        	schichtlang = 0;
        }
    }
    else
    {
        savePreference(activity,"schichtname_lang", "0");
        schichtlang = 0;
    }
    return schichtlang;
    }
    /**
     * Reads "main_schrift" as a whole number and applies it as the text size; empty text gives 10.
     * A non-numeric value makes Integer.valueOf throw NumberFormatException out of getView. The
     * parsed size is also kept in the textSize field.
     */
    private void applyTextSize(Context context, View id)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String sizeString = prefs.getString("main_schrift", "");
        
        if (sizeString !=null && !sizeString.isEmpty())
        {
        if (!sizeString.equals(""))
        {
        	textSize = Integer.valueOf(sizeString.toString());
        	setTextSizeAll(id, textSize);
        }
        else
        {
        	setTextSizeAll(id, 10);
        }
        }else 
        {
        	setTextSizeAll(id, 10);
        }
    }
    /**
     * Each cast is tried on its own and a failing cast is swallowed, so any TextView gets the
     * size; Button, EditText and CheckBox are TextView subclasses, so for those the same size is
     * set twice. A view of none of these types is left unchanged. TextView.setTextSize(float)
     * reads the number as scaled pixels.
     */
    private static void setTextSizeAll(View view, int textSize)
    {
    	 
    	try
    	{
    		((Button) view).setTextSize(textSize);
    	}catch(Exception e){};
    	
        try
    	{
    		((EditText) view).setTextSize(textSize);
    	}catch(Exception e){};
    
    	try
    	{
    		((TextView) view).setTextSize(textSize);
    	}catch(Exception e){};
    	
    	try
    	{
    		((CheckBox) view).setTextSize(textSize);
    	}catch(Exception e){};
      	
    		
    }

    /**
     * Parses a dd.MM.yyyy string and returns its week of the year as unpadded text, such as "5".
     * Under these week rules a 1st of January that falls on a Friday belongs to week 52 or 53 of
     * the previous year.
     */
    private static String getWeekNumber(String datum)
    {
        Date date1 = null;
        String Str1="";
		SimpleDateFormat dateformat1 = new SimpleDateFormat("dd.MM.yyyy");
			try 
			{
				date1 = dateformat1.parse(datum);
			} catch (ParseException e)
			{
			}
	
		   // getInstance follows the default locale's week rules; the two setters below replace
		   // them, so the result is the same in every locale.
		   Calendar cal = Calendar.getInstance();
	       cal.setFirstDayOfWeek(Calendar.MONDAY);
	       cal.setMinimalDaysInFirstWeek(4);
	       cal.setTime(date1);
		
	       // WEEK_OF_YEAR follows the ISO rules: weeks start on Monday, week 1 holds four days.
	       int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
	       Str1=String.valueOf(weekOfYear);
        
	       return Str1;
    }
   
    
    /**
     * Acts only at week-number positions and loads the drawable named by the prefix plus the cell
     * text: "b_" and "14" give "b_14". getIdentifier returns 0 when no drawable has that name.
     */
    private static void setHolidayImage(Context context, int position, View numberImage, String imageName)
    {
    	 if ( position ==0 ||  position ==8 || position ==16 || position ==24 || position ==32 || position ==40)
         {
           	if (dayNumbers[position].equals(dayNumbers[position]))
           	{
           	    String resName = imageName + dayNumbers[position];
				int imageResource = context.getResources().getIdentifier(resName, "drawable", "com.exzdtgg.kalender");
				numberImage.setBackgroundResource(imageResource);
				numberImage.setVisibility(View.VISIBLE);  
            }
          }
    }
    /**
     * The name is the prefix plus the unpadded number, so day 5 with prefix "d_" looks up "d_5";
     * the view is made visible even if the lookup returns 0.
     */
    private static void setNumberImage(Context context, int zaehler,View numberImage, String image)
    {
		    String resName = image + zaehler;
			int imageResource = context.getResources().getIdentifier(resName, "drawable", "com.exzdtgg.kalender");
			numberImage.setBackgroundResource(imageResource);
			numberImage.setVisibility(View.VISIBLE);
    }
    /**
     * Reads a string setting through the static activity; an empty value is stored as "0" and
     * returned, and any exception also gives "0", so shift labels that were never set appear as
     * "0" in the cells.
     */
    private static String getStringPref(String Functioton )
    {
    	String check = "";
    	try
    	{
        
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        check =  prefs.getString(Functioton, "");
                
        if (check == null || check.isEmpty() || check.equals(""))
		{
			SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(activity).edit();
			editor.putString(Functioton, "0");
			editor.commit();
			check="0";
		}
    	}catch(Exception e){check="0";}
		return check;
    }
    /**
     * Paints five views in order; every colour must be text Color.parseColor accepts, otherwise it
     * throws IllegalArgumentException and the views after the failing one are left unpainted.
     */
    private static void setBackgroundColors(View view1, String color1,View view2, String color2, View view3, String color3,View view4, String color4,View view5, String color5)
    {
    	view1.setBackgroundColor(Color.parseColor(color1));	
    	view2.setBackgroundColor(Color.parseColor(color2));	
    	view3.setBackgroundColor(Color.parseColor(color3));	
    	view4.setBackgroundColor(Color.parseColor(color4));
    	view5.setBackgroundColor(Color.parseColor(color5));
    }
    /**
     * Single-view form of setBackgroundColors with the same parseColor rule.
     */
    private static void setViewColor(View view,String color)
    {
    	view.setBackgroundColor(Color.parseColor(color));
    }
}

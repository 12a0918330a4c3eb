/*
 * Builds the cells of a month calendar for an Android BaseAdapter. fillDays turns the displayed
 * month into a static array of day strings, with leading blanks for a Monday-first layout, and
 * getView draws each cell from that array. For a day cell, getView builds a "dd.MM.yyyy" key and
 * looks it up in static collections on MainActivity (main shifts, second shifts, per-day data
 * keys, holiday dates) to choose the label and the colors of five background views. Colors, labels
 * and options come from the default SharedPreferences, and empty values are written back with
 * defaults as they are read. When MainActivity.showWeekNumbers is 1, the first getView call
 * inserts a week number in front of each row of the static array and calls notifyDataSetChanged,
 * so every instance sees the padded array.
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
 * Silences the lint check on the new Integer(...) conversions that getView uses for the split
 * setting.
 */
@SuppressLint("UseValueOf")
public final class CalendarAdapter3 extends BaseAdapter {
/**
 * The context used for layout inflation, preferences and drawable lookups in getView and its
 * helpers.
 */
private Context appContext;
/**
 * The caller's own Calendar, not a copy: the constructor and fillDays move its day of month, and
 * getView reads its month and year to build every date key.
 */
private Calendar displayCalendar;
/**
 * Cloned before the constructor changes the day, so it keeps the day the caller passed in.
 */
private Calendar originalCalendar;
/**
 * These views belong to the cell being bound; getView looks them up again on every call, so they
 * only refer to the most recent cell.
 */
ImageView numberView;
TextView dateView;
TextView shiftView;
/**
 * One string per grid position: "" for a leading blank and "1" to "31" for days, plus week numbers
 * at positions 0, 8, 16, 24, 32 and 40 once padding has run. Being static, it is shared by every
 * instance and by setSpecialDayBackground, and each constructor call replaces it.
 */
public static String[] days;
/**
 * Holds 1 while the week numbers still have to be inserted into days. getView sets it to 0 after
 * inserting them, and fillDays does not set it back.
 */
static int padPending=1;
/**
 * The language index taken from UiHelper when the adapter is built.
 */
int displayMode;
/**
 * These switches are reread in every getView call and compared as the strings "0" and "1".
 */
String backgroundColor;
String splitEnabled;
String holidaysEnabled;

/**
 * Cell colors as strings for Color.parseColor. getView reloads them through getColorPref on every
 * call, so a changed preference shows on the next redraw.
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

/**
 * Picture-style prefixes. todayStyle is replaced by todayDefault when it is "0" before it names a
 * drawable.
 */
String numberStyle;
String todayStyle;
/**
 * Base color of a day cell in theme 0, used before any shift or data color is applied.
 */
String defaultColor = "#0F171F";
String todayDefault = "d";
/**
 * The last size that applyTextSize read from preferences.
 */
int textSize = 15;
/**
 * 1 selects long shift names and 0 selects short ones. It is refreshed from preferences for each
 * day cell.
 */
int shiftNameMode=0;
int spare=0;
/**
 * Shared list that the constructor creates, fillDays clears and setEntries replaces.
 */
static ArrayList entries;
/**
 * Set by every constructor call. getStringPref reads preferences through it, so an adapter must
 * have been built before any label lookup.
 */
private static Activity activity;

/**
 * Reads "schichtname_lang". "1" gives 1, and any other non-empty value gives 0. An empty or absent
 * value stores "0" and also gives 0.
 */
private static int getShiftNameMode(Context context){
	int mode = 0;
	String value = PreferenceManager.getDefaultSharedPreferences(context).getString("schichtname_lang", "");
	if(!value.equals("")){
	   if(value.equals("1")){ mode=1; } 
	   if(value.equals("0")){ mode=0; } 	
	} else {
	  savePref(context,"schichtname_lang","0");
	}
	      return mode;
}
/**
 * Keeps the passed calendar itself and moves it to day 1, so the caller sees that change. fillDays
 * then moves it to day 7. The entries list is created first because fillDays clears it.
 */
public CalendarAdapter3(Context paramContext, Activity paramAct, Calendar paramCalendar){
  activity = paramAct;  
  displayMode = UiHelper.getLanguageIndex();
this.displayCalendar = paramCalendar;
originalCalendar = (Calendar)paramCalendar.clone();
appContext = paramContext;
displayCalendar.set(Calendar.DAY_OF_MONTH, 1);
entries = new ArrayList();
// Builds days for the month now held by displayCalendar.
fillDays();
}

/**
 * Sets the view's text size from "main_schrift" and falls back to 10 when that value is empty. A
 * stored "18" gives size 18 and also leaves 18 in textSize. A non-numeric value makes
 * Integer.valueOf throw NumberFormatException, which is not caught here.
 */
private void applyTextSize(Context appContext2, View paramArrayTextView2) {
	String size_main = PreferenceManager.getDefaultSharedPreferences(appContext2).getString("main_schrift", "");
	if(size_main!=null && !size_main.isEmpty()){ 
       if(!size_main.equals("")) { 
	      textSize = Integer.valueOf(size_main.toString()).intValue();
	      setTextSizeAll(paramArrayTextView2,textSize);
	    } else { setTextSizeAll(paramArrayTextView2,10); }
	} else { setTextSizeAll(paramArrayTextView2,10); }
}

/**
 * Prefixes every one-character element with a zero, so "5" becomes "05" while "12" stays as it is.
 * The same list, changed in place, then becomes the shared entries. Every element must be a
 * String, or the cast throws ClassCastException.
 */
public static void setEntries(ArrayList paramArrayList)
{
  for (int i = 0; i != paramArrayList.size(); i++)
  {
    if (((String)paramArrayList.get(i)).length() == 1){
    paramArrayList.set(i, "0" + (String)paramArrayList.get(i));
       }
  }
  entries = paramArrayList;
}

@Override
public final int getCount(){
  return this.days.length;
}

@Override
public final Object getItem(int paramInt)
{
  return null;
}

@Override
public final long getItemId(int paramInt)
{
  return 0L;
}

@Override
public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup){
// A recycled view still carries the previous cell's colors and text, so the branches below set the
// backgrounds and label again.
if (paramView == null) {
  paramView = ((LayoutInflater)this.appContext.getSystemService("layout_inflater")).inflate(R.layout.calendar_item_multi_teilen, null);
 }
this.dateView = ((TextView)paramView.findViewById(R.id.date));
this.shiftView = ((TextView)paramView.findViewById(R.id.Schichtname));
this.numberView = ((ImageView)paramView.findViewById(R.id.bild_zahl));
// These are reread on every bind, so a preference change takes effect on the next redraw.
holidaysEnabled = UiHelper.getStringSafe("ferien_an");
splitEnabled    = UiHelper.getStringSafe("teilen_an_aus");
numberStyle     = UiHelper.getStringSafe("zaheln_aussehen");
todayStyle      = UiHelper.getStringSafe("zahlen_heute_app");
// On first use, getColorPref stores a default for each of these color keys.
backgroundColor = getColorPref(appContext, "lade_farbe_hindergrund");
// Hidden by default; only cells that get a picture make it visible again.
numberView.setVisibility(View.INVISIBLE);
earlyColor = getColorPref(appContext, "lade_farbe_frueh");
lateColor = getColorPref(appContext, "lade_farbe_spaet");
nightColor = getColorPref(appContext, "lade_farbe_nacht");
freeColor = getColorPref(appContext, "lade_farbe_frei");
vacationColor = getColorPref(appContext, "lade_farbe_urlaub");
holidayColor = getColorPref(appContext, "lade_farbe_R_tag");
textColor = getColorPref(appContext, "lade_farbe_schrift");
sickColor = getColorPref(appContext, "lade_farbe_krank");
schoolHolidayColor = getColorPref(appContext, "lade_farbe_ferien");
this.uefColor = getColorPref(appContext, "lade_farbe_uef");
this.uesColor = getColorPref(appContext, "lade_farbe_ues");
this.uenColor = getColorPref(appContext, "lade_farbe_uen");

 if(MainActivity.showWeekNumbers==1){	
   // Day cell: the entry is not blank and the position is not a week-number column. On the first
   // call days is not padded yet, so these positions may still hold a blank or a day; the rebind
   // after notifyDataSetChanged draws them again from the padded array.
   if(!days[paramInt].equals("") && paramInt!=0 && paramInt!=8 && paramInt!=16 && paramInt!=24 && paramInt!=32 && paramInt!=40){

   // Theme 0 starts day cells from defaultColor, and any other theme starts from white.
   if(MainActivity.themeMode==0){
   setCellColors(paramView.findViewById(R.id.farbe_01), defaultColor, 
			              paramView.findViewById(R.id.farbe_02), defaultColor,
			              paramView.findViewById(R.id.farbe_03), defaultColor, 
			              paramView.findViewById(R.id.farbe_04), defaultColor,
			              paramView.findViewById(R.id.rmkkk), defaultColor);} else {
	 setCellColors(paramView.findViewById(R.id.farbe_01), "#ffffff", 
				              paramView.findViewById(R.id.farbe_02), "#ffffff",
				          	  paramView.findViewById(R.id.farbe_03), "#ffffff", 
					      	  paramView.findViewById(R.id.farbe_04), "#ffffff",
					      	  paramView.findViewById(R.id.rmkkk), "#ffffff"); 
   }

   // The day string must be numeric here, since blanks and week-number positions were excluded
   // above.
   int number_day=Integer.parseInt(days[paramInt]);
   this.numberView.setVisibility(View.VISIBLE);
   // The picture name is the style value plus "_" plus the day. A style of "d" and day 7 look up
   // "d_7".
   setDayBackground(appContext, number_day, this.numberView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
   String str9 = this.days[paramInt];
   // Pads the day to two digits so that the keys follow "dd.MM.yyyy", for example "5" becomes
   // "05".
   if (number_day< 10) {
     str9 = 0 + str9;
   }
   // Calendar.MONTH counts from 0, so March gives 2; adding 1 and padding produces "03".
   int Monat_i = this.displayCalendar.get(Calendar.MONTH) + 1;
   String str = Integer.toString(this.displayCalendar.get(Calendar.MONTH) + 1);
   if (Monat_i < 10) {
     str = 0 + str;
   }
   // getSplitSetting also stores "1" when the setting is unset. The value must be numeric, or the
   // Integer conversion below throws NumberFormatException.
   String valu = getSplitSetting(appContext);
   int av=(new Integer(valu.toString())).intValue();
   this.shiftView.setText("");
   paramView.setBackgroundResource(R.drawable.list_item_background);
   // This branch runs when any shift entries exist; without them the cell only marks today, in the
   // else branch.
   if(MainActivity.shiftEntries.size()>0){

	 SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	 String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());
	// Re-read for every day cell, so a change of name mode shows on the next bind.
	shiftNameMode = getShiftNameMode(appContext);
	boolean b_shiftn=false; 
	if(shiftNameMode==1){
	   b_shiftn=true;
	}

	this.shiftView.setTextColor(Color.parseColor(textColor));
	// A marquee scrolls only while the view is selected, which is why setSelected(true) follows.
	this.shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	this.shiftView.setSelected(true);
	// Records the color of the cell's base state. It stays "" when no main shift matches, and the
	// second-shift and holiday steps read it.
	String staticColor = "";
    // Keys are the day key followed by "<TxB>" and a code; day 5 of March gives "05.03." plus the
    // year plus "<TxB>F". Because this is an else-if chain, only the first matching code among F,
    // S, N and Frei is shown.
    if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>F")){
		// The short name comes from "A_Schicht_kurz". getStringPref stores and returns "0" when it
		// is unset, so an unset name shows as "0".
		if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); 
		  this.shiftView.setText(getStringPref("A_Schicht_kurz")); 
		  applyTextSize(appContext, this.shiftView); }
		if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE); 
	      String name_schicht = getStringPref("A_Schicht");
	      // In long-name mode the name is cut to its first 3 characters here, where the
	      // seven-column mode uses 4. Shorter names are shown whole.
	      if(shiftNameMode==1){ name_schicht = name_schicht.substring(0, Math.min(3, name_schicht.length())); }
	      this.shiftView.setText(name_schicht);
	      applyTextSize(appContext, this.shiftView);
		}
   	    // Kept for the stripe base and the holiday step below.
   	    staticColor=earlyColor;
   	    setCellColors(paramView.findViewById(R.id.farbe_01), earlyColor, 
 		              paramView.findViewById(R.id.farbe_02), earlyColor,
 		              paramView.findViewById(R.id.farbe_03), earlyColor, 
 		              paramView.findViewById(R.id.farbe_04), earlyColor,
 		              paramView.findViewById(R.id.rmkkk), earlyColor);
   } else if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>S")) {
	   // Code S uses the B_Schicht names and lateColor.
	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); 
	     this.shiftView.setText(getStringPref("B_Schicht_kurz")); 
		 applyTextSize(appContext, this.shiftView); }
	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);  
      String name_schicht = getStringPref("B_Schicht");
      if(shiftNameMode==1){ name_schicht = name_schicht.substring(0, Math.min(3, name_schicht.length())); }
      this.shiftView.setText(name_schicht); 
	  applyTextSize(appContext, this.shiftView); }
	   staticColor=lateColor;
	   setCellColors(paramView.findViewById(R.id.farbe_01), lateColor, 
	            	              paramView.findViewById(R.id.farbe_02), lateColor,
	            	              paramView.findViewById(R.id.farbe_03), lateColor, 
	            		          paramView.findViewById(R.id.farbe_04), lateColor,
	            		          paramView.findViewById(R.id.rmkkk), lateColor);
   } else if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>N")) {
	   // Code N uses the C_Schicht names and nightColor.
	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); 
	      this.shiftView.setText(getStringPref("C_Schicht_kurz")); 
		  applyTextSize(appContext, this.shiftView); }
	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE); 
	      String name_schicht = getStringPref("C_Schicht");
	      if(shiftNameMode==1){ name_schicht = name_schicht.substring(0, Math.min(3, name_schicht.length())); }
	      this.shiftView.setText(name_schicht);
		  applyTextSize(appContext, this.shiftView); }
	    staticColor=nightColor;
	   setCellColors(paramView.findViewById(R.id.farbe_01), nightColor, 
          	              paramView.findViewById(R.id.farbe_02), nightColor,
          	              paramView.findViewById(R.id.farbe_03), nightColor, 
          		          paramView.findViewById(R.id.farbe_04), nightColor,
          		          paramView.findViewById(R.id.rmkkk), nightColor);
   } else if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>Frei")) {
       // "Frei" is a fixed label in both name modes. Only the long-name mode applies the preferred
       // text size to it.
       this.shiftView.setVisibility(View.VISIBLE); 
	   this.shiftView.setText("Frei"); 
		   if(b_shiftn)  {
	      applyTextSize(appContext, this.shiftView); }
	   staticColor=freeColor;
       setCellColors(paramView.findViewById(R.id.farbe_01), freeColor, 
                     paramView.findViewById(R.id.farbe_02), freeColor,
                 	 paramView.findViewById(R.id.farbe_03), freeColor, 
             		 paramView.findViewById(R.id.farbe_04), freeColor,
             	     paramView.findViewById(R.id.rmkkk), freeColor);
   } else {
	   // When no main shift matches, the label is drawn in white.
	   this.shiftView.setTextColor(Color.parseColor("#FFFFFF")); 
   }

   // Base color for the stripes: the main shift's color, or backgroundColor when no main shift
   // matched.
   String secondColor = "";
   if(staticColor==null || staticColor.isEmpty()){
	  secondColor=backgroundColor;
   } else { secondColor=staticColor; }
   // From here staticColor is empty only if backgroundColor is empty too.
   staticColor=secondColor;
       // Views 2 and 4 take the second shift's color while views 1, 3 and 5 keep the base, which
       // gives alternating stripes. The label becomes the current text, a slash and the first 3
       // characters of the second shift's long name, in either name mode. With label "F" and a
       // long name "Abcd", the text becomes "F/Abc".
       if(MainActivity.secondShiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>F")) {
    	   setCellColors(paramView.findViewById(R.id.farbe_01), secondColor, 
        	              paramView.findViewById(R.id.farbe_02), earlyColor,
        	              paramView.findViewById(R.id.farbe_03), secondColor, 
        		          paramView.findViewById(R.id.farbe_04), earlyColor,
        		          paramView.findViewById(R.id.rmkkk), secondColor);
           String name_schicht = this.shiftView.getText().toString();
           String name_schicht_2 = getStringPref("A_Schicht");
           name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length()));
           name_schicht = name_schicht + "/"+ name_schicht_2;
           this.shiftView.setText(name_schicht); 
           applyTextSize(appContext, this.shiftView);
       } else if(MainActivity.secondShiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>S")) {
    	   setCellColors(paramView.findViewById(R.id.farbe_01), secondColor, 
       	              paramView.findViewById(R.id.farbe_02), lateColor,
       	              paramView.findViewById(R.id.farbe_03), secondColor, 
       		          paramView.findViewById(R.id.farbe_04), lateColor,
       		          paramView.findViewById(R.id.rmkkk), secondColor);
           String name_schicht = this.shiftView.getText().toString();
           String name_schicht_2 = getStringPref("B_Schicht");
           name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length()));
           name_schicht = name_schicht + "/"+ name_schicht_2;
           this.shiftView.setText(name_schicht); 
           applyTextSize(appContext, this.shiftView);
       } else if(MainActivity.secondShiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>N")){
    	   setCellColors(paramView.findViewById(R.id.farbe_01), secondColor, 
      	              paramView.findViewById(R.id.farbe_02), nightColor,
      	              paramView.findViewById(R.id.farbe_03), secondColor, 
      		          paramView.findViewById(R.id.farbe_04), nightColor,
      		          paramView.findViewById(R.id.rmkkk), secondColor);
           String name_schicht = this.shiftView.getText().toString();
           String name_schicht_2 = getStringPref("C_Schicht");
           name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length()));
           name_schicht = name_schicht + "/"+ name_schicht_2;
           this.shiftView.setText(name_schicht);
           applyTextSize(appContext, this.shiftView);
       }
       // These six checks are separate ifs, not an else-if chain. When a day has several keys, the
       // last match in the order uef, ues, uen, urlaub, rtag, krank decides the label and paints
       // all five views, replacing any stripes. Each key is "Kalender_daten_" plus the kind, "_"
       // and the day key.
       if(MainActivity.calendarDataKeys.contains("Kalender_daten_uef"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("UEF_Schicht")); applyTextSize(appContext, this.shiftView); }
    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
           String name_schicht_2 = getStringPref("UEF_Schicht");
        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length())); }
           this.shiftView.setText(name_schicht_2); 
           applyTextSize(appContext, this.shiftView);
         }
    	setCellColors(paramView.findViewById(R.id.farbe_01), uefColor, 
            	              paramView.findViewById(R.id.farbe_02), uefColor,
            	              paramView.findViewById(R.id.farbe_03), uefColor, 
            		          paramView.findViewById(R.id.farbe_04), uefColor,
            		          paramView.findViewById(R.id.rmkkk), uefColor);
    	// Passes this color on to the holiday step, as every data-key branch does.
    	staticColor=this.uefColor;
       }
       // Same pattern, using the UES_Schicht name and uesColor.
       if(MainActivity.calendarDataKeys.contains("Kalender_daten_ues"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("UES_Schicht")); applyTextSize(appContext, this.shiftView); }
    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
           String name_schicht_2 = getStringPref("UES_Schicht");
        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length())); }
           this.shiftView.setText(name_schicht_2); 
           applyTextSize(appContext, this.shiftView);
         }
        setCellColors(paramView.findViewById(R.id.farbe_01), uesColor, 
        	              paramView.findViewById(R.id.farbe_02), uesColor,
        	              paramView.findViewById(R.id.farbe_03), uesColor, 
        		          paramView.findViewById(R.id.farbe_04), uesColor,
        		          paramView.findViewById(R.id.rmkkk), uesColor);
        staticColor=uesColor;
       }
       // Same pattern, using the UEN_Schicht name and uenColor.
       if(MainActivity.calendarDataKeys.contains("Kalender_daten_uen"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("UEN_Schicht")); applyTextSize(appContext, this.shiftView); }
    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
           String name_schicht_2 = getStringPref("UEN_Schicht");
        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length())); }
           this.shiftView.setText(name_schicht_2); 
           applyTextSize(appContext, this.shiftView);
         }
        setCellColors(paramView.findViewById(R.id.farbe_01), uenColor, 
        	              paramView.findViewById(R.id.farbe_02), uenColor,
        	              paramView.findViewById(R.id.farbe_03), uenColor, 
        		          paramView.findViewById(R.id.farbe_04), uenColor,
        		          paramView.findViewById(R.id.rmkkk), uenColor);
        staticColor=uenColor;
       }
       // In short-name mode the vacation label is the fixed text "U".
       if(MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText("U"); applyTextSize(appContext, this.shiftView); }
    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
           // The vacation label comes from UiHelper.getShiftText(209) in long-name mode and is "U"
           // otherwise.
           String name_schicht_2 = UiHelper.getShiftText(209);
        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length())); }
           this.shiftView.setText(name_schicht_2); 
           applyTextSize(appContext, this.shiftView);
         }
           setCellColors(paramView.findViewById(R.id.farbe_01), vacationColor, 
          	              paramView.findViewById(R.id.farbe_02), vacationColor,
          	              paramView.findViewById(R.id.farbe_03), vacationColor, 
          		          paramView.findViewById(R.id.farbe_04), vacationColor,
          		          paramView.findViewById(R.id.rmkkk), vacationColor);
           staticColor=vacationColor;
       }
       // The rtag branch uses the R_Schicht names and holidayColor.
       if(MainActivity.calendarDataKeys.contains("Kalender_daten_rtag"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("R_Schicht_kurz")); applyTextSize(appContext, this.shiftView); }
    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
           String name_schicht_2 = getStringPref("R_Schicht");
        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length())); }
           this.shiftView.setText(name_schicht_2); 
           applyTextSize(appContext, this.shiftView);
         }
           setCellColors(paramView.findViewById(R.id.farbe_01), holidayColor, 
          	              paramView.findViewById(R.id.farbe_02), holidayColor,
          	              paramView.findViewById(R.id.farbe_03), holidayColor, 
          		          paramView.findViewById(R.id.farbe_04), holidayColor,
          		          paramView.findViewById(R.id.rmkkk), holidayColor);
           staticColor=holidayColor;
       }
       // The sick day label is the fixed text "K" in short mode and comes from
       // UiHelper.getShiftText(213) in long mode.
       if(MainActivity.calendarDataKeys.contains("Kalender_daten_krank"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText("K"); applyTextSize(appContext, this.shiftView); }
    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
           String name_schicht_2 = UiHelper.getShiftText(213);
           if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(3, name_schicht_2.length())); }
           this.shiftView.setText(name_schicht_2); 
           applyTextSize(appContext, this.shiftView);
         }
           setCellColors(paramView.findViewById(R.id.farbe_01), sickColor, 
          	              paramView.findViewById(R.id.farbe_02), sickColor,
          	              paramView.findViewById(R.id.farbe_03), sickColor, 
          		          paramView.findViewById(R.id.farbe_04), sickColor,
          		          paramView.findViewById(R.id.rmkkk), sickColor);
           staticColor=sickColor;
       }
       // With holidays off, rmkkk shows staticColor, which at this point is the base color or the
       // last data-key color. backgroundColor is used only when staticColor is empty.
       if(holidaysEnabled.equals("0")){
  	     if(staticColor!=null && !staticColor.isEmpty()){
	  	   setViewColor(paramView.findViewById(R.id.rmkkk), staticColor); 
	     } else { 
	  	   setViewColor(paramView.findViewById(R.id.rmkkk), backgroundColor); 
	  	   applyTextSize(appContext, this.shiftView);
	     }
       }
       // Holiday marking needs both the split switch and the holiday switch set to "1".
       if((splitEnabled!=null && !splitEnabled.isEmpty()) && splitEnabled.equals("1") && holidaysEnabled.equals("1")){
       // Holiday dates are plain day keys with no code suffix.
       if(MainActivity.holidayDates.contains(str9 + "."+str + "."+displayCalendar.get(Calendar.YEAR))) {
    	   // In short-name mode the label stays as it is, and rmkkk gets schoolHolidayColor
    	   // whether or not staticColor is set.
    	   if(!b_shiftn) { 
    	      this.shiftView.setVisibility(View.VISIBLE); 
		      String pre_fe = this.shiftView.getText().toString(); 
		      this.shiftView.setText(pre_fe); 
		      applyTextSize(appContext, this.shiftView);
		      if(pre_fe!=null && !pre_fe.isEmpty()){  pre_fe = ""; }
		      applyTextSize(appContext, this.shiftView);
		      if(staticColor!=null && !staticColor.isEmpty()){
			  	   setViewColor(paramView.findViewById(R.id.rmkkk), schoolHolidayColor);
			     } else {
			  	   ((RelativeLayout)paramView.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
			     }
    	   }
    	   // In long-name mode rmkkk also gets schoolHolidayColor, and the label is replaced by
    	   // "Ferien" only when staticColor is empty.
    	   if(b_shiftn)  { 
    		   this.shiftView.setVisibility(View.VISIBLE);
    		       String pre_fe = this.shiftView.getText().toString();
    		      this.shiftView.setText(pre_fe); 
    		      if(pre_fe!=null && !pre_fe.isEmpty()){  pre_fe = ""; }
    		      applyTextSize(appContext, this.shiftView);
    		      ((RelativeLayout)paramView.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
    		      if(staticColor!=null && !staticColor.isEmpty()){
    			  	   setViewColor(paramView.findViewById(R.id.rmkkk), schoolHolidayColor);
    			     } else {
    			  	   ((RelativeLayout)paramView.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
    			  	   this.shiftView.setText("Ferien");
    			  	   applyTextSize(appContext, this.shiftView);
    			     }
    	   }
       } else {
    	   // On a day that is not a holiday, rmkkk keeps its color unless staticColor is empty, in
    	   // which case backgroundColor is used.
    	   if(staticColor!=null && !staticColor.isEmpty()){
		  	   } else {
		  	     setViewColor(paramView.findViewById(R.id.rmkkk), backgroundColor);
		  	   }
       }
       }
   } else {
	   // No shift entries at all: the cell is compared with today's date, formatted the same way
	   // as "dd.MM.yyyy".
	   this.shiftView.setText("");
	   paramView.setBackgroundResource(R.drawable.list_item_background);
	   SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
	   String currentDateTime = dateFormat.format(Calendar.getInstance().getTime()); 
	   if(currentDateTime.equals(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR))){
           this.shiftView.setTextColor(Color.parseColor("#000000")); 
           this.numberView.setVisibility(View.VISIBLE); 
           // A stored "0" selects todayDefault, so the today picture becomes "d_" plus the day,
           // for example "d_7".
           if(todayStyle.equals("0")){ todayStyle=todayDefault; }
           setDayBackground(appContext, number_day, this.numberView, todayStyle + "_"); 
	   } else {
		   // Days other than today use the preferred text color.
		   this.shiftView.setTextColor(Color.parseColor(textColor));   
             if(MainActivity.sharedDates.contains(str9 + "."+str + "."+displayCalendar.get(Calendar.YEAR)) ||
    		    MainActivity.markedDates.contains(str9 + "."+str + "."+displayCalendar.get(Calendar.YEAR)) ){
              if(splitEnabled!=null && !splitEnabled.isEmpty()){     	  	  
            	  if(splitEnabled.equals("1")){ 
            	   	  }}}
	   }
   }
  }    else 
  if(paramInt!=0 && paramInt!=8 && paramInt!=16 && paramInt!=24 && paramInt!=32 && paramInt!=40){  
	 // Blank cell in the week-number layout: it takes no clicks or focus and is filled with black
	 // in theme 0 and white otherwise.
	 this.shiftView.setText("");
	 dateView.setClickable(false);   
	 dateView.setFocusable(false);
	 if(MainActivity.themeMode==0){
	 setCellColors(paramView.findViewById(R.id.farbe_01), "#000000", 
		              paramView.findViewById(R.id.farbe_02), "#000000",
		          	  paramView.findViewById(R.id.farbe_03), "#000000", 
			      	  paramView.findViewById(R.id.farbe_04), "#000000",
			      	  paramView.findViewById(R.id.rmkkk), "#000000"); } else {
	 setCellColors(paramView.findViewById(R.id.farbe_01), "#ffffff", 
				   paramView.findViewById(R.id.farbe_02), "#ffffff",
				   paramView.findViewById(R.id.farbe_03), "#ffffff", 
				   paramView.findViewById(R.id.farbe_04), "#ffffff",
				   paramView.findViewById(R.id.rmkkk), "#ffffff"); 	 
	 }
 } else {     this.numberView.setVisibility(View.VISIBLE);
              // Week-number cell: the label is hidden and the picture is "b_" plus the stored week
              // number.
              this.shiftView.setVisibility(View.INVISIBLE);
              setSpecialDayBackground(appContext, paramInt, this.numberView, "b_"); 
              // Theme 0 paints week-number cells with backgroundColor, and other themes paint them
              // white.
              if(MainActivity.themeMode==0){ 
            	  setCellColors(paramView.findViewById(R.id.farbe_01), backgroundColor, 
            			        paramView.findViewById(R.id.farbe_02), backgroundColor,
            			        paramView.findViewById(R.id.farbe_03), backgroundColor, 
            			        paramView.findViewById(R.id.farbe_04), backgroundColor,
            			        paramView.findViewById(R.id.rmkkk), backgroundColor);
              } else {
            	  setCellColors(paramView.findViewById(R.id.farbe_01), "#ffffff", 
           			        paramView.findViewById(R.id.farbe_02), "#ffffff",
           			        paramView.findViewById(R.id.farbe_03), "#ffffff", 
           			        paramView.findViewById(R.id.farbe_04), "#ffffff",
           			        paramView.findViewById(R.id.rmkkk), "#ffffff");             	  
              }
 }  
 
} 
// Seven-column layout. Here the date text is hidden, so the day number appears only as a picture.
if(MainActivity.showWeekNumbers==0){
	this.numberView.setVisibility(View.INVISIBLE);
	this.dateView = ((TextView)paramView.findViewById(R.id.date));
	this.dateView.setVisibility(View.INVISIBLE);  
	// Leading blank cells take no clicks or focus and show backgroundColor under black or white
	// inner views.
	if(this.days[paramInt].equals("")) {
	  this.dateView.setClickable(false);   
	  this.dateView.setFocusable(false);
	  this.numberView.setVisibility(View.INVISIBLE);
	  paramView.setBackgroundColor(Color.parseColor(backgroundColor));
	  this.shiftView.setText("");
	  if(MainActivity.themeMode==0){
	  setCellColors(paramView.findViewById(R.id.farbe_01), "#000000", 
		              paramView.findViewById(R.id.farbe_02), "#000000",
		          	  paramView.findViewById(R.id.farbe_03), "#000000", 
			      	  paramView.findViewById(R.id.farbe_04), "#000000",
			      	  paramView.findViewById(R.id.rmkkk), "#000000"); } else {
		  setCellColors(paramView.findViewById(R.id.farbe_01), "#ffffff", 
				        paramView.findViewById(R.id.farbe_02), "#ffffff",
				        paramView.findViewById(R.id.farbe_03), "#ffffff", 
				        paramView.findViewById(R.id.farbe_04), "#ffffff",
				        paramView.findViewById(R.id.rmkkk), "#ffffff");
	  }
	} else {
	  // Day cell: the same steps as the week-number layout, but long names are cut to 4
	  // characters, not 3.
	  if(MainActivity.themeMode==0){	
	    setCellColors(paramView.findViewById(R.id.farbe_01), defaultColor, 
		              paramView.findViewById(R.id.farbe_02), defaultColor,
		          	  paramView.findViewById(R.id.farbe_03), defaultColor, 
			      	  paramView.findViewById(R.id.farbe_04), defaultColor,
			      	  paramView.findViewById(R.id.rmkkk), defaultColor); } else {
		  setCellColors(paramView.findViewById(R.id.farbe_01), "#ffffff", 
					        paramView.findViewById(R.id.farbe_02), "#ffffff",
					        paramView.findViewById(R.id.farbe_03), "#ffffff", 
					        paramView.findViewById(R.id.farbe_04), "#ffffff",
					        paramView.findViewById(R.id.rmkkk), "#ffffff");
			  }
	   int number_day=Integer.parseInt(days[paramInt]);
	   this.numberView.setVisibility(View.VISIBLE);
	   setDayBackground(appContext, number_day, this.numberView, UiHelper.getStringOrC("zaheln_aussehen") + "_");
	   // Two-digit day and month build the same "dd.MM.yyyy" keys as in the other layout.
	   String str9 = this.days[paramInt];
	   if (number_day< 10) {
	     str9 = 0 + str9;
	   }
	   int Monat_i = this.displayCalendar.get(Calendar.MONTH) + 1;
	   String str = Integer.toString(this.displayCalendar.get(Calendar.MONTH) + 1);
	   if (Monat_i < 10) {
	     str = 0 + str;
	   }
	   // Stores "1" when the split setting is unset. The value must be numeric for the conversion
	   // below.
	   String valu = getSplitSetting(appContext);
	   int av=(new Integer(valu.toString())).intValue();
	   this.shiftView.setText("");
	   paramView.setBackgroundResource(R.drawable.list_item_background);
	   // Same main-shift lookup as the week-number layout; only the first matching code among F,
	   // S, N and Frei applies.
	   if(MainActivity.shiftEntries.size()>0){
		 SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		 String currentDateTime = dateFormat.format(Calendar.getInstance().getTime());
		shiftNameMode = getShiftNameMode(appContext);
		boolean b_shiftn=false; 
		if(shiftNameMode==1){
	       b_shiftn=true;
		}
		this.shiftView.setTextColor(Color.parseColor(textColor));
		this.shiftView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		this.shiftView.setSelected(true);
	    String staticColor = "";
	    if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>F")){
			if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); 
			  // An unset short name shows "0", since getStringPref stores and returns that.
			  this.shiftView.setText(getStringPref("A_Schicht_kurz")); 
			  applyTextSize(appContext, this.shiftView); 
			  }
			if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE); 
		      String name_schicht = getStringPref("A_Schicht");
		      // The seven-column mode keeps 4 characters of a long name instead of 3.
		      if(shiftNameMode==1){ name_schicht = name_schicht.substring(0, Math.min(4, name_schicht.length())); }
		      this.shiftView.setText(name_schicht);
		      applyTextSize(appContext, this.shiftView);
			}
	   	    // Kept for the stripe base and the holiday step.
	   	    staticColor=earlyColor;
	   	    setCellColors(paramView.findViewById(R.id.farbe_01), earlyColor, 
	 		              paramView.findViewById(R.id.farbe_02), earlyColor,
	 		              paramView.findViewById(R.id.farbe_03), earlyColor, 
	 		              paramView.findViewById(R.id.farbe_04), earlyColor,
	 		              paramView.findViewById(R.id.rmkkk), earlyColor);
	   } else if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>S")) {
		   // Code S uses the B_Schicht names and lateColor.
		   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); 
		     this.shiftView.setText(getStringPref("B_Schicht_kurz")); 
			 applyTextSize(appContext, this.shiftView); }
		   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);  
	      String name_schicht = getStringPref("B_Schicht");
	      if(shiftNameMode==1){ name_schicht = name_schicht.substring(0, Math.min(4, name_schicht.length())); }
	      this.shiftView.setText(name_schicht); 
		  applyTextSize(appContext, this.shiftView); }
		   staticColor=lateColor;
		   setCellColors(paramView.findViewById(R.id.farbe_01), lateColor, 
		            	              paramView.findViewById(R.id.farbe_02), lateColor,
		            	              paramView.findViewById(R.id.farbe_03), lateColor, 
		            		          paramView.findViewById(R.id.farbe_04), lateColor,
		            		          paramView.findViewById(R.id.rmkkk), lateColor);
	   } else if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>N")) {
		   // Code N uses the C_Schicht names and nightColor.
		   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); 
		      this.shiftView.setText(getStringPref("C_Schicht_kurz")); 
			  applyTextSize(appContext, this.shiftView); }
		   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE); 
		      String name_schicht = getStringPref("C_Schicht");
		      if(shiftNameMode==1){ name_schicht = name_schicht.substring(0, Math.min(4, name_schicht.length())); }
		      this.shiftView.setText(name_schicht);
			  applyTextSize(appContext, this.shiftView); }
		    staticColor=nightColor;
		   setCellColors(paramView.findViewById(R.id.farbe_01), nightColor, 
	          	              paramView.findViewById(R.id.farbe_02), nightColor,
	          	              paramView.findViewById(R.id.farbe_03), nightColor, 
	          		          paramView.findViewById(R.id.farbe_04), nightColor,
	          		          paramView.findViewById(R.id.rmkkk), nightColor);
	   } else if(MainActivity.shiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>Frei")) {
	       // "Frei" is a fixed label in both name modes.
	       this.shiftView.setVisibility(View.VISIBLE); 
		   this.shiftView.setText("Frei"); 
			   if(b_shiftn)  {
		      applyTextSize(appContext, this.shiftView); }
		   staticColor=freeColor;
	       setCellColors(paramView.findViewById(R.id.farbe_01), freeColor, 
	                     paramView.findViewById(R.id.farbe_02), freeColor,
	                 	 paramView.findViewById(R.id.farbe_03), freeColor, 
	             		 paramView.findViewById(R.id.farbe_04), freeColor,
	             	     paramView.findViewById(R.id.rmkkk), freeColor);
	   } else {
		   // When no main shift matches, the label is drawn in white.
		   this.shiftView.setTextColor(Color.parseColor("#FFFFFF")); 
	   }
	   // Base color for the stripes: the main shift's color, or backgroundColor when no main shift
	   // matched.
	   String secondColor = "";
	   if(staticColor==null || staticColor.isEmpty()){
		  secondColor=backgroundColor;
	   } else { secondColor=staticColor; }
	   staticColor=secondColor;
	       // Views 2 and 4 take the second shift's color. The suffix keeps 4 characters of the
	       // long name, so a label "F" with the name "Abcde" becomes "F/Abcd".
	       if(MainActivity.secondShiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>F")) {
	    	   setCellColors(paramView.findViewById(R.id.farbe_01), secondColor, 
	        	              paramView.findViewById(R.id.farbe_02), earlyColor,
	        	              paramView.findViewById(R.id.farbe_03), secondColor, 
	        		          paramView.findViewById(R.id.farbe_04), earlyColor,
	        		          paramView.findViewById(R.id.rmkkk), secondColor);
	           String name_schicht = this.shiftView.getText().toString();
	           String name_schicht_2 = getStringPref("A_Schicht");
	           name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length()));
	           name_schicht = name_schicht + "/"+ name_schicht_2;
	           this.shiftView.setText(name_schicht); 
	           applyTextSize(appContext, this.shiftView);
	       } else if(MainActivity.secondShiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>S")) {
	    	   // Same stripes and suffix for a second shift coded S.
	    	   setCellColors(paramView.findViewById(R.id.farbe_01), secondColor, 
	       	              paramView.findViewById(R.id.farbe_02), lateColor,
	       	              paramView.findViewById(R.id.farbe_03), secondColor, 
	       		          paramView.findViewById(R.id.farbe_04), lateColor,
	       		          paramView.findViewById(R.id.rmkkk), secondColor);
	           String name_schicht = this.shiftView.getText().toString();
	           String name_schicht_2 = getStringPref("B_Schicht");
	           name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length()));
	           name_schicht = name_schicht + "/"+ name_schicht_2;
	           this.shiftView.setText(name_schicht); 
	           applyTextSize(appContext, this.shiftView);
	       } else if(MainActivity.secondShiftEntries.contains(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR)+"<TxB>N")){
	    	   // Same stripes and suffix for a second shift coded N.
	    	   setCellColors(paramView.findViewById(R.id.farbe_01), secondColor, 
	      	              paramView.findViewById(R.id.farbe_02), nightColor,
	      	              paramView.findViewById(R.id.farbe_03), secondColor, 
	      		          paramView.findViewById(R.id.farbe_04), nightColor,
	      		          paramView.findViewById(R.id.rmkkk), secondColor);
	           String name_schicht = this.shiftView.getText().toString();
	           String name_schicht_2 = getStringPref("C_Schicht");
	           name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length()));
	           name_schicht = name_schicht + "/"+ name_schicht_2;
	           this.shiftView.setText(name_schicht);
	           applyTextSize(appContext, this.shiftView);
	       }
	       // Separate ifs, so the last matching data key in the order uef, ues, uen, urlaub, rtag,
	       // krank sets the label and all five colors.
	       if(MainActivity.calendarDataKeys.contains("Kalender_daten_uef"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
	    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("UEF_Schicht")); applyTextSize(appContext, this.shiftView); }
	    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
	           String name_schicht_2 = getStringPref("UEF_Schicht");
	        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length())); }
	           this.shiftView.setText(name_schicht_2); 
	           applyTextSize(appContext, this.shiftView);
	         }
	    	setCellColors(paramView.findViewById(R.id.farbe_01), uefColor, 
	            	              paramView.findViewById(R.id.farbe_02), uefColor,
	            	              paramView.findViewById(R.id.farbe_03), uefColor, 
	            		          paramView.findViewById(R.id.farbe_04), uefColor,
	            		          paramView.findViewById(R.id.rmkkk), uefColor);
	    	staticColor=this.uefColor;
	       }
	       // Same pattern, using the UES_Schicht name and uesColor.
	       if(MainActivity.calendarDataKeys.contains("Kalender_daten_ues"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
	    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("UES_Schicht")); applyTextSize(appContext, this.shiftView); }
	    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
	           String name_schicht_2 = getStringPref("UES_Schicht");
	        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length())); }
	           this.shiftView.setText(name_schicht_2); 
	           applyTextSize(appContext, this.shiftView);
	         }
	        setCellColors(paramView.findViewById(R.id.farbe_01), uesColor, 
	        	              paramView.findViewById(R.id.farbe_02), uesColor,
	        	              paramView.findViewById(R.id.farbe_03), uesColor, 
	        		          paramView.findViewById(R.id.farbe_04), uesColor,
	        		          paramView.findViewById(R.id.rmkkk), uesColor);
	        staticColor=uesColor;
	       }
	       // Same pattern, using the UEN_Schicht name and uenColor.
	       if(MainActivity.calendarDataKeys.contains("Kalender_daten_uen"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
	    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("UEN_Schicht")); applyTextSize(appContext, this.shiftView); }
	    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
	           String name_schicht_2 = getStringPref("UEN_Schicht");
	        if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length())); }
	           this.shiftView.setText(name_schicht_2); 
	           applyTextSize(appContext, this.shiftView);
	         }
	        setCellColors(paramView.findViewById(R.id.farbe_01), uenColor, 
	        	              paramView.findViewById(R.id.farbe_02), uenColor,
	        	              paramView.findViewById(R.id.farbe_03), uenColor, 
	        		          paramView.findViewById(R.id.farbe_04), uenColor,
	        		          paramView.findViewById(R.id.rmkkk), uenColor);
	        staticColor=uenColor;
	       }
	       if(MainActivity.calendarDataKeys.contains("Kalender_daten_urlaub"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
	    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText("U"); applyTextSize(appContext, this.shiftView); }
	    	   // In long-name mode this layout shows the vacation text whole, without the
	    	   // 4-character cut.
	    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
	           String name_schicht_2 = UiHelper.getShiftText(209);
	           this.shiftView.setText(name_schicht_2); 
	           applyTextSize(appContext, this.shiftView);
	         }
	           setCellColors(paramView.findViewById(R.id.farbe_01), vacationColor, 
	          	              paramView.findViewById(R.id.farbe_02), vacationColor,
	          	              paramView.findViewById(R.id.farbe_03), vacationColor, 
	          		          paramView.findViewById(R.id.farbe_04), vacationColor,
	          		          paramView.findViewById(R.id.rmkkk), vacationColor);
	           staticColor=vacationColor;
	       }
	       // The rtag branch cuts the long name to 4 characters, like the shift names.
	       if(MainActivity.calendarDataKeys.contains("Kalender_daten_rtag"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
	    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText(getStringPref("R_Schicht_kurz")); applyTextSize(appContext, this.shiftView); }
	    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
	           String name_schicht_2 = getStringPref("R_Schicht");
	           if(shiftNameMode==1){ name_schicht_2 = name_schicht_2.substring(0, Math.min(4, name_schicht_2.length())); }
	           this.shiftView.setText(name_schicht_2); 
	           applyTextSize(appContext, this.shiftView);
	         }
	           setCellColors(paramView.findViewById(R.id.farbe_01), holidayColor, 
	          	              paramView.findViewById(R.id.farbe_02), holidayColor,
	          	              paramView.findViewById(R.id.farbe_03), holidayColor, 
	          		          paramView.findViewById(R.id.farbe_04), holidayColor,
	          		          paramView.findViewById(R.id.rmkkk), holidayColor);
	           staticColor=holidayColor;
	       }
	       if(MainActivity.calendarDataKeys.contains("Kalender_daten_krank"+ "_" + str9 + "."+str+"."+displayCalendar.get(Calendar.YEAR))){
	    	   if(!b_shiftn) { this.shiftView.setVisibility(View.VISIBLE); this.shiftView.setText("K"); applyTextSize(appContext, this.shiftView); }
	    	   // The sick day text from UiHelper.getShiftText(213) is also shown whole in this
	    	   // layout.
	    	   if(b_shiftn)  { this.shiftView.setVisibility(View.VISIBLE);
	           String name_schicht_2 = UiHelper.getShiftText(213);
	           this.shiftView.setText(name_schicht_2); 
	           applyTextSize(appContext, this.shiftView);
	         }
	           setCellColors(paramView.findViewById(R.id.farbe_01), sickColor, 
	          	              paramView.findViewById(R.id.farbe_02), sickColor,
	          	              paramView.findViewById(R.id.farbe_03), sickColor, 
	          		          paramView.findViewById(R.id.farbe_04), sickColor,
	          		          paramView.findViewById(R.id.rmkkk), sickColor);
	           staticColor=sickColor;
	       }
	       // With holidays off, rmkkk shows staticColor, or backgroundColor when staticColor is
	       // empty.
	       if(holidaysEnabled.equals("0")){
	  	     if(staticColor!=null && !staticColor.isEmpty()){
		  	   setViewColor(paramView.findViewById(R.id.rmkkk), staticColor); 
		     } else { 
		  	   setViewColor(paramView.findViewById(R.id.rmkkk), backgroundColor); 
		  	   applyTextSize(appContext, this.shiftView);
		     }
	       }
	       // Holiday marking needs both switches set to "1", as in the other layout.
	       if((splitEnabled!=null && !splitEnabled.isEmpty()) && splitEnabled.equals("1") && holidaysEnabled.equals("1")){
	             if(MainActivity.holidayDates.contains(str9 + "."+str + "."+displayCalendar.get(Calendar.YEAR))) {
	    	    	   // Short-name mode keeps the label and paints rmkkk with schoolHolidayColor.
	    	    	   if(!b_shiftn) { 
	    	    	      this.shiftView.setVisibility(View.VISIBLE); 
	        	          String pre_fe = this.shiftView.getText().toString(); 
	        	          this.shiftView.setText(pre_fe);  
	        	          applyTextSize(appContext, this.shiftView);
	        	          if(pre_fe!=null && !pre_fe.isEmpty()){  pre_fe = ""; }
	    		          applyTextSize(appContext, this.shiftView);
			      if(staticColor!=null && !staticColor.isEmpty()){
				  	   setViewColor(paramView.findViewById(R.id.rmkkk), schoolHolidayColor);
				     } else {
				  	   ((RelativeLayout)paramView.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
				     }
	    	    	   }
	    	    	   // Long-name mode paints rmkkk and shows "Ferien" only when staticColor is
	    	    	   // empty.
	    	    	   if(b_shiftn)  { 
	    	    		   this.shiftView.setVisibility(View.VISIBLE);
	    	    		   String pre_fe = this.shiftView.getText().toString();
	    	    		      this.shiftView.setText(pre_fe);  
	    	    		      if(pre_fe!=null && !pre_fe.isEmpty()){  pre_fe = ""; }
	    	    		      applyTextSize(appContext, this.shiftView);
	    	    		      ((RelativeLayout)paramView.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
	    	    		      if(staticColor!=null && !staticColor.isEmpty()){
	    	    			  	   setViewColor(paramView.findViewById(R.id.rmkkk), schoolHolidayColor);
	    	    			     } else {
	    	    			  	   ((RelativeLayout)paramView.findViewById(R.id.rmkkk)).setBackgroundColor(Color.parseColor(schoolHolidayColor));
	    	    			  	   this.shiftView.setText("Ferien");
	    	    			  	   applyTextSize(appContext, this.shiftView);
	    	    			     }
	    	    	   }
	               } else {
	            	   // On a day that is not a holiday, rmkkk changes only when staticColor is
	            	   // empty.
	            	   if(staticColor!=null && !staticColor.isEmpty()){
				  	   } else {
				  	     setViewColor(paramView.findViewById(R.id.rmkkk), backgroundColor);
				  	   }
	               }
	       }
	   } else {
		   // No shift entries: only today's cell gets the today picture.
		   this.shiftView.setText("");
		   paramView.setBackgroundResource(R.drawable.list_item_background);
		   SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		   String currentDateTime = dateFormat.format(Calendar.getInstance().getTime()); 
		   if(currentDateTime.equals(str9+"."+str+"."+displayCalendar.get(Calendar.YEAR))){
	           this.shiftView.setTextColor(Color.parseColor("#000000")); 
	           this.numberView.setVisibility(View.VISIBLE); 
	           // A stored "0" selects todayDefault for the picture prefix.
	           if(todayStyle.equals("0")){ todayStyle=todayDefault; }
	           setDayBackground(appContext, number_day, this.numberView, todayStyle + "_"); 
		   } else {
			   this.shiftView.setTextColor(Color.parseColor(textColor));
                 if(MainActivity.sharedDates.contains(str9 + "."+str + "."+displayCalendar.get(Calendar.YEAR)) ||
        		    MainActivity.markedDates.contains(str9 + "."+str + "."+displayCalendar.get(Calendar.YEAR)) ){
                  if(splitEnabled!=null && !splitEnabled.isEmpty()){     	  	  
                	  if(splitEnabled.equals("1")){ 
                	   	  }}}
		   }
	   }
	}
}
  // insert the week numbers in front of each row, once
  if(MainActivity.showWeekNumbers==1 && padPending==1){
	  // Each flag marks that its row's reference day has been taken, so only the first non-blank
	  // entry in the row counts.
	  int sixth=0; int fifth=0; int fourth=0; int third=0; int second=0; int first=0;
	  String pad_1="";
	  String pad_2="";
	  String pad_3="";
	  String pad_4="";
	  String pad_5="";
	  String pad_6="";
	  // e is the position in the unpadded array, and row r covers positions 7r to 7r + 6.
	  int e=0;
	  // With three leading blanks, row 1's reference day is "1" at position 3 and becomes "01",
	  // and row 2's is "5" at position 7.
	  for(String wert_pad : days)
	  {
		  if(wert_pad.equals("")){   	 
		  } else {
		      if(first==0) {   
		    	  if(e<=6){ 
		    		  first=1;
		    		  // Pads the day to two digits so that getWeekOfYear can parse "dd.MM.yyyy".
		    		  if(Integer.parseInt(wert_pad.toString())<10){ wert_pad = "0" + wert_pad; }
		    		  pad_1 = wert_pad;  
		    	 }
		      }
              if(second==0) {
            	  if(e>=7 && e<=13){   
            		  second=1; 
        		      if(Integer.parseInt(wert_pad.toString())<10){ wert_pad = "0" + wert_pad; }  
        		      pad_2 = wert_pad;  
             	    }
              }
              if(third==0) {   
            	  if(e>=14 && e<=20){   
            		  third=1;
        		      if(Integer.parseInt(wert_pad.toString())<10){ wert_pad = "0" + wert_pad; }   
        		      pad_3 = wert_pad;  
             	  }
              } 
              if(fourth==0) {   
            	  if(e>=21 && e<=27){ 
            		  fourth=1; 
        		      if(Integer.parseInt(wert_pad.toString())<10){ wert_pad = "0" + wert_pad; } 
        		      pad_4 = wert_pad;  
             	  }
              } 
              if(fifth==0) {   
            	  if(e>=28 && e<=34){   
            		  fifth=1; 
        		      if(Integer.parseInt(wert_pad.toString())<10){ wert_pad = "0" + wert_pad; }   
        		      pad_5 = wert_pad;  
             	  }
              }
              if(sixth==0) {   
            	  if(e>=35 && e<=41){   
            		  sixth=1;
            		  if(Integer.parseInt(wert_pad.toString())<10){ wert_pad = "0" + wert_pad; } 
            		  pad_6 = wert_pad; 
             	  }
              } 
      } 
		  e++;
	  }
	  // Two-digit month for the reference dates, so March gives "03".
	  int Monat_i = displayCalendar.get(Calendar.MONTH) + 1;
      String str_M = Integer.toString(displayCalendar.get(Calendar.MONTH) + 1);
      if (Monat_i < 10) {
      	str_M = 0 + str_M;
      }
      // A resizable copy; Arrays.asList alone is fixed-size and would reject add.
      ArrayList<String> list = new ArrayList<String>(Arrays.asList(days));
    if(!pad_1.equals("")){ 
      // Each insertion index is 8 times the row because earlier insertions have already shifted
      // the later rows. The first number goes to 0 and pushes the old position 7 to 8, where the
      // second number goes, and so on.
      String KW = getWeekOfYear(pad_1+"."+str_M+"."+displayCalendar.get(Calendar.YEAR));
      list.add(0,KW); }
    if(!pad_2.equals("")){ 
  	  String KW = getWeekOfYear(pad_2+"."+str_M+"."+displayCalendar.get(Calendar.YEAR));
      list.add(8,KW); }
    if(!pad_3.equals("")){ 
      String KW = getWeekOfYear(pad_3+"."+str_M+"."+displayCalendar.get(Calendar.YEAR));
      list.add(16,KW); }
    if(!pad_4.equals("")){ 
  	  String KW = getWeekOfYear(pad_4+"."+str_M+"."+displayCalendar.get(Calendar.YEAR));
    list.add(24,KW); }
    if(!pad_5.equals("")){ 
  	  String KW = getWeekOfYear(pad_5+"."+str_M+"."+displayCalendar.get(Calendar.YEAR));
    list.add(32,KW); }
    // pad_6 is set only when the month reaches a sixth row, and then the list already has at least
    // 40 entries here.
    if(!pad_6.equals("")){ 
  	  String KW = getWeekOfYear(pad_6+"."+str_M+"."+displayCalendar.get(Calendar.YEAR));
    list.add(40,KW); }
    // Replaces the shared array, so getCount now includes the week-number positions.
    days=(String[])list.toArray(new String[list.size()]);
    // Later calls skip the padding while this stays 0.
    padPending=0;
    // Makes the grid bind every cell again against the padded array; the rest of this call already
    // reads the new array.
    notifyDataSetChanged();
  }
  // Shows the entry for this position. In the seven-column layout dateView was hidden above, so
  // the text is set but not visible.
  this.dateView.setText(days[paramInt]);
  String str8 = days[paramInt];
  if ((str8).length() == 1) {str8 = "0" + str8;}
  String str7 = "" + (this.displayCalendar.get(Calendar.MONTH) + 1);
  if (str7.length() == 1) {str7 = "0" + str7;}
  return paramView;
}
/**
 * Builds days for displayCalendar's month with leading blanks for a Monday-first week. It reads
 * the weekday of the 7th, which is one day before the weekday of the 1st, so j - 1 equals the
 * number of days from Monday to the 1st. For a 30-day month starting on a Thursday, the 7th is a
 * Wednesday (4), giving 4 - 1 + 30 = 33 entries: positions 0 to 2 are "" and positions 3 to 32
 * hold "1" to "30".
 */
public void fillDays() {
  int k=1; 
  // entries must already exist; the constructor creates it before calling this method.
  entries.clear();
  // Leaves the calendar on the 7th, and getView later reads only its month and year.
  this.displayCalendar.set(Calendar.DAY_OF_MONTH, 7);
  int Monat_i2=0;
  // The month's length, 28 to 31.
  int i = this.displayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  int j = this.displayCalendar.get(Calendar.DAY_OF_WEEK); 
  // Both branches give the same size, blanks plus days.
  if (j == 1) {
    this.days = new String[j - 1 + i];
  }
  else {
    this.days = new String[j - 1 + i];
  }
  int m;
  if(j>1) {
    // Writes j blanks. The last one, at j - 1, is then overwritten by day "1" in the loop below.
    for (m = 0; m < j +Monat_i2; m++){
      this.days[m] = ("");
    }
  } else {
     // The 7th is a Sunday, so the 1st is a Monday and no blanks are needed; m - 1 starts the days
     // at position 0.
     m=1;
  }
  // Fills the rest with "1", "2" and so on up to the month's length.
  for (m = m - 1; m < this.days.length; m++)
  {
    this.days[m] = String.valueOf(k);
    k++;
  }
}

/**
 * Returns "teilen_an_aus", storing and returning "1" when it is empty.
 */
private static String getSplitSetting(Context context){
    String valu = PreferenceManager.getDefaultSharedPreferences(context).getString("teilen_an_aus", "");
    if(valu.equals("")){ savePref(context,"teilen_an_aus","1"); valu="1"; } 
return valu;
}

/**
 * Paints five views in order. Color.parseColor throws IllegalArgumentException for a string it
 * cannot parse, and views painted before that point keep their new color.
 */
private static void setCellColors(View cell1, String color1, View cell2, String color2, View cell3, String color3, View cell4, String color4, View cell5, String color5){
	  cell1.setBackgroundColor(Color.parseColor(color1));
	  cell2.setBackgroundColor(Color.parseColor(color2));
	  cell3.setBackgroundColor(Color.parseColor(color3));
	  cell4.setBackgroundColor(Color.parseColor(color4));
	  cell5.setBackgroundColor(Color.parseColor(color5));
	}

/**
 * Paints a single view, with the same parse rules as setCellColors.
 */
private static void setViewColor(View cell, String color){
	  cell.setBackgroundColor(Color.parseColor(color));
	}

/**
 * Returns the stored color for prefKey. When the stored value is empty, each of the thirteen known
 * keys stores and returns its default, while any other key returns "". The catch branch writes the
 * same defaults when reading fails, for example when getString throws ClassCastException because
 * the stored value is not a string.
 */
private static String getColorPref(Context context, String prefKey){
    String color = "";
try{
	color = PreferenceManager.getDefaultSharedPreferences(context).getString(prefKey, "");
    if(color.equals("")){
		    if(prefKey.equals("lade_farbe_uen"))                 { savePref(context,prefKey,"#8545F5"); color="#8545F5"; }
		    if(prefKey.equals("lade_farbe_ues"))                 { savePref(context,prefKey,"#45F5B4"); color="#45F5B4"; }
		    if(prefKey.equals("lade_farbe_uef"))                 { savePref(context,prefKey,"#45C3F5"); color="#45C3F5"; }
		    if(prefKey.equals("lade_farbe_ferien"))              { savePref(context,prefKey,"#F7A460"); color="#F7A460"; }
		    if(prefKey.equals("lade_farbe_spaet"))               { savePref(context,prefKey,"#4FF549"); color="#4FF549"; }
		    if(prefKey.equals("lade_farbe_frueh"))               { savePref(context,prefKey,"#F5DC49"); color="#F5DC49"; }
		    if(prefKey.equals("lade_farbe_nacht"))               { savePref(context,prefKey,"#3690EB"); color="#3690EB"; }
		    if(prefKey.equals("lade_farbe_frei"))                { savePref(context,prefKey,"#1F0CED"); color="#1F0CED"; }
		    if(prefKey.equals("lade_farbe_urlaub"))              { savePref(context,prefKey,"#82E2DC"); color="#82E2DC"; }
		    if(prefKey.equals("lade_farbe_R_tag"))               { savePref(context,prefKey,"#D4CDC9"); color="#D4CDC9"; }
		    if(prefKey.equals("lade_farbe_schrift"))             { savePref(context,prefKey,"#FFFFFF"); color="#FFFFFF"; }
		    if(prefKey.equals("lade_farbe_krank"))               { savePref(context,prefKey,"#2DBEB4"); color="#2DBEB4"; }
		    if(prefKey.equals("lade_farbe_hindergrund"))         { savePref(context,prefKey,"#000000"); color="#000000"; } 
		    }	
} catch (Exception e){
    if(prefKey.equals("lade_farbe_uen"))                 { savePref(context,prefKey,"#8545F5"); color="#8545F5"; }
    if(prefKey.equals("lade_farbe_ues"))                 { savePref(context,prefKey,"#45F5B4"); color="#45F5B4"; }
    if(prefKey.equals("lade_farbe_uef"))                 { savePref(context,prefKey,"#45C3F5"); color="#45C3F5"; }
    if(prefKey.equals("lade_farbe_ferien"))              { savePref(context,prefKey,"#F7A460"); color="#F7A460"; }
    if(prefKey.equals("lade_farbe_spaet"))               { savePref(context,prefKey,"#4FF549"); color="#4FF549"; }
    if(prefKey.equals("lade_farbe_frueh"))               { savePref(context,prefKey,"#F5DC49"); color="#F5DC49"; }
    if(prefKey.equals("lade_farbe_nacht"))               { savePref(context,prefKey,"#3690EB"); color="#3690EB"; }
    if(prefKey.equals("lade_farbe_frei"))                { savePref(context,prefKey,"#1F0CED"); color="#1F0CED"; }
    if(prefKey.equals("lade_farbe_urlaub"))              { savePref(context,prefKey,"#82E2DC"); color="#82E2DC"; }
    if(prefKey.equals("lade_farbe_R_tag"))               { savePref(context,prefKey,"#D4CDC9"); color="#D4CDC9"; }
    if(prefKey.equals("lade_farbe_schrift"))             { savePref(context,prefKey,"#FFFFFF"); color="#FFFFFF"; }
    if(prefKey.equals("lade_farbe_krank"))               { savePref(context,prefKey,"#2DBEB4"); color="#2DBEB4"; }
    if(prefKey.equals("lade_farbe_hindergrund"))         { savePref(context,prefKey,"#000000"); color="#000000"; }   
}  
return color;
}

/**
 * Stores one string preference; commit writes it to storage before returning.
 */
private static void savePref(Context context, String key, String value){
    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(key, value);
    editor.commit();
}

/**
 * Reads key through the static activity. An empty or absent value is stored as "0" and returned,
 * and any exception returns "0" without storing anything, so a name that was never set shows as
 * "0".
 */
private static String getStringPref(String key) {
	String string = "";
	try {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);	
		string = settings.getString(key, "");	
		if(string==null || string.isEmpty() || string.equals("")){ 
			 SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
			 editor.putString(key, "0"); 
			 string="0";   editor.commit(); }
		} catch (Exception e){ 
			string="0";
		}	
	return string;
  }

/**
 * The input must be "dd.MM.yyyy". The week number follows ISO 8601: Monday first,
 * four days in the first week.
 */
private static String getWeekOfYear(String fth) {
	SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
	Date calc_date = null;
	try {
		// A parse failure is swallowed and leaves calc_date null; setTime then throws
		// NullPointerException.
		calc_date = format.parse(fth);
	} catch (ParseException e) {
	}
	Calendar calendar = Calendar.getInstance();
	calendar.setFirstDayOfWeek(Calendar.MONDAY);
	calendar.setMinimalDaysInFirstWeek(4);
	calendar.setTime(calc_date);
	// Returns the week number as text, "1" to "53", for example "23".
	return String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR));
}

/**
 * Shows the drawable named prefix plus day on cell and makes cell visible; prefix "d_" and day 7
 * give "d_7".
 */
private static void setDayBackground(Context context, int day, View cell, String prefix) {
	
	String resName = prefix + day;   
	// getIdentifier looks the name up in the given package and returns 0 when no drawable of that
	// name exists, and setBackgroundResource(0) then removes the background.
	cell.setBackgroundResource(context.getResources().getIdentifier(resName,  "drawable",  "com.exzdtgg.kalender"));
	cell.setVisibility(View.VISIBLE);
}

/**
 * Acts only on the week-number positions and leaves every other position unchanged.
 */
private static void setSpecialDayBackground(Context context, int position, View cell, String prefix){
	if (position ==  0 || position ==  8 || position ==  16 || position ==  24 || position ==  32 || position ==  40) // week number cells
    {
        if (days[position].equals(days[position]))
        {
       	    // Builds the name from the stored week number, so prefix "b_" and week 23 give "b_23".
       	    String resName =  prefix + days[position];            
            cell.setBackgroundResource(context.getResources().getIdentifier(resName,  "drawable",  "com.exzdtgg.kalender"));
            cell.setVisibility(View.VISIBLE);          
        }
    }
}

/**
 * Tries each widget type in turn and ignores the ClassCastException from casts that do not fit.
 * Button, EditText and CheckBox all extend TextView, so a plain TextView receives the size once
 * through the TextView cast, while a Button receives it twice with the same value.
 * TextView.setTextSize takes the size in scaled pixels.
 */
private static void setTextSizeAll(View view, int size) {
	try{
		Button button = (Button)view;
		button.setTextSize(size); 
	} catch (Exception e) { }
	try{
		  EditText editText = (EditText)view;
	      editText.setTextSize(size); 
	} catch (Exception e) { }
	try{
		  TextView textView = (TextView)view;
	      textView.setTextSize(size); 
	} catch (Exception e) { }
	try{
		  CheckBox checkBox = (CheckBox)view;
		  checkBox.setTextSize(size); 
	} catch (Exception e) { }
}
}

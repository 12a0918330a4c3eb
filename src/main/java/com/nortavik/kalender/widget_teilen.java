/*
 * An Activity shown as a title-less dialog on a transparent window that moves the month shown by
 * the large calendar widget one month or one year back or forward, or jumps to the current month.
 * Each of the five click handlers works out a month and year, saves them as "01.MM.yyyy" under
 * "anzeige_monat_jahr" in the default SharedPreferences, passes them to
 * CalendarWidgetFactory2.loadMonthData, rewrites the dialog's month and year labels, reloads
 * Widget_4_Provider_gross data, notifies the widget's collection view and pushes a "month year"
 * title to every widget instance. Between clicks, the dialog's state lives only in the text of
 * TextView02 (month abbreviation) and TextView03 (year), which the stepping handlers parse back.
 * That text is turned into a number through getMonthNumber, so the label text and the stored
 * language setting must agree. The static helpers below read and write that same preference file
 * for colours, the language flag and the stored date.
 */
package com.nortavik.kalender;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The month label and the year label, not a field, carry the current selection from one click to
 * the next.
 */
public class widget_teilen extends Activity {
	
	/**
	 * Set in onCreate and read by loadColor and saveColor, which take no Context parameter of
	 * their own; those two helpers only work after onCreate has assigned it.
	 */
	private static Context appContext;;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView is called, so
		// this line must stay above the layout call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with colour 0 is fully transparent, so only the layout's own views are
		// drawn over whatever lies behind the dialog.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setContentView(R.layout.widget_4_datum_aendern_anzege);
		// Must run before Textview_rahmen_gelb and loadColor below, because both read preferences
		// through this static context.
		appContext = getBaseContext();

				// Gives this section a rounded outline with a yellow border, filled with the
				// stored background colour.
				RelativeLayout section_5 = findViewById(R.id.Relztt0z7);
				Textview_rahmen_gelb(section_5);

		// loadColor falls back to a built-in default and stores it when the key is empty.
		// Color.parseColor then expects a "#RRGGBB"-style string, so a stored value in another
		// form would throw here.
		String hintergrundfarbe = loadColor("lade_farbe_hindergrund");
		String schriftfarbe = loadColor("lade_farbe_app_schrift");
		// applyTextColor casts each view to TextView, so every id in this list must refer to a
		// TextView in the layout.
		applyTextColor(findViewById(R.id.TextView02), schriftfarbe);
		applyTextColor(findViewById(R.id.Schichtname), schriftfarbe);
		applyTextColor(findViewById(R.id.TextView05), schriftfarbe);
		applyTextColor(findViewById(R.id.TextView03), schriftfarbe);
		applyTextColor(findViewById(R.id.TextView04), schriftfarbe);
		applyTextColor(findViewById(R.id.TextView06), schriftfarbe);
		applyTextColor(findViewById(R.id.TextView07), schriftfarbe);
		((RelativeLayout) findViewById(R.id.Rppppz7)).setBackgroundColor(Color.parseColor(hintergrundfarbe));
		((RelativeLayout) findViewById(R.id.Rzcds7)).setBackgroundColor(Color.parseColor(hintergrundfarbe));
		((RelativeLayout) findViewById(R.id.Rss)).setBackgroundColor(Color.parseColor(hintergrundfarbe));

		//Vom Widget übergebener Monat und Jahr
		String tag_datum = getIntent().getStringExtra("widget_4_tag_datum");
		// The extras are optional. If one is missing, the label keeps its layout text, and the
		// stepping handlers below will parse whatever that text is: TextView03 must hold an
		// integer, or Integer.valueOf throws NumberFormatException.
		if (tag_datum != null) {
			((TextView) findViewById(R.id.TextView02)).setText(tag_datum);
		}
		// The year label is the only place the stepping handlers read the year from, so this extra
		// sets their starting point.
		String jahr_datum = getIntent().getStringExtra("widget_4_jahr_datum");
		if (jahr_datum != null) {
			((TextView) findViewById(R.id.TextView03)).setText(jahr_datum);
		}
		
		    //######################################################
            //######################################################
            //######################################################
            //    Aktueller Monat
            //######################################################
            //######################################################
            //######################################################                       



		((TextView)this.findViewById(R.id.TextView07)).setOnClickListener(new View.OnClickListener() {
			// Jumps to the current month: it takes the month and year from the device clock
			// instead of the labels, so it works even when the labels hold text that
			// getMonthNumber cannot match.
			@Override
			public void onClick(View view) {

                
				// One formatter is reused, first with pattern "yyyy" for the year and then with
				// "MM" for the month.
				SimpleDateFormat  simpleDateFormat;
                String AnzeigeTag = "";
                
                //Aktuelles Jahr
                simpleDateFormat = new SimpleDateFormat("yyyy");
             	// Formats the current time in the default time zone and locale. Integer.valueOf
             	// turns the four-digit string into the year.
             	String Anzeige_jahr1 = simpleDateFormat.format(Calendar.getInstance().getTime()).toString();
                Integer Anzeige_jahr = Integer.valueOf(Anzeige_jahr1);
                
                //Aktuelles Monat
                simpleDateFormat = new SimpleDateFormat("MM");
                String Anzeige_monat1 = simpleDateFormat.format(Calendar.getInstance().getTime()).toString();
                // "MM" yields "01" to "12", so Integer.valueOf gives a month from 1 to 12 and
                // drops the leading zero.
                Integer Anzeige_monat = Integer.valueOf(Anzeige_monat1);
                
                
                //Erster Tag des aktuellen Monats
                if (Anzeige_monat <= 9){
                	// Puts the leading zero back so the saved text always has a two-digit month.
                	// For example, month 3 becomes "03", giving "01.03." followed by the year.
                	String Anzeige_monat_hilf = "0" + String.valueOf(Anzeige_monat);
                	AnzeigeTag = "01" + "." + Anzeige_monat_hilf + "." + Anzeige_jahr;
                    
                } else{
                	
                	// Months 10 to 12 already have two digits, so month 11 gives "01.11." followed
                	// by the year.
                	AnzeigeTag = "01" + "." + String.valueOf(Anzeige_monat) + "." + Anzeige_jahr;
                	
                }
                
                "HIER1: ".concat(String.valueOf(AnzeigeTag));
                
                //Setze den angezeigten Monat für CalendarWidgetFactory2
                CalendarWidgetFactory2.loadMonthData(appContext, Anzeige_monat, Anzeige_jahr);
                
                // The value is committed synchronously before getStoredDate reads it back a few
                // lines below, so the widget title is built from exactly what was saved here.
                savePreference(appContext, "anzeige_monat_jahr", AnzeigeTag);
                
                ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).setText(getMonthLabel(appContext, Anzeige_monat));
                
				((TextView)widget_teilen.this.findViewById(R.id.TextView03)).setText(String.valueOf(Anzeige_jahr));
				
				//WIDGET LADEN
	       	   	ComponentName componentName = new ComponentName(appContext, Widget_4_Provider_gross.class);
	       	   	// The same AppWidgetManager instance serves both the ids lookup and the notify
	       	   	// call below.
	       	   	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
	       	   	
	       	   	// These four static loaders refresh Widget_4_Provider_gross's data for the newly
	       	   	// saved month. They run before the notify call so the collection reads fresh data
	       	   	// when it refetches.
	       	   	Widget_4_Provider_gross.Eigene_schichtenWidget(appContext);
	       	   	Widget_4_Provider_gross.loadTageDaten(appContext);
	       	   	Widget_4_Provider_gross.load_Urlaub(appContext);
	       	 	Widget_4_Provider_gross.load_Monatstage(appContext);
	       	   	// Tells every instance of the large widget that the collection behind
	       	   	// R.id.monat_01 changed, so its factory rebuilds the day cells.
	       	   	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.monat_01);
	       	   	
				// A fresh RemoteViews that carries only the Schichtname text. partiallyUpdateAppWidget
				// applies it to every instance of Widget_4_Provider_gross.
				RemoteViews updateViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4);
				// A second ComponentName and manager for the same provider; they address the same
				// widget ids as the notify call above.
				ComponentName widget_top = new ComponentName(appContext, Widget_4_Provider_gross.class);
				AppWidgetManager aperWidgetManager = AppWidgetManager.getInstance(appContext);
				// Round-trips through preferences: it reads back the "01.MM.yyyy" string saved
				// above. If the key were empty, getStoredDate would write and return its own
				// default.
				String Anzeige = getStoredDate(appContext, "anzeige_monat_jahr");

		    	String[] separated = Anzeige.split("\\."); // need to use backslash, since split parameter is treated as regex
		        
		    	// Index 1 is the two-digit month and index 2 the year. For "01.03." plus a year,
		    	// "03" parses to 3.
		    	Integer Anzeige_monat_t = Integer.valueOf(separated[1].toString()); 
	        	Integer Anzeige_jahr_t = Integer.valueOf(separated[2].toString());
	        	
	        	// getMonthName uses the same tables and language switch as getMonthLabel, so the
	        	// widget title and the dialog label show the same abbreviation.
	        	String Anzeige_monat_name_t = getMonthName(appContext, Anzeige_monat_t);
               
	        	// Builds the widget title as abbreviation, one space, then the year: month 3 with
	        	// language 0 gives "Mär" followed by a space and the year.
	        	updateViews.setTextViewText(R.id.Schichtname, Anzeige_monat_name_t.concat(" ").concat(String.valueOf(Anzeige_jahr_t)));
				
				
				// partiallyUpdateAppWidget applies only the actions recorded in updateViews, so
				// the rest of each widget's layout stays as it was.
				aperWidgetManager.partiallyUpdateAppWidget(aperWidgetManager.getAppWidgetIds(widget_top), updateViews);
				
			}
		});
		
		    //######################################################
            //######################################################
            //######################################################
            //    Datum 1 Monat vor
            //######################################################
            //######################################################
            //######################################################                       



		((RelativeLayout) findViewById(R.id.Tfdw01)).setOnClickListener(new View.OnClickListener() {
			// Steps one month back, starting from the month and year currently shown in the
			// dialog's labels.
			@Override
			public void onClick(View view) {
			
                int Anzeige_monat;
                int Anzeige_jahr;
                
                String AnzeigeTag = "";
                
                // Reads the year from the label; non-numeric text here throws
                // NumberFormatException and ends the handler before anything is saved.
                Anzeige_jahr = Integer.valueOf(((TextView)widget_teilen.this.findViewById(R.id.TextView03)).getText().toString().toString());
                
                String Anzeige_name_text = ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).getText().toString();
                
                String text = "HIER0: ".concat(String.valueOf(Anzeige_name_text));
                // Turns the shown abbreviation back into 1 to 12 under the current language
                // setting. It returns 0 when the text matches no entry.
                Anzeige_monat = getMonthNumber(appContext, Anzeige_name_text);
                
                // January wraps to December of the previous year: month 1 with year Y becomes
                // month 12 with year Y-1. A 0 from an unmatched label also takes this branch, so
                // it gives December of the previous year.
                if ((Anzeige_monat) < 2){
                	Anzeige_monat = 12;
                	Anzeige_jahr--;
                } else {
                	// Any month from 2 to 12 simply moves back one: month 10 becomes 9, and the
                	// zero-padding below then writes "09".
                	Anzeige_monat--;
                }
                
                
                // Same two-digit month rule as in the current-month handler, so the saved string
                // always splits into day, month and year.
                if (Anzeige_monat <= 9){
                	String Anzeige_monat_hilf = "0" + String.valueOf(Anzeige_monat);
                	AnzeigeTag = "01" + "." + Anzeige_monat_hilf + "." + Anzeige_jahr;
                    
                } else{
                	
                	AnzeigeTag = "01" + "." + String.valueOf(Anzeige_monat) + "." + Anzeige_jahr;
                	
                }
                
                text = "HIER1: ".concat(String.valueOf(AnzeigeTag));
                
                //Setze den angezeigten Monat für CalendarWidgetFactory2
                CalendarWidgetFactory2.loadMonthData(appContext, Anzeige_monat, Anzeige_jahr);
                
                // Saved before the widget is reloaded, because getStoredDate below reads this key
                // back to build the widget title.
                savePreference(appContext, "anzeige_monat_jahr", AnzeigeTag);
                
                ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).setText(getMonthLabel(appContext, Anzeige_monat));
                
				 ((TextView)widget_teilen.this.findViewById(R.id.TextView03)).setText(String.valueOf(Anzeige_jahr));
				
				//WIDGET LADEN
	       	   	ComponentName componentName = new ComponentName(appContext, Widget_4_Provider_gross.class);
	       	   	// The following reload, notify and title steps match the current-month handler;
	       	   	// only the month and year passed in differ.
	       	   	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
	       	   	
	       	   	Widget_4_Provider_gross.Eigene_schichtenWidget(appContext);
	       	   	Widget_4_Provider_gross.loadTageDaten(appContext);
	       	   	Widget_4_Provider_gross.load_Urlaub(appContext);
	       	 	Widget_4_Provider_gross.load_Monatstage(appContext);
	       	   	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.monat_01);
	       	   	
				RemoteViews updateViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4);
				ComponentName widget_top = new ComponentName(appContext, Widget_4_Provider_gross.class);
				AppWidgetManager aperWidgetManager = AppWidgetManager.getInstance(appContext);
				// Reads back the value committed just above, so separated[1] and separated[2] hold
				// the new month and year.
				String Anzeige = getStoredDate(appContext, "anzeige_monat_jahr");

		    	String[] separated = Anzeige.split("\\."); // need to use backslash, since split parameter is treated as regex
		        
		    	Integer Anzeige_monat_t = Integer.valueOf(separated[1].toString()); 
	        	Integer Anzeige_jahr_t = Integer.valueOf(separated[2].toString());
	        	
	        	String Anzeige_monat_name_t = getMonthName(appContext, Anzeige_monat_t);
               
	        	updateViews.setTextViewText(R.id.Schichtname, Anzeige_monat_name_t.concat(" ").concat(String.valueOf(Anzeige_jahr_t)));
				
				
				// Updates the title on every widget instance, including ones not opened from this
				// dialog.
				aperWidgetManager.partiallyUpdateAppWidget(aperWidgetManager.getAppWidgetIds(widget_top), updateViews);
				
			}
		});
		
		    //######################################################
            //######################################################
            //######################################################
            //    Datum 1 Jahr vor
            //######################################################
            //######################################################
            //######################################################     
		
		
		((RelativeLayout) findViewById(R.id.vfddssa)).setOnClickListener(new View.OnClickListener() {
			// Steps one year back: the month stays the same and only the year drops by one.
			@Override
			public void onClick(View view) {
			
                int Anzeige_monat;
                int Anzeige_jahr;
                
                String AnzeigeTag = "";
                
                // The year from the label is not changed in place; every use below subtracts 1
                // itself, so the saved text, loadMonthData and the label all get the same year.
                Anzeige_jahr = Integer.valueOf(((TextView)widget_teilen.this.findViewById(R.id.TextView03)).getText().toString().toString());
                
                String Anzeige_name_text = ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).getText().toString();
                
                String text = "HIER0: ".concat(String.valueOf(Anzeige_name_text));
                
                // An unmatched label gives month 0 here. With no wrap logic in this handler, the
                // saved text becomes "01.00." followed by the year.
                Anzeige_monat = getMonthNumber(appContext, Anzeige_name_text);
                
                if (Anzeige_monat <= 9){
                	String Anzeige_monat_hilf = "0" + String.valueOf(Anzeige_monat);
                	// Pads months 1 to 9 as in the other handlers, with year minus one. For
                	// example, month 4 and year Y give "01.04." followed by Y-1.
                	AnzeigeTag = "01" + "." + Anzeige_monat_hilf + "." + (Anzeige_jahr-1);
                    
                } else{
                	
                	AnzeigeTag = "01" + "." + String.valueOf(Anzeige_monat) + "." + (Anzeige_jahr-1);
                	
                }
                
        	
                text = "HIER1: ".concat(String.valueOf(AnzeigeTag));
                
                //Setze den angezeigten Monat für CalendarWidgetFactory2
                CalendarWidgetFactory2.loadMonthData(appContext, Anzeige_monat, Anzeige_jahr-1);
                
                // This commit must come before getStoredDate below, which reads the year back out
                // of this string for the widget title.
                savePreference(appContext, "anzeige_monat_jahr", AnzeigeTag);
                
                ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).setText(getMonthLabel(appContext, Anzeige_monat));
                
				 ((TextView)widget_teilen.this.findViewById(R.id.TextView03)).setText(String.valueOf(Anzeige_jahr-1));
				
				//WIDGET LADEN
	       	   	ComponentName componentName = new ComponentName(appContext, Widget_4_Provider_gross.class);
	       	   	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
	       	   	
	       	   	Widget_4_Provider_gross.Eigene_schichtenWidget(appContext);
	       	   	Widget_4_Provider_gross.loadTageDaten(appContext);
	       	   	Widget_4_Provider_gross.load_Urlaub(appContext);
	       	 	Widget_4_Provider_gross.load_Monatstage(appContext);
	       	   	// Tells the collection to refetch after the static loaders above have reloaded the
	       	   	// month data.
	       	   	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.monat_01);
	       	   	
				RemoteViews updateViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4);
				ComponentName widget_top = new ComponentName(appContext, Widget_4_Provider_gross.class);
				AppWidgetManager aperWidgetManager = AppWidgetManager.getInstance(appContext);
				// Reads back the string saved above, so the title year equals the label year.
				String Anzeige = getStoredDate(appContext, "anzeige_monat_jahr");

		    	String[] separated = Anzeige.split("\\."); // need to use backslash, since split parameter is treated as regex
		        
		    	Integer Anzeige_monat_t = Integer.valueOf(separated[1].toString()); 
	        	Integer Anzeige_jahr_t = Integer.valueOf(separated[2].toString());
	        	
	        	String Anzeige_monat_name_t = getMonthName(appContext, Anzeige_monat_t);
               
	        	updateViews.setTextViewText(R.id.Schichtname, Anzeige_monat_name_t.concat(" ").concat(String.valueOf(Anzeige_jahr_t)));
				
				
				// Only the title text changes here; the day cells were refreshed through the
				// notify call above.
				aperWidgetManager.partiallyUpdateAppWidget(aperWidgetManager.getAppWidgetIds(widget_top), updateViews);
				
			}
		});

		
		    //######################################################
            //######################################################
            //######################################################
            //    Datum 1 Jahr weiter
            //######################################################
            //######################################################
            //######################################################      		
		((RelativeLayout) findViewById(R.id.lnhxxw)).setOnClickListener(new View.OnClickListener() {
			// Steps one year forward: the month stays the same and only the year rises by one.
			@Override
			public void onClick(View view) {
			
                int Anzeige_monat;
                int Anzeige_jahr;
                
                String AnzeigeTag = "";
                
                // As in the year-back handler, the parsed year stays unchanged and each use below
                // adds 1.
                Anzeige_jahr = Integer.valueOf(((TextView)widget_teilen.this.findViewById(R.id.TextView03)).getText().toString().toString());
                
                String Anzeige_name_text = ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).getText().toString();
                
                String text = "HIER0: ".concat(String.valueOf(Anzeige_name_text));
                
                // The month number comes from the label text under the current language setting,
                // and is 0 when nothing matches.
                Anzeige_monat = getMonthNumber(appContext, Anzeige_name_text);
                
                
                if (Anzeige_monat <= 9){
                	String Anzeige_monat_hilf = "0" + String.valueOf(Anzeige_monat);
                	// Month 7 and year Y give "01.07." followed by Y+1.
                	AnzeigeTag = "01" + "." + Anzeige_monat_hilf + "." + (Anzeige_jahr+1);
                    
                } else{
                	
                	AnzeigeTag = "01" + "." + String.valueOf(Anzeige_monat) + "." + (Anzeige_jahr+1);
                	
                }
        	
                text = "HIER1: ".concat(String.valueOf(AnzeigeTag));
                
                //Setze den angezeigten Monat für CalendarWidgetFactory2
                CalendarWidgetFactory2.loadMonthData(appContext, Anzeige_monat, Anzeige_jahr+1);
                
                // Saved before the widget title is read back out of preferences below.
                savePreference(appContext, "anzeige_monat_jahr", AnzeigeTag);
                
                ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).setText(getMonthLabel(appContext, Anzeige_monat));
                
				 ((TextView)widget_teilen.this.findViewById(R.id.TextView03)).setText(String.valueOf(Anzeige_jahr+1));
				
				//WIDGET LADEN
	       	   	ComponentName componentName = new ComponentName(appContext, Widget_4_Provider_gross.class);
	       	   	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
	       	   	
	       	   	Widget_4_Provider_gross.Eigene_schichtenWidget(appContext);
	       	   	Widget_4_Provider_gross.loadTageDaten(appContext);
	       	   	Widget_4_Provider_gross.load_Urlaub(appContext);
	       	 	Widget_4_Provider_gross.load_Monatstage(appContext);
	       	   	// Rebuilds the day cells of every large widget instance for the new year.
	       	   	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.monat_01);
	       	   	
				RemoteViews updateViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4);
				ComponentName widget_top = new ComponentName(appContext, Widget_4_Provider_gross.class);
				AppWidgetManager aperWidgetManager = AppWidgetManager.getInstance(appContext);
				// The value committed above is split below into month and year for the title.
				String Anzeige = getStoredDate(appContext, "anzeige_monat_jahr");

		    	String[] separated = Anzeige.split("\\."); // need to use backslash, since split parameter is treated as regex
		        
		    	Integer Anzeige_monat_t = Integer.valueOf(separated[1].toString()); 
	        	Integer Anzeige_jahr_t = Integer.valueOf(separated[2].toString());
	        	
	        	String Anzeige_monat_name_t = getMonthName(appContext, Anzeige_monat_t);
               
	        	updateViews.setTextViewText(R.id.Schichtname, Anzeige_monat_name_t.concat(" ").concat(String.valueOf(Anzeige_jahr_t)));
				
				
				// Pushes the "month year" title to every instance of the large widget.
				aperWidgetManager.partiallyUpdateAppWidget(aperWidgetManager.getAppWidgetIds(widget_top), updateViews);
				
			}
		});

		
		    //######################################################
            //######################################################
            //######################################################
            //    Datum 1 Monat weiter
            //######################################################
            //######################################################
            //######################################################      		
		((RelativeLayout) findViewById(R.id.Teayxw05)).setOnClickListener(new View.OnClickListener() {
			// Steps one month forward, starting from the labels' month and year.
			@Override
			public void onClick(View view) {
			
                int Anzeige_monat;
                int Anzeige_jahr;
                
                String AnzeigeTag = "";
                
                // The year is parsed from the label. It changes only when December rolls over to
                // January below.
                Anzeige_jahr = Integer.valueOf(((TextView)widget_teilen.this.findViewById(R.id.TextView03)).getText().toString().toString());
                
                String Anzeige_name_text = ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).getText().toString();
                
                String text = "HIER0: ".concat(String.valueOf(Anzeige_name_text));
                
                // Gives 1 to 12 for a recognised abbreviation and 0 otherwise.
                Anzeige_monat = getMonthNumber(appContext, Anzeige_name_text);
                
                // Months 0 to 11 are incremented. A 0 from an unmatched label becomes January of
                // the same year.
                if ((Anzeige_monat) < 12){
                	Anzeige_monat++;
                } else {
                	// December wraps to January of the next year: month 12 with year Y becomes
                	// month 1 with year Y+1.
                	Anzeige_monat = 1;
                	Anzeige_jahr ++;
                }
                
                // Month 9 and below get a leading zero, so month 9 after stepping from 8 is saved
                // as "09".
                if (Anzeige_monat <= 9){
                	String Anzeige_monat_hilf = "0" + String.valueOf(Anzeige_monat);
                	AnzeigeTag = "01" + "." + Anzeige_monat_hilf + "." + (Anzeige_jahr);
                    
                } else{
                	
                	AnzeigeTag = "01" + "." + String.valueOf(Anzeige_monat) + "." + (Anzeige_jahr);
                	
                }
                
                //Setze den angezeigten Monat für CalendarWidgetFactory2
                
                CalendarWidgetFactory2.loadMonthData(appContext, Anzeige_monat, Anzeige_jahr);
                
                // Must be committed before getStoredDate below reads the key back for the title.
                savePreference(appContext, "anzeige_monat_jahr", AnzeigeTag);
                
                ((TextView)widget_teilen.this.findViewById(R.id.TextView02)).setText(getMonthLabel(appContext, Anzeige_monat));
                
				 ((TextView)widget_teilen.this.findViewById(R.id.TextView03)).setText(String.valueOf(Anzeige_jahr));
				
				//WIDGET LADEN
	       	   	ComponentName componentName = new ComponentName(appContext, Widget_4_Provider_gross.class);
	       	   	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
	       	   	
	       	   	Widget_4_Provider_gross.Eigene_schichtenWidget(appContext);
	       	   	Widget_4_Provider_gross.loadTageDaten(appContext);
	       	   	Widget_4_Provider_gross.load_Urlaub(appContext);
	       	 	Widget_4_Provider_gross.load_Monatstage(appContext);
	       	   	// Makes every widget instance refetch its day cells after the static data was
	       	   	// reloaded above.
	       	   	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(componentName), R.id.monat_01);
	       	   	
				RemoteViews updateViews = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4);
				ComponentName widget_top = new ComponentName(appContext, Widget_4_Provider_gross.class);
				AppWidgetManager aperWidgetManager = AppWidgetManager.getInstance(appContext);
				// Reads back the string saved above; its month and year give the widget title.
				String Anzeige = getStoredDate(appContext, "anzeige_monat_jahr");

		    	String[] separated = Anzeige.split("\\."); // need to use backslash, since split parameter is treated as regex
		        
		    	Integer Anzeige_monat_t = Integer.valueOf(separated[1].toString()); 
	        	Integer Anzeige_jahr_t = Integer.valueOf(separated[2].toString());
	        	
	        	String Anzeige_monat_name_t = getMonthName(appContext, Anzeige_monat_t);
               
	        	updateViews.setTextViewText(R.id.Schichtname, Anzeige_monat_name_t.concat(" ").concat(String.valueOf(Anzeige_jahr_t)));
				
				
				// Updates only the title view on each widget instance.
				aperWidgetManager.partiallyUpdateAppWidget(aperWidgetManager.getAppWidgetIds(widget_top), updateViews);
				
			}
		});

	}

	/**
	 * Maps a month number to its three-letter abbreviation. Language 0 uses the German list and 1
	 * the English list, and anything outside 1 to 12 returns an empty string. Its tables and logic
	 * are the same as getMonthLabel's.
	 */
	public static String getMonthName(Context context, int Anteil_Monat_Zahl){
		String Anteil_Monat_label_translate = "";
		
		//Liste der englischen Monatsnamen
			final String[] months_list_f1 = {
					"Jan",	//string. january
					"Feb",	//string. february
					"Mar",		//string. march
					"Apr",		//string. april
					"May",		//string. mai
					"Jun",		//string. june
					"Jul",		//string. juli
					"Aug",		//string. august
					"Sep",		//string. september
					"Oct",		//string. october
					"Nov",		//string. november
					"Dec"		//string. december
			};
			
			//Liste der deutschen Monatsnamen
			final String[] months_list_f2 = {
					"Jan",	//string. january
					"Feb",	//string. february
					"M\u00e4r",		//string. march
					"Apr",		//string. april
					"Mai",		//string. mai
					"Jun",		//string. june
					"Jul",		//string. juli
					"Aug",		//string. august
					"Sep",		//string. september
					"Okt",		//string. october
					"Nov",		//string. november
					"Dez"		//string. december
			};
			int darstellung = 0; 
			// Reads the language flag. On first use it also saves "0" to preferences.
			darstellung = getLanguageSetting(context);
			
			// Only one of the two language blocks can match, and each month number matches at most
			// one line inside it, so the result is a single list entry or "".
			if (darstellung ==0){
				if (Anteil_Monat_Zahl == 1){Anteil_Monat_label_translate = months_list_f2[0];; }						
				if (Anteil_Monat_Zahl == 2){Anteil_Monat_label_translate = months_list_f2[1];; }
				if (Anteil_Monat_Zahl == 3){Anteil_Monat_label_translate = months_list_f2[2];; }
				if (Anteil_Monat_Zahl == 4){Anteil_Monat_label_translate = months_list_f2[3];; }
				if (Anteil_Monat_Zahl == 5){Anteil_Monat_label_translate = months_list_f2[4];; }
				if (Anteil_Monat_Zahl == 6){Anteil_Monat_label_translate = months_list_f2[5];; }
				if (Anteil_Monat_Zahl == 7){Anteil_Monat_label_translate = months_list_f2[6];; }
				if (Anteil_Monat_Zahl == 8){Anteil_Monat_label_translate = months_list_f2[7];; }
				if (Anteil_Monat_Zahl == 9){Anteil_Monat_label_translate = months_list_f2[8];; }
				if (Anteil_Monat_Zahl == 10){Anteil_Monat_label_translate = months_list_f2[9];; }
				if (Anteil_Monat_Zahl == 11){Anteil_Monat_label_translate = months_list_f2[10];; }
				if (Anteil_Monat_Zahl == 12){Anteil_Monat_label_translate = months_list_f2[11];; }
				
			}
			// English abbreviations differ from German only for March, May, October and December;
			// the other eight are identical text.
			if (darstellung ==1){
			
				if (Anteil_Monat_Zahl == 1){Anteil_Monat_label_translate = months_list_f1[0];; }						
				if (Anteil_Monat_Zahl == 2){Anteil_Monat_label_translate = months_list_f1[1];; }
				if (Anteil_Monat_Zahl == 3){Anteil_Monat_label_translate = months_list_f1[2];; }
				if (Anteil_Monat_Zahl == 4){Anteil_Monat_label_translate = months_list_f1[3];; }
				if (Anteil_Monat_Zahl == 5){Anteil_Monat_label_translate = months_list_f1[4];; }
				if (Anteil_Monat_Zahl == 6){Anteil_Monat_label_translate = months_list_f1[5];; }
				if (Anteil_Monat_Zahl == 7){Anteil_Monat_label_translate = months_list_f1[6];; }
				if (Anteil_Monat_Zahl == 8){Anteil_Monat_label_translate = months_list_f1[7];; }
				if (Anteil_Monat_Zahl == 9){Anteil_Monat_label_translate = months_list_f1[8];; }
				if (Anteil_Monat_Zahl == 10){Anteil_Monat_label_translate = months_list_f1[9];; }
				if (Anteil_Monat_Zahl == 11){Anteil_Monat_label_translate = months_list_f1[10];; }
				if (Anteil_Monat_Zahl == 12){Anteil_Monat_label_translate = months_list_f1[11];; }
					
			}
					
			
			
			// An empty string comes back for month 0 or 13, so callers that can produce those
			// values show a blank label.
			return Anteil_Monat_label_translate;

	}
	
	
	// 0 = deutsch, 1 = englisch; ohne gespeicherte Einstellung wird "0" gespeichert
	private static int getLanguageSetting(Context context) {
		// Shares the default preference file with the colours, the stored date and the rest of the
		// helpers here.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The key is spelled "spache_intern" here; any other class that reads or writes this flag
		// must use exactly this spelling.
		String setlanguage = settings.getString("spache_intern", "");
		if (setlanguage.equals("")) {
			setlanguage = "0";
			// Saving the default means later reads find "0" without writing again.
			savePreference(context, "spache_intern", setlanguage);
		} else {
			if (setlanguage.equals("0")) {
			}
			if (setlanguage.equals("1")) {
			}
		}
		// Stored values other than "0" and "1" fall through to the initial 0, so they behave like
		// the German setting.
		int erg = 0;
		if (!setlanguage.equals("")) {
			if (setlanguage.equals("0")) {
				erg = 0;
			}
			if (setlanguage.equals("1")) {
				erg = 1;
			}
			
		}
		
		return erg;
	}

	/**
	 * Writes one string into the default SharedPreferences. commit() writes synchronously, so a
	 * read right after this returns the new value; its boolean result is ignored.
	 */
	public static void savePreference(Context context, String key, String value){
        SharedPreferences date_speichern = PreferenceManager.getDefaultSharedPreferences(context);
  	  SharedPreferences.Editor editor = date_speichern.edit();
  	  editor.putString(key, value);
  	  editor.commit();
    }
	
	
	/**
	 * Inverse of getMonthLabel: it returns the 1 to 12 number whose abbreviation equals the text
	 * exactly, and 0 if none does. Matching is case-sensitive and uses the list of the current
	 * language, so a label written under the other language can fail. For example, "Oct" read with
	 * setting 0 gives 0, and so does "Okt" read with setting 1.
	 */
	public static int getMonthNumber(Context context, String AnteilText){
		int Anteil_Monat_Zahl = 0;
		//Liste der englischen Monatsnamen
		final String[] months_list_f1 = {
				"Jan",	//string. january
				"Feb",	//string. february
				"Mar",		//string. march
				"Apr",		//string. april
				"May",		//string. mai
				"Jun",		//string. june
				"Jul",		//string. juli
				"Aug",		//string. august
				"Sep",		//string. september
				"Oct",		//string. october
				"Nov",		//string. november
				"Dec"		//string. december
		};
		
		//Liste der deutschen Monatsnamen
		final String[] months_list_f2 = {
				"Jan",	//string. january
				"Feb",	//string. february
				"M\u00e4r",		//string. march
				"Apr",		//string. april
				"Mai",		//string. mai
				"Jun",		//string. june
				"Jul",		//string. juli
				"Aug",		//string. august
				"Sep",		//string. september
				"Okt",		//string. october
				"Nov",		//string. november
				"Dez"		//string. december
		};
		int darstellung = 0; 
		// The language is read again on each call, so switching the setting between two clicks
		// changes which list the shown label is compared against.
		darstellung = getLanguageSetting(context);
		
		if (darstellung ==0){
			// Each month abbreviation occurs once per list, so at most one of these twelve checks
			// matches.
			if (AnteilText.equals(months_list_f2[0])){Anteil_Monat_Zahl = 1; }						
			if (AnteilText.equals(months_list_f2[1])){Anteil_Monat_Zahl = 2; }
			if (AnteilText.equals(months_list_f2[2])){Anteil_Monat_Zahl = 3; }
			if (AnteilText.equals(months_list_f2[3])){Anteil_Monat_Zahl = 4; }
			if (AnteilText.equals(months_list_f2[4])){Anteil_Monat_Zahl = 5; }
			if (AnteilText.equals(months_list_f2[5])){Anteil_Monat_Zahl = 6; }
			if (AnteilText.equals(months_list_f2[6])){Anteil_Monat_Zahl = 7; }
			if (AnteilText.equals(months_list_f2[7])){Anteil_Monat_Zahl = 8; }
			if (AnteilText.equals(months_list_f2[8])){Anteil_Monat_Zahl = 9; }
			if (AnteilText.equals(months_list_f2[9])){Anteil_Monat_Zahl = 10; }
			if (AnteilText.equals(months_list_f2[10])){Anteil_Monat_Zahl = 11; }
			if (AnteilText.equals(months_list_f2[11])){Anteil_Monat_Zahl = 12; }
			
		}
		if (darstellung ==1){
		
			// "Jan", "Feb", "Apr", "Jun", "Jul", "Aug", "Sep" and "Nov" appear in both lists, so
			// these eight parse the same under either setting.
			if (AnteilText.equals(months_list_f1[0])){Anteil_Monat_Zahl = 1; }						
			if (AnteilText.equals(months_list_f1[1])){Anteil_Monat_Zahl = 2; }
			if (AnteilText.equals(months_list_f1[2])){Anteil_Monat_Zahl = 3; }
			if (AnteilText.equals(months_list_f1[3])){Anteil_Monat_Zahl = 4; }
			if (AnteilText.equals(months_list_f1[4])){Anteil_Monat_Zahl = 5; }
			if (AnteilText.equals(months_list_f1[5])){Anteil_Monat_Zahl = 6; }
			if (AnteilText.equals(months_list_f1[6])){Anteil_Monat_Zahl = 7; }
			if (AnteilText.equals(months_list_f1[7])){Anteil_Monat_Zahl = 8; }
			if (AnteilText.equals(months_list_f1[8])){Anteil_Monat_Zahl = 9; }
			if (AnteilText.equals(months_list_f1[9])){Anteil_Monat_Zahl = 10; }
			if (AnteilText.equals(months_list_f1[10])){Anteil_Monat_Zahl = 11; }
			if (AnteilText.equals(months_list_f1[11])){Anteil_Monat_Zahl = 12; }
				
		}
				
		// Callers feed this number straight into month arithmetic, where 0 is handled by each
		// handler's wrap or increment branch.
		return Anteil_Monat_Zahl;

	
	
}
	
	/**
	 * Returns the stored colour string for a key. If the key holds an empty string, it writes a
	 * built-in default for the ten known keys and returns it. An unknown key with no stored value
	 * returns "". It reads through the static appContext, so it relies on onCreate having set that
	 * field.
	 */
	private static String loadColor(String savename) {
		String backcolor = "";
		SharedPreferences settings;
		try {
			settings = PreferenceManager.getDefaultSharedPreferences(appContext);
			backcolor = settings.getString(savename, "");
			// Keys not in this list get no default and leave backcolor as "", which
			// Color.parseColor cannot read.
			if (backcolor.equals("")) {
				if (savename.equals("lade_farbe_spaet")) {
					backcolor = "#4FF549";
					// Writing the default back means the next call finds a stored value and skips
					// this branch.
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_frueh")) {
					backcolor = "#F5DC49";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_nacht")) {
					backcolor = "#3690EB";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_frei")) {
					backcolor = "#1F0CED";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_urlaub")) {
					backcolor = "#82E2DC";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_R_tag")) {
					backcolor = "#D4CDC9";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_schrift")) {
					backcolor = "#FFFFFF";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_krank")) {
					backcolor = "#2DBEB4";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_hindergrund")) {
					// The dialog's background colour default; onCreate and Textview_rahmen_gelb
					// both read this key.
					backcolor = "#000000";
					saveColor(savename, backcolor);
				}
				if (savename.equals("lade_farbe_app_schrift")) {
					// Default text colour for the dialog's labels, read by onCreate.
					backcolor = "#FFFF00";
					saveColor(savename, backcolor);
				}
			}
		} catch (Exception e) {
			if (savename.equals("lade_farbe_spaet")) {
				backcolor = "#4FF549";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_frueh")) {
				backcolor = "#F5DC49";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_nacht")) {
				backcolor = "#3690EB";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_frei")) {
				backcolor = "#1F0CED";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_urlaub")) {
				backcolor = "#82E2DC";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_R_tag")) {
				backcolor = "#D4CDC9";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_schrift")) {
				backcolor = "#FFFFFF";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_krank")) {
				backcolor = "#2DBEB4";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_hindergrund")) {
				backcolor = "#000000";
				saveColor(savename, backcolor);
			}
			if (savename.equals("lade_farbe_app_schrift")) {
				backcolor = "#FFFF00";
				saveColor(savename, backcolor);
			}
		}
		// Returns either the stored string, a default for a known key, or "" for an unknown key
		// with nothing stored.
		return backcolor;
	}

	/**
	 * Same write as savePreference but through the static appContext, so it only works after
	 * onCreate has run.
	 */
	private static void saveColor(String savename, String s) {
		
		SharedPreferences date_speichern = PreferenceManager
				.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = date_speichern.edit();
		editor.putString(savename, s);
		editor.commit();
	}

	/**
	 * Replaces the view's background with a rectangle filled with the stored background colour, a
	 * 2-pixel yellow border and 15-pixel rounded corners. The three identical gradient colours
	 * make the fill a single flat colour.
	 */
	public static void Textview_rahmen_gelb(View view) {
		// loadColor uses the static appContext, so this public method depends on onCreate having
		// set it first.
		String bgc = loadColor("lade_farbe_hindergrund");
		GradientDrawable gradient = new GradientDrawable();
		gradient.setShape(GradientDrawable.RECTANGLE);
		int colors[] = { Color.parseColor(bgc), Color.parseColor(bgc),
				Color.parseColor(bgc) };
		gradient.setColors(colors);
		gradient.setStroke(2, Color.YELLOW);
		gradient.setCornerRadius(15);
		// setBackground replaces any background the layout gave this view.
		view.setBackground(gradient);
	}

	/**
	 * The cast throws ClassCastException for a view that is not a TextView, and parseColor throws
	 * for a string it cannot parse.
	 */
	private static void applyTextColor(View view, String colorvalue) {
		((TextView) view).setTextColor(Color.parseColor(colorvalue));
	}

	/**
	 * Produces the abbreviation written into TextView02. It must match getMonthNumber's tables and
	 * language switch exactly, because the stepping handlers read this text back with
	 * getMonthNumber. Months outside 1 to 12 return "".
	 */
	public static String getMonthLabel(Context context, int Anteil_Monat_Zahl){
		String Anteil_Monat_label_translate = "";
		
		//Liste der englischen Monatsnamen
			final String[] months_list_f1 = {
					"Jan",	//string. january
					"Feb",	//string. february
					"Mar",		//string. march
					"Apr",		//string. april
					"May",		//string. mai
					"Jun",		//string. june
					"Jul",		//string. juli
					"Aug",		//string. august
					"Sep",		//string. september
					"Oct",		//string. october
					"Nov",		//string. november
					"Dec"		//string. december
			};
			
			//Liste der deutschen Monatsnamen
			final String[] months_list_f2 = {
					"Jan",	//string. january
					"Feb",	//string. february
					"M\u00e4r",		//string. march
					"Apr",		//string. april
					"Mai",		//string. mai
					"Jun",		//string. june
					"Jul",		//string. juli
					"Aug",		//string. august
					"Sep",		//string. september
					"Okt",		//string. october
					"Nov",		//string. november
					"Dez"		//string. december
			};
			int darstellung = 0; 
			// Reading the setting here and again in getMonthNumber keeps write and read consistent
			// as long as the setting does not change in between.
			darstellung = getLanguageSetting(context);
			
			if (darstellung ==0){
				if (Anteil_Monat_Zahl == 1){Anteil_Monat_label_translate = months_list_f2[0];; }						
				if (Anteil_Monat_Zahl == 2){Anteil_Monat_label_translate = months_list_f2[1];; }
				if (Anteil_Monat_Zahl == 3){Anteil_Monat_label_translate = months_list_f2[2];; }
				if (Anteil_Monat_Zahl == 4){Anteil_Monat_label_translate = months_list_f2[3];; }
				if (Anteil_Monat_Zahl == 5){Anteil_Monat_label_translate = months_list_f2[4];; }
				if (Anteil_Monat_Zahl == 6){Anteil_Monat_label_translate = months_list_f2[5];; }
				if (Anteil_Monat_Zahl == 7){Anteil_Monat_label_translate = months_list_f2[6];; }
				if (Anteil_Monat_Zahl == 8){Anteil_Monat_label_translate = months_list_f2[7];; }
				if (Anteil_Monat_Zahl == 9){Anteil_Monat_label_translate = months_list_f2[8];; }
				if (Anteil_Monat_Zahl == 10){Anteil_Monat_label_translate = months_list_f2[9];; }
				if (Anteil_Monat_Zahl == 11){Anteil_Monat_label_translate = months_list_f2[10];; }
				if (Anteil_Monat_Zahl == 12){Anteil_Monat_label_translate = months_list_f2[11];; }
				
			}
			if (darstellung ==1){
			
				if (Anteil_Monat_Zahl == 1){Anteil_Monat_label_translate = months_list_f1[0];; }						
				if (Anteil_Monat_Zahl == 2){Anteil_Monat_label_translate = months_list_f1[1];; }
				if (Anteil_Monat_Zahl == 3){Anteil_Monat_label_translate = months_list_f1[2];; }
				if (Anteil_Monat_Zahl == 4){Anteil_Monat_label_translate = months_list_f1[3];; }
				if (Anteil_Monat_Zahl == 5){Anteil_Monat_label_translate = months_list_f1[4];; }
				if (Anteil_Monat_Zahl == 6){Anteil_Monat_label_translate = months_list_f1[5];; }
				if (Anteil_Monat_Zahl == 7){Anteil_Monat_label_translate = months_list_f1[6];; }
				if (Anteil_Monat_Zahl == 8){Anteil_Monat_label_translate = months_list_f1[7];; }
				if (Anteil_Monat_Zahl == 9){Anteil_Monat_label_translate = months_list_f1[8];; }
				if (Anteil_Monat_Zahl == 10){Anteil_Monat_label_translate = months_list_f1[9];; }
				if (Anteil_Monat_Zahl == 11){Anteil_Monat_label_translate = months_list_f1[10];; }
				if (Anteil_Monat_Zahl == 12){Anteil_Monat_label_translate = months_list_f1[11];; }
					
			}
					
			
			
			// Returns the German or English abbreviation for 1 to 12, otherwise an empty string.
			return Anteil_Monat_label_translate;

	}
	
	/**
	 * Returns the string stored under key. An empty value is replaced by a fixed default that is
	 * also saved, so later reads return it without writing again. Callers split the result on "."
	 * and use indexes 1 and 2, so any stored value must have three dot-separated parts.
	 */
	public static String getStoredDate(Context context, String key) {
		String erg = "";
		SharedPreferences settings;

		try {
			settings = PreferenceManager.getDefaultSharedPreferences(context);
			erg = settings.getString(key, "");

			// getString with a non-null default does not return null for a missing key; the three
			// checks together treat missing and empty values the same way.
			if (erg == null || erg.isEmpty() || erg.equals("")) {
				erg = "01.01.2016";
				savePreference(context, key, erg);

			}

		} catch (Exception e) {
			// On an exception the same default is returned but not saved, so the next call reads
			// the preference again.
			erg = "01.01.2016";
		}

		return erg;

	}
	
}

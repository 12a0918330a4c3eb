/*
 * Lets the user pick which month a home-screen widget shows, from a dialog-like activity drawn
 * over a transparent window. Five click handlers step the month or the year forward or back, or
 * jump to the current month. Each one stores the first of the chosen month as a dd.MM.yyyy string
 * under "anzeige_monat_jahr" and updates the activity's own month and year text. It then calls the
 * loaders on Widget_4_Service_klein and Widget_4_Provider_klein, refreshes every widget instance's
 * list, and relabels the widget from the stored string. Static helpers read and write the default
 * SharedPreferences, supply default colors, and map month numbers to and from three-letter names
 * in German or English, chosen by the "spache_intern" setting.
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
 * Holds the selected month as two texts: TextView02 has the month's short name and TextView03 has
 * the year as digits. Each handler parses these two texts back in, so they are the activity's only
 * record of the current selection.
 */
public class widget_teilen_1 extends Activity {

	/**
	 * Static so that getColorPreference and putColorPreference can reach preferences without a
	 * Context parameter; it is null until onCreate sets it, and the click handlers pass it to
	 * every static helper.
	 */
	private static Context appContext;
	 
     
     @Override
     public void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
        
        //Hinter grund bilschirm zum durchsichtig machen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Comes after requestWindowFeature, since window features can no longer be requested once
        // content is set, and before every findViewById below, which would otherwise return null.
        setContentView(R.layout.widget_4_datum_aendern_anzege);
        
        // Set before Textview_rahmen_gelb and the getColorPreference calls, because both read
        // preferences through this static field.
        appContext=getBaseContext();
        
        Textview_rahmen_gelb(findViewById(R.id.Relztt0z7));
        
        // A key with no stored value falls back to a default color, which is also written back:
        // black for the background and yellow for the text.
        String farbe_hindergrund=getColorPreference("lade_farbe_hindergrund");
    	String farbe_schrift=getColorPreference("lade_farbe_app_schrift");

       	// Each target must be a TextView, because applyTextColor casts without checking.
       	this.applyTextColor(findViewById(R.id.TextView02), farbe_schrift);
       	this.applyTextColor(findViewById(R.id.Schichtname), farbe_schrift);
       	this.applyTextColor(findViewById(R.id.TextView05), farbe_schrift);
       	this.applyTextColor(findViewById(R.id.TextView03), farbe_schrift);
       	this.applyTextColor(findViewById(R.id.TextView04), farbe_schrift);
   	    this.applyTextColor(findViewById(R.id.TextView06), farbe_schrift);
   	    this.applyTextColor(findViewById(R.id.TextView07), farbe_schrift);
     	
        ((RelativeLayout)this.findViewById(R.id.Rppppz7)).setBackgroundColor(Color.parseColor(farbe_hindergrund));
        ((RelativeLayout)this.findViewById(R.id.Rzcds7)).setBackgroundColor(Color.parseColor(farbe_hindergrund));
        ((RelativeLayout)this.findViewById(R.id.Rss)).setBackgroundColor(Color.parseColor(farbe_hindergrund));
        
        // Both extras are optional; when one is absent the text from the layout stays, and the
        // year text must still parse as an integer once a handler runs.
        String datum_txt=getIntent().getStringExtra("widget_4_tag_datum");
        if (!(datum_txt==null)){
        	((TextView)findViewById(R.id.TextView02)).setText(datum_txt);
        }
        
        datum_txt=getIntent().getStringExtra("widget_4_jahr_datum");
        if (!(datum_txt==null)){
        	((TextView)findViewById(R.id.TextView03)).setText(datum_txt);
        }
        
        ((RelativeLayout)this.findViewById(R.id.Teayxw05)).setOnClickListener(new View.OnClickListener() {
			
			// Next month: a month index of 12 wraps to month 1 of the following year. For example,
			// "Dez" with 2023 becomes month 1 of 2024, stored as 01.01.2024.
			@Override
			public void onClick(View v) {
				
				//laden
				String monat=((TextView)findViewById(R.id.TextView02)).getText().toString();
				// Throws NumberFormatException if the year text is not a plain integer, for
				// example when the layout default is not numeric.
				Integer jahr=Integer.valueOf(((TextView)findViewById(R.id.TextView03)).getText().toString().toString());
				"HIER0: ".concat(String.valueOf(monat));
				// Returns 0 when the label matches no name in the current language, so here month
				// 0 becomes month 1 of the same year.
				Integer monat_int=getMonthIndex(appContext,monat);
				
				if (monat_int<12){
					monat_int=monat_int+1;
				} else {
					jahr=jahr+1;
					monat_int=1;
				}
				
				// Zero-pads to two digits so the stored string stays dd.MM.yyyy: month 3 gives
				// "03", month 11 gives "11".
				String monthStr = "";

				if (monat_int<=9){
					monthStr="0".concat(String.valueOf(monat_int));
				} else {
					monthStr=String.valueOf(monat_int);
				}
				
				//Service und Nortavik updaten
				Widget_4_Service_klein.loadEntries(appContext, monat_int, jahr);
				//datum neu speichern
				String datum="01." + monthStr + "." + jahr;
				//hier jetzt neu datum speichern
				putStringPreference(appContext,"anzeige_monat_jahr",datum);
				// The label is built from the new index in the current language, so TextView02
				// always holds a string that getMonthIndex can map back on the next click.
				String monat_name=getMonthLabel(appContext,monat_int);
				((TextView)findViewById(R.id.TextView02)).setText(monat_name);
				((TextView)findViewById(R.id.TextView03)).setText(String.valueOf(jahr));
				
				//alles im Widget neu updaten
				
				AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
			    ComponentName provider = new ComponentName(appContext, Widget_4_Provider_klein.class);
	            
	            // The four provider loaders run before the notify call so that the list sees their
	            // results when it reloads.
	            Widget_4_Provider_klein.loadOwnShifts(appContext);
	            Widget_4_Provider_klein.loadDayEntries(appContext);
	            Widget_4_Provider_klein.loadVacationEntries(appContext);
	            Widget_4_Provider_klein.fillDayList(appContext);
	            int[] appWidgetIds2 = manager.getAppWidgetIds(provider);
		        // Asks the collection view R.id.monat_01 in every placed instance of this provider
		        // to fetch its items again from its RemoteViewsFactory.
		        manager.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.monat_01);
		        
		        
				// partiallyUpdateAppWidget below merges only the text set on this RemoteViews into
				// each widget, leaving the rest of its current views in place.
				RemoteViews remoteViews2 = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4_1);
		        ComponentName provider2 = new ComponentName(appContext, Widget_4_Provider_klein.class);
		        AppWidgetManager appManag2 = AppWidgetManager.getInstance(appContext);
	    		// Reads back the string just committed. Splitting on the escaped dot (a bare "."
	    		// would match every character) turns "01.03.2024" into month 3 and year 2024.
	    		String date2 = widget_teilen_1.getStoredDate(appContext,"anzeige_monat_jahr");

	    		String[] parts2 = date2.split("\\.");
	    		Integer monat2 = Integer.valueOf(parts2[1].toString());
	    		Integer jahr2 = Integer.valueOf(parts2[2].toString());
		        String monat_name2=getMonthName(appContext,monat2);
		        
		        // With language 0, month 3 and year 2024, the widget shows "Mär 2024".
		        remoteViews2.setTextViewText(R.id.Schichtname, String.valueOf(monat_name2) + " " + jahr2);
		        appManag2.partiallyUpdateAppWidget(appManag2.getAppWidgetIds(provider2), remoteViews2);
				
			}
		});
        
        ((RelativeLayout)this.findViewById(R.id.Tfdw01)).setOnClickListener(new View.OnClickListener() {
			
			// Previous month: month 1 wraps to month 12 of the year before. Example: "Jan" with
			// 2024 becomes 01.12.2023. An unmatched label (index 0) takes the same path.
			@Override
			public void onClick(View v) {
				
				//laden
				String monat=((TextView)findViewById(R.id.TextView02)).getText().toString();
				Integer jahr=Integer.valueOf(((TextView)findViewById(R.id.TextView03)).getText().toString().toString());
				"HIER0: ".concat(String.valueOf(monat));
				Integer monat_int=getMonthIndex(appContext,monat);
				
				// Indices 2 to 12 step down by one; the else branch covers 1 and the 0 returned
				// for an unknown label.
				if (monat_int>=2){
					monat_int=monat_int-1;
				} else {
					jahr=jahr-1;
					monat_int=12;
				}
				
				String monthStr = "";

				if (monat_int<=9){
					monthStr="0".concat(String.valueOf(monat_int));
				} else {
					monthStr=String.valueOf(monat_int);
				}
				
				//Service und Nortavik updaten
				Widget_4_Service_klein.loadEntries(appContext, monat_int, jahr);
				//datum neu speichern
				String datum="01." + monthStr + "." + jahr;
				//hier jetzt neu datum speichern
				"HIER1: ".concat(String.valueOf(datum));
				// Committed synchronously before the widget label code reads it back through
				// getStoredDate.
				putStringPreference(appContext,"anzeige_monat_jahr",datum);
				String monat_name=getMonthLabel(appContext,monat_int);
				((TextView)findViewById(R.id.TextView02)).setText(monat_name);
				((TextView)findViewById(R.id.TextView03)).setText(String.valueOf(jahr));
				
				//alles im Widget neu updaten
				
				AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
			    ComponentName provider = new ComponentName(appContext, Widget_4_Provider_klein.class);
	            
	            // Same refresh sequence as in the next-month handler: load, notify the list, then
	            // relabel.
	            Widget_4_Provider_klein.loadOwnShifts(appContext);
	            Widget_4_Provider_klein.loadDayEntries(appContext);
	            Widget_4_Provider_klein.loadVacationEntries(appContext);
	            Widget_4_Provider_klein.fillDayList(appContext);
	            int[] appWidgetIds2 = manager.getAppWidgetIds(provider);
		        manager.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.monat_01);
		        
		        
				RemoteViews remoteViews2 = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4_1);
		        ComponentName provider2 = new ComponentName(appContext, Widget_4_Provider_klein.class);
		        AppWidgetManager appManag2 = AppWidgetManager.getInstance(appContext);
	    		String date2 = widget_teilen_1.getStoredDate(appContext,"anzeige_monat_jahr");

	    		String[] parts2 = date2.split("\\.");
	    		Integer monat2 = Integer.valueOf(parts2[1].toString());
	    		Integer jahr2 = Integer.valueOf(parts2[2].toString());
		        String monat_name2=getMonthName(appContext,monat2);
		        
		        remoteViews2.setTextViewText(R.id.Schichtname, String.valueOf(monat_name2) + " " + jahr2);
		        appManag2.partiallyUpdateAppWidget(appManag2.getAppWidgetIds(provider2), remoteViews2);
				
			}
		});
        
        ((RelativeLayout)this.findViewById(R.id.vfddssa)).setOnClickListener(new View.OnClickListener() {
			
			// Previous year: the month index stays and only the year drops by one. For example,
			// "Mai" 2024 is stored as 01.05.2023. An unmatched label keeps index 0, which is
			// padded to "00" and maps to an empty month name.
			@Override
			public void onClick(View v) {
				
				//laden
				String monat=((TextView)findViewById(R.id.TextView02)).getText().toString();
				Integer jahr=Integer.valueOf(((TextView)findViewById(R.id.TextView03)).getText().toString().toString());
				"HIER0: ".concat(String.valueOf(monat));
				Integer monat_int=getMonthIndex(appContext,monat);
				
				
				// Padding is computed from the unchanged month, which is safe because only the
				// year changes in this handler.
				String monthStr = "";

				if (monat_int<=9){
					monthStr="0".concat(String.valueOf(monat_int));
				} else {
					monthStr=String.valueOf(monat_int);
				}

				//Jahr -1
				
				jahr=jahr-1;
	    	
				//Monat bleibt gleich
				
				//Service und Nortavik updaten
				Widget_4_Service_klein.loadEntries(appContext, monat_int, jahr);
				//datum neu speichern
				String datum="01." + monthStr + "." + jahr;
				//hier jetzt neu datum speichern
				"HIER1: ".concat(String.valueOf(datum));
				// The stored string keeps the day fixed at 01 whatever month or year is selected.
				putStringPreference(appContext,"anzeige_monat_jahr",datum);
				String monat_name=getMonthLabel(appContext,monat_int);
				((TextView)findViewById(R.id.TextView02)).setText(monat_name);
				((TextView)findViewById(R.id.TextView03)).setText(String.valueOf(jahr));
				
				//alles im Widget neu updaten
				
				AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
			    ComponentName provider = new ComponentName(appContext, Widget_4_Provider_klein.class);
	            
	            // Widget refresh identical to the other handlers once the date has been stored.
	            Widget_4_Provider_klein.loadOwnShifts(appContext);
	            Widget_4_Provider_klein.loadDayEntries(appContext);
	            Widget_4_Provider_klein.loadVacationEntries(appContext);
	            Widget_4_Provider_klein.fillDayList(appContext);
	            int[] appWidgetIds2 = manager.getAppWidgetIds(provider);
		        manager.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.monat_01);
		        
		        
				RemoteViews remoteViews2 = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4_1);
		        ComponentName provider2 = new ComponentName(appContext, Widget_4_Provider_klein.class);
		        AppWidgetManager appManag2 = AppWidgetManager.getInstance(appContext);
	    		String date2 = widget_teilen_1.getStoredDate(appContext,"anzeige_monat_jahr");

	    		String[] parts2 = date2.split("\\.");
	    		Integer monat2 = Integer.valueOf(parts2[1].toString());
	    		Integer jahr2 = Integer.valueOf(parts2[2].toString());
		        String monat_name2=getMonthName(appContext,monat2);
		        
		        remoteViews2.setTextViewText(R.id.Schichtname, String.valueOf(monat_name2) + " " + jahr2);
		        appManag2.partiallyUpdateAppWidget(appManag2.getAppWidgetIds(provider2), remoteViews2);
				
			}
		});
        
        ((RelativeLayout)this.findViewById(R.id.lnhxxw)).setOnClickListener(new View.OnClickListener() {
			
			// Next year: mirrors the previous-year handler with the year raised by one, for
			// example "Okt" 2024 becomes 01.10.2025.
			@Override
			public void onClick(View v) {
				
				//laden
				String monat=((TextView)findViewById(R.id.TextView02)).getText().toString();
				Integer jahr=Integer.valueOf(((TextView)findViewById(R.id.TextView03)).getText().toString().toString());
				"HIER0: ".concat(String.valueOf(monat));
				Integer monat_int=getMonthIndex(appContext,monat);
				
				
				String monthStr = "";

				if (monat_int<=9){
					monthStr="0".concat(String.valueOf(monat_int));
				} else {
					monthStr=String.valueOf(monat_int);
				}

				//Jahr +1
				
				jahr=jahr+1;
	    	
				//Monat bleibt gleich
				
				//Service und Nortavik updaten
				Widget_4_Service_klein.loadEntries(appContext, monat_int, jahr);
				//datum neu speichern
				String datum="01." + monthStr + "." + jahr;
				//hier jetzt neu datum speichern
				"HIER1: ".concat(String.valueOf(datum));
				// Stored before the loaders and the read-back below.
				putStringPreference(appContext,"anzeige_monat_jahr",datum);
				String monat_name=getMonthLabel(appContext,monat_int);
				((TextView)findViewById(R.id.TextView02)).setText(monat_name);
				((TextView)findViewById(R.id.TextView03)).setText(String.valueOf(jahr));
				
				//alles im Widget neu updaten
				
				AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
			    ComponentName provider = new ComponentName(appContext, Widget_4_Provider_klein.class);
	            
	            // Reload and notify, same order as in the month handlers.
	            Widget_4_Provider_klein.loadOwnShifts(appContext);
	            Widget_4_Provider_klein.loadDayEntries(appContext);
	            Widget_4_Provider_klein.loadVacationEntries(appContext);
	            Widget_4_Provider_klein.fillDayList(appContext);
	            int[] appWidgetIds2 = manager.getAppWidgetIds(provider);
		        manager.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.monat_01);
		        
		        
				RemoteViews remoteViews2 = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4_1);
		        ComponentName provider2 = new ComponentName(appContext, Widget_4_Provider_klein.class);
		        AppWidgetManager appManag2 = AppWidgetManager.getInstance(appContext);
	    		String date2 = widget_teilen_1.getStoredDate(appContext,"anzeige_monat_jahr");

	    		String[] parts2 = date2.split("\\.");
	    		Integer monat2 = Integer.valueOf(parts2[1].toString());
	    		Integer jahr2 = Integer.valueOf(parts2[2].toString());
		        String monat_name2=getMonthName(appContext,monat2);
		        
		        remoteViews2.setTextViewText(R.id.Schichtname, String.valueOf(monat_name2) + " " + jahr2);
		        appManag2.partiallyUpdateAppWidget(appManag2.getAppWidgetIds(provider2), remoteViews2);
				
			}
		});
	    
	    // Tapping TextView07 resets the selection to the current month, taken from the device
	    // clock in the default time zone.
	    TextView editor=(TextView)findViewById(R.id.TextView07);
	    editor.setOnClickListener(
		    		new TextView.OnClickListener() {
		    			
		    				@Override
		    				public void onClick(View v) {
		    					
		    					// Formats the current time as a four-digit year and parses it back
		    					// to an int.
		    					SimpleDateFormat df = new SimpleDateFormat("yyyy");
		    					String today = df.format(Calendar.getInstance().getTime());
		    					int jahr_heute=Integer.valueOf(today.toString());
		    					
		    					 // "MM" gives the month as 01 to 12, so March parses to 3; this
		    					 // matches the 1-based indices used by getMonthLabel.
		    					 df = new SimpleDateFormat("MM");
		    					 today = df.format(Calendar.getInstance().getTime());
		    					int monat_heute=Integer.valueOf(today.toString());
		    					
		    					String monthStr = "";

		    					if (monat_heute<=9){
		    						monthStr="0".concat(String.valueOf(monat_heute));
		    					} else {
		    						monthStr=String.valueOf(monat_heute);
		    					}
		    					
		    				//updaten vom Service und Updaten vom Nortavik
		    					
		    					Widget_4_Service_klein.loadEntries(appContext, monat_heute, jahr_heute);
		    			    	  
		    			    	//updaten vom Calender:
		    			    	
		    			    	String datum="01." + monthStr + "." + jahr_heute;
		    					    
		    			    	//hier jetzt neu datum speichern
		    					"HIER1: ".concat(String.valueOf(datum));
		    			    	// Replaces whatever month was stored with the first of the current
		    			    	// month.
		    			    	putStringPreference(appContext,"anzeige_monat_jahr",datum);
		    			    	
		    			    	String monat_name=getMonthLabel(appContext,monat_heute);
		    			    	((TextView)findViewById(R.id.TextView02)).setText(monat_name);
		    					((TextView)findViewById(R.id.TextView03)).setText(String.valueOf(jahr_heute));
		    			    	
		    			    	
		    			    	AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
		    				    ComponentName provider = new ComponentName(appContext, Widget_4_Provider_klein.class);
		    		            
		    		            // Same reload, notify and relabel sequence as the other handlers.
		    		            Widget_4_Provider_klein.loadOwnShifts(appContext);
		    		            Widget_4_Provider_klein.loadDayEntries(appContext);
		    		            Widget_4_Provider_klein.loadVacationEntries(appContext);
		    		            Widget_4_Provider_klein.fillDayList(appContext);
		    		            int[] appWidgetIds2 = manager.getAppWidgetIds(provider);
		    					manager.notifyAppWidgetViewDataChanged(appWidgetIds2, R.id.monat_01);
		    					
		    					
								RemoteViews remoteViews2 = new RemoteViews(appContext.getPackageName(), R.layout.widget_root_4_1);
		    			        ComponentName provider2 = new ComponentName(appContext, Widget_4_Provider_klein.class);
		    			        AppWidgetManager appManag2 = AppWidgetManager.getInstance(appContext);
		    		    		String date2 = widget_teilen_1.getStoredDate(appContext,"anzeige_monat_jahr");

		    		    		String[] parts2 = date2.split("\\.");
		    		    		Integer monat2 = Integer.valueOf(parts2[1].toString());
		    		    		Integer jahr2 = Integer.valueOf(parts2[2].toString());
		    			        String monat_name2=getMonthName(appContext,monat2);
		    			        
		    			        remoteViews2.setTextViewText(R.id.Schichtname, String.valueOf(monat_name2) + " " + jahr2);
		    			        appManag2.partiallyUpdateAppWidget(appManag2.getAppWidgetIds(provider2), remoteViews2);
		    		    }
		    		}
		      );
	    
     }
	
	/**
	 * Turns a 1-based month number into its three-letter name for the widget label. It gives an
	 * empty string for any number outside 1 to 12.
	 */
	public static String getMonthName(Context context,int monat){
		
		
		String monat_string = "";
		// Index 0 holds January. The German list is used for language 0 and the English one for
		// language 1.
		String[] months = {"Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"};
		String[] months2 = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

		// Only 0 or 1 can come back from getLanguageSetting, so exactly one of the two blocks
		// below runs.
		int sprache=getLanguageSetting(context);

		if (sprache==0){
			if (monat==1){
		    	monat_string=months[0];
		    }
		    if (monat==2){
		    	monat_string=months[1];
		    }
		    if (monat==3){
		    	monat_string=months[2];
		    }

		    if (monat==4){
		    	monat_string=months[3];
		    }

		    if (monat==5){
		    	monat_string=months[4];
		    }

		    if (monat==6){
		    	monat_string=months[5];
		    }

		    if (monat==7){
		    	monat_string=months[6];
		    }

		    if (monat==8){
		    	monat_string=months[7];
		    }

		    if (monat==9){
		    	monat_string=months[8];
		    }

		    if (monat==10){
		    	monat_string=months[9];
		    }

		    if (monat==11){
		    	monat_string=months[10];
		    }

		    if (monat==12){
		    	monat_string=months[11];
		    }

		}

		// English names, for example 5 gives "May" where the German block gives "Mai".
		if (sprache==1){
			if (monat==1){
		    	monat_string=months2[0];
		    }
		    if (monat==2){
		    	monat_string=months2[1];
		    }
		    if (monat==3){
		    	monat_string=months2[2];
		    }

		    if (monat==4){
		    	monat_string=months2[3];
		    }

		    if (monat==5){
		    	monat_string=months2[4];
		    }

		    if (monat==6){
		    	monat_string=months2[5];
		    }

		    if (monat==7){
		    	monat_string=months2[6];
		    }

		    if (monat==8){
		    	monat_string=months2[7];
		    }

		    if (monat==9){
		    	monat_string=months2[8];
		    }

		    if (monat==10){
		    	monat_string=months2[9];
		    }

		    if (monat==11){
		    	monat_string=months2[10];
		    }

		    if (monat==12){
		    	monat_string=months2[11];
		    }

		}
		
		// Empty when the month number matched none of the twelve checks.
		return monat_string;
	}
	


	/**
	 * Maps the "spache_intern" preference to 0 or 1. A stored "1" gives 1; "0" and any other
	 * non-empty value give 0.
	 */
	private static int getLanguageSetting(Context context) {
		
  	  	// A missing key reads as "", which takes the else branch below.
  	  	String settingValue = PreferenceManager.getDefaultSharedPreferences(context).getString("spache_intern", "");
  	  	int ergebnis=0;

  		if ((!(settingValue.equals("")))) {

  			if (settingValue.equals("0")) {ergebnis=0;}

  			if (settingValue.equals("1")) {ergebnis=1;}
  			
  		} else{
  			
  			// The first read with no setting writes "0", so later reads find German stored.
  			putStringPreference(context, "spache_intern", "0");
  			
  		}
  		
		// Starts at 0, so the return is 0 unless "1" was stored.
		return ergebnis;
	}
	
	/**
	 * Writes one string to the default SharedPreferences using the Context passed in, so it works
	 * before or without appContext.
	 */
	public static void putStringPreference(final Context context,final String key, String value) {

		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(key,value);
		// commit() writes synchronously before returning, so a read right after it sees the new
		// value; its boolean result is ignored.
		prefsEditor.commit();
	  	  	
	}
	
	/**
	 * Reverse of getMonthLabel: an exact, case-sensitive match of a short name in the current
	 * language gives 1 to 12, and anything else gives 0.
	 */
	public static int getMonthIndex(Context context,String monat){
		
		
		int monat_int = 0;
		String[] months = {"Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"};
		String[] months2 = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

		// The language is read again on each call, so a label built under one setting may not
		// match after the setting changes. For example, "Mär" read under language 1 gives 0.
		int sprache=getLanguageSetting(context);

		if (sprache==0){
			// Each check runs independently; the names within a list are distinct, so at most one
			// of them matches.
			if (monat.equals(months[0])){monat_int=1;}
		    if (monat.equals(months[1])){monat_int=2;}
		    if (monat.equals(months[2])){monat_int=3;}
		    if (monat.equals(months[3])){monat_int=4;}
		    if (monat.equals(months[4])){monat_int=5;}
		    if (monat.equals(months[5])){monat_int=6;}
		    if (monat.equals(months[6])){monat_int=7;}
		    if (monat.equals(months[7])){monat_int=8;}
		    if (monat.equals(months[8])){monat_int=9;}
		    if (monat.equals(months[9])){monat_int=10;}
		    if (monat.equals(months[10])){monat_int=11;}
		    if (monat.equals(months[11])){monat_int=12;}
		}

		if (sprache==1){
			if (monat.equals(months2[0])){monat_int=1;}
		    if (monat.equals(months2[1])){monat_int=2;}
		    if (monat.equals(months2[2])){monat_int=3;}
		    if (monat.equals(months2[3])){monat_int=4;}
		    if (monat.equals(months2[4])){monat_int=5;}
		    if (monat.equals(months2[5])){monat_int=6;}
		    if (monat.equals(months2[6])){monat_int=7;}
		    if (monat.equals(months2[7])){monat_int=8;}
		    if (monat.equals(months2[8])){monat_int=9;}
		    if (monat.equals(months2[9])){monat_int=10;}
		    if (monat.equals(months2[10])){monat_int=11;}
		    if (monat.equals(months2[11])){monat_int=12;}
		}
		
		// 0 means no match, and callers treat it as a month before January.
		return monat_int;
	}
	
	/**
	 * Returns the stored color string for key. If the value is empty, missing or unreadable, it
	 * returns a built-in default and stores it for the ten known keys. For any other key it
	 * returns "".
	 */
	private static String getColorPreference(String key) {
		
		String save_string="";
		
		try {
  	  	  	
			// Uses the static appContext, so onCreate must have set it before this runs.
			String settingValue = PreferenceManager.getDefaultSharedPreferences(appContext).getString(key, "");

	  		// A non-empty stored value is returned unchecked and must be in a form
	  		// Color.parseColor accepts, such as "#RRGGBB".
	  		if ((!(settingValue.equals("")))) {

	  			save_string=settingValue;
	  			
	  		} else{
	  			
	  			// Each default is written back so the next read finds a stored value; a key not
	  			// listed here stays empty.
	  			if (key.equals("lade_farbe_spaet")){putColorPreference(key, "#4FF549");save_string="#4FF549";}
	  			if (key.equals("lade_farbe_frueh")){putColorPreference(key, "#F5DC49");save_string="#F5DC49";}
	  			if (key.equals("lade_farbe_nacht")){putColorPreference(key, "#3690EB");save_string="#3690EB";}
	  			if (key.equals("lade_farbe_frei")){putColorPreference(key, "#1F0CED");save_string="#1F0CED";}
	  			if (key.equals("lade_farbe_urlaub")){putColorPreference(key, "#82E2DC");save_string="#82E2DC";}
	  			if (key.equals("lade_farbe_R_tag")){putColorPreference(key, "#D4CDC9");save_string="#D4CDC9";}
	  			if (key.equals("lade_farbe_schrift")){putColorPreference(key, "#FFFFFF");save_string="#FFFFFF";}
	  			if (key.equals("lade_farbe_krank")){putColorPreference(key, "#2DBEB4");save_string="#2DBEB4";}
	  			if (key.equals("lade_farbe_hindergrund")){putColorPreference(key, "#000000");save_string="#000000";}
	  			if (key.equals("lade_farbe_app_schrift")){putColorPreference(key, "#FFFF00");save_string="#FFFF00";}
	  			
	  			
	  		}
  	  		

  	  	  }
  	   	  catch (Exception ex) {

  	   	  // Same defaults as the empty-value branch, applied when reading the preference throws.
  	   	  if (key.equals("lade_farbe_spaet")){putColorPreference(key, "#4FF549");save_string="#4FF549";}
			if (key.equals("lade_farbe_frueh")){putColorPreference(key, "#F5DC49");save_string="#F5DC49";}
			if (key.equals("lade_farbe_nacht")){putColorPreference(key, "#3690EB");save_string="#3690EB";}
			if (key.equals("lade_farbe_frei")){putColorPreference(key, "#1F0CED");save_string="#1F0CED";}
			if (key.equals("lade_farbe_urlaub")){putColorPreference(key, "#82E2DC");save_string="#82E2DC";}
			if (key.equals("lade_farbe_R_tag")){putColorPreference(key, "#D4CDC9");save_string="#D4CDC9";}
			if (key.equals("lade_farbe_schrift")){putColorPreference(key, "#FFFFFF");save_string="#FFFFFF";}
			if (key.equals("lade_farbe_krank")){putColorPreference(key, "#2DBEB4");save_string="#2DBEB4";}
			if (key.equals("lade_farbe_hindergrund")){putColorPreference(key, "#000000");save_string="#000000";}
			if (key.equals("lade_farbe_app_schrift")){putColorPreference(key, "#FFFF00");save_string="#FFFF00";}
  	   	  }
  	  	
  		// An empty result would make Color.parseColor throw IllegalArgumentException in the
  		// callers.
  		return save_string;
	}
	
	/**
	 * Like putStringPreference, but uses the static appContext instead of a Context argument.
	 */
	private static void putColorPreference(final String key, String value) {

		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		prefsEditor.putString(key,value);
		prefsEditor.commit();
	  	  	
	}
	
	/**
	 * Gives the view a rounded background filled with the stored background color and a yellow
	 * border.
	 */
	public static void Textview_rahmen_gelb(View view) {
		
		String farbe=getColorPreference("lade_farbe_hindergrund");
		GradientDrawable gd = new GradientDrawable();
    	gd.setShape(GradientDrawable.RECTANGLE);
    	// Three equal gradient stops produce a solid fill of that one color.
    	gd.setColors(new int[] {Color.parseColor(farbe), Color.parseColor(farbe), Color.parseColor(farbe)});
    			
		// The stroke width of 2 and the corner radius of 15 are in pixels, not density-independent
		// units.
		gd.setStroke(2, Color.YELLOW);
		gd.setCornerRadius(15.0f);
		
		view.setBackground(gd);
		
	}

/**
 * Throws ClassCastException if the view is not a TextView, and IllegalArgumentException if the
 * color string does not parse.
 */
private static void applyTextColor(View viewById, String color) {
	
	  ((TextView) viewById).setTextColor(Color.parseColor(color));
}

/**
 * Turns a 1-based month number into its three-letter name for the activity's TextView02, in the
 * current language. It gives "" for any number outside 1 to 12, and getMonthIndex reverses the
 * mapping.
 */
public static String getMonthLabel(Context context,int monat){
	
	
	String monat_string = "";
	String[] months = {"Jan", "Feb", "M\u00e4r", "Apr", "Mai", "Jun", "Jul", "Aug", "Sep", "Okt", "Nov", "Dez"};
	String[] months2 = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	int sprache=getLanguageSetting(context);

	if (sprache==0){
		if (monat==1){
	    	monat_string=months[0];
	    }
	    if (monat==2){
	    	monat_string=months[1];
	    }
	    if (monat==3){
	    	monat_string=months[2];
	    }

	    if (monat==4){
	    	monat_string=months[3];
	    }

	    if (monat==5){
	    	monat_string=months[4];
	    }

	    if (monat==6){
	    	monat_string=months[5];
	    }

	    if (monat==7){
	    	monat_string=months[6];
	    }

	    if (monat==8){
	    	monat_string=months[7];
	    }

	    if (monat==9){
	    	monat_string=months[8];
	    }

	    if (monat==10){
	    	monat_string=months[9];
	    }

	    if (monat==11){
	    	monat_string=months[10];
	    }

	    if (monat==12){
	    	monat_string=months[11];
	    }

	}

	if (sprache==1){
		if (monat==1){
	    	monat_string=months2[0];
	    }
	    if (monat==2){
	    	monat_string=months2[1];
	    }
	    if (monat==3){
	    	monat_string=months2[2];
	    }

	    if (monat==4){
	    	monat_string=months2[3];
	    }

	    if (monat==5){
	    	monat_string=months2[4];
	    }

	    if (monat==6){
	    	monat_string=months2[5];
	    }

	    if (monat==7){
	    	monat_string=months2[6];
	    }

	    if (monat==8){
	    	monat_string=months2[7];
	    }

	    if (monat==9){
	    	monat_string=months2[8];
	    }

	    if (monat==10){
	    	monat_string=months2[9];
	    }

	    if (monat==11){
	    	monat_string=months2[10];
	    }

	    if (monat==12){
	    	monat_string=months2[11];
	    }

	}
	
	return monat_string;
	}

/**
 * Returns the date string stored under key. A missing or empty value is replaced by a fixed
 * default date, which is also stored.
 */
public static String getStoredDate(final Context context,String key){
	
	String settingValue = "";

	try {
  	  	
  	  	  settingValue = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");

  	  	  // getString with a "" default does not return null for a missing key, so the empty
  	  	  // checks are what catch the first use.
  	  	  if ((settingValue == null) || settingValue.isEmpty() || (settingValue.equals(""))) {

  			settingValue = "01.01.2016";
  			putStringPreference(context,key,settingValue);
  	  	  }
  	   }
  	   catch (Exception ex) {
  		   
  		 // If reading fails, the default is returned but not stored, so the next call will try to
  		 // read again.
  		 settingValue = "01.01.2016";

  	   }
  	  
  	  return settingValue;
}

}

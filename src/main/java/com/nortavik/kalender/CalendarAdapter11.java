package com.nortavik.kalender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("UseValueOf")
public final class CalendarAdapter11 extends BaseAdapter {

	static int dataPending = 1; // Schaltet aus, nachdem Wochennummern in Array geladen wurden
	public String[] dayLabels; // Beschriftung des Kalenders
	private Calendar initialDate; // Kopie von aktuellem
	private Calendar displayedMonth; // Aktueller Monat das angezeigt wird
	private Context context;
	private ArrayList markedDates; // Liste der hervorgehobenen Tage
	int mode = 0;
	
	//Starte die Adapter Klasse mit dem Kontex und dem Aktuellem Monat als Calendar Objekt
	public CalendarAdapter11(Context c, Calendar calendar) {
		displayedMonth = calendar;
		initialDate = (Calendar) calendar.clone();
		context = c;
		displayedMonth.set(Calendar.DAY_OF_MONTH, 1); // Setzte Monatstag auf 1
		markedDates = new ArrayList<String>(); // Neue ArrayList für die Hervorgehobenen Tage
		fillDayLabels(); // Fülle Array mit allen Tagen des angezeigtem Monat
	}

	//Setzt die hervorgehobenen Tage, einstellige Einträge erhalten eine führende 0
	public final void setMarkedDates(ArrayList<String> dates) {
		for (int i=0; i!=dates.size(); i++) {
			if (dates.get(i).length() == 1) {
				dates.set(i,"0"+String.valueOf(dates.get(i)));
			}
		}
		markedDates = dates;
	}
	
	//Gibt Anzahl der Einträge zurück
	public final int getCount() {
		return dayLabels.length;
	}

	//Gibt kein Element zurück
	public final Object getItem(int position) {
		return null;
	}

	//Gibt Itemid zurück
	public final long getItemId(int position) {
		return 0;
	}

	//Inizialisiert eine View für den Kalender
	public final View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.calendar_item, null);
		}
		TextView dayView = (TextView) v.findViewById(R.id.date); // Element mit der ID 'date'
		
		ImageView i = (ImageView) v.findViewById(R.id.Bild_Stern); // Stern Bild
		i.setVisibility(v.INVISIBLE); // Stern Bild ausblenden
		
		i = (ImageView) v.findViewById(R.id.Bild_Info); // Info icon
		i.setVisibility(v.INVISIBLE); // Info ausblenden
		
		//-----------------Ansicht mit Wochennummer-Spalte (Positionen 0, 8, 16, ...) -------------------//
		
		if (MainActivity.showWeekNumbers==1) {
		
		if (!dayLabels[position].equals("") && position!=0 && position!=8 && position!=16 && position!=24 && position!=32 && position!=40) { // Wenn nicht leer und keine Wochennummer
		
		int tempInt = Integer.parseInt(dayLabels[position]); // Wandle Tag String in int um
		String mDay = dayLabels[position]; // Tag
		if (tempInt < 10) { // Wenn 1 - 9 Tag, dann füge 0 davor
			mDay = "0" + mDay;
		}
		int Month = displayedMonth.get(GregorianCalendar.MONTH)+1; // Hole Monat
		tempInt = displayedMonth.get(GregorianCalendar.MONTH)+1; // Monat
		String dayValue = Integer.toString(tempInt); // Wandle int in sting um
		if (Month < 10) {
			dayValue = "0" + dayValue;  // Wenn 1 - 9 Monat, dann füge 0 davor
			}
		
		TextView text = (TextView) v.findViewById(R.id.Schichtname); // TextView Schichtname
		text.setText(""); // auf leer setzten
		
		v.setBackgroundResource(R.drawable.list_item_background); // Hintergrund für Tageszellen
		
		
		TextView Text = (TextView) v.findViewById(R.id.date); // Datums-Textview
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");  // heutiges Datum im Format dd.MM.yyyy  z.B. 01.02.2014
		Calendar cal = Calendar.getInstance();
		String datum_heute = dateFormat.format(cal.getTime());
		
		if ( datum_heute.equals(mDay+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR) )) {
	    Text.setTextColor(Color.parseColor("#DB5035")); // Für heute tag rot
		}
		else { 
		Text.setTextColor(Color.parseColor("#FFFFFF")); // für andere tage weiß
		}
		
		ImageView image = (ImageView) v.findViewById(R.id.ImageView06); // Hole Bild
		image.setVisibility(v.INVISIBLE);
	
	
		}
		else {
		
			if (position == 0 || position == 8 || position == 16 || position == 24 || position == 32 || position == 40) { // Wenn Wochennummer
				TextView tt = (TextView) v.findViewById(R.id.Schichtname); // SchichtName textview
				tt.setVisibility(v.INVISIBLE); // ausblenden
				
				tt = (TextView) v.findViewById(R.id.date); // Wochennummer textview
				tt.setTextColor(Color.parseColor("#00F53D")); // Schriftfarbe
				
				
				ImageView image = (ImageView) v.findViewById(R.id.ImageView06);
				image.setVisibility(v.INVISIBLE);
				
				v.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund"))); // Hintergrundfarbe
			}
			else 
			{
			
			dayView.setClickable(false);
			dayView.setFocusable(false);
			ImageView image = (ImageView) v.findViewById(R.id.ImageView06); // Wenn Tag leer, alles auf hintergrundfarbe setzen
			image.setVisibility(v.INVISIBLE);
			v.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund")));
			TextView text = (TextView) v.findViewById(R.id.Schichtname);
			text.setText("");
			}
		}
		
		}
		//-----------------Ansicht ohne Wochennummer-Spalte -------------------------------------------------------//
		
		
		if (MainActivity.showWeekNumbers==0) {
	
			 if (dayLabels[position].equals("")) { // Wenn leer
		
			dayView.setClickable(false);
			dayView.setFocusable(false);
			ImageView image = (ImageView) v.findViewById(R.id.ImageView06); // Wenn Tag leer, alles auf hintergrundfarbe setzen
			image.setVisibility(v.INVISIBLE);
			v.setBackgroundColor(Color.parseColor(MainActivity.loadSetting("lade_farbe_hindergrund")));
			TextView text = (TextView) v.findViewById(R.id.Schichtname);
			text.setText("");
			} 
			 else {
		
		int tempInt = Integer.parseInt(dayLabels[position]); // Wandle Tag String in int um
		String mDay = dayLabels[position]; // Tag
		if (tempInt < 10) { // Wenn 1 - 9 Tag, dann füge 0 davor
			mDay = "0" + mDay;
		}
		int Month = displayedMonth.get(GregorianCalendar.MONTH)+1; // Hole Monat
		tempInt = displayedMonth.get(GregorianCalendar.MONTH)+1; // Monat
		String dayValue = Integer.toString(tempInt); // Wandle int in sting um
		if (Month < 10) {
			dayValue = "0" + dayValue;  // Wenn 1 - 9 Monat, dann füge 0 davor
			}
		
		TextView text = (TextView) v.findViewById(R.id.Schichtname); // TextView Schichtname
		text.setText(""); // auf leer setzten
		
		v.setBackgroundResource(R.drawable.list_item_background); // Hintergrund für Tageszellen
		
		
		TextView Text = (TextView) v.findViewById(R.id.date); // Datums-Textview
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");  // heutiges Datum im Format dd.MM.yyyy  z.B. 01.02.2014
		Calendar cal = Calendar.getInstance();
		String datum_heute = dateFormat.format(cal.getTime());
		
		if ( datum_heute.equals(mDay+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR) )) {
	    Text.setTextColor(Color.parseColor("#DB5035")); // Für heute tag rot
		}
		else { 
		Text.setTextColor(Color.parseColor("#FFFFFF")); // für andere tage weiß
		}
		
		ImageView image = (ImageView) v.findViewById(R.id.ImageView06); // Hole Bild
		image.setVisibility(v.INVISIBLE);
	
	
			 }
		}
		
	
		// Wochennummern einmalig vor jede Kalenderwoche in die Tagesliste einfügen
		if (Kalendar_datum_auswaehlen.showWeekNumbers==1 && dataPending == 1) {
			
			
			String str_Woche0 = ""; 
			String str_Woche1 = ""; 
			String str_Woche2 = ""; 
			String str_Woche3 = ""; 
			String str_Woche4 = ""; 
			String str_Woche5 = ""; 
			
			int wa0 = 0; 
			int wa1 = 0; 
			int wa2 = 0; 
			int wa3 = 0; 
			int wa4 = 0; 
			int wa5 = 0; 
			
			int c = 0; 
			// Erster belegter Tag jeder Woche (je 7 Positionen)
			for (String mystring : dayLabels) {
				
				if (!mystring.equals("")) {
				
					if (wa0 == 0 && c >= 0 && c <= 6) {
						if (Integer.parseInt(mystring.toString())<10) {
						    mystring = "0" + mystring;
						    		}
						str_Woche0 = mystring;
						wa0 =1;
					}
					if (wa1 == 0 && c >= 7 && c <= 13) {
						if (Integer.parseInt(mystring.toString())<10) {
						    mystring = "0" + mystring;
						    		}
						str_Woche1 = mystring;
						wa1 =1;
					}
					if (wa2 == 0 && c >= 14 && c <= 20) {
						if (Integer.parseInt(mystring.toString())<10) {
						    mystring = "0" + mystring;
						    		}
						str_Woche2 = mystring;
						wa2 =1;
					}
					if (wa3 == 0 && c >= 21 && c <= 27) {
						if (Integer.parseInt(mystring.toString())<10) {
						    mystring = "0" + mystring;
						    		}
						str_Woche3 = mystring;
						wa3 =1;
					}
					if (wa4 == 0 && c >= 28 && c <= 34) {
						if (Integer.parseInt(mystring.toString())<10) {
						    mystring = "0" + mystring;
						    		}
						str_Woche4 = mystring;
						wa4 =1;
					}
					if (wa5 == 0 && c >= 35 && c <= 41) {
						if (Integer.parseInt(mystring.toString())<10) {
						    mystring = "0" + mystring;
						    		}
						str_Woche5 = mystring;
						wa5 =1;
					}
						
				}
				c ++;
			}
		
			int Month = displayedMonth.get(GregorianCalendar.MONTH)+1; // Hole Monat
			int tempInt = displayedMonth.get(GregorianCalendar.MONTH)+1; // Monat
			String dayValue = Integer.toString(tempInt); // Wandle int in sting um
			if (Month < 10) {
				dayValue = "0" + dayValue;  // Wenn 1 - 9 Monat, dann füge 0 davor
				}
			
			
			ArrayList<String> list = new ArrayList<String>(Arrays.asList(dayLabels));
			

			if (!(str_Woche0.equals(""))) {
				String WochenNummer1 = getWeekOfYear(str_Woche0+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR));
				list.add(0, WochenNummer1);
			}
			
			if (!(str_Woche1.equals(""))) {
				String WochenNummer2 = getWeekOfYear(str_Woche1+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR));
				list.add(8, WochenNummer2);
			}
			
			if (!(str_Woche2.equals(""))) {
				String WochenNummer3 = getWeekOfYear(str_Woche2+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR));
				list.add(16, WochenNummer3);
			}
			
			if (!(str_Woche3.equals(""))) {
				String WochenNummer4 = getWeekOfYear(str_Woche3+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR));
				list.add(24, WochenNummer4);
			}
			
			if (!(str_Woche4.equals(""))) {
				String WochenNummer5 = getWeekOfYear(str_Woche4+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR));
				list.add(32, WochenNummer5);
			}
			
			if (!(str_Woche5.equals(""))) {
				String WochenNummer6 = getWeekOfYear(str_Woche5+"."+dayValue+"."+displayedMonth.get(GregorianCalendar.YEAR));
				list.add(40, WochenNummer6);
			}
				
			String[] newArray = list.toArray(new String[list.size()]);
			dayLabels = newArray;
			
			dataPending = 0;
			notifyDataSetChanged();
		}
					
		
		        dayView.setText(dayLabels[position]);
			    String sday=dayLabels[position]; if (sday.length()==1) sday="0"+sday;
			    String smonth=""+(displayedMonth.get(GregorianCalendar.MONTH) + 1); if (smonth.length()==1) smonth="0"+smonth;
			
		return v;
	    
	}
	
	//Baut die Liste der Tage des angezeigten Monats auf
	public final void fillDayLabels() {
		markedDates.clear();

		displayedMonth.set(Calendar.DAY_OF_MONTH, 7);
		
		int numberOfDaysInMonth = displayedMonth
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		int startDayOfWeek = displayedMonth.get(Calendar.DAY_OF_WEEK);
		int begin = 0;
		dayLabels = new String[numberOfDaysInMonth
				+ (startDayOfWeek + begin - 1)];
		int j = begin;
		int day = 1;
		
		if (startDayOfWeek > 1) {
			for (j = 0; j < begin + startDayOfWeek; j++) {
				dayLabels[j] = "";
			}
		} else {
			j = 1;
		}
		// Tage ab der Position j - 1 fortlaufend eintragen
		for (int i = j - 1; i < dayLabels.length; i++) {

			dayLabels[i] = String.valueOf(day);
			day++;
		}
	}
	
   private static String getWeekOfYear(String str) {

		Date date =null;

		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");

		

		try {
			date = (Date)df.parse(str);
		
		} catch (ParseException e) {
			// Ungültiges Datum: date bleibt null
		}
		
		Calendar cal = Calendar.getInstance();
		cal.setFirstDayOfWeek(Calendar.MONDAY);
		cal.setMinimalDaysInFirstWeek(4);
		cal.setTime(date);
		
		return String.valueOf(cal.get(Calendar.WEEK_OF_YEAR));

		}
}

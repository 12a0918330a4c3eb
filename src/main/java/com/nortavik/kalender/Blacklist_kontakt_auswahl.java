/*
 * Shows the names saved in the private preferences file named by prefsName, sorted
 * case-insensitively, beside a side index of their initial letters A to Z. Tapping a letter
 * scrolls the name list to the first name with that initial, and tapping a name writes it into
 * editText1 of datenbank_auswaehlen.activeDialog and closes the screen. onCreate calls
 * loadContacts before it attaches any listener, because loadContacts fills letterPositions and
 * letters, which the side index click handler reads.
 */
package com.nortavik.kalender;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Blacklist_kontakt_auswahl extends Activity {
	ListView namesListView;
	ArrayList<String> contactNames = new ArrayList<String>();
	ArrayList<String> pendingNames = new ArrayList<String>();
	int sectionCount = 0;
	int pageIndex = 0;
	MatrixCursor cursor;
	ArrayList<String> letterIndices = new ArrayList<String>();
	ArrayList<String> letters = new ArrayList<String>();
	ArrayAdapter letterAdapter;
	String searchText = "";
	int itemCount = 0;
	ProgressBar progressBar;
	ListView sideIndexList;
	ActivityHelper contactHelper = new ActivityHelper(this);
	ListView contactListView;
	int selectedCount = 0;
	/**
	 * Maps "buchstabe_fuer_liste_" plus an upper-case letter to the row index, kept as a String,
	 * of the first name starting with that letter.
	 */
	Map letterPositions;
	Map letterMap;
	ArrayList<String> filterList = new ArrayList<String>();
	ArrayList<String> groupList = new ArrayList<String>();
	ArrayList<String> selectedList = new ArrayList<String>();
	ArrayList<String> dataList = new ArrayList<String>();
	ArrayList<String> tempList = new ArrayList<String>();
	ListView targetListView;
	String newNumberKey = "nummer_ban_neu";
	String prefsName = "k1kontakt";
	String tagMarker = "<TxB>";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.kontaktauswahl);
		progressBar = (ProgressBar) findViewById(R.id.bn1);
		progressBar.setVisibility(View.GONE);
		letterPositions = new HashMap();
		letterMap = new HashMap();
		sideIndexList = (ListView) findViewById(R.id.sideIndex);
		letters.clear();
		letterIndices.clear();
		letterPositions.clear();
		letterMap.clear();
		// Fills the name list and the letter index, so it must run before the side index listener
		// can look up positions.
		loadContacts();

		contactListView = (ListView) findViewById(R.id.ListView01);

		
		// Long Klick-Listener -> bisher nicht in Verwendung
		contactListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				
				TextView tv1 = (TextView)v.findViewById(R.id.tv_name);
				TextView tv2 = (TextView)v.findViewById(R.id.tv_details);
				TextView tv3 = (TextView)v.findViewById(R.id.Schichtname);
				return true;
				
			}
		});

		contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The row is cast straight to TextView, which matches the simple_list_item_1 rows
				// set up in loadContacts.
				String nummer1 = ((TextView) v).getText().toString();

				EditText et1 = ((EditText)datenbank_auswaehlen.activeDialog.findViewById(R.id.editText1));
				et1.setText(nummer1);
				finish();
			}

		});
		
		
		// springt in der Liste zum ersten Eintrag des gewählten Buchstabens
		sideIndexList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				String f = (String) sideIndexList.getAdapter().getItem(position);
				targetListView = (ListView) findViewById(R.id.ListView01);
				targetListView.setFocusableInTouchMode(true);
				// Every letter shown in the side list was added to letters together with its key
				// here, so the lookup finds a value. For example, with anna, Bert and bob, A maps
				// to "0" and B maps to "1".
				int index = Integer.valueOf((String) letterPositions.get("buchstabe_fuer_liste_" + f));
				targetListView.setSelection(index);
				
			
			}

		});

	}
	
	@Override
	public void onBackPressed() {
		
		if (cursor != null) {
			cursor.close();
		}
		
    finish();
	}
	
	private void loadContacts() {
		contactNames.clear();
		int gespeichert_anzahl = 0;

		// gespeicherte liste einlesen und gleich ordnen lassen
		SharedPreferences prefsMengeAB = getSharedPreferences(prefsName, MODE_PRIVATE);
		// Entries are saved under the keys String0 to String(count-1). A missing or zero count
		// leaves the loop below with nothing to read.
		if (prefsMengeAB.getInt("count", 0) > 0) {
			gespeichert_anzahl = prefsMengeAB.getInt("count", 0);
		}

		for(int ii = 0; ii < gespeichert_anzahl; ii++){
			try { 
				// Skips names already in the list, so a name saved twice appears once.
				if (!contactNames.contains(prefsMengeAB.getString("String"+ String.valueOf(ii), null))) { 
					// nur wenn nicht vorhanden
					contactNames.add(prefsMengeAB.getString("String"+ String.valueOf(ii), null));
				}
			} catch(Exception ex){
				// fehlerhafte Einträge überspringen
			}
		}

		// Case-insensitive sorting puts names with the same initial next to each other whatever
		// their case, so the first index stored for each letter marks the start of its block.
		Collections.sort(contactNames, String.CASE_INSENSITIVE_ORDER);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contactNames);

		namesListView = (ListView) findViewById(R.id.ListView01);
		namesListView.setAdapter(adapter);
		int index = 0;
	        	        
	        String bnamen = "";
			for (String namen : contactNames) {
				// kompletten text holen, proben um buchstaben zu finden
				bnamen = bnamen + namen + "\t";
				
				// ersten buchstaben in großbuchstaben umwandeln
				String bb2 = Character.toString(namen.toCharArray()[0]).toUpperCase();
				
				// buchstaben in jeweiliger zahl finden
				String[] buchstaben = {"A", "B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z" };
				List<String> list1 = Arrays.asList(buchstaben);
				boolean enth = list1.contains(bb2);
				// indexOf gives -1 for any initial outside A to Z, such as a digit or an umlaut;
				// those names get no index entry.
				int bIndex = list1.indexOf(bb2);
				
				// indizes speichern in liste
	            if(bIndex == -1) {
	            	// kein Buchstabe von A bis Z
	            } else {
	            	String zu_suchender_index = String.valueOf(index);

	            // Only the first name with a given initial sets the position, so a jump lands at
	            // the top of that letter's block.
	            if (!letterPositions.containsKey("buchstabe_fuer_liste_" + bb2)) {
					// erste Position des Buchstabens merken
					letterPositions.put("buchstabe_fuer_liste_" + bb2, zu_suchender_index);
				}
				
				letterIndices.add(String.valueOf(bIndex));
				

				// Letters are added in the order they first appear; because the names are sorted,
				// the side list ends up alphabetical.
				if (!letters.contains(buchstaben[bIndex])) {
					letters.add(buchstaben[bIndex]);
				}
	            }

				// Counts every name, including those without an A to Z initial, so the stored
				// positions match the adapter's row numbers.
				index++;
		}
			
			letterAdapter = new ArrayAdapter<String>(this, R.layout.custom_textview2, letters);
			
			ArrayAdapter<String> letterAdapter = new ArrayAdapter<String>(Blacklist_kontakt_auswahl.this, R.layout.custom_textview2, letters);
			sideIndexList.setAdapter(letterAdapter);
	}

}

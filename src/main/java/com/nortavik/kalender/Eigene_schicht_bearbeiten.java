/*
 * Manages named custom shifts, each with a color, and lets the user list, add, rename, recolor and
 * delete them. Names and colors live in the static colorMap, which is stored as Base64-encoded
 * JSON in a private preferences file. The list adapter mirrors colorMap through loadShifts, which
 * clears the adapter, followed by refreshList, which refills it. Calendar entries in
 * MainActivity.customShiftEntries refer to a shift by the name after a "<TxB>" separator, so
 * rename and delete also rewrite that list and store it with saveEntries. Dialogs and listeners
 * share state through static fields, so a color chosen in the picker is the one the add dialog
 * saves.
 */
package com.nortavik.kalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import colorpicker.ColorPickerDialog;

public class Eigene_schicht_bearbeiten extends Activity {
	
	/**
	 * The add dialog. It is static so the static picker callback can reach it and update its color
	 * preview.
	 */
	static Dialog dialog;
	Dialog renameDialog;
	static ShiftAdapter adapter;
	ListView listView;
	private static Context context;
	/**
	 * Preferences file that holds customShiftEntries. onCreate appends the selected database, so
	 * each database keeps its own entries.
	 */
	static String prefName = "tage_speichern_3";
	
	/**
	 * Set by the name tap handlers. The rename dialog and its listener read it as the shift being
	 * renamed.
	 */
	static String selectedName = "";
	static String selectedColor = "";
	/**
	 * Last color chosen in the picker, as "#rrggbb". It is not reset when the add dialog closes,
	 * so the next new shift starts with that color.
	 */
	static String pickedColor = "";
	/**
	 * Maps each shift name to its color string. Keys are the unique shift names.
	 */
	public static HashMap colorMap;
	String pendingName = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eigene_schicht_anzeige);
        context = this;
        new UiHelper(this);
        prefName = "tage_speichern_3_" + MainActivity.getSelectedDatabase();
        
        
        
    	listView = (ListView) findViewById(R.id.EnterPays_atomPaysList);  	
		
		// The adapter starts empty and is filled below by loadShifts followed by refreshList.
		adapter = new ShiftAdapter(this, new ArrayList<ShiftTag>());
		((ListView) findViewById(R.id.EnterPays_atomPaysList)).setAdapter(adapter);
		
		
		findViewById(R.id.EnterPays_addAtomPayment).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				
				   dialog = new Dialog(Eigene_schicht_bearbeiten.this);
				   dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				   dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				   dialog.setContentView(R.layout.eigene_schicht_hinzufuegen);
				   dialog.show();
						 
				ImageView hv_options_pencil = (ImageView) dialog.findViewById(R.id.imageView1);  
				hv_options_pencil.setOnClickListener(new AddConfirmClickListener());
						 
				ImageView iv_colorpicker = (ImageView) dialog.findViewById(R.id.atomPay_value);  
				iv_colorpicker.setOnClickListener(new ColorPickClickListener());
			}
		});
		
		

		// colorMap and adapter must both exist before loadShifts runs, because it clears the
		// adapter and puts entries into colorMap.
		colorMap = new HashMap();
		loadShifts(context);
		Map map = new TreeMap(colorMap);
		refreshList();
    }
    
    @Override
    protected void onDestroy() {
        if (renameDialog != null) renameDialog.dismiss();
        // The static fields are shared by every instance. Only the instance that last set context
        // clears them, so destroying an older instance after a newer one has started leaves the
        // newer one's dialog and adapter in place.
        if (context == this) {
            if (dialog != null) dialog.dismiss();
            dialog = null;
            adapter = null;
            context = null;
        }
        super.onDestroy();
    }
    
    //Drücken auf name
	public void NameOnClickHandler_long(View v)
	{
		// These three name handlers behave the same way: they copy the tapped row's name and color
		// into the statics and then open the rename dialog.
		ShiftTag field = (ShiftTag)v.getTag();
		

		selectedName = field.name;
		selectedColor = field.value;
		showRenameDialog();
	}
	
	
	//Drücken auf name
	public void NameOnClickHandler1(View v)
	{
		ShiftTag field = (ShiftTag)v.getTag();
		

		selectedName = field.name;
		selectedColor = field.value;
		showRenameDialog();
	}
	
	//Drücken auf name
	public void NameOnClickHandler(View v)
	{
		ShiftTag field = (ShiftTag)v.getTag();
		

		selectedName = field.name;
		selectedColor = field.value;
		showRenameDialog();
	}
	
	/**
	 * The tapped name is already stored, so a color picked here is written back to colorMap and
	 * saved at once.
	 */
	public void AtomPayOnClickHandler(View v)
	{
		ShiftTag field = (ShiftTag)v.getTag();

		showColorPicker(field.name, field.color);
	}
	
	/**
	 * Asks for confirmation first. On OK, removeShift drops the name from the map and from the
	 * calendar entries, then the map is saved and the row is removed from the adapter.
	 */
	public void removeAtomPayOnClickHandler(View v)
	{
        new AlertDialog.Builder(this)
        .setTitle("Achtung...")
        .setMessage("Es werden alle Schichten mit diesem Namen gelöscht, Schichtname löschen?")
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { 
            	
        		ShiftTag field = (ShiftTag)v.getTag();

            	removeShift(field.name);  

	    		saveShifts(colorMap, context);
	    		adapter.remove(field);
            }
         })
        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) { 
            }
         })
        .show();
	}
	
	/**
	 * Removes the name from colorMap and from every calendar entry whose text after "<TxB>" equals
	 * it, then stores the entries. For example, with name "Früh", the entry "x<TxB>Früh" is
	 * removed. An entry without the separator throws at parts[1]; the exception is caught and the
	 * entry is kept.
	 */
	public static void removeShift(String name) {
		Iterator it = colorMap.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry pairs = (Map.Entry)it.next();
	        if (((String) pairs.getKey()).equals(name)) {
	            it.remove(); // avoids a ConcurrentModificationException
	        }
	    }
	    
		// An explicit iterator is used so that entries can be removed during the loop.
		for (Iterator<String> entries = ((ArrayList<String>) MainActivity.customShiftEntries).iterator(); entries.hasNext();) {
			String tempstr = entries.next();
			try {
			String temp = tempstr;
			String[] parts = temp.split("<TxB>");

				if (parts[1].equals(name)) {

					entries.remove();
				}
			} catch (Exception e) {
				
			}
			
		}
		saveEntries(context);
	}
	
	/**
	 * This method does not clear the adapter. Callers run loadShifts first, which does clear it;
	 * otherwise every row would appear twice.
	 */
	public static void refreshList() {
		populateAdapter(colorMap);
		adapter.notifyDataSetChanged();
	}
	
	private static void populateAdapter(Map map) {
		List list = new ArrayList(map.entrySet());
		// Sorts the keys in descending order. Because each key is then inserted at position 0, the
		// adapter ends up in ascending order. For example, A, B, C sort to C, B, A, and inserting
		// them gives [C], then [B,C], then [A,B,C].
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				return ((String) ((Map.Entry) (o2)).getKey()).compareTo((String) (((Map.Entry) (o1)).getKey()));
			}
		});
	
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// The color string fills both the value and the color of the row.
			adapter.insert(new ShiftTag("" + entry.getKey(), "" + entry.getValue(), "" + entry.getValue()), 0);
		}
	}
	
	
	
	/**
	 * Clears the adapter but not colorMap. Stored keys overwrite the matching map entries, and
	 * keys that exist only in memory stay. Any decoding or parsing failure is caught and printed,
	 * which leaves the map as it was.
	 */
	static Map loadShifts(Context context) {      
        adapter.clear();
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("Settings_Eigene_Schichten", Context.MODE_PRIVATE);
		if (null != prefs) {
			try {
				final String sharedPrefName = "My_My_map_eigene_schichmap";
				String jsonText = prefs.getString(sharedPrefName, new JSONObject().toString() );
				jsonText = decodeBase64(jsonText);
				JSONObject json = new JSONObject(jsonText);
				Iterator<String> it = json.keys();
				while (it.hasNext()) {
					String key = (String)it.next();
					String value = (String)json.get(key);
					colorMap.put(key, value);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return colorMap;
	}
	
	static void saveShifts(Map mapinput, Context context) {
	
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("Settings_Eigene_Schichten", Context.MODE_PRIVATE);
		if (null != prefs) {
			Map map = mapinput;
			// The whole map is serialized on each save, so the stored value always replaces the
			// previous one.
			String jsonText = new JSONObject(map).toString();
			
			jsonText = encodeBase64(jsonText);
			android.content.SharedPreferences.Editor editor = prefs.edit();
			editor.remove("My_My_map_eigene_schichmap").commit();
			editor.putString("My_My_map_eigene_schichmap", jsonText);		
			editor.commit();
		}
	}
	
	static void openColorPicker(final String pname, final String pvalue) {
		showColorPicker(pname, pvalue);
	}
	
	/**
	 * Chooses the picker's start color: the stored color for pname if there is one, otherwise
	 * pvalue, otherwise the default yellow.
	 */
	private static void showColorPicker(final String pname, final String pvalue) {
		String value;
		if (colorMap.containsKey(pname)) {
			value = (String) colorMap.get(pname);
		} else {
			if (pvalue != null && !pvalue.isEmpty()) {
				value = pvalue;
			} else {
				value = "#F7C707";
			}
		}	
	
		if (value == null || value.isEmpty()) {
			value = "#F7C707";
		}
		
		ColorPickerDialog cp = new ColorPickerDialog((Activity)context, Color.parseColor(value), pname, pvalue, new ColorPickerDialog.ColorPickedListener() {
			@Override
			public void onColorPicked(int color, String pname, String pvalue) {
				// For an opaque color, toHexString gives eight digits, and dropping the first two
				// removes the alpha byte. For example, 0xFFF7C707 becomes "fff7c707" and then
				// "#f7c707".
				pickedColor = "#" + Integer.toHexString(color).substring(2); 
				
				// Changes the stored map only when pname is a stored shift name. When picking for
				// a new shift, pname is "" or not stored yet, so only pickedColor and the preview
				// change.
				if (colorMap.containsKey(pname)){	
					colorMap.remove(pname);
					colorMap.put(pname, pickedColor);
					saveShifts(colorMap, context);
					loadShifts(context);
					Map map = new TreeMap(colorMap);
					refreshList();
				}
				
				try {
					// When picking from the list, dialog may be null or may not show the add
					// layout. Any failure here is swallowed and only the preview update is
					// skipped.
					ImageView iv_colorpicker = (ImageView) dialog.findViewById(R.id.atomPay_value);  
					iv_colorpicker.setBackgroundColor(Color.parseColor(pickedColor));
				} catch (Exception e) {
					
				}
				
			}
		});
		cp.show();  
		
		
	}
	
	/**
	 * The name field is prefilled with selectedName and the cursor is placed at the end.
	 */
	private void showRenameDialog() {	 
	    renameDialog = new Dialog(this);
	    renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    renameDialog.setContentView(R.layout.eigene_schicht_name_aendern);
	    renameDialog.show();
		
	    EditText et = ((EditText) renameDialog.findViewById(R.id.editText1));
	    et.setText(selectedName);
    	et.setSelection(et.getText().length());
	    
		ImageView hv_options_pencil = (ImageView) renameDialog.findViewById(R.id.imageView1);  
		hv_options_pencil.setOnClickListener(new RenameClickListener());
	 
	}
	
	final class RenameClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
	        new AlertDialog.Builder(Eigene_schicht_bearbeiten.this)
	        .setTitle("Achtung...")
	        .setMessage("Es werden ALLE vorhandenen Schichten mit diesem Namen in den neuen Namen umbenannt, Umbenennen?")
	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { 
	            	
					if (colorMap == null) colorMap = new HashMap();
					String newName = ((EditText) Eigene_schicht_bearbeiten.this.renameDialog.findViewById(R.id.editText1)).getText().toString();
					// Rejects an empty name or a name that belongs to another shift. Keeping the
					// same name is allowed and passes through.
					if (newName.isEmpty() || (colorMap.containsKey(newName) && !newName.equals(selectedName))) {
						new AlertDialog.Builder(Eigene_schicht_bearbeiten.this)
						.setTitle("Achtung")
						.setMessage(newName.isEmpty() ? "Darf nicht Leer sein!" : "Ist schon vorhanden!")
						.setPositiveButton("OK", null)
						.show();
						return;
					}
					// For a stored name, the color moves to the new key and the calendar entries
					// are rewritten. For an unknown name, the new name is added as a shift with
					// the default color.
					if (colorMap.containsKey(selectedName)){	
						String value = (String) colorMap.get(selectedName);
						colorMap.remove(selectedName);
						colorMap.put(newName, value);
						saveShifts(colorMap, context);
						
						// The matches are collected first and changed afterwards. Removing from
						// customShiftEntries inside the for-each loop would throw
						// ConcurrentModificationException.
						List<String> dellist = new ArrayList<String>();
						List<String> addlist = new ArrayList<String>();

						for (String tempstr : (ArrayList<String>) MainActivity.customShiftEntries) {
							try {
							String temp = tempstr;
							String[] parts = temp.split("<TxB>");

								if (parts[1].equals(selectedName)) {
									dellist.add(parts[0] + "<TxB>" + selectedName);
									addlist.add(parts[0] + "<TxB>" + newName);
								}
							} catch (Exception e) {
								
							}
							
						}
						
						for (int j = 0; j < dellist.size(); j++) {
							String dellstr = dellist.get(j);
							// indexOf finds the first matching string, and each collected string
							// removes one occurrence. Because dellist holds one string per match,
							// duplicate entries are all removed.
							int k = MainActivity.customShiftEntries.indexOf(dellstr);
							MainActivity.customShiftEntries.remove(k);
						}
						// Renamed entries are appended, so they move to the end of customShiftEntries.
						for (int j = 0; j < addlist.size(); j++) {
							MainActivity.customShiftEntries.add(addlist.get(j));
						}
						
						saveEntries(context);
						loadShifts(context);
						Map map = new TreeMap(colorMap);
						refreshList();
					} else {
						// This row is placed at the top, but the loadShifts and refreshList calls
						// that follow rebuild the list in sorted order.
						adapter.insert(new ShiftTag(newName, "#F7C707", "#F7C707"), 0);
						colorMap.put(newName, "#F7C707");
						// The new name and its color are also written to the default shared
						// preferences, keyed by the name.
						putPreference(newName, "#F7C707");
						saveShifts(colorMap, context);
						loadShifts(context);
						Map map = new TreeMap(colorMap);
						refreshList();
					}
					
					Eigene_schicht_bearbeiten.this.renameDialog.dismiss();
					
	            }
	         })
	        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) { 
	            }
	         })
	        .show();
			
			
			
		}
	}
	
	static void putPreference(String key, String value) {
		SharedPreferences prefs = 
		PreferenceManager.getDefaultSharedPreferences((Activity)context);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(key,value);
		editor.commit();
	}
	
	final class AddConfirmClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			
			if (pickedColor == null || pickedColor.isEmpty()) {
				pickedColor = "#F7C707";
					
			}

				String name = ((EditText) Eigene_schicht_bearbeiten.dialog.findViewById(R.id.editText1)).getText().toString();
				if (name != null && !name.isEmpty()) {
					// A name that already exists is rejected, so map keys stay unique and the
					// existing color is not overwritten. The add dialog stays open.
					if (colorMap.containsKey(name)){	
						String value = (String) colorMap.get(name);
						
				        AlertDialog.Builder builder = new AlertDialog.Builder(Eigene_schicht_bearbeiten.this);

				        builder.setTitle("Achtung");

				        builder.setMessage("Ist schon vorhanden!");

				        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog, int which) {
				                // Do nothing, but close the dialog

				            }

				        });
				        
				        AlertDialog alert = builder.create();

				        alert.show();
					} else {
						// On success, the map is saved, the list is rebuilt and only then is the
						// add dialog closed.
						colorMap.put(name, pickedColor);
						saveShifts(colorMap, context);
						loadShifts(context);
						Map map = new TreeMap(colorMap);
						refreshList();
						
						Eigene_schicht_bearbeiten.dialog.dismiss();
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(Eigene_schicht_bearbeiten.this);

			        builder.setTitle("Achtung");

			        builder.setMessage("Darf nicht Leer sein!");

			        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                // Do nothing, but close the dialog

			            }

			        });
			        
			        AlertDialog alert = builder.create();

			        alert.show();
				}
				

		}
	}
	
	final class ColorPickClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			String value;
			
			
			// The typed name decides the target. If it is already stored, the picker recolors that
			// stored shift; otherwise only pickedColor and the preview change.
			String name = ((EditText) Eigene_schicht_bearbeiten.dialog.findViewById(R.id.editText1)).getText().toString();
			if (colorMap.containsKey(name)){	
				
				value = (String) colorMap.get(selectedName);
				openColorPicker(name, value);
			} else if (pickedColor != null && !pickedColor.isEmpty()) {
					openColorPicker("", pickedColor);
			} else {
				value = "#F7C707";
				openColorPicker("", value);
			}		
		}
	}
	
	/**
	 * Turns the JSON text into UTF-8 bytes and then into Base64. decodeBase64 reverses both steps
	 * when loadShifts reads the map.
	 */
	private static String encodeBase64(String message) {
		byte[] data = null;
		try {
			data = message.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Base64.encodeToString(data, Base64.DEFAULT);
	}
	
	private static String decodeBase64(String message) {
		byte[] data = Base64.decode(message, Base64.DEFAULT);
		String text = null;
		try {
			text = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * Writes a "count" key and a "String"+i key for each entry. An entry equal to "INSERTED
	 * ELEMENT" is skipped but still counted, so its "String"+i key is left unwritten. Any
	 * exception is swallowed and nothing is committed.
	 */
	public static void saveEntries(Context context) {
		
		try {
			SharedPreferences sharedPreferences2 = context
					.getSharedPreferences(prefName, MODE_PRIVATE);
			SharedPreferences.Editor editor2 = sharedPreferences2.edit();

			int size2 = MainActivity.customShiftEntries.size();
			editor2.putInt("count", size2);

			for (int i = 0; i < size2; i++) {
				String temp2 = (String) MainActivity.customShiftEntries.get(i);
				if (!temp2.equals("INSERTED ELEMENT"))
					editor2.putString("String" + i, temp2);

			}
			
			editor2.commit();
		} catch (Exception e) {
			
		}
			
	}
}

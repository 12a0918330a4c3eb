/*
 * Builds a sorted list of note entries from SharedPreferences, gated by the "kalender_bemerkung"
 * setting. loadEntries resets both static lists, loadNames fills notizNames from the "datenbank"
 * file, and loadNotes appends one entry per stored line from a per-note file named by the MD5 hex
 * of "notiz_" plus the note name. Because the lists are static, each call replaces the previous
 * call's results.
 */
package com.nortavik.kalender;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class NoteLoader {
	static ArrayList entries;   // Notizenlist
	static ArrayList notizNames; // Enthält nur die Notiznamen
	
	/**
	 * An unset setting is written as "1" and treated as on. "1" loads notes, while "0" or any
	 * other value returns the fresh empty list.
	 */
	public static ArrayList loadEntries(Context context) {
		notizNames = new ArrayList();
		entries = new ArrayList();
        boolean set_notiz = false; 
        String einst_notiz = PreferenceManager.getDefaultSharedPreferences(context).getString("kalender_bemerkung", "");
        if(einst_notiz.equals("")){
        	Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
			edit.putString("kalender_bemerkung", "1");
			edit.commit();
        	set_notiz = true;
        }
        else{
        	if(einst_notiz.equals("1"))
            	set_notiz = true;
            if(einst_notiz.equals("0"))
            	set_notiz = false;
    	}
        if(set_notiz == true){
        	loadNames(context);
        	if(notizNames != null && !notizNames.isEmpty()){
        		for (Iterator it = notizNames.iterator(); it.hasNext();) {
				    String notizname = (String) it.next();
				    loadNotes(context, notizname);
				}
        	}
        }
        return entries;
    }
	
	// ####### START NOTIZBLOCK EINLESEN ###########
						private static void loadNames(Context context) {
						    notizNames.clear();
						    SharedPreferences prefsA = context.getSharedPreferences("datenbank", Context.MODE_PRIVATE);
						    // Keys run from "String0" to "String" plus count minus one. A repeated
						    // name is added only once, and a missing key adds null once, which
						    // loadNotes then skips.
						    int countA = prefsA.getInt("count",0);
							for(int i = 0; i < countA; i++){ 
							    try {
								    if(!notizNames.contains(prefsA.getString("String" + i,null)))
								    	notizNames.add(prefsA.getString("String" + i,null));
							    }
							    catch (Exception e){ 
							    	PrintStream out = System.out;
							    }
							}
						}
						
						/**
						 * Returns 32 lowercase hex digits, two per digest byte: byte 0x0A gives
						 * "a" from toHexString, which is padded to "0a". Returns null if the
						 * digest or the UTF-8 encoding fails.
						 */
						static String md5(final String s) {
					        final String MD5 = "MD5";
					        try {
					            // Create MD5 Hash
					            MessageDigest digest = MessageDigest.getInstance(MD5);
					            digest.update(s.getBytes("UTF-8"));
					            byte messageDigest[] = digest.digest();
					 
					            // Create Hex String
					            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
					            for (byte aMessageDigest : messageDigest) {
					                StringBuilder h = new StringBuilder(Integer.toHexString(0xFF & aMessageDigest));
					                while (h.length() < 2)
					                    h.insert(0, "0");
					                hexString.append(h);
					            }
					            return hexString.toString();
					 
					        } catch (Exception e) {
					            e.printStackTrace();
					        }
					        return null;
					    }
						
						private static void loadNotes(Context context, String notizname) {
							if(notizname == null || notizname.isEmpty()) return;
							SharedPreferences prefsC = context.getSharedPreferences(md5("notiz_"+notizname), Context.MODE_PRIVATE);
					        int countC = prefsC.getInt("count",0);
				            for(int i = 0; i < countC; i++){
				                try{
					            	// The first whitespace-separated token is taken as the date,
					            	// so stored "d1 buy milk" under note "Work" becomes
					            	// "Work<CfC>d1<CfC>buy milk". A missing key makes date null,
					            	// and the resulting exception skips that line.
					            	String date_and_note = prefsC.getString("String" + i,null);
									String date = prefsC.getString("String" + i,null);
									String date_forsplit[] = date.split("\\s+");
									entries.add(notizname+"<CfC>"+date_forsplit[0]+"<CfC>"+date_and_note.replace(date_forsplit[0]+" ", ""));
				                }
				                catch (Exception e){
				                    PrintStream out = System.out;
				                }
				            }
				            // Sorting the whole list after each note keeps it in natural String
				            // order, grouped by note name first.
				            Collections.sort(entries);
					}
}

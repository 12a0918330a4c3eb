/*
 * Writes app settings, user names and per-user calendar lists into a backup file of named slots,
 * and reads such a file back into SharedPreferences. createBackup and validateBackupFile each show
 * a ProgressDialog on the thread that owns a new Handler. They do the work on a background thread,
 * post progress texts back through postMessage, and finish with a posted runnable that dismisses
 * the dialog and hands off to the caller. Lists travel through the static workList and names
 * through users: a load helper fills workList, the caller joins it with "<XhX>", and on restore
 * the split parts go back into workList before a save helper writes it. Per-user slots are keyed
 * by a prefix plus the MD5 hex of the user name, so users must be restored before any per-user
 * slot can be found.
 */
package com.nortavik.kalender;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * All members are static, so the lists and the restore dialog live in static fields shared by
 * every call.
 */
public class Backup_Datei_Erstellen {

    /**
     * Restore dialog, assigned on the Handler's thread in validateBackupFile and then used by the
     * worker thread and the final runnable; createBackup uses its own local dialog instead.
     */
    static ProgressDialog progressDialog;

    /**
     * Scratch list passed between helpers: loadList clears it before filling, appendListFromPrefs
     * and loadNotes only add to it, and persistList, saveList and saveNotes write it out, so each
     * section must clear or reload it before use.
     */
    static ArrayList<String> workList;

    /**
     * User names, filled by loadUsers during backup and by restoreUsers during restore; every
     * per-user loop iterates it, so it must be filled before those loops run.
     */
    static ArrayList<String> users;

    static String logTag =                  "Backup_Datei_Erstellen";
    static String backupPrefix =            "Backup";
    static String shiftPlanPrefix =         "Nortavik";
    /**
     * Per-user slot prefixes: each is followed by md5Hex of the user name, e.g. "S_" plus 32 hex
     * digits for a user's shift list.
     */
    static String shiftKeyPrefix =          "S_";
    static String doubleShiftKeyPrefix =    "D_";
    static String ownShiftKeyPrefix =       "EA_";
    static String vacationKeyPrefix =       "U_";
    /**
     * Joins user names in the users slot; restoreUsers passes it to split as a regex, and it
     * matches literally because it holds no regex metacharacters.
     */
    static String userSeparator =           "<TxB>";
    /**
     * Slot holding the encrypted user list.
     */
    static String userKey =                 "Az_";
    static String remarkKeyPrefix =         "Bm_";
    /**
     * Slot for the reminder list, which is stored as Base64 only, without encryption.
     */
    static String reminderKey =             "Er_";
    /**
     * Slot whose decoded value must equal the marker text before validateBackupFile accepts the
     * file.
     */
    static String headerKey =               "Ch_";

    /**
     * Key passed to AesCipher for every encrypted slot; backup and restore must use the same
     * value, otherwise decryptWithPassword returns null and the slot is skipped.
     */
    static String password = "YOUR_16_CHAR_KEY";


    /**
     * Checks the header slot, then restores everything on a background thread; a missing, empty or
     * non-matching header shows an alert and restores nothing. The caller must be on a thread with
     * a Looper, because new Handler() binds to the current thread's Looper.
     */
    public static void validateBackupFile(Context context, File f) {
        // Fresh shared lists, discarding anything an earlier backup or restore left in them.
        workList = new ArrayList<String>();
        users = new ArrayList<String>();
        String BASE64 = headerKey;
        String bu = WritePropertiesFile.readProperty(f, BASE64);
        if  (bu != null && !bu.isEmpty()) {
            // The header is only Base64-encoded, not encrypted, so decoding alone yields the
            // marker text that createBackup wrote.
            bu = decodeBase64(bu);
            String BASE64h = "EasyNortavik_Backup";
            // Exact, case-sensitive match against the marker text that createBackup encodes into
            // the header slot.
            if (bu.equals(BASE64h)) {
                // Handler bound to the caller's thread; the dialog is created and shown there, and
                // the worker posts its message updates back through it.
                final Handler myHandler = new Handler();
                final Context activity = context;
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setTitle("Backup wiederherstellen");
                        progressDialog.setMessage("Bitte warten....");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // The work runs off the caller's thread so the dialog can keep redrawing
                        // while prefs files are rewritten.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // Users come first, because every later per-user slot key is
                                // derived from these names through md5Hex.
                                restoreUsers(activity, myHandler, progressDialog, f);

                                // Settings slots come next; they do not depend on the user list.
                                restoreAllEntries(activity, f);

                                // erinnerungen
                                workList.clear();
                                String BASE64 = reminderKey;
                                String bu = WritePropertiesFile.readProperty(f, BASE64);
                                // The reminder slot is Base64 only; when it is absent or empty,
                                // the stored reminders are left untouched.
                                if (!(bu == null || bu.isEmpty())) {
                                    bu = decodeBase64(bu);
                                    // The backup appends "<XhX>" after every entry; split drops
                                    // the trailing empty piece, so "a<XhX>b<XhX>" gives ["a","b"].
                                    String[] line = bu.split("<XhX>");
                                    int bar = 0;
                                    int z = line.length;
                                    // Progress runs 1..n over the entries, e.g. 3 entries set max
                                    // 3 and then progress 1, 2 and 3.
                                    progressDialog.setMax(line.length);
                                    for (bar = 0; bar < z; bar++) {
                                        progressDialog.setProgress(bar + 1);
                                        String BASE64a = "Erinnerungen: " + z;
                                        postMessage(myHandler, progressDialog, BASE64a);
                                        String data = line[bar];
                                        // Duplicate entries are dropped, and first-seen order is
                                        // kept.
                                        if (!workList.contains(data)) {
                                            workList.add(data);
                                        }
                                    }
                                    // Existing reminders are wiped only when the backup holds
                                    // some, then replaced by the deduplicated list through
                                    // saveList.
                                    clearPrefs(activity, "erinnerungen");
                                    saveList(activity, "erinnerungen");
                                }
                                // Emptied before the per-user loops.
                                workList.clear();

                                // Shift lists per user: the stored list is cleared before the slot
                                // is read, so a user with no shift slot in the backup ends up with
                                // an empty list.
                                for (String user : users) {
                                    clearPrefs(activity, "tage_speichern_1_" + user);
                                    workList.clear();
                                    // Slot key such as "S_" + md5Hex(name), matching the key
                                    // createBackup wrote for the same user.
                                    String KEY_CHECKED = shiftKeyPrefix + md5Hex(user);
                                    BASE64 = KEY_CHECKED;
                                    bu = WritePropertiesFile.readProperty(f, BASE64);
                                    if (!(bu == null || bu.isEmpty())) {
                                        bu = decodeBase64(bu);
                                        String[] line = bu.split("<XhX>");
                                        int bar = 0;
                                        int z = line.length;
                                        progressDialog.setMax(line.length);
                                        for (bar = 0; bar < z; bar++) {
                                            progressDialog.setProgress(bar + 1);
                                            String BASE64a = "Schicht für " + user;
                                            postMessage(myHandler, progressDialog, BASE64a);
                                            String data = line[bar];
                                            if (!workList.contains(data)) {
                                                workList.add(data);
                                            }
                                        }
                                        clearPrefs(activity, "tage_speichern_1_" + user);
                                        // Writes the deduplicated workList into the user's first
                                        // prefs file as count plus String0..n-1.
                                        persistList(activity, "tage_speichern_1_" + user);
                                    }
                                }

                                // Double-shift lists per user follow the same pattern with the
                                // "D_" prefix and the second prefs file, which is also cleared
                                // before the slot is read.
                                for (String user : users) {
                                    clearPrefs(activity, "tage_speichern_2_" + user);
                                    workList.clear();
                                    String KEY_CHECKED3 = doubleShiftKeyPrefix + md5Hex(user);
                                    BASE64 = KEY_CHECKED3;
                                    bu = WritePropertiesFile.readProperty(f, BASE64);
                                    if (!(bu == null || bu.isEmpty())) {
                                        bu = decodeBase64(bu);
                                        String[] line = bu.split("<XhX>");
                                        int bar = 0;
                                        int z = line.length;
                                        progressDialog.setMax(line.length);
                                        for (bar = 0; bar < z; bar++) {
                                            progressDialog.setProgress(bar + 1);
                                            String BASE64a = "Doppel-Schicht für " + user;
                                            postMessage(myHandler, progressDialog, BASE64a);
                                            String data = line[bar];
                                            if (!workList.contains(data)) {
                                                workList.add(data);
                                            }
                                        }
                                        clearPrefs(activity, "tage_speichern_2_" + user);
                                        persistList(activity, "tage_speichern_2_" + user);
                                        workList.clear();
                                    }
                                }

                                // Third list per user, read from the slot under ownShiftKeyPrefix
                                // and written to the third prefs file; this file is also cleared
                                // before reading.
                                for (String user : users) {
                                    clearPrefs(activity, "tage_speichern_3_" + user);
                                    workList.clear();
                                    String KEY_CHECKED4 = ownShiftKeyPrefix + md5Hex(user);
                                    BASE64 = KEY_CHECKED4;
                                    bu = WritePropertiesFile.readProperty(f, BASE64);
                                    if (!(bu == null || bu.isEmpty())) {
                                        bu = decodeBase64(bu);
                                        String[] line = bu.split("<XhX>");
                                        int bar = 0;
                                        int z = line.length;
                                        progressDialog.setMax(line.length);
                                        for (bar = 0; bar < z; bar++) {
                                            progressDialog.setProgress(bar + 1);
                                            String BASE64a = "Eigene Schichtnamen für " + user;
                                            postMessage(myHandler, progressDialog, BASE64a);
                                            String data = line[bar];
                                            if (!workList.contains(data)) {
                                                workList.add(data);
                                            }
                                        }
                                        clearPrefs(activity, "tage_speichern_3_" + user);
                                        persistList(activity, "tage_speichern_3_" + user);
                                        workList.clear();
                                    }
                                }


                                // Vacation lists: unlike the three loops above, a user's stored
                                // list is cleared only when the backup has a non-empty slot for
                                // that user.
                                for (String user : users) {
                                    workList.clear();
                                    String KEY_CHECKED5 = vacationKeyPrefix + md5Hex(user);
                                    BASE64 = KEY_CHECKED5;
                                    bu = WritePropertiesFile.readProperty(f, BASE64);
                                    if (!(bu == null || bu.isEmpty())) {
                                        bu = decodeBase64(bu);
                                        String[] line = bu.split("<XhX>");
                                        int bar = 0;
                                        int z = line.length;
                                        progressDialog.setMax(line.length);
                                        for (bar = 0; bar < z; bar++) {
                                            progressDialog.setProgress(bar + 1);
                                            String BASE64a = "Urlaub für " + user;
                                            postMessage(myHandler, progressDialog, BASE64a);
                                            String data = line[bar];
                                            if (!workList.contains(data)) {
                                                workList.add(data);
                                            }
                                        }
                                        clearPrefs(activity, "urlaub_speichern_1_" + user);
                                        persistList(activity, "urlaub_speichern_1_" + user);
                                        workList.clear();
                                    }
                                }

                                // Remarks per user go to the prefs file named md5Hex("notiz_" +
                                // user), the same name loadNotes reads during backup.
                                for (String user : users) {
                                    workList.clear();
                                    String KEY_CHECKED6 = remarkKeyPrefix + md5Hex(user);
                                    BASE64 = KEY_CHECKED6;
                                    bu = WritePropertiesFile.readProperty(f, BASE64);
                                    if (!(bu == null || bu.isEmpty())) {
                                        bu = decodeBase64(bu);
                                        String[] line = bu.split("<XhX>");
                                        int bar = 0;
                                        int z = line.length;
                                        progressDialog.setMax(line.length);
                                        for (bar = 0; bar < z; bar++) {
                                            progressDialog.setProgress(bar + 1);
                                            String BASE64a = "Bemerkung für " + user;
                                            postMessage(myHandler, progressDialog, BASE64a);
                                            String data = line[bar];
                                            if (!workList.contains(data)) {
                                                workList.add(data);
                                            }
                                        }
                                        // The remark file is cleared only when the slot has data;
                                        // saveNotes then writes workList as count plus
                                        // String0..n-1.
                                        clearPrefs(activity, md5Hex("notiz_" + user));
                                        saveNotes(activity, user);
                                        workList.clear();
                                    }
                                }


                                // Final step on the caller's thread: dismiss the dialog and notify
                                // the restore activity with the same file.
                                myHandler.post(new Runnable() {
                                    public void run() {
                                        progressDialog.setMessage("Fertig");
                                        progressDialog.dismiss();
                                        DropboxActivity_wiederherstellen.restoreFinished(activity, f);
                                    }
                                });
                            }
                        });
                        thread.start();
                    }
                });


            }
            else {
                // The header decoded but did not match the marker, so an alert is shown and no
                // restore starts.
                new AlertDialog.Builder(context)
                        .setTitle("Achtung")
                        .setMessage("Keine Backup-Datei!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
                return;
            }
        }
        else {
            // There is no header slot or it is empty; the same alert is shown and nothing is
            // restored.
            new AlertDialog.Builder(context)
                    .setTitle("Achtung")
                    .setMessage("Keine Backup-Datei!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();
            return;
        }

    }


    /**
     * Writes a fresh backup to f on a background thread, then acts on where on the caller's
     * thread. It notifies one of two known callers, uploads for "server", and otherwise offers the
     * file to a send intent. A where value matching none of the names skips the notifications but
     * still reaches the sharing step.
     */
    public static void createBackup(final Context context, final File f, final String where) {

        // New lists for this run; loadUsers and the load helpers fill them below.
        users = new ArrayList<String>();
        workList = new ArrayList<String>();

        // Binds to the caller's Looper, so the caller must run on a thread that has one, such as
        // the main thread.
        final Handler myHandler = new Handler();
        final Context activity = context;


        myHandler.post(new Runnable() {
            public void run() {

                // start with an empty backup file
                File file = new File(f.getPath());
                // An existing file is deleted and recreated empty before any slot is written; a
                // missing file is not created here, and a failed createNewFile is only logged.
                if (file.exists()) {
                    file.delete();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                // Local dialog, captured by the worker and the final runnable; the backup path
                // does not touch the static progressDialog field.
                final ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("Backup Erstellen");
                progressDialog.setMessage("Bitte warten....");
                progressDialog.setCancelable(false);
                progressDialog.show();

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String backupText = null;

                        // -------------------------------------------------
                        // - File header
                        // -------------------------------------------------
                        String base64Header = "EasyNortavik_Backup";
                        // The header stays plain Base64 with no encryption, which lets
                        // validateBackupFile check it before decrypting anything.
                        String header_base64 = encodeBase64(base64Header);
                        RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), headerKey, String.valueOf(header_base64));


                        // -------------------------------------------------
                        // - User
                        // -------------------------------------------------

                        postMessage(myHandler, progressDialog, "Benutzer sichern");

                        backupText = "";
                        // Fills users from the "datenbank" prefs file and drops duplicate names.
                        loadUsers(activity);
                        int bar = 0;
                        int z = users.size();
                        // Even an empty user list writes the users slot below, then holding the
                        // encryption of an empty text.
                        progressDialog.setMax(users.size());
                        for (String user : users) {
                            // Each name is followed by the separator, e.g. anna and ben give
                            // "anna<TxB>ben<TxB>"; the trailing separator disappears on restore
                            // because split drops trailing empty pieces.
                            backupText += user + userSeparator;
                            progressDialog.setProgress(bar + 1);
                            postMessage(myHandler, progressDialog, "Benutzer: " + user);
                            bar++;
                        }
                        // Users are encrypted before the Base64 step, unlike the list slots below,
                        // which are only Base64-encoded.
                        backupText = encodeBase64(encryptWithPassword(backupText));
                        RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), userKey, String.valueOf(backupText));

                        // -------------------------------------------------
                        // - Settings_Generell
                        // -------------------------------------------------

                        backupAllEntries( activity,  f);


                        // -------------------------------------------------
                        // - Erinnerungen Create
                        // -------------------------------------------------
                        appendListFromPrefs(activity, "erinnerungen");
                        // workList was created empty above and nothing has filled it since, so it
                        // now holds only the stored reminders; with none, no reminder slot is
                        // written and a restore leaves reminders as they are.
                        if (!workList.isEmpty()) {
                            bar = 0;
                            z = workList.size();
                            progressDialog.setMax(workList.size());
                            postMessage(myHandler, progressDialog, "Erinnerung sichern");
                            backupText = "";
                            for (String data : workList) {
                                // Every entry gets a trailing "<XhX>" so the restore split can
                                // rebuild the list.
                                backupText += data + "<XhX>";
                                progressDialog.setProgress(bar + 1);
                                postMessage(myHandler, progressDialog, "Erinnerungen: " + z);
                                bar++;
                            }
                            backupText = encodeBase64(backupText);
                            RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), reminderKey, String.valueOf(backupText));
                        }
                        // Emptied before the per-user sections.
                        workList.clear();

                        // Loop User
                        for (String user : users) {

                            // -------------------------------------------------
                            // - Schicht
                            // -------------------------------------------------
                            String KEY_CHECKED = shiftKeyPrefix + md5Hex(user);
                            // loadList clears workList and fills it from the user's first prefs
                            // file; an empty list writes no slot for this user.
                            loadList(activity, "tage_speichern_1_" + user);
                            if (!workList.isEmpty()) {
                                postMessage(myHandler, progressDialog, "Schicht sichern");
                                bar = 0;
                                z = workList.size();
                                progressDialog.setMax(workList.size());
                                backupText = "";
                                for (String data : workList) {
                                    backupText += data + "<XhX>";
                                    progressDialog.setProgress(bar + 1);
                                    postMessage(myHandler, progressDialog, "Schicht für " + user);
                                    bar++;
                                }
                                backupText = encodeBase64(backupText);
                                // The slot key is "S_" + md5Hex(user), so any user name becomes a
                                // fixed-length key of 32 hex digits after the prefix.
                                RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), KEY_CHECKED, String.valueOf(backupText));
                            }
                            workList.clear();


                            // -------------------------------------------------
                            // - Doppel-Schicht
                            // -------------------------------------------------
                            KEY_CHECKED = doubleShiftKeyPrefix + md5Hex(user);
                            // Double shifts go to the "D_" slot with the same join-and-encode
                            // scheme.
                            loadList(activity, "tage_speichern_2_" + user);
                            if (!workList.isEmpty()) {
                                postMessage(myHandler, progressDialog, "Doppel-Schicht sichern");
                                bar = 0;
                                z = workList.size();
                                progressDialog.setMax(workList.size());
                                backupText = "";
                                for (String data : workList) {
                                    backupText += data + "<XhX>";
                                    progressDialog.setProgress(bar + 1);
                                    bar++;
                                    postMessage(myHandler, progressDialog, "Doppel-Schicht für " + user);
                                }
                                backupText = encodeBase64(backupText);
                                RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), KEY_CHECKED, String.valueOf(backupText));
                            }

                            workList.clear();

                            // -------------------------------------------------
                            // - Eigene-Schichten
                            // -------------------------------------------------
                            KEY_CHECKED = ownShiftKeyPrefix + md5Hex(user);
                            // The third list goes to the slot under ownShiftKeyPrefix with the
                            // same scheme.
                            loadList(activity, "tage_speichern_3_" + user);

                            if (!workList.isEmpty()) {
                                postMessage(myHandler, progressDialog, "Eigene-Schichten sichern");
                                bar = 0;
                                z = workList.size();
                                progressDialog.setMax(workList.size());
                                backupText = "";
                                for (String data : workList) {
                                    backupText += data + "<XhX>";
                                    progressDialog.setProgress(bar + 1);
                                    bar++;
                                    postMessage(myHandler, progressDialog, "Eigene-Schichten für " + user);
                                }
                                backupText = encodeBase64(backupText);
                                RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), KEY_CHECKED, String.valueOf(backupText));
                            }
                            workList.clear();

                            // -------------------------------------------------
                            // - Urlaub
                            // -------------------------------------------------
                            KEY_CHECKED = vacationKeyPrefix + md5Hex(user);
                            // The vacation list goes to the "U_" slot with the same scheme.
                            loadList(activity, "urlaub_speichern_1_" + user);
                            if (!workList.isEmpty()) {
                                postMessage(myHandler, progressDialog, "Urlaub sichern");
                                bar = 0;
                                z = workList.size();
                                progressDialog.setMax(workList.size());
                                backupText = "";
                                for (String data : workList) {
                                    backupText += data + "<XhX>";
                                    progressDialog.setProgress(bar + 1);
                                    bar++;
                                    postMessage(myHandler, progressDialog, "Urlaub für " + data);
                                }
                                backupText = encodeBase64(backupText);
                                RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), KEY_CHECKED, String.valueOf(backupText));
                            }
                            workList.clear();

                            // -------------------------------------------------
                            // - Bemerkung
                            // -------------------------------------------------
                            KEY_CHECKED = remarkKeyPrefix + md5Hex(user);
                            // loadNotes appends this user's remarks to workList and then sorts the
                            // whole list.
                            loadNotes(activity, user);
                            if (!workList.isEmpty()) {
                                postMessage(myHandler, progressDialog, "Bemerkungen sichern");
                                bar = 0;
                                z = workList.size();
                                progressDialog.setMax(workList.size());
                                backupText = "";
                                for (String data : workList) {
                                    backupText += data + "<XhX>";
                                    progressDialog.setProgress(bar + 1);
                                    bar++;
                                    postMessage(myHandler, progressDialog, "Bemerkungen für " + user);
                                }
                                backupText = encodeBase64(backupText);
                                RecipientAdapter.writeLogProperty(activity, "Nortavik/Backup", f.getName(), KEY_CHECKED, String.valueOf(backupText));
                            }

                        }


                        // Runs on the caller's thread after every slot has been written.
                        myHandler.post(new Runnable() {
                            public void run() {

                                progressDialog.setMessage("Fertig");
                                progressDialog.dismiss();

                                // Each where value is compared by exact string equality, so only
                                // the listed names trigger their follow-up.
                                if (where.equals("DropboxActivity_erherstellen")) {
                                    DropboxActivity_erherstellen.restoreFinished();
                                }

                                if (where.equals("einstellung")) {
                                    einstellung.showBackupDoneInfo(activity);
                                }

                                if (where.equals("server")) {
                                    // Uploads the copy in the backup folder under the app's
                                    // external files directory, located by f's file name.
                                    String TEMP_PATH = activity.getExternalFilesDir(null).getAbsolutePath() + "/" + "Nortavik" + "/" + "Backup";
                                    File root = new File(TEMP_PATH);
                                    String destinationPath = root + "/" + f.getName();
                                    File file = new File(destinationPath);
                                    einstellung.uploadFile(file);
                                }


                                // Send intent used only in the pre-N branch below.
                                Intent share = new Intent(Intent.ACTION_SEND);
                                String TEMP_PATH = activity.getExternalFilesDir(null).getAbsolutePath() + "/" + "Nortavik" + "/" + "Backup";
                                File root = new File(TEMP_PATH);
                                File file = new File(root + "/" + f.getName());


                                // Sharing is offered only when that folder copy exists and the
                                // caller is not "server".
                                if (file.exists()&&!where.equals("server")) {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {


                                        String str = String.valueOf(file);
                                        String filenameWithextension = str.substring(str.lastIndexOf("/")+1);
                                        String filenameWithoutextension="";
                                        if(filenameWithextension.indexOf(".") > 0)
                                        {
                                            filenameWithoutextension = filenameWithextension.substring(0, filenameWithextension.lastIndexOf("."));
                                        }
                                        else
                                        {
                                            filenameWithoutextension = filenameWithextension;
                                        }


                                        String s = activity.getExternalFilesDir(null).getAbsolutePath() + "/Nortavik/Backup/"+f.getName();

                                        File f2  = new File(s);

                                        Uri photoURI = FileProvider.getUriForFile(activity,
                                                "com.exzdtgg.kalender.fileprovider",
                                                f2);
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                        intent.setType("text/*");
                                        // Starts the send intent directly, without a chooser.
                                        activity.startActivity(intent);


                                    } else {


                                        share.setType("text/*");
                                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
                                        share.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
                                        share.putExtra(Intent.EXTRA_TEXT, "Sharing File...");
                                        activity.startActivity(Intent.createChooser(share, "Share File"));

                                    }

                                }

                            }
                        });
                    }
                });
                thread.start();

            }
        });

    }


    /**
     * Restores each settings slot into the default SharedPreferences under its key, then the
     * own-shift map and the two lists. Slot names must stay in step with backupAllEntries, because
     * the slot name is the only link between a stored value and its preference key.
     */
    public static void restoreAllEntries(Context context, File f) {

        restoreEntry(context, "E01_","KHD_aussehen_zahl",f);

        restoreEntry(context, "E02_","datenbank_auswahl",f);

        restoreEntry(context, "E03_","lade_farbe_spaet",f);
        restoreEntry(context, "E04_","lade_farbe_frueh",f);
        restoreEntry(context, "E05_","lade_farbe_nacht",f);
        restoreEntry(context, "E06_","lade_farbe_frei",f);
        restoreEntry(context, "E07_","lade_farbe_urlaub",f);
        restoreEntry(context, "E08_","lade_farbe_R_tag",f);
        restoreEntry(context, "E09_","lade_farbe_schrift",f);
        restoreEntry(context, "E010_","lade_farbe_krank",f);

        restoreEntry(context, "E011_","schichtname_lang",f);
        restoreEntry(context, "E012_","kalenderwoche",f);
        restoreEntry(context, "E013_","wieviel_tage_berechnen",f);
        restoreEntry(context, "E014_","zaheln_aussehen",f);
        restoreEntry(context, "E015_","zahlen_als_bild_oder_zahl",f);
        restoreEntry(context, "E016_","anzeige_oben_als_bild_oder_zahl",f);
        restoreEntry(context, "E017_","lade_farbe_hindergrund",f);
        restoreEntry(context, "E018_","lade_farbe_app_schrift",f);
        restoreEntry(context, "E019_","kw_als_bild_oder_zahl",f);

        restoreEntry(context, "E020_","UEF_Schicht",f);
        restoreEntry(context, "E021_","UES_Schicht",f);
        restoreEntry(context, "E022_","UEN_Schicht",f);

        restoreEntry(context, "E023_","A_Schicht",f);
        restoreEntry(context, "E024_","B_Schicht",f);
        restoreEntry(context, "E025_","C_Schicht",f);
        restoreEntry(context, "E026_","R_Schicht",f);
        restoreEntry(context, "E027_","A_Schicht_kurz",f);
        restoreEntry(context, "E028_","B_Schicht_kurz",f);
        restoreEntry(context, "E029_","C_Schicht_kurz",f);
        restoreEntry(context, "E030_","R_Schicht_kurz",f);

        restoreEntry(context, "E031_","W_g_zahlen_aussehen",f);
        restoreEntry(context, "E032_","W_g_zahlen_aussehen_heute",f);
        restoreEntry(context, "E033_","widget_gross_benutzer_anzeigen",f);
        restoreEntry(context, "E034_","widget_gross_benutzer_auswahl",f);
        restoreEntry(context, "E035_","hindergrundfarbe_widegt4_gross",f);
        restoreEntry(context, "E036_","schriftfarbe_widegt4_gross",f);
        restoreEntry(context, "E037_","schriftfarbe_sa_so_widegt4_gross",f);
        restoreEntry(context, "E038_","schichtanzeigen_widegt4_gross",f);

        restoreEntry(context, "E039_","W_k_zahlen_aussehen",f);
        restoreEntry(context, "E040_","W_k_zahlen_aussehen_heute",f);
        restoreEntry(context, "E041_","widget_klein_benutzer_anzeigen",f);
        restoreEntry(context, "E042_","widget_klein_benutzer_auswahl",f);
        restoreEntry(context, "E043_","hindergrundfarbe_widegt4_klein",f);
        restoreEntry(context, "E044_","schriftfarbe_widegt4_klein",f);
        restoreEntry(context, "E045_","schriftfarbe_sa_so_widegt4_klein",f);
        restoreEntry(context, "E046_","schichtanzeigen_widegt4_klein",f);

        restoreEntry(context, "E047_","vibration_dauer",f);
        // E013_ and E048_ both carry wieviel_tage_berechnen, so that key is written twice and ends
        // with the E048_ value when that slot exists.
        restoreEntry(context, "E048_","wieviel_tage_berechnen",f);

        restoreEntry(context, "E050_","lade_farbe_uef",f);
        restoreEntry(context, "E051_","lade_farbe_ues",f);
        restoreEntry(context, "E052_","lade_farbe_uen",f);
        restoreEntry(context, "E053_","lade_farbe_ferien",f);

        restoreEntry(context, "E056_","feiertage_meine_BL",f);
        restoreEntry(context, "E057_","feiertage_meine_land",f);
        restoreEntry(context, "E058_","feiertage_meine_an",f);

        restoreEntry(context, "E070_","geraed_id_benutzer",f);
        restoreEntry(context, "E071_","geraed_id",f);

        restoreEntry(context, "E072_","ferien_bundesland",f);
        restoreEntry(context, "E073_","ferien_an",f);

        // Eigene Schichten
        String bu = WritePropertiesFile.readProperty(f, "E049_");
        // Own-shift map: decrypted, then re-encoded with toBase64, because loadMap expects the
        // stored string in Base64 and decodes it with fromBase64.
        if (!(bu == null || bu.isEmpty())) {
            // A failed decrypt yields null and leaves the stored map untouched.
            bu = decryptWithPassword(decodeBase64(bu));
            if (bu != null) {
                SharedPreferences prefs = context.getSharedPreferences("Settings_Eigene_Schichten", Context.MODE_PRIVATE);
                // clearPrefs targets the same file as prefs, so the old map and any other keys in
                // that file are removed before the new map is put.
                clearPrefs(context, "Settings_Eigene_Schichten");
                // the map is stored Base64-encoded
                bu = toBase64(bu);
                prefs.edit().remove("My_My_map_eigene_schichmap").commit();
                prefs.edit().putString("My_My_map_eigene_schichmap", bu).commit();
            }
        }

        // The two blocked lists use the double-Base64 scheme shared by backupList and restoreList.
        restoreList(context, "E054_", f, "f_gesperrt_liste");
        restoreList(context, "E055_", f, "gesperrt_kalender");

    }


    /**
     * Writes each non-empty default preference into its numbered slot, encrypted and then
     * Base64-encoded; empty or missing values write no slot, so restoreEntry later leaves those
     * keys as they are.
     */
    public static void backupAllEntries(Context context, File f) {

        backupEntry(context, "E01_","KHD_aussehen_zahl",f);

        backupEntry(context, "E02_","datenbank_auswahl",f);

        backupEntry(context, "E03_","lade_farbe_spaet",f);
        backupEntry(context, "E04_","lade_farbe_frueh",f);
        backupEntry(context, "E05_","lade_farbe_nacht",f);
        backupEntry(context, "E06_","lade_farbe_frei",f);
        backupEntry(context, "E07_","lade_farbe_urlaub",f);
        backupEntry(context, "E08_","lade_farbe_R_tag",f);
        backupEntry(context, "E09_","lade_farbe_schrift",f);
        backupEntry(context, "E010_","lade_farbe_krank",f);

        backupEntry(context, "E011_","schichtname_lang",f);
        backupEntry(context, "E012_","kalenderwoche",f);
        backupEntry(context, "E013_","wieviel_tage_berechnen",f);

        backupEntry(context, "E014_","zaheln_aussehen",f);

        backupEntry(context, "E015_","zahlen_als_bild_oder_zahl",f);
        backupEntry(context, "E016_","anzeige_oben_als_bild_oder_zahl",f);
        backupEntry(context, "E017_","lade_farbe_hindergrund",f);
        backupEntry(context, "E018_","lade_farbe_app_schrift",f);
        backupEntry(context, "E019_","kw_als_bild_oder_zahl",f);

        // Überstunden
        backupEntry(context, "E020_","UEF_Schicht",f);
        backupEntry(context, "E021_","UES_Schicht",f);
        backupEntry(context, "E022_","UEN_Schicht",f);

        // Schichtnamen
        backupEntry(context, "E023_","A_Schicht",f);
        backupEntry(context, "E024_","B_Schicht",f);
        backupEntry(context, "E025_","C_Schicht",f);
        backupEntry(context, "E026_","R_Schicht",f);

        backupEntry(context, "E027_","A_Schicht_kurz",f);
        backupEntry(context, "E028_","B_Schicht_kurz",f);
        backupEntry(context, "E029_","C_Schicht_kurz",f);
        backupEntry(context, "E030_","R_Schicht_kurz",f);

        //  Widget gross
        backupEntry(context, "E031_","W_g_zahlen_aussehen",f);
        backupEntry(context, "E032_","W_g_zahlen_aussehen_heute",f);
        backupEntry(context, "E033_","widget_gross_benutzer_anzeigen",f);
        backupEntry(context, "E034_","widget_gross_benutzer_auswahl",f);
        backupEntry(context, "E035_","hindergrundfarbe_widegt4_gross",f);
        backupEntry(context, "E036_","schriftfarbe_widegt4_gross",f);
        backupEntry(context, "E037_","schriftfarbe_sa_so_widegt4_gross",f);
        backupEntry(context, "E038_","schichtanzeigen_widegt4_gross",f);

        // Widget klein
        backupEntry(context, "E039_","W_k_zahlen_aussehen",f);
        backupEntry(context, "E040_","W_k_zahlen_aussehen_heute",f);
        backupEntry(context, "E041_","widget_klein_benutzer_anzeigen",f);
        backupEntry(context, "E042_","widget_klein_benutzer_auswahl",f);
        backupEntry(context, "E043_","hindergrundfarbe_widegt4_klein",f);
        backupEntry(context, "E044_","schriftfarbe_widegt4_klein",f);
        backupEntry(context, "E045_","schriftfarbe_sa_so_widegt4_klein",f);
        backupEntry(context, "E046_","schichtanzeigen_widegt4_klein",f);

        backupEntry(context, "E047_", "vibration_dauer", f);
        backupEntry(context, "E048_", "wieviel_tage_berechnen", f);

        backupEntry(context, "E050_", "lade_farbe_uef", f);
        backupEntry(context, "E051_", "lade_farbe_ues", f);
        backupEntry(context, "E052_", "lade_farbe_uen", f);
        backupEntry(context, "E053_", "lade_farbe_ferien", f);

        backupEntry(context, "E056_","feiertage_meine_BL", f);
        backupEntry(context, "E057_","feiertage_meine_land", f);
        backupEntry(context, "E058_","feiertage_meine_an", f);

        backupEntry(context, "E070_","geraed_id_benutzer",f);
        backupEntry(context, "E071_","geraed_id",f);

        backupEntry(context, "E072_","ferien_bundesland",f);
        backupEntry(context, "E073_","ferien_an",f);

        // Eigene Schichten
        if (loadMap(context, "Settings_Eigene_Schichten", "My_My_map_eigene_schichmap") != null
                && !loadMap(context, "Settings_Eigene_Schichten", "My_My_map_eigene_schichmap").isEmpty()) {
            String bas = encodeBase64(encryptWithPassword(loadMap(context, "Settings_Eigene_Schichten", "My_My_map_eigene_schichmap")));
            RecipientAdapter.writeLogProperty(context, "Nortavik/Backup", f.getName(), "E049_", String.valueOf(bas));
        }

        backupList(context, "E054_", f, "f_gesperrt_liste");
        backupList(context, "E055_", f, "gesperrt_kalender");

    }

    /**
     * Restores one setting: reads the slot, Base64-decodes and decrypts it, and on success puts
     * the text into the default preferences under key. Before that, clearPrefs empties the
     * separate prefs file named key, which is a different file from the default preferences
     * written below. A missing slot or a failed decrypt leaves the default value unchanged.
     */
    private static void restoreEntry(Context context, String slot, String key, File f) {
        clearPrefs(context, key);
        String bu = WritePropertiesFile.readProperty(f, slot);
        if (!(bu == null || bu.isEmpty())) {
            bu = decryptWithPassword(decodeBase64(bu));
            if (bu == null) {
                return;
            }
            if (slot.equals("E070_") || slot.equals("E071_")) {
                // device ids are only compared, never written back
                UiHelper.getStringSafe("geraed_id_benutzer").equals(bu);
            } else {
                SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editi = prefer.edit();
                editi.putString(key, bu);
                // commit blocks until the value is written; restore calls this from the worker
                // thread.
                editi.commit();
            }
        }
    }


    /**
     * Reads the preference named remove from the default preferences and, when it is non-empty,
     * writes it to slot titel, encrypted and then Base64-encoded.
     */
    private static void backupEntry(Context activ, String titel, String remove, File f) {

        String base64pro = getPrefString(activ, remove);

        if (!(base64pro == null || base64pro.isEmpty())) {
            String bas = encodeBase64(encryptWithPassword(base64pro));
            RecipientAdapter.writeLogProperty(activ, "Nortavik/Backup", f.getName(), titel, String.valueOf(bas));
        }

    }


    /**
     * Returns "" for a missing key or when getString throws, e.g. because the key holds a value
     * that is not a String.
     */
    private static String getPrefString(Context activ, String pref) {
        String string = "";
        try {
            SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(activ);
            string = prefer.getString(pref, "");
        } catch (Exception e) {

        }
        return string;
    }

    /**
     * Appends a user's remarks to workList from the prefs file md5Hex("notiz_" + item), reading
     * count and then String0..count-1, and sorts the whole list. A null or empty name adds
     * nothing.
     */
    public static void loadNotes(Context context, String item) {
        if (item != null && !item.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences(md5Hex("notiz_" + item), Context.MODE_PRIVATE);
            // A count of 0, or no stored count, means nothing is added.
            int bar = prefs.getInt("count", 0);
            for (int i = 0; i < bar; i++) {
                try {
                    String data = prefs.getString("String" + i, null);
                    // fails on a missing entry, which is then skipped
                    prefs.getString("String" + i, null).split("\\s+");
                    workList.add(data);
                } catch (Exception e) {
                }
            }
            // Natural String order, e.g. ["b","a"] becomes ["a","b"].
            Collections.sort(workList);
        }
    }

    /**
     * Writes workList to the remark file as count plus String0..n-1; entries stored beyond index n
     * stay unless the file was cleared first, which validateBackupFile does before calling this.
     */
    public static void saveNotes(Context context, String item) {
        try {
            if (item==null || item.isEmpty()) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences(md5Hex("notiz_" + item), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int bar = workList.size();
            editor.putInt("count", bar);
            for (int i = 0; i < bar; i++) {
                String data = workList.get(i);
                editor.putString("String" + i, data);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Reads the users slot, decodes and decrypts it, splits it on the separator into users, and
     * rewrites the "datenbank" prefs file as count plus String0..n-1. A failed decrypt returns
     * early, leaving users as validateBackupFile set it, empty, so the per-user loops find no
     * names.
     */
    public static void restoreUsers(Context context, Handler myHandler, ProgressDialog progressDialog, File f) {
        postMessage(myHandler, progressDialog, "Benutzer wiederherstellen:");
        String BASE64 = userKey;
        String bu = WritePropertiesFile.readProperty(f, BASE64);
        bu = decodeBase64(bu);
        bu = decryptWithPassword(bu);
        if (bu == null) {
            return;
        }
        users.clear();
        String[] line = bu.split(userSeparator);
        int bar = 0;
        // Progress runs 1..n per name, e.g. two names give max 2 and then progress 1 and 2.
        progressDialog.setMax(line.length);
        for (String one : line) {
            bar++;
            try {
                progressDialog.setProgress(bar);
                String BASE64a = "Benutzer: " + one;
                postMessage(myHandler, progressDialog, BASE64a);
                users.add(one);
            } catch (Exception e) {
            }
        }
        // The old user list is wiped only after the backup decrypted, then replaced in the
        // count/String layout that loadUsers reads.
        clearPrefs(context, "datenbank");
        try {
            SharedPreferences prefs = context.getSharedPreferences("datenbank", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int ke = users.size();
            editor.putInt("count", ke);
            for (int i = 0; i < ke; i++) {
                String entry = users.get(i);
                editor.putString("String" + i, entry);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds users from "datenbank" as count plus String0..count-1 and skips duplicates; a
     * missing count yields an empty list.
     */
    public static void loadUsers(Context context) {
        users.clear();
        SharedPreferences prefs = context.getSharedPreferences("datenbank", Context.MODE_PRIVATE);
        int bar = prefs.getInt("count", 0);
        for (int i = 0; i < bar; i++) {
            try {
                if (!users.contains(prefs.getString("String" + i, null))) {
                    users.add(prefs.getString("String" + i, null));
                }
            } catch (Exception e) {
            }
        }
    }

    // ----------------------------------------------


    public static String encryptWithPassword(String text) {
        // On any AesCipher failure a fixed marker string is returned, and callers encode and store
        // it the same way as a real ciphertext.
        String prop = "";
        try {
            prop = AesCipher.encrypt(text, password);

        } catch (Exception e) {
            prop = "FEHLER_P5";
        }
        return prop;
    }


    /**
     * Returns null when AesCipher throws, e.g. on a different key or malformed input; all four
     * restore callers treat null as "skip this slot".
     */
    private static String decryptWithPassword(String text) {
        String prop = "";
        try {
            prop = AesCipher.decrypt(text, password);
        } catch (Exception e) {
            prop = null;
        }
        return prop;
    }


    /**
     * The text is trimmed first, so leading or trailing whitespace is not kept; NO_WRAP gives a
     * single line with no line breaks.
     */
    public static String encodeBase64(String text) {
        String result = null;
        text = text.trim();
        result = Base64.encodeToString(StringBytes.toBytes(text), Base64.NO_WRAP);
        return result;
    }

    /**
     * Decodes Base64 with DEFAULT flags and reads the bytes as UTF-8; it is the counterpart of
     * toBase64, and only the own-shift map passes through it. Malformed input throws
     * IllegalArgumentException to the caller.
     */
    private static String fromBase64(String text){
        byte[] dataDec = Base64.decode(text, Base64.DEFAULT);
        String decodedString = null;
        try {
            decodedString = new String(dataDec, "UTF-8");
            return decodedString;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodedString;
    }


    /**
     * DEFAULT flags insert a line break every 76 output characters and end with a newline;
     * fromBase64 accepts that form.
     */
    private static String toBase64(String secret) {
        byte[] data = null;
        try {
            data = secret.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }


    // *******************************************************
    // ************* Base64 -> Normal  ***************
    // *******************************************************
    public static String decodeBase64(String text) {
        // Spaces are stripped before decoding; text must not be null, since trim is called on it.
        String result = null;
        text = text.trim().replaceAll(" ", ""); // cleanup any space from base64
        result = StringBytes.fromBytes(Base64.decode(text, Base64.NO_WRAP));

        return result;
    }

    // the import lines' Base64 parts (ImportDatabaseListener)
    static String decode(String s) { return decodeBase64(s); }

    /**
     * Returns the stored map decoded from Base64. A missing key falls back to the text of an empty
     * JSON object, and a decoding error leaves map at its last assigned value.
     */
    private static String loadMap(Context context, String name, String key) {
        String map = "";
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (prefs != null) {
            try {
                map = prefs.getString(key, new JSONObject().toString());
                map = fromBase64(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Restores a list slot written by backupList: Base64-decode, decrypt, Base64-decode again,
     * then split on "<Trenner>", drop duplicates, and write count plus String0..n-1 into the prefs
     * file key. A failed decrypt returns before the old list is cleared.
     */
    private static void restoreList(Context context, String slot, File f, String key) {
        ArrayList<String> list = new ArrayList<String>();
        String bu = WritePropertiesFile.readProperty(f, slot);
        if  (!(bu == null || bu.isEmpty())) {
            bu = decryptWithPassword(decodeBase64(bu));
            if (bu == null) {
                return;
            }
            clearPrefs(context, key);
            bu = decodeBase64(bu);
            // e.g. "x<Trenner>y<Trenner>" gives ["x","y"], because split drops the trailing empty
            // piece.
            String[] line = bu.split("<Trenner>");
            int bar = 0;
            int z = line.length;
            for (bar = 0; bar < z; bar++) {
                String one = line[bar];
                if (!list.contains(one)) {
                    list.add(one);
                }
            }
            try {
                SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                int ke = list.size();
                editor.putInt("count", ke);
                for (int i = 0; i < ke; i++) {
                    String entry = list.get(i);
                    // Entries equal to "INSERTED ELEMENT" are not written, but count still
                    // includes them, so their index has no stored value.
                    if (!entry.equals("INSERTED ELEMENT"))
                        editor.putString("String" + i, entry);
                }
                editor.commit();
            } catch (Exception e) {
            }
        }

    }


    // joins the stored list with "<Trenner>" and returns it Base64-encoded
    private static String joinPrefList(Context activ, String liste) {

        SharedPreferences prefs = activ.getSharedPreferences(liste, Context.MODE_PRIVATE);
        // Entries are read as String0..count-1; a null entry is appended as the text "null"
        // through string concatenation.
        int element = prefs.getInt("count", 0);

        String vacations = "";
        for (int i = 0; i < element; i++) {
            try {
                vacations += prefs.getString("String" + i, null) + "<Trenner>";
            } catch (Exception e) {

            }
        }

        String base64UserList = encodeBase64(vacations);

        return base64UserList;

    }


    /**
     * Joins the prefs list liste, encrypts that Base64 text and Base64-encodes the result into
     * slot remove, so the cipher sits between two Base64 layers. A null or empty join writes
     * nothing, and each call to joinPrefList rereads the prefs file.
     */
    private static void backupList(Context activ, String remove, File f,String liste) {

        if (joinPrefList(activ, liste) == null || joinPrefList(activ, liste).isEmpty()) {

        }
        else {

            String bu = joinPrefList(activ, liste);

            String base64UserList = encodeBase64(encryptWithPassword(bu));
            RecipientAdapter.writeLogProperty(activ, "Nortavik/Backup", f.getName(), remove, String.valueOf(base64UserList));

        }

    }


    /**
     * Writes workList into prefs file key as count plus String0..n-1, skipping entries equal to
     * "INSERTED ELEMENT" while still counting them, so such an index has no stored value. Entries
     * stored beyond index n are kept unless the file was cleared first, as every caller here does.
     */
    public static void persistList(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int z = workList.size();
            editor.putInt("count", z);
            for (int i = 0; i < z; i++) {
                String data = workList.get(i);
                if (!data.equals("INSERTED ELEMENT"))
                    editor.putString("String" + i, data);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Adds the stored entries to workList without clearing it first, so the list must be empty
     * beforehand if it is to hold only this file's entries.
     */
    public static void appendListFromPrefs(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        int bar = prefs.getInt("count", 0);
        for (int i = 0; i < bar; i++) {
            try {
                workList.add(prefs.getString("String" + i, null));
            } catch (Exception e) {
            }
        }
    }


    /**
     * Same count-plus-String layout as persistList; the reminder restore writes through it.
     */
    public static void saveList(Context context, String key) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            int bar = workList.size();
            editor.putInt("count", bar);
            for (int i = 0; i < bar; i++) {
                String data = workList.get(i);
                if (!data.equals("INSERTED ELEMENT"))
                    editor.putString("String" + i, data);
            }
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Empties the whole prefs file named key and commits synchronously.
     */
    public static void clearPrefs(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }


    /**
     * Replaces workList with the entries of prefs file key; a file with no stored count gives
     * count 0 and an empty list.
     */
    public static void loadList(Context context, String key) {
        workList.clear();
        SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        int bar = prefs.getInt("count", 0);
        for (int i = 0; i < bar; i++) {
            try {
                workList.add(prefs.getString("String" + i, null));
            } catch (Exception e) {
            }
        }
    }


    /**
     * Lowercase hex of the MD5 digest of the UTF-8 bytes: 16 bytes give 32 characters, and "& 255"
     * turns a negative byte such as -1 into ff instead of a sign-extended value. Returns null if
     * hashing fails.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(message.getBytes("UTF-8"));
            int size = b.length * 2;
            StringBuilder h = new StringBuilder(size);
            for (byte aB : b) {
                h.append(String.format("%02x", aB & 255));
            }
            return h.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Posts the text change to the Handler's thread, so worker-thread callers set the dialog
     * message on the thread that owns the dialog.
     */
    public static void postMessage(Handler myHandler, final ProgressDialog progressDialog, final String p) {
        myHandler.post(new Runnable() {
            public void run() {
                progressDialog.setMessage(p);
            }
        });
    }


}

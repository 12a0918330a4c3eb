/*
 * Runs dropboxApi.a(path) off the UI thread and delivers the result through a Handler.
 * doInBackground calls loadEntries, which collects a() of each element in the o list of that
 * result. onPostExecute then runs on the UI thread, puts the list in a Bundle and sends it as one
 * message. The static finished flag is set only after the message is sent.
 */
package com.nortavik.kalender;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public final class DropboxLoadTask
  extends AsyncTask
{
private Activity activity;
private com.dropbox.client2.a_2 dropboxApi;
private Handler handler;
ActivityHelper helper = new ActivityHelper(activity);
/**
 * Static, so it is shared by every task; nothing here sets it back to false.
 */
static boolean finished = false;
private String path;
  
	@Override
	protected final Object doInBackground(Object[] params) {
		  return loadEntries ();
	}

	@Override
	protected final void onPostExecute(Object result) {
	    ArrayList<String> entries = (ArrayList<String>) result;

        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        // The receiving Handler reads the list under the key "data".
        b.putStringArrayList("data", entries);
        msg.setData(b);

        handler.sendMessage(msg);
         finished = true;
	}
	
	public DropboxLoadTask(com.dropbox.client2.a_2 dropboxApi , String path, Handler handler) {

        this.dropboxApi = dropboxApi;
        this.path = path;
        this.handler = handler;
    }
	
	 private ArrayList loadEntries() {
		 final ArrayList list = new ArrayList();
		  try {
	        
	            for (com.dropbox.client2.a_2.d entry : (List<com.dropbox.client2.a_2.d>) dropboxApi.a(path).o) {
	                list.add(entry.a());
	            }
	        }
	         catch (com.dropbox.client2.a.a_2 dropboxException) {
	            // Entries added before the exception are still returned, so an exception on the
	            // first call yields an empty list.
	            dropboxException.printStackTrace();
	        }
		 return list;
	 }
}

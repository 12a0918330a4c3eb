/*
 * Dialog button handler that keeps the upload task it was built with; its onClick does no work and
 * returns straight away.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class BackupUploadFailedOkListener implements DialogInterface.OnClickListener {
   
	final com.nortavik.kalender.BackupUploadTask uploadTask;
	
	BackupUploadFailedOkListener(com.nortavik.kalender.BackupUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	public final void onClick(DialogInterface dialog, int which) {
		return;
    	   											}
}

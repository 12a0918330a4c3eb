/*
 * Dialog button handler that calls the static einstellung.showDeleteBackupDialog on every click,
 * whatever the button index or stored upload task.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class DeleteServerBackupsListener implements DialogInterface.OnClickListener {

	final com.nortavik.kalender.BackupUploadTask uploadTask;
	
	DeleteServerBackupsListener(com.nortavik.kalender.BackupUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	public final void onClick(DialogInterface dialog, int which) {
		einstellung.showDeleteBackupDialog();
    	   											}
}

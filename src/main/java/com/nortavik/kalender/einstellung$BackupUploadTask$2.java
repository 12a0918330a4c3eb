package com.nortavik.kalender;

import android.content.DialogInterface;

final class einstellung$BackupUploadTask$2 implements DialogInterface.OnClickListener {

	final com.nortavik.kalender.BackupUploadTask uploadTask;
	
	einstellung$BackupUploadTask$2(com.nortavik.kalender.BackupUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	/**
	 * Any button index opens showDeleteBackupDialog through a static call.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		einstellung.showDeleteBackupDialog();
    	   											}
}

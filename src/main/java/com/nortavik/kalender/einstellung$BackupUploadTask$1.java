package com.nortavik.kalender;

import android.content.DialogInterface;

final class einstellung$BackupUploadTask$1 implements DialogInterface.OnClickListener {

	final com.nortavik.kalender.BackupUploadTask uploadTask;
	
	einstellung$BackupUploadTask$1(com.nortavik.kalender.BackupUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	/**
	 * Ignores the pressed button; nothing is retried or changed here.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		return;
    		}
}

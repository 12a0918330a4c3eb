/*
 * Dialog button handler built with an upload task; onClick does no work and returns at once,
 * leaving the dialog and the task untouched.
 */
package com.nortavik.kalender;

import android.content.DialogInterface;

final class BackupNoConnectionOkListener implements DialogInterface.OnClickListener {

	final com.nortavik.kalender.BackupUploadTask uploadTask;
	
	BackupNoConnectionOkListener(com.nortavik.kalender.BackupUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
						return;
				}
}

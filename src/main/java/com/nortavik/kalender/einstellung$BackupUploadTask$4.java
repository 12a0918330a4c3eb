package com.nortavik.kalender;

import android.content.DialogInterface;

final class einstellung$BackupUploadTask$4 implements DialogInterface.OnClickListener {

	final com.nortavik.kalender.BackupUploadTask uploadTask;
	
	einstellung$BackupUploadTask$4(com.nortavik.kalender.BackupUploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {	
						return;
				}
}

package com.nortavik.kalender;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

/** DemoActivity's dialog: an alert with a message and a button that closes it. */
public class AlertDemoFragment extends android.support.v4.a.g {

	public AlertDemoFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.title_activity_demo)
				.setMessage(R.string.str_tv_message)
				.setPositiveButton(R.string.str_btn_quit, null)
				.create();
	}
}

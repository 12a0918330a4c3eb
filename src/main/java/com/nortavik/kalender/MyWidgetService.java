package com.nortavik.kalender;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * Liefert die RemoteViewsFactory für die Liste im Widget.
 */
public class MyWidgetService extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// The factory gets the application context, which outlives this service.
		Context applicationContext = this.getApplicationContext();

		return new WidgetListViewsFactory(applicationContext, intent);
	}

}

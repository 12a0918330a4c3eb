package com.nortavik.kalender;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MyWidgetService_3 extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(final Intent intent) {
		// Gives CalendarWidgetFactory the application context and the binding intent.
		return new CalendarWidgetFactory(this.getApplicationContext(), intent);
	}

}

package com.nortavik.kalender;

import android.content.Intent;
import android.widget.RemoteViewsService;

/** Supplies the cells of the "Kompakt gross" month grid. */
public class Widget_4_Service_gross extends RemoteViewsService {

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new CalendarWidgetFactory2(this.getApplicationContext(), intent);
	}
}

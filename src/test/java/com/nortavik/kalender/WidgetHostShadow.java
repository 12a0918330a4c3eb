package com.nortavik.kalender;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** The widget host's update of all widgets of a provider and its partial update, which Robolectric's host lacks. */
@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {

	@Implementation
	protected void updateAppWidget(ComponentName provider, RemoteViews views) {
		updateAppWidget(getAppWidgetIds(provider), views);
	}

	/** Merges the views into the widget's stored ones, from which the host rebuilds it, and applies them to the shown view. */
	@Implementation
	protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
		for (int id : appWidgetIds) {
			Object widget = ((Map<?, ?>) ReflectionHelpers.getField(this, "widgetInfos")).get(id);
			((RemoteViews) ReflectionHelpers.getField(widget, "lastRemoteViews")).mergeRemoteViews(views);
			views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
		}
	}
}

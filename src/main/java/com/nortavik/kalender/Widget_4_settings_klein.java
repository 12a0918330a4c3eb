package com.nortavik.kalender;

/** The "Kompakt klein" widget's settings: Widget_4_settings_gross with extra widget_4_a "0". */
public class Widget_4_settings_klein extends Widget_4_settings_gross {
}

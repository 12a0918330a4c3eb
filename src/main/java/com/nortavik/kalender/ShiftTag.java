package com.nortavik.kalender;

/** One own shift in Eigene_schicht_bearbeiten's list: its name and colour ("#rrggbb"). */
public class ShiftTag {

	String name;
	String value;
	String color;

	public ShiftTag(String name, String value, String color) {
		this.name = name;
		this.value = value;
		this.color = color;
	}
}

/*
 * Holds one mutable String given to the constructor.
 */
package com.nortavik.kalender;

public final class TextHolder{
    String text;
    public TextHolder(String txt){
        this.text = txt;
    }
}

package com.nortavik.kalender;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

/**
 * Hilfsklasse fuer Kalenderoperationen: Monats- und Wochentagsnamen,
 * Datumsvergleiche (heute, Wochenende, vor Jetzt).
 */
public final class CalendarUtils {

    /**
     * Symbols come from the default locale at class load; a later locale change is not picked up.
     */
    private static final DateFormatSymbols dateSymbols = new DateFormatSymbols();  // Lokalisierte Datum-Symbole

    /**
     * Gibt den Monatsnamen in GROSSBUCHSTABEN zurueck.
     *
     * @param mont Monatsindex 0-11 (Java Calendar-Konvention)
     * @return lokalisierter Monatsname in Grossbuchstaben
     */
    public static String getMonthNameUpper(int mont) {
        if ((mont < 0) || (mont > 11)) throw new IndexOutOfBoundsException("Invalid index, value must be between 0 and 11");
        return dateSymbols.getMonths()[mont].toUpperCase();
    }

    /**
     * Gibt den kurzen Wochentagsnamen zurueck (erster Buchstabe gross).
     *
     * @param i Wochentagsindex 1-7 (Java Calendar-Konvention, Sonntag=1)
     * @return kurzer Wochentagsname (lokalisiert)
     */
    public static String getShortWeekdayName(int i) {
        if ((i <= 0) || (i > 7)) throw new IndexOutOfBoundsException("Invalid index, value must be between 1 and 7");
        // Index 0 of getShortWeekdays is an empty entry, which is why only 1-7 is accepted.
        String s = dateSymbols.getShortWeekdays()[i];
        // Only the first character is uppercased, e.g. "ama" becomes "Ama".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Prueft ob das uebergebene Datum heute ist (Tag+Monat+Jahr).
     *
     * @param d Zu pruefendes Datum
     * @return true wenn heute
     */
    public static boolean isToday(Calendar d) {
        Calendar today = Calendar.getInstance();
        if ((today.get(Calendar.DAY_OF_MONTH) == d.get(Calendar.DAY_OF_MONTH)) && (today.get(Calendar.MONTH) == d.get(Calendar.MONTH)) && (today.get(Calendar.YEAR) == d.get(Calendar.YEAR))) {
            return true;
        }
        return false;
    }

    /**
     * Prueft ob das Datum am Wochenende liegt (Samstag oder Sonntag).
     *
     * @param d Zu pruefendes Datum
     * @return true wenn Sa oder So
     */
    public static boolean isWeekend(Calendar d) {
        // DAY_OF_WEEK does not depend on the locale's first day of the week.
        if ((d.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (d.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
            return true;
        }
        return false;
    }

    /**
     * Prueft ob der angegebene Tag vor dem heutigen Tag liegt.
     * Die Uhrzeit wird dazu auf die aktuelle Uhrzeit gesetzt.
     *
     * @param from Zu pruefendes Datum
     * @return true wenn Datum vor dem heutigen Tag liegt
     */
    public static boolean isBeforeNow(Calendar from) {
        Calendar today = Calendar.getInstance();
        // Makes sure seconds and milliseconds not taken into account
        Calendar f = Calendar.getInstance();
        // Works on a copy so the caller's Calendar is not modified.
        f.setTime(from.getTime());
        f.set(Calendar.MILLISECOND, today.get(Calendar.MILLISECOND));
        f.set(Calendar.SECOND, today.get(Calendar.SECOND));
        f.set(Calendar.MINUTE, today.get(Calendar.MINUTE));
        f.set(Calendar.HOUR_OF_DAY, today.get(Calendar.HOUR_OF_DAY));

        // With the time of day equalised, only the date decides. The current day itself gives
        // false. E.g. from = yesterday 23:59 and today = 10:00 gives yesterday 10:00, so true.
        return f.getTime().before(today.getTime());
    }

    /**
     * Prueft ob ein Datum am gleichen Tag wie ein anderes Calendar-Objekt liegt.
     *
     * @param date1 Calendar-Objekt zum Vergleich
     * @param date2 Datum-Objekt das geprueft werden soll
     * @return true wenn Tag+Monat+Jahr uebereinstimmen
     */
    public static boolean isSameDay(Calendar date1, Date date2) {
        // c2 uses the default time zone, while date1 keeps its own, so the fields are compared as
        // each calendar reports them.
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);

        if ((c2.get(Calendar.DAY_OF_MONTH) == date1.get(Calendar.DAY_OF_MONTH)) && (c2.get(Calendar.MONTH) == date1.get(Calendar.MONTH)) && (c2.get(Calendar.YEAR) == date1.get(Calendar.YEAR))) {
            return true;
        }
        return false;
    }

}

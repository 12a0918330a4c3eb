/*
 * Maps an Android API level number to a display label made of a codename and the version in
 * parentheses, for levels 1 through 29.
 */
package com.nortavik.kalender;

public final class AndroidVersions {
    /**
     * The argument is the API level. For example, 28 yields "Pie (Android 9.0)", and 20 yields the
     * watch variant of KitKat rather than the phone one.
     */
    static String androidVersionName(int i) {
        switch (i) {
            // Level 1 has no codename, so its label is only the parenthesised version.
            case 1:
                return "(Android 1.0)";
            case 2:
                return "Petit Four (Android 1.1)";
            case 3:
                return "Cupcake (Android 1.5)";
            case 4:
                return "Donut (Android 1.6)";
            case 5:
                return "Eclair (Android 2.0)";
            case 6:
                return "Eclair (Android 2.0.1)";
            case 7:
                return "Eclair (Android 2.1)";
            case 8:
                return "Froyo (Android 2.2)";
            case 9:
                return "Gingerbread (Android 2.3)";
            case 10:
                return "Gingerbread (Android 2.3.3)";
            case 11:
                return "Honeycomb (Android 3.0)";
            case 12:
                return "Honeycomb (Android 3.1)";
            case 13:
                return "Honeycomb (Android 3.2)";
            case 14:
                return "Ice Cream Sandwich (Android 4.0)";
            case 15:
                return "Ice Cream Sandwich (Android 4.0.3)";
            case 16:
                return "Jelly Bean (Android 4.1)";
            case 17:
                return "Jelly Bean (Android 4.2)";
            case 18:
                return "Jelly Bean (Android 4.3)";
            case 19:
                return "KitKat (Android 4.4)";
            case 20:
                return "KitKat Watch (Android 4.4)";
            case 21:
                return "Lollipop (Android 5.0)";
            case 22:
                return "Lollipop (Android 5.1)";
            case 23:
                return "Marshmallow (Android 6.0)";
            case 24:
                return "Nougat (Android 7.0)";
            case 25:
                return "Nougat (Android 7.1.1)";
            case 26:
                return "Oreo (Android 8.0)";
            case 27:
                return "Oreo (Android 8.1)";
            case 28:
                return "Pie (Android 9.0)";
            case 29:
                // Level 29 repeats the version number as its name instead of a codename.
                return "Android 10 (Android 10.0)";
        }

        // Any level outside 1 to 29 falls through to an empty string rather than null, including
        // zero, negatives and newer levels.
        return "";
    }
}

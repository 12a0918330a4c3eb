/*
 * Wraps AesCipher calls so that encryption and decryption return an empty string, instead of
 * throwing, for null or empty input or when the cipher call fails. decrypt uses a fixed key
 * literal, while encrypt and decryptWithKey take the key from the caller. permute and randomString
 * form a separate path that places a 16-character string at fixed positions inside a 117-character
 * random one.
 */
package com.nortavik.kalender;

import java.io.PrintStream;
import java.util.Random;

public final class CryptoUtil {

    /**
     * Holds one-based target positions for permute, one for each of the 16 input characters; the
     * largest, 52, fits inside the 117-character padding.
     */
    static int[] permutation = new int[] {10, 12, 52, 7, 18, 1, 22, 27, 4, 29, 41, 15, 35, 8, 30, 23};
    static String pendingText = "";
    static String defaultKey = "YOUR_16_CHAR_KEY";


    /**
     * text must have at least 16 characters, or indexing array1 throws; characters past the
     * sixteenth are dropped. Character k lands at index permutation[k]-1, so text[0] goes to index
     * 9 and text[2] to index 51, while every other position keeps a random letter or digit.
     */
    static String permute(String text) {
        char[] array1 = text.toCharArray();
        String randomString = randomString(117);
        char[] array2 = randomString.toCharArray();
        array2[permutation[0] - 1] = array1[0];
        array2[permutation[1] - 1] = array1[1];
        array2[permutation[2] - 1] = array1[2];
        array2[permutation[3] - 1] = array1[3];
        array2[permutation[4] - 1] = array1[4];
        array2[permutation[5] - 1] = array1[5];
        array2[permutation[6] - 1] = array1[6];
        array2[permutation[7] - 1] = array1[7];
        array2[permutation[8] - 1] = array1[8];
        array2[permutation[9] - 1] = array1[9];
        array2[permutation[10] - 1] = array1[10];
        array2[permutation[11] - 1] = array1[11];
        array2[permutation[12] - 1] = array1[12];
        array2[permutation[13] - 1] = array1[13];
        array2[permutation[14] - 1] = array1[14];
        array2[permutation[15] - 1] = array1[15];
        return String.valueOf(array2);
    }

    /**
     * Draws each character uniformly from 62 letters and digits, using a new unseeded Random on
     * every call. A length of 0 gives an empty string.
     */
    public static String randomString(int length) {
        char[] chars = "abcdefghijklmnopqrstuvwxyz1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        StringBuilder stringBuilder = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            char c = chars[random.nextInt(chars.length)];
            stringBuilder.append(c);
        }
        return stringBuilder.toString();
    }

    // Encrypt
    public static String encrypt(String text, String key) {
        String encrypted = "";
        if (text != null && !text.isEmpty())
            try {
                // If the cipher throws, encrypted stays the empty string that is returned.
                encrypted = AesCipher.encrypt(text, key);
            } catch (Exception ex) {
                PrintStream out = System.out;
                String string = "FEHLER1782 ".concat(String.valueOf(ex));
            }
        return encrypted;
    }
    // Decrypt with the built-in key
    public static String decrypt(String encrypted) {
        String decrypted = "";
        if (encrypted != null && !encrypted.isEmpty())
            try {
                decrypted = AesCipher.decrypt(encrypted, "YOUR_16_CHAR_KEY");
            } catch (Exception ex) {
                PrintStream out = System.out;
                String string = "FEHLER1784 ".concat(String.valueOf(ex));
            }
        return decrypted;
    }
    // Decrypt
    public static String decryptWithKey(String encrypted, String key) {
        String decrypted = "";
        if (encrypted != null && !encrypted.isEmpty())
            try {
                decrypted = AesCipher.decrypt(encrypted, key);
            } catch (Exception ex) {
                PrintStream out = System.out;
                String string = "FEHLER1784 ".concat(String.valueOf(ex));
            }
        return decrypted;
    }
}

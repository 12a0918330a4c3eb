/*
 * Encrypts and decrypts strings with AES under a key built from the raw bytes of a key string,
 * wrapping the ciphertext in Base64 text; a value only decrypts to the original when both calls
 * get the same key string.
 */
package com.nortavik.kalender;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher 
{
/**
 * Method to encrypt data
 * @param verschlusselt_wert String
 * @param strKey String
 * @return String
 */
public static String encrypt(String verschlusselt_wert, String strKey) {
byte[] Base64Enc = null;

try {
	// The key string's bytes in the default charset are the AES key itself, so there must be 16,
	// 24 or 32 of them, or init throws and the call ends in IllegalStateException.
	SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), "AES");
	Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	cipher.init(Cipher.ENCRYPT_MODE, key);
	// Padding rounds up to whole 16-byte blocks: a 5-byte value gives 16 bytes of ciphertext,
	// which Base64 turns into 24 characters.
	Base64Enc = cipher.doFinal(verschlusselt_wert.getBytes());
} catch (Exception e) {
	throw new IllegalStateException("Encryption failed", e);
}
String encryptedStr = new String(Base64.encodeToString(Base64Enc, Base64.DEFAULT));
return encryptedStr;
}

/**
* Method to decrypt data
* @param verschlusselt_wert String
* @param strKey String
* @return String
*/
public static String decrypt(String verschlusselt_wert, String strKey) {
byte[] Base64Dec = null;

try {
	SecretKeySpec key = new SecretKeySpec(strKey.getBytes(), "AES");
	Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	cipher.init(Cipher.DECRYPT_MODE, key);
	// The Base64 text is decoded before decrypting, the reverse of encrypt's order; a failed
	// padding check after removal ends in IllegalStateException.
	Base64Dec = cipher.doFinal(Base64.decode(verschlusselt_wert, Base64.DEFAULT));
} catch (Exception e) {
	throw new IllegalStateException("Decryption failed", e);
}
// The bytes are turned back into text with the default charset, matching getBytes in encrypt.
String decryptedStr = new String(Base64Dec);
return decryptedStr;
}
}

/*
 * Encrypts and decrypts bytes or text with AES under a key derived from a caller's seed. The seed
 * is hashed with MD5 into a 16-byte AES-128 key, whatever the seed's length. The String overloads
 * wrap the byte ones with UTF-8 and Base64 without line breaks, and turn any exception into null.
 */
package com.melrodor.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ICC_AES {

    public static byte[] decrypt(byte[] seed, byte[] encrypted) throws Exception {
        byte[] rawKey = getRawKey(seed);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        // Only the algorithm name is given, so the provider's default mode and padding apply;
        // encrypt and decrypt must keep the same string to stay compatible.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        return cipher.doFinal(encrypted);
    }

    public static byte[] encrypt(byte[] seed, byte[] cleartext) throws Exception {
        byte[] rawKey = getRawKey(seed);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        return cipher.doFinal(cleartext);
    }

    /**
     * MD5 always gives 16 bytes, so a seed of any length yields a valid 128-bit AES key.
     */
    protected static byte[] getRawKey(byte[] seed) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(seed);
        return md.digest();
    }

    /**
     * The content encrypted with the seed, as Base64 text; null when it fails.
     */
    public static String encrypt(String seed, String content) {
        try {
            return Base64.encodeToString(encrypt(seed.getBytes(StandardCharsets.UTF_8), content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text that encrypt gave for this seed; null when it can't be decrypted with it.
     */
    public static String decrypt(String seed, String content) {
        try {
            return new String(decrypt(seed.getBytes(StandardCharsets.UTF_8), Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

}

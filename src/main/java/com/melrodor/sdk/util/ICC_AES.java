package com.melrodor.sdk.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ICC_AES {

    public static byte[] decrypt(byte[] seed, byte[] cleartext) throws Exception {
        byte[] rawKey = getRawKey(seed);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(cleartext);
        return decrypted;
    }

    public static byte[] encrypt(byte[] seed, byte[] cleartext) throws Exception {
        byte[] rawKey = getRawKey(seed);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(cleartext);
        return encrypted;
    }

    protected static byte[] getRawKey(byte[] seed) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(seed);
        byte[] raw = md.digest();
        return raw;
    }

    public static native String encrypt(String seed, String content);

    public static native String decrypt(String seed, String content);

}

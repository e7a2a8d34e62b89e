package com.ta.utdid2.crypto;

import java.security.MessageDigest;

public class KeyProvider {

    /**
     * The 128-bit AES key made from the seed bytes (their MD5 digest).
     */
    public static byte[] createKey(byte[] seed) throws Exception {
        return MessageDigest.getInstance("MD5").digest(seed);
    }
}

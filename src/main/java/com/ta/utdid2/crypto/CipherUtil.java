/*
 * Encrypts a string with AES in ECB mode with PKCS5 padding and returns uppercase hex; decrypt
 * reverses this. Both use the key that KeyProvider.createKey derives from a fixed byte array, so
 * values round-trip only under that same key. Any failure yields null instead of an exception.
 * Text is converted with the platform default charset in both directions.
 */
package com.ta.utdid2.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	/**
	 * encrypt the string.
	 */
	public static String encrypt(String str)
	{
		byte[] bytes = null;
		try
		{
			byte key[] = getKey();
			// Example: a 5-byte input is padded to one 16-byte block, which gives 32 hex
			// characters.
			bytes = encryptBytes(key, str.getBytes());
		}
		catch (Exception ex)
		{
			bytes = null;
		}
		if (bytes != null)
		{
			return toHexString(bytes);
		}
		else
		{
			return null;
		}
	}

	/**
	 * decrypt the string.
	 */
	public static String decrypt(String hexStr)
	{
		try
		{
			byte key[] = getKey();
			return new String(decryptBytes(key, fromHexString(hexStr)));
		}
		catch (Exception ex)
		{
			return null;
		}
	}

	private static byte[] getKey() throws Exception
	{
		byte[] encrypt = new byte[]
		{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		return KeyProvider.createKey(encrypt);
	}

	private static void appendHexByte(StringBuffer buf, byte b)
	{
		// The mask is needed because a negative byte sign-extends when shifted. Example: byte -1
		// gives 15 and 15, so it is written as "FF".
		buf.append("0123456789ABCDEF".charAt((b >> 4) & 0xF));
		buf.append("0123456789ABCDEF".charAt(b & 0xF));
	}

	private static String toHexString(byte[] raw)
	{
		StringBuffer buf = new StringBuffer(raw.length * 2);
		for (byte b : raw)
		{
			appendHexByte(buf, b);
		}
		return buf.toString();
	}

	/**
	 * Two hex digits a byte; anything else throws.
	 */
	private static byte[] fromHexString(String str)
	{
		if (str.length() % 2 != 0)
		{
			throw new IllegalArgumentException("odd hex length");
		}
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			// Each pair is parsed in base 16, so "0a" and "0A" both give 10. A non-hex pair throws
			// NumberFormatException, which decrypt turns into null.
			bytes[i] = (byte) Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private static byte[] encryptBytes(byte[] key, byte[] decrypted) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(decrypted);
	}

	private static byte[] decryptBytes(byte[] key, byte[] encrypted) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(encrypted);
	}

}

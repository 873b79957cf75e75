package com.database;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the app's own database columns: AES in CBC mode with a key and IV fixed here, the
 * result as Base64 text. The same text always gives the same stored text, so DBAdapter can find a
 * row by comparing a fresh encryption with the stored column.
 */
public class Crypto {
    /**
     * AES takes a 16, 24 or 32 byte key and CBC a 16-byte IV. Changing either leaves every stored
     * column undecryptable and breaks lookups by encrypted value.
     */
    private static final byte[] KEY = "cAlv0bEx-cAsh-k1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "fl0w-f0reca5t-iv".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException {
        // A new Cipher is made per call, so no cipher state is shared between calls or threads.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String armorEncrypt(String plain) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException {
        // PKCS5 padding fills whole 16-byte blocks. "Rent" becomes 16 bytes, and even "" becomes
        // one block, which is 24 Base64 characters.
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the text on one line, so equal inputs give exactly equal stored text.
        return Base64.encodeToString(sealed, Base64.NO_WRAP);
    }

    public static String armorDecrypt(String armored) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException {
        // Malformed Base64 throws IllegalArgumentException, which is unchecked. Text not made by
        // armorEncrypt usually fails with a padding or block size exception.
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(armored, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}

/*
 * Encrypts text with AES in CBC mode with PKCS5 padding, using a key and IV held as constants, and
 * returns the cipher text as single-line Base64. getInstance lazily creates one shared instance
 * that builds the key and IV specs once. encrypt creates a new Cipher on each call, so calls share
 * no cipher state.
 */
package com.midevan.market.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码加密：AES-128/CBC/PKCS5Padding，固定密钥和向量，结果为不换行的 Base64 文本。
 * The same text always gives the same cipher text, so the server can store and compare it.
 */
public class AESCrypt {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * AES-128 needs this key to encode to exactly 16 bytes.
     */
    private static final byte[] KEY = "Sh0pPassw0rdKey!".getBytes(UTF_8);
    /**
     * CBC needs an IV of one 16-byte AES block.
     */
    private static final byte[] IV = "Sh5eNbvhs1oqHg56".getBytes(UTF_8);

    private static AESCrypt instance;

    private final SecretKeySpec keySpec = new SecretKeySpec(KEY, "AES");
    private final IvParameterSpec ivSpec = new IvParameterSpec(IV);

    private AESCrypt() {
    }

    public static synchronized AESCrypt getInstance() {
        if (instance == null) {
            instance = new AESCrypt();
        }
        return instance;
    }

    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // A null plain throws NullPointerException here, which the catch below does not
            // handle.
            byte[] encrypted = cipher.doFinal(plain.getBytes(UTF_8));
            // NO_WRAP keeps the result on one line with no trailing newline.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // AES/CBC/PKCS5Padding is available on every Android device.
            throw new IllegalStateException(e);
        }
    }
}

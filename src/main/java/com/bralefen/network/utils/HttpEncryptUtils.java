/*
 * Encodes text as Base64 of a 16-byte random IV followed by its AES-CBC ciphertext with PKCS5
 * padding, and reverses that layout on decryption. Both directions build the key from the
 * KEY_SETTING system property on each call, so both ends must use the same setting.
 */
package com.bralefen.network.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body encoding of the SecurityPost requests and their answers: Base64(iv + AES-128-CBC(text)),
 * the key being the first 16 bytes of SHA-256 of the setting KEY_SETTING (a system property).
 */
public class HttpEncryptUtils {
    public static final String KEY_SETTING = "app.http.key";
    private static final String DEFAULT_KEY = "local-dev-key";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encryptWithAESAndBase64(String text) {
        try {
            byte[] iv = new byte[16];
            // A fresh IV for each call makes the same text encrypt to different output each time.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // For a 5-byte text, padding gives 16 bytes of ciphertext, so out holds 32 bytes,
            // which Base64 turns into 44 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            // Encryption failures are turned into an unchecked exception, while decryption lets
            // its checked exception reach the caller.
            throw new IllegalStateException(e);
        }
    }

    public static String decryptWithBase64AndAES(String text) throws GeneralSecurityException {
        // trim drops surrounding whitespace such as a trailing newline, which the Base64 decoder
        // would reject.
        byte[] in = Base64.getDecoder().decode(text.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 bytes are taken as the IV; input shorter than that throws before any
        // decryption.
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        // Read on every call, so a changed property applies to the next encryption or decryption.
        String setting = System.getProperty(KEY_SETTING, DEFAULT_KEY);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(setting.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}

package com.bralefen.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * File digests for checking downloaded resources.
 */
public class SecurityUtils {

    /**
     * Lower-case hex MD5 of the file's bytes, or null when the file can't be read.
     */
    public static String encryptMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The setting (a system property) holding the DES key of the app's encrypted config values.
     */
    public static final String DES_KEY_SETTING = "app.des.key";

    /**
     * DES (ECB, PKCS5) decryption of a hex string with the key from DES_KEY_SETTING; without that
     * setting, or when decryption fails, the result is "".
     */
    public static String DES_decrypt(String hex) {
        String key = System.getProperty(DES_KEY_SETTING);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(hex)) {
            return "";
        }
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}

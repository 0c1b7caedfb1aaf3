/*
 * Stand-in server side of the SecurityPost body encoding: Base64(iv + AES-128-CBC(text)) with the
 * key taken from the setting app.http.key (first 16 bytes of its SHA-256), as the app encodes it.
 */
package backend;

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
 * Each call derives the key again from the current app.http.key property, so a change applies at
 * once; encode draws a fresh IV per body, which decode reads back from its first 16 bytes.
 */
final class HttpCodec {
    private static final SecureRandom RANDOM = new SecureRandom();

    static String decode(String body) throws GeneralSecurityException {
        byte[] in = Base64.getDecoder().decode(body.trim());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(Arrays.copyOf(in, 16)));
        return new String(cipher.doFinal(Arrays.copyOfRange(in, 16, in.length)), StandardCharsets.UTF_8);
    }

    static String encode(String text) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static SecretKeySpec key() throws GeneralSecurityException {
        byte[] d = MessageDigest.getInstance("SHA-256")
                .digest(System.getProperty("app.http.key", "local-dev-key").getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(d, 16), "AES");
    }
}

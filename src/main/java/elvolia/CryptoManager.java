/*
 * Holds an RSA public key parsed from PEM, the 16 bytes returned by the native a(16), and those
 * bytes encrypted with the key, all set in the constructor.
 */
package elvolia;

import java.security.interfaces.RSAPublicKey;

import java2jni_do_not_delete_this.java2jni_do_not_delete_this_library_zkfv_1ts_1tj;

public class CryptoManager {

    public byte[] randomBytes;

    public byte[] encryptedKey;

    public RSAPublicKey publicKey;

    public boolean enabled = true;

    public CryptoManager(String publicKeyPEM, boolean enabled) {
        try {
            publicKey = RsaHelper.getPublicKey(publicKeyPEM);
            randomBytes = a(16);
            encryptedKey = RsaHelper.encrypt(publicKey, randomBytes);
            this.enabled = enabled;
        } catch (Exception exception) {
            // Any failure while parsing the key or encrypting becomes this exception, and the
            // original cause is dropped.
            throw new IllegalArgumentException("fail to init crypto manager");
        }
    }

    public final native byte[] a(int size);

    public native byte[] a(byte[] arrayToEncrypt);

    static {
        java2jni_do_not_delete_this_library_zkfv_1ts_1tj.loadLibrary();
    }

}

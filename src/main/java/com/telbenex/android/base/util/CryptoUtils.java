package com.telbenex.android.base.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Field encryption for the API: sensitive values (phone, password, id card) are sealed with
 * AES-256-GCM under a key made once per run, and that key travels in the "mj-encrypt" header
 * encrypted with the server's RSA public key, so only the server can open them.
 */
public final class CryptoUtils {

    /** the server's RSA public key (Base64 X.509) */
    static final String SERVER_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA8MOqG1pI/q4Hvq8utQnoq0Dfk4BQaazlI3/B0V5DE3D3Z36oHQ22gJq/xFUKIuEfF3LJ8nrpGbrD68GuXSdeEZZZtgA6aOHAqWG4aXMmexti7aOmgfUruXg3PJ9hbOJl+9RK0LQdEQEiveSKiO6tqXriqPVOwfcgejvrrRDIJ3KsMmft6jJm9PLi8EeNZZT0PL0epQEF4eLoubKhGqxtH16Ud4+cSwNTWJm2Ayv+oZlrr7mVautI3inspjUFQZjIO/SRjseh5+x74lGmsxYzySPvg/DNQ4NYNNQRDX7nKnpD1i8JgVDBr+AT81e0q0Ilz6p7gQxmxBUOH3emxaT0twIDAQAB";

    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private static SecretKey sessionKey;
    private static String encryptedKey;

    private CryptoUtils() {
    }

    private static synchronized SecretKey sessionKey() throws Exception {
        if (sessionKey == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            sessionKey = generator.generateKey();
        }
        return sessionKey;
    }

    /**
     * The session key, Base64, encrypted with the server's public key; "" when it cannot be made.
     */
    public static synchronized String getEncryptedKey() {
        if (encryptedKey == null || encryptedKey.isEmpty()) {
            try {
                String key = Base64.encodeToString(sessionKey().getEncoded(), Base64.NO_WRAP);
                encryptedKey = RsaUtils2.encryptWithPublicKey(key, SERVER_PUBLIC_KEY);
            } catch (Exception e) {
                return "";
            }
        }
        return encryptedKey;
    }

    /**
     * Base64 (no wrap) of a random 12-byte IV followed by the AES-GCM ciphertext and tag of the
     * UTF-8 text. Null stays null; a failure gives "".
     */
    public static String encryptGcm(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, sessionKey(), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] out = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}

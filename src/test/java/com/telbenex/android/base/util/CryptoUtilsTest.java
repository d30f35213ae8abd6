/*
 * Decrypts what CryptoUtils and RsaUtils2 produce, using the matching private key, as the server
 * would. The first test unwraps with RSA the AES key that CryptoUtils.getEncryptedKey returns. It
 * then uses that key to open a value sealed by encryptGcm, laid out as a 12-byte nonce followed by
 * the ciphertext and a 128-bit tag. The last test builds an RSA public key in the form the
 * server's JSON uses and checks that RsaUtils2 encrypts with it.
 */
package com.telbenex.android.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the server: opens what the app sealed with the server's private key.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    /** private half of CryptoUtils.SERVER_PUBLIC_KEY (PKCS#8, Base64); the stand-in server's key */
    static final String SERVER_PRIVATE_KEY = "MIIEvwIBADANBgkqhkiG9w0BAQEFAASCBKkwggSlAgEAAoIBAQDww6obWkj+rge+ry61CeirQN+TgFBprUTjv7QAQyAVpYlftmfpFabAho/DVTbh4J1IjhbyppyMftRhrw3cT34Eeoe5OYhc4xDtWymbuiN6I1Nvl2bU1Ph1pNk1q5Ye4vH96LoNkT2BFBH30ZnJ3b3mslGa7F8B7xJ2L+apINkjsietM+9tOti70qBeU06jlSC0uW2oBXMj8lj7tlWkzD5kJoX2s1rNG4IYzeJTN/9niNsnfHNi88aaChukVSAPyKk32JGAy2Xj5ZncXkwmXvDQK++K3Q1Rd7b69NUHgcgqedZKZzzBPHJg0EWpF6OaBcFWcuiIRFaWOR1py9sMhRB9ZpAGXGRGnsZNPQpOcEuIfRlFrshYtNnqZCVLoXYhFQjskMU+8cWGwdBDyvFY+wGULnci3FALNTzSYivaYM20PcUhEzpbLpbXupkjLZ6nh+O2e0QhDs3NsZnDrU1nq6NAD1IamQiDyMoxY787hXArx2EVdpoWqX1tod018y/xoQgc3j5IjAOp4e6JDwzCD9BYu7Mwr1CyylNd2tDJ3t2oLACfORKktrO5Zcup9HBwzFy91XYAo3XESyWfw73RK+zmeD0gKwi1Hehumh1tOp2n91Fa7fACWfUeVvJ95lvaFwLC3Qcq1BrfSHKojARSxIkVhgNJw/NbZJNm2q2s0Yd9rIubGxIz2tFvqEUTzGT2u10mwO4/1FOJvUyL2I0kfOT0KbEy+Fx1QHZm60dN1w0Ox8c0VN2MWIDFkqma+Tx2Q9VitdYW2/PHH/wwx8fJcDp+x1YlhcvQCjPB98jNPLz+XLyhBnrwcxvbRA4lNHnraQqdAH+JdAgGb0jXEhxp2KsaP7BIA7sPG1bJdzQKosGYxLX20emFUjpzGuY4AkysZv7zeyYHoRJ7ZD23r86W16EMvoXJrD5yoeVB9Evs2iOpf2RBXcDT0j6URH7fh/DmhaWMbegCIyV8b6KXlAdPmLpL8W0hCMZmcP6+4MZqVJTAZxCFC41qAT/sCa4JYpELM7xWgOnfAbeRDNhwoqeQeKAwPBJPoGNoexXCN/nCqQFLyGuKkE5nU8FoPmdocGIgyEqP/uZuH/2Hr+1Ux6XVdB+bc1vQluocCGPhxll5jvKZ/8lKDMKIBA4dBjqL5F0NcJKaUsN3zHr1wJH5isCZcXTM+XDNhq/2qmGABt96vh/e5/fvkeYTO3O4LT6bK55MDIjRTMzhfXOApXWdXlL3+Vd/uGTuhoNue8z44madHEgY3oUQIg1BwQSTGpEb2Ms+FGBhWfGI2HGy1SozItCyoGvaiWJM+/VC2b5YpUGib9tsGJIVRsXCmpuokZGG5SjfAgPofPLoLrCC94XYSRD/eI30eJL+KU/CkSQieqG1Lr3fOhuUDeI+F65LcUDVpJDK6nphYnhXg4MhZbVwCEHJWTxlSYs8uBoIctCIT4DeWKATTRDg+NLrG2yKz0TS6bEwERb1HTiPbeSKkvDVTbg4+nFYw+EYJ2daO9BIlqHpGFBwVkJRsqy7m2FVzQnGu2B4w0bt1FD4va9MpZU8K2NvmnL1njNSfdyssD7PfDzmCx==";

    /**
     * Reverses an RSA PKCS#1 v1.5 encryption: it takes Base64 text without line breaks and returns
     * the raw plaintext bytes. The padding must match the one used to encrypt, or doFinal throws.
     */
    private static byte[] rsaDecrypt(String base64, PrivateKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(Base64.decode(base64, Base64.NO_WRAP));
    }

    @Test
    public void theServerOpensSealedFieldsWithItsPrivateKey() throws Exception {
        // The PKCS#8 key text is decoded from Base64 and turned into an RSA private key.
        PrivateKey serverKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.decode(SERVER_PRIVATE_KEY, Base64.NO_WRAP)));
        // The RSA plaintext is itself the Base64 text of the AES key, so it is decoded twice: once
        // from the outer Base64 before the RSA step, and once after it.
        byte[] aesKey = Base64.decode(new String(rsaDecrypt(CryptoUtils.getEncryptedKey(), serverKey),
                StandardCharsets.UTF_8), Base64.NO_WRAP);
        // A 32-byte key means AES-256.
        assertEquals(32, aesKey.length);

        String sealed = CryptoUtils.encryptGcm("13800138000");
        byte[] raw = Base64.decode(sealed, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The first 12 bytes are the GCM nonce and the tag length is 128 bits. The rest,
        // ciphertext with the tag at its end, goes to doFinal, which throws if the key, nonce or
        // tag do not match.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(raw, 0, 12)));
        byte[] plain = cipher.doFinal(Arrays.copyOfRange(raw, 12, raw.length));
        assertEquals("13800138000", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void eachSealIsFreshAndNullStaysNull() {
        // Sealing the same text twice must give two different strings, and null must come back as
        // null rather than throw.
        assertNotEquals(CryptoUtils.encryptGcm("same"), CryptoUtils.encryptGcm("same"));
        assertNull(CryptoUtils.encryptGcm(null));
    }

    @Test
    public void passwordIsEncryptedWithTheFetchedModulusAndExponent() throws Exception {
        // A fresh 1024-bit pair gives the test the private half it needs to check the result.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        // as the server's JSON carries it: signed byte values and a hex exponent
        List<Object> modulus = new ArrayList<>();
        // toByteArray is big-endian two's complement and can start with a 0 byte for a positive
        // modulus. Each byte is stored as a signed double, the way Gson reads a JSON number list
        // into List<Object>; for example, byte 0xC3 becomes -61.0.
        for (byte b : publicKey.getModulus().toByteArray()) {
            modulus.add((double) b);
        }
        // The exponent as hex text, "10001" for the default 65537, which the last assertion
        // confirms.
        String exponent = publicKey.getPublicExponent().toString(16);

        String sealed = RsaUtils2.encrypt(modulus, exponent, "secret");
        // Decrypting with the private half must give back the UTF-8 bytes of "secret". That shows
        // RsaUtils2 rebuilt the same public key from the number list and the hex string.
        assertArrayEquals("secret".getBytes(StandardCharsets.UTF_8), rsaDecrypt(sealed, pair.getPrivate()));
        assertEquals(new BigInteger("10001", 16), publicKey.getPublicExponent());
    }
}

package com.telbenex.android.base.util;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

import javax.crypto.Cipher;

public class RsaUtils2 {

    /**
     * 用公钥加密，返回Base64编码的密文，失败时返回空字符串
     */
    public static String encryptWithPublicKey(String content, String publicKeyValue) {
        // publicKeyValue is a Base64 X.509 public key. PKCS#1 v1.5 padding limits content to key
        // bytes minus 11, e.g. 245 UTF-8 bytes for a 2048-bit key. Longer content fails and yields
        // "".
        String encryptedData = "";

        try {
            byte[] pubKeyBytes = Base64.decode(publicKeyValue, Base64.NO_WRAP);

            // 第一步：获取公钥 对象
            /*1、取得公钥*/
            X509EncodedKeySpec x509 = new X509EncodedKeySpec(pubKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(x509);

            /*2、对数据加密*/
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            byte[] encryInfo = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));

            // NO_WRAP keeps the ciphertext on one line, with no trailing newline.
            encryptedData = new String(Base64.encode(encryInfo, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }

    /**
     * Encrypts with the public key given as its modulus, the big-endian bytes of the number as a
     * JSON array of byte values (signed or unsigned), and its exponent in hex (e.g. "10001").
     * Returns Base64 (no wrap) of the PKCS#1 v1.5 ciphertext, or "" on failure.
     */
    public static String encrypt(List<Object> modulus, String publicExponent, String content) {
        try {
            byte[] bytes = new byte[modulus.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) ((Number) modulus.get(i)).intValue();
            }
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, bytes),
                    new BigInteger(publicExponent, 16));
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

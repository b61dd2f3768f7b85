/*
 * Encrypts a string with a fixed RSA public key, Base64-encodes the ciphertext, passes it through
 * HexUtil.str2HexStr and lower-cases the result; any failure is logged and an empty string is
 * returned.
 */
package com.seltanex.SmartPark.util;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaAndroidUtil {
    /**
     * Base64 text of an X.509 SubjectPublicKeyInfo key, decoded again on every encrypt call.
     */
    public static final String public_key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6H/HCCvKVItztt4A2rApGQRTy1cec740boz2gUoHcvZ/e4smZJi1wQ795WGncLTGltN0ncilIdrrTKfdMrAcsRUG8tb/xkzaF/rb2tPI/1RxMeD0s+HXvDpKWTq394iGyh76r0E/dzbZdQ6Kv8G7eXqlRDdTS30XycLRgijsYWwIDAQAB";

    public static String encrypt(String content) {
        try {
            byte[] publicBytes = Base64.decode(public_key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(publicBytes));
            // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, so
            // longer content throws and ends in the empty result.
            Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte[] output = cipher.doFinal(content.getBytes());
            String s = Base64.encodeToString(output, Base64.DEFAULT);
            return HexUtil.str2HexStr(s).toLowerCase();
        } catch (Exception e) {
            Log.d("错误", "&&&&" + e.toString());
            return "";
        }
    }
}

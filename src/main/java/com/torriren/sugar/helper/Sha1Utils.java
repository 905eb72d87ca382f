/*
 * Computes the SHA-1 digest of a string and returns it as lowercase hex, two characters per byte.
 */
package com.torriren.sugar.helper;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {


    /**
     * 生成 SHA1 签名信息
     */
    public static String sha1Hex(String content) {
        try {
            // Null or empty input gives an empty string rather than a digest.
            if(TextUtils.isEmpty(content)){
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            digest.update(content.getBytes());
            StringBuilder buf = new StringBuilder();
            byte[] bits = digest.digest();
            for (int i = 0; i < bits.length; i++) {
                // Prefixing "00" and keeping the last two characters pads each byte to two digits.
                // Byte 10 gives "00a", which becomes "0a", and byte -1 gives "00ffffffff", which
                // becomes "ff".
                String tmp = "00"+ Integer.toHexString(bits[i]);
                buf.append(tmp.substring(tmp.length() - 2));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the "SHA" algorithm is unavailable.
        return null;
    }

}

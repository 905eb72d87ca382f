/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.torriren.sugar.framework.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * md5加密
     */
    public static String md5(String psd){
        MessageDigest digest;
        try {
            // Null or empty input returns an empty string rather than a hash.
            if(TextUtils.isEmpty(psd)){
                return "";
            }
            digest =MessageDigest.getInstance("md5");
            // getBytes() uses the platform default charset, so non-ASCII text hashes the same only
            // where that charset matches.
            byte[] result = digest.digest(psd.getBytes());  //加密
            StringBuffer sb = new StringBuffer();//返回16进制加密内容
            for (int i = 0; i < result.length; i++) {
                int number = result[i] & 0xff;
                String str = Integer.toHexString(number);
                //拼接
                if(str.length()==1){
                    sb.append("0"+str);
                }else{
                    sb.append(str);
                }
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}

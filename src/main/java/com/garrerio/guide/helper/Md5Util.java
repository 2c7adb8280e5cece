/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 uppercase hex characters,
 * or null if hashing fails.
 */
package com.garrerio.guide.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	public static String md5(String string) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = string.getBytes("utf-8");
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput, 0, btInput.length);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            char str[] = new char[md.length * 2];
            int k = 0;
            for (byte digestByte : md) {
                // The byte is sign-extended to int, but the shift and mask keep only the high
                // nibble: 0xAB gives 0xA, so 'A', and the next line gives 'B'.
                str[k++] = hexDigits[digestByte >>> 4 & 0xf];
                str[k++] = hexDigits[digestByte & 0xf];
            }
            return new String(str);
        } 
        catch (NoSuchAlgorithmException e) {
        } 
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;

    }
}

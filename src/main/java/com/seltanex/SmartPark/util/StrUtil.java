/*
 * Small string helpers for display text and for removing a character.
 */
package com.seltanex.SmartPark.util;

import android.text.TextUtils;

public class StrUtil {
    public static String getSkuStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // A non-empty value gets one trailing space, so "red" becomes "red "; null or empty gives
        // "".
        return str + " ";
    }

    public static String getIntStr(Integer integer) {
        if (integer == null) {
            return "0";
        }
        return integer + "";
    }

    public static String remove(String str, char c) {
        // str must be non-null; every occurrence of c is dropped, so remove("a-b-c", '-') gives
        // "abc".
        StringBuffer sn = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c1 = str.charAt(i);
            if (c1 != c) {
                sn.append(c1);
            }
        }
        return sn.toString();
    }
}

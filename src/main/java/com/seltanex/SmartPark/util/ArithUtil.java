package com.seltanex.SmartPark.util;

/**
 * Number text helpers for prices and chart values.
 */
public class ArithUtil {

    /**
     * Drops the zeros after the decimal point that carry no value: "12.0" gives "12", "12.50"
     * gives "12.5", "12" stays "12".
     */
    public static String replaceStr(String str) {
        if (str == null) {
            return "";
        }
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }
}

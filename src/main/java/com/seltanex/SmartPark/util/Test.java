/*
 * Holds a five-slot string array and a six-entry boolean array, all true.
 */
package com.seltanex.SmartPark.util;

public class Test {
    private String[] strs = new String[5];
    boolean[] flags = {true, true, true, true, true, true};
}

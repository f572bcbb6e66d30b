package com.mirinor.baobei.push;

public class ExampleUtil {

    /** True for null, "" and text made of blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

/*
 * Stand-in for lib_zxing (com.uuzuche.lib_zxing.activity), which is not served. The app only
 * makes QR images (CodeUtils), which need no set-up.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /** Nothing to set up: no scanning screen is used. */
    public static void initDisplayOpinion(Context context) {
    }
}

/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served: holds the application
 * context, set by the Application's onCreate.
 */
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

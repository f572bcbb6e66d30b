/*
 * Reads this app's version name and code from PackageManager, falling back to "" and 0 when the
 * package info cannot be read.
 */
package com.mirinor.baobei.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AndroidUtil {

    /**
     * Returns null when the lookup throws NameNotFoundException, and both public methods check for
     * that.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本名, e.g. "1.0.0"; "" if it cannot be read. */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Covers both a missing PackageInfo and a null versionName, so callers always get a
        // non-null string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 版本号 */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 is the fallback when the info is missing.
        return info == null ? 0 : info.versionCode;
    }
}

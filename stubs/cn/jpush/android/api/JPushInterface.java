/*
 * Stand-in for JPush (cn.jpush.android.api), which is not served. There is no push service: the
 * alias the app sets or deletes is kept here, readable through getCurrentAlias().
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static volatile String alias;

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** The alias last set, or null when none is set or it was deleted. */
    public static String getCurrentAlias() {
        return alias;
    }
}

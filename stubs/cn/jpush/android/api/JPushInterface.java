/*
 * Stand-in for JPush (cn.jpush.android.api), which is not served. There is no push service: the
 * alias the app sets or deletes is kept here, readable through getCurrentAlias(), and deliver()
 * does what the service does when a message arrives or a notification is opened.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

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

    /** Broadcasts a custom message or an opened notification (action, extras) to the app's receiver. */
    public static void deliver(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}

/*
 * Wraps the support library's LocalBroadcastManager in a process-wide singleton. getInstance
 * creates it once from the application context, and every later call returns that same object,
 * whatever Context is passed.
 */
package com.mirinor.baobei.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * In-app broadcasts, handed on to the support library's LocalBroadcastManager.
 */
public class LocalBroadcastManager {

    /**
     * Set lazily by getInstance.
     */
    private static LocalBroadcastManager instance;

    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * synchronized, so two threads calling this at the same moment cannot create two instances.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the singleton does not keep an activity alive.
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The receiver gets only intents sent through sendBroadcast inside this process. To unregister
     * it, pass the same object.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /**
     * Returns true when at least one registered receiver matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}

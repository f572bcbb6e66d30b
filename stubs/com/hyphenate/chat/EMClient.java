/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), which is not served. There is no chat
 * server: accounts, the signed-in user and all conversations live in this process's memory and
 * start empty at init(). login() answers on the main looper.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient instance = new EMClient();

    /** user name -> password */
    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts a new, empty chat session for this process. */
    public synchronized void init(Context context) {
        accounts.clear();
        currentUser = null;
        chatManager.reset();
    }

    /** Blocking; names are letters, digits, '_', '-' and '.'. */
    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (username == null || !username.matches("[A-Za-z0-9_.-]+") || password == null || password.isEmpty()) {
            throw new HyphenateException(EMError.USER_ILLEGAL_ARGUMENT, "illegal user name or password");
        }
        if (accounts.containsKey(username)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
        }
        accounts.put(username, password);
    }

    public void login(final String username, final String password, final EMCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                synchronized (EMClient.this) {
                    ok = password != null && password.equals(accounts.get(username));
                    if (ok) {
                        currentUser = username;
                    }
                }
                if (ok) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong user name or password");
                }
            }
        });
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}

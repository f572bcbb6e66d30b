package com.mirinor.baobei;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 环信聊天帮助类（单例）。Starts the chat client and keeps the chat user's name and avatar and
 * the activities in front.
 */
public class DemoHelper {

    private static DemoHelper instance;

    private final UserProfileManager userProfileManager = new UserProfileManager();
    private final Notifier notifier = new Notifier();
    private final List<Activity> activityList = new ArrayList<>();
    private String currentUserName;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /** Called once from the Application: starts a new chat session. */
    public synchronized void init(Context context) {
        EMClient.getInstance().init(context);
        currentUserName = null;
        userProfileManager.currentUserAvatar = null;
        activityList.clear();
    }

    public synchronized void setCurrentUserName(String username) {
        currentUserName = username;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 当前聊天用户的资料 */
    public static class UserProfileManager {

        private volatile String currentUserAvatar;

        public void setCurrentUserAvatar(String avatar) {
            currentUserAvatar = avatar;
        }

        /** The name and avatar are set locally, so there is nothing to fetch. */
        public void asyncGetCurrentUserInfo() {
        }
    }

    /** 新消息提醒 */
    public static class Notifier {

        /** No system notification: the message tab shows the count of new messages itself. */
        public void onNewMsg(EMMessage message) {
        }
    }
}

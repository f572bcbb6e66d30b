package com.mirinor.baobei.huanxin.utils;

import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mirinor.baobei.DemoHelper;

/**
 * 环信工具类
 */
public class HxUtils {

    //环信登录
    public static void loginHx(String username, String password) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("loginEM", ": onProgress");
            }

            @Override
            public void onError(int code, String message) {
                Log.e("loginEM", code + ": onError " + message);
            }
        });
    }
}

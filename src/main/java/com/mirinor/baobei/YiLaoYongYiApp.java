package com.mirinor.baobei;

import android.app.Application;

import com.umeng.socialize.utils.ContextUtil;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import org.xutils.x;

import cn.jpush.android.api.JPushInterface;

/**
 * The Application named in the manifest: starts xUtils (x.app/http/image/view), push, chat,
 * share and QR before any screen runs.
 */
public class YiLaoYongYiApp extends Application {

    public static String bolselectagent = "0";

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        JPushInterface.init(this);
        DemoHelper.getInstance().init(this);
        ContextUtil.setContext(this);
        ZXingLibrary.initDisplayOpinion(this);
    }
}

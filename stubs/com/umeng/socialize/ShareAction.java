/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served: without the WeChat SDK
 * the page is shared as text (title and link) through ACTION_SEND from the activity, for any
 * platform. onStart comes first, then onResult once the share screen is started, or onError
 * when no app takes the text.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                Throwable error = null;
                if (web == null) {
                    error = new IllegalStateException("没有要分享的内容");
                } else {
                    String title = web.getTitle() == null ? "" : web.getTitle();
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + web.toUrl());
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        error = new ActivityNotFoundException("没有可以分享的应用");
                    }
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, error);
                }
            }
        });
    }
}

/*
 * Shares a bitmap to a fixed WeChat or QQ screen. Each public method names a target component and
 * hands off to share. share saves the bitmap to the cache as share.png, wraps the file in a
 * FileProvider content URI and starts an ACTION_SEND intent with read permission granted. A
 * failure at any step ends with a Toast. Every share overwrites the same file.
 */
package com.mirinor.baobei.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture through the system share intent, aimed at one target app.
 * Started from the application context, hence FLAG_ACTIVITY_NEW_TASK.
 */
public class AndroidShare {

    /**
     * Used for the Toasts, the cache dir, FileProvider and startActivity.
     */
    private Context context;

    public AndroidShare(Context context) {
        this.context = context;
    }

    /** 分享到微信好友 */
    public void shareWeChatFriend(String title, String text, int type, Bitmap bitmap) {
        share(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"),
                "微信", title, text, bitmap);
    }

    /** 分享到微信朋友圈 */
    public void shareWeChatFriendCircle(String title, String text, Bitmap bitmap) {
        share(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"),
                "微信", title, text, bitmap);
    }

    /** 分享到QQ好友 */
    public void shareQQFriend(String title, String text, int type, Bitmap bitmap) {
        share(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
                "QQ", title, text, bitmap);
    }

    /**
     * Steps run in order: check the bitmap, save it, build a URI, then launch. Each failure
     * returns early with its own message.
     */
    private void share(ComponentName target, String appName, String title, String text, Bitmap bitmap) {
        // A null bitmap stops here, before any file is written.
        if (bitmap == null) {
            Toast.makeText(context, "图片生成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = saveBitmap(bitmap);
        if (file == null) {
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority must equal that of a FileProvider declared in the manifest; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.mirinor.baobei", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An explicit component skips the chooser. If the app is not installed, startActivity
        // throws ActivityNotFoundException, which is caught below.
        intent.setComponent(target);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets a non-activity context start the screen, and GRANT_READ lets the target
        // open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // For example, shows "未安装微信" when WeChat is missing.
            Toast.makeText(context, "未安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }

    /** Writes the picture into the cache dir, which file_paths.xml exposes. */
    private File saveBitmap(Bitmap bitmap) {
        // A fixed name, so each call overwrites the previous share image.
        File file = new File(context.getCacheDir(), "share.png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            // Null makes share show the save-failure Toast.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

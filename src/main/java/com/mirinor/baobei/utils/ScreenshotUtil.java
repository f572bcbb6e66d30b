package com.mirinor.baobei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    /** Path of the file written by the last getBitmapByView. */
    public static String pathfile;

    /**
     * Draws the whole content of the ScrollView, not only its visible part, and writes it to
     * a file at once (pathfile), because the caller uploads that file right after.
     */
    public static Bitmap getBitmapByView(Context context, ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(h, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // draw() lays the children out from the top, whatever the current scroll position.
        scrollView.draw(canvas);

        File file = new File(context.getCacheDir(), "poster_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        pathfile = file.getAbsolutePath();
        return bitmap;
    }
}

/*
 * Stand-in for Umeng share (com.umeng.socialize), which is not served: a share thumbnail by URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

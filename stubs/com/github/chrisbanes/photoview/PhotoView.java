/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview), which is not served: a plain
 * ImageView that shows the image without pinch-zoom. Clicks reach its OnClickListener as on any
 * ImageView.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

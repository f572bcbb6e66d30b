/*
 * Shows floor plan pictures in a carousel: createView makes a PhotoView, and UpdateUI binds each
 * layout item's large image path into it so users can zoom into the plan.
 */
package com.mirinor.baobei.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.github.chrisbanes.photoview.PhotoView;
import com.mirinor.baobei.json.XinFangLayoutImgModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 户型图的ViewHolder
 */

public class LayoutImageViewHolder implements Holder<XinFangLayoutImgModel.LayoutImgItem> {
    /**
     * Created in createView; UpdateUI writes to it, so the calls must come in that order on one
     * holder.
     */
    private PhotoView photoView;

    @Override
    public View createView(Context context) {
        photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return photoView;
    }

    @Override
    public void UpdateUI(Context context, int position, XinFangLayoutImgModel.LayoutImgItem data) {
        // FIT_CENTER on both the view and the loader keeps the whole plan in view without
        // distortion.
        x.image().bind(photoView, data.getImagepathbig(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
    }
}

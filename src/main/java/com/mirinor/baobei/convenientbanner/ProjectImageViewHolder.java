/*
 * Shows a project's image gallery as zoomable pages: createView builds a PhotoView, and UpdateUI
 * loads each gallery item's large image path into it.
 */
package com.mirinor.baobei.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.github.chrisbanes.photoview.PhotoView;
import com.mirinor.baobei.json.XinFangImgModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 项目图库
 */

public class ProjectImageViewHolder implements Holder<XinFangImgModel.ImgItem> {
    /**
     * Assigned in createView; UpdateUI uses it without a null check, so createView must have run
     * first.
     */
    private PhotoView photoView;

    @Override
    public View createView(Context context) {
        photoView= new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return photoView;
    }

    @Override
    public void UpdateUI(Context context, int position, XinFangImgModel.ImgItem data) {
        // The view and the loader both use FIT_CENTER, so the whole picture stays visible at its
        // own aspect ratio.
        x.image().bind(photoView,data.getImagepathbig(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
    }
}

/*
 * Pages of the new-home detail carousel: createView makes a stretched ImageView, and UpdateUI
 * loads each project image's large path into it.
 */
package com.mirinor.baobei.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.mirinor.baobei.json.XinFangDetailModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *新房详情页轮播图
 */

public class ProjectDetailImageBannerViewHolder implements Holder<XinFangDetailModel.ProjectImg> {
    /**
     * Usable only after createView has run for this holder.
     */
    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }



    @Override
    public void UpdateUI(Context context, int position, XinFangDetailModel.ProjectImg data) {
        // The view and the loader both use FIT_XY, so the image fills the page and may be
        // distorted when aspect ratios differ.
        x.image().bind(imageView,data.getImagepathbig(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build());
    }
}

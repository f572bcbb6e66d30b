/*
 * Supplies pages for the home screen banner carousel: createView builds one stretched ImageView
 * per page, and UpdateUI loads the banner's image address into it through the xUtils image loader.
 */
package com.mirinor.baobei.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.mirinor.baobei.json.HomepageModelV2;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 首页-图片的holder
 */

public class BannerImageViewHolder implements Holder<HomepageModelV2.Data.Banner> {
    /**
     * Assigned in createView and written by UpdateUI, so createView must run first on the same
     * holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView=new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, HomepageModelV2.Data.Banner data) {
        x.image().bind(imageView,data.getBannerImage(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build());
    }
}

/*
 * Builds the pages of a house detail carousel: createView makes one ImageView, and UpdateUI then
 * fills it with the large image path of each house picture.
 */
package com.mirinor.baobei.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.mirinor.baobei.json.ErShouFang$ZuShouDetailModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *房源图片 详情页轮播图
 */
public class HouseImage_Detail_ViewHolder implements Holder<ErShouFang$ZuShouDetailModel.HouseDetail.HouseImg> {
    /**
     * Holds the view from createView; UpdateUI assumes it has already been created.
     */
    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }



    @Override
    public void UpdateUI(Context context, int position, ErShouFang$ZuShouDetailModel.HouseDetail.HouseImg data) {
        // The loader is given FIT_XY as well, matching the view, so the picture fills the page
        // even when its aspect ratio differs.
        x.image().bind(imageView,data.getImagepathbig(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build());
    }
}

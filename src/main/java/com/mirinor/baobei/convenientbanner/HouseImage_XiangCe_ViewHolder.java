/*
 * Backs a zoomable house photo album: createView returns a PhotoView, and UpdateUI loads each
 * picture's large image path into it with the xUtils loader.
 */
package com.mirinor.baobei.convenientbanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.github.chrisbanes.photoview.PhotoView;
import com.mirinor.baobei.json.ErShouFang$ZuShouDetailModel;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 房源详情-图片相册的ViewHolder
 */

public class HouseImage_XiangCe_ViewHolder implements Holder<ErShouFang$ZuShouDetailModel.HouseDetail.HouseImg> {
    private PhotoView photoView;

    @Override
    public View createView(Context context) {
        // PhotoView adds pinch zoom and pan to an ImageView, and FIT_CENTER keeps the whole photo
        // visible, letterboxed, at the starting scale.
        photoView = new PhotoView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return photoView;
    }

    @Override
    public void UpdateUI(Context context, int position, ErShouFang$ZuShouDetailModel.HouseDetail.HouseImg data) {
        // The loader's scale type matches the view's, so the decoded image keeps FIT_CENTER
        // instead of being stretched.
        x.image().bind(photoView, data.getImagepathbig(),
                new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_CENTER).build());
    }
}

/*
 * Shows a full-screen pager of house images with a "current / total" counter. onCreate parses the
 * JSON in the "data" intent extra into erShouFang$ZuShouDetailModel. updateUI() then passes its
 * house image list to the ConvenientBanner, writes the total once and registers this activity as
 * the page listener. Each page selection goes through onPageSelected into updateUI(int), which
 * stores the zero-based position and refreshes only the current-page text.
 */
package com.mirinor.baobei.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.convenientbanner.HouseImage_XiangCe_ViewHolder;
import com.mirinor.baobei.json.ErShouFang$ZuShouDetailModel;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 * 房源图片轮播
 */
@ContentView(R.layout.activity_house_img_banner_model)
public class HouseImgBannerModelActivity extends TCLActivity implements ViewPager.OnPageChangeListener {

    private ErShouFang$ZuShouDetailModel erShouFang$ZuShouDetailModel;
    /**
     * Zero-based position of the image being shown; the counter adds one, so position 2 displays
     * "3".
     */
    private int index = 0;
    @ViewInject(R.id.tv_zongshu) private TextView tv_zongshu;
    @ViewInject(R.id.tv_dangqian) private TextView tv_dangqian;
    @ViewInject(R.id.banner) private ConvenientBanner banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        erShouFang$ZuShouDetailModel =JSON.parseObject(getIntent().getStringExtra("data"), ErShouFang$ZuShouDetailModel.class);

        updateUI();
    }

    private void updateUI(){
        tv_dangqian.setText( String.valueOf(index+1));
        // The total is set only here, from the list size, and is not touched again when pages
        // change.
        tv_zongshu.setText( String.valueOf(erShouFang$ZuShouDetailModel.getHousedetail().getHouseimagelist().size()));

        // Each page gets a new HouseImage_XiangCe_ViewHolder, bound to one entry of the same image
        // list the total was counted from.
        banner.setPages(
                new CBViewHolderCreator<HouseImage_XiangCe_ViewHolder>() {
                    @Override
                    public HouseImage_XiangCe_ViewHolder createHolder() {
                        return new HouseImage_XiangCe_ViewHolder();
                    }
                }, erShouFang$ZuShouDetailModel.getHousedetail().getHouseimagelist());
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // This listener is what keeps tv_dangqian in step with swiping; without it the counter
        // would stay at 1.
        banner.setOnPageChangeListener(this);
    }

    private void updateUI(int index){
        this.index = index;
        tv_dangqian.setText( String.valueOf(index+1));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.iv_back)
    private void back_OnClick(View view){ onBackPressed(); }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        updateUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}

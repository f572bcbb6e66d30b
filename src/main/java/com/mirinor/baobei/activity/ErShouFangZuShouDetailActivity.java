/*
 * Shows the detail screen for one resale-house listing, either for sale or for rent. onCreate
 * reads the house id and type from the intent, sets up the info grid and the share popup, and then
 * httpReq fetches the listing. Only a response with code 200 reaches updateUI, which fills the
 * banner, labels, price, layout, area, info grid, map and agent button from the parsed model and
 * keeps the raw JSON for the image gallery. The click handlers, page listener and share board all
 * read the same detailModel, so they depend on a finished load. Sharing goes through the Umeng
 * ShareAction, and copying puts the share URL on the clipboard.
 */
package com.mirinor.baobei.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mirinor.baobei.GeneralWebViewActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ErShouFangBaseInfoAdapter;
import com.mirinor.baobei.convenientbanner.HouseImage_Detail_ViewHolder;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ErShouFang$ZuShouDetailModel;
import com.mirinor.baobei.widget.NestingGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 二手房租售详情
 */
@ContentView(R.layout.activity_er_shou_fang_zu_shou_detail)
public class ErShouFangZuShouDetailActivity extends TCLActivity implements OnItemClickListener {
    @ViewInject(R.id.tvJiaGe)
    private TextView tvJiaGe;
    @ViewInject(R.id.tvJiaGe0)
    private TextView tvJiaGe0;
    @ViewInject(R.id.tvJiaGe1)
    private TextView tvJiaGe1;
    @ViewInject(R.id.gvHouseInfo)
    private NestingGridView gvHouseInfo;
    @ViewInject(R.id.llHouseLabel)
    private LinearLayout llHouseLabel;
    @ViewInject(R.id.tvJiShuQi)
    private TextView tvJiShuQi;
    @ViewInject(R.id.bannerHouseImg)
    private ConvenientBanner bannerHouseImg;
    @ViewInject(R.id.llPoints)
    private LinearLayout llPoints;
    private ImageView[] imgViews;

    /**
     * A value of 1 means a sale listing, with total price in 万元 plus a unit price. Any other value
     * is shown as monthly rent. It defaults to 1 when the intent has no such extra.
     */
    private int housetype;

    /**
     * Holds the parsed response. It stays null until the first response arrives, and each response
     * replaces it, even one whose code is not 200.
     */
    private ErShouFang$ZuShouDetailModel detailModel;
    /**
     * Raw body of the last response with code 200, handed whole to HouseImgBannerModelActivity
     * when a banner image is tapped.
     */
    private String houseDetailJson;
    private String houseid;
    private ErShouFangBaseInfoAdapter erShouFangBaseInfoAdapter;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.tvFangXing0)
    private TextView tvFangXing0;
    @ViewInject(R.id.tvFangXing1)
    private TextView tvFangXing1;
    @ViewInject(R.id.tvMianJi0)
    private TextView tvMianJi0;
    @ViewInject(R.id.tvMianJi1)
    private TextView tvMianJi1;
    @ViewInject(R.id.tvFangYuanMiaoShu)
    private TextView tvFangYuanMiaoShu;
    @ViewInject(R.id.llFangYuanZhouBian)
    private View llFangYuanZhouBian;
    @ViewInject(R.id.btnLiJiZiXun)
    private Button btnLiJiZiXun;
    @ViewInject(R.id.iv_baidumap)
    private ImageView iv_baidumap;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    /**
     * One shared params object for every banner indicator dot: 12x12 pixels with 6-pixel margins
     * on the left and right.
     */
    private LinearLayout.LayoutParams lpBannerPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and @Event handlers of this activity; every view field used
        // below is null until this runs.
        x.view().inject(this);

        lpBannerPoint = new LinearLayout.LayoutParams(12, 12);
        lpBannerPoint.rightMargin = 6;
        lpBannerPoint.leftMargin = 6;

        housetype = getIntent().getIntExtra("housetype", 1);
        houseid = getIntent().getStringExtra("houseid");

        erShouFangBaseInfoAdapter = new ErShouFangBaseInfoAdapter(this);
        gvHouseInfo.setAdapter(erShouFangBaseInfoAdapter);
        gvHouseInfo.setFocusable(false);

        // Built here once; the share button shows it after the listing has loaded.
        initPopupWindow$ShareBoard();

        // Starts the asynchronous load; every content section is filled later from the response,
        // not here.
        httpReq();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    /**
     * Shows the loading dialog and GETs the house detail for houseid, parsing the body with
     * fastjson. Code 200 stores the raw text and refreshes the UI, any other code toasts the
     * server's message, and a network error toasts a generic message. onFinished dismisses the
     * dialog whichever of these happens.
     */
    private void httpReq() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getHouseDetail(houseid);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // detailModel is overwritten before the code check, so after a failed response it
                // holds that response rather than the earlier listing.
                detailModel = JSON.parseObject(result, ErShouFang$ZuShouDetailModel.class);
                if (detailModel.getCode() == 200) {
                    houseDetailJson = result;
                    updateUI();
                } else {
                    showToast(detailModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fills every section from detailModel.getHousedetail(). The label and dot containers are
     * cleared first, so running it again rebuilds them instead of adding duplicates.
     */
    private void updateUI() {
        // The counter starts as the no-image text and becomes "1/n" when there are images; for
        // example, 5 images give "1/5".
        tvJiShuQi.setText("暂无图片");
        if (detailModel.getHousedetail().getHouseimagelist() != null && detailModel.getHousedetail().getHouseimagelist().size() > 0) {
            tvJiShuQi.setText("1/" + detailModel.getHousedetail().getHouseimagelist().size());
        }
        //设置房源图
        bannerHouseImg.setPages(new CBViewHolderCreator<HouseImage_Detail_ViewHolder>() {
            @Override
            public HouseImage_Detail_ViewHolder createHolder() {
                return new HouseImage_Detail_ViewHolder();
            }
        }, detailModel.getHousedetail().getHouseimagelist());
        //设置图片指示点
        llPoints.removeAllViews();
        // One dot per image; a null image list gives an empty array, so no dots are added.
        imgViews = new ImageView[detailModel.getHousedetail().getHouseimagelist() == null ? 0 : detailModel.getHousedetail().getHouseimagelist().size()];
        for (int i = 0; i < imgViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.point_white);
            // The first dot starts red to match page 0, which the banner shows first.
            if (i == 0) {
                imageView.setImageResource(R.drawable.point_red);
            }
            imageView.setLayoutParams(lpBannerPoint);
            imgViews[i] = imageView;
            llPoints.addView(imageView);
        }

        bannerHouseImg.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Auto-advances every 2000 ms. Each page change goes through onPageChangeListener, which
        // moves the red dot and updates the counter.
        bannerHouseImg.startTurning(2000);
        bannerHouseImg.setOnItemClickListener(this);
        bannerHouseImg.setOnPageChangeListener(onPageChangeListener);
        //设置标题
        tvTitle.setText(detailModel.getHousedetail().getHousetitle());
        //设置标签
        llHouseLabel.removeAllViews();
        // Each label is inflated from its own layout and bound through a new HouseLabelView
        // holder. The color field is prefixed with "#" for Color.parseColor, so a value of
        // "FF6600" becomes "#FF6600".
        for (int i = 0; i < detailModel.getHousedetail().getHouselabel().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_house_label, null);
            HouseLabelView houseLabelView = new HouseLabelView();
            x.view().inject(houseLabelView, view);
            houseLabelView.tvHouseLabel.setText(detailModel.getHousedetail().getHouselabel().get(i).getLabelname());
            houseLabelView.tvHouseLabel.setBackgroundColor(Color.parseColor("#" + detailModel.getHousedetail().getHouselabel().get(i).getLabelcolor()));
            llHouseLabel.addView(view);
        }
        //设置价格
        if (housetype == 1) {
            tvJiaGe.setText("售价");
            tvJiaGe0.setText(detailModel.getHousedetail().getTotalprice() + "万元");
            tvJiaGe1.setVisibility(View.VISIBLE);
            tvJiaGe1.setText(detailModel.getHousedetail().getUnitprice() + "元/平");
        } else {
            tvJiaGe.setText("租金");
            tvJiaGe0.setText(detailModel.getHousedetail().getTotalprice() + "元/月");
            tvJiaGe1.setVisibility(View.INVISIBLE);
        }
        //设置房型
        tvFangXing0.setText(getFangXing0());
        tvFangXing1.setText(detailModel.getHousedetail().getFaceto() + "朝向");
        //设置面积
        tvMianJi0.setText(detailModel.getHousedetail().getBuildingsquare() + "平米");
        // Joins floor type and total floors with a slash; for example, floor type "X" and 30
        // floors give "X/30层".
        tvMianJi1.setText(detailModel.getHousedetail().getFloortype() + "/" + detailModel.getHousedetail().getTotalfloor() + "层");
        //设置基本信息
        if (detailModel.getHousedetail().getHouseinfo() != null) {
            // Swaps the adapter's list in place and notifies the grid; a null info list leaves the
            // previous data shown.
            erShouFangBaseInfoAdapter.dataList = detailModel.getHousedetail().getHouseinfo();
            erShouFangBaseInfoAdapter.notifyDataSetChanged();
        }
        //设置房源描述
        tvFangYuanMiaoShu.setText(detailModel.getHousedetail().getHousedescription());
        //设置位置及周边
        llFangYuanZhouBian.setVisibility(View.GONE);
        // The map section appears when either coordinate is non-empty. With both empty it stays
        // GONE, so its click handler cannot fire.
        if (!TextUtils.isEmpty(detailModel.getHousedetail().getBaidulongitude()) || !TextUtils.isEmpty(detailModel.getHousedetail().getBaidulatitude())) {
            llFangYuanZhouBian.setVisibility(View.VISIBLE);
            ImageOptions bitmapOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(iv_baidumap, getMapUrl(), bitmapOptions);
            tv_addr.setText(detailModel.getHousedetail().getAddress());
        }

        // The consult button is enabled only when at least one agent exists. Its label and its
        // click handler both use the first agent; for example, name A, phone 123 and extension 4
        // show "立即咨询：A（123,4）".
        if (detailModel.getHousedetail().getAgentlist() != null) {
            if (detailModel.getHousedetail().getAgentlist().size() > 0) {
                btnLiJiZiXun.setEnabled(true);
                btnLiJiZiXun.setText("立即咨询：" + detailModel.getHousedetail().getAgentlist().get(0).getAgentname() + "（" +
                        detailModel.getHousedetail().getAgentlist().get(0).getAgentphone() + "," +
                        detailModel.getHousedetail().getAgentlist().get(0).getAgentphoneext() + "）");
            } else {
                btnLiJiZiXun.setEnabled(false);
            }
        } else {
            btnLiJiZiXun.setEnabled(false);
        }
    }

    //0房1厅1卫
    private String getFangXing0() {
        // Joins room, hall and bath counts; for example, 3, 2 and 1 give "3房2厅1卫".
        StringBuffer sb = new StringBuffer();
        sb.append(detailModel.getHousedetail().getCounts()).append("房").append(detailModel.getHousedetail().getCountt())
                .append("厅").append(detailModel.getHousedetail().getCountw()).append("卫");
        return sb.toString();
    }

    /**
     * Builds a Baidu static-map image URL for an 800x500 image at zoom 12. The map is centred on,
     * and marks, the listing's coordinates, written longitude first, then latitude.
     */
    private String getMapUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append("http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK" +
                "&width=800&height=500&zoom=12&scale=1&center=")
                .append(detailModel.getHousedetail().getBaidulongitude())
                .append(",")
                .append(detailModel.getHousedetail().getBaidulatitude())
                .append("&markers=")
                .append(detailModel.getHousedetail().getBaidulongitude())
                .append(",")
                .append(detailModel.getHousedetail().getBaidulatitude());

        return sb.toString();
    }

    @Event(R.id.btnLiJiZiXun)
    private void onClick_btnLiJiZiXun(View view) {
        // Passes the first agent's phone and extension, joined by a comma, to the inherited
        // call(). The button only receives clicks after updateUI has enabled it.
        call(detailModel.getHousedetail().getAgentlist().get(0).getAgentphone() + "," +
                detailModel.getHousedetail().getAgentlist().get(0).getAgentphoneext());
    }

    //位置及周边
    @Event(R.id.llFangYuanZhouBian)
    private void onClick_llFangYuanZhouBian(View view) {
        // Opens the shared web view titled "位置及周边" on the listing's surroundings map URL.
        Intent intent = new Intent();
        intent.setClass(this, GeneralWebViewActivity.class);
        intent.putExtra("title", "位置及周边");
        intent.putExtra("url", detailModel.getHousedetail().getCommenvironmentmapurl());
        startActivity(intent);
    }

    //ViewPager页数变化
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Turns every dot white, then marks the selected one red and updates the counter; for
            // example, position 2 of 5 images shows "3/5".
            for (int i = 0; i < imgViews.length; i++) {
                imgViews[i].setImageResource(R.drawable.point_white);
            }
            imgViews[position].setImageResource(R.drawable.point_red);
            tvJiShuQi.setText((position + 1) + "/" + detailModel.getHousedetail().getHouseimagelist().size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onItemClick(int position) {
        // Opens the gallery only when images exist, passing the whole raw JSON string instead of
        // the parsed model.
        if (detailModel.getHousedetail().getHouseimagelist() == null) {
            return;
        }
        if (detailModel.getHousedetail().getHouseimagelist().size() == 0) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, HouseImgBannerModelActivity.class);
        intent.putExtra("data", houseDetailJson);
        startActivity(intent);
    }

    //分享
    @Event(R.id.ivShare)
    private void onClick_ivShare(View view) {
        // The share board needs the loaded listing for its URL, title and image, so taps before a
        // listing is loaded are ignored.
        if (detailModel == null || detailModel.getHousedetail() == null) {
            return;
        }
        showPopupWindow$ShareBoard();
    }

    private PopupWindow shareBoardPopup;
    private ShareBoard shareBoard;

    /**
     * Holder whose annotated methods are bound to the popup's content view by x.view().inject.
     * Each share or copy action dismisses the popup after acting.
     */
    private class ShareBoard {
        @Event(R.id.llWX)
        private void onClick_llWX(View view) {
            shareWeb(SHARE_MEDIA.WEIXIN);
            shareBoardPopup.dismiss();
        }

        @Event(R.id.llWXPengYouQuan)
        private void onClick_llWXPengYouQuan(View view) {
            shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareBoardPopup.dismiss();
        }

        @Event(R.id.llCopyUrl)
        private void onClick_llCopyUrl(View view) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the listing's share URL on the clipboard as plain text.
            cmb.setPrimaryClip(ClipData.newPlainText("Label", detailModel.getHousedetail().getShareurl()));
            showToast("链接已复制到粘贴板。");
            shareBoardPopup.dismiss();
        }

        /**
         * Tapping either the full-screen backdrop or the close button dismisses the board.
         */
        @Event({R.id.llPopupwindow, R.id.btnClose})
        private void onClick_ClosePopupWindow(View view) {
            shareBoardPopup.dismiss();
        }
    }

    /**
     * Inflates the share layout, injects ShareBoard's handlers into it, and wraps it in a
     * full-screen, focusable popup with a fully transparent background drawable. This runs once in
     * onCreate, and later shows reuse the same popup.
     */
    private void initPopupWindow$ShareBoard() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_shareboard, null);
        shareBoard = new ShareBoard();
        x.view().inject(shareBoard, contentView);
        shareBoardPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置背景色为透明
        ColorDrawable cd = new ColorDrawable(0x0000);
        shareBoardPopup.setBackgroundDrawable(cd);
        shareBoardPopup.update();
    }

    @ViewInject(R.id.layout_top)
    private View layout_top;

    private void showPopupWindow$ShareBoard() {
        // Centres the popup in the window that holds layout_top; shareBoardPopup must already
        // exist from onCreate.
        shareBoardPopup.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    /**
     * Shares the listing to the given platform as a web link with thumbnail, description and title
     * taken from the model's share fields. The result arrives through umShareListener.
     */
    private void shareWeb(SHARE_MEDIA share_media) {
        UMImage image = new UMImage(this, detailModel.getHousedetail().getShareimage());
        UMWeb web = new UMWeb(detailModel.getHousedetail().getShareurl());
        web.setThumb(image);  //缩略图
        web.setDescription(detailModel.getHousedetail().getSharedesc());//描述
        web.setTitle(detailModel.getHousedetail().getSharetitle());//标题
        new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * Reports each share outcome with a toast; errors also log the throwable's message, and "null"
     * is written when it has none.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
            Log.e("====", String.valueOf(t.getMessage()));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };

    /**
     * Holder for the single TextView of one inflated label, filled by x.view().inject in updateUI.
     */
    private class HouseLabelView {
        @ViewInject(R.id.tvHouseLabel)
        private TextView tvHouseLabel;
    }
}

/*
 * Shows the detail screen for one new-home project. onCreate reads the signed-in staff record and
 * the launch extras, then sends a GET for the project detail. The shared xUtils callback parses
 * the reply into xinFangDetailModel, and updateUI fills the banner, prices, report rules, news,
 * layouts, facts, a static map and a tappable service-team text. The same callback also handles
 * the favorite POSTs; it tells the replies apart by requestType, which httpRequest sets just
 * before each call. Many click handlers read the cached model, so they first check detailLoaded; a
 * popup share board and a Hyphenate chat button complete the screen.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.mirinor.baobei.activity.PosterActivity;
import com.mirinor.baobei.activity.XinFangNewsActivity;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.convenientbanner.ProjectDetailImageBannerViewHolder;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.huanxin.ui.ChatActivity;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.XinFangDetailModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 楼盘详情
 *
 */
@ContentView(R.layout.activity_building_detail)
public class BuildingDetailActivity extends TCLActivity implements Callback.CommonCallback<String>, OnItemClickListener {

    /**
     * onCreate hides this row when isReport is not "1" and isCollection is "1", while still
     * keeping the bottom bar visible.
     */
    @ViewInject(R.id.ll_isCollection)
    LinearLayout ll_isCollection;
    @ViewInject(R.id.tv_titile_project_name)
    private TextView tv_titile_project_name;
    @ViewInject(R.id.tv_favorite)
    private TextView tv_favorite;
    @ViewInject(R.id.iv_favorite)
    private ImageView iv_favorite;
    @ViewInject(R.id.ivFollow)
    private ImageView iv_follow;
    @ViewInject(R.id.banner_project_image)
    private ConvenientBanner banner_project_image;
    @ViewInject(R.id.llPoints)
    private LinearLayout llPoints;
    @ViewInject(R.id.tv_junjia)
    private TextView tv_junjia;
    @ViewInject(R.id.tv_junjia_danwei)
    private TextView tv_junjia_danwei;

    /**
     * Holds one indicator dot per entry of the project image list and is rebuilt by updateUI. Its
     * length can be zero while the banner still shows the single fallback cover page.
     */
    private ImageView[] imgViews;

    @ViewInject(R.id.tv_reportaheadtime)
    private TextView tv_reportaheadtime;
    @ViewInject(R.id.tv_reportvalidprotect)
    private TextView tv_reportvalidprotect;
    @ViewInject(R.id.tv_visitvalidprotect)
    private TextView tv_visitvalidprotect;
    @ViewInject(R.id.tv_visitreward)
    private TextView tv_visitreward;
    @ViewInject(R.id.tv_reportcount)
    private TextView tv_reportcount;
    @ViewInject(R.id.tv_visitcount)
    private TextView tv_visitcount;
    @ViewInject(R.id.tv_dealcount)
    private TextView tv_dealcount;
    @ViewInject(R.id.tv_projectsaleoff)
    private TextView tv_projectsaleoff;
    @ViewInject(R.id.tv_commissionplan)
    private TextView tv_commissionplan;
    @ViewInject(R.id.tv_newstitle)
    private TextView tv_newstitle;
    @ViewInject(R.id.tv_newsdate)
    private TextView tv_newsdate;
    @ViewInject(R.id.tv_newscontent)
    private TextView tv_newscontent;
    @ViewInject(R.id.iv_layout0)
    private ImageView iv_layout0;
    @ViewInject(R.id.tv_layout0)
    private TextView tv_layout0;
    @ViewInject(R.id.iv_layout1)
    private ImageView iv_layout1;
    @ViewInject(R.id.tv_layout1)
    private TextView tv_layout1;
    @ViewInject(R.id.tv_propertytype)
    private TextView tv_propertytype;
    @ViewInject(R.id.tv_buildingtype)
    private TextView tv_buildingtype;
    @ViewInject(R.id.tv_buildingdecoration)
    private TextView tv_buildingdecoration;
    @ViewInject(R.id.tv_totalroom)
    private TextView tv_totalroom;

    @ViewInject(R.id.tv_buildingarea)
    private TextView tv_buildingarea;

    @ViewInject(R.id.tv_totalarea)
    private TextView tv_totalarea;

    @ViewInject(R.id.tv_mgtcompany)
    private TextView tv_mgtcompany;
    @ViewInject(R.id.tv_mgtprice)
    private TextView tv_mgtprice;
    @ViewInject(R.id.tv_parkspace)
    private TextView tv_parkspace;
    @ViewInject(R.id.tv_afforatio)
    private TextView tv_afforatio;
    @ViewInject(R.id.tv_plotratio)
    private TextView tv_plotratio;
    @ViewInject(R.id.tv_devcompany)
    private TextView tv_devcompany;
    @ViewInject(R.id.iv_baidumap)
    private ImageView iv_baidumap;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.tvXiangMuJieShao)
    private TextView tvXiangMuJieShao;
    @ViewInject(R.id.tv_serviceteam)
    private TextView tv_serviceteam;

    @ViewInject(R.id.layout_bottom)
    private LinearLayout layout_bottom;
    @ViewInject(R.id.layout_top)
    private View layout_top;


    /**
     * Holds the last parsed detail reply and is null until a GET reply has been parsed. It is set
     * even for a non-200 reply, which is why detailLoaded also checks its project info.
     */
    private XinFangDetailModel xinFangDetailModel;

    private LoadingDialog loadingDialog;

    /**
     * Holds the login token from the stored staff record and is re-read in onStart. An empty value
     * sends the report button to LoginActivity instead of the report form.
     */
    private String token = "";
    private String projectid = "";
    /**
     * These values are copied from the detail in updateUI and forwarded to NewReportActivity; they
     * stay null until a detail reply with code 200 has been shown.
     */
    private String projectname;
    private String daiKanJiangLi;
    private String baoBeiYouXiaoBaoHu;
    private String daiKanYouXiaoBaoHu;//带看有效保护，创建报备页面展示
    private String isNeedButtManAgent;  //是否需要楼盘经纪经理带看
    private String phoneLimitType;
    private String isReport;

    private RootMsg rootMsg;

    private int requestType = 0;//请求类型 0获取楼盘详情 1取消收藏 2添加收藏

    /**
     * All indicator dots share one 12x12 pixel size; onCreate adds 6 pixel side margins, so the
     * gap between neighbouring dots is 12 pixels.
     */
    private LinearLayout.LayoutParams lpBannerPoint = new LinearLayout.LayoutParams(12, 12);

    /**
     * Keeps exactly one red dot: each page change first whitens every dot, then reds the selected
     * one if that page has a dot.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < imgViews.length; i++) {
                imgViews[i].setImageResource(R.drawable.point_white);
            }
            // The guard matters when the image list is empty: the banner then holds one fallback
            // page, but imgViews has length 0, so page 0 colors nothing.
            if (position < imgViews.length) {
                imgViews[position].setImageResource(R.drawable.point_red);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Hold the avatar and phone of the signed-in user, read in onCreate. The chat button sets the
     * avatar and registers its chat account under this phone number.
     */
    private String headUrl;
    private String phone;

    //当前登录用户的ID
    private String userID;


    /**
     * The full-screen share popup is built once in onCreate and shown from the share icon; every
     * ShareBoard action dismisses it.
     */
    private PopupWindow popupWindow$ShareBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @ViewInject fields and @Event handlers to the inflated layout; every later
        // step that touches a view depends on this running first.
        x.view().inject(this);

        // userID must be set before httpRequest(0) below, because the detail and favorite
        // parameters are built from it; with no stored record it stays null.
        StaffV2 bean = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
        if (bean != null) {
            userID = String.valueOf(bean.getUserData().getUserID());
            headUrl = bean.getUserData().getHeadImg();
            phone = bean.getUserData().getTelphone();
        }

        lpBannerPoint.rightMargin = 6;
        lpBannerPoint.leftMargin = 6;

        initPopupWindow$ShareBoard();

        // Created before the first request because httpRequest shows it immediately.
        loadingDialog = new LoadingDialog(this);

        // projectid is later overwritten by the id that the server returns in updateUI.
        projectid = getIntent().getExtras().getString("project_id");

        isReport = getIntent().getExtras().getString("isReport");

        String isCollection = getIntent().getExtras().getString("isCollection");
        // isReport null or "1" keeps the bottom bar visible. Any other isReport hides it, unless
        // isCollection is "1", which shows the bar again without the collection row. For example,
        // isReport "0" with isCollection "1" gives a bar without ll_isCollection.
        if (isReport != null && !isReport.equals("1")) {
            layout_bottom.setVisibility(View.GONE);
            if (isCollection != null && isCollection.equals("1")) {
                layout_bottom.setVisibility(View.VISIBLE);
                ll_isCollection.setVisibility(View.GONE);
            }
        }

        httpRequest(0);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // The token is reloaded on every start, so a value stored while another screen was on top
        // is picked up when the user returns here.
        loadToken();
    }

    /**
     * Stores the type before sending so the shared callbacks know which reply they receive. Type 0
     * is a GET for the detail, while types 1 and 2 both POST parameters built by
     * getAddFavoriteNewRequestParams. requestType holds only the latest call's type.
     */
    private void httpRequest(int type) {
        loadingDialog.show();
        requestType = type;
        if (requestType == 0) {
            RequestParams params = RequestParamsPool.getProjectDetailPageNew(projectid, userID);
            x.http().get(params, this);
        } else if (requestType == 1) {
            RequestParams params = RequestParamsPool.getAddFavoriteNewRequestParams(projectid, userID);
            x.http().post(params, this);
        } else {
            RequestParams params = RequestParamsPool.getAddFavoriteNewRequestParams(projectid, userID);
            x.http().post(params, this);
        }
    }

    /**
     * Runs on each detail reply with code 200 and rewrites every view it touches. For that reason
     * it clears and rebuilds the dot row instead of appending to it.
     */
    private void updateUI() {
        projectid = xinFangDetailModel.getProjectInfo().getProjectID();
        projectname = xinFangDetailModel.getProjectInfo().getProjectName();
        daiKanJiangLi = xinFangDetailModel.getProjectInfo().getVisitDealAward();
        baoBeiYouXiaoBaoHu = xinFangDetailModel.getProjectInfo().getReportValidProtect();
        daiKanYouXiaoBaoHu = xinFangDetailModel.getProjectInfo().getVisitValidProtect();
        isNeedButtManAgent = xinFangDetailModel.getProjectInfo().getIsNeedButtManAgent();
        phoneLimitType = xinFangDetailModel.getProjectInfo().getPhoneLimitType();

        tv_titile_project_name.setText(xinFangDetailModel.getProjectInfo().getProjectName());

        // A CollectionID of 0 means the project is not collected; any other value shows the remove
        // label. ll_favorite_onClick reads the same field to choose the request.
        if (xinFangDetailModel.getProjectInfo().getCollectionID() == 0) {
            iv_favorite.setImageResource(R.drawable.project_detail_add_favorite);
            tv_favorite.setText("加入收藏");
        } else {
            iv_favorite.setImageResource(R.drawable.project_detail_favorite);
            tv_favorite.setText("取消收藏");
        }

        // With no gallery images, the banner still gets one page made from the cover image, so it
        // is never empty. The dot row below is sized by the real list and stays empty.
        if (xinFangDetailModel.getProjectImgList().size() == 0) {
            XinFangDetailModel.ProjectImg projectImg = xinFangDetailModel.new ProjectImg();
            projectImg.setImagepathbig(xinFangDetailModel.getProjectInfo().getProjectImage());
            List<XinFangDetailModel.ProjectImg> list = new ArrayList<>();
            list.add(projectImg);
            banner_project_image.setPages(new CBViewHolderCreator<ProjectDetailImageBannerViewHolder>() {
                @Override
                public ProjectDetailImageBannerViewHolder createHolder() {
                    return new ProjectDetailImageBannerViewHolder();
                }
            }, list);
        } else {
            banner_project_image.setPages(new CBViewHolderCreator<ProjectDetailImageBannerViewHolder>() {
                @Override
                public ProjectDetailImageBannerViewHolder createHolder() {
                    return new ProjectDetailImageBannerViewHolder();
                }
            }, xinFangDetailModel.getProjectImgList());
        }

        llPoints.removeAllViews();
        imgViews = new ImageView[xinFangDetailModel.getProjectImgList().size()];
        for (int i = 0; i < imgViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.point_white);
            if (i == 0) {
                imageView.setImageResource(R.drawable.point_red);
            }
            imageView.setLayoutParams(lpBannerPoint);

            imgViews[i] = imageView;

            llPoints.addView(imageView);
        }

        // The banner auto-turns every 2000 ms. The click and page listeners are attached only
        // here, which is why onItemClick and onPageSelected can rely on the model and imgViews.
        banner_project_image.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner_project_image.startTurning(2000);
        banner_project_image.setOnItemClickListener(this);
        banner_project_image.setOnPageChangeListener(onPageChangeListener);

        tv_junjia.setText(xinFangDetailModel.getProjectInfo().getSalePrice());
        tv_junjia_danwei.setText(xinFangDetailModel.getProjectInfo().getSalePCS());

        String phoneLimitLabel = "";
        // Maps phoneLimitType to the report-number label: "both" and "secret" get their own
        // labels, and any other value falls to the full-number label. A null type would fail on
        // equals here.
        if (xinFangDetailModel.getProjectInfo().getPhoneLimitType().equals("both")) {
            phoneLimitLabel = "（全号隐号均可）";
        } else if (xinFangDetailModel.getProjectInfo().getPhoneLimitType().equals("secret")) {
            phoneLimitLabel = "（隐号报备）";
        } else {
            phoneLimitLabel = "（全号报备）";
        }
        tv_reportaheadtime.setText(xinFangDetailModel.getProjectInfo().getReportRemind() + phoneLimitLabel);
        tv_reportvalidprotect.setText("报备有效保护：" + xinFangDetailModel.getProjectInfo().getReportValidProtect());
        tv_visitvalidprotect.setText("带看有效保护：" + xinFangDetailModel.getProjectInfo().getVisitValidProtect());
        tv_visitreward.setText("带看奖：" + xinFangDetailModel.getProjectInfo().getVisitDealAward());
        tv_reportcount.setText(xinFangDetailModel.getProjectInfo().getReportCount());
        tv_visitcount.setText(xinFangDetailModel.getProjectInfo().getVisitCount());
        tv_dealcount.setText(xinFangDetailModel.getProjectInfo().getDealCount());
        tv_projectsaleoff.setText(xinFangDetailModel.getProjectInfo().getPreferentialPolicy());
        tv_commissionplan.setText(xinFangDetailModel.getProjectInfo().getCommissionDetail());

        // Only the single latest news item is shown inline; the news row opens XinFangNewsActivity
        // for more.
        tv_newstitle.setText(xinFangDetailModel.getProjectLatestNews().getNewsTitle());
        tv_newsdate.setText(xinFangDetailModel.getProjectLatestNews().getCreateTime());
        tv_newscontent.setText(xinFangDetailModel.getProjectLatestNews().getNewsContent());

        // Only the first two layouts get a preview here; with a single layout, the second slot
        // keeps whatever the layout file gives it.
        if (xinFangDetailModel.getLayoutList().size() > 0) {
            x.image().bind(iv_layout0, xinFangDetailModel.getLayoutList().get(0).getImagepathbig(), new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build());
            tv_layout0.setText(xinFangDetailModel.getLayoutList().get(0).getLayoutname());
        }
        if (xinFangDetailModel.getLayoutList().size() > 1) {
            x.image().bind(iv_layout1, xinFangDetailModel.getLayoutList().get(1).getImagepathbig(), new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build());
            tv_layout1.setText(xinFangDetailModel.getLayoutList().get(1).getLayoutname());
        }

        tv_propertytype.setText("物业类型：" + xinFangDetailModel.getProjectInfo().getPropertyTypeDesc());
        tv_buildingtype.setText("建筑类型：" + xinFangDetailModel.getProjectInfo().getBuildingTypeDesc());
        tv_buildingdecoration.setText("建筑装修：" + xinFangDetailModel.getProjectInfo().getStateBuilding());
        // Units are appended only when a value is present, so an empty field leaves the layout's
        // own text instead of a bare "户" or "平方".
        if (!TextUtils.isEmpty(xinFangDetailModel.getProjectInfo().getPlanHouseholds())) {
            tv_totalroom.setText("规划户数：" + xinFangDetailModel.getProjectInfo().getPlanHouseholds() + "户");
        }

        if (!TextUtils.isEmpty(xinFangDetailModel.getProjectInfo().getAreaOfBuilding())) {
            tv_buildingarea.setText("建筑面积：" + xinFangDetailModel.getProjectInfo().getAreaOfBuilding() + "平方");
        }
        if (!TextUtils.isEmpty(xinFangDetailModel.getProjectInfo().getAreaOfPlanBuilding())) {
            tv_totalarea.setText("规划面积：" + xinFangDetailModel.getProjectInfo().getAreaOfPlanBuilding() + "平方");
        }


        tv_mgtcompany.setText("物业公司：" + xinFangDetailModel.getProjectInfo().getPropertyCompany());
        if (!TextUtils.isEmpty(xinFangDetailModel.getProjectInfo().getPropertyFee())) {
            tv_mgtprice.setText("物业费：" + xinFangDetailModel.getProjectInfo().getPropertyFee() + "元/平方");
        }
        tv_parkspace.setText("车位数：" + xinFangDetailModel.getProjectInfo().getNumberOfPackingSpaces());
        // The view named afforatio carries the plot ratio (容积率), and tv_plotratio carries the
        // greening ratio (绿化率).
        tv_afforatio.setText("容积率：" + xinFangDetailModel.getProjectInfo().getPlotRatio());
        tv_plotratio.setText("绿化率：" + xinFangDetailModel.getProjectInfo().getGreenRatio());
        tv_devcompany.setText("开发商：" + xinFangDetailModel.getProjectInfo().getDevelopers());

        // Loads the static map image built by getMapUrl, stretched with FIT_XY to fill the view.
        x.image().bind(iv_baidumap, getMapUrl(), new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build());

        tv_addr.setText(xinFangDetailModel.getProjectInfo().getProjectAddress());

        tvXiangMuJieShao.setText(xinFangDetailModel.getProjectInfo().getProjectSimpleIntroduce());
        // Makes phone numbers in the service-team text tappable: each run of six or more digits
        // becomes a span whose click passes exactly those digits to call. For "Sales 0755123456,
        // 13900001111", two spans cover the ten-digit and eleven-digit runs, while a five-digit
        // number stays plain.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(xinFangDetailModel.getProjectInfo().getServiceTeam());
        Pattern pattern = Pattern.compile("\\d{6,}");
        Matcher matcher = pattern.matcher(xinFangDetailModel.getProjectInfo().getServiceTeam());
        while (matcher.find()) {
            //找到电话号码，设为可点击拨打
            final String tel = xinFangDetailModel.getProjectInfo().getServiceTeam().substring(matcher.start(), matcher.end());
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    call(tel);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv_serviceteam.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the ClickableSpans would be drawn but would never receive
        // taps.
        tv_serviceteam.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Builds a Baidu static-map image request at a fixed 800x500 size and zoom 12, centered on the
     * project with one marker on it. Both use longitude first, so longitude 113.9 and latitude
     * 22.5 give "113.9,22.5". The coordinate strings are appended unencoded.
     */
    private String getMapUrl() {
        StringBuffer urlBuffer = new StringBuffer("http://api.map.baidu.com/staticimage/v2?ak=YOUR_BAIDU_MAP_AK&width=800&height=500&zoom=12&scale=1");
        urlBuffer.append("&center=");
        urlBuffer.append(xinFangDetailModel.getProjectInfo().getBaiduLongitudeDesc()).append(",").append(xinFangDetailModel.getProjectInfo().getBaiduLatitudeDesc());
        urlBuffer.append("&markers=");
        urlBuffer.append(xinFangDetailModel.getProjectInfo().getBaiduLongitudeDesc()).append(",").append(xinFangDetailModel.getProjectInfo().getBaiduLatitudeDesc());
        return urlBuffer.toString();
    }

    /**
     * Parses the same stored staff record as onCreate; if the record is missing, the previous
     * token stays.
     */
    private void loadToken() {
        StaffV2 userInfo = JSON.parseObject(SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2"), StaffV2.class);
        if (userInfo != null) {
            token = userInfo.getToken();
        }
    }

    /**
     * For type 0, this replaces the model with the parsed reply and fills the screen only on code
     * 200; otherwise it toasts the server message.
     */
    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        if (requestType == 0) {
            xinFangDetailModel = JSON.parseObject(result, XinFangDetailModel.class);
            if (xinFangDetailModel.getCode() == 200) {
                updateUI();
            } else {
                Toast.makeText(x.app(), xinFangDetailModel.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Favorite replies are not parsed. Any success flips CollectionID locally, from 0 to 1
            // or from any non-zero id such as 57 to 0, and then redraws the button the same way
            // updateUI does.
            if (xinFangDetailModel.getProjectInfo().getCollectionID() == 0) {
                xinFangDetailModel.getProjectInfo().setCollectionID(1);
            } else {
                xinFangDetailModel.getProjectInfo().setCollectionID(0);
            }

            if (xinFangDetailModel.getProjectInfo().getCollectionID() == 0) {
                iv_favorite.setImageResource(R.drawable.project_detail_add_favorite);
                tv_favorite.setText("加入收藏");
            } else {
                iv_favorite.setImageResource(R.drawable.project_detail_favorite);
                tv_favorite.setText("取消收藏");
            }
        }
    }

    /**
     * The error, cancel and finish callbacks all dismiss the dialog, so it closes on every path
     * that ends a request.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Routes the toolbar arrow through onBackPressed, so both ways of leaving behave the same.
     */
    @Event(R.id.iv_back)
    private void back_OnClick(View view) {
        onBackPressed();
    }


    /** Whether the project's detail has come; until then the buttons that need it do nothing. */
    private boolean detailLoaded() {
        return xinFangDetailModel != null && xinFangDetailModel.getProjectInfo() != null;
    }

    /**
     * A non-zero CollectionID sends type 1 and zero sends type 2. The label changes only after
     * onSuccess runs.
     */
    @Event(R.id.ll_favorite)
    private void ll_favorite_onClick(View view) {
        if (!detailLoaded()) return;
        if (xinFangDetailModel.getProjectInfo().getCollectionID() != 0) {
            httpRequest(1);
        } else {
            httpRequest(2);
        }
    }

    /**
     * This handler does not check detailLoaded: projectid comes from the launch extras, but the
     * other extras stay null until updateUI has run. An empty token opens LoginActivity instead,
     * and onStart re-reads the token on return.
     */
    @Event(R.id.ll_project_report)
    private void ll_project_report_onClick(View view) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(token)) {
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(x.app(), NewReportActivity.class);
            intent.putExtra("projectid", projectid);
            intent.putExtra("projectname", projectname);
            intent.putExtra("daiKanJiangLi", daiKanJiangLi);
            intent.putExtra("baoBeiYouXiaoBaoHu", baoBeiYouXiaoBaoHu);
            intent.putExtra("daiKanYouXiaoBaoHu", daiKanYouXiaoBaoHu);
            intent.putExtra("isNeedButtManAgent", isNeedButtManAgent);
            intent.putExtra("phoneLimitType", phoneLimitType);
        }
        startActivity(intent);
    }

    /**
     * Asks before dialing. Confirming goes through callPermission to callCustomerMobile, which
     * reads the model again, so the detailLoaded check here also covers that later path.
     */
    @Event(R.id.ll_call)
    private void ll_call_onClick(View view) {
        if (!detailLoaded()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否拨打电话：" + xinFangDetailModel.getProjectInfo().getContactPhone() + "," + xinFangDetailModel.getProjectInfo().getContactPhoneExt() + "？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * On API 23 and later, CALL_PHONE is checked at run time and requested with code 400 if
     * missing. Earlier versions grant it at install, so the call goes straight out. A denial ends
     * silently in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void callPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 400);
            } else {
                callCustomerMobile();
            }
        } else {
            callCustomerMobile();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 400 is handled here, and only a granted first result dials; every code
        // is still passed to super.
        if (requestCode == 400) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCustomerMobile();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * ACTION_CALL dials at once without the dialer's confirm step. The comma between number and
     * extension makes the dialer pause before sending the extension digits.
     */
    private void callCustomerMobile() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + xinFangDetailModel.getProjectInfo().getContactPhone() + "," + xinFangDetailModel.getProjectInfo().getContactPhoneExt()));
        startActivity(intent);
    }


    /**
     * A tap on the single fallback cover page does nothing, because the real image list is empty
     * and the flipper would have nothing to show.
     */
    @Override
    public void onItemClick(int position) {
        if (xinFangDetailModel.getProjectImgList().size() == 0) return;
        Intent intent = new Intent();
        intent.setClass(this, ProjectImageFlipperActivity.class);
        intent.putExtra("projectid", projectid);
        startActivity(intent);
    }

    /**
     * Opens the layout flipper only when the detail lists at least one layout.
     */
    @Event(R.id.ll_project_layout)
    private void ll_project_layout_onClick(View view) {
        if (!detailLoaded()) return;
        if (xinFangDetailModel.getLayoutList().size() == 0) return;
        Intent intent = new Intent();
        intent.setClass(this, ProjectLayoutFlipperActivity.class);
        intent.putExtra("projectid", projectid);
        startActivity(intent);
    }

    /**
     * Both web rows hand a fixed title and a server-given URL to GeneralWebViewActivity.
     */
    @Event(R.id.llLouPanZhouBian)
    private void onClick_llLouPanZhouBian(View view) {
        if (!detailLoaded()) return;
        Intent intent = new Intent();
        intent.setClass(this, GeneralWebViewActivity.class);
        intent.putExtra("title", "位置及周边");
        intent.putExtra("url", xinFangDetailModel.getProjectInfo().getProjectEnvironmentMapURL());
        startActivity(intent);
    }

    /**
     * Passes the whole model as a Serializable extra, so XinFangDetailModel has to stay
     * serializable for PosterActivity to receive it.
     */
    @Event(R.id.ll_poster)
    private void onClick_poster(View view) {
        if (!detailLoaded()) return;
        Intent intent = new Intent();
        intent.setClass(this, PosterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", xinFangDetailModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Event(R.id.llXiangMuJieShao)
    private void onClick_llXiangMuJieShao(View view) {
        if (!detailLoaded()) return;
        Intent intent = new Intent();
        intent.setClass(this, GeneralWebViewActivity.class);
        intent.putExtra("title", "项目介绍");
        intent.putExtra("url", xinFangDetailModel.getProjectInfo().getProjectIntroduceURL());
        startActivity(intent);
    }

    /**
     * Uses the server's project id rather than the launch extra.
     */
    @Event(R.id.llXinFangNews)
    private void onClick_llXinFangNews(View view) {
        if (!detailLoaded()) return;
        Intent intent = new Intent();
        intent.setClass(this, XinFangNewsActivity.class);
        intent.putExtra("projectid", xinFangDetailModel.getProjectInfo().getProjectID());
        startActivity(intent);
    }


    private class ShareBoard {
        @Event(R.id.layout_wx)
        private void onClick_llWX(View view) {
            // Both share items call shareWeb with their platform and then close the popup.
            BuildingDetailActivity.this.shareWeb(SHARE_MEDIA.WEIXIN);
            popupWindow$ShareBoard.dismiss();
        }

        @Event(R.id.layout_wx_circle)
        private void onClick_llWXPengYouQuan(View view) {
            BuildingDetailActivity.this.shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
            popupWindow$ShareBoard.dismiss();
        }

        @Event(R.id.llCopyUrl)
        private void onClick_llCopyUrl(View view) {
            // Copies the share URL as plain text. The model is present because the popup only
            // opens after detailLoaded.
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", xinFangDetailModel.getProjectShareInfo().getUrl());
            cmb.setPrimaryClip(clip);
            showToast("链接已复制到粘贴板。");
            popupWindow$ShareBoard.dismiss();
        }

        /**
         * The empty area around the board and the cancel button both just close the popup.
         */
        @Event({R.id.llEmpty, R.id.btn_cancel})
        private void onClick_ClosePopupWindow(View view) {
            popupWindow$ShareBoard.dismiss();
        }
    }

    private ShareBoard shareBoard;

    /**
     * Inflates with no parent, because the popup supplies its own window; the popup fills the
     * screen and takes focus. A transparent background drawable is set so outside touches and the
     * back key can dismiss it.
     */
    private void initPopupWindow$ShareBoard() {
        View view_ShareBoard = LayoutInflater.from(this).inflate(R.layout.popupwindow_shareboard, null);
        shareBoard = new ShareBoard();
        x.view().inject(shareBoard, view_ShareBoard);
        popupWindow$ShareBoard = new PopupWindow(view_ShareBoard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        popupWindow$ShareBoard.setBackgroundDrawable(colorDrawable);
        popupWindow$ShareBoard.update();
    }

    private void showPopupWindow$ShareBoard() {
        // layout_top serves only as the window anchor; with Gravity.CENTER, zero offsets and
        // full-screen size, the board covers the whole screen.
        popupWindow$ShareBoard.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    @Event(R.id.iv_share)
    private void onClick_ivShare(View view) {
        if (!detailLoaded()) return;
        showPopupWindow$ShareBoard();
    }

    /**
     * Builds a web card from the server's share info (link, thumbnail, intro and title) and sends
     * it to the chosen platform. Results come back through umShareListener.
     */
    private void shareWeb(SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(this, xinFangDetailModel.getProjectShareInfo().getImgAddress());
        UMWeb web = new UMWeb(xinFangDetailModel.getProjectShareInfo().getUrl());
        web.setThumb(thumb);
        web.setDescription(xinFangDetailModel.getProjectShareInfo().getIntro());
        web.setTitle(xinFangDetailModel.getProjectShareInfo().getTitle());
        new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(umShareListener).share();
    }

    /**
     * onStart does nothing; result, error and cancel each show a toast, and errors are also logged
     * with the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
            Log.e("====", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消");
        }
    };

    /**
     * Only switches the follow icon between red and white; nothing is sent or stored, so it starts
     * false each time the screen is created.
     */
    boolean isFollow = false;

    @Event(R.id.ivFollow)
    private void onClick_follow(View view) {
        if (isFollow == false) {
            iv_follow.setImageDrawable(getResources().getDrawable(R.drawable.detail_follow_red));
            isFollow = true;
        } else {
            iv_follow.setImageDrawable(getResources().getDrawable(R.drawable.detail_follow_white));
            isFollow = false;
        }

    }

    /**
     * Sets the chat avatar, then opens the chat with a fixed peer id. If the chat SDK has never
     * logged in on this device, it registers an account named by the stored phone number, and the
     * following login opens the chat. Otherwise the chat opens after a 1000 ms delay.
     */
    @Event(R.id.tv_hxIM)
    private void hXinIM(View view) {
        final String userId = "demo_user01";

        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(headUrl);


        if (!EMClient.getInstance().isLoggedInBefore()) {
            registerHx(phone, "123456");
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BuildingDetailActivity.this, ChatActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }, 1000);

        }
    }

    String TAG = "BuildingDetailActivity";

    /**
     * Created while the activity is being constructed on the main thread, so runnables posted from
     * loginHx's SDK callback run on the main thread and can start activities.
     */
    Handler handler = new Handler();

    //静默注册
//    参数 username
//    参数说明 环信 id

//    参数 password
//    参数说明 环信密码
    public void registerHx(final String username, final String pwd) {
        // createAccount blocks on the network, so it runs on a new thread, and each outcome is
        // posted back with runOnUiThread before toasts or the login.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // call method in SDK
                    EMClient.getInstance().createAccount(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // save current user
                            DemoHelper.getInstance().setCurrentUserName(username);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                            loginHx(username, pwd);
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Each error code only toasts, except USER_ALREADY_EXIST, which also
                            // logs in, so an account registered earlier still reaches the chat.
                            int errorCode = e.getErrorCode();
                            if (errorCode == EMError.NETWORK_ERROR) {
                                Toast.makeText(getApplicationContext(), getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
                                loginHx(username, pwd);
                            } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                Toast.makeText(getApplicationContext(), getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                Toast.makeText(getApplicationContext(), getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }

    //参数	username
//    参数说明	环信 id
//    参数	pwd
//    参数说明	环信密码
//    环信登录
    public void loginHx(final String username, final String password) {
        // onError reaches the UI through runOnUiThread and onSuccess goes through handler, so
        // neither touches views from the SDK's calling thread.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // get user's info (this should be get from App's server or 3rd party service)
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Opens the same fixed peer id as hXinIM after a 1000 ms delay, once groups,
                // conversations and the profile request have been started.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BuildingDetailActivity.this, ChatActivity.class);
                        intent.putExtra("userId", "demo_user01");
                        startActivity(intent);
                    }
                }, 1000);
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("loginEM", ": onProgress");
            }

            @Override
            public void onError(int code, final String message) {
                Log.e("loginEM", code + ": onError" + message);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "登录失败：" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}

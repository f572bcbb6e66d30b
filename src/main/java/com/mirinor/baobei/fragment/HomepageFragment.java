/*
 * Drives the app's home screen for one city: it fetches that city's homepage data (banner pages,
 * an optional video, a VR address and up to eight shortcut icons) and a paged list of new-house
 * projects, then routes taps to other screens. The current city lives in cityId and cityName,
 * which are seeded from the saved "key_city_location" JSON and rewritten by changeCity; every
 * homepage, list, splash and news request reads them. The last successful homepage response is
 * kept in homepage, and the banner, video, VR, icon and search handlers all dereference it, so
 * they assume a 200 response has already arrived. The list requests share pageIndex and isRefresh,
 * which decide whether a response replaces or extends the adapter's items. Location work is split
 * by locationFlag: a fix either opens a nearby-store page or asks the server which city the user
 * is in, while phone calls and location each pass through their own runtime-permission request
 * code.
 */
package com.mirinor.baobei.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.mirinor.baobei.BuildingDetailActivity;
import com.mirinor.baobei.GeneralWebViewActivity;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.MainActivity;
import com.mirinor.baobei.NewsListActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.SearchBuildingActivity;
import com.mirinor.baobei.UpdateAppTipsActivity;
import com.mirinor.baobei.YiLaoYongYiApp;
import com.mirinor.baobei.activity.ErShouFangActivity;
import com.mirinor.baobei.activity.SearchBuildingV2Activity;
import com.mirinor.baobei.activity.XinFangActivity;
import com.mirinor.baobei.activity.ZuFangActivity;
import com.mirinor.baobei.adapter.HomepageCityGroupListAdapter;
import com.mirinor.baobei.adapter.XinFangListRecyclerAdapter;
import com.mirinor.baobei.convenientbanner.BannerImageViewHolder;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CurrentCityModel;
import com.mirinor.baobei.json.HomepageCityListModel;
import com.mirinor.baobei.json.HomepageModelV2;
import com.mirinor.baobei.json.OpenScreenListModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.UpdateModel;
import com.mirinor.baobei.json.XinFangListModel;
import com.mirinor.baobei.utils.AndroidUtil;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadMoreListView;
import com.mirinor.baobei.widget.LoadingDialog;
import com.mirinor.baobei.widget.SeniorSwipeRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_homepage)
public class HomepageFragment extends BaseFragment implements Callback.CommonCallback<String>, OnItemClickListener, AdapterView.OnItemClickListener, LoadMoreListView.OnRefreshListener {

    /**
     * One dialog is shared by the homepage, city-list, location and project-list requests, and
     * several of their callbacks dismiss it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Stays empty unless loadData finds a saved staff record, and is sent with the homepage
     * request.
     */
    private String token = "";
    private StaffV2 staff;
    private HomepageModelV2 homepage;
    private HomepageCityListModel homepageCityListModel;
    /**
     * Fallback city, kept when no saved location with a non-empty city id exists.
     */
    private String cityId = "1";
    private String cityName = "哈尔滨";
    /**
     * True makes the next project-list response replace the adapter's items; false makes it
     * append. Only the load-more path sets it to false.
     */
    private boolean isRefresh = true;
    private PopupWindow popupWindow;
    private CityListView cityListView;
    private CityListHeadView cityListHeadView;
    /**
     * Guards the one-time list setup in updateDefaultUI, which onStart and changeCity call again
     * and again.
     */
    boolean isFirst = true;
    boolean isFirstPlay = true;
    /**
     * Holds the number taken from a Customer_Service_Phone icon's url; the confirm dialog shows it
     * and callServiceTel dials it.
     */
    private String keFuDianHua;
    /**
     * One dot per banner page plus one per video, rebuilt by updateUI for every homepage response.
     */
    private ImageView[] imgViews;
    /**
     * A 12 by 12 pixel size shared by every indicator dot; onStart adds 6 pixel side margins
     * before any dot is built.
     */
    private LinearLayout.LayoutParams lpBannerPoint = new LinearLayout.LayoutParams(12, 12);
    /**
     * Repaints the dots when the banner settles on a page: every dot turns white, then the
     * selected one turns red. With 4 dots and position 2, dots 0, 1 and 3 are white and dot 2 is
     * red. The position must be below imgViews.length, which counts banners plus videos.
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
            imgViews[position].setImageResource(R.drawable.point_red);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    @ViewInject(R.id.llPoints)
    private LinearLayout llPoints;
    @ViewInject(R.id.tvArea)
    private TextView tvArea;
    @ViewInject(R.id.swipeRefreshLayout)
    private SeniorSwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;
    @ViewInject(R.id.ivFun0)
    private ImageView ivFun0;
    @ViewInject(R.id.ivFun1)
    private ImageView ivFun1;
    @ViewInject(R.id.ivFun2)
    private ImageView ivFun2;
    @ViewInject(R.id.ivFun3)
    private ImageView ivFun3;
    @ViewInject(R.id.ivFun4)
    private ImageView ivFun4;
    @ViewInject(R.id.ivFun5)
    private ImageView ivFun5;
    @ViewInject(R.id.ivFun6)
    private ImageView ivFun6;
    @ViewInject(R.id.ivFun7)
    private ImageView ivFun7;
    /**
     * The eight shortcut containers; updateUI hides all of them and reveals slot i only when icon
     * i exists, and onClick_Fun maps their ids back to indexes 0 to 7.
     */
    @ViewInject(R.id.llFun0)
    private View llFun0;
    @ViewInject(R.id.llFun1)
    private View llFun1;
    @ViewInject(R.id.llFun2)
    private View llFun2;
    @ViewInject(R.id.llFun3)
    private View llFun3;
    @ViewInject(R.id.llFun4)
    private View llFun4;
    @ViewInject(R.id.llFun5)
    private View llFun5;
    @ViewInject(R.id.llFun6)
    private View llFun6;
    @ViewInject(R.id.llFun7)
    private View llFun7;
    /**
     * Second row of shortcuts; updateUI hides llFunGroup1 when the city has fewer than 5 icons.
     */
    @ViewInject(R.id.llFunGroup0)
    private View llFunGroup0;
    @ViewInject(R.id.llFunGroup1)
    private View llFunGroup1;
    @ViewInject(R.id.tvFun0)
    private TextView tvFun0;
    @ViewInject(R.id.tvFun1)
    private TextView tvFun1;
    @ViewInject(R.id.tvFun2)
    private TextView tvFun2;
    @ViewInject(R.id.tvFun3)
    private TextView tvFun3;
    @ViewInject(R.id.tvFun4)
    private TextView tvFun4;
    @ViewInject(R.id.tvFun5)
    private TextView tvFun5;
    @ViewInject(R.id.tvFun6)
    private TextView tvFun6;
    @ViewInject(R.id.tvFun7)
    private TextView tvFun7;

    /**
     * Last parsed page of the project list.
     */
    private XinFangListModel xinFangListModel;
    private XinFangListRecyclerAdapter xinFangListRecyclerAdapter;

    /**
     * Saved staff and city are read before the first list request so page 1 is fetched for the
     * saved city. The list request and the version check start here, once per fragment creation,
     * while the homepage request waits for onStart.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(getContext());
        xinFangListRecyclerAdapter = new XinFangListRecyclerAdapter(getContext(), getActivity());
        loadData();
        isRefresh = true;
        pageIndex = 1;
        httpRequest_xinFangList();
        updateVer();
    }

    /**
     * Plays the first video's URL when the video tab is chosen.
     */
    @ViewInject(R.id.webview)
    WebView webview;
    @ViewInject(R.id.tv_img)
    TextView tv_img;
    @ViewInject(R.id.tv_video)
    TextView tv_video;
    @ViewInject(R.id.ll_news)
    private LinearLayout ll_news;
    @ViewInject(R.id.ll_projects)
    private LinearLayout ll_projects;//推荐楼盘
    @ViewInject(R.id.ll_change)
    private LinearLayout ll_change;
    @ViewInject(R.id.ll_vr)
    private LinearLayout ll_vr;//VR

    @Event(R.id.tv_img)
    private void showImgs(View view) {
        convenientBanner.setVisibility(View.VISIBLE);
        llPoints.setVisibility(View.VISIBLE);

        webview.setVisibility(View.INVISIBLE);
        tv_img.setBackground(getResources().getDrawable(R.drawable.tuoyuan_blue));
        tv_video.setBackground(null);
        tv_img.setTextColor(getResources().getColor(R.color.white));
        tv_video.setTextColor(getResources().getColor(R.color.black));
        try {
            webview.getClass().getMethod("onPause").invoke(webview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Event(R.id.tv_video)
    private void showVideo(View view) {
        tv_img.setTextColor(getResources().getColor(R.color.black));
        tv_video.setTextColor(getResources().getColor(R.color.white));
        try {
            webview.getClass().getMethod("onResume").invoke(webview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        String url = homepage.getData().getVideoList().get(0).getVideoUrl();
        webview.loadUrl(url);
        convenientBanner.setVisibility(View.INVISIBLE);
        webview.setVisibility(View.VISIBLE);
        llPoints.setVisibility(View.INVISIBLE);
        tv_img.setBackground(null);
        tv_video.setBackground(getResources().getDrawable(R.drawable.tuoyuan_blue));
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            webview.getClass().getMethod("onPause").invoke(webview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            webview.getClass().getMethod("onResume").invoke(webview, (Object[]) null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isHidden()) {
            return;
        }
        lpBannerPoint.rightMargin = 6;
        lpBannerPoint.leftMargin = 6;
        updateDefaultUI();
        httpRequest();
        httpRequest_splash();
    }

    private void httpRequest_splash() {
        // The splash data is only stored here, under "key_splash", for later use.
        RequestParams requestParams = RequestParamsPool.getSplashImages(cityId);
        x.http().get(requestParams, httpCallBack_splash);
    }

    private void loadData() {
        // A missing or unparsable staff record leaves token empty. The saved city replaces the
        // defaults only when its id is non-empty.
        staff = JSON.parseObject(SharedPreferencesUtil.getStr(getActivity().getApplicationContext(), "key_staff_v2"), StaffV2.class);
        if (staff != null) {
            token = staff.getToken();
        }
        CurrentCityModel currentCityModel = JSON.parseObject(SharedPreferencesUtil.getStr(getActivity().getApplicationContext(), "key_city_location"), CurrentCityModel.class);
        if (currentCityModel != null && !TextUtils.isEmpty(currentCityModel.getCityID())) {
            cityId = currentCityModel.getCityID();
            cityName = currentCityModel.getCityName();
        }
    }

    private void updateDefaultUI() {
        // Installs the web view client and shows the city name on every call; the block under
        // isFirst runs on the first call only.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links clicked inside the player load in the same web view.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        tvArea.setText(cityName);
        if (isFirst) {
            // Pull-down refresh is turned off here and handled by the outer
            // SeniorSwipeRefreshLayout instead; this layout only loads more.
            refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
            refreshLayout.setEnableRefresh(false);
            recyclerview.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(final RefreshLayout refreshlayout) {//上拉加载更多
                    // After a 1000 ms delay the next page is requested in append mode. After page
                    // 1 the first pull-up asks for page 2 with 15 items per page.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ++pageIndex;
                            isRefresh = false;
                            httpRequest_xinFangList();
                        }
                    }, 1000);
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {//下拉刷新
                }
            });
            recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerview.setAdapter(xinFangListRecyclerAdapter);
        }
        isFirst = false;
    }

    private void updateVer() {//app版本更新检查
        // Checks for a newer app version; errors, cancels and non-200 codes are ignored. On code
        // 200 the check time is saved before comparing.
        RequestParams requestParams = RequestParamsPool.getDiscoveryNewVersion();
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UpdateModel.V2 updateV2Model = JSON.parseObject(result, UpdateModel.V2.class);
                if (updateV2Model.getCode() == 200) {
                    SharedPreferencesUtil.save(getContext(), "key_last_alert_time_update_ver", System.currentTimeMillis());
                    // Versions are compared by removing the dots and parsing the rest as an int: a
                    // server "2.1.0" becomes 210 and a local "2.0.9" becomes 209, so 210 > 209
                    // opens the update tips screen with the version number, log, link and force
                    // flag.
                    int networkVerNo = Integer.parseInt(updateV2Model.getData().getVersionNO().replaceAll("\\.", ""));
                    int localVerNo = Integer.parseInt(AndroidUtil.getAppVersionName(getContext()).replaceAll("\\.", ""));
                    if (networkVerNo > localVerNo) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), UpdateAppTipsActivity.class);
                        intent.putExtra("ver_no", updateV2Model.getData().getVersionNO());
                        intent.putExtra("ver_log", updateV2Model.getData().getVersionInfo());
                        intent.putExtra("ver_url", updateV2Model.getData().getUpdateLink());
                        intent.putExtra("isForce", updateV2Model.getData().getIsForce());
                        getActivity().startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void httpRequest() {
        // Resets YiLaoYongYiApp.bolselectagent to "0", then shows the dialog and fetches this
        // city's homepage; the response comes back to this class's onSuccess or onError.
        YiLaoYongYiApp.bolselectagent = "0";
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getCityHomePageInfoNew(token, cityId);
        x.http().get(requestParams, this);
    }

    private void gotoLoginActivity() {
        // Opens the login screen and finishes the host activity, so the home screen cannot be
        // returned to with Back.
        Intent intent = new Intent();
        intent.setClass(getActivity().getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Expects homepage to hold a 200 response. It sets up the video and VR entries, binds the
     * banner pages, rebuilds the dots and fills the shortcut icons for the current city.
     */
    private void updateUI() {
        // With no video, both the player and the image/video switch are hidden; with videos the switch shows.
        if (homepage.getData().getVideoList() == null || homepage.getData().getVideoList().size() == 0) {
            webview.setVisibility(View.INVISIBLE);
            ll_change.setVisibility(View.INVISIBLE);
        } else {
            ll_change.setVisibility(View.VISIBLE);
        }//没有video
        // The VR entry appears only for a non-null, non-empty VR address.
        if (homepage.getData().getVrAddress() == null || homepage.getData().getVrAddress().equals("")) {
            ll_vr.setVisibility(View.INVISIBLE);
        } else {
            ll_vr.setVisibility(View.VISIBLE);
        }
        convenientBanner.setPages(
                new CBViewHolderCreator<BannerImageViewHolder>() {
                    @Override
                    public BannerImageViewHolder createHolder() {
                        return new BannerImageViewHolder();
                    }
                }, homepage.getData().getBannerList());
        llPoints.removeAllViews();//清除首页广告栏指示小圆点
        // The dot count adds the video count, or 0 when the video list is null. Three banners and
        // one video give 4 dots, with dot 0 red at first.
        imgViews = new ImageView[homepage.getData().getBannerList().size()
                + (homepage.getData().getVideoList() == null ? 0 : homepage.getData().getVideoList().size())];
        for (int i = 0; i < imgViews.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.point_white);
            if (i == 0)
                imageView.setImageResource(R.drawable.point_red);
            imageView.setLayoutParams(lpBannerPoint);
            imgViews[i] = imageView;
            llPoints.addView(imgViews[i]);
        }
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The banner advances by itself every 5000 ms.
        convenientBanner.startTurning(5000);
        convenientBanner.setOnItemClickListener(this);
        convenientBanner.setOnPageChangeListener(onPageChangeListener);

        // All slots start hidden so a city with fewer icons does not keep another city's icons.
        llFun0.setVisibility(View.INVISIBLE);
        llFun1.setVisibility(View.INVISIBLE);
        llFun2.setVisibility(View.INVISIBLE);
        llFun3.setVisibility(View.INVISIBLE);
        llFun4.setVisibility(View.INVISIBLE);
        llFun5.setVisibility(View.INVISIBLE);
        llFun6.setVisibility(View.INVISIBLE);
        llFun7.setVisibility(View.INVISIBLE);
        // The slots are filled in order. The first missing index throws, and the empty catch ends
        // the filling, so with 5 icons slots 0 to 4 are shown and 5 to 7 stay hidden.
        try {
            x.image().bind(ivFun0, homepage.getData().getCityIconList().get(0).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun0.setText(homepage.getData().getCityIconList().get(0).getName());
            llFun0.setVisibility(View.VISIBLE);

            x.image().bind(ivFun1, homepage.getData().getCityIconList().get(1).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun1.setText(homepage.getData().getCityIconList().get(1).getName());
            llFun1.setVisibility(View.VISIBLE);

            x.image().bind(ivFun2, homepage.getData().getCityIconList().get(2).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun2.setText(homepage.getData().getCityIconList().get(2).getName());
            llFun2.setVisibility(View.VISIBLE);

            x.image().bind(ivFun3, homepage.getData().getCityIconList().get(3).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun3.setText(homepage.getData().getCityIconList().get(3).getName());
            llFun3.setVisibility(View.VISIBLE);

            x.image().bind(ivFun4, homepage.getData().getCityIconList().get(4).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun4.setText(homepage.getData().getCityIconList().get(4).getName());
            llFun4.setVisibility(View.VISIBLE);

            x.image().bind(ivFun5, homepage.getData().getCityIconList().get(5).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun5.setText(homepage.getData().getCityIconList().get(5).getName());
            llFun5.setVisibility(View.VISIBLE);

            x.image().bind(ivFun6, homepage.getData().getCityIconList().get(6).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun6.setText(homepage.getData().getCityIconList().get(6).getName());
            llFun6.setVisibility(View.VISIBLE);

            x.image().bind(ivFun7, homepage.getData().getCityIconList().get(7).getImgURL(), new ImageOptions.Builder().setLoadingDrawableId(R.drawable.img000).setFailureDrawableId(R.drawable.img000).build());
            tvFun7.setText(homepage.getData().getCityIconList().get(7).getName());
            llFun7.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
        // With 4 icons the second row is set to GONE; with 5 or more it stays visible.
        llFunGroup1.setVisibility(View.VISIBLE);
        if (homepage.getData().getCityIconList().size() < 5) {
            llFunGroup1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        homepage = JSON.parseObject(result, HomepageModelV2.class);
        // Logs the raw homepage response at error level.
        Log.e("result=", "=" + result);
        if (homepage.getCode() == 200) {
            isRefresh = true;
            updateUI();
        } else {
            Toast.makeText(x.app(), homepage.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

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
    public void onItemClick(int position) {
        int type = Integer.parseInt(homepage.getData().getBannerList().get(position).getBannerType());//广告栏类型:1楼盘,2链接
        String project_id = homepage.getData().getBannerList().get(position).getKeyID();//楼盘id
        String url = homepage.getData().getBannerList().get(position).getUrl();
        Intent intent = new Intent();
        if (type == 1) {//楼盘
            intent.putExtra("project_id", project_id);
            intent.setClass(getActivity(), BuildingDetailActivity.class);
            getActivity().startActivity(intent);
        } else if (type == 2) {//链接
            intent.putExtra("url", url);
            intent.setClass(getActivity(), GeneralWebViewActivity.class);
            intent.putExtra("title", homepage.getData().getBannerList().get(position).getBannerName());
            getActivity().startActivity(intent);
        }
    }

    @Event(R.id.moreProject)
    private void moreProject_OnClick(View view) {//更多楼盘
        gotoXinFangActivity();
    }

    @Event(R.id.moreNews)
    private void moreNews_OnClick(View view) {//跳转到楼市报道列表
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewsListActivity.class);
        intent.putExtra("cityid", cityId);
        getActivity().startActivity(intent);
    }

    @Event(R.id.toSearch)
    private void toSearch_OnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchBuildingActivity.class);
        intent.putExtra("theFuckingCityId", cityId);
        startActivityForResult(intent, 4009);
    }

    @Event(R.id.ivSearch)
    private void onClick_ivSearch(View view) {//点击搜索
        boolean flagXinFang = false, flagErShou = false, flagZuFang = false;
        for (HomepageModelV2.Data.CityIcon cityIcon : homepage.getData().getCityIconList()) {
            if (cityIcon.getCityCionType().equals("New_House_Project"))
                flagXinFang = true;
            else if (cityIcon.getCityCionType().equals("Second_Hand_House"))
                flagErShou = true;
            else if (cityIcon.getCityCionType().equals("Renting_House"))
                flagZuFang = true;
        }
        Intent intent = new Intent();
        intent.putExtra("flagXinFang", flagXinFang);
        intent.putExtra("flagErShou", flagErShou);
        intent.putExtra("flagZuFang", flagZuFang);
        intent.putExtra("theFuckingCityId", cityId);
        intent.setClass(getContext(), SearchBuildingV2Activity.class);
        startActivity(intent);
    }

    @Event(R.id.llArea)
    private void onClick_llArea(View view) {
        httpReq_cityList();
    }

    private void httpReq_cityList() {
        // The popup is rebuilt from the fresh list on every successful response and centred over
        // tvArea. The dialog is dismissed in onFinished, which covers success, error and cancel.
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getCitySelectList();
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                homepageCityListModel = JSON.parseObject(result, HomepageCityListModel.class);
                if (homepageCityListModel.getCode() == 200) {
                    initPopupWindow();
                    popupWindow.showAtLocation(tvArea, Gravity.CENTER, 0, 0);
                } else {
                    Toast.makeText(x.app(), homepageCityListModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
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

    private void initPopupWindow() {
        // homepageCityListModel must already be set, since initListView reads it. The popup is
        // focusable and fills the screen, with a transparent background.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_homepage_city_list, null);
        cityListView = new CityListView();
        x.view().inject(cityListView, contentView);
        cityListView.initListView();

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoadingMore() {//下一页
        Log.e("onLoadingMore", "2222");
    }

    /**
     * Header row of the city list, showing either the saved current city or a relocate entry.
     */
    private class CityListHeadView extends LinearLayout {
        public CityListHeadView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_homepage_city_list_headview, this);
            x.view().inject(this);
            updateUI();
        }

        @ViewInject(R.id.tvCurrentCityName)
        private TextView tvCurrentCityName;
        @ViewInject(R.id.llChongXinDingWei)
        private LinearLayout llChongXinDingWei;
        private CurrentCityModel currentCityModel;

        public void updateUI() {
            // A null saved location shows the relocate entry; otherwise the saved city name is
            // shown. Both the constructor and a successful location lookup call this.
            currentCityModel = JSON.parseObject(SharedPreferencesUtil.getStr(getActivity().getApplicationContext(), "key_city_location"), CurrentCityModel.class);
            if (currentCityModel == null) {
                tvCurrentCityName.setVisibility(View.GONE);
                llChongXinDingWei.setVisibility(View.VISIBLE);
            } else {
                tvCurrentCityName.setVisibility(View.VISIBLE);
                llChongXinDingWei.setVisibility(View.GONE);
                tvCurrentCityName.setText(currentCityModel.getCityName());
            }
        }

        @Event(R.id.tvCurrentCityName)
        private void onClick_tvCurrentCityName(View view) {
            changeCity(currentCityModel.getCityID(), currentCityModel.getCityName());
        }

        @Event(R.id.llChongXinDingWei)
        private void onClick_llChongXinDingWei(View view) {
            checkLocationPermission("citylist");
        }
    }

    /**
     * Holder for the popup's views, filled by x.view().inject with the inflated popup content.
     */
    private class CityListView {
        @ViewInject(R.id.listView)
        private ListView listView;
        /**
         * The adapter gets this fragment as well as a context.
         */
        private HomepageCityGroupListAdapter adapter = new HomepageCityGroupListAdapter(getContext(), HomepageFragment.this);

        @Event(R.id.ivClose)
        private void onClick_ivClose(View view) {
            popupWindow.dismiss();
        }

        public void initListView() {
            // The groups come from the last city-list response; the header is built afterwards, so
            // it reads the saved location as it stands when the popup opens.
            listView.setDividerHeight(0);
            listView.setAdapter(adapter);
            adapter.dataList = homepageCityListModel.getCityGroupList();
            adapter.notifyDataSetChanged();

            cityListHeadView = new CityListHeadView(getContext());
            listView.addHeaderView(cityListHeadView);
        }
    }

    /**
     * An empty city id shows a message that the city is not yet open and keeps the current city.
     * Otherwise the new city is stored and the project list restarts at page 1 in replace mode.
     * Either way the popup closes, the label refreshes and the homepage reloads, so popupWindow
     * must exist before this is called.
     */
    public void changeCity(String paramCityId, String paramCityName) {
        if (TextUtils.isEmpty(paramCityId)) {
            Toast.makeText(getContext(), paramCityName + "尚未开通业务。显示" + cityName + "的数据", Toast.LENGTH_SHORT).show();
        } else {
            cityId = paramCityId;
            cityName = paramCityName;
            // The saved location must parse to a non-null object here. Only its id and name are
            // overwritten, and the rest of its fields are saved back unchanged.
            CurrentCityModel currentCityModel = JSON.parseObject(SharedPreferencesUtil.getStr(getActivity().getApplicationContext(), "key_city_location"), CurrentCityModel.class);
            currentCityModel.setCityID(cityId);
            currentCityModel.setCityName(cityName);
            SharedPreferencesUtil.save(getContext(), "key_city_location", JSON.toJSONString(currentCityModel));
            isRefresh = true;
            pageIndex = 1;
            httpRequest_xinFangList();
        }
        popupWindow.dismiss();
        updateDefaultUI();
        httpRequest();
    }

    /**
     * Opens the new-house list; onActivityResult posts it with a 999 ms delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            gotoXinFangActivity();
        }
    };
    private Handler handler = new Handler();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, such as a cancelled search, are ignored.
        if (data == null) {
            return;
        } //搜索页面返回
        // 4009 is the request code used by toSearch_OnClick. The returned keyword is handed to the
        // new-house screen as its "kw" extra when it opens, after 999 ms.
        if (requestCode == 4009 && resultCode == Activity.RESULT_OK) {
            searchKw = data.getStringExtra("kw");
            handler.postDelayed(runnable, 999);
        }
    }

    /**
     * Keyword from the search screen, used once by gotoXinFangActivity.
     */
    private String searchKw;

    private void gotoXinFangActivity() {
        // The keyword is cleared after it is put in the intent, so later opens from the shortcut
        // or the more button start with no keyword.
        Intent intent = new Intent();
        intent.setClass(getContext(), XinFangActivity.class);
        intent.putExtra("theFuckingCityId", cityId);
        intent.putExtra("kw", searchKw);
        searchKw = null;
        getActivity().startActivity(intent);
    }

    @Event({R.id.llFun0, R.id.llFun1, R.id.llFun2, R.id.llFun3, R.id.llFun4, R.id.llFun5, R.id.llFun6, R.id.llFun7})
    private void onClick_Fun(View view) {
        funMap.clear();
        funMap.put(R.id.llFun0, 0);
        funMap.put(R.id.llFun1, 1);
        funMap.put(R.id.llFun2, 2);
        funMap.put(R.id.llFun3, 3);
        funMap.put(R.id.llFun4, 4);
        funMap.put(R.id.llFun5, 5);
        funMap.put(R.id.llFun6, 6);
        funMap.put(R.id.llFun7, 7);
        // Every id in the @Event list is put into the map above, so the lookup never yields null
        // for these views.
        int index = funMap.get(view.getId());
        HomepageModelV2.Data.CityIcon cityIcon = null;
        try {
            cityIcon = homepage.getData().getCityIconList().get(index);
            if (cityIcon == null) return;
        } catch (Exception e) {
            return;
        }
        switch (cityIcon.getCityCionType()) {
            case "New_House_Project"://新房
                gotoXinFangActivity();
                break;
            case "Second_Hand_House"://二手房
                gotoErShouFangActivity();
                break;
            case "Renting_House"://租房
                gotoZuFangActivity();
                break;
            case "Report_Project"://报备
                ((MainActivity) getActivity()).switchFragment("report");
                break;
            case "NearBy_Stroes"://门店
                // The store-page URL is kept in storeUrl until a location fix arrives. fuJinMenDian
                // then appends the coordinates to it.
                storeUrl = cityIcon.getUrl();
                checkLocationPermission("nearby");
                break;
            case "Calculator"://计算器
                // The calculator page is whatever url the icon carries.
                jiSuanQi(cityIcon.getUrl());
                break;
            case "Customer_Service_Phone"://客服电话
                // The icon's url field carries the phone number, which must be set before the
                // confirm dialog reads it.
                keFuDianHua = cityIcon.getUrl();
                showTelConfirmDialog();
                break;
            case "Customer_Service_Online"://客服在线
                // Shows a toast and nothing more.
                Toast.makeText(getContext(), "在线客服", Toast.LENGTH_SHORT).show();
                break;
            case "Web"://Web
                Intent intent = new Intent();
                // Opens any web page named by the icon, titled with the icon's name.
                intent.setClass(getContext(), GeneralWebViewActivity.class);
                intent.putExtra("url", cityIcon.getUrl());
                intent.putExtra("title", cityIcon.getName());
                getActivity().startActivity(intent);
                break;
        }
    }

    /**
     * Rebuilt on every shortcut tap, mapping container ids to icon indexes.
     */
    private Map<Integer, Integer> funMap = new HashMap<>();

    private void gotoErShouFangActivity() {
        Intent intent = new Intent();
        intent.setClass(getContext(), ErShouFangActivity.class);
        getActivity().startActivity(intent);
    }

    private void gotoZuFangActivity() {
        Intent intent = new Intent();
        intent.setClass(getContext(), ZuFangActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Base URL of the store page, reassigned on each tap of that icon before the location request
     * starts.
     */
    private String storeUrl = "";

    private void fuJinMenDian(double longitude, double latitude) {
        // Appends the fix to the base URL: longitude 126.6 and latitude 45.7 add
        // "?BaiduLongitude=126.6&BaiduLatitude=45.7". Because the field itself grows, it depends
        // on the reset at each tap.
        storeUrl += "?BaiduLongitude=" + longitude + "&BaiduLatitude=" + latitude;
        Intent intent = new Intent();
        intent.setClass(getContext(), GeneralWebViewActivity.class);
        intent.putExtra("url", storeUrl);
        intent.putExtra("title", "附近门店");
        getActivity().startActivity(intent);
    }

    private void jiSuanQi(String url) {
        // Opens the calculator page with a fixed title.
        Intent intent = new Intent();
        intent.setClass(getContext(), GeneralWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "计算器");
        getActivity().startActivity(intent);
    }

    /**
     * Replaced by a new client on every getLocation call.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        // The client is stopped at the first fix, so one request yields one result. The "nearby"
        // flag opens the store page; any other flag sends latitude, then longitude, to the server
        // to find the city.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            mLocationClient.stop();
            loadingDialog.dismiss();
            if (locationFlag.equals("nearby")) {
                fuJinMenDian(bdLocation.getLongitude(), bdLocation.getLatitude());
            } else {
                RequestParams requestParams = RequestParamsPool.getCurrentCity(bdLocation.getLatitude(), bdLocation.getLongitude());
                x.http().get(requestParams, httpCallBack_Location);
            }
        }
    };
    private CommonCallback<String> httpCallBack_Location = new CommonCallback<String>() {
        // On code 200 the raw response is saved as the current location and the popup header is
        // refreshed, so cityListHeadView must already exist. cityId is not changed here; tapping
        // the shown name does that through changeCity.
        @Override
        public void onSuccess(String result) {
            loadingDialog.dismiss();
            CurrentCityModel currentCityModel = JSON.parseObject(result, CurrentCityModel.class);
            if (currentCityModel.getCode() == 200) {
                Toast.makeText(getContext(), "定位为：" + currentCityModel.getCityName(), Toast.LENGTH_LONG).show();
                SharedPreferencesUtil.save(getContext(), "key_city_location", result);
                cityListHeadView.updateUI();
            } else {
                Toast.makeText(getContext(), "定位失败", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Shows the exception's own message.
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinished() {
            loadingDialog.dismiss();
        }
    };
    /**
     * Set by checkLocationPermission and read by the location listener to decide what a fix does.
     */
    private String locationFlag;

    private void checkLocationPermission(String flag) {//nearby citylist 定位

        locationFlag = flag;

        // Runtime permission checks apply from API 23 onward. Below that, location is fetched
        // directly. The request code 40080 is routed back to getLocation in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Phone state, both location permissions and storage are asked for in one request;
                // the permission check before it looks only at coarse location.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 40080);
            } else {
                getLocation();
            }
        } else {
            getLocation();
        }
    }

    private void getLocation() {
        // Starts a fresh Baidu client with GPS on and "bd09ll" coordinates, and shows the dialog
        // until the listener dismisses it.
        Toast.makeText(getContext(), "定位中...", Toast.LENGTH_SHORT).show();
        mLocationClient = new LocationClient(getActivity().getApplicationContext());
        mLocationClient.registerLocationListener(bdLocationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setOpenGps(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.start();
        loadingDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each request code must match the one passed to requestPermissions: 400 comes from
        // callPermission and 40080 from checkLocationPermission. For 40080 the coarse-location
        // result (second of the permissions asked) is examined.
        switch (requestCode) {
            case 400:  //权限请求返回,由callPermission方法发起
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callServiceTel();
                }
                break;
            case 40080:  //权限请求返回,由checkLocationPermission方法发起
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                }
                break;
        }
        // The parent's handler runs after this one's own dispatch.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showTelConfirmDialog() {
        // Confirm goes on to the permission check and the call; cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("是否拨打电话：" + keFuDianHua + "？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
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

    private void callPermission() {
        // On API 23 and above a missing CALL_PHONE grant is requested with code 400, whose result
        // is handled in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 400);//自定义的code
            } else {
                callServiceTel();
            }
        } else {//如果 API level 小于 23(Android 6.0) 时，直接打电话
            callServiceTel();
        }
    }

    private void callServiceTel() {
        // Dashes become commas before dialing, so "400-123-4567" turns into "400,123,4567".
        // ACTION_CALL starts the call directly and needs CALL_PHONE to be granted.
        keFuDianHua = keFuDianHua.replaceAll("-", ",");
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + keFuDianHua));
        startActivity(intent);

    }

    /**
     * Filter values for the project list; they stay at their empty starting values in this class.
     */
    private String kw = "", cityid = "", projectstatus = "", unitpricemin = "", unitpricemax = "", orderType = "";
    /**
     * Pages start at 1 and hold PAGE_SIZE items, 15 per request.
     */
    private int pageIndex = 1;
    private int PAGE_SIZE = 15;

    private void httpRequest_xinFangList() {
        // Posts the current page with its filters; the response goes to httpCallBack_pull.
        RequestParams requestParams = RequestParamsPool.getNewHouseList(cityId, kw, cityid, projectstatus, unitpricemin, unitpricemax, orderType, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
        x.http().post(requestParams, httpCallBack_pull);
    }

    private CommonCallback<String> httpCallBack_pull = new CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            loadingDialog.dismiss();
            xinFangListModel = JSON.parseObject(result, XinFangListModel.class);
            if (isRefresh) {
                xinFangListRecyclerAdapter.list = xinFangListModel.getData().getItems();
            } else {
                xinFangListRecyclerAdapter.list.addAll(xinFangListModel.getData().getItems());
            }
            // The load-more footer is released here and in the error path.
            refreshLayout.finishLoadMore();
            xinFangListRecyclerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed load-more steps the page back, so the next pull-up asks for it again.
            if (pageIndex > 1) pageIndex--;
            refreshLayout.finishLoadMore();
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    @Event(type = SwipeRefreshLayout.OnRefreshListener.class, value = R.id.swipeRefreshLayout)
    private void onRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        httpRequest();
        if (xinFangListRecyclerAdapter.list.size() == 0) {
            isRefresh = true;
            pageIndex = 1;
            httpRequest_xinFangList();
        }
    }

    private CommonCallback<String> httpCallBack_splash = new CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            OpenScreenListModel openScreenListModel = JSON.parseObject(result, OpenScreenListModel.class);
            if (openScreenListModel.getCode() == 200) {
                SharedPreferencesUtil.save(getActivity().getApplicationContext(), "key_splash", result);
            } else {
                Toast.makeText(getContext(), "" + openScreenListModel.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * handleMessage only calls super, so messages sent to this handler are not acted on.
     */
    Handler download = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Event(R.id.vr)
    private void vr(View view) {
        Intent intent = new Intent(getContext(), GeneralWebViewActivity.class);
        intent.putExtra("url", homepage.getData().getVrAddress());
        intent.putExtra("title", "VR看房");
        startActivity(intent);
    }
}

/*
 * Shows a paged list of rental listings (housetype 2) fetched over HTTP. Pull-to-refresh reloads
 * the list, and scrolling to the bottom loads the next page. Drop-down panels filter by region,
 * price, room count and extra criteria, and a popup sets the sort order. Each panel is an inner
 * class injected against its own popup layout; its handlers write the activity's shared filter
 * fields, reset pageindex to 1 and call httpReq_houseList, which sends all of those fields in one
 * request. A reply with code 200 replaces the list on page 1 and extends it on later pages. A
 * keyword and community id from the search screen arrive in onActivityResult, which sets isRefresh
 * so the next onStart reloads from page 1.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ErShouFangZuShou$QuYu$LeftAdapter;
import com.mirinor.baobei.adapter.ErShouFangZuShou$QuYu$RightAdapter;
import com.mirinor.baobei.adapter.ErShouFangZuShouListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CityAndDistrictModel;
import com.mirinor.baobei.json.ErShouFang$ZuShouListModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zu_fang)
public class ZuFangActivity extends TCLActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener {

    /**
     * Shows the current keyword, or the prompt text when the keyword is empty;
     * onClick_ll_to_search compares the shown text with that same prompt to decide whether a
     * keyword exists, so the two strings must stay identical.
     */
    @ViewInject(R.id.tv_key_word)
    private TextView tv_key_word;

    /**
     * Null until set by the launching intent or by a search result; onStart turns null into ""
     * before it is shown or sent with a request.
     */
    private String keyword;
    /**
     * Community id returned by the search screen; it stays null until the first search result, and
     * each search result resets it to "" before reading the reply.
     */
    private String commid;

    /**
     * Passed to the list adapter, the list request, the search screen and the detail screen.
     */
    private final int housetype = 2;

    /**
     * Injection has to run first because refreshLayout, listView and every other view field used
     * below are filled by it. The five popups are built here once and reused for the activity's
     * lifetime; the tab and panel handlers dismiss them directly, so they must exist before any
     * click arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // The launching intent may carry no keyword, leaving this null until onStart normalises
        // it.
        keyword = getIntent().getStringExtra("keyword");

        // Marks the list as stale so the onStart that follows onCreate fetches the region list and
        // the first page.
        isRefresh = true;

        refreshLayout.setOnRefreshListener(this);
        // The adapter is created once with housetype and kept; updateHouseListView later swaps or
        // extends its dataList instead of building a new adapter.
        erShouFangZuShouListAdapter = new ErShouFangZuShouListAdapter(this, housetype);
        listView.setAdapter(erShouFangZuShouListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);


        // 区域
        initPopupWindowQuYu();
        // 价格
        initPopupWindowJiaGe();
        // 房型
        initPopupWindowFangXing();
        // 更多
        initPopupWindowGengDuo();
        // 排序
        initPopupWindowPaiXu();
    }

    /**
     * Runs on the first start and on every return to this screen. The token and the keyword box
     * are refreshed each time, but data is reloaded only while isRefresh is set, so coming back
     * from the detail screen keeps the list and its scroll position, while coming back from search
     * starts over at page 1.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Loaded before the requests below so the region request carries the current token.
        loadToken();

        if (null == keyword) {
            keyword = "";
        }

        // An empty keyword shows the prompt text instead, which onClick_ll_to_search treats as no
        // keyword.
        if (keyword.equals("")) {
            tv_key_word.setText("请输入楼盘名称");
        } else {
            tv_key_word.setText(keyword);
        }

        // The flag is cleared before the requests start so that a later onStart does not send them
        // again.
        if (isRefresh) {
            isRefresh = false;

            pageindex = 1;

            // Re-attaching the adapter and selecting row 0 put the list back at the top before
            // page 1 replaces its data.
            listView.setAdapter(erShouFangZuShouListAdapter);
            listView.setSelection(0);

            // Both requests are asynchronous and run side by side; neither waits for the other's
            // reply.
            httpReq_quYuList();
            httpReq_houseList();
        }
    }

    /**
     * Reads the cached staff JSON stored under "key_staff_v2" and keeps its token for the region
     * request; when nothing parses into a staff object, the previous token is kept unchanged.
     */
    private void loadToken() {
        String json = SharedPreferencesUtil.getStr(this, "key_staff_v2");
        StaffV2 staff = JSON.parseObject(json, StaffV2.class);
        if (null != staff) {
            token = staff.getToken();
        }
    }
    
    //===========================列表=============================
    @ViewInject(R.id.refreshLayout)
    private SwipeRefreshLayout refreshLayout;
    /**
     * Every reload first calls setSelection(0) on this list so page 1 is shown from the top.
     */
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Its dataList is read by onItemClick by position, so it must line up with the rows shown.
     */
    private ErShouFangZuShouListAdapter erShouFangZuShouListAdapter;
    /**
     * The latest parsed listing reply; onScrollStateChanged reads its housecount to decide whether
     * another page exists.
     */
    private ErShouFang$ZuShouListModel houseListModel;

    /**
     * Number of listings asked for per page; onScrollStateChanged multiplies it by pageindex to
     * get how many rows have been loaded.
     */
    private final int pagesize = 24;
    /**
     * One-based page number sent with each request. Filter, sort, refresh and search changes set
     * it back to 1; load-more raises it before the request, and a failed request lowers it again,
     * never below 1.
     */
    private int pageindex = 1;

    /**
     * Set by onCreate and by a search result, and consumed by onStart, which reloads only while it
     * is true.
     */
    private boolean isRefresh;



    //==========================网络请求==========================
    private String token;

    /**
     * Builds one GET request from housetype, the paging values and every filter field, including
     * ones still null because their panel was never used. The loading dialog shown here is closed
     * in onFinished. Success goes through updateHouseListView; any other outcome undoes a
     * load-more page bump so that page can be asked for again.
     */
    private void httpReq_houseList() {
        loadingDialog.show();

        RequestParams requestParams = RequestParamsPool.getHouseList(
                String.valueOf(housetype),                  // 房子类别
                String.valueOf(pagesize),                   // 每页数量
                String.valueOf(pageindex),                  // 页码
                cityid,                                     // 城市编号
                districtid,                                 // 区域编号
                areaid,                                     // 商圈编号
                commid,                                     // 小区编号
                totalpricefrom,                             // 总价起始
                totalpriceto,                               // 总价结束
                unitpricefrom,                              // 单价起始
                unitpriceto,                                // 单价结束
                squarefrom,                                 // 面积起始
                squareto,                                   // 面积结束
                counts,                                     // 房间数量
                floortype,                                  // 楼层类别
                faceto,                                     // 朝向
                housedecoration,                            // 装修类别
                keyword,                                    // 关键字
                sortby,                                     // 排序字段
                sortorder,                                  // 排序顺序
                isoverfiveyear,                             // 是否满五年
                isunique,                                   // 是否唯一住房
                iskey,                                      // 是否有钥匙
                isrecommand);                               // 是否自荐盘

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stored in the field rather than a local so onScrollStateChanged can read
                // housecount from the latest reply.
                houseListModel = JSON.parseObject(result, ErShouFang$ZuShouListModel.class);
                // Only code 200 touches the list; any other code shows the server's message and
                // leaves the rows as they were.
                if (houseListModel.getCode() == 200) {

                    updateHouseListView();

                } else {
                    // Undoes the increment made by load-more, so the next scroll to the bottom
                    // asks for the same page again. Example: load-more moves pageindex from 2 to
                    // 3, the server answers with an error code, and pageindex goes back to 2; a
                    // failed page 1 stays at 1.
                    if (pageindex > 1) pageindex--;
                    showToast(houseListModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The same rollback as for an error code: a network failure on page 3 leaves
                // pageindex at 2.
                if (pageindex > 1) pageindex--;
                showToast("网络错误，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // In xUtils onFinished runs after success, error or cancel, so the dialog opened
                // at the start of the request is closed on every outcome.
                loadingDialog.dismiss();
            }
        });
    }

    // 更新列表内容
    private void updateHouseListView() {
        // Page 1 replaces the adapter's list with the reply's own list object, while later pages
        // append to that object, so the list from the first page's reply backs every row shown
        // until the next page-1 load.
        if (pageindex == 1) {

            erShouFangZuShouListAdapter.dataList = houseListModel.getHouselist();

        } else {

            erShouFangZuShouListAdapter.dataList.addAll(houseListModel.getHouselist());
        }
        erShouFangZuShouListAdapter.notifyDataSetChanged();
    }


    /**
     * Fetches cities with their districts using the token from loadToken, and hands them to the
     * left list of the region panel. No loading dialog is shown and a failure only shows a toast,
     * leaving the region panel with whatever list it had.
     */
    private void httpReq_quYuList() {

        RequestParams requestParams = RequestParamsPool.get$list_cityanddistrict$RequestParams(token);

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Kept in the field so onItemClick_Left can read a city's districts by the same
                // position the left list uses.
                cityAndDistrictModel = JSON.parseObject(result, CityAndDistrictModel.class);
                if (cityAndDistrictModel.getCode() == 200) {

                    updateQuYuListView();

                } else {
                    showToast(cityAndDistrictModel.getMsg());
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

            }
        });
    }

    /**
     * Puts a "不限" entry with an empty id at the head of each city's district list and at the head
     * of the city list, so that picking it sends an empty district or city id. Position 0 of the
     * city list is therefore the entry onItemClick_Left treats as no city.
     */
    private void updateQuYuListView() {

        // 每个区前面添加 不限
        for (int i = 0; i < cityAndDistrictModel.getCitylist().size(); i++) {
            if (!cityAndDistrictModel.getCitylist().get(i).getDistrictlist().get(0).equals("不限")) {
                // District is an inner class of City, so it is created through the city instance
                // it will be added to.
                CityAndDistrictModel.City.District district = cityAndDistrictModel.getCitylist().get(i).new District();
                district.setDistrictid("");
                district.setDistrictname("不限");
                cityAndDistrictModel.getCitylist().get(i).getDistrictlist().add(0, district);
            }
        }

        // 城市列表前面添加 不限
        if (!cityAndDistrictModel.getCitylist().get(0).getCityname().equals("不限")) {
            // City is an inner class of the model, so it is created through the model instance.
            CityAndDistrictModel.City city = cityAndDistrictModel.new City();
            city.setCityid("");
            city.setCityname("不限");
            cityAndDistrictModel.getCitylist().add(0, city);
        }

        // The left adapter uses the model's own city list, so a row position in onItemClick_Left
        // is also an index into cityAndDistrictModel.getCitylist().
        filterQuYu.leftAdapter.dataList = cityAndDistrictModel.getCitylist();
        filterQuYu.leftAdapter.notifyDataSetChanged();
    }

    /**
     * Closes any open filter panel, then opens the search screen for this house type. The current
     * keyword is passed only when the box is not showing the prompt, and the reply comes back to
     * onActivityResult under request code 4008.
     */
    @Event(R.id.ll_to_search)
    private void onClick_ll_to_search(View view) {
        // 关闭筛选
        closeRLFilter();

        Intent intent = new Intent();
        intent.setClass(this, SearchErShouFangZuShouActivity.class);
        // The prompt text stands for no keyword, so in that case no keyword extra is added to the
        // intent.
        if (!tv_key_word.getText().toString().equals("请输入楼盘名称")) {
            intent.putExtra("keyword", tv_key_word.getText().toString());
        }
        intent.putExtra("housetype", housetype);
        // onActivityResult matches this same request code to read the search reply.
        startActivityForResult(intent, 4008);
    }


    /**
     * For request 4008 the keyword and community id are cleared first, so leaving the search
     * screen without RESULT_OK drops the previous search and the next onStart reloads without it.
     * With RESULT_OK and data, both values are taken from the reply and may be null if an extra is
     * missing; onStart turns a null keyword into "", but not a null commid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 4008:
                keyword = "";
                commid = "";
                switch (resultCode) {
                    case RESULT_OK:
                        // RESULT_OK with no data returns before isRefresh is set, so the cleared
                        // values are not sent until some other action reloads the list.
                        if (null == data) {
                            return;
                        }

                        keyword = data.getStringExtra("keyword");
                        commid = data.getStringExtra("commid");
                        break;
                }

                // Makes the onStart that follows this result reload page 1 with the new keyword
                // and community id.
                isRefresh = true;
                break;
        }
    }

    /**
     * While a filter panel is open, back only closes it; otherwise the activity goes back and also
     * calls finish().
     */
    @Override
    public void onBackPressed() {
        // selectedFilterIndex is -1 only when no filter panel is open.
        if (selectedFilterIndex > -1) {
            closeRLFilter();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * The back icon follows the same rule as the back key, so it first closes an open filter
     * panel.
     */
    @Event(R.id.iv_back)
    private void onClick_iv_back(View view) {
        onBackPressed();
    }

    /**
     * The swipe spinner is hidden at once because the loading dialog shown by httpReq_houseList
     * covers the wait. Filters, keyword and sort stay as they are; only the page goes back to 1,
     * so the reply replaces the rows.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        pageindex = 1;
        httpReq_houseList();
    }

    /**
     * Opens the detail screen for the tapped row with housetype and that row's houseid. The
     * position is used directly as an index into dataList, which holds only while the list has no
     * header views.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.setClass(this, ErShouFangZuShouDetailActivity.class);
        intent.putExtra("housetype", housetype);
        intent.putExtra("houseid", erShouFangZuShouListAdapter.dataList.get(position).getHouseid());
        startActivity(intent);
    }

    /**
     * Load-more is checked only when scrolling comes to rest with the last loaded row on screen,
     * so a fling past the end is checked once when it stops rather than on every scroll callback.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // getCount() - 1 is the index of the last loaded row, so this is true when that row is
            // visible.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // Example: with pageindex 2 and pagesize 24, 48 items are loaded. A housecount of
                // "50" loads page 3, and a housecount of "48" shows the end toast. Without a
                // housecount (no reply yet, or a failed one) the end toast shows too; a housecount
                // that is given must parse as an int.
                if (houseListModel != null && houseListModel.getHousecount() != null
                        && pageindex * pagesize < Integer.parseInt(houseListModel.getHousecount())) {
                    pageindex++;
                    httpReq_houseList();
                } else {
                    showToast("到底了，亲。");
                }
            }
        }
    }

    /**
     * Left empty; paging is handled when the scroll state becomes idle.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    //=========================筛选=============================
    @ViewInject(R.id.llFilter)
    private View llFilter;

    //区域
    private CityAndDistrictModel cityAndDistrictModel;
    /**
     * Tapping this tab goes through onClick_rlFilter, which toggles popupWindowQuYu and
     * selectedFilterIndex 0.
     */
    @ViewInject(R.id.rlQuYu)
    private View rlQuYu;
    /**
     * Built in initPopupWindowQuYu and bound to the region popup layout, not to the activity
     * layout.
     */
    private FilterQuYu filterQuYu;
    @ViewInject(R.id.tvQuYu)
    private TextView tvQuYu;
    @ViewInject(R.id.ivQuYu)
    private ImageView ivQuYu;
    /**
     * Full-screen popup shown below llFilter; all four filter popups are dismissed together by
     * closeRLFilter and onClick_rlFilter.
     */
    private PopupWindow popupWindowQuYu;

    //价格
    @ViewInject(R.id.rlJiaGe)
    private View rlJiaGe;
    /**
     * Built in initPopupWindowJiaGe; its click handler writes totalpricefrom and totalpriceto.
     */
    private FilterJiaGe filterJiaGe;
    @ViewInject(R.id.tvJiaGe)
    private TextView tvJiaGe;
    @ViewInject(R.id.ivJiaGe)
    private ImageView ivJiaGe;
    private PopupWindow popupWindowJiaGe;

    //房型
    @ViewInject(R.id.rlFangXing)
    private View rlFangXing;
    /**
     * Built in initPopupWindowFangXing; its click handler writes counts.
     */
    private FilterFangXing filterFangXing;
    @ViewInject(R.id.tvFangXing)
    private TextView tvFangXing;
    @ViewInject(R.id.ivFangXing)
    private ImageView ivFangXing;
    private PopupWindow popupWindowFangXing;

    //更多
    @ViewInject(R.id.rlGengDuo)
    private View rlGengDuo;
    /**
     * Built in initPopupWindowGengDuo; its handlers write the area, direction, floor and
     * decoration fields.
     */
    private FilterGengDuo filterGengDuo;
    @ViewInject(R.id.tvGengDuo)
    private TextView tvGengDuo;
    @ViewInject(R.id.ivGengDuo)
    private ImageView ivGengDuo;
    private PopupWindow popupWindowGengDuo;

    //排序
    private FilterPaiXu filterPaiXu;
    /**
     * Unlike the filter popups, it is opened centred by onClick_llPaiXu and is not closed by
     * closeRLFilter.
     */
    private PopupWindow popupWindowPaiXu;
    @ViewInject(R.id.llPaiXu)
    private View llPaiXu;

    //筛选信息缓存数据
    private int selectedFilterIndex = -1;// 0=区域、1=价格、2=房型、3=更多
    /**
     * cityid and districtid stay null until the region panel is used; picking the first city row
     * sends "", and picking any city clears districtid to "".
     */
    private String cityid; //城市编号
    private String districtid; //区域编号
    private String areaid; //商圈编号
    /**
     * Initialised to "" by initPopupWindowJiaGe and later set as a pair by FilterJiaGe, which uses
     * "" for the open end of the lowest and highest bands.
     */
    private String totalpricefrom; //总价起始
    private String totalpriceto; //总价结束
    private String unitpricefrom; //单价起始
    private String unitpriceto; //单价结束
    /**
     * Set as a pair by FilterGengDuo and null until an area band is chosen or the panel is reset.
     */
    private String squarefrom; //面积起始
    private String squareto; //面积结束
    /**
     * "" for the first room option and "1" to "6" for the others; initialised to "" by
     * initPopupWindowFangXing.
     */
    private String counts; //户型室字段
    private String floortype; //楼层类别(1=低楼层；2=底楼层；3=中楼层；4=高楼层；5=顶楼层)
    /**
     * Holds the direction text itself as chosen in FilterGengDuo, not a code, and "" after a
     * reset.
     */
    private String faceto; // 朝向
    /**
     * "1", "2" or "3" from the three decoration options, "" after a reset, null before either.
     */
    private String housedecoration; // 装修
    private String isoverfiveyear; // 满五年
    private String isunique; // 唯一住房
    private String iskey; // 带钥匙看
    private String isrecommand; // 自荐盘
    /**
     * Both sort fields are null until an option is picked and are set back to null by the default
     * option, which leaves the order to the server.
     */
    private String sortby; // 排序字段(adddate=发布日期；area=面积；totalprice=租金)
    private String sortorder; // 排序顺序(asc=升序；desc=降序)

    /**
     * Closes all four filter panels, returns every tab to the default colour and down arrow, and
     * records that none is open. The sort popup is not affected.
     */
    private void closeRLFilter() {
        selectedFilterIndex = -1;
        popupWindowQuYu.dismiss();
        popupWindowJiaGe.dismiss();
        popupWindowFangXing.dismiss();
        popupWindowGengDuo.dismiss();
        tvQuYu.setTextColor(Color.parseColor("#8a000000"));
        tvJiaGe.setTextColor(Color.parseColor("#8a000000"));
        tvFangXing.setTextColor(Color.parseColor("#8a000000"));
        tvGengDuo.setTextColor(Color.parseColor("#8a000000"));
        ivQuYu.setImageResource(R.drawable.arrow_down);
        ivJiaGe.setImageResource(R.drawable.arrow_down);
        ivFangXing.setImageResource(R.drawable.arrow_down);
        ivGengDuo.setImageResource(R.drawable.arrow_down);
    }

    /**
     * Acts as a toggle. It first closes every panel and resets every tab, then, if the tapped
     * tab's panel was not the open one, records its index, highlights the tab and shows its panel
     * below llFilter. Tapping the open tab therefore only closes it. The panels call it with their
     * own tab to close themselves: with the region panel open (index 0), onClick_rlFilter(rlQuYu)
     * sees index 0 and sets -1.
     */
    @Event({R.id.rlQuYu, R.id.rlJiaGe, R.id.rlFangXing, R.id.rlGengDuo})
    private void onClick_rlFilter(View view) {
        popupWindowQuYu.dismiss();
        popupWindowJiaGe.dismiss();
        popupWindowFangXing.dismiss();
        popupWindowGengDuo.dismiss();
        tvQuYu.setTextColor(Color.parseColor("#8a000000"));
        tvJiaGe.setTextColor(Color.parseColor("#8a000000"));
        tvFangXing.setTextColor(Color.parseColor("#8a000000"));
        tvGengDuo.setTextColor(Color.parseColor("#8a000000"));
        ivQuYu.setImageResource(R.drawable.arrow_down);
        ivJiaGe.setImageResource(R.drawable.arrow_down);
        ivFangXing.setImageResource(R.drawable.arrow_down);
        ivGengDuo.setImageResource(R.drawable.arrow_down);
        if (view.getId() == R.id.rlQuYu) {
            if (selectedFilterIndex == 0) {
                selectedFilterIndex = -1;
            } else {
                selectedFilterIndex = 0;
                tvQuYu.setTextColor(Color.parseColor("#F08619"));
                ivQuYu.setImageResource(R.drawable.arrow_up_red);
                showPopupWindowQuYu();
            }
        } else if (view.getId() == R.id.rlJiaGe) {
            if (selectedFilterIndex == 1) {
                selectedFilterIndex = -1;
            } else {
                selectedFilterIndex = 1;
                tvJiaGe.setTextColor(Color.parseColor("#F08619"));
                ivJiaGe.setImageResource(R.drawable.arrow_up_red);
                showPopupWindowJiaGe();
            }
        } else if (view.getId() == R.id.rlFangXing) {
            if (selectedFilterIndex == 2) {
                selectedFilterIndex = -1;
            } else {
                selectedFilterIndex = 2;
                tvFangXing.setTextColor(Color.parseColor("#F08619"));
                ivFangXing.setImageResource(R.drawable.arrow_up_red);
                showPopupWindowFangXing();
            }
        } else if (view.getId() == R.id.rlGengDuo) {
            if (selectedFilterIndex == 3) {
                selectedFilterIndex = -1;
            } else {
                selectedFilterIndex = 3;
                tvGengDuo.setTextColor(Color.parseColor("#F08619"));
                ivGengDuo.setImageResource(R.drawable.arrow_up_red);
                showPopupWindowGengDuo();
            }
        }
    }

    private void initPopupWindowQuYu() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chushou_quyu, null);

        filterQuYu = new FilterQuYu();
        x.view().inject(filterQuYu, popupWindowView);
        filterQuYu.initLeftListView();
        filterQuYu.initRightListView();

        popupWindowQuYu = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so the popup has a window background; the fully transparent
        // colour keeps the page visible behind the panel.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowQuYu.setBackgroundDrawable(dw);

        // 设置好参数之后再show
        popupWindowQuYu.setTouchable(true);
        popupWindowQuYu.setFocusable(false);
        popupWindowQuYu.setOutsideTouchable(false);
        popupWindowQuYu.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return !popupWindowQuYu.isFocusable();
                }
                return false;
            }
        });
        popupWindowQuYu.update();
    }

    /**
     * The same popup setup as the region panel. In addition, the first price row starts
     * highlighted and both bounds start as "", so the initial state matches the first price
     * option.
     */
    private void initPopupWindowJiaGe() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chuzu_jiage, null);

        filterJiaGe = new FilterJiaGe();
        x.view().inject(filterJiaGe, popupWindowView);
        totalpricefrom = "";
        totalpriceto = "";
        filterJiaGe.tv_jiage_0.setTextColor(Color.parseColor("#F08619"));
        filterJiaGe.iv_jiage_0.setVisibility(View.VISIBLE);

        popupWindowJiaGe = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowJiaGe.setBackgroundDrawable(dw);

        // 设置好参数之后再show
        popupWindowJiaGe.setTouchable(true);
        popupWindowJiaGe.setFocusable(false);
        popupWindowJiaGe.setOutsideTouchable(false);
        popupWindowJiaGe.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return !popupWindowJiaGe.isFocusable();
                }
                return false;
            }
        });
        popupWindowJiaGe.update();
    }

    /**
     * The same popup setup as the region panel, with the first room row highlighted and counts set
     * to "" so the initial state matches the first room option.
     */
    private void initPopupWindowFangXing() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chushou_fangxing, null);

        filterFangXing = new FilterFangXing();
        x.view().inject(filterFangXing, popupWindowView);
        counts = "";
        filterFangXing.tv_fangxing_0.setTextColor(Color.parseColor("#F08619"));
        filterFangXing.iv_fangxing_0.setVisibility(View.VISIBLE);

        popupWindowFangXing = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowFangXing.setBackgroundDrawable(dw);

        // 设置好参数之后再show
        popupWindowFangXing.setTouchable(true);
        popupWindowFangXing.setFocusable(false);
        popupWindowFangXing.setOutsideTouchable(false);
        popupWindowFangXing.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return !popupWindowFangXing.isFocusable();
                }
                return false;
            }
        });
        popupWindowFangXing.update();
    }

    /**
     * The same popup setup as the region panel, but nothing is preselected, so the area,
     * direction, floor and decoration fields stay null until a choice or a reset.
     */
    private void initPopupWindowGengDuo() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chuzu_gengduo, null);

        filterGengDuo = new FilterGengDuo();
        x.view().inject(filterGengDuo, popupWindowView);

        popupWindowGengDuo = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowGengDuo.setBackgroundDrawable(dw);

        // 设置好参数之后再show
        popupWindowGengDuo.setTouchable(true);
        popupWindowGengDuo.setFocusable(false);

        popupWindowGengDuo.setOutsideTouchable(false);
        popupWindowGengDuo.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return !popupWindowGengDuo.isFocusable();
                }
                return false;
            }
        });
        popupWindowGengDuo.update();
    }

    /**
     * Builds the sort popup without the touch settings the filter panels get, so it keeps the
     * focusable flag passed to its constructor. Each sort option and a tap on its root layout
     * dismiss it.
     */
    private void initPopupWindowPaiXu() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chuzu_paixu, null);

        filterPaiXu = new FilterPaiXu();
        x.view().inject(filterPaiXu, popupWindowView);

        popupWindowPaiXu = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowPaiXu.setBackgroundDrawable(dw);

        popupWindowPaiXu.update();
    }

    /**
     * The four filter panels drop down from llFilter so they open just under the tab bar.
     */
    private void showPopupWindowQuYu() {
        popupWindowQuYu.showAsDropDown(llFilter);
    }

    private void showPopupWindowFangXing() {
        popupWindowFangXing.showAsDropDown(llFilter);
    }

    private void showPopupWindowJiaGe() {
        popupWindowJiaGe.showAsDropDown(llFilter);
    }

    private void showPopupWindowGengDuo() {
        popupWindowGengDuo.showAsDropDown(llFilter);
    }

    /**
     * The sort popup is centred in the window that holds llPaiXu rather than dropped below it.
     */
    private void showPopupWindowPaiXu() {
        popupWindowPaiXu.showAtLocation(llPaiXu, Gravity.CENTER, 0, 0);
    }

    /**
     * Passes the injected tab view to onClick_rlFilter, which picks the panel by that view's id.
     */
    @Event(R.id.rlQuYu)
    private void onClick_rlQuYu(View view) {
        onClick_rlFilter(rlQuYu);
    }

    @Event(R.id.rlFangXing)
    private void onClick_rlFangXing(View view) {
        onClick_rlFilter(rlFangXing);
    }

    @Event(R.id.rlJiaGe)
    private void onClick_rlJiaGe(View view) {
        onClick_rlFilter(rlJiaGe);
    }

    @Event(R.id.rlGengDuo)
    private void onClick_rlGengDuo(View view) {
        onClick_rlFilter(rlGengDuo);
    }

    /**
     * The sort popup is opened without closing an open filter panel or changing
     * selectedFilterIndex.
     */
    @Event(R.id.llPaiXu)
    private void onClick_llPaiXu(View view) {
        showPopupWindowPaiXu();
    }

    @Event(R.id.location_bt)
    private void location_OnClick(View view) {

    }

    /**
     * Two-level region picker: a left list of cities and a right list of the chosen city's
     * districts. Its fields and handlers are bound by the inject call in initPopupWindowQuYu, and
     * both adapters are created there while still empty. Picking the first city or any district
     * closes the panel and reloads page 1; picking any other city only opens its district list.
     */
    private class FilterQuYu {
        //列表视图
        @ViewInject(R.id.listViewLeft)
        private ListView listViewLeft;
        private ErShouFangZuShou$QuYu$LeftAdapter leftAdapter;
        @ViewInject(R.id.listViewRight)
        private ListView listViewRight;
        private ErShouFangZuShou$QuYu$RightAdapter rightAdapter;

        /**
         * The list starts empty; updateQuYuListView later supplies the cities once the region
         * request succeeds.
         */
        private void initLeftListView() {
            leftAdapter = new ErShouFangZuShou$QuYu$LeftAdapter(ZuFangActivity.this);
            listViewLeft.setAdapter(leftAdapter);
        }

        @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listViewLeft)
        private void onItemClick_Left(AdapterView<?> parent, View view, int currentPosition, long id) {
            cityid = leftAdapter.dataList.get(currentPosition).getCityid();
            districtid = "";

            // The chosen position is stored on the adapter and the list is redrawn so that row is
            // marked.
            leftAdapter.currentPosition = currentPosition;
            leftAdapter.notifyDataSetChanged();

            if (currentPosition == 0) {
                listViewRight.setVisibility(View.INVISIBLE);

                onClick_rlFilter(rlQuYu);
                listView.setSelection(0);
                pageindex = 1;
                httpReq_houseList();

            } else {
                listViewRight.setVisibility(View.VISIBLE);
                // The marked row starts at 0, the "不限" district added by updateQuYuListView, which
                // matches districtid being "".
                rightAdapter.currentPosition = 0;
                // The district list is read from the model by the same position as the tapped city
                // row, which relies on the left adapter sharing that list.
                rightAdapter.dataList = cityAndDistrictModel.getCitylist().get(currentPosition).getDistrictlist();
                rightAdapter.notifyDataSetChanged();
            }
        }

        private void initRightListView() {
            rightAdapter = new ErShouFangZuShou$QuYu$RightAdapter(ZuFangActivity.this);
            listViewRight.setAdapter(rightAdapter);
        }

        @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listViewRight)
        private void onItemClick_Right(AdapterView<?> parent, View view, int currentPosition, long id) {
            districtid = rightAdapter.dataList.get(currentPosition).getDistrictid();

            rightAdapter.currentPosition = currentPosition;
            rightAdapter.notifyDataSetChanged();

            onClick_rlFilter(rlQuYu);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }

    /**
     * Single-choice rental price picker with seven rows, each mapped to a fixed pair of
     * totalpricefrom and totalpriceto strings; the highlight and the two fields are changed
     * together so they always match.
     */
    private class FilterJiaGe {
        @ViewInject(R.id.tv_jiage_0)
        private TextView tv_jiage_0;
        @ViewInject(R.id.tv_jiage_80)
        private TextView tv_jiage_80;
        @ViewInject(R.id.tv_jiage_80_100)
        private TextView tv_jiage_80_100;
        @ViewInject(R.id.tv_jiage_100_120)
        private TextView tv_jiage_100_120;
        @ViewInject(R.id.tv_jiage_120_150)
        private TextView tv_jiage_120_150;
        @ViewInject(R.id.tv_jiage_150_200)
        private TextView tv_jiage_150_200;
        @ViewInject(R.id.tv_jiage_200)
        private TextView tv_jiage_200;
        @ViewInject(R.id.iv_jiage_0)
        private ImageView iv_jiage_0;
        @ViewInject(R.id.iv_jiage_80)
        private ImageView iv_jiage_80;
        @ViewInject(R.id.iv_jiage_80_100)
        private ImageView iv_jiage_80_100;
        @ViewInject(R.id.iv_jiage_100_120)
        private ImageView iv_jiage_100_120;
        @ViewInject(R.id.iv_jiage_120_150)
        private ImageView iv_jiage_120_150;
        @ViewInject(R.id.iv_jiage_150_200)
        private ImageView iv_jiage_150_200;
        @ViewInject(R.id.iv_jiage_200)
        private ImageView iv_jiage_200;

        /**
         * Clears both bounds and the highlight of every row, then sets the bounds and highlight
         * for the tapped row, closes the panel and reloads page 1. Example: ll_jiage_100_120 sends
         * "2000" to "3000", and ll_jiage_200 sends "5000" with an empty upper bound.
         */
        @Event({
                R.id.ll_jiage_0,
                R.id.ll_jiage_80,
                R.id.ll_jiage_80_100,
                R.id.ll_jiage_100_120,
                R.id.ll_jiage_120_150,
                R.id.ll_jiage_150_200,
                R.id.ll_jiage_200,
        })
        private void onClick_ll_jiage(View view) {
            totalpricefrom = "";
            totalpriceto = "";
            tv_jiage_0.setTextColor(Color.parseColor("#8a000000"));
            tv_jiage_80.setTextColor(Color.parseColor("#8a000000"));
            tv_jiage_80_100.setTextColor(Color.parseColor("#8a000000"));
            tv_jiage_100_120.setTextColor(Color.parseColor("#8a000000"));
            tv_jiage_120_150.setTextColor(Color.parseColor("#8a000000"));
            tv_jiage_150_200.setTextColor(Color.parseColor("#8a000000"));
            tv_jiage_200.setTextColor(Color.parseColor("#8a000000"));
            iv_jiage_0.setVisibility(View.INVISIBLE);
            iv_jiage_80.setVisibility(View.INVISIBLE);
            iv_jiage_80_100.setVisibility(View.INVISIBLE);
            iv_jiage_100_120.setVisibility(View.INVISIBLE);
            iv_jiage_120_150.setVisibility(View.INVISIBLE);
            iv_jiage_150_200.setVisibility(View.INVISIBLE);
            iv_jiage_200.setVisibility(View.INVISIBLE);
            if (view.getId() == R.id.ll_jiage_0) {
                totalpricefrom = "";
                totalpriceto = "";
                tv_jiage_0.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_0.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_80) {
                totalpricefrom = "";
                totalpriceto = "1000";
                tv_jiage_80.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_80.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_80_100) {
                totalpricefrom = "1000";
                totalpriceto = "2000";
                tv_jiage_80_100.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_80_100.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_100_120) {
                totalpricefrom = "2000";
                totalpriceto = "3000";
                tv_jiage_100_120.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_100_120.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_120_150) {
                totalpricefrom = "3000";
                totalpriceto = "4000";
                tv_jiage_120_150.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_120_150.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_150_200) {
                totalpricefrom = "4000";
                totalpriceto = "5000";
                tv_jiage_150_200.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_150_200.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_200) {
                totalpricefrom = "5000";
                totalpriceto = "";
                tv_jiage_200.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_200.setVisibility(View.VISIBLE);
            }
            // Closes this panel through its own tab toggle; the index is 1 while it is open, so
            // the call sets it back to -1.
            onClick_rlFilter(rlJiaGe);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }

    /**
     * Single-choice room-count picker with seven rows; row 0 sends an empty counts and rows 1 to 6
     * send that digit.
     */
    private class FilterFangXing {
        @ViewInject(R.id.tv_fangxing_0)
        private TextView tv_fangxing_0;
        @ViewInject(R.id.tv_fangxing_1)
        private TextView tv_fangxing_1;
        @ViewInject(R.id.tv_fangxing_2)
        private TextView tv_fangxing_2;
        @ViewInject(R.id.tv_fangxing_3)
        private TextView tv_fangxing_3;
        @ViewInject(R.id.tv_fangxing_4)
        private TextView tv_fangxing_4;
        @ViewInject(R.id.tv_fangxing_5)
        private TextView tv_fangxing_5;
        @ViewInject(R.id.tv_fangxing_6)
        private TextView tv_fangxing_6;
        @ViewInject(R.id.iv_fangxing_0)
        private ImageView iv_fangxing_0;
        @ViewInject(R.id.iv_fangxing_1)
        private ImageView iv_fangxing_1;
        @ViewInject(R.id.iv_fangxing_2)
        private ImageView iv_fangxing_2;
        @ViewInject(R.id.iv_fangxing_3)
        private ImageView iv_fangxing_3;
        @ViewInject(R.id.iv_fangxing_4)
        private ImageView iv_fangxing_4;
        @ViewInject(R.id.iv_fangxing_5)
        private ImageView iv_fangxing_5;
        @ViewInject(R.id.iv_fangxing_6)
        private ImageView iv_fangxing_6;

        /**
         * Clears counts and every highlight, then marks the tapped row and sets its value, closes
         * the panel and reloads page 1. Example: ll_fangxing_3 sends counts "3".
         */
        @Event({
                R.id.ll_fangxing_0,
                R.id.ll_fangxing_1,
                R.id.ll_fangxing_2,
                R.id.ll_fangxing_3,
                R.id.ll_fangxing_4,
                R.id.ll_fangxing_5,
                R.id.ll_fangxing_6,
        })
        private void onClick_ll_fangxing(View view) {
            counts = "";
            tv_fangxing_0.setTextColor(Color.parseColor("#8a000000"));
            tv_fangxing_1.setTextColor(Color.parseColor("#8a000000"));
            tv_fangxing_2.setTextColor(Color.parseColor("#8a000000"));
            tv_fangxing_3.setTextColor(Color.parseColor("#8a000000"));
            tv_fangxing_4.setTextColor(Color.parseColor("#8a000000"));
            tv_fangxing_5.setTextColor(Color.parseColor("#8a000000"));
            tv_fangxing_6.setTextColor(Color.parseColor("#8a000000"));
            iv_fangxing_0.setVisibility(View.INVISIBLE);
            iv_fangxing_1.setVisibility(View.INVISIBLE);
            iv_fangxing_2.setVisibility(View.INVISIBLE);
            iv_fangxing_3.setVisibility(View.INVISIBLE);
            iv_fangxing_4.setVisibility(View.INVISIBLE);
            iv_fangxing_5.setVisibility(View.INVISIBLE);
            iv_fangxing_6.setVisibility(View.INVISIBLE);
            if (view.getId() == R.id.ll_fangxing_0) {
                counts = "";
                tv_fangxing_0.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_0.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_fangxing_1) {
                counts = "1";
                tv_fangxing_1.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_1.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_fangxing_2) {
                counts = "2";
                tv_fangxing_2.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_2.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_fangxing_3) {
                counts = "3";
                tv_fangxing_3.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_3.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_fangxing_4) {
                counts = "4";
                tv_fangxing_4.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_4.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_fangxing_5) {
                counts = "5";
                tv_fangxing_5.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_5.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_fangxing_6) {
                counts = "6";
                tv_fangxing_6.setTextColor(Color.parseColor("#F08619"));
                iv_fangxing_6.setVisibility(View.VISIBLE);
            }
            onClick_rlFilter(rlFangXing);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }

    /**
     * Picker with four groups (area, direction, floor, decoration), each holding one choice.
     * Unlike the other panels, a pick only updates its fields and highlight; nothing is requested
     * until the confirm button, and the reset button clears all four groups.
     */
    private class FilterGengDuo { // 面积、朝向、楼层、装修

        // 面积
        @ViewInject(R.id.tvMianJi_50)
        private TextView tvMianJi_50;
        @ViewInject(R.id.tvMianJi_50_70)
        private TextView tvMianJi_50_70;
        @ViewInject(R.id.tvMianJi_70_90)
        private TextView tvMianJi_70_90;
        @ViewInject(R.id.tvMianJi_90_110)
        private TextView tvMianJi_90_110;
        @ViewInject(R.id.tvMianJi_110_130)
        private TextView tvMianJi_110_130;
        @ViewInject(R.id.tvMianJi_130_150)
        private TextView tvMianJi_130_150;
        @ViewInject(R.id.tvMianJi_150_200)
        private TextView tvMianJi_150_200;
        @ViewInject(R.id.tvMianJi_200)
        private TextView tvMianJi_200;

        /**
         * Clears both area bounds and greys every option, then sets the bounds and highlight for
         * the tapped option. Example: tvMianJi_50 sends "" to "50", and tvMianJi_200 sends "200"
         * to "".
         */
        @Event({
                R.id.tvMianJi_50,
                R.id.tvMianJi_50_70,
                R.id.tvMianJi_70_90,
                R.id.tvMianJi_90_110,
                R.id.tvMianJi_110_130,
                R.id.tvMianJi_130_150,
                R.id.tvMianJi_150_200,
                R.id.tvMianJi_200,
        })
        private void onClick_tvMianJi(View view) {
            resetTvMianJi();
            if (view.getId() == R.id.tvMianJi_50) {
                squarefrom = "";
                squareto = "50";
                tvMianJi_50.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_50.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_50_70) {
                squarefrom = "50";
                squareto = "70";
                tvMianJi_50_70.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_50_70.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_70_90) {
                squarefrom = "70";
                squareto = "90";
                tvMianJi_70_90.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_70_90.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_90_110) {
                squarefrom = "90";
                squareto = "110";
                tvMianJi_90_110.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_90_110.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_110_130) {
                squarefrom = "110";
                squareto = "130";
                tvMianJi_110_130.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_110_130.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_130_150) {
                squarefrom = "130";
                squareto = "150";
                tvMianJi_130_150.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_130_150.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_150_200) {
                squarefrom = "150";
                squareto = "200";
                tvMianJi_150_200.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_150_200.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvMianJi_200) {
                squarefrom = "200";
                squareto = "";
                tvMianJi_200.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvMianJi_200.setTextColor(Color.parseColor("#F08619"));
            }
        }

        /**
         * Sets both area bounds to "" and greys every area option; called before each pick so only
         * one option stays highlighted, and by the reset button.
         */
        private void resetTvMianJi() {
            squarefrom = "";
            squareto = "";
            tvMianJi_50.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_50.setTextColor(Color.parseColor("#999999"));
            tvMianJi_50_70.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_50_70.setTextColor(Color.parseColor("#999999"));
            tvMianJi_70_90.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_70_90.setTextColor(Color.parseColor("#999999"));
            tvMianJi_90_110.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_90_110.setTextColor(Color.parseColor("#999999"));
            tvMianJi_110_130.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_110_130.setTextColor(Color.parseColor("#999999"));
            tvMianJi_130_150.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_130_150.setTextColor(Color.parseColor("#999999"));
            tvMianJi_150_200.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_150_200.setTextColor(Color.parseColor("#999999"));
            tvMianJi_200.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvMianJi_200.setTextColor(Color.parseColor("#999999"));
        }

        // 朝向
        @ViewInject(R.id.tvChaoXiang_Nan)
        private TextView tvChaoXiang_Nan;
        @ViewInject(R.id.tvChaoXiang_Bei)
        private TextView tvChaoXiang_Bei;
        @ViewInject(R.id.tvChaoXiang_Xi)
        private TextView tvChaoXiang_Xi;
        @ViewInject(R.id.tvChaoXiang_Dong)
        private TextView tvChaoXiang_Dong;
        @ViewInject(R.id.tvChaoXiang_NanBei)
        private TextView tvChaoXiang_NanBei;

        /**
         * Clears faceto and every highlight, then sets faceto to the text of the tapped direction.
         * Example: tvChaoXiang_NanBei sends "南北".
         */
        @Event({
                R.id.tvChaoXiang_Nan,
                R.id.tvChaoXiang_Bei,
                R.id.tvChaoXiang_Xi,
                R.id.tvChaoXiang_Dong,
                R.id.tvChaoXiang_NanBei,
        })
        private void onClick_tvChaoXiang(View view) {
            resetTvChaoXiang();
            if (view.getId() == R.id.tvChaoXiang_Bei) {
                faceto = "北";
                tvChaoXiang_Bei.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvChaoXiang_Bei.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvChaoXiang_Dong) {
                faceto = "东";
                tvChaoXiang_Dong.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvChaoXiang_Dong.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvChaoXiang_Nan) {
                faceto = "南";
                tvChaoXiang_Nan.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvChaoXiang_Nan.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvChaoXiang_NanBei) {
                faceto = "南北";
                tvChaoXiang_NanBei.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvChaoXiang_NanBei.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvChaoXiang_Xi) {
                faceto = "西";
                tvChaoXiang_Xi.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvChaoXiang_Xi.setTextColor(Color.parseColor("#F08619"));
            }
        }

        /**
         * Sets faceto to "" and greys every direction option; used before each pick and by the
         * reset button.
         */
        private void resetTvChaoXiang() {
            faceto = "";
            tvChaoXiang_Bei.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvChaoXiang_Bei.setTextColor(Color.parseColor("#999999"));
            tvChaoXiang_Dong.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvChaoXiang_Dong.setTextColor(Color.parseColor("#999999"));
            tvChaoXiang_Nan.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvChaoXiang_Nan.setTextColor(Color.parseColor("#999999"));
            tvChaoXiang_NanBei.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvChaoXiang_NanBei.setTextColor(Color.parseColor("#999999"));
            tvChaoXiang_Xi.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvChaoXiang_Xi.setTextColor(Color.parseColor("#999999"));
        }

        // 楼层
        @ViewInject(R.id.tvLouCeng_Di)
        private TextView tvLouCeng_Di;
        @ViewInject(R.id.tvLouCeng_DiLouCeng)
        private TextView tvLouCeng_DiLouCeng;
        @ViewInject(R.id.tvLouCeng_ZhongLouCeng)
        private TextView tvLouCeng_ZhongLouCeng;
        @ViewInject(R.id.tvLouCeng_GaoLouCeng)
        private TextView tvLouCeng_GaoLouCeng;
        @ViewInject(R.id.tvLouCeng_Ding)
        private TextView tvLouCeng_Ding;

        /**
         * Clears floortype, then sets the code for the tapped floor option, "1" to "5" in the
         * order listed in the floortype field comment. Example: tvLouCeng_ZhongLouCeng sends "3".
         */
        @Event({
                R.id.tvLouCeng_Di,
                R.id.tvLouCeng_DiLouCeng,
                R.id.tvLouCeng_ZhongLouCeng,
                R.id.tvLouCeng_GaoLouCeng,
                R.id.tvLouCeng_Ding,
        })
        private void onClick_tvLouCeng(View view) {
            resetTvLouCeng();
            if (view.getId() == R.id.tvLouCeng_Di) {
                floortype = "1";
                tvLouCeng_Di.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvLouCeng_Di.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvLouCeng_DiLouCeng) {
                floortype = "2";
                tvLouCeng_DiLouCeng.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvLouCeng_DiLouCeng.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvLouCeng_ZhongLouCeng) {
                floortype = "3";
                tvLouCeng_ZhongLouCeng.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvLouCeng_ZhongLouCeng.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvLouCeng_GaoLouCeng) {
                floortype = "4";
                tvLouCeng_GaoLouCeng.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvLouCeng_GaoLouCeng.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvLouCeng_Ding) {
                floortype = "5";
                tvLouCeng_Ding.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvLouCeng_Ding.setTextColor(Color.parseColor("#F08619"));
            }
        }

        /**
         * Sets floortype to "" and greys every floor option; used before each pick and by the
         * reset button.
         */
        private void resetTvLouCeng() {
            floortype = "";
            tvLouCeng_Di.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvLouCeng_Di.setTextColor(Color.parseColor("#999999"));
            tvLouCeng_DiLouCeng.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvLouCeng_DiLouCeng.setTextColor(Color.parseColor("#999999"));
            tvLouCeng_ZhongLouCeng.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvLouCeng_ZhongLouCeng.setTextColor(Color.parseColor("#999999"));
            tvLouCeng_GaoLouCeng.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvLouCeng_GaoLouCeng.setTextColor(Color.parseColor("#999999"));
            tvLouCeng_Ding.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvLouCeng_Ding.setTextColor(Color.parseColor("#999999"));
        }

        // 装修
        @ViewInject(R.id.tvZhuangXiu_Jing)
        private TextView tvZhuangXiu_Jing;
        @ViewInject(R.id.tvZhuangXiu_Pu)
        private TextView tvZhuangXiu_Pu;
        @ViewInject(R.id.tvZhuangXiu_Mao)
        private TextView tvZhuangXiu_Mao;

        /**
         * Clears housedecoration, then sets "1", "2" or "3" for the tapped decoration option and
         * highlights it.
         */
        @Event({
                R.id.tvZhuangXiu_Jing,
                R.id.tvZhuangXiu_Pu,
                R.id.tvZhuangXiu_Mao,
        })
        private void onClick_tvZhuangXiu(View view) {
            resetTvZhuangXiu();
            if (view.getId() == R.id.tvZhuangXiu_Jing) {
                housedecoration = "1";
                tvZhuangXiu_Jing.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvZhuangXiu_Jing.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvZhuangXiu_Pu) {
                housedecoration = "2";
                tvZhuangXiu_Pu.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvZhuangXiu_Pu.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvZhuangXiu_Mao) {
                housedecoration = "3";
                tvZhuangXiu_Mao.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvZhuangXiu_Mao.setTextColor(Color.parseColor("#F08619"));
            }
        }

        /**
         * Sets housedecoration to "" and greys every decoration option; used before each pick and
         * by the reset button.
         */
        private void resetTvZhuangXiu() {
            housedecoration = "";
            tvZhuangXiu_Jing.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvZhuangXiu_Jing.setTextColor(Color.parseColor("#999999"));
            tvZhuangXiu_Pu.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvZhuangXiu_Pu.setTextColor(Color.parseColor("#999999"));
            tvZhuangXiu_Mao.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvZhuangXiu_Mao.setTextColor(Color.parseColor("#999999"));
        }

        // 重置
        @Event(R.id.tvReset)
        private void onClick_tvReset(View view) {
            // Clears all four groups to "" and greys their options, but does not close the panel
            // or reload; the list changes only after confirm.
            resetTvMianJi();
            resetTvChaoXiang();
            resetTvLouCeng();
            resetTvZhuangXiu();
        }

        // 开始搜索
        @Event(R.id.tvConfirmSearch)
        private void onClick_tvConfirmSearch(View view) {

            // Closes this panel through its own tab toggle (index 3 becomes -1), scrolls to the
            // top and reloads page 1 with every current filter, including the region, price and
            // room choices made in the other panels.
            onClick_rlFilter(rlGengDuo);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }

    }

    /**
     * Sort options for the sort popup. Each option dismisses the popup, scrolls to the top, sets
     * sortby and sortorder, and reloads page 1 with all current filters kept.
     */
    private class FilterPaiXu {
        // 默认
        @Event(R.id.llMoRen)
        private void onClick_llMoRen(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Null for both fields leaves the order to the server, the same state as before any
            // sort was chosen.
            sortby = null;
            sortorder = null;

            pageindex = 1;
            httpReq_houseList();
        }

        // 发布日期
        @Event(R.id.llFaBuRiQi)
        private void onClick_llFaBuRiQi(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Newest first: the add date in descending order.
            sortby = "adddate";
            sortorder = "desc";

            pageindex = 1;
            httpReq_houseList();
        }

        // 面积大小、升
        @Event(R.id.llMianJiXiaoDa)
        private void onClick_llMianJiXiaoDa(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Smallest area first.
            sortby = "area";
            sortorder = "asc";

            pageindex = 1;
            httpReq_houseList();
        }

        // 面积大小、降
        @Event(R.id.llMianJiDaXiao)
        private void onClick_llMianJiDaXiao(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Largest area first.
            sortby = "area";
            sortorder = "desc";

            pageindex = 1;
            httpReq_houseList();
        }

        // 租金低高
        @Event(R.id.llZuJinDiGao)
        private void onClick_llZuJinDiGao(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Lowest rent first, using the totalprice field named in the sortby field comment.
            sortby = "totalprice";
            sortorder = "asc";

            pageindex = 1;
            httpReq_houseList();
        }

        // 点击排序弹窗布局时关闭弹窗
        @Event(R.id.popupwindow_ershoufang_chuzu_paixu)
        private void onClick_popupwindow_ershoufang_chuzu_paixu(View view) {
            popupWindowPaiXu.dismiss();
        }
    }


}

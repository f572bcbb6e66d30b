/*
 * Shows a paged list of houses of type 1 from the server and lets the user narrow it with four
 * drop-down filter panels (area, price, room count, more), a sort popup and a separate search
 * screen. Each filter, sort or search choice writes into shared fields of the activity, and
 * httpReq_houseList reads all of them to build every request, so a query combines every choice
 * made so far. Any change of query sets pageindex back to 1 so the adapter's list is replaced,
 * while scrolling to the end asks for the next page and appends it. onCreate must build the popups
 * and their helper objects before onStart fires the first requests, because the area response is
 * written into the area panel's adapter.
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

@ContentView(R.layout.activity_er_shou_fang)
public class ErShouFangActivity extends TCLActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Only its pull gesture is used: onRefresh hides its spinner at once and the loading dialog
     * shows progress instead.
     */
    @ViewInject(R.id.refreshLayout)
    private SwipeRefreshLayout refreshLayout;

    // 分类筛选
    @ViewInject(R.id.tvQuYu)
    private TextView tvQuYu;
    @ViewInject(R.id.ivQuYu)
    private ImageView ivQuYu;
    @ViewInject(R.id.tvJiaGe)
    private TextView tvJiaGe;
    @ViewInject(R.id.ivJiaGe)
    private ImageView ivJiaGe;
    @ViewInject(R.id.tvFangXing)
    private TextView tvFangXing;
    @ViewInject(R.id.ivFangXing)
    private ImageView ivFangXing;
    @ViewInject(R.id.tvGengDuo)
    private TextView tvGengDuo;
    @ViewInject(R.id.ivGengDuo)
    private ImageView ivGengDuo;

    /**
     * Anchor view below which all four filter popups drop down.
     */
    @ViewInject(R.id.llFilter)
    private View llFilter;
    /**
     * The four filter tabs; besides handling their clicks, each filter choice passes its own tab
     * back into onClick_rlFilter to close its panel.
     */
    @ViewInject(R.id.rlQuYu)
    private View rlQuYu;
    @ViewInject(R.id.rlJiaGe)
    private View rlJiaGe;
    @ViewInject(R.id.rlFangXing)
    private View rlFangXing;
    @ViewInject(R.id.rlGengDuo)
    private View rlGengDuo;

    /**
     * Filter panels, built once in onCreate and afterwards only shown or dismissed; at most one is
     * open at a time, tracked by selectedFilterIndex.
     */
    private PopupWindow popupWindowQuYu;
    private PopupWindow popupWindowJiaGe;
    private PopupWindow popupWindowFangXing;
    private PopupWindow popupWindowGengDuo;

    /**
     * Shows the current keyword or a placeholder text; onClick_ll_to_search compares its text with
     * that placeholder to decide whether a keyword is passed on.
     */
    @ViewInject(R.id.tv_key_word)
    private TextView tv_key_word;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Sort button, also used as the parent view when the sort popup is shown centred.
     */
    @ViewInject(R.id.llPaiXu)
    private View llPaiXu;

    /**
     * Helpers holding the views and click handlers of each popup layout; each is bound to its
     * inflated layout by inject in the matching init method.
     */
    private FilterQuYu filterQuYu;
    private FilterJiaGe filterJiaGe;
    private FilterFangXing filterFangXing;
    private FilterGengDuo filterGengDuo;
    private FilterPaiXu filterPaiXu;

    private PopupWindow popupWindowPaiXu;

    /**
     * Search text sent with every list request; it may arrive null and onStart turns that into the
     * empty string.
     */
    private String keyword; // 关键词

    /**
     * Sent only with the city and district request; it keeps its previous value when no staff
     * record is stored.
     */
    private String token;// token
    /**
     * Fixed house type handed to the adapter, the list request, the search screen and the detail
     * screen.
     */
    private final int housetype = 1;
    /**
     * Rows asked for per page; together with pageindex it decides in onScrollStateChanged whether
     * another page remains.
     */
    private final int pagesize = 24;
    /**
     * The 1-based number of the last page requested; a failed request steps it back. It is reset
     * to 1 whenever the query changes.
     */
    private int pageindex = 1;
    /**
     * The query fields below are all strings; the handlers clear a choice with an empty string (or
     * null for the sort fields) and each is written only by the filter, sort, area or search
     * handlers.
     */
    private String districtid;// 区域Id
    private String commid;// 楼盘Id
    private String totalpricefrom;// 价格范围从
    private String totalpriceto;// 价格范围到
    private String unitpricefrom;// 楼盘单价从
    private String unitpriceto;// 楼盘单价到
    private String squarefrom;// 面积从
    private String squareto;// 面积到
    private String faceto;// 朝向（北、东、南、南北、西）
    private String floortype;// 楼层类型（1底楼 2低楼层 3中楼层 4高楼层 5顶楼）
    private String housedecoration;// （1精装 2普装 3毛坯）
    private String sortby;// 排序根据 adddate(发布时间)/totalprice(总价)/unitprice(单价)/area(面积)
    private String sortorder;// 排序方式 desc(倒序)/asc(升序)
    private String isoverfiveyear;// 是否满五年（1是）
    private String iskey;// 是否随时看房（1是）
    private String isrecommand;// 是否推荐房源（1是）
    private String isunique;// 是否唯一住房（1是）
    /**
     * Set from the left area list; the inserted "不限" city carries an empty id.
     */
    private String cityid;
    private String areaid;
    /**
     * Set by the room-count panel to "1" through "6", or empty for any count.
     */
    private String counts;// 户型要求

    /**
     * When true, the next onStart resets to page 1 and reloads both the area data and the list;
     * set in onCreate and when the search screen returns, cleared by onStart.
     */
    private boolean isRefresh = true;

    /**
     * Its dataList is replaced for page 1 and appended to for later pages by updateHouseListView.
     */
    private ErShouFangZuShouListAdapter erShouFangZuShouListAdapter;
    /**
     * Holds the last parsed list response, including ones whose code is not 200;
     * onScrollStateChanged reads its house count to decide whether to page on.
     */
    private ErShouFang$ZuShouListModel zuShouListModel;// 房源列表数据
    /**
     * Last city and district response; the area panel's right list takes district lists from it by
     * left-list position, which lines up because updateQuYuListView hands the left adapter this
     * same city list.
     */
    private CityAndDistrictModel cityAndDistrictModel;// 城市与区域数据

    /**
     * Which filter panel is open, or -1 for none; onBackPressed and the toggle in onClick_rlFilter
     * both depend on it.
     */
    private int selectedFilterIndex = -1; // 0:区域，1:价格，2:房型，3:更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and @Event handlers of this activity; every step below
        // uses those fields.
        x.view().inject(this);

        // May be null when the caller sets no keyword.
        keyword = getIntent().getStringExtra("keyword");

        // Makes the first onStart load the area data and the first page.
        isRefresh = true;

        refreshLayout.setOnRefreshListener(this);

        erShouFangZuShouListAdapter = new ErShouFangZuShouListAdapter(this, housetype);
        listView.setAdapter(erShouFangZuShouListAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The popups and their Filter helpers must exist before onStart runs, since closeRLFilter,
        // onClick_rlFilter and updateQuYuListView all use them.
        initPopupWindowQuYu();
        initPopupWindowJiaGe();
        initPopupWindowFangXing();
        initPopupWindowGengDuo();


        initPopupWindowPaiXu();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a token stored while this screen was hidden is used by the next
        // area request.
        loadToken();

        // The keyword can be null from the intent or from a search result without that extra;
        // turning it into "" keeps the equals call below from failing.
        if (keyword == null)
            keyword = "";
        if (keyword.equals(""))
            tv_key_word.setText("请输入楼盘名称");
        else
            tv_key_word.setText(keyword);

        // Reloads only on the first start and after a search result; other restarts keep the list
        // and scroll position as they were.
        if (isRefresh) {
            isRefresh = false;

            // Page 1 makes updateHouseListView replace the list instead of appending; setting the
            // adapter again and selecting row 0 brings the list back to the top.
            pageindex = 1;
            listView.setAdapter(erShouFangZuShouListAdapter);
            listView.setSelection(0);

            // The two requests run independently and neither waits for the other.
            httpReq_quYuList();
            httpReq_houseList();
        }
    }

    /**
     * Parses the staff record stored as JSON under key_staff_v2 and keeps its token; when nothing
     * parses to a record the earlier token stays.
     */
    private void loadToken() {
        // 取得 token
        StaffV2 staffV2 = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
        if (staffV2 != null)
            token = staffV2.getToken();
    }

    //region httpReq
    private void httpReq_houseList() {
        // The loading dialog covers the whole request; onFinished hides it after success, error or
        // cancel alike.
        loadingDialog.show();

        // Builds the query from every filter field as it stands at call time, so callers set the
        // fields and pageindex before calling; numbers go as strings.
        RequestParams params = RequestParamsPool.getHouseList(String.valueOf(housetype), String.valueOf(pagesize), String.valueOf(pageindex),
                cityid, districtid, areaid, commid, totalpricefrom, totalpriceto,
                unitpricefrom, unitpriceto, squarefrom, squareto,
                counts, floortype, faceto, housedecoration, keyword,
                sortby, sortorder, isoverfiveyear, isunique, iskey, isrecommand
        );
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The model is kept even for error codes, so paging later reads whatever house
                // count that response carried.
                zuShouListModel = JSON.parseObject(result, ErShouFang$ZuShouListModel.class);

                // Code 200 means data; any other code shows the server's message and, for a
                // next-page request, steps pageindex back so the next scroll to the end asks for
                // the same page again. Example: page 3 fails, pageindex returns to 2, and the next
                // end-of-list scroll asks for 3 again.
                if (zuShouListModel.getCode() == 200) {
                    updateHouseListView();
                } else {
                    if (pageindex > 1) pageindex = pageindex - 1;
                    showToast(zuShouListModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same rollback on a network failure; page 1 is never stepped back, so a failed
                // first load or refresh stays at 1.
                if (pageindex > 1) pageindex = pageindex - 1;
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
     * Page 1 takes the response's list itself as the adapter's list; later pages are appended to
     * that list in the order their responses arrive.
     */
    private void updateHouseListView() {
        if (pageindex == 1)
            erShouFangZuShouListAdapter.dataList = zuShouListModel.getHouselist();
        else
            erShouFangZuShouListAdapter.dataList.addAll(zuShouListModel.getHouselist());
        erShouFangZuShouListAdapter.notifyDataSetChanged();
    }

    // 取得城市与区域列表
    private void httpReq_quYuList() {
        // The token is the only parameter, and no loading dialog is shown for this request.
        RequestParams params = RequestParamsPool.get$list_cityanddistrict$RequestParams(token);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Replaces the stored model with each response, error codes included.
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
     * Prepends a "不限" entry with an empty id to each city's district list and a "不限" city to the
     * city list, each only when the first entry is not already one, then hands the city list to
     * the left adapter. Example: cities [A, B] with districts A:[a1] and B:[b1] become [不限, A, B]
     * with A:[不限, a1] and B:[不限, b1]. Left position 0 is then the no-limit city that
     * onItemClick_Left treats on its own.
     */
    private void updateQuYuListView() {
        for (int i = 0; i < cityAndDistrictModel.getCitylist().size(); i++) {
            // Reads the first district of each server city, so each of them needs at least one
            // district; the loop runs before the no-limit city is added, so that city, which gets
            // no district list here, is never read by it.
            if (!"不限".equals(cityAndDistrictModel.getCitylist().get(i).getDistrictlist().get(0).getDistrictname())) {
                CityAndDistrictModel.City.District district = cityAndDistrictModel.getCitylist().get(i).new District();
                district.setDistrictid("");
                district.setDistrictname("不限");
                cityAndDistrictModel.getCitylist().get(i).getDistrictlist().add(0, district);
            }
        }
        // Checked by name on the first city only; when chosen, the inserted city's empty id
        // becomes cityid.
        if (!cityAndDistrictModel.getCitylist().get(0).getCityname().equals("不限")) {
            CityAndDistrictModel.City city = cityAndDistrictModel.new City();
            city.setCityid("");
            city.setCityname("不限");
            cityAndDistrictModel.getCitylist().add(0, city);
        }

        // Only the left list is filled here; the right list is filled per chosen city by
        // onItemClick_Left.
        filterQuYu.leftAdapter.dataList = cityAndDistrictModel.getCitylist();
        filterQuYu.leftAdapter.notifyDataSetChanged();
    }
    //endregion


    //region listener
    @Event(R.id.ll_to_search)
    private void onClick_ll_to_search(View view) {
        // Closes any open filter panel first so none is left showing over the search screen.
        closeRLFilter();

        Intent intent = new Intent();
        intent.setClass(this, SearchErShouFangZuShouActivity.class);
        // The placeholder text means there is no keyword, so no extra is passed then.
        if (!tv_key_word.getText().toString().equals("请输入楼盘名称"))
            intent.putExtra("keyword", tv_key_word.getText().toString());
        intent.putExtra("housetype", housetype);
        // Request code 4008 is the one onActivityResult matches.
        startActivityForResult(intent, 4008);
    }

    // SearchErShouFangZuShouActivity 返回，携带keyword
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the search screen clears keyword and commid first, so a cancelled search
        // also drops the earlier keyword and building filter.
        if (requestCode == 4008) {//渲染列表
            keyword = "";
            commid = "";
            if (resultCode == RESULT_OK) {
                // With RESULT_OK but no data it returns before isRefresh is set, so no reload
                // follows even though keyword and commid are already cleared; onStart still
                // updates the label from the cleared keyword.
                if (data == null)
                    return;
                keyword = data.getStringExtra("keyword");
                commid = data.getStringExtra("commid");
            }
            // Makes the next onStart go back to page 1 and reload both requests with the new
            // keyword and building id.
            isRefresh = true;
        }
    }

    @Override
    public void onBackPressed() {
        // With a filter panel open, Back only closes it; the panels are non-focusable, so the Back
        // key reaches the activity rather than the popup.
        if (selectedFilterIndex > -1) {
            closeRLFilter();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Event(R.id.iv_back)
    private void onClick_iv_back(View view) {//返回键
        // Takes the same path as the system Back key, including closing an open filter panel
        // first.
        onBackPressed();
    }

    //region SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {//下拉刷新
        // The swipe spinner is hidden at once and the loading dialog shows progress instead; every
        // filter is kept and only the page goes back to 1.
        refreshLayout.setRefreshing(false);

        pageindex = 1;
        httpReq_houseList();
    }
    //endregion

    //region AdapterView.OnItemClickListener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//列表项点击
        // No header views are added to this list, so position indexes the adapter's dataList
        // directly.
        Intent intent = new Intent();
        intent.setClass(this, ErShouFangZuShouDetailActivity.class);
        intent.putExtra("housetype", housetype);
        intent.putExtra("houseid", erShouFangZuShouListAdapter.dataList.get(position).getHouseid());
        startActivity(intent);
    }
    //endregion

    //region AbsListView.OnScrollListener
    //当滚动到底部时
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when scrolling stops with the last row visible. Another page exists while
        // pageindex * pagesize is below the total count. Example with a total of 50: page 1 gives
        // 24 < 50, so page 2 is asked for; then 48 < 50, page 3; then 72 is not below 50, so the
        // end toast shows.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                // Before any response, or when the response has no count, this falls through to
                // the end toast; the count arrives as a string and is parsed here.
                if (zuShouListModel != null && zuShouListModel.getHousecount() != null
                        && pageindex * pagesize < Integer.parseInt(zuShouListModel.getHousecount())) {
                    // pageindex moves ahead before the response arrives; a failed request steps it
                    // back.
                    pageindex = pageindex + 1;
                    httpReq_houseList();
                } else {
                    showToast("到底了，亲。");
                }
            }
        }
    }

    /**
     * Required by the interface; paging relies only on the scroll state.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    //endregion


    // region 分类筛选
    // 收起所有筛选 popupWindow，重置所有筛选按钮
    private void closeRLFilter() {
        // Used when leaving the filter row (Back, search): closes every panel and returns the tabs
        // to grey text with down arrows, while the chosen filter values stay in place.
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

    // 收起所有筛选 popupWindow，重置所有筛选按钮，展开选中的
    // 重复点击收起
    @Event({R.id.rlQuYu, R.id.rlJiaGe, R.id.rlFangXing, R.id.rlGengDuo})
    private void onClick_rlFilter(View view) {
        // Each call first closes every panel and greys every tab, then opens the tapped one unless
        // it was already open, which toggles it shut. Filter choices call this with their own tab
        // while that tab is open, so the call closes the panel. Example: the price panel is open
        // (index 1), a price is chosen, onClick_rlFilter(rlJiaGe) sees 1 and sets -1.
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

        // Branches on the view id; an id outside the four tabs leaves every panel closed but
        // selectedFilterIndex unchanged.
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

    /**
     * Two-level area picker: the left list holds cities and the right list the districts of the
     * chosen city. Its fields and both item handlers are bound by inject in initPopupWindowQuYu,
     * which runs before initLeftListView and initRightListView read the list views.
     */
    private class FilterQuYu {
        @ViewInject(R.id.listViewLeft)
        private ListView listViewLeft;
        @ViewInject(R.id.listViewRight)
        private ListView listViewRight;

        private ErShouFangZuShou$QuYu$LeftAdapter leftAdapter;
        private ErShouFangZuShou$QuYu$RightAdapter rightAdapter;

        private void initLeftListView() {
            leftAdapter = new ErShouFangZuShou$QuYu$LeftAdapter(ErShouFangActivity.this);
            listViewLeft.setAdapter(leftAdapter);
        }

        @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listViewLeft)
        private void onItemClick_Left(AdapterView<?> parent, View view, int position, long id) {
            // cityid comes from the tapped city and districtid is cleared, so a newly chosen city
            // never keeps a district of the previous one.
            cityid = leftAdapter.dataList.get(position).getCityid();
            districtid = "";
            leftAdapter.currentPosition = position;
            leftAdapter.notifyDataSetChanged();

            // Position 0 is the no-limit city added by updateQuYuListView; with no districts to
            // pick, the panel closes and the list reloads at once with an empty cityid and
            // districtid.
            if (position == 0) {
                listViewRight.setVisibility(View.INVISIBLE);

                onClick_rlFilter(rlQuYu);
                listView.setSelection(0);
                pageindex = 1;
                httpReq_houseList();
            } else {
                // Any other city shows its districts with the first row, the no-limit district,
                // marked; no request is sent until a district is tapped.
                listViewRight.setVisibility(View.VISIBLE);

                rightAdapter.currentPosition = 0;
                // Takes the district list by the same position from cityAndDistrictModel, which
                // matches because the left adapter was given that model's city list.
                rightAdapter.dataList = cityAndDistrictModel.getCitylist().get(position).getDistrictlist();
                rightAdapter.notifyDataSetChanged();
            }
        }

        private void initRightListView() {
            rightAdapter = new ErShouFangZuShou$QuYu$RightAdapter(ErShouFangActivity.this);
            listViewRight.setAdapter(rightAdapter);
        }

        @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listViewRight)
        private void onItemClick_Right(AdapterView<?> parent, View view, int position, long id) {
            // The no-limit district carries an empty id, so choosing it queries the whole chosen
            // city.
            districtid = rightAdapter.dataList.get(position).getDistrictid();
            rightAdapter.currentPosition = position;
            rightAdapter.notifyDataSetChanged();

            // The area tab is the open one, so this closes its panel before the list goes back to
            // the top and reloads page 1.
            onClick_rlFilter(rlQuYu);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }

    /**
     * Price picker with seven rows, each a text and a check image; exactly one row is highlighted
     * at a time.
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

        @Event({R.id.ll_jiage_0, R.id.ll_jiage_80, R.id.ll_jiage_80_100, R.id.ll_jiage_100_120,
                R.id.ll_jiage_120_150, R.id.ll_jiage_150_200, R.id.ll_jiage_200})
        private void onClick_ll_jiage(View view) {//价格
            // Clears the range and unmarks every row before marking the tapped one, so exactly one
            // row stays selected.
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

            // Ranges go as strings with an open end left empty. Example: ll_jiage_80_100 sends
            // from 80 to 100, ll_jiage_80 sends only an upper bound of 80, ll_jiage_200 only a
            // lower bound of 200, and ll_jiage_0 sends neither.
            if (view.getId() == R.id.ll_jiage_0) {
                totalpricefrom = "";
                totalpriceto = "";
                tv_jiage_0.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_0.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_80) {
                totalpricefrom = "";
                totalpriceto = "80";
                tv_jiage_80.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_80.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_80_100) {
                totalpricefrom = "80";
                totalpriceto = "100";
                tv_jiage_80_100.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_80_100.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_100_120) {
                totalpricefrom = "100";
                totalpriceto = "120";
                tv_jiage_100_120.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_100_120.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_120_150) {
                totalpricefrom = "120";
                totalpriceto = "150";
                tv_jiage_120_150.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_120_150.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_150_200) {
                totalpricefrom = "150";
                totalpriceto = "200";
                tv_jiage_150_200.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_150_200.setVisibility(View.VISIBLE);
            } else if (view.getId() == R.id.ll_jiage_200) {
                totalpricefrom = "200";
                totalpriceto = "";
                tv_jiage_200.setTextColor(Color.parseColor("#F08619"));
                iv_jiage_200.setVisibility(View.VISIBLE);
            }

            // Closes the price panel and reloads from page 1 with the new range.
            onClick_rlFilter(rlJiaGe);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }

    /**
     * Room-count picker with seven rows; row 0 means any count and rows 1 to 6 send that digit as
     * counts.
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

        @Event({R.id.ll_fangxing_0, R.id.ll_fangxing_1, R.id.ll_fangxing_2, R.id.ll_fangxing_3, R.id.ll_fangxing_4, R.id.ll_fangxing_5, R.id.ll_fangxing_6})
        private void onClick_ll_fangxing(View view) {//房型
            // Cleared before the tapped row sets it, so an id outside the seven rows leaves no
            // room filter.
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

            // Closes the room panel and reloads from page 1 with the new count.
            onClick_rlFilter(rlFangXing);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }

    /**
     * "More" panel with groups for area, features, facing, floor and finish. Tapping an option
     * only sets its field and highlights it; the list reloads only on tvConfirmSearch, so several
     * groups can be set before a single request.
     */
    private class FilterGengDuo {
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
        @ViewInject(R.id.tvTeSe_ManWu)
        private TextView tvTeSe_ManWu;
        @ViewInject(R.id.tvTeSe_SuiShi)
        private TextView tvTeSe_SuiShi;
        @ViewInject(R.id.tvTeSe_WeiYi)
        private TextView tvTeSe_WeiYi;
        @ViewInject(R.id.tvTeSe_TuiJian)
        private TextView tvTeSe_TuiJian;
        @ViewInject(R.id.tvChaoXiang_Bei)
        private TextView tvChaoXiang_Bei;
        @ViewInject(R.id.tvChaoXiang_Dong)
        private TextView tvChaoXiang_Dong;
        @ViewInject(R.id.tvChaoXiang_Nan)
        private TextView tvChaoXiang_Nan;
        @ViewInject(R.id.tvChaoXiang_NanBei)
        private TextView tvChaoXiang_NanBei;
        @ViewInject(R.id.tvChaoXiang_Xi)
        private TextView tvChaoXiang_Xi;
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
        @ViewInject(R.id.tvZhuangXiu_Jing)
        private TextView tvZhuangXiu_Jing;
        @ViewInject(R.id.tvZhuangXiu_Pu)
        private TextView tvZhuangXiu_Pu;
        @ViewInject(R.id.tvZhuangXiu_Mao)
        private TextView tvZhuangXiu_Mao;

        @Event({R.id.tvMianJi_50, R.id.tvMianJi_50_70, R.id.tvMianJi_70_90, R.id.tvMianJi_90_110,
                R.id.tvMianJi_110_130, R.id.tvMianJi_130_150, R.id.tvMianJi_150_200, R.id.tvMianJi_200})
        private void onClick_tvMianJi(View view) {//面积
            // Clears the whole area group first, so only the tapped range stays set and
            // highlighted.
            resetTvMianJi();

            // tvMianJi_50 sets only an upper bound of 50 and tvMianJi_200 only a lower bound of
            // 200; neighbouring ranges share an end point, e.g. 50 to 70 then 70 to 90.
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
         * Empties both area bounds and returns every area option to the grey unselected style.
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

        @Event({R.id.tvTeSe_ManWu, R.id.tvTeSe_SuiShi, R.id.tvTeSe_TuiJian, R.id.tvTeSe_WeiYi})
        private void onClick_tvTeSe(View view) {//特色
            // All four feature flags are cleared first, so only one of them can be "1" at a time
            // even though each is a separate request field.
            resetTvTeSe();

            if (view.getId() == R.id.tvTeSe_ManWu) {
                isoverfiveyear = "1";
                tvTeSe_ManWu.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvTeSe_ManWu.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvTeSe_SuiShi) {
                iskey = "1";
                tvTeSe_SuiShi.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvTeSe_SuiShi.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvTeSe_TuiJian) {
                isrecommand = "1";
                tvTeSe_TuiJian.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvTeSe_TuiJian.setTextColor(Color.parseColor("#F08619"));
            } else if (view.getId() == R.id.tvTeSe_WeiYi) {
                isunique = "1";
                tvTeSe_WeiYi.setBackgroundResource(R.drawable.shape_stroke_ff0000_corners);
                tvTeSe_WeiYi.setTextColor(Color.parseColor("#F08619"));
            }
        }

        /**
         * Empties the four feature flags and greys every feature option.
         */
        private void resetTvTeSe() {
            isoverfiveyear = "";
            isunique = "";
            iskey = "";
            isrecommand = "";

            tvTeSe_ManWu.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvTeSe_ManWu.setTextColor(Color.parseColor("#999999"));
            tvTeSe_SuiShi.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvTeSe_SuiShi.setTextColor(Color.parseColor("#999999"));
            tvTeSe_TuiJian.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvTeSe_TuiJian.setTextColor(Color.parseColor("#999999"));
            tvTeSe_WeiYi.setBackgroundResource(R.drawable.shape_stroke_eeeeee_corners);
            tvTeSe_WeiYi.setTextColor(Color.parseColor("#999999"));
        }

        @Event({R.id.tvChaoXiang_Bei, R.id.tvChaoXiang_Dong, R.id.tvChaoXiang_Nan, R.id.tvChaoXiang_NanBei, R.id.tvChaoXiang_Xi})
        private void onClick_tvChaoXiang(View view) {//朝向
            // faceto is sent as the Chinese direction text itself rather than as a code.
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
         * Empties faceto and greys every facing option.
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

        @Event({R.id.tvLouCeng_Di, R.id.tvLouCeng_DiLouCeng, R.id.tvLouCeng_GaoLouCeng, R.id.tvLouCeng_ZhongLouCeng, R.id.tvLouCeng_Ding})
        private void onClick_tvLouCeng(View view) {//楼层
            // floortype codes 1 to 5 follow the order given on the field, from the bottom floor up
            // to the top floor.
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
         * Empties floortype and greys every floor option.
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

        @Event({R.id.tvZhuangXiu_Jing, R.id.tvZhuangXiu_Pu, R.id.tvZhuangXiu_Mao})
        private void onClick_tvZhuangXiu(View view) {//装修
            // housedecoration codes 1 to 3 follow the order given on the field.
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
         * Empties housedecoration and greys every finish option.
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

        @Event({R.id.tvReset})
        private void onClick_tvReset(View view) {
            // Clears every group in this panel but sends no request; the cleared values reach the
            // server with the next confirm or any other reload.
            resetTvMianJi();
            resetTvTeSe();
            resetTvChaoXiang();
            resetTvLouCeng();
            resetTvZhuangXiu();
        }

        @Event(R.id.tvConfirmSearch)
        private void onClick_tvConfirmSearch(View view) {
            // Closes the panel, scrolls to the top and reloads page 1 with every "more" choice now
            // set.
            onClick_rlFilter(rlGengDuo);
            listView.setSelection(0);
            pageindex = 1;
            httpReq_houseList();
        }
    }


    /**
     * Inflates the area layout, binds FilterQuYu to it, sets up both lists and wraps the layout in
     * a full-size popup.
     */
    private void initPopupWindowQuYu() {
        //分类筛选
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chushou_quyu, null);
        filterQuYu = new FilterQuYu();
        x.view().inject(filterQuYu, popupWindowView);
        filterQuYu.initLeftListView();
        filterQuYu.initRightListView();

        // Created focusable, then made non-focusable below, so Back and other keys stay with the
        // activity and onBackPressed can close the panel.
        popupWindowQuYu = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A fully transparent background colour for the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowQuYu.setBackgroundDrawable(dw);

        popupWindowQuYu.setTouchable(true);
        popupWindowQuYu.setFocusable(false);
        popupWindowQuYu.setOutsideTouchable(false);
        // Returns true for ACTION_OUTSIDE while the popup is not focusable, which stops the
        // popup's own outside-touch handling from dismissing it; it closes through the tabs, a
        // choice or Back, and every other event passes through.
        popupWindowQuYu.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindowQuYu.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        popupWindowQuYu.update();
    }

    /**
     * Same popup setup as the area panel; it also starts the price filter at no limit with the
     * first row highlighted, matching the empty range it sets.
     */
    private void initPopupWindowJiaGe() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chushou_jiage, null);
        filterJiaGe = new FilterJiaGe();
        x.view().inject(filterJiaGe, popupWindowView);

        // Starts with no price range, so the first request is unfiltered by price.
        totalpricefrom = "";
        totalpriceto = "";

        filterJiaGe.tv_jiage_0.setTextColor(Color.parseColor("#F08619"));
        filterJiaGe.iv_jiage_0.setVisibility(View.VISIBLE);

        popupWindowJiaGe = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowJiaGe.setBackgroundDrawable(dw);

        popupWindowJiaGe.setTouchable(true);
        popupWindowJiaGe.setFocusable(false);
        popupWindowJiaGe.setOutsideTouchable(false);
        popupWindowJiaGe.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindowJiaGe.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        popupWindowJiaGe.update();
    }

    /**
     * Same popup setup as the price panel, starting the room count at any with the first row
     * highlighted.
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

        popupWindowFangXing.setTouchable(true);
        popupWindowFangXing.setFocusable(false);
        popupWindowFangXing.setOutsideTouchable(false);
        popupWindowFangXing.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindowFangXing.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        popupWindowFangXing.update();
    }

    /**
     * Same popup setup as the other panels; the "more" options start unselected and their fields
     * unset.
     */
    private void initPopupWindowGengDuo() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chushou_gengduo, null);
        filterGengDuo = new FilterGengDuo();
        x.view().inject(filterGengDuo, popupWindowView);

        popupWindowGengDuo = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowGengDuo.setBackgroundDrawable(dw);

        popupWindowGengDuo.setTouchable(true);
        popupWindowGengDuo.setFocusable(false);
        popupWindowGengDuo.setOutsideTouchable(false);
        popupWindowGengDuo.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindowGengDuo.isFocusable()) {
                    return true;
                }
                return false;
            }
        });
        popupWindowGengDuo.update();
    }


    /**
     * Sort choices: each dismisses the sort popup, scrolls to the top, sets sortby and sortorder
     * and reloads page 1, keeping every filter.
     */
    private class FilterPaiXu {
        @Event(R.id.llMoRen)
        private void onClick_llMoRen(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // The default choice sets both sort fields to null rather than to an empty string.
            sortby = null;
            sortorder = null;

            pageindex = 1;
            httpReq_houseList();
        }

        @Event(R.id.llFaBuRiQi)
        private void onClick_llFaBuRiQi(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Publish date is sorted newest first.
            sortby = "adddate";
            sortorder = "desc";

            pageindex = 1;
            httpReq_houseList();
        }

        @Event(R.id.llZongJiaDiGao)
        private void onClick_llZongJiaDiGao(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Total price is sorted from low to high.
            sortby = "totalprice";
            sortorder = "asc";

            pageindex = 1;
            httpReq_houseList();
        }

        @Event(R.id.llDanJiaDiGao)
        private void onClick_llDanJiaDiGao(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Unit price is sorted from low to high.
            sortby = "unitprice";
            sortorder = "asc";

            pageindex = 1;
            httpReq_houseList();
        }

        @Event(R.id.llMianJiDaXiao)
        private void onClick_llMianJiDaXiao(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            // Area large-to-small and small-to-large share the same sortby and differ only in
            // sortorder.
            sortby = "area";
            sortorder = "desc";

            pageindex = 1;
            httpReq_houseList();
        }

        @Event(R.id.llMianJiXiaoDa)
        private void onClick_llMianJiXiaoDa(View view) {
            popupWindowPaiXu.dismiss();

            listView.setSelection(0);

            sortby = "area";
            sortorder = "asc";

            pageindex = 1;
            httpReq_houseList();
        }

        /**
         * Tapping the popup's root layout, away from the options, closes it without changing the
         * sort.
         */
        @Event(R.id.popupwindow_ershoufang_chushou_paixu)
        private void onClick_popupwindow_ershoufang_chushou_paixu(View view) {
            popupWindowPaiXu.dismiss();
        }
    }

    /**
     * Unlike the filter panels, the sort popup keeps the focusable flag from its constructor, has
     * no touch interceptor, and is shown centred rather than below the filter row.
     */
    private void initPopupWindowPaiXu() {
        //排序
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_ershoufang_chushou_paixu, null);
        filterPaiXu = new FilterPaiXu();
        x.view().inject(filterPaiXu, popupWindowView);

        popupWindowPaiXu = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowPaiXu.setBackgroundDrawable(dw);
        popupWindowPaiXu.update();
    }

    /**
     * Filter panels drop down below llFilter, so the filter row stays visible above them.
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

    private void showPopupWindowPaiXu() {
        // Centred in the window holding llPaiXu, with no offset.
        popupWindowPaiXu.showAtLocation(llPaiXu, Gravity.CENTER, 0, 0);
    }

    /**
     * Each tab handler passes the activity's own tab view to onClick_rlFilter, which picks the
     * panel by that view's id.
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

    @Event({R.id.rlGengDuo})
    private void onClick_rlGengDuo(View view) {
        onClick_rlFilter(rlGengDuo);
    }


    /**
     * The sort popup is not tracked by selectedFilterIndex; being focusable, it takes the Back key
     * itself instead of onBackPressed.
     */
    @Event(R.id.llPaiXu)
    private void onClick_llPaiXu(View view) {
        showPopupWindowPaiXu();
    }


    @Event(R.id.jw_location)
    private void location_OnClick(View v) {
    }//endregion


}

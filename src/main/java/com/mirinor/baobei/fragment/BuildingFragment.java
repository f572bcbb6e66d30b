/*
 * Shows a paged, filterable list of projects loaded over HTTP with xUtils, with a drop-down menu
 * of four filters (city, status, price range, sort order) above a pull-to-refresh list. Each
 * filter choice, pull-to-refresh, visible start and scroll to the end writes the shared query
 * fields and calls httpRequest, and the fragment itself receives the reply. onSuccess stores the
 * parsed model and updateUI either replaces or appends the list rows, depending on isRefresh.
 * initDropDownMenu must run before any request, because the callbacks use swipeRefreshLayout and
 * updateUI uses the adapters; onStart keeps that order by building the menu and loading the token
 * before the first request.
 */
package com.mirinor.baobei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.BuildingDetailActivity;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.SearchBuildingActivity;
import com.mirinor.baobei.adapter.ListDropDownAdapter;
import com.mirinor.baobei.adapter.ProjectListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.City;
import com.mirinor.baobei.json.ProjectModel;
import com.mirinor.baobei.json.Staff;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_building)
public class BuildingFragment extends BaseFragment implements Callback.CommonCallback<String>, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Tab titles, in the same order as the drop-down lists; a tab shows its title again when a
     * list's first option is picked.
     */
    private String[] headers = {"区域", "状态", "价格", "排序"};
    private List<View> popupViews = new ArrayList<>();

    private SwipeRefreshLayout swipeRefreshLayout;
    private ListDropDownAdapter quYuAdapter;
    private ListDropDownAdapter zhuangTaiAdapter;
    private ListDropDownAdapter jiaGeAdapter;
    private ListDropDownAdapter paiXuAdapter;
    private ProjectListAdapter projectListAdapter;

    private String[] quYu_Item = {"不限"};
    private String[] zhuangTai_Item = {"不限", "期房", "排卡", "现房", "售罄"};
    private String[] jiaGe_Item = {"不限", "6000以下", "6000-9000元", "9000-12000元", "12000-15000元", "15000-20000元", "20000-30000元", "30000元以上"};
    private String[] paiXu_Item = {"默认排序", "价格由低到高", "价格由高到低"};

    /**
     * One fill-parent layout params object, shared by the project list and the refresh layout that
     * wraps it.
     */
    private ViewGroup.LayoutParams LPMM = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * True makes the next successful reply replace the list rows, and false makes it append them;
     * every reply path sets it back to false.
     */
    private boolean isRefresh = false;
    private ListView projectListView;
    private ListView quYuListView;
    private ListView zhuangTaiListView;
    private ListView jiaGeListView;
    private ListView paiXuListView;
    /**
     * cityNameList and cityIdList are parallel: entry i of each describes the same city, and entry
     * 0 is the "no limit" option with id "0".
     */
    private List<String> cityNameList = new ArrayList<>();
    private List<String> cityIdList = new ArrayList<>();

    /**
     * The next five arrays are indexed by menu position. For example, price position 3 gives min
     * 9000 and max 12000, position 1 gives 0 to 6000, and position 7 gives min 30000 with max 0. A
     * 0 stands on whichever side the label leaves open, and sort position 0 sends null for both
     * sort fields.
     */
    private int[] projectstatusArray = {0, 1, 2, 3, 4};
    private int[] unitpriceminArray = {0, 0, 6000, 9000, 12000, 15000, 20000, 30000};
    private int[] unitpricemaxArray = {0, 6000, 9000, 12000, 15000, 20000, 30000, 0};
    private String[] sortbyArray = {null, "unitprice", "unitprice"};
    private String[] sortorderArray = {null, "asc", "desc"};

    /**
     * The page number starts at 1, and each request asks for PAGE_SIZE rows.
     */
    private int pageIndex = 1;
    private static final int PAGE_SIZE = 30;
    private String token = "";
    private ProjectModel projectModel;
    /**
     * These filter fields hold the current selection and are sent with every request; 0 and null
     * are the values of each menu's first option.
     */
    private int cityid = 0;
    private int unitpricemin = 0;
    private int unitpricemax = 0;
    private int projectstatus = 0;
    private String sortby = null;
    private String sortorder = null;
    /**
     * This is "1" only when the cached city list is more than a day old (see httpRequest).
     */
    private String getcity = "0";
    private LoadingDialog loadingDialog;

    /**
     * Static, so it is shared by every instance. onCreate sets it true, so the first start after
     * creation builds the menu and loads the token, and later starts skip both.
     */
    private static boolean flag = true;
    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    @ViewInject(R.id.tv_key_word)
    private TextView tv_key_word;
    /**
     * Static search keyword, written by onActivityResult and read by onStart and by every request.
     */
    public static String kw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = true;
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // A hidden fragment makes no request; a start while hidden also leaves the menu unbuilt
        // until a later visible start.
        if (BuildingFragment.this.isHidden()) {
            return;
        }
        if (flag) {
            initDropDownMenu();
            loadToken();
            flag = false;
        }

        // A null keyword becomes "", so the equals check works and the request carries an empty
        // keyword. The placeholder text set when it is empty is the same text toSearch_OnClick
        // compares against.
        if (kw == null) {
            kw = "";
        }
        if (kw.equals("")) {
            tv_key_word.setText("请输入楼盘名称");
        } else {
            tv_key_word.setText(kw);
        }
        // Every visible start reloads the list from page 1 and replaces its contents rather than
        // appending.
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
    }

    private void initDropDownMenu() {
        // Both city lists are reset to the single "no limit" entry, so position 0 means every city
        // until a reply fills in real cities.
        cityNameList.clear();
        cityIdList.clear();
        cityNameList.add("不限");
        cityIdList.add("0");

        quYuListView = new ListView(getContext());
        // The adapter wraps cityNameList itself, so updateUI can refill that list and just notify
        // the adapter.
        quYuAdapter = new ListDropDownAdapter(getContext(), cityNameList);
        quYuListView.setDividerHeight(1);
        quYuListView.setAdapter(quYuAdapter);
        quYuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // City ids are stored as strings and parsed here; position 0 gives id 0.
                cityid = Integer.parseInt(cityIdList.get(position));
                isRefresh = true;
                pageIndex = 1;
                httpRequest();
                quYuAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[0] : cityNameList.get(position));
                mDropDownMenu.closeMenu();
            }
        });

        zhuangTaiListView = new ListView(getContext());
        zhuangTaiListView.setDividerHeight(1);
        zhuangTaiAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(zhuangTai_Item));
        zhuangTaiListView.setAdapter(zhuangTaiAdapter);
        zhuangTaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                projectstatus = projectstatusArray[position];
                isRefresh = true;
                pageIndex = 1;
                httpRequest();
                zhuangTaiAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : zhuangTai_Item[position]);
                mDropDownMenu.closeMenu();
            }
        });

        jiaGeListView = new ListView(getContext());
        jiaGeListView.setDividerHeight(1);
        jiaGeAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(jiaGe_Item));
        jiaGeListView.setAdapter(jiaGeAdapter);
        jiaGeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                unitpricemin = unitpriceminArray[position];
                unitpricemax = unitpricemaxArray[position];
                isRefresh = true;
                pageIndex = 1;
                httpRequest();
                jiaGeAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : jiaGe_Item[position]);
                mDropDownMenu.closeMenu();
            }
        });

        paiXuListView = new ListView(getContext());
        paiXuListView.setDividerHeight(1);
        paiXuAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(paiXu_Item));
        paiXuListView.setAdapter(paiXuAdapter);
        paiXuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                sortby = sortbyArray[position];
                sortorder = sortorderArray[position];
                isRefresh = true;
                pageIndex = 1;
                httpRequest();
                paiXuAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : paiXu_Item[position]);
                mDropDownMenu.closeMenu();
            }
        });

        // These are added in the same order as headers, so each tab is paired with its own list.
        popupViews.add(quYuListView);
        popupViews.add(zhuangTaiListView);
        popupViews.add(jiaGeListView);
        popupViews.add(paiXuListView);

        projectListAdapter = new ProjectListAdapter(getContext(), getActivity());

        projectListView = new ListView(getContext());
        projectListView.setLayoutParams(LPMM);
        projectListView.setDividerHeight(2);
        projectListView.setAdapter(projectListAdapter);
        // The fragment is both the scroll listener (for loading more pages) and the item click
        // listener (for opening a detail page).
        projectListView.setOnScrollListener(this);
        projectListView.setOnItemClickListener(this);

        swipeRefreshLayout = new SwipeRefreshLayout(getContext());
        swipeRefreshLayout.setLayoutParams(LPMM);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.addView(projectListView);

        // The refresh layout holding the project list becomes the menu's content view, below the
        // tabs.
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, swipeRefreshLayout);
    }

    private void updateUI() {
        // When a reply carries a non-empty city list, it is cached as JSON together with the
        // current time. httpRequest uses that time to decide whether to ask for the cities again.
        if (null != projectModel.getCitylist() &&
                projectModel.getCitylist().size() > 0) {
            SharedPreferencesUtil.save(
                    getContext(),
                    "key_city_list",
                    JSON.toJSONString(projectModel.getCitylist()));
            SharedPreferencesUtil.save(
                    getContext(),
                    "key_last_update_time_city_list",
                    System.currentTimeMillis());
        }
        // The city list is always read back from the cache, so a reply without cities still fills
        // the menu from the last saved list.
        String cityListJson = SharedPreferencesUtil.getStr(
                getContext(), "key_city_list");
        List<City> cityList = JSON.parseArray(cityListJson, City.class);
        projectModel.setCitylist(cityList);

        cityNameList.clear();
        cityIdList.clear();
        cityNameList.add("不限");
        cityIdList.add("0");
        for (int i = 0; i < projectModel.getCitylist().size(); i++) {
            cityNameList.add(projectModel.getCitylist().get(i).getCityname());
            cityIdList.add(projectModel.getCitylist().get(i).getCityid());
        }
        quYuAdapter.list = cityNameList;
        quYuAdapter.notifyDataSetChanged();

        // A refresh takes over the reply's list as the rows. Loading more appends to the existing
        // list, so rows build up across pages.
        if (isRefresh) {
            projectListAdapter.list = projectModel.getProjectlist();
        } else {
            projectListAdapter.list.addAll(projectModel.getProjectlist());
        }
        isRefresh = false;
        projectListAdapter.notifyDataSetChanged();
    }


    private void httpRequest() {
        // The dialog is dismissed in every callback, on success, error or cancel.
        loadingDialog.show();
        getcity = "0";
        long lastUpdateTime = SharedPreferencesUtil.getLong(
                getContext(), "key_last_update_time_city_list");
        // 24 h is 86,400,000 ms. For example, a cache saved 25 hours ago gives 90,000,000 ms,
        // which is larger, so getcity becomes "1".
        if (System.currentTimeMillis() - lastUpdateTime > 24 * 60 * 60 * 1000) {
            getcity = "1";
        }
        RequestParams params = RequestParamsPool.getProjectListRequestParams(
                token, pageIndex, PAGE_SIZE, cityid, unitpricemin, unitpricemax, projectstatus, sortby, sortorder, kw, getcity);
        // This is an asynchronous GET, and the result arrives in this fragment's callback methods.
        x.http().get(params, this);
    }

    private void loadToken() {
        // The token stays "" when no staff record can be parsed from storage.
        String staffJson = SharedPreferencesUtil.getStr(
                getActivity().getApplicationContext(), "key_staff_v2");
        Staff staff = JSON.parseObject(staffJson, Staff.class);
        if (null != staff) {
            token = staff.getToken();
        }
    }

    @Event(R.id.location)
    private void location_OnClick(View view) {
    }

    @Event(R.id.toSearch)
    private void toSearch_OnClick(View view) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchBuildingActivity.class);
        // The keyword is passed only when the label shows a real keyword and not the placeholder
        // prompt.
        if (!tv_key_word.getText().toString().equals("请输入楼盘名称")) {
            intent.putExtra("kw", tv_key_word.getText().toString());
        }
        // Request code 4008 is the one onActivityResult checks before taking the keyword.
        startActivityForResult(intent, 4008);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The keyword is cleared on any result. It is set again only when a 4008 request returns
        // OK with data, so a cancelled search drops the old keyword.
        kw = "";
        if (data == null) {
            return;
        }
        if (requestCode == 4008 && resultCode == Activity.RESULT_OK) {
            kw = data.getStringExtra("kw");
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 and replaces the rows.
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        // Only a 200 reply is kept as projectModel, so a failed reply never overwrites the last
        // good data used for paging.
        ProjectModel model = JSON.parseObject(result, ProjectModel.class);
        // Handled codes: 200 keeps the reply and updates the list, and 4002 shows the message,
        // opens login and finishes the host activity. Any other code only shows the message.
        if (model.getCode() == 200) {
            projectModel = model;
            updateUI();
        } else if (model.getCode() == 4002) {
            isRefresh = false;
            Toast.makeText(x.app(), model.getMsg(), Toast.LENGTH_LONG).show();
            gotoLoginActivity();
        } else {
            // A failed load-more steps the page back, so the next scroll asks for it again.
            if (pageIndex > 1) pageIndex--;
            isRefresh = false;
            Toast.makeText(x.app(), model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        // This steps the page back just as a failed load-more reply does. For example, a failed
        // request for page 3 sets pageIndex to 2, so the next scroll to the end asks for page 3
        // again.
        if (pageIndex > 1) pageIndex--;
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinished() {
        // These are the same cleanups the other callbacks make, so the dialog and the refresh
        // spinner are never left showing.
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    private void gotoLoginActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        // Finishing the host activity keeps the user from going back to this screen once sent to
        // login.
        getActivity().finish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Pages are checked only once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // "Near the end" means one of the last five rows is visible; with 30 rows, the last
            // visible position must be 25 through 29.
            if (view.getLastVisiblePosition() >= view.getCount() - 5
                    && view.getLastVisiblePosition() <= view.getCount() - 1) {
                // More rows remain while the pages loaded so far cover fewer rows than
                // projectcount. With 75 projects, page 1 (30 < 75) and page 2 (60 < 75) each lead
                // to a further page, while page 3 (90) shows the end toast. Before any successful
                // reply, projectModel is null and only the toast appears.
                if (projectModel != null && pageIndex * PAGE_SIZE < Integer.parseInt(projectModel.getProjectcount())) {
                    pageIndex++;
                    httpRequest();
                } else {
                    Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(x.app(), BuildingDetailActivity.class);
        // The position indexes straight into the adapter's list, since the list view has no header
        // rows.
        intent.putExtra("project_id",
                projectListAdapter.list.get(position).getProjectid());
        startActivity(intent);
    }

}

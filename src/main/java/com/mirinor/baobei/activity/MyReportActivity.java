/*
 * Lists the user's reports with eight status tabs, a keyword search, pull-to-refresh and load-more
 * paging, and opens a report's details on tap. Every request goes through httpRequest(), which
 * sends token, status, kw, pageindex and pagesize and routes the reply to this activity's own
 * CommonCallback methods. The isRefresh flag carries the mode across the asynchronous call.
 * Actions that restart from page 1 set it so that updateUI() replaces the list, while a scroll to
 * the bottom leaves it false so the page is appended. Each successful response also refreshes the
 * per-status counts on the tabs.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.ReportDetailActivity;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ReportListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ReportListV2Model;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的报备
 */
@ContentView(R.layout.activity_my_report)
public class MyReportActivity extends TCLActivity implements
        Callback.CommonCallback<String>,
        SwipeRefreshLayout.OnRefreshListener,   //滑动刷新
        SearchView.OnQueryTextListener,        //搜索控件
        AbsListView.OnScrollListener,           //滑动到底加载更多
        AdapterView.OnItemClickListener  {      //监听item


    /** 刷新 */
    @ViewInject(R.id.swipe_refresh_layout) private SwipeRefreshLayout swipeRefreshLayout;
    /** 搜索控件 */
    @ViewInject(R.id.searchview) private SearchView searchView;
    /** ListView */
    @ViewInject(R.id.listview_report) private ListView listview_report;
    /** 适配器 */
    private ReportListAdapter reportListAdapter;

    @ViewInject(R.id.tv_all) private TextView tv_all;
    @ViewInject(R.id.tv_report) private TextView tv_report;
    @ViewInject(R.id.tv_visit) private TextView tv_visit;
    @ViewInject(R.id.tv_purchase) private TextView tv_purchase;
    @ViewInject(R.id.tv_deal) private TextView tv_deal;
    @ViewInject(R.id.tv_commission) private TextView tv_commission;
    @ViewInject(R.id.tv_break) private TextView tv_break;
    @ViewInject(R.id.tv_invalid) private TextView tv_invalid;
    @ViewInject(R.id.v_all) private View v_all;
    @ViewInject(R.id.v_report) private View v_report;
    @ViewInject(R.id.v_visit) private View v_visit;
    @ViewInject(R.id.v_purchase) private View v_purchase;
    @ViewInject(R.id.v_deal) private View v_deal;
    @ViewInject(R.id.v_commission) private View v_commission;
    @ViewInject(R.id.v_break) private View v_break;
    @ViewInject(R.id.v_invalid) private View v_invalid;


    /** 是刷新还是加载更多 */
    private boolean isRefresh = false;

    /**
     * Stays empty if no staff is cached, because loadToken() overwrites it only when parsing
     * yields an object.
     */
    private String token="";
    /**
     * Static, so it outlives a single instance; onDestroy sets it back to true, and the next
     * onStart then runs the all-tab click once.
     */
    private static boolean flag=true;
    /**
     * One-based page of the last request; it is rolled back on failure so that a retry asks for
     * the same page.
     */
    private int pageindex = 1;
    /**
     * Sent with every request and also used in the end-of-list test in onScrollStateChanged.
     */
    private static final int pagesize = 30;
    /**
     * Status code sent with each request; each tab handler sets its own value, from "0" for the
     * all tab to "7".
     */
    private String status="0";
    /**
     * Search keyword; null until a query is submitted or the search box is emptied.
     */
    private String kw = null;
    /**
     * Last parsed response, kept so onScrollStateChanged can compare its report count with the
     * pages already loaded.
     */
    private ReportListV2Model reportListV2Model;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        setSearchViewProperty();
        searchView.setOnQueryTextListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        reportListAdapter = new ReportListAdapter(this, this);
        listview_report.setAdapter(reportListAdapter);
        listview_report.setOnScrollListener(this);
        listview_report.setOnItemClickListener(this);
        listview_report.setDividerHeight(0);
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.iv_back)
    private void back_OnClick(View view){ onBackPressed(); }

    @Override
    public void onDestroy() {
        super.onDestroy();
        flag = true;
    }

    @Override public void onStart() {
        super.onStart();

        // The token is reloaded on every start, so a token changed in the cache while this screen
        // was hidden is picked up.
        loadToken();

        if(flag){
            flag = false;
            // Passing null is fine because the handler never reads its argument; this highlights
            // the all tab and loads its first page.
            ll_all_onClick(null);
        }else{
            // On later starts the current status and keyword are re-requested from the first
            // page, and the list is replaced with it.
            isRefresh = true;
            pageindex = 1;
            httpRequest();
        }
    }

    private void loadToken(){
        StaffV2  staff = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
        if(staff!=null){
            token = staff.getToken();
        }
    }

    /** 请求 */
    private void httpRequest(){
        loadingDialog.show();
        RequestParams rp = RequestParamsPool.getUserReportList(token, status, kw, String.valueOf(pageindex), String.valueOf(pagesize));
        // Passing this as the callback sends the reply to onSuccess, onError or onCancelled below,
        // followed by onFinished.
        x.http().get(rp, this);
    }

    @Event(R.id.ll_all)
    private void ll_all_onClick(View view){
        resetBtnPanel();
        // Each tab handler clears every indicator first, so only the chosen tab keeps the
        // highlight colour.
        v_all.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "0";
        httpRequest();
    }

    @Event(R.id.ll_report)
    private void ll_report_onClick(View view){
        resetBtnPanel();
        v_report.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "1";
        httpRequest();
    }

    @Event(R.id.ll_visit)
    private void ll_visit_onClick(View view){
        resetBtnPanel();
        v_visit.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "2";
        httpRequest();
    }

    @Event(R.id.ll_purchase)
    private void ll_purchase_onClick(View view){
        resetBtnPanel();
        v_purchase.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "3";
        httpRequest();
    }

    @Event(R.id.ll_deal)
    private void ll_deal_onClick(View view){
        resetBtnPanel();
        v_deal.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "4";
        httpRequest();
    }

    @Event(R.id.ll_commission)
    private void ll_commission_onClick(View view){
        resetBtnPanel();
        v_commission.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "5";
        httpRequest();
    }

    @Event(R.id.ll_break)
    private void ll_break_onClick(View view){
        resetBtnPanel();
        v_break.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "6";
        httpRequest();
    }

    @Event(R.id.ll_invalid)
    private void ll_invalid_onClick(View view){
        resetBtnPanel();
        v_invalid.setBackgroundColor(Color.parseColor("#F08619"));

        isRefresh = true;
        pageindex = 1;
        status = "7";
        httpRequest();
    }

    private void resetBtnPanel(){
        v_all.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_report.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_visit.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_purchase.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_deal.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_commission.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_break.setBackgroundColor(Color.parseColor("#FFFFFF"));
        v_invalid.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }


    /** 设置SearchView搜索框内字号 */
    private void setSearchViewProperty(){
        SearchView.SearchAutoComplete sac = (SearchView.SearchAutoComplete)searchView.findViewById(R.id.search_src_text);
        sac.setTextSize(12);
    }

    /** 更新UI  */
    private void updateUI() {

        //报备、客户数据设定
        Map<String, String> hashMap =new HashMap<String, String>();
        // Maps each menu entry's status name to its count; a name missing from the response makes
        // its label read "null" through string concatenation.
        for (ReportListV2Model.Menu menu: reportListV2Model.getMenulist()) {
            hashMap.put(menu.getStatusName(), menu.getTotalOfNum());
        }
        tv_all.setText("全部("+hashMap.get("all")+")");
        tv_report.setText("已报备("+hashMap.get("reported")+")");
        tv_visit.setText("已带看("+hashMap.get("visited")+")");
        tv_purchase.setText("已认购("+hashMap.get("purchased")+")");
        tv_deal.setText("已成交("+hashMap.get("dealed")+")");
        tv_commission.setText("已结佣("+hashMap.get("commissioned")+")");
        tv_break.setText("退房客户("+hashMap.get("refunded")+")");
        tv_invalid.setText("失效客户("+hashMap.get("invalid")+")");


        // Refresh replaces the list and load-more appends to it; appending relies on an earlier
        // refresh having filled dataList.
        if(isRefresh){
            reportListAdapter.dataList = reportListV2Model.getReportList();
        }else{
            reportListAdapter.dataList.addAll(reportListV2Model.getReportList());
        }

        // Cleared here so that a later load-more is not taken for a refresh.
        isRefresh = false;
        reportListAdapter.notifyDataSetChanged();
    }

    /** 网络请求返回 onSuccess */
    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        reportListV2Model = JSON.parseObject(result, ReportListV2Model.class);
        if(reportListV2Model.getCode()==200){
            updateUI();
        } else if(reportListV2Model.getCode()==4002){
            isRefresh = false;
            Toast.makeText(x.app(), reportListV2Model.getMsg(), Toast.LENGTH_LONG).show();
            gotoLoginActivity();
        }else{
            isRefresh = false;
            // Any other code rolls the page back, so the next scroll to the bottom requests it
            // again.
            if(pageindex>1) pageindex--;
            Toast.makeText(x.app(), reportListV2Model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        loadingDialog.dismiss();
        isRefresh = false;
        // Same rollback on a network error; from page 1 nothing changes.
        if(pageindex>1) pageindex--;

        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException e) {
        loadingDialog.dismiss();
        isRefresh = false;

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        // onFinished follows each of the three outcomes, so the dialog, the spinner and the
        // refresh mode are reset even when an earlier handler did not reset them.
        isRefresh = false;

        swipeRefreshLayout.setRefreshing(false);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        isRefresh = true;
        pageindex = 1;
        httpRequest();
    }

    //查询，输好会触发
    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submitted keyword replaces the list from its first page.
        kw = query;
        isRefresh = true;
        pageindex = 1;
        httpRequest();
        // Returning false lets SearchView also perform its default submit action.
        return false;
    }

    //监听输入框变化，临去掉内容时再获取数据。
    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an emptied box triggers a reload; typing does not, so partial text never starts a
        // request.
        if(newText.length()==0){
            kw = newText;
            isRefresh = true;
            pageindex = 1;
            httpRequest();
        }
        return false;
    }

    //加载更多
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE){
            if(view.getLastVisiblePosition()==view.getCount()-1){
                if(reportListV2Model!=null && reportListV2Model.getReportCount()!=null
                        && pageindex*pagesize<Integer.parseInt(reportListV2Model.getReportCount())){
                    pageindex++;
                    httpRequest();
                }else{
                    Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /** 监听滚动事件 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    /** listView item点击 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, ReportDetailActivity.class);
        intent.putExtra("token", token);
        // position indexes dataList directly, so rows must match the adapter's list one to one;
        // the token and that row's report ID are passed to ReportDetailActivity.
        intent.putExtra("reportid",reportListAdapter.dataList.get(position).getReportID());
        startActivity(intent);
    }
}

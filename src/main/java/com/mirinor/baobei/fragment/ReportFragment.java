/*
 * Shows a paged, searchable list of reports filtered by one of eight status tabs, shows a count on
 * each tab, and can place a phone call after the user confirms. Each trigger sets status, kw and
 * pageindex and then calls httpRequest, which sends one GET with the stored token. Triggers are a
 * tab click, pull-to-refresh, a search, a later onStart, or scrolling near the end. The fragment
 * is its own callback, so the reply lands in onSuccess, onError, onCancelled and onFinished here.
 * A 200 reply refills the tab labels, a 4002 reply sends the user to login, and other failures
 * step pageindex back. The static flag, shared by every instance and reset in onDestroyView, lets
 * only the first onStart wire the listeners and select the all tab.
 */
package com.mirinor.baobei.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.ReportDetailActivity;
import com.mirinor.baobei.adapter.ReportListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ReportListModel;
import com.mirinor.baobei.json.ReportTag;
import com.mirinor.baobei.json.Staff;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ContentView and the ViewInject fields are xUtils annotations that name the layout and the views
 * to be bound into these fields, and Event binds the tab click handlers below.
 */
@ContentView(R.layout.fragment_report)
public class ReportFragment extends BaseFragment implements Callback.CommonCallback<String>,
        SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnQueryTextListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.listview_report)
    private ListView listview_report;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;


    private ReportListAdapter reportListAdapter;

    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.tv_report)
    private TextView tv_report;
    @ViewInject(R.id.tv_visit)
    private TextView tv_visit;
    @ViewInject(R.id.tv_purchase)
    private TextView tv_purchase;
    @ViewInject(R.id.tv_deal)
    private TextView tv_deal;
    @ViewInject(R.id.tv_commission)
    private TextView tv_commission;
    @ViewInject(R.id.tv_break)
    private TextView tv_break;
    @ViewInject(R.id.tv_invalid)
    private TextView tv_invalid;

    /**
     * Each v_ view is the underline bar of one tab; a tab click first whitens all of them through
     * resetBtnPanel and then colours its own, so only the selected tab is highlighted.
     */
    @ViewInject(R.id.v_all)
    private View v_all;
    @ViewInject(R.id.v_report)
    private View v_report;
    @ViewInject(R.id.v_visit)
    private View v_visit;
    @ViewInject(R.id.v_purchase)
    private View v_purchase;
    @ViewInject(R.id.v_deal)
    private View v_deal;
    @ViewInject(R.id.v_commission)
    private View v_commission;
    @ViewInject(R.id.v_break)
    private View v_break;
    @ViewInject(R.id.v_invalid)
    private View v_invalid;

    @ViewInject(R.id.searchview)
    private SearchView searchView;

    /**
     * Recreated on every onStart, so it always belongs to the current context.
     */
    private LoadingDialog loadingDialog;

    private boolean isRefresh = false;

    /**
     * Static, so it is shared by all instances; true means the next visible onStart must wire
     * listeners and load the all tab.
     */
    private static boolean flag = true;

    private ReportListModel reportListModel;

    /**
     * Stays empty until loadToken finds stored staff data; pageindex counts pages from 1 with
     * pagesize items each; status is the menu name sent as the filter; kw is null until a search,
     * and an empty string after the search box is cleared.
     */
    private String token = "";
    private int pageindex = 1;
    private static final int pagesize = 30;
    private String status = "all";
    private String kw = null;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting here makes the next created view get its listeners and adapter set again in
        // onStart.
        flag = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is created before the hidden check so the callbacks and later requests find
        // one to show and dismiss.
        loadingDialog = new LoadingDialog(getContext());
        // A hidden fragment neither reloads the token nor fetches anything until a later onStart.
        if (isHidden()) {
            return;
        }
        // The token is read again on each visible start, so a login made meanwhile is used by the
        // request that follows.
        loadToken();
        if (flag) {
            flag = false;
            setSearchViewProperty();
            searchView.setOnQueryTextListener(this);
            swipeRefreshLayout.setOnRefreshListener(this);
            listview_report.setAdapter(reportListAdapter);
            listview_report.setOnScrollListener(this);
            listview_report.setOnItemClickListener(this);
            listview_report.setDividerHeight(0);

            //刷新第一次显示的界面--全部报备
            ll_all_onClick(null);
        } else {
            // On a return visit the current tab and keyword are fetched again from page 1.
            isRefresh = true;
            pageindex = 1;
            httpRequest();
        }
    }

    /**
     * Parses the staff JSON saved under key_staff_v2; if nothing parses, token keeps its last
     * value, which is the empty string on first use.
     */
    private void loadToken() {
        Staff staff = JSON.parseObject(SharedPreferencesUtil.getStr(getActivity().getApplicationContext(),
                "key_staff_v2"), Staff.class);
        if (staff != null) {
            token = staff.getToken();
        }
    }

    /**
     * Callers must set token, pageindex, status and kw before calling, because the request is
     * built from these fields at this moment; the reply comes back asynchronously to this
     * fragment's callbacks.
     */
    private void httpRequest() {
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getReportListRequestParams(token, pageindex, pagesize, status, kw);
        x.http().get(requestParams, this);
    }

    /**
     * Maps each menu entry's name to its count and puts the counts into the eight tab labels. A
     * tab whose name is missing from menulist shows the text null, because map.get returns null
     * and string concatenation prints it.
     */
    private void updateUI() {
        Map<String, String> map = new HashMap<>();
        for (ReportTag reportTag : reportListModel.getMenulist()) {
            map.put(reportTag.getMenuname(), reportTag.getMenucount());
        }
        tv_all.setText("全部(" + map.get("all") + ")");
        tv_report.setText("已报备(" + map.get("report") + ")");
        tv_visit.setText("已带看(" + map.get("visit") + ")");
        tv_purchase.setText("已认购(" + map.get("purchase") + ")");
        tv_deal.setText("已成交(" + map.get("deal") + ")");
        tv_commission.setText("已结佣(" + map.get("commission") + ")");
        tv_break.setText("退房客户(" + map.get("break") + ")");
        tv_invalid.setText("失效客户(" + map.get("invalid") + ")");

        isRefresh = false;
        reportListAdapter.notifyDataSetChanged();
    }

    /**
     * All eight tab handlers follow one pattern. Each resets the bars, colours its own bar,
     * restarts at page 1 with its status, and keeps the current kw.
     */
    @Event(R.id.ll_all)
    private void ll_all_onClick(View view) {
        resetBtnPanel();
        v_all.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "all";
        httpRequest();
    }

    @Event(R.id.ll_report)
    private void ll_report_onClick(View view) {
        resetBtnPanel();
        v_report.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "report";
        httpRequest();
    }

    @Event(R.id.ll_visit)
    private void ll_visit_onClick(View view) {
        resetBtnPanel();
        v_visit.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "visit";
        httpRequest();
    }

    @Event(R.id.ll_purchase)
    private void ll_purchase_onClick(View view) {
        resetBtnPanel();
        v_purchase.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "purchase";
        httpRequest();
    }

    @Event(R.id.ll_deal)
    private void ll_deal_onClick(View view) {
        resetBtnPanel();
        v_deal.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "deal";
        httpRequest();
    }

    @Event(R.id.ll_commission)
    private void ll_commission_onClick(View view) {
        resetBtnPanel();
        v_commission.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "commission";
        httpRequest();
    }

    @Event(R.id.ll_break)
    private void ll_break_onClick(View view) {
        resetBtnPanel();
        v_break.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "break";
        httpRequest();
    }

    @Event(R.id.ll_invalid)
    private void ll_invalid_onClick(View view) {
        resetBtnPanel();
        v_invalid.setBackgroundColor(Color.parseColor("#F08619"));
        isRefresh = true;
        pageindex = 1;
        status = "invalid";
        httpRequest();
    }

    private void resetBtnPanel() {
        v_all.setBackgroundColor(Color.WHITE);
        v_report.setBackgroundColor(Color.WHITE);
        v_visit.setBackgroundColor(Color.WHITE);
        v_purchase.setBackgroundColor(Color.WHITE);
        v_deal.setBackgroundColor(Color.WHITE);
        v_commission.setBackgroundColor(Color.WHITE);
        v_break.setBackgroundColor(Color.WHITE);
        v_invalid.setBackgroundColor(Color.WHITE);
    }

    /**
     * Reaches the SearchView's inner text field through the support library id search_src_text. It
     * shrinks the text to 12, which TextView.setTextSize(float) reads as scaled pixels.
     */
    private void setSearchViewProperty() {
        SearchView.SearchAutoComplete searchText =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchText.setTextSize(12);
    }

    /**
     * The dialog and the refresh spinner are cleared first, so they stop whatever the reply code
     * is.
     */
    @Override
    public void onSuccess(String result) {

        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        // reportListModel is replaced by every reply, including failed ones, and
        // onScrollStateChanged reads its report count.
        reportListModel = JSON.parseObject(result, ReportListModel.class);

        if (reportListModel.getCode() == 200) {
            updateUI();
        } else if (reportListModel.getCode() == 4002) {
            isRefresh = false;
            Toast.makeText(x.app(), reportListModel.getMsg(), Toast.LENGTH_LONG).show();
            // Code 4002 leaves this screen entirely; gotoLoginActivity also finishes the host
            // activity.
            gotoLoginActivity();
        } else {
            isRefresh = false;
            // Undoes the increment made by onScrollStateChanged, so the next scroll asks for the
            // same page again. For example, if loading page 2 fails, pageindex returns to 1, and
            // the floor of 1 keeps a failed first page unchanged.
            if (pageindex > 1) pageindex--;
            Toast.makeText(x.app(), reportListModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        isRefresh = false;
        // Same rollback as a failed reply, so a network error while loading more can be retried by
        // scrolling.
        if (pageindex > 1) pageindex--;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * xUtils calls onFinished after success, error or cancellation, so the dialog and spinner are
     * cleared on every outcome.
     */
    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Finishing the host activity keeps Back from returning to a screen whose requests are being
     * rejected.
     */
    private void gotoLoginActivity() {
        startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
        getActivity().finish();
    }

    /**
     * Pull-to-refresh reloads page 1 of the current tab and keyword.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        pageindex = 1;
        httpRequest();
    }

    /**
     * Returning false leaves the SearchView's default submit handling in place.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        kw = query;
        isRefresh = true;
        pageindex = 1;
        httpRequest();
        return false;
    }

    /**
     * Only clearing the box triggers a reload, with kw set to an empty string; typing other text
     * waits for a submit.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText.length() == 0) {
            kw = newText;
            isRefresh = true;
            pageindex = 1;
            httpRequest();
        }
        return false;
    }

    /**
     * Loads the next page only when scrolling stops with the last visible row among the final five
     * rows. For example, with 30 rows that means positions 25 to 29.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() >= view.getCount() - 5 && view.getLastVisiblePosition() <= view.getCount() - 1) {
                // Another page exists while the rows asked for so far are fewer than the server's
                // total. With reportcount 45, page 1 gives 1*30 < 45, so page 2 is fetched; after
                // that, 2*30 = 60 is not below 45, so the end toast shows.
                if (reportListModel != null && pageindex * pagesize < Integer.parseInt(reportListModel.getReportcount())) {
                    pageindex++;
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

    //打电话
    private String phoneNum;

    /**
     * The number is stored in a field because the call may only happen later, in
     * onRequestPermissionsResult, after the permission dialog; confirming starts the permission
     * check, and cancelling just closes the dialog.
     */
    public void call(final String phoneNum) {
        this.phoneNum = phoneNum;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setMessage("是否拨打电话：" + this.phoneNum + "？");
        alertDialog.setTitle("提示");
        //确定
        alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callPermission();
            }
        });
        //取消
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //创建并显示这个Dialog
        AlertDialog ad = alertDialog.create();
        ad.show();
    }

    /**
     * Request code 400 matches the one used in callPermission; a denial or an empty result dials
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 400) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCustomerMobile();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Below Android M, CALL_PHONE is granted at install time, so the number is dialled at once.
     */
    private void callPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 400);
            } else {
                callCustomerMobile();
            }
        } else {
            callCustomerMobile();
        }
    }

    /**
     * ACTION_CALL dials directly without showing the dialer, which is why it needs the CALL_PHONE
     * permission.
     */
    private void callCustomerMobile() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
    }

    /**
     * Opens the detail screen with the token as the only extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getContext(), ReportDetailActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
    }

}

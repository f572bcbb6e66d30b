/*
 * Lists report notices page by page in a swipe-to-refresh ListView, with the activity itself as
 * the callback for every page request. A pull to refresh or a plain onStart resets to page 1 with
 * isRefresh set, so updateUI replaces the adapter list, while pages asked for by the scroll
 * listener are appended. Opening a notice saves its row position, and the next onStart only marks
 * that row read instead of reloading. A header view stands in for an empty list, and the
 * mark-all-read button reloads page 1 when the server accepts it.
 */
package com.mirinor.baobei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.ReportDetailActivity;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ReportMsgListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ReportMsgModel;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_report_msg)
public class ReportMsgActivity extends TCLActivity implements Callback.CommonCallback<String>, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Sent with each request and also used to decide whether another page exists.
     */
    private final static int PAGE_SIZE = 30;

    @ViewInject(R.id.swipe_refresh_layout) private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.listview_msg) private ListView listview_msg;

    private EmptyDataView emptyDataView;
    private ReportMsgListAdapter reportMsgListAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Page numbers start at 1; raised before a next-page request and lowered by one again if that
     * request fails.
     */
    private int pageIndex = 1;
    /**
     * Filled from the saved staff data by loadToken and sent with every request and to the detail
     * screen.
     */
    private String token = "";
    private ReportMsgModel reportMsgModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        reportMsgListAdapter = new ReportMsgListAdapter(this);
        listview_msg.setAdapter(reportMsgListAdapter);
        listview_msg.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        emptyDataView = new EmptyDataView(this);
    }

    /**
     * Tells updateUI whether the reply replaces the list (true) or is added to it (false); cleared
     * after every reply.
     */
    private boolean isRefresh = false;
    @Override
    public void onStart() {
        super.onStart();
        // Read again at every start so requests use the token currently stored under
        // "key_staff_v2".
        loadToken();
        // Returning from a detail page only marks the opened item as read.
        if(position > -1){
            // Changes only the local row; no request is sent, and position is reset so the next
            // start reloads.
            reportMsgListAdapter.dataList.get(position).setIsReadedStr("True");
            reportMsgListAdapter.notifyDataSetChanged();
            position = -1;
        }else{
            // The first start, and any start that does not follow opening a notice, reloads page
            // 1.
            isRefresh = true;
            pageIndex = 1;
            httpRequest();
        }



    }

    private void httpRequest() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getReportNotices(token, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
        x.http().get(params, this);
    }

    private void loadToken() {
        // Cleared first so a null staff object leaves an empty token rather than the previous one.
        token = "";
        String staffJsonStr = SharedPreferencesUtil.getStr(this, "key_staff_v2");
        StaffV2 staff = JSON.parseObject(staffJsonStr, StaffV2.class);
        if(staff != null){
            token = staff.getToken();
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
    }

    private void updateUI() {
        // Removed before the check so repeated empty replies never stack a second header.
        listview_msg.removeHeaderView(emptyDataView);
        // The notice count is the server's total, not the size of this page.
        if(reportMsgModel.getNoticecount() == 0){
            listview_msg.addHeaderView(emptyDataView);
        }

        if(isRefresh){
            // A refresh swaps in the reply's list object; a later page is added to the end of the
            // current one.
            reportMsgListAdapter.dataList = reportMsgModel.getDataList();
        }else{
            reportMsgListAdapter.dataList.addAll(reportMsgModel.getDataList());
        }

        isRefresh = false;
        reportMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        reportMsgModel = JSON.parseObject(result, ReportMsgModel.class);

        if(reportMsgModel.getCode() == 200){
            updateUI();
        }else if(reportMsgModel.getCode() == 4002){
            isRefresh = false;
            Toast.makeText(x.app(), reportMsgModel.getMsg(), Toast.LENGTH_LONG).show();
            finish();
        }else{
            isRefresh = false;
            // Undoes the increment made for the failed page, so reaching the end again asks for
            // the same page; page 1 stays 1.
            if(pageIndex > 1) pageIndex --;
            Toast.makeText(x.app(), reportMsgModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        isRefresh = false;
        if(pageIndex > 1) pageIndex --;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {

    }

    /**
     * Follows success or error, so the dialog and spinner are cleared and isRefresh ends false
     * whatever the outcome.
     */
    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once scrolling stops near the end of the list.
        if(scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition()>=view.getCount()-5 && view.getLastVisiblePosition()<=view.getCount()-1){
            // With PAGE_SIZE 30 and 75 notices: after page 2, 60 < 75, so page 3 loads. After page
            // 3, 90 ≥ 75, so the end toast shows, as it does before any reply.
            if(reportMsgModel != null && pageIndex * PAGE_SIZE < reportMsgModel.getNoticecount()){
                // Raised before the request so the new page number is what gets sent.
                pageIndex ++;
                httpRequest();
            }else{
                Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.iv_back)
    private void onClick_iv_back(View view){
        onBackPressed();
    }

    @Event(R.id.tvQuanBuYiDu)
    private void onClick_tvQuanBuYiDu(View view){
        loadingDialog.show();
        // Marks all notices read on the server; on code 200 page 1 is reloaded so the read states
        // come from the reply.
        RequestParams params = RequestParamsPool.setAllReportNoticeReaded(token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                if(rootMsg.getCode() == 200){
                    isRefresh = true;
                    pageIndex = 1;
                    httpRequest();
                }
                showToast(rootMsg.getMsg());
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

    private int position = -1;
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_msg)
    private void onItemClick_listview_msg(AdapterView<?> parent, View view, int position, long id){
        // When the empty header is shown the list holds no notices, so clicks are ignored.
        if(listview_msg.getHeaderViewsCount()>0) return;
        // Kept so onStart can mark this row read when the user comes back.
        this.position = position;

        Intent intent = new Intent();
        intent.setClass(this, ReportDetailActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("reportid", reportMsgListAdapter.dataList.get(position).getReportID());
        intent.putExtra("report_notice_id", reportMsgListAdapter.dataList.get(position).getNoticeID());
        startActivity(intent);
    }

    /**
     * Header shown when the notice count is zero; it inflates layout_listview_empty_data into
     * itself and sets a fixed message.
     */
    private class EmptyDataView extends LinearLayout {
        @ViewInject(R.id.textView9527) private TextView textView9527;


        public EmptyDataView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_listview_empty_data, this);
            x.view().inject(this);
            textView9527.setText("亲，暂无报备通知哦~");
        }
    }
}

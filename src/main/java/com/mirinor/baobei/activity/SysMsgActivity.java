/*
 * Shows the signed-in staff member's system notices as a paged list fetched with xUtils, using the
 * token from the stored staff JSON. Every load goes through httpRequest with the shared pageIndex.
 * isRefresh tells updateUI whether the returned page replaces the list or is appended: page 1
 * loads from onStart, pull-to-refresh or mark-all-read replace it, and scrolling near the end
 * appends. The position field carries the tapped row across the trip to the web view, so onStart
 * can mark that row read in place instead of reloading.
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
import com.mirinor.baobei.GeneralWebViewActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.SysMsgListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.SysMsgModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sys_msg)
public class SysMsgActivity extends TCLActivity implements Callback.CommonCallback<String>,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * Page size sent with every request; onScrollStateChanged also multiplies it by pageIndex to
     * decide whether another page exists.
     */
    private static final int PAGE_SIZE = 30;

    /**
     * One-based page number of the latest request; it is rolled back by one when a later page
     * fails to load.
     */
    private int pageIndex = 1;
    private String token = "";

    @ViewInject(R.id.listView)
    private ListView listView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private EmptyDataView emptyDataView;

    private SysMsgListAdapter sysMsgListAdapter;

    private SysMsgModel sysMsgModel;

    /**
     * True while the pending response should replace the list rather than extend it; it is cleared
     * once a response or failure has been handled.
     */
    private boolean isRefresh = false;
    /**
     * Adapter index of the notice opened in the web view, or -1 when none is pending.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        sysMsgListAdapter = new SysMsgListAdapter(this);
        listView.setAdapter(sysMsgListAdapter);
        listView.setOnScrollListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);

        emptyDataView = new EmptyDataView(this);
    }

    @Override
    public void onStart(){
        super.onStart();

        loadToken();
        // Coming back from an opened notice only flips that row to read locally. Every other
        // start, including the first, reloads page 1 from scratch.
        if (position > -1) {
            sysMsgListAdapter.dataList.get(position).setIsReaded("True");
            sysMsgListAdapter.notifyDataSetChanged();
            position = -1;
        } else {
            isRefresh = true;
            pageIndex = 1;
            httpRequest();
        }
    }

    private void httpRequest(){
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getSystemNotices(token, String.valueOf(pageIndex),
                String.valueOf(PAGE_SIZE));
        x.http().get(params,this);
    }

    private void loadToken(){
        token = "";
        String str = SharedPreferencesUtil.getStr(this, "key_staff_v2");
        StaffV2 staff = JSON.parseObject(str,StaffV2.class);
        // The token stays empty when the stored staff JSON parses to null.
        if (staff != null)
            token = staff.getToken();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
    }

    private void updateUI(){
        // The placeholder is removed first so repeated loads never stack two copies; it is added
        // back only when the server reports zero notices.
        listView.removeHeaderView(emptyDataView);
        if (sysMsgModel.getNoticecount() == 0)
            listView.addHeaderView(emptyDataView);
        // A refresh swaps in the returned list itself, while a next page is appended to the
        // existing one.
        if (isRefresh)
            sysMsgListAdapter.dataList = sysMsgModel.getDataList();
        else
            sysMsgListAdapter.dataList.addAll(sysMsgModel.getDataList());
        isRefresh = false;
        sysMsgListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(String result) {

        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        sysMsgModel = JSON.parseObject(result, SysMsgModel.class);
        // Code 200 updates the list. Code 4002 shows the server message and closes the screen. Any
        // other code shows the message and undoes the page advance.
        if (sysMsgModel.getCode() == 200 ){
            updateUI();
        } else if (sysMsgModel.getCode() == 4002){
            isRefresh = false;
            Toast.makeText(x.app(),sysMsgModel.getMsg(),Toast.LENGTH_LONG).show();
            finish();
        } else {
            isRefresh = false;
            // Undoes the increment made in onScrollStateChanged, so the same page is requested
            // again on the next scroll; page 1 is never lowered.
            if (pageIndex > 1) pageIndex -= 1;
            Toast.makeText(x.app(),sysMsgModel.getMsg(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        loadingDialog.dismiss();
        isRefresh = false;
        if (pageIndex > 1) pageIndex -= 1;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(),"网络错误，请稍后再试。",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    /**
     * Runs after success or failure, so the dialog, spinner and refresh flag are reset whatever
     * the outcome.
     */
    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到底部
            if (view.getLastVisiblePosition() >= view.getCount() - 5
                    &&  view.getLastVisiblePosition() <= view.getCount()-1)
            {
                // This check runs when scrolling stops with the last visible row among the final
                // five. Until the first response arrives, nothing pages. With 75 notices, page 1
                // gives 30 < 75 so page 2 loads, and page 2 gives 60 < 75 so page 3 loads. Page 3
                // gives 90, which is not below 75, so the end-of-list toast shows instead.
                if (sysMsgModel != null && pageIndex * PAGE_SIZE < sysMsgModel.getNoticecount()){
                    pageIndex += 1;
                    httpRequest();
                } else {
                    Toast.makeText(x.app(),"到底了，亲。",Toast.LENGTH_SHORT).show();
                }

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

    // 全部已读
    @Event(R.id.tvQuanBuYiDu)
    private void onClick_tvQuanBuYiDu(View view){
        // 全部系统消息
        loadingDialog.show();
        // On a 200 reply the list reloads from page 1 so read flags come from the server. The
        // server message is shown whether or not the code is 200.
        RequestParams params = RequestParamsPool.setAllSystemNoticeReaded(token);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                if (rootMsg.getCode() == 200) {
                    isRefresh = true;
                    pageIndex = 1;
                    httpRequest();
                }
                showToast(rootMsg.getMsg());
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listView)
    private void onItemClick_listview_msg(AdapterView<?> parent, View view, int position, long id){
        // While the empty placeholder header is shown there are no real rows, so taps are ignored.
        // Without a header, the click position matches the adapter index used below.
        if (listView.getHeaderViewsCount() > 0 )return;

        // Remembered so that onStart can mark this notice read when the user returns.
        this.position = position;
        Intent mIntent = new Intent();
        mIntent.setClass(this, GeneralWebViewActivity.class);
        mIntent.putExtra("url", sysMsgListAdapter.dataList.get(position).getHtmlUrl());
        mIntent.putExtra("title",sysMsgListAdapter.dataList.get(position).getNoticeTitle());
        startActivity(mIntent);
    }

    /**
     * Placeholder that inflates the empty-data layout into itself; updateUI adds it as a list
     * header when the server reports no notices.
     */
    private class EmptyDataView extends LinearLayout {

        @ViewInject(R.id.textView9527)
        private TextView textView9527;

        public EmptyDataView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.layout_listview_empty_data,this);
            x.view().inject(this);
            textView9527.setText("亲，暂无系统通知哦~");
        }
    }
}

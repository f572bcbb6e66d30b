/*
 * Shows one customer's header details and a paged list of follow-up replies, and lets the user
 * post a new reply. Customer fields come from intent extras in loadData(). onStart() fills the
 * header and reloads page 1 each time the screen becomes visible. httpGetReplyList() fetches page
 * pageIndex of pageSize items, and updateUI() either replaces or extends the adapter list, while
 * onScrollStateChanged() advances pageIndex when the bottom is reached. Posting through
 * httpNewReply() resets to page 1, so the new reply appears after the reload.
 */
package com.mirinor.baobei.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.KeHuGenJinListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.KeHuGenJinModel;
import com.mirinor.baobei.json.RootMsg;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ke_hu_gen_jin)
public class KeHuGenJinActivity extends TCLActivity implements AbsListView.OnScrollListener{

    @ViewInject(R.id.tv_family_name) private TextView tv_family_name;
    @ViewInject(R.id.tv_full_name) private TextView tv_full_name;
    @ViewInject(R.id.tv_mobile) private TextView tvMobile;
    @ViewInject(R.id.tvGrade) private TextView tvGrade;
    @ViewInject(R.id.tvStatus) private TextView tvStatus;
    @ViewInject(R.id.listView) private ListView listView;
    @ViewInject(R.id.etReply) private EditText etReply;

    private KeHuGenJinListAdapter keHuGenJinListAdapter;
    private String token,custid,custname,custmobile,custgrade,custstatus;
    /**
     * Last reply-list response; its reply count decides in onScrollStateChanged whether another
     * page exists, and it stays null until the first response arrives.
     */
    private KeHuGenJinModel keHuGenJinModel;
    private final int pageSize = 20;    //每页个数
    /**
     * One-based page to request; it is sent to the server and also chooses between replace (page
     * 1) and append (later pages) in updateUI().
     */
    private int pageIndex =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Must run before onStart(), which reads custname and the other extras through
        // updateDefaultUI().
        loadData();

        keHuGenJinListAdapter = new KeHuGenJinListAdapter(this);
        listView.setAdapter(keHuGenJinListAdapter);
        listView.setOnScrollListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        updateDefaultUI();

        // Reset to page 1 because onStart runs again whenever the activity returns to the
        // foreground, so the list is rebuilt rather than appended to.
        pageIndex = 1;
        httpGetReplyList();
    }

    private void httpNewReply(){
        loadingDialog.show();
        // The reply text is read from etReply at send time and sent, with token and custid, as a
        // GET request.
        RequestParams params = RequestParamsPool.saveCustomerReply(token,custid,etReply.getText().toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result,RootMsg.class);
                if(rootMsg.getCode()==200){
                    // On code 200 the input is cleared and the keyboard hidden, then the list is
                    // rebuilt from page 1 so it includes the new reply; other codes only show the
                    // server message.
                    etReply.setText("");
                    hideSoftKeyboard();

                    pageIndex = 1;
                    httpGetReplyList();
                }else{
                    showToast(rootMsg.getMsg());
                }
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
                // onFinished runs after success, error or cancel, so the dialog shown at the start
                // is dismissed on every path.
                loadingDialog.dismiss();
            }
        });
    }

    /***
     * 获取信息列表
     */
    private void httpGetReplyList(){
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getCustomerReplyList(token,custid,String.valueOf(pageIndex),String.valueOf(pageSize));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                keHuGenJinModel = JSON.parseObject(result,KeHuGenJinModel.class);
                if(keHuGenJinModel.getCode()==200){
                    updateUI();
                }else{
                    // A failed page is rolled back so the next scroll to the bottom asks for the
                    // same page again; page 1 is never lowered.
                    if(pageIndex>1) pageIndex--;
                    showToast(keHuGenJinModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                if(pageIndex>1) pageIndex--;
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


    private void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view has focus; the empty catch absorbs that and
            // any other failure, so hiding the keyboard never interrupts the reload.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),  InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) { }
    }


    private void updateDefaultUI(){
        // Takes the first character of custname for one view and the whole name for the next, so
        // the extra must be a non-empty string.
        tv_family_name.setText(custname.substring(0,1));
        tv_full_name.setText(custname);
        tvMobile.setText(custmobile);
        tvGrade.setText(custgrade);

        tvStatus.setText(custstatus);
    }


    private void updateUI(){
        if(pageIndex==1){
            // Page 1 replaces the adapter list with the response's list, and later pages append to
            // it, which relies on a page-1 load having set dataList first.
            keHuGenJinListAdapter.dataList=keHuGenJinModel.getReplyList();
        }else{
            keHuGenJinListAdapter.dataList.addAll(keHuGenJinModel.getReplyList());
        }
        keHuGenJinListAdapter.notifyDataSetChanged();
    }

    private void loadData(){
        token = getIntent().getStringExtra("token");
        custid=getIntent().getStringExtra("custid");

        custname=getIntent().getStringExtra("custname");
        custmobile = getIntent().getStringExtra("custmobile");
        custgrade = getIntent().getStringExtra("custgrade");
        custstatus = getIntent().getStringExtra("custstatus");
    }

    @Event(R.id.btnSend)
    private void onClick_btnSend(View view){
        httpNewReply();
    }

    @Event(R.id.ll_call_mobile)
    private void onClick_ll_call_mobile(View view){
        call(custmobile);
    }

/*============================================ 事件 ===============================================*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.iv_back)
    private void onClick_iv_back(View view){
        onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE){
            // Runs only when scrolling has stopped with the last row visible.
            if(view.getLastVisiblePosition()==view.getCount()-1){
                // Example: with pageSize 20 and a reply count of 45, page 2 gives 40 < 45 and
                // loads page 3; on page 3, 60 is not below 45, so the end-of-list toast appears
                // instead.
                if(keHuGenJinModel != null && pageIndex*pageSize < keHuGenJinModel.getReplyCount()){
                    pageIndex++;
                    httpGetReplyList();
                }else{
                    Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

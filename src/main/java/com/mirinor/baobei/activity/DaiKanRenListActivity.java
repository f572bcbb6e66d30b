/*
 * Lists the user's past lead visitors and returns the one the user taps to the calling activity.
 * onCreate attaches an empty adapter and then requests the list with the token taken from the
 * Intent. A successful reply swaps its list into the adapter, and a tap sends that entry's name
 * and phone back as the result.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.DaiKanRenListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.DaiKanRenListModelV2;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_dai_kan_ren_list)
public class DaiKanRenListActivity extends TCLActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.listView)
    private ListView listView;
    private DaiKanRenListAdapter daiKanRenListAdapter;

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        token = getIntent().getStringExtra("token");

        daiKanRenListAdapter = new DaiKanRenListAdapter(DaiKanRenListActivity.this);

        listView.setAdapter(daiKanRenListAdapter);

        listView.setOnItemClickListener(this);

        httpReq();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Event(R.id.back)
    private void back_OnClick(View view){
        onBackPressed();
    }


    /**
     * Keeps the last parsed reply.
     */
    private DaiKanRenListModelV2 daiKanRenListModelV2;


    private void httpReq(){
        // loadingDialog and showToast come from TCLActivity.
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getHistoryLeadVisitor(token);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                daiKanRenListModelV2 = JSON.parseObject(result, DaiKanRenListModelV2.class);
                if(daiKanRenListModelV2.getCode() == 200){
                    // This replaces the adapter's list reference and redraws. On a non-200 code
                    // the previous list stays, which is empty on first load.
                    daiKanRenListAdapter.list = daiKanRenListModelV2.getLeadVisitorList();
                    daiKanRenListAdapter.notifyDataSetChanged();
                } else {
                    showToast(daiKanRenListModelV2.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            // The cancel path does nothing here; hiding the dialog is left to onFinished.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // This runs after both success and error, so the dialog is hidden once whichever
                // way the request ends.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position indexes the same list the adapter displays. Its name and telephone go
        // back under the extras "name" and "mobile" with RESULT_OK, and the screen then closes.
        Intent intent = new Intent();
        intent.putExtra("name", daiKanRenListAdapter.list.get(position).getName());
        intent.putExtra("mobile", daiKanRenListAdapter.list.get(position).getTelphone());
        setResult(RESULT_OK, intent);
        finish();
    }
}

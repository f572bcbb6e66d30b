/*
 * Shows the news list for one project: onCreate reads the project id from the intent, binds an
 * empty adapter and sends one GET request. On code 200, updateUI swaps the adapter's data;
 * otherwise the server message or a network-error toast is shown.
 */
package com.mirinor.baobei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.XinFangNewsListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.XinFangNewsListModel;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_xin_fang_news) public class XinFangNewsActivity extends TCLActivity {

  @ViewInject(R.id.listView) private ListView listView;
  private String projectid;
  private XinFangNewsListAdapter xinFangNewsListAdapter;
  private int pageIndex = 1;
  /**
   * Only page 1 is ever requested, so this size sets how many news items can appear at most.
   */
  private final int pageSize = 444;
  private XinFangNewsListModel xinFangNewsListModel;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    x.view().inject(this);
    projectid = getIntent().getStringExtra("projectid");
    xinFangNewsListAdapter = new XinFangNewsListAdapter(this);
    listView.setAdapter(xinFangNewsListAdapter);
    httpRequest();
  }

  /**
   * The loading dialog is closed in onFinished, so it closes after success, error and cancellation
   * alike.
   */
  private void httpRequest() {
    loadingDialog.show();
    RequestParams params =
        RequestParamsPool.getProjectNewsList(projectid, String.valueOf(pageIndex), String.valueOf(pageSize));
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        xinFangNewsListModel = JSON.parseObject(result, XinFangNewsListModel.class);
        if (xinFangNewsListModel.getCode() == 200) {
          updateUI();
        } else {
          showToast(xinFangNewsListModel.getMsg());
        }
      }

      @Override public void onError(Throwable throwable, boolean isOnCallback) {
        showToast("网络错误，请稍后再试。");
      }

      @Override public void onCancelled(CancelledException e) {
      }

      @Override public void onFinished() {
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Replaces the adapter data wholesale, then redraws the list.
   */
  private void updateUI() {
    xinFangNewsListAdapter.newsDataList = xinFangNewsListModel.getProjectNewsList();
    xinFangNewsListAdapter.notifyDataSetChanged();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Event(R.id.iv_back) private void back_OnClick(View view) {
    onBackPressed();
  }
}

/*
 * Lists news for the city id passed in the Intent, fetched page by page with the token from the
 * stored staff profile. Page 1 loads on create. Pull-to-refresh reloads page 1 and replaces the
 * list, while scrolling to the bottom loads the next page and appends it. The scroll, refresh and
 * response handlers share pageIndex, isRefresh and the last good newsListV2Model: a success
 * commits the page, and a failure undoes the page step and clears the refresh flag. Tapping a row
 * opens NewsDetailActivity with that item's link, title, brief and image.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.adapter.NewsListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.News;
import com.mirinor.baobei.json.NewsListV2Model;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_news_list)
public class NewsListActivity extends Activity implements Callback.CommonCallback<String>,
        SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    /**
     * Rows per page, sent with each request and also used to tell whether more pages remain.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * 1-based number of the page last requested.
     */
    private int pageIndex = 1;

    @ViewInject(R.id.listview_news)
    private ListView listview_news;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    private LoadingDialog loadingDialog;
    private NewsListAdapter newsListAdapter;
    /**
     * Last successful reply; its getNewsCount() bounds paging.
     */
    private NewsListV2Model newsListV2Model;
    private List<News> newsData = new ArrayList<>();

    private String token;
    private String cityid;

    /**
     * True only while a pull-to-refresh request is outstanding; it decides whether updateUI
     * replaces or appends.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        newsListAdapter = new NewsListAdapter(this);
        listview_news.setAdapter(newsListAdapter);
        listview_news.setOnScrollListener(this);

        token = getToken();

        cityid = getIntent().getStringExtra("cityid");
        httpRequest(pageIndex);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View v) {
        onBackPressed();
    }


    @Event(value = R.id.listview_news, type = AdapterView.OnItemClickListener.class)
    private void onNewsItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(NewsListActivity.this, NewsDetailActivity.class);

        // These extra keys must match the ones NewsDetailActivity reads.
        intent.putExtra("url", newsListAdapter.newsDataList.get(position).getNewsUrl());
        intent.putExtra("title", newsListAdapter.newsDataList.get(position).getTitle());
        intent.putExtra("desc", newsListAdapter.newsDataList.get(position).getBrief());
        intent.putExtra("img", newsListAdapter.newsDataList.get(position).getImgPath());

        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads once scrolling stops with the last visible row among the final five.
        // With getNewsCount() of 75: after page 1, 30 < 75 loads page 2; 60 < 75 loads page 3; 90
        // is not below 75, so the end toast shows. Before a first page has come there is nothing to
        // page on.
        if (scrollState == SCROLL_STATE_IDLE && newsListV2Model != null) {
            // Example with 60 rows loaded: getCount() - 5 is 55, so a last visible position from
            // 55 to 59 triggers the page check.
            if (view.getLastVisiblePosition() >= view.getCount() - 5 && view
                    .getLastVisiblePosition() <= view.getCount() - 1) {
                if (pageIndex * PAGE_SIZE < newsListV2Model.getNewsCount()) {
                    pageIndex++;
                    httpRequest(pageIndex);
                } else {
                    Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    /**
     * Returns the stored profile's token, or an empty string when no profile is stored or the JSON
     * parses to null.
     */
    private String getToken() {
        String json = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        StaffV2 staff = JSON.parseObject(json, StaffV2.class);
        if (staff == null) {
            return "";
        }
        return staff.getToken();
    }

    /**
     * Shows the loading dialog and sends a GET with both numbers as strings, e.g. page "2" and
     * size "30"; the reply comes back to this activity's callbacks.
     */
    private void httpRequest(int pageIndex) {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getCityNewsList(token, cityid,
                String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
        x.http().get(params, this);
    }

    private void updateUI() {
        // On refresh the adapter takes the reply's list itself and drops older pages, so 90 rows
        // from three pages become the 30 of page 1. Otherwise the new page is appended to the rows
        // already shown.
        if (isRefresh) {
            newsListAdapter.newsDataList = newsListV2Model.getNewsList();
        } else {
            newsListAdapter.newsDataList.addAll(newsListV2Model.getNewsList());
        }
        // Cleared so that the next page load appends.
        isRefresh = false;
        newsListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        isRefresh = true;
        // Resetting pageIndex makes later scroll paging continue from page 2.
        pageIndex = 1;
        httpRequest(pageIndex);
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        // The refresh spinner stops whatever code the reply carries.
        swipeRefreshLayout.setRefreshing(false);
        NewsListV2Model reply = JSON.parseObject(result, NewsListV2Model.class);
        // Code 4002 shows the message and closes this screen. Other non-200 codes only show the
        // message, keep the last page's model and step pageIndex back, so the next scroll asks
        // for the failed page again.
        if (reply.getCode() == 200) {
            newsListV2Model = reply;
            updateUI();
        } else if (reply.getCode() == 4002) {
            isRefresh = false;
            Toast.makeText(x.app(), reply.getMsg(), Toast.LENGTH_LONG).show();
            finish();
        } else {
            isRefresh = false;
            if (pageIndex > 1) pageIndex--;
            Toast.makeText(x.app(), reply.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
        // Clearing the flag on cancel keeps a later page load from replacing the list.
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        isRefresh = false;
        // Steps back the page that failed, as a non-200 reply does, so the next scroll asks for it
        // again; page 1 is never stepped below.
        if (pageIndex > 1) pageIndex--;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

}

/*
 * Shows the signed-in user's saved properties in a pull-to-refresh list and lets the user remove
 * one entry or clear them all. Stored city and user data are read once in onCreate. After that,
 * onResume and the refresh layout's pull and load-more gestures call httpRequestMyCollection,
 * while the remove and clear paths send their own requests. Every request reports back to this
 * activity as the xUtils callback, so requestType, set just before each request, decides in
 * onSuccess how the reply is parsed. The same value decides whether the adapter's list is
 * replaced, appended to, trimmed by one row or emptied. A loading dialog is shown before each
 * request and dismissed in the callbacks.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.adapter.CollectionListRecyclerAdapter;
import com.mirinor.baobei.adapter.MyFavoriteAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CurrentCityModel;
import com.mirinor.baobei.json.MyFavorite;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.XinFangListModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_collection)
public class MyCollectionActivity extends Activity implements Callback.CommonCallback<String> {

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;

    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;

    private MyFavoriteAdapter myFavoriteAdapter;

    /**
     * Session token from the stored staff data, sent with the remove and clear requests; it stays
     * empty when no staff data is stored.
     */
    private String token = "";
    private XinFangListModel xinFangListModel;
    private LoadingDialog loadingDialog;
    /**
     * True when the next list reply should replace the adapter's list, false when its items are
     * appended; onFinished also uses it to pick which layout animation to stop.
     */
    boolean isRefresh = true;
    private String userID = "";
    private String cityAreaId = "";
    /**
     * 1-based page number of the list request; set back to 1 on pull-to-refresh and in onResume,
     * and raised by one on load more.
     */
    private int page = 1;

    /**
     * 将要移除的位置
     */
    private int removeItemPosition = -1;

    /**
     * 请求类型
     * 0-收藏列表
     * 1-移除收藏
     * 2-清空收藏
     * 4-我的楼盘收藏列表
     */
    private int requestType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the content layout; recyclerview and refreshLayout are
        // null until this runs, so it has to come before any use of them.
        x.view().inject(this);

        // Fills cityAreaId, userID and token first; the first list request is sent from onResume,
        // which runs after onCreate, so these are set by then.
        loadData();
        loadingDialog= new LoadingDialog(this);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The request goes out one second later, and page and isRefresh are set inside the
                // runnable, so they only change when the request is really sent.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        page = 1;
                        isRefresh = true;
                        httpRequestMyCollection();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Moves to the next page and clears isRefresh so the reply's items are
                        // added after the rows already shown.
                        page++;
                        isRefresh = false;
                        httpRequestMyCollection();
                    }
                }, 1000);
            }
        });
        xinFangListRecyclerAdapter = new CollectionListRecyclerAdapter(this, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(xinFangListRecyclerAdapter);

        myFavoriteAdapter = new MyFavoriteAdapter(this, this);
        // The RecyclerView shows xinFangListRecyclerAdapter, the list the remove and clear
        // branches edit.
        recyclerview.setAdapter(xinFangListRecyclerAdapter);

    }

    /**
     * 获取保存的城市信息和用户信息
     */
    private void loadData() {

        //城市位置信息
        String city_location = SharedPreferencesUtil.getStr(MyCollectionActivity.this, "key_city_location");
        // When nothing usable is stored, no model comes back and cityAreaId keeps its empty
        // default, which the list request deals with.
        CurrentCityModel currentCityModel = JSON.parseObject(city_location, CurrentCityModel.class);
        if (currentCityModel != null) {
            cityAreaId = currentCityModel.getCityID();
        }
        //用户信息
        String str_key_staff_v2 = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        StaffV2 staffV2 = JSON.parseObject(str_key_staff_v2, StaffV2.class);
        if (staffV2 != null) {
            // getUserData must return an object whenever staff data exists, or this line throws.
            userID = String.valueOf(staffV2.getUserData().getUserID());
            token = staffV2.getToken();
        }

    }

    /**
     * Bound by xUtils to clicks on the clear_favorite view; it only opens the confirmation dialog,
     * and nothing is sent until the user confirms.
     */
    @Event(R.id.clear_favorite)
    private void ClearFavorite(View v) {

        showClearFavoriteConfirmDialog();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View v) {
        onBackPressed();
    }

    /**
     * 清空喜欢的房源
     */
    private void showClearFavoriteConfirmDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要取消所有收藏所有楼盘吗？");
        builder.setTitle("提示");
        // Only the positive button leads to the clear request; the negative button just closes the
        // dialog.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //清空喜欢的房源API
                dialog.dismiss();

                httpRequestClearFavorite();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 取消所有喜欢的房源
     */
    private void httpRequestClearFavorite() {

        loadingDialog.show();

        // Set before sending so that onSuccess reads the reply as a RootMsg and empties the list
        // on code 200.
        requestType = 2;
        RequestParams params = RequestParamsPool.getClearFavoriteRequestParams(token);
        // GET request with this activity as callback; the reply arrives in onSuccess or onError,
        // followed by onFinished.
        org.xutils.x.http().get(params, this);
    }

    /**
     * 我的收藏API
     */
    private void httpRequestMyCollection() {

        loadingDialog.show();

        // Type 4 sends the reply to the branch that parses XinFangListModel and replaces or
        // appends according to isRefresh.
        requestType = 4;
        // Without a saved city, city "1" is asked for.
        if (cityAreaId == null || cityAreaId.isEmpty()) cityAreaId = "1";
        // Each page asks for 20 items, together with the city, the page number as a string and the
        // user ID.
        RequestParams params = RequestParamsPool.getFavoriteListRequestParams(cityAreaId, String.valueOf(page),
                "20", "true", userID);
        org.xutils.x.http().post(params, this);
    }


    /**
     * 移除喜欢的房源
     */
    public void httpRequestRemoveFavorite(String propertyCode, int position) {

        loadingDialog.show();
        removeItemPosition = position;

        requestType = 1;
        RequestParams params = RequestParamsPool.getRemoveFavoriteRequestParams(token, propertyCode);
        org.xutils.x.http().get(params, this);
    }

    CollectionListRecyclerAdapter xinFangListRecyclerAdapter;

    @Override
    public void onSuccess(String result) {

        Log.e("我的收藏", "=" + result);

        loadingDialog.dismiss();
        // The branch depends on the requestType set by the most recent request, because every
        // request reports to this same method.
        if (requestType == 0) {

            MyFavorite myFavorite = JSON.parseObject(result, MyFavorite.class);
            if (myFavorite.getCode() == 200) {
                myFavoriteAdapter.myFavoriteList = myFavorite.getProjectlist();
                myFavoriteAdapter.notifyDataSetChanged();
            }
            else {
                Toast.makeText(this, myFavorite.getMsg(), Toast.LENGTH_LONG).show();
            }
        }

        else if (requestType == 1) {

            RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
            if (rootMsg.getCode() == 200) {
                // List.remove(int) removes by index, so every later row moves up one;
                // notifyDataSetChanged then redraws the whole list.
                xinFangListRecyclerAdapter.list.remove(removeItemPosition);
                xinFangListRecyclerAdapter.notifyDataSetChanged();
            }
            // The server's message is shown whatever the code, both after a successful removal and
            // after a refused one.
            Toast.makeText(this, rootMsg.getMsg(), Toast.LENGTH_LONG).show();
        }

        else if (requestType == 2) {

            RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
            if (rootMsg.getCode() == 200) {
                xinFangListRecyclerAdapter.list.clear();
                xinFangListRecyclerAdapter.notifyDataSetChanged();
            }
            Toast.makeText(this, rootMsg.getMsg(), Toast.LENGTH_LONG).show();
        }

        else if (requestType == 4) {

            loadingDialog.dismiss();

            //解析列表数据
            xinFangListModel = JSON.parseObject(result, XinFangListModel.class);

            // On refresh the adapter takes the reply's item list as its own list; on load more
            // that page's items go to the end, so page 3 follows the two pages already shown.
            if (isRefresh) {
                xinFangListRecyclerAdapter.list = xinFangListModel.getData().getItems();
            } else {
                xinFangListRecyclerAdapter.list.addAll(xinFangListModel.getData().getItems());
            }
            // Runs for every list reply; onFinished later stops the refresh or load-more animation
            // again, chosen by isRefresh.
            refreshLayout.finishLoadMore();
            xinFangListRecyclerAdapter.notifyDataSetChanged();


        }


    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // Called after success, error or cancellation, so the dialog and the refresh animation end
        // whatever the outcome.
        loadingDialog.dismiss();
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from its first page every time the screen comes back to the front.
        page = 1;
        isRefresh = true;
        httpRequestMyCollection();
    }
}

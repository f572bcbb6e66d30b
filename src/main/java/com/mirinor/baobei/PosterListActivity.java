/*
 * Lists the logged-in user's posters in a swipeable RecyclerView with pull-to-refresh and
 * load-more paging. Tapping a row opens PosterImgActivity; a delete action asks the server to
 * remove that poster. The activity itself is the xUtils callback for list requests. page and
 * isRefresh are set before each request and read in onSuccess and onFinished to choose whether to
 * replace or append the adapter's list and which indicator to stop. Deletion uses its own callback
 * and remembers the row in deletePosition, so the row is removed locally only after the server
 * confirms.
 */
package com.mirinor.baobei;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.PosterListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.PosterDeleteModel;
import com.mirinor.baobei.json.PosterListModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;
import com.mirinor.baobei.widget.SwipeItemLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.utils.ContextUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_posterlist)
public class PosterListActivity extends TCLActivity implements Callback.CommonCallback<String> {
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerview;
    private PosterListAdapter posterListAdapter;
    @ViewInject(R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    private LoadingDialog loadingDialog;
    /**
     * One-based page number sent with each list request. Load-more raises it before requesting,
     * and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Left null when no stored staff record parses, and passed to the request builders as it is.
     */
    String userID;
    /**
     * True for the first load and pull-to-refresh, meaning replace the list. False for load-more,
     * meaning append.
     */
    boolean isRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The staff record is read as JSON text under key_staff_v2. If parsing gives null, userID
        // stays unset.
        StaffV2 staffV2 = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
        if(staffV2!=null){
            //已登录
            userID = String.valueOf(staffV2.getUserData().getUserID());
        }
        loadingDialog = new LoadingDialog(this);
        posterListAdapter = new PosterListAdapter(getApplicationContext(), new PosterListAdapter.CallBack() {
            @Override
            public void selectPosition(int position) {
                Intent intent = new Intent(PosterListActivity.this,PosterImgActivity.class);
                // Both extras come from the tapped row and are read by PosterImgActivity under the
                // same keys.
                intent.putExtra("imgUrl",posterListAdapter.list.get(position).getImageURL());
                intent.putExtra("projectName",posterListAdapter.list.get(position).getProjectName());
                startActivity(intent);
            }

            @Override
            public void deletePosition(int position) {
                // Saved before the request because the delete callback receives only the server
                // reply, not the row it belongs to.
                deletePosition = position;
                httpRequestDeletePosterItem(position);
            }
        });
        // Keeps the footer right after the last item once no more data is reported.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerview.addOnItemTouchListener(new
                //添加触摸监听
                        SwipeItemLayout.OnSwipeItemTouchListener(ContextUtil.getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // The request starts one second after the pull. Resetting page to 1 together with
                // isRefresh makes the reply replace the whole list.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        isRefresh = true;
                        httpRequestMyPosterList();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, after pages 1 and 2 have loaded, the next load-more asks
                        // for page 3 and appends its items.
                        page++;
                        isRefresh = false;
                        httpRequestMyPosterList();
                    }
                }, 1000);
            }
        });
        recyclerview.setAdapter(posterListAdapter);
        posterListAdapter.notifyDataSetChanged();
        // The first request runs with page 1 and isRefresh true, so its result replaces the
        // adapter's list outright.
        httpRequestMyPosterList();
    }

    private void httpRequestMyPosterList() {
        // Every callback below dismisses this dialog, so whichever one ends the request closes it.
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getPosterListRequestParams(userID, String.valueOf(page));
        x.http().get(requestParams,this);
    }

    @Event(R.id.back)
    private void back(View v) {
        onBackPressed();
    }
    int deletePosition =0;
    private void httpRequestDeletePosterItem(int position){
        // The server identifies a poster by its AppImageID, read from the row at this position
        // when the request is built.
        RequestParams requestParams = RequestParamsPool.deletePosterItem(userID,String.valueOf(posterListAdapter.list.get(position).getAppImageID()));
        x.http().post(requestParams,httpCallBack_poster_delete);
    }
    private Callback.CommonCallback<String> httpCallBack_poster_delete = new Callback.CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            loadingDialog.dismiss();
            PosterDeleteModel posterDeleteModel = JSON.parseObject(result, PosterDeleteModel.class);
            if (posterDeleteModel.getCode() == 200) {//成功
                Log.e("posterDeleteModel",""+posterDeleteModel.getData());
                // Data of 1 means the poster was deleted. Any other value leaves the list
                // untouched, but the server's message is still shown.
                if (posterDeleteModel.getData()==1){//true
                    // Removing and then calling notifyItemRemoved lets the RecyclerView animate
                    // just that row instead of rebinding every row.
                    posterListAdapter.list.remove(deletePosition);
                    posterListAdapter.notifyItemRemoved(deletePosition);
                }
                Toast.makeText(ContextUtil.getContext(),posterDeleteModel.getMsg(),Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(ContextUtil.getContext(),posterDeleteModel.getMsg(),Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(ContextUtil.getContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {
            loadingDialog.dismiss();
        }
    };
    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        PosterListModel posterListModel = JSON.parseObject(result, PosterListModel.class);
        // A non-200 code leaves the list as it was.
        if(posterListModel.getCode()==200){
            if(isRefresh){

                // The adapter gets the reply's list object itself, so earlier rows are dropped
                // rather than merged.
                posterListAdapter.list = posterListModel.getAppImageList();
            }else{
                // Load-more keeps existing rows and adds the new page after them, in the server's
                // order.
                posterListAdapter.list.addAll(posterListModel.getAppImageList());
            }
        }else if(page > 1){
            // A failed load-more asks for the same page next time.
            page--;
        }
        refreshLayout.finishLoadMore();
        // A full rebind is used because the list may have been replaced or extended by an unknown
        // number of rows.
        posterListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        // page never drops below 1. For example, a failed request for page 3 leaves page at 2, so
        // the next load-more asks for 3 again.
        if(page > 1) page--;
        Toast.makeText(x.app(),"网络错误，请稍后再试。",Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        // isRefresh still holds the value set for the request that just ended, which decides
        // whether the header or the footer stops.
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}

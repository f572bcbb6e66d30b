/*
 * Lets the user pick a community for the calling screen from suggestions fetched as they type, for
 * the housetype given in the launch intent. Tapping a list row returns both the name as keyword
 * and commid with RESULT_OK, while submitting the typed text returns only keyword. The activity
 * itself is the callback for every request, and httpRequest cancels the previous request before
 * starting the next one.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ErShouFangRegexAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CommRegexListModel;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_er_shou_fang_zu_shou)
public class SearchErShouFangZuShouActivity extends TCLActivity implements Callback.CommonCallback<String>, SearchView.OnQueryTextListener {
    /**
     * Number of suggestions asked for in one page; only page "1" is requested.
     */
    private static final int PAGE_SIZE = 100;
    @ViewInject(R.id.searchview)
    private SearchView searchView;
    private String q = "";
    @ViewInject(R.id.listview_search_result)
    private ListView listview_search_result;
    private ErShouFangRegexAdapter erShouFangRegexAdapter;
    /**
     * Sent as the type parameter; it is read from the "housetype" extra and is 1 when that extra
     * is absent.
     */
    private int housetype;
    /**
     * The last suggestion request. A newer one cancels it, so an older reply cannot replace the
     * suggestions for newer text.
     */
    private Callback.Cancelable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        housetype = getIntent().getIntExtra("housetype", 1);

        setSearchViewProperty();

        searchView.setOnQueryTextListener(this);

        erShouFangRegexAdapter = new ErShouFangRegexAdapter(this);
        listview_search_result.setAdapter(erShouFangRegexAdapter);

        // A missing keyword extra becomes an empty string, so the SearchView and the first request
        // get "" instead of null.
        q = getIntent().getStringExtra("keyword");
        if (q == null) {
            q = "";
        }
        searchView.setQuery(q, false);
        httpRequest();
    }

    private void setSearchViewProperty() {
        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        //将即将输入的内容字体小下
        searchAutoComplete.setTextSize(12);
    }

    /**
     * Each call shows the loading dialog; onFinished dismisses it.
     */
    private void httpRequest() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.get$ershoufang$zufang$RegexList("1", String.valueOf(PAGE_SIZE), q,String.valueOf(housetype));
        if (request != null) {
            request.cancel();
        }
        request = x.http().get(params, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event({R.id.cancle_textview, R.id.back_imageview})
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the list from the last successful reply.
        intent.putExtra("keyword", erShouFangRegexAdapter.list.get(position).getCommname());
        intent.putExtra("commid",erShouFangRegexAdapter.list.get(position).getCommid());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(String result) {
        // With code 200, the reply's community list replaces the whole suggestion list and the
        // view scrolls to the top. Other codes toast the server message and keep the old list.
        CommRegexListModel commRegexListModel = JSON.parseObject(result, CommRegexListModel.class);
        if (commRegexListModel.getCode() == 200) {
            erShouFangRegexAdapter.list = commRegexListModel.getCommunitylist();
            erShouFangRegexAdapter.notifyDataSetChanged();
            listview_search_result.setSelection(0);
        } else {
            Toast.makeText(x.app(), commRegexListModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCancelled(CancelledException ex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns the raw typed text without a commid, so the caller gets no id for a free-text
        // search.
        Intent intent = new Intent();
        intent.putExtra("keyword", query);
        setResult(RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change, including clearing the field, starts a new request with the current text.
        q = newText;
        httpRequest();
        return false;
    }
}

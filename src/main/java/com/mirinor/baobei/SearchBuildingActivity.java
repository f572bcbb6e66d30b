/*
 * Offers keyword suggestions for buildings in one city and hands the chosen keyword back to the
 * activity that started it. onCreate reads a city id and a starting keyword from the intent. Every
 * change to the search box calls httpRequest, which asks the server for matching projects and
 * routes the reply to this activity's own callback methods. A successful reply replaces the
 * adapter's list, and tapping a row or submitting the query returns a "kw" extra with RESULT_OK.
 * The field request holds the latest call, and each new keyword cancels the one before it.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.adapter.BuildingRegexAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.XinFangKWRegexModel;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_building)
public class SearchBuildingActivity extends Activity implements Callback.CommonCallback<String>, SearchView.OnQueryTextListener {
    private static final int PAGE_SIZE = 100;
    @ViewInject(R.id.searchview)
    private SearchView searchView;
    @ViewInject(R.id.listview_search_result)
    private ListView listview_search_result;
    private BuildingRegexAdapter buildingRegexAdapter;
    private String theFuckingCityId;
    private String q = "";
    /** The request for the keyword in the box, cancelled when the keyword changes. */
    private Callback.Cancelable request;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        loadingDialog = new LoadingDialog(this);

        setSearchViewProperty();
        searchView.setOnQueryTextListener(this);

        buildingRegexAdapter = new BuildingRegexAdapter(this);
        listview_search_result.setAdapter(buildingRegexAdapter);

        theFuckingCityId = getIntent().getStringExtra("theFuckingCityId");
        // A missing "kw" extra becomes an empty string so setQuery and the request never receive
        // null; the box then starts blank and the first search is sent with an empty keyword.
        q = getIntent().getStringExtra("kw");
        if (q == null)
            q = "";
        // Passing false fills the box without submitting, so onQueryTextSubmit does not fire and
        // the screen stays open.
        searchView.setQuery(q, false);
        httpRequest();
    }

    private void setSearchViewProperty() {
        // search_src_text is the id of the text field inside the support SearchView;
        // setTextSize(12) shrinks its typed text to 12 scaled pixels.
        int id = R.id.search_src_text;
        SearchView.SearchAutoComplete searchAutoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(id);
        searchAutoCompleteTextView.setTextSize(12);
    }

    private void httpRequest() {
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getSearchAutoCompleteList(theFuckingCityId, q);
        // This activity is the callback, so every search shares the same onSuccess. The request
        // for the previous keyword is cancelled, so its late reply cannot replace newer results.
        if (request != null) request.cancel();
        request = x.http().get(requestParams, this);
    }

    @Override
    public void onBackPressed() {
        // No result is set on this path, so the caller receives RESULT_CANCELED and keeps its own
        // keyword.
        super.onBackPressed();
        finish();
    }

    @Event({R.id.iv_back, R.id.tv_cancel})
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Returns the name of the tapped row rather than the raw text in the box; position indexes
        // the list last set by onSuccess.
        intent.putExtra("kw", buildingRegexAdapter.list.get(position).getProjectName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        XinFangKWRegexModel kwRegexModel = JSON.parseObject(result, XinFangKWRegexModel.class);
        // On any code other than 200 the previous list stays on screen and only the server message
        // is shown.
        if (kwRegexModel.getCode() == 200) {
            buildingRegexAdapter.list = kwRegexModel.getDataList();
            buildingRegexAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(x.app(), kwRegexModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent();
        intent.putExtra("kw", query);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        q = newText;
        httpRequest();
        return false;
    }
}

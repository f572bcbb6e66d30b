/*
 * Lets the user pick one project from a searchable list and returns that project's details to the
 * caller. onCreate reads the current city from stored preferences, then httpRequest fetches the
 * related projects for that city and the keyword in the box, with this activity as the callback.
 * Tapping a row records its index in the adapter's selectedPosition and goes straight to
 * onBackPressed, which copies seven fields of that row into the result intent. Each keyword change
 * clears the selection and sends a new request, cancelling the previous one, so the returned row
 * comes from the list shown when it was tapped.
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
import com.mirinor.baobei.adapter.SelectedBuildingRegexAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CurrentCityModel;
import com.mirinor.baobei.json.RelationProjectInfoModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_selected_building)
public class SelectedBuildingActivity extends Activity implements Callback.CommonCallback<String>, SearchView.OnQueryTextListener {
    @ViewInject(R.id.searchview)
    private SearchView searchView;
    @ViewInject(R.id.listview_search_result)
    private ListView listview_search_result;
    private SelectedBuildingRegexAdapter selectedBuildingRegexAdapter;
    /**
     * City id used when no stored city can be parsed; loadData overwrites it before the first
     * request.
     */
    private String cityAreaId = "1";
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

        selectedBuildingRegexAdapter = new SelectedBuildingRegexAdapter(this);
        listview_search_result.setAdapter(selectedBuildingRegexAdapter);

        // loadData must run before httpRequest, since the request is built from cityAreaId.
        loadData();
        httpRequest();
    }

    private void setSearchViewProperty() {
        int id = R.id.search_src_text;
        SearchView.SearchAutoComplete searchAutoCompleteTextView = (SearchView.SearchAutoComplete) searchView.findViewById(id);
        searchAutoCompleteTextView.setTextSize(12);
    }

    private void loadData() {
        // The stored value is parsed as the JSON of a CurrentCityModel; when parsing yields null
        // the default "1" stays in place.
        String currentCityStr = SharedPreferencesUtil.getStr(SelectedBuildingActivity.this, "key_city_location");
        CurrentCityModel currentCityModel = JSON.parseObject(currentCityStr, CurrentCityModel.class);
        if (currentCityModel != null)
            cityAreaId = currentCityModel.getCityID();
    }

    private void httpRequest() {
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getRelationProjectInfo(cityAreaId, q);
        // The request for the previous keyword is cancelled, so its late reply cannot replace
        // newer results.
        if (request != null) request.cancel();
        request = x.http().get(requestParams, this);
    }

    @Override
    public void onBackPressed() {
        // A position above -1 means a row was tapped in the current list; otherwise the activity
        // closes with no result set and the caller gets RESULT_CANCELED.
        if (selectedBuildingRegexAdapter.selectedPosition > -1) {
            Intent intent = new Intent();
            // Each extra reads the same row again; for example, after tapping position 2 all seven
            // values come from list.get(2), under the keys the caller reads.
            intent.putExtra("projectid", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getProjectID());
            intent.putExtra("projectname", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getProjectName());
            intent.putExtra("daiKanJiangLi", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getVisitDealAward());
            intent.putExtra("baoBeiYouXiaoBaoHu", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getReportValidProtect());
            intent.putExtra("daiKanYouXiaoBaoHu", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getVisitValidProtect());
            intent.putExtra("isNeedButtManAgent", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getIsNeedButtManAgent());
            intent.putExtra("phoneLimitType", selectedBuildingRegexAdapter.list.get(selectedBuildingRegexAdapter.selectedPosition).getPhoneLimitType());
            setResult(Activity.RESULT_OK, intent);
        }
        // setResult has to run before super.onBackPressed, because the result must be set before
        // the activity finishes.
        super.onBackPressed();
        finish();
    }

    @Event({R.id.iv_back, R.id.tv_cancel})
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_search_result)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Storing the index and redrawing lets the adapter mark the row, and onBackPressed then
        // reads the same index to build the result.
        selectedBuildingRegexAdapter.selectedPosition = position;
        selectedBuildingRegexAdapter.notifyDataSetChanged();
        onBackPressed();
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        RelationProjectInfoModel projectInfoModel = JSON.parseObject(result, RelationProjectInfoModel.class);
        if (projectInfoModel.getCode() == 200) {
            selectedBuildingRegexAdapter.list = projectInfoModel.getProjectList();
            selectedBuildingRegexAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(x.app(), projectInfoModel.getMsg(), Toast.LENGTH_LONG).show();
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
        // Submitting adds nothing here, since results already follow each change; returning false
        // leaves the SearchView's own submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The list is about to be replaced, so an index into the old list is dropped; otherwise
        // back could return a row from a list no longer shown.
        selectedBuildingRegexAdapter.selectedPosition = -1;
        q = newText;
        httpRequest();
        return false;
    }
}

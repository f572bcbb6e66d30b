/*
 * Lets the user pick one of three listing kinds in a spinner and type a query, showing either live
 * suggestions or a separate search history for that kind. Each history is a JSON string array kept
 * in SharedPreferences under its own key. It is loaded in onCreate and written back after every
 * add, delete or clear. houseType, set by the spinner, decides which array, which request method
 * and which adapter every handler uses. updateUI decides what is visible after each change, and a
 * tapped suggestion or history row is recorded before the matching listing activity is opened with
 * that term.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.BuildingRegexAdapter;
import com.mirinor.baobei.adapter.ErShouFangRegexAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CommRegexListModel;
import com.mirinor.baobei.json.XinFangKWRegexModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_search_building_v2)
public class SearchBuildingV2Activity extends TCLActivity implements SearchView.OnQueryTextListener {
    @ViewInject(R.id.searchView)
    private SearchView searchView;
    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Current query text; when it is null or empty, updateUI shows history instead of suggestions.
     * Both request methods send it as the search text.
     */
    private String q;
    @ViewInject(R.id.spinner)
    private Spinner spinner;
    private String theFuckingCityId;

    /**
     * Suggestion adapter for kind 0; its list is replaced on each successful reply and read by
     * position on item click.
     */
    private BuildingRegexAdapter buildingRegexAdapter;
    private XinFangKWRegexModel xinFangKWRegexModel;
    @ViewInject(R.id.rlEmptyHistory)
    private View rlEmptyHistory;
    @ViewInject(R.id.llHistory)
    private View llHistory;
    @ViewInject(R.id.llSearchHistoryRecord)
    private LinearLayout llSearchHistoryRecord;
    private String strRecord_xin;//xml中读取到的字符串
    private JSONArray jsonArray_xin;//转换成JSONArray
    private String strRecord_shou;//xml中读取到的字符串
    private JSONArray jsonArray_shou;//转换成JSONArray
    private String strRecord_zu;//xml中读取到的字符串
    private JSONArray jsonArray_zu;//转换成JSONArray
    /**
     * Shared by kinds 1 and 2; its contents belong to whichever houseType was sent with the last
     * successful request.
     */
    private ErShouFangRegexAdapter erShouFangRegexAdapter;
    private CommRegexListModel commRegexListModel;

    /**
     * Doubles as the spinner position and the index into queryHints; for kinds 1 and 2 it is also
     * sent as the type parameter, e.g. the renting kind sends "2".
     */
    private int houseType = 0;//0-新房；1-二手房；2-租房
    /**
     * Indexed by houseType, so the order must match the spinner entries built in onCreate.
     */
    private final String[] queryHints = {"请输入楼盘名称", "请输入小区或商圈名称",
            "请输入小区或商圈名称"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Kept for the kind-0 suggestion request and forwarded to XinFangActivity.
        theFuckingCityId = getIntent().getStringExtra("theFuckingCityId");

        setSearchViewProperty();

        searchView.setOnQueryTextListener(this);

        //spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{"新房", "二手房", "租房"});
        // The entry order here fixes the houseType values: position 0, 1 and 2 map to the three
        // kinds in this order.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(spinnerOnItemSelectedListener);

        buildingRegexAdapter = new BuildingRegexAdapter(this);
        erShouFangRegexAdapter = new ErShouFangRegexAdapter(this);

        // Each stored string is parsed as a JSON array. The null checks below substitute an empty
        // array when parsing yields null, so the add, clear and remove calls later need no checks.
        strRecord_xin = SharedPreferencesUtil.getStr(this, "key_search_record_xinfang");
        strRecord_shou = SharedPreferencesUtil.getStr(this, "key_search_record_ershoufang_shou");
        strRecord_zu = SharedPreferencesUtil.getStr(this, "key_search_record_ershoufang_zu");

        jsonArray_xin = JSON.parseArray(strRecord_xin);
        jsonArray_shou = JSON.parseArray(strRecord_shou);
        jsonArray_zu = JSON.parseArray(strRecord_zu);
        if (jsonArray_xin == null) {
            jsonArray_xin = new JSONArray();
        }
        if (jsonArray_shou == null) {
            jsonArray_shou = new JSONArray();
        }
        if (jsonArray_zu == null) {
            jsonArray_zu = new JSONArray();
        }

        // q is still null at this point, so this shows the kind-0 history or the empty-history
        // panel.
        updateUI();
    }

    /**
     * Reaches the SearchView's internal edit field through the support library's search_src_text
     * id to shrink its font.
     */
    private void setSearchViewProperty() {
        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        //将输入内容的字体调小
        searchAutoComplete.setTextSize(12);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.tvCancel)
    private void onClick_tvCancel(View v) {
        onBackPressed();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Storing the term as a history entry before the request means it appears at the top of
        // the history once the query is cleared.
        q = query;

        addSearchRecord(query);

        updateUI();

        if (houseType == 0) {
            httpRequest_xinFang();
        } else {
            httpRequest_erShouFang();
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        q = newText;

        updateUI();

        // An empty query skips the request; updateUI above has already switched to the history
        // view.
        if (!TextUtils.isEmpty(q)) {
            if (houseType == 0) {
                httpRequest_xinFang();
            } else {
                httpRequest_erShouFang();
            }
        }

        return false;
    }

    /**
     * houseType picks which adapter to read, and position indexes that adapter's list from the
     * last successful reply. Kind 0 passes the project name as kw plus the id extra, while kinds 1
     * and 2 pass the community name as keyword.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listView)
    private void onItemClick_listView(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();

        if (houseType == 0) {
            String kw = buildingRegexAdapter.list.get(position).getProjectName();
            addSearchRecord(kw);
            intent.setClass(this, XinFangActivity.class);
            intent.putExtra("theFuckingCityId", theFuckingCityId);
            intent.putExtra("kw", kw);
        } else if (houseType == 1) {
            String commname = erShouFangRegexAdapter.list.get(position).getCommname();
            addSearchRecord(commname);
            intent.setClass(this, ErShouFangActivity.class);
            intent.putExtra("keyword", commname);
        } else if (houseType == 2) {
            String commname = erShouFangRegexAdapter.list.get(position).getCommname();
            addSearchRecord(commname);
            intent.setClass(this, ZuFangActivity.class);
            intent.putExtra("keyword", commname);
        }
        startActivity(intent);
    }

    /**
     * Empties only the current kind's history and saves it as an empty JSON array. updateUI then
     * shows the empty-history panel if the query is empty.
     */
    @Event(R.id.llClearHistory)
    private void onClick_llClearHistory(View v) {
        if (houseType == 0) {
            jsonArray_xin.clear();

            SharedPreferencesUtil.save(this, "key_search_record_xinfang",
                    JSON.toJSONString(jsonArray_xin));
        } else if (houseType == 1) {
            jsonArray_shou.clear();

            SharedPreferencesUtil.save(this, "key_search_record_ershoufang_shou",
                    JSON.toJSONString(jsonArray_shou));
        } else if (houseType == 2) {
            jsonArray_zu.clear();

            SharedPreferencesUtil.save(this, "key_search_record_ershoufang_zu",
                    JSON.toJSONString(jsonArray_zu));
        }

        updateUI();
    }

    /**
     * Requests kind-0 suggestions for q. The list is attached to buildingRegexAdapter only on a
     * reply with code 200, so the list shows whichever adapter succeeded last. Other codes toast
     * the server message and leave the list as it was.
     */
    private void httpRequest_xinFang() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getSearchAutoCompleteList(theFuckingCityId, q);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                xinFangKWRegexModel = JSON.parseObject(result, XinFangKWRegexModel.class);
                if (xinFangKWRegexModel.getCode() == 200) {
                    listView.setAdapter(buildingRegexAdapter);
                    buildingRegexAdapter.list = xinFangKWRegexModel.getDataList();
                    buildingRegexAdapter.notifyDataSetChanged();
                    // Scrolls back to the top so a new result set is not shown at the old scroll
                    // position.
                    listView.setSelection(0);
                } else {
                    showToast(xinFangKWRegexModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
                Log.i("====", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Hides the loading dialog shown at the start of the request once the reply has
                // been handled.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Requests kind-1 or kind-2 suggestions: page "1", up to "100" entries, q as the text and
     * houseType as the type string. Reply handling mirrors httpRequest_xinFang but fills
     * erShouFangRegexAdapter from the community list.
     */
    private void httpRequest_erShouFang() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.get$ershoufang$zufang$RegexList("1", "100",
                q,
                String.valueOf(houseType));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                commRegexListModel = JSON.parseObject(result, CommRegexListModel.class);
                if (commRegexListModel.getCode() == 200) {
                    listView.setAdapter(erShouFangRegexAdapter);
                    erShouFangRegexAdapter.list = commRegexListModel.getCommunitylist();
                    erShouFangRegexAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                } else {
                    showToast(commRegexListModel.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
                Log.i("====", ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Hides the list and both history panels first so exactly one becomes visible. A non-empty
     * query shows the list. Otherwise the current kind's history rows appear, or the empty-history
     * panel if that kind has no entries; a null array counts as empty.
     */
    private void updateUI() {
        listView.setVisibility(View.INVISIBLE);
        rlEmptyHistory.setVisibility(View.INVISIBLE);
        llHistory.setVisibility(View.INVISIBLE);
        if (TextUtils.isEmpty(q)) {
            if (houseType == 0) {
                if (jsonArray_xin == null) {
                    rlEmptyHistory.setVisibility(View.VISIBLE);
                    return;
                }
                if (jsonArray_xin.isEmpty()) {
                    rlEmptyHistory.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                    updateSearchRecord_xinFang();
                }
            } else if (houseType == 1) {
                if (jsonArray_shou == null) {
                    rlEmptyHistory.setVisibility(View.VISIBLE);
                    return;
                }
                if (jsonArray_shou.isEmpty()) {
                    rlEmptyHistory.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                    updateSearchRecord_erShouFang_Shou();
                }
            } else if (houseType == 2) {
                if (jsonArray_zu == null) {
                    rlEmptyHistory.setVisibility(View.VISIBLE);
                    return;
                }
                if (jsonArray_zu.isEmpty()) {
                    rlEmptyHistory.setVisibility(View.VISIBLE);
                } else {
                    llHistory.setVisibility(View.VISIBLE);
                    updateSearchRecord_erShouFang_Zu();
                }
            }
        } else {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the history rows from scratch. Each entry gets a freshly inflated row whose views
     * and click handlers are bound to a new HistoryRecord, overwriting slot i in historyRecords
     * and views.
     */
    private void updateSearchRecord_xinFang() {
        llSearchHistoryRecord.removeAllViews();
        for (int i = 0; i < jsonArray_xin.size(); i++) {
            historyRecords[i] = new HistoryRecord();
            views[i] = LayoutInflater.from(this).inflate(R.layout.layout_search_history_record, null);
            x.view().inject(historyRecords[i], views[i]);
            historyRecords[i].tvRecordItem.setText((String) jsonArray_xin.get(i));
            llSearchHistoryRecord.addView(views[i]);
        }
    }

    /**
     * Same rebuild as updateSearchRecord_xinFang, fed from the kind-1 history.
     */
    private void updateSearchRecord_erShouFang_Shou() {
        llSearchHistoryRecord.removeAllViews();
        for (int i = 0; i < jsonArray_shou.size(); i++) {
            historyRecords[i] = new HistoryRecord();
            views[i] = LayoutInflater.from(this).inflate(R.layout.layout_search_history_record, null);
            x.view().inject(historyRecords[i], views[i]);
            historyRecords[i].tvRecordItem.setText((String) jsonArray_shou.get(i));
            llSearchHistoryRecord.addView(views[i]);
        }
    }

    /**
     * Same rebuild as updateSearchRecord_xinFang, fed from the kind-2 history.
     */
    private void updateSearchRecord_erShouFang_Zu() {
        llSearchHistoryRecord.removeAllViews();
        for (int i = 0; i < jsonArray_zu.size(); i++) {
            historyRecords[i] = new HistoryRecord();
            views[i] = LayoutInflater.from(this).inflate(R.layout.layout_search_history_record, null);
            x.view().inject(historyRecords[i], views[i]);
            historyRecords[i].tvRecordItem.setText((String) jsonArray_zu.get(i));
            llSearchHistoryRecord.addView(views[i]);
        }
    }

    /**
     * Inserts kw at the front so the newest search comes first, trims from the end down to 10
     * entries, and saves. Example: a full list of 10 grows to 11, the loop runs once with i = 10
     * and drops the oldest entry. A repeated term is stored again, not moved.
     */
    private void addSearchRecord(String kw) {
        if (houseType == 0) {
            jsonArray_xin.add(0, kw);
            //最多保留10条记录
            for (int i = jsonArray_xin.size() - 1; i > 9; i--) {
                jsonArray_xin.remove(i);
            }
            SharedPreferencesUtil.save(this, "key_search_record_xinfang",
                    JSON.toJSONString(jsonArray_xin));
        } else if (houseType == 1) {
            jsonArray_shou.add(0, kw);
            //最多保留10条记录
            for (int i = jsonArray_shou.size() - 1; i > 9; i--) {
                jsonArray_shou.remove(i);
            }
            SharedPreferencesUtil.save(this, "key_search_record_ershoufang_shou",
                    JSON.toJSONString(jsonArray_shou));
        } else if (houseType == 2) {
            jsonArray_zu.add(0, kw);
            //最多保留10条记录
            for (int i = jsonArray_zu.size() - 1; i > 9; i--) {
                jsonArray_zu.remove(i);
            }
            SharedPreferencesUtil.save(this, "key_search_record_ershoufang_zu",
                    JSON.toJSONString(jsonArray_zu));
        }
    }

    /**
     * Removes the entry at position from the current kind's history and saves; the position comes
     * from HistoryRecord.getPosition.
     */
    private void deleteSearchRecord(int position) {
        if (houseType == 0) {
            jsonArray_xin.remove(position);
            SharedPreferencesUtil.save(this, "key_search_record_xinfang",
                    JSON.toJSONString(jsonArray_xin));
        } else if (houseType == 1) {
            jsonArray_shou.remove(position);
            SharedPreferencesUtil.save(this, "key_search_record_ershoufang_shou",
                    JSON.toJSONString(jsonArray_shou));
        } else if (houseType == 2) {
            jsonArray_zu.remove(position);
            SharedPreferencesUtil.save(this, "key_search_record_ershoufang_zu",
                    JSON.toJSONString(jsonArray_zu));
        }
    }

    /**
     * Switching kind changes the hint and clears the query both in the view and in q. updateUI
     * then shows the new kind's history rather than suggestions for the old kind.
     */
    private AdapterView.OnItemSelectedListener spinnerOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            houseType = position;
            searchView.setQueryHint(queryHints[houseType]);
            // Passing false sets the text without submitting it, so no history entry is added.
            searchView.setQuery("", false);
            q = "";
            updateUI();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * One slot per history row, reused by all three rebuild methods; the length of 10 matches the
     * cap kept by addSearchRecord.
     */
    private HistoryRecord[] historyRecords = new HistoryRecord[10];
    private View[] views = new View[10];

    /**
     * Holder for one history row; x.view().inject binds its TextView and both click handlers to
     * the inflated row.
     */
    private class HistoryRecord {
        @ViewInject(R.id.tvRecordItem)
        private TextView tvRecordItem;

        /**
         * Re-adds the row's text as the newest history entry and refreshes the panel. It then
         * opens the current kind's listing activity with the same extras a suggestion click would
         * send.
         */
        @Event(value = R.id.llRecordItem)
        private void onClick_llRecordItem(View v) {
            getPosition();
            String q = tvRecordItem.getText().toString();
            addSearchRecord(q);
            updateUI();

            Intent intent = new Intent();
            if (houseType == 0) {
                intent.setClass(SearchBuildingV2Activity.this, XinFangActivity.class);
                intent.putExtra("theFuckingCityId", theFuckingCityId);
                intent.putExtra("kw", q);
            } else if (houseType == 1) {
                intent.setClass(SearchBuildingV2Activity.this, ErShouFangActivity.class);
                intent.putExtra("keyword", q);
            } else if (houseType == 2) {
                intent.setClass(SearchBuildingV2Activity.this, ZuFangActivity.class);
                intent.putExtra("keyword", q);
            }
            startActivity(intent);
        }

        @Event(value = R.id.ivDelete)
        private void onClick_ivDelete(View v) {
            // Rows store no index, so the position is found by matching the row's text.
            int position = getPosition();
            deleteSearchRecord(position);
            updateUI();
        }

        /**
         * Returns the index of the first entry in the current kind's history equal to this row's
         * text, or -1 if none matches. With repeated terms, the first and newest match wins.
         */
        private int getPosition() {
            int ret = -1;
            String q = tvRecordItem.getText().toString();
            if (houseType == 0) {
                for (int i = 0; i < jsonArray_xin.size(); i++) {
                    if (jsonArray_xin.get(i).equals(q)) {
                        ret = i;
                        break;
                    }
                }
            } else if (houseType == 1) {
                for (int i = 0; i < jsonArray_shou.size(); i++) {
                    if (jsonArray_shou.get(i).equals(q)) {
                        ret = i;
                        break;
                    }
                }
            } else if (houseType == 2) {
                for (int i = 0; i < jsonArray_zu.size(); i++) {
                    if (jsonArray_zu.get(i).equals(q)) {
                        ret = i;
                        break;
                    }
                }
            }
            return ret;
        }
    }


}

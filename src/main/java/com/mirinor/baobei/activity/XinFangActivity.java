/*
 * Shows a paged list of new-home projects for one city, filtered by four drop-down menus (area,
 * status, price, sort) and a search keyword. onCreate builds the menus and the refreshable list
 * and reads the city id and keyword from the launching intent. onStart and onRefresh load the
 * city's area list first if none is held; its success then chains into the project request, or
 * they request the project list directly. The activity is itself the project request's callback.
 * Every request depends on the shared fields pageIndex, isRefresh and the filter values, so
 * callers set these before calling httpRequest_xinFangList.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.BuildingDetailActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.SearchBuildingActivity;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.ListDropDownAdapter;
import com.mirinor.baobei.adapter.XinFangListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CityListV2Model;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.XinFangListModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_xin_fang) public class XinFangActivity extends TCLActivity
    implements Callback.CommonCallback<String>, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener,
    AdapterView.OnItemClickListener {

  /**
   * Holds the four filter tabs; its content view is the swipe-refresh layout wrapping the project
   * list.
   */
  @ViewInject(R.id.dropDownMenu) private DropDownMenu mDropDownMenu;
  @ViewInject(R.id.tv_key_word) private TextView tv_key_word;
  private ListView quYuListView;
  private ListDropDownAdapter quYuAdapter;
  private ListView zhuangTaiListView;
  private ListDropDownAdapter zhuangTaiAdapter;
  private ListView jiaGeListView;
  private ListDropDownAdapter jiaGeAdapter;
  private ListView paiXuListView;
  private ListDropDownAdapter paiXuAdapter;

  /**
   * Tab titles, in the same order as popupViews; a tab falls back to its title when the first,
   * unfiltered item is picked.
   */
  private String headers[] = {"区域", "状态", "价格", "排序"};
  private List<View> popupViews = new ArrayList<>();
  /**
   * Starts with only the unfiltered entry; the area menu is fed from cityNameList, which
   * updateCityList rebuilds.
   */
  private String quYu_Item[] = new String[] {"不限"};
  private String zhuangTai_Item[] = new String[] {"不限", "期房", "排卡", "现房", "售罄"};
  private String jiaGe_Item[] = new String[] {
      "不限", "6000以下", "6000-9000元", "9000-12000元", "12000-15000元", "15000-20000元", "20000-30000元",
      "30000元以上"
  };
  private String paiXu_Item[] = new String[] {"默认排序", "价格由低到高", "价格由高到低"};
  private ViewGroup.LayoutParams LPMM =
      new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  private ListView projectListView;
  private SwipeRefreshLayout swipeRefreshLayout;
  private boolean isRefresh = false;
  private CityListV2Model cityListV2Model;
  private List<String> cityNameList = new ArrayList<>();
  private List<String> cityIdList = new ArrayList<>();
  /**
   * Index-aligned with zhuangTai_Item. Position 0 maps to null, so the request carries no status
   * filter.
   */
  private String[] projectstatusArray = new String[] {null, "1", "2", "3", "4"};
  /**
   * Index-aligned with jiaGe_Item, together with unitpricemaxArray. For example, position 2 yields
   * min 6000 and max 9000, and position 7 yields min 30000 with no max.
   */
  private String[] unitpriceminArray =
      new String[] {null, null, "6000", "9000", "12000", "15000", "20000", "30000"};
  private String[] unitpricemaxArray =
      new String[] {null, "6000", "9000", "12000", "15000", "20000", "30000", null};
  /**
   * These three arrays are index-aligned with paiXu_Item; position 0 gives null for all of them.
   */
  private String[] sortbyArray = new String[] {null, "unitprice", "unitprice"};
  private String[] sortorderArray = new String[] {null, "asc", "desc"};
  private String[] orderTypeArray = new String[] {null, "1", "2"};
  /**
   * Page numbers are 1-based. The value is reset to 1 whenever a filter, keyword or refresh starts
   * a new list.
   */
  private int pageIndex = 1;
  private String token = "";
  private XinFangListModel xinFangListModel;
  private XinFangListAdapter xinFangListAdapter;
  private String sortby = null;
  private String sortorder = null;
  private String orderType = null;
  private String theFuckingCityId;
  private String cityid;
  private String projectstatus;
  private String unitpricemin;
  private String unitpricemax;
  private final static int PAGE_SIZE = 30;
  /**
   * Static, so the keyword is shared by every instance; onActivityResult and onCreate write it and
   * onStart reads it.
   */
  public static String kw;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    x.view().inject(this);
    initDropDownMenu();
    theFuckingCityId = getIntent().getStringExtra("theFuckingCityId");
    kw = getIntent().getStringExtra("kw");
  }

  @Override public void onStart() {
    super.onStart();
    // A missing keyword becomes empty, so the equals check below cannot throw and the placeholder
    // text is shown.
    if (kw == null) {
      kw = "";
    }
    if (kw.equals("")) {
      tv_key_word.setText("请输入楼盘名称");
    } else {
      tv_key_word.setText(kw);
    }
    // Whenever the activity starts it reloads page 1 and replaces the list contents.
    isRefresh = true;
    pageIndex = 1;
    // If no area list has been loaded yet, fetch it first; its success handler then requests the
    // projects.
    if (cityListV2Model == null) {
      httpRequest_cityList();
      return;
    }
    if (cityListV2Model.getData() == null) {
      httpRequest_cityList();
      return;
    }
    if (cityListV2Model.getData().size() == 0) {
      httpRequest_cityList();
      return;
    }
    httpRequest_xinFangList();
  }

  /**
   * cityNameList and cityIdList stay parallel: index 0 is the unfiltered entry with a null id, so
   * a menu position maps straight to an id.
   */
  private void initDropDownMenu() {
    cityNameList.clear();
    cityIdList.clear();
    cityNameList.add("不限");
    cityIdList.add(null);
    quYuListView = new ListView(this);
    quYuAdapter = new ListDropDownAdapter(this, cityNameList);
    quYuListView.setDividerHeight(1);
    quYuListView.setAdapter(quYuAdapter);
    quYuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each menu click follows the same pattern: set the filter, restart at page 1 in replace
        // mode, request, then mark the choice and retitle the tab.
        cityid = cityIdList.get(position);
        isRefresh = true;
        pageIndex = 1;
        httpRequest_xinFangList();
        quYuAdapter.setCheckItem(position);
        mDropDownMenu.setTabText(position == 0 ? headers[0] : cityNameList.get(position));
        mDropDownMenu.closeMenu();
      }
    });
    zhuangTaiListView = new ListView(this);
    zhuangTaiListView.setDividerHeight(1);
    zhuangTaiAdapter = new ListDropDownAdapter(this, Arrays.asList(zhuangTai_Item));
    zhuangTaiListView.setAdapter(zhuangTaiAdapter);
    zhuangTaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        projectstatus = projectstatusArray[position];
        isRefresh = true;
        pageIndex = 1;
        httpRequest_xinFangList();
        zhuangTaiAdapter.setCheckItem(position);
        mDropDownMenu.setTabText(position == 0 ? headers[1] : zhuangTai_Item[position]);
        mDropDownMenu.closeMenu();
      }
    });
    jiaGeListView = new ListView(this);
    jiaGeListView.setDividerHeight(1);
    jiaGeAdapter = new ListDropDownAdapter(this, Arrays.asList(jiaGe_Item));
    jiaGeListView.setAdapter(jiaGeAdapter);
    jiaGeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        unitpricemin = unitpriceminArray[position];
        unitpricemax = unitpricemaxArray[position];
        isRefresh = true;
        pageIndex = 1;
        httpRequest_xinFangList();
        jiaGeAdapter.setCheckItem(position);
        mDropDownMenu.setTabText(position == 0 ? headers[2] : jiaGe_Item[position]);
        mDropDownMenu.closeMenu();
      }
    });
    paiXuListView = new ListView(this);
    paiXuListView.setDividerHeight(1);
    paiXuAdapter = new ListDropDownAdapter(this, Arrays.asList(paiXu_Item));
    paiXuListView.setAdapter(paiXuAdapter);
    paiXuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        sortby = sortbyArray[position];
        sortorder = sortorderArray[position];
        orderType = orderTypeArray[position];
        isRefresh = true;
        pageIndex = 1;
        httpRequest_xinFangList();
        paiXuAdapter.setCheckItem(position);
        mDropDownMenu.setTabText(position == 0 ? headers[3] : paiXu_Item[position]);
        mDropDownMenu.closeMenu();
      }
    });

    // Order must match headers, because DropDownMenu pairs each title with the popup at the same
    // index.
    popupViews.add(quYuListView);
    popupViews.add(zhuangTaiListView);
    popupViews.add(jiaGeListView);
    popupViews.add(paiXuListView);
    xinFangListAdapter = new XinFangListAdapter(this, this);
    projectListView = new ListView(this);
    projectListView.setLayoutParams(LPMM);
    projectListView.setDividerHeight(2);
    projectListView.setAdapter(xinFangListAdapter);
    projectListView.setOnScrollListener(this);
    projectListView.setOnItemClickListener(this);
    swipeRefreshLayout = new SwipeRefreshLayout(this);
    swipeRefreshLayout.setLayoutParams(LPMM);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.addView(projectListView);
    mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, swipeRefreshLayout);
  }

  /**
   * Rebuilds both parallel lists, keeping the unfiltered entry at index 0, so area positions stay
   * aligned with their ids.
   */
  private void updateCityList() {
    cityNameList.clear();
    cityIdList.clear();
    cityNameList.add("不限");
    cityIdList.add(null);
    for (int i = 0; i < cityListV2Model.getData().size(); ++i) {
      cityNameList.add(cityListV2Model.getData().get(i).getCityName());
      cityIdList.add(cityListV2Model.getData().get(i).getCityID());
    }
    quYuAdapter.list = cityNameList;
    quYuAdapter.notifyDataSetChanged();
  }

  /**
   * In refresh mode the adapter list is replaced by the new page. Otherwise the page is appended,
   * which is how scrolling grows the list.
   */
  private void updateUI() {
    if (isRefresh) {
      xinFangListAdapter.list = xinFangListModel.getData().getItems();
    } else {
      xinFangListAdapter.list.addAll(xinFangListModel.getData().getItems());
    }
    isRefresh = false;
    xinFangListAdapter.notifyDataSetChanged();
  }

  /**
   * The area list is requested by the city id from the intent. On code 200 it fills the area menu
   * and then loads projects; otherwise it stops the refresh spinner and shows the server message.
   */
  private void httpRequest_cityList() {
    loadingDialog.show();
    RequestParams params = RequestParamsPool.getAreaListByCityId(theFuckingCityId);
    x.http().get(params, new Callback.CommonCallback<String>() {
      @Override public void onSuccess(String result) {
        cityListV2Model = JSON.parseObject(result, CityListV2Model.class);
        if (cityListV2Model.getCode() == 200) {
          updateCityList();
          httpRequest_xinFangList();
        } else {
          swipeRefreshLayout.setRefreshing(false);
          showToast(cityListV2Model.getMsg());
        }
      }

      @Override public void onError(Throwable throwable, boolean isOnCallback) {
        swipeRefreshLayout.setRefreshing(false);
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
   * Sends the current keyword, filters and page as strings. For example, page 2 with PAGE_SIZE 30
   * sends "2" and "30". The response arrives in this activity's onSuccess/onError/onFinished.
   */
  private void httpRequest_xinFangList() {
    loadingDialog.show();
    RequestParams params =
        RequestParamsPool.getNewHouseList(theFuckingCityId, kw, cityid, projectstatus, unitpricemin,
            unitpricemax, orderType, String.valueOf(pageIndex), String.valueOf(PAGE_SIZE));
    x.http().post(params, this);
  }

  /**
   * Reads the stored staff JSON; token keeps its previous value when nothing is parsed.
   */
  private void loadToken() {
    StaffV2 staffV2 = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
    if (staffV2 != null) {
      token = staffV2.getToken();
    }
  }

  @Event(R.id.toSearch) private void toSearch_OnClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this, SearchBuildingActivity.class);
    // The placeholder text is not a keyword, so it is only forwarded when real text is shown.
    if (!tv_key_word.getText().toString().equals("请输入楼盘名称")) {
      intent.putExtra("kw", tv_key_word.getText().toString());
    }
    intent.putExtra("theFuckingCityId", theFuckingCityId);
    // The request code 4008 must match the check in onActivityResult.
    startActivityForResult(intent, 4008);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cleared first, so a cancelled search or a result without data leaves no keyword.
    kw="";
    if (data == null) {
      return;
    }
    if (requestCode == 4008 && resultCode == RESULT_OK) {
      kw = data.getStringExtra("kw");
    }
  }

  /**
   * Same decision as onStart: the area list must be loaded before projects are requested.
   */
  @Override public void onRefresh() {
    isRefresh = true;
    pageIndex=1;
    if (cityListV2Model == null) {
      httpRequest_cityList();
      return;
    }
    if (cityListV2Model.getData() == null) {
      httpRequest_cityList();
      return;
    }
    if (cityListV2Model.getData().size() == 0) {
      httpRequest_cityList();
      return;
    }
    httpRequest_xinFangList();
  }

  @Override public void onSuccess(String result) {
    loadingDialog.dismiss();
    swipeRefreshLayout.setRefreshing(false);
    xinFangListModel = JSON.parseObject(result, XinFangListModel.class);
    if (xinFangListModel.getCode() == 200) {
      updateUI();
    } else if (xinFangListModel.getCode() == 4002) {
      isRefresh = false;
      Toast.makeText(x.app(), xinFangListModel.getMsg(), Toast.LENGTH_LONG).show();
      gotoLoginActivity();
    } else {
      isRefresh = false;
      // Undoes the increment made by onScrollStateChanged, so a failed page can be retried. For
      // example, a failed page 3 sets pageIndex back to 2.
      if (pageIndex > 1) pageIndex--;
      Toast.makeText(x.app(), xinFangListModel.getMsg(), Toast.LENGTH_LONG).show();
    }
  }

  @Override public void onError(Throwable throwable, boolean isOnCallback) {
    loadingDialog.dismiss();
    isRefresh = false;
    if (pageIndex > 1) pageIndex--;
    swipeRefreshLayout.setRefreshing(false);
    Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
  }

  @Override public void onCancelled(CancelledException e) {
  }

  /**
   * xUtils calls this after success or error, so the spinner and the refresh mode are reset in
   * both cases.
   */
  @Override public void onFinished() {
    loadingDialog.dismiss();
    isRefresh = false;
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == SCROLL_STATE_IDLE) {
      // Triggers only when scrolling stops with the last visible row within the final five rows.
      if (view.getLastVisiblePosition() >= view.getCount() - 5
          && view.getLastVisiblePosition() <= view.getCount() - 1) {
        // Loads another page only while earlier pages cover fewer than the total. For example,
        // with 75 items, page 2 gives 60 < 75 and page 3 is loaded; page 3 gives 90, so the
        // end-of-list toast is shown instead.
        if (xinFangListModel != null && xinFangListModel.getData() != null
            && pageIndex * PAGE_SIZE < xinFangListModel.getData().getTotalItems()) { // 还有
          pageIndex++;
          httpRequest_xinFangList();
        } else { // 没有了
          Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent();
    intent.setClass(x.app(), BuildingDetailActivity.class);
    // The list has no header rows, so the click position indexes the adapter list directly.
    intent.putExtra("project_id", xinFangListAdapter.list.get(position).getProjectID());
    startActivity(intent);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Event(R.id.iv_back) private void onClick_iv_back(View view) {
    onBackPressed();
  }

  @Event(R.id.location) private void location_OnClick(View view) {
  }
}

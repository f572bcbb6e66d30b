/*
 * Lists the user's customers in a swipe-to-refresh list placed inside a drop-down filter menu,
 * with a search box and paging on scroll. Picking a filter, submitting or clearing a search,
 * pulling to refresh and onStart all go back to page 1, set isRefresh and call httpRequest.
 * httpRequest sends the token, custstatus, custgrade, kw and paging values, and scrolling near the
 * bottom asks for the next page. Replies come back to this activity, which replaces or extends the
 * adapter's list in updateUI according to isRefresh. Tapping a customer either returns the name
 * and phone to the caller, when the screen was opened with from_new_report, or opens that
 * customer's details.
 */
package com.mirinor.baobei;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.CustomerAddActivity;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.CustomerListAdapter;
import com.mirinor.baobei.adapter.ListDropDownAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CustomerListV2Model;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;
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

@ContentView(R.layout.activity_my_customer)
public class MyCustomerActivity extends TCLActivity implements SearchView.OnQueryTextListener, Callback.CommonCallback<String>, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    @ViewInject(R.id.searchview)
    private SearchView searchView;

    private CustomerListV2Model customerListV2Model;
    private LoadingDialog loadingDialog;
    private CustomerListAdapter customerListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListDropDownAdapter gouMaiYiYuanAdapter;
    private ListDropDownAdapter keHuZhuangTaiAdapter;
    private ListDropDownAdapter paiXuFangShiAdapter;
    private ListView myCustomerListView;
    private ListView keHuZhuangTaiListView;
    private ListView gouMaiYiYuanListView;
    private ListView paiXuFangShiListView;

    /**
     * Tab titles of the drop-down menu, in the same order as popupViews; a tab shows its header
     * again when its first choice is picked.
     */
    private String headers[] = {"客户状态", "购买意愿", "排序方式"};

    /**
     * Filled in initDropDownMenu with one ListView per header, in header order.
     */
    private List<View> popupViews = new ArrayList<>();

    /**
     * Labels of the status filter; index i maps to custstatusArray[i], so both arrays must keep
     * the same length and order.
     */
    private String keHuZhuangTai_Item[] = {"不限", "有效客户", "成交客户", "失效客户"};

    /**
     * Labels of the purchase-intent filter; index i maps to custgradeArray[i] in the same way.
     */
    private String gouMaiYiYuan_Item[] = {"不限", "强烈", "中等", "一般"};

    /**
     * The sort menu has a single choice, and picking it changes no request field.
     */
    private String paiXuFangShi_Item[] = {"默认排序"};

    /**
     * Match-parent size shared by the customer ListView and the SwipeRefreshLayout that wraps it.
     */
    private ViewGroup.LayoutParams LPMM = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Rows asked for per request; onScrollStateChanged also compares pageIndex times this value
     * with customercount to decide whether another page exists.
     */
    private final static int PAGE_SIZE = 30;
    /**
     * 页码（pageIndex>=1）
     */
    private int pageIndex = 1;
    private String token = "";
    /**
     * True while a reply should replace the list rather than be appended to it; every callback
     * clears it again.
     */
    private boolean isRefresh = false;
    /**
     * Read from the from_new_report intent extra, with false as default; when true, tapping a row
     * returns that customer to the caller instead of opening details.
     */
    private boolean isFromNewReport = false;

    /**
     * 客户状态
     * -1-不限，0-有效客户，8-成交客户，11-失效客户
     */
    private int custstatus = -1;

    /**
     * 意向状态
     * 0-不限，1-强烈，2-中等，3-一般
     */
    private int custgrade = 0;

    /**
     * 排序字段
     */
    private String sortby = null;

    /**
     * 排序规则
     */
    private String sortorder = null;

    /**
     * 关键词
     */
    private String kw = null;

    /**
     * Server codes of the status filter by menu position; for example position 2 (成交客户) sends 8.
     */
    private final int custstatusArray[] = {-1, 0, 8, 11};
    /**
     * For purchase intent, the position and the code sent are the same number.
     */
    private final int custgradeArray[] = {0, 1, 2, 3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the layout; searchView and mDropDownMenu must be bound
        // before the setup calls below use them.
        x.view().inject(this);

        loadingDialog = new LoadingDialog(this);

        isFromNewReport = getIntent().getBooleanExtra("from_new_report", false);

        setSearchViewProperty();
        initListener();
        initDropDownMenu();

        // The token is read last in onCreate; the first request is sent from onStart, which runs
        // after onCreate, so the token is already there.
        loadToken();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list reloads from its first page each time the screen becomes visible.
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
    }

    /**
     * 获取用户信息
     */
    private void loadToken() {
        // When no staff data parses, token keeps its empty default and requests go out with it.
        String str_key_staff_v2 = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        StaffV2 staffV2 = JSON.parseObject(str_key_staff_v2, StaffV2.class);
        if (staffV2 != null) {
            token = staffV2.getToken();
        }
    }

    private void httpRequest() {
        loadingDialog.show();
        // custstatus, custgrade and kw carry the current filters and search; kw is null whenever
        // no search is active.
        RequestParams params = RequestParamsPool.getUserCustomer(token, custstatus, custgrade, kw, pageIndex, PAGE_SIZE);
        org.xutils.x.http().get(params, this);
    }

    private void initDropDownMenu() {
        keHuZhuangTaiListView = new ListView(this);
        keHuZhuangTaiAdapter = new ListDropDownAdapter(this, Arrays.asList(keHuZhuangTai_Item));
        keHuZhuangTaiListView.setDividerHeight(1);
        keHuZhuangTaiListView.setAdapter(keHuZhuangTaiAdapter);
        keHuZhuangTaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes custstatusArray; for example, picking 失效客户 (position 3) sends
                // custstatus 11 and reloads from page 1.
                custstatus = custstatusArray[position];
                isRefresh = true;
                pageIndex = 1;
                httpRequest();

                keHuZhuangTaiAdapter.setCheckItem(position);
                // Position 0 (不限) puts the header back as the tab text; any other choice shows its
                // own label.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : keHuZhuangTai_Item[position]);
                mDropDownMenu.closeMenu();
            }
        });

        gouMaiYiYuanListView = new ListView(this);
        gouMaiYiYuanListView.setDividerHeight(1);
        gouMaiYiYuanAdapter = new ListDropDownAdapter(this, Arrays.asList(gouMaiYiYuan_Item));
        gouMaiYiYuanListView.setAdapter(gouMaiYiYuanAdapter);
        gouMaiYiYuanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                custgrade = custgradeArray[position];
                isRefresh = true;
                pageIndex = 1;
                httpRequest();

                gouMaiYiYuanAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : gouMaiYiYuan_Item[position]);
                mDropDownMenu.closeMenu();
            }
        });

        paiXuFangShiListView = new ListView(this);
        paiXuFangShiListView.setDividerHeight(1);
        paiXuFangShiAdapter = new ListDropDownAdapter(this, Arrays.asList(paiXuFangShi_Item));
        paiXuFangShiListView.setAdapter(paiXuFangShiAdapter);
        paiXuFangShiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the check mark and closes the menu; no request is sent.
                paiXuFangShiAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : headers[2]);
                mDropDownMenu.closeMenu();
            }
        });

        // Added in header order: status, purchase intent, sort, so each list opens under the
        // matching tab.
        popupViews.add(keHuZhuangTaiListView);
        popupViews.add(gouMaiYiYuanListView);
        popupViews.add(paiXuFangShiListView);

        customerListAdapter = new CustomerListAdapter(this, this);
        myCustomerListView = new ListView(this);
        myCustomerListView.setLayoutParams(LPMM);
        myCustomerListView.setDividerHeight(2);
        Drawable drawable = this.getResources().getDrawable(R.drawable.img_1000_1);
        myCustomerListView.setDivider(drawable);
        myCustomerListView.setAdapter(customerListAdapter);
        myCustomerListView.setOnScrollListener(this);
        myCustomerListView.setOnItemClickListener(this);
        // The refresh layout wraps the customer list and becomes the menu's content view, so the
        // list sits below the filter tabs.
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.setLayoutParams(LPMM);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.addView(myCustomerListView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, swipeRefreshLayout);
    }

    private void initListener() {
        searchView.setOnQueryTextListener(this);
    }

    private void setSearchViewProperty() {
        // Finds the SearchView's inner text field through the support library's search_src_text id
        // and sets its text size to 12.
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextSize(12);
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

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The submitted query becomes kw and the list starts again from page 1; returning false
        // leaves the SearchView's default handling in place as well.
        kw = query;
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an emptied box reloads, with kw set to null to drop the search; other typing sends
        // nothing until the query is submitted.
        if ("".equals(newText)) {
            kw = null;
            isRefresh = true;
            pageIndex = 1;
            httpRequest();
        }
        return false;
    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // A refresh swaps in the reply's list; otherwise the page is appended, so after pages 1
        // and 2 of 30 rows each the adapter holds 60 rows.
        if (isRefresh) {
            customerListAdapter.customerList = customerListV2Model.getCustomerList();
        } else {
            customerListAdapter.customerList.addAll(customerListV2Model.getCustomerList());
        }
        // Cleared at once, so a later reply is appended unless a new refresh sets the flag again.
        isRefresh = false;
        customerListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        httpRequest();
    }

    @Override
    public void onSuccess(String result) {

        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        customerListV2Model = JSON.parseObject(result, CustomerListV2Model.class);

        // Code 200 fills the list, 4002 shows the message and closes the screen, and any other
        // code only shows the message.
        if (customerListV2Model.getCode() == 200) {
            updateUI();
        } else if (customerListV2Model.getCode() == 4002) { //token失效
            isRefresh = false;
            Toast.makeText(x.app(), customerListV2Model.getMsg(), Toast.LENGTH_LONG).show();
            finish();
        } else {
            isRefresh = false;
            Toast.makeText(x.app(), customerListV2Model.getMsg(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        // A failed next page is asked for again on the next scroll.
        if (pageIndex > 1) pageIndex--;
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFinished() {
        // Runs after every outcome and stops both the loading dialog and the pull-to-refresh
        // spinner.
        loadingDialog.dismiss();
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * @param view
     * @param scrollState SCROLL_STATE_FLING         //用户快速滑动后松开拿起手指
     *                    SCROLL_STATE_IDLE          //完全停止了拖动
     *                    SCROLL_STATE_TOUCH_SCROLL  //用户正用手指滚动
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is only considered when scrolling stops with the last visible row among
        // the final five; in a 30-row list that means index 25 or later.
        if (scrollState == SCROLL_STATE_IDLE) {
            //滑到底部
            if ((view.getLastVisiblePosition() >= (view.getCount() - 5)) && view.getLastVisiblePosition() <= (view.getCount() - 1)
                    && customerListV2Model != null && customerListV2Model.getCustomercount() != null) {

                // Only a reply that carried customercount leads here. Example: pageIndex 2 gives
                // 60 < 75, so page 3 loads. At page 3, 90 >= 75, so the end message shows.
                if (pageIndex * PAGE_SIZE < Integer.parseInt(customerListV2Model.getCustomercount())) {
                    // Raised before the request, so pageIndex always names the page being fetched.
                    pageIndex++;
                    httpRequest();
                } else {
                    // Shown each time scrolling stops near the end once no further page exists.
                    Toast.makeText(x.app(), "到底了，亲。", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position is used directly as an index into customerList, since the ListView gets no
        // header rows here.
        if (isFromNewReport) {
            //回传客户姓名和客户手机号
            Intent intent = new Intent();
            intent.putExtra("custname", customerListAdapter.customerList.get(position).getCustName());
            intent.putExtra("custphone", customerListAdapter.customerList.get(position).getCustMobile());
            // Hands custname and custphone back to the calling screen with RESULT_OK and closes
            // this one.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            String custid = customerListAdapter.customerList.get(position).getCustID();
            Intent intent = new Intent(MyCustomerActivity.this, CustomerInfoActivity.class);
            intent.putExtra("custid", custid);
            startActivity(intent);
        }
    }

    @Event(R.id.iv_add_customer)
    private void onClick_iv_add_customer(View v) {
        Intent intent = new Intent();
        intent.setClass(this, CustomerAddActivity.class);
        // The add screen receives the session token as its token extra.
        intent.putExtra("token", token);
        startActivity(intent);
    }
}

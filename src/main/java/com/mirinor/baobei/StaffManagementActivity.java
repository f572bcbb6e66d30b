/*
 * Shows the employee list for the signed-in account and reloads it after staff are added or
 * edited. On create it reads the saved staff record from shared preferences for its token and
 * requests the list, with the activity itself acting as the HTTP callback. Tapping an item or the
 * add button opens an edit or add screen for a result, and an OK result from either triggers a new
 * request. The loading dialog is shown before each request and dismissed in every callback.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.adapter.StaffListAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.StaffListModelV2;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from this annotation and is applied by x.view().inject in onCreate.
 */
@ContentView(R.layout.activity_staff_management)
public class StaffManagementActivity extends Activity implements Callback.CommonCallback<String> {
    @ViewInject(R.id.listview_staff)
    private ListView listview_staff;

    private LoadingDialog loadingDialog;

    private StaffListAdapter staffListAdapter;

    /**
     * Starts empty so a request is still sent when no staff record is stored.
     */
    private String token = "";

    /**
     * Request codes tell onActivityResult which child screen returned; they only need to differ
     * from each other.
     */
    private static final int ReqCode_StaffAdd = 4474;
    private static final int ReqCode_StaffEdit = 4494;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before listview_staff is touched, since it sets the layout, fills the
        // @ViewInject fields and binds the @Event handlers.
        x.view().inject(this);

        loadingDialog = new LoadingDialog(this);

        staffListAdapter = new StaffListAdapter(this);
        listview_staff.setAdapter(staffListAdapter);

        String staff_str = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        StaffV2 staff = JSON.parseObject(staff_str, StaffV2.class);
        // The token is only taken when a record parsed; otherwise the empty default is sent.
        if(staff != null)
        {
            token = staff.getToken();
        }
        httpReq();

    }

    //成员列表查询
    private void httpReq(){
        loadingDialog.show();
        // Builds GET parameters carrying the token; the result arrives in this activity's callback
        // methods.
        RequestParams requestParams = RequestParamsPool.getEmployeeList(token);

        x.http().get(requestParams, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.ivBack)
    private void back_OnClick(View view){
        onBackPressed();
    }

    @Event(R.id.tvAddStaff)
    private void addStaff(View view){
        Intent intent = new Intent(StaffManagementActivity.this, StaffAddActivity.class);
        intent.putExtra("token", token);
        startActivityForResult(intent, ReqCode_StaffAdd);
    }

    //成员列表项点击
    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.listview_staff)
    private void onStaffItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(StaffManagementActivity.this, StaffEditActivity.class);

        intent.putExtra("token", token);
        // The click position indexes the adapter's staffList directly, so the list must be the one
        // that produced the rows; id, name and phone let the edit screen prefill its fields.
        intent.putExtra("staffid", staffListAdapter.staffList.get(position).getUserID());
        intent.putExtra("staffname", staffListAdapter.staffList.get(position).getUserName());
        intent.putExtra("staffphone", staffListAdapter.staffList.get(position).getTelphone());

        intent.putExtra("isdimission", "0");

        startActivityForResult(intent, ReqCode_StaffEdit);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the add or edit screen reloads; a cancelled child leaves the
        // current list.
        if((requestCode == ReqCode_StaffAdd || requestCode == ReqCode_StaffEdit) && resultCode == RESULT_OK)
        {
            //刷新
            httpReq();
        }
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        StaffListModelV2 root = JSON.parseObject(result, StaffListModelV2.class);

        // Code 200 replaces the adapter's list reference with the new one and redraws; any other
        // code shows the server's message.
        if(root.getCode() == 200)
        {
            staffListAdapter.staffList = root.getEmployeeList();
            staffListAdapter.notifyDataSetChanged();
        }
        else
        {
            Toast.makeText(StaffManagementActivity.this, root.getMsg(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        // The application context from x.app() is used for the toast.
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    /**
     * xUtils calls onFinished after success, error or cancel, so the dialog is dismissed here as
     * well.
     */
    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }

}

/*
 * Shows one customer's details. onCreate shows a loading dialog, reads the token from the stored
 * staff JSON and takes custid from the intent. Each onStart then requests the detail over xUtils
 * HTTP with this activity as the callback. onSuccess parses the reply into customerDetailModel
 * and, on code 200, fills the labels and the report list; any other code shows the server's
 * message. Calling, the popup menu actions and report clicks all read customerDetailModel, so they
 * depend on a reply having arrived.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.CustomerEditActivity;
import com.mirinor.baobei.activity.KeHuGenJinActivity;
import com.mirinor.baobei.adapter.KeHuGuiJiAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CustomerDetailV2Model;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_customer_info)
public class CustomerInfoActivity extends Activity implements Callback.CommonCallback<String> {


    @ViewInject(value = R.id.lv_kehuguiji)
    private ListView lv_kehuguiji;
    /**
     * Displays the report list taken from the customer detail; updateUI swaps its list in.
     */
    private KeHuGuiJiAdapter keHuGuiJiAdapter;
    /**
     * 客户信息详情对象
     */
    private CustomerDetailV2Model customerDetailModel;
    private LoadingDialog loadingDialog;
    /**
     * Stays empty unless loadToken finds a stored staff record. It is passed on unchanged to the
     * detail request and to the screens this one opens.
     */
    private String token = "";
    /**
     * 客户id
     */
    private String custid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        // Shown only here, so the requests made by later onStart calls run without the loading
        // dialog.
        loadingDialog.show();
        keHuGuiJiAdapter = new KeHuGuiJiAdapter(this);
        lv_kehuguiji.setAdapter(keHuGuiJiAdapter);
        // Builds the popup and binds its handlers before the ivMore button can open it.
        initPopupWindow$Menu();
        // loadToken and the custid read must both finish before onStart builds the request, and
        // onCreate always runs before the first onStart.
        loadToken();
        Intent intent = getIntent();
        custid = intent.getStringExtra("custid");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so changes made in the edit or follow-up screens are
        // reloaded.
        RequestParams requestParams = RequestParamsPool.getCustomerDetail(token, custid);
        x.http().get(requestParams, this);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Event(value = R.id.back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    /**
     * Description : 加载用户信息
     */

    private void loadToken() {
        String staff_v2 = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        // A missing or unparsable record leaves token as the empty string.
        StaffV2 staffV2 = JSON.parseObject(staff_v2, StaffV2.class);
        if (staffV2 != null) {
            token = staffV2.getToken();
        }
    }


    /**
     * 拨打手机的点击事件
     */
    @Event(value = R.id.ll_call_mobile)
    private void ll_call_mobile_OnClick(View view) {
        // Does nothing until a detail reply has set customerDetailModel with its customer.
        if (customerDetailModel == null || customerDetailModel.getCustInfo() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否拨打电话：" + customerDetailModel.getCustInfo().getCustMobile() + "？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The permission check happens only after the user confirms the number.
                callPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 拨打电话权限申请
     */
    private void callPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                // Request code 400 is the one onRequestPermissionsResult checks before placing the
                // call.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 400);
            } else {
                callCustomerMobile();
            }
        } else {
            callCustomerMobile();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 400) {
            // A denied or cancelled request gives no call and no message.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCustomerMobile();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //拨打客户电话
    private void callCustomerMobile() {
        // ACTION_CALL dials straight away, which needs CALL_PHONE; callPermission only reaches
        // this method once that permission is held.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerDetailModel.getCustInfo().getCustMobile()));
        startActivity(intent);
    }

    //根据获得的数据刷新界面
    private void updateUI() {

        // Shows the first character of the name, for example "张三" gives "张". An empty name would
        // make substring throw.
        tv_family_name.setText(customerDetailModel.getCustInfo().getCustName().substring(0, 1));
        tv_full_name.setText(customerDetailModel.getCustInfo().getCustName());
        tv_mobile.setText(customerDetailModel.getCustInfo().getCustMobile());
        tvGrade.setText(customerDetailModel.getCustInfo().getCustGradeName());
        tvStatus.setText(customerDetailModel.getCustInfo().getCustStatuName());
        tvFollowInfo.setText(customerDetailModel.getCustInfo().getFollowInfo());
        tvFollowContent.setText(customerDetailModel.getCustInfo().getFollowContent());
        // Replaces the adapter's list directly, then notifies it so the rows are rebuilt.
        keHuGuiJiAdapter.list = customerDetailModel.getCustInfo().getReportList();
        keHuGuiJiAdapter.notifyDataSetChanged();
    }


    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.lv_kehuguiji)
    private void onKehuguijiItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ReportDetailActivity.class);
        // position indexes the same report list that updateUI handed to the adapter.
        intent.putExtra("reportid", customerDetailModel.getCustInfo().getReportList().get(position).getReportid());
        intent.putExtra("token", token);
        startActivity(intent);
    }


    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        // The failure branch reads getMsg from the same parsed model.
        customerDetailModel = JSON.parseObject(result, CustomerDetailV2Model.class);
        if (customerDetailModel.getCode() == 200) {
            updateUI();
        } else {
            Toast.makeText(x.app(), customerDetailModel.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        // Every request failure shows the same generic network message.
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // xUtils calls onFinished after success, error or cancel, so the dialog is closed here as
        // well as in each of those callbacks.
        loadingDialog.dismiss();
    }

    @Event(value = R.id.ivMore)
    private void onClick_ivMore(View v) {
        // Drops the full-screen popup from just below the more icon.
        popupWindow$Menu.showAsDropDown(ivMore);
    }

    /**
     * Holds the popup menu's click handlers, which initPopupWindow$Menu binds to the popup layout.
     * Each handler closes the popup first and only opens another screen once a customer detail is
     * loaded.
     */
    private class Menu {
        @Event(value = R.id.llXiuGaiKeHu)
        private void onClick_llXiuGaiKeHu(View v) {
            popupWindow$Menu.dismiss();
            if (customerDetailModel == null || customerDetailModel.getCustInfo() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(CustomerInfoActivity.this, CustomerEditActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("custid", custid);
            intent.putExtra("custmobile", customerDetailModel.getCustInfo().getCustMobile());
            intent.putExtra("custname", customerDetailModel.getCustInfo().getCustName());
            // The edit screen receives the status and grade codes, while the follow-up screen
            // below receives their display names.
            intent.putExtra("custstatus", customerDetailModel.getCustInfo().getCustStatus());
            intent.putExtra("custgrade", customerDetailModel.getCustInfo().getCustGrade());
            startActivity(intent);
        }

        @Event(value = R.id.llGenJinJiLu)
        private void onClick_llGenJinJiLu(View v) {
            popupWindow$Menu.dismiss();
            if (customerDetailModel == null || customerDetailModel.getCustInfo() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(CustomerInfoActivity.this, KeHuGenJinActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("custid", custid);
            intent.putExtra("custname", customerDetailModel.getCustInfo().getCustName());
            intent.putExtra("custmobile", customerDetailModel.getCustInfo().getCustMobile());
            intent.putExtra("custgrade", customerDetailModel.getCustInfo().getCustGradeName());
            intent.putExtra("custstatus", customerDetailModel.getCustInfo().getCustStatuName());
            startActivity(intent);
        }

        @Event(value = R.id.llOutside)
        private void onClick_llOutside(View v) {
            // A tap on the outer area of the popup closes it.
            popupWindow$Menu.dismiss();
        }

    }


    private Menu menu;
    private PopupWindow popupWindow$Menu;

    /**
     * Description : 该方法设置popupwindow的宽度高度，实例化popupwindow的实例
     */
    private void initPopupWindow$Menu() {
        View layout = LayoutInflater.from(this).inflate(R.layout.popupwindow_customer_info_menu, null);
        menu = new Menu();
        x.view().inject(menu, layout);
        // Fills the screen and takes focus, so the menu captures touches and the back key while it
        // is open.
        popupWindow$Menu = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Fully transparent background. Setting a background drawable lets PopupWindow close on
        // outside touches and the back key on older platforms.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow$Menu.setBackgroundDrawable(dw);
        popupWindow$Menu.update();
    }


    @ViewInject(value = R.id.ivMore)
    private ImageView ivMore;

    @ViewInject(value = R.id.tv_family_name)
    private TextView tv_family_name;
    @ViewInject(value = R.id.tv_full_name)
    private TextView tv_full_name;
    @ViewInject(value = R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(value = R.id.tvGrade)
    private TextView tvGrade;
    @ViewInject(value = R.id.tvStatus)
    private TextView tvStatus;
    @ViewInject(value = R.id.tvFollowInfo)
    private TextView tvFollowInfo;
    @ViewInject(value = R.id.tvFollowContent)
    private TextView tvFollowContent;
}

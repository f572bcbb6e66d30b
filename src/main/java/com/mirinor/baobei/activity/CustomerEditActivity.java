/*
 * Shows a form for editing one customer's name, status and grade, then posts the change to the
 * server. onCreate reads the customer's current values from the launching Intent, fills the views,
 * and builds two full-screen popup pickers. The inner CustomerStatus and CustomerGrade objects
 * handle taps inside those popups and write the chosen codes back into the activity's custstatus
 * and custgrade fields. The confirm button sends those codes with the edited name, and this
 * activity itself is the HTTP callback. Only a response code of 200 closes the screen with
 * RESULT_OK.
 */
package com.mirinor.baobei.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_customer_edit)
public class CustomerEditActivity extends Activity implements Callback.CommonCallback<String>{
    /**
     * token and custid only pass through to the update request; custmobile is shown read-only, and
     * custname seeds the editable name field.
     */
    private String token,custid,custmobile,custname;
    /**
     * Holds the status code ("0", "8" or "11"), not the display label, because the code is what
     * the update request sends.
     */
    private String custstatus = "";
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.tv_customer_status)
    private TextView tv_customer_status;
    @ViewInject(R.id.tv_customer_grade)
    private TextView tv_customer_grade;
    /**
     * Holds the grade code ("1", "2" or "3") that is sent on confirm; the popup handlers overwrite
     * it.
     */
    private String custgrade = "";

    @ViewInject(R.id.rlTitle)
    private View rlTitle;
    /**
     * Status and grade codes share this one lookup table; their keys do not overlap, so one map
     * serves both labels.
     */
    private Map<String, String> kvmap = new HashMap<>();
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        token = getIntent().getStringExtra("token");
        custid = getIntent().getStringExtra("custid");

        custmobile = getIntent().getStringExtra("custmobile");
        custname = getIntent().getStringExtra("custname");
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        custstatus = getIntent().getStringExtra("custstatus");
        custgrade = getIntent().getStringExtra("custgrade");


        loadingDialog = new LoadingDialog(this);

        tv_mobile.setText(custmobile);
        et_name.setText(custname);

        // 客户状态与等级代码对应的显示文字
        kvmap.clear();
        kvmap.put("0", "有效客户");
        kvmap.put("8", "成交客户");
        kvmap.put("11", "失效客户");
        kvmap.put("1", "强烈");
        kvmap.put("2", "中等");
        kvmap.put("3", "一般");

        // For example, custstatus "8" looks up the second status label; a code missing from the
        // map gives null from get.
        tv_customer_status.setText(kvmap.get(custstatus));
        tv_customer_grade.setText(kvmap.get(custgrade));

        // Both popups must exist before the user can tap, because the two row click handlers call
        // methods on them directly.
        initPopupWindow$Status();
        initPopupWindow$Grade();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Event(R.id.back)
    private void back_OnClick(View view){
        onBackPressed();
    }

    @Event(R.id.btn_confirm)
    private void btn_confirm_OnClick(View view){
        loadingDialog.show();
        // The name is read from the edit box at tap time, while status and grade are whatever a
        // popup last chose, or the Intent values if none was picked.
        RequestParams rp = RequestParamsPool.updateCustomer(token, custid, et_name.getText().toString(),custstatus,custgrade);
        x.http().post(rp, this);
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        // The server message is toasted on every reply; a code other than 200 keeps the screen
        // open so the user can retry.
        RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
        Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();
        if(rootMsg.getCode() == 200 ){
            setResult(RESULT_OK);
            onBackPressed();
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
        // The dialog is dismissed again here so that it is hidden on every outcome, including a
        // cancel.
        loadingDialog.dismiss();
    }


    private PopupWindow popupWindow$status, popupWindow$grade;


    private CustomerStatus customerStatus;
    private CustomerGrade customerGrade;
    @Event(R.id.llCustomerStatus)
    private void onClick_llCustomerStatus(View v){
        // The popup is anchored below the title bar; since it is sized MATCH_PARENT it covers the
        // screen beneath it.
        popupWindow$status.showAsDropDown(rlTitle);
    }
    @Event(R.id.llCustomerGrade)
    private void onClick_llCustomerGrade(View v){
        popupWindow$grade.showAsDropDown(rlTitle);
    }

    private void initPopupWindow$Status(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_customer_status, null);
        customerStatus = new CustomerStatus();
        // Injection binds the @Event methods of the helper object to views inside the popup
        // layout, not the activity's own layout, which is why the handlers sit in a separate inner
        // class.
        x.view().inject(customerStatus, contentView);

        popupWindow$status = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Colour 0 is fully transparent, so only the popup layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0);

        // 设置弹出窗体的背景
        popupWindow$status.setBackgroundDrawable(dw);
        popupWindow$status.update();
    }

    private void initPopupWindow$Grade(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_customer_grade, null);
        customerGrade = new CustomerGrade();
        x.view().inject(customerGrade, contentView);

        // The last argument makes the popup focusable, so it takes input while it is shown.
        popupWindow$grade = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        ColorDrawable dw = new ColorDrawable(0);

 // 设置弹出窗体的背景
        popupWindow$grade.setBackgroundDrawable(dw);
        popupWindow$grade.update();

    }


    /**
     * Each option dismisses the popup, shows its label and stores its code; tapping the popup's
     * root closes it with no change. These labels and codes must stay in step with kvmap.
     */
    private class CustomerStatus{
        @Event(R.id.popupwindow_customer_status)
        private void onClick_popupwindow_customer_status(View v){
            popupWindow$status.dismiss();
        }
        @Event(R.id.llYouXiao)
        private void onClick_llYouXiao(View v){
            popupWindow$status.dismiss();
            tv_customer_status.setText("有效客户");
            custstatus = "0";
        }
        @Event(R.id.llChengJiao)
        private void onClick_llChengJiao(View v){
            popupWindow$status.dismiss();
            tv_customer_status.setText("成交客户");
            custstatus = "8";
        }
        @Event(R.id.llShiXiao)
        private void onClick_llShiXiao(View v){
            popupWindow$status.dismiss();
            tv_customer_status.setText("失效客户");
            custstatus = "11";
        }
    }
    /**
     * Works like CustomerStatus, for the grade codes "1" to "3" and their labels.
     */
    private class CustomerGrade{
        @Event(R.id.popupwindow_customer_grade)
        private void onClick_popupwindow_customer_grade(View v){
            popupWindow$grade.dismiss();
        }
        @Event(R.id.llQiangLie)
        private void onClick_llQiangLie(View v){
            popupWindow$grade.dismiss();
            tv_customer_grade.setText("强烈");
            custgrade = "1";
        }
        @Event(R.id.llZhongDeng)
        private void onClick_llZhongDeng(View v){
            popupWindow$grade.dismiss();
            tv_customer_grade.setText("中等");
            custgrade = "2";
        }
        @Event(R.id.llYiBan)
        private void onClick_llYiBan(View v){
            popupWindow$grade.dismiss();
            tv_customer_grade.setText("一般");
            custgrade = "3";
        }

    }
}

/*
 * Collects a new customer's name, mobile, status and grade and posts them with the token passed in
 * the intent. Status and grade are picked from two full-screen popup windows whose views are
 * injected into the inner classes CustomerStatus and CustomerGrade; their click handlers set the
 * label text and the shared fields custstatus and custgrade, then close the popup. Confirm sends
 * the current field values with the activity as callback, and code 200 closes the screen. If no
 * choice is made, the defaults "0" and "2" are sent.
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

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_customer_add)
public class CustomerAddActivity extends Activity implements Callback.CommonCallback<String> {

    @ViewInject(R.id.et_name)
    private EditText et_name;

    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;

    @ViewInject(R.id.tv_customer_status)
    private TextView tv_customer_status;

    @ViewInject(R.id.tv_customer_grade)
    private TextView tv_customer_grade;

    /**
     * Anchor below which both popups are shown.
     */
    @ViewInject(R.id.rlTitle)
    private View rlTitle;

    private LoadingDialog loadingDialog;

    private PopupWindow popupWindowStatus;

    private PopupWindow popupWindowGrade;

    private CustomerStatus customerStatus;
    private CustomerGrade customerGrade;

    /**
     * Codes sent to the server; the defaults equal the values set by the llYouXiao and llZhongDeng
     * handlers.
     */
    private String custstatus = "0";
    private String custgrade = "2";

    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // Taken from the launching intent rather than from stored preferences.
        token = getIntent().getStringExtra("token");
        loadingDialog = new LoadingDialog(this);

        // Both popups are built once, after inject, and reused for every pick.
        initPopupWindowStatus();
        initPopupWindowGrade();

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

    @Event(R.id.btn_confirm)
    private void btn_confirm_OnClick(View view){
        loadingDialog.show();
        // Name and mobile are read as typed with no checks here; the server's reply decides
        // success.
        RequestParams requestParams = RequestParamsPool.addCustomer(token, et_name.getText().toString(), et_mobile.getText().toString(), custstatus, custgrade);
        x.http().post(requestParams, this);
    }

    @Override
    public void onSuccess(String result) {

        loadingDialog.dismiss();

        RootMsg root = JSON.parseObject(result, RootMsg.class);
        // The message is shown for any code; only 200 closes the form through onBackPressed.
        Toast.makeText(x.app(), root.getMsg(), Toast.LENGTH_LONG).show();

        if(root.getCode() == 200)
        {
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

        loadingDialog.dismiss();

    }

    @Event(R.id.llCustomerStatus)
    private void onClick_llCustomerStatus(View view){

        // Opens the status popup directly under the title bar.
        popupWindowStatus.showAsDropDown(rlTitle);

    }

    @Event(R.id.llCustomerGrade)
    private void onClick_llCustomerGrade(View view){

        popupWindowGrade.showAsDropDown(rlTitle);

    }

    /**
     * Handlers here are bound by x.view().inject(customerStatus, view) in initPopupWindowStatus,
     * so they only fire for views inside the status popup.
     */
    private class CustomerStatus{

        @Event(R.id.llChengJiao)
        private void onClick_llChengJiao(View view){

            popupWindowStatus.dismiss();
            tv_customer_status.setText("成交客户");
            // Status codes are passed as the strings "8", "0" and "11" without further meaning in
            // this code.
            custstatus = "8";

        }
        @Event(R.id.llYouXiao)
        private void onClick_llYouXiao(View view){

            popupWindowStatus.dismiss();
            tv_customer_status.setText("有效客户");
            custstatus = "0";

        }
        @Event(R.id.llShiXiao)
        private void onClick_llShiXiao(View view){

            popupWindowStatus.dismiss();
            tv_customer_status.setText("失效客户");
            custstatus = "11";

        }

        /**
         * A click on the popup's root view closes it and keeps the previous status.
         */
        @Event(R.id.popupwindow_customer_status)
        private void onClick_popupwindow_customer_status(View view){

            popupWindowStatus.dismiss();

        }

    }

    /**
     * Bound in initPopupWindowGrade the same way; the three choices set grade codes "1", "2" and
     * "3".
     */
    private class CustomerGrade{

        @Event(R.id.llQiangLie)
        private void onClick_llQiangLie(View view){

            popupWindowGrade.dismiss();
            tv_customer_grade.setText("强烈");
            custgrade = "1";

        }
        @Event(R.id.llZhongDeng)
        private void onClick_llZhongDeng(View view){

            popupWindowGrade.dismiss();
            tv_customer_grade.setText("中等");
            custgrade = "2";

        }
        @Event(R.id.llYiBan)
        private void onClick_llYiBan(View view){

            popupWindowGrade.dismiss();
            tv_customer_grade.setText("一般");
            custgrade = "3";

        }

        /**
         * A click on the popup's root view closes it and keeps the previous grade.
         */
        @Event(R.id.popupwindow_customer_grade)
        private void onClick_popupwindow_customer_grade(View view){

            popupWindowGrade.dismiss();

        }

    }

    private void initPopupWindowStatus(){
        View view = LayoutInflater.from(CustomerAddActivity.this).inflate(R.layout.popupwindow_customer_status, null);
        customerStatus = new CustomerStatus();
        x.view().inject(customerStatus, view);
        // Fills the screen and is focusable, so it takes input until dismissed.
        popupWindowStatus = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A fully transparent background is set so the layout's own look shows through the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowStatus.setBackgroundDrawable(dw);
        popupWindowStatus.update();
    }

    private void initPopupWindowGrade(){
        View view = LayoutInflater.from(CustomerAddActivity.this).inflate(R.layout.popupwindow_customer_grade, null);
        customerGrade = new CustomerGrade();
        x.view().inject(customerGrade, view);
        // Same setup as the status popup: full screen, focusable, transparent background.
        popupWindowGrade = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindowGrade.setBackgroundDrawable(dw);
        popupWindowGrade.update();
    }

}

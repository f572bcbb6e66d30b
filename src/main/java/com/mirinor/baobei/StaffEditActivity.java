/*
 * Shows one employee passed in by the caller and lets the user change only the yes/no choice in
 * the radio group. onCreate fills the name and mobile views from intent extras and checks the
 * radio button matching the "isdimission" flag. The confirm button turns the checked button back
 * into that flag and posts it through RequestParamsPool.modifyEmployee with the token and the
 * staff id. The reply arrives at this activity's callback methods, and a code 200 reply sets
 * RESULT_OK and closes the screen.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_staff_edit)
public class StaffEditActivity extends Activity implements Callback.CommonCallback<String> {
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;
    @ViewInject(R.id.rg_shifouzaizhi)
    private RadioGroup rg_shifouzaizhi;

    private LoadingDialog loadingDialog;
    private String token;
    private String staffid;
    private String staffname;
    private String staffphone;
    private String isdimission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        loadingDialog = new LoadingDialog(this);

        token = getIntent().getStringExtra("token");
        staffid = getIntent().getStringExtra("staffid");
        staffname = getIntent().getStringExtra("staffname");
        staffphone = getIntent().getStringExtra("staffphone");
        isdimission = getIntent().getStringExtra("isdimission");

        tv_name.setText(staffname);
        tv_mobile.setText(staffphone);

        // radioButton_yes is the default; only the exact string "1" switches the group to
        // radioButton_no, so "0" or any other value shows yes.
        rg_shifouzaizhi.check(R.id.radioButton_yes);
        if (isdimission.equals("1"))
            rg_shifouzaizhi.check(R.id.radioButton_no);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.iv_back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    @Event(R.id.btn_confirm)
    private void btn_confirm_OnClick(View view) {
        loadingDialog.show();

        staffname = tv_name.getText().toString();
        staffphone = tv_mobile.getText().toString();
        // Maps the group back to the same encoding: radioButton_no gives "1" and any other checked
        // button gives "0", and modifyEmployee then receives true only for "1".
        isdimission = "0";
        if (rg_shifouzaizhi.getCheckedRadioButtonId() == R.id.radioButton_no)
            isdimission = "1";

        // Only the token, the staff id and the flag go into this request; the name and phone read
        // above are not part of it.
        RequestParams requestParams = RequestParamsPool.modifyEmployee(token, staffid, isdimission.equals("1"));

        x.http().post(requestParams, this);
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
        Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();
        // Any other code keeps the screen open so the user can retry after reading the server
        // message.
        if (rootMsg.getCode() == 200) {
            this.setResult(RESULT_OK);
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
}

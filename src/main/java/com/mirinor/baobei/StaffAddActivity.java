/*
 * Creates a new employee account from a name, a mobile number and a password typed twice. The
 * confirm button checks that both password fields match. It then posts them with the token from
 * the launching intent through RequestParamsPool.addEmployee, and this activity receives the reply
 * as its own callback. A code 200 reply sets RESULT_OK and closes the screen; every other outcome
 * leaves the form open with a toast.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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

@ContentView(R.layout.activity_staff_add)
public class StaffAddActivity extends Activity implements Callback.CommonCallback<String> {
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_new_pw)
    private EditText et_new_pw;
    @ViewInject(R.id.et_confirm_new_pw)
    private EditText et_confirm_new_pw;

    private LoadingDialog loadingDialog;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        loadingDialog = new LoadingDialog(this);

        // The token is passed in by the caller and sent with the add request; it is not checked
        // here.
        token = getIntent().getStringExtra("token");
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
        // Both passwords are compared exactly as typed, and both are still sent, so the server
        // receives the confirmation too.
        if (et_new_pw.getText().toString().equals(et_confirm_new_pw.getText().toString())) {
            loadingDialog.show();

            // The dialog is shown only when a request actually starts; a mismatch just toasts and
            // returns without touching it.
            RequestParams requestParams = RequestParamsPool.addEmployee(token, et_name.getText().toString(),
                    et_mobile.getText().toString(), et_new_pw.getText().toString(), et_confirm_new_pw.getText().toString());
            x.http().post(requestParams, this);
        } else {
            Toast.makeText(this, "两次输入的密码不一样。", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
        Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();
        if (rootMsg.getCode() == 200) {
            // The result is set before onBackPressed finishes the activity, so the caller sees
            // RESULT_OK.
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

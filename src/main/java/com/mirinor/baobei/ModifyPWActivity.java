/*
 * Changes the password from a form with old, new and confirmation fields, acting as its own xUtils
 * callback. The two new entries are compared locally first. The request then carries a token read
 * from the stored login JSON. The server message is always toasted, and the screen closes only on
 * code 200. A single LoadingDialog is created in onCreate and dismissed from each callback.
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
import com.mirinor.baobei.json.Staff;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_modify_pw)
public class ModifyPWActivity extends Activity implements Callback.CommonCallback<String> {
    @ViewInject(R.id.et_new_pw)
    private EditText et_new_pw;
    @ViewInject(R.id.et_confirm_new_pw)
    private EditText et_confirm_new_pw;
    @ViewInject(R.id.et_pw)
    private EditText et_pw;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Created once here and reused for every submit.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(value = R.id.back)
    private void back_OnClick(View view) {
        // The on-screen back arrow goes through the same path as the system back button.
        onBackPressed();
    }

    @Event(R.id.btn_confirm_new_pw)
    private void btn_confirm_new_pw_OnClick(View view) {
        // Exact string comparison. Two empty fields count as equal and pass this check.
        if (!et_new_pw.getText().toString().equals(et_confirm_new_pw.getText().toString())) {
            Toast.makeText(this, "两次输入的新密码不一样。", Toast.LENGTH_LONG).show();
            return;
        }

        // Shown only after the local check passes, so a mismatch never leaves the dialog open.
        loadingDialog.show();

        String token = "";
        // Reads the token from the JSON saved at login. If staff is null, an empty token is sent.
        Staff staff = JSON.parseObject(SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2"), Staff.class);
        if (staff != null) {
            token = staff.getToken();
        }


        // All three fields are sent, including the confirmation, so the server can run its own
        // check.
        RequestParams params = RequestParamsPool.modifyPassword(token, et_pw.getText().toString(), et_new_pw.getText().toString(), et_confirm_new_pw.getText().toString());
        x.http().post(params, this);
    }
    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();

        RootMsg rootMsg = JSON.parseObject(result.toString(), RootMsg.class);
        // The toast comes before the code check, so failures show the server's message too.
        Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();

        if (rootMsg.getCode() == 200) {
            finish();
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
        // Runs after success, error or cancel. Dismissing a dialog that is already hidden has no
        // effect.
        loadingDialog.dismiss();
    }
}

/*
 * Logs a user in with phone and password, acting as its own xUtils callback for the POST. On a 200
 * response it stores the raw response JSON under "key_staff_v2", opens MainActivity, sets the
 * JPush alias from the stored user id, and finishes. The server message is toasted whether or not
 * the login succeeded. Each xUtils callback dismisses the spinner.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.RegisterActivity;
import com.mirinor.baobei.activity.ResetPwV2Activity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.http.UrlPool;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_login)
public class LoginActivity extends Activity implements Callback.CommonCallback<String> {
    @ViewInject(R.id.et_phone)
    private EditText et_phone;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any click can arrive, because it fills et_phone and et_password and
        // wires the @Event handlers below.
        x.view().inject(this);
    }

    @Event(value = R.id.tv_forget_pw, type = View.OnClickListener.class)
    private void gotoResetPwdActivity(View view) {
        Intent intent = new Intent(this, ResetPwV2Activity.class);
        startActivity(intent);
    }

    @Event(value = R.id.tv_register)
    private void onClick_register(View view) {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);

    }

    @Event(value = R.id.btn_login, type = View.OnClickListener.class)
    private void login(View view) {
        // Each tap builds a new dialog. It cannot be cancelled by back or by an outside touch, so
        // the user cannot act while the request is in flight.
        progressDialog = new ProgressDialog(this);

        // 设置ProgressDialog 的进度条样式
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("登录中，请稍候。");
        progressDialog.show();

        // Field text is sent as typed with no local checks. Empty fields go out as empty strings.
        RequestParams params = RequestParamsPool.loginCheck(et_phone.getText().toString(), et_password.getText().toString());
        // The call is asynchronous. The result arrives in onSuccess or onError, and onFinished
        // runs after either one.
        x.http().post(params, this);
    }

    private void jPush() {
        String jPushAlias = "";
        // Reads back the JSON that onSuccess saved just before calling this method. If staff is
        // null, userid stays empty and the alias becomes "jzstaff_" or "test_jzstaff_". With user
        // id 42 on URL_TYPE 2, the alias is "jzstaff_42".
        StaffV2 staff = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
        String userid = "";
        if (staff != null) {
            userid = String.valueOf(staff.getUserData().getUserID());
        }
        // URL_TYPE 2 is the production server
        if (UrlPool.URL_TYPE == 2) {
            jPushAlias = "jzstaff_" + userid;
        } else {
            jPushAlias = "test_jzstaff_" + userid;
        }
        // Uses the application context because this activity finishes right after the call.
        JPushInterface.setAlias(getApplicationContext(), 777444, jPushAlias);
    }

    @Override
    public void onSuccess(String result) {
        progressDialog.dismiss();
        StaffV2 staff = JSON.parseObject(result.toString(), StaffV2.class);
        // 200 is the only code treated as success. Any other code keeps the user on this screen.
        if (staff.getCode() == 200) {

            // Must run before jPush(), since jPush reads the user id back from this stored value.
            SharedPreferencesUtil.save(getApplicationContext(), "key_staff_v2", result.toString());
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            jPush();

            finish();
        }
        // Runs on both paths, so a successful login also shows the server's message.
        Toast.makeText(this, staff.getMsg(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        progressDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        progressDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // onFinished follows onSuccess, onError or onCancelled, so dismiss runs twice; a second
        // dismiss of a hidden dialog does nothing.
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Kills the process after the normal back handling, so backing out of login leaves the app
        // entirely.
        System.exit(0);
    }
}

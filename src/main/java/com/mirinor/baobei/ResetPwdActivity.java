/*
 * Lets a user reset a forgotten password in two server round trips. getCaptcha sends the typed
 * mobile number so the server can issue a verification code. btnResetPwd then sends mobile, code
 * and new password, but only once the two password fields match. Both calls are xUtils GETs built
 * by RequestParamsPool, and each reply is parsed as a RootMsg whose message is shown as a toast.
 * One LoadingDialog is shown before each request and dismissed in every callback, so it closes on
 * success, error or cancel.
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

@ContentView(R.layout.activity_reset_pwd)
public class ResetPwdActivity extends Activity {

    @ViewInject(R.id.et_mobile)
    private EditText et_mobile;
    @ViewInject(R.id.et_captcha)
    private EditText et_captcha;
    @ViewInject(R.id.et_new_pwd)
    private EditText et_new_pwd;
    @ViewInject(R.id.et_confirm_new_pwd)
    private EditText et_confirm_new_pwd;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the layout and the @ViewInject fields and registers the @Event click handlers; the
        // fields are null until this runs, so it must come before anything that touches them.
        x.view().inject(this);

        loadingDialog = new LoadingDialog(this);
    }

    @Event(type = View.OnClickListener.class, value = R.id.iv_back)
    private void back(View view) {
        finish();
    }

    @Event(type = View.OnClickListener.class, value = R.id.tv_getCaptcha)
    private void getCaptcha(View view) {
        loadingDialog.show();
        // The mobile text is sent as typed, with no local check, so an empty field still reaches
        // the server and the server's message decides what the user sees.
        RequestParams requestParams = RequestParamsPool.getCaptchaRequestParams(et_mobile.getText().toString());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // The server message is toasted whatever its code; a captcha reply never closes
                // the screen, so the user stays to type the code.
                RootMsg rootMsg = JSON.parseObject(result.toString(), RootMsg.class);
                Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();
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
        });
    }

    @Event(type = View.OnClickListener.class, value = R.id.btn_reset_pwd)
    private void btnResetPwd(View view) {
        // Exact string comparison: "abc" and "abc " differ and stop here, while two empty fields
        // are equal and still go on to the server.
        if (!et_new_pwd.getText().toString().equals(et_confirm_new_pwd.getText().toString())) {
            Toast.makeText(x.app(), "两次输入的密码不一样。", Toast.LENGTH_LONG).show();
            return;
        }
        loadingDialog.show();
        RequestParams requestParams = RequestParamsPool.getResetPwdRequestParams(et_mobile.getText().toString(), et_captcha.getText().toString(), et_new_pwd.getText().toString());
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                RootMsg rootMsg = JSON.parseObject(result.toString(), RootMsg.class);
                Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();
                // Only code 200 finishes the activity; any other code leaves the form filled so
                // the user can correct it after reading the toast.
                if (rootMsg.getCode() == 200) {
                    ResetPwdActivity.this.finish();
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
        });
    }
}

/*
 * Resets a password from a mobile number, a captcha and a new password. The mobile field's watcher
 * keeps at most 11 characters and enables the captcha button only at exactly 11 while the shared
 * timer is zero. A successful captcha request sets timer to 60 and starts a thread that counts it
 * down once a second, posting handlerRunnable to the UI thread to update the button label and
 * re-enable it at zero. The reset reply's message is toasted, and the screen closes on code 200.
 */
package com.mirinor.baobei.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_reset_pw_v2)
public class ResetPwV2Activity extends TCLActivity {
    @ViewInject(R.id.et_mobile) private EditText et_mobile;
    @ViewInject(R.id.et_captcha) private EditText et_captcha;
    @ViewInject(R.id.et_new_pwd) private EditText et_new_pwd;
    @ViewInject(R.id.ivEye) private ImageView ivEye;
    @ViewInject(R.id.btnCaptcha) private Button btnCaptcha;

    /**
     * True while the new password is hidden; onClick_ivEye flips it and the input type together.
     */
    private boolean et_new_pwd_flag = true;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Cuts extra characters, so 13 pasted digits become the first 11; the delete fires
            // this watcher once more with length 11.
            if(s.length() > 11){
                s.delete(11, s.length());
            }

            // The timer check stops typing from re-enabling the button during a countdown.
            if(s.length() == 11 && timer == 0){
                btnCaptcha.setEnabled(true);
            }else{
                btnCaptcha.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        et_mobile.addTextChangedListener(textWatcher);
        // Starts hidden to match et_new_pwd_flag being true.
        et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_new_pwd_flag = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.iv_back)
    private void back_OnClick(View view){
        onBackPressed();
    }

    @Event(R.id.btnResetPw)
    private void onClick_btnResetPw(View view){
        httpReq_ResetPw();
    }

    @Event(R.id.btnCaptcha)
    private void onClick_btnCaptcha(View view){
        httpReq_getCaptcha();
    }

    @Event(R.id.ivEye)
    private void onClick_ivEye(View view){
        // Flipped before the branch, so true hides the text and false shows it.
        et_new_pwd_flag = !et_new_pwd_flag;

        if(et_new_pwd_flag){
            et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivEye.setImageResource(R.drawable.img32);
        }else{

            et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivEye.setImageResource(R.drawable.img33);
        }

        // Moves the cursor to the end of the text after the input type changes, so typing
        // continues there.
        Editable text = et_new_pwd.getText();
        Selection.setSelection(text, text.length());
    }

    /**
     * Shared between the UI thread and the countdown thread; volatile makes each write visible to
     * the other.
     */
    private volatile int timer = 0;
    private void httpReq_getCaptcha(){
        loadingDialog.show();
        // The second argument is "2" here, while the registration screen passes "1".
        RequestParams params =  RequestParamsPool.getSecurityCode(et_mobile.getText().toString(), "2");
        x.http().get(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                // Only code 200 starts the countdown; other codes just show the server message.
                if(rootMsg.getCode() == 200){
                    btnCaptcha.setEnabled(false);
                    // Set before the thread starts so its loop begins at 60.
                    timer = 60;
                    new Thread(timerRunnable).start();
                }
                showToast(rootMsg.getMsg());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the dialog always closes.
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Built on the UI thread with the activity, so posted runnables update views there.
     */
    private Handler handler = new Handler();
    // Counts the captcha delay down once per second, updating the button on the UI thread.
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {

            // Starting at 60 it posts 60 down to 1, one per second; once timer reaches 0 the loop
            // stops and a last post shows the plain label.
            while (timer > 0){
                handler.post(handlerRunnable);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                timer--;
            }
            handler.post(handlerRunnable);
        }
    };
    /**
     * Shows the remaining seconds while timer is positive; at zero restores the label and enables
     * the button only if the mobile field holds 11 characters.
     */
    private Runnable handlerRunnable = new Runnable() {
        @Override
        public void run() {
            if(timer>0){
                btnCaptcha.setText("获取验证码("+timer+")");
            }else{
                btnCaptcha.setText("获取验证码");
                btnCaptcha.setEnabled(false);
                if(et_mobile.getText().toString().length()==11){
                    btnCaptcha.setEnabled(true);
                }
            }
        }
    };



    private void httpReq_ResetPw(){
        loadingDialog.show();
        // Posts the fields' current text with no local checks; the server reply decides the
        // outcome.
        RequestParams params = RequestParamsPool.forgetPws(et_mobile.getText().toString(), et_captcha.getText().toString(), et_new_pwd.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                showToast(rootMsg.getMsg());
                // On code 200 the screen closes after the message is shown; otherwise it stays
                // open for another try.
                if(rootMsg.getCode() == 200){
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }
}

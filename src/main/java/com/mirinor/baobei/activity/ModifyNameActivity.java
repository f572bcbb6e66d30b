/*
 * Lets the signed-in user change their user name. onCreate reads the cached staff JSON under
 * "key_staff_v2", fills etName with the current name and puts the cursor at its end. Pressing the
 * button sends the token and the edited text with modifyUserName. The server message is always
 * shown, and only on code 200 is the cache rewritten through save() before the screen closes.
 */
package com.mirinor.baobei.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_modify_name)
public class ModifyNameActivity extends TCLActivity {

    @ViewInject(R.id.etName)
    private EditText etName;

    private StaffV2 staff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        String str= SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        // The cached staff entry must exist, because it is dereferenced on the next line without a
        // null check.
        staff = JSON.parseObject(str, StaffV2.class);

        etName.setText(staff.getUserData().getUserName());
        Editable etext = etName.getText();
        // Moves the caret to the end of the prefilled name so typing continues after it.
        Selection.setSelection(etext, etext.length());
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

    @Event(R.id.btn)
    private void onClick_btn(View view){
        httpReq();
    }

    private void httpReq(){
        loadingDialog.show();

        RequestParams params = RequestParamsPool.modifyUserName(staff.getToken(), etName.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                showToast(rootMsg.getMsg());
                if(rootMsg.getCode()==200){
                    // save() runs before finish(), so a screen opened afterwards reads the new
                    // name from the cache.
                    save();
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    private void save(){
        // Only the user name changes; the whole staff object, token included, is serialized back
        // under the same key, so the other cached fields are kept.
        staff.getUserData().setUserName(etName.getText().toString());
        String str= JSON.toJSONString(staff);
        SharedPreferencesUtil.save(getApplicationContext(), "key_staff_v2", str);
    }
}

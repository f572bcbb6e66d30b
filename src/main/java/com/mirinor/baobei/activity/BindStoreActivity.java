/*
 * Binds the signed-in staff account to a store by the number typed in. On create it loads the
 * saved staff record; OK posts the store number with that record's token. On code 200 the returned
 * distributor number and name are copied into the record's user data, written back under the same
 * preferences key, and the screen closes. The loading dialog and showToast come from the
 * TCLActivity base.
 */
package com.mirinor.baobei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.BindStoreModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bind_store)
public class BindStoreActivity extends TCLActivity {
    private StaffV2 staff;
    private BindStoreModel bindStoreModel;

    @ViewInject(R.id.etStoreNo)
    private EditText etStoreNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        String staff_str = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        // httpReq and save both use this record, so one must be stored before OK is tapped.
        staff = JSON.parseObject(staff_str, StaffV2.class);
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

    @Event(R.id.btnOK)
    private void onClick_btn(View view){
        httpReq();
    }


    @Event(R.id.tvShengQingHeZuo)
    private void onClick_tvShengQingHeZuo(View view){

    }

    private void httpReq() {

        loadingDialog.show();
        // The store number is sent exactly as typed.
        RequestParams requestParams = RequestParamsPool.tieUpDistributor(staff.getToken(), etStoreNo.getText().toString());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                bindStoreModel = JSON.parseObject(result, BindStoreModel.class);
                // The server's message is shown for every response, success or not.
                showToast(bindStoreModel.getMsg());
                if(bindStoreModel.getCode() == 200)
                {
                    // Saving before finish lets the next screen that reads "key_staff_v2" see the
                    // binding.
                    save();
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
                // Dismissed only here, which xUtils calls after success, error or cancel alike.
                loadingDialog.dismiss();
            }
        });
    }

    private void save() {

        // The binding flag is stored as the string "True", not a boolean.
        staff.getUserData().setIsTieUpDistributor("True");
        staff.getUserData().setDistributorNO(bindStoreModel.getData().getDistributorNO());
        staff.getUserData().setDistributorName(bindStoreModel.getData().getDistributorName());
        // The whole record is serialized again and replaces the previous value under the same key.
        String str = JSON.toJSONString(staff);
        SharedPreferencesUtil.save(getApplicationContext(), "key_staff_v2", str);
    }

}

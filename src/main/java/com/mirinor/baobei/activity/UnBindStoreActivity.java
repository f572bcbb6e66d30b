/*
 * Shows the store the signed-in staff member is bound to and lets them unbind it. onCreate reads
 * the staff JSON saved under key_staff_v2, and its token authorises the unbind post. On a 200
 * reply, the same object is edited and written back under that key before the screen closes, so
 * the stored copy no longer records a bound store.
 */
package com.mirinor.baobei.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.UnBindStoreModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_un_bind_store)
public class UnBindStoreActivity extends TCLActivity {

    @ViewInject(R.id.tvStoreName)
    private TextView tvStoreName;
    @ViewInject(R.id.tvStoreNo)
    private TextView tvStoreNo;

    private StaffV2 staff;
    private UnBindStoreModel unBindStoreModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // 从本地读取店铺数据
        Context context = getApplicationContext();
        String str = SharedPreferencesUtil.getStr(context, "key_staff_v2");
        // Assumes the staff JSON is stored, because the store fields below dereference it
        // directly.
        staff = JSON.parseObject(str,StaffV2.class);
        tvStoreName.setText(staff.getUserData().getDistributorName());
        tvStoreNo.setText(staff.getUserData().getDistributorNO());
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
        RequestParams params = RequestParamsPool.unTieDistributor(staff.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                unBindStoreModel = JSON.parseObject(result, UnBindStoreModel.class);
                // The server message is shown on every reply, including failures; only code 200
                // saves and closes.
                showToast(unBindStoreModel.getMsg());
                if (unBindStoreModel.getCode() == 200) {
                    // Local data changes only after the server confirms, so a failed request
                    // leaves the stored binding untouched.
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
        // Marks the staff as not bound and blanks the store number and name, then writes the whole
        // object back under the same key.
        staff.getUserData().setIsTieUpDistributor("False");
        staff.getUserData().setDistributorNO("");
        staff.getUserData().setDistributorName("");
        String str = JSON.toJSONString(staff);
        SharedPreferencesUtil.save(getApplicationContext(), "key_staff_v2", str);
    }
}

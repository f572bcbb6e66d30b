/*
 * Shows and edits four push-notification settings (report, system, project info, chat), stored on
 * the server under the staff token. onCreate checks and disables all switches, then fetches the
 * saved config; all switches are re-enabled when that request ends, whether it succeeded or not.
 * Each tap disables the switches again and sends all four states. pushConfigModel caches the last
 * known server config, and each save resets the switches from it. A separate button opens the
 * system app-details page for this package.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.PushConfigModel;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_push_setting)
public class PushSettingActivity extends TCLActivity {


    @ViewInject(R.id.switchBaoBei)private Switch switchBaoBei;
    @ViewInject(R.id.switchXiTong)private Switch switchXiTong;
    @ViewInject(R.id.switchLouPan)private Switch switchLouPan;
    @ViewInject(R.id.switchLiaoTian)private Switch switchLiaoTian;

    /**
     * Last config known to match the server; it stays null if the first fetch failed or could not
     * be parsed.
     */
    private PushConfigModel pushConfigModel;
    private StaffV2 staff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);

        // Needs a staff record stored under key_staff_v2; the token it holds goes into every
        // request here.
        String staffStr = SharedPreferencesUtil.getStr(this, "key_staff_v2");
        staff = JSON.parseObject(staffStr, StaffV2.class);

        // All four start on; if the fetch fails, they stay on.
        switchBaoBei.setChecked(true);
        switchXiTong.setChecked(true);
        switchLouPan.setChecked(true);
        switchLiaoTian.setChecked(true);

        // Disabled so no save can be sent before the fetch finishes.
        switchBaoBei.setEnabled(false);
        switchXiTong.setEnabled(false);
        switchLouPan.setEnabled(false);
        switchLiaoTian.setEnabled(false);

        httpReq_Get();
    }

    private void httpReq_Get(){
        loadingDialog.show();

        RequestParams params = RequestParamsPool.getPushConfig(staff.getToken());
        x.http().post(params,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                pushConfigModel = JSON.parseObject(result, PushConfigModel.class);
                // On code 200 the switches take the server values; any other code leaves them on
                // and shows the server message.
                if(pushConfigModel.getCode() == 200){
                    switchBaoBei.setChecked(pushConfigModel.getData().getIsReportPush());
                    switchXiTong.setChecked(pushConfigModel.getData().getIsSystemPush());
                    switchLouPan.setChecked(pushConfigModel.getData().getIsProjectInfoPush());
                    switchLiaoTian.setChecked(pushConfigModel.getData().getIsChatMsgPush());
                } else {
                    showToast(pushConfigModel.getMsg());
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
                // Runs after success or error, so the switches become usable even when the fetch
                // failed.
                loadingDialog.dismiss();
                switchBaoBei.setEnabled(true);
                switchXiTong.setEnabled(true);
                switchLouPan.setEnabled(true);
                switchLiaoTian.setEnabled(true);
            }
        });
    }

    /**
     * Sends all four switch states in one request, not only the one tapped. The reply updates
     * pushConfigModel from httpReq_Get when that request brought one.
     */
    private void httpReq_Set(){
        loadingDialog.show();

        // By the time the click handler runs, the tapped switch has already toggled, so these
        // reads hold the new state.
        boolean isReportPush = switchBaoBei.isChecked();
        boolean isSystemPush = switchXiTong.isChecked();
        boolean isProjectInfoPush = switchLouPan.isChecked();
        boolean isChatMsgPush = switchLiaoTian.isChecked();

        RequestParams params = RequestParamsPool.setPushConfig(staff.getToken(),isReportPush,isSystemPush,isProjectInfoPush,isChatMsgPush);
        x.http().post(params,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                if(rootMsg.getCode() == 200){
                    if(pushConfigModel != null && pushConfigModel.getData() != null){
                        pushConfigModel.getData().setIsReportPush(switchBaoBei.isChecked());
                        pushConfigModel.getData().setIsSystemPush(switchXiTong.isChecked());
                        pushConfigModel.getData().setIsProjectInfoPush(switchLouPan.isChecked());
                        pushConfigModel.getData().setIsChatMsgPush(switchLiaoTian.isChecked());
                    }
                } else {
                    showToast(rootMsg.getMsg());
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
                // Resets the switches from the cached config. A rejected or failed request
                // therefore puts the tapped switch back to the last stored state. Without a
                // config from the server (its request failed) the switches stay as tapped.
                if(pushConfigModel != null && pushConfigModel.getData() != null){
                    switchBaoBei.setChecked(pushConfigModel.getData().getIsReportPush());
                    switchXiTong.setChecked(pushConfigModel.getData().getIsSystemPush());
                    switchLouPan.setChecked(pushConfigModel.getData().getIsProjectInfoPush());
                    switchLiaoTian.setChecked(pushConfigModel.getData().getIsChatMsgPush());
                }

                switchBaoBei.setEnabled(true);
                switchXiTong.setEnabled(true);
                switchLouPan.setEnabled(true);
                switchLiaoTian.setEnabled(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event({R.id.iv_close})
    private void back_OnClick(View view){
        onBackPressed();
    }

    @Event({R.id.btn_go_settings})
    private void onClick_btn(View view){
        // Opens the system settings page for this app's package, identified by a fixed package
        // URI.
        Uri packageURI = Uri.parse("package:com.mirinor.baobei");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        startActivity(intent);
    }

    @Event({R.id.switchBaoBei,R.id.switchXiTong,R.id.switchLouPan,R.id.switchLiaoTian})
    private void onClick_switch(View view){


        // All four are disabled until httpReq_Set finishes, so no second save can start while one
        // is in flight.
        switchBaoBei.setEnabled(false);
        switchXiTong.setEnabled(false);
        switchLouPan.setEnabled(false);
        switchLiaoTian.setEnabled(false);

        httpReq_Set();
    }

}

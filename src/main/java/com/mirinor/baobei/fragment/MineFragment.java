/*
 * Shows the "mine" profile page from the staff record cached in shared preferences under
 * "key_staff_v2". Each onStart parses that record with fastjson into the staff field. That field
 * then picks either a login prompt or the avatar, name, phone and company. The staff management
 * row appears only for role ID 3. The click handlers are bound through xUtils @Event and mostly
 * open other activities; some check staff for null first. The service phone row runs a chain of
 * confirm dialog, runtime permission check and direct call, and the permission answer returns
 * through onRequestPermissionsResult under request code 400.
 */
package com.mirinor.baobei.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.AboutUsActivity;
import com.mirinor.baobei.DataStatisticsActivity;
import com.mirinor.baobei.GeneralWebViewActivity;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.MyCollectionActivity;
import com.mirinor.baobei.MyInfoActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.StaffManagementActivity;
import com.mirinor.baobei.activity.SysSettingActivity;
import com.mirinor.baobei.http.UrlPool;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_mine)
public class MineFragment extends BaseFragment {

    //用户头像
    @ViewInject(R.id.iv_head_img)
    private ImageView iv_head_img;

    //登录按钮
    @ViewInject(R.id.tv_login)
    private TextView tv_login;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;

    @ViewInject(R.id.tv_company)
    private TextView tv_company;

    @ViewInject(R.id.ll_staff_management)
    private LinearLayout ll_staff_management;

    @ViewInject(R.id.view_divider)
    private View view_divider;

    /**
     * Null means no cached record, treated as logged out; the click handlers read it to choose
     * between login and the info page, and to build the feedback URL.
     */
    private StaffV2 staff;

    private LoadingDialog loadingDialog;

    @Override
    public void onStart() {
        super.onStart();
        loadingDialog = new LoadingDialog(getContext());
        // Runs on every onStart, so a login or profile change made in another activity shows when
        // the user returns here.
        loadStaffData();
    }

    private void loadStaffData() {
        String str = SharedPreferencesUtil.getStr(getActivity().getApplicationContext(), "key_staff_v2");
        // A null parse result sends the view into the logged-out branch below.
        staff = JSON.parseObject(str, StaffV2.class);
        // Both are hidden first so that only role 3 shows them again; otherwise a state left over
        // from an earlier onStart would stay on screen.
        view_divider.setVisibility(View.GONE);
        ll_staff_management.setVisibility(View.GONE);
        if (staff == null) {
            tv_login.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
            tv_company.setVisibility(View.GONE);
            iv_head_img.setImageResource(R.drawable.img155);
        } else {
            tv_login.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_company.setVisibility(View.VISIBLE);
            // The failure drawable replaces the avatar when the image from the URL cannot be
            // loaded.
            x.image().bind(iv_head_img, staff.getUserData().getHeadImg(), new ImageOptions.Builder()
                    .setFailureDrawableId(R.drawable.default_head_img)
                    .build());
            tv_name.setText(staff.getUserData().getUserName());
            tv_mobile.setText(staff.getUserData().getTelphone());
            tv_company.setText(staff.getUserData().getDistributorName());
            if (staff.getUserData().getRoleID() == 3) {//角色3显示员工管理
                view_divider.setVisibility(View.VISIBLE);
                ll_staff_management.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Finishing the host activity after starting login means Back from the login screen does not
     * return to it.
     */
    private void gotoLoginActivity() {
        Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }


    @Event(R.id.ll_my_collection)
    private void ll_my_collection_OnClick(View v) {
        Intent intent=new Intent(getContext(), MyCollectionActivity.class);
        startActivity(intent);
    }


    @Event(R.id.ll_data_statistics)
    private void ll_data_statistics_OnClick(View v) {
        Intent intent = new Intent(getContext(), DataStatisticsActivity.class);
        startActivity(intent);
    }


    @Event(R.id.ll_my_info)
    private void ll_my_info_OnClick(View v) {
        // A logged-out user is sent to login instead; the host activity is not finished here,
        // unlike gotoLoginActivity.
        if (staff == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            Intent intent = new Intent(getContext(), MyInfoActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.ll_staff_management)
    private void ll_staff_management_OnClick(View v) {
        startActivity(new Intent(getContext(), StaffManagementActivity.class));
    }


    @Event(R.id.ll_yi_jian_fan_kui)
    private void onClick_ll_yi_jian_fan_kui(View v) {
        // The user ID stays empty when logged out, so the URL is just the base feedback address;
        // for user ID 42 it becomes html_yiJianFanKui + "42".
        String userId = "";
        if (staff != null) {
            userId = String.valueOf(staff.getUserData().getUserID());
        }
        Intent intent = new Intent(getContext(), GeneralWebViewActivity.class);
        String url = UrlPool.html_yiJianFanKui + userId;
        intent.putExtra("url", url);
        intent.putExtra("title", "意见反馈");
        startActivity(intent);
    }


    @Event(R.id.ll_sys_help)
    private void ll_sys_help_OnClick(View v) {
        Intent intent = new Intent(getContext(), GeneralWebViewActivity.class);
        intent.putExtra("url", UrlPool.html_help);
        intent.putExtra("title", "一劳永逸使用教程");
        startActivity(intent);
    }


    @Event(R.id.ll_service_tel)
    private void ll_service_tel_OnClick(View v) {
        showTelConfirmDialog();
    }

    private void showTelConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage("是否拨打电话：0898-55501234？");
        builder.setTitle("提示");
        // The permission check runs only after confirmation; Cancel just closes the dialog.
        builder.setPositiveButton("确认", (dialog, which) -> {
            dialog.dismiss();
            callPermission();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void callPermission() {
        // Runtime permissions exist only from API 23 (M); on older versions CALL_PHONE is granted
        // at install, so the call goes straight out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request code 400 must match the case in onRequestPermissionsResult, or a
                // grant would never place the call.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                        400);
            } else {
                callServiceTel();
            }
        } else {
            callServiceTel();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 400: {
                // grantResults can be empty if the request was interrupted; a denial simply does
                // nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callServiceTel();
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void callServiceTel() {
        // ACTION_CALL places the call without stopping at the dialer, which is why the CALL_PHONE
        // permission is checked first.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "089855501234"));
        startActivity(intent);
    }


    @Event(R.id.ll_about_us)
    private void ll_about_us_On_Click(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), AboutUsActivity.class);
        startActivity(intent);
    }

    @Event(R.id.ll_sys_setting)
    private void onClick_ll_sys_setting(View v) {
        Intent intent = new Intent(getActivity().getApplicationContext(), SysSettingActivity.class);
        startActivity(intent);
    }

    @Event(R.id.ll_my_commission)
    private void ll_my_commission_OnClick(View v) {
    }


}

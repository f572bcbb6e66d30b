package com.mirinor.baobei.activity.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.widget.LoadingDialog;

/**
 * Base of most screens. It does not inject views: each subclass calls x.view().inject(this)
 * itself right after super.onCreate.
 */
public class TCLActivity extends Activity {

    /**
     * Differs from the codes the subclasses use themselves (400, 404, 400800), since
     * BuildingDetailActivity and MyInfoActivity pass their results on to this class.
     */
    private static final int REQ_CALL_PHONE = 401;

    protected LoadingDialog loadingDialog;

    /** The number picked in call(), kept until the permission result arrives. */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
    }

    protected void showToast(String msg) {
        if (msg == null) {
            return;
        }
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Clears the task, so nothing of the logged-in app is left under the login screen. */
    protected void gotoLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /** Public because adapters call it on their activity. A "," in the number is a pause. */
    public void call(String phoneNum) {
        this.phoneNum = phoneNum;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否拨打电话：" + this.phoneNum + "？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                checkCallPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void checkCallPermission() {
        //判断6.0以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQ_CALL_PHONE);
        } else {
            dial();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_CALL_PHONE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dial();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void dial() {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
    }
}

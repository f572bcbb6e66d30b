/*
 * Prompts the user to update the app and installs the downloaded package. Version number, change
 * log, download URL and a force flag come from intent extras; a forced update hides the close
 * icon, and back presses and outside touches are ignored, so the prompt can only be left through
 * close or install. Tapping update checks storage permission on Android 6 and above, then download
 * streams the file into a folder on external storage while a horizontal progress dialog tracks it.
 * On success the file is stored in apkFile and the runnable, posted to the main-thread handler,
 * opens the package installer and finishes.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_update_app_tips)
public class UpdateAppTipsActivity extends Activity {
    @ViewInject(R.id.tv_ver_no)
    private TextView tv_ver_no;
    @ViewInject(R.id.tv_ver_log)
    private TextView tv_ver_log;
    @ViewInject(R.id.iv_close)
    private ImageView iv_close;

    private String ver_no;
    private String ver_log;
    private String ver_url;
    private boolean isForce;
    private ProgressDialog progressDialog;
    private File apkFile;

    /**
     * Created with the activity, so it posts to the main thread; the runnable reads apkFile and is
     * only posted after onSuccess sets it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            Uri uri;

            // Below Android N a plain file Uri is used; from N on a FileProvider content Uri is
            // built under the authority "com.mirinor.baobei", which has to match a provider
            // declared for the app.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(apkFile);

            } else {
                uri = FileProvider.getUriForFile(getApplicationContext(), "com.mirinor.baobei", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            }
            // NEW_TASK starts the installer as its own task; finish then closes this prompt.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        ver_no=getIntent().getStringExtra("ver_no");
        ver_log=getIntent().getStringExtra("ver_log");
        ver_url=getIntent().getStringExtra("ver_url");
        // Defaults to true, so the close icon stays hidden unless the caller explicitly passes
        // false.
        isForce=getIntent().getBooleanExtra("isForce", true);

        if(isForce)
        {
            iv_close.setVisibility(View.GONE);
        }
        else
        {
            iv_close.setVisibility(View.VISIBLE);
        }

        // Prefixes the version, e.g. "2.1" is shown as "V2.1".
        tv_ver_no.setText("V"+ver_no);
        tv_ver_log.setText(ver_log);

        setFinishOnTouchOutside(false);
    }

    /**
     * Left empty so the back key cannot dismiss the prompt.
     */
    @Override
    public void onBackPressed() {

    }

    @Event(R.id.iv_close)
    private void onClick_iv_close(View view){
        finish();
    }

    @Event(R.id.tv_update_now)
    private void tv_update_now_onClick(View v){
        check_external_storage_permission();
    }

    private void check_external_storage_permission(){
        // Runtime permissions exist only from API 23; below that the permission is granted at
        // install, so download starts directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int check = ContextCompat.checkSelfPermission(UpdateAppTipsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if(check != PackageManager.PERMISSION_GRANTED)
            {
                //申请权限
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 400800);
            }
            else
            {
                download();
            }
        }
        else//Android 6.0 以下则默认已经给予了权限
        {
            download();
        }


    }

    /**
     * 用户授予权限后回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 400800) {
            // grantResults[0] belongs to the first permission requested, READ_EXTERNAL_STORAGE; on
            // denial nothing happens and the user can tap update again.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                download();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void download(){

        // A new non-cancelable dialog per download, so the user waits for success or error; the
        // max of 100 holds only until onLoading reports the real total.
        progressDialog =new ProgressDialog(UpdateAppTipsActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.show();

        String saveDirPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/MiriNor_BaoBei/";
        File dir = new File(saveDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        RequestParams params = new RequestParams(ver_url);
        // The save path is a directory, and auto-rename lets xUtils choose the file name inside
        // it.
        params.setAutoRename(true);
        params.setSaveFilePath(saveDirPath);


        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Max and progress are both in bytes, e.g. total 5,000,000 and current 2,500,000
                // shows the bar half full.
                progressDialog.setMax((int) total);
                progressDialog.setProgress((int) current);
            }

            @Override
            public void onSuccess(File result) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                apkFile = result;

                // Posting to the handler runs the install step on the main thread.
                handler.post(runnable);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The dialog is dismissed on failure so the prompt is usable again and update can
                // be retried.
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(UpdateAppTipsActivity.this, "下载失败，请重试。", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}

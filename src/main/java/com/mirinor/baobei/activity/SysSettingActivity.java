/*
 * Settings screen that shows the app version and the combined size of the internal and external
 * cache directories, and opens web pages for about, the user agreement and the tutorial. onStart
 * recomputes the size and re-reads the stored staff JSON every time the screen becomes visible.
 * That staff value decides whether the push-settings tap opens push settings or login. Clearing
 * the cache deletes both directories, then measures them again to update the label.
 */
package com.mirinor.baobei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.GeneralWebViewActivity;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.UrlPool;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.AndroidUtil;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.common.util.FileUtil;
import org.xutils.common.util.IOUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sys_setting)
public class SysSettingActivity extends TCLActivity {

    @ViewInject(R.id.tvVerNo)
    private TextView tvVerNo;
    @ViewInject(R.id.tvCacheSize)
    private TextView tvCacheSize;

    /**
     * Parsed stored staff; null means no one is signed in, and the push-settings tap checks for
     * that.
     */
    private StaffV2 staff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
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

    @Override
    protected void onStart() {
        super.onStart();
        // 获取缓存大小
        long cacheSize = 0;
        cacheSize = FileUtil.getFileOrDirSize(x.app().getCacheDir());
        cacheSize += FileUtil.getFileOrDirSize(x.app().getExternalCacheDir());
        // Integer division truncates to whole megabytes. For example, 1,572,864 bytes becomes 1536
        // KB and then 1 M, and anything under 1 MB shows 0M.
        tvCacheSize.setText(String.valueOf(cacheSize / 1024 / 1024) + "M");

        // 版本号
        tvVerNo.setText("V"+ AndroidUtil.getAppVersionName(this));

        // 检查是否登录
        String str = SharedPreferencesUtil.getStr(this, "key_staff_v2");
        // Re-read on each start so a login finished on another screen is picked up on return.
        staff = JSON.parseObject(str,StaffV2.class);
    }

    // 推送设置
    @Event(R.id.llTuiSongSheZhi)
    private void onClick_llTuiSongSheZhi(View view){
        // Without stored staff the user is sent to log in; push settings opens on a later tap
        // after returning.
        if (staff == null) {
            Intent mIntent = new Intent();
            mIntent.setClass(this, LoginActivity.class);
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent();
            mIntent.setClass(this, PushSettingActivity.class);
            startActivity(mIntent);
        }
    }

    // 清缓存
    @Event(R.id.llQingChuHuanCun)
    private void onClick_llQingChuHuanCun(View view){
        loadingDialog.show();
        // Clears xUtils' image cache files before both directories are deleted. The size is then
        // measured again, so the label shows what remains.
        x.image().clearCacheFiles();
        IOUtil.deleteFileOrDir(x.app().getCacheDir());
        IOUtil.deleteFileOrDir(x.app().getExternalCacheDir());
        long cacheSize = 0;
        cacheSize = FileUtil.getFileOrDirSize(x.app().getCacheDir());
        cacheSize += FileUtil.getFileOrDirSize(x.app().getExternalCacheDir());
        tvCacheSize.setText(String.valueOf(cacheSize / 1024 / 1024) + "M");
        loadingDialog.dismiss();
        showToast("缓存清理完毕。");
    }

    // 关于
    @Event(R.id.llAbout)
    private void onClick_llAbout(View view){
        Intent mIntent = new Intent();
        mIntent.setClass(this, GeneralWebViewActivity.class);
        mIntent.putExtra("url", UrlPool.html_about);
        mIntent.putExtra("title","关于一劳永逸");
        startActivity(mIntent);
    }
    // 协议
    @Event(R.id.llXieYi)
    private void onClick_llXieYi(View view){
        Intent mIntent = new Intent();
        mIntent.setClass(this, GeneralWebViewActivity.class);
        mIntent.putExtra("url", UrlPool.html_yongHuZhuCeXieYi);
        mIntent.putExtra("title","一劳永逸用户协议");
        startActivity(mIntent);
    }
    // 教程
    @Event(R.id.llJiaoCheng)
    private void onClick_llJiaoCheng(View view){
        Intent intent = new Intent(this, GeneralWebViewActivity.class);
        intent.putExtra("url", UrlPool.html_help);
        intent.putExtra("title","一劳永逸使用教程");
        startActivity(intent);

    }
}

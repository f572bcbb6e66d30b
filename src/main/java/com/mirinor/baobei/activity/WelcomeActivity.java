/*
 * Splash screen that decides where the app opens. onCreate shows an image from the stored
 * open-screen list; with more than one entry, it may swap in a random rotation image after two
 * seconds. With a stored city, onStart starts a four-second timer at once. Otherwise it first
 * obtains location permission and a Baidu location fix, asks the server for the city and saves it,
 * and starts the timer when that request finishes. The timer or the skip button runs splashJump,
 * which opens the guide after an upgrade, or else login or main depending on the stored staff.
 */
package com.mirinor.baobei.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.MainActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.CurrentCityModel;
import com.mirinor.baobei.json.OpenScreenListModel;
import com.mirinor.baobei.utils.AndroidUtil;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class WelcomeActivity extends TCLActivity {

    /**
     * Carries the routing runnable; the skip button and every timer post to it.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            splashJump();
        }
    };
    /**
     * Handles the delayed message posted in onCreate by binding one random URL from urlList into
     * the splash view.
     */
    private Handler splashHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 没有可轮播的图片
            if (urlList.isEmpty()) return;
            // For example, with three URLs, nextInt(3) picks index 0, 1 or 2.
            int i = new Random().nextInt(urlList.size());
            x.image().bind(iv_splash,urlList.get(i),new ImageOptions.Builder()
                    .setFailureDrawableId(R.drawable.welcome)
                    .build());//绑定图片
        }
    };
    ImageView iv_splash;

    /**
     * Guards against routing twice, since the skip tap and one or more timers can all reach
     * splashJump.
     */
    boolean isJump = false;
    private void splashJump(){
        if (isJump) return;
        int oldVerCode = SharedPreferencesUtil.getInt(this, "key_ver_code");
        int currentVerCode = AndroidUtil.getAppVersionCode(this);
        // A stored code below the installed one means the first launch after install or upgrade.
        // For example, stored 3 and installed 4 saves 4 and opens the guide, so the next launch
        // goes on to login or main.
        if (oldVerCode < currentVerCode) {
            SharedPreferencesUtil.save(this, "key_ver_code", currentVerCode);
            gotoGuideActivity();
        } else {
            String str = SharedPreferencesUtil.getStr(this, "key_staff_v2");
            // An empty stored staff JSON means there is no saved login.
            if (TextUtils.isEmpty(str))
                gotoLoginActivity();
            else
                gotoMainActivity();
        }
        isJump = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        //读取本地启动画面
        String splashStr = SharedPreferencesUtil.getStr(getApplicationContext(),"key_splash");
        // With no stored splash list, the bundled welcome image stays.
        if(splashStr.equals("")){
            iv_splash.setBackground(getResources().getDrawable(R.drawable.welcome));
        }else {
            openScreenListModel = JSON.parseObject(splashStr,OpenScreenListModel.class);
            if(openScreenListModel != null){
                if(openScreenListModel.getOpenscreeList().size()>0){
                    imageSize = openScreenListModel.getOpenscreeList().size();//启动画面的数量
                    for (int i=0;i<imageSize;i++){
                        // Entries with open type "1" are bound straight away; every other entry's
                        // URL joins the pool used for the delayed random swap.
                        if (openScreenListModel.getOpenscreeList().get(i).getOpenType().equals("1")) {
                            //将图片绑定上
                            x.image().bind(iv_splash, openScreenListModel.getOpenscreeList().get(i).getOpenUrl(), new ImageOptions.Builder()
                                    .setFailureDrawableId(R.drawable.welcome)
                                    .build());//绑定图片
                        } else{
                            urlList.add(openScreenListModel.getOpenscreeList().get(i).getOpenUrl());
                        }
                    }
                    //绑定轮播图
                    if(imageSize >1){
                        Message msg = new Message();
                        msg.what = 1;
                        splashHandler.sendMessageDelayed(msg,2000);//2秒后随机换一张图片
                    }
                }
            }else{
                iv_splash.setImageDrawable(getResources().getDrawable(R.drawable.welcome));
            }
        }
        findViewById(R.id.rl_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳过按钮
                handler.removeCallbacks(runnable);
                handler.post(runnable);
            }
        });

    }

    OpenScreenListModel openScreenListModel;
    /**
     * Number of open-screen entries; it is only set when the stored list is non-empty.
     */
    int imageSize = 1;//轮播图的数量
    /**
     * URLs of entries whose open type is not "1", the pool the delayed swap picks from.
     */
    List<String> urlList = new ArrayList<>();//图片集合
    @Override
    public void onStart(){
        super.onStart();

        String addressStr = SharedPreferencesUtil.getStr(this, "key_city_location");
        // With no stored city, the location lookup runs first, and the 4 s timer starts only when
        // that lookup finishes (or location is refused). With a stored city, the timer starts right
        // away.
        if (TextUtils.isEmpty(addressStr)) {
            checkSelfPermission();
        } else {
            handler.postDelayed(runnable, 4000);
        }
    }

    private void gotoGuideActivity(){
        Intent mIntent = new Intent();
        mIntent.setClass(this, GuideActivity.class);
        startActivity(mIntent);
        finish();
    }

    private void gotoMainActivity(){
        Intent mIntent = new Intent();
        mIntent.setClass(this, MainActivity.class);
        startActivity(mIntent);
        finish();
    }

    @Override
    protected void gotoLoginActivity(){
        Intent mIntent = new Intent();
        mIntent.setClass(this, LoginActivity.class);
        startActivity(mIntent);
        finish();
    }

    /**
     * 6.0 对权限处理
     */

    private void checkSelfPermission() {
        // Runtime permissions exist only from Android 6.0; older versions locate immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                // Asks for phone state, location and storage in one request.
                // onRequestPermissionsResult matches the result by the same request code.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        400800);
            }
        } else {
            getLocation();
        }
    }

    /**
     * Created for each lookup in getLocation and stopped after the first fix.
     */
    private LocationClient mLocationClient = null;
    private void getLocation(){
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(bdLocationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        // Requests bd09ll coordinates, whose latitude and longitude are passed unchanged to the
        // city request.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setOpenGps(true);
        mLocationClient.setLocOption(locationClientOption);
        mLocationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 400800) {
            // grantResults follows the order of the requested array, so index 1 is
            // ACCESS_COARSE_LOCATION, the permission locating needs. Without it the routing timer
            // starts at once, as it does after a lookup.
            if(grantResults.length > 1 && grantResults[1]== PackageManager.PERMISSION_GRANTED){
                getLocation();
            }else{
                handler.postDelayed(runnable, 4000);
            }

        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e("currentCityModel","="+bdLocation.getLatitude()+"---------"+bdLocation.getLongitude());
            // Stops after the first fix so that only one city request is sent.
            mLocationClient.stop();
            RequestParams params = RequestParamsPool.getCurrentCity(bdLocation.getLatitude(), bdLocation.getLongitude());
            x.http().get(params, httpCallBack);
        }
    };

    private CommonCallback<String> httpCallBack = new CommonCallback<String>() {
        @Override
        public void onSuccess(String result) {
            loadingDialog.dismiss();
            CurrentCityModel currentCityModel = JSON.parseObject(result, CurrentCityModel.class);
            if (currentCityModel.getCode() == 200) {
                // A 200 reply without a city id falls back to id "1" and a fixed name, so some
                // city is always stored after a 200 reply. Other codes store nothing, and the
                // lookup repeats on the next start.
                if (TextUtils.isEmpty(currentCityModel.getCityID())) {
                    currentCityModel.setCityID("1");
                    currentCityModel.setCityName("哈尔滨");
                }
                SharedPreferencesUtil.save(WelcomeActivity.this, "key_city_location", JSON.toJSONString(currentCityModel));
            } else {
                showToast(currentCityModel.getMsg());
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isOnCallback) {
            loadingDialog.dismiss();
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancelled(CancelledException e) {
            loadingDialog.dismiss();
        }

        @Override
        public void onFinished() {
            loadingDialog.dismiss();
            // Posted whatever the outcome, so a failed city lookup still leads to routing after
            // four seconds.
            handler.postDelayed(runnable, 4000);
        }
    };


    /**
     * Left empty, so back cannot leave the splash before routing happens.
     */
    @Override
    public void onBackPressed() {

    }

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

/*
 * Shows the signed-in staff member's profile, read from the staff JSON stored under key_staff_v2.
 * From it the user can change the avatar, open the name, password and company-binding screens, or
 * log out. Changing the avatar runs as a chain: permission checks, a popup to choose camera or
 * album, a 600x600 crop screen, then an xUtils upload of the cropped file. Activity results are
 * routed by request code, and the crop step hands its output path to the upload through the shared
 * filePath field. loadData re-reads the stored JSON on each onStart and after a successful upload,
 * so the screen follows the latest saved profile.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.BindStoreActivity;
import com.mirinor.baobei.activity.ModifyNameActivity;
import com.mirinor.baobei.activity.UnBindStoreActivity;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.UploadHeadImgModelV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的信息
 */
@ContentView(R.layout.activity_my_info)
public class MyInfoActivity extends TCLActivity implements View.OnClickListener, Callback.CommonCallback<String> {
    @ViewInject(R.id.iv_head_img)
    private ImageView iv_head_img;

    @ViewInject(R.id.ll_modify_head_img)
    private LinearLayout ll_modify_head_img;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_mobile)
    private TextView tv_mobile;

    @ViewInject(R.id.tv_bind)
    private TextView tv_bind;

    /**
     * Server token taken from the stored profile and sent with the avatar upload; it stays empty
     * when loadData finds no stored profile.
     */
    private String token = "";

    private PopupWindow popupWindow;// 新建popupWindow

    /**
     * Request codes for the album, camera and crop screens; onActivityResult tells the three
     * results apart by these values, so they must stay distinct.
     */
    private static final int RESULT_PHOTO_ALBUM = 444;// 相册

    private static final int RESULT_CAMERA = 4444;// 相机

    private static final int RESULT_CROP_IMAGE = 888;// 裁切图片

    /**
     * Image picked from the album or written by the camera, handed on to the crop screen.
     */
    private Uri uri;

    /**
     * Cached camera output Uri: once built it is reused, so every camera capture during this
     * activity's life targets the same location.
     */
    private Uri mediaStoreExtraOutputUri;

    /**
     * Path shared between steps: first the camera file, then overwritten by cropImage with the
     * crop output path that the upload reads.
     */
    private String filePath;

    private LoadingDialog loadingDialog;

    @ViewInject(R.id.llCompany)
    private View llCompany;

    @ViewInject(R.id.tv_company)
    private TextView tv_company;

    @ViewInject(R.id.tv_companyNo)
    private TextView tv_companyNo;

    /**
     * Profile parsed by loadData; it is null when nothing is stored and is set to null again on
     * logout.
     */
    private StaffV2 staff;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        // The popup is built once here and is only shown or dismissed after that.
        initPopupWindow();// 相册和相机选择
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading in onStart means that coming back from the name or company screens, which may
        // change the stored profile, refreshes the fields shown here.
        loadData();
    }

    /**
     * Parses the stored staff JSON and fills the head image, name, phone and company block. With
     * no stored profile it returns early and leaves the views and the token as they were.
     */
    private void loadData() {
        String json = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        staff = JSON.parseObject(json, StaffV2.class);
        if (staff == null) {
            return;
        }

        // The default head image shows when loading the stored URL fails.
        x.image().bind(iv_head_img,staff.getUserData().getHeadImg(),new ImageOptions.Builder().setFailureDrawableId(R.drawable.default_head_img).build());
        tv_name.setText(staff.getUserData().getUserName());
        tv_mobile.setText(staff.getUserData().getTelphone());

        // The bind flag is a string compared after lowercasing, so "True" or "TRUE" also show the
        // company block; any other value shows the bind link instead.
        if (staff.getUserData().getIsTieUpDistributor().toLowerCase().equals("true")) {
            tv_company.setText(staff.getUserData().getDistributorName());
            tv_companyNo.setText(staff.getUserData().getDistributorNO());
            llCompany.setVisibility(View.VISIBLE);
            tv_bind.setVisibility(View.GONE);
        } else {
            llCompany.setVisibility(View.GONE);
            tv_bind.setVisibility(View.VISIBLE);
        }

        token = staff.getToken();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View v) {
        onBackPressed();
    }

    @Event(R.id.ll_name)
    private void onClick_ll_name(View v) {
        Intent intent = new Intent();
        intent.setClass(MyInfoActivity.this, ModifyNameActivity.class);
        startActivity(intent);
    }

    @Event({R.id.llCompany, R.id.tv_bind})
    private void onClick_ll_company(View v) {
        Intent intent = new Intent();
        if (staff.getUserData().getIsTieUpDistributor().toLowerCase().equals("true")) {
            // 解除绑定公司
            intent.setClass(MyInfoActivity.this, UnBindStoreActivity.class);
        } else {
            // 绑定公司
            intent.setClass(MyInfoActivity.this, BindStoreActivity.class);
        }

        startActivity(intent);
    }

    @Event(R.id.ll_modify_pw)
    private void ll_modify_pw_OnClick(View v) {
        Intent intent = new Intent();
        intent.setClass(MyInfoActivity.this, ModifyPWActivity.class);
        startActivity(intent);
    }

    @Event(R.id.ll_modify_head_img)
    private void ll_modify_head_img_OnClick(View v) {
        permission();
    }

    /**
     * Asks for one permission at a time, camera first and then storage, and each grant comes back
     * through onRequestPermissionsResult. For example, on Android 6 with neither granted: camera
     * request 400, its grant calls permission() again, storage request 404, and that grant shows
     * the popup. Below M, permissions are granted at install time, so the popup shows at once.
     */
    private void permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {// 无相机权限
                requestPermissions(new String[]{android.Manifest.permission
                        .CAMERA}, 400);
            } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {// 无写入SD卡权限
                requestPermissions(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE}, 404);
            } else {// 有相机和写入SD权限
                popupWindow.showAtLocation(ll_modify_head_img, Gravity.CENTER, 0, 0);
            }
        } else {
            popupWindow.showAtLocation(ll_modify_head_img, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A denial or an empty result array ends the flow without showing the popup.
        switch (requestCode) {
            case 400:// 请求相机权限
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Running the check again moves on to the storage permission, or straight to
                    // the popup if storage is already granted.
                    permission();
                }
                break;
            case 404:// 请求写入SD权限
                if (grantResults.length > 0 && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    popupWindow.showAtLocation(ll_modify_head_img, Gravity.CENTER, 0, 0);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout
                .view_head_img_popwindow, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_photo_album).setOnClickListener(this);
        // Full-screen and focusable, so while it is shown the popup takes touches and the back
        // key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);// ----点击outside可以关闭消失，如果没有本句返回键也不起作用----
        popupWindow.update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:// 取消按钮
                popupWindow.dismiss();
                break;
            case R.id.btn_camera:// 相机
                popupWindow.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full image to this Uri instead of
                // returning only a small bitmap in the Intent.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getMediaStoreExtraOutputUri());
                startActivityForResult(cameraIntent, RESULT_CAMERA);
                break;
            case R.id.btn_photo_album:// 相册
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                // ACTION_PICK on the media store's image table lets the user choose an existing
                // photo, whose Uri comes back in the result's data.
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_PHOTO_ALBUM);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the album, camera or crop screen are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == RESULT_PHOTO_ALBUM || requestCode == RESULT_CAMERA) {// 相册/相机
            // A camera started with EXTRA_OUTPUT may return no Intent, or one without data, so the
            // Uri it wrote to is used. Album picks carry the chosen image in getData().
            if (data == null || data.getData() == null) {
                uri = getMediaStoreExtraOutputUri();
            } else {
                uri = data.getData();
            }
            // Both sources end in a 600x600 crop, whose result comes back under RESULT_CROP_IMAGE.
            cropImage(uri, 600, 600, RESULT_CROP_IMAGE);
        } else if (requestCode == RESULT_CROP_IMAGE) {// 裁切图片
            loadingDialog.show();
            // filePath here is the crop output that cropImage set just before the crop screen
            // opened; this activity receives the upload's callbacks.
            RequestParams params = RequestParamsPool.modifyHeadImg(token, new File(filePath));
            x.http().post(params, this);
        }
    }

    /**
     * Returns the cached Uri if there is one. Otherwise it builds a timestamped .jpg path under
     * MiriNor_BaoBei on external storage, e.g. .../MiriNor_BaoBei/1500000000000.jpg.
     */
    private Uri getMediaStoreExtraOutputUri() {
        if (mediaStoreExtraOutputUri != null) {
            return mediaStoreExtraOutputUri;
        }
        String root = Environment.getExternalStorageState();
        if (root.equals(Environment.MEDIA_MOUNTED)) {// SD卡可用
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MiriNor_BaoBei/";
            File dirImage = new File(filePath);
            if (!dirImage.exists()) {
                dirImage.mkdirs();
            }
            // The millisecond timestamp names the capture file inside the folder.
            filePath = filePath + System.currentTimeMillis() + ".jpg";
        }
        // From Android 7.0, handing a file Uri to another app in an Intent raises
        // FileUriExposedException for apps targeting that level, hence the media store route
        // below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {// 7.0以下
            mediaStoreExtraOutputUri = Uri.fromFile(new File(filePath));
        } else {/*通过ContentResolver在媒体库中插入记录，得到content类型的Uri*/
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            mediaStoreExtraOutputUri = this.getContentResolver().insert(MediaStore.Images
                    .Media.EXTERNAL_CONTENT_URI, values);
        }
        return mediaStoreExtraOutputUri;
    }

    /**
     * 裁切图片
     *
     * @param uri        原uri
     * @param outputX    输出图片的宽
     * @param outputY    输出图片的高
     * @param resultCode 请求码
     */
    private void cropImage(Uri uri, int outputX, int outputY, int resultCode) {
        // A fresh timestamped path is chosen for each crop, so the crop output goes to a file
        // apart from the camera's, and filePath now points to it for the upload step.
        filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MiriNor_BaoBei/"
                + System.currentTimeMillis() + ".jpg";
        // The crop screen cannot write into the folder unless it exists.
        new File(filePath).getParentFile().mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (Build.MODEL.contains("HUAWEI")) {
            //手机型号包含"HUAWEI"时,使用9998:9999的近似正方形比例
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        // outputX and outputY set the pixel size of the cropped image, here 600 by 600 as passed
        // from onActivityResult.
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        // The crop screen writes its result to filePath, so the upload reads the file instead of
        // any data in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        startActivityForResult(intent, resultCode);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Transport and HTTP failures land here; a reply whose JSON code is not 200 still comes
        // through onSuccess.
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinished() {
        // xUtils calls onFinished after success, error or cancel, so the loading dialog closes on
        // every path.
        loadingDialog.dismiss();
    }

    /**
     * On code 200 the new image URLs from the reply are written into the stored profile JSON, and
     * loadData then re-reads it so the head image updates. The server's message is toasted
     * whatever the code. The local staff hides the field, which loadData reassigns from the saved
     * JSON.
     */
    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        UploadHeadImgModelV2 model = JSON.parseObject(result, UploadHeadImgModelV2.class);
        if (model.getCode() == 200) {
            String json = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
            StaffV2 staff = JSON.parseObject(json, StaffV2.class);
            if (staff != null) {
                staff.getUserData().setHeadImg(model.getHeadImgCircle());
                staff.getUserData().setHadImgSmall(model.getHadImgSmall());
                json = JSON.toJSONString(staff);
                SharedPreferencesUtil.save(getApplicationContext(), "key_staff_v2", json);
                loadData();
            }
        }
        Toast.makeText(x.app(), model.getMsg(), Toast.LENGTH_LONG).show();

    }

    @Event(R.id.btn_logout)
    private void onClick_btn_logout(View v) {
        httpReq_logout();
    }

    /**
     * Posts the logout with the current token. Only a 200 reply removes the push alias and the
     * stored profile, closes this screen and opens login. Any other code just shows the server's
     * message and leaves the user signed in.
     */
    private void httpReq_logout() {
        loadingDialog.show();
        RequestParams params = RequestParamsPool.logout(staff.getToken());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
                showToast(rootMsg.getMsg());
                if (rootMsg.getCode() == 200) {
                    // 取消极光推送别名
                    JPushInterface.deleteAlias(getApplicationContext(), 777444);
                    // 清除登录信息
                    SharedPreferencesUtil.removeSharedPreferenceByKey(getApplicationContext(), "key_staff_v2");
                    staff = null;
                    finish();
                    gotoLoginActivity();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showToast("网络错误，请稍后再试。");
            }

            // Nothing is needed on cancel, because onFinished below still closes the dialog.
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

/*
 * Builds a shareable poster for one new-house project by filling a scrolling layout with the
 * project details, the logged-in staff member's card and a QR code, then capturing that layout as
 * a bitmap. onCreate reads the staff record from preferences and the project model from the
 * intent. initView and initPopupWindowShareBoard then fill the views and build the share board.
 * Tapping save hides the change-image button, captures the poster, opens the share board and
 * uploads the poster with the chosen image URL. changeImg lets the user swap that image first.
 * currentUrl and posterBitmap carry state between these steps.
 */
package com.mirinor.baobei.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;
import com.mirinor.baobei.adapter.PosterImgAdapter;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.PosterUploadModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.json.XinFangDetailModel;
import com.mirinor.baobei.utils.AndroidShare;
import com.mirinor.baobei.utils.ScreenshotUtil;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.RoundImageView;
import com.umeng.socialize.utils.ContextUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_poster)
public class PosterActivity extends TCLActivity {

    @ViewInject(R.id.tv_save) private TextView tv_save;
    @ViewInject(R.id.scrollView) private ScrollView scrollView;
    @ViewInject(R.id.tv_title) private TextView tv_title;
    @ViewInject(R.id.tv_price) private TextView tv_price;
    @ViewInject(R.id.tv_qrCode) private ImageView tv_qrCode;
    @ViewInject(R.id.tv_developer) private TextView tv_developer;
    @ViewInject(R.id.tv_fitment) private TextView tv_fitment;
    @ViewInject(R.id.tv_house_type) private TextView tv_house_type;
    @ViewInject(R.id.iv_head_img) private RoundImageView iv_head_img;
    @ViewInject(R.id.tv_name) private TextView tv_name;
    @ViewInject(R.id.tv_mobile) private TextView tv_mobile;
    @ViewInject(R.id.tv_addr) private TextView tv_addr;
    @ViewInject(R.id.tv_poser_img) private ImageView tv_poser_img;
    @ViewInject(R.id.tv_change_img) private TextView tv_change_img;
    @ViewInject(R.id.layout_top) RelativeLayout layout_top;

    /**
     * Built once in onCreate and shown again on every save.
     */
    private PopupWindow popupWindowShareBoard;// 分享面板
    private StaffV2 staff;
    /**
     * Staff user ID as text, sent with each poster upload.
     */
    String userID;
    XinFangDetailModel xinFangDetailModel;
    /**
     * Screenshot of scrollView from the latest save, passed to every share action; it stays null
     * until save has run once.
     */
    Bitmap posterBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Prepares the QR-code library with this screen's display before initView draws a code.
        ZXingLibrary.initDisplayOpinion(this);

        // A staff record must already be stored under key_staff_v2. With none, fastjson returns
        // null and the next line throws.
        String staffStr = SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2");
        staff = JSON.parseObject(staffStr, StaffV2.class);
        userID = String.valueOf(staff.getUserData().getUserID());

       // The "model" extra must hold a XinFangDetailModel with at least one project image, or
       // get(0) throws. This assignment overrides the field initializer of currentUrl, which ran
       // before onCreate.
       xinFangDetailModel = (XinFangDetailModel) getIntent().getSerializableExtra("model");
       currentUrl = xinFangDetailModel.getProjectImgList().get(0).getImagepathbig();
        initView();
        initPopupWindowShareBoard();    // 初始化分享面板
    }

    @Event(R.id.iv_close)
    private void posterBack_OnClick(View view){
        finish();
    }

    private void initView() {
        tv_title.setText(xinFangDetailModel.getProjectInfo().getProjectName());
        // The price is shown as given plus a per-square-metre unit, e.g. 12000 becomes
        // "12000元/平方".
        tv_price.setText(xinFangDetailModel.getProjectInfo().getSalePrice()+"元/平方");
        tv_addr.setText(xinFangDetailModel.getProjectInfo().getProjectAddress());


        // If the head image fails to load, the default head drawable is shown instead.
        x.image().bind(iv_head_img,staff.getUserData().getHeadImg(),new ImageOptions.Builder().setFailureDrawableId(R.drawable.default_head_img).build());
        tv_name.setText(staff.getUserData().getUserName());
        tv_mobile.setText(staff.getUserData().getTelphone());

        // The QR code encodes the project's detail URL, built from its project ID.
        String url = "https://api-customer.example:443/NewHouseProject/Detail?projectID="+xinFangDetailModel.getProjectInfo().getProjectID();
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Drawn at 400 by 400 pixels, with the launcher icon passed to CodeUtils as the code's
        // logo.
        Bitmap bitmap = CodeUtils.createImage(url,400, 400, mBitmap);
        tv_qrCode.setImageBitmap(bitmap);
        tv_developer.setText(xinFangDetailModel.getProjectInfo().getDevelopers());
        tv_fitment.setText(xinFangDetailModel.getProjectInfo().getStateBuilding());
        tv_house_type.setText(xinFangDetailModel.getProjectInfo().getBuildingTypeDesc());
        // The poster starts with the first project image, which matches the starting value of
        // currentUrl.
        x.image().bind(tv_poser_img,xinFangDetailModel.getProjectImgList().get(0).getImagepathbig(),new ImageOptions.Builder().setFailureDrawableId(R.drawable.default_head_img).build());
    }

    @Event(R.id.iv_close)
    private void back(View view){
        onBackPressed();
    }

    /**
     * URL of the image now shown in tv_poser_img; save uploads this value.
     */
    String currentUrl = "";
    @Event(R.id.tv_save)
    private void save(View view){
        // Hidden before the capture so the button does not appear in the screenshot. Each share
        // board handler that dismisses the board shows it again.
        tv_change_img.setVisibility(View.INVISIBLE);
        posterBitmap = ScreenshotUtil.getBitmapByView(getApplicationContext(),scrollView);
        showPopupWindowShareBoard();// 显示分享面板
        // The share board is already open before this upload is posted, so sharing does not wait
        // for the upload. The reply goes to httpCallBack_poster.
        RequestParams params = RequestParamsPool.uploadPoster(userID,xinFangDetailModel.getProjectInfo().getProjectID(),currentUrl,new File(ScreenshotUtil.pathfile));
        x.http().post(params,httpCallBack_poster);
    }

    //海报上传回调
    private Callback.CommonCallback<String> httpCallBack_poster = new Callback.CommonCallback<String>() {
        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onSuccess(String result) {
            loadingDialog.dismiss();
            // The server's msg is shown as a toast whether or not the code is 200.
            PosterUploadModel posterUploadModel = JSON.parseObject(result, PosterUploadModel.class);
            if(posterUploadModel.getCode() == 200){
                Toast.makeText(ContextUtil.getContext(),posterUploadModel.getMsg(),Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(ContextUtil.getContext(),posterUploadModel.getMsg(),Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            Toast.makeText(ContextUtil.getContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFinished() {
            // onFinished follows both success and error, so the loading dialog is closed on either
            // path.
            loadingDialog.dismiss();
        }
    };

    private void initPopupWindowShareBoard(){
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_shareboard, null);
        // The third slot of the board is relabelled with the QQ icon and text; its llCopyUrl
        // listener below shares to a QQ friend.
        ImageView ivImg = (ImageView) view.findViewById(R.id.imageView46);
        ivImg.setImageResource(R.drawable.qq_share);
        TextView tv_describe = (TextView)view.findViewById(R.id.tv_describe);
        tv_describe.setText("QQ好友");
        view.findViewById(R.id.llWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShare androidShare = new AndroidShare(getApplicationContext());
                // Every share action sends the project name and posterBitmap from the latest save.
                androidShare.shareWeChatFriend(xinFangDetailModel.getProjectInfo().getProjectName(),"text", 1, posterBitmap);
                popupWindowShareBoard.dismiss();
                tv_change_img.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.llWXPengYouQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShare androidShare = new AndroidShare(getApplicationContext());
                androidShare.shareWeChatFriendCircle(xinFangDetailModel.getProjectInfo().getProjectName(),"text", posterBitmap);
                popupWindowShareBoard.dismiss();
                tv_change_img.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.llCopyUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShare androidShare = new AndroidShare(getApplicationContext());
                androidShare.shareQQFriend(xinFangDetailModel.getProjectInfo().getProjectName(),"text", 1, posterBitmap);

            }
        });
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShareBoard.dismiss();
                tv_change_img.setVisibility(View.VISIBLE);
            }
        });
        // A tap outside the board behaves like tvClose: it dismisses the board and restores the
        // change-image button.
        view.findViewById(R.id.llOutside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowShareBoard.dismiss();
                tv_change_img.setVisibility(View.VISIBLE);
            }
        });
        // Full screen and focusable, so the board covers the poster and takes input while open.
        popupWindowShareBoard = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);// 初始化
        // The colour has a zero alpha byte, so the board's background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0x000000);
        popupWindowShareBoard.setBackgroundDrawable(dw);
        popupWindowShareBoard.update();
    }

    private void showPopupWindowShareBoard(){
        // Centred over the window that holds layout_top.
        popupWindowShareBoard.showAtLocation(layout_top, Gravity.CENTER, 0, 0);// 显示分享面板
    }

    @Event(R.id.tv_change_img)
    private void changeImg(View view) {
        // Opens a dialog that lists every project image in a vertical RecyclerView.
        View imgView = LayoutInflater.from(this).inflate(R.layout.select_poster_img,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(imgView);
        final AlertDialog dialog =builder.create();
        dialog.show();

        RecyclerView rv_poster_img = (RecyclerView) imgView.findViewById(R.id.rv_poster_img);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_poster_img.setLayoutManager(layoutManager);
        PosterImgAdapter posterImgAdapter = new PosterImgAdapter(this, new PosterImgAdapter.CallBack() {
            @Override
            public void selectImgPosition(int position) {
                // Updates both currentUrl and the displayed image, so the next save captures and
                // uploads the same picture.
                currentUrl = xinFangDetailModel.getProjectImgList().get(position).getImagepathbig();
                x.image().bind(tv_poser_img,xinFangDetailModel.getProjectImgList().get(position).getImagepathbig(),new ImageOptions.Builder().setFailureDrawableId(R.drawable.default_head_img).build());
                dialog.dismiss();
            }
        });
        posterImgAdapter.setImgList(xinFangDetailModel.getProjectImgList());
        rv_poster_img.setAdapter(posterImgAdapter);

    }

}

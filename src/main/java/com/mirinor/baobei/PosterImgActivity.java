/*
 * Shows one poster image from the "imgUrl" extra and lets the user share a snapshot of it through
 * AndroidShare to WeChat friends, WeChat Moments or QQ. onCreate binds the image with xUtils and
 * builds the share popup once. Tapping the save button copies the ImageView's drawing cache into
 * the bitmap field and then shows that popup. Each share handler reads projectName and bitmap from
 * the activity. The popup is shown only from saveImg, so bitmap has always been captured before
 * any share handler runs.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirinor.baobei.utils.AndroidShare;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_show_poster_img)
public class PosterImgActivity extends Activity {
    @ViewInject(R.id.iv_poster)
    ImageView iv_poster;
    private String projectName;    //分享项目名称
    /**
     * Snapshot made by saveImg and sent by every share handler. Each later save replaces it.
     */
    Bitmap bitmap;
    private PopupWindow popupWindow$ShareBoard;    //分享弹窗

    @ViewInject(R.id.layout_top)
    RelativeLayout layout_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        Intent intent = this.getIntent();
        String imgUrl = intent.getStringExtra("imgUrl");
        projectName = intent.getStringExtra("projectName");
        // An absent or empty URL skips loading entirely. A load that fails shows the failure
        // drawable instead of the poster.
        if(imgUrl!=null && !imgUrl.equals("")){
            x.image().bind(iv_poster,imgUrl,new ImageOptions.Builder().setFailureDrawableId(R.drawable.yilaoyongyi_0).build());
        }

        // The popup has to exist before saveImg can show it, so it is built once here rather than
        // on each save.
        initPopupWindow$ShareBoard();
    }

    @Event(R.id.tv_saveImg)
    private void saveImg(View view) {
        iv_poster.setDrawingCacheEnabled(true); // 启用DrawingCache并创建位图
        iv_poster.buildDrawingCache();
        // The copy keeps the full measured width but drops the bottom padding strip. For example,
        // a view 600px tall with 20px bottom padding gives a 580px bitmap. It starts at 0,0, so
        // top and left padding are kept.
        bitmap = Bitmap.createBitmap(iv_poster.getDrawingCache(), 0, 0,
                iv_poster.getMeasuredWidth(), iv_poster.getMeasuredHeight()-iv_poster.getPaddingBottom()); // 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        iv_poster.setDrawingCacheEnabled(false); // 禁用DrawingCahce否则会影响性能
        iv_poster.destroyDrawingCache();
        // Sharing happens only from inside the popup, after the snapshot above exists.
        showPopupWindow$ShareBoard();
    }

    @Event(R.id.back)
    private void back(View v) {
        onBackPressed();
    }
    /**
     * 显示分享弹窗
     */
    private void showPopupWindow$ShareBoard() {
        // layout_top only supplies the window to attach to. Gravity.CENTER with zero offsets plus
        // the full-screen size places the popup over the whole activity.
        popupWindow$ShareBoard.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }
    /**
     * 初始化分享弹窗
     */
    private void initPopupWindow$ShareBoard() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_shareboard, null);
        //I. 设置布局数据
        //1. 设置QQ图标以及描述
        ((ImageView) view.findViewById(R.id.imageView46)).setImageResource(R.drawable.qq_share);
        ((TextView) view.findViewById(R.id.tv_describe)).setText("QQ好友");
        //2. 分享到微信好友
        view.findViewById(R.id.llWX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a fresh AndroidShare and gives it the application context
                // rather than this activity.
                AndroidShare share = new AndroidShare(getApplicationContext());
                share.shareWeChatFriend(projectName,"text", 1,bitmap);//分享微信好友
                popupWindow$ShareBoard.dismiss();
            }
        });
        //3. 分享到微信朋友圈
        view.findViewById(R.id.llWXPengYouQuan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShare share = new AndroidShare(getApplicationContext());
                share.shareWeChatFriendCircle(projectName,"text", bitmap);//分享微信朋友圈
                popupWindow$ShareBoard.dismiss();
            }
        });
        //4. QQ好友
        view.findViewById(R.id.llCopyUrl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidShare share = new AndroidShare(getApplicationContext());
                share.shareQQFriend(projectName,"text", 1,bitmap);//分享QQ好友
            }
        });
        //5. 关闭分享弹窗
        view.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow$ShareBoard.dismiss();
            }
        });
        //6. 点击空白处关闭分享弹窗，注意需要同时设置setFocusable以及setBackgroundDrawable方法，才可以通过点击空白关闭弹窗
        view.findViewById(R.id.llOutside).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow$ShareBoard.dismiss();
            }
        });
        // MATCH_PARENT in both directions makes the inflated layout, including llOutside, fill the
        // screen. The final true makes the popup focusable, which is half of what outside-tap
        // dismissal needs.
        popupWindow$ShareBoard = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // An alpha of 0 gives a fully transparent background, so only the inflated layout is
        // visible while the popup still has the background it needs.
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow$ShareBoard.setBackgroundDrawable(dw);
        popupWindow$ShareBoard.update();
    }

}

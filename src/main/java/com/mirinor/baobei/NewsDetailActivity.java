/*
 * Shows one news article in a WebView with a share board popup that sends a link card to the
 * WEIXIN or WEIXIN_CIRCLE targets through the Umeng share SDK, or copies the link. The url, title,
 * desc and img extras, put there by NewsListActivity, are read once in onCreate and used both for
 * the page load and for the share card. The popup's buttons are bound by injecting the inner
 * ShareBoard against the popup's inflated view. Share outcomes return through umShareListener as
 * toasts.
 */
package com.mirinor.baobei;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.mirinor.baobei.activity.base.TCLActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_news_detail)
public class NewsDetailActivity extends TCLActivity {

    @ViewInject(R.id.wv_news_detail)
    private WebView webView;

    @ViewInject(R.id.rlTop)
    private View rlTop;

    private String url;

    private String title;
    private String desc;
    private String img;

    private PopupWindow sharePopupWindow;
    private ShareBoard shareBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // These keys must match the ones NewsListActivity puts: url, title, desc and img.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        desc = getIntent().getExtras().getString("desc");
        img = getIntent().getExtras().getString("img");

        // JavaScript is turned on so that article pages relying on scripts render.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Because links load in this same view, the back key still closes the activity instead of
        // stepping back through visited pages.
        webView.setWebViewClient(new WebViewClient() {
            // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop, WebView can block HTTP sub-resources on HTTPS pages; compatibility
            // mode lets common ones such as images load.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);

        initSharePopupWindow();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        webView.reload();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View v) {
        onBackPressed();
    }

    @Event(R.id.ivShare)
    private void onClick_ivShare(View v) {
        showSharePopupWindow();
    }

    private void initSharePopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_shareboard, null);
        shareBoard = new ShareBoard();
        // Injecting ShareBoard against the popup's view instead of the activity binds its @Event
        // methods to the popup's buttons.
        x.view().inject(shareBoard, view);
        sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable cd = new ColorDrawable(0x00000000);
        sharePopupWindow.setBackgroundDrawable(cd);// ----点击outside可以关闭消失，如果没有本句返回键也不起作用----
        sharePopupWindow.update();
    }

    private void showSharePopupWindow() {
        sharePopupWindow.showAtLocation(rlTop, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds a link card from the article's url, title, desc and an img thumbnail, then shares it
     * to the chosen platform; the outcome arrives in umShareListener.
     */
    private void shareWeb(SHARE_MEDIA media) {
        UMImage thumb = new UMImage(NewsDetailActivity.this, img);
        UMWeb web = new UMWeb(url);
        web.setThumb(thumb);
        web.setDescription(desc);
        web.setTitle(title);
        new ShareAction(NewsDetailActivity.this).
                withMedia(web).
                setPlatform(media).
                setCallback(umShareListener).share();
    }

    /**
     * Holds only the popup's click handlers. Each one dismisses the popup, and a tap on halfView
     * or cancel closes it without sharing.
     */
    private class ShareBoard {
        @Event(R.id.llWX)
        private void onClick_llWX(View v) {
            shareWeb(SHARE_MEDIA.WEIXIN);
            sharePopupWindow.dismiss();
        }

        @Event(R.id.llWXPengYouQuan)
        private void onClick_llWXPengYouQuan(View v) {
            shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
            sharePopupWindow.dismiss();
        }

        @Event(R.id.llCopyUrl)
        private void onClick_llCopyUrl(View v) {
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the article url as plain text, the same url loaded into the WebView.
            ClipData cd = ClipData.newPlainText("Label", url);
            manager.setPrimaryClip(cd);

            showToast("链接已复制到粘贴板。");
            sharePopupWindow.dismiss();
        }

        @Event({R.id.btnCancel, R.id.halfView})
        private void onClick_ClosePopupWindow(View v) {
            sharePopupWindow.dismiss();
        }

    }

    /**
     * Created as a field together with the activity, so it already exists before any share starts.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
            Log.e("====", t.getMessage());

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消");
        }
    };
}

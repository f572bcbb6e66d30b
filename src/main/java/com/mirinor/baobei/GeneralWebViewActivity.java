/*
 * Shows a web page in the layout's WebView, taking the address and an optional title from the
 * launching intent. JavaScript is enabled, links open in the same view except tel: links, which
 * are passed to call, and mixed content is refused on Lollipop and later.
 */
package com.mirinor.baobei;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mirinor.baobei.activity.base.TCLActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_general_web_view)
public class GeneralWebViewActivity extends TCLActivity {

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.webView)
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // getExtras is used directly, so the activity expects to be started with extras that hold
        // url; an empty title leaves the title view as laid out.
        String url = getIntent().getExtras().getString("url");
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // replaceAll removes every tel: occurrence and leaves the number. Both branches
                // return true, so the WebView never handles navigation by itself.
                if(url.startsWith("tel:")){
                    String phone = url.replaceAll("tel:", "");
                    call(phone);
                    return true;
                }else{
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        // The page is reloaded each time the activity pauses.
        webView.reload();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View view){
        this.onBackPressed();
    }
}

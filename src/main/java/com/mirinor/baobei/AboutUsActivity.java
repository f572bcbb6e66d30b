/*
 * Shows the about screen: xUtils injects the layout and the version label in onCreate, and each
 * onStart fills that label with the app's version name from AndroidUtil. The back view and the
 * system back key both end in onBackPressed, which closes the activity.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mirinor.baobei.utils.AndroidUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(value = R.layout.activity_about_us)
public class AboutUsActivity extends Activity {

    @ViewInject(value = R.id.tv_version_name)
    private TextView tv_version_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate so the label is refreshed every time the screen
        // becomes visible again.
        tv_version_name.setText(AndroidUtil.getAppVersionName(this));
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Event(value = R.id.back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

}

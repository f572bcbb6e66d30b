/*
 * Shows one image, loaded by xUtils from the URL in the "imgurl" extra, in a single ImageView; the
 * close icon and the back key both finish the screen.
 */
package com.mirinor.baobei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mirinor.baobei.R;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_report_detail_image_view)
public class ReportDetailImageViewActivity extends Activity{
    @ViewInject(R.id.imageView) private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        Intent intent = getIntent();
        String imgurl = intent.getStringExtra("imgurl");
        // CENTER puts the image in the middle at its own size, without scaling, so a larger image
        // is cropped by the view edges.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER)
                .build();

        x.image().bind(imageView, imgurl, imageOptions);
    }

    @Event(R.id.iv_close)
    private void onClick_iv_close(View view){
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

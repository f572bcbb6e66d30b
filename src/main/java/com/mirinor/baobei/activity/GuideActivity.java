/*
 * Shows a three-page swipeable intro that leads to login. onCreate builds three GuidePage views,
 * each inflating the same page layout with its own image, and only the last one shows its button.
 * The adapter adds and removes these prebuilt views by position and uses each view as its own key.
 * The button on the last page opens the login screen and finishes this activity.
 */
package com.mirinor.baobei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.MainActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.base.TCLActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 引导页
 */

@ContentView(R.layout.activity_guide)
public class GuideActivity extends TCLActivity {
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    private List<GuidePage> viewList = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        viewList.clear();

        GuidePage v0 = new GuidePage(this);
        v0.imageView.setImageResource(R.drawable.guide_0);
        v0.button.setVisibility(View.GONE);
        viewList.add(v0);

        GuidePage v1 = new GuidePage(this);
        v1.imageView.setImageResource(R.drawable.guide_1);
        v1.button.setVisibility(View.GONE);
        viewList.add(v1);

        GuidePage v2 = new GuidePage(this);
        v2.imageView.setImageResource(R.drawable.guide_2);
        v2.button.setVisibility(View.VISIBLE);
        viewList.add(v2);

        viewPagerAdapter = new ViewPagerAdapter(viewList);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * ViewPager适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<GuidePage> mViewList;// 界面列表

        public ViewPagerAdapter(List<GuidePage> views) {
            mViewList = views;
        }

        @Override
        public int getCount() {
            return mViewList.size();// 返回界面数
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the page view itself as the key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built once and reused; the pager attaches one when it comes into range and
            // detaches it again in destroyItem.
            container.addView(mViewList.get(position));
            return mViewList.get(position);  //返回该view对象，作为key
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }

    public class GuidePage extends RelativeLayout {
        @ViewInject(R.id.imageView)
        private ImageView imageView;
        @ViewInject(R.id.button)
        private Button button;

        public GuidePage(Context context) {
            super(context);
            // Inflates the page layout into this RelativeLayout before injecting, so imageView,
            // button and the click handler bind to the inflated children.
            LayoutInflater.from(context).inflate(R.layout.layout_guide_page, this);
            x.view().inject(this);
        }

        @Event(R.id.button)
        private void onClick_button(View view) {
            gotoLoginActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void gotoMainActivity() {
        // Opens the main screen and finishes this one, so Back does not return to the guide.
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void gotoLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}

package com.mirinor.baobei.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the homework screen, one question per page.
 */
public class HomeWorkViewPager extends ViewPager {

    public HomeWorkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

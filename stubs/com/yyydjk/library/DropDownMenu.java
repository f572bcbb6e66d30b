/*
 * Stand-in for DropDownMenu (com.yyydjk.library), which is not served: a row of tabs above the
 * content view. A tab opens its popup view (same index) over the content, on a dim mask; one
 * popup at a time. Takes no custom attributes.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

    private static final int COLOR_TAB = Color.parseColor("#333333");
    private static final int COLOR_TAB_OPEN = Color.parseColor("#F08619");

    private final List<TextView> tabs = new ArrayList<>();
    private final List<View> popups = new ArrayList<>();
    private View mask;
    /** Index of the open tab, -1 when closed. */
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Tab and popup lists of different lengths are accepted here, and a tab with no popup shows
     * only the mask, unlike the library, which throws IllegalArgumentException when the two sizes
     * differ.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(context);
            tab.setText(tabTexts.get(i));
            tab.setTextColor(COLOR_TAB);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, padding, 0, padding);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == index) {
                        closeMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        FrameLayout container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mask = new View(context);
        mask.setBackgroundColor(Color.parseColor("#88000000"));
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(mask, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popup.setBackgroundColor(Color.WHITE);
            container.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            popups.add(popup);
        }
    }

    private void openMenu(int index) {
        closeMenu();
        current = index;
        tabs.get(index).setTextColor(COLOR_TAB_OPEN);
        if (index < popups.size()) {
            // The popup and mask appear at once with no animation, unlike the library, which
            // slides the popup in and fades the mask in.
            popups.get(index).setVisibility(VISIBLE);
        }
        mask.setVisibility(VISIBLE);
    }

    /** Sets the text of the open tab. */
    public void setTabText(String text) {
        if (current != -1) {
            tabs.get(current).setText(text);
        }
    }

    public void closeMenu() {
        if (current == -1) {
            return;
        }
        tabs.get(current).setTextColor(COLOR_TAB);
        if (current < popups.size()) {
            popups.get(current).setVisibility(GONE);
        }
        mask.setVisibility(GONE);
        current = -1;
    }
}

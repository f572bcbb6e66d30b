package com.mirinor.baobei;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mirinor.baobei.activity.ErShouFangActivity;
import com.mirinor.baobei.activity.ErShouFangZuShouDetailActivity;
import com.mirinor.baobei.activity.SearchErShouFangZuShouActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J56-J59: second-hand and rental listings, the listing detail, the practice quiz. */
public class ListingTest extends AppTest {

    @Test
    public void secondHandListingsPageSearchByCommunityAndOpen() {
        signedIn();
        runner.click(R.id.llFun1);
        Activity list = runner.current();
        assertTrue(list instanceof ErShouFangActivity);
        assertEquals(24, rows(list));
        assertTrue(AppRunner.texts(list).contains("学府小区 精装三房 南北通透 | 南岗区 学府小区 | 3室2厅 | 89平米 | 南北 | 满五年 | 随时看房 | 推荐房源 | 95万元 | 10674元/平"));

        scrollToEnd(list);
        assertEquals(26, rows(list));
        scrollToEnd(list);
        assertEquals("到底了，亲。", AppRunner.latestToast());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.findViewById(R.id.refreshLayout), "mListener").onRefresh();
        runner.idle();
        assertEquals(24, rows(list));

        runner.click(R.id.ll_to_search);
        Activity search = runner.current();
        assertTrue(search instanceof SearchErShouFangZuShouActivity);
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("中央", false);
        runner.idle();
        assertTrue(AppRunner.texts(search).contains("中央花园"));
        clickRow(search.findViewById(R.id.listview_search_result), 0);
        assertTrue(runner.current() == list);
        assertEquals(1, rows(list));
        assertTrue(AppRunner.texts(list).startsWith("返回 | 中央花园 | 排序"));
        assertTrue(AppRunner.texts(list).contains("中央花园 两房 近地铁 | 道里区 中央花园"));

        clickRow(list.findViewById(R.id.listView), 0);
        Activity detail = runner.current();
        assertTrue(detail instanceof ErShouFangZuShouDetailActivity);
        assertTrue(AppRunner.texts(detail).contains("中央花园 两房 近地铁"));
    }

    private static int rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /** Flings the list to its last row and lets it settle there. */
    private void scrollToEnd(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        runner.advance(100);
        ReflectionHelpers.<AbsListView.OnScrollListener>getField(list, "mOnScrollListener")
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        runner.idle();
    }

    /** Taps a row of a list (after the pause xUtils wants between taps). */
    private void clickRow(ListView list, int position) {
        runner.advance(0);
        sleep(350);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        runner.idle();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Drives the signed-in main screen through the test runner and checks each tab by the joined texts
 * of the activity's views. Clicking a bottom entry switches tabs inside the same MainActivity. One
 * test rebuilds MainActivity from a saved Bundle to check that the restored tab fragments are not
 * shown twice. Every test first calls signedIn(), and later clicks act on the screen it returns.
 */
package com.mirinor.baobei;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's five tabs. */
public class MainTest extends AppTest {

    @Test
    public void eachTabShowsItsFragmentWithTheServersAnswers() {
        MainActivity main = signedIn();
        // Moves the runner's clock 100 ms so delayed work on the home tab has run before its texts
        // and the key_splash preference are read.
        runner.advance(100);
        // Expected strings join the texts of neighbouring views with " | ", in the order
        // AppRunner.texts renders them.
        assertTrue(AppRunner.texts(main).contains("江畔新城 | 南岗区学府路88号 | 8500"));
        assertTrue(pref("key_splash").contains("openscreeList"));

        runner.click(R.id.ll_jinnang);
        assertTrue(AppRunner.texts(main).contains("免电话营销"));
        runner.click(R.id.ll_report);
        assertTrue(AppRunner.texts(main).contains("共报备0次 | 我的客户 | 共0个客户"));
        runner.click(R.id.ll_msg);
        assertTrue(AppRunner.texts(main).contains("系统消息 | 1 | 2026-12-01 09:00 | 欢迎使用"));
        runner.click(R.id.ll_mine);
        assertTrue(AppRunner.texts(main).contains("张经理 | 13800000001 | 南岗门店"));
        // None of the tab clicks starts another activity; each one swaps fragments inside main.
        assertTrue(runner.current() == main);
    }

    @Test
    public void theHomeReportIconSwitchesToTheReportTab() {
        MainActivity main = signedIn();
        // llFun3 on the home tab switches tabs in place: the report texts appear and the home
        // texts are gone.
        runner.click(R.id.llFun3);
        assertTrue(AppRunner.texts(main).contains("共报备0次"));
        assertTrue(!AppRunner.texts(main).contains("推荐楼盘"));
    }

    @Test
    public void aMainScreenRestoredAfterItsProcessEndedShowsEachTabOnce() {
        signedIn();
        // This second MainActivity is built directly rather than through the runner, so that its
        // instance state can be saved by hand.
        ActivityController<MainActivity> before = Robolectric.buildActivity(MainActivity.class).setup();
        runner.click(before.get().findViewById(R.id.ll_mine));
        Bundle saved = new Bundle();
        // Saving the state and then running pause, stop and destroy mimics a process that ended
        // while the system kept its Bundle.
        before.saveInstanceState(saved).pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        runner.idle();
        // Exactly two fragments come back from the Bundle. A higher count would mean new tab
        // fragments were added on top of the restored ones.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        runner.click(main.findViewById(R.id.ll_mine));
        int shown = 0;
        // Counts the fragments that are not hidden. After the mine entry is clicked again, only
        // one of them may be visible.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
        assertTrue(AppRunner.texts(main).contains("张经理 | 13800000001 | 南岗门店"));
        assertTrue(!AppRunner.texts(main).contains("推荐楼盘"));
    }
}

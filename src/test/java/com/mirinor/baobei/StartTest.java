/*
 * Checks the start flow: the welcome screen, which locates the city into key_city_location when
 * location is allowed and moves on to the guide 4000 ms later, the skip button that routes to
 * login or to main, the three-page guide that ends in login, and a login that stores the staff
 * record. Tests that call onRequestPermissionsResult themselves stand in for the user's answer to
 * the permission request.
 */
package com.mirinor.baobei;

import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;

import com.mirinor.baobei.activity.GuideActivity;
import com.mirinor.baobei.activity.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Start, guide, log in. */
public class StartTest extends AppTest {

    @Test
    public void firstStartLocatesTheCityThenShowsTheGuide() {
        allowLocation();
        assertTrue(runner.launch() instanceof WelcomeActivity);
        assertTrue(pref("key_city_location").contains("哈尔滨"));
        runner.advance(4000);
        assertTrue(runner.current() instanceof GuideActivity);
    }

    @Test
    public void locatingRunsWhenLocationIsAllowedButPhoneStateIsNot() {
        WelcomeActivity welcome = (WelcomeActivity) runner.launch();
        // Without allowLocation, launch alone stores no city.
        assertEquals("", pref("key_city_location"));
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;
        // Of five results, only the second and third are granted; the city is still expected to be
        // located.
        welcome.onRequestPermissionsResult(400800, new String[5], new int[] {denied, granted, granted, denied, denied});
        // idle runs the location fix, which the location client posts to the main looper.
        runner.idle();
        assertTrue(pref("key_city_location").contains("哈尔滨"));
    }

    @Test
    public void firstStartGoesOnToTheGuideWhenLocationIsRefused() {
        WelcomeActivity welcome = (WelcomeActivity) runner.launch();
        int denied = PackageManager.PERMISSION_DENIED;
        // With every permission denied, no city is located, but the 4000 ms wait still leads on to
        // the guide.
        welcome.onRequestPermissionsResult(400800, new String[5], new int[] {denied, denied, denied, denied, denied});
        runner.advance(4000);
        assertTrue(runner.current() instanceof GuideActivity);
    }

    @Test
    public void skipRoutesAtOnceToLoginOrToMain() {
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
        assertTrue(runner.current() instanceof LoginActivity);

        logIn("13800000001", "123456");
        // After a successful login, finishing main and relaunching skips the guide: after 4000 ms
        // the welcome screen opens main.
        runner.current().finish();
        runner.launch();
        runner.advance(4000);
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void guideLeadsToLoginFromItsLastPage() {
        runner.launch();
        runner.click(R.id.rl_skip);
        GuideActivity guide = (GuideActivity) runner.current();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; false jumps there without scrolling, and idle
        // lets the pager lay out.
        pager.setCurrentItem(2, false);
        runner.idle();
        // The button is looked up in the pager's last child view.
        runner.click(pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.button));
        assertTrue(runner.current() instanceof LoginActivity);
    }

    @Test
    public void logInStoresTheStaffAndOpensMain() {
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
        // A wrong password keeps the user on login with the toast.
        logIn("13800000001", "wrong");
        assertEquals("手机号或密码错误", AppRunner.latestToast());
        assertTrue(runner.current() instanceof LoginActivity);

        logIn("13800000001", "123456");
        assertTrue(runner.current() instanceof MainActivity);
        assertTrue(pref("key_staff_v2").contains("\"userName\":\"张经理\""));
        assertTrue(pref("key_staff_v2").contains("\"token\""));
    }
}

package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the replacement server and the app,
 * as a user who allows location on the first start, and follows the screens the start leads to
 * until one waits for the user, printing each screen's name and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        AppRunner runner = new AppRunner();
        Activity shown = runner.launch();
        print(shown);
        // a screen that starts nothing within 10 s waits for the user
        for (int quiet = 0; quiet < 10; quiet++) {
            runner.advance(1000);
            if (runner.current() != shown) {
                shown = runner.current();
                print(shown);
                quiet = 0;
            }
        }
        System.out.println("== waiting for the user on " + shown.getClass().getSimpleName());
        runner.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        System.out.println(AppRunner.texts(activity));
    }
}

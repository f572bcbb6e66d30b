package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: a fresh replacement server and app for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected AppRunner runner;

    @Before
    public void startServer() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void stopServer() {
        runner.stop();
    }

    protected void allowLocation() {
        shadowOf(runner.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    protected String pref(String key) {
        return SharedPreferencesUtil.getStr(runner.app, key);
    }

    /** Not the first start: the guide was seen and the city is known. */
    protected void startedBefore() {
        SharedPreferencesUtil.save(runner.app, "key_ver_code", 1);
        SharedPreferencesUtil.save(runner.app, "key_city_location", "{\"cityID\":\"1\",\"cityName\":\"哈尔滨\"}");
    }

    /** Types the phone and password into the login screen and taps 登录. */
    protected void logIn(String phone, String password) {
        Activity login = runner.current();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        runner.click(R.id.btn_login);
    }

    /** Starts the app as a signed-in seed user and returns the main screen. */
    protected MainActivity signedIn() {
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
        logIn("13800000001", "123456");
        return (MainActivity) runner.current();
    }
}

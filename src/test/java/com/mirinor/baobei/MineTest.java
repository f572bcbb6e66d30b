/*
 * Checks the Mine tab and the screens it leads to: push settings, system settings, about, the
 * update prompt, web pages and rows that start other activities. Each test clicks through the
 * runner and then checks the test server's state, toasts, the URL loaded into the WebView or the
 * intent that was started. Small helpers read from whichever activity is current. lastStarted
 * peeks at the next started intent, loadedUrl reads the WebView shadow, confirm presses the
 * positive button of the newest dialog and checked reads a Switch. Tests that change the server's
 * version record or grant permissions do so before signing in.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import com.mirinor.baobei.activity.PushSettingActivity;
import com.mirinor.baobei.activity.SysSettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push settings, system settings, about, update, web pages, the Mine tab. */
public class MineTest extends AppTest {

    /**
     * Signs in and opens the Mine tab. The returned MainActivity stays current until a row opens
     * another screen.
     */
    private MainActivity mineTab() {
        MainActivity main = signedIn();
        runner.click(R.id.ll_mine);
        return main;
    }

    /** The intent the app started last, inside the app or not. */
    private Intent lastStarted() {
        // A peek leaves the intent queued, so two calls in a row, as the tel link test makes, read
        // the same intent.
        return shadowOf(runner.current()).peekNextStartedActivityForResult().intent;
    }

    private void back() {
        // Presses back and then runs pending work, so the previous activity is current again
        // before the next click.
        runner.current().onBackPressed();
        runner.idle();
    }

    private String loadedUrl() {
        // Only works on screens that have a WebView with the id webView; the shadow reports the
        // last URL given to loadUrl.
        return shadowOf((WebView) runner.current().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the newest dialog is an AlertDialog with a positive button, which is how the
        // call prompts here appear.
        runner.click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private boolean checked(int id) {
        return ((Switch) runner.current().findViewById(id)).isChecked();
    }

    @Test
    public void pushSwitchIsSavedOnTheServerAndShownOnReopening() {
        mineTab();
        runner.click(R.id.ll_sys_setting);
        runner.click(R.id.llTuiSongSheZhi);
        assertTrue(runner.current() instanceof PushSettingActivity);
        assertTrue(checked(R.id.switchBaoBei) && checked(R.id.switchXiTong));
        runner.click(R.id.switchBaoBei);
        // The switch change reaches the server at once: user 1's stored pushConfig.isReportPush is
        // false right after the click.
        assertFalse(runner.server.state.find("users", "userID", 1).getJSONObject("pushConfig").getBooleanValue("isReportPush"));

        // Closing and reopening the screen reloads it, so the switches now show what the server
        // kept.
        runner.click(R.id.iv_close);
        runner.click(R.id.llTuiSongSheZhi);
        assertFalse(checked(R.id.switchBaoBei));
        assertTrue(checked(R.id.switchXiTong) && checked(R.id.switchLouPan) && checked(R.id.switchLiaoTian));
    }

    @Test
    public void refusedPushSwitchShowsTheSetRepliesMessageAndFlipsBack() {
        mineTab();
        runner.click(R.id.ll_sys_setting);
        runner.click(R.id.llTuiSongSheZhi);
        // With the server's tokens cleared, the next request is refused as if the session had
        // ended. The toast shows the message the server sends back.
        runner.server.state.tokens.clear(); // the session ends elsewhere
        runner.click(R.id.switchXiTong);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        // The refused change flips the switch back to checked.
        assertTrue(checked(R.id.switchXiTong));
    }

    @Test
    public void pushSwitchIsSavedWhenTheSettingsCouldNotBeLoaded() {
        mineTab();
        runner.click(R.id.ll_sys_setting);
        // GetPushConfig now replies 500 with a message, so the screen opens without loaded
        // settings and toasts that message.
        runner.answer("/api/v2/MyPage/GetPushConfig", (request, own) -> ReplacementServer.reply(500, "服务器繁忙"));
        runner.click(R.id.llTuiSongSheZhi);
        assertEquals("服务器繁忙", AppRunner.latestToast());
        runner.click(R.id.switchBaoBei);
        // Even without loaded settings, the click is saved on the server.
        assertFalse(runner.server.state.find("users", "userID", 1).getJSONObject("pushConfig").getBooleanValue("isReportPush"));
        // The load failure's toast is still the newest, because saving adds no toast of its own;
        // the switch stays off and enabled.
        assertEquals("服务器繁忙", AppRunner.latestToast());
        assertFalse(checked(R.id.switchBaoBei));
        assertTrue(runner.current().findViewById(R.id.switchBaoBei).isEnabled());
    }

    @Test
    public void systemSettingsClearTheCacheShowTheVersionAndOpenTheirPages() throws Exception {
        mineTab();
        // A file of 3 * 1024 * 1024 bytes in the cache directory makes the settings screen show
        // 3M. Clearing the cache brings it down to 0M.
        Files.write(new File(org.xutils.x.app().getCacheDir(), "big").toPath(), new byte[3 * 1024 * 1024]);
        runner.click(R.id.ll_sys_setting);
        assertTrue(AppRunner.texts(runner.current()).contains("3M"));
        assertTrue(AppRunner.texts(runner.current()).contains("V1.0.0"));
        runner.click(R.id.llQingChuHuanCun);
        assertEquals("缓存清理完毕。", AppRunner.latestToast());
        assertTrue(AppRunner.texts(runner.current()).contains("0M"));

        // The three arrays are matched by index. Each row is opened, its title and page under the
        // server base are checked, and back returns to SysSettingActivity.
        int[] entries = {R.id.llAbout, R.id.llXieYi, R.id.llJiaoCheng};
        String[] titles = {"关于一劳永逸", "一劳永逸用户协议", "一劳永逸使用教程"};
        String[] pages = {"/appweb/about/about.html", "/appweb/about/agreement.html", "/appweb/help/helpmain.html"};
        for (int i = 0; i < entries.length; i++) {
            runner.click(entries[i]);
            assertTrue(AppRunner.texts(runner.current()).contains(titles[i]));
            assertEquals(runner.server.base + pages[i], loadedUrl());
            back();
            assertTrue(runner.current() instanceof SysSettingActivity);
        }
    }

    @Test
    public void aboutShowsTheVersionName() {
        mineTab();
        runner.click(R.id.ll_about_us);
        assertTrue(runner.current() instanceof AboutUsActivity);
        assertTrue(AppRunner.texts(runner.current()).contains("1.0.0"));
    }

    @Test
    public void newerVersionOpensTheUpdateWhichDownloadsThePackage() throws Exception {
        // The server's version record is raised above 1.0.0 before launch, so signing in leads to
        // the update prompt.
        runner.server.state.data.getJSONObject("version").put("versionNO", "1.0.1");
        // Storage permissions are granted first so the download can write to external storage
        // without asking.
        shadowOf(runner.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
        logIn("13800000001", "123456");
        assertTrue(runner.current() instanceof UpdateAppTipsActivity);
        assertTrue(AppRunner.texts(runner.current()).contains("V1.0.1 | 1. 修复已知问题"));

        runner.click(R.id.tv_update_now);
        File apk = new File(Environment.getExternalStorageDirectory(), "MiriNor_BaoBei/baobei_1.0.1.apk");
        // The downloaded file holds the server's package body: its file name and the notes, joined
        // by a newline.
        assertEquals("baobei_1.0.1.apk\n1. 修复已知问题", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // Once the file is written, an intent with the package-archive MIME type is started, while
        // the app itself returns to MainActivity.
        assertEquals("application/vnd.android.package-archive", lastStarted().getType());
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void aVersionNotNewerOpensNothing() {
        // 0.9.9 is not above 1.0.0, so signing in lands straight on MainActivity.
        runner.server.state.data.getJSONObject("version").put("versionNO", "0.9.9");
        assertTrue(signedIn() instanceof MainActivity);
    }

    @Test
    public void webPageLoadsUnderItsTitleAndItsTelLinkCalls() throws Exception {
        shadowOf(runner.app).grantPermissions(Manifest.permission.CALL_PHONE);
        mineTab();
        runner.click(R.id.ll_sys_help);
        assertTrue(AppRunner.texts(runner.current()).contains("一劳永逸使用教程"));
        String html;
        // Fetches the page from the test server by its loaded URL so the test can find a tel: link
        // in its HTML.
        try (InputStream page = new URL(loadedUrl()).openStream()) {
            html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher tel = Pattern.compile("href=\"(tel:[^\"]+)\"").matcher(html);
        assertTrue(tel.find());

        WebView webView = runner.current().findViewById(R.id.webView);
        // an ordinary link: the app loads it itself, so the WebView is told not to load it again
        String link = runner.server.base + "/appweb/about/agreement.html";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, loadedUrl());
        // The tel: link is also handled by the app, which asks before calling and names the number
        // in its prompt.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, tel.group(1)));
        assertTrue(AppRunner.texts(runner.current()).contains("是否拨打电话：0451-88886666？"));
        confirm();
        // Confirming starts ACTION_CALL with the link's number, which needs the CALL_PHONE
        // permission granted above.
        assertEquals(Intent.ACTION_CALL, lastStarted().getAction());
        assertEquals("tel:0451-88886666", lastStarted().getDataString());
    }

    @Test
    public void mineTabRowsOpenTheirScreens() {
        shadowOf(runner.app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = mineTab();
        runner.click(R.id.ll_my_info);
        assertTrue(runner.current() instanceof MyInfoActivity);
        back();

        runner.click(R.id.ll_yi_jian_fan_kui);
        assertTrue(AppRunner.texts(runner.current()).contains("意见反馈"));
        // The feedback page URL carries the signed-in user's id, userId=1.
        assertEquals(runner.server.base + "/appweb/feedback/feedback.html?userId=1", loadedUrl());
        back();

        runner.click(R.id.ll_my_collection);
        assertTrue(runner.current() instanceof MyCollectionActivity);
        back();
        runner.click(R.id.ll_data_statistics);
        assertTrue(runner.current() instanceof DataStatisticsActivity);
        back();
        runner.click(R.id.ll_staff_management);
        assertTrue(runner.current() instanceof StaffManagementActivity);
        back();

        // The service phone row shows the same call prompt; after confirming, main is still the
        // current activity.
        runner.click(R.id.ll_service_tel);
        confirm();
        assertEquals("tel:089855501234", lastStarted().getDataString());
        assertTrue(runner.current() == main);
    }

    @Test
    public void staffManagementRowIsForStoreManagersOnly() {
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
        // A second seeded account signs in instead of the one signedIn() uses.
        logIn("13800000002", "123456");
        runner.click(R.id.ll_mine);
        assertTrue(AppRunner.texts(runner.current()).contains("李经纪 | 13800000002"));
        // For this account the staff management row is GONE.
        assertEquals(View.GONE, runner.current().findViewById(R.id.ll_staff_management).getVisibility());
    }
}

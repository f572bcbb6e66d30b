/*
 * Drives the account screens end to end through AppRunner. Each test reaches a screen by clicks,
 * fills fields with type, clicks again, and checks the latest toast, the activity in front, the
 * texts shown, the stored staff preference and the server's state. Texted codes are read back from
 * the server's recorded securityCodes list, not from the screen. For the album and crop screens,
 * which belong to other apps, the test reads the intents the app started and feeds their results
 * back by hand.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirinor.baobei.activity.BindStoreActivity;
import com.mirinor.baobei.activity.ModifyNameActivity;
import com.mirinor.baobei.activity.UnBindStoreActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, reset password, change password, name, head image, log out, store. */
public class AccountTest extends AppTest {

    /**
     * Sets the text directly, without key events, on whichever activity is in front at call time;
     * an id missing from that screen ends in a NullPointerException.
     */
    private void type(int id, String text) {
        ((EditText) runner.current().findViewById(id)).setText(text);
    }

    /** The code the server texted to the phone last (it prints it; here it is read from its state). */
    private String textedCode(String phone) {
        // Scans every recorded code and keeps overwriting, so the last one sent to that phone
        // wins; with no match it returns null.
        String code = null;
        for (Object sent : runner.server.state.list("securityCodes")) {
            if (((JSONObject) sent).getString("telphone").equals(phone)) {
                code = ((JSONObject) sent).getString("code");
            }
        }
        return code;
    }

    private void toLogin() {
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
    }

    /**
     * Returns the info activity so later checks can read it after other screens have come in front
     * of it.
     */
    private Activity myInfo() {
        signedIn();
        runner.click(R.id.ll_mine);
        runner.click(R.id.ll_my_info);
        return runner.current();
    }

    /** The intent the app started last, inside the app or not. */
    private Intent lastStarted() {
        // Reads from the activity in front, which stays the info screen here because AppRunner
        // only records intents for other apps in outside and starts no activity for them.
        return shadowOf(runner.current()).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void registerWithTheTextedCodeMakesAnAccountThatLogsIn() {
        toLogin();
        runner.click(R.id.tv_register);
        runner.click(R.id.tvYongHuXieYi);
        // The agreement link must show its page and load the agreement URL under the server's
        // base, read from the WebView shadow.
        assertTrue(AppRunner.texts(runner.current()).contains("一劳永逸用户协议"));
        ShadowWebView page = shadowOf((android.webkit.WebView) runner.current().findViewById(R.id.webView));
        assertEquals(runner.server.base + "/appweb/about/agreement.html", page.getLastLoadedUrl());
        // onBackPressed only finishes the page; idle lets the runner pop it and resume the
        // register screen.
        runner.current().onBackPressed();
        runner.idle();

        type(R.id.et_mobile, "13900000009");
        runner.click(R.id.btnCaptcha);
        assertEquals("验证码已发送", AppRunner.latestToast());
        Button captcha = runner.current().findViewById(R.id.btnCaptcha);
        // After a code is sent, the button counts down: its label gains a parenthesised suffix and
        // it stays disabled.
        assertTrue(captcha.getText().toString().startsWith("获取验证码(") && !captcha.isEnabled());
        type(R.id.et_captcha, textedCode("13900000009"));
        type(R.id.et_new_pwd, "654321");
        runner.click(R.id.btnRegister);
        assertEquals("注册成功", AppRunner.latestToast());
        // Success returns to the login screen instead of signing in, so the new account is proved
        // by logging in with it.
        assertTrue(runner.current() instanceof LoginActivity);

        logIn("13900000009", "654321");
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void registerShowsTheServersMessageForAWrongCodeOrATakenPhone() {
        toLogin();
        runner.click(R.id.tv_register);
        type(R.id.et_mobile, "13800000002");
        runner.click(R.id.btnCaptcha);
        // A code that does not match the texted one is refused first; the correct code below then
        // reaches the phone check.
        type(R.id.et_captcha, "12345");
        type(R.id.et_new_pwd, "654321");
        runner.click(R.id.btnRegister);
        assertEquals("验证码错误", AppRunner.latestToast());

        type(R.id.et_captcha, textedCode("13800000002"));
        runner.click(R.id.btnRegister);
        // With a correct code the phone is still refused, and the register screen stays in front.
        assertEquals("该手机号已注册", AppRunner.latestToast());
        assertTrue(runner.current() instanceof com.mirinor.baobei.activity.RegisterActivity);
    }

    @Test
    public void resetPasswordWithTheTextedCode() {
        toLogin();
        runner.click(R.id.tv_forget_pw);
        type(R.id.et_mobile, "13800000002");
        runner.click(R.id.btnCaptcha);
        type(R.id.et_captcha, textedCode("13800000002"));
        type(R.id.et_new_pwd, "abcdef");
        runner.click(R.id.btnResetPw);
        assertEquals("密码已重置", AppRunner.latestToast());

        // The old password must now fail and the new one succeed, so the reset really changed the
        // stored password.
        logIn("13800000002", "123456");
        assertEquals("手机号或密码错误", AppRunner.latestToast());
        logIn("13800000002", "abcdef");
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void resetPasswordRefusesAnUnknownPhone() {
        toLogin();
        runner.click(R.id.tv_forget_pw);
        type(R.id.et_mobile, "13900000009");
        runner.click(R.id.btnCaptcha);
        // The phone is refused before any countdown starts, so the button stays enabled.
        assertEquals("该手机号未注册", AppRunner.latestToast());
        assertTrue(((Button) runner.current().findViewById(R.id.btnCaptcha)).isEnabled());
    }

    @Test
    public void theEyeShowsTheNewPasswordAsTextOnRegisterAndReset() {
        toLogin();
        // Both screens use the same field and eye ids, so one loop checks each; back returns to
        // login between them.
        for (int screen : new int[] {R.id.tv_register, R.id.tv_forget_pw}) {
            runner.click(screen);
            type(R.id.et_new_pwd, "654321");
            runner.click(R.id.ivEye);
            // The input type is read through a fresh EditorInfo, as a keyboard would get it;
            // masking keeps only class and variation, so only those two parts are compared.
            EditorInfo keyboard = new EditorInfo();
            runner.current().findViewById(R.id.et_new_pwd).onCreateInputConnection(keyboard);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                    keyboard.inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
            runner.current().onBackPressed();
            runner.idle();
        }
    }

    @Test
    public void changedPasswordLogsIn() {
        myInfo();
        runner.click(R.id.ll_modify_pw);
        type(R.id.et_pw, "123456");
        type(R.id.et_new_pw, "111111");
        type(R.id.et_confirm_new_pw, "111111");
        runner.click(R.id.btn_confirm_new_pw);
        assertEquals("密码修改成功", AppRunner.latestToast());
        // The screen returns to the info screen; logging out and in again proves the new password
        // works for the same account.
        assertTrue(runner.current() instanceof MyInfoActivity);

        runner.click(R.id.btn_logout);
        logIn("13800000001", "111111");
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void changePasswordChecksTheNewPasswordTwiceAndTheOldOne() {
        myInfo();
        runner.click(R.id.ll_modify_pw);
        type(R.id.et_pw, "123456");
        type(R.id.et_new_pw, "111111");
        type(R.id.et_confirm_new_pw, "222222");
        runner.click(R.id.btn_confirm_new_pw);
        assertEquals("两次输入的新密码不一样。", AppRunner.latestToast());

        // The two new fields are compared first; once they match, a wrong old password gets its
        // own message and the screen stays open.
        type(R.id.et_pw, "000000");
        type(R.id.et_confirm_new_pw, "111111");
        runner.click(R.id.btn_confirm_new_pw);
        assertEquals("原密码错误", AppRunner.latestToast());
        assertTrue(runner.current() instanceof ModifyPWActivity);
    }

    @Test
    public void newNameShowsInTheProfileAndTheMineTab() {
        Activity info = myInfo();
        runner.click(R.id.ll_name);
        assertTrue(runner.current() instanceof ModifyNameActivity);
        type(R.id.etName, "张总");
        runner.click(R.id.btn);
        assertEquals("修改成功", AppRunner.latestToast());
        // The new name must reach both the stored staff JSON and the info screen kept from myInfo,
        // which is no longer in front.
        assertTrue(pref("key_staff_v2").contains("\"userName\":\"张总\""));
        assertTrue(AppRunner.texts(info).contains("姓名 | 张总 | 手机号 | 13800000001"));

        runner.click(R.id.back);
        // Back returns to the main screen, whose mine tab must also show the new name.
        assertTrue(AppRunner.texts(runner.current()).contains("张总 | 13800000001 | 南岗门店"));
    }

    @Test
    public void pickedAndCroppedHeadImageReachesTheServer() throws Exception {
        Activity info = myInfo();
        // Granting both permissions up front lets the click go straight to the popup.
        shadowOf(runner.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        runner.click(R.id.ll_modify_head_img);
        // The head-image choice is a PopupWindow, so its button is found through the application
        // shadow's latest popup.
        PopupWindow popup = shadowOf(runner.app).getLatestPopupWindow();
        runner.click(popup.getContentView().findViewById(R.id.btn_photo_album));
        Intent pick = lastStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the album returns a picture, the crop screen writes the cropped one where the app asked
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // idle lets the app handle the album result and start its crop intent.
        runner.idle();
        Intent crop = lastStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test plays the crop screen: it writes into the file the app named in EXTRA_OUTPUT,
        // whose folder the app must already have made.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(cropped.getParentFile().isDirectory());
        // Any small byte array serves, since the check below only needs the same bytes to come
        // back from the uploaded address.
        byte[] image = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 0x10, 'J', 'F', 'I', 'F', 0, 1, 0, (byte) 0xFF, (byte) 0xD9};
        Files.write(cropped.toPath(), image);
        // A null result intent still counts as success, so the app must read the file it named
        // rather than returned data.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        runner.idle();

        assertEquals("头像修改成功", AppRunner.latestToast());
        String address = JSON.parseObject(pref("key_staff_v2")).getJSONObject("userData").getString("headImg");
        // Fetching the stored head-image address proves the server kept the uploaded bytes
        // unchanged.
        assertTrue(address.startsWith(runner.server.base + "/upload/head/1_"));
        try (InputStream served = new URL(address).openStream()) {
            assertArrayEquals(image, served.readAllBytes());
        }
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoginScreen() {
        myInfo();
        // The token is read before logout, which empties the stored staff record.
        String token = JSON.parseObject(pref("key_staff_v2")).getString("token");
        assertEquals("jzstaff_1", JPushInterface.getCurrentAlias());
        runner.click(R.id.btn_logout);
        assertEquals("已退出登录", AppRunner.latestToast());
        assertTrue(runner.current() instanceof LoginActivity);
        // Logout must clear the stored record to an empty string, remove the push alias checked
        // above and drop the token on the server.
        assertEquals("", pref("key_staff_v2"));
        assertNull(JPushInterface.getCurrentAlias());
        assertFalse(runner.server.state.tokens.containsKey(token));
    }

    @Test
    public void unbindThenBindAStore() {
        Activity info = myInfo();
        runner.click(R.id.llCompany);
        assertTrue(runner.current() instanceof UnBindStoreActivity);
        assertTrue(AppRunner.texts(runner.current()).contains("门店名称 | 南岗门店 | 门店编号 | D001"));
        runner.click(R.id.btn);
        assertEquals("已解除绑定", AppRunner.latestToast());
        // The info screen kept from myInfo must hide the store row and show the unbound text once
        // the unbind screen has closed.
        assertEquals(View.GONE, info.findViewById(R.id.llCompany).getVisibility());
        assertTrue(AppRunner.texts(info).contains("未绑定公司"));

        runner.click(R.id.tv_bind);
        assertTrue(runner.current() instanceof BindStoreActivity);
        type(R.id.etStoreNo, "D002");
        runner.click(R.id.btnOK);
        assertEquals("绑定成功", AppRunner.latestToast());
        assertTrue(AppRunner.texts(info).contains("道里门店 | D002"));
        // The new binding must also be saved in the server's user record, not only shown.
        assertEquals("D002", runner.server.state.find("users", "userID", 1).getString("distributorNO"));
    }

    @Test
    public void bindRefusesAnUnknownStoreNumber() {
        myInfo();
        runner.click(R.id.llCompany);
        // Unbinds first so the info screen offers tv_bind, as in the test above.
        runner.click(R.id.btn);
        runner.click(R.id.tv_bind);
        type(R.id.etStoreNo, "D999");
        runner.click(R.id.btnOK);
        // An unknown number is refused and the bind screen stays in front.
        assertEquals("门店编号不存在", AppRunner.latestToast());
        assertTrue(runner.current() instanceof BindStoreActivity);
    }
}

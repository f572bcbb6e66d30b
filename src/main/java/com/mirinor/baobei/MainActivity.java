/*
 * Hosts five tab fragments in R.id.fl_fragment, switched by bottom-bar clicks or by
 * switchFragment. Every switch runs in one transaction: it resets all tab icons and labels to
 * gray, hides each existing fragment, highlights the chosen tab, then adds or shows its fragment.
 * Fragments are created lazily and tagged, so onCreate can recover them by tag after recreation.
 * onStart shows a red dot on the message tab when the launching intent carries "newNotification",
 * and re-sends the JPush alias from the stored staff JSON. The class also registers and logs in
 * Hyphenate chat accounts, and logs JPush custom messages received through a local broadcast
 * receiver.
 */
package com.mirinor.baobei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.mirinor.baobei.fragment.HomepageFragment;
import com.mirinor.baobei.fragment.JinNangFragment;
import com.mirinor.baobei.fragment.MineFragment;
import com.mirinor.baobei.fragment.MsgFragment;
import com.mirinor.baobei.fragment.ReportV2Fragment;
import com.mirinor.baobei.http.UrlPool;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.push.ExampleUtil;
import com.mirinor.baobei.push.LocalBroadcastManager;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends FragmentActivity {

    /**
     * Each tab has an icon, a clickable container and a label. The three groups below share the
     * same five tab names.
     */
    @ViewInject(R.id.iv_homepage)
    private ImageView iv_homepage;
    @ViewInject(R.id.iv_msg)
    private ImageView iv_msg;
    @ViewInject(R.id.iv_mine)
    private ImageView iv_mine;
    @ViewInject(R.id.iv_jinnang)
    private ImageView iv_jinnang;
    @ViewInject(R.id.iv_report)
    private ImageView iv_report;

    @ViewInject(R.id.ll_homepage)
    private LinearLayout ll_homepage;
    @ViewInject(R.id.ll_msg)
    private LinearLayout ll_msg;
    @ViewInject(R.id.ll_mine)
    private LinearLayout ll_mine;
    @ViewInject(R.id.ll_jinnang)
    private LinearLayout ll_jinnang;
    @ViewInject(R.id.ll_report)
    private LinearLayout ll_report;

    @ViewInject(R.id.tv_homepage)
    private TextView tv_homepage;
    @ViewInject(R.id.tv_msg)
    private TextView tv_msg;
    @ViewInject(R.id.tv_mine)
    private TextView tv_mine;
    @ViewInject(R.id.tv_jinnang)
    private TextView tv_jinnang;
    @ViewInject(R.id.tv_report)
    private TextView tv_report;

    /**
     * Null until the tab is first opened, unless restored by tag in onCreate.
     */
    private HomepageFragment homepageFragment;
    private MsgFragment msgFragment;
    private MineFragment mineFragment;
    private JinNangFragment jinnangFragment;
    private ReportV2Fragment reportV2Fragment;

    private FragmentManager fragmentManager;

    /**
     * Filled in by jPush() from the stored staff data.
     */
    String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        fragmentManager = getSupportFragmentManager();
        // After a recreation the FragmentManager has restored the tabs' fragments; they are reused.
        homepageFragment = (HomepageFragment) fragmentManager.findFragmentByTag("homepage");
        jinnangFragment = (JinNangFragment) fragmentManager.findFragmentByTag("jinnang");
        reportV2Fragment = (ReportV2Fragment) fragmentManager.findFragmentByTag("report");
        msgFragment = (MsgFragment) fragmentManager.findFragmentByTag("msg");
        mineFragment = (MineFragment) fragmentManager.findFragmentByTag("mine");

        // Starts on the home tab using the same path as a user tap.
        onClick_Homepage(ll_homepage);

        // Paired with the unregister call in onDestroy.
        registerMessageReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //接收推送消息后显示小红点
        boolean newNotification = false;
        newNotification = getIntent().getBooleanExtra("newNotification", false);
        // Removing the extra keeps a later onStart, such as one after returning from another
        // activity, from setting the dot again.
        getIntent().removeExtra("newNotification");
        if (newNotification) {
            // Any later tab switch clears this dot, because resetSwitchFragmentPanelState sets
            // iv_msg back to its normal icon.
            iv_msg.setImageResource(R.drawable.new_msg);
        }
        // The alias is sent again on every onStart, not only once after login.
        jPush();

    }

    private void jPush() {
        String jPushAlias = "";
        StaffV2 staff = JSON.parseObject(SharedPreferencesUtil.getStr(this, "key_staff_v2"), StaffV2.class);
        String userid = "";
        if (staff != null) {
            phone = staff.getUserData().getTelphone();
            userid = String.valueOf(staff.getUserData().getUserID());
        }
        // URL_TYPE 2 is the production server
        if (UrlPool.URL_TYPE == 2) {
            jPushAlias = "jzstaff_" + userid;
        } else {
            jPushAlias = "test_jzstaff_" + userid;
        }
        JPushInterface.setAlias(getApplicationContext(), 777444, jPushAlias);
    }

    @Event(R.id.ll_homepage)
    private void onClick_Homepage(View view) {
        // The order matters: styles are reset before the highlight so only one tab ends up orange,
        // and everything is hidden before the chosen fragment is shown.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetSwitchFragmentPanelState();
        hideFragments(transaction);
        iv_homepage.setImageResource(R.drawable.ic_tab_main_press);
        // #F08619 marks the selected tab. Unselected tabs use #808080.
        tv_homepage.setTextColor(Color.parseColor("#F08619"));

        if (homepageFragment == null) {
            // 如果HomepageFragment还未创建，则创建并显示一个HomepageFragment实例
            homepageFragment = new HomepageFragment();
            transaction.add(R.id.fl_fragment, homepageFragment, "homepage");
        } else {
            // 如果HomepageFragment已创建，则直接显示它
            transaction.show(homepageFragment);
        }
        // Commits the transaction, which applies asynchronously after this method returns.
        transaction.commit();
    }

    @Event(R.id.ll_jinnang)
    private void onClick_Jinnang(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetSwitchFragmentPanelState();
        hideFragments(transaction);
        iv_jinnang.setImageResource(R.drawable.img22);
        tv_jinnang.setTextColor(Color.parseColor("#F08619"));

        if (jinnangFragment == null) {
            // 如果JinNangFragment还未创建，则创建并显示一个JinNangFragment实例
            jinnangFragment = new JinNangFragment();
            transaction.add(R.id.fl_fragment, jinnangFragment, "jinnang");
        } else {
            // 如果JinNangFragment已创建，则直接显示它
            transaction.show(jinnangFragment);
        }
        transaction.commit();
    }

    @Event(R.id.ll_report)
    private void onClick_Report(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetSwitchFragmentPanelState();
        hideFragments(transaction);
        iv_report.setImageResource(R.drawable.ic_tab_main_reported_press);
        tv_report.setTextColor(Color.parseColor("#F08619"));

        if (reportV2Fragment == null) {
            // 如果ReportV2Fragment还未创建，则创建并显示一个ReportV2Fragment实例
            reportV2Fragment = new ReportV2Fragment();
            transaction.add(R.id.fl_fragment, reportV2Fragment, "report");
        } else {
            // 如果ReportV2Fragment已创建，则直接显示它
            transaction.show(reportV2Fragment);
        }
        transaction.commit();
    }

    @Event(R.id.ll_msg)
    private void onClick_Msg(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetSwitchFragmentPanelState();
        hideFragments(transaction);
        // Selecting this tab replaces any red-dot icon with the pressed icon.
        iv_msg.setImageResource(R.drawable.ic_tab_main_info_press);
        tv_msg.setTextColor(Color.parseColor("#F08619"));

        if (msgFragment == null) {
            msgFragment = new MsgFragment();
            transaction.add(R.id.fl_fragment, msgFragment, "msg");
        } else {
            transaction.show(msgFragment);
        }
        transaction.commit();
    }

    @Event(R.id.ll_mine)
    private void onClick_Mine(View view) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        resetSwitchFragmentPanelState();
        hideFragments(transaction);
        iv_mine.setImageResource(R.drawable.ic_tab_main_mine_press);
        tv_mine.setTextColor(Color.parseColor("#F08619"));

        if (mineFragment == null) {
            mineFragment = new MineFragment();
            transaction.add(R.id.fl_fragment, mineFragment, "mine");
        } else {
            transaction.show(mineFragment);
        }
        transaction.commit();
    }

    /**
     * 用于重置SwitchFragmentPanel的状态
     */
    private void resetSwitchFragmentPanelState() {
        // Resets every tab, the selected one included, so each onClick can highlight its own tab
        // afterward.
        iv_homepage.setImageResource(R.drawable.ic_tab_main);
        tv_homepage.setTextColor(Color.parseColor("#808080"));

        iv_jinnang.setImageResource(R.drawable.img21);
        tv_jinnang.setTextColor(Color.parseColor("#808080"));

        iv_report.setImageResource(R.drawable.ic_tab_main_reported);
        tv_report.setTextColor(Color.parseColor("#808080"));

        iv_msg.setImageResource(R.drawable.ic_tab_main_info);
        tv_msg.setTextColor(Color.parseColor("#808080"));

        iv_mine.setImageResource(R.drawable.ic_tab_main_mine);
        tv_mine.setTextColor(Color.parseColor("#808080"));
    }

    /**
     * 隐藏所有Fragment,避免fragment混乱
     *
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {

        // Only fragments that already exist can be hidden. Tabs never opened are still null and
        // are skipped.
        if (homepageFragment != null) {
            transaction.hide(homepageFragment);
        }

        if (jinnangFragment != null) {
            transaction.hide(jinnangFragment);
        }

        if (reportV2Fragment != null) {
            transaction.hide(reportV2Fragment);
        }

        if (msgFragment != null) {
            transaction.hide(msgFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     *用于外部fragment调到本地fragment
     */
    public void switchFragment(String fragment){
        // The keys match the fragment tags. An unknown string matches no case and does nothing.
        switch (fragment){
            case "homepage":
                onClick_Homepage(ll_homepage);
                break;
            case "jinnang":
                onClick_Jinnang(ll_jinnang);
                break;
            case "report":
                onClick_Report(ll_report);
                break;
            case "msg":
                onClick_Msg(ll_msg);
                break;
            case "mine":
                onClick_Mine(ll_mine);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag that is true between onResume and onPause.
        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    public void registerHx(final String username, final String pwd) {
        // createAccount reports failure by throwing HyphenateException and runs on a worker
        // thread. Each UI update is posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // call method in SDK
                    EMClient.getInstance().createAccount(username, pwd);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            DemoHelper.getInstance().setCurrentUserName(username);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();
                            // A successful registration goes straight on to log in with the same
                            // credentials.
                            loginHx(username, pwd);
                        }
                    });
                } catch (final HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            int errorCode = e.getErrorCode();
                            if (errorCode == EMError.NETWORK_ERROR) {
                                Toast.makeText(getApplicationContext(), getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
                                // An existing account is treated as usable, so registerHx still
                                // ends in a login. This makes the call work as "ensure the account
                                // exists, then log in".
                                loginHx(username, pwd);
                            } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                Toast.makeText(getApplicationContext(), getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                Toast.makeText(getApplicationContext(), getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }

    public void loginHx(String username, String password) {
        // Returns at once; the outcome arrives through the callback below. Only onError posts work
        // to the UI thread, for its toast.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded only after login succeeds, followed by an
                // asynchronous fetch of the current user's profile.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("loginEM", ": onProgress");
            }

            @Override
            public void onError(int code, final String message) {
                Log.e("loginEM", ": onError");
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "登录失败：" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /***************************************JPUSH消息接收**********************************************/
    public static boolean isForeground = false;

    /**
     * Only broadcasts carrying this exact action string pass the filter in
     * registerMessageReceiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // The receiver is kept in mMessageReceiver so onDestroy can unregister the same instance
        // through the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }


    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Builds a text block and only logs it; nothing reaches the screen. For example,
                // message "hi" yields "message : hi\n", and a non-empty extras string adds an
                // "extras : …" line.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                    Log.e("showMsg", "=" + showMsg.toString());
                }

            } catch (Exception ex) {

            }
        }
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause(), so it is false for the rest of the pause.
        isForeground = false;
        super.onPause();
    }
}

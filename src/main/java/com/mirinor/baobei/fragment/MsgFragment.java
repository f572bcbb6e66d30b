/*
 * Runs the message tab: report and system notice summaries fetched from the server, a news entry,
 * and a chat consultation entry. onStart resets the view to its logged-out look and reloads the
 * token and profile from the cached staff record. It then sends the notice-index GET with this
 * fragment as the xUtils callback; swipe-to-refresh repeats the request. A 200 reply sets isLogin
 * and fills in counts, dates and titles, and isLogin gates the report and system rows. The consult
 * row logs into the EMClient chat SDK, registering first if needed, then opens the chat screen.
 * messageListener counts incoming chat messages into msgNum while the fragment is between onResume
 * and onStop.
 */
package com.mirinor.baobei.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.mirinor.baobei.DemoHelper;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.NewsListActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.ReportMsgActivity;
import com.mirinor.baobei.activity.SysMsgActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.huanxin.ui.HXMainActivity;
import com.mirinor.baobei.json.MsgFragmentModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_msg)
public class MsgFragment extends BaseFragment implements Callback.CommonCallback<String>,
        SwipeRefreshLayout.OnRefreshListener {

    private LoadingDialog loadingDialog;
    private MsgFragmentModel msgFragmentModel;
    /**
     * An empty token is sent as-is when no staff record is cached; the server's reply code then
     * decides the view.
     */
    private String token = "";
    private String nickName = "";
    private String headUrl;
    /**
     * Never reassigned in this class; it is only passed to the news list as the "cityid" extra.
     */
    private String cityId = "1";
    private String phone = "";
    /**
     * True only after a 200 reply; each request resets it, so while a request is pending the
     * report and system rows send the user to login.
     */
    private boolean isLogin = false;
    /**
     * Used for the 1500 ms delayed opening of the chat screen after login.
     */
    Handler handler = new Handler();

    //新消息
    @ViewInject(R.id.tvNewReportMsgCount)
    private TextView tvNewReportMsgCount;
    @ViewInject(R.id.tvReportMsgDate)
    private TextView tvReportMsgDate;
    @ViewInject(R.id.tvReportMsgTips)
    private TextView tvReportMsgTips;

    @ViewInject(R.id.tvNewSysMsgCount)
    private TextView tvNewSysMsgCount;
    @ViewInject(R.id.tvSysMsgDate)
    private TextView tvSysMsgDate;
    @ViewInject(R.id.tvSysMsgTips)
    private TextView tvSysMsgTips;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    //登录提示
    @ViewInject(R.id.tvLogin)
    private TextView tvLogin;

    @Event(R.id.llNewMsg)
    private void onClick_llNewMsg(View v) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewsListActivity.class);
        intent.putExtra("cityid", cityId);
        getActivity().startActivity(intent);
    }


    @Event(R.id.llReportMsg)
    private void onClick_llReportMsg(View v) {
        if (!isLogin) {
            gotoLoginActivity();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), ReportMsgActivity.class);
        startActivity(intent);
    }

    @Event(R.id.llSysMsg)
    private void onClick_llSysMsg(View v) {
        if (!isLogin) {
            gotoLoginActivity();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), SysMsgActivity.class);
        startActivity(intent);
    }


    @Override
    public void onStart() {
        super.onStart();
        loadingDialog = new LoadingDialog(getContext());

        swipeRefreshLayout.setOnRefreshListener(this);
        // The default view goes first so stale counts don't stay if the request fails. The token
        // must be loaded before httpRequest, which sends it.
        updateDefaultUI();
        loadToken();
        httpRequest();
    }

    private void httpRequest() {
        // Cleared before the reply arrives; only onSuccess with code 200 sets it again.
        isLogin = false;
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getNoticeIndex(token);
        x.http().get(params, this);
    }

    private void loadToken() {
        // These are reset so a logout between two starts leaves no old token or profile behind.
        token = "";
        nickName = "";
        headUrl = "";
        StaffV2 staffV2 = JSON.parseObject(SharedPreferencesUtil.getStr(getContext(), "key_staff_v2"), StaffV2.class);
        if (staffV2 != null) {
            token = staffV2.getToken();
            nickName = staffV2.getUserData().getUserName();
            headUrl = staffV2.getUserData().getHeadImg();
            phone = staffV2.getUserData().getTelphone();
        }
    }

    @Override
    public void onRefresh() {
        httpRequest();
    }

    private void updateDefaultUI() {
        tvLogin.setVisibility(View.VISIBLE);

        tvNewReportMsgCount.setVisibility(View.GONE);
        tvReportMsgDate.setText("");
        tvReportMsgTips.setText("暂无消息");

        tvNewSysMsgCount.setVisibility(View.GONE);
        tvSysMsgDate.setText("");
        tvSysMsgTips.setText("暂无消息");
    }


    private void updateUI() {
        tvLogin.setVisibility(View.GONE);
        tvNewReportMsgCount.setVisibility(View.GONE);
        // Counts arrive as strings and are parsed each time; a non-numeric value would throw
        // NumberFormatException. For example "5" shows 5 on the badge, while "120" passes the 99
        // check and shows "...".
        if (Integer.parseInt(msgFragmentModel.getReportNocieVo().getNoticeCount()) > 0) {
            tvNewReportMsgCount.setVisibility(View.VISIBLE);
            tvNewReportMsgCount.setText(msgFragmentModel.getReportNocieVo().getNoticeCount());
            if (Integer.parseInt(msgFragmentModel.getReportNocieVo().getNoticeCount()) > 99) {
                tvNewReportMsgCount.setText("...");
            }
        }
        tvReportMsgDate.setText(msgFragmentModel.getReportNocieVo().getNewestNoticeDate());
        tvReportMsgTips.setText(msgFragmentModel.getReportNocieVo().getNewestNoticeTitle());

        tvNewSysMsgCount.setVisibility(View.GONE);
        if (Integer.parseInt(msgFragmentModel.getSystemNocieVo().getNoticeCount()) > 0) {
            tvNewSysMsgCount.setVisibility(View.VISIBLE);
            tvNewSysMsgCount.setText(msgFragmentModel.getSystemNocieVo().getNoticeCount());
            if (Integer.parseInt(msgFragmentModel.getSystemNocieVo().getNoticeCount()) > 99) {
                tvNewSysMsgCount.setText("...");
            }
        }
        tvSysMsgDate.setText(msgFragmentModel.getSystemNocieVo().getNewestNoticeDate());
        tvSysMsgTips.setText(msgFragmentModel.getSystemNocieVo().getNewestNoticeTitle());
    }


    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        msgFragmentModel = JSON.parseObject(result, MsgFragmentModel.class);
        // Codes 119 and 3004 fall back to the default view silently. Any other non-200 code also
        // shows the server's message as a toast.
        if (msgFragmentModel.getCode() == 200) {
            isLogin = true;
            updateUI();
        } else if (msgFragmentModel.getCode() == 119 || msgFragmentModel.getCode() == 3004) {
            updateDefaultUI();
        } else {
            // The application context from x.app() is used so the toast does not depend on the
            // fragment still being attached.
            Toast.makeText(x.app(), msgFragmentModel.getMsg(), Toast.LENGTH_LONG).show();
            updateDefaultUI();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Only a toast here; the loading dialog and refresh spinner are cleared in onFinished,
        // which xUtils calls after success, error or cancel.
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }


    @Event(R.id.tvLogin)
    private void onClick_tvLogin(View v) {
        gotoLoginActivity();
    }


    private void gotoLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(x.app(), LoginActivity.class);
        startActivity(intent);
    }

    @ViewInject(R.id.llZxMsg)
    private LinearLayout llZxMsg;

    //新资讯消息
    @ViewInject(R.id.tvNewZxMsgCount)
    TextView tvNewZxMsgCount;

    //资讯
    @Event(R.id.llZxMsg)
    private void consult(View view) {

        // The avatar is set before any chat login so the chat profile carries the current head
        // image.
        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(headUrl);
        // If no chat login was ever saved, the account is created with the phone number as user
        // name and login follows. Otherwise the chat screen opens after a 1500 ms delay.
        if (!EMClient.getInstance().isLoggedInBefore()) {
            registerHx(phone, "123456");
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvNewZxMsgCount.setVisibility(View.INVISIBLE);
                    // Opening the chat screen counts the pending messages as seen, so the badge is
                    // hidden and the counter starts again from 0.
                    msgNum = 0;
                    Intent intent=new Intent(getActivity(),HXMainActivity.class);
                    startActivity(intent);
                }
            },1500);

        }

    }


    public void registerHx(String username, String pwd) {
        // createAccount blocks, so it runs on a new thread; all toasts and the follow-up login go
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().createAccount(username, pwd);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // save current user
                            DemoHelper.getInstance().setCurrentUserName(username);
                            Toast.makeText(getActivity(), getResources().getString(R.string.Registered_successfully), Toast.LENGTH_SHORT).show();

                            loginHx(username, pwd);
                        }
                    });
                } catch (final HyphenateException e) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            int errorCode = e.getErrorCode();
                            Log.e("errorCode", "=" + errorCode);
                            if (errorCode == EMError.NETWORK_ERROR) {
                                Toast.makeText(getActivity(), getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == EMError.USER_ALREADY_EXIST) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.User_already_exists), Toast.LENGTH_SHORT).show();
                                // An existing account is not an error here; the user is logged in
                                // with the same credentials, so a repeat registration still
                                // reaches the chat screen.
                                loginHx(username, pwd);
                            } else if (errorCode == EMError.USER_AUTHENTICATION_FAILED) {
                                Toast.makeText(getActivity(), getString(R.string.registration_failed_without_permission), Toast.LENGTH_SHORT).show();
                            } else if (errorCode == EMError.USER_ILLEGAL_ARGUMENT) {
                                Toast.makeText(getActivity(), getString(R.string.illegal_user_name), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }).start();

    }

    public void loginHx(String username, String password) {
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {

                // ** manually load all local groups and conversations
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // get user's info
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                // The handler posts the view change and startActivity to its own thread rather
                // than running them inside the login callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvNewZxMsgCount.setVisibility(View.INVISIBLE);
                        msgNum = 0;
                        Intent intent=new Intent(getActivity(),HXMainActivity.class);
                        startActivity(intent);
                    }
                },1500);

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("loginEM", ": onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.e("loginEM", ": onError");
                // The toast is moved onto the UI thread before showing the SDK's error message.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "登录失败：" + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Paired with popActivity and removeMessageListener in onStop, so message counting only
        // runs while the fragment is started.
        DemoHelper.getInstance().pushActivity(getActivity());
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * Shared between messageListener, zxMsgHandler and the chat-opening runnables; it adds up
     * across deliveries until the chat screen is opened.
     */
    int msgNum = 0;
    final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message
            for (EMMessage message : messages) {
                // Each message is handed to the notifier, and then counted towards the badge.
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
                Log.e("username", "="+message.getFrom());
                msgNum++;
            }
            // The badge is not touched here; the update goes through zxMsgHandler so the view is
            // changed on that handler's thread.
            zxMsgHandler.sendEmptyMessage(0);
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. It only
     * shows the badge when the count is positive; hiding happens when the chat screen opens.
     */
    Handler zxMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msgNum > 0) {
                tvNewZxMsgCount.setVisibility(View.VISIBLE);
                tvNewZxMsgCount.setText(String.valueOf(msgNum));

            }
        }
    };


    @Override
    public void onStop() {
        // The listener is removed before the activity is popped and super.onStop runs, so no
        // message arriving after this point changes msgNum.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        DemoHelper.getInstance().popActivity(getActivity());
        super.onStop();
    }


}

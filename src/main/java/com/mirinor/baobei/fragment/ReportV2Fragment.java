/*
 * Shows a logged-out panel or a logged-in panel with report and customer totals, depending on
 * whether a token is stored. Each onStart re-reads the stored staff data, draws the panel from the
 * last known totals, and then fetches fresh totals if a token exists. The navigation handlers send
 * a user without a token to login; otherwise they open the matching screen. Quick report is the
 * one action with no login check.
 */
package com.mirinor.baobei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.DataStatisticsActivity;
import com.mirinor.baobei.LoginActivity;
import com.mirinor.baobei.MyCustomerActivity;
import com.mirinor.baobei.NewReportActivity;
import com.mirinor.baobei.R;
import com.mirinor.baobei.activity.CustomerAddActivity;
import com.mirinor.baobei.activity.MyReportActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ReportIndexModel;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_report_v2)
public class ReportV2Fragment extends BaseFragment {

    /**
     * updateUI keeps exactly one of rlMeiDengLu and rlDengLuHou visible: the first when token is
     * null, the second otherwise.
     */
    @ViewInject(R.id.rlMeiDengLu)
    private View rlMeiDengLu;
    @ViewInject(R.id.rlDengLuHou)
    private View rlDengLuHou;//登录后的那个区域

    ////////////////////////////////////

    @ViewInject(R.id.tvTopReportTotal)//上面的表示已经成功报备多少次的
    private TextView tvTopReportTotal;

    @ViewInject(R.id.tvReportTotal)//登录后第一个按钮中的文本标签
    private TextView tvReportTotal;
    @ViewInject(R.id.tvCustomerTotal)//登录后第二个按钮中的文本标签
    private TextView tvCustomerTotal;

    ////////////////////////////////////

    private LoadingDialog loadingDialog;

    /**
     * Holds the last totals that came with code 200. It survives later onStart calls, so those
     * totals are shown until a new one arrives.
     */
    private ReportIndexModel reportIndexModel;

    /**
     * Null means logged out. Any non-null value, even an empty string, counts as logged in.
     */
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance, unlike the list fragment, which builds a new dialog
        // on every start.
        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();

        // The order matters: the token must be loaded before updateUI picks a panel and before the
        // request is sent.
        loadData();
        updateUI();
        if (token != null) {
            httpRequest();
        }
    }

    private void loadData() {
        StaffV2 staff = JSON.parseObject(SharedPreferencesUtil.getStr(getActivity().getApplicationContext(),
                "key_staff_v2"), StaffV2.class);
        // Clearing first makes a logout, or missing stored data, show the logged-out panel instead
        // of a stale token.
        token = null;
        if (staff != null) {
            token = staff.getToken();
        }
    }

    /**
     * With no token, the totals are blanked and the top count is set to 0. With a token but no
     * totals yet, zeros are shown in the same wording the server values use.
     */
    private void updateUI() {
        if (token == null) {
            rlMeiDengLu.setVisibility(View.VISIBLE);
            rlDengLuHou.setVisibility(View.GONE);

            tvTopReportTotal.setText("0");
            tvReportTotal.setText("");
            tvCustomerTotal.setText("");
            return;
        }

        rlMeiDengLu.setVisibility(View.GONE);
        rlDengLuHou.setVisibility(View.VISIBLE);
        if (reportIndexModel == null) {
            tvTopReportTotal.setText("0");
            tvReportTotal.setText("共报备0次");
            tvCustomerTotal.setText("共0个客户");
        } else {
            tvTopReportTotal.setText(reportIndexModel.getTotalReport());
            tvReportTotal.setText("共报备" + reportIndexModel.getTotalReport() + "次");
            tvCustomerTotal.setText("共" + reportIndexModel.getTotalCustomers() + "个客户");
        }
    }

    /**
     * One GET for the index totals, with an anonymous callback. Its result replaces
     * reportIndexModel only on code 200.
     */
    private void httpRequest() {
        loadingDialog.show();

        RequestParams requestParams = RequestParamsPool.reportIndex(token);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReportIndexModel model = JSON.parseObject(result, ReportIndexModel.class);
                // Any code but 200 shows the server message and leaves the screen and the last
                // good totals unchanged.
                if (model.getCode() == 200) {
                    reportIndexModel = model;
                    updateUI();
                } else {
                    Toast.makeText(x.app(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            // Network errors only show a toast; the panel keeps its current totals.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            // Dismisses the dialog after success, error or cancellation alike.
            @Override
            public void onFinished() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Unlike the list fragment, this keeps the host activity open, so Back returns here and
     * onStart reloads the token.
     */
    private void gotoLoginActivity() {
        startActivity(new Intent(getActivity().getApplicationContext(), LoginActivity.class));
    }

    @Event(R.id.btnGuanLi)//管理
    private void onClick_btnGuanLi(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), MyReportActivity.class);
        startActivity(intent);
    }

    @Event(R.id.btnChaKan)//查看
    private void onClick_btnChaKan(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), DataStatisticsActivity.class);
        startActivity(intent);
    }

    /**
     * The only logged-in action that passes the token to the opened screen as an extra.
     */
    @Event(R.id.btnLuRu)//录入
    private void onClick_btnLuRu(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), CustomerAddActivity.class);
        intent.putExtra("token", token);
        startActivity(intent);
    }

    /**
     * Both this and the follow-up button open MyCustomerActivity with no extras.
     */
    @Event(R.id.btnGengXin)//更新
    private void onClick_btnGengXin(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), MyCustomerActivity.class);
        startActivity(intent);
    }

    @Event(R.id.btnGenJin)//跟进
    private void onClick_btnGenJin(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), MyCustomerActivity.class);
        startActivity(intent);
    }


    @Event(R.id.llReportTotal)//登录后第一个按钮，共报备多少次的
    private void onClick_llReportTotal(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), MyReportActivity.class);
        startActivity(intent);
    }

    @Event(R.id.llCustomerTotal)//【登录后】第二个按钮，共[]个客户
    private void onClick_llCustomerTotal(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), MyCustomerActivity.class);
        startActivity(intent);
    }

    @Event(R.id.btnLogin)
    private void onClick_btnLogin(View view) {
        gotoLoginActivity();
    }

    /**
     * Opens a new report with phoneLimitType set to public without checking for a token, so it
     * works while logged out.
     */
    @Event(R.id.btnKuaiSuBaoBei)
    private void onClick_btnKuaiSuBaoBei(View view) {
        Intent intent = new Intent();
        intent.setClass(getContext(), NewReportActivity.class);
        intent.putExtra("phoneLimitType", "public");
        startActivity(intent);
    }

    /**
     * Opens the same screen and extra as quick report, but requires a token first.
     */
    @Event(R.id.btnBaoBei)
    private void onClick_btnBaoBei(View view) {
        if (token == null) {
            gotoLoginActivity();
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getContext(), NewReportActivity.class);
        intent.putExtra("phoneLimitType", "public");
        startActivity(intent);
    }
}

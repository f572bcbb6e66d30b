/*
 * Shows counts for today, this month, last month and this year under one of three tabs, and
 * fetches the counts from the server for each tab. onCreate injects the views, reads the token
 * from the staff JSON kept in shared preferences, and opens the ll_tab_baobeiliang tab. Each tab
 * handler resets all tabs through resetUI, highlights its own tab, labels the four rows and sends
 * a GET with its own type code. The activity is the callback for every request, so onSuccess fills
 * whichever labels are showing. The loading dialog is shown before each request and dismissed in
 * the callbacks.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ReportStatisticsModel;
import com.mirinor.baobei.json.Staff;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_data_statistics)
public class DataStatisticsActivity extends Activity implements Callback.CommonCallback<String>{

    @ViewInject(R.id.ll_tab_baobeiliang)
    private View ll_tab_baobeiliang;
    @ViewInject(R.id.ll_tab_chengjiaoliang)
    private View ll_tab_chengjiaoliang;
    @ViewInject(R.id.ll_tab_daikeliang)
    private View ll_tab_daikeliang;
    @ViewInject(R.id.v_tab_baobeiliang)
    private View v_tab_baobeiliang;
    @ViewInject(R.id.v_tab_chengjiaoliang)
    private View v_tab_chengjiaoliang;
    @ViewInject(R.id.v_tab_daikeliang)
    private View v_tab_daikeliang;
    @ViewInject(R.id.tv_today_num)
    private TextView tv_today_num;
    @ViewInject(R.id.tv_today_txt)
    private TextView tv_today_txt;
    @ViewInject(R.id.tv_month_num)
    private TextView tv_month_num;
    @ViewInject(R.id.tv_month_txt)
    private TextView tv_month_txt;
    @ViewInject(R.id.tv_pre_month_num)
    private TextView tv_pre_month_num;
    @ViewInject(R.id.tv_pre_month_txt)
    private TextView tv_pre_month_txt;
    @ViewInject(R.id.tv_year_num)
    private TextView tv_year_num;
    @ViewInject(R.id.tv_year_txt)
    private TextView tv_year_txt;

    /**
     * Keeps its empty default when no staff record parses from preferences; otherwise it holds the
     * token sent with each statistics request.
     */
    private String token = "";

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        // The stored value is parsed with fastjson; a null staff leaves token at its default.
        Staff staff = JSON.parseObject(
                SharedPreferencesUtil.getStr(this, "key_staff_v2"), Staff.class);
        if(staff != null){
            token = staff.getToken();
        }
        resetUI();
        // Opens the first tab by calling its click handler directly, which also starts the first
        // request.
        ll_tab_baobeiliang(ll_tab_baobeiliang);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Event(R.id.back)
    private void back_OnClick(View view){
        this.onBackPressed();
    }

    @Event(R.id.ll_tab_baobeiliang)
    private void ll_tab_baobeiliang(View view){
        loadingDialog.show();
        // Clearing all tabs first leaves only this tab highlighted and shows zero counts until the
        // response arrives.
        resetUI();
        ll_tab_baobeiliang.setBackgroundColor(Color.parseColor("#EEEEEE"));
        v_tab_baobeiliang.setBackgroundColor(Color.parseColor("#F08619"));
        // Replaces the plain period labels set by resetUI with this tab's wording.
        tv_today_txt.setText("今日报备");
        tv_month_txt.setText("本月报备");
        tv_pre_month_txt.setText("上月报备");
        tv_year_txt.setText("本年报备");
        // Each tab sends its own type code as the second argument; the response goes to this
        // activity's onSuccess or onError.
        RequestParams params = RequestParamsPool.getReportStatistics(token, "1" );
         x.http().get(params, this);
    }

    @Event(R.id.ll_tab_daikeliang)
    private void ll_tab_daikeliang(View view){
        loadingDialog.show();
        resetUI();
        ll_tab_daikeliang.setBackgroundColor(Color.parseColor("#EEEEEE"));
        v_tab_daikeliang.setBackgroundColor(Color.parseColor("#F08619"));
        tv_today_txt.setText("今日带客");
        tv_month_txt.setText("本月带客");
        tv_pre_month_txt.setText("上月带客");
        tv_year_txt.setText("本年带客");
        RequestParams params = RequestParamsPool.getReportStatistics(token, "2" );
        x.http().get(params, this);
    }

    @Event(R.id.ll_tab_chengjiaoliang)
    private void ll_tab_chengjiaoliang(View view){
        loadingDialog.show();
        resetUI();
        ll_tab_chengjiaoliang.setBackgroundColor(Color.parseColor("#EEEEEE"));
        v_tab_chengjiaoliang.setBackgroundColor(Color.parseColor("#F08619"));
        tv_today_txt.setText("今日成交");
        tv_month_txt.setText("本月成交");
        tv_pre_month_txt.setText("上月成交");
        tv_year_txt.setText("本年成交");
        RequestParams params = RequestParamsPool.getReportStatistics(token, "3" );
        x.http().get(params, this);
    }

    /**
     * Puts every tab in the unselected look, a white background with a grey underline, and shows 0
     * and a plain period label in all four rows.
     */
    private void resetUI(){
        ll_tab_baobeiliang.setBackgroundColor(Color.WHITE);
        ll_tab_daikeliang.setBackgroundColor(Color.WHITE);
        ll_tab_chengjiaoliang.setBackgroundColor(Color.WHITE);
        v_tab_baobeiliang.setBackgroundColor(Color.parseColor("#EEEEEE"));
        v_tab_daikeliang.setBackgroundColor(Color.parseColor("#EEEEEE"));
        v_tab_chengjiaoliang.setBackgroundColor(Color.parseColor("#EEEEEE"));
        tv_today_num.setText("0");
        tv_today_txt.setText("今日");
        tv_month_num.setText("0");
        tv_month_txt.setText("本月");
        tv_pre_month_num.setText("0");
        tv_pre_month_txt.setText("上月");
        tv_year_num.setText("0");
        tv_year_txt.setText("本年");
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        // A code of 200 fills the four counts from the model; any other code shows the server
        // message in a long toast and leaves the zeros set by resetUI.
        ReportStatisticsModel m = JSON.parseObject(result, ReportStatisticsModel.class);
        if(m.getCode() == 200){
            tv_today_num.setText(m.getToday());
            tv_month_num.setText(m.getMonth());
            tv_pre_month_num.setText(m.getLastMonth());
            tv_year_num.setText(m.getYear());
        }else{
            Toast.makeText(x.app(), m.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request shows a fixed message, and the counts stay as resetUI left them.
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // xUtils calls onFinished after success, error or cancel, so the dialog is dismissed here
        // in each case even though the other callbacks also dismiss it.
        loadingDialog.dismiss();
    }
}

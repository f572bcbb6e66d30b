/*
 * Loads one report's detail and shows it: customer and project data, companion customers, a step
 * image, a status timeline and up to five photos, plus call shortcuts. onCreate reads token,
 * reportid and report_notice_id from the intent, hides the five image views and calls httpRequest,
 * whose xUtils GET reports back to this activity. On code 200, onSuccess parses
 * ReportDetailV2Model and runs updateUI to fill the views. Every phone tap goes through call,
 * which stores the number, asks for confirmation and then dials through callPermission. Tapping a
 * shown photo opens it in ReportDetailImageViewActivity.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.ReportDetailImageViewActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.ReportDetailV2Model;
import com.mirinor.baobei.widget.LoadingDialog;
import com.mirinor.baobei.widget.ReportDetailStatusItem;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_report_detail)
public class ReportDetailActivity extends Activity implements Callback.CommonCallback<String> {

    // http请求后返回的参数
    private ReportDetailV2Model reportDetailV2Model;

    private LoadingDialog loadingDialog;
    /**
     * These three intent extras go unchanged into RequestParamsPool.getReportDetail.
     */
    private String token;
    private String reportid;
    private String report_notice_id;

    @ViewInject(R.id.tv_no_img)
    private TextView tv_no_img;

    @ViewInject(R.id.layout_5)
    private View layout_5;

    @ViewInject(R.id.imageView1)
    private ImageView imageView1;
    @ViewInject(R.id.imageView2)
    private ImageView imageView2;
    @ViewInject(R.id.imageView3)
    private ImageView imageView3;
    @ViewInject(R.id.imageView4)
    private ImageView imageView4;
    @ViewInject(R.id.imageView5)
    private ImageView imageView5;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_statusname)
    private TextView tv_statusname;
    @ViewInject(R.id.tv_reportdate)
    private TextView tv_reportdate;
    @ViewInject(R.id.tv_custphone)
    private TextView tv_custphone;
    @ViewInject(R.id.tv_customercount)
    private TextView tv_customercount;
    @ViewInject(R.id.tv_leadvisitname)
    private TextView tv_leadvisitname;
    @ViewInject(R.id.tv_projectname)
    private TextView tv_projectname;
    @ViewInject(R.id.tv_duijieren)
    private TextView tv_duijieren;
    @ViewInject(R.id.tv_baobeiren)
    private TextView tv_baobeiren;
    @ViewInject(R.id.tv_daikanguwen)
    private TextView tv_daikanguwen;
    @ViewInject(R.id.tv_guwen_dianhua)
    private TextView tv_guwen_dianhua;

    @ViewInject(R.id.layout6)
    private LinearLayout layout6;

    @ViewInject(R.id.iv_step)
    private ImageView iv_step;

    /**
     * Indexed by statusStep - 1, so steps 1 to 6 map to kehuguiji_1 to kehuguiji_6; any other step
     * falls outside the array.
     */
    private int[] imageStep = {R.drawable.kehuguiji_1, R.drawable.kehuguiji_2, R.drawable.kehuguiji_3, R.drawable.kehuguiji_4, R.drawable.kehuguiji_5, R.drawable.kehuguiji_6};

    /**
     * Holds the number last passed to call. It is kept in a field because dialling happens later,
     * from the dialog button or from the permission result, and both read it from here.
     */
    private String phoneNum;

    @ViewInject(R.id.tv_cust_others)
    private TextView tv_cust_others;
    @ViewInject(R.id.ll_cust_others)
    private LinearLayout ll_cust_others;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lines below, which touch the injected image views.
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);
        token = getIntent().getStringExtra("token");
        reportid = getIntent().getStringExtra("reportid");
        report_notice_id = getIntent().getStringExtra("report_notice_id");
        // All five photo slots start hidden; updateUI reveals only those whose URL is non-empty.
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
        imageView5.setVisibility(View.GONE);
        httpRequest();
    }

    private void httpRequest(){
        // Whichever callback ends the request closes this dialog.
        loadingDialog.show();
        RequestParams params = RequestParamsPool.getReportDetail(token, this.reportid, this.report_notice_id);
        x.http().get(params, this);
    }

    private void updateUI(){
        tv_name.setText(reportDetailV2Model.getReportDetail().getCustName());
        tv_statusname.setText(reportDetailV2Model.getReportDetail().getStatusName());
        // getStatusColor must be bare hex digits, so "FF6600" becomes "#FF6600". A value
        // Color.parseColor cannot read throws IllegalArgumentException.
        tv_statusname.setTextColor(Color.parseColor("#" + reportDetailV2Model.getReportDetail().getStatusColor()));
        tv_reportdate.setText(reportDetailV2Model.getReportDetail().getReportDateDesc());
        tv_custphone.setText(reportDetailV2Model.getReportDetail().getCustMobile());

        // Cleared before the rows are added, so companion rows never stack up.
        ll_cust_others.removeAllViews();

        // An empty list hides the whole companion block. Otherwise tv_cust_others is hidden and
        // one row is added per companion. A null list would throw a NullPointerException here.
        if(0 == reportDetailV2Model.getReportDetail().getOtherCustomers().size()){
            ll_cust_others.setVisibility(View.GONE);
        } else {
            tv_cust_others.setVisibility(View.GONE);
            for (ReportDetailV2Model.ReportDetail.OtherCustomer otherCustomer: reportDetailV2Model.getReportDetail().getOtherCustomers()) {
                // Each row shows "name(mobile)" and dials that mobile when tapped.
                TongXingKeHuView tongXingKeHuView = new TongXingKeHuView(this, otherCustomer.getCustName(), otherCustomer.getCustMobile());
                ll_cust_others.addView(tongXingKeHuView);
            }
        }

        tv_projectname.setText(reportDetailV2Model.getReportDetail().getProjectName());
        // Formatted as the name followed by the phone in parentheses; a null part prints as the
        // text "null".
        tv_leadvisitname.setText(reportDetailV2Model.getReportDetail().getLeadVisitName() + "(" + reportDetailV2Model.getReportDetail().getLeadVisitPhone() + ")");
        tv_customercount.setText(reportDetailV2Model.getReportDetail().getCustomerCount());
        tv_duijieren.setText(reportDetailV2Model.getReportDetail().getButtManAgentName());
        tv_baobeiren.setText(reportDetailV2Model.getReportDetail().getReporterName());

        // statusStep arrives as a numeric string, so "3" selects imageStep[2]. A non-numeric value
        // throws NumberFormatException.
        iv_step.setImageResource(imageStep[Integer.parseInt(reportDetailV2Model.getReportDetail().getStatusStep()) - 1]);

        // Without a receiving agent name, the whole agent row (layout_5) is hidden, its phone
        // included.
        if(TextUtils.isEmpty(reportDetailV2Model.getReportDetail().getReceiverAgentName())){
            layout_5.setVisibility(View.GONE);
        } else {
            layout_5.setVisibility(View.VISIBLE);
            tv_daikanguwen.setText(reportDetailV2Model.getReportDetail().getReceiverAgentName());
            tv_guwen_dianhua.setText(reportDetailV2Model.getReportDetail().getReceiverAgentPhone());
        }

        // 首项加1，末项加10，标记状态列表的位置
        for (int i = 0; i < reportDetailV2Model.getReportDetail().getStatusList().size(); i++) {
            // A list of three statuses gets the flags 1, 0, 10. A single status is both first and
            // last, so it gets 11. Each ReportDetailStatusItem receives this flag together with
            // its entry.
            int status = 0;
            if(i == 0){
                status = status + 1;
            }
            if(i == reportDetailV2Model.getReportDetail().getStatusList().size() - 1){
                status = status + 10;
            }
            ReportDetailStatusItem reportDetailStatusItem = new ReportDetailStatusItem(this, status, reportDetailV2Model.getReportDetail().getStatusList().get(i));
            layout6.addView(reportDetailStatusItem);
        }

        // Any non-empty image URL hides tv_no_img; if all five are empty, it keeps the visibility
        // the layout gives it. FIT_XY stretches each picture to fill its view, whatever its aspect
        // ratio.
        if(!TextUtils.isEmpty(reportDetailV2Model.getReportDetail().getImage1())){
            tv_no_img.setVisibility(View.GONE);
            imageView1.setVisibility(View.VISIBLE);
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(imageView1, reportDetailV2Model.getReportDetail().getImage1(), imageOptions);
        }
        // The five slots are checked independently, so an empty image2 with a set image3 shows
        // slots 1 and 3 with a gap between them.
        if(!TextUtils.isEmpty(reportDetailV2Model.getReportDetail().getImage2())){
            tv_no_img.setVisibility(View.GONE);
            imageView2.setVisibility(View.VISIBLE);
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(imageView2, reportDetailV2Model.getReportDetail().getImage2(), imageOptions);
        }
        if(!TextUtils.isEmpty(reportDetailV2Model.getReportDetail().getImage3())){
            tv_no_img.setVisibility(View.GONE);
            imageView3.setVisibility(View.VISIBLE);
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(imageView3, reportDetailV2Model.getReportDetail().getImage3(), imageOptions);
        }
        if(!TextUtils.isEmpty(reportDetailV2Model.getReportDetail().getImage4())){
            tv_no_img.setVisibility(View.GONE);
            imageView4.setVisibility(View.VISIBLE);
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(imageView4, reportDetailV2Model.getReportDetail().getImage4(), imageOptions);
        }
        if(!TextUtils.isEmpty(reportDetailV2Model.getReportDetail().getImage5())){
            tv_no_img.setVisibility(View.GONE);
            imageView5.setVisibility(View.VISIBLE);
            ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.FIT_XY).build();
            x.image().bind(imageView5, reportDetailV2Model.getReportDetail().getImage5(), imageOptions);
        }
    }

    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        reportDetailV2Model = JSON.parseObject(result, ReportDetailV2Model.class);
        // Only code 200 fills the screen; any other code shows the server's msg as a long toast.
        if(reportDetailV2Model.getCode() == 200){
            updateUI();
        } else {
            Toast.makeText(x.app(), reportDetailV2Model.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        loadingDialog.dismiss();
        // The "" + concatenation turns a null exception message into the text "null" before
        // logging.
        Log.i("====", "" + e.getMessage());
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        // The dismiss is repeated in each callback so the dialog closes whatever the outcome.
        loadingDialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    @Event(R.id.btn_back)
    private void back_OnClick(View view) {
        onBackPressed();
    }

    /* 拨打顾问电话 */
    @Event(R.id.ll_call_guwen)
    private void ll_call_guwen_onClick(View view) {
        // reportDetailV2Model holds a report only once a detail has come; until then, and after a
        // failed request, a tap does nothing.
        if (reportDetailV2Model != null && reportDetailV2Model.getReportDetail() != null)
            call(reportDetailV2Model.getReportDetail().getReceiverAgentPhone());
    }

    /* 拨打客户电话 */
    @Event(R.id.ll_call_customer)
    private void ll_call_customer_onClick(View view) {
        // Dials the customer's own mobile and is guarded like the agent button.
        if (reportDetailV2Model != null && reportDetailV2Model.getReportDetail() != null)
            call(reportDetailV2Model.getReportDetail().getCustMobile());
    }

    /* 拨打代看人电话 */
    @Event(R.id.ll_call_daikanren)
    private void ll_call_daikanren_onClick(View view) {
        // Dials the lead-visit person's phone, under the same guard.
        if (reportDetailV2Model != null && reportDetailV2Model.getReportDetail() != null)
            call(reportDetailV2Model.getReportDetail().getLeadVisitPhone());
    }

    /**
     * Public so that TongXingKeHuView rows can use it too. Nothing is dialled until the user
     * confirms, and Cancel only closes the dialog. The message shows the number exactly as
     * received.
     */
    public void call(String phoneNum){
        this.phoneNum = phoneNum;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否拨打电话：" + this.phoneNum + "？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                callPermission();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * On API 23 and above, CALL_PHONE is a runtime permission. If it is not held, it is requested
     * with code 400 and the call waits for onRequestPermissionsResult. Below 23, the install-time
     * grant lets it dial at once.
     */
    private void callPermission() {
        //判断6.0以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断拨打电话权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                //申请拨打电话权限
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 400);
            } else {
                //拨打电话
                callCustomerMobile();
            }
        } else {
            //拨打电话
            callCustomerMobile();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 400, from callPermission, is handled here. A denial or an empty result dials
        // nothing, so the user must tap again.
        if (requestCode == 400) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callCustomerMobile();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void callCustomerMobile(){
        // ACTION_CALL dials phoneNum directly without showing the dialer, which is why CALL_PHONE
        // is needed. phoneNum must already have been set by call.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /* 查看大图 */
    @Event(R.id.imageView1)
    private void onClick_imageView1(View view) {
        // These views stay GONE until updateUI shows them for a non-empty URL, so a tap means the
        // detail has loaded. The URL is passed on as the "imgurl" extra.
        Intent intent = new Intent();
        intent.setClass(x.app(), ReportDetailImageViewActivity.class);
        intent.putExtra("imgurl", reportDetailV2Model.getReportDetail().getImage1());
        startActivity(intent);
    }
    @Event(R.id.imageView2)
    private void onClick_imageView2(View view) {
        Intent intent = new Intent();
        intent.setClass(x.app(), ReportDetailImageViewActivity.class);
        intent.putExtra("imgurl", reportDetailV2Model.getReportDetail().getImage2());
        startActivity(intent);
    }
    @Event(R.id.imageView3)
    private void onClick_imageView3(View view) {
        Intent intent = new Intent();
        intent.setClass(x.app(), ReportDetailImageViewActivity.class);
        intent.putExtra("imgurl", reportDetailV2Model.getReportDetail().getImage3());
        startActivity(intent);
    }
    @Event(R.id.imageView4)
    private void onClick_imageView4(View view) {
        Intent intent = new Intent();
        intent.setClass(x.app(), ReportDetailImageViewActivity.class);
        intent.putExtra("imgurl", reportDetailV2Model.getReportDetail().getImage4());
        startActivity(intent);
    }
    @Event(R.id.imageView5)
    private void onClick_imageView5(View view) {
        Intent intent = new Intent();
        intent.setClass(x.app(), ReportDetailImageViewActivity.class);
        intent.putExtra("imgurl", reportDetailV2Model.getReportDetail().getImage5());
        startActivity(intent);
    }


    /**
     * One companion row. It inflates layout_tongxingkehu_item into itself and injects its own
     * fields. Being an inner class, it calls the activity's call with its mobile when tapped.
     */
    private class TongXingKeHuView extends LinearLayout {

        @ViewInject(R.id.textView96)
        private TextView textView96;

        private String mobile;

        public TongXingKeHuView(Context context, String name, String mobile) {
            super(context);
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            layoutInflater.inflate(R.layout.layout_tongxingkehu_item, this);
            // Runs after inflation so that textView96 and the click handler bind to this row's own
            // children.
            x.view().inject(this);
            this.mobile = mobile;
            textView96.setText(name + "(" + mobile + ")");
        }

        @Event(R.id.ll_tongxingkehu)
        private void onClick_llTongXingKeHu(View view) {
            // Uses the same confirm-and-permission flow as the other call buttons.
            call(mobile);
        }
    }

}

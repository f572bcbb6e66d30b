/*
 * Collects and submits one report: a project, up to five customers, a lead visitor, an optional
 * agent, a visit time and a visit type. Values arrive from the opening intent and from the picker
 * screens, whose results onActivityResult routes by request code into the same form fields. The
 * fields importCustBtnIndex and flag_kehu_haishi_daikan are set before a picker opens and are read
 * when its result returns, so they decide which slot or which section the result fills.
 * btn_report_onClick checks the form, builds the customer list from whatever fields are visible
 * and posts it. The reply comes back through the CommonCallback methods implemented here.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirinor.baobei.activity.DaiKanRenListActivity;
import com.mirinor.baobei.http.RequestParamsPool;
import com.mirinor.baobei.json.RootMsg;
import com.mirinor.baobei.json.StaffV2;
import com.mirinor.baobei.utils.SharedPreferencesUtil;
import com.mirinor.baobei.widget.LoadingDialog;
import com.mirinor.baobei.widget.TianKengDatePickerDialog;
import com.mirinor.baobei.widget.TianKengTimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The activity is itself the date listener, the time listener, the HTTP callback and the click
 * listener for the customer import popup, so all of these callbacks read and write the same
 * fields.
 */
@ContentView(R.layout.activity_new_report)
public class NewReportActivity extends Activity
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, Callback.CommonCallback<String>
        ,View.OnClickListener {

    /**
     * Parsed by loadStaff and replaced with an empty record when nothing is stored, so later code
     * can dereference it. It supplies the token for the submit request and for the agent and lead
     * visitor pickers, and the default lead visitor name and phone.
     */
    private StaffV2 staffV2;
    /**
     * Shown just before the submit request is posted and dismissed in each callback method.
     */
    private LoadingDialog loadingDialog;

    /**
     * Anchor view for both import popups, which are shown centred over it.
     */
    @ViewInject(R.id.layout_top)
    private View layout_top;

    //项目id
    //项目名称
    //带看奖励、保报有效期、带看有效期、
    //客户姓名1、客户电话1
    //是否需要对接经纪人(true/false)、
    private String projectid,projectname,daiKanJiangLi,baoBeiYouXiaoBaoHu,daiKanYouXiaoBaoHu,custname1,custphone1,isNeedButtManAgent = "false",isReport,phoneLimitType;
    // 项目名称
    @ViewInject(R.id.tv_project_name)
    private TextView tv_project_name;
    /**
     * These four project-detail rows are shown or hidden together by updateLouPanXinXi, depending
     * on whether projectid is empty.
     */
    @ViewInject(R.id.ll_daikanjiangli)
    private LinearLayout ll_daikanjiangli;
    @ViewInject(R.id.ll_baobeifangshi)
    private LinearLayout ll_baobeifangshi;
    @ViewInject(R.id.ll_baobeiyouxiaobaohu)
    private LinearLayout ll_baobeiyouxiaobaohu;
    @ViewInject(R.id.ll_daikanyouxiaobaohu)
    private LinearLayout ll_daikanyouxiaobaohu;

    /**
     * Filled from the project extras. tv_baobeifangshi shows the label that phoneLimitTypeMap
     * gives for phoneLimitType.
     */
    @ViewInject(R.id.tv_daikanjiangli)
    private TextView tv_daikanjiangli;
    @ViewInject(R.id.tv_baobeifangshi)
    private TextView tv_baobeifangshi;
    @ViewInject(R.id.tv_baobeiyouxiaobaohu)
    private TextView tv_baobeiyouxiaobaohu;
    @ViewInject(R.id.tv_daikanyouxiaobaohu)
    private TextView tv_daikanyouxiaobaohu;

    // 对接员工是否显示 ll_bolselectagent
    @ViewInject(R.id.ll_bolselectagent)
    private View ll_bolselectagent;
    // 对接经纪人
    private String sagentid = "", sagentname = "";
    /**
     * Shows sagentname after the agent picker returns. It is cleared together with sagentid
     * whenever the project changes.
     */
    @ViewInject(R.id.tv_bolselectagent)
    private TextView tv_bolselectagent;//选择的经纪人

    /**
     * Lead visitor fields. They are reset to the staff record's name and phone, or overwritten by
     * a pick from the lead visitor list or from the contacts.
     */
    @ViewInject(R.id.et_leadvisitname)
    private EditText et_leadvisitname;
    @ViewInject(R.id.et_leadvisitphone)
    private EditText et_leadvisitphone;

    /**
     * Displays kanFangShiJian once both pickers have finished. The submit request reads this text,
     * so it is empty when no time was picked.
     */
    @ViewInject(R.id.tv_expectvisittime)
    private TextView tv_expectvisittime;
    /**
     * Built in two steps: onDateSet writes the date part with a trailing space, then onTimeSet
     * appends the padded "HH:mm" part.
     */
    private String kanFangShiJian;

    @ViewInject(R.id.et_customercount)
    private EditText et_customercount;
    @ViewInject(R.id.et_remark)
    private EditText et_remark;

    /**
     * Visit type boxes. cb_dl maps to reportType "1" and cb_ac maps to "2" on submit.
     */
    @ViewInject(R.id.cb_dl)
    private CheckBox cb_dl;
    @ViewInject(R.id.cb_ac)
    private CheckBox cb_ac;

    /**
     * Optional customer slots 2 to 5. tv_add_customer reveals them in order and tv_del_customer
     * hides them in reverse order. Slot 1 is always present.
     */
    @ViewInject(R.id.ll_customer_2)
    private LinearLayout ll_customer_2;
    @ViewInject(R.id.ll_customer_3)
    private LinearLayout ll_customer_3;
    @ViewInject(R.id.ll_customer_4)
    private LinearLayout ll_customer_4;
    @ViewInject(R.id.ll_customer_5)
    private LinearLayout ll_customer_5;

    /**
     * Each slot N has a name field, a full-number field et_cust_phone_N, and a masked pair
     * et_cust_phone_N0 (head) and et_cust_phone_N1 (tail) inside ll_cust_phone_N. At any time only
     * one of et_cust_phone_N and ll_cust_phone_N is visible, and getCustomerList checks the
     * visibility of et_cust_phone_N to decide which of them to read.
     */
    @ViewInject(R.id.et_cust_name_1)
    private EditText et_cust_name_1;
    @ViewInject(R.id.et_cust_phone_1)
    private EditText et_cust_phone_1;
    @ViewInject(R.id.et_cust_phone_10)
    private EditText et_cust_phone_10;
    @ViewInject(R.id.et_cust_phone_11)
    private EditText et_cust_phone_11;
    @ViewInject(R.id.ll_cust_phone_1)
    private LinearLayout ll_cust_phone_1;

    /**
     * Slot 2 fields, laid out the same way as slot 1.
     */
    @ViewInject(R.id.et_cust_name_2)
    private EditText et_cust_name_2;
    @ViewInject(R.id.et_cust_phone_2)
    private EditText et_cust_phone_2;
    @ViewInject(R.id.et_cust_phone_20)
    private EditText et_cust_phone_20;
    @ViewInject(R.id.et_cust_phone_21)
    private EditText et_cust_phone_21;
    @ViewInject(R.id.ll_cust_phone_2)
    private LinearLayout ll_cust_phone_2;

    /**
     * Slot 3 fields, laid out the same way as slot 1.
     */
    @ViewInject(R.id.et_cust_name_3)
    private EditText et_cust_name_3;
    @ViewInject(R.id.et_cust_phone_3)
    private EditText et_cust_phone_3;
    @ViewInject(R.id.et_cust_phone_30)
    private EditText et_cust_phone_30;
    @ViewInject(R.id.et_cust_phone_31)
    private EditText et_cust_phone_31;
    @ViewInject(R.id.ll_cust_phone_3)
    private LinearLayout ll_cust_phone_3;

    /**
     * Slot 4 fields, laid out the same way as slot 1.
     */
    @ViewInject(R.id.et_cust_name_4)
    private EditText et_cust_name_4;
    @ViewInject(R.id.et_cust_phone_4)
    private EditText et_cust_phone_4;
    @ViewInject(R.id.et_cust_phone_40)
    private EditText et_cust_phone_40;
    @ViewInject(R.id.et_cust_phone_41)
    private EditText et_cust_phone_41;
    @ViewInject(R.id.ll_cust_phone_4)
    private LinearLayout ll_cust_phone_4;

    /**
     * Slot 5 fields, laid out the same way as slot 1.
     */
    @ViewInject(R.id.et_cust_name_5)
    private EditText et_cust_name_5;
    @ViewInject(R.id.et_cust_phone_5)
    private EditText et_cust_phone_5;
    @ViewInject(R.id.et_cust_phone_50)
    private EditText et_cust_phone_50;
    @ViewInject(R.id.et_cust_phone_51)
    private EditText et_cust_phone_51;
    @ViewInject(R.id.ll_cust_phone_5)
    private LinearLayout ll_cust_phone_5;

    /**
     * Per-slot switches between full and masked phone entry. They are visible only when
     * phoneLimitType is neither "public" nor "secret", and the onClick_switchN handlers carry out
     * the swap.
     */
    @ViewInject(R.id.switch1)
    private Switch switch1;
    @ViewInject(R.id.switch2)
    private Switch switch2;
    @ViewInject(R.id.switch3)
    private Switch switch3;
    @ViewInject(R.id.switch4)
    private Switch switch4;
    @ViewInject(R.id.switch5)
    private Switch switch5;


    /**
     * Either "kehu" or "daikan". checkContentPermission sets it before the contacts picker opens,
     * and the 400700 result reads it to choose between the customer slot and the lead visitor
     * fields.
     */
    private String flag_kehu_haishi_daikan;
    /**
     * Receives the handlers for the lead visitor import popup once its view has been inflated.
     */
    private DaoRuDaiKanRen daoRuDaiKanRen;

    /**
     * Customer import popup. Its three buttons use this activity's onClick.
     */
    private PopupWindow popupWindow;
    /**
     * Lead visitor import popup. Its buttons are handled by DaoRuDaiKanRen.
     */
    private PopupWindow popupWindow$DaiKanRen;
    /**
     * Maps phoneLimitType to the label shown in tv_baobeifangshi. A value that is missing or
     * unknown gives null.
     */
    private Map<String, String> phoneLimitTypeMap = new HashMap<>();
    /**
     * The order of the setup calls matters. The map must be filled before updateLouPanXinXi looks
     * up phoneLimitType. getIntentData must run before the update methods, which read the project
     * fields and phoneLimitType. loadStaff must run before updateDaiKanXinXi, which dereferences
     * staffV2.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        loadingDialog = new LoadingDialog(this);

        phoneLimitTypeMap.clear();
        phoneLimitTypeMap.put("both","全号隐号均可");
        phoneLimitTypeMap.put("secret","隐号报备");
        phoneLimitTypeMap.put("public","全号报备");
        initPopupWindow();
        initPopupWindow$DaiKanRen();
        getIntentData();
        updateLouPanXinXi();
        updateKeHuXinxi();
        loadStaff();
        updateDaiKanXinXi();
    }

    /**
     * Extras that are missing stay null, except isNeedButtManAgent. It defaults to "false" because
     * updateDaiKanXinXi and btn_report_onClick call toLowerCase on it.
     */
    private void getIntentData() {
        projectid=getIntent().getStringExtra("projectid");
        projectname=getIntent().getStringExtra("projectname");
        daiKanJiangLi = getIntent().getStringExtra("daiKanJiangLi");
        baoBeiYouXiaoBaoHu = getIntent().getStringExtra("baoBeiYouXiaoBaoHu");
        daiKanYouXiaoBaoHu = getIntent().getStringExtra("daiKanYouXiaoBaoHu");
        custname1=getIntent().getStringExtra("custname1");
        custphone1=getIntent().getStringExtra("custphone1");
        isNeedButtManAgent=getIntent().getStringExtra("isNeedButtManAgent");
        isReport=getIntent().getStringExtra("isReport");
        if(TextUtils.isEmpty(isNeedButtManAgent)){
            isNeedButtManAgent="false";
        }
        phoneLimitType = getIntent().getStringExtra("phoneLimitType");
    }

    /**
     * All four rows are first made visible and then hidden again when projectid is empty. Without
     * a project, tv_project_name keeps whatever text it already had.
     */
    private void updateLouPanXinXi() {
        ll_daikanjiangli.setVisibility(View.VISIBLE);
        ll_baobeiyouxiaobaohu.setVisibility(View.VISIBLE);
        ll_daikanyouxiaobaohu.setVisibility(View.VISIBLE);
        ll_baobeifangshi.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(projectid)){
            ll_daikanjiangli.setVisibility(View.GONE);
            ll_baobeiyouxiaobaohu.setVisibility(View.GONE);
            ll_daikanyouxiaobaohu.setVisibility(View.GONE);
            ll_baobeifangshi.setVisibility(View.GONE);
        }else {

            tv_project_name.setText(projectname);
            // Only the reward text is guarded: when the extra is empty, the previous text stays.
            // The other three texts are always overwritten.
            if(!TextUtils.isEmpty(daiKanJiangLi)) tv_daikanjiangli.setText(daiKanJiangLi);
            tv_baobeiyouxiaobaohu.setText(baoBeiYouXiaoBaoHu);
            tv_daikanyouxiaobaohu.setText(daiKanYouXiaoBaoHu);
            // For example, "public" looks up its full-number label here. A phoneLimitType that is
            // absent from the map passes null to setText.
            tv_baobeifangshi.setText(phoneLimitTypeMap.get(phoneLimitType));
        }
    }

    /**
     * Opens the project picker with request code 400800. The result replaces all project fields in
     * onActivityResult.
     */
    @Event(R.id.ll_project_name)
    private void ll_project_name_onClick(View v){
        Intent intent=new Intent();
        intent.setClass(NewReportActivity.this, SelectedBuildingActivity.class);
        startActivityForResult(intent,400800);
    }

    /**
     * Inflates the lead visitor popup as a full-screen, focusable window. Its button handlers live
     * in a separate DaoRuDaiKanRen object because the customer popup uses the same button ids
     * btn_cancel and btn_from_contacts.
     */
    private void initPopupWindow$DaiKanRen(){
        View convertView = LayoutInflater.from(this).inflate(R.layout.popupwindow_daoru_daikanren, null);
        daoRuDaiKanRen = new DaoRuDaiKanRen();
        x.view().inject(daoRuDaiKanRen, convertView);
        popupWindow$DaiKanRen = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The background is a fully transparent ColorDrawable, so only the inflated layout is
        // visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow$DaiKanRen.setBackgroundDrawable(dw);
        popupWindow$DaiKanRen.update();
    }

    private void showPopupWindow$DaiKanRen(){
        popupWindow$DaiKanRen.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    @Event(R.id.btn_daoru_daikanren)
    private void onClick_btnDaoRuDaiKanRen(View view){
        showPopupWindow$DaiKanRen();
    }

    /**
     * Only RESULT_OK results are handled, and they are dispatched by request code. Each branch
     * except 400700 reads data without first checking it for null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            // A project change rereads every project extra and then redraws the three sections.
            // updateKeHuXinxi resets the phone modes, hides slots 2 to 5 and refills slot 1 from
            // the opening intent's custname1 and custphone1 when those are non-empty.
            // updateDaiKanXinXi resets the lead visitor to the staff values. The agent is cleared
            // because it was chosen for the previous project.
            if (requestCode==400800) {
                projectid=data.getStringExtra("projectid");
                projectname=data.getStringExtra("projectname");
                daiKanJiangLi = data.getStringExtra("daiKanJiangLi");
                baoBeiYouXiaoBaoHu = data.getStringExtra("baoBeiYouXiaoBaoHu");
                daiKanYouXiaoBaoHu = data.getStringExtra("daiKanYouXiaoBaoHu");
                isNeedButtManAgent=data.getStringExtra("isNeedButtManAgent");
                if(TextUtils.isEmpty(isNeedButtManAgent)){
                    isNeedButtManAgent="false";
                }
                phoneLimitType = data.getStringExtra("phoneLimitType");
                updateLouPanXinXi();
                updateDaiKanXinXi();
                updateKeHuXinxi();
                sagentid = "";
                sagentname = "";
                tv_bolselectagent.setText("");
            }else if (requestCode==400900) {
                // Customer chosen in MyCustomerActivity. It goes into the slot recorded in
                // importCustBtnIndex.
                String name = data.getStringExtra("custname");
                String phone = data.getStringExtra("custphone");
                updateKeHuXinxi(name, phone);
            }else if (requestCode==789001) {
                // Lead visitor chosen from DaiKanRenListActivity, which returns the extras "name"
                // and "mobile".
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("mobile");
                updateDaiKanXinXi(name, phone);
            }else if (requestCode == 400700) {
                // 获取到联系人的 id
                if (data == null)
                    return;
                // The picked contact's URI yields its display name and _ID. A second query then
                // looks up Phone rows by CONTACT_ID.
                ContentResolver contentResolver = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();

                // 获取到联系人名称
                String phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // 获取到 联系人 ID
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                // 查询联系人电话，有多个号码时取最后一个
                Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{String.valueOf(contactId)}, null);


                // When the contact has no phone rows, the loop never runs and an empty phone is
                // passed on.
                String phoneNums = "";
                while (phoneCursor.moveToNext()) {

                    phoneNums = phoneCursor.getString(phoneCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // Removes spaces only: "123 4567 8901" becomes "12345678901". Other separators are
                // kept.
                String phoneNum = phoneNums.replaceAll(" ", "");
                // This relies on checkContentPermission having set the flag before the picker
                // opened.
                if (flag_kehu_haishi_daikan.equals("kehu")) {
                    updateKeHuXinxi(phoneName, phoneNum);
                } else {
                    updateDaiKanXinXi(phoneName, phoneNum);
                }
            } else if (requestCode == 400600) {
                // Agent chosen in DuiJieYuanGongActivity for the current projectid.
                sagentid = data.getStringExtra("sagentid");
                sagentname = data.getStringExtra("sagentname");
                tv_bolselectagent.setText(sagentname);
            }
        }
    }

    /**
     * Sets up customer phone fields for phoneLimitType. "public" shows only plain fields, "secret"
     * shows only split fields, and any other value ("both", unknown or none) shows the switches
     * unchecked with plain fields as the default.
     */
    private void updateKeHuXinxi() {
        if("public".equals(phoneLimitType)){
            switch1.setVisibility(View.GONE);
            switch2.setVisibility(View.GONE);
            switch3.setVisibility(View.GONE);
            switch4.setVisibility(View.GONE);
            switch5.setVisibility(View.GONE);

            et_cust_phone_1.setVisibility(View.VISIBLE);
            et_cust_phone_2.setVisibility(View.VISIBLE);
            et_cust_phone_3.setVisibility(View.VISIBLE);
            et_cust_phone_4.setVisibility(View.VISIBLE);
            et_cust_phone_5.setVisibility(View.VISIBLE);

            ll_cust_phone_1.setVisibility(View.GONE);
            ll_cust_phone_2.setVisibility(View.GONE);
            ll_cust_phone_3.setVisibility(View.GONE);
            ll_cust_phone_4.setVisibility(View.GONE);
            ll_cust_phone_5.setVisibility(View.GONE);
        }else if("secret".equals(phoneLimitType)){
            switch1.setVisibility(View.GONE);
            switch2.setVisibility(View.GONE);
            switch3.setVisibility(View.GONE);
            switch4.setVisibility(View.GONE);
            switch5.setVisibility(View.GONE);

            et_cust_phone_1.setVisibility(View.GONE);
            et_cust_phone_2.setVisibility(View.GONE);
            et_cust_phone_3.setVisibility(View.GONE);
            et_cust_phone_4.setVisibility(View.GONE);
            et_cust_phone_5.setVisibility(View.GONE);

            ll_cust_phone_1.setVisibility(View.VISIBLE);
            ll_cust_phone_2.setVisibility(View.VISIBLE);
            ll_cust_phone_3.setVisibility(View.VISIBLE);
            ll_cust_phone_4.setVisibility(View.VISIBLE);
            ll_cust_phone_5.setVisibility(View.VISIBLE);
        }else {
            switch1.setVisibility(View.VISIBLE);
            switch2.setVisibility(View.VISIBLE);
            switch3.setVisibility(View.VISIBLE);
            switch4.setVisibility(View.VISIBLE);
            switch5.setVisibility(View.VISIBLE);
            switch1.setChecked(false);
            switch2.setChecked(false);
            switch3.setChecked(false);
            switch4.setChecked(false);
            switch5.setChecked(false);

            et_cust_phone_1.setVisibility(View.VISIBLE);
            et_cust_phone_2.setVisibility(View.VISIBLE);
            et_cust_phone_3.setVisibility(View.VISIBLE);
            et_cust_phone_4.setVisibility(View.VISIBLE);
            et_cust_phone_5.setVisibility(View.VISIBLE);

            ll_cust_phone_1.setVisibility(View.GONE);
            ll_cust_phone_2.setVisibility(View.GONE);
            ll_cust_phone_3.setVisibility(View.GONE);
            ll_cust_phone_4.setVisibility(View.GONE);
            ll_cust_phone_5.setVisibility(View.GONE);
        }

        // Prefills slot 1 from the opening intent. The phone goes into whichever mode the branch
        // above has just made visible.
        if(!TextUtils.isEmpty(custname1)){
            et_cust_name_1.setText(custname1);
        }
        if(!TextUtils.isEmpty(custphone1)){
            if(et_cust_phone_1.getVisibility()==View.VISIBLE){
                et_cust_phone_1.setText(custphone1);
            }else {
                splitPhone(custphone1, et_cust_phone_10, et_cust_phone_11);
            }
        }

        // Slots 2 to 5 are hidden but their text is not cleared. getCustomerList skips hidden
        // slots, so stale text in them is never sent.
        ll_customer_2.setVisibility(View.GONE);
        ll_customer_3.setVisibility(View.GONE);
        ll_customer_4.setVisibility(View.GONE);
        ll_customer_5.setVisibility(View.GONE);
    }

    /**
     * Writes an imported name and phone into the slot whose import button was tapped last. If
     * importCustBtnIndex is still -1, nothing is written. The phone fills the full-number field
     * when that field is visible, and is split into the masked pair otherwise.
     */
    private void updateKeHuXinxi(String name, String phone) {
        if(importCustBtnIndex == 1){
            et_cust_name_1.setText(name);
            if(et_cust_phone_1.getVisibility()==View.VISIBLE){
                et_cust_phone_1.setText(phone);
            }else {
                splitPhone(phone, et_cust_phone_10, et_cust_phone_11);
            }
        }else if(importCustBtnIndex == 2){
            et_cust_name_2.setText(name);
            if(et_cust_phone_2.getVisibility()==View.VISIBLE){
                et_cust_phone_2.setText(phone);
            }else {
                splitPhone(phone, et_cust_phone_20, et_cust_phone_21);
            }
        }else if(importCustBtnIndex == 3){
            et_cust_name_3.setText(name);
            if(et_cust_phone_3.getVisibility()==View.VISIBLE){
                et_cust_phone_3.setText(phone);
            }else {
                splitPhone(phone, et_cust_phone_30, et_cust_phone_31);
            }
        }else if(importCustBtnIndex == 4){
            et_cust_name_4.setText(name);
            if(et_cust_phone_4.getVisibility()==View.VISIBLE){
                et_cust_phone_4.setText(phone);
            }else {
                splitPhone(phone, et_cust_phone_40, et_cust_phone_41);
            }
        }else if(importCustBtnIndex == 5){
            et_cust_name_5.setText(name);

            if(et_cust_phone_5.getVisibility()==View.VISIBLE){
                et_cust_phone_5.setText(phone);
            }else {
                splitPhone(phone, et_cust_phone_50, et_cust_phone_51);
            }
        }
    }

    /**
     * Fills a hidden-number pair with characters 0–2 and 7–10 of the number, e.g. "12345678901"
     * gives "123" and "8901". A shorter number fills what it has, e.g. "4561234" gives "456" and
     * "", and no number leaves both empty.
     */
    private static void splitPhone(String phone, EditText head, EditText tail) {
        // Every bound is clamped to the length, so substring never goes past the end, and a tail
        // start beyond the length becomes an empty tail.
        head.setText(phone.substring(0, Math.min(3, phone.length())));
        tail.setText(phone.substring(Math.min(7, phone.length()), Math.min(11, phone.length())));
    }

    /**
     * Builds the customer import popup, which offers cancel, import from contacts and import from
     * the customer list.
     */
    private void initPopupWindow(){
        View convertView = LayoutInflater.from(this).inflate(R.layout.view_import_customer_popwindow, null);

        convertView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        convertView.findViewById(R.id.btn_from_contacts).setOnClickListener(this);
        convertView.findViewById(R.id.btn_from_customer).setOnClickListener(this);

        popupWindow = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
    }

    /**
     * Each button dismisses the popup before acting. The contacts path sets the target to "kehu".
     * The customer-list path passes from_new_report and waits for result 400900.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                popupWindow.dismiss();
                break;
            case R.id.btn_from_contacts:
                popupWindow.dismiss();
                checkContentPermission("kehu");
                break;
            case R.id.btn_from_customer:
                popupWindow.dismiss();
                Intent intent=new Intent();
                intent.setClass(NewReportActivity.this,MyCustomerActivity.class);
                intent.putExtra("from_new_report",true);
                startActivityForResult(intent, 400900);
                break;
        }
    }

    /**
     * The target is stored first so that both paths, the direct open and the open after a
     * permission grant, route the picked contact correctly. Below API 23 the permission needs no
     * runtime request. The request code 400 is matched in onRequestPermissionsResult.
     */
    private void checkContentPermission(String kehu_or_daikan) {
        flag_kehu_haishi_daikan = kehu_or_daikan;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 如果 API level 是大于等于 23(Android 6.0) 时
            // 判断是否具有权限
            if (ContextCompat.checkSelfPermission(NewReportActivity.this,
                    Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        400);
            } else {
                openSysContacts();
            }
        } else {
            openSysContacts();
        }
    }

    /**
     * Opens the contacts only when the first result is a grant. On denial nothing happens, and the
     * user has to tap the import button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 400) {
            // 已授予权限时打开通讯录
            if(grantResults.length > 0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                openSysContacts();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Standard contacts pick. The chosen contact comes back as data.getData() under request code
     * 400700.
     */
    private void openSysContacts(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 400700);
    }

    /**
     * The slot (1 to 5) that the next customer import fills. It is set by the five import handlers
     * before the popup is shown, and stays -1 until one of them is tapped.
     */
    private int importCustBtnIndex  = -1;
    @Event(R.id.ll_import_cust_1)
    private void ll_import_cust_1_onClick(View v){
        importCustBtnIndex = 1;
        popupWindow.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    @Event(R.id.ll_import_cust_2)
    private void ll_import_cust_2_onClick(View v){
        importCustBtnIndex = 2;
        popupWindow.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    @Event(R.id.ll_import_cust_3)
    private void ll_import_cust_3_onClick(View v){
        importCustBtnIndex = 3;
        popupWindow.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    @Event(R.id.ll_import_cust_4)
    private void ll_import_cust_4_onClick(View v){
        importCustBtnIndex = 4;
        popupWindow.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    @Event(R.id.ll_import_cust_5)
    private void ll_import_cust_5_onClick(View v){
        importCustBtnIndex = 5;
        popupWindow.showAtLocation(layout_top, Gravity.CENTER, 0, 0);
    }

    /**
     * Reveals the first hidden slot from 2 to 5. When all of them are shown, the tap does nothing,
     * which caps the form at five customers.
     */
    @Event(value=R.id.tv_add_customer,type= View.OnClickListener.class)
    private void tv_add_customer(View v){
        if(ll_customer_2.getVisibility()==View.GONE){
            ll_customer_2.setVisibility(View.VISIBLE);
        }else if(ll_customer_3.getVisibility()==View.GONE){
            ll_customer_3.setVisibility(View.VISIBLE);
        }else if(ll_customer_4.getVisibility()==View.GONE){
            ll_customer_4.setVisibility(View.VISIBLE);
        }else if(ll_customer_5.getVisibility()==View.GONE){
            ll_customer_5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the highest visible slot and clears its name, full phone and masked pair, so a slot
     * added again starts empty. Slot 1 cannot be removed.
     */
    @Event(R.id.tv_del_customer)
    private void tv_del_customer(View v){
        if(ll_customer_5.getVisibility()==View.VISIBLE){
            ll_customer_5.setVisibility(View.GONE);
            et_cust_name_5.setText("");
            et_cust_phone_5.setText("");
            et_cust_phone_50.setText("");
            et_cust_phone_51.setText("");
        }else if(ll_customer_4.getVisibility()==View.VISIBLE){
            ll_customer_4.setVisibility(View.GONE);
            et_cust_name_4.setText("");
            et_cust_phone_4.setText("");

            et_cust_phone_40.setText("");
            et_cust_phone_41.setText("");
        }else if(ll_customer_3.getVisibility()==View.VISIBLE){
            ll_customer_3.setVisibility(View.GONE);
            et_cust_name_3.setText("");
            et_cust_phone_3.setText("");

            et_cust_phone_30.setText("");
            et_cust_phone_31.setText("");
        }else if(ll_customer_2.getVisibility()==View.VISIBLE){
            ll_customer_2.setVisibility(View.GONE);
            et_cust_name_2.setText("");
            et_cust_phone_2.setText("");

            et_cust_phone_20.setText("");
            et_cust_phone_21.setText("");
        }
    }

    /**
     * Reads the staff record stored under "key_staff_v2" as JSON.
     */
    private void loadStaff() {
        staffV2 = JSON.parseObject(SharedPreferencesUtil.getStr(getApplicationContext(), "key_staff_v2"), StaffV2.class);
        // Quick report opens this form signed out: an empty record leaves the lead visitor blank
        // and sends no token, so the server refuses the report.
        if (staffV2 == null) {
            staffV2 = JSON.parseObject("{\"userData\":{}}", StaffV2.class);
        }
    }

    /**
     * The comparison ignores case, so "TRUE" also shows the agent row. Each call resets the lead
     * visitor fields to the staff record, which replaces anything imported earlier.
     */
    private void updateDaiKanXinXi() {
        // isNeedButtManAgent 为 true 时显示对接经纪人
        if(isNeedButtManAgent.toLowerCase().equals("true")){
            ll_bolselectagent.setVisibility(View.VISIBLE);
        }else{
            ll_bolselectagent.setVisibility(View.GONE);
        }

        // With the empty fallback record from loadStaff, these fields come out blank.
        et_leadvisitname.setText(staffV2.getUserData().getUserName());
        et_leadvisitphone.setText(staffV2.getUserData().getTelphone());
    }


    /**
     * Used by the lead visitor list and contacts imports. The fields are overwritten even when the
     * values are empty.
     */
    private void updateDaiKanXinXi(String name, String phone) {
        et_leadvisitname.setText(name);
        et_leadvisitphone.setText(phone);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * The back button in the layout goes through onBackPressed, so both exits behave the same way.
     */
    @Event(R.id.back)
    private void back_OnClick(View view){
        onBackPressed();
    }

    /**
     * The agent list depends on the project, so a project must be chosen first. The token and
     * projectid are passed to the picker, and the result returns as 400600.
     */
    @Event(R.id.ll_bolselectagent)
    private void onClick_ll_bolselectagent(View view){
        if(TextUtils.isEmpty(projectid)){
            Toast.makeText(NewReportActivity.this,"请先选择楼盘",Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(NewReportActivity.this, DuiJieYuanGongActivity.class);
        intent.putExtra("token", staffV2.getToken());
        intent.putExtra("projectid",projectid);
        startActivityForResult(intent, 400600);
    }


    /**
     * Set when the date picker opens. onDateSet later reads its hour and minute as the time
     * picker's starting values, so that handler depends on this field having been set first.
     */
    private Calendar calendar;
    @Event(R.id.ll_expectvisittime)
    private void ll_expectvisittime(View view){
        // 以当前系统日期为初始值
        calendar = Calendar.getInstance();
        new TianKengDatePickerDialog(
                this,
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }

    /**
     * Builds the date part and then chains straight into the time picker. The visit time is
     * therefore only set once both dialogs are confirmed.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        StringBuffer sb = new StringBuffer();
        // The month is zero-based, so 1 is added. Month and day are not padded: a month index of 2
        // and day 5 give "-3-5 " after the year.
        sb.append(year).append("-").append(month+1).append("-").append(dayOfMonth).append(" ");
        kanFangShiJian = sb.toString();

        // The time picker starts at the hour and minute of the moment the date picker opened, in
        // 24-hour mode.
        new TianKengTimePickerDialog(
                this,
                this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true).show();
    }

    /**
     * Appends the time to the date prefix and shows the full value. Hours and minutes are padded
     * to two digits: 9 and 5 give "09:05", while 14 and 30 give "14:30".
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        StringBuffer sb = new StringBuffer();
        sb.append(kanFangShiJian);
        if(hourOfDay < 10) {
            sb.append("0");
            sb.append(hourOfDay);
        }else{
            sb.append(hourOfDay);
        }
        sb.append(":");
        if(minute < 10) {
            sb.append("0");
            sb.append(minute);
        }else{
            sb.append(minute);
        }
        kanFangShiJian = sb.toString();

        tv_expectvisittime.setText(kanFangShiJian);
    }

    /**
     * Checks run in a fixed order, agent first and then visit type, and the first failure shows a
     * toast and stops. Customers, name and phone are not checked here. The server's reply decides
     * whether those pass.
     */
    @Event(R.id.btn_report)
    private void btn_report_onClick(View view){

        // The agent is required only when the project needs one. Both the id and the name must be
        // set.
        if(isNeedButtManAgent.toLowerCase().equals("true")) {
            // 需要对接经纪人时必须已选择
            if(TextUtils.isEmpty(sagentid)||TextUtils.isEmpty(sagentname)){
                Toast.makeText(NewReportActivity.this,"请选择对接员工",Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (!cb_dl.isChecked() && !cb_ac.isChecked()){
            Toast.makeText(NewReportActivity.this,"请选择带看类型",Toast.LENGTH_LONG).show();
            return;
        }
        // The ll_dl and ll_ac handlers check their own box and uncheck the other, so only one is
        // checked.
        String reportType = "";
        if (cb_dl.isChecked()) {
            reportType = "1";
        }
        if (cb_ac.isChecked()) {
            reportType = "2";
        }
        // Shown before posting. Every callback path dismisses it.
        loadingDialog.show();

        // reportType 带看类型
        RequestParams requestParams = RequestParamsPool.saveNewReport_V1(staffV2.getToken(),
                projectid, getCustomerList(),
                sagentid, sagentname, et_leadvisitname.getText().toString(),
                et_leadvisitphone.getText().toString(),tv_expectvisittime.getText().toString(),
                et_customercount.getText().toString(),et_remark.getText().toString(), reportType);
        // This activity is the callback, so the reply arrives in onSuccess or onError.
        x.http().post(requestParams, this);
    }

    /**
     * Shows the server's message in either case. The screen closes only when the code is 200; any
     * other code keeps the form open for correction.
     */
    @Override
    public void onSuccess(String result) {
        loadingDialog.dismiss();
        RootMsg rootMsg = JSON.parseObject(result, RootMsg.class);
        Toast.makeText(x.app(), rootMsg.getMsg(), Toast.LENGTH_LONG).show();
        if(rootMsg.getCode()==200){
            finish();
        }
    }

    /**
     * Any failure, including a parse or network error, shows the same fixed message and leaves the
     * form intact.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        loadingDialog.dismiss();
        Toast.makeText(x.app(), "网络错误，请稍后再试。", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        loadingDialog.dismiss();
    }

    @Override
    public void onFinished() {
        loadingDialog.dismiss();
    }

    /**
     * 获取客户信息列表
     */
    private List getCustomerList(){
        // Returns a raw List of Customer objects in slot order. A skipped slot leaves no gap, so
        // the list's indexes do not match the slot numbers.
        List<Customer> customers = new ArrayList<>();
        Customer customer1 = new Customer();
        customer1.setName(et_cust_name_1.getText().toString());
        if(et_cust_phone_1.getVisibility()==View.VISIBLE){
            customer1.setPhone(et_cust_phone_1.getText().toString());
        }else {
            // In masked mode the phone is head + "****" + tail: "123" and "8901" become
            // "123****8901". This value is never empty because "****" is always present, so in
            // masked mode only the name decides whether the slot is sent.
            customer1.setPhone(et_cust_phone_10.getText().toString()+"****"+et_cust_phone_11.getText().toString());
        }
        // A slot is sent only when both name and phone are non-empty; blank slots are skipped, so
        // the list can hold zero to five customers. Slots 2–5 are sent only while shown: a project
        // change hides them again.
        if(!TextUtils.isEmpty(customer1.getName()) && !TextUtils.isEmpty(customer1.getPhone())){
            customers.add(customer1);
        }

        Customer customer2 = new Customer();
        customer2.setName(et_cust_name_2.getText().toString());
        if(et_cust_phone_2.getVisibility()==View.VISIBLE){
            customer2.setPhone(et_cust_phone_2.getText().toString());
        }else {
            customer2.setPhone(et_cust_phone_20.getText().toString()+"****"+et_cust_phone_21.getText().toString());
        }
        if(ll_customer_2.getVisibility()==View.VISIBLE && !TextUtils.isEmpty(customer2.getName()) && !TextUtils.isEmpty(customer2.getPhone())){
            customers.add(customer2);
        }

        Customer customer3 = new Customer();
        customer3.setName(et_cust_name_3.getText().toString());
        if(et_cust_phone_3.getVisibility()==View.VISIBLE){
            customer3.setPhone(et_cust_phone_3.getText().toString());
        }else {
            customer3.setPhone(et_cust_phone_30.getText().toString()+"****"+et_cust_phone_31.getText().toString());
        }
        if(ll_customer_3.getVisibility()==View.VISIBLE && !TextUtils.isEmpty(customer3.getName()) && !TextUtils.isEmpty(customer3.getPhone())){
            customers.add(customer3);
        }

        Customer customer4 = new Customer();
        customer4.setName(et_cust_name_4.getText().toString());
        if(et_cust_phone_4.getVisibility()==View.VISIBLE){
            customer4.setPhone(et_cust_phone_4.getText().toString());
        }else {
            customer4.setPhone(et_cust_phone_40.getText().toString()+"****"+et_cust_phone_41.getText().toString());
        }
        if(ll_customer_4.getVisibility()==View.VISIBLE && !TextUtils.isEmpty(customer4.getName()) && !TextUtils.isEmpty(customer4.getPhone())){
            customers.add(customer4);
        }

        Customer customer5 = new Customer();
        customer5.setName(et_cust_name_5.getText().toString());
        if(et_cust_phone_5.getVisibility()==View.VISIBLE){
            customer5.setPhone(et_cust_phone_5.getText().toString());
        }else {
            customer5.setPhone(et_cust_phone_50.getText().toString()+"****"+et_cust_phone_51.getText().toString());
        }
        if(ll_customer_5.getVisibility()==View.VISIBLE && !TextUtils.isEmpty(customer5.getName()) && !TextUtils.isEmpty(customer5.getPhone())){
            customers.add(customer5);
        }
        return customers;
    }

    /**
     * Swaps the slot between full and masked entry. Text in the field being hidden stays, but
     * getCustomerList reads only the visible mode.
     */
    @Event(R.id.switch1)
    private void onClick_switch1(View view){
        if(switch1.isChecked()){
            et_cust_phone_1.setVisibility(View.GONE);
            ll_cust_phone_1.setVisibility(View.VISIBLE);
        }else {
            et_cust_phone_1.setVisibility(View.VISIBLE);
            ll_cust_phone_1.setVisibility(View.GONE);
        }
    }
    @Event(R.id.switch2)
    private void onClick_switch2(View view){
        if(switch2.isChecked()){
            et_cust_phone_2.setVisibility(View.GONE);
            ll_cust_phone_2.setVisibility(View.VISIBLE);
        }else {
            et_cust_phone_2.setVisibility(View.VISIBLE);
            ll_cust_phone_2.setVisibility(View.GONE);
        }
    }
    @Event(R.id.switch3)
    private void onClick_switch3(View view){
        if(switch3.isChecked()){
            et_cust_phone_3.setVisibility(View.GONE);
            ll_cust_phone_3.setVisibility(View.VISIBLE);
        }else {
            et_cust_phone_3.setVisibility(View.VISIBLE);
            ll_cust_phone_3.setVisibility(View.GONE);
        }
    }
    @Event(R.id.switch4)
    private void onClick_switch4(View view){
        if(switch4.isChecked()){
            et_cust_phone_4.setVisibility(View.GONE);
            ll_cust_phone_4.setVisibility(View.VISIBLE);
        }else {
            et_cust_phone_4.setVisibility(View.VISIBLE);
            ll_cust_phone_4.setVisibility(View.GONE);
        }
    }
    @Event(R.id.switch5)
    private void onClick_switch5(View view){
        if(switch5.isChecked()){
            et_cust_phone_5.setVisibility(View.GONE);
            ll_cust_phone_5.setVisibility(View.VISIBLE);
        }else {
            et_cust_phone_5.setVisibility(View.VISIBLE);
            ll_cust_phone_5.setVisibility(View.GONE);
        }
    }
    /**
     * Tapping either row selects its box and clears the other, which makes the two boxes act as a
     * single choice.
     */
    @Event(R.id.ll_dl)
    private void onClick_dl(View view){
        cb_dl.setChecked(true);
        cb_ac.setChecked(false);
    }
    @Event(R.id.ll_ac)
    private void onClick_ac(View view){
        cb_ac.setChecked(true);
        cb_dl.setChecked(false);
    }

    /**
     * Carries one slot's name and phone from getCustomerList into the request.
     */
    private class Customer{
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }


    /**
     * Handlers for the lead visitor popup. Its contacts button sets the target to "daikan", so the
     * picked contact fills the lead visitor fields instead of a customer slot.
     */
    private class DaoRuDaiKanRen {

        @Event(R.id.btn_cancel)
        private void onClick_btn_cancel(View view){
            popupWindow$DaiKanRen.dismiss();
        }

        @Event(R.id.btn_from_contacts)
        private void onClick_btn_from_contacts(View view){
            popupWindow$DaiKanRen.dismiss();
            checkContentPermission("daikan");
        }

        /**
         * Opens the lead visitor list with the staff token. The result returns as 789001 with the
         * extras "name" and "mobile".
         */
        @Event(R.id.btn_from_list)
        private void onClick_btn_from_list(View view){
            popupWindow$DaiKanRen.dismiss();
            Intent intent=new Intent();
            intent.setClass(NewReportActivity.this, DaiKanRenListActivity.class);
            intent.putExtra("token", staffV2.getToken());
            startActivityForResult(intent, 789001);
        }

    }

}

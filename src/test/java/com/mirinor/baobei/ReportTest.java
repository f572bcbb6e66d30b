/*
 * Exercises the report tab's dashboard and the screens it opens, namely the new report form, my
 * reports list, report detail and statistics, through the runner against the replacement server's
 * seed data. Most tests sign in as agent 13800000002 and start from the report tab; helpers type
 * into fields, read texts, tap list rows, drive search views and confirm call dialogs. Server
 * state is changed mid-test: clearing tokens makes later requests be refused as an ended session,
 * and runner.answer overrides a path to fail chosen pages. Submitted reports are read back from
 * the end of the server's reports list to check what the form sent.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirinor.baobei.activity.CustomerAddActivity;
import com.mirinor.baobei.activity.MyReportActivity;
import com.mirinor.baobei.activity.ReportDetailImageViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report dashboard, new report, my reports, report detail, report statistics. */
public class ReportTest extends AppTest {

    /**
     * Expected report times are today's date plus a fixed clock time, in ISO yyyy-MM-dd form,
     * computed once when the class loads.
     */
    private static final String TODAY = LocalDate.now().toString();

    /** Signs in as the seed agent, who has three reports (seed.json), and opens the report tab. */
    private MainActivity agentOnReportTab() {
        startedBefore();
        runner.launch();
        // The first screen is skipped through rl_skip before logging in.
        runner.click(R.id.rl_skip);
        logIn("13800000002", "123456");
        runner.click(R.id.ll_report);
        return (MainActivity) runner.current();
    }

    private void type(int id, String text) {
        ((EditText) runner.current().findViewById(id)).setText(text);
    }

    private String shown(int id) {
        // Reads the text of a field on the screen currently in front.
        return ((TextView) runner.current().findViewById(id)).getText().toString();
    }

    /** Taps a row of a list on the screen in front. */
    private void tapRow(int listId, int position) throws InterruptedException {
        // Rows are tapped through the runner, which may wait, hence the checked exception.
        runner.clickRow(runner.current().<ListView>findViewById(listId), position);
    }

    private void search(String text, boolean submit) {
        ((SearchView) runner.current().findViewById(R.id.searchview)).setQuery(text, submit);
        runner.idle();
    }

    /** Confirms the call dialog and returns the number the app then dials. */
    private String confirmCall() {
        // Granting first lets the positive button go straight to the call instead of a permission
        // request.
        shadowOf(runner.app).grantPermissions(Manifest.permission.CALL_PHONE);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's next started activity is taken off its queue, so each call to this helper
        // sees only the newest intent.
        Intent call = shadowOf(runner.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Returns the call's data URI, e.g. "tel:" followed by the number.
        return call.getData().toString();
    }

    private JSONObject lastReport() {
        JSONArray reports = runner.server.state.list("reports");
        // New reports are appended, so the last entry is the most recent submission.
        return reports.getJSONObject(reports.size() - 1);
    }

    @Test
    public void dashboardShowsTheTotalsAndEachButtonOpensItsScreen() {
        MainActivity main = agentOnReportTab();
        int customers = 0;
        // The expected customer total is counted from the server's customers owned by user 2, so
        // it follows the seed data.
        for (Object customer : runner.server.state.list("customers")) {
            customers += ((JSONObject) customer).getIntValue("userID") == 2 ? 1 : 0;
        }
        assertTrue(AppRunner.texts(main).contains("共报备3次 | 我的客户 | 共" + customers + "个客户"));

        int[] buttons = {R.id.btnBaoBei, R.id.llReportTotal, R.id.btnGuanLi, R.id.btnChaKan, R.id.btnLuRu,
                R.id.btnGengXin, R.id.btnGenJin, R.id.llCustomerTotal};
        // screens[i] is the activity that buttons[i] must open; the two arrays are kept in step.
        Class<?>[] screens = {NewReportActivity.class, MyReportActivity.class, MyReportActivity.class,
                DataStatisticsActivity.class, CustomerAddActivity.class, MyCustomerActivity.class,
                MyCustomerActivity.class, MyCustomerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            runner.click(buttons[i]);
            assertEquals(screens[i], runner.current().getClass());
            // Finishing and idling brings the main activity back before the next button is tried.
            runner.current().finish();
            runner.idle();
            assertTrue(runner.current() == main);
        }

        // With the tokens gone, the dashboard's reload on returning is refused.
        runner.server.state.tokens.clear();
        runner.click(R.id.btnLuRu);
        runner.current().finish();
        runner.idle();
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertTrue(AppRunner.texts(main).contains("共报备3次"));
        // the refused reply does not replace the last totals shown at the next start
        runner.click(R.id.btnLuRu);
        runner.current().finish();
        runner.idle();
        assertTrue(AppRunner.texts(main).contains("共报备3次"));
    }

    @Test
    public void signedOutTheDashboardSendsToLogin() {
        // No one is signed in: the main screen is started directly after the first-start setup.
        startedBefore();
        MainActivity main = (MainActivity) runner.start(new Intent(runner.app, MainActivity.class));
        runner.click(R.id.ll_report);
        assertTrue(AppRunner.texts(main).contains("登录 | 快速报备"));
        // Each of these dashboard buttons sends a signed-out user to login.
        for (int button : new int[] {R.id.btnGuanLi, R.id.btnChaKan, R.id.btnLuRu, R.id.btnGengXin, R.id.btnGenJin}) {
            runner.click(button);
            assertTrue(runner.current() instanceof LoginActivity);
            runner.current().finish();
            runner.idle();
        }

        runner.click(R.id.btnKuaiSuBaoBei);
        // Quick report opens the form even signed out; only the submit is refused by the server.
        assertTrue(runner.current() instanceof NewReportActivity);
        runner.click(R.id.ll_dl);
        runner.click(R.id.btn_report);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
    }

    @Test
    public void newReportIsStoredAndShowsInMyReports() throws InterruptedException {
        MainActivity main = agentOnReportTab();
        runner.click(R.id.btnBaoBei);
        NewReportActivity form = (NewReportActivity) runner.current();

        runner.click(R.id.ll_project_name);
        // The project search filters rows as the text changes, without submitting.
        search("江畔", false);
        assertTrue(AppRunner.texts(runner.current()).contains("江畔新城"));
        assertFalse(AppRunner.texts(runner.current()).contains("中央公园"));
        tapRow(R.id.listview_search_result, 0);
        assertTrue(runner.current() == form);
        assertTrue(AppRunner.texts(form).contains("江畔新城"));
        // Picking a row returns to the form with the project name and its phone rule.
        assertTrue(AppRunner.texts(form).contains("全号报备"));

        runner.click(R.id.ll_bolselectagent);
        assertTrue(runner.current() instanceof DuiJieYuanGongActivity);
        search("王", false);
        assertTrue(AppRunner.texts(runner.current()).contains("王对接"));
        assertFalse(AppRunner.texts(runner.current()).contains("赵对接"));
        tapRow(R.id.listview_search_result, 0);
        assertEquals("王对接", shown(R.id.tv_bolselectagent));

        runner.click(R.id.btn_daoru_daikanren);
        // The leader import popup is read through its private field; its list button opens a list
        // whose first row fills both leader fields.
        PopupWindow popup = ReflectionHelpers.getField(form, "popupWindow$DaiKanRen");
        runner.click(popup.getContentView().findViewById(R.id.btn_from_list));
        tapRow(R.id.listView, 0);
        assertEquals("陈带看", shown(R.id.et_leadvisitname));
        assertEquals("13900000009", shown(R.id.et_leadvisitphone));

        type(R.id.et_cust_name_1, "周先生");
        type(R.id.et_cust_phone_1, "13911112222");
        // tv_add_customer adds the second customer's fields.
        runner.click(R.id.tv_add_customer);
        type(R.id.et_cust_name_2, "周太太");
        type(R.id.et_cust_phone_2, "13911113333");
        runner.click(R.id.ll_dl);
        // The two visit-type choices are exclusive, so the one tapped last is checked.
        runner.click(R.id.ll_ac);
        assertTrue(((CheckBox) form.findViewById(R.id.cb_ac)).isChecked());
        assertFalse(((CheckBox) form.findViewById(R.id.cb_dl)).isChecked());

        runner.click(R.id.ll_expectvisittime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 11 is shown as 12; the time dialog
        // follows the date dialog.
        date.updateDate(2026, 11, 20);
        runner.click(date.getButton(Dialog.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(15, 30);
        runner.click(time.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("2026-12-20 15:30", shown(R.id.tv_expectvisittime));

        runner.click(R.id.btn_report);
        // A successful submit toasts and returns to the main screen.
        assertEquals("报备成功", AppRunner.latestToast());
        assertTrue(runner.current() == main);
        JSONObject report = lastReport();
        assertEquals("1001", report.getString("projectID"));
        // Customers are stored in entry order as name and mobile pairs.
        assertEquals("[{\"custName\":\"周先生\",\"custMobile\":\"13911112222\"},{\"custName\":\"周太太\",\"custMobile\":\"13911113333\"}]",
                report.getJSONArray("customers").toJSONString());
        // The ll_ac choice is stored as VisitType "2".
        assertEquals("2", report.getString("VisitType"));
        assertEquals("王对接", report.getString("buttManAgentName"));
        assertEquals("2026-12-20 15:30", report.getString("expectVisitTime"));
        // A new customer from the form is also added to the server's customers.
        assertTrue(runner.server.state.find("customers", "custMobile", "13911113333") != null);

        // The dashboard total and the list's All count both rise to 4.
        assertTrue(AppRunner.texts(main).contains("共报备4次"));
        runner.click(R.id.llReportTotal);
        assertTrue(AppRunner.texts(runner.current()).contains("全部(4)"));
        assertTrue(AppRunner.texts(runner.current()).contains("周先生 | 13911112222"));
    }

    @Test
    public void newReportChecksTheFormAndTheServerChecksTheCustomers() throws InterruptedException {
        agentOnReportTab();
        runner.click(R.id.btnBaoBei);
        runner.click(R.id.ll_project_name);
        tapRow(R.id.listview_search_result, 1);
        assertTrue(AppRunner.texts(runner.current()).contains("中央公园"));
        // Choosing the second project swaps the first customer's single phone field for the
        // ll_cust_phone_1 group.
        assertTrue(runner.current().findViewById(R.id.ll_cust_phone_1).isShown());
        assertFalse(runner.current().findViewById(R.id.et_cust_phone_1).isShown());

        runner.click(R.id.btn_report);
        // Each submit stops at the first failing check and shows its message.
        assertEquals("请选择带看类型", AppRunner.latestToast());
        runner.click(R.id.ll_dl);
        runner.click(R.id.btn_report);
        assertEquals("请至少填写一位客户", AppRunner.latestToast());

        runner.click(R.id.ll_project_name);
        tapRow(R.id.listview_search_result, 0);
        runner.click(R.id.btn_report);
        assertEquals("请选择对接员工", AppRunner.latestToast());
        // None of the refused submits reached the server, which keeps its three seed reports.
        assertEquals(3, runner.server.state.list("reports").size());
    }

    @Test
    public void theFormOpensWithoutAProjectSendsOnlyTheCustomersShownAndImportsAShortNumber() throws InterruptedException {
        agentOnReportTab();
        // A customer with a short number, owned by the signed-in agent, to import later.
        JSONObject landline = new JSONObject();
        landline.put("custID", "1");
        landline.put("userID", 2);
        landline.put("custName", "李先生");
        landline.put("custMobile", "4561234");
        landline.put("custStatus", "0");
        landline.put("custGrade", "2");
        landline.put("createTime", "2026-12-01 10:00");
        runner.server.state.list("customers").add(landline);
        // opened as a project list row opens it, with no phone limit type
        NewReportActivity form = (NewReportActivity) runner.start(new Intent(runner.app, NewReportActivity.class));
        type(R.id.et_cust_name_1, "周先生");
        type(R.id.et_cust_phone_1, "13911112222");
        runner.click(R.id.tv_add_customer);
        type(R.id.et_cust_name_2, "周太太");
        type(R.id.et_cust_phone_2, "13911113333");
        runner.click(R.id.ll_project_name);
        tapRow(R.id.listview_search_result, 2);
        // The third project hides the second customer row although it was filled in.
        assertTrue(AppRunner.texts(form).contains("松北学府"));
        assertFalse(form.findViewById(R.id.ll_customer_2).isShown());

        runner.click(R.id.switch1);
        // With switch1 on, the import popup's customer button opens the agent's customers; the
        // list is read through its private field.
        runner.click(R.id.ll_import_cust_1);
        PopupWindow popup = ReflectionHelpers.getField(form, "popupWindow");
        runner.click(popup.getContentView().findViewById(R.id.btn_from_customer));
        runner.clickRow(ReflectionHelpers.<ListView>getField(runner.current(), "myCustomerListView"), 0);
        assertTrue(runner.current() == form);
        assertEquals("李先生", shown(R.id.et_cust_name_1));
        // Importing 4561234 into the split phone fields puts 456 in the tenth field and leaves the
        // eleventh empty.
        assertEquals("456", shown(R.id.et_cust_phone_10));
        assertEquals("", shown(R.id.et_cust_phone_11));

        runner.click(R.id.switch1);
        runner.click(R.id.ll_dl);
        runner.click(R.id.btn_report);
        assertEquals("报备成功", AppRunner.latestToast());
        // Only the shown customer is sent, with the imported name and the phone typed before the
        // import.
        assertEquals("[{\"custName\":\"李先生\",\"custMobile\":\"13911112222\"}]",
                lastReport().getJSONArray("customers").toJSONString());
    }

    @Test
    public void thePickersShowTheServersRefusal() throws InterruptedException {
        agentOnReportTab();
        runner.click(R.id.btnBaoBei);
        NewReportActivity form = (NewReportActivity) runner.current();
        runner.click(R.id.ll_project_name);
        tapRow(R.id.listview_search_result, 0);
        // The session ends after the project is chosen, so both pickers' list requests are
        // refused.
        runner.server.state.tokens.clear();

        runner.click(R.id.ll_bolselectagent);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertFalse(AppRunner.texts(runner.current()).contains("王对接"));
        runner.current().finish();
        runner.idle();

        // Resetting toasts makes the next check see the leader list's own refusal, not the agent
        // picker's.
        ShadowToast.reset();
        runner.click(R.id.btn_daoru_daikanren);
        PopupWindow popup = ReflectionHelpers.getField(form, "popupWindow$DaiKanRen");
        runner.click(popup.getContentView().findViewById(R.id.btn_from_list));
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertFalse(AppRunner.texts(runner.current()).contains("陈带看"));
    }

    @Test
    public void myReportsFilterByTabAndKeywordPageOnScrollAndCall() throws InterruptedException {
        agentOnReportTab();
        runner.click(R.id.llReportTotal);
        MyReportActivity list = (MyReportActivity) runner.current();
        String texts = AppRunner.texts(list);
        // Tab counts come from the agent's three seed reports.
        assertTrue(texts.contains("全部(3) | 已报备(1) | 已带看(0) | 已认购(0) | 已成交(1) | 已结佣(0) | 退房客户(0) | 失效客户(1)"));
        assertTrue(texts.contains("报备单号：BB000001 | 已成交 | 创建时间：" + TODAY + " 09:00 | 王 | 王先生 | 13911110001 | 拨打 | 报备项目： | 江畔新城"));
        // Report numbers run in ascending order down the list.
        assertTrue(texts.indexOf("BB000001") < texts.indexOf("BB000002"));

        runner.click(R.id.ll_deal);
        assertTrue(AppRunner.texts(list).contains("王先生"));
        assertFalse(AppRunner.texts(list).contains("刘女士"));
        runner.click(R.id.ll_all);
        // A submitted keyword filters the list and updates the tab counts; an empty query restores
        // them.
        search("刘", true);
        assertTrue(AppRunner.texts(list).contains("全部(1)"));
        assertFalse(AppRunner.texts(list).contains("王先生"));
        search("", false);
        assertTrue(AppRunner.texts(list).contains("全部(3)"));

        ListView rows = list.findViewById(R.id.listview_report);
        runner.click(rows.getChildAt(0).findViewById(R.id.ll_mobile));
        assertEquals("tel:13911110001", confirmCall());

        // 30 copies of the second seed report get ids 4 to 33, making 33 in all.
        for (int i = 0; i < 30; i++) {
            JSONObject copy = (JSONObject) runner.server.state.list("reports").getJSONObject(1).clone();
            copy.put("reportID", String.valueOf(4 + i));
            runner.server.state.list("reports").add(copy);
        }
        runner.click(R.id.ll_all);
        // The first page holds 30 rows.
        assertEquals(30, rows.getAdapter().getCount());
        rows.setSelection(29);
        runner.idle();
        // setSelection does not report scroll states, so the activity's listener is called by
        // hand; idle at the last row loads the remaining 3.
        list.onScrollStateChanged(rows, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        runner.idle();
        assertEquals(33, rows.getAdapter().getCount());
        rows.setSelection(32);
        runner.idle();
        list.onScrollStateChanged(rows, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        // At the end with nothing more to load, a scroll only toasts.
        assertEquals("到底了，亲。", AppRunner.latestToast());

        // Row 32 is the last copy.
        tapRow(R.id.listview_report, 32);
        assertTrue(runner.current() instanceof ReportDetailActivity);
        assertTrue(AppRunner.texts(runner.current()).contains("赵先生"));

        // Back from the detail, the list reloads from its first page.
        runner.current().onBackPressed();
        runner.idle();
        assertTrue(runner.current() == list);
        assertEquals(30, rows.getAdapter().getCount());
    }

    /** A later page that failed is asked for again; one the server refused leaves the list usable. */
    @Test
    public void myReportsPagesThatFailedAreAskedForAgain() {
        // 33 reports make a second page of 3 behind the first 30.
        for (int i = 0; i < 30; i++) {
            JSONObject copy = (JSONObject) runner.server.state.list("reports").getJSONObject(1).clone();
            copy.put("reportID", String.valueOf(4 + i));
            runner.server.state.list("reports").add(copy);
        }
        // A one-element array lets the lambda read the reply the test swaps between scrolls; null
        // passes the request through to the server.
        Object[] pageTwo = {502};
        runner.answer("/api/v2/MyReport/GetUserReportList",
                (request, own) -> pageTwo[0] != null && request.str("pageIndex").equals("2") ? pageTwo[0] : own.answer(request));
        agentOnReportTab();
        runner.click(R.id.llReportTotal);
        MyReportActivity list = (MyReportActivity) runner.current();
        ListView rows = list.findViewById(R.id.listview_report);
        runner.scrollToEnd(rows);
        // A 502 on page 2 is reported as a network error, and the next scroll asks again.
        assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
        pageTwo[0] = ReplacementServer.reply(500, "服务器繁忙");
        runner.scrollToEnd(rows);
        assertEquals("服务器繁忙", AppRunner.latestToast());
        runner.scrollToEnd(rows);
        // With the refusal still in place, the list keeps its first 30 rows.
        assertEquals(30, rows.getAdapter().getCount());
        pageTwo[0] = null;
        // After the override is lifted, a refresh reloads the first page and the next scroll gets
        // page 2.
        list.onRefresh();
        runner.idle();
        runner.scrollToEnd(rows);
        assertEquals(33, rows.getAdapter().getCount());
    }

    @Test
    public void myReportsSendToLoginWhenTheSessionHasEnded() {
        agentOnReportTab();
        runner.click(R.id.llReportTotal);
        // The session ends while the list is shown, so the next tab's request is refused.
        runner.server.state.tokens.clear();
        runner.click(R.id.ll_report);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        // The refusal also sends the user to login.
        assertTrue(runner.current() instanceof LoginActivity);
    }

    @Test
    public void reportDetailShowsStepsCustomersStaffAndImages() throws InterruptedException {
        agentOnReportTab();
        runner.click(R.id.llReportTotal);
        tapRow(R.id.listview_report, 0);
        ReportDetailActivity detail = (ReportDetailActivity) runner.current();
        String texts = AppRunner.texts(detail);
        assertTrue(texts.contains("王先生"));
        assertTrue(texts.contains("已成交"));
        // Extra customers are shown as name with phone in brackets.
        assertTrue(texts.contains("王太太(13911110002)"));
        assertTrue(texts.contains("王对接"));
        assertTrue(texts.contains("李经纪"));
        assertTrue(texts.contains("孙顾问"));
        // Steps are listed newest first, each with its time today.
        assertTrue(texts.contains("已成交 | " + TODAY + " 12:00 | 已认购 | " + TODAY + " 11:00 | 已带看 | " + TODAY
                + " 10:00 | 已报备 | " + TODAY + " 09:00"));
        assertTrue(detail.findViewById(R.id.imageView2).isShown());
        assertFalse(detail.findViewById(R.id.imageView3).isShown());

        runner.click(R.id.ll_call_guwen);
        // The consultant and leader buttons each dial their own number after confirming.
        assertEquals("tel:13700000001", confirmCall());
        runner.click(R.id.ll_call_daikanren);
        assertEquals("tel:13900000009", confirmCall());

        runner.click(R.id.imageView2);
        Activity image = runner.current();
        assertTrue(image instanceof ReportDetailImageViewActivity);
        // The image viewer receives the full image URL on the server base.
        assertEquals(runner.server.base + "/img/r1b.png", image.getIntent().getStringExtra("imgurl"));
    }

    @Test
    public void reportDetailShowsTheServersRefusal() throws InterruptedException {
        agentOnReportTab();
        runner.click(R.id.llReportTotal);
        // The session ends before the row is tapped, so the detail request is refused.
        runner.server.state.tokens.clear();
        tapRow(R.id.listview_report, 0);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertFalse(AppRunner.texts(runner.current()).contains("王先生"));
        // with no report there is no number to call
        runner.click(R.id.ll_call_customer);
        // The call button does nothing and no confirm dialog opens.
        assertTrue(runner.current() instanceof ReportDetailActivity);
        assertFalse(AppRunner.texts(runner.current()).contains("是否拨打电话"));
    }

    @Test
    public void statisticsCountTheUsersReportsVisitsAndDeals() {
        agentOnReportTab();
        runner.click(R.id.btnChaKan);
        Activity stats = runner.current();
        // For the seed agent: 2 reports today, 2 this month, 0 last month, 2 this year; each tab
        // swaps the figures for its measure.
        assertTrue(AppRunner.texts(stats).contains("2 | 今日报备 | 2 | 本月报备 | 0 | 上月报备 | 2 | 本年报备"));
        runner.click(R.id.ll_tab_daikeliang);
        assertTrue(AppRunner.texts(stats).contains("1 | 今日带客 | 1 | 本月带客 | 0 | 上月带客 | 1 | 本年带客"));
        runner.click(R.id.ll_tab_chengjiaoliang);
        assertTrue(AppRunner.texts(stats).contains("1 | 今日成交 | 1 | 本月成交 | 0 | 上月成交 | 1 | 本年成交"));

        // With the session ended, reloading a tab is refused and its figures show 0.
        runner.server.state.tokens.clear();
        runner.click(R.id.ll_tab_baobeiliang);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertTrue(AppRunner.texts(stats).contains("0 | 今日报备"));
    }
}

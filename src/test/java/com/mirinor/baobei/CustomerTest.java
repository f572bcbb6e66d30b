/*
 * Robolectric tests that drive the customer screens against the replacement server, whose state
 * lists (customers, reports, customer replies) and sign-in tokens each test fills or changes
 * first. customer() seeds rows before myCustomers() signs in and opens the list, because the list
 * loads its first page as it opens. Views are found by their visible text through collect(),
 * shown(), tapRow() and listOf(), and filter tabs are driven through pick(). Failures are staged
 * by swapping a server route for UNREACHABLE or a 500 reply, then restoring it. Each check reads
 * toasts, row counts, dialog text or which activity is in front.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mirinor.baobei.activity.CustomerAddActivity;
import com.mirinor.baobei.activity.CustomerEditActivity;
import com.mirinor.baobei.activity.KeHuGenJinActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My customers, customer detail, add, edit, follow-ups. */
public class CustomerTest extends AppTest {

    /**
     * Seeds 32 customers: 王五 and 赵六 share grade "1", 王五 alone has status "8", and 客户1..30 get
     * phones 13910000011..13910000040, so 客户28 has 13910000038.
     */
    @Test
    public void myCustomersFilterSearchPageAndOpenACustomer() {
        customer("王五", "13900000001", "8", "1");
        customer("赵六", "13900000002", "0", "1");
        for (int i = 1; i <= 30; i++) {
            customer("客户" + i, "139100000" + (10 + i), "0", "2");
        }
        MyCustomerActivity list = myCustomers();
        // The first row's texts, in the order AppRunner.texts lists them, starting with the name's
        // first character.
        assertShows(list, "王 | 王五 | 13900000001 | 暂无跟进 | 成交客户 | 强烈");
        // Only 30 of the 32 seeded customers are on the first page.
        assertEquals(30, listOf(list, "王五").getCount());

        // 成交客户 matches only 王五, the one customer seeded with status "8".
        pick(list, "客户状态", "成交客户");
        assertEquals(1, listOf(list, "王五").getCount());
        // A picked choice becomes the tab's label, so the status tab is now found by 成交客户 and
        // reset with 不限.
        pick(list, "成交客户", "不限");
        pick(list, "购买意愿", "强烈");
        assertShows(list, "赵六");
        // 强烈 matches the two customers seeded with grade "1", 王五 and 赵六.
        assertEquals(2, listOf(list, "王五").getCount());

        ((SearchView) list.findViewById(R.id.searchview)).setQuery("赵", true);
        // Lets the submitted search run and its reply fill the list before the count is read.
        runner.idle();
        assertEquals(1, listOf(list, "赵六").getCount());
        ((SearchView) list.findViewById(R.id.searchview)).setQuery("", false);
        runner.idle();
        pick(list, "强烈", "不限");

        // Found through 王五 because the list now shows all customers again, starting from the first
        // page.
        ListView rows = listOf(list, "王五");
        // Row 29 is the last of the 30 loaded rows, so the list stands at its end.
        rows.setSelection(29);
        runner.idle();
        // Called directly, as the list would call it once a scroll stops, so the screen asks for
        // the next page.
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        runner.idle();
        // 32 = the 30 first-page rows plus the 2 left on the second page.
        assertEquals(32, rows.getCount());
        // A further stop at the end with nothing left shows a toast and asks for nothing.
        list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("到底了，亲。", AppRunner.latestToast());

        // 客户28 lies on the second page, so this also checks that appended rows open the right
        // customer.
        tapRow(list, "客户28");
        assertTrue(runner.current() instanceof CustomerInfoActivity);
        assertShows(runner.current(), "客 | 客户28 | 13910000038");
    }

    /**
     * Customers 1..6 get status "8", so 成交客户 matches 6 of the 35.
     */
    @Test
    public void aFilterChosenAfterTheSecondPageShowsTheFilteredListFromItsStart() {
        for (int i = 1; i <= 35; i++) {
            customer("客户" + i, "139100000" + (10 + i), i <= 6 ? "8" : "0", "2");
        }
        MyCustomerActivity list = myCustomers();
        ListView rows = listOf(list, "客户1");
        // Loads the second page, so the list's page counter has moved past page 1 before the
        // filter is picked.
        runner.scrollToEnd(rows);
        assertEquals(35, rows.getCount());

        pick(list, "客户状态", "成交客户");
        // 6 rows, not 35, shows the filtered list replaced the old rows and asked again from its
        // first page.
        assertEquals(6, rows.getCount());
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextScrollAndARefusedListLoadsNoMore() {
        for (int i = 1; i <= 35; i++) {
            customer("客户" + i, "139100000" + (10 + i), "0", "2");
        }
        MyCustomerActivity list = myCustomers();
        ListView rows = listOf(list, "客户1");
        String path = "/api/v2/Customer/GetUserCustomer";
        // Keeps the normal route from the server's private route map so it can be put back after
        // the failure.
        ReplacementServer.Route customers = ReflectionHelpers.<Map<String, ReplacementServer.Route>>getField(
                runner.server, "routes").get(path);
        // UNREACHABLE answers with an HTML page, which the app reports as a network error.
        runner.server.route(path, UNREACHABLE);
        runner.scrollToEnd(rows);
        assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
        // The failed second page adds nothing, so the 30 rows of page 1 remain.
        assertEquals(30, rows.getCount());
        runner.server.route(path, customers);
        // The same page is asked for again on the next scroll: 30 + 5 = 35.
        runner.scrollToEnd(rows);
        assertEquals(35, rows.getCount());

        // From here every list request is refused with status 500 and the server's own message.
        runner.server.route(path, request -> ReplacementServer.reply(500, "服务器繁忙"));
        pick(list, "客户状态", "成交客户");
        assertEquals("服务器繁忙", AppRunner.latestToast());
        // After the refused first page of the filter, scrolling adds nothing, so the 35 earlier
        // rows are still counted.
        runner.scrollToEnd(rows);
        assertEquals(35, rows.getCount());
        assertEquals("服务器繁忙", AppRunner.latestToast());
    }

    @Test
    public void aCustomerPickedFromTheListComesBackToTheReport() {
        customer("王五", "13900000001", "0", "2");
        // The customer is seeded before signing in so the customer list opened from the report has
        // a row.
        signedIn();
        runner.click(R.id.ll_report);
        runner.click(R.id.btnBaoBei);
        NewReportActivity report = (NewReportActivity) runner.current();
        runner.click(R.id.ll_import_cust_1);
        // The import choice is a popup; the customer list opens from it.
        runner.click(popupView(R.id.btn_from_customer));
        tapRow(runner.current(), "王五");
        // The same report activity instance comes back, and the picked name and phone fill the
        // first customer's fields.
        assertTrue(runner.current() == report);
        assertEquals("王五", ((EditText) report.findViewById(R.id.et_cust_name_1)).getText().toString());
        assertEquals("13900000001", ((EditText) report.findViewById(R.id.et_cust_phone_1)).getText().toString());
    }

    @Test
    public void customerDetailCallsAndListsTheReportsMadeForTheCustomer() {
        customer("王五", "13900000001", "0", "2");
        // A report of the seed user whose customer phone equals 王五's, so the detail lists it under
        // 江畔新城.
        JSONObject made = JSON.parseObject("{'reportID':'1','userID':1,'projectID':'1001','projectName':'江畔新城',"
                + "'customers':[{'custName':'王五','custMobile':'13900000001'}],'statusStep':1,'statusName':'已报备',"
                + "'createTime':'2026-12-10 09:30'}");
        runner.server.state.list("reports").add(made);
        tapRow(myCustomers(), "王五");
        CustomerInfoActivity info = (CustomerInfoActivity) runner.current();
        assertShows(info, "王 | 王五 | 13900000001");
        assertShows(info, "江畔新城 | 已报备");

        // With the permission already granted, the tap goes on to the confirmation dialog.
        shadowOf(runner.app).grantPermissions(Manifest.permission.CALL_PHONE);
        runner.click(R.id.ll_call_mobile);
        assertShows(info, "是否拨打电话：13900000001？");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work queued by the dialog button starts the call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(runner.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // The report row opens its detail with the report's ID passed as reportid.
        tapRow(info, "江畔新城");
        assertTrue(runner.current() instanceof ReportDetailActivity);
        assertEquals("1", runner.current().getIntent().getStringExtra("reportid"));
    }

    @Test
    public void customerDetailThatFailedToLoadNeitherCallsNorOpensTheMenusScreens() {
        customer("王五", "13900000001", "0", "2");
        MyCustomerActivity list = myCustomers();
        // Only the detail request is broken; the list loaded normally before this.
        runner.server.route("/api/v2/Customer/GetCustomerDetail", UNREACHABLE);
        tapRow(list, "王五");
        CustomerInfoActivity info = (CustomerInfoActivity) runner.current();
        assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());

        // With no detail loaded, the call entry shows no confirmation dialog.
        runner.click(R.id.ll_call_mobile);
        assertTrue(!AppRunner.texts(info).contains("是否拨打电话"));
        // Both menu entries are tried; neither opens a screen, so the failed detail stays in
        // front.
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llXiuGaiKeHu));
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llGenJinJiLu));
        assertTrue(runner.current() == info);
    }

    @Test
    public void anAddedCustomerShowsInTheList() {
        MyCustomerActivity list = myCustomers();
        runner.click(R.id.iv_add_customer);
        CustomerAddActivity add = (CustomerAddActivity) runner.current();
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900000001");
        // Status and grade are picked from popups that each entry opens.
        runner.click(R.id.llCustomerStatus);
        runner.click(popupView(R.id.llChengJiao));
        runner.click(R.id.llCustomerGrade);
        runner.click(popupView(R.id.llQiangLie));
        runner.click(R.id.btn_confirm);
        assertEquals("添加成功", AppRunner.latestToast());
        // Saving closes the add screen and returns to the same list instance, which shows the new
        // customer.
        assertTrue(runner.current() == list);
        assertShows(list, "王 | 王五 | 13900000001 | 暂无跟进 | 成交客户 | 强烈");
    }

    @Test
    public void anEditedCustomerShowsOnTheDetail() {
        // Grade "2" is seeded; after the edit the detail still shows it as 中等 while the status
        // shows the picked 失效客户.
        customer("王五", "13900000001", "0", "2");
        tapRow(myCustomers(), "王五");
        Activity info = runner.current();
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llXiuGaiKeHu));
        CustomerEditActivity edit = (CustomerEditActivity) runner.current();
        assertShows(edit, "王五");
        assertShows(edit, "13900000001");
        ((EditText) edit.findViewById(R.id.et_name)).setText("王小五");
        runner.click(R.id.llCustomerStatus);
        runner.click(popupView(R.id.llShiXiao));
        runner.click(R.id.btn_confirm);
        assertEquals("修改成功", AppRunner.latestToast());
        // Saving returns to the same detail instance, reloaded with the changes.
        assertTrue(runner.current() == info);
        assertShows(info, "王 | 王小五 | 13900000001 | 拨打电话 | 购买意愿 | 中等 | 客户状态 | 失效客户");
    }

    @Test
    public void aFollowUpIsSavedAndListed() {
        customer("王五", "13900000001", "0", "2");
        tapRow(myCustomers(), "王五");
        Activity info = runner.current();
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llGenJinJiLu));
        KeHuGenJinActivity followUps = (KeHuGenJinActivity) runner.current();
        ((EditText) followUps.findViewById(R.id.etReply)).setText("约周六看房");
        runner.click(R.id.btnSend);
        // The header joins the server's follow-up label with today's date, formatted at run time
        // so the check fits any day.
        assertShows(followUps, "张经理跟进 | " + new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertShows(followUps, "约周六看房");
        // Going back reloads the detail, which then shows the latest follow-up.
        followUps.onBackPressed();
        runner.idle();
        assertTrue(runner.current() == info);
        assertShows(info, "约周六看房");
    }

    /** A failed first page leaves an empty list that scrolls; a failed later page is asked for again. */
    @Test
    public void followUpPagesThatFailedAreAskedForAgain() {
        // 21 follow-ups: a first page of 20 and one more on the second page.
        customer("王五", "13900000001", "0", "2");
        for (int i = 1; i <= 21; i++) {
            JSONObject reply = new JSONObject();
            reply.put("custID", "1");
            reply.put("followInfo", "张经理跟进");
            reply.put("createTime", "2026-12-01 10:00");
            reply.put("replyContent", "回访" + i);
            runner.server.state.list("customerReplies").add(reply);
        }
        // A one-element array so the route lambda reads the page to fail as the test changes it.
        String[] failing = {"1"};
        runner.answer("/api/v2/Customer/GetCustomerReplyList",
                (request, own) -> request.str("pageIndex").equals(failing[0]) ? 502 : own.answer(request));
        tapRow(myCustomers(), "王五");
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llGenJinJiLu));
        runner.scrollToEnd(runner.current().findViewById(R.id.listView));
        // A failed first page leaves an empty list, and scrolling it neither crashes nor fills it.
        assertEquals(0, runner.current().<ListView>findViewById(R.id.listView).getCount());
        runner.current().onBackPressed();
        runner.idle();

        // Page 1 now loads and page 2 fails.
        failing[0] = "2";
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llGenJinJiLu));
        ListView replies = runner.current().findViewById(R.id.listView);
        assertEquals(20, replies.getCount());
        runner.scrollToEnd(replies);
        assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
        // With null no page index matches, so the retried page 2 brings the count to 21.
        failing[0] = null;
        runner.scrollToEnd(replies);
        assertEquals(21, replies.getCount());
    }

    /** Each customer screen shows what the server refused with; the list closes on a lapsed sign-in. */
    @Test
    public void customerScreensShowTheServersRefusals() {
        // The add screen reuses 王五's name and phone, which the server refuses as a duplicate.
        customer("王五", "13900000001", "0", "2");
        MyCustomerActivity list = myCustomers();
        runner.click(R.id.iv_add_customer);
        ((EditText) runner.current().findViewById(R.id.et_name)).setText("王五");
        ((EditText) runner.current().findViewById(R.id.et_mobile)).setText("13900000001");
        runner.click(R.id.btn_confirm);
        assertEquals("该客户已存在", AppRunner.latestToast());
        assertTrue(runner.current() instanceof CustomerAddActivity);
        runner.current().onBackPressed();
        runner.idle();

        tapRow(list, "王五");
        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llXiuGaiKeHu));
        ((EditText) runner.current().findViewById(R.id.et_name)).setText("");
        runner.click(R.id.btn_confirm);
        assertEquals("请输入客户姓名", AppRunner.latestToast());
        assertTrue(runner.current() instanceof CustomerEditActivity);
        runner.current().onBackPressed();
        runner.idle();

        runner.click(R.id.ivMore);
        runner.click(popupView(R.id.llGenJinJiLu));
        // Sending with an empty box is refused with a toast.
        runner.click(R.id.btnSend);
        assertEquals("请输入跟进内容", AppRunner.latestToast());

        // Clearing the server's tokens makes every later request fail as a lapsed sign-in.
        runner.server.state.tokens.clear();
        runner.current().onBackPressed();
        runner.idle();
        // The detail reloads on return, gets the refusal and stays open with the toast.
        assertTrue(runner.current() instanceof CustomerInfoActivity);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        // Clears recorded toasts so the next check needs the list's own refusal, not the detail's.
        ShadowToast.reset();
        runner.current().onBackPressed();
        runner.idle();
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertTrue(list.isFinishing());
    }

    /** What a gateway on the way answers when the server cannot be reached. */
    private static final ReplacementServer.Route UNREACHABLE = request -> "<html><body>502 Bad Gateway</body></html>";

    /**
     * The failure message carries all shown texts, so a failed check tells what was on screen.
     */
    private static void assertShows(Activity activity, String text) {
        assertTrue(AppRunner.texts(activity), AppRunner.texts(activity).contains(text));
    }

    /** A customer of the signed-in seed manager, as AddCustomer stores it. */
    private void customer(String name, String mobile, String status, String grade) {
        // custID is the list's size + 1, so customers get IDs 1, 2, 3… in the order they are
        // added.
        JSONArray customers = runner.server.state.list("customers");
        JSONObject customer = new JSONObject();
        customer.put("custID", String.valueOf(customers.size() + 1));
        // userID 1 ties each customer to the seed user that signedIn() logs in as.
        customer.put("userID", 1);
        customer.put("custName", name);
        customer.put("custMobile", mobile);
        customer.put("custStatus", status);
        customer.put("custGrade", grade);
        customer.put("createTime", "2026-12-01 10:00");
        customers.add(customer);
    }

    /** Signs in and opens 我的客户 from the report tab. */
    private MyCustomerActivity myCustomers() {
        // Must run after seeding, since opening the list loads it from the server state at once.
        signedIn();
        runner.click(R.id.ll_report);
        runner.click(R.id.llCustomerTotal);
        return (MyCustomerActivity) runner.current();
    }

    /** Opens a filter tab of the list and taps one of its choices. */
    private void pick(Activity list, String tab, String choice) {
        // The first match is the tab itself, since the choices the tab opens come later in the
        // view tree.
        List<View> tabs = new ArrayList<>();
        collect(list.getWindow().getDecorView(), tab, tabs);
        runner.click(tabs.get(0));
        // Lets 50 ms of scheduled work run so the choices are in place before one is tapped.
        runner.advance(50);
        tapRow(list, choice);
    }

    /** A view of the popup window shown last. */
    private View popupView(int id) {
        // The popup is tracked by the application's shadow, not by an activity.
        return shadowOf(runner.app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps the list row that shows the text. */
    private void tapRow(Activity activity, String text) {
        // Climbs from the text's view to the direct child of the ListView, which is the row to
        // click; a text that is not shown yields null and fails here.
        View row = shown(activity.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The row's position comes from the ListView itself, so recycled rows map to the right
        // item.
        runner.clickRow(list, row, list.getPositionForView(row));
    }

    /**
     * Climbs from the text's view to the nearest enclosing ListView; the text must lie inside one.
     */
    private static ListView listOf(Activity activity, String text) {
        View view = shown(activity.getWindow().getDecorView(), text);
        while (!(view instanceof ListView)) {
            view = (View) view.getParent();
        }
        return (ListView) view;
    }

    /** The last visible view showing the text (a filter's choices lie over the list's rows). */
    private static View shown(View root, String text) {
        // Takes the last match, so a choice in an open filter wins over a row with the same text
        // under it.
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * Skips invisible and gone views with their whole subtrees; matches are collected depth-first,
     * parents before children.
     */
    private static void collect(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }
}

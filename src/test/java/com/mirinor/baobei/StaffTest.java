/*
 * Drives the staff-management screens end to end through the inherited runner, whose server state
 * some tests change before acting. Most tests start from staffList(), which signs in and clicks
 * Mine and then the staff entry, and then check the screen's texts with assertShows, tap rows or
 * fill the add form. tapRow finds a row by the exact text of one of its TextViews and climbs to
 * the ListView child that holds it. logInElsewhere removes the stored key_staff_v2 preference and
 * relaunches, so a second account logs in without the first one's session.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Staff list, add staff, edit staff (the seed store manager's store). */
public class StaffTest extends AppTest {

    @Test
    public void theManagerSeesTheStoresStaffAndOpensOne() {
        staffList();
        // The manager's own row must show an initial, the name, the 管理员 label and the phone in
        // this order, as one substring of the screen's joined texts.
        assertShows("张 | 张经理 | 管理员 | 13800000001");
        assertShows("李 | 李经纪 | 13800000002");
        tapRow("李经纪");
        assertTrue(runner.current() instanceof StaffEditActivity);
        assertShows("编辑员工 | 姓名 | 李经纪 | 手机号 | 13800000002");
    }

    @Test
    public void aMemberWithAnEmptyNameIsListedWithoutAnInitial() {
        // Blanking user 2's name on the server only checks that the row still appears, found by
        // its phone alone, since there is no initial or name to match.
        runner.server.state.find("users", "userID", 2).put("userName", "");
        staffList();
        assertShows("张 | 张经理 | 管理员 | 13800000001");
        assertShows("13800000002");
    }

    @Test
    public void anAgentHasNoStaffRow() {
        startedBefore();
        runner.launch();
        runner.click(R.id.rl_skip);
        logIn("13800000002", "123456");
        runner.click(R.id.ll_mine);
        // The agent account reaches the Mine tab, but the staff entry is hidden, not merely
        // disabled.
        assertEquals(View.GONE, runner.current().findViewById(R.id.ll_staff_management).getVisibility());
    }

    @Test
    public void anAddedMemberIsListedAndCanLogIn() {
        StaffManagementActivity list = staffList();
        runner.click(R.id.tvAddStaff);
        fill("王小二", "13800000009", "654321", "654321");
        runner.click(R.id.btn_confirm);
        assertEquals("添加成功", AppRunner.latestToast());
        // Identity, not type: the add screen closes and the same list instance comes back, now
        // also showing the new member.
        assertTrue(runner.current() == list);
        assertShows("王 | 王小二 | 13800000009");

        assertTrue(logInElsewhere("13800000009", "654321") instanceof MainActivity);
        // The new member's stored record carries the manager's store name, so the member is added
        // to the manager's store.
        assertTrue(pref("key_staff_v2").contains("\"distributorName\":\"南岗门店\""));
    }

    @Test
    public void aMemberSetAsLeftCanNoLongerLogIn() {
        StaffManagementActivity list = staffList();
        tapRow("李经纪");
        // radioButton_no marks the member as having left.
        runner.click(R.id.radioButton_no);
        runner.click(R.id.btn_confirm);
        assertEquals("修改成功", AppRunner.latestToast());
        assertTrue(runner.current() == list);
        assertTrue(!AppRunner.texts(list).contains("李经纪"));

        // A refused login stays on LoginActivity, and the toast gives the reason.
        assertTrue(logInElsewhere("13800000002", "123456") instanceof LoginActivity);
        assertEquals("该账号已停用", AppRunner.latestToast());
    }

    /** The add screen checks its two passwords itself; the server refuses a phone already taken. */
    @Test
    public void staffAddRefusesUnequalPasswordsAndATakenPhone() {
        staffList();
        runner.click(R.id.tvAddStaff);
        // The passwords differ only in their last digit, so the screen refuses before any request;
        // the phone already belongs to 李经纪 and is reused at the next fill.
        fill("王小二", "13800000002", "654321", "654320");
        runner.click(R.id.btn_confirm);
        assertEquals("两次输入的密码不一样。", AppRunner.latestToast());
        fill("王小二", "13800000002", "654321", "654321");
        runner.click(R.id.btn_confirm);
        assertEquals("该手机号已注册", AppRunner.latestToast());
        assertTrue(runner.current() instanceof StaffAddActivity);
    }

    /** The list and the edit screen show the server's message when it refuses them. */
    @Test
    public void staffListAndEditShowTheServersRefusal() {
        staffList();
        tapRow("李经纪");
        // With every server token cleared, the edit's save and the list's next load are both
        // refused.
        runner.server.state.tokens.clear();
        runner.click(R.id.btn_confirm);
        assertEquals("只有店长可以管理员工", AppRunner.latestToast());
        assertTrue(runner.current() instanceof StaffEditActivity);

        // Two back presses, each followed by idle, leave edit and then the list, so the next click
        // loads the list afresh.
        runner.current().onBackPressed();
        runner.idle();
        runner.current().onBackPressed();
        runner.idle();
        runner.click(R.id.ll_staff_management);
        assertEquals("只有店长可以管理员工", AppRunner.latestToast());
    }

    /** Signs in as the seed manager and opens 员工管理 from the Mine tab. */
    private StaffManagementActivity staffList() {
        signedIn();
        runner.click(R.id.ll_mine);
        runner.click(R.id.ll_staff_management);
        return (StaffManagementActivity) runner.current();
    }

    private void fill(String name, String phone, String password, String again) {
        Activity add = runner.current();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_mobile)).setText(phone);
        ((EditText) add.findViewById(R.id.et_new_pw)).setText(password);
        ((EditText) add.findViewById(R.id.et_confirm_new_pw)).setText(again);
    }

    /** Someone else logs in on a phone of their own: the app started afresh, with no one signed in. */
    private Activity logInElsewhere(String phone, String password) {
        SharedPreferencesUtil.removeSharedPreferenceByKey(runner.app, "key_staff_v2");
        runner.launch();
        runner.click(R.id.rl_skip);
        logIn(phone, password);
        return runner.current();
    }

    private void assertShows(String text) {
        String texts = AppRunner.texts(runner.current());
        assertTrue(texts, texts.contains(text));
    }

    /** Taps the staff row that shows the name. */
    private void tapRow(String name) {
        View row = named(runner.current().getWindow().getDecorView(), name);
        // If no TextView shows the name, named returns null and this loop throws a
        // NullPointerException.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // getPositionForView turns the row view into its adapter position for the click.
        runner.clickRow(list, row, list.getPositionForView(row));
    }

    private static View named(View view, String text) {
        // Exact equality, so tapRow("李") would not match the row of 李经纪.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        // A depth-first search that returns the first match; the instanceof test in the condition
        // skips leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = named(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

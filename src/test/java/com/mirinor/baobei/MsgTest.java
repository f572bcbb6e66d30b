/*
 * Covers the message tab, the report and system notice lists, the consultation chat and the
 * toolkit tab. Helpers append notices straight to the test server's lists before a screen loads
 * them. The lists page 30 rows at a time as they scroll, and pages that failed are asked for
 * again. Failure cases come from ending the session by clearing the server's tokens, from replies
 * replaced through runner.answer, and from chat accounts made through EMClient.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.mirinor.baobei.activity.ReportMsgActivity;
import com.mirinor.baobei.activity.SysMsgActivity;
import com.mirinor.baobei.huanxin.ui.ChatActivity;
import com.mirinor.baobei.huanxin.ui.HXMainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message tab, report notices, system notices, consultation chat, toolkit tab. */
public class MsgTest extends AppTest {

    /** Report notices 1..n for a user, as SaveNewReport_V1 appends them; the last is the newest. */
    private void reportNotices(int n, int userID) {
        // Each noticeID is the list size + 1, so ids keep counting across calls, while reportID is
        // 100 + i within each call. For example, reportNotices(2, 1) followed by reportNotices(3,
        // 2) gives ids 1..5, and the second call reuses reportIDs 101..103.
        for (int i = 1; i <= n; i++) {
            JSONObject notice = new JSONObject();
            notice.put("noticeID", String.valueOf(runner.server.state.list("reportNotices").size() + 1));
            notice.put("reportID", String.valueOf(100 + i));
            notice.put("userID", userID);
            notice.put("noticeTitle", "报备成功" + i);
            notice.put("noticeContent", "客户已报备到江畔新城");
            // %02d pads the day: i = 3 gives day 03, and i = 31 gives day 31.
            notice.put("noticeDateStr", String.format("2026-12-%02d 10:00", i));
            notice.put("isReadedStr", "False");
            runner.server.state.list("reportNotices").add(notice);
        }
    }

    /** System notices 2..n+1 besides the seed's first; the last is the newest. */
    private void systemNotices(int n) {
        // Ids start at 2 because the seed already holds notice 1. With n = 30 the ids run from 2
        // to 31.
        for (int i = 2; i <= n + 1; i++) {
            JSONObject notice = new JSONObject();
            notice.put("systemNoticeID", String.valueOf(i));
            notice.put("noticeTitle", "平台公告" + i);
            notice.put("noticeContent", "公告内容" + i);
            notice.put("createTimeStr", "2026-12-02 09:00");
            notice.put("htmlUrl", runner.server.base + "/appweb/notice/" + i + ".html");
            runner.server.state.list("systemNotices").add(notice);
        }
    }

    private void back() {
        runner.current().onBackPressed();
        runner.idle();
    }


    @Test
    public void msgTabShowsUnreadCountsAndNewestNoticesAndOpensEachRow() {
        MainActivity main = signedIn();
        reportNotices(2, 1);
        reportNotices(3, 2);
        runner.click(R.id.ll_msg);
        // Only user 1's two notices count, so the unread count is 2 and notice 2 is shown as the
        // newest. User 2's three notices do not appear.
        assertTrue(AppRunner.texts(main).contains("报备消息 | 2 | 2026-12-02 10:00 | 报备成功2"));
        assertTrue(AppRunner.texts(main).contains("系统消息 | 1 | 2026-12-01 09:00 | 欢迎使用"));

        runner.click(R.id.llReportMsg);
        assertTrue(runner.current() instanceof ReportMsgActivity);
        back();
        runner.click(R.id.llSysMsg);
        assertTrue(runner.current() instanceof SysMsgActivity);
        back();
        runner.click(R.id.llNewMsg);
        assertTrue(runner.current() instanceof NewsListActivity);
        // The news list receives cityid 1 as a string extra.
        assertEquals("1", runner.current().getIntent().getStringExtra("cityid"));
    }

    @Test
    public void signedOutTheMsgTabShowsTheLoginRowAndItsRowsOpenLogin() {
        MainActivity main = signedIn();
        runner.server.state.tokens.clear(); // the session ended on the server
        runner.click(R.id.ll_msg);
        // With the tokens cleared, the tab shows the signed-out row, and the report row leads to
        // LoginActivity instead of its list.
        assertTrue(AppRunner.texts(main).contains("您还未登录，点击登录查看消息"));
        assertTrue(AppRunner.texts(main).contains("报备消息 | 暂无消息"));
        runner.click(R.id.llReportMsg);
        assertTrue(runner.current() instanceof LoginActivity);
    }

    @Test
    public void reportNoticesPageOnScrollAreMarkedReadAndOpenTheirReport() throws Exception {
        MainActivity main = signedIn();
        reportNotices(31, 1);
        runner.click(R.id.ll_msg);
        runner.click(R.id.llReportMsg);
        ListView list = runner.current().findViewById(R.id.listview_msg);
        // Of 31 notices the first page holds 30, with the newest, notice 31, at the top.
        assertEquals(30, list.getCount());
        assertTrue(AppRunner.texts(runner.current()).contains("报备成功31 | 2026-12-31 10:00 | 客户已报备到江畔新城"));
        // The first scroll to the end loads the one remaining notice. The second scroll finds no
        // more and shows the end-of-list toast.
        runner.scrollToEnd(list);
        assertEquals(31, list.getCount());
        runner.scrollToEnd(list);
        assertEquals("到底了，亲。", AppRunner.latestToast());

        runner.click(R.id.tvQuanBuYiDu);
        assertEquals("已全部设为已读", AppRunner.latestToast());
        // Marking all as read is saved on the server: notice 31 now has isReadedStr "True".
        assertEquals("True", runner.server.state.find("reportNotices", "noticeID", "31").getString("isReadedStr"));
        // Builds row 0's view from the adapter to see that its unread flag is now GONE.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_flag).getVisibility());

        runner.clickRow(list, 0);
        assertTrue(runner.current() instanceof ReportDetailActivity);
        // Notice 31 belongs to report 131 (100 + 31), and both ids are passed on as string extras.
        assertEquals("131", runner.current().getIntent().getStringExtra("reportid"));
        assertEquals("31", runner.current().getIntent().getStringExtra("report_notice_id"));
        back();
        back();
        // Back twice returns to the tab, whose report row no longer shows an unread count between
        // the title and the date.
        assertTrue(AppRunner.texts(main).contains("报备消息 | 2026-12-31 10:00 | 报备成功31"));
    }

    @Test
    public void reportNoticesShowTheEmptyHeaderAndCloseWhenTheSessionHasEnded() {
        signedIn();
        runner.click(R.id.ll_msg);
        runner.click(R.id.llReportMsg);
        assertTrue(AppRunner.texts(runner.current()).contains("亲，暂无报备通知哦~"));
        back();
        runner.server.state.tokens.clear();
        runner.click(R.id.llReportMsg);
        // When the session has ended, opening the list toasts the refusal and closes it, so
        // MainActivity is current again.
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void systemNoticesPageAreMarkedReadAndOpenTheirPage() throws Exception {
        MainActivity main = signedIn();
        systemNotices(30);
        runner.click(R.id.ll_msg);
        // 31 unread system notices: the seed's one plus the 30 added.
        assertTrue(AppRunner.texts(main).contains("系统消息 | 31 | 2026-12-02 09:00 | 平台公告31"));
        runner.click(R.id.llSysMsg);
        ListView list = runner.current().findViewById(R.id.listView);
        assertEquals(30, list.getCount());
        runner.scrollToEnd(list);
        assertEquals(31, list.getCount());

        runner.click(R.id.tvQuanBuYiDu);
        assertEquals("已全部设为已读", AppRunner.latestToast());
        runner.clickRow(list, 0);
        assertTrue(runner.current() instanceof GeneralWebViewActivity);
        assertTrue(AppRunner.texts(runner.current()).contains("平台公告31"));
        // The row opens GeneralWebViewActivity with the notice's htmlUrl as the url extra.
        assertEquals(runner.server.base + "/appweb/notice/31.html", runner.current().getIntent().getStringExtra("url"));
        back();
        back();
        assertTrue(AppRunner.texts(main).contains("系统消息 | 2026-12-02 09:00 | 平台公告31"));
    }

    /** A failed first page leaves an empty list that scrolls; a failed later page is asked for again. */
    @Test
    public void noticePagesThatFailedAreAskedForAgain() {
        reportNotices(31, 1);
        systemNotices(30);
        // A one-element array so the lambdas below see the page number set later. A request whose
        // pageIndex equals it gets 502; any other request gets the server's own answer.
        String[] failing = {"1"};
        for (String path : new String[] {"/api/v2/Notice/GetReportNotices", "/api/v2/Notice/GetSystemNotices"}) {
            runner.answer(path, (request, own) -> request.str("pageIndex").equals(failing[0]) ? 502 : own.answer(request));
        }
        signedIn();
        runner.click(R.id.ll_msg);
        int[][] screens = {{R.id.llReportMsg, R.id.listview_msg}, {R.id.llSysMsg, R.id.listView}};
        for (int[] screen : screens) {
            // The first page fails, so the list stays empty, and scrolling the empty list must
            // still work.
            failing[0] = "1";
            runner.click(screen[0]);
            ListView list = runner.current().findViewById(screen[1]);
            runner.scrollToEnd(list);
            assertEquals(0, list.getCount());
            failing[0] = "2";
            ((SwipeRefreshLayout.OnRefreshListener) runner.current()).onRefresh();
            runner.idle();
            assertEquals(30, list.getCount());
            runner.scrollToEnd(list);
            // The failed second page shows the network toast and leaves 30 rows.
            assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
            // null equals no pageIndex, so the next scroll asks for page 2 again and gets the 31st
            // row.
            failing[0] = null;
            runner.scrollToEnd(list);
            assertEquals(31, list.getCount());
            // Returns to the tab before the next screen is checked.
            back();
        }
    }

    @Test
    public void systemNoticesCloseWhenTheSessionHasEnded() {
        signedIn();
        runner.click(R.id.ll_msg);
        runner.server.state.tokens.clear();
        runner.click(R.id.llSysMsg);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void consultationSignsInToChatShowsConversationsAndUnreadMessages() throws Exception {
        MainActivity main = signedIn();
        runner.click(R.id.ll_msg);
        runner.click(R.id.llZxMsg);
        // Making the chat account toasts. The 1500 ms advance lets the sign-in that follows finish
        // and open HXMainActivity.
        assertEquals("注册成功", AppRunner.latestToast());
        runner.advance(1500);
        assertTrue(runner.current() instanceof HXMainActivity);
        assertTrue(AppRunner.texts(runner.current()).contains("暂无会话"));
        back();

        // A text message from demo_user01 to the signed-in number raises the tab's unread count to
        // 1.
        EMClient.getInstance().chatManager().deliverTxtMessage("demo_user01", "13800000001", "您好，想看哪个楼盘？");
        runner.idle();
        assertTrue(AppRunner.texts(main).contains("在线咨询 | 1"));
        runner.click(R.id.llZxMsg);
        runner.advance(1500);
        ListView conversations = runner.current().findViewById(R.id.lv_conversation);
        // The conversation row shows the sender, the unread count and the message text.
        assertTrue(AppRunner.texts(runner.current()).contains("demo_user01 | 1 | 您好，想看哪个楼盘？"));

        runner.clickRow(conversations, 0);
        Activity chat = runner.current();
        assertTrue(chat instanceof ChatActivity);
        runner.click(R.id.btn_send);
        // Sending with an empty box only toasts.
        assertEquals("请输入消息", AppRunner.latestToast());
        ((EditText) chat.findViewById(R.id.et_message)).setText("江畔新城");
        runner.click(R.id.btn_send);
        assertTrue(AppRunner.texts(chat).contains("demo_user01：您好，想看哪个楼盘？ | 我：江畔新城"));
        back();
        // After back, the conversation list shows the message just sent as the latest one.
        assertTrue(AppRunner.texts(runner.current()).contains("demo_user01 | 江畔新城"));
    }

    /** A chat account made before: another password is refused with a toast, the same one opens the chat. */
    @Test
    public void consultationWithAChatAccountMadeBeforeSaysWhenItsSignInFails() throws Exception {
        MainActivity main = signedIn();
        runner.click(R.id.ll_msg);
        // An account already made with a different password makes the app's sign-in fail. The
        // toast carries the library's error text and main stays current.
        EMClient.getInstance().createAccount("13800000001", "654321");
        runner.click(R.id.llZxMsg);
        runner.advance(1500);
        assertEquals("登录失败：wrong user name or password", AppRunner.latestToast());
        assertTrue(runner.current() == main);

        // init is called again before the account is made with the matching password, after which
        // the chat opens.
        EMClient.getInstance().init(runner.app);
        EMClient.getInstance().createAccount("13800000001", "123456");
        runner.click(R.id.llZxMsg);
        runner.advance(1500);
        assertTrue(runner.current() instanceof HXMainActivity);
    }

    @Test
    public void toolkitTilesOpenTheirPagesThePostersOrTheComingSoonToast() {
        signedIn();
        runner.click(R.id.ll_jinnang);
        runner.click(R.id.llMianDianHuaYingXiao);
        assertTrue(AppRunner.texts(runner.current()).contains("免电话营销"));
        // This tile loads a fixed external URL into the WebView instead of a page on the test
        // server.
        assertEquals("https://www.baidu.com", shadowOf((android.webkit.WebView) runner.current().findViewById(R.id.webView)).getLastLoadedUrl());
        back();
        runner.click(R.id.llDaiKuanJiSuanQi);
        assertTrue(AppRunner.texts(runner.current()).contains("贷款计算器"));
        // Each calculator tile passes its server page as the url extra.
        assertEquals(runner.server.base + "/appweb/tools/daikuan.html", runner.current().getIntent().getStringExtra("url"));
        back();
        runner.click(R.id.llShuiFeiJiSuanQi);
        assertTrue(AppRunner.texts(runner.current()).contains("税费计算器"));
        assertEquals(runner.server.base + "/appweb/tools/taxs.html", runner.current().getIntent().getStringExtra("url"));
        back();
        runner.click(R.id.llSuXiaoHaiBao);
        assertTrue(runner.current() instanceof PosterListActivity);
        back();
        runner.click(R.id.llTuoKeLouShu);
        // This tile only toasts and opens nothing.
        assertEquals("敬请期待...", AppRunner.latestToast());
        assertTrue(runner.current() instanceof MainActivity);
    }
}

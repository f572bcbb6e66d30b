/*
 * Robolectric tests that drive the second-hand and rental listing screens, the listing detail and
 * the practice quiz through `runner`, backed by a fake server whose state and replies each test
 * can change partway through. Most tests first call `signedIn()`, open a screen from the home
 * entries `llFun1` or `llFun2`, and then check the screen's text, flattened by `AppRunner.texts`
 * into one " | "-separated string. The screens' private popups and the refresh listener have no
 * public accessors, so the helpers at the end read them by field name through `ReflectionHelpers`.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import com.mirinor.baobei.activity.ErShouFangActivity;
import com.mirinor.baobei.activity.ErShouFangZuShouDetailActivity;
import com.mirinor.baobei.activity.HouseImgBannerModelActivity;
import com.mirinor.baobei.activity.SearchErShouFangZuShouActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Second-hand and rental listings, the listing detail, the practice quiz. */
public class ListingTest extends AppTest {

    @Test
    public void secondHandListingsPageSearchByCommunityAndOpen() {
        signedIn();
        // The first page holds 24 rows. Scrolling to the end loads a second page of 2 more rows,
        // giving 26. A further scroll finds no more pages and shows the end-of-list toast.
        runner.click(R.id.llFun1);
        Activity list = runner.current();
        assertTrue(list instanceof ErShouFangActivity);
        assertEquals(24, rows(list));
        assertTrue(AppRunner.texts(list).contains("学府小区 精装三房 南北通透 | 南岗区 学府小区 | 3室2厅 | 89平米 | 南北 | 满五年 | 随时看房 | 推荐房源 | 95万元 | 10674元/平"));

        scrollToEnd(list);
        assertEquals(26, rows(list));
        scrollToEnd(list);
        assertEquals("到底了，亲。", AppRunner.latestToast());
        // `SwipeRefreshLayout` keeps its listener in the private field `mListener`, so calling
        // `onRefresh` on it stands in for a pull-down gesture. `idle()` then lets the reload
        // finish before the count is checked, and the refresh drops the list back to the first
        // page of 24.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.findViewById(R.id.refreshLayout), "mListener").onRefresh();
        runner.idle();
        assertEquals(24, rows(list));

        runner.click(R.id.ll_to_search);
        Activity search = runner.current();
        assertTrue(search instanceof SearchErShouFangZuShouActivity);
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("中央", false);
        runner.idle();
        assertTrue(AppRunner.texts(search).contains("中央花园"));
        // Picking a community returns to the same list activity instance rather than a new one.
        // The header now shows the community, and the list is cut down to that community's single
        // listing.
        runner.clickRow(search.findViewById(R.id.listview_search_result), 0);
        assertTrue(runner.current() == list);
        assertEquals(1, rows(list));
        assertTrue(AppRunner.texts(list).startsWith("返回 | 中央花园 | 排序"));
        assertTrue(AppRunner.texts(list).contains("中央花园 两房 近地铁 | 道里区 中央花园"));

        runner.clickRow(list.findViewById(R.id.listView), 0);
        Activity detail = runner.current();
        assertTrue(detail instanceof ErShouFangZuShouDetailActivity);
        assertTrue(AppRunner.texts(detail).contains("中央花园 两房 近地铁"));
    }

    @Test
    public void secondHandFiltersAndSortNarrowTheList() {
        signedIn();
        runner.click(R.id.llFun1);
        Activity list = runner.current();
        runner.click(R.id.rlQuYu);
        assertTrue(ReflectionHelpers.<PopupWindow>getField(list, "popupWindowQuYu").isShowing());
        // The region popup's left list offers 3 entries. Its right list is filled from the left
        // pick, so the left row is clicked first.
        assertEquals(3, ((ListView) popup(list, "popupWindowQuYu").findViewById(R.id.listViewLeft)).getCount());
        runner.clickRow(popup(list, "popupWindowQuYu").findViewById(R.id.listViewLeft), 1);
        runner.clickRow(popup(list, "popupWindowQuYu").findViewById(R.id.listViewRight), 1);
        assertEquals(2, rows(list));
        assertTrue(AppRunner.texts(list).contains("区域 | 价格 | 房型 | 更多 | 学府小区 精装三房"));

        runner.click(R.id.llPaiXu);
        // Sorting by area reorders the two remaining rows, which is seen as a different listing
        // coming first.
        runner.click(popup(list, "popupWindowPaiXu").findViewById(R.id.llMianJiDaXiao));
        assertTrue(AppRunner.texts(list).contains("区域 | 价格 | 房型 | 更多 | 学府小区 大四房"));
        runner.click(R.id.rlFangXing);
        runner.click(popup(list, "popupWindowFangXing").findViewById(R.id.ll_fangxing_3));
        assertEquals(1, rows(list));
        runner.click(R.id.rlJiaGe);
        // Price picks replace each other rather than add up: 100–120 leaves 0 rows, and 80–100
        // afterwards brings 1 back. The room-type filter chosen earlier stays in force the whole
        // time.
        runner.click(popup(list, "popupWindowJiaGe").findViewById(R.id.ll_jiage_100_120));
        assertEquals(0, rows(list));
        runner.click(R.id.rlJiaGe);
        runner.click(popup(list, "popupWindowJiaGe").findViewById(R.id.ll_jiage_80_100));
        assertEquals(1, rows(list));
        runner.click(R.id.rlGengDuo);
        runner.click(popup(list, "popupWindowGengDuo").findViewById(R.id.tvTeSe_WeiYi));
        // A feature tag only applies once the popup's confirm button is tapped.
        runner.click(popup(list, "popupWindowGengDuo").findViewById(R.id.tvConfirmSearch));
        assertEquals(0, rows(list));
    }

    @Test
    public void rentalsFilterByRentAndCommunity() {
        signedIn();
        runner.click(R.id.llFun2);
        Activity list = runner.current();
        assertEquals(3, rows(list));
        assertTrue(AppRunner.texts(list).contains("学府嘉园 一室 拎包入住 | 松北区 学府嘉园 | 1室1厅 | 45平米 | 南 | 随时看房 | 1500元/月"));
        runner.click(R.id.rlJiaGe);
        runner.click(popup(list, "popupWindowJiaGe").findViewById(R.id.ll_jiage_100_120));
        assertEquals(1, rows(list));
        assertTrue(AppRunner.texts(list).contains("中央花园 两室 精装"));
        runner.click(R.id.rlJiaGe);
        // The `ll_jiage_0` option is picked before searching. The community search afterwards
        // yields 2 rows, not the 1 left by the 100–120 price.
        runner.click(popup(list, "popupWindowJiaGe").findViewById(R.id.ll_jiage_0));

        runner.click(R.id.ll_to_search);
        Activity search = runner.current();
        ((SearchView) search.findViewById(R.id.searchview)).setQuery("学府", false);
        runner.idle();
        assertTrue(AppRunner.texts(search).endsWith("取消 | 学府嘉园 |"));
        runner.clickRow(search.findViewById(R.id.listview_search_result), 0);
        assertEquals(2, rows(list));
        runner.clickRow(list.findViewById(R.id.listView), 0);
        assertTrue(AppRunner.texts(runner.current()).contains("学府嘉园 一室 拎包入住 | 随时看房 | 租金 | 1500元/月"));
    }

    @Test
    public void listingDetailCallsTheAgentOpensSurroundingsSharesAndShowsImages() {
        // Granting `CALL_PHONE` up front lets the confirm button send the call intent without a
        // permission prompt.
        shadowOf(runner.app).grantPermissions(Manifest.permission.CALL_PHONE);
        signedIn();
        runner.click(R.id.llFun1);
        runner.clickRow(runner.current().findViewById(R.id.listView), 0);
        Activity detail = runner.current();
        assertTrue(AppRunner.texts(detail).contains("1/2 | 学府小区 精装三房 南北通透 | 满五年 | 随时看房 | 推荐房源 | 售价 | 95万元 | 10674元/平 | "
                + "房型 | 3房2厅1卫 | 南北朝向 | 面积 | 89平米 | 中楼层/18层 | 基本信息 | 小区 | 学府小区 | 区域 | 南岗区 | 装修 | 精装 | "
                + "发布 | 2026-12-10 | 房源描述 | 业主诚心出售，拎包入住。 | 位置及周边 | 南岗区学府路100号 | 立即咨询：王经纪（4008001234,801）"));

        runner.click(R.id.btnLiJiZiXun);
        assertTrue(AppRunner.texts(detail).endsWith("[dialog]提示 | 是否拨打电话：4008001234,801？ | 取消 | 确认 |"));
        runner.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // `runner.outside` collects intents that leave the app, in the order sent: index 0 is this
        // call, and index 1 is the share intent further down.
        Intent call = runner.outside.get(0);
        assertEquals(Intent.ACTION_CALL + " tel:4008001234,801", call.getAction() + " " + call.getData());

        runner.click(R.id.llFangYuanZhouBian);
        Activity web = runner.current();
        assertEquals(GeneralWebViewActivity.class, web.getClass());
        assertEquals("位置及周边 " + runner.server.base + "/appweb/community/1.html",
                web.getIntent().getStringExtra("title") + " " + web.getIntent().getStringExtra("url"));
        // The web screen is finished and the looper run so the detail activity is in front again
        // before its share button is tapped.
        web.finish();
        runner.idle();

        runner.click(R.id.ivShare);
        runner.click(shareBoard(detail).findViewById(R.id.llWX));
        // The WeChat share sends the listing title and its page URL, separated by a newline, as
        // `EXTRA_TEXT`.
        String shared = runner.outside.get(1).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("学府小区 精装三房 南北通透\n" + runner.server.base + "/appweb/house/1.html", shared);
        assertEquals("分享成功", AppRunner.latestToast());
        runner.click(R.id.ivShare);
        runner.click(shareBoard(detail).findViewById(R.id.llCopyUrl));
        ClipboardManager clipboard = (ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(runner.server.base + "/appweb/house/1.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到粘贴板。", AppRunner.latestToast());

        // The banner's first child is the image pager. Tapping its first page opens the gallery at
        // image 1 of 2.
        ViewGroup pager = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.bannerHouseImg)).getChildAt(0);
        runner.click(pager.getChildAt(0));
        Activity gallery = runner.current();
        assertEquals(HouseImgBannerModelActivity.class, gallery.getClass());
        assertTrue(AppRunner.texts(gallery).contains("1 | / | 2"));
    }

    @Test
    public void listScreensShowTheRefusalOfTheRegionsToAnExpiredSignIn() {
        signedIn();
        // Clearing the server's tokens makes the session stale after sign-in. Each list screen
        // then shows the sign-in toast yet still fills its rows: 24 second-hand and 3 rental.
        runner.server.state.tokens.clear();
        runner.click(R.id.llFun1);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertEquals(24, rows(runner.current()));
        runner.click(R.id.iv_back);
        // The toast record is reset so the check for the rental screen cannot be passed by the
        // toast left over from the second-hand screen.
        ShadowToast.reset();
        runner.click(R.id.llFun2);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        assertEquals(3, rows(runner.current()));
    }

    @Test
    public void detailOfAWithdrawnListingShowsTheServersMessage() {
        signedIn();
        runner.click(R.id.llFun1);
        // The listing is removed only after the list has loaded, so row 0 is still tappable while
        // the detail request now fails. The detail then shows the server's message, the no-image
        // placeholder, and a share button that opens no popup.
        runner.server.state.list("houses").remove(0);
        runner.clickRow(runner.current().findViewById(R.id.listView), 0);
        assertEquals("该房源已下架", AppRunner.latestToast());
        assertTrue(AppRunner.texts(runner.current()).contains("暂无图片"));
        runner.click(R.id.ivShare);
        assertFalse(ReflectionHelpers.<PopupWindow>getField(runner.current(), "shareBoardPopup").isShowing());
    }

    @Test
    public void detailOfAListingWhoseImageListIsNullShowsTheRest() {
        signedIn();
        // The hook wraps the server's normal handler: only `detail` replies are altered, and every
        // other action passes through unchanged.
        runner.answer("/houseapp.ashx", (request, own) -> {
            Object reply = own.answer(request);
            if (!request.str("action").equals("detail")) {
                return reply;
            }
            ((JSONObject) reply).getJSONObject("housedetail").put("houseimagelist", null);
            // fastjson leaves out null-valued keys by default. `WriteMapNullValue` keeps
            // `houseimagelist` in the reply as an explicit null rather than dropping it.
            return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
        });
        runner.click(R.id.llFun1);
        runner.clickRow(runner.current().findViewById(R.id.listView), 0);
        assertTrue(AppRunner.texts(runner.current()).contains("暂无图片 | 学府小区 精装三房 南北通透"));
    }

    /** A failed first page leaves an empty list that scrolls; a failed later page is asked for again. */
    @Test
    public void listingPagesThatFailedAreAskedForAgain() {
        // 22 copies of an existing rental, with ids 101 to 122, take rentals from 3 to 25. That is
        // a full first page of 24 plus 1, so both screens have a second page.
        for (int i = 1; i <= 22; i++) {
            JSONObject rental = (JSONObject) runner.server.state.find("houses", "housetype", "2").clone();
            rental.put("houseid", String.valueOf(100 + i));
            runner.server.state.list("houses").add(rental);
        }
        signedIn();
        // A one-element array lets the reply lambda read the failing page index as the loop
        // changes it. While it is null, `equals(null)` is false, so no page fails.
        String[] failing = {"1"};
        runner.answer("/houseapp.ashx", (request, own) -> request.str("pageindex").equals(failing[0]) ? 502 : own.answer(request));
        // Each pair holds a home entry and the row count once both pages load: 24 + 2 = 26
        // second-hand, and 24 + 1 = 25 rental.
        int[][] screens = {{R.id.llFun1, 26}, {R.id.llFun2, 25}};
        for (int[] screen : screens) {
            failing[0] = "1";
            runner.click(screen[0]);
            Activity list = runner.current();
            assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
            scrollToEnd(list);
            // After page 1 fails, scrolling the empty list still leaves 0 rows, because any page
            // asked for while `failing[0]` is "1" brings no rows.
            assertEquals(0, rows(list));
            failing[0] = "2";
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list.findViewById(R.id.refreshLayout), "mListener").onRefresh();
            runner.idle();
            assertEquals(24, rows(list));
            // Page 2 now fails, showing the error toast. Scrolling again with nothing failing asks
            // for page 2 once more and reaches the full count.
            scrollToEnd(list);
            assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
            failing[0] = null;
            scrollToEnd(list);
            assertEquals(screen[1], rows(list));
            // Going back to the home screen lets the next loop pass tap its own entry.
            runner.click(R.id.iv_back);
        }
    }

    @Test
    public void practiceQuizMovesOnJumpsByTheCardAndSubmitsOneAnswerPerQuestion() {
        // The quiz activity is started directly and needs no sign-in.
        AskActivity ask = (AskActivity) runner.start(new Intent(runner.app, AskActivity.class));
        ViewPager pager = ask.findViewById(R.id.view_pager);
        assertTrue(AppRunner.texts(ask).startsWith("返回 | 第一章（练习二） | 交卷 | 1.下列发的形式中"));
        answer(pager, 0, 1);
        // Answering moves the pager to the next question after a delay. Moving the clock 600 ms
        // lets the pager advance from page 0 to 1.
        runner.advance(600);
        assertEquals(1, pager.getCurrentItem());

        runner.click(R.id.ll_card);
        // Cell 3 of the answer card jumps straight to page 3, skipping page 2.
        runner.clickRow(cardCells(ask), 3);
        assertEquals(3, pager.getCurrentItem());
        runner.click(R.id.finish);
        assertTrue(AppRunner.texts(ask).endsWith("[dialog]提交试卷 | 你当前还有题目未做完，确定交卷 | 交卷 | 坚持考完 |"));
        // With questions left unanswered, the right button dismisses the dialog without
        // submitting: no toast is shown and no dialog remains.
        runner.click(dialogButton(R.id.btn_dialog_right));
        assertTrue(ShadowToast.shownToastCount() == 0 && !AppRunner.texts(ask).contains("[dialog]"));

        answer(pager, 3, 0);
        // Page 3 is tapped twice with different options. The submitted answers later hold one
        // entry as a two-item array.
        answer(pager, 3, 2);
        runner.click(R.id.ll_card);
        runner.clickRow(cardCells(ask), 1);
        sleep(1000);
        answer(pager, 1, 3);
        runner.advance(600);
        assertEquals(2, pager.getCurrentItem());
        answer(pager, 2, 0);
        runner.click(R.id.finish);
        // Once every question has an answer, submitting asks only for a plain confirmation. Its
        // left button closes it without submitting, and the right button submits.
        assertTrue(AppRunner.texts(ask).endsWith("[dialog]确认交卷 | 检查一下 | 确认交卷 |"));
        runner.click(dialogButton(R.id.btn_dialog_left));
        assertTrue(ShadowToast.shownToastCount() == 0 && !AppRunner.texts(ask).contains("[dialog]"));
        runner.click(R.id.finish);
        runner.click(dialogButton(R.id.btn_dialog_right));
        assertEquals("交卷", AppRunner.latestToast());
        String submitted = ShadowLog.getLogsForTag("交卷").get(0).msg;
        // The logged message carries one character before the JSON array, hence `substring(1)`.
        // The array holds one entry for each of the 4 questions.
        assertEquals(4, JSON.parseArray(submitted.substring(1)).size());
        assertTrue(submitted.contains("[\"应当按照多数仲裁员的意见作出裁决\",\"按照首席仲裁员的意见作出裁决\"]"));
    }

    /** Taps an option of the question on a page. */
    private void answer(ViewPager pager, int page, int option) {
        // The pager's children are only the pages it currently holds. The match uses the stem's
        // number prefix, page + 1 followed by a dot (page 3 → "4."). If that page is not among the
        // children, nothing is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View view = pager.getChildAt(i);
            if (((TextView) view.findViewById(R.id.tvStem)).getText().toString().startsWith((page + 1) + ".")) {
                runner.clickRow(view.findViewById(R.id.lvOptions), option);
            }
        }
    }

    private static GridView cardCells(AskActivity ask) {
        // The latest dialog is the answer card that was just opened from `ll_card`.
        return ShadowDialog.getLatestDialog().findViewById(R.id.gv_homework_card);
    }

    private static View dialogButton(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The content of one of the screen's popups. */
    private static View popup(Activity activity, String field) {
        // Reads the named private `PopupWindow` field of the activity. Its content view holds the
        // buttons, whether or not the popup is showing.
        return ReflectionHelpers.<PopupWindow>getField(activity, field).getContentView();
    }

    private static View shareBoard(Activity detail) {
        return popup(detail, "shareBoardPopup");
    }

    private static int rows(Activity activity) {
        // Counts the adapter's items rather than the visible child views, so rows scrolled off
        // screen are still counted.
        return ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount();
    }

    /** Flings the list to its last row and lets it settle there. */
    private void scrollToEnd(Activity activity) {
        runner.scrollToEnd(activity.findViewById(R.id.listView));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interruption is rethrown as an unchecked exception so that callers need no
            // `throws` clause.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Drives the app through Robolectric to check a project's detail screen, the pages it opens and
 * the favorites screen, against a replacement server whose in-memory state each test edits. Most
 * tests reach the detail by signing in and tapping the home list's first row, then click views
 * through the shared runner, which advances the clock and records intents that leave the app in
 * runner.outside. Several tests remove or empty server records after a screen has loaded, so the
 * next request fails and the screen's toast or empty state can be checked. Favorites are written
 * straight into the server's collections list before the favorites screen is opened.
 */
package com.mirinor.baobei;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.mirinor.baobei.activity.ProjectImgListModelActivity;
import com.mirinor.baobei.activity.XinFangNewsActivity;
import com.mirinor.baobei.huanxin.ui.ChatActivity;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's detail and its pages, favorites. */
public class ProjectTest extends AppTest {

    /** Signs in and taps the first project of the home list, 江畔新城 (1001). */
    private BuildingDetailActivity openProject() {
        MainActivity main = signedIn();
        // Advancing the clock first runs the pending home list load, so the main activity has a
        // row whose rl_all the click can find.
        runner.advance(100);
        runner.click(main.findViewById(R.id.rl_all));
        return (BuildingDetailActivity) runner.current();
    }

    private static void assertShows(Activity activity, String part) {
        // The part is matched as one substring of the joined screen text, so pieces joined by " |
        // " must appear next to each other and in that order; the failure message carries the
        // whole text.
        String texts = AppRunner.texts(activity);
        assertTrue(texts, texts.contains(part));
    }

    private PopupWindow popup() {
        // Robolectric keeps the most recently shown popup for the whole application, so this
        // returns the share board opened by the click just before.
        return shadowOf(runner.app).getLatestPopupWindow();
    }

    /** The banner's page in view. */
    private static View page(View banner) {
        // The banner's first child is its ViewPager; the page in view is the child whose left edge
        // equals the pager's scroll offset, e.g. with pages 1080 px wide and scrollX 1080 the
        // child at left 1080. Null comes back when no child lines up.
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theDetailShowsTheProjectAndItsReportButtonOpensTheReportForm() {
        BuildingDetailActivity detail = openProject();
        assertShows(detail, "江畔新城 | 分享 | 均价： | 8500 | 元/㎡ | 报备规则 | 到访前2小时报备（全号报备） | "
                + "报备有效保护：报备保护3天 | 带看有效保护：带看保护30天 | 带看奖：成交奖励5000元 | 1 | 报备 | 1 | 带看 | 1 | 成交");
        assertShows(detail, "二期12号楼加推 | 2026-12-10");
        assertShows(detail, "A户型 三室两厅 | B户型 两室两厅");
        assertShows(detail, "容积率：2.5 | 绿化率：35% | 开发商：江畔置业有限公司");
        assertShows(detail, "南岗区学府路88号 | 项目介绍 | 详情 > | 松花江畔的低密度住区 | 服务团队 | 置业顾问王芳 13900001111 | 加入收藏");
        // Five indicator dots, the same count the image flipper later shows as "/ 5".
        assertEquals(5, ((ViewGroup) detail.findViewById(R.id.llPoints)).getChildCount());
        // A drawable on the visible page means the first banner image has been loaded into it.
        assertNotNull(((ImageView) page(detail.findViewById(R.id.banner_project_image))).getDrawable());

        // The report button hands the project's id and name to the new report form as extras.
        runner.click(R.id.ll_project_report);
        assertTrue(runner.current() instanceof NewReportActivity);
        assertEquals("1001", runner.current().getIntent().getStringExtra("projectid"));
        assertEquals("江畔新城", runner.current().getIntent().getStringExtra("projectname"));
    }

    @Test
    public void aProjectTakenDownMeanwhileShowsTheServersMessage() {
        MainActivity main = signedIn();
        runner.advance(100);
        // The project is dropped from the server only after the home list has loaded, so the list
        // still offers it but the detail request is refused with the server's message.
        runner.server.state.list("projects").remove(runner.server.state.find("projects", "projectID", "1001"));
        runner.click(main.findViewById(R.id.rl_all));
        assertEquals("该楼盘不存在或已下架", AppRunner.latestToast());

        // without the project's details its buttons do nothing
        BuildingDetailActivity detail = (BuildingDetailActivity) runner.current();
        // Every button is tried on the detail without data; none may start another screen.
        for (int button : new int[] {R.id.ll_favorite, R.id.ll_call, R.id.ll_project_layout, R.id.llLouPanZhouBian,
                R.id.ll_poster, R.id.llXiangMuJieShao, R.id.llXinFangNews, R.id.iv_share}) {
            runner.click(button);
            assertTrue(runner.current() == detail);
        }
        assertFalse(AppRunner.texts(detail).contains("[dialog]"));
        // The share board is read through its private field because a closed popup is not the
        // latest shown one.
        assertFalse(ReflectionHelpers.<PopupWindow>getField(detail, "popupWindow$ShareBoard").isShowing());
    }

    @Test
    public void thePagesOfAProjectTakenDownMeanwhileShowTheServersMessage() {
        openProject();
        // Here the detail has already loaded, so it is the pages opened afterwards that ask the
        // server again and get the refusal.
        runner.server.state.list("projects").remove(runner.server.state.find("projects", "projectID", "1001"));
        runner.click(R.id.ll_project_layout);
        assertEquals("该楼盘不存在或已下架", AppRunner.latestToast());
        // The layout page's back button is btn_back and the news page's is iv_back.
        runner.click(R.id.btn_back);
        runner.click(R.id.llXinFangNews);
        assertEquals("该楼盘不存在或已下架", AppRunner.latestToast());
        runner.click(R.id.iv_back);
        // The banner still opens the image flipper, which then reports the server's message
        // itself.
        runner.click(page(runner.current().findViewById(R.id.banner_project_image)));
        assertTrue(runner.current() instanceof ProjectImageFlipperActivity);
        assertEquals("该楼盘不存在或已下架", AppRunner.latestToast());
    }

    @Test
    public void theFavoriteToggleAddsTheProjectToMyFavoritesAndRemovesIt() {
        BuildingDetailActivity detail = openProject();
        runner.click(R.id.ll_favorite);
        assertShows(detail, "取消收藏");
        // The icon is checked by the resource it was created from, as drawables cannot be compared
        // directly.
        assertEquals(R.drawable.project_detail_favorite,
                shadowOf(((ImageView) detail.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId());
        runner.click(R.id.iv_back);
        runner.click(R.id.ll_mine);
        runner.click(R.id.ll_my_collection);
        MyCollectionActivity favorites = (MyCollectionActivity) runner.current();
        // Advancing the clock lets the favorites list load before its rows are read.
        runner.advance(100);
        assertShows(favorites, "江畔新城 | 南岗区学府路88号");

        // Opening the favorite's project from its row and toggling again removes it.
        runner.click(R.id.rl_all);
        runner.click(R.id.ll_favorite);
        assertShows(runner.current(), "加入收藏");
        runner.click(R.id.iv_back);
        // After returning, the favorites screen reloads; the row is gone and the server holds no
        // favorite.
        runner.advance(100);
        assertFalse(AppRunner.texts(favorites).contains("江畔新城"));
        assertTrue(runner.server.state.list("collections").isEmpty());
    }

    @Test
    public void callingTheProjectConfirmsAsksForThePermissionThenCalls() {
        BuildingDetailActivity detail = openProject();
        runner.click(R.id.ll_call);
        assertShows(detail, "[dialog]提示 | 是否拨打电话：0451-86661001,8001？");
        // The positive button does not call yet; it first requests CALL_PHONE.
        runner.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, runner.outside.size()); // the system's permission dialog, no call yet

        // Robolectric does not answer permission requests on its own, so the test grants the
        // permission and delivers the result to the activity by hand.
        shadowOf(runner.app).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.onRequestPermissionsResult(400, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Idling lets the activity act on the result; the second outside intent is the call
        // itself, after the permission dialog recorded first.
        runner.idle();
        assertEquals(Intent.ACTION_CALL, runner.outside.get(1).getAction());
        assertEquals("tel:0451-86661001,8001", runner.outside.get(1).getDataString());
    }

    @Test
    public void sharingSendsTheProjectLinkAndCopyLinkPutsItOnTheClipboard() {
        openProject();
        // The shared link is the server base plus the project's page path.
        String link = runner.server.base + "/appweb/project/1001.html";
        runner.click(R.id.iv_share);
        runner.click(popup().getContentView().findViewById(R.id.layout_wx));
        // Choosing a share target closes the board before the send intent leaves the app.
        assertFalse(popup().isShowing());
        assertEquals("分享成功", AppRunner.latestToast());
        assertEquals(Intent.ACTION_SEND, runner.outside.get(0).getAction());
        // The sent text is the project name, a newline, then the link.
        assertEquals("江畔新城\n" + link, runner.outside.get(0).getStringExtra(Intent.EXTRA_TEXT));

        runner.click(R.id.iv_share);
        runner.click(popup().getContentView().findViewById(R.id.layout_wx_circle));
        // The layout_wx_circle item sends a second intent in the same way.
        assertEquals(2, runner.outside.size());

        runner.click(R.id.iv_share);
        runner.click(popup().getContentView().findViewById(R.id.llCopyUrl));
        ClipboardManager clipboard = (ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the same link on the clipboard as the first item of the primary clip.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制到粘贴板。", AppRunner.latestToast());
        assertFalse(popup().isShowing());
    }

    @Test
    public void theImagesTurnByTypeTabPickInListModeAndDownload() throws Exception {
        BuildingDetailActivity detail = openProject();
        runner.click(page(detail.findViewById(R.id.banner_project_image)));
        ProjectImageFlipperActivity images = (ProjectImageFlipperActivity) runner.current();
        // The counter starts at image 1 of the project's 5.
        assertShows(images, "1 | / | 5");
        runner.click(R.id.tv_xiaoguotu);
        // The tv_xiaoguotu tab turns to the first image of its type, the fourth overall.
        assertShows(images, "4 | / | 5");

        runner.click(R.id.tvListModel);
        ProjectImgListModelActivity list = (ProjectImgListModelActivity) runner.current();
        runner.advance(100);
        assertShows(list, "楼盘相册 | 关闭 | 交通图(1) | 实景图(2)");
        ListView sections = list.findViewById(R.id.listView);
        // Asking the adapter directly checks padding independent of what is on screen: the last
        // section's grid gets 40 px of bottom padding.
        View last = sections.getAdapter().getView(sections.getCount() - 1, null, sections);
        assertEquals(40, last.findViewById(R.id.nestingGridView).getPaddingBottom());
        // Recycling the last section's view for the first one must reset the padding to 0, or it
        // would carry over.
        View reused = sections.getAdapter().getView(0, last, sections);
        assertEquals(0, reused.findViewById(R.id.nestingGridView).getPaddingBottom());
        GridView reality = (GridView) ((ListView) list.findViewById(R.id.listView)).getChildAt(1).findViewById(R.id.nestingGridView);
        // Item 1 of the second section: the first section holds 1 image, so this is overall index
        // 1 + 1 = 2, shown as "3 / 5" back in the flipper, which the list finishes back to.
        reality.performItemClick(reality.getChildAt(1), 1, 1);
        runner.idle();
        assertTrue(runner.current() == images);
        assertShows(images, "3 | / | 5");
        assertEquals(2, ((ViewPager) ((ViewGroup) images.findViewById(R.id.banner)).getChildAt(0)).getCurrentItem());

        runner.click(R.id.tvDownload);
        String toast = AppRunner.latestToast();
        // The saved file's path follows the fixed prefix of the toast, which is how the file is
        // located.
        assertTrue(toast, toast.startsWith("下载成功。图片保存为"));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/replacement/www/img/p1001-3.png")),
                Files.readAllBytes(new File(toast.substring("下载成功。图片保存为".length())).toPath()));
    }

    @Test
    public void theLayoutsShowEachLayoutsImageAndData() {
        openProject();
        runner.click(R.id.ll_project_layout);
        ProjectLayoutFlipperActivity layouts = (ProjectLayoutFlipperActivity) runner.current();
        runner.advance(100);
        // The first page shows counter 1 of 2, then the first layout's name, area, tags, sale
        // state and description.
        assertShows(layouts, "1 | / | 2 | A户型 三室两厅 | 建面118㎡ | 三室两厅两卫 | 南北通透 | 主卧套房 | 在售 | 南北通透，全明格局");
        View banner = layouts.findViewById(R.id.banner_layout);
        assertNotNull(((ImageView) page(banner)).getDrawable());

        ((ViewPager) ((ViewGroup) banner).getChildAt(0)).setCurrentItem(1);
        runner.advance(100);
        assertShows(layouts, "2 | / | 2 | B户型 两室两厅 | 建面89㎡");
        assertNotNull(((ImageView) page(banner)).getDrawable());
        runner.click(page(banner));
        // Tapping a layout image hides the bottom panel.
        assertEquals(View.INVISIBLE, layouts.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void theImageAndLayoutPagesOfAProjectWhosePicturesWereRemovedMeanwhileShowNone() {
        BuildingDetailActivity detail = openProject();
        // The server's detail record is edited in place, so the change takes effect on the next
        // request without reloading the detail.
        JSONObject details = runner.server.state.data.getJSONObject("projectDetails").getJSONObject("1001");
        details.getJSONArray("images").clear();
        runner.click(page(detail.findViewById(R.id.banner_project_image)));
        ProjectImageFlipperActivity images = (ProjectImageFlipperActivity) runner.current();
        // With the images emptied after the detail loaded, the flipper shows a count of 0 of 0.
        assertShows(images, "0 | / | 0");
        // Download with no image leaves the flipper in front.
        runner.click(R.id.tvDownload);
        assertTrue(runner.current() == images);
        runner.click(R.id.back);

        details.getJSONArray("layouts").clear();
        runner.click(R.id.ll_project_layout);
        assertTrue(runner.current() instanceof ProjectLayoutFlipperActivity);
        // The layout page opens even with no layouts and shows the same empty count.
        assertShows(runner.current(), "0 | / | 0");
    }

    @Test
    public void theNewsPageListsTheProjectsNews() {
        openProject();
        runner.click(R.id.llXinFangNews);
        XinFangNewsActivity news = (XinFangNewsActivity) runner.current();
        runner.advance(100);
        // Each news item shows title, date and body, in the server's order.
        assertShows(news, "二期12号楼加推 | 2026-12-10 | 二期12号楼本周六加推，主推118㎡三居。 | "
                + "样板间开放 | 2026-11-20 | A、B户型样板间已开放参观。");
    }

    @Test
    public void theChatButtonSignsInAndTheMessagesSentAreKept() {
        BuildingDetailActivity detail = openProject();
        runner.click(R.id.tv_hxIM);
        // The chat button signs in to chat first; the longer advance lets that finish before the
        // chat screen is read.
        runner.advance(1000);
        ChatActivity chat = (ChatActivity) runner.current();
        assertEquals("demo_user01", chat.getIntent().getStringExtra("userId"));
        ((EditText) chat.findViewById(R.id.et_message)).setText("请问还有三居吗");
        runner.click(R.id.btn_send);
        runner.advance(100);
        // The sent message is listed with the "我：" prefix after the clock runs the send.
        assertShows(chat, "我：请问还有三居吗");

        runner.click(R.id.back);
        assertTrue(runner.current() == detail);
        runner.click(R.id.tv_hxIM);
        // Reopening signs in again and then loads the kept history, hence two advances.
        runner.advance(1000);
        runner.advance(100);
        assertShows(runner.current(), "demo_user01 | 我：请问还有三居吗");
    }

    @Test
    public void theChatButtonSaysWhenItsSignInFails() throws Exception {
        BuildingDetailActivity detail = openProject();
        // Creating chat account 13800000001 beforehand makes the button's sign-in fail with a
        // wrong-password error, shown in the toast, and the detail stays in front.
        EMClient.getInstance().createAccount("13800000001", "654321");
        runner.click(R.id.tv_hxIM);
        runner.advance(1000);
        assertEquals("登录失败：wrong user name or password", AppRunner.latestToast());
        assertTrue(runner.current() == detail);
    }

    /** Adds favorites of user 1 on the server, oldest first. */
    private void favorites(String... projectIDs) {
        for (String id : projectIDs) {
            JSONObject favorite = new JSONObject();
            // Ids are the list size plus one, so they run 1, 2, 3 on an empty list; later ids mean
            // newer favorites.
            favorite.put("collectionID", runner.server.state.list("collections").size() + 1);
            favorite.put("userID", 1);
            favorite.put("projectID", id);
            runner.server.state.list("collections").add(favorite);
        }
    }

    private MyCollectionActivity openFavorites() {
        signedIn();
        runner.click(R.id.ll_mine);
        runner.click(R.id.ll_my_collection);
        // Advancing the clock loads the first page before the screen is returned.
        runner.advance(100);
        return (MyCollectionActivity) runner.current();
    }

    private static RecyclerView.Adapter rows(MyCollectionActivity favorites) {
        return ((RecyclerView) favorites.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void myFavoritesPageRefreshAndOpenAProject() {
        JSONArray projects = runner.server.state.list("projects");
        for (int i = 1; i <= 21; i++) {
            // 21 copies of the first project get ids 91 to 921 and names 楼盘1 to 楼盘21, each
            // favorited in that order, so 楼盘21 is the newest.
            JSONObject project = (JSONObject) projects.getJSONObject(0).clone();
            project.put("projectID", "9" + i);
            project.put("projectName", "楼盘" + i);
            projects.add(project);
            favorites("9" + i);
        }
        MyCollectionActivity favorites = openFavorites();
        // A page holds 20 rows; the newest favorite is on the first page, so the list runs newest
        // first.
        assertEquals(20, rows(favorites).getItemCount());
        assertShows(favorites, "楼盘21");

        ((RecyclerView) favorites.findViewById(R.id.recyclerview)).scrollBy(0, 100000);
        runner.advance(1000);
        assertEquals(21, rows(favorites).getItemCount());
        runner.click(R.id.rl_all);
        runner.click(R.id.iv_back);
        runner.advance(100);
        assertTrue(runner.current() == favorites);
        // Coming back from a project, the list reloads from its first page.
        assertEquals(20, rows(favorites).getItemCount());

        favorites("1001");
        // SwipeRefreshLayout has no public way to trigger its listener, so it is read from the
        // private field and called.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(favorites.findViewById(R.id.refreshLayout), "mListener");
        pull.onRefresh();
        runner.advance(1000);
        runner.advance(100);
        assertEquals(20, rows(favorites).getItemCount());
        ((RecyclerView) favorites.findViewById(R.id.recyclerview)).scrollToPosition(0);
        runner.advance(100);
        // After the refresh, 1001, favorited last, is the top row under the clear button.
        assertShows(favorites, "清空 | 江畔新城 | 南岗区学府路88号");

        runner.click(R.id.rl_all);
        assertEquals("1001", runner.current().getIntent().getStringExtra("project_id"));
        assertShows(runner.current(), "江畔新城 | 分享 | 均价");
    }

    @Test
    public void myFavoritesAskForTheSavedCity() {
        signedIn();
        SharedPreferencesUtil.save(runner.app, "key_city_location", "{\"cityID\":\"2\",\"cityName\":\"大连\"}");
        List<String> cities = new ArrayList<>();
        // The override records the CityID each favorites request sends, then answers with the
        // server's own handler.
        runner.answer("/api/v2/NewHouseProject/GetProjectCollectionList", (request, own) -> {
            cities.add(request.str("CityID"));
            return own.answer(request);
        });
        runner.click(R.id.ll_mine);
        runner.click(R.id.ll_my_collection);
        // Exactly one request went out, carrying the city id from the saved location.
        assertEquals(Arrays.asList("2"), cities);
    }

    @Test
    public void myFavoritesRemoveOneThenClearAll() {
        favorites("1001", "1002", "1003");
        MyCollectionActivity favorites = openFavorites();
        assertShows(favorites, "松北学府");
        // The first row is the newest favorite; removing it drops 松北学府 and one server record.
        runner.click(R.id.tv_remove_favorite);
        runner.advance(100);
        assertEquals("已取消收藏", AppRunner.latestToast());
        assertFalse(AppRunner.texts(favorites).contains("松北学府"));
        assertEquals(2, runner.server.state.list("collections").size());

        runner.click(R.id.clear_favorite);
        assertShows(favorites, "[dialog]提示 | 您确定要取消所有收藏所有楼盘吗？");
        // Clearing asks first; only the positive button empties the list and the server.
        runner.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        runner.advance(100);
        assertEquals("已清空收藏", AppRunner.latestToast());
        assertEquals(0, rows(favorites).getItemCount());
        assertTrue(runner.server.state.list("collections").isEmpty());
    }

    @Test
    public void removingAFavoriteAlreadyGoneShowsTheServersMessageAndKeepsTheRow() {
        favorites("1001");
        MyCollectionActivity favorites = openFavorites();
        // The server's favorites are cleared behind the shown list, so the remove request is
        // refused.
        runner.server.state.list("collections").clear();
        runner.click(R.id.tv_remove_favorite);
        assertEquals("该楼盘不在收藏中", AppRunner.latestToast());
        // On refusal the row stays in the list.
        assertEquals(1, rows(favorites).getItemCount());
    }
}

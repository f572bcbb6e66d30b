/*
 * Walks through making a poster from a project, then listing, opening, sharing and deleting the
 * user's posters. The tests check toasts, the test server's posters list and uploads, and the
 * share intents collected in runner.outside. The poster helper adds rows straight to the server
 * for user 1 before openPosters signs in and opens the list, which shows 10 posters per page. The
 * @After hook clears FileProvider's static cache of paths, since each test uses a new cache
 * directory.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mirinor.baobei.activity.PosterActivity;
import com.mirinor.baobei.utils.ScreenshotUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import replacement.ReplacementServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Making a poster, my posters. */
public class PosterTest extends AppTest {

    /** FileProvider keeps the first paths it saw in a static; each test has a new cache dir. */
    @After
    public void forgetFileProviderPaths() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static void assertShows(Activity activity, String part) {
        String texts = AppRunner.texts(activity);
        // Uses the joined texts as the failure message, so a miss shows what the screen actually
        // held.
        assertTrue(texts, texts.contains(part));
    }

    private PopupWindow popup() {
        // The newest popup the application shadow has seen; here that is the share sheet.
        return shadowOf(runner.app).getLatestPopupWindow();
    }

    private String host() {
        return runner.server.base;
    }

    @Test
    public void aPosterIsMadeWithThePickedImageUploadedAndShared() throws Exception {
        MainActivity main = signedIn();
        // Runs delayed work so the home tab has its content before rl_all is clicked.
        runner.advance(100);
        runner.click(main.findViewById(R.id.rl_all));
        runner.click(R.id.ll_poster);
        PosterActivity poster = (PosterActivity) runner.current();
        assertShows(poster, "江畔新城 | 8500元/平方");
        assertShows(poster, "张经理 | 13800000001");

        runner.click(R.id.tv_change_img);
        Dialog picker = ShadowDialog.getLatestDialog();
        runner.advance(100);
        RecyclerView images = (RecyclerView) picker.findViewById(R.id.rv_poster_img);
        // Picks the third image (child 2). The dialog closes at once, and that image, p1001-3.png,
        // is what the upload later records as projectURL.
        runner.click(images.getChildAt(2).findViewById(R.id.imgView));
        assertFalse(picker.isShowing());

        // Saving uploads the poster; the server's posters list then holds it as entry 0.
        runner.click(R.id.tv_save);
        assertEquals("海报上传成功", AppRunner.latestToast());
        JSONObject uploaded = runner.server.state.list("posters").getJSONObject(0);
        assertEquals(host() + "/img/p1001-3.png", uploaded.getString("projectURL"));
        assertEquals("江畔新城", uploaded.getString("projectName"));
        // The uploaded bytes, found by the part of imageURL after the host, equal the screenshot
        // file at ScreenshotUtil.pathfile.
        assertArrayEquals(Files.readAllBytes(new File(ScreenshotUtil.pathfile).toPath()),
                runner.server.state.uploads.get(uploaded.getString("imageURL").substring(host().length())));

        // Sharing through llWX closes the popup and shows tv_change_img again. The intent goes
        // outside the app with the image as EXTRA_STREAM.
        runner.click(popup().getContentView().findViewById(R.id.llWX));
        assertFalse(popup().isShowing());
        assertEquals(View.VISIBLE, poster.findViewById(R.id.tv_change_img).getVisibility());
        Intent share = runner.outside.get(0);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));

        runner.click(R.id.iv_close);
        runner.click(R.id.iv_back);
        runner.click(R.id.ll_jinnang);
        runner.click(R.id.llSuXiaoHaiBao);
        runner.advance(100);
        // The new poster shows in the list, reached by going back and opening the posters tile on
        // the tab.
        assertShows(runner.current(), "我的海报 | 江畔新城 | 删除");
    }

    /** Adds a poster of user 1 on the server. */
    private void poster(String projectID, String projectName) {
        JSONObject poster = new JSONObject();
        // appImageID is the list size + 1, so ids count up in the order posters are added, and
        // every poster points to the same two images.
        poster.put("appImageID", runner.server.state.list("posters").size() + 1);
        poster.put("userID", 1);
        poster.put("uploadType", "11");
        poster.put("projectID", projectID);
        poster.put("projectName", projectName);
        poster.put("projectURL", host() + "/img/p1001-1.png");
        poster.put("imageURL", host() + "/img/p1001-2.png");
        runner.server.state.list("posters").add(poster);
    }

    private PosterListActivity openPosters() {
        signedIn();
        runner.click(R.id.ll_jinnang);
        runner.click(R.id.llSuXiaoHaiBao);
        runner.advance(100);
        return (PosterListActivity) runner.current();
    }

    private static RecyclerView list(PosterListActivity posters) {
        return (RecyclerView) posters.findViewById(R.id.recyclerview);
    }

    /** The row that shows the project name. */
    private static View row(PosterListActivity posters, String projectName) {
        RecyclerView list = list(posters);
        // Searches only the children laid out now, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_project_name);
            if (name.getText().toString().equals(projectName)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + projectName);
    }

    @Test
    public void myPostersPageOpenOneAndShareIt() {
        // The first page holds ten posters, starting from the last one added.
        for (int i = 1; i <= 12; i++) {
            poster("1001", "海报" + i);
        }
        PosterListActivity posters = openPosters();
        assertEquals(10, list(posters).getAdapter().getItemCount());
        assertShows(posters, "海报12");
        // While failure holds a reply, every GetAPPImageList call gets that 500 reply, so
        // scrolling to the end leaves 10 rows.
        Object[] failure = {ReplacementServer.reply(500, "服务器繁忙")};
        runner.answer("/api/v2/APPImage/GetAPPImageList", (request, own) -> failure[0] != null ? failure[0] : own.answer(request));
        list(posters).scrollBy(0, 100000);
        runner.advance(1000);
        assertEquals(10, list(posters).getAdapter().getItemCount());
        // the failed page comes with the next load-more
        failure[0] = null;
        // Scrolling up a little and back to the end starts another load-more, which now brings the
        // remaining two posters.
        list(posters).scrollBy(0, -100);
        list(posters).scrollBy(0, 100000);
        runner.advance(1000);
        assertEquals(12, list(posters).getAdapter().getItemCount());
        // Scrolling to position 11 lays out the last row so row() can find it.
        list(posters).scrollToPosition(11);
        runner.advance(100);
        assertShows(posters, "海报1");

        runner.click(row(posters, "海报1").findViewById(R.id.main));
        PosterImgActivity poster = (PosterImgActivity) runner.current();
        // The row opens PosterImgActivity with the poster's imageURL as imgUrl.
        assertEquals(host() + "/img/p1001-2.png", poster.getIntent().getStringExtra("imgUrl"));
        runner.advance(100);
        runner.click(R.id.tv_saveImg);
        runner.click(popup().getContentView().findViewById(R.id.llWXPengYouQuan));
        assertFalse(popup().isShowing());
        Intent share = runner.outside.get(0);
        // This share entry targets a component by class name and passes the project name as the
        // subject.
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", share.getComponent().getClassName());
        assertEquals("海报1", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void deletingTwoPostersOneAfterTheOtherDeletesTheOnesTapped() {
        // Rows are found by name, so the test does not depend on the order the list shows them in.
        poster("1003", "松北学府");
        poster("1002", "中央公园");
        poster("1001", "江畔新城");
        PosterListActivity posters = openPosters();
        runner.click(row(posters, "江畔新城").findViewById(R.id.delete));
        assertEquals("删除成功", AppRunner.latestToast());
        // The second delete is tapped right after the first, and the 1000 ms advance lets both
        // finish. Only the untapped poster may remain, on the server and in the list.
        runner.click(row(posters, "中央公园").findViewById(R.id.delete));
        runner.advance(1000);
        assertEquals(1, runner.server.state.list("posters").size());
        assertEquals("松北学府", runner.server.state.list("posters").getJSONObject(0).getString("projectName"));
        assertEquals(1, list(posters).getAdapter().getItemCount());
        assertShows(posters, "松北学府");
    }

    @Test
    public void deletingAPosterAlreadyGoneShowsTheServersMessageAndKeepsTheRow() {
        poster("1001", "江畔新城");
        PosterListActivity posters = openPosters();
        // Emptying the server's list makes the delete name a poster the server no longer has. The
        // server's message is toasted and the row stays.
        runner.server.state.list("posters").clear();
        runner.click(row(posters, "江畔新城").findViewById(R.id.delete));
        assertEquals("海报不存在或已删除", AppRunner.latestToast());
        assertEquals(1, list(posters).getAdapter().getItemCount());
    }
}

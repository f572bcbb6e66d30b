/*
 * Robolectric tests for push messages, the home page, recommended projects, city choice, start
 * images, the new-house list, searches and city news, run against the replacement server. Tests
 * change server state (projects, city news, home pages, tokens) before signedIn(), or wrap a route
 * with runner.answer, whose lambda reads one-element arrays so a failure can be switched on and
 * off mid-test. Views are found by exact visible text with find() and tapped with tap(), which
 * clicks the view or reports a list item click. Scrolling and pull-to-refresh are driven by
 * calling the scroll view's observer and the refresh layout's listener directly, then letting the
 * runner idle or advance.
 */
package com.mirinor.baobei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mirinor.baobei.activity.ErShouFangActivity;
import com.mirinor.baobei.adapter.XinFangListAdapter;
import com.mirinor.baobei.adapter.XinFangListRecyclerAdapter;
import com.mirinor.baobei.activity.SearchBuildingV2Activity;
import com.mirinor.baobei.activity.WelcomeActivity;
import com.mirinor.baobei.activity.XinFangActivity;
import com.mirinor.baobei.activity.ZuFangActivity;
import com.mirinor.baobei.json.XinFangListModel;
import com.mirinor.baobei.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.jpush.android.api.JPushInterface;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push, the home page, recommended projects, the city, start images, new houses and searches, city news. */
public class HomeTest extends AppTest {

    @Test
    public void pushedMessageReachesMainInFrontAndAnOpenedNotificationMarksTheMessageTab() {
        // Signing in sets the push alias from the staff ID, here the seed user 1.
        MainActivity main = signedIn();
        assertEquals("jzstaff_1", JPushInterface.getCurrentAlias());
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, "您有新的报备消息");
        // The logged message drops its first character before the compare; the rest carries the
        // pushed text and the reportID extra.
        assertEquals("message : 您有新的报备消息\nextras : {\"reportID\":\"1\"}\n", ShadowLog.getLogsForTag("showMsg").get(0).msg.substring(1));

        // Opening the notification starts a new MainActivity whose message tab shows the
        // new-message icon.
        deliver(JPushInterface.ACTION_NOTIFICATION_OPENED, "报备已带看");
        MainActivity opened = (MainActivity) runner.current();
        assertTrue(opened != main);
        assertEquals(R.drawable.new_msg, shadowOf(((ImageView) opened.findViewById(R.id.iv_msg)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPushedMessageIsNotHandedOnWhileMainIsNotInFront() {
        signedIn();
        // Opening the news list puts MainActivity behind it, so a pushed message is not shown.
        runner.click(R.id.moreNews);
        deliver(JPushInterface.ACTION_MESSAGE_RECEIVED, "您有新的报备消息");
        assertTrue(ShadowLog.getLogsForTag("showMsg").isEmpty());
    }

    @Test
    public void homePageShowsTheCitysPageAndEachEntryOpensItsScreen() {
        MainActivity main = signedIn();
        assertShows(main, "VR看房 | 图片 | 视频 | 新房 | 二手房 | 租房 | 报备 | 附近门店 | 计算器 | 客服电话 | 帮助");
        // The video switch shows the web view and hides the banner, and the image switch brings
        // the banner back.
        runner.click(R.id.tv_video);
        assertEquals(View.VISIBLE, main.findViewById(R.id.webview).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.convenientBanner).getVisibility());
        runner.click(R.id.tv_img);
        assertEquals(View.VISIBLE, main.findViewById(R.id.convenientBanner).getVisibility());

        // The banner's first child is its pager; child 0 links to project 1001 and child 1 to a
        // news page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        runner.click(pager.getChildAt(0));
        assertEquals("1001", runner.current().getIntent().getStringExtra("project_id"));
        back();
        runner.click(pager.getChildAt(1));
        assertPage(runner.server.base + "/appweb/news/1.html", "购房指南");
        runner.click(R.id.vr);
        assertPage(runner.server.base + "/appweb/vr/1.html", "VR看房");
        runner.click(R.id.llFun0);
        assertTrue(runner.current() instanceof XinFangActivity);
        back();
        runner.click(R.id.llFun1);
        assertTrue(runner.current() instanceof ErShouFangActivity);
        back();
        runner.click(R.id.llFun2);
        assertTrue(runner.current() instanceof ZuFangActivity);
        back();
        runner.click(R.id.llFun4);
        // The stores page needs a location, so the permission request is answered before the
        // opened page is checked.
        allowLocationWhenAsked(main);
        assertPage(runner.server.base + "/appweb/stores.html?BaiduLongitude=126.53&BaiduLatitude=45.8", "附近门店");
        runner.click(R.id.llFun5);
        assertPage(runner.server.base + "/appweb/tools/daikuan.html", "计算器");
        runner.click(R.id.llFun7);
        assertPage(runner.server.base + "/appweb/help/helpmain.html", "帮助");

        shadowOf(runner.app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        runner.click(R.id.llFun6);
        // CALL_PHONE is granted beforehand, so the tap goes on to the confirmation dialog.
        assertShows(main, "是否拨打电话：0451-88886666？");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the work queued by the dialog button starts the call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:0451,88886666", shadowOf(runner.app).getNextStartedActivity().getDataString());

        // Renaming the eighth city icon in the server state, then pulling, shows the home page is
        // requested again.
        runner.server.state.data.getJSONObject("homepages").getJSONObject("1").getJSONArray("cityIconList")
                .getJSONObject(7).put("name", "使用帮助");
        pull((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout));
        assertShows(main, "客服电话 | 使用帮助");
    }

    @Test
    public void homePageOfACityWithoutAPageShowsTheServersMessage() {
        // With no page for city 1, the server's refusal text is shown as the toast.
        runner.server.state.data.getJSONObject("homepages").remove("1");
        signedIn();
        assertEquals("该城市尚未开通业务", AppRunner.latestToast());
    }

    @Test
    public void recommendedProjectsLoadMoreAsTheHomeScrollsAndOpenTheProjectOrItsReport() {
        // 20 more projects for city 1; 新盘20 lies beyond the first page the home page loads.
        addProjects(20);
        MainActivity main = signedIn();
        assertHides(main, "新盘20");
        // The projects' grandparent is the page's NestedScrollView, whose scroll brings more
        // projects.
        NestedScrollView scroll = (NestedScrollView) main.findViewById(R.id.ll_projects).getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Dispatches the scroll change through the tree observer so the page's scroll listener
        // sees the move.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Lets 1100 ms of scheduled work run so the next page is requested and shown.
        runner.advance(1100);
        assertShows(main, "新盘20");

        ViewGroup list = main.findViewById(R.id.recyclerview);
        runner.click(list.getChildAt(0).findViewById(R.id.rl_all));
        assertTrue(runner.current() instanceof BuildingDetailActivity);
        assertEquals("1001", runner.current().getIntent().getStringExtra("project_id"));
        back();
        runner.click(list.getChildAt(0).findViewById(R.id.btn_report));
        assertTrue(runner.current() instanceof NewReportActivity);
        assertEquals("江畔新城", runner.current().getIntent().getStringExtra("projectname"));
        back();
        // logged out and back on the main screen
        SharedPreferencesUtil.removeSharedPreferenceByKey(runner.app, "key_staff_v2");
        // A signed-out user reporting a project is sent to login.
        runner.click(list.getChildAt(0).findViewById(R.id.btn_report));
        assertTrue(runner.current() instanceof LoginActivity);
    }

    @Test
    public void homePageWithoutAVideoListShowsItsBannersWithoutTheSwitch() {
        // Takes the route's own reply and sets videoList to null; WriteMapNullValue keeps the null
        // key in the JSON instead of dropping it.
        runner.answer("/api/v2/HomePage/GetCityHomePageInfo_V1", (request, own) -> {
            JSONObject reply = (JSONObject) own.answer(request);
            reply.getJSONObject("data").put("videoList", null);
            return JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
        });
        MainActivity main = signedIn();
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_change).getVisibility());
        // Without videos the switch is hidden and the banner has two points.
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.llPoints)).getChildCount());
    }

    @Test
    public void aPageOfRecommendedProjectsThatFailedToLoadIsAskedForAgain() {
        addProjects(20);
        MainActivity main = signedIn();
        // A one-element array so the route lambda sees the test switch the failure off.
        Object[] failure = {502};
        runner.answer("/api/v2/NewHouseProject/GetNewHouseList_V1", (request, own) -> failure[0] != null ? failure[0] : own.answer(request));
        scrollHomeToEnd(main);
        // The 502 page is not shown, and with the failure cleared the next scroll asks again.
        assertHides(main, "新盘20");
        failure[0] = null;
        scrollHomeToEnd(main);
        assertShows(main, "新盘20");
    }

    /** A row shown again for another project shows that project's top badge and report mark. */
    @Test
    public void aProjectRowReusedForAnotherProjectShowsThatProjectsBadgeAndReportMark() {
        MainActivity main = signedIn();
        RecyclerView home = main.findViewById(R.id.recyclerview);
        XinFangListRecyclerAdapter homeRows = (XinFangListRecyclerAdapter) home.getAdapter();
        // Binding the 1001 row's holder to 1002 reuses it as a recycled row would.
        RecyclerView.ViewHolder row = home.findViewHolderForAdapterPosition(positionOf(homeRows.list, "1001"));
        homeRows.bindViewHolder(row, positionOf(homeRows.list, "1002"));
        // The row must drop the top badge, which 1002 does not show.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_byzd).getVisibility());
        row = home.findViewHolderForAdapterPosition(positionOf(homeRows.list, "1003"));
        // A row first bound to 1003 and then to 1002 must show 1002's report mark.
        homeRows.bindViewHolder(row, positionOf(homeRows.list, "1002"));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_report).getVisibility());

        runner.click(R.id.moreProject);
        AbsListView rows = listOf(find(runner.current(), "江畔新城"));
        XinFangListAdapter listRows = (XinFangListAdapter) rows.getAdapter();
        // Passing the earlier view as convertView makes getView reuse it as the list would.
        View view = listRows.getView(positionOf(listRows.list, "1001"), null, rows);
        view = listRows.getView(positionOf(listRows.list, "1002"), view, rows);
        assertEquals(View.GONE, view.findViewById(R.id.iv_byzd).getVisibility());
        view = listRows.getView(positionOf(listRows.list, "1003"), null, rows);
        view = listRows.getView(positionOf(listRows.list, "1002"), view, rows);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_report).getVisibility());
    }

    @Test
    public void pickingACityShowsItsPageAndProjectsAndACityNotYetOpenKeepsTheCurrentOne() {
        MainActivity main = signedIn();
        runner.click(R.id.llArea);
        // The same popup view is kept and tapped, so the choice is made in the popup the first tap
        // opened.
        View popup = popup();
        tap(popup, "长春");
        // 长春 is not open: a toast names the fallback, and the shown city stays 哈尔滨.
        assertEquals("长春尚未开通业务。显示哈尔滨的数据", AppRunner.latestToast());
        assertEquals("哈尔滨", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());

        runner.click(R.id.llArea);
        tap(popup(), "大连");
        assertEquals("大连", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
        assertShows(main, "新房 | 报备 | 市场资讯");
        assertShows(main, "海景花园 | 中山区滨海路1号");
        assertHides(main, "江畔新城");
        // The picked city is stored as the saved location, with city ID 2.
        assertTrue(pref("key_city_location").contains("\"cityID\":\"2\""));
        // 大连's page has no video, so the image/video switch is hidden.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_change).getVisibility());

        // Back to a city with a video, the image/video switch shows again.
        runner.click(R.id.llArea);
        tap(popup(), "哈尔滨");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_change).getVisibility());
    }

    @Test
    public void relocatingAsksForLocationThenStoresTheCityFound() {
        MainActivity main = signedIn();
        // Empties the saved city so the one found by locating is what gets stored.
        SharedPreferencesUtil.save(runner.app, "key_city_location", "");
        runner.click(R.id.llArea);
        tap(popup(), "重新定位");
        allowLocationWhenAsked(main);
        // After location is allowed, the located city is announced and saved with ID 1.
        assertEquals("定位为：哈尔滨", AppRunner.latestToast());
        assertTrue(pref("key_city_location").contains("\"cityID\":\"1\""));
        assertNotNull(find(popup(), "哈尔滨"));
    }

    @Test
    public void theStartImagesOfTheCityAreShownAtTheNextStart() {
        // Finishing the signed-in session leaves the city's start image saved for the next launch.
        signedIn().finish();
        assertTrue(pref("key_splash").contains("/img/splash1.png"));
        WelcomeActivity welcome = (WelcomeActivity) runner.launch();
        ImageView splash = welcome.findViewById(R.id.iv_splash);
        // The image is set as the view's drawable and not its background; width 3 is that of the
        // served image.
        assertNull(splash.getBackground());
        assertEquals(3, splash.getDrawable().getIntrinsicWidth());
    }

    /**
     * To clear a filter, its tab, now labelled with the picked value, is tapped and 不限 chosen.
     */
    @Test
    public void newHouseListNarrowsByEachFilterAndOpensAProject() {
        signedIn();
        runner.click(R.id.moreProject);
        Activity list = runner.current();
        assertShows(list, "江畔新城 | 南岗区学府路88号 | 8500 | 元/㎡");
        assertShows(list, "中央公园");
        tap(list, "区域");
        tap(list, "道里区");
        assertShows(list, "中央公园");
        assertHides(list, "江畔新城");
        tap(list, "道里区");
        tap(list, "不限");
        tap(list, "状态");
        tap(list, "排卡");
        assertShows(list, "松北学府");
        assertHides(list, "中央公园");
        tap(list, "排卡");
        tap(list, "不限");
        tap(list, "价格");
        tap(list, "6000-9000元");
        assertShows(list, "江畔新城");
        assertShows(list, "松北学府");
        assertHides(list, "中央公园");
        tap(list, "6000-9000元");
        tap(list, "不限");
        tap(list, "排序");
        tap(list, "价格由高到低");
        String shown = AppRunner.texts(list);
        // The shown texts are in screen order, so a lower index means listed first.
        assertTrue(shown, shown.indexOf("中央公园") < shown.indexOf("江畔新城"));

        tap(list, "中央公园");
        assertEquals("1002", runner.current().getIntent().getStringExtra("project_id"));
    }

    @Test
    public void newHouseListPagesAsItScrollsAndSaysWhenThereIsNoMore() {
        // 35 projects are added to city 1's own three, 38 in all over two pages.
        addProjects(35);
        signedIn();
        runner.click(R.id.moreProject);
        XinFangActivity list = (XinFangActivity) runner.current();
        AbsListView rows = listOf(find(list, "江畔新城"));
        runner.scrollToEnd(rows);
        assertEquals(38, rows.getCount());
        runner.scrollToEnd(rows);
        // Scrolling again at the end with no page left shows a toast.
        assertEquals("到底了，亲。", AppRunner.latestToast());
    }

    /** Failed requests stop the pull's spinner, leave the list scrollable, and a failed page is asked for again. */
    @Test
    public void newHouseListRecoversFromFailedRequests() {
        addProjects(35);
        // One-element arrays let each route lambda fail until the test clears its entry.
        Object[] cities = {502};
        Object[] pageTwo = {502};
        runner.answer("/api/v2/CityArea/GetAreaListByCityId", (request, own) -> cities[0] != null ? cities[0] : own.answer(request));
        runner.answer("/api/v2/NewHouseProject/GetNewHouseList_V1",
                (request, own) -> pageTwo[0] != null && request.str("page").equals("2") ? pageTwo[0] : own.answer(request));
        signedIn();
        runner.click(R.id.moreProject);
        XinFangActivity list = (XinFangActivity) runner.current();
        SwipeRefreshLayout layout = ReflectionHelpers.getField(list, "swipeRefreshLayout");
        AbsListView rows = ReflectionHelpers.getField(list, "projectListView");
        // The list is empty after the failed area request, and scrolling it must not break it.
        runner.scrollToEnd(rows);
        // The spinner is turned on by hand so the check shows that a failed pull turns it off.
        layout.setRefreshing(true);
        pull(layout);
        assertFalse(layout.isRefreshing());

        cities[0] = null;
        pull(layout);
        // Once areas load, a pull fills the first page of 30.
        assertEquals(30, rows.getCount());
        runner.scrollToEnd(rows);
        // The page-2 502 is reported as a network error.
        assertEquals("网络错误，请稍后再试。", AppRunner.latestToast());
        pageTwo[0] = ReplacementServer.reply(500, "服务器繁忙");
        runner.scrollToEnd(rows);
        assertEquals("服务器繁忙", AppRunner.latestToast());
        // A scroll after the refusal; page 2 is still held back until pageTwo is cleared.
        runner.scrollToEnd(rows);
        pageTwo[0] = null;
        // A pull reloads from page 1, and the next scroll brings page 2: 38 rows.
        pull(layout);
        runner.scrollToEnd(rows);
        assertEquals(38, rows.getCount());
    }

    @Test
    public void theKeywordPickedInTheHomeSearchFiltersTheNewHouseList() {
        signedIn();
        runner.click(R.id.toSearch);
        // 园 matches projects of the current city only, so 大连's 海景花园 is not suggested.
        type("园");
        Activity search = runner.current();
        assertShows(search, "中央公园");
        assertHides(search, "海景花园");
        tap(search, "中央公园");
        // Lets 1000 ms of scheduled work run so the new-house list opens filtered by the pick.
        runner.advance(1000);
        Activity list = runner.current();
        assertTrue(list instanceof XinFangActivity);
        assertShows(list, "中央公园");
        assertHides(list, "江畔新城");

        runner.click(R.id.toSearch);
        ((SearchView) runner.current().findViewById(R.id.searchview)).setQuery("松北", true);
        runner.idle();
        assertShows(list, "松北 | 区域 | 状态 | 价格 | 排序 | 松北学府 |");
        assertHides(list, "中央公园");
        back();
        // The new-house list opened from the home entry carries no keyword, so every project
        // shows.
        runner.click(R.id.llFun0);
        assertShows(runner.current(), "中央公园");
        assertShows(runner.current(), "江畔新城");
    }

    @Test
    public void unifiedSearchSuggestsEachTypeKeepsHistoryAndOpensTheMatchingList() {
        signedIn();
        runner.click(R.id.ivSearch);
        SearchBuildingV2Activity search = (SearchBuildingV2Activity) runner.current();
        // Spinner position 0 suggests new houses; picking one passes it as kw.
        type("江");
        tap(search, "江畔新城");
        assertEquals("江畔新城", runner.current().getIntent().getStringExtra("kw"));
        assertShows(runner.current(), "江畔新城");
        back();

        ((Spinner) search.findViewById(R.id.spinner)).setSelection(1);
        runner.idle();
        type("学府");
        assertShows(search, "学府小区");
        assertHides(search, "学府嘉园");
        tap(search, "学府小区");
        assertTrue(runner.current() instanceof ErShouFangActivity);
        assertEquals("学府小区", runner.current().getIntent().getStringExtra("keyword"));
        back();
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(2);
        runner.idle();
        type("学府");
        tap(search, "学府嘉园");
        assertTrue(runner.current() instanceof ZuFangActivity);
        back();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("中央", true);
        // An empty box shows the history of the current type, newest first, each with a delete.
        type("");
        assertShows(search, "中央 | 删除 | 学府嘉园 | 删除");
        // The delete icon sits in the history row, the text's grandparent.
        runner.click(((View) find(search, "中央").getParent().getParent()).findViewById(R.id.ivDelete));
        // The history is stored as a JSON array under a key for this search type.
        assertEquals("[\"学府嘉园\"]", pref("key_search_record_ershoufang_zu"));
        runner.click(R.id.llClearHistory);
        assertEquals("[]", pref("key_search_record_ershoufang_zu"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rlEmptyHistory).getVisibility());
        ((Spinner) search.findViewById(R.id.spinner)).setSelection(0);
        runner.idle();
        assertShows(search, "江畔新城");
    }

    @Test
    public void cityNewsListsRefreshesAndPagesAndAnArticleIsShared() {
        // 34 news items for city 1; with city 1's seeded news the list has 36 over two pages.
        addNews(34);
        signedIn();
        runner.click(R.id.moreNews);
        Activity news = runner.current();
        assertShows(news, "哈尔滨楼市周报 | 本周新房成交上涨 | 2026-12-10");
        // News of 大连 is not listed for 哈尔滨.
        assertHides(news, "大连楼市周报");
        ListView rows = news.findViewById(R.id.listview_news);
        runner.scrollToEnd(rows);
        assertEquals(36, rows.getCount());
        runner.scrollToEnd(rows);
        assertEquals("到底了，亲。", AppRunner.latestToast());

        // An item at the head of the server's list shows only after the pull reloads from the
        // first page.
        runner.server.state.list("cityNews").add(0, news("0", "1", "新年楼市展望"));
        pull((SwipeRefreshLayout) news.findViewById(R.id.swipe_refresh_layout));
        // Scrolls back to the top so the new first row is in view.
        rows.setSelection(0);
        runner.idle();
        assertShows(news, "新年楼市展望");

        tap(news, "哈尔滨楼市周报");
        Activity detail = runner.current();
        assertEquals(runner.server.base + "/appweb/news/1.html",
                shadowOf((WebView) detail.findViewById(R.id.wv_news_detail)).getLastLoadedUrl());
        runner.click(R.id.ivShare);
        // The share popup is read afresh each time it opens.
        runner.click(popup().findViewById(R.id.llWX));
        assertEquals("分享成功", AppRunner.latestToast());
        runner.click(R.id.ivShare);
        runner.click(popup().findViewById(R.id.llCopyUrl));
        ClipboardManager clipboard = (ClipboardManager) runner.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(runner.server.base + "/appweb/news/1.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cityNewsClosesWhenTheServerNoLongerKnowsTheSignIn() {
        signedIn();
        // Clearing tokens makes the news request fail as a lapsed sign-in.
        runner.server.state.tokens.clear();
        runner.click(R.id.moreNews);
        assertEquals("登录已失效，请重新登录", AppRunner.latestToast());
        // The news screen closes, leaving MainActivity in front.
        assertTrue(runner.current() instanceof MainActivity);
    }

    @Test
    public void cityNewsAsksAgainForAPageThatFailed() {
        addNews(34);
        signedIn();
        Object[] failure = {502};
        runner.answer("/api/v2/HomePage/GetCityNewsList", (request, own) -> failure[0] != null ? failure[0] : own.answer(request));
        runner.click(R.id.moreNews);
        Activity news = runner.current();
        ListView rows = news.findViewById(R.id.listview_news);
        // a first page that failed leaves nothing to page on
        runner.scrollToEnd(rows);
        assertTrue(runner.current() == news);

        failure[0] = null;
        // A pull with the failure cleared loads the first page of 30.
        pull((SwipeRefreshLayout) news.findViewById(R.id.swipe_refresh_layout));
        assertEquals(30, rows.getCount());
        failure[0] = ReplacementServer.reply(500, "服务器繁忙");
        runner.scrollToEnd(rows);
        assertEquals("服务器繁忙", AppRunner.latestToast());
        // the failed page comes with the next scroll
        failure[0] = null;
        runner.scrollToEnd(rows);
        assertEquals(36, rows.getCount());
    }

    // ---- helpers ----

    private void deliver(String action, String message) {
        // The pushed text and an extra naming report 1, as the push receiver reads them.
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MESSAGE, message);
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"reportID\":\"1\"}");
        JPushInterface.deliver(runner.app, action, extras);
        // Lets the work started by the delivered push run before the checks.
        runner.idle();
    }

    /** More projects of city 1 in the server's state, named 新盘1.. */
    private void addProjects(int count) {
        for (int i = 1; i <= count; i++) {
            JSONObject project = (JSONObject) runner.server.state.list("projects").getJSONObject(0).clone();
            project.put("projectID", String.valueOf(3000 + i));
            project.put("projectName", "新盘" + i);
            runner.server.state.list("projects").add(project);
        }
    }

    private void addNews(int count) {
        for (int i = 1; i <= count; i++) {
            runner.server.state.list("cityNews").add(news(String.valueOf(100 + i), "1", "旧闻" + i));
        }
    }

    /**
     * A news row of the given city, with an empty article link.
     */
    private static JSONObject news(String id, String cityId, String title) {
        JSONObject news = new JSONObject();
        news.put("newsID", id);
        news.put("cityID", cityId);
        news.put("title", title);
        news.put("newsUrl", "");
        return news;
    }

    /**
     * The failure message carries all shown texts, so a failed check tells what was on screen.
     */
    private static void assertShows(Activity activity, String text) {
        assertTrue(AppRunner.texts(activity), AppRunner.texts(activity).contains(text));
    }

    /**
     * The failure message carries all shown texts, so a failed check tells what was on screen.
     */
    private static void assertHides(Activity activity, String text) {
        assertFalse(AppRunner.texts(activity), AppRunner.texts(activity).contains(text));
    }

    /**
     * Checks the opened web page's address and title, then closes it so the next entry starts from
     * the same screen.
     */
    private void assertPage(String url, String title) {
        Activity page = runner.current();
        assertTrue(page instanceof GeneralWebViewActivity);
        assertEquals(url, page.getIntent().getStringExtra("url"));
        assertEquals(title, page.getIntent().getStringExtra("title"));
        back();
    }

    /**
     * Finishes the screen in front and idles so the one under it resumes.
     */
    private void back() {
        runner.current().finish();
        runner.idle();
    }

    /** The user answers the app's permission request, allowing location only. */
    private void allowLocationWhenAsked(Activity activity) {
        // Grants each requested permission whose name contains LOCATION and denies the others, as
        // the user would answer.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = asked.requestedPermissions[i].contains("LOCATION")
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Grants location in the shadow too, so permission checks agree with the answer passed to
        // the callback.
        allowLocation();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        runner.idle();
    }

    /** Types into the search box of the screen in front, as the user does. */
    private void type(String text) {
        // Screens use two ids for their search box; the second is tried when the first is absent.
        SearchView box = runner.current().findViewById(R.id.searchview);
        if (box == null) {
            box = runner.current().findViewById(R.id.searchView);
        }
        box.setQuery(text, false);
        runner.idle();
    }

    /** Pulls a list down to refresh it. */
    private void pull(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
        runner.idle();
    }

    private void scrollHomeToEnd(MainActivity main) {
        NestedScrollView scroll = (NestedScrollView) main.findViewById(R.id.ll_projects).getParent().getParent();
        // Starting from the top makes the move to the bottom a real scroll, even when the view was
        // already there.
        scroll.scrollTo(0, 0);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Lets 1100 ms of scheduled work run so the requested page arrives.
        runner.advance(1100);
    }

    /**
     * Position of the project with this ID in the adapter's list; a missing ID fails the test.
     */
    private static int positionOf(List<XinFangListModel.Data.XinFangItem> projects, String id) {
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getProjectID().equals(id)) {
                return i;
            }
        }
        throw new AssertionError("no project " + id);
    }

    /**
     * Climbs the parents until the enclosing AbsListView.
     */
    private static AbsListView listOf(View row) {
        return row instanceof AbsListView ? (AbsListView) row : listOf((View) row.getParent());
    }

    private View popup() {
        PopupWindow window = shadowOf(runner.app).getLatestPopupWindow();
        // Fails when the last popup has already closed.
        assertTrue(window.isShowing());
        runner.idle();
        return window.getContentView();
    }

    private void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps what shows the text: its clickable view, or its row as the list reports a tap. */
    private void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                runner.click(v);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                // Waits 350 ms of wall-clock time before the item click.
                sleep(350);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                runner.idle();
                return;
            }
        }
        throw new AssertionError("nothing to tap on " + text);
    }

    /** The shown text view with this text, or null. */
    private static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Returns the first match depth-first, parents before children, skipping invisible and gone
     * subtrees.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}

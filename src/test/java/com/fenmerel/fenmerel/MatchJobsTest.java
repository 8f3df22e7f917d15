/*
 * Drives the match screens and MainActivity through Robolectric against the local API server that
 * Host.start launches, checking what the screens show, which page URLs their web views load, and
 * how they react to load errors and to leaving. Every test calls Host.start first, builds
 * activities with Robolectric, and waits for the background answers with Host.idleUntil, which
 * idles the main looper between polls. The default time zone is switched to Asia/Shanghai before
 * each test and restored after it. The leaving tests work with real wall-clock time and rewrite
 * the saved first-start time, pushing MainActivity's cache clearing either way.
 */
package com.fenmerel.fenmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.SpUtil;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoMultiplePagersActivity;
import com.fenmerel.fenmerel.view.act.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.TimeZone;

/**
 * Match info and leaving, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchJobsTest {

    /**
     * Prefix of every match page URL the tests expect; callers append the match id and page name,
     * e.g. PAGES + "60003/historywars".
     */
    private static final String PAGES = "http://m.sportsdata.example/single/football/";
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the long literal keeps 2 * DAY and DAY + DAY / 2 in
     * long arithmetic with System.currentTimeMillis.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void kickOffTimesInServerZone() {
        // The expected kick-off strings, such as the 03:45 time, are formatted in this zone; under
        // another default zone the asserted times would shift.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        // Puts the original zone back so later tests in the same JVM are not affected by the
        // change.
        TimeZone.setDefault(zone);
    }

    private static <T extends Activity> T open(Class<T> screen, String action, String mid, String cid) {
        // A null cid still goes in as an extra whose value is null.
        Intent intent = new Intent().setAction(action).putExtra("mid", mid).putExtra("cid", cid);
        // setup creates, starts and resumes the activity; the server answers arrive later on
        // background threads, so callers poll with Host.idleUntil.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The web view of the match page tab that was asked to load the page, or null. */
    private static WebView tabPage(MatchInfoMultiplePagersActivity activity, String page) {
        // Only the pager's currently attached children are searched, and each must be a WebView or
        // the cast fails. Matching on the last loaded URL rather than the position means that
        // finding a page also proves it was asked to load.
        ViewPager pages = activity.findViewById(R.id.vp_pagers);
        for (int i = 0; i < pages.getChildCount(); i++) {
            WebView web = (WebView) pages.getChildAt(i);
            if ((PAGES + "60003/" + page).equals(shadowOf(web).getLastLoadedUrl())) {
                return web;
            }
        }
        return null;
    }

    /** A failed request of a page (main frame) or of one of its parts. */
    private static WebResourceRequest request(boolean mainFrame) {
        // Every call on the proxy returns mainFrame, so isForMainFrame gives the wanted answer; a
        // method with another return type, such as getUrl, would fail with ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    /**
     * Match 60003 is opened from the header action; a finished match, a match not yet started and
     * an unknown id are checked in turn.
     */
    @Test
    public void matchInfoShowsTheMatchAndLoadsItsTabPages() {
        Host.start(true);
        MatchInfoMultiplePagersActivity info = open(MatchInfoMultiplePagersActivity.class, "header", "60003", null);
        Host.idleUntil(() -> text(info, R.id.homeTeam).length() > 0);
        assertEquals("意甲 12-18 03:45", text(info, R.id.time));
        assertEquals("国米", text(info, R.id.homeTeam));
        assertEquals("尤文图斯", text(info, R.id.awayTeam));
        assertEquals("1:0", text(info, R.id.scores));
        // The team logos are loaded asynchronously, so the test waits until both image views hold
        // a drawable.
        Host.idleUntil(() -> ((ImageView) info.findViewById(R.id.left)).getDrawable() != null
                && ((ImageView) info.findViewById(R.id.right)).getDrawable() != null);

        // the 交锋 tab is shown first; a tab's page loads when it is chosen
        assertEquals(1, ((ViewPager) info.findViewById(R.id.vp_pagers)).getCurrentItem());
        WebView wars = tabPage(info, "historywars");
        assertNotNull(wars);
        assertTrue(info.isShowing());
        shadowOf(wars).getWebViewClient().onPageFinished(wars, shadowOf(wars).getLastLoadedUrl());
        assertFalse(info.isShowing());
        // a picture or script of the page that fails leaves the page
        shadowOf(wars).getWebViewClient().onReceivedError(wars, request(false), null);
        assertEquals(PAGES + "60003/historywars", shadowOf(wars).getLastLoadedUrl());
        assertNull(ShadowToast.getLatestToast());
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(3).select();
        Host.idleUntil(() -> tabPage(info, "oddseurope") != null);
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(0).select();
        Host.idleUntil(() -> tabPage(info, "matchevent") != null);

        // a page that cannot be loaded is replaced by the bundled error page
        WebView event = tabPage(info, "matchevent");
        // A main-frame error swaps in the asset error page and shows a toast, unlike the
        // sub-resource error above, which left the URL unchanged.
        shadowOf(event).getWebViewClient().onReceivedError(event, request(true), null);
        assertEquals("file:///android_asset/errorpage.html", shadowOf(event).getLastLoadedUrl());
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());

        // the news tab opens a story's link as that story and follows any other link itself
        ((TabLayout) info.findViewById(R.id.tabLayout)).getTabAt(7).select();
        Host.idleUntil(() -> tabPage(info, "news") != null);
        WebView news = tabPage(info, "news");
        // false lets the web view follow a paging link itself; true means the client handled an
        // article link, here by starting NewsDetailActivity with 107 as the "id" extra.
        assertFalse(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, PAGES + "60003/news?page=2"));
        assertTrue(shadowOf(news).getWebViewClient().shouldOverrideUrlLoading(news, "http://m.sportsdata.example/article/107.html"));
        // getNextStartedActivity removes the intent it returns, so each started screen is checked
        // once.
        Intent story = shadowOf(info).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), story.getComponent().getClassName());
        assertEquals("107", story.getStringExtra("id"));

        MatchInfoMultiplePagersActivity notStarted = open(MatchInfoMultiplePagersActivity.class, "header", "60005", null);
        Host.idleUntil(() -> text(notStarted, R.id.homeTeam).length() > 0);
        assertEquals("法甲 12-18 20:00", text(notStarted, R.id.time));
        assertEquals("巴黎圣日耳曼", text(notStarted, R.id.homeTeam));
        // With no score yet, the scores field shows a placeholder instead of a result.
        assertEquals("VS", text(notStarted, R.id.scores));

        MatchInfoMultiplePagersActivity unknown = open(MatchInfoMultiplePagersActivity.class, "header", "99999", null);
        // For an id the server doesn't know, only a failure toast appears, so the wait keys on its
        // text.
        Host.idleUntil(() -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isShowing());
    }

    @Test
    public void matchInfoFromAnOddsRowLoadsThatBookmakersPage() {
        Host.start(true);
        // The odds action with cid 451 loads that bookmaker's odds history; the history action
        // below loads sameeurope with its own cid.
        MatchInfoActivity odds = open(MatchInfoActivity.class, "odds", "60002", "451");
        WebView web = odds.findViewById(R.id.webview);
        // The URL is set only after the match answer arrives, so the test polls until one has been
        // loaded.
        Host.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(PAGES + "60002/oddshistory?type=europe&cid=451", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(false), null);
        assertEquals(PAGES + "60002/oddshistory?type=europe&cid=451", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onReceivedError(web, request(true), null);
        assertEquals("file:///android_asset/errorpage.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("皇马", text(odds, R.id.homeTeam));
        assertEquals("1:1", text(odds, R.id.scores));

        MatchInfoActivity history = open(MatchInfoActivity.class, "history", "60001", "30");
        WebView page = history.findViewById(R.id.webview);
        Host.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(PAGES + "60001/sameeurope?cid=30", shadowOf(page).getLastLoadedUrl());
    }

    private static ActivityController<MainActivity> startMain() {
        Host.start(true);
        return main();
    }

    private static ActivityController<MainActivity> main() {
        // Creates a MainActivity against whatever app and database state the test has built so
        // far, without calling Host.start again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView news = main.get().findViewById(R.id.lv_home);
        // More than one row is required because row 0 of the news list is the banner header; a
        // count of 2 or more means stories have arrived.
        Host.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 1);
        return main;
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
        MainActivity activity = startMain().get();
        // MainActivity times the presses with System.currentTimeMillis, which Robolectric leaves real
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals("再点击一次就退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press comes at once, well within two seconds of the first, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyClearsTheCacheOnlyWhenTwoDaysOld() {
        ActivityController<MainActivity> old = startMain();
        // Both cache keys must exist before destroy; otherwise the null checks after it would
        // prove nothing.
        Host.idleUntil(() -> DbUtil.query("newsList") != null && DbUtil.query("newsTop") != null);
        // The first-start time is stored as a string of milliseconds; two whole days ago is enough
        // to trigger the clearing.
        SpUtil.write(old.get(), "firstTime", (System.currentTimeMillis() - 2 * DAY) + "");
        // Non-default values are set so the reset on destroy is visible: the selected id goes from
        // 5 to 6, the odds bean to null and the flag back to true.
        TempCacheLib.getInstance().setSelectedLotyIdOdds(5);
        TempCacheLib.getInstance().setOddsJCZQ(new OddsListBean());
        TempCacheLib.getInstance().isFirstOdds = false;
        old.pause().stop().destroy();
        assertNull(DbUtil.query("newsList"));
        assertNull(DbUtil.query("newsTop"));
        long firstTime = Long.parseLong(SpUtil.read(old.get(), "firstTime", "0"));
        // Clearing also rewrites firstTime to the current time, so it now lies within the last
        // day.
        assertTrue(System.currentTimeMillis() - firstTime < DAY);
        assertEquals(6, TempCacheLib.getInstance().getSelectedLotyIdOdds());
        assertNull(TempCacheLib.getInstance().getOddsJCZQ());
        assertTrue(TempCacheLib.getInstance().isFirstOdds);

        // a day and a half is one whole day: the cache stays
        ActivityController<MainActivity> young = main();
        Host.idleUntil(() -> DbUtil.query("newsList") != null && DbUtil.query("newsTop") != null);
        // DAY + DAY / 2 = 129,600,000 ms ago; counted in whole days that is 1, short of the 2
        // needed, so destroy leaves the cache alone.
        SpUtil.write(young.get(), "firstTime", (System.currentTimeMillis() - DAY - DAY / 2) + "");
        young.pause().stop().destroy();
        assertNotNull(DbUtil.query("newsList"));
    }
}


/*
 * Exercises MainActivity's news tab against the local API server: start-up with and without the
 * storage permission, the banner and story list, paging by pull-up and pull-down, fallback to the
 * database cache when the server fails, and the search popup. The server's answers are steered
 * through the stub.data system property. An empty temporary folder makes the server answer with an
 * error, dataWith writes a changed copy of the news data, and restoreData puts the earlier value
 * back in a finally block so later tests see the usual data. pullUp and pullDown drive the
 * RefreshLayout and then wait on the main looper for the answer. deadRoute makes connections that
 * consult the default ProxySelector fail, as if the server could not be reached.
 */
package com.fenmerel.fenmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.bean.SearchBean;
import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.SpUtil;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.NewsDetailActivity;
import com.fenmerel.fenmerel.view.pages.NewsPager;
import com.fenmerel.fenmerel.view.widget.RefreshLayout;
import com.fenmerel.fenmerel.view.widget.SearchWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Start, news feed, offline cache and news search, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsJobsTest {

    /**
     * Each newFolder call gives a fresh directory that is deleted after the test, so data copies
     * and empty folders do not carry over to other tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static ListView news(MainActivity activity) {
        // Row 0 of this list is the banner header; stories start at position 1.
        return activity.findViewById(R.id.lv_home);
    }

    private static MainActivity startMain() {
        Host.start(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for more than one row, i.e. for at least one story beyond the banner header.
        Host.idleUntil(() -> news(activity).getAdapter() != null && news(activity).getAdapter().getCount() > 1);
        return activity;
    }

    @Test
    public void startShowsNewsTabWhenStorageIsGranted() {
        // With the permission already granted, setup goes straight to the news tab.
        MainActivity activity = startMain();
        assertEquals("有料资讯", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_score).getVisibility());
        assertEquals(1, activity.bookmark);
    }

    @Test
    public void startAsksForStorageAndGoesOnOnceGranted() {
        // Without the permission, setup only requests it, and the content frame stays empty until
        // a result arrives.
        Host.start(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.framelayout)).getChildCount());

        // The result is delivered by hand with request code 1000, because no permission dialog
        // appears under Robolectric; the screen then builds the news tab and saves firstTime.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("有料资讯", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(SpUtil.read(activity, "firstTime", "").length() > 0);
    }

    @Test
    public void newsFeedShowsBannerListAndOpensStories() {
        MainActivity activity = startMain();
        // Index 0 of mList is the news page, which owns the banner.
        NewsPager pager = (NewsPager) activity.mList.get(0);
        ConvenientBanner banner = pager.getConvenientBanner();
        // The banner's first child is its ViewPager; its adapter count is the number of top
        // stories.
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        Host.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertTrue(banner.isTurning());
        // Advancing the looper clock by 5000 ms lets the turning banner move from page 0 to page
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pages.getCurrentItem());

        // page 1 holds 20 stories, below the banner header
        ListView list = news(activity);
        // 21 rows = 1 banner header + 20 stories from page 1.
        assertEquals(21, list.getAdapter().getCount());
        // Position 1 holds story 101, so position 2 is the second story, 102.
        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("id"));
        // the banner's header row holds no story
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // swipe to the fourth top story (104 is no top story) and tap its page
        pages.setCurrentItem(3);
        // The page is found among the pager's attached children by its title, so it must be
        // attached; setCurrentItem(3) makes it the current page.
        bannerPage(pages, "西甲积分榜：巴萨领跑 皇马紧追").performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("105", opened.getStringExtra("id"));
    }

    @Test
    public void newsFeedPullUpAppendsNextPageAndPullDownReloadsFirst() throws Exception {
        MainActivity activity = startMain();
        final RefreshLayout layout = activity.findViewById(R.id.refreshlayout);
        final ListView list = news(activity);
        // a pull-up with no network, then one the server answers with an error, bring no page
        ConnectivityManager net = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network the feed reports the failure itself; the toast is already there
        // once pullUp returns.
        shadowOf(net).setActiveNetworkInfo(null);
        pullUp(layout, list);
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        shadowOf(net).setActiveNetworkInfo(online);
        // The earlier value may be null; restoreData handles both cases.
        String data = System.getProperty("stub.data");
        System.setProperty("stub.data", tmp.newFolder().getPath());
        try {
            // The screen sets a new adapter even for the error answer, so a changed adapter object
            // marks that the answer was handled while the row count stays 21.
            final Object shown = list.getAdapter();
            pullUp(layout, list);
            Host.idleUntil(() -> list.getAdapter() != shown);
        } finally {
            restoreData(data);
        }
        assertEquals(21, list.getAdapter().getCount());
        // so the next good one still asks for page 2, and the list leaves the cache for it
        pullUp(layout, list);
        // 25 = 21 + 4: page 2 holds the last 4 of the 24 stories, and the last row, at position
        // 24, is story 124.
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("124", storyId(list, 24));

        // A pull-down reloads page 1, so the list drops back to the header plus 20 rows with story
        // 101 first.
        pullDown(layout);
        assertEquals(21, list.getAdapter().getCount());
        assertEquals("101", storyId(list, 1));
        // the pull-down started over at page 1, so the next pull-up asks for page 2 again
        pullUp(layout, list);
        assertEquals(25, list.getAdapter().getCount());
    }

    @Test
    public void newsFeedShowsCacheWhenServerIsUnreachableOrAnswersAnError() throws Exception {
        MainActivity activity = startMain();
        // Both cache keys must be written before the server is broken, so there is a cached answer
        // to fall back on.
        Host.idleUntil(() -> DbUtil.query("newsTop") != null && DbUtil.query("newsList") != null);
        final ListView list = news(activity);
        RefreshLayout layout = activity.findViewById(R.id.refreshlayout);

        // a data folder without files: the server answers 500, and a pull-down shows the cache
        String data = System.getProperty("stub.data");
        System.setProperty("stub.data", tmp.newFolder().getPath());
        try {
            // Comparing adapter objects shows that the error answer was handled and the screen
            // fell back to the cache.
            final Object fresh = list.getAdapter();
            pullDown(layout);
            Host.idleUntil(() -> list.getAdapter() != fresh);
            // The cache from the first load holds 4 top stories, with story 101 first.
            assertShowsCachedNews(activity, "101", 4);
        } finally {
            restoreData(data);
        }

        // the server is back with a newer top story: a pull-down shows it in the list and the banner
        System.setProperty("stub.data", dataWith(stories -> {
            // The new story copies all fields of the first story except id and created; the server
            // then lists it first, and the banner grows to 5 pages.
            JsonObject story = stories.get(0).getAsJsonObject().deepCopy();
            story.addProperty("id", "125");
            story.addProperty("created", "1897520200");
            stories.add(story);
        }));
        try {
            pullDown(layout);
            assertEquals("125", storyId(list, 1));
            final ViewPager pages = (ViewPager) ((NewsPager) activity.mList.get(0)).getConvenientBanner().getChildAt(0);
            Host.idleUntil(() -> pages.getAdapter().getCount() == 5);

            // a new start answered with 500 shows that newer answer from the cache
            System.setProperty("stub.data", tmp.newFolder().getPath());
            // A new MainActivity in the same process reads the same database, which now holds the
            // answer that contains story 125.
            assertShowsCachedNews(Robolectric.buildActivity(MainActivity.class).setup().get(), "125", 5);
        } finally {
            restoreData(data);
        }

        // then the server can't be reached: the cache still holds the good answer, not the error
        ProxySelector phoneRoute = ProxySelector.getDefault();
        ProxySelector.setDefault(deadRoute());
        try {
            // The earlier error answer did not overwrite the cache: it still shows story 125 and 5
            // top stories.
            assertShowsCachedNews(Robolectric.buildActivity(MainActivity.class).setup().get(), "125", 5);
        } finally {
            ProxySelector.setDefault(phoneRoute);
        }
    }

    @Test
    public void searchListsMatchingNewsPagesOnAndOpensAStory() throws Exception {
        // every story gets the tag 足球, so that keyword finds all 24: two pages
        String data = System.getProperty("stub.data");
        // The tag is appended to each story's existing tags array in the copied data.
        System.setProperty("stub.data", dataWith(stories -> {
            for (JsonElement story : stories) {
                story.getAsJsonObject().getAsJsonArray("tags").add("足球");
            }
        }));
        try {
            MainActivity activity = startMain();
            activity.findViewById(R.id.search).performClick();
            // The search button opens a SearchWindow popup; its view field holds the window's
            // content.
            View window = ((SearchWindow) shadowOf(activity.getApplication()).getLatestPopupWindow()).view;
            EditText box = window.findViewById(R.id.search);
            final FrameLayout result = window.findViewById(R.id.framelayout);
            final TextView message = window.findViewById(R.id.searchResult);

            // Typing alone starts a search; a keyword with no hits puts the message TextView into
            // the result frame instead of a list.
            box.setText("欧冠");
            Host.idleUntil(() -> message.getText().length() > 0);
            assertSame(message, result.getChildAt(0));
            assertEquals("找不到你要的内容", message.getText().toString());

            // 20 hits fill page 1; the pull-up below fetches the last 4 for 24 in total.
            ListView list = search(box, result, "足球", 20);
            RefreshLayout layout = (RefreshLayout) result.getChildAt(0);
            pullUp(layout, list);
            assertEquals(24, list.getAdapter().getCount());
            // each new keyword shows its own rows, from its page 1
            search(box, result, "曼城", 2);
            // 2 and 3 hits are each less than a page, and each keyword replaces the previous rows.
            list = search(box, result, "皇马", 3);
            // past the last page the message shows and the loading row goes, so paging works again
            message.setText("");
            // All 3 hits are already shown, so the next page is empty and the message replaces the
            // list.
            pullUp(layout, list);
            assertSame(message, result.getChildAt(0));
            assertEquals("找不到你要的内容", message.getText().toString());
            list = search(box, result, "足球", 20);
            pullUp(layout, list);
            assertEquals(24, list.getAdapter().getCount());

            // an empty box sends nothing: the list stays
            box.setText("");
            long until = System.currentTimeMillis() + 1000;
            // Nothing visible changes when the box is emptied, so the test waits one second of
            // real time before checking that the list is still there.
            Host.idleUntil(() -> System.currentTimeMillis() > until);
            assertSame(layout, result.getChildAt(0));

            // The search list has no header row: position n holds story 101 + n, so position 21
            // opens story 122.
            list.performItemClick(null, 21, 0);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("122", opened.getStringExtra("id"));

            // a second window lists its results too
            window.findViewById(R.id.cancel).performClick();
            activity.findViewById(R.id.search).performClick();
            window = ((SearchWindow) shadowOf(activity.getApplication()).getLatestPopupWindow()).view;
            list = search(window.findViewById(R.id.search), window.findViewById(R.id.framelayout), "曼城", 2);
            // Position 1 of this keyword's two hits is story 107.
            list.performItemClick(list.getChildAt(1), 1, 1);
            assertEquals("107", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
        } finally {
            restoreData(data);
        }
    }

    /** Types the keyword and waits for its hits; the rows the list shows are the first of them. */
    private static ListView search(EditText box, final FrameLayout result, String keyword, final int hits) {
        box.setText(keyword);
        // Waits until the frame holds a RefreshLayout whose list has exactly the expected number
        // of hits; Host.idleUntil fails after ten seconds otherwise.
        Host.idleUntil(() -> result.getChildAt(0) instanceof RefreshLayout && searchList(result).getAdapter() != null
                && searchList(result).getAdapter().getCount() == hits);
        ListView list = searchList(result);
        assertTrue(list.getChildCount() > 0 && list.getChildCount() <= hits);
        // Each attached row's detail text must match its bean's title, which shows the rows are
        // drawn from the adapter's data.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(((SearchBean.DataBean.ListBean) list.getItemAtPosition(i)).getTitle(),
                    ((TextView) list.getChildAt(i).findViewById(R.id.detail)).getText().toString());
        }
        return list;
    }

    /** The result list, beside the refresh layout's own refresh circle. */
    private static ListView searchList(FrameLayout result) {
        // RefreshLayout is a SwipeRefreshLayout, which adds its own progress circle as a child, so
        // the list can be at index 0 or index 1.
        RefreshLayout layout = (RefreshLayout) result.getChildAt(0);
        int i = layout.getChildAt(0) instanceof ListView ? 0 : 1;
        return (ListView) layout.getChildAt(i);
    }

    private static void assertShowsCachedNews(MainActivity activity, String firstStory, int topStories) {
        final ListView list = news(activity);
        // The banner pager sits inside the news page's ConvenientBanner, as in the feed test.
        final ViewPager pages = (ViewPager) ((NewsPager) activity.mList.get(0)).getConvenientBanner().getChildAt(0);
        Host.idleUntil(() -> list.getAdapter() != null && pages.getAdapter() != null);
        assertEquals(topStories, pages.getAdapter().getCount());
        // Cached or not, the first page gives 21 rows: the header and 20 stories.
        assertEquals(21, list.getAdapter().getCount());
        assertEquals(firstStory, storyId(list, 1));
    }

    /** A real pull-up at the end of the list, then the answer. */
    private static void pullUp(RefreshLayout layout, final ListView list) {
        // Scrolling to the last row and idling lets the layout pass apply, so the list really is
        // at its end before the drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // All three events share one down time from the uptime clock; the finger moves from y 400
        // to y 200, an upward drag of 200 px.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // The loading footer is added at once on the pull; it is removed when the answer is
        // handled, which is what the final wait looks for.
        assertEquals(1, list.getFooterViewsCount());
        // the news page posts its request 500 ms after the pull
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Host.idleUntil(() -> list.getFooterViewsCount() == 0);
    }

    /** A pull-down: the spinner shows and the listener is called; then the answer. */
    private static void pullDown(final RefreshLayout layout) {
        // setRefreshing(true) alone does not notify the listener, so the listener is read from
        // SwipeRefreshLayout's private mListener field and called directly.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        Host.idleUntil(() -> !layout.isRefreshing());
    }

    private static String storyId(ListView list, int position) {
        // Position 0 is the banner header, which is not a ListBean, so callers pass positions of 1
        // and up.
        return ((NewsBean.NewsListBean.DataBean.ListBean) list.getItemAtPosition(position)).getId();
    }

    private static View bannerPage(ViewPager pages, String title) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.viewpager_text)).getText().toString())) {
                return page;
            }
        }
        // Only attached pages are searched, so a title on a detached page also ends here.
        throw new AssertionError("no banner page " + title);
    }

    /** Every connection goes to a port nobody listens on, as when the server can't be reached. */
    private static ProxySelector deadRoute() throws IOException {
        final Proxy dead;
        // Port 0 gets a free loopback port; the socket is closed when the try block ends, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = new Proxy(Proxy.Type.HTTP, socket.getLocalSocketAddress());
        }
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is sent through the HTTP proxy at that closed address, so each
                // connection attempt is refused.
                return Collections.singletonList(dead);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }

    /** A copy of the stand-in data with its stories changed. */
    private String dataWith(Consumer<JsonArray> change) throws IOException {
        // The copy starts from the data currently in use, or from stubs/server/data when the
        // property is unset.
        Path from = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        Path to = tmp.newFolder().toPath();
        // Only matches.json and news.json are written to the new folder; the server sees no other
        // files there.
        Files.copy(from.resolve("matches.json"), to.resolve("matches.json"));
        JsonObject news = new JsonParser().parse(
                new String(Files.readAllBytes(from.resolve("news.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The consumer edits the stories array in place, so the changed tree is what gets written
        // back.
        change.accept(news.getAsJsonArray("stories"));
        Files.write(to.resolve("news.json"), news.toString().getBytes(StandardCharsets.UTF_8));
        // The caller sets this folder path as stub.data.
        return to.toString();
    }

    private static void restoreData(String data) {
        // System.setProperty rejects a null value, so an originally unset property is cleared
        // instead.
        if (data == null) {
            System.clearProperty("stub.data");
        } else {
            System.setProperty("stub.data", data);
        }
    }
}

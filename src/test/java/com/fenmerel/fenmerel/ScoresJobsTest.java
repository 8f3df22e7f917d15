/*
 * Robolectric tests that drive the scores page of MainActivity against a local API server, reading
 * rows through the pager's private list views and adapters by reflection. Tests that need other
 * server data call editMatches, which copies the data to a temporary directory on first use and
 * points the stub.data property there. restoreData undoes this after each test. Asynchronous loads
 * are awaited with Host.idleUntil. Live updates come from creating LivesMsgService for roughly one
 * poll and destroying it again (pollOnce).
 */
package com.fenmerel.fenmerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.view.act.LivesLeaguesActivity;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoMultiplePagersActivity;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.pages.LivesPager;
import com.fenmerel.fenmerel.view.service.LivesMsgInspectionService;
import com.fenmerel.fenmerel.view.service.LivesMsgService;
import com.fenmerel.fenmerel.view.widget.IssueSelectWindow;
import com.fenmerel.fenmerel.view.widget.LoopView;
import com.fenmerel.fenmerel.view.widget.ScoresWindow;
import com.fenmerel.fenmerel.view.widget.SideBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import okhttp3.HttpUrl;
import okhttp3.Request;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Scores list, live score updates, issue picker and scores league filter, against the stand-in API
 * server. In its data the current 竞彩足球 issue 20261217 holds 60001 曼城-利物浦 (英超,
 * finished 2-1), 60002 皇马-马竞 (西甲, finished 1-1), 60003 国米-尤文图斯 (意甲, second half 1-0)
 * and 60004 拜仁-勒沃库森 (德甲, half time 0-0); issue 20261218 holds three matches not started.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScoresJobsTest {

    /**
     * Temporary copy of the server data, null until editMatches first runs; restoreData does
     * nothing while it is null.
     */
    private Path data;
    /**
     * The stub.data value before the copy, or null when it was unset, so that restoreData clears
     * the property instead of setting it.
     */
    private String dataBefore;

    @After
    public void restoreData() throws IOException {
        if (data != null) {
            if (dataBefore == null) {
                System.clearProperty("stub.data");
            } else {
                System.setProperty("stub.data", dataBefore);
            }
            // Files.delete needs an empty directory, so the two copied files are removed first.
            for (String name : new String[]{"news.json", "matches.json"}) {
                Files.deleteIfExists(data.resolve(name));
            }
            Files.delete(data);
        }
    }

    @Test
    public void scoresTabSplitsMatchesByStateReloadsOnPullAndOpensAMatch() throws IOException {
        MainActivity activity = startScores();
        LivesPager pager = lives(activity);
        assertEquals("比分", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // pages 全部, 未开始, 完场, 进行中
        assertArrayEquals(new int[]{4, 0, 2, 2}, counts(pager));
        // Page 2 lists finished matches, so 60001 shows its final score and the finished mark.
        assertEquals("2-1", text(row(pager, 2, "60001"), R.id.vs));
        assertEquals("完", text(row(pager, 2, "60001"), R.id.state));
        assertEquals("中", text(row(pager, 3, "60004"), R.id.state));
        assertEquals("拜仁", text(row(pager, 3, "60004"), R.id.home_team_name));

        // After the reload the counts go from {4, 0, 2, 2} to {4, 0, 3, 1}, so state 4 moves 60004
        // from the in-play page to the finished one.
        editMatches(d -> {
            match(d, "60004").addProperty("state", 4);
            match(d, "60004").addProperty("hscore", 1);
        });
        // The reload is detected by page 0 getting an adapter object other than this one.
        final ListAdapter before = page(pager, 0).getAdapter();
        pullDown(pager);
        Host.idleUntil(() -> page(pager, 0).getAdapter() != before);
        assertArrayEquals(new int[]{4, 0, 3, 1}, counts(pager));
        assertEquals("1-0", text(row(pager, 2, "60004"), R.id.vs));

        // no 竞彩足球 matches left: the server answers 404 and the list on screen stays
        editMatches(d -> {
            // Every match with lotyid 6 gets lotyid 7, which leaves the requested lottery empty.
            for (JsonElement m : d.getAsJsonArray("matchs")) {
                if (m.getAsJsonObject().get("lotyid").getAsInt() == 6) {
                    m.getAsJsonObject().addProperty("lotyid", 7);
                }
            }
        });
        ListAdapter shown = page(pager, 0).getAdapter();
        pullDown(pager);
        Host.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The same adapter instance proves that the failed load left the list untouched.
        assertSame(shown, page(pager, 0).getAdapter());

        // The row is a fresh view from getView, not one inside the list, so this relies on the
        // adapter putting the click listener on the row itself.
        row(pager, 3, "60003").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchInfoMultiplePagersActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("60003", opened.getStringExtra("mid"));
    }

    @Test
    public void liveMessagesUpdateScoresReloadAndCatchUpMissedOnes() throws Exception {
        Application app = Host.start(true);
        MainActivity activity = openScores();
        LivesPager pager = lives(activity);
        // This also uses up the recorded start requests, so later calls to started only see new
        // ones.
        assertTrue(started(app, LivesMsgService.class));
        // another app's broadcast of the services' actions reaches none of the page's receivers
        app.sendBroadcast(new Intent("msgupdate").putExtra("stop", 0));
        // Runs any receiver before the check, so a reaction to the broadcast would have shown up
        // as a stopped service.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStoppedService());

        // every in-play match at half time, so that each poll brings the same message: only the
        // first one, with the goal, pops up a window
        editMatches(d -> {
            for (String mid : new String[]{"60003", "50003", "10002"}) {
                match(d, mid).addProperty("state", 2);
            }
            match(d, "60003").addProperty("hscore", 2);
        });
        // The goal to 2-0 for 60003 comes in this poll, and the page shows it in a ScoresWindow
        // popup.
        pollOnce();
        Host.idleUntil(() -> shadowOf(app).getLatestPopupWindow() instanceof ScoresWindow);
        PopupWindow popped = shadowOf(app).getLatestPopupWindow();
        List<String> texts = new ArrayList<>();
        Host.texts(popped.getContentView(), texts);
        // Home team, the home score padded on the left, the separator, the away score padded on
        // the right, then the away team.
        assertEquals(Arrays.asList("国米", "  2", ":", "0  ", "尤文图斯"), texts);
        assertEquals("2-0", text(row(pager, 3, "60003"), R.id.vs));

        // a new refresh value reloads the list, which brings a corrected result of a finished match
        editMatches(d -> {
            d.addProperty("refresh", 2);
            match(d, "60001").addProperty("hscore", 3);
        });
        final ListAdapter before = page(pager, 0).getAdapter();
        // Only the refresh value differs from the last poll, and the reload shows the 3-1 that
        // this poll's message alone would not bring.
        pollOnce();
        Host.idleUntil(() -> page(pager, 0).getAdapter() != before);
        assertEquals("3-1", text(row(pager, 2, "60001"), R.id.vs));

        // livenum jumped from 1204 to 1207: the message is not applied but starts the inspection
        // service, whose catch-up message updates the row
        editMatches(d -> {
            d.addProperty("livenum", 1207);
            match(d, "60004").addProperty("ascore", 1);
        });
        // Drains the earlier start requests so that the wait below only sees one made by this
        // poll.
        started(app, LivesMsgInspectionService.class); // forget earlier requests
        pollOnce();
        Host.idleUntil(() -> started(app, LivesMsgInspectionService.class));
        // The gapped message has not touched the row: 60004 still shows its old score.
        assertEquals("0-0", text(row(pager, 3, "60004"), R.id.vs));
        // Robolectric only records startService, so the requested service is created here by hand
        // to run its catch-up.
        ServiceController<LivesMsgInspectionService> catchUp =
                Robolectric.buildService(LivesMsgInspectionService.class).create();
        try {
            Host.idleUntil(() -> "0-1".equals(text(row(pager, 3, "60004"), R.id.vs)));
        } finally {
            // Destroying the service in finally stops its work even when the wait times out.
            catchUp.destroy();
        }

        // the catch-up asks for the messages after the number it holds
        final String[] asked = new String[1];
        FenmeRelAPI.getLivesMsg("1205", new RequestHandler<LivesMsgBean>() {
            @Override
            public Request beforeRequest(RequestBean bean) {
                // Records the URL the API builds and still sends an equivalent request.
                asked[0] = bean.url;
                return new Request.Builder().url(bean.url).build();
            }

            @Override
            public boolean onSuccess(LivesMsgBean bean) {
                return false;
            }

            @Override
            public boolean onFailure(String message) {
                return false;
            }
        }, null);
        Host.idleUntil(() -> asked[0] != null);
        // The number passed to getLivesMsg goes out unchanged as the livenum query parameter.
        assertEquals("1205", HttpUrl.get(asked[0]).queryParameter("livenum"));
    }

    @Test
    public void issuePickerReloadsTheChosenIssueAndTheCurrentOneAgain() {
        MainActivity activity = startScores();
        LivesPager pager = lives(activity);
        // The left toolbar icon opens the issue picker as a popup window.
        activity.findViewById(R.id.toolbar_icon_left).performClick();
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window instanceof IssueSelectWindow);
        assertTrue(window.isShowing());
        LoopView wheel = window.getContentView().findViewById(R.id.loopview);
        // The wheel's private item list: the current issue comes first with its mark, followed by
        // the next one.
        assertEquals(Arrays.asList("20261217(当前)", "20261218"), ReflectionHelpers.getField(wheel, "mItems"));
        assertEquals(0, wheel.getSelectedItem());

        // A slow 300 px upward drag turns the wheel one item on, to 20261218.
        drag(wheel, 300, 0);
        // One virtual second lets the wheel settle on the item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, wheel.getSelectedItem());
        window.getContentView().findViewById(R.id.complete).performClick();
        assertFalse(window.isShowing());
        // Issue 20261218 has three matches, so three rows on 全部 means its list has arrived.
        Host.idleUntil(() -> counts(pager)[0] == 3);
        // None of them has started, so only 未开始 shares them.
        assertArrayEquals(new int[]{3, 3, 0, 0}, counts(pager));
        assertEquals("巴黎圣日耳曼", text(row(pager, 1, "60005"), R.id.home_team_name));

        // the wheel opens on the current issue again; keeping it asks for the current issue
        activity.findViewById(R.id.toolbar_icon_left).performClick();
        window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.complete).performClick();
        // Four rows again means the current issue was loaded, not the one chosen before.
        Host.idleUntil(() -> counts(pager)[0] == 4);
        assertArrayEquals(new int[]{4, 0, 2, 2}, counts(pager));
    }

    @Test
    public void leagueFilterShowsOnlyTheChosenLeagues() {
        MainActivity activity = startScores();
        LivesPager pager = lives(activity);
        LivesLeaguesActivity filter = openFilter(activity);
        // The filter's private tab pages, in tab order.
        List<BasePager> tabs = ReflectionHelpers.getField(filter, "mPagers");
        // the 北京单场 tab loads lottery 5 and shows its leagues under their index letters
        ((TabLayout) filter.findViewById(R.id.psts_indicator)).getTabAt(2).select();
        // The tab loads on selection, and cells gives an empty list until its adapter exists.
        Host.idleUntil(() -> cells(tabs.get(2)).size() == 3);
        assertEquals(Arrays.asList("法甲", "西甲", "意甲"), names(cells(tabs.get(2)), false));
        assertArrayEquals(new String[]{"F", "X", "Y"}, sideBar(tabs.get(2)).letters);

        ((TabLayout) filter.findViewById(R.id.psts_indicator)).getTabAt(1).select();
        List<TextView> cells = cells(tabs.get(1));
        // Cells follow their groups: 德甲 under D, 西甲 under X, then 英超 and 意甲 under Y.
        assertEquals(Arrays.asList("德甲", "西甲", "英超", "意甲"), names(cells, false));
        assertArrayEquals(new String[]{"D", "X", "Y"}, sideBar(tabs.get(1)).letters);
        tap(filter.findViewById(R.id.all));
        assertEquals(4, names(cells, true).size());
        tap(filter.findViewById(R.id.clear));
        assertEquals(0, names(cells, true).size());
        // Selects only 英超 (cell 2), so inverting leaves the other three selected.
        cells.get(2).performClick();
        tap(filter.findViewById(R.id.inverse));
        assertEquals(Arrays.asList("德甲", "西甲", "意甲"), names(cells, true));
        tap(filter.findViewById(R.id.clear));
        cells.get(3).performClick();
        cells.get(0).performClick();
        // Selected names come in cell order, not in tap order.
        assertEquals(Arrays.asList("德甲", "意甲"), names(cells, true));

        tap(filter.findViewById(R.id.complete));
        // The filter answers with result code 100, the same number as the request code.
        assertEquals(100, shadowOf(filter).getResultCode());
        assertTrue(filter.isFinishing());
        // Robolectric does not pass a finished activity's result back, so MainActivity gets it by
        // hand, without data.
        shadowOf(activity).callOnActivityResult(100, shadowOf(filter).getResultCode(), null);
        // Only 60003 (意甲) and 60004 (德甲) are left; both are in play, so the finished page is
        // empty.
        assertArrayEquals(new int[]{2, 0, 0, 2}, counts(pager));
        assertEquals("国米", text(row(pager, 0, "60003"), R.id.home_team_name));
        assertEquals("拜仁", text(row(pager, 0, "60004"), R.id.home_team_name));

        // the filter opens with that choice; completing with none chosen shows every match again
        filter = openFilter(activity);
        List<BasePager> tabsAgain = ReflectionHelpers.getField(filter, "mPagers");
        // The reopened filter starts with the two leagues chosen before.
        assertEquals(Arrays.asList("德甲", "意甲"), names(cells(tabsAgain.get(1)), true));
        tap(filter.findViewById(R.id.clear));
        tap(filter.findViewById(R.id.complete));
        shadowOf(activity).callOnActivityResult(100, shadowOf(filter).getResultCode(), null);
        assertArrayEquals(new int[]{4, 0, 2, 2}, counts(pager));
    }

    /** Starts the app and taps the scores tab. */
    private static MainActivity startScores() {
        Host.start(true);
        return openScores();
    }

    private static MainActivity openScores() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the scores entry makes the pager start its first load.
        activity.findViewById(R.id.ll_score).performClick();
        // isLoad marks the first load as done, so every page has an adapter when counts reads
        // them.
        Host.idleUntil(() -> lives(activity).isLoad);
        return activity;
    }

    private static LivesPager lives(MainActivity activity) {
        // The scores pager is the second page of the main activity.
        return (LivesPager) activity.mList.get(1);
    }

    private static ListView page(LivesPager pager, int index) {
        // Index 0 to 3 are the pages 全部, 未开始, 完场 and 进行中.
        List<ListView> lists = ReflectionHelpers.getField(pager, "mListViews");
        return lists.get(index);
    }

    /** Rows on the pages 全部, 未开始, 完场 and 进行中. */
    private static int[] counts(LivesPager pager) {
        int[] counts = new int[4];
        for (int i = 0; i < 4; i++) {
            counts[i] = page(pager, i).getAdapter().getCount();
        }
        return counts;
    }

    /** The row the page's adapter draws for the match. */
    private static View row(LivesPager pager, int index, String mid) {
        ListView list = page(pager, index);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MatchListBean.DataBean.MatchsBean) adapter.getItem(i)).getMid().equals(mid)) {
                // A null convertView makes the adapter build a fresh row for this item.
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row for " + mid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void pullDown(LivesPager pager) {
        List<SwipeRefreshLayout> layouts = ReflectionHelpers.getField(pager, "mRefreshLayouts");
        // No touch gesture is simulated: the refresh listener is taken from the first page's
        // layout and called directly.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layouts.get(0), "mListener");
        listener.onRefresh();
        // Two virtual seconds let the request start and any posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Drags the view's content from one height to another, slowly (no fling). */
    private static void drag(View view, float fromY, float toY) {
        // The move comes 500 ms after the down and the up another 500 ms later at the same height,
        // so the release speed is near zero and nothing flings.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Whether the app asked for the service since the last call (the requests are used up). */
    private static boolean started(Application app, Class<?> service) {
        boolean found = false;
        // Keeps draining after a match, so each call uses up every recorded request.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            found |= intent.getComponent().getClassName().equals(service.getName());
        }
        return found;
    }

    /** A tap, then the main looper runs (ButterKnife ignores a second click in the same frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs LivesMsgService for about one poll, then lets the answers arrive. SystemClock.sleep is
     * virtual here, so its polling loop would spin and flood the main looper: it is stopped as
     * soon as its first sleep has moved the clock on (a request is then under way).
     */
    private static void pollOnce() throws InterruptedException {
        ServiceController<LivesMsgService> poll = Robolectric.buildService(LivesMsgService.class);
        // The service's sleeps advance this virtual clock, so 4000 ms on it means its first sleep
        // has passed; the 10 s wall-clock bound stops the wait if that never happens.
        long start = SystemClock.uptimeMillis();
        long end = System.currentTimeMillis() + 10000;
        poll.create();
        while (SystemClock.uptimeMillis() - start < 4000 && System.currentTimeMillis() < end) {
            Thread.sleep(1);
        }
        poll.destroy();
        // A real pause lets the HTTP answers, which arrive on other threads, post their callbacks
        // to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the search icon on the scores tab and opens the league filter it asks for. */
    private static LivesLeaguesActivity openFilter(MainActivity activity) {
        activity.findViewById(R.id.search).performClick();
        // Robolectric records the request instead of launching it, so the filter is built below
        // from the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LivesLeaguesActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(100, asked.requestCode);
        return Robolectric.buildActivity(LivesLeaguesActivity.class, asked.intent).setup().get();
    }

    /** The league cells of a filter tab, group by group. */
    private static List<TextView> cells(BasePager tab) {
        ListAdapter groups = ((StickyListHeadersListView) tab.mView.findViewById(R.id.slhlv_odds_list)).getAdapter();
        List<TextView> cells = new ArrayList<>();
        // A tab whose adapter is not set yet gives no cells.
        for (int i = 0; groups != null && i < groups.getCount(); i++) {
            // Each group view holds lines of cells, and these loops flatten them in order.
            ViewGroup group = (ViewGroup) groups.getView(i, null, null);
            for (int j = 0; j < group.getChildCount(); j++) {
                ViewGroup line = (ViewGroup) group.getChildAt(j);
                for (int k = 0; k < line.getChildCount(); k++) {
                    cells.add((TextView) line.getChildAt(k));
                }
            }
        }
        return cells;
    }

    /** Names of all cells, or of the selected ones only. */
    private static List<String> names(List<TextView> cells, boolean selectedOnly) {
        List<String> names = new ArrayList<>();
        for (TextView cell : cells) {
            // A cell's selection is read from its Boolean tag.
            if (!selectedOnly || (Boolean) cell.getTag()) {
                names.add(cell.getText().toString());
            }
        }
        return names;
    }

    private static SideBar sideBar(BasePager tab) {
        // The side bar is the first child of the tab's framelayout.
        return (SideBar) ((RelativeLayout) tab.mView.findViewById(R.id.framelayout)).getChildAt(0);
    }

    /** Changes matches.json in a copy of the server's data, which the server reads from now on. */
    private void editMatches(Consumer<JsonObject> change) throws IOException {
        if (data == null) {
            // Only the first call copies; later edits change the same copy.
            dataBefore = System.getProperty("stub.data");
            // Without the property the server data is taken from stubs/server/data.
            Path from = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
            data = Files.createTempDirectory("stubdata");
            for (String name : new String[]{"news.json", "matches.json"}) {
                Files.copy(from.resolve(name), data.resolve(name));
            }
            System.setProperty("stub.data", data.toString());
        }
        Path file = data.resolve("matches.json");
        JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getAsJsonObject();
        change.accept(json);
        // written aside and moved in, so the server never reads half a file
        Path next = data.resolve("next.json");
        Files.write(next, json.toString().getBytes(StandardCharsets.UTF_8));
        // The atomic move replaces matches.json in one step.
        Files.move(next, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static JsonObject match(JsonObject data, String mid) {
        for (JsonElement m : data.getAsJsonArray("matchs")) {
            if (m.getAsJsonObject().get("mid").getAsString().equals(mid)) {
                return m.getAsJsonObject();
            }
        }
        // A mid missing from the matchs array fails the test at once.
        throw new AssertionError("no match " + mid);
    }
}

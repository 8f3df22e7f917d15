/*
 * Checks rules that show only with the app's classes running under Robolectric: how FenmeRelAPI
 * signs the query it sends, how CacheManager keeps and answers one text per mark, how the lives
 * and odds league grids turn a selection into match lists, how the issue wheel reloads lists, and
 * how OddsPagerAdapter builds and colours bookmaker rows. Most tests put JSON parsed by Gson into
 * the TempCacheLib singleton, build a screen or adapter, tap its controls, then read back views
 * through cells, shown, homes or rows, or read TempCacheLib's selections. TempCacheLib and
 * CacheManager are shared through getInstance, so each test sets the state it relies on before
 * building anything. The one test that changes stub.data puts it back itself.
 */
package com.fenmerel.fenmerel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerel.fenmerel.manager.CacheHandler;
import com.fenmerel.fenmerel.manager.CacheManager;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.bean.SearchBean;
import com.fenmerel.fenmerel.model.db.DbHelper;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.RequestUtil;
import com.fenmerel.fenmerel.view.act.LeagueFilterActivity;
import com.fenmerel.fenmerel.view.act.LivesLeaguesActivity;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.adapter.MatchListAdapter;
import com.fenmerel.fenmerel.view.adapter.OddsPagerAdapter;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.pages.LivesPager;
import com.fenmerel.fenmerel.view.pages.OddsPager;
import com.fenmerel.fenmerel.view.pages.ZQJCLeaguelPager;
import com.fenmerel.fenmerel.view.widget.IssueSelectWindow;
import com.fenmerel.fenmerel.view.widget.LoopView;
import com.fenmerel.fenmerel.view.widget.OddsPopWindow;
import com.google.gson.Gson;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Rules under the jobs that need the app running: the signed request as sent, the SQLite cache
 * of news and stories, the league grids and the match lists they pick, the issue picker and the
 * odds rows per bookmaker.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RulesAppTest {

    /**
     * One Gson instance for every test. Gson.fromJson reads the single-quoted JSON used here
     * leniently.
     */
    private static final Gson GSON = new Gson();

    /**
     * Six leagues in three index groups (the Y group fills a second row) and five matches whose
     * serials are not in list order.
     */
    private static final String JCZQ = "{'code':200,'data':{'lotyid':6,'currentissue':'20261217','issues':['20261217'],"
            + "'leagues':[{'lid':36,'lname':'英超','index':'Y','color':'FF3333'},{'lid':31,'lname':'西甲','index':'X','color':'006633'},"
            + "{'lid':34,'lname':'意甲','index':'Y','color':'0066FF'},{'lid':37,'lname':'英冠','index':'Y','color':'CC6600'},"
            + "{'lid':35,'lname':'意乙','index':'Y','color':'3399CC'},{'lid':8,'lname':'德甲','index':'D','color':'990099'}],"
            + "'matchs':[{'mid':'1','serial':'周四004','lname':'意乙','state':13},{'mid':'2','serial':'周四001','lname':'英超','state':1},"
            + "{'mid':'3','serial':'周四003','lname':'西甲','state':4},{'mid':'4','serial':'周四002','lname':'英超','state':12},"
            + "{'mid':'5','serial':'周四005','lname':'德甲','state':0}]}}";

    /**
     * The text colour a price that fell gets in the odds rows, for example bet 365's draw moving
     * from 3.6 to 3.57.
     */
    private static final int GREEN = Color.parseColor("#067f14");

    /**
     * The league cells of a filter page by name, in reading order.
     */
    private static Map<String, TextView> cells(BasePager pager) {
        // pager.mView is the page's root view. Each adapter item is one index group made of lines
        // of cells.
        StickyListHeadersListView list = pager.mView.findViewById(R.id.slhlv_odds_list);
        Map<String, TextView> cells = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup grid = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int row = 0; row < grid.getChildCount(); row++) {
                ViewGroup line = (ViewGroup) grid.getChildAt(row);
                for (int k = 0; k < line.getChildCount(); k++) {
                    TextView cell = (TextView) line.getChildAt(k);
                    // Cells are keyed by league name in a LinkedHashMap, so the order is reading
                    // order. A repeated name would keep its first place but point at the later
                    // cell.
                    cells.put(cell.getText().toString(), cell);
                }
            }
        }
        return cells;
    }

    private static List<String> on(Map<String, TextView> cells) {
        List<String> on = new ArrayList<>();
        for (TextView cell : cells.values()) {
            // Each cell's tag must be a Boolean; a null tag throws here on unboxing.
            if ((Boolean) cell.getTag()) {
                on.add(cell.getText().toString());
            }
        }
        return on;
    }

    private static int colour(TextView cell) {
        // The cell's background must be a ColorDrawable, or the cast throws.
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    private static List<String> mids(List<MatchListBean.DataBean.MatchsBean> matchs) {
        List<String> mids = new ArrayList<>();
        for (MatchListBean.DataBean.MatchsBean match : matchs) {
            mids.add(match.getMid());
        }
        return mids;
    }

    private static List<String> oddsMids(List<OddsListBean.DataBean.MatchsBean> matchs) {
        List<String> mids = new ArrayList<>();
        for (OddsListBean.DataBean.MatchsBean match : matchs) {
            mids.add(match.getMid());
        }
        return mids;
    }

    @Test
    public void requestsAreSignedOverEveryOtherParameterAsSent() {
        Host.start(true);
        // One-element arrays let the anonymous handler pass values out of its callbacks, because
        // locals it captures must be effectively final.
        final String[] url = new String[1];
        final SearchBean[] answer = new SearchBean[1];
        // The keyword contains a space, &, = and ?, so the check below shows whether the sign
        // covers the decoded text or the escaped query.
        FenmeRelAPI.search("曼城 vs&利物浦=?", 2, new RequestHandler<SearchBean>() {
            @Override
            public Request beforeRequest(RequestBean bean) {
                // The URL is recorded and sent unchanged as a plain GET, so what the server checks
                // is exactly this URL.
                url[0] = bean.url;
                return new Request.Builder().url(bean.url).build();
            }

            @Override
            public boolean onSuccess(SearchBean bean) {
                answer[0] = bean;
                return false;
            }

            @Override
            public boolean onFailure(String error) {
                throw new AssertionError(error);
            }
        }, null);
        Host.idleUntil(() -> answer[0] != null);
        // the stand-in server checks the sign of what it received
        assertEquals(200, answer[0].getCode());

        // HttpUrl decodes query values, so params holds each value as the app passed it, for
        // example the keyword with its space and &.
        HttpUrl sent = HttpUrl.get(url[0]);
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : sent.queryParameterNames()) {
            params.put(name, sent.queryParameter(name));
        }
        // sign is removed first. The remaining keys must be p, r, t and v followed by the call's
        // own parameters, in the order sent.
        String sign = params.remove("sign");
        assertEquals(asList("p", "r", "t", "v", "keyword", "page", "pagesize", "type"), new ArrayList<>(params.keySet()));
        assertEquals("曼城 vs&利物浦=?", params.get("keyword"));
        // Recomputing over the decoded values, in sent order, must give the same sign. So the sign
        // covers every other parameter as plain text, not its escaped form.
        assertEquals(RequestUtil.createSign(params), sign);
    }

    @Test
    public void cacheKeepsOneRowPerMarkAndAnswersOnTheMainThread() {
        Host.start(true);
        final List<String> got = new ArrayList<>();
        CacheManager cache = CacheManager.getInstance();
        cache.setCacheHandler(new CacheHandler() {
            @Override
            public void onSuccess(String json, String tag) {
                // Each entry records whether the callback ran on the main looper, then the tag and
                // text, or the error message.
                got.add((Looper.myLooper() == Looper.getMainLooper()) + " " + tag + " " + json);
            }

            @Override
            public void onFailure(String msg) {
                got.add((Looper.myLooper() == Looper.getMainLooper()) + " " + msg);
            }
        });
        try {
            // With no row saved yet under the mark, getCache answers through onFailure, still on
            // the main thread.
            cache.getCache("oddsList");
            Host.idleUntil(() -> got.size() == 1);
            assertEquals("true 网络链接异常", got.get(0));

            cache.saveCache("{\"code\":1}", "oddsList", 1000L);
            // Each save is waited for through DbUtil.query before the next one starts, so the two
            // writes happen in order.
            Host.idleUntil(() -> "{\"code\":1}".equals(DbUtil.query("oddsList")));
            cache.saveCache("{\"code\":2}", "oddsList", 2000L);
            Host.idleUntil(() -> "{\"code\":2}".equals(DbUtil.query("oddsList")));
            try (Cursor rows = DbHelper.getInstance().getReadableDatabase()
                    .rawQuery("select time from cacheInfo where mark = ?", new String[]{"oddsList"})) {
                // Two saves under one mark leave a single cacheInfo row with the later time, 2000,
                // not two rows.
                assertEquals(1, rows.getCount());
                rows.moveToFirst();
                assertEquals(2000L, rows.getLong(0));
            }

            cache.getCache("oddsList");
            Host.idleUntil(() -> got.size() == 2);
            // A read now returns the latest text, with the mark as its tag.
            assertEquals("true oddsList {\"code\":2}", got.get(1));
        } finally {
            // The handler is removed even when an assertion fails, so the shared CacheManager does
            // not keep calling it in later tests.
            cache.setCacheHandler(null);
        }
    }

    /**
     * A user's tap: the filter screens' buttons ignore a second tap until the main loop has run.
     */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void livesLeagueGridSelectsClearsInvertsAndPicksThoseMatches() {
        Host.start(true);
        // The lives filter reads its leagues from TempCacheLib, so the category is set before the
        // activity is built.
        TempCacheLib.getInstance().setLivesJCZQ(GSON.fromJson(JCZQ, MatchListBean.class));
        LivesLeaguesActivity activity = Robolectric.buildActivity(LivesLeaguesActivity.class).setup().get();
        List<BasePager> pagers = ReflectionHelpers.getField(activity, "mPagers");
        Map<String, TextView> cells = cells(pagers.get(1));
        // Page 1 of mPagers holds this category's grid. Cells come grouped by index D, X, Y, and
        // within Y in the order the JSON lists them.
        assertEquals(asList("德甲", "西甲", "英超", "意甲", "英冠", "意乙"), new ArrayList<>(cells.keySet()));

        tap(activity.findViewById(R.id.all));
        assertEquals(new ArrayList<>(cells.keySet()), on(cells));
        // the fourth cell of the Y group sits on a second row and still gets its own league's colour
        assertEquals(Color.parseColor("#3399CC"), colour(cells.get("意乙")));
        assertEquals(Color.parseColor("#006633"), colour(cells.get("西甲")));
        // A selected cell has white text on its league's colour.
        assertEquals(Color.WHITE, cells.get("意乙").getCurrentTextColor());

        tap(activity.findViewById(R.id.clear));
        assertEquals(asList(), on(cells));
        // Cleared cells go back to black text.
        assertEquals(Color.BLACK, cells.get("意乙").getCurrentTextColor());

        tap(cells.get("西甲"));
        tap(cells.get("意乙"));
        // With 西甲 and 意乙 tapped on, inverse selects exactly the other four. A second inverse
        // restores the pair.
        tap(activity.findViewById(R.id.inverse));
        assertEquals(asList("德甲", "英超", "意甲", "英冠"), on(cells));
        // 英冠, newly selected by inverse, takes its own colour from the JSON.
        assertEquals(Color.parseColor("#CC6600"), colour(cells.get("英冠")));
        tap(activity.findViewById(R.id.inverse));
        assertEquals(asList("西甲", "意乙"), on(cells));

        tap(activity.findViewById(R.id.complete));
        // complete sets result code 100 and stores the picked matches and league names in
        // TempCacheLib.
        assertEquals(100, shadowOf(activity).getResultCode());
        // those leagues' matches by serial, split by state
        assertEquals(asList("3", "1"), mids(TempCacheLib.getInstance().getSelectedLivesMatchs()));
        assertEquals(asList("西甲", "意乙"), TempCacheLib.getInstance().getSelectedLeaguesNamesLives());
        assertEquals(asList("3"), mids(TempCacheLib.getInstance().map.get("完场")));
        assertEquals(asList("1"), mids(TempCacheLib.getInstance().map.get("未开始")));
        assertEquals(asList(), mids(TempCacheLib.getInstance().map.get("进行中")));
    }

    @Test
    public void livesSelectionFallsBackToTheWholeListThenToSfcAndSplitsByState() {
        Host.start(true);
        // one match per state 0..17, serials in reverse order of the states
        StringBuilder matchs = new StringBuilder();
        // Each match's mid equals its state, and its serial is 周四 followed by 20 minus the state,
        // padded to three digits. State 0 gets 周四020 and state 17 gets 周四003.
        for (int state = 0; state <= 17; state++) {
            // A comma goes before every entry but the first, so the array text stays valid JSON.
            matchs.append(state == 0 ? "" : ",").append(String.format(
                    "{'mid':'%d','serial':'周四%03d','lname':'英超','state':%d}", state, 20 - state, state));
        }
        TempCacheLib.getInstance().setLivesJCZQ(GSON.fromJson("{'code':200,'data':{'lotyid':6,'issues':['20261217'],"
                + "'leagues':[{'lid':36,'lname':'英超','index':'Y','color':'FF3333'}],'matchs':[" + matchs + "]}}",
                MatchListBean.class));
        LivesLeaguesActivity activity = Robolectric.buildActivity(LivesLeaguesActivity.class).setup().get();
        // nothing chosen: the whole category
        tap(activity.findViewById(R.id.clear));
        tap(activity.findViewById(R.id.complete));
        Map<String, List<MatchListBean.DataBean.MatchsBean>> split = TempCacheLib.getInstance().map;
        // Serial order reverses the states: state 17 (周四003) comes first and state 0 (周四020) last.
        assertEquals(asList("17", "16", "15", "14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1", "0"),
                mids(TempCacheLib.getInstance().getSelectedLivesMatchs()));
        assertEquals(mids(TempCacheLib.getInstance().getSelectedLivesMatchs()), mids(split.get("全部")));
        // States 1, 2, 3, 5 and 14 count as 进行中; states 0, 13, 15 and 17 as 未开始; states 4 and 6 to
        // 11 as 完场. States 12 and 16 fall into none of the three and appear only under 全部.
        assertEquals(asList("14", "5", "3", "2", "1"), mids(split.get("进行中")));
        assertEquals(asList("17", "15", "13", "0"), mids(split.get("未开始")));
        assertEquals(asList("11", "10", "9", "8", "7", "6", "4"), mids(split.get("完场")));

        // an empty category: the SFC list
        TempCacheLib.getInstance().setLivesJCZQ(GSON.fromJson(
                "{'code':200,'data':{'lotyid':6,'issues':['20261218'],'leagues':[],'matchs':[]}}", MatchListBean.class));
        // setSFCMatchsLives takes the parsed match list itself, given here with serial 002 before
        // 001.
        TempCacheLib.getInstance().setSFCMatchsLives(GSON.fromJson("{'data':{'matchs':["
                + "{'mid':'10002','serial':'002','lname':'西甲','state':1},{'mid':'10001','serial':'001','lname':'英超','state':4}]}}",
                MatchListBean.class).getData().getMatchs());
        // A new activity, so the grid is built from the now empty category.
        activity = Robolectric.buildActivity(LivesLeaguesActivity.class).setup().get();
        tap(activity.findViewById(R.id.complete));
        // The SFC matches come back sorted by serial, 001 before 002. The state-1 match is the
        // only one in 进行中.
        assertEquals(asList("10001", "10002"), mids(TempCacheLib.getInstance().getSelectedLivesMatchs()));
        assertEquals(asList("10002"), mids(TempCacheLib.getInstance().map.get("进行中")));
    }

    @Test
    public void oddsLeagueGridSelectsClearsInvertsAndPicksThoseMatches() {
        Host.start(true);
        TempCacheLib.getInstance().setOddsJCZQ(GSON.fromJson(JCZQ, OddsListBean.class));
        LeagueFilterActivity activity = Robolectric.buildActivity(LeagueFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueFilterActivity.class).setAction("odds")).setup().get();
        List<BasePager> pagers = ReflectionHelpers.getField(activity, "mLeaguesPager");
        // Page 1 of mLeaguesPager is the football grid, a ZQJCLeaguelPager, so its
        // setSelectedLeagues can be called directly.
        ZQJCLeaguelPager pager = (ZQJCLeaguelPager) pagers.get(1);
        Map<String, TextView> cells = cells(pager);

        tap(activity.findViewById(R.id.all));
        assertEquals(asList("德甲", "西甲", "英超", "意甲", "英冠", "意乙"), on(cells));
        assertEquals(Color.parseColor("#3399CC"), colour(cells.get("意乙")));
        assertEquals(Color.parseColor("#990099"), colour(cells.get("德甲")));
        tap(activity.findViewById(R.id.clear));
        assertEquals(asList(), on(cells));
        assertEquals(Color.BLACK, cells.get("英冠").getCurrentTextColor());
        tap(activity.findViewById(R.id.inverse));
        // After clear, inverse selects every cell.
        assertEquals(new ArrayList<>(cells.keySet()), on(cells));
        assertEquals(Color.parseColor("#CC6600"), colour(cells.get("英冠")));
        assertEquals(Color.WHITE, cells.get("英冠").getCurrentTextColor());

        // what complete runs for this tab
        tap(cells.get("英超"));
        // With 英超 off, matches 1, 3 and 5 remain. Ordered by serial (周四003, 周四004, 周四005) they
        // give 3, 1, 5, while the names keep grid order.
        pager.setSelectedLeagues();
        assertEquals(asList("3", "1", "5"), oddsMids(TempCacheLib.getInstance().getSelectedmatchsBeens()));
        assertEquals(asList("德甲", "西甲", "意甲", "英冠", "意乙"), TempCacheLib.getInstance().getSelectedLeaguesNamesOdds());

        // nothing chosen: the whole category, by serial
        tap(activity.findViewById(R.id.clear));
        pager.setSelectedLeagues();
        // With nothing chosen, every match is taken and sorted by serial: 2 (周四001), 4 (周四002),
        // then 3, 1, 5.
        assertEquals(asList("2", "4", "3", "1", "5"), oddsMids(TempCacheLib.getInstance().getSelectedmatchsBeens()));
    }

    private static IssueSelectWindow latestIssueWindow() {
        // The cast holds only when the newest popup is the issue wheel; any other popup throws
        // ClassCastException.
        return (IssueSelectWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Drags the issue wheel by whole items (positive: to later issues) and lets it settle.
     */
    private static void turn(IssueSelectWindow window, int items) {
        LoopView wheel = window.getContentView().findViewById(R.id.loopview);
        // mItemHeight is private in LoopView and is read by reflection.
        int itemHeight = ReflectionHelpers.getField(wheel, "mItemHeight");
        float from = 300;
        // The finger moves up one item height per item. For example, items 1 with height h drags
        // from y 300 to 300 - h, and items -1 drags down to 300 + h.
        float to = from - items * itemHeight;
        long down = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, from, 0));
        // A full second between events keeps the drag slow, so the wheel settles on the item under
        // the finger instead of flinging past it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 50, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 50, to, 0));
        // One simulated second lets the wheel finish settling before complete is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> shown(ListView scores) {
        // The cast assumes the list's adapter is a MatchListAdapter, and the mids are read in
        // adapter order.
        MatchListAdapter adapter = (MatchListAdapter) scores.getAdapter();
        List<String> mids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            mids.add(adapter.getItem(i).getMid());
        }
        return mids;
    }

    @Test
    public void issuePickerReloadsTheScoresWithTheChosenIssueAndLottery() {
        Host.start(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_score).performClick();
        // Pager 1 is the lives page. mListViews is read by reflection, and its first list is the
        // one compared throughout.
        final LivesPager lives = (LivesPager) activity.getPagerList().get(1);
        List<ListView> lists = ReflectionHelpers.getField(lives, "mListViews");
        final ListView all = lists.get(0);
        Host.idleUntil(() -> lives.isLoad);
        // The current issue shows four matches.
        assertEquals(asList("60001", "60002", "60003", "60004"), shown(all));

        // another issue: that issue of the selected lottery
        activity.findViewById(R.id.toolbar_icon_left).performClick();
        IssueSelectWindow window = latestIssueWindow();
        // turn(window, 1) moves to the next issue. complete then closes the window and the list
        // reloads.
        turn(window, 1);
        window.getContentView().findViewById(R.id.complete).performClick();
        assertFalse(window.isShowing());
        Host.idleUntil(() -> shown(all).equals(asList("60005", "60006", "60007")));
        // The chosen issue is stored as its own text because it is not the current one.
        assertEquals("20261218", TempCacheLib.getInstance().getSelectedIssueLives());

        // the current issue goes out as "" and lottery 0 as "0": every lottery's own current issue
        TempCacheLib.getInstance().setSelectedLotyIdLives(0);
        activity.findViewById(R.id.toolbar_icon_left).performClick();
        // This time the wheel is confirmed without turning, so the current issue is chosen, with
        // lottery 0 already set.
        latestIssueWindow().getContentView().findViewById(R.id.complete).performClick();
        Host.idleUntil(() -> shown(all).size() > 3);
        // The list grows past the second issue's three matches to ten: lottery 6's four come
        // first, followed by six more.
        assertEquals(asList("60001", "60002", "60003", "60004", "50003", "50004", "50005", "10001", "10002", "10003"),
                shown(all));
    }

    private static List<String> homes(StickyListHeadersListView odds) {
        List<String> homes = new ArrayList<>();
        for (int i = 0; i < odds.getAdapter().getCount(); i++) {
            // Header views are built from the adapter for each position, so matches off screen are
            // read too.
            View header = odds.getAdapter().getHeaderView(i, null, odds);
            homes.add(((TextView) header.findViewById(R.id.homeTeam)).getText().toString());
        }
        return homes;
    }

    private static IssueSelectWindow openOddsIssues(MainActivity activity) {
        activity.findViewById(R.id.toolbar_icon_left).performClick();
        // The first click opens the OddsPopWindow menu. Its issueSelect entry then opens the
        // wheel, which becomes the latest popup.
        OddsPopWindow menu = (OddsPopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.mView.findViewById(R.id.issueSelect).performClick();
        return latestIssueWindow();
    }

    /**
     * A copy of the stand-in data where the two matches still in play in issue 20261217 (states 3
     * and 2) have ended, so the server's current issue moves on to 20261218.
     */
    private static String dataWithIssueFinished() throws IOException {
        // Starts from whatever data directory is in use, falling back to stubs/server/data when
        // stub.data is unset.
        Path from = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
        Path to = Files.createTempDirectory("stub-data");
        to.toFile().deleteOnExit();
        for (String name : asList("news.json", "matches.json")) {
            String text = new String(Files.readAllBytes(from.resolve(name)), UTF_8);
            // String.replace rewrites every occurrence in both files, so any match with state 3 or
            // 2 ends up with state 4, not only those of one issue.
            Files.write(to.resolve(name), text.replace("\"state\":3", "\"state\":4").replace("\"state\":2", "\"state\":4")
                    .getBytes(UTF_8));
            to.resolve(name).toFile().deleteOnExit();
        }
        // Returned as a directory path for stub.data. The copies are deleted when the JVM exits.
        return to.toString();
    }

    @Test
    public void issuePickerReloadsTheOddsWithTheChosenIssue() throws IOException {
        Host.start(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_odds).performClick();
        final OddsPager odds = (OddsPager) activity.getPagerList().get(2);
        final StickyListHeadersListView list = odds.mView.findViewById(R.id.slhlv_odds_list);
        Host.idleUntil(() -> odds.isLoad);
        // Home teams identify the four matches of the first load.
        assertEquals(asList("曼城", "皇马", "国米", "拜仁"), homes(list));

        // The earlier value is kept so the finally block can put it back; this class has no @After
        // to do it.
        String data = System.getProperty("stub.data");
        System.setProperty("stub.data", dataWithIssueFinished());
        try {
            // "(当前)" still marks 20261217: choosing it sends "" and gets the server's current issue
            openOddsIssues(activity).getContentView().findViewById(R.id.complete).performClick();
            Host.idleUntil(() -> homes(list).equals(asList("巴黎圣日耳曼", "阿森纳", "多特蒙德")));
            assertEquals("", TempCacheLib.getInstance().getSelectedIssueOdds());

            // now 20261218 is current: turning back one sends 20261217 itself
            IssueSelectWindow window = openOddsIssues(activity);
            // turn(window, -1) drags down to the earlier issue, which is no longer current.
            turn(window, -1);
            window.getContentView().findViewById(R.id.complete).performClick();
            // The list returns to the first issue's four matches.
            Host.idleUntil(() -> homes(list).equals(asList("曼城", "皇马", "国米", "拜仁")));
            assertEquals("20261217", TempCacheLib.getInstance().getSelectedIssueOdds());
        } finally {
            // Restores the property exactly: cleared if it was unset before, otherwise set back to
            // its old value.
            if (data == null) {
                System.clearProperty("stub.data");
            } else {
                System.setProperty("stub.data", data);
            }
        }
    }

    private static List<String> rows(OddsPagerAdapter adapter, ViewGroup parent) {
        // Item 0 is the only match. Its view is a group with one child per bookmaker row.
        ViewGroup rows = (ViewGroup) adapter.getView(0, null, parent);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            // Each row becomes the texts Host.texts gathers from it, joined with spaces.
            Host.texts(rows.getChildAt(i), row);
            texts.add(String.join(" ", row));
        }
        return texts;
    }

    /**
     * Text colours of the last win, draw (handicap) and lost odds of a row.
     */
    private static int[] lastColours(OddsPagerAdapter adapter, ViewGroup parent, int row) {
        // A fresh view of item 0 is built on each call, and row picks the bookmaker row within it.
        View odds = ((ViewGroup) adapter.getView(0, null, parent)).getChildAt(row);
        return new int[]{((TextView) odds.findViewById(R.id.lastWin)).getCurrentTextColor(),
                ((TextView) odds.findViewById(R.id.lastDraw)).getCurrentTextColor(),
                ((TextView) odds.findViewById(R.id.lastLost)).getCurrentTextColor()};
    }

    @Test
    public void oddsRowsFollowTheChosenBookmakers() {
        Host.start(true);
        // One match with two 欧赔 bookmakers and one 亚盘 bookmaker, whose bet moves from 0.5 to 0.75.
        TempCacheLib.getInstance().setSelectedmatchsBeens(GSON.fromJson("{'data':{'matchs':[{'mid':'60001','serial':'周四001',"
                + "'lname':'英超','color':'FF3333','home':'曼城','away':'利物浦','mtime':'1797510600','europes':["
                + "{'company':{'name':'bet 365','cid':30},'init':{'win':1.94,'draw':3.6,'lost':3.65},'last':{'win':1.97,'draw':3.57,'lost':3.65}},"
                + "{'company':{'name':'澳门','cid':1},'init':{'win':1.97,'draw':3.57,'lost':3.45},'last':{'win':2.0,'draw':3.54,'lost':3.37}}],"
                + "'asias':[{'company':{'name':'澳门','cid':1},'init':{'win':1.04,'draw':'半球','lost':0.84,'bet':0.5},"
                + "'last':{'win':0.94,'draw':'半球/一球','lost':0.84,'bet':0.75}}]}]}}", OddsListBean.class).getData().getMatchs());
        StickyListHeadersListView list = new StickyListHeadersListView(RuntimeEnvironment.getApplication());
        // The list is only handed to the adapter; parent is a bare container passed to getView.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The colour of an unchanged price is read from the app's title colour resource.
        int unchanged = RuntimeEnvironment.getApplication().getResources().getColor(R.color.title);

        // default: bet 365 and 威廉; this match has no 威廉 odds, so only the name shows
        OddsPagerAdapter adapter = new OddsPagerAdapter(list);
        // 查看 ends every row that has odds.
        assertEquals(asList("bet 365 1.94 3.6 3.65 1.97 3.57 3.65 查看", "威廉"), rows(adapter, parent));
        // bet 365's latest prices against its initial ones: win 1.94 to 1.97 rose, so red; draw
        // 3.6 to 3.57 fell, so green; lost stayed at 3.65, so the unchanged colour.
        assertArrayEquals(new int[]{Color.RED, GREEN, unchanged}, lastColours(adapter, parent, 0));

        // 欧赔 with chosen bookmakers: one row each, in the chosen order
        TempCacheLib.getInstance().setOddsCompanies_Europe(asList("澳门", "韦德", "bet 365"));
        // The companies constructor takes the chosen 欧赔 list from TempCacheLib. 韦德 has no odds in
        // this match, so its row is only the name.
        adapter = new OddsPagerAdapter("companies", list);
        assertEquals(asList("澳门 1.97 3.57 3.45 2.0 3.54 3.37 查看", "韦德", "bet 365 1.94 3.6 3.65 1.97 3.57 3.65 查看"),
                rows(adapter, parent));
        // getOddsNames then reports the chosen names in the same order.
        assertEquals(asList("澳门", "韦德", "bet 365"), TempCacheLib.getInstance().getOddsNames());
        // Row 0 is now 澳门: 1.97 to 2.0 red, 3.57 to 3.54 green, 3.45 to 3.37 green.
        assertArrayEquals(new int[]{Color.RED, GREEN, GREEN}, lastColours(adapter, parent, 0));

        // 亚盘: the handicap text in the middle, coloured by the handicap's own move
        TempCacheLib.getInstance().oddsCompanyMark = "亚盘";
        TempCacheLib.getInstance().setOddsCompanies_Asia(asList("澳门"));
        adapter = new OddsPagerAdapter("companies", list);
        assertEquals(asList("澳门 1.04 半球 0.84 0.94 半球/一球 0.84 查看"), rows(adapter, parent));
        // Win fell from 1.04 to 0.94, so green. The middle colour follows the bet, which rose from
        // 0.5 to 0.75, so red. Lost stayed at 0.84.
        assertArrayEquals(new int[]{GREEN, Color.RED, unchanged}, lastColours(adapter, parent, 0));
    }
}

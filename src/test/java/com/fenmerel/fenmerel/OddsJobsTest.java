/*
 * Drives the odds tab of MainActivity under Robolectric and reads what its
 * StickyListHeadersListView shows back as plain strings. startOdds opens the tab and waits for the
 * first load, then match, header and rows turn one laid-out match into text. follow and popup
 * reach the screens and pop-ups that a tap opened. Each test changes what is shown through edited
 * data, the issue wheel, the bookmaker choice or the league filter, then compares the redrawn
 * list. The default time zone and the stub.data property are process-wide, so
 * kickOffTimesInServerZone and restore set and reset them around every test.
 */
package com.fenmerel.fenmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmerel.fenmerel.view.act.LeagueFilterActivity;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoMultiplePagersActivity;
import com.fenmerel.fenmerel.view.act.OddsCompaniesActivity;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.pages.OddsPager;
import com.fenmerel.fenmerel.view.widget.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * Odds list, odds companies and odds league filter, against the stand-in API server.
 * Lottery 6's current issue 20261217 holds 周四001..004 (英超, 西甲, 意甲, 德甲); 20261218 holds 周五001..003.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OddsJobsTest {

    /**
     * The JVM's default zone when this instance was made. JUnit builds a new instance for each
     * test, so restore() puts back the zone from before that test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void kickOffTimesInServerZone() {
        // Header times are compared as text, so the zone is fixed before each test and the
        // expected kick-off strings hold on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restore() {
        // Both are process-wide, and without this a zone or a data directory set by one test would
        // carry into the next. The property is cleared even when a test pointed it at a missing
        // directory.
        TimeZone.setDefault(zone);
        System.clearProperty("stub.data");
    }

    private static MainActivity startOdds() {
        Host.start(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ll_odds).performClick();
        // Index 2 of mList is the odds page, and the cast fails if the page order changes.
        OddsPager pager = (OddsPager) activity.mList.get(2);
        // The wait requires more than one laid-out child, not just isLoad, so match(activity, 0)
        // and match(activity, 1) return views once this returns.
        Host.idleUntil(() -> pager.isLoad && list(activity).getWrappedList().getChildCount() > 1);
        return activity;
    }

    private static StickyListHeadersListView list(MainActivity activity) {
        return activity.findViewById(R.id.slhlv_odds_list);
    }

    private static int matches(MainActivity activity) {
        // Counts every match in the adapter, including ones not laid out on screen.
        return list(activity).getAdapter().getCount();
    }

    /** The shown match at a position of the list (header and its bookmaker rows). */
    private static WrapperView match(MainActivity activity, int position) {
        // getChildAt indexes on-screen children, so position equals the adapter position only
        // while the list sits at its top. It returns null for a match not yet laid out.
        return (WrapperView) list(activity).getWrappedList().getChildAt(position);
    }

    private static String texts(View view, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            // Each id must name a TextView inside view; an id that is not found gives null here,
            // and getText then throws a NullPointerException.
            texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        // Fields are joined with single spaces, for example "bet 365 1.94 3.6 3.65 1.97 3.57 3.56"
        // for a bookmaker name followed by six prices.
        return String.join(" ", texts);
    }

    /** serial, league, teams, issue day and time of a match header. */
    private static String header(MainActivity activity, int position) {
        return texts(match(activity, position).getHeader(),
                R.id.serial, R.id.lname, R.id.homeTeam, R.id.awayTeam, R.id.issue, R.id.time);
    }

    /** Each bookmaker row of a match: name, initial and latest odds (none while the list is redrawn). */
    private static List<String> rows(MainActivity activity, int position) {
        List<String> rows = new ArrayList<>();
        if (match(activity, position) == null) {
            return rows;
        }
        ViewGroup item = (ViewGroup) match(activity, position).getItem();
        // Each child of the item is one bookmaker row. For 亚盘 the middle columns hold handicap
        // text instead of a draw price.
        for (int i = 0; i < item.getChildCount(); i++) {
            rows.add(texts(item.getChildAt(i), R.id.oddsCompaniesName, R.id.initWin, R.id.initDraw,
                    R.id.initLost, R.id.lastWin, R.id.lastDraw, R.id.lastLost));
        }
        return rows;
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes, and so consumes, the oldest intent the activity started. The assertion fails if a
        // tap opened another screen, and a null intent fails with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The new screen is built from that same intent, so it gets the action and extras the tap
        // supplied.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static View popup(int id) {
        // getLatestPopupWindow returns the most recently shown popup. After the menu opens the
        // issue wheel, ids resolve against the wheel and no longer against the menu.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Serves a copy of the data whose matches.json has one text replaced. */
    private static void serveEditedData(String from, String to) throws IOException {
        Path dir = Files.createTempDirectory("odds-data");
        // The directory is registered before its files. deleteOnExit removes paths in reverse
        // order of registration, so the files go first and the directory is empty when its turn
        // comes.
        dir.toFile().deleteOnExit();
        for (String name : new String[]{"news.json", "matches.json"}) {
            // Only these two files are copied from stubs/server/data, a path relative to the
            // working directory of the test run.
            Files.copy(Paths.get("stubs/server/data", name), dir.resolve(name));
            dir.resolve(name).toFile().deleteOnExit();
        }
        Path matches = dir.resolve("matches.json");
        String json = new String(Files.readAllBytes(matches), StandardCharsets.UTF_8);
        // If the text is no longer in the data, the test fails here instead of serving an
        // unchanged copy.
        assertTrue(json.contains(from));
        // String.replace swaps every occurrence, so a text that appears in several matches changes
        // all of them.
        Files.write(matches, json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        // restore() clears this property after the test.
        System.setProperty("stub.data", dir.toString());
    }

    @Test
    public void oddsListShowsMatchesWithBookmakerRowsReloadsAndOpensMatches() throws IOException {
        MainActivity activity = startOdds();
        assertEquals("赔率", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The current issue holds four matches. Each row shows one default bookmaker's initial
        // win, draw and lost prices, then its latest ones.
        assertEquals(4, matches(activity));
        assertEquals("周四001 英超 曼城 利物浦 12-17 20:30", header(activity, 0));
        assertEquals("周四002 西甲 皇马 马竞 12-17 23:00", header(activity, 1));
        assertEquals(Arrays.asList("bet 365 1.94 3.6 3.65 1.97 3.57 3.56", "威廉 1.96 3.56 3.44 2.0 3.53 3.36"),
                rows(activity, 0));
        assertEquals(Arrays.asList("bet 365 1.77 3.72 4.16 1.83 3.65 3.92", "威廉 1.83 3.76 3.99 1.9 3.7 3.77"),
                rows(activity, 1));

        // getNextStartedActivity consumes the header tap's intent, so the next check sees only the
        // intent from the row tap.
        tap(match(activity, 0).getHeader());
        Intent header = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchInfoMultiplePagersActivity.class.getName(), header.getComponent().getClassName());
        assertEquals("header", header.getAction());
        assertEquals("60001", header.getStringExtra("mid"));
        // Child 1 of the second match's item is its second bookmaker row, so the odds intent
        // carries that bookmaker's cid along with the second match's mid.
        View william = ((ViewGroup) match(activity, 1).getItem()).getChildAt(1);
        tap(william.findViewById(R.id.ll_odds));
        Intent odds = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchInfoActivity.class.getName(), odds.getComponent().getClassName());
        assertEquals("odds", odds.getAction());
        assertEquals("60002", odds.getStringExtra("mid"));
        assertEquals("451", odds.getStringExtra("cid"));

        // pull-down asks the server again
        SwipeRefreshLayout pull = ((OddsPager) activity.mList.get(2)).getView().findViewById(R.id.srl_refresh);
        // The listener is read from SwipeRefreshLayout's private field because no drag gesture is
        // simulated. Calling it runs the same reload that a pull-down would.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(pull, "mListener");
        // Only bet 365's initial win price changes, from 1.94 to 2.05, so the redrawn first row
        // must start with the new value.
        serveEditedData("\"bet 365\":[1.94,3.6,3.65,", "\"bet 365\":[2.05,3.6,3.65,");
        refresh.onRefresh();
        // Both size and prefix are checked because rows returns an empty list while the list is
        // being redrawn.
        Host.idleUntil(() -> rows(activity, 0).size() == 2 && rows(activity, 0).get(0).startsWith("bet 365 2.05 "));
        assertFalse(pull.isRefreshing());

        // a non-200 answer (the server cannot read its data) keeps the list
        System.setProperty("stub.data", "no-such-data");
        refresh.onRefresh();
        Host.idleUntil(() -> "网络联接失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed reload leaves the list loaded earlier in place instead of emptying it.
        assertEquals(4, matches(activity));
        assertEquals("周四001 英超 曼城 利物浦 12-17 20:30", header(activity, 0));

        // after a first load that failed, a pull-down asks again and shows the list
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.ll_odds).performClick();
        SwipeRefreshLayout pullAgain = ((OddsPager) again.mList.get(2)).getView().findViewById(R.id.srl_refresh);
        Host.idleUntil(() -> !pullAgain.isRefreshing());
        // After the failed first load the spinner stops, but isLoad stays false.
        assertFalse(((OddsPager) again.mList.get(2)).isLoad);
        System.clearProperty("stub.data");
        // The spinner is turned on by hand, as a pull would show it, so the check below proves
        // that the reload turns it off again.
        pullAgain.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pullAgain, "mListener").onRefresh();
        // getAdapter is checked first because there is no adapter to count until a load succeeds.
        Host.idleUntil(() -> list(again).getAdapter() != null && matches(again) == 4);
        assertFalse(pullAgain.isRefreshing());
    }

    @Test
    public void oddsIssuePickerReloadsTheChosenIssue() {
        MainActivity activity = startOdds();
        // The left toolbar icon opens the odds menu, and its issueSelect entry opens the issue
        // wheel as the newest popup.
        tap(activity.findViewById(R.id.toolbar_icon_left));
        tap(popup(R.id.issueSelect));
        LoopView wheel = (LoopView) popup(R.id.loopview);
        // The wheel lists the current issue first, marked (当前), and starts on it.
        assertEquals(Arrays.asList("20261217(当前)", "20261218"), ReflectionHelpers.getField(wheel, "mItems"));
        assertEquals(0, wheel.getSelectedItem());

        // the finger moves the wheel up by one item, slowly enough not to fling
        int step = ReflectionHelpers.getField(wheel, "mItemHeight");
        long t = SystemClock.uptimeMillis();
        // The finger goes from y 100 up to 100 minus one item height, and moving up advances to
        // the next, later issue.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 50, 100 - step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 50, 100 - step, 0));
        // One simulated second lets the wheel finish settling before its selection is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, wheel.getSelectedItem());

        tap(popup(R.id.complete));
        // The second issue holds three matches. The null check waits for the first of them to be
        // laid out after the reload.
        Host.idleUntil(() -> matches(activity) == 3 && match(activity, 0) != null);
        assertEquals("周五001 法甲 巴黎圣日耳曼 马赛 12-18 20:00", header(activity, 0));
        assertEquals(Arrays.asList("bet 365 1.38 4.44 8.09 1.42 4.36 7.35", "威廉 1.33 4.38 9.1 1.36 4.3 8.16"),
                rows(activity, 0));
    }

    @Test
    public void oddsCompaniesRedrawTheListWithTheChosenBookmakers() {
        MainActivity activity = startOdds();
        tap(activity.findViewById(R.id.toolbar_icon_left));
        tap(popup(R.id.oddsCompanies));
        // The menu's oddsCompanies entry starts OddsCompaniesActivity, which follow builds from
        // that intent.
        OddsCompaniesActivity companies = follow(activity, OddsCompaniesActivity.class);
        TextView complete = companies.findViewById(R.id.complete);
        // bet 365 and 威廉 start selected, matching the rows the list shows before any choice is
        // made.
        assertTrue(companies.findViewById(R.id.ou_bet365).isSelected());
        assertTrue(companies.findViewById(R.id.ou_weilian).isSelected());

        // deselecting every bookmaker leaves nothing to show
        tap(companies.findViewById(R.id.ou_bet365));
        tap(companies.findViewById(R.id.ou_weilian));
        // With no bookmaker selected, complete is disabled.
        assertFalse(complete.isEnabled());
        tap(companies.findViewById(R.id.ou_aomen));
        tap(companies.findViewById(R.id.ou_libo));
        assertTrue(complete.isEnabled());
        tap(complete);
        assertTrue(companies.isFinishing());
        // The rows now follow the new choice, 澳门 and 立博, once the main looper has run.
        Host.idleUntil(() -> rows(activity, 0).size() == 2 && rows(activity, 0).get(0).startsWith("澳门"));
        assertEquals(Arrays.asList("澳门 1.97 3.57 3.45 2.0 3.54 3.37", "立博 1.96 3.54 3.42 1.99 3.52 3.34"),
                rows(activity, 0));

        // 亚盘: its own bookmakers, and the handicap in the middle column
        tap(activity.findViewById(R.id.toolbar_icon_left));
        tap(popup(R.id.oddsCompanies));
        companies = follow(activity, OddsCompaniesActivity.class);
        complete = companies.findViewById(R.id.complete);
        // The tv_ya tab shows the 亚盘 bookmakers. complete is disabled here because no 亚盘 bookmaker
        // is selected yet.
        tap(companies.findViewById(R.id.tv_ya));
        assertEquals(View.VISIBLE, companies.findViewById(R.id.ll_ya).getVisibility());
        assertFalse(complete.isEnabled());
        tap(companies.findViewById(R.id.ya_bet365));
        tap(companies.findViewById(R.id.ya_yishengbo));
        tap(complete);
        // This time the second match is checked. Its rows become bet 365 and 易胜博, with handicap
        // text between the two prices.
        Host.idleUntil(() -> rows(activity, 1).size() == 2 && rows(activity, 1).get(0).startsWith("bet 365 0.91"));
        assertEquals(Arrays.asList("bet 365 0.91 半球 0.97 0.87 平手/半球 1.01", "易胜博 0.93 半球 0.95 1.02 平手/半球 0.86"),
                rows(activity, 1));
        // The header's oddsCompanies label names the chosen group.
        assertEquals("亚盘", texts(match(activity, 1).getHeader(), R.id.oddsCompanies));
    }

    @Test
    public void oddsLeagueFilterShowsOnlyTheChosenLeagues() {
        MainActivity activity = startOdds();
        tap(activity.findViewById(R.id.search));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("odds", intent.getAction());
        // The filter is built from the intent the search button started, so it receives the action
        // odds.
        LeagueFilterActivity filter = Robolectric.buildActivity(LeagueFilterActivity.class, intent).setup().get();
        // 竞彩足球 first; its leagues by index: D 德甲, X 西甲, Y 英超 意甲
        assertEquals(1, ((ViewPager) filter.findViewById(R.id.vp_lotterytype)).getCurrentItem());
        List<TextView> chips = chips(filter);
        assertEquals("[德甲, 西甲, 英超, 意甲]", names(chips, null));

        tap(filter.findViewById(R.id.all));
        assertEquals("[德甲, 西甲, 英超, 意甲]", names(chips, true));
        tap(filter.findViewById(R.id.clear));
        assertEquals("[]", names(chips, true));
        // Chips 1 and 2 are 西甲 and 英超. inverse then flips every chip, which leaves 德甲 and 意甲 on.
        tap(chips.get(1));
        tap(chips.get(2));
        tap(filter.findViewById(R.id.inverse));
        assertEquals("[德甲, 意甲]", names(chips, true));
        tap(filter.findViewById(R.id.complete));
        assertTrue(filter.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // complete finishes the filter, and after the main looper runs, the odds list holds only
        // the two matches of the chosen leagues.
        assertEquals(2, matches(activity));
        // The two matches are listed by serial, 周四003 before 周四004, even though 周四004 kicks off
        // earlier.
        assertEquals("周四003 意甲 国米 尤文图斯 12-18 03:45", header(activity, 0));
        assertEquals("周四004 德甲 拜仁 勒沃库森 12-18 03:30", header(activity, 1));

        // opened again it shows that choice; choosing nothing shows every match again
        tap(activity.findViewById(R.id.search));
        filter = follow(activity, LeagueFilterActivity.class);
        chips = chips(filter);
        // Reopened, the filter marks the leagues chosen last time.
        assertEquals("[德甲, 意甲]", names(chips, true));
        tap(filter.findViewById(R.id.clear));
        tap(filter.findViewById(R.id.complete));
        // Clearing every chip counts as no filter, so all four matches come back.
        assertEquals(4, matches(activity));
        assertEquals("周四001 英超 曼城 利物浦 12-17 20:30", header(activity, 0));

        // another lottery's grid: 北京单场 (current issue 61212) loads its own leagues
        tap(activity.findViewById(R.id.search));
        LeagueFilterActivity other = follow(activity, LeagueFilterActivity.class);
        ((TabLayout) other.findViewById(R.id.psts_indicator)).getTabAt(2).select();
        Host.idleUntil(() -> !chips(other).isEmpty());
        chips = chips(other);
        assertEquals("[法甲, 西甲, 意甲]", names(chips, null));
        tap(chips.get(1));
        tap(other.findViewById(R.id.complete));
        // Chip 1 is 西甲, which has one match in this lottery, and that match's serial has no
        // weekday.
        assertEquals(1, matches(activity));
        assertEquals("001 西甲 巴萨 塞维利亚 12-18 07:30", header(activity, 0));
    }

    /** The league chips of the shown lottery's grid, in grid order. */
    private static List<TextView> chips(LeagueFilterActivity filter) {
        // Reads the page the ViewPager shows, so after a tab change the new lottery's grid is
        // used.
        int shown = ((ViewPager) filter.findViewById(R.id.vp_lotterytype)).getCurrentItem();
        // mLeaguesPager is private in LeagueFilterActivity and is read by reflection.
        List<BasePager> lotteries = ReflectionHelpers.getField(filter, "mLeaguesPager");
        StickyListHeadersListView grid = lotteries.get(shown).getView().findViewById(R.id.slhlv_odds_list);
        List<TextView> chips = new ArrayList<>();
        // A null adapter, before a lottery's leagues arrive, yields an empty list instead of
        // throwing.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is one index group, requested with no recycled view. Its children
            // are lines of chips, and each line's children are the chips.
            ViewGroup group = (ViewGroup) grid.getAdapter().getView(i, null, grid);
            for (int r = 0; r < group.getChildCount(); r++) {
                LinearLayout line = (LinearLayout) group.getChildAt(r);
                for (int c = 0; c < line.getChildCount(); c++) {
                    chips.add((TextView) line.getChildAt(c));
                }
            }
        }
        return chips;
    }

    /** Names of the chips whose selected state (tag) is the given one; null for all chips. */
    private static String names(List<TextView> chips, Boolean selected) {
        List<String> names = new ArrayList<>();
        for (TextView chip : chips) {
            // A chip counts only when its tag equals the given Boolean. With null, every chip is
            // listed whatever its tag.
            if (selected == null || selected.equals(chip.getTag())) {
                names.add(chip.getText().toString());
            }
        }
        // List.toString gives the bracketed, comma-separated form the asserts compare, such as
        // [德甲, 意甲].
        return names.toString();
    }
}

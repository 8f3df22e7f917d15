/*
 * Checks the rules the app's data jobs depend on, on a plain JVM. Pushed live scores are merged
 * into the cached selected matches through LivesImpl, which hands pop-up lines to a recording
 * view. Leagues are grouped by index letter in both LivesImpl and OddsImpl. RequestUtil signs
 * requests and builds query strings, and TimeUtil formats times against the default zone.
 * freshCache gives every test a new TempCacheLib singleton, so the cached selection and the last
 * message text never carry over between tests.
 */
package com.fenmerel.fenmerel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.LivesWindowMsgBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean.DataBean.MatchsBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.LivesImpl;
import com.fenmerel.fenmerel.presenter.OddsImpl;
import com.fenmerel.fenmerel.utils.RequestUtil;
import com.fenmerel.fenmerel.utils.TimeUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Plain-Java rules the jobs rest on: merging pushed scores, grouping leagues by index letter,
 * request signing and query strings (every request), time formats of scores, odds and matches.
 */
public class RulesTest {

    /**
     * Records what LivesImpl hands to the scores page.
     */
    private static class ScoresView implements Contract.LivesPagerView {
        /**
         * Every object LivesImpl passes to onUpdata, in call order; the tests read a list of
         * pop-up lines or expect null when nothing should pop up.
         */
        final List<Object> updates = new ArrayList<>();

        /**
         * Left empty because these tests only drive update, never the network load that reports
         * here.
         */
        @Override
        public void onLivesResult(boolean result, Object livesBean) {
        }

        @Override
        public void onUpdata(Object dataFromNet) {
            updates.add(dataFromNet);
        }
    }

    /**
     * Shared parser; its fromJson reads leniently, which lets the fixtures use single-quoted JSON.
     */
    private static final Gson GSON = new Gson();

    /**
     * Wraps a matches array in the data.matchs envelope MatchListBean reads; tests keep this exact
     * list to prove the merge edits it in place.
     */
    private static List<MatchsBean> selected(String matchs) {
        return GSON.fromJson("{'data':{'matchs':" + matchs + "}}", MatchListBean.class).getData().getMatchs();
    }

    /**
     * Builds a successful push around a matches array; livenum and refresh are set but never
     * asserted on.
     */
    private static LivesMsgBean push(String matchs) {
        return GSON.fromJson("{'code':200,'data':{'livenum':1205,'refresh':1,'matchs':" + matchs + "}}",
                LivesMsgBean.class);
    }

    /**
     * Expected pop-up line: names, new scores and whether the home side scored, compared through
     * LivesWindowMsgBean's equals.
     */
    private static LivesWindowMsgBean line(String home, String away, int hScores, int aScores, boolean homeIn) {
        LivesWindowMsgBean line = new LivesWindowMsgBean();
        line.sethName(home);
        line.setaName(away);
        line.sethScores(hScores);
        line.setaScores(aScores);
        line.setHomeIn(homeIn);
        return line;
    }

    @Before
    public void freshCache() {
        // Overwrites the private static field lib with a new instance built through reflection, so
        // getInstance starts from a new cache in each test.
        ReflectionHelpers.setStaticField(TempCacheLib.class, "lib", ReflectionHelpers.callConstructor(TempCacheLib.class));
    }

    @Test
    public void pushedScoresAreMergedIntoTheSelectedMatches() {
        // Selected matches carry mid as strings while the push sends numbers, so the merge must
        // match across both forms; 103 has not started.
        List<MatchsBean> matchs = selected("[{'mid':'101','home':'曼城','away':'利物浦','hscore':0,'ascore':0,'state':1,'ktime':100},"
                + "{'mid':'102','home':'皇马','away':'马竞','hscore':1,'ascore':0,'state':3,'ktime':200},"
                + "{'mid':'103','home':'国米','away':'尤文图斯','hscore':0,'ascore':0,'state':0,'ktime':0}]");
        TempCacheLib.getInstance().setSelectedLivesMatchs(matchs);
        ScoresView view = new ScoresView();

        // 101 gets a home goal and an away red card, 102 an away goal and a home red card, 103
        // only a new state and time, and 999 is not selected.
        new LivesImpl(view, null).update(push(
                "[{'mid':101,'hscore':1,'ascore':0,'hred':0,'ared':1,'state':1,'ktime':150},"
                        + "{'mid':102,'hscore':1,'ascore':1,'hred':1,'ared':0,'state':3,'ktime':250},"
                        + "{'mid':103,'hscore':0,'ascore':0,'hred':0,'ared':0,'state':1,'ktime':300},"
                        + "{'mid':999,'hscore':5,'ascore':5,'hred':0,'ared':0,'state':1,'ktime':400}]"), "msg 1");

        // One update call carries two lines in selection order; 103 scored nothing and 999 has no
        // selected match, so neither yields a line.
        List<?> lines = (List<?>) view.updates.get(0);
        assertEquals(1, view.updates.size());
        assertEquals(2, lines.size());
        assertEquals(line("曼城", "利物浦", 1, 0, true), lines.get(0));
        assertEquals(line("皇马", "马竞", 1, 1, false), lines.get(1));
        // The merge writes into the cached list instead of replacing it, and stores the raw
        // message text for the repeat check.
        assertSame(matchs, TempCacheLib.getInstance().getSelectedLivesMatchs());
        assertEquals("msg 1", TempCacheLib.getInstance().liveMsg);

        MatchsBean home = matchs.get(0);
        // Every pushed field is copied into 101: score 0-0 becomes 1-0, ared becomes 1 and ktime
        // moves from 100 to 150.
        assertArrayEquals(new int[]{1, 0, 0, 1, 1, 150},
                new int[]{home.getHscore(), home.getAscore(), home.getHred(), home.getAred(), home.getState(), home.getKtime()});
        // isChange marks the goal, and the red flags follow the side that scored (home here), not
        // the red-card counts.
        assertTrue(home.isChange && home.isRedHome && !home.isRedAway);
        MatchsBean away = matchs.get(1);
        assertArrayEquals(new int[]{1, 1, 1, 0, 3, 250},
                new int[]{away.getHscore(), away.getAscore(), away.getHred(), away.getAred(), away.getState(), away.getKtime()});
        // The away side scored, so only isRedAway is set even though hred is the card that rose.
        assertTrue(away.isChange && away.isRedAway && !away.isRedHome);
        // no goal: only the time and state move on
        MatchsBean quiet = matchs.get(2);
        assertArrayEquals(new int[]{0, 0, 1, 300},
                new int[]{quiet.getHscore(), quiet.getAscore(), quiet.getState(), quiet.getKtime()});
        assertFalse(quiet.isChange || quiet.isRedHome || quiet.isRedAway);
    }

    @Test
    public void repeatedGoalsAndRepeatedMessagesAreDropped() {
        // the same match twice in the selection (a league chosen twice) gives one pop-up line
        List<MatchsBean> matchs = selected("[{'mid':'101','home':'曼城','away':'利物浦','hscore':0,'ascore':0,'state':1},"
                + "{'mid':'101','home':'曼城','away':'利物浦','hscore':0,'ascore':0,'state':1}]");
        TempCacheLib.getInstance().setSelectedLivesMatchs(matchs);
        ScoresView view = new ScoresView();
        LivesImpl lives = new LivesImpl(view, null);
        lives.update(push("[{'mid':101,'hscore':1,'ascore':0,'state':1}]"), "msg 1");
        // Both copies of 101 match the push, yet only one line is produced.
        assertEquals(1, ((List<?>) view.updates.get(0)).size());
        // The duplicate copy is still merged, not skipped.
        assertEquals(1, matchs.get(1).getHscore());

        // the same message text again is not merged, whatever it holds
        lives.update(push("[{'mid':101,'hscore':2,'ascore':0,'state':1}]"), "msg 1");
        // A repeated message text still triggers onUpdata, but with null, and the merge is
        // skipped: the score stays 1 instead of 2.
        assertEquals(2, view.updates.size());
        assertNull(view.updates.get(1));
        assertEquals(1, matchs.get(0).getHscore());

        // a new message without a goal after one with a goal: the list is refreshed, no pop-up
        lives.update(push("[{'mid':101,'hscore':1,'ascore':0,'state':3}]"), "msg 2");
        // New text with no score change: the state is merged and onUpdata gets null, so the list
        // refreshes without a pop-up.
        assertEquals(3, view.updates.size());
        assertNull(view.updates.get(2));
        assertEquals(3, matchs.get(0).getState());
    }

    @Test
    public void leaguesAreGroupedBySortedIndexLetterUnderAHeaderRow() {
        // Two leagues share index Y, so one group must hold both.
        String data = "{'data':{'leagues':[{'lid':36,'lname':'英超','index':'Y','color':'FF3333'},"
                + "{'lid':31,'lname':'西甲','index':'X','color':'006633'},"
                + "{'lid':8,'lname':'德甲','index':'D','color':'990099'},"
                + "{'lid':34,'lname':'意甲','index':'Y','color':'0066FF'}]}}";
        // Each group starts with a header row (the letter, then the labels color, name, lid) and
        // then one row per league. Groups are sorted by letter, while leagues within a group keep
        // input order.
        String expected = "[[D, color, name, lid], [D, 990099, 德甲, 8]] "
                + "[[X, color, name, lid], [X, 006633, 西甲, 31]] "
                + "[[Y, color, name, lid], [Y, FF3333, 英超, 36], [Y, 0066FF, 意甲, 34]] ";

        // Both presenters give identical groups with null views, so grouping never touches the
        // view.
        assertEquals(expected, text(new LivesImpl(null, null).sortLeagures(GSON.fromJson(data, MatchListBean.class))));
        assertEquals(expected, text(new OddsImpl(null).sortLeagures(GSON.fromJson(data, OddsListBean.class))));
    }

    /**
     * Flattens groups into one string so a single assertEquals shows the whole structure: row
     * fields joined by commas, each group bracketed and followed by a space.
     */
    private static String text(List<List<String[]>> groups) {
        StringBuilder text = new StringBuilder();
        for (List<String[]> group : groups) {
            List<String> rows = new ArrayList<>();
            for (String[] row : group) {
                rows.add(String.join(", ", row));
            }
            text.append("[[").append(String.join("], [", rows)).append("]] ");
        }
        return text.toString();
    }

    @Test
    public void signIgnoresNameOrderAndTheSignEntryButNoValue() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("p", "a");
        params.put("issue", "20261217");
        params.put("lotyid", "6");
        String sign = RequestUtil.createSign(params);
        // A 32-digit lowercase hexadecimal string.
        assertTrue(sign.matches("[0-9a-f]{32}"));

        Map<String, String> reordered = new LinkedHashMap<>();
        reordered.put("lotyid", "6");
        reordered.put("sign", sign);
        reordered.put("issue", "20261217");
        reordered.put("p", "a");
        // Same sign despite a new insertion order and an added sign entry, so map order does not
        // matter and a key named sign is left out.
        assertEquals(sign, RequestUtil.createSign(reordered));

        // Appending 1 to any single value changes the sign, so every value takes part.
        for (String name : params.keySet()) {
            Map<String, String> changed = new LinkedHashMap<>(params);
            changed.put(name, params.get(name) + "1");
            assertNotEquals(name, sign, RequestUtil.createSign(changed));
        }
        // Swapping two values between names changes it too, so each value is bound to its name
        // rather than only to the set of values.
        Map<String, String> swapped = new LinkedHashMap<>(params);
        swapped.put("issue", "6");
        swapped.put("lotyid", "20261217");
        assertNotEquals(sign, RequestUtil.createSign(swapped));
    }

    @Test
    public void queryKeepsTheMapOrderAndEncodesNamesAndValues() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword", "曼城 vs&利物浦=?");
        params.put("page", "1");
        params.put("type", "");
        params.put("a b", "x");
        // Pairs keep insertion order, joined by & after a leading ?. Names and values are
        // form-encoded as UTF-8: a space becomes +, the characters &, = and ? become percent
        // escapes, and an empty value leaves only name=.
        assertEquals("?keyword=%E6%9B%BC%E5%9F%8E+vs%26%E5%88%A9%E7%89%A9%E6%B5%A6%3D%3F&page=1&type=&a+b=x",
                RequestUtil.createUrl(params));
    }

    @Test
    public void timesAreShownInTheDeviceTimeZone() {
        // Zone and locale are JVM-wide defaults, so they are saved here and restored in finally
        // for the other tests.
        TimeZone zone = TimeZone.getDefault();
        Locale locale = Locale.getDefault();
        try {
            // A fixed locale keeps the formatted digits and separators predictable.
            Locale.setDefault(Locale.US);
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
            // Arguments are epoch seconds, not milliseconds.
            long kickOff = 1797510600L;     // 2026-12-17 20:30 in Shanghai
            long lateKickOff = 1797536700L; // 2026-12-18 03:45 in Shanghai
            // Full date-time, then month-day with time, then time only; the issue helpers take the
            // same seconds as a string.
            assertEquals("2026-12-17 20:30", TimeUtil.formatTime(kickOff));
            assertEquals("12-17 20:30", TimeUtil.getMatchInfoTime(kickOff));
            assertEquals("20:30", TimeUtil.getMatchTime(kickOff));
            assertEquals("12-18", TimeUtil.getMatchIssue("" + lateKickOff));
            assertEquals("03:45", TimeUtil.getIssueTime("" + lateKickOff));

            // New York is 13 hours behind in this season, so 20:30 becomes 07:30 the same day and
            // 03:45 becomes 14:45 the previous day, which changes the issue day.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            assertEquals("2026-12-17 07:30", TimeUtil.formatTime(kickOff));
            assertEquals("12-17", TimeUtil.getMatchIssue("" + lateKickOff));
            assertEquals("14:45", TimeUtil.getIssueTime("" + lateKickOff));

            // minutes played since the half began; negative before it
            int now = (int) (System.currentTimeMillis() / 1000);
            // Whole minutes since the given time. 150 seconds in the future gives -150 / 60 =
            // -2.5, truncated toward zero to -2.
            assertEquals(67, TimeUtil.getMatchLiveTime(now - 67 * 60));
            assertEquals(-2, TimeUtil.getMatchLiveTime(now + 150));
        } finally {
            // Restored even if an assertion fails.
            TimeZone.setDefault(zone);
            Locale.setDefault(locale);
        }
    }
}

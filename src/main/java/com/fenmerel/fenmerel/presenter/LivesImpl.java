/*
 * Presenter for the live-scores page. getData fetches a match list for one lottery type, caches
 * its matches in TempCacheLib under that type and hands the bean to the view, and sortLeagures
 * turns the same bean's leagues into groups keyed by index letter. update merges a pushed live
 * message into the selected matches that TempCacheLib holds, records score changes as window
 * messages and reports them through onUpdata. update skips the merge when the raw message text
 * equals the text last stored in TempCacheLib.liveMsg, and flag is shared between calls but reset
 * for each new message.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import android.content.Context;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.LivesWindowMsgBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class LivesImpl implements Contract.Lives {
    /**
     * View that receives every result of this presenter; it is set once in the constructor.
     */
    private Contract.LivesPagerView mLivesPagerView;

    /**
     * Set to HSCORECHANGE or ASCORECHANGE when a score change is recorded. update() resets it for
     * each new message and passes the change list to the view only when it is no longer -1.
     */
    private int flag = -1;//标志 换H方比分 还是 换A方比分
    /**
     * These are the values assigned to flag. update only tests flag against -1, so which of the
     * two was set last does not change what the view receives.
     */
    private  final int HSCORECHANGE = 0;
    private  final int ASCORECHANGE = 1;


    Context mContext;
    public LivesImpl(Contract.LivesPagerView livesPagerView, Context mContext) {
        this.mLivesPagerView = livesPagerView;
        this.mContext = mContext;
    }

    /**
     * The callback picks the cache slot from lotyid: "6", "5", "1" and "0" each have their own
     * setter. Any other id caches nothing, but the view still gets the bean on a 200 code. Both
     * success paths return false.
     */
    @Override
    public void getData(final String issue, final String lotyid) {
        FenmeRelAPI.getMatchsList(issue, lotyid, new RequestHandler<MatchListBean>() {
            @Override
            public Request beforeRequest(RequestBean requestBean) {
                Request request = new Request.Builder().url(requestBean.url).build();
                System.out.println(requestBean.url);
                return request;
            }

            @Override
            public boolean onFailure(String error) {
                mLivesPagerView.onLivesResult(false, "数据不存在");
                return false;
            }

            @Override
            public boolean onSuccess(MatchListBean bean) {
                int code = bean.getCode();
                // Only a 200 code caches and forwards the bean; any other code is reported to the
                // view with false and a data-not-found message, the same as a request failure.
                if (code == 200) {
                    switch (lotyid) {
                        case "6"://竞彩足球
                            TempCacheLib.getInstance().setJCZQMatchsLives(bean.getData().getMatchs());
                            break;
                        case "5":
                            TempCacheLib.getInstance().setBJDCMatchsLives(bean.getData().getMatchs());
                            break;
                        case "1":
                            TempCacheLib.getInstance().setSFCMatchsLives(bean.getData().getMatchs());
                            break;
                        case "0":
                            TempCacheLib.getInstance().setAllMatchsLives(bean.getData().getMatchs());
                            break;
                    }
                    mLivesPagerView.onLivesResult(true, bean);
                    return false;

                } else {
                    mLivesPagerView.onLivesResult(false, "数据不存在");
                }
                return false;
            }
        }, null);

    }

    @Override
    public void sortData(MatchListBean liveData) {

    }

    /**
     * Groups leagues by their index letter. Example: leagues with indexes Y, A, Y give the set {Y,
     * A}, sorted to [A, Y], so the result is two groups: A's header plus its league, then Y's
     * header plus both Y leagues, each kept in source order.
     */
    @Override
    public List<List<String[]>> sortLeagures(Object bean) {
        MatchListBean livesBean = (MatchListBean) bean;
        List<MatchListBean.DataBean.LeaguesBean> leagues = livesBean.getData().getLeagues();

        //获得所有的赛事列表
        LinkedHashSet<String> leagueList = new LinkedHashSet<>();
        // The LinkedHashSet drops duplicate indexes; the sort that follows fixes the final order.
        for (MatchListBean.DataBean.LeaguesBean league : leagues){
            leagueList.add(league.getIndex());
        }

        //针对首字母，对赛事列表进行排序
        List<String> indexList = new ArrayList<>();
        indexList.addAll(leagueList);

        // String.compareTo orders by UTF-16 code units, so upper-case letters sort before
        // lower-case ones.
        Collections.sort(indexList, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });

        System.out.println(indexList);
        //将排好序的首字母创建列表
        List<List<String[]>> lists = new ArrayList<>();
        for (int i = 0; i < indexList.size(); i++) {
            List<String[]> list = new ArrayList<>();
            // Element 0 of each group is a header row whose last three fields are the literal
            // words color, name and lid, not league data; real leagues start at element 1.
            list.add(new String[]{indexList.get(i),"color","name","lid"});

            lists.add(list);
        }
        //把赛事分门别类
        for (MatchListBean.DataBean.LeaguesBean league : leagues){
            String index = league.getIndex();
            // Every league is compared with every group header, so the cost grows as leagues times
            // index letters; a league is appended to the group whose header index equals its own.
            for (List<String[]> slist : lists){
                if (slist.get(0)[0].equals(index)){
                    // lid is turned into text by concatenation, so every row is a String array of
                    // index, color, name and lid.
                    slist.add(new String[]{league.getIndex(), league.getColor(), league.getLname(), league.getLid() + ""});
                }
            }
        }
        return lists;
    }

    @Override
    public boolean comparisonData(LivesMsgBean response) {

        return false;
    }

    /**
     * An identical message text calls onUpdata(null) without touching the matches. Otherwise the
     * new text is stored before merging. When the selection list is null or empty, nothing else
     * happens and onUpdata is not called.
     */
    @Override
    public void update(LivesMsgBean bean, String livesMsg) {
        if (livesMsg.equals(TempCacheLib.getInstance().liveMsg)) {
            System.out.println("消息内容一样");
            mLivesPagerView.onUpdata(null);
        } else {
            List<LivesWindowMsgBean> lightShow = new ArrayList<>();
            // flag is a field, so it has to be cleared here, or a change from an earlier message
            // would make this one report its list.
            flag = -1;

            TempCacheLib.getInstance().liveMsg = livesMsg;
            //0.获得本地比赛选择列表
            List<MatchListBean.DataBean.MatchsBean> selectedLivesMatchs = TempCacheLib.getInstance().getSelectedLivesMatchs();
            if (selectedLivesMatchs != null && selectedLivesMatchs.size() >0) {
                // For each selected match, every pushed match is scanned and paired by mid,
                // comparing the selected string id with the pushed int turned into text.
                for (MatchListBean.DataBean.MatchsBean selectedLivesMatch : selectedLivesMatchs) {
                    //2.获得推送下来的比赛数据
                    List<LivesMsgBean.DataBean.MatchsBean> matchs = bean.getData().getMatchs();
                    if (matchs != null && matchs.size() > 0) {
                        for (LivesMsgBean.DataBean.MatchsBean match : matchs) {
                            int mid = match.getMid();
                            if (selectedLivesMatch.getMid().equals(mid+"")) {

                                // Red-card counts are copied for every paired entry, whether or
                                // not the score changed.
                                selectedLivesMatch.setHred(match.getHred());
                                selectedLivesMatch.setAred(match.getAred());

                                // The home score is checked first. If both scores moved in one
                                // message, the else-if records it only as a home change, though
                                // both new scores are copied.
                                if (match.getHscore() != selectedLivesMatch.getHscore()) {//主队比分发生变化

                                    selectedLivesMatch.setHscore(match.getHscore());
                                    selectedLivesMatch.setAscore(match.getAscore());

                                    LivesWindowMsgBean windowMsg = new LivesWindowMsgBean();
                                    windowMsg.sethName(selectedLivesMatch.getHome());
                                    windowMsg.setaName(selectedLivesMatch.getAway());
                                    windowMsg.sethScores(match.getHscore());
                                    windowMsg.setaScores(match.getAscore());
                                    windowMsg.setHomeIn(true);

                                    // contains uses LivesWindowMsgBean's equals. Only a message
                                    // not already in the list marks the match as changed, sets the
                                    // side's red marker and sets flag.
                                    if (!lightShow.contains(windowMsg)) {
                                        lightShow.add(windowMsg);
                                        selectedLivesMatch.isChange = true;
                                        selectedLivesMatch.isRedHome = true;
                                        flag = HSCORECHANGE;
                                        System.out.println("比分变化");

                                    }
                                } else if (match.getAscore() != selectedLivesMatch.getAscore()){//客队比分发生变化
                                    selectedLivesMatch.setHscore(match.getHscore());
                                    selectedLivesMatch.setAscore(match.getAscore());

                                    LivesWindowMsgBean windowMsg = new LivesWindowMsgBean();
                                    windowMsg.sethName(selectedLivesMatch.getHome());
                                    windowMsg.setaName(selectedLivesMatch.getAway());
                                    windowMsg.sethScores(match.getHscore());
                                    windowMsg.setaScores(match.getAscore());
                                    windowMsg.setHomeIn(false);

                                    if (!lightShow.contains(windowMsg)) {
                                        lightShow.add(windowMsg);
                                        selectedLivesMatch.isChange = true;
                                        selectedLivesMatch.isRedAway = true;
                                        flag = ASCORECHANGE;
                                        System.out.println("比分变化");
                                    }

                                }
                                // Kick-off time and state are refreshed for every paired entry,
                                // even without a score change.
                                selectedLivesMatch.setKtime(match.getKtime());
                                selectedLivesMatch.setState(match.getState());
                            }
                        }
                    }
                }
                System.out.println("更新完成啦");
                // The updated list is written back, so the cache holds the merged scores and
                // change markers.
                TempCacheLib.getInstance().setSelectedLivesMatchs(selectedLivesMatchs);
                if (flag != -1) {
                    mLivesPagerView.onUpdata(lightShow);
                } else {
                    mLivesPagerView.onUpdata(null);
                }
            }
        }
    }
    public interface LightShow {
        void show(String result);
    }

}

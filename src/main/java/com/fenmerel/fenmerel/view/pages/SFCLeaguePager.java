/*
 * Shows the league list for the lottery type keyed by "1", filled either from live-match data or
 * from odds data depending on the actionMark set on BasePager. initData picks the path: the lives
 * path always sends a request through LivesImpl, while the odds path reuses the OddsListBean held
 * in TempCacheLib when there is one and otherwise asks OddsImpl to fetch it. Every path turns the
 * response into sorted league groups in mLeagues, wraps each group in a LeagueItemLayout stored in
 * mItems at the same index, and gives both lists to LeagueListAdapter and the sidebar. The public
 * selection methods pass these two lists to BasePager helpers, so they act on whatever the last
 * load produced.
 */
package com.fenmerel.fenmerel.view.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.LivesImpl;
import com.fenmerel.fenmerel.presenter.OddsImpl;
import com.fenmerel.fenmerel.view.adapter.LeagueListAdapter;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.widget.LeagueItemLayout;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Takes both the lives and the odds callbacks, but only the presenter that initData creates ever
 * calls back.
 */
public class SFCLeaguePager extends BasePager implements Contract.LivesPagerView, Contract.OddsPagerView {
    /**
     * initData creates only one of these two presenters, chosen by actionMark, so the other stays
     * null for the life of the pager.
     */
    private Contract.Lives mSFCLives;
    private Contract.Odds mSFCOdds;
    /**
     * 放联赛列表整体的ListView
     */
    private StickyListHeadersListView mSlhlv_leagueAll;

    private RelativeLayout mFramlayout;
    /**
     * 每个联赛对应的布局
     */
    private List<LeagueItemLayout> mItems = new ArrayList<LeagueItemLayout>();
    /**
     * 页面刷新
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sorted league groups from sortLeagures. Group i backs mItems entry i and the adapter row.
     * The field is null until a result arrives or the cache branch runs.
     */
    private List<List<String[]>> mLeagues;

    public SFCLeaguePager(int id, Context context) {
        super(id, context);
    }

    @Override
    public void initView() {
        mSlhlv_leagueAll = (StickyListHeadersListView) mView.findViewById(R.id.slhlv_odds_list);
        mFramlayout = (RelativeLayout) mView.findViewById(R.id.framelayout);
        //刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        // Pulling down does not reload anything here; the listener only switches the spinner off
        // 2000 ms later.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void initData() {
        // The spinner is switched on before branching. It is switched off again right away on a
        // cache hit, or later in the result callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        if ("lives".equals(actionMark)){
            mSFCLives = new LivesImpl(this,mContext);
            // Sends an empty first argument and "1" as the second. The response comes back through
            // onLivesResult.
            mSFCLives.getData("","1");
        }else {
            mSFCOdds = new OddsImpl(this);
            // Reuses an odds response fetched earlier, so returning to this pager does not hit the
            // network. Its fields are copied into TempCacheLib just as onOddsResult copies them.
            if (TempCacheLib.getInstance().getOddsSFC() != null){
                mSwipeRefreshLayout.setRefreshing(false);
                TempCacheLib.getInstance().setSFCMatchsOdds(TempCacheLib.getInstance().getOddsSFC().getData().getMatchs());
                // Lottery id, issue list and current issue are single shared slots in
                // TempCacheLib, so whichever pager loads or restores odds last decides their
                // values.
                TempCacheLib.getInstance().setSelectedLotyIdOdds(TempCacheLib.getInstance().getOddsSFC().getData().getLotyid());
                TempCacheLib.getInstance().setOddsIssues(TempCacheLib.getInstance().getOddsSFC().getData().getIssues());
                TempCacheLib.getInstance().oddsIssueCurrent = TempCacheLib.getInstance().getOddsSFC().getData().getCurrentissue();
                List<OddsListBean.DataBean.LeaguesBean> leagues = TempCacheLib.getInstance().getOddsSFC().getData().getLeagues();
                // Index strings follow the server's league order, not the sorted mLeagues order,
                // and they are what the sidebar receives.
                String[] leaguesIndex = new String[leagues.size()];
                for (int i = 0; i < leaguesIndex.length; i++) {
                    leaguesIndex[i] = leagues.get(i).getIndex();
                }
                //排序
                mLeagues = mSFCOdds.sortLeagures(TempCacheLib.getInstance().getOddsSFC());
                for (int i = 0; i < mLeagues.size(); i++) {
                    // One LeagueItemLayout per sorted group, inserted at that group's index so
                    // adapter rows and selection helpers line up.
                    LeagueItemLayout lil = new LeagueItemLayout(mContext);
                    lil.addItem(mLeagues.get(i));
                    mItems.add(i, lil);
                }
                //适配
                LeagueListAdapter adapter = new LeagueListAdapter(mItems, mContext, mLeagues);
                mSlhlv_leagueAll.setAdapter(adapter);
                //设置sidbar
                setSidBar(leaguesIndex, adapter, mSlhlv_leagueAll,mFramlayout);
                // Restores earlier league choices only when at least one saved name exists; a null
                // or empty list skips the restore.
                if (TempCacheLib.getInstance().getSelectedLeaguesNamesOdds() != null && TempCacheLib.getInstance().getSelectedLeaguesNamesOdds().size() > 0){
                    echoOdds(mItems,mLeagues);
                }
            }else {
                // On a cache miss the spinner stays on until onOddsResult runs.
                mSFCOdds.getDataFromNet("", "1");
            }
        }
    }



    @Override
    public void onOddsResult(boolean isSuccess, Object result) {
        // Cleared before the success check, so a failed request does not leave the spinner
        // running.
        mSwipeRefreshLayout.setRefreshing(false);
        // Only the success flag is tested here, and a failure shows no message.
        if (isSuccess){
            // Keeping the whole response lets the next initData take the cache branch instead of a
            // request.
            TempCacheLib.getInstance().setOddsSFC((OddsListBean) result);
            TempCacheLib.getInstance().setSFCMatchsOdds(((OddsListBean) result).getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdOdds(((OddsListBean) result).getData().getLotyid());
            TempCacheLib.getInstance().setOddsIssues(((OddsListBean) result).getData().getIssues());
            TempCacheLib.getInstance().oddsIssueCurrent = ((OddsListBean) result).getData().getCurrentissue();
            List<OddsListBean.DataBean.LeaguesBean> leagues = ((OddsListBean) result).getData().getLeagues();
            String[] leaguesIndex = new String[leagues.size()];
            for (int i = 0; i < leaguesIndex.length; i++) {
                leaguesIndex[i] = leagues.get(i).getIndex();
            }
            //排序
            mLeagues = mSFCOdds.sortLeagures(result);
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout lil = new LeagueItemLayout(mContext);
                lil.addItem(mLeagues.get(i));
                mItems.add(i, lil);
            }
            //适配
            LeagueListAdapter adapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);
            //设置sidbar
            setSidBar(leaguesIndex, adapter, mSlhlv_leagueAll,mFramlayout);
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesOdds() != null && TempCacheLib.getInstance().getSelectedLeaguesNamesOdds().size() > 0){
                echoOdds(mItems,mLeagues);
            }
        }
    }

    /**
     * 选择所有联赛<br>
     */
    public void selectAll(){
        // mItems starts empty and mLeagues stays null until a lives or odds load finishes, so
        // these forwards see whatever that load built.
        selectAll(mItems,mLeagues);
    }

    /**
     * 清空所有选择<br>
     */
    public void clear(){
        clear(mItems,mLeagues);
    }

    /**
     * 反选所有<br>
     */
    public void inverse(){
        inverse(mItems,mLeagues);
    }

    /**
     * 回显已选联赛<br>
     */
    public void setSelectedLeagues(){
        setSelectedLeagues(mItems,mLeagues);
    }

    @Override
    public void onLivesResult(boolean isSuccess, Object result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Needs both the success flag and response code 200; anything else shows the "network
        // error" toast.
        if (isSuccess && ((MatchListBean)result).getCode() ==200){
            // Lives keeps only the match list in TempCacheLib, not the response, so every initData
            // on this path sends a new request.
            TempCacheLib.getInstance().setSFCMatchsLives(((MatchListBean) result).getData().getMatchs());
            List<MatchListBean.DataBean.LeaguesBean> leagues = ((MatchListBean) result).getData().getLeagues();
            String[] leaguesIndex = new String[leagues.size()];
            for (int i = 0; i < leaguesIndex.length; i++) {
                leaguesIndex[i] = leagues.get(i).getIndex();
            }
            //排序
            mLeagues = mSFCLives.sortLeagures(result);
            // Cleared first so that a repeated result replaces the items instead of adding to
            // them.
            mItems.clear();
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout lil = new LeagueItemLayout(mContext);
                lil.addItem(mLeagues.get(i));
                mItems.add(i, lil);
            }
            //适配
            LeagueListAdapter adapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);
            //设置sidbar
            setSidBar(leaguesIndex, adapter, mSlhlv_leagueAll,mFramlayout);
        }else {
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty, so update notifications have no effect on this pager.
     */
    @Override
    public void onUpdata(Object o) {

    }
}

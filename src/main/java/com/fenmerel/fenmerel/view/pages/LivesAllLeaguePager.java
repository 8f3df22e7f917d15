/*
 * Shows the all-matches league list as a sticky-header list with a side index bar, backed by the
 * presenter LivesImpl and the shared TempCacheLib singleton. initData rebuilds from a response
 * already held in TempCacheLib, or else requests one; onLivesResult caches a successful response
 * and rebuilds the same way. Both paths also publish the matches, lottery id, issues and current
 * issue into TempCacheLib for other screens to read. initView must run before initData, because
 * initData uses the refresh layout that initView looks up. The select, clear, inverse and get
 * methods pass the built items to BasePager helpers, so they act on whatever the last load
 * produced.
 */
package com.fenmerel.fenmerel.view.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.LivesImpl;
import com.fenmerel.fenmerel.view.adapter.LeagueListAdapter;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.widget.LeagueItemLayout;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 功能：所有联赛列表界面
 */

public class LivesAllLeaguePager extends BasePager implements Contract.LivesPagerView {

    private StickyListHeadersListView mSlhlv_leagueAll;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Contract.Lives mAllLives;
    /**
     * Leagues grouped by sortLeagures; each inner list of String arrays feeds exactly one
     * LeagueItemLayout.
     */
    private List<List<String[]>> mLeagues;
    private RelativeLayout mFramlayout;
    /**
     * Item views kept at the same index as their group in mLeagues, which is why the selection
     * helpers always receive both lists together.
     */
    private List<LeagueItemLayout> mItems = new ArrayList<>();

    public LivesAllLeaguePager(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void initData() {
        //初始化数据
        mSwipeRefreshLayout.setRefreshing(true);
        // The spinner is shown first and is cleared either just below, when cached data exists, or
        // in onLivesResult.
        mAllLives = new LivesImpl(this, mContext);

        // A response cached by an earlier onLivesResult is reused, so revisiting the page rebuilds
        // the list without a request.
        if (TempCacheLib.getInstance().getLivesAll() != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            //全局保存比赛列表数据
            TempCacheLib.getInstance().setAllMatchsLives(TempCacheLib.getInstance().getLivesAll().getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesAll().getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesAll().getData().getIssues());
            TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesAll().getData().getCurrentissue();
            //SID栏
            List<MatchListBean.DataBean.LeaguesBean> lb = TempCacheLib.getInstance().getLivesAll().getData().getLeagues();
            // One side-bar entry per league, in getLeagues order; for example three leagues give a
            // three-element array of their index strings.
            String[] sidBar = new String[lb.size()];
            for (int i = 0; i < sidBar.length; i++) {
                sidBar[i] = lb.get(i).getIndex();
            }
            //提取联赛
            mLeagues = mAllLives.sortLeagures(TempCacheLib.getInstance().getLivesAll());
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout leagueItemLayout = new LeagueItemLayout(mContext);
                leagueItemLayout.addItem(mLeagues.get(i));
                mItems.add(i, leagueItemLayout);
            }
            LeagueListAdapter adapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);


            // setSidBar receives the adapter just set on the list, together with the list and its
            // container layout.
            setSidBar(sidBar, adapter, mSlhlv_leagueAll, mFramlayout);

            // With no league names stored as selected nothing is restored; otherwise echoLives
            // reapplies that stored selection to the freshly built items.
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives() == null || TempCacheLib.getInstance().getSelectedLeaguesNamesLives().size() <= 0) {

            } else {
                //回显
                echoLives(mItems, mLeagues);
            }


        } else {
            // No cached response, so ask the presenter; a successful answer is stored by
            // onLivesResult through setLivesAll.
            mAllLives.getData("", "0");
        }

    }

    @Override
    public void initView() {


        mSlhlv_leagueAll = (StickyListHeadersListView) mView.findViewById(R.id.slhlv_odds_list);
        mFramlayout = (RelativeLayout) mView.findViewById(R.id.framelayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        // Pulling to refresh only hides the indicator after 2000 ms and does not call getData.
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
    public void onLivesResult(boolean isSuccess, Object data) {
        //数据返回，更新SwipeRefreshLayout的状态
        mSwipeRefreshLayout.setRefreshing(false);

        // The && short-circuits, so data is cast to MatchListBean only when isSuccess is true; a
        // code other than 200 falls through to the toast.
        if (isSuccess && ((MatchListBean) data).getCode() == 200) {
            TempCacheLib.getInstance().setLivesAll((MatchListBean) data);
            //全局保存比赛列表数据
            TempCacheLib.getInstance().setAllMatchsLives(((MatchListBean) data).getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(((MatchListBean) data).getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(((MatchListBean) data).getData().getIssues());
            TempCacheLib.getInstance().currentIssue = ((MatchListBean) data).getData().getCurrentissue();
            //SID栏
            List<MatchListBean.DataBean.LeaguesBean> lb = ((MatchListBean) data).getData().getLeagues();
            String[] sidBar = new String[lb.size()];
            for (int i = 0; i < sidBar.length; i++) {
                sidBar[i] = lb.get(i).getIndex();
            }
            //提取联赛
            mLeagues = mAllLives.sortLeagures(data);
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout leagueItemLayout = new LeagueItemLayout(mContext);
                leagueItemLayout.addItem(mLeagues.get(i));
                mItems.add(i, leagueItemLayout);
            }


            LeagueListAdapter adapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);


            setSidBar(sidBar, adapter, mSlhlv_leagueAll, mFramlayout);

            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives() == null || TempCacheLib.getInstance().getSelectedLeaguesNamesLives().size() <= 0) {

            } else {
                //回显
                echoLives(mItems, mLeagues);
            }

        } else {
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdata(Object data) {

    }

    //全选联赛
    public void selectLivesAll() {
        // mLeagues stays null until a load succeeds, so these wrappers act on the current mItems
        // and mLeagues as last built.
        selectLivesAll(mItems, mLeagues);
    }

    //清空联赛
    public void clearLives() {
        clearLives(mItems, mLeagues);
    }

    //反选联赛
    public void inverseLives() {
        inverseLives(mItems, mLeagues);
    }

    //获取选中的联赛
    public void getSelectedLeagues() {
        getSelectedLeagues(mItems, mLeagues);
    }


}

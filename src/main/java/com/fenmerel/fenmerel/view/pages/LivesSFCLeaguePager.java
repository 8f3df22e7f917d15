/*
 * Shows one lottery type's leagues as a sticky-header list with a side index so the user can pick
 * leagues for the live list. initData uses the response already cached in TempCacheLib when there
 * is one and otherwise requests it; onLivesResult handles a fresh response the same way and also
 * caches it. Either path copies matches, lottery id, issues and current issue into the cache,
 * groups the leagues through the presenter, wraps each group in a LeagueItemLayout and binds them
 * to a LeagueListAdapter. The public selection methods hand mItems and mLeagues to inherited
 * helpers of the same names.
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

public class LivesSFCLeaguePager extends BasePager implements Contract.LivesPagerView {

    private Contract.Lives mSFCLives;
    private StickyListHeadersListView mSlhlv_leagueAll;
    private RelativeLayout mFramlayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<LeagueItemLayout> mItems = new ArrayList<>();
    /**
     * League groups from the presenter's sortLeagures; null until data has been loaded.
     */
    private List<List<String[]>> mLeagues;

    public LivesSFCLeaguePager(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void initView() {
        mSlhlv_leagueAll = (StickyListHeadersListView) mView.findViewById(R.id.slhlv_odds_list);
        mFramlayout = (RelativeLayout) mView.findViewById(R.id.framelayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);

        // Pulling to refresh only hides the spinner after 2000 ms; it sends no request.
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
        mSwipeRefreshLayout.setRefreshing(true);
        mSFCLives = new LivesImpl(this, mContext);
        // With a cached response the spinner stops at once and nothing is fetched; otherwise the
        // request for lottery id "1" is answered in onLivesResult.
        if (TempCacheLib.getInstance().getLivesSFC() != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            TempCacheLib.getInstance().setSFCMatchsLives(TempCacheLib.getInstance().getLivesSFC().getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesSFC().getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesSFC().getData().getIssues());
            TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesSFC().getData().getCurrentissue();
            //左边联赛索引名称
            List<MatchListBean.DataBean.LeaguesBean> leagues = TempCacheLib.getInstance().getLivesSFC().getData().getLeagues();
            // Side-index labels are taken from each league's index, in the order the response
            // lists the leagues.
            String[] sections = new String[leagues.size()];
            for (int i = 0; i < sections.length; i++) {
                sections[i] = leagues.get(i).getIndex();
            }
            //处理联赛
            mLeagues = mSFCLives.sortLeagures(TempCacheLib.getInstance().getLivesSFC());

            //创建每组体育
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout item = new LeagueItemLayout(mContext);
                item.addItem(mLeagues.get(i));
                mItems.add(i, item);
            }
            //给适配器指定组内体育
            LeagueListAdapter leagueListAdapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            //给列表设置适配器
            mSlhlv_leagueAll.setAdapter(leagueListAdapter);
            //设置快速索引
            setSidBar(sections, leagueListAdapter, mSlhlv_leagueAll, mFramlayout);
            //是否有过选择
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives() != null && TempCacheLib.getInstance().getSelectedLeaguesNamesLives().size() > 0) {
                echoLives(mItems, mLeagues);
            }
        }else {
            mSFCLives.getData("", "1");
        }
    }

    /**
     * Passes this pager's items and groups to the inherited overload; before any data loads
     * mLeagues is still null.
     */
    public void selectLivesAll() {
        selectLivesAll(mItems, mLeagues);
    }

    public void clearLives() {
        clearLives(mItems, mLeagues);
    }

    public void inverseLives() {
        inverseLives(mItems, mLeagues);
    }

    //实际获取用户选择的联赛
    public void getSelectedLeagues() {
        getSelectedLeagues(mItems, mLeagues);
    }

    @Override
    public void onLivesResult(boolean result, Object data) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Storing the response as the SFC cache lets the next initData skip the request.
        if (result) {
            TempCacheLib.getInstance().setLivesSFC(((MatchListBean) data));
            TempCacheLib.getInstance().setSFCMatchsLives(((MatchListBean) data).getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(((MatchListBean) data).getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(((MatchListBean) data).getData().getIssues());
            TempCacheLib.getInstance().currentIssue = ((MatchListBean) data).getData().getCurrentissue();
            //左边联赛索引名称
            List<MatchListBean.DataBean.LeaguesBean> leagues = ((MatchListBean) data).getData().getLeagues();
            String[] sections = new String[leagues.size()];
            for (int i = 0; i < sections.length; i++) {
                sections[i] = leagues.get(i).getIndex();
            }

            //处理联赛
            mLeagues = mSFCLives.sortLeagures(data);

            //创建每组体育
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout item = new LeagueItemLayout(mContext);
                item.addItem(mLeagues.get(i));
                mItems.add(i, item);
            }
            //给适配器指定组内体育
            LeagueListAdapter leagueListAdapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            //给列表设置适配器
            mSlhlv_leagueAll.setAdapter(leagueListAdapter);
            //设置快速索引
            setSidBar(sections, leagueListAdapter, mSlhlv_leagueAll, mFramlayout);
            //是否有过选择
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives() != null && TempCacheLib.getInstance().getSelectedLeaguesNamesLives().size() > 0) {
                echoLives(mItems, mLeagues);
            }
        } else {
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Live score updates are ignored on this page.
     */
    @Override
    public void onUpdata(Object data) {

    }
}

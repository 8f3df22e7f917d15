/*
 * Same league page as the all-leagues one, but it requests with "5" as the second argument and
 * keeps its odds response in the BJDC slots of TempCacheLib. initData either asks the lives
 * presenter, rebuilds from a stored odds response, or asks the odds presenter to fetch. The
 * callbacks turn each response into grouped rows, one LeagueItemLayout per group, a new adapter
 * and a side index. mItems and mLeagues are passed together to BasePager's selection methods, so
 * their order must match.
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
import com.fenmerel.fenmerel.view.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BJDCLeaguePager extends BasePager implements Contract.LivesPagerView, Contract.OddsPagerView {

    /**
     * Only the presenter matching actionMark gets created. The other is left null for the page's
     * lifetime.
     */
    private Contract.Lives mBJDCLives;
    private Contract.Odds mBJDCOdds;
    private StickyListHeadersListView mSlhlv_leagueAll;
    private RelativeLayout mFramlayout;
    /**
     * Parallel to mLeagues: entry i renders group i. Both are replaced on every rebuild.
     */
    private List<LeagueItemLayout> mItems = new ArrayList<>();
    private List<List<String[]>> mLeagues;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SideBar mSidebar;

    public BJDCLeaguePager(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void initData() {
        // The spinner starts before any branch. Every path except the cached-odds one leaves
        // stopping it to a result callback.
        mSwipeRefreshLayout.setRefreshing(true);
        // Comparing from the literal side means a null actionMark falls through to the odds branch
        // instead of throwing.
        if ("lives".equals(actionMark)) {
            mBJDCLives = new LivesImpl(this, mContext);
            mBJDCLives.getData("", "5");
        } else {
            mBJDCOdds = new OddsImpl(this);
            // With a stored response nothing is fetched. Its matches go to the BJDC match slot,
            // while lotyid, issues and current issue overwrite the same shared fields the
            // all-leagues page writes.
            if (TempCacheLib.getInstance().getOddsBJDC() != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                TempCacheLib.getInstance().setBJDCMatchsOdds(TempCacheLib.getInstance().getOddsBJDC().getData().getMatchs());
                TempCacheLib.getInstance().setSelectedLotyIdOdds(TempCacheLib.getInstance().getOddsBJDC().getData().getLotyid());
                TempCacheLib.getInstance().setOddsIssues(TempCacheLib.getInstance().getOddsBJDC().getData().getIssues());
                TempCacheLib.getInstance().oddsIssueCurrent = TempCacheLib.getInstance().getOddsBJDC().getData().getCurrentissue();
                List<OddsListBean.DataBean.LeaguesBean> leaguesBeanList = TempCacheLib.getInstance().getOddsBJDC().getData().getLeagues();
                // Three leagues, for example, give a three-entry section array in getLeagues
                // order, used as side-bar labels.
                String[] mSections = new String[leaguesBeanList.size()];
                for (int i = 0; i < mSections.length; i++) {
                    mSections[i] = leaguesBeanList.get(i).getIndex();
                }
                mLeagues = mBJDCOdds.sortLeagures(TempCacheLib.getInstance().getOddsBJDC());
                mItems.clear();
                for (int i = 0; i < mLeagues.size(); i++) {
                    LeagueItemLayout leagueItemLayout = new LeagueItemLayout(mContext);
                    leagueItemLayout.addItem(mLeagues.get(i));
                    mItems.add(i, leagueItemLayout);
                }
                LeagueListAdapter adapter = new LeagueListAdapter(mItems,mContext,mLeagues);
                mSlhlv_leagueAll.setAdapter(adapter);
                setSidBar(mSections,adapter,mSlhlv_leagueAll,mFramlayout);
                // echoOdds runs only if at least one selected league name is stored.
                if (TempCacheLib.getInstance().getSelectedLeaguesNamesOdds() != null && TempCacheLib.getInstance().getSelectedLeaguesNamesOdds().size() > 0) {
                    echoOdds(mItems, mLeagues);
                }

            } else {
                mBJDCOdds.getDataFromNet("", "5");
            }
        }
    }

    @Override
    public void initView() {
        mSlhlv_leagueAll = (StickyListHeadersListView) mView.findViewById(R.id.slhlv_odds_list);
        mFramlayout = (RelativeLayout) mView.findViewById(R.id.framelayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        // Refreshing is cosmetic: the spinner turns off after two seconds and no request is made.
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
    public void onOddsResult(boolean isSuccess, Object result) {
        // Stopping the spinner first covers both outcomes.
        mSwipeRefreshLayout.setRefreshing(false);
        // Short-circuit evaluation keeps the cast away from failed results. A failure, or a code
        // other than 200, ends here with no message shown.
        if (isSuccess && ((OddsListBean) result).getCode() == 200) {
            // Caching the response lets initData skip the request next time.
            TempCacheLib.getInstance().setOddsBJDC((OddsListBean) result);
            TempCacheLib.getInstance().setBJDCMatchsOdds(((OddsListBean) result).getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdOdds(((OddsListBean) result).getData().getLotyid());
            TempCacheLib.getInstance().setOddsIssues(((OddsListBean) result).getData().getIssues());
            TempCacheLib.getInstance().oddsIssueCurrent = (((OddsListBean) result).getData().getCurrentissue());

            List<OddsListBean.DataBean.LeaguesBean> leaguesBeanList = ((OddsListBean) result).getData().getLeagues();
            String[] mSections = new String[leaguesBeanList.size()];
            for (int i = 0; i < mSections.length; i++) {
                mSections[i] = leaguesBeanList.get(i).getIndex();
            }
            // sortLeagures decides the grouping. The layouts below are built in the same order, so
            // index i matches in both lists.
            mLeagues = mBJDCOdds.sortLeagures(result);
            mItems.clear();
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout leagueItemLayout = new LeagueItemLayout(mContext);
                leagueItemLayout.addItem(mLeagues.get(i));
                mItems.add(i, leagueItemLayout);
            }
            // A new adapter replaces the old one on each result.
            LeagueListAdapter adapter = new LeagueListAdapter(mItems,mContext,mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);
            setSidBar(mSections,adapter,mSlhlv_leagueAll,mFramlayout);
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesOdds() != null && TempCacheLib.getInstance().getSelectedLeaguesNamesOdds().size() > 0) {
                echoOdds(mItems, mLeagues);
            }
        }
    }

    /**
     * Delegates to BasePager with the current lists. mLeagues is null until the first result.
     */
    public void selectAll() {
        selectAll(mItems, mLeagues);
    }

    public void clear() {
        clear(mItems, mLeagues);
    }

    public void inverse() {
        inverse(mItems, mLeagues);
    }

    public void setSelectedLeagues() {
        setSelectedLeagues(mItems, mLeagues);
    }

    @Override
    public void onLivesResult(boolean isSuccess, Object result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Lives responses are neither cached nor checked for a code. A failure shows a toast, and
        // stored selections are not reapplied.
        if (isSuccess) {

            List<MatchListBean.DataBean.LeaguesBean> leaguesBeans = ((MatchListBean) result).getData().getLeagues();
            String[] mSections = new String[leaguesBeans.size()];
            for (int i = 0; i < mSections.length; i++) {
                mSections[i] = leaguesBeans.get(i).getIndex();
            }
            mLeagues = mBJDCLives.sortLeagures(result);
            mItems.clear();
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout leagueItemLayout = new LeagueItemLayout(mContext);
                leagueItemLayout.addItem(mLeagues.get(i));
                mItems.add(i, leagueItemLayout);
            }
            LeagueListAdapter adapter = new LeagueListAdapter(mItems,mContext,mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);
            setSidBar(mSections,adapter,mSlhlv_leagueAll,mFramlayout);
        }else {
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Does nothing here.
     */
    @Override
    public void onUpdata(Object object) {

    }
}

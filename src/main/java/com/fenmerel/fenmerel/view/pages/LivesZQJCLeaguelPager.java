/*
 * Shows the football lottery live page as a league list with sticky headers and a side index bar.
 * It fills the list from a result already held in the TempCacheLib singleton, or else requests one
 * from the network. initView must run before initData, because initData uses the refresh layout
 * and list that initView finds. The cached path in initData and the network path in onLivesResult
 * do the same steps. Each copies matches, lottery id, issues and current issue into TempCacheLib,
 * sorts the leagues through the presenter, builds one LeagueItemLayout per sorted group, and sets
 * a fresh adapter and side bar. mItems and mLeagues stay index-aligned and are handed together to
 * the base class selection helpers.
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

public class LivesZQJCLeaguelPager extends BasePager
        implements Contract.LivesPagerView {

    private RelativeLayout mFramlayout;
    private StickyListHeadersListView mSlhlv_leagueAll;
    private Contract.Lives mZQJCLives;
    /**
     * Sorted league groups from the presenter; group j is shown by the layout at index j of
     * mItems.
     */
    private List<List<String[]>> mLeagues;
    /**
     * One layout per group in mLeagues, in the same order. It is cleared and rebuilt on each load
     * so both lists keep the same length.
     */
    private List<LeagueItemLayout> mItems = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public LivesZQJCLeaguelPager(int id, Context context) {
        super(id, context);
    }

    public void initView() {
        mSlhlv_leagueAll = (StickyListHeadersListView) mView
                .findViewById(R.id.slhlv_odds_list);
        mFramlayout = (RelativeLayout) mView
                .findViewById(R.id.framelayout);

        // 下拉刷新
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                mView.findViewById(R.id.srl_refresh);
        // Pull to refresh here requests nothing. It only hides the spinner again after 2000 ms.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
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

    public void initData() {
        // The presenter is given this view, so the answer to its getData call comes back through
        // onLivesResult.
        mZQJCLives = new LivesImpl(this, mContext);
        mSwipeRefreshLayout.setRefreshing(true);
        // A cached result skips the request and is shown at once, so the spinner started just
        // above is stopped straight away.
        if (TempCacheLib.getInstance().getLivesJCZQ() != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            TempCacheLib.getInstance().setJCZQMatchsLives(TempCacheLib
                    .getInstance().getLivesJCZQ().getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib
                    .getInstance().getLivesJCZQ().getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib
                    .getInstance().getLivesJCZQ().getData().getIssues());
            TempCacheLib.getInstance().
                    currentIssue = TempCacheLib.getInstance().
                    getLivesJCZQ().getData().getCurrentissue();

            List<MatchListBean.DataBean.LeaguesBean> leagues =
                    TempCacheLib.getInstance().getLivesJCZQ()
                            .getData().getLeagues();
            // One index label per league in the bean, kept in the bean's order, used for the side
            // bar. For example, three leagues give three labels.
            String[] sections = new String[leagues.size()];
            for (int i = 0; i < sections.length; i++) {
                sections[i] = leagues.get(i).getIndex();
            }
            mLeagues = mZQJCLives.sortLeagures(
                    TempCacheLib.getInstance().getLivesJCZQ());
            mItems.clear();
            for (int j = 0; j < mLeagues.size(); j++) {
                LeagueItemLayout item = new LeagueItemLayout(mContext);
                item.addItem(mLeagues.get(j));
                // add(j, item) on a list of size j appends, so the layout at index j matches group
                // j of mLeagues.
                mItems.add(j, item);
            }
            LeagueListAdapter adapter = new LeagueListAdapter(
                    mItems, mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);
            setSidBar(sections, adapter, mSlhlv_leagueAll, mFramlayout);
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives()
                    != null && TempCacheLib.getInstance()
                    .getSelectedLeaguesNamesLives().size() > 0) {
                // Runs only when league names were selected before, passing the newly built items
                // and groups.
                echoLives(mItems, mLeagues);
            }
        } else {
            // With nothing cached, the data is requested; setting the adapter and side bar then
            // waits for onLivesResult.
            mZQJCLives.getData("", "6");
        }
    }

    public void selectLivesAll() {
        selectLivesAll(mItems, mLeagues);
    }

    public void clearLives() {
        clearLives(mItems, mLeagues);
    }

    public void inverseLives() {
        inverseLives(mItems, mLeagues);
    }

    public void getSelectedLeagues() {
        getSelectedLeagues(mItems, mLeagues);
    }

    @Override
    public void onLivesResult(boolean ok, Object object) {
        // The spinner stops on success and failure alike.
        mSwipeRefreshLayout.setRefreshing(false);
        if (ok) {
            // Storing the whole bean makes the next initData take the cached branch instead of the
            // network.
            TempCacheLib.getInstance().setLivesJCZQ((MatchListBean) object);
            TempCacheLib.getInstance().setJCZQMatchsLives(((MatchListBean) object)
                    .getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(
                    ((MatchListBean) object).getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(
                    (((MatchListBean) object).getData().getIssues()));
            TempCacheLib.getInstance().currentIssue =
                    ((MatchListBean) object).getData().getCurrentissue();

            List<MatchListBean.DataBean.LeaguesBean> leagues =
                    ((MatchListBean) object).getData().getLeagues();
            String[] sections = new String[leagues.size()];
            for (int i = 0; i < sections.length; i++) {
                sections[i] = leagues.get(i).getIndex();
            }
            // Here sortLeagures receives the raw answer object; initData passes the cached bean
            // instead.
            mLeagues = mZQJCLives.sortLeagures(object);
            mItems.clear();
            for (int j = 0; j < mLeagues.size(); j++) {
                LeagueItemLayout item = new LeagueItemLayout(mContext);
                item.addItem(mLeagues.get(j));
                mItems.add(j, item);
            }
            LeagueListAdapter adapter = new LeagueListAdapter(mItems,
                    mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);
            setSidBar(sections, adapter, mSlhlv_leagueAll, mFramlayout);
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives()
                    != null && TempCacheLib.getInstance().
                    getSelectedLeaguesNamesLives().size() > 0) {
                echoLives(mItems, mLeagues);
            }
        } else {
            // On failure the list keeps whatever adapter it had.
            Toast.makeText(mContext, "网络异常",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdata(Object object) {

    }
}

/*
 * Shows the league list for Beijing single-match games in a sticky-header list with a side index
 * bar, following the same load path as the all-matches page. initData reuses the BJDC response
 * held in TempCacheLib when present, and otherwise asks the LivesImpl presenter for data;
 * onLivesResult caches a successful answer and builds the list. Each build writes matches, lottery
 * id, issues and current issue into TempCacheLib, then creates one item view per league group and
 * restores any stored selection. initView has to run before initData, which needs the refresh
 * layout.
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
 * 功能：北京单场联赛列表界面
 */

public class LivesBJDCLeaguePager extends BasePager implements Contract.LivesPagerView {

    private StickyListHeadersListView mSlhlv_leagueAll;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Contract.Lives mBJDCLives;
    /**
     * League groups returned by sortLeagures; index i here matches index i in mItems.
     */
    private List<List<String[]>> mLeagues;
    private RelativeLayout mFramlayout;
    /**
     * Rebuilt from scratch on every load; the selection wrappers pass it with mLeagues to
     * BasePager.
     */
    private List<LeagueItemLayout> mItems = new ArrayList<>();

    public LivesBJDCLeaguePager(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void initData() {
        //初始化数据
        mSwipeRefreshLayout.setRefreshing(true);
        mBJDCLives = new LivesImpl(this, mContext);

        // Only a non-null cached response skips the network; it is set by onLivesResult on
        // success.
        if (TempCacheLib.getInstance().getLivesBJDC() != null) {
            mSwipeRefreshLayout.setRefreshing(false);

            //全局保存比赛列表数据
            TempCacheLib.getInstance().setBJDCMatchsLives(TempCacheLib.getInstance().getLivesBJDC().getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesBJDC().getData().getLotyid());
            TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesBJDC().getData().getIssues());
            TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesBJDC().getData().getCurrentissue();
            //SID栏
            List<MatchListBean.DataBean.LeaguesBean> lb = TempCacheLib.getInstance().getLivesBJDC().getData().getLeagues();
            // Side-bar labels come from each league's index string, one per league in list order;
            // two leagues yield a two-element array.
            String[] sidBar = new String[lb.size()];
            for (int i = 0; i < sidBar.length; i++) {
                sidBar[i] = lb.get(i).getIndex();
            }
            //提取联赛
            mLeagues = mBJDCLives.sortLeagures(TempCacheLib.getInstance().getLivesBJDC());
            // Clearing keeps mItems the same length as mLeagues when the page loads more than
            // once; without it the old views would remain in the list beside the new ones.
            mItems.clear();
            for (int i = 0; i < mLeagues.size(); i++) {
                LeagueItemLayout leagueItemLayout = new LeagueItemLayout(mContext);
                leagueItemLayout.addItem(mLeagues.get(i));
                mItems.add(i, leagueItemLayout);
            }
            LeagueListAdapter adapter = new LeagueListAdapter(mItems, mContext, mLeagues);
            mSlhlv_leagueAll.setAdapter(adapter);


            setSidBar(sidBar, adapter, mSlhlv_leagueAll, mFramlayout);

            // An empty or missing stored selection leaves all items as built; otherwise echoLives
            // marks the stored leagues again.
            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives() == null || TempCacheLib.getInstance().getSelectedLeaguesNamesLives().size() <= 0) {

            } else {
                //回显
                echoLives(mItems, mLeagues);
            }
        } else {
            // The second argument is "5" here; the response returns through onLivesResult.
            mBJDCLives.getData("", "5");
        }
    }

    @Override
    public void initView() {


        mSlhlv_leagueAll = (StickyListHeadersListView) mView.findViewById(R.id.slhlv_odds_list);
        mFramlayout = (RelativeLayout) mView.findViewById(R.id.framelayout);
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.srl_refresh);
        // The refresh gesture just hides the spinner after 2000 ms and makes no request.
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
    public void onUpdata(Object data) {

    }

    //全选联赛
    public void selectLivesAll() {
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


    @Override
    public void onLivesResult(boolean isSuccess, Object data) {
        //数据返回，更新SwipeRefreshLayout的状态
        mSwipeRefreshLayout.setRefreshing(false);

        // The cast runs only after isSuccess is true, because && stops at a false left side;
        // success also requires a code of 200.
        if (isSuccess && ((MatchListBean) data).getCode() == 200) {
            // Storing the full response lets the next initData use the cached branch instead of a
            // request.
            TempCacheLib.getInstance().setLivesBJDC((MatchListBean) data);
            //全局保存比赛列表数据
            TempCacheLib.getInstance().setBJDCMatchsLives(((MatchListBean) data).getData().getMatchs());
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
            mLeagues = mBJDCLives.sortLeagures(data);

            mItems.clear();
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
            // Any failure, including a non-200 code, shows a short toast and leaves the current
            // list unchanged.
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}

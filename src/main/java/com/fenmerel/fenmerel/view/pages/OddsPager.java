/*
 * Shows the odds tab as a sticky-header list loaded through the OddsImpl presenter. initView must
 * run before initData, which starts the spinner, wires pull-to-refresh and asks for lottery id
 * "6". onOddsResult stores a good answer in TempCacheLib: in a slot chosen by the selected lottery
 * id, then its issues, current issue, matches and lottery id. It then sets a new OddsPagerAdapter
 * over the list. updateIssue reloads for a given issue and id, while updateFilter, updateCompanies
 * and updateLeagues only set a fresh adapter without any request.
 */
package com.fenmerel.fenmerel.view.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.OddsImpl;
import com.fenmerel.fenmerel.view.adapter.OddsPagerAdapter;
import com.fenmerel.fenmerel.view.base.BasePager;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class OddsPager extends BasePager implements Contract.OddsPagerView {

    private StickyListHeadersListView mOdds_list;

    /**
     * True once one load has returned code 200. Until then the odds tab loads again when chosen.
     */
    public boolean isLoad = false;

    private Contract.Odds mOdds;
    public OddsPagerAdapter mOddsPagerAdapter;

    private SwipeRefreshLayout mSrl_refresh;

    public OddsPager(int id, Context context) {
        super(id, context);
    }

    public void initView() {
        mSrl_refresh = (SwipeRefreshLayout)
                mView.findViewById(R.id.srl_refresh);
        mOdds_list = (StickyListHeadersListView)
                mView.findViewById(R.id.slhlv_odds_list);
    }

    public void initData() {

        mSrl_refresh.setRefreshing(true);

        // 下拉刷新数据
        mSrl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the previous match selection and selected league names. Refresh then
                // reloads using the lottery id currently selected, also after a failed first load.
                TempCacheLib.getInstance().selectedMatchsBeens = null;
                mOdds.getDataFromNet("", "" +
                        TempCacheLib.getInstance().getSelectedLotyIdOdds());
                if (TempCacheLib.getInstance()
                        .getSelectedLeaguesNamesOdds() != null) {
                    TempCacheLib.getInstance()
                            .getSelectedLeaguesNamesOdds().clear();
                }
            }
        });

        // Created with this view, so getDataFromNet answers arrive in onOddsResult.
        mOdds = new OddsImpl(this);
        mOdds.getDataFromNet("", "6");   //第一次加载竟彩足球
    }

    @Override
    public void onOddsResult(boolean ok, Object object) {
        // 网络请求结果
        if (ok && ((OddsListBean) object).getCode() == 200) {
            //代表就本次加载是否联网成功
            isLoad = true;

            // The slot is chosen by the lottery id selected before this answer, because the
            // answer's own id is stored only further down. Any id other than 0, 1, 5 or 6 stores
            // no bean, but the issues, matches and id are still updated.
            switch (TempCacheLib.getInstance().getSelectedLotyIdOdds()) {
                case 0: // 全部
                    TempCacheLib.getInstance().setOddsAll((OddsListBean) object);
                    break;
                case 1: // 胜负彩
                    TempCacheLib.getInstance().setOddsSFC((OddsListBean) object);
                    break;
                case 5: // 北京单场
                    TempCacheLib.getInstance().setOddsBJDC((OddsListBean) object);
                    break;
                case 6: // 竞彩足球
                    TempCacheLib.getInstance().setOddsJCZQ((OddsListBean) object);
                    break;
            }

            TempCacheLib.getInstance().setOddsIssues(
                    ((OddsListBean) object).getData().getIssues());
            TempCacheLib.getInstance().oddsIssueCurrent =
                    ((OddsListBean) object).getData().getCurrentissue();
            TempCacheLib.getInstance().setSelectedmatchsBeens(
                    ((OddsListBean) object).getData().getMatchs());
            TempCacheLib.getInstance().setSelectedLotyIdOdds(
                    ((OddsListBean) object).getData().getLotyid());
            // The field keeps this adapter until the next good load.
            mOddsPagerAdapter = new OddsPagerAdapter(mOdds_list);
            mOdds_list.setAdapter(mOddsPagerAdapter);
        } else {
            Toast.makeText(mContext, "网络联接失败",
                    Toast.LENGTH_SHORT).show();
        }
        // The spinner stops after success and failure alike.
        mSrl_refresh.setRefreshing(false);
    }

    // 期号更新
    public void updateIssue(String issue, String id) {
        // 重新联网获取数据
        mSrl_refresh.setRefreshing(true);
        // The answer comes back through onOddsResult.
        mOdds.getDataFromNet(issue, id);
    }

    // 更新筛选结果
    public void updateFilter() {
        // The field mOddsPagerAdapter is not set here: it keeps the adapter from the last load.
        mOdds_list.setAdapter(new OddsPagerAdapter(mOdds_list));

    }

    public void updateCompanies() {
        update("companies");
    }

    public void updateLeagues() {
        update("leagues");
    }

    /**
     * 公用 筛选或更新公司 / 联赛选择
     *
     * @param tag 要更新的标记  公司-companies  联赛-leagues
     */
    private void update(String tag) {
        // Any tag other than "companies" is treated as "leagues".
        if (tag.equals("companies")) {
            mOdds_list.setAdapter(new OddsPagerAdapter("companies", mOdds_list));
        } else {
            mOdds_list.setAdapter(new OddsPagerAdapter("leagues", mOdds_list));
        }
    }
}

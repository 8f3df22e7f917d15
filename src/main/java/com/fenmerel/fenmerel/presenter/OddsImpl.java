/*
 * Presenter for the odds page. getDataFromNet fetches the odds list for an issue and lottery id,
 * stores the matches in TempCacheLib under that lottery id and reports to the view. sortLeagures
 * groups the bean's leagues by index letter, in the same shape the live-scores presenter produces.
 * A fetch with lottery id "0" also passes the full match list to setSelectedmatchsBeens as the
 * initial selection.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import android.text.TextUtils;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class OddsImpl implements Contract.Odds {

    private Contract.OddsPagerView mOddsPagerView;
    public OddsImpl(Contract.OddsPagerView oddsPagerView) {
        this.mOddsPagerView = oddsPagerView;
    }

    /**
     * Holds the mark of the request most recently built by getDataFromNet; each call overwrites it
     * in beforeRequest.
     */
    private String mark ="";
    @Override
    public void getDataFromNet( String issue, final String lotyId) {
        // TextUtils.isEmpty covers both null and "", so a null issue is sent as "".
        FenmeRelAPI.getOddsList(TextUtils.isEmpty(issue)?"":issue, lotyId, new RequestHandler<OddsListBean>() {

            @Override
            public Request beforeRequest(RequestBean bean) {
                Request request = new Request.Builder().url(bean.url).build();
                mark = bean.mark;
                System.out.println(bean.url);
                return request;
            }

            @Override
            public boolean onFailure(String error) {
                // Failure passes the raw error text, while a non-200 answer passes a fixed
                // data-not-found message.
                mOddsPagerView.onOddsResult(false, error);
                return false;
            }

            @Override
            public boolean onSuccess(OddsListBean bean) {
                boolean isSuccess = false;
                if (bean.getCode() == 200) {
                    isSuccess = true;
                    // Ids 6, 5, 1 and 0 each have their own cache setter. Any other id caches
                    // nothing but still reports the bean as success.
                    switch (lotyId) {
                        case "6"://竞彩足球
                            TempCacheLib.getInstance().setJCZQMatchsOdds(bean.getData().getMatchs());
                            break;
                        case "5":
                            TempCacheLib.getInstance().setBJDCMatchsOdds(bean.getData().getMatchs());
                            break;
                        case "1":
                            TempCacheLib.getInstance().setSFCMatchsOdds(bean.getData().getMatchs());
                            break;
                        case "0":
                            TempCacheLib.getInstance().setAllMatchsOdds(bean.getData().getMatchs());
                            //对选择列表进行初始化
                            TempCacheLib.getInstance().setSelectedmatchsBeens(bean.getData().getMatchs());
                            break;
                    }
                    mOddsPagerView.onOddsResult(true, bean);
                } else {
                    mOddsPagerView.onOddsResult(false, "数据不存在");
                }
                // True only for a 200 code.
                return isSuccess;
            }
        }, null);
    }

    /**
     * Example: indexes B, A, B give groups [A] and [B]. Each group starts with a header row of the
     * index and the literal words color, name and lid, followed by that index's leagues as index,
     * color, name and lid strings in source order.
     */
    @Override
    public List<List<String[]>> sortLeagures(Object bean) {
        OddsListBean oddsBean = (OddsListBean) bean;
        List<OddsListBean.DataBean.LeaguesBean> leagues = oddsBean.getData().getLeagues();
        //获得所有的赛事首字母
        LinkedHashSet<String> indexOfLeagues = new LinkedHashSet<>();
        for (OddsListBean.DataBean.LeaguesBean league : leagues){
            indexOfLeagues.add(league.getIndex());
        }
        //对首字母排序
        List<String> indexList = new ArrayList<>();
        indexList.addAll(indexOfLeagues);
        // Ordering uses String.compareTo, so upper-case letters come before lower-case ones.
        Collections.sort(indexList, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
        System.out.println(indexList);

        List<List<String[]>> lists = new ArrayList<>();
        for (int i = 0; i < indexList.size(); i++) {
            List<String[]> list = new ArrayList<>();
            list.add(new String[]{indexList.get(i),"color","name","lid"});
            lists.add(list);
        }
        //开始分门别类
        for (OddsListBean.DataBean.LeaguesBean league : leagues){
            String index = league.getIndex();
            // Each league is compared with every group header and is appended to the group whose
            // index matches.
            for (List<String[]> slist : lists){
                if (slist.get(0)[0].equals(index)){
                    slist.add(new String[]{league.getIndex(), league.getColor(), league.getLname(), league.getLid() + ""});
                }
            }
        }
        return lists;
    }
}

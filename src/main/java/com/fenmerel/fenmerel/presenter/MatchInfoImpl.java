/*
 * Presenter for the match detail screen: getDataFromNet asks FenmeRelAPI.getMatchInfo for one
 * match id, with an empty second argument, and hands the outcome to the view's onResult.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.MatchInfoBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;

public class MatchInfoImpl implements Contract.MatchInfo {
    private Contract.MatchInfoActivityView mMatchInfoActivityView;

    public MatchInfoImpl(Contract.MatchInfoActivityView MatchInfoActivityView) {
        this.mMatchInfoActivityView = MatchInfoActivityView;
    }

    @Override
    public void getDataFromNet(String matchId) {
        FenmeRelAPI.getMatchInfo(matchId, "", new RequestHandler<MatchInfoBean>() {

            @Override
            public Request beforeRequest(RequestBean bean) {
                Request request = new Request.Builder().url(bean.url).build();
                System.out.println(bean.url);
                return request;
            }

            @Override
            public boolean onFailure(String error) {
                // Failure passes null, so the view gets no error text, only the false flag.
                mMatchInfoActivityView.onResult(false,null);
                return false;
            }

            @Override
            public boolean onSuccess(MatchInfoBean bean) {

                // The bean is forwarded with true without checking its code, so a non-200 answer
                // still reaches the view as a success.
                mMatchInfoActivityView.onResult(true,bean);
                return false;
            }
        }, null);
    }
}

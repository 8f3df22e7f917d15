/*
 * Presenter for tag search. search passes the keyword and page index to FenmeRelAPI.search and
 * reports to the view, through onSearchSuccess with the bean or onSearchFailure with a message.
 * Unlike the main search, it passes an empty 200 result to onSearchSuccess unchanged.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.bean.SearchBean;

public class TagSearchImpl implements Contract.TagSearch{

    private Contract.TagSearchActivityView sTagSearchActivityView;
    public TagSearchImpl(Contract.TagSearchActivityView tagSearchActivityView) {
        this.sTagSearchActivityView = tagSearchActivityView;
    }

    @Override
    public void search( String keyword,
                       int pageIndex) {

        FenmeRelAPI.search(keyword, pageIndex, new RequestHandler<SearchBean>() {

            @Override
            public Request beforeRequest(RequestBean bean) {
                return new Request.Builder().url(bean.url).build();
            }

            @Override
            public boolean onFailure(String error) {
                // Request failures and non-200 answers both end in onSearchFailure, so the
                // callback alone does not tell them apart.
                sTagSearchActivityView.onSearchFailure(error);
                return false;
            }

            @Override
            public boolean onSuccess(SearchBean bean) {
                // A non-200 code shows the server's message.
                if (bean.getCode() == 200) {
                    sTagSearchActivityView.onSearchSuccess(bean);
                } else {
                    sTagSearchActivityView.onSearchFailure(bean.getMsg());
                }

                // Both callbacks return false whatever the outcome.
                return false;
            }
        }, null);
    }
}

/*
 * Presenter for the news list page, with three independent entry points. setCacheDataHandler
 * installs a handler on the CacheManager singleton that relays cached JSON and its tag to the
 * view. initNewsTopData fetches the top stories, and initNewsListData fetches one page of the
 * list. Both fetches pass any parsed bean to the view as success and pass the error text on
 * failure.
 */
package com.fenmerel.fenmerel.presenter;

import okhttp3.Request;

import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.CacheHandler;
import com.fenmerel.fenmerel.manager.CacheManager;
import com.fenmerel.fenmerel.manager.FenmeRelAPI;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;

public class NewsImpl implements Contract.News {

    private Contract.NewsPagerView mNewsPagerView;

    public NewsImpl(Contract.NewsPagerView newsPagerView) {
        mNewsPagerView = newsPagerView;
    }


    @Override
    public void setCacheDataHandler() {
        //设置缓存数据的处理类
        CacheManager.getInstance().setCacheHandler(new CacheHandler() {

            @Override
            public void onSuccess(String json, String tag) {
                mNewsPagerView.onCacheResult(true, json, tag);
            }

            @Override
            public void onFailure(String error) {
                // Cache failures pass the error as the second argument and a null tag.
                mNewsPagerView.onCacheResult(false, error, null);
            }

        });
    }

    @Override
    public void initNewsTopData() {
        FenmeRelAPI.getTopNews(new RequestHandler<NewsBean.NewsTopBean>() {

            @Override
            public Request beforeRequest(RequestBean requestBean) {

                return new Request.Builder().url(requestBean.url).build();
            }

            @Override
            public boolean onFailure(String error) {
                // Both fetch failures return true, while their success callbacks return true only
                // for a 200 code.
                mNewsPagerView.onNewsTopResult(false,null,error);
                return true;
            }

            @Override
            public boolean onSuccess(NewsBean.NewsTopBean bean) {
                // The bean is forwarded without checking its code; only a 200 answer is cached.
                mNewsPagerView.onNewsTopResult(true, bean, "");
                return bean.getCode() == 200;
            }
        }, null);
    }

    @Override
    public void initNewsListData(int pageIndex) {

        FenmeRelAPI.getNewsList(pageIndex, new RequestHandler<NewsBean.NewsListBean>() {

            @Override
            public Request beforeRequest(RequestBean requestBean) {

                return new Request.Builder().url(requestBean.url).build();
            }

            @Override
            public boolean onFailure(String error) {
                mNewsPagerView.onNewsListResult(false, null, error);
                return true;
            }

            @Override
            public boolean onSuccess(NewsBean.NewsListBean bean) {
                // As with the top stories, the page bean goes to the view before its code is
                // checked.
                mNewsPagerView.onNewsListResult(true, bean, "");
                return bean.getCode() == 200;
            }
        }, null);


    }
}

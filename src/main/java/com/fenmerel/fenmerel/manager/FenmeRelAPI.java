/*
 * Builds a signed request URL for each server endpoint and passes it to RequestManager, along with
 * the class to parse the response into. Each method makes an anonymous RequestBean whose init
 * fills the paramas map, signs it, appends the parameters to the endpoint's base URL and sets
 * mark, the key under which RequestManager caches the response. The work is started through
 * ThreadUtil.runOnSubThread or a new Thread. The caller hears back only through the given
 * RequestHandler.
 */
package com.fenmerel.fenmerel.manager;

import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.MatchInfoBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.bean.OddsListBean;
import com.fenmerel.fenmerel.model.bean.RequestBean;
import com.fenmerel.fenmerel.model.bean.SearchBean;
import com.fenmerel.fenmerel.model.file.Fields;
import com.fenmerel.fenmerel.model.file.Urls;
import com.fenmerel.fenmerel.utils.RequestUtil;
import com.fenmerel.fenmerel.utils.ThreadUtil;

import java.lang.reflect.Type;

/**
 * 接口
 */
public class FenmeRelAPI {


    //新闻列表
    public static void getNewsList(final int page, final RequestHandler handler, Type type) {
        // With page 2 the signed parameters are page=2 and pagesize=20. Every page shares the one
        // mark CACHE_NEWSLIST, so the cache stores only the last page saved, and a fallback after
        // a failure returns that page whatever page was asked for.
        final RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                paramas.put("page", page + "");
                paramas.put("pagesize", "20");
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.newsLists + RequestUtil.createUrl(paramas);
                mark = Fields.CACHE_NEWSLIST;
            }
        };

        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // RequestManager gets null for the type here; the type argument of this method is
                // not passed on.
                RequestManager.getInstance().request(requestBean, handler, NewsBean.NewsListBean.class, null);
            }
        });
    }

    //新闻详情页
    public static void getDetail(final int id, final RequestHandler handler, Type type) {
        final RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                paramas.put("id", id + "");
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.newsDetail + RequestUtil.createUrl(paramas);
                // All ids share the CACHE_NEWSDETAIL mark, so the cache holds one detail at a
                // time, and a fallback gives back the last one saved rather than one for this id.
                mark = Fields.CACHE_NEWSDETAIL;
            }
        };

        //跳转到子线程里
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This method and search start a fresh Thread for each call instead of going
                // through ThreadUtil.
                RequestManager.getInstance().request(requestBean, handler, NewsBean.NewsDetailBean.class, null);
            }
        }).start();
    }

    //标签搜索
    public static void search(final String keyWord,final int page,
                              final RequestHandler handler, Type type) {
        final RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                // The keyword goes into the map as given; nothing here trims it or checks it for
                // emptiness.
                paramas.put("keyword", keyWord);
                paramas.put("page", page + "");
                paramas.put("pagesize", "20");
                paramas.put("type", "");
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.search + RequestUtil.createUrl(paramas);
                mark = Fields.CACHE_SEARCH;
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().request(requestBean, handler, SearchBean.class, null);
            }
        }).start();
    }

    //头条新闻
    public static void getTopNews(final RequestHandler<NewsBean.NewsTopBean> handler, Type type) {
        final RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                // The limit is fixed at 6 here; callers of getTopNews have no way to change it.
                paramas.put("limit", "6");
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.newsTop + RequestUtil.createUrl(paramas);
                mark = Fields.CACHE_NEWSTOP;
            }
        };

        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                // This method, like the match list, odds, match info and live methods, forwards
                // type to RequestManager; the news list, detail and search methods pass null.
                RequestManager.getInstance().request(requestBean, handler, NewsBean.NewsTopBean.class, type);
            }
        });
    }

    //比赛列表
    public static void getMatchsList(final String issue, final String lotyid,
                                     final RequestHandler<MatchListBean> handler, final Type type) {
        final RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                paramas.put("issue", issue);
                paramas.put("lotyid", lotyid);
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.footballMatchList + RequestUtil.createUrl(paramas);
                // The mark depends only on the endpoint, not on issue or lotyid, so lists for
                // different issues overwrite one shared cache entry.
                mark = Fields.FOOTBALLMATCHLIST;
            }
        };

        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().request(requestBean, handler, MatchListBean.class, type);
            }
        });
    }

    //赔率页
    public static void getOddsList(final String issue, final String lotyid,
                                   final RequestHandler<OddsListBean> handler, final Type type) {
        final RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                paramas.put("issue", issue);
                paramas.put("lotyid", lotyid);
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.oddsList + RequestUtil.createUrl(paramas);
                mark = Fields.ODDSLIST;
            }
        };
        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().request(requestBean, handler, OddsListBean.class, type);
            }
        });
    }

    //比赛详情页
    public static void getMatchInfo(final String mid, final String lotyid,
                                    final RequestHandler<MatchInfoBean> handler, final Type type) {
        // Not declared final, unlike the beans above, but the anonymous Runnable can still capture
        // it because it is effectively final.
        RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                paramas.put("mid", mid);
                paramas.put("lotyid", lotyid);
                //生成签名
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                //生成url
                url = Urls.footballMatchInfo + RequestUtil.createUrl(paramas);
                mark = Fields.MATCHINFO;
            }
        };
        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().request(requestBean, handler, MatchInfoBean.class, type);
            }
        });
    }
    //直播页
    public static void getLivesMsg(final String livenum,
                                   final RequestHandler<LivesMsgBean> handler, final Type type) {
        RequestBean requestBean = new RequestBean() {
            @Override
            public void init() {
                // livenum is the only parameter before signing, so the signature is computed over
                // that single entry.
                paramas.put("livenum", livenum);
                String sign = RequestUtil.createSign(paramas);
                paramas.put("sign", sign);
                url = Urls.livesMsg + RequestUtil.createUrl(paramas);
                mark = Fields.LIVESMSG;
            }
        };
        ThreadUtil.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().request(requestBean, handler, LivesMsgBean.class, type);
            }
        });
    }
}

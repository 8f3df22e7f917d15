/*
 * Runs the news tab: a story list with a banner carousel of top stories in its header view,
 * pull-to-refresh and load-more paging. initView finds the views and wires the listeners. initData
 * then creates the presenter with this view, registers its cache handler, and asks for the top
 * stories and the first page. Answers arrive in onNewsTopResult and onNewsListResult; when the
 * answer code is not 200 they ask CacheManager for stored JSON, which onCacheResult parses by tag.
 * refreshState records whether the pending list request is a refresh or a load-more.
 * onNewsListResult uses it to pick which spinner to stop and whether to replace or append mDatas,
 * while pageCount holds the page last asked for.
 */
package com.fenmerel.fenmerel.view.pages;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.manager.CacheManager;
import com.fenmerel.fenmerel.manager.RequestHandler;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.file.Fields;
import com.fenmerel.fenmerel.presenter.NewsImpl;
import com.fenmerel.fenmerel.utils.GsonUtil;
import com.fenmerel.fenmerel.utils.ImageLoaderUtil;
import com.fenmerel.fenmerel.utils.ImageTailorUtil;
import com.fenmerel.fenmerel.utils.NetWorkUtil;
import com.fenmerel.fenmerel.utils.ThreadUtil;
import com.fenmerel.fenmerel.view.act.NewsDetailActivity;
import com.fenmerel.fenmerel.view.adapter.NewsListAdapter;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsPager extends BasePager
        implements AdapterView.OnItemClickListener, Contract.NewsPagerView {

    private ListView mLv_home;
    /**
     * Header view that holds the banner. It is inflated once in initView and added to the list at
     * most once, guarded by the header count.
     */
    private View view;
    private ConvenientBanner convenientBanner;

    /**
     * Set on any successful list answer, even one whose code is not 200.
     */
    public boolean isLoad = false; // 是否联网加载数据成功
    private RequestHandler<NewsBean> mHandler1;

    private Contract.News mNews;
    private NewsListAdapter mDataAdapter;

    /**
     * Page number of the last list request; a refresh resets it to 1.
     */
    private int pageCount = 1;
    public static final int PULLTOREFRESH = 0;   //下拉
    public static final int LOADMORE = 1;         //上拉

    /**
     * Stories shown by mDataAdapter. It is cleared and refilled but never replaced, because the
     * adapter keeps this object.
     */
    private List<NewsBean.NewsListBean.DataBean.ListBean> mDatas
            = new ArrayList<>();
    /**
     * Banner data. setPicture hands this list to the banner, and a banner click reads its story id
     * by position from it.
     */
    private List<NewsBean.NewsTopBean.DataBean> listPicture
            = new ArrayList<>();


    /**
     * One holder per banner page, made by the creator in setPicture; createView builds the page
     * once and UpdateUI fills it for each position.
     */
    class LocalImageHolderView implements Holder<NewsBean.NewsTopBean.DataBean> {
        private ImageView imageView;
        private View view;
        private TextView titleTv;

        @Override
        public View createView(Context context) {
            // Inflates with the pager's mContext, not the context argument.
            view = LayoutInflater.from(mContext).inflate(R.layout.
                    layout_viewpager, null);
            imageView = (ImageView) view.findViewById(R.id.viewpager_imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            titleTv = (TextView) view.findViewById(R.id.viewpager_text);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position,
                             NewsBean.NewsTopBean.DataBean data) {
            // The image address is first passed through ImageTailorUtil.imageSmall with size
            // "800x480".
            ImageLoaderUtil.displayBigPhoto(ImageTailorUtil.
                    imageSmall(data.getImg(), "800x480"), imageView);
            titleTv.setText(data.getTitle());
        }
    }

    public NewsPager(int id, Context context) {
        super(id, context);
    }

    /**
     * 下拉刷新加载数据
     */
    private RefreshLayout mRefreshLayout;
    /**
     * Whether the pending list request came from pull-to-refresh or load-more; onNewsListResult
     * reads it.
     */
    private int refreshState = PULLTOREFRESH;

    public void initView() {
        // The header comes from its own layout with no parent, so the banner lives in this view
        // and not in mView.
        view = LayoutInflater.from(mContext).
                inflate(R.layout.layout_news_top_view, null);
        convenientBanner = (ConvenientBanner)
                view.findViewById(R.id.convenientBanner);

        mLv_home = (ListView)
                mView.findViewById(R.id.lv_home);

        // 下拉刷新
        mRefreshLayout = (RefreshLayout)
                mView.findViewById(R.id.refreshlayout);
        mRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh starts again from page 1 and reloads both the top stories and
                        // the list.
                        refreshState = PULLTOREFRESH;
                        pageCount = 1;
                        if (NetWorkUtil.isNetworkAvailable(mContext)) {
                            mNews.initNewsTopData();
                            mNews.initNewsListData(pageCount);
                        } else {
                            // Offline, the spinner is stopped and a toast shown after 2000 ms; the
                            // Handler posts on the thread that made it, and runOnMainThread moves
                            // the UI work to the main thread.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    ThreadUtil.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRefreshLayout.
                                                    setRefreshing(false);
                                            Toast.makeText(mContext, "网络连接失败",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }, 2000);
                        }
                    }
                });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                refreshState = LOADMORE;
                if (NetWorkUtil.isNetworkAvailable(mContext)) {
                    // Incremented before the request. For example, after the first page, load-more
                    // asks for page 2. Offline it stays, so the next load-more asks for that page.
                    pageCount = pageCount + 1;
                    // After 500 ms the top stories are asked for again along with the next list
                    // page.
                    mRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNews.initNewsTopData();
                            mNews.initNewsListData(pageCount);
                        }
                    }, 500);
                } else {
                    // Offline load-more ends the loading state and shows a toast after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ThreadUtil.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRefreshLayout.setLoading(false);
                                    Toast.makeText(mContext, "网络连接失败",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }, 500);
                }
            }
        });

        mLv_home.setOnItemClickListener(this);
    }

    public void initData() {
        // Created with this view, so its results arrive in the callbacks below.
        mNews = new NewsImpl(this);

        // The cache handler is registered before the first requests, so a fallback to cache can be
        // answered.
        mNews.setCacheDataHandler();

        mRefreshLayout.setRefreshing(true);
        // The first load counts as a refresh, so its answer stops the refresh spinner and replaces
        // mDatas.
        refreshState = PULLTOREFRESH;
        mNews.initNewsTopData();
        mNews.initNewsListData(pageCount);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list's own adapter, not mDatas. The position therefore
        // already counts the header view, and the header and footer rows hold no story.
        if (mLv_home.getAdapter().getItem(position) == null) {
            return;
        }
        String id_new = ((NewsBean.NewsListBean.DataBean.ListBean) mLv_home
                .getAdapter().getItem(position)).getId();
        Intent intent = new Intent(mContext, NewsDetailActivity.class);
        intent.putExtra("id", id_new);
        mContext.startActivity(intent);
        // The banner stops turning when a story is opened.
        convenientBanner.stopTurning();
    }

    public ConvenientBanner getConvenientBanner() {
        return convenientBanner;
    }

    /*
        加载图片
    */
    public void setPicture() {
        // Each call builds the banner pages afresh over listPicture, with two indicator images
        // aligned to the right, and a click opens the story at that position.
        convenientBanner.setPages(
                new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, listPicture
        ).setPageIndicator(new int[]{R.mipmap.image_indicator,
                        R.mipmap.image_indicator_focus})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext,
                                NewsDetailActivity.class);
                        intent.putExtra("id", listPicture.get(position).getId());
                        mContext.startActivity(intent);
                        convenientBanner.stopTurning();
                    }
                });

    }

    @Override
    public void onCacheResult(boolean success, String output, String tagName) {
        if (success) {
            // tagName is the cache key: "newsTop" or "newsList". Any other key shows
            // output as a toast.
            if (Fields.CACHE_NEWSTOP.equals(tagName)) {
                NewsBean.NewsTopBean newsTopBean =
                        GsonUtil.changeGsonToBean(output,
                                NewsBean.NewsTopBean.class);
                // Cleared first so the banner shows only this cached answer.
                listPicture.clear();
                for (NewsBean.NewsTopBean.DataBean data :
                        newsTopBean.getData()) {
                    listPicture.add(data);
                }
                setPicture();
                // Turning starts only when it is not already running, so repeated answers don't
                // restart it; pages change every 5000 ms.
                if (!convenientBanner.isTurning()) {
                    convenientBanner.startTurning(5000L);
                }
            } else if (Fields.CACHE_NEWSLIST.equals(tagName)) {
                NewsBean.NewsListBean newsListBean =
                        GsonUtil.changeGsonToBean(output,
                                NewsBean.NewsListBean.class);
                // Sets a separate adapter over the cached list. mDatas is left unchanged, and
                // mDataAdapter is dropped so that the next good answer shows mDatas again.
                mLv_home.setAdapter(
                        new NewsListAdapter(newsListBean.getData().getList()));
                mDataAdapter = null;
                // The header is added once only; later calls would otherwise add it again.
                if (mLv_home.getHeaderViewsCount() == 0) {
                    mLv_home.addHeaderView(view);
                }

            } else {
                Toast.makeText(mContext, output, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNewsTopResult(boolean success,
                                NewsBean.NewsTopBean object, String response) {
        if (success) {
            // A code other than 200 falls back to the cached top stories, read on the current
            // thread.
            if (object.getCode() == 200) {
                listPicture.clear();
                for (NewsBean.NewsTopBean.DataBean data :
                        object.getData()) {
                    listPicture.add(data);
                }
                setPicture();
                if (!convenientBanner.isTurning()) {
                    convenientBanner.startTurning(5000L);
                }
            } else {
                CacheManager.getInstance().getCache(Fields.CACHE_NEWSTOP);
            }
        } else {
            // A failed request only shows a toast; no cache is read.
            Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onNewsListResult(boolean success,
                                 NewsBean.NewsListBean object, String response) {
        // The spinner that is stopped matches the kind of request. A refresh never changes
        // pageCount here.
        if (refreshState == PULLTOREFRESH) {
            mRefreshLayout.setRefreshing(false);
        } else {
            mRefreshLayout.setLoading(false);
            // A load-more that brings no page leaves the page count, so the next one asks again.
            if (!success || object.getCode() != 200) {
                pageCount = pageCount - 1;
            }
        }
        if (success) {
            isLoad = true;
            if (object.getCode() == 200) {
                // A refresh replaces the stories, and a load-more appends. Once mDatas holds 100
                // or more, a load-more clears it first: with 100 stories and a 20-story page, the
                // list becomes just those 20.
                if (refreshState == PULLTOREFRESH || mDatas.size() >= 100) {
                    mDatas.clear();
                }
                mDatas.addAll(object.getData().getList());

                // The adapter is created over mDatas, again after a cache fallback. Later loads
                // only notify it, so mDatas must remain the same list object.
                if (mDataAdapter == null) {
                    mDataAdapter = new NewsListAdapter(mDatas);
                    mLv_home.setAdapter(mDataAdapter);
                } else {
                    mDataAdapter.notifyDataSetChanged();
                }

                if (mLv_home.getHeaderViewsCount() == 0) {
                    mLv_home.addHeaderView(view);
                }
            } else {
                // A code other than 200 shows a toast and reads the cached list on a background
                // thread.
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
                ThreadUtil.runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        CacheManager.getInstance().getCache(
                                Fields.CACHE_NEWSLIST);
                    }
                });
            }
        }
    }
}

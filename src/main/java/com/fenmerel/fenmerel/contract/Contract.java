package com.fenmerel.fenmerel.contract;

import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.MatchInfoBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.bean.SearchBean;

import java.util.List;

/**
 *
 *      契约
 *
 */
public class Contract {

    //MainActivity
    /**
     *  主页面View接口
     */
    public interface MainActivityView {
        <T> void onSearch(boolean result, T t);
    }
    /**
     * 主页面Impl接口
     */
    public interface Main {
        /**
         * Paired with MainActivityView.onSearch, which gets a success flag and a result of generic
         * type.
         */
        void search(String keyWord, int page);//搜索
    }


    //NewsFragment
    /**
     * 新闻页 View接口
     */
    public interface NewsPagerView {
        //热点标签数据回调接口
        void onNewsTopResult(boolean result, NewsBean.NewsTopBean newsTopBean, String tagName);
        //新闻列表数据回调接口
        void onNewsListResult(boolean result, NewsBean.NewsListBean newsListBean, String tagName);
        //网络链接异常回调接口
        void onCacheResult(boolean result, String json, String tagName);
    }

    /**
     * 新闻页Impl接口
     */
    public interface News {
        //填充热点标签数据
        void initNewsTopData();
        //填充新闻列表标签，参数：当前标签所在ViewPager位置
        void initNewsListData(int pagePosition);
        //设置缓存数据监听
        void setCacheDataHandler();
    }



    //NewsDetailActivity
    /**
     * 新闻详情页Impl
     */
    public interface NewsDetail {
        /**
         * 获取新闻详情数据
         * @param id
         */
        void getDataFromNet(Integer id);
        /**
         * 拼接数据
         * @param newsDetail
         * @return
         */
        String spliceHtml(NewsBean.NewsDetailBean newsDetail);
    }
    /**
     * 新闻详情页View
     */
    public interface NewsDetailActivityView {
        /**
         * 解析请求结果
         * @param result
         * @param newsDetail
         */
        void onGetDataFromNet(boolean result, NewsBean.NewsDetailBean newsDetail);
    }



    //TagSearchActivity
    /**
     * 标签搜索页 View 接口
     */
    public interface TagSearchActivityView {
        //搜索成功回调
        void onSearchSuccess(SearchBean searchBean);
        //搜索失败回调
        void onSearchFailure(String msg);
    }

    /**
     * 标签搜索页 Impl 接口
     */
    public interface TagSearch {
        /**
         * Unlike Main.search, the outcome is split into TagSearchActivityView.onSearchSuccess and
         * onSearchFailure, so a failure carries a message instead of a flag and an empty result.
         */
        void search(String tag, int page);
    }



    /**
     * 赔率页 Impl接口
     */
    public interface Odds {
        //获取服务器数据
        void getDataFromNet(String issue, String lotyid);
        //解析服务器数据
        List<List<String[]>> sortLeagures(Object dataFromNet);
    }

    /**
     * 直播页 Impl接口
     */
    public interface Lives {
        /**
         * 获取服务器数据
         * @param issue
         * @param lotyid
         */
        void getData(String issue, String lotyid);
        /**
         * 解析服务器数据
         * @param data
         * @return
         */
        List<List<String[]>> sortLeagures(Object data);
        /**
         * 筛选出直播数据
         * @param data
         */
        void sortData(MatchListBean data);

        /**
         * 更新新得到的直播数据
         * @param bean
         */
        void update(LivesMsgBean bean, String livesMsg);
        /**
         * 比较新旧数据是否一致
         * @param bean
         */
        boolean comparisonData(LivesMsgBean bean);
    }

    /**
     * 直播页 View接口
     */
    public interface LivesPagerView {
        /**
         * Both this result and later updates through onUpdata arrive as Object, so the receiver
         * must cast to the concrete bean and should check result before using livesBean.
         */
        void onLivesResult(boolean result, Object livesBean);
        //直播数据更新回调
        void onUpdata(Object dataFromNet);
    }


    /**
     *  赔率页 View接口
     */
    public interface OddsPagerView {
        //结果回调
        void onOddsResult(boolean result, Object oddsBean);
    }

    //LeagueFilterActivity
    /**
     *  赛程筛选页 Impl接口
     */
    public interface LeagueFilter {
        //获取服务器数据
        void getDataFromNet(String issue, String lotyid);
    }

    /**
     * 赛程筛选页 View接口
     */
    public interface LeagueFilterPager {
        //结果回调接口
        void onResult(boolean result, MatchListBean dataFromNet);
    }


    //MatchInfoActivity
    /**
     * 比赛详情页 impl接口
     */
    public interface MatchInfo {
        //网络请求
        void getDataFromNet(String mid);
    }
    /**
     * 比赛详情页 view接口
     */
    public interface MatchInfoActivityView {
        //结果回调
        void onResult(boolean result, MatchInfoBean dataFromNet);
    }
}

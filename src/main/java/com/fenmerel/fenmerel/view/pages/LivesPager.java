/*
 * Shows the live match list as four tabbed, pull-to-refresh list pages and keeps it current from
 * network results and broadcasts. initData registers the receivers, creates the presenter, builds
 * one RefreshLayout-wrapped ListView per title and sends the first request. The presenter answers
 * through onLivesResult, which caches the response in the TempCacheLib singleton, builds one
 * MatchListAdapter per tab and restarts the live-score service. That service's local broadcasts
 * reach the two inner receivers, which refetch, pass score messages to the presenter or start the
 * inspection service; the presenter's score updates come back through onUpdata. initData uses
 * mPager and mIndicator, so initView has to run first.
 */
package com.fenmerel.fenmerel.view.pages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.LivesMsgBean;
import com.fenmerel.fenmerel.model.bean.MatchListBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.LivesImpl;
import com.fenmerel.fenmerel.utils.DensityUtil;
import com.fenmerel.fenmerel.utils.ServiceUtil;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.MatchInfoMultiplePagersActivity;
import com.fenmerel.fenmerel.view.adapter.MatchListAdapter;
import com.fenmerel.fenmerel.view.base.App;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.service.LivesMsgInspectionService;
import com.fenmerel.fenmerel.view.service.LivesMsgService;
import com.fenmerel.fenmerel.view.widget.RefreshLayout;
import com.fenmerel.fenmerel.view.widget.ScoresWindow;

import java.util.ArrayList;
import java.util.List;

public class LivesPager extends BasePager implements Contract.LivesPagerView {
    /**
     * Tab titles, in page order; each one is also the key used to look up that tab's matches in
     * TempCacheLib.map, and the array length sets the page count.
     */
    private static final String[] mTitles = {"全部", "未开始", "完场", "进行中"};
    private TabLayout mIndicator;
    private ViewPager mPager;
    private Contract.Lives mLives;
    /**
     * For mListViews, mRefreshLayouts and mMatchListAdapters, index i always belongs to tab
     * mTitles[i].
     */
    private List<ListView> mListViews = new ArrayList<>();
    private List<RefreshLayout> mRefreshLayouts = new ArrayList<>();
    private LivesBroadcastReceiver mReceiver;
    private LivesMatchBroadcastReceiver mReceiver1;
    private ScreenReceiver mReceiver2;
    /**
     * Becomes true after the first response with code 200 and is not reset anywhere in this class.
     */
    public boolean isLoad = false;
    /**
     * Page positions whose list view onPageSelected has already given an adapter; it is cleared
     * before each reload so those pages get re-attached.
     */
    private List<Integer> mIndex = new ArrayList<>();
    private List<MatchListAdapter> mMatchListAdapters = new ArrayList<>();
    /**
     * Score popups still on screen; each one removes itself when its 25-second timer dismisses it.
     */
    public List<ScoresWindow> mScoresWindows = new ArrayList<>();

    public LivesPager(int layoutId, Context context) {
        super(layoutId, context);
    }

    @Override
    public void initView() {
        mIndicator = (TabLayout) mView.findViewById(R.id.indicator);
        mPager = (ViewPager) mView.findViewById(R.id.pager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Attaches at most once per position between clears: e.g. with four adapters
                // built, selecting page 2 sets its adapter and records 2, so a later selection of
                // page 2 does nothing; before any data arrives the size check skips it.
                if (!mIndex.contains(position)) {
                    if (mMatchListAdapters.size() >= position + 1) {
                        mListViews.get(position).setAdapter(mMatchListAdapters.get(position));
                        mIndex.add(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        registReceiver(); //注册广播
        mLives = new LivesImpl(this, mContext);//创建对应模块的presenter
        //加载四个页面
        for (int i = 0; i < mTitles.length; i++) {
            ListView listView = new ListView(mContext);
            mListViews.add(i, listView);
            final RefreshLayout refreshLayout = new RefreshLayout(mContext);
            refreshLayout.addView(listView);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The delayed task hides the spinner after 2000 ms and then refetches with an
                    // empty issue and the selected lottery id, also clearing any saved league
                    // selection.
                    mIndex.clear();
                    refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            mLives.getData("", TempCacheLib.getInstance().getSelectedLotyIdLives() + "");
                            if (TempCacheLib.getInstance().getSelectedLeaguesNamesLives() != null) {
                                TempCacheLib.getInstance().getSelectedLeaguesNamesLives().clear();
                            }
                        }
                    }, 2000);
                }
            });
            mRefreshLayouts.add(refreshLayout);
        }
        // Pages are the stored RefreshLayouts themselves, so isViewFromObject compares identity
        // and destroyItem only detaches the layout, which instantiateItem later re-adds.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                RefreshLayout refreshLayout = mRefreshLayouts.get(position);
                container.addView(refreshLayout);
                return refreshLayout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        mIndicator.setupWithViewPager(mPager);
        // Only the first page shows the spinner for this initial request.
        mRefreshLayouts.get(0).setRefreshing(true);
        mLives.getData("", "6");

    }


    //联网请求回调
    @Override
    public void onLivesResult(boolean result, Object data) {
        TempCacheLib.getInstance().liveMsg = ""; //清空直播信息
        mRefreshLayouts.get(mPager.getCurrentItem()).setRefreshing(false);
        // The switch stores the response under the lottery id selected before this call; that id
        // is overwritten from the response further down, so the order matters.
        if (result && ((MatchListBean) data).getCode() == 200) {
            isLoad = true;
            switch (TempCacheLib.getInstance().getSelectedLotyIdLives()) {
                case 0:
                    TempCacheLib.getInstance().setLivesAll((MatchListBean) data);
                    break;
                case 1:
                    TempCacheLib.getInstance().setLivesSFC((MatchListBean) data);
                    break;
                case 5:
                    TempCacheLib.getInstance().setLivesBJDC((MatchListBean) data);
                    break;
                case 6:
                    TempCacheLib.getInstance().setLivesJCZQ((MatchListBean) data);
                    break;
                default:
                    break;
            }


            TempCacheLib.getInstance().setIssueCacheLib(((MatchListBean) data).getData().getIssues());
            List<MatchListBean.DataBean.MatchsBean> matchs = ((MatchListBean) data).getData().getMatchs();
            TempCacheLib.getInstance().setSelectedLivesMatchs(matchs);
            // The sort runs after the matches are cached and before the adapters are built, which
            // read their lists from TempCacheLib.map by tab title.
            sortFromState(TempCacheLib.getInstance().getSelectedLivesMatchs());
            TempCacheLib.getInstance().currentIssue = ((MatchListBean) data).getData().getCurrentissue();
            TempCacheLib.getInstance().setLivesMatchNum(((MatchListBean) data).getData().getLivenum());
            TempCacheLib.getInstance().setSelectedLotyIdLives(((MatchListBean) data).getData().getLotyid());
            // Rebuilds all four adapters so each list shows the new data at once, instead of
            // waiting for onPageSelected.
            mMatchListAdapters.clear();
            //创建适配器
            for (int i = 0; i < mTitles.length; i++) {
                MatchListAdapter adapter = new MatchListAdapter(TempCacheLib.getInstance().map.get(mTitles[i]), mTitles[i]);
                mMatchListAdapters.add(adapter);
                mListViews.get(i).setAdapter(adapter);
                adapter.setOnItemClickListener(new MatchListAdapter.OnItemClickListener() {
                    @Override
                    public void itemClick(String mid) {
                        Intent intent = new Intent(mContext, MatchInfoMultiplePagersActivity.class);
                        intent.putExtra("mid", mid);
                        mContext.startActivity(intent);
                    }
                });

            }
            // startMsgLoop only starts a service that is not running, so stopping first makes sure
            // a fresh service instance begins after each new list.
            stopService();
            startMsgLoop();
        } else {
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpdata(Object data) {
        // A non-null payload opens a score popup over the tabs that closes itself after 25000 ms
        // unless isShowing was already cleared.
        if (data != null) {
            final ScoresWindow mScoresWindow = new ScoresWindow(mContext, (List) data);
            mScoresWindow.showAtLocation(mIndicator, Gravity.CENTER, DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, -180));
            mScoresWindows.add(mScoresWindow);
            mScoresWindow.isShowing = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScoresWindow.isShowing) {
                        mScoresWindow.dismiss();
                        mScoresWindow.isShowing = false;
                        mScoresWindows.remove(mScoresWindow);
                    }
                }
            }, 25000);
        }
        // Re-sorts the cached matches and refreshes every adapter; the size check skips this
        // before the first successful load.
        sortFromState(TempCacheLib.getInstance().getSelectedLivesMatchs());
        for (int i = 0; i < mTitles.length; i++) {
            if (mMatchListAdapters.size() != 0) {
                mMatchListAdapters.get(i).notifyDataSetChanged();
            }
        }
    }


    //开启实时比分进程
    public void startMsgLoop() {
        // The check is by fully qualified class name string, so it must match LivesMsgService's
        // real name or a second start is not prevented.
        if (!ServiceUtil.isServiceRunning(mContext, "com.fenmerel.fenmerel.view.service.LivesMsgService")) {
            Intent intent = new Intent(mContext, LivesMsgService.class);
            mContext.startService(intent);
        }

    }

    private void startMsgInspection() {
        if (!ServiceUtil.isServiceRunning(mContext, "com.fenmerel.fenmerel.view.service.LivesMsgInspectionService")) {
            Intent intent = new Intent(mContext, LivesMsgInspectionService.class);
            mContext.startService(intent);
        }
    }


    //更新期号
    public void updateIssue(String issue, String lotyid) {
        mIndex.clear();
        mRefreshLayouts.get(mPager.getCurrentItem()).setRefreshing(true);
        mLives.getData(issue, lotyid);
    }

    //刷新规则
    public void updateMatchList() {
        mPager.setCurrentItem(0);//设置页面回到第一个
        mMatchListAdapters.clear();
        for (int i = 0; i < mTitles.length; i++) {
            MatchListAdapter adapter = new MatchListAdapter(TempCacheLib.getInstance().map.get(mTitles[i]), mTitles[i]);
            mMatchListAdapters.add(adapter);
            mListViews.get(i).setAdapter(adapter);
            adapter.setOnItemClickListener(new MatchListAdapter.OnItemClickListener() {
                @Override
                public void itemClick(String mid) {
                    Intent intent = new Intent(mContext, MatchInfoMultiplePagersActivity.class);
                    intent.putExtra("mid", mid);
                    mContext.startActivity(intent);
                }
            });

        }
        TempCacheLib.getInstance().liveMsg = ""; //清空直播信息
        stopService();
        startMsgLoop();
    }



    /**
     * Each service is stopped only when the name check reports it running; both names must match
     * the service classes.
     */
    public void stopService() {
        if (ServiceUtil.isServiceRunning(mContext, "com.fenmerel.fenmerel.view.service.LivesMsgService")) {
            Intent intent = new Intent(mContext, LivesMsgService.class);
            mContext.stopService(intent);
        }
        if (ServiceUtil.isServiceRunning(mContext, "com.fenmerel.fenmerel.view.service.LivesMsgInspectionService")) {
            Intent intent1 = new Intent(mContext, LivesMsgInspectionService.class);
            mContext.stopService(intent1);
        }
    }

    /**
     * The first two receivers listen for the services' local broadcasts; the screen receiver is
     * registered on the context itself, since screen on/off are system broadcasts.
     */
    public void registReceiver() {
        mReceiver = new LivesBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("livesmsg");
        // The services' own broadcasts stay inside the app, so no other app can reach these two.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);

        mReceiver1 = new LivesMatchBroadcastReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("msgupdate");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver1, filter1);


        mReceiver2 = new ScreenReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_SCREEN_OFF);
        filter2.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(mReceiver2, filter2);
    }

    /**
     * One try covers all three unregisters, so an exception skips the remaining ones and is only
     * printed.
     */
    public void unRegistReceiver() {
        try {
            if (mReceiver != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            }
            if (mReceiver1 != null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver1);
            }
            if (mReceiver2 != null) {
                mContext.unregisterReceiver(mReceiver2);
            }
        } catch (Exception e) {
            System.out.println("广播反注册报错");
        }
    }


    /**
     * Unlocking reloads the selected issue and lottery id only when the app's last tracked
     * activity is MainActivity with bookmark 2; locking only prints.
     */
    public class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                System.out.println("屏幕锁屏了");
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                App application = (App) ((MainActivity) mContext).getApplication();
                if (application.mActivitys.get(application.mActivitys.size() - 1) instanceof MainActivity) {
                    if (((MainActivity) application.mActivitys.get(application.mActivitys.size() - 1)).bookmark == 2) {
                        mLives.getData(TempCacheLib.getInstance().getSelectedIssueLives(), TempCacheLib.getInstance().getSelectedLotyIdLives() + "");
                        mRefreshLayouts.get(mPager.getCurrentItem()).setRefreshing(true);

                    }
                }
                System.out.println("屏幕解锁了");
            }
        }
    }


    /**
     * 实时比分广播
     */
    public class LivesMatchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "stop" extra defaults to -1 and is treated as a score message; only 0
            // stops the inspection service.
            if ("msgupdate".equals(intent.getAction())) {
                int stop = intent.getIntExtra("stop", -1);
                if (stop == 0) {
                    mContext.stopService(new Intent(mContext, LivesMsgInspectionService.class));
                } else {
                    LivesMsgBean livesMsgBean = (LivesMsgBean) intent.getSerializableExtra("LivesMsg");
                    String livesMsg = intent.getStringExtra("msg");
                    // Forwards to the presenter only when both the bean and a non-empty text are
                    // present.
                    if (livesMsgBean != null && !TextUtils.isEmpty(livesMsg)) {
                        mLives.update(livesMsgBean, livesMsg);
                    }
                }
            }
        }
    }


    public class LivesBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("livesmsg".equals(intent.getAction())) {
                String refresh = intent.getStringExtra("refresh");
                // The "refresh" extra asks for a full refetch of the list; any other value is
                // handled as a score message.
                if ("refresh".equals(refresh)) {
                    //重新获取比赛列表
                    mLives.getData("", TempCacheLib.getInstance().getSelectedLotyIdLives() + "");
                    mRefreshLayouts.get(mPager.getCurrentItem()).setRefreshing(true);
                } else {
                    LivesMsgBean livesMsgBean = (LivesMsgBean) intent.getSerializableExtra("LivesMsg");
                    String livesMsg = intent.getStringExtra("msg");
                    //是否有遗漏信息
                    if (TempCacheLib.getInstance().getCurrentNum() - TempCacheLib.getInstance().livesMatchNum <= 1) {
                        System.out.println("没有遗漏消息" + livesMsgBean.getData().getMatchs().size());
                        if (livesMsgBean.getData().getMatchs().size() != 0) {
                            mLives.update(livesMsgBean, livesMsg);
                        }
                    } else {
                        System.out.println("有遗漏消息" + livesMsgBean.getData().getMatchs().size());
                        startMsgInspection();
                    }
                }
            }
        }
    }

}

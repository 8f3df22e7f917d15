/*
 * Lets the user choose which leagues the live-score screen shows, one tab for each of four lottery
 * types, and returns the choice through the shared TempCacheLib singleton. onCreate builds four
 * pagers, and init wires them to a ViewPager and TabLayout. The page-change listener loads each
 * pager's data the first time its tab is selected and records the tab position. The bottom buttons
 * act on the pager at that position. The top buttons and the Back key call pageShow, which copies
 * the chosen type's data into TempCacheLib and finishes with result code 100.
 */
package com.fenmerel.fenmerel.view.act;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.pages.LivesAllLeaguePager;
import com.fenmerel.fenmerel.view.pages.LivesBJDCLeaguePager;
import com.fenmerel.fenmerel.view.pages.LivesSFCLeaguePager;
import com.fenmerel.fenmerel.view.pages.LivesZQJCLeaguelPager;
import com.fenmerel.fenmerel.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LivesLeaguesActivity extends BaseActivity {

    /**
     * Tab titles by position. Their order must match the pager order set in onCreate and the casts
     * in onClick and pageShow, and their length is the adapter's page count.
     */
    private static final String mTitles[] = {"全部", "竞彩足球", "北京单场", "胜负彩"};
    /**
     * Filled in onCreate with four pagers at fixed positions 0 to 3. The adapter keeps the same
     * instances for the whole life of the activity.
     */
    private List<BasePager> mPagers = new ArrayList<>();
    /**
     * Positions whose pager has already run initData, so each pager loads its data at most once
     * per activity instance.
     */
    private List<Integer> mPagerIndex = new ArrayList<>();
    /**
     * Position of the selected tab. Both onClick and pageShow switch on it to cast the matching
     * pager, and a value outside 0 to 3 makes them do nothing.
     */
    private int mPagerPosition = 0;
    /**
     * Result code that pageShow passes to setResult when the selection is committed.
     */
    private final int LIVESPAGER = 100;

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_odds)
    TextView mTvOdds;
    @BindView(R.id.complete)
    TextView mComplete;
    @BindView(R.id.psts_indicator)
    TabLayout mTabLayout;
    @BindView(R.id.vp_lotterytype)
    NoScrollViewPager mViewPager;
    @BindView(R.id.all)
    TextView mAll;
    @BindView(R.id.clear)
    TextView mClear;
    @BindView(R.id.inverse)
    TextView mInverse;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_filter);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.tt);
        // On Lollipop and later, the content is laid out behind a status bar painted in the main
        // color. On older versions the view with id tt is hidden instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main));
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated, and mTvOdds is used on the next line.
        ButterKnife.bind(this);
        mTvOdds.setText("比分");
        //初始化选择赛事的页面
        LivesAllLeaguePager lalp = new LivesAllLeaguePager(R.layout.layout_league_pager, this);
        LivesBJDCLeaguePager lbjp = new LivesBJDCLeaguePager(R.layout.layout_league_pager, this);
        LivesZQJCLeaguelPager lzqlp = new LivesZQJCLeaguelPager(R.layout.layout_league_pager, this);
        LivesSFCLeaguePager lsfc = new LivesSFCLeaguePager(R.layout.layout_league_pager, this);
        // Pager order is All, ZQJC, BJDC, SFC. It differs from the declaration order above, and
        // every position-based cast in this class relies on it.
        mPagers.add(0, lalp);
        mPagers.add(1, lzqlp);
        mPagers.add(2, lbjp);
        mPagers.add(3, lsfc);
        // The listener is registered before the adapter and setCurrentItem, so the first
        // programmatic page change already reaches it.
        init();
    }

    private void init() {
        //监听选择页面的切换，初始化相应的子界面
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the first visit to a tab its pager loads its data. On later visits only the
                // position is updated.
                if (!mPagerIndex.contains(position)) {
                    mPagerIndex.add(position);
                    mPagers.get(position).initData();
                }
                mPagerPosition = position;

                // Stored in the singleton so the next opening of this screen restores the same
                // tab.
                TempCacheLib.getInstance().livesLeaguesPagerIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager's view is both the page and its key, so isViewFromObject can compare
                // by identity.
                BasePager pager = mPagers.get(position);
                container.addView(pager.mView);
                return pager.mView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only the view is detached; the pager object stays in mPagers and its view is
                // re-added on the next instantiateItem.
                container.removeView(mPagers.get(position).mView);
            }

            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Tabs are built from getPageTitle, so they show mTitles in adapter order.
        mTabLayout.setupWithViewPager(mViewPager);

        int livesLeaguesPagerIndex = TempCacheLib.getInstance().livesLeaguesPagerIndex;
        // On the first opening, selecting page 1 differs from the adapter's initial page 0, so
        // onPageSelected(1) fires and initializes that pager.
        if (TempCacheLib.getInstance().isFirstLives) {
            TempCacheLib.getInstance().isFirstLives = false;
            mViewPager.setCurrentItem(1);
        } else {
            // ViewPager does not report a selection for the page it already shows. A stored index
            // of 0 would leave pager 0 unloaded, so it is initialized and recorded here by hand.
            // For index 2, setCurrentItem(2) triggers onPageSelected(2) instead.
            if (livesLeaguesPagerIndex == 0) {
                mPagers.get(0).initData();
                mPagerIndex.add(0);
                mPagerPosition = 0;
                TempCacheLib.getInstance().livesLeaguesPagerIndex = 0;
            }
            mViewPager.setCurrentItem(livesLeaguesPagerIndex);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_odds, R.id.complete, R.id.all, R.id.clear, R.id.inverse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_odds:
            case R.id.complete:
                // If committing fails, the error is printed and the screen still closes, but
                // without the result code.
                try {
                    pageShow();
                } catch (Exception e) {
                    System.out.println("从筛选回到比分界面报错" + e.getMessage());
                    finish();
                }
                break;
            case R.id.all:
                // Selects everything on the current tab. The cast type must match the pager stored
                // at that position.
                switch (mPagerPosition) {
                    case 0:
                        ((LivesAllLeaguePager) mPagers.get(mPagerPosition)).selectLivesAll();
                        break;
                    case 1:
                        ((LivesZQJCLeaguelPager) mPagers.get(mPagerPosition)).selectLivesAll();
                        break;
                    case 2:
                        ((LivesBJDCLeaguePager) mPagers.get(mPagerPosition)).selectLivesAll();
                        break;
                    case 3:
                        ((LivesSFCLeaguePager) mPagers.get(mPagerPosition)).selectLivesAll();
                        break;
                }
                break;
            case R.id.clear:
                // Clears the selection on the current tab, using the same position-to-type mapping
                // as above.
                switch (mPagerPosition) {
                    case 0:
                        ((LivesAllLeaguePager) mPagers.get(mPagerPosition)).clearLives();
                        break;
                    case 1:
                        ((LivesZQJCLeaguelPager) mPagers.get(mPagerPosition)).clearLives();
                        break;
                    case 2:
                        ((LivesBJDCLeaguePager) mPagers.get(mPagerPosition)).clearLives();
                        break;
                    case 3:
                        ((LivesSFCLeaguePager) mPagers.get(mPagerPosition)).clearLives();
                        break;
                }
                break;
            case R.id.inverse:
                // Inverts the selection on the current tab, using the same mapping.
                switch (mPagerPosition) {
                    case 0:
                        ((LivesAllLeaguePager) mPagers.get(mPagerPosition)).inverseLives();
                        break;
                    case 1:
                        ((LivesZQJCLeaguelPager) mPagers.get(mPagerPosition)).inverseLives();
                        break;
                    case 2:
                        ((LivesBJDCLeaguePager) mPagers.get(mPagerPosition)).inverseLives();
                        break;
                    case 3:
                        ((LivesSFCLeaguePager) mPagers.get(mPagerPosition)).inverseLives();
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than Back keep their default behavior.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        try {
            // Back commits and closes. Returning true also stops the default handling.
            pageShow();
        } catch (Exception e) {
            System.out.println("从筛选回到比分界面报错" + e.getMessage());
            finish();
        }
        return true;
    }
    private void pageShow() {
        // Only the current tab's selection is committed. Its pager first records the chosen
        // leagues, then that lottery type's cached issues, lottery id and current issue become the
        // shared selection. A missing cache entry throws, and the callers catch it.
        switch (mPagerPosition) {
            case 0:
                ((LivesAllLeaguePager) mPagers.get(0)).getSelectedLeagues();
                TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesAll().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesAll().getData().getLotyid());
                TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesAll().getData().getCurrentissue();
                break;
            case 1:
                ((LivesZQJCLeaguelPager) mPagers.get(1)).getSelectedLeagues();
                TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesJCZQ().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesJCZQ().getData().getLotyid());
                TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesJCZQ().getData().getCurrentissue();
                break;
            case 2:
                ((LivesBJDCLeaguePager) mPagers.get(2)).getSelectedLeagues();
                TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesBJDC().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesBJDC().getData().getLotyid());
                TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesBJDC().getData().getCurrentissue();
                break;
            case 3:
                ((LivesSFCLeaguePager) mPagers.get(3)).getSelectedLeagues();
                TempCacheLib.getInstance().setIssueCacheLib(TempCacheLib.getInstance().getLivesSFC().getData().getIssues());
                TempCacheLib.getInstance().setSelectedLotyIdLives(TempCacheLib.getInstance().getLivesSFC().getData().getLotyid());
                TempCacheLib.getInstance().currentIssue = TempCacheLib.getInstance().getLivesSFC().getData().getCurrentissue();
                break;
        }
        // setResult must come before finish for the caller to receive result code 100.
        setResult(LIVESPAGER);
        finish();
    }
}

/*
 * Hosts three bottom tabs (news, scores, odds) in one frame, swapping the matching pager view in
 * on each tab click and updating the title, toolbar icons and tab colors to match. The tab screens
 * are built only once the external storage permission is held, either at once or from the
 * permission callback; until then no pagers or tab listeners exist. The shared field bookmark
 * records the current tab and decides what the toolbar icons do and which background work
 * onResume, onPause and onStop start or stop. A search popup sends keyword queries through the
 * presenter, and the answers arrive in onSearch, which fills a paged list. On destroy it stops the
 * scores pager, resets the shared cache singleton and clears the local database once two whole
 * days have passed since the stored first time.
 */
package com.fenmerel.fenmerel.view.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.SearchBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.MainImpl;
import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.DensityUtil;
import com.fenmerel.fenmerel.utils.SpUtil;
import com.fenmerel.fenmerel.view.adapter.SearchListAdpter;
import com.fenmerel.fenmerel.view.base.App;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.base.BasePager;
import com.fenmerel.fenmerel.view.pages.LivesPager;
import com.fenmerel.fenmerel.view.pages.NewsPager;
import com.fenmerel.fenmerel.view.pages.OddsPager;
import com.fenmerel.fenmerel.view.widget.IssueSelectWindow;
import com.fenmerel.fenmerel.view.widget.OddsPopWindow;
import com.fenmerel.fenmerel.view.widget.RefreshLayout;
import com.fenmerel.fenmerel.view.widget.SearchWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for tab clicks, search text changes and search-result item clicks, and
 * as the view that the presenter is given for search results.
 */
public class MainActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, Contract.MainActivityView {

    /**
     * Marks which gesture started the pending search request; onSearch reads refreshState to
     * decide whether to replace or extend the list and which indicator to stop.
     */
    private static final int PULLTOREFRESH = 0;
    private static final int LOADMORE = 1;
    /**
     * Set to this activity in onCreate and cleared in onDestroy only while it still points here;
     * the odds popup offset uses it for dp conversion and the tab clicks use it to write the page
     * mark.
     */
    public static Context mContext;
    private LinearLayout mLl_home;
    private LinearLayout mLl_score;
    private LinearLayout mLl_odds;
    private TextView mTab_home;
    private TextView mTab_score;
    private TextView mTab_odds;
    private ImageView mIv_home;
    private ImageView mIv_score;
    private ImageView mIv_odds;
    /**
     * Filled by initPagers in a fixed order: index 0 news, 1 lives, 2 odds. Every cast in this
     * class relies on that order, and the list stays empty if the storage permission is never
     * granted.
     */
    public List<BasePager> mList = new ArrayList<>();
    private BasePager mNews;
    private BasePager mLives;
    private BasePager mOdds;
    private FrameLayout frameLayout;
    private TextView mTitle;
    /**
     * Current tab: 0 before any tab is shown, then HOME, SCORE or ODDS.
     */
    public int bookmark = 0;
    private ImageView mIcon_right;
    private ImageView mIcon_left;
    /**
     * Tab values stored in bookmark, starting at 1 so that 0 can mean the tabs were never built.
     */
    private static final int HOME = 1;
    private static final int SCORE = 2;
    private static final int ODDS = 3;
    private ListView mContent;
    private FrameLayout result;
    private RefreshLayout mSwipeRefreshLayout;
    private SearchListAdpter mSearchListAdpter;
    private App mApp;
    private List<SearchBean.DataBean.ListBean> mSearchData;
    private TextView searchResult;
    /**
     * Time of the last back press that did not exit, first set in onCreate.
     */
    private long mCurrentQuitTime;
    /**
     * Search page to request next, counted from 1; reset to 1 for a new keyword or a
     * pull-to-refresh.
     */
    private int searchPageCount = 1;
    private String keyWord = "";
    private Contract.Main main;
    /**
     * Used as the request code for the leagues screen and as the result code that onActivityResult
     * checks.
     */
    private final int LIVESLEAGUE = 100;
    private int refreshState = PULLTOREFRESH;

    /**
     * The result list is created here so that onSearch can clear and fill it and the adapter can
     * wrap that same list.
     */
    public MainActivity() {
        super();
        mSearchData = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Because of this start value, a back press within two seconds of start-up exits at once.
        mCurrentQuitTime = System.currentTimeMillis();
        RelativeLayout tt = (RelativeLayout) findViewById(R.id.tt);
        // From Lollipop the layout is drawn under a status bar painted in the main color; earlier
        // versions skip that and hide the view looked up above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main));
        } else {
            tt.setVisibility(View.GONE);
        }
        // Presenter given this view; every search request goes through it.
        main = new MainImpl(this);
        mContext = this;
        // Builds the tabs now or, when the permission still has to be asked for, later from
        // onRequestPermissionsResult.
        rqusetPermission();
    }

    /**
     * When the permission is missing it asks with request code 1000 and builds nothing yet; when
     * it is already held it builds the views and wires the listeners at once, without writing
     * firstTime.
     */
    private void rqusetPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        } else {
            initView();
            switchPager();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request with code 1000 is handled; on denial nothing is built, so the screen
        // stays without pagers or tab listeners.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                long firstTime = System.currentTimeMillis();
                // Stores the grant time as a decimal string; onDestroy reads it back to decide
                // whether to clear the database.
                SpUtil.write(this, "firstTime", firstTime + "");
                initView();
                switchPager();
            }
        }

    }

    /**
     * Looks up the toolbar and tab views, then creates the pagers and shows the news tab; it must
     * run before switchPager, which sets listeners on these views.
     */
    protected void initView() {
        mIcon_left = findViewById(R.id.toolbar_icon_left);
        frameLayout = findViewById(R.id.framelayout);
        mIcon_right = findViewById(R.id.search);
        mTitle = findViewById(R.id.title);
        //底部tab栏
        mTab_home = findViewById(R.id.tv_home);
        mTab_score = findViewById(R.id.tv_score);
        mTab_odds = findViewById(R.id.tv_odds);
        mIv_home = findViewById(R.id.iv_home);
        mIv_score = findViewById(R.id.iv_score);
        mIv_odds = findViewById(R.id.iv_odds);
        mLl_home = findViewById(R.id.ll_home);
        mLl_score = findViewById(R.id.ll_score);
        mLl_odds = findViewById(R.id.ll_odds);
        //页面集合
        initPagers();
        initCurrentPager();
    }


    /**
     * First stops the news banner and the lives service, resets every tab and icon to its idle
     * look and empties the frame; then the chosen case re-adds its pager, loading its data on the
     * first visit, and marks itself active. Because the frame is cleared first, clicking the
     * current tab re-attaches the same view.
     */
    @Override
    public void onClick(View v) {
        //停止轮播
        if (((NewsPager) mList.get(0)).getConvenientBanner() != null) {
            if (((NewsPager) mList.get(0)).getConvenientBanner().isTurning()) {
                ((NewsPager) mList.get(0)).getConvenientBanner().stopTurning();
            }
        }
        ((LivesPager) mList.get(1)).stopService();
        mIcon_left.setVisibility(View.GONE);
        mIcon_right.setVisibility(View.GONE);
        // Emptied so that only the chosen pager's view sits in the frame.
        frameLayout.removeAllViews();
        //重置颜色
        mTab_home.setTextColor(Color.GRAY);
        mTab_score.setTextColor(Color.GRAY);
        mTab_odds.setTextColor(Color.GRAY);
        //重置图标
        mIv_home.setImageResource(R.mipmap.home);
        mIv_score.setImageResource(R.mipmap.score);
        mIv_odds.setImageResource(R.mipmap.odds);

        switch (v.getId()) {
            case R.id.ll_home:
                // Dismisses and removes every score window that is showing before the news tab is
                // shown.
                if (((LivesPager) mList.get(1)).mScoresWindows != null) {
                    if (((LivesPager) mList.get(1)).mScoresWindows.size() > 0) {
                        for (int i = 0; i < ((LivesPager) mList.get(1)).mScoresWindows.size(); i++) {
                            if (((LivesPager) mList.get(1)).mScoresWindows.get(i).isShowing) {
                                ((LivesPager) mList.get(1)).mScoresWindows.get(i).dismiss();
                                ((LivesPager) mList.get(1)).mScoresWindows.get(i).isShowing = false;
                                ((LivesPager) mList.get(1)).mScoresWindows.remove(((LivesPager) mList.get(1)).mScoresWindows.get(i));
                                // Steps back after a removal so that the element shifted into slot
                                // i is checked too; for example, with two showing windows,
                                // removing index 0 moves the second one to index 0, and i returns
                                // to 0 on the next pass.
                                i = i - 1;
                            }
                        }
                    }
                }
                // A loaded pager is only re-attached and its banner restarted with a 5000 ms
                // period; otherwise initData runs before the view is attached.
                if (((NewsPager) mList.get(0)).isLoad) {
                    frameLayout.addView(mList.get(0).getView());
                    if (!((NewsPager) mList.get(0)).getConvenientBanner().isTurning()) {
                        ((NewsPager) mList.get(0)).getConvenientBanner().startTurning(5000);
                    }
                } else {

                    mList.get(0).initData();
                    frameLayout.addView(mList.get(0).getView());
                }
                mTab_home.setTextColor(getResources().getColor(R.color.main));
                mIv_home.setImageResource(R.mipmap.s_home);
                mTitle.setText("有料资讯");
                mIcon_right.setImageResource(R.mipmap.search);
                mIcon_right.setVisibility(View.VISIBLE);
                bookmark = HOME;
                break;
            // Restarts the lives message loop and stores "lives" under pagemark, but leaves the
            // score windows as they are.
            case R.id.ll_score:
                ((LivesPager) mList.get(1)).startMsgLoop();
                //存储当前页面
                SpUtil.write(mContext, "pagemark", "lives");
                // The System.out lines only log the load flag; both branches attach the same view.
                if (((LivesPager) mList.get(1)).isLoad) {
                    System.out.println("isLoad" + ((LivesPager) mList.get(1)).isLoad);
                    frameLayout.addView(mList.get(1).getView());
                } else {
                    System.out.println("isLoad" + ((LivesPager) mList.get(1)).isLoad);
                    mList.get(1).initData();
                    frameLayout.addView(mList.get(1).getView());
                }
                mTab_score.setTextColor(getResources().getColor(R.color.main));
                mIv_score.setImageResource(R.mipmap.s_score);
                mTitle.setText("比分");
                mIcon_left.setImageResource(R.mipmap.toolbar_icon_calendar);
                mIcon_right.setImageResource(R.mipmap.toolbar_icon_search);
                mIcon_left.setVisibility(View.VISIBLE);
                mIcon_right.setVisibility(View.VISIBLE);
                bookmark = SCORE;
                break;
            // Like the news case, it closes the showing score windows, then records "odds" as the
            // page mark.
            case R.id.ll_odds:
                if (((LivesPager) mList.get(1)).mScoresWindows != null) {
                    if (((LivesPager) mList.get(1)).mScoresWindows.size() > 0) {
                        for (int i = 0; i < ((LivesPager) mList.get(1)).mScoresWindows.size(); i++) {
                            if (((LivesPager) mList.get(1)).mScoresWindows.get(i).isShowing) {
                                ((LivesPager) mList.get(1)).mScoresWindows.get(i).dismiss();
                                ((LivesPager) mList.get(1)).mScoresWindows.get(i).isShowing = false;
                                ((LivesPager) mList.get(1)).mScoresWindows.remove(((LivesPager) mList.get(1)).mScoresWindows.get(i));
                                i = i - 1;
                            }
                        }
                    }
                }
                //存储当前页面
                SpUtil.write(mContext, "pagemark", "odds");
                if (((OddsPager) mList.get(2)).isLoad) {
                    frameLayout.addView(mList.get(2).getView());
                } else {
                    mList.get(2).initData();
                    frameLayout.addView(mList.get(2).getView());
                }
                mTab_odds.setTextColor(getResources().getColor(R.color.main));
                mIv_odds.setImageResource(R.mipmap.s_odds);
                mTitle.setText("赔率");
                mIcon_left.setImageResource(R.mipmap.toolbar_icon_filter);
                mIcon_right.setImageResource(R.mipmap.toolbar_icon_search);
                mIcon_left.setVisibility(View.VISIBLE);
                mIcon_right.setVisibility(View.VISIBLE);
                bookmark = ODDS;
                break;
        }
    }

    /**
     * Sets the tab listeners and the toolbar icon actions; each icon reads bookmark at click time,
     * so one listener serves all tabs.
     */
    private void switchPager() {
        //设置底部tab栏点击切换
        mLl_home.setOnClickListener(this);
        mLl_score.setOnClickListener(this);
        mLl_odds.setOnClickListener(this);
        //设置左右图标点击事件
        mIcon_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no HOME case because the left icon is hidden on the news tab. Each
                // action waits for the pager's isLoad flag.
                switch (bookmark) {
                    case SCORE:
                        if (((LivesPager) mList.get(1)).isLoad) {
                            showIssueSelectWindow();
                        }
                        break;
                    case ODDS:
                        // A new popup is built on every click; its two entries open the issue
                        // picker or the odds companies screen, each only once the odds pager has
                        // loaded.
                        final OddsPopWindow oddsPopWindow = new OddsPopWindow(MainActivity.this);
                        TextView issueSelect = (TextView) oddsPopWindow.mView.findViewById(R.id.issueSelect);
                        issueSelect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (((OddsPager) mList.get(2)).isLoad) {
                                    showIssueSelectWindow();
                                    oddsPopWindow.dismiss();
                                }
                            }
                        });
                        TextView oddsCompanies = (TextView) oddsPopWindow.mView.findViewById(R.id.oddsCompanies);
                        oddsCompanies.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (((OddsPager) mList.get(2)).isLoad) {
                                    oddsPopWindow.dismiss();
                                    Intent intent = new Intent(MainActivity.this, OddsCompaniesActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Dropped below the icon, shifted 5 dp left and 10 dp up, with both
                        // offsets converted to pixels for the current screen.
                        oddsPopWindow.showAsDropDown(v, DensityUtil.dip2px(MainActivity.mContext, -5), DensityUtil.dip2px(MainActivity.mContext, -10));
                        break;
                }
            }
        });
        mIcon_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (bookmark) {
                    case HOME:
                        showSearchWindow();
                        break;
                    case SCORE:
                        if (((LivesPager) mList.get(1)).isLoad) {
                            Intent intent = new Intent(MainActivity.this, LivesLeaguesActivity.class);
                            // Started for a result with request code LIVESLEAGUE so that the match
                            // list can be refreshed on return.
                            startActivityForResult(intent, LIVESLEAGUE);
                        }
                        break;
                    case ODDS:
                        if (((OddsPager) mList.get(2)).isLoad) {
                            Intent intent = new Intent(MainActivity.this, LeagueFilterActivity.class);
                            intent.setAction("odds");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned result code is compared with 100; any other code, such as the canceled
        // result of a plain back press, leaves the match list untouched.
        if (resultCode == LIVESLEAGUE) {
            ((LivesPager) mList.get(1)).updateMatchList();
        }
    }

    /**
     * 显示选择期数窗口
     */
    private void showIssueSelectWindow() {
        // Shows a new picker over the issue data held in the shared cache, docked to the bottom of
        // the main view.
        IssueSelectWindow issueSelectWindow = new IssueSelectWindow(this,
                TempCacheLib.getInstance().getIssueCacheLib(), this);
        issueSelectWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a new list inside a RefreshLayout for each search window it opens and points result
     * and searchResult at this window's views, which onSearch writes into. keyWord and
     * searchPageCount keep their last values, so a pull made before typing repeats the previous
     * keyword.
     */
    private void showSearchWindow() {
        mContent = new ListView(this);
        // Each window's new list gets a new adapter with its first results.
        mSearchListAdpter = null;
        mSwipeRefreshLayout = new RefreshLayout(this);
        mSwipeRefreshLayout.addView(mContent);
        //添加加载回调
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Requests stop once the page counter reaches 590; a pull restarts from page 1 and
                // the reply replaces the list.
                if (searchPageCount < 590) {
                    searchPageCount = 1;
                    refreshState = PULLTOREFRESH;
                    main.search(keyWord, searchPageCount);
                }
            }
        });
        mSwipeRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page and marks the reply to be appended; for
                // example, after page 3 it requests page 4.
                if (searchPageCount < 590) {
                    searchPageCount++;
                    refreshState = LOADMORE;
                    main.search(keyWord, searchPageCount);
                }
            }
        });
        SearchWindow mSearchWindow = new SearchWindow(this, null);
        mSearchWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM, 0, 0);
        EditText search = (EditText) mSearchWindow.view.findViewById(R.id.search);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the action; requests are
                // sent from onTextChanged as the text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
        result = (FrameLayout) mSearchWindow.view.findViewById(R.id.framelayout);
        searchResult = (TextView) mSearchWindow.view.findViewById(R.id.searchResult);
        // Item taps reach onItemClick and each text change reaches onTextChanged through this
        // activity.
        mContent.setOnItemClickListener(this);
        search.addTextChangedListener(this);
    }

    /**
     * 初始化 新闻，比分，赔率 三个页面
     */
    private void initPagers() {
        // Each pager is built with its layout and this activity; its data is loaded later, when it
        // is first shown.
        mNews = new NewsPager(R.layout.layout_news_pager, this);
        mLives = new LivesPager(R.layout.layout_lives_pager, this);
        mOdds = new OddsPager(R.layout.layout_odds_pager, this);
        mList.add(mNews);
        mList.add(mLives);
        mList.add(mOdds);
    }

    /**
     * Returns the field itself, so callers see and can change the pager list.
     */
    public List<BasePager> getPagerList() {
        return mList;
    }

    /**
     * Shows the news pager on start: it attaches the view, marks the tab active, sets bookmark to
     * HOME and only then loads the data.
     */
    private void initCurrentPager() {
        mIcon_left.setVisibility(View.GONE);
        frameLayout.addView(mNews.getView());
        mTab_home.setTextColor(getResources().getColor(R.color.main));
        mIv_home.setImageResource(R.mipmap.s_home);
        mIcon_right.setImageResource(R.mipmap.search);
        mIcon_right.setVisibility(View.VISIBLE);
        mTitle.setText("有料资讯");
        bookmark = HOME;
        mList.get(0).initData();
    }

    @Override
    public <T> void onSearch(boolean isSuccess, T response) {
        result.removeAllViews();
        // refreshState records which gesture started the request, so only the matching
        // indicator is stopped, on every answer.
        if (refreshState == PULLTOREFRESH) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mSwipeRefreshLayout.setLoading(false);
        }
        if (isSuccess && response instanceof SearchBean) {
            List<SearchBean.DataBean.ListBean> list = ((SearchBean) response).getData().getList();
            // Added back before its data changes: a detached list hears no notifyDataSetChanged.
            result.addView(mSwipeRefreshLayout);
            // The list is replaced on a refresh or once it holds 100 items or more; for example,
            // with 20 items per page, pages 1 to 5 fill it to 100 and loading page 6 clears it,
            // leaving only page 6's items.
            if (refreshState == PULLTOREFRESH || mSearchData.size() >= 100) {
                mSearchData.clear();
            }
            mSearchData.addAll(list);
            // The first success after a window opens creates the adapter over mSearchData; later
            // successes only notify it, because it wraps that same list.
            if (mSearchListAdpter == null) {
                mSearchListAdpter = new SearchListAdpter(mSearchData);
                mContent.setAdapter(mSearchListAdpter);
            } else {
                mSearchListAdpter.notifyDataSetChanged();
            }
        } else {
            // A failure, or a success whose response is not a SearchBean, is cast to String and
            // shown as the message.
            searchResult.setText((String) response);
            result.addView(searchResult);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the item through the adapter at the tapped position and passes its id as the
        // "id" extra.
        String newsId = mSearchListAdpter.getItem(position).getId();
        Intent mNewsDetail = new Intent(MainActivity.this, NewsDetailActivity.class);
        mNewsDetail.putExtra("id", newsId);
        startActivity(mNewsDetail);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text sends no request, so clearing the box leaves the previous results on screen.
        // A new keyword searches from page 1 and replaces the list, as pull-to-refresh does.
        if (!TextUtils.isEmpty(s.toString())) {//搜索框内容不为空，开始请求网络服务器拉去数据
            keyWord = s.toString();
            searchPageCount = 1;
            refreshState = PULLTOREFRESH;
            main.search(keyWord, searchPageCount);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // Exits only if this press comes within 2000 ms of the previous one; for example, presses
        // at 10.0 s and 11.5 s exit, while presses at 10.0 s and 12.5 s show the toast again and
        // restart the window at 12.5 s.
        long curtenQuitTime = System.currentTimeMillis();
        if (curtenQuitTime - mCurrentQuitTime < 2000) {
            finish();
        } else {
            mCurrentQuitTime = curtenQuitTime;
            Toast.makeText(MainActivity.this, "再点击一次就退出应用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // bookmark is still 0 when the UI was never built, so neither branch touches the empty
        // pager list.
        if (bookmark == HOME) {
            if (((NewsPager) mList.get(0)).getConvenientBanner() != null) {
                if (!((NewsPager) mList.get(0)).getConvenientBanner().isTurning()) {
                    ((NewsPager) mList.get(0)).getConvenientBanner().startTurning(5000);
                }
            }
        }
        if (bookmark == SCORE) {
            ((LivesPager) mList.get(1)).startMsgLoop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The size check keeps the cast from running before the pagers exist.
        if (mList != null) {
            if (mList.size() > 0) {
                ConvenientBanner convenientBanner = ((NewsPager) mList.get(0)).getConvenientBanner();
                if (convenientBanner != null) {
                    if (convenientBanner.isTurning()) {
                        convenientBanner.stopTurning();
                    }
                }
            }
        }
        // The lives service runs only for the scores tab, so it is stopped when the screen goes to
        // the background and started again by onResume.
        if (bookmark == SCORE) {
            ((LivesPager) mList.get(1)).stopService();
        }
    }

    @Override
    protected void onStop() {
        // Stops the lives service again on stop, before the superclass call.
        if (bookmark == SCORE) {
            ((LivesPager) mList.get(1)).stopService();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // pagers only exist once the storage permission was granted
        if (mList.size() > 1) {
            ((LivesPager) mList.get(1)).stopService();
            ((LivesPager) mList.get(1)).unRegistReceiver();
        }
        // Sets both first-use flags of the shared singleton back to true, empties its cached lives
        // and odds lists, selected matches and league names, and sets both selected ids to 6.
        TempCacheLib.getInstance().isFirstLives = true;
        TempCacheLib.getInstance().isFirstOdds = true;
        TempCacheLib.getInstance().setLivesAll(null);
        TempCacheLib.getInstance().setLivesJCZQ(null);
        TempCacheLib.getInstance().setLivesBJDC(null);
        TempCacheLib.getInstance().setLivesSFC(null);
        TempCacheLib.getInstance().setOddsAll(null);
        TempCacheLib.getInstance().setOddsJCZQ(null);
        TempCacheLib.getInstance().setOddsSFC(null);
        TempCacheLib.getInstance().setOddsBJDC(null);
        TempCacheLib.getInstance().setSelectedLivesMatchs(null);
        TempCacheLib.getInstance().setSelectedmatchsBeens(null);
        TempCacheLib.getInstance().setSelectedLotyIdLives(6);
        TempCacheLib.getInstance().setSelectedLotyIdOdds(6);
        TempCacheLib.getInstance().setSelectedLeaguesNamesLives(null);
        TempCacheLib.getInstance().setSelectedLeaguesNamesOdds(null);
        long currentTime = System.currentTimeMillis();
        // Falls back to the current time when no firstTime was stored, which makes passedDays 0.
        long oldFirstTime = Long.valueOf(SpUtil.read(this, "firstTime",
                currentTime + ""));
        // Counts whole days by integer division: 47 hours gives 1 and does not clear, while 48
        // hours gives 2 and does.
        long passedDays = (currentTime - oldFirstTime) / 1000 / 60 / 60 / 24;
        if (passedDays > 1) {
            // The clear and the new firstTime are written together, so the next clear waits
            // another two full days.
            DbUtil.clear();
            SpUtil.write(this, "firstTime", currentTime + "");
        }

        // the static reference must not keep this screen alive
        if (mContext == this) {
            mContext = null;
        }
        super.onDestroy();
    }
}

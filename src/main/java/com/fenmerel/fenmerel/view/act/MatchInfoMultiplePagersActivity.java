/*
 * Shows a match header like MatchInfoActivity's above a tab strip of nine web pages for the same
 * match id, one page for each entry in titles. initView builds one NestedWebView per title, each
 * with its own client, and pages them through a PagerAdapter that reuses those instances; initData
 * then shows the loading dialog and asks the MatchInfoImpl presenter for the header data. Pages
 * load lazily: onPageSelected loads a tab's URL the first time its index is selected and records
 * the index in mIndex. onResult fills the header and selects tab 1, and links in tabs 3, 4 and 7
 * open MatchInfoActivity or NewsDetailActivity rather than navigating in place.
 */
package com.fenmerel.fenmerel.view.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.MatchInfoBean;
import com.fenmerel.fenmerel.presenter.MatchInfoImpl;
import com.fenmerel.fenmerel.utils.TimeUtil;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.widget.NestedWebView;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoMultiplePagersActivity extends BaseActivity implements Contract.MatchInfoActivityView {


    /**
     * The index of each label also picks the tab's URL path in onPageSelected and its link
     * handling in configWebView (3 and 4 are the oddseurope and oddsasia pages, 7 is news).
     */
    private final static String[] titles = new String[]{"详情", "交锋", "战绩", "欧赔", "亚盘", "排名", "走势", "资讯", "进失球"};
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_pagers)
    ViewPager vpPagers;
    @BindView(R.id.iv_match_header)
    ImageView ivMatchHeader;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.left)
    ImageView mHlogo;
    @BindView(R.id.right)
    ImageView mAlogo;
    @BindView(R.id.homeTeam)
    TextView mHomeTeam;
    @BindView(R.id.awayTeam)
    TextView mAwayTeam;
    @BindView(R.id.scores)
    TextView mScores;
    /**
     * Created once in initView; the adapter adds and removes these same instances, so a tab keeps
     * its loaded page when the pager drops it and later adds it back.
     */
    private List<NestedWebView> mWebViews = new ArrayList<>();
    // 已加载过的页面下标
    private List<Integer> mIndex = new ArrayList<>();
    private Contract.MatchInfo mMatchInfo;
    /**
     * Set from the intent in initData and used for the request and for the extra passed to
     * MatchInfoActivity; the tab URLs read "mid" from the intent again.
     */
    private String mMid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_info_multiple_pagers);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //取消透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //让 ContentView 内容延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //状态栏设为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ButterKnife.bind(this);
        // initView runs before initData, so the pager, adapter and page listener exist before the
        // request that leads to onResult is started.
        initView();
        initData();
    }

    private void initData() {
        mMatchInfo = new MatchInfoImpl(this);
        mMid = getIntent().getStringExtra("mid");
        // On success this dialog stays up until a tab's onPageFinished; a failed onResult hides it.
        showDialog(this);
        mMatchInfo.getDataFromNet(mMid);
    }

    private void initView() {
        // Each web view's client captures its index i, which is why the list order must match
        // titles.
        for (int i = 0; i < titles.length; i++) {
            NestedWebView mNestedWebView = new NestedWebView(this);
            configWebView(mNestedWebView, i);
            mWebViews.add(mNestedWebView);
        }
        initAnim();
        setSupportActionBar(toolBar);
        vpPagers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The contains check makes each tab load at most once; tab 0 loads only when an
                // onPageSelected(0) event arrives.
                if (!mIndex.contains(position)) {
                    mIndex.add(position);
                    NestedWebView mNestedWebView = mWebViews.get(position);
                    // Each case appends a tab-specific path to the match URL built from the
                    // intent's mid; an index outside 0..8 loads nothing.
                    switch (position) {
                        case 0:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/matchevent");
                            break;
                        case 1:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/historywars");
                            break;
                        case 2:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/recentmatch");
                            break;
                        case 3:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/oddseurope");
                            break;
                        case 4:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/oddsasia");
                            break;
                        case 5:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/standing");
                            break;
                        case 6:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/samepankou");
                            break;
                        case 7:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/news");
                            break;
                        case 8:
                            mNestedWebView.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/scoredistribute");
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpPagers.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the web view itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                NestedWebView mNestedWebView = mWebViews.get(position);
                container.addView(mNestedWebView);
                return mNestedWebView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; the instance stays in mWebViews with its page state,
                // ready for instantiateItem to add it again.
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tab labels come from getPageTitle, that is, from titles.
        tabLayout.setupWithViewPager(vpPagers);
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    private void initAnim() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (open) to -range (collapsed): with range 200 and
                // offset -100, the logos scale to 0.81, the names move 100 px apart and 30 px up,
                // and the alpha is 0.5.
                int range = appbarLayout.getTotalScrollRange();
                mHlogo.setScaleX(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mHlogo.setScaleY(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mAlogo.setScaleX(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mAlogo.setScaleY(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mHomeTeam.setTranslationX(verticalOffset);
                mHomeTeam.setTranslationY(verticalOffset * 0.3f);
                mAwayTeam.setTranslationX(-verticalOffset);
                mAwayTeam.setTranslationY(verticalOffset * 0.3f);
                float alpha = Math.abs((range + 1f * verticalOffset) / range);
                mTime.setAlpha(alpha);
                mHomeTeam.setAlpha(alpha);
                mAwayTeam.setAlpha(alpha);
            }
        });
    }

    /**
     * position is captured by the client so that link handling can differ per tab.
     */
    private void configWebView(NestedWebView mNestedWebView, final int position) {
        WebSettings settings = mNestedWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        mNestedWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // On tabs 3 and 4, every link opens in a new MatchInfoActivity with the link as
                // "mark" and this match's mid; returning true keeps this tab on its current page.
                if (position == 3 || position == 4) {
                    Intent intent = new Intent(MatchInfoMultiplePagersActivity.this, MatchInfoActivity.class);
                    intent.putExtra("mid", mMid);
                    intent.putExtra("mark", url);
                    startActivity(intent);
                    return true;
                } else if (position == 7 && url.contains("article/")) {
                    // 从资讯链接中取出文章 id
                    String[] split = url.split("article/");
                    // The id is the text after "article/" up to the first dot, so
                    // .../article/123.html gives 123. Other links stay in the web view.
                    System.out.println(split[1]);
                    String[] parts = split[1].split("\\.");
                    Intent intent = new Intent(MatchInfoMultiplePagersActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id", parts[0]);
                    startActivity(intent);
                    return true;
                } else {
                    // Links on other tabs, and news links without "article/", fall back to the
                    // default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Opens the dialog only when isShowing() reports it closed, so a tab starting
                // while the dialog from initData is still up does not open a second one.
                if (!isShowing()) {
                    showDialog(MatchInfoMultiplePagersActivity.this);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Fires for subresources too; only a failed page swaps the tab for the bundled
                // error page. Asset URLs still load with file access turned off.
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/errorpage.html");
                    Toast.makeText(MatchInfoMultiplePagersActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * No page is chosen here and no network check is made; on success the pager switches to tab 1,
     * and both failure paths hide the dialog that initData showed.
     */
    @Override
    public void onResult(boolean isSuccess, MatchInfoBean data) {
        if (isSuccess) {
            if (data.getCode() == 200) {
                mTime.setText(data.getData().getLname() + " " + TimeUtil.getMatchInfoTime(Long.valueOf(data.getData().getMtime())));
                ImageLoader.getInstance().displayImage(data.getData().getHlogo(), mHlogo);
                ImageLoader.getInstance().displayImage(data.getData().getAlogo(), mAlogo);
                mHomeTeam.setText(data.getData().getHome());
                mAwayTeam.setText(data.getData().getAway());
                if (data.getData().getAscore() == null) {
                    mScores.setText("VS");
                } else {
                    // 比分两边各只显示第一个字符
                    mScores.setText((("" + data.getData().getHscore()).length() > 1 ? ("" + data.getData().getHscore()).substring(0, 1) : "" + data.getData().getHscore()) + ":" + (("" + data.getData().getAscore()).length() > 1 ? ("" + data.getData().getAscore()).substring(0, 1) : "" + data.getData().getAscore()));
                }
                // Selecting tab 1 fires onPageSelected(1), which loads that tab and records index
                // 1 in mIndex.
                vpPagers.setCurrentItem(1);
                // Index 1 is already recorded by then, so this adds a second entry that the
                // contains check in onPageSelected treats the same way.
                mIndex.add(1);
            } else {
                hideDialog();
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            hideDialog();
            Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
}

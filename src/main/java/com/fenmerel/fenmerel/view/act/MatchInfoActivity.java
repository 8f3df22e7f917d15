/*
 * Shows one match's header (league and kick-off time, team logos and names, score) above a web
 * page of detail for that match in a collapsing layout. onCreate lays the content under a
 * transparent status bar, binds the views, creates the MatchInfoImpl presenter and calls initView,
 * which hooks the collapse animation, reads the intent and starts the data request, then
 * configures the web view. The presenter answers through onResult, which fills the header and only
 * then picks a page to load: the intent's "mark" link when it is http or https, otherwise an odds
 * page built from the intent action, "mid", "cid" and the shared TempCacheLib odds mark. While
 * each page loads the client shows a dialog, and a failed page is swapped for a bundled error
 * page.
 */
package com.fenmerel.fenmerel.view.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.MatchInfoImpl;
import com.fenmerel.fenmerel.utils.NetWorkUtil;
import com.fenmerel.fenmerel.utils.TimeUtil;
import com.fenmerel.fenmerel.view.base.BaseActivity;
import com.fenmerel.fenmerel.view.widget.NestedWebView;

public class MatchInfoActivity extends BaseActivity implements Contract.MatchInfoActivityView {

    @BindView(R.id.iv_match_header)
    ImageView ivMatchHeader;
    @BindView(R.id.tv_back)
    TextView tvBack;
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
    @BindView(R.id.webview)
    NestedWebView mWebview;
    /**
     * Presenter created after binding; the result of its getDataFromNet call comes back through
     * onResult.
     */
    private Contract.MatchInfo mMatchInfo;
    /**
     * Link passed as the "mark" extra; empty or null means onResult chooses the page from the
     * intent action instead, and a link that is not http or https is not loaded at all.
     */
    private String mUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, so older devices keep their default status bar.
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
        setContentView(R.layout.activity_match_info);
        // Binding must come before the presenter, the toolbar and the listeners below, since they
        // all use the bound views.
        ButterKnife.bind(this);
        mMatchInfo = new MatchInfoImpl(this);
        setSupportActionBar(toolBar);
        initView();
    }

    /**
     * The web view gets its settings and client here but no URL; the first page is loaded from
     * onResult.
     */
    private void initView() {
        initAnim();
        initData();
        configWebView();
    }

    private void initData() {
        Intent intent = getIntent();
        // The match id serves the presenter request here and is read again in onResult for the
        // odds URLs.
        String mid = intent.getStringExtra("mid");
        mUrl = intent.getStringExtra("mark");
        mMatchInfo.getDataFromNet(mid);
    }

    private void initAnim() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when the header is fully open down to -range when it
                // is fully collapsed, so verticalOffset / range moves from 0 to -1.
                int range = appbarLayout.getTotalScrollRange();
                // Logos shrink linearly to 62% of their size: with range 200 and offset -100, the
                // scale is 1 - 0.5 * 0.38 = 0.81.
                mHlogo.setScaleX(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mHlogo.setScaleY(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mAlogo.setScaleX(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                mAlogo.setScaleY(1 - Math.abs(verticalOffset * 1f / range) * 0.38f);
                // The team names slide apart and upward as the header collapses: at offset -100
                // the home name moves 100 px left and 30 px up, and the away name moves 100 px
                // right and 30 px up.
                mHomeTeam.setTranslationX(verticalOffset);
                mHomeTeam.setTranslationY(verticalOffset * 0.3f);
                mAwayTeam.setTranslationX(-verticalOffset);
                mAwayTeam.setTranslationY(verticalOffset * 0.3f);
                // Fades from 1 when open to 0 when collapsed: (200 - 100) / 200 gives 0.5 at the
                // halfway point.
                float alpha = Math.abs((range + 1f * verticalOffset) / range);
                mTime.setAlpha(alpha);
                mHomeTeam.setAlpha(alpha);
                mAwayTeam.setAlpha(alpha);
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private void configWebView() {
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback fires for subresources as well as the main page; only a failed
                // page is replaced with the bundled error page. Asset URLs still load even though
                // file access is turned off.
                if (request.isForMainFrame()) {
                    view.loadUrl("file:///android_asset/errorpage.html");
                    Toast.makeText(MatchInfoActivity.this, "服务器异常", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Runs for every page start, the bundled error page included; onPageFinished below
                // hides the dialog again.
                showDialog(MatchInfoActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideDialog();
            }
        });
    }

    /**
     * isSuccess false means the request failed; any code other than 200 means the server answered
     * with an error, and each case shows its own toast. On success the header is filled before a
     * page is chosen.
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
                // A null away score is taken to mean the match has no score yet.
                if (data.getData().getAscore() == null) {
                    mScores.setText("VS");
                } else {
                    // 比分两边各只显示第一个字符
                    mScores.setText((("" + data.getData().getHscore()).length() > 1 ? ("" + data.getData().getHscore()).substring(0, 1) : "" + data.getData().getHscore()) + ":" + (("" + data.getData().getAscore()).length() > 1 ? ("" + data.getData().getAscore()).substring(0, 1) : "" + data.getData().getAscore()));
                }
                // With no network the header is still filled, but no page is loaded.
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, "请检查你的网络", Toast.LENGTH_SHORT).show();
                } else {
                    // With no mark link, the intent action picks the page: "odds" and "history"
                    // each build a URL from mid and cid, and any other action loads nothing.
                    if (TextUtils.isEmpty(mUrl)) {
                        switch (getIntent().getAction()) {
                            case "odds":
                                // The shared odds mark "欧赔" selects the europe variant of the
                                // page; any other value selects the asia variant.
                                if (TempCacheLib.getInstance().oddsCompanyMark.equals("欧赔")) {
                                    mWebview.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/oddshistory?type=europe&cid=" + getIntent().getStringExtra("cid"));
                                } else {
                                    mWebview.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/oddshistory?type=asia&cid=" + getIntent().getStringExtra("cid"));
                                }
                                break;
                            case "history":
                                if (TempCacheLib.getInstance().oddsCompanyMark.equals("欧赔")) {
                                    mWebview.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/sameeurope?cid=" + getIntent().getStringExtra("cid"));
                                } else {
                                    mWebview.loadUrl("http://m.sportsdata.example/single/football/" + getIntent().getStringExtra("mid") + "/sameasia?cid=" + getIntent().getStringExtra("cid"));
                                }
                                break;
                            // "header" leaves the web view blank on purpose, showing only the
                            // filled header.
                            case "header":
                                break;
                        }
                    } else if (isWebUrl(mUrl)) {
                        mWebview.loadUrl(mUrl);
                    }
                }
            } else {
                Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        }
    }
}

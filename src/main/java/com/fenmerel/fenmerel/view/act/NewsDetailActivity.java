/*
 * Shows one news story in a bridged WebView, taking the story id from the launching intent's "id"
 * extra. initData first asks DbUtil for a stored JSON copy. If one exists, it is parsed and
 * rendered at once; otherwise a progress dialog is shown and the presenter fetches the story and
 * calls back onGetDataFromNet. Either way the presenter turns the bean into HTML, images are
 * fetched through the image loader's disk cache, and setImg pushes each cached file path to the
 * page through the "setImage" bridge handler. Page script calls back through the "imagelistner"
 * and "jump" interfaces.
 */
package com.fenmerel.fenmerel.view.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.contract.Contract;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.fenmerel.fenmerel.presenter.NewsDetailImpl;
import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.GsonUtil;
import com.fenmerel.fenmerel.utils.Md5Util;
import com.fenmerel.fenmerel.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity implements Contract.NewsDetailActivityView {

    private BridgeWebView mNewsDetailWebView;
    private Contract.NewsDetail mNewsDetail;
    private Toolbar toolbar;
    private String mNewsId;
    private NewsBean.NewsDetailBean mNewsDetailBean;
    /**
     * Stays 0 until onPageFinished sets it to 1, and onNewIntent resets it to 0. The delayed image
     * pushes in onGetDataFromNet wait on it.
     */
    private int pageFinished = 0;
    /**
     * Created during field initialisation on the UI thread, so the posted retries run on the main
     * thread.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        mNewsDetail = new NewsDetailImpl(this);
        // When the story is not in the local store, this id must be a decimal integer string,
        // because initData parses it with Integer.valueOf.
        mNewsId = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
        mNewsDetailWebView = (BridgeWebView) findViewById(R.id.newsDetail);
        mNewsDetailWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mNewsDetailWebView.getSettings().setJavaScriptEnabled(true);
        mNewsDetailWebView.setDefaultHandler(new DefaultHandler());
        // Every navigation is swallowed by returning true. Only URLs starting with "detail" do
        // anything: they open another instance of this activity with the text after the first
        // colon as id, so "detail:123" gives id "123".
        mNewsDetailWebView.setWebViewClient(new BridgeWebViewClient(mNewsDetailWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String[] split = url.split(":");
                if (url.startsWith("detail")) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);

                    intent.putExtra("id", split[1]);
                    startActivity(intent, false);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Image click handlers are injected only once the DOM exists. Then the dialog
                // closes and pageFinished lets waiting image pushes run.
                addClickListenter();
                hideDialog();
                pageFinished = 1;
            }
        });
        // Builds the gallery from every image of the current story, in order, rather than from the
        // url passed in. The list is passed both as an intent extra and through TempCacheLib.
        // mNewsDetailBean is already set, because the page is only loaded after it.
        mNewsDetailWebView.addJavascriptInterface(new JsCall() {
            @Override
            @JavascriptInterface
            public void openImage(String url) {
                Intent intent = new Intent(NewsDetailActivity.this, ImageActivity.class);
                List<NewsBean.NewsDetailBean.DataBean.ImgsBean> imgs = mNewsDetailBean.getData().getImgs();
                List<String> list = new ArrayList<>();
                for (int i = 0; i < imgs.size(); i++) {
                    list.add(imgs.get(i).getUrl());
                }
                intent.putStringArrayListExtra("imgUrl", (ArrayList<String>) list);
                TempCacheLib.getInstance().setImgCachePath(list);
                startActivity(intent, false);
            }
        }, "imagelistner");

        // Exposed to page script as window.jump. Any url not starting with "detail" opens the tag
        // search with the text after the first colon as keyword, so "tag:goal" gives "goal". Urls
        // starting with "detail" are ignored here.
        mNewsDetailWebView.addJavascriptInterface(new JsJump() {
            @Override
            @JavascriptInterface
            public void onCallBack(String url) {
                String[] split = url.split(":");
                if (!url.startsWith("detail")) {
                    Intent intent = new Intent(NewsDetailActivity.this, TagSearchActivity.class);
                    intent.putExtra("keyword", split[1]);
                    System.out.println(split[1]);
                    startActivity(intent, false);
                }

            }
        }, "jump");
    }

    private void initToolbar() {
        // 显示NavigationIcon按钮
        toolbar.setTitle("有料资讯");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Every item is reported as handled, but only the toolbar's up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Reloads the same WebView with the id from the new intent when this instance receives another
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mNewsId = intent.getStringExtra("id");
        // the new story's page has not finished yet
        pageFinished = 0;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // A non-empty stored JSON string counts as a hit and skips the network. An empty or null
        // result triggers the fetch.
        String query = DbUtil.query(mNewsId);
        if (TextUtils.isEmpty(query)) {
            showDialog(this);
            mNewsDetail.getDataFromNet(Integer.valueOf(mNewsId));
        } else {
            NewsBean.NewsDetailBean newsDetailBean = GsonUtil.changeGsonToBean(query, NewsBean.NewsDetailBean.class);
            mNewsDetailBean = newsDetailBean;
            String html = mNewsDetail.spliceHtml(newsDetailBean);
            mNewsDetailWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheOnDisk(true);
            for (int i = 0; i < mNewsDetailBean.getData().getImgs().size(); i++) {
                final String imgUrl = mNewsDetailBean.getData().getImgs().get(i).getUrl();
                // The id is "img" followed by Md5Util.encoder of the image's ref. It travels as
                // "id" in setImg's JSON next to the file path.
                final String id = "img" + Md5Util.encoder(mNewsDetailBean.getData().getImgs().get(i).getRef());
                // If the image is already on disk, it is pushed immediately. Otherwise it is
                // downloaded with disk caching and pushed from the completion callback. On this
                // stored-story path the push does not wait for pageFinished.
                if (ImageLoader.getInstance().getDiskCache().get(imgUrl) != null) {
                    setImg(imgUrl, id);
                } else {
                    ImageLoader.getInstance().loadImageSync(mNewsDetailBean.getData().getImgs().get(i).getUrl());
                    ImageLoader.getInstance().loadImage(imgUrl, optionsBuilder.build(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    setImg(imgUrl, id);
                                }
                            });
                }
            }
            // The base URL points at the app's assets, so relative references in the HTML resolve
            // there.
            mNewsDetailWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
            toolbar.setTitle(newsDetailBean.getData().getTitle());
        }


    }

    /**
     * The url must already be in the disk cache. The page receives a JSON object with "id" and
     * "src", where src is the local file path, and the bridge reply is ignored.
     */
    private void setImg(String url, String id) {
        String src = ImageLoader.getInstance().getDiskCache().get(url).getPath();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("src", src);
        mNewsDetailWebView.callHandler("setImage", new Gson().toJson(map), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    @Override
    public void onGetDataFromNet(boolean success, NewsBean.NewsDetailBean newsDetailBean) {
        if (success) {
            mNewsDetailBean = newsDetailBean;
            String html = mNewsDetail.spliceHtml(newsDetailBean);
            mNewsDetailWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheOnDisk(true);
            for (int i = 0; i < mNewsDetailBean.getData().getImgs().size(); i++) {
                final String url = mNewsDetailBean.getData().getImgs().get(i).getUrl();
                final String id = "img" + Md5Util.encoder(mNewsDetailBean.getData().getImgs().get(i).getRef());

                ImageLoader.getInstance().loadImage(url, optionsBuilder.build(),
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                                // An image that finishes before the page cannot be pushed yet, so
                                // the code polls every 2000 ms until onPageFinished sets the flag.
                                // For example, an image done at t=0 with the page ready at t=3 s
                                // is pushed at t=4 s. Polling stops once the activity is
                                // finishing.
                                if (pageFinished == 1) {
                                    setImg(imageUri, id);
                                } else {
                                    // page not finished yet: retry every two seconds until it is
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pageFinished == 1) {
                                                setImg(imageUri, id);
                                            } else if (!isFinishing()) {
                                                handler.postDelayed(this, 2000);
                                            }
                                        }
                                    }, 2000);
                                }

                            }
                        });

            }
            mNewsDetailWebView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
            toolbar.setTitle(newsDetailBean.getData().getTitle());
        } else {
            // On failure only the dialog is dismissed, and nothing is loaded into the WebView.
            hideDialog();
        }

    }

    private void addClickListenter() {
        // Run in the page after load. It gives every img element a click handler that calls the
        // imagelistner interface's openImage with that image's src.
        String jsCallback = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " { " +
                "   objs[i].onclick=function() " +
                "     { " +
                "         window.imagelistner.openImage(this.src); " +
                "     } " +
                " }" +
                "})()";
        mNewsDetailWebView.loadUrl(jsCallback);
    }

    public interface JsCall {
        public void openImage(String url);
    }

    public interface JsJump {
        public void onCallBack(String url);
    }
}

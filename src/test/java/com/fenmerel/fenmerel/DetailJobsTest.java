/*
 * Robolectric tests for the story page, the tag search and the image viewer. Each test starts the
 * server with Host.start and opens real activities. It then waits with Host.idleUntil for their
 * asynchronous work before asserting. RecordingWebView replaces the WebView shadow and records
 * each loadUrl. This lets the tests find the javascript: setImage calls that hand cached pictures
 * to the page. HOST and the "stub.data" property give the server address and its data directory;
 * one test points "stub.data" at an empty directory and then restores it.
 */
package com.fenmerel.fenmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.fenmerel.fenmerel.utils.DbUtil;
import com.fenmerel.fenmerel.utils.Md5Util;
import com.fenmerel.fenmerel.view.act.ImageActivity;
import com.fenmerel.fenmerel.view.act.NewsDetailActivity;
import com.fenmerel.fenmerel.view.act.TagSearchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;

/**
 * News detail, tag search and image viewer, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = DetailJobsTest.RecordingWebView.class)
public class DetailJobsTest {

    /**
     * Base address of the server. Picture urls, and so the image loader's disk cache keys, are
     * built from it.
     */
    private static final String HOST = System.getProperty("fenmerel.host");

    /**
     * Keeps every url a WebView is asked to load: the bridge's calls to the page are javascript: urls.
     */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Kept in a synchronized list. setImageCalls copies it before looping, so a url added
         * meanwhile does not disturb the iteration.
         */
        final List<String> loaded = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void loadUrl(String url) {
            loaded.add(url);
            // Calling super keeps ShadowWebView's own record of the load as well.
            super.loadUrl(url);
        }
    }

    private static Intent detailIntent(String id) {
        // "id" is the extra NewsDetailActivity reads; the tag search passes the same key.
        return new Intent().putExtra("id", id);
    }

    private static WebView web(NewsDetailActivity activity) {
        return activity.findViewById(R.id.newsDetail);
    }

    /** Opens the story and waits until its page was handed to the web view. */
    private static NewsDetailActivity openDetail(String id) {
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent(id)).setup().get();
        Host.idleUntil(() -> shadowOf(web(activity)).getLastLoadDataWithBaseURL() != null);
        return activity;
    }

    private static String html(NewsDetailActivity activity) {
        // The html string handed to loadDataWithBaseURL. Assertions check it as text, since
        // nothing renders it.
        return shadowOf(web(activity)).getLastLoadDataWithBaseURL().data;
    }

    /** What the WebView does once the page has loaded: the client's page callbacks. */
    private static void playPageFinished(WebView web) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The shadow WebView runs no page and fires no callbacks, so the test calls the client's
        // start and finish hooks itself, in that order.
        client.onPageStarted(web, "file:///android_asset/", null);
        client.onPageFinished(web, "file:///android_asset/");
    }

    private static List<String> setImageCalls(WebView web) {
        List<String> calls = new ArrayList<>();
        for (String url : new ArrayList<>(((RecordingWebView) Shadow.extract(web)).loaded)) {
            // Keeps only the script calls that pass a picture to the page.
            if (url.startsWith("javascript:") && url.contains("setImage")) {
                calls.add(url);
            }
        }
        return calls;
    }

    @Test
    public void newsDetailShowsStoryPicturesLinksAndComesFromCacheAgain() throws IOException {
        Host.start(true);
        // The unknown id is opened first, so its failing request runs alongside the real one; its
        // outcome is checked near the end.
        NewsDetailActivity unknown = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent("999")).setup().get();
        NewsDetailActivity detail = openDetail("101");

        String html = html(detail);
        String title = "曼城主场2比1力克利物浦 头号射手梅开二度";
        assertTrue(html.contains("<h1 class='title'>" + title + "</h1>"));
        assertEquals(title, ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        // Formatted with the default locale so it matches the activity's text. The value is in
        // seconds, so it is multiplied by 1000 for Date.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1797520200L * 1000));
        assertTrue(html.contains("<time>" + time + "</time>"));
        assertTrue(html.contains("</i>5821</span>"));
        assertTrue(html.contains("利物浦下半场扳回一球"));
        assertTrue(html.contains("id='tag:英超'") && html.contains("id='tag:利物浦'"));
        assertTrue(html.contains("href ='detail:104'") && html.contains("href ='detail:107'"));
        assertFalse(html.contains("alert("));

        // each picture: an empty img in the body, fetched by the image loader, then its cached file
        // handed to the page once the page has finished (at once, or by the delayed retry)
        WebView web = web(detail);
        playPageFinished(web);
        // Each round advances the main looper by 100 ms, so delayed retries run, until both
        // pictures have been handed over.
        Host.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return setImageCalls(web).size() == 2;
        });
        String[] refs = {"<!--IMG#0-->", "<!--IMG#1-->"};
        for (int i = 0; i < 2; i++) {
            // Each picture's element id is "img" plus the MD5 of its placeholder, recomputed here
            // with the same Md5Util.
            String id = "img" + Md5Util.encoder(refs[i]);
            assertTrue(html.contains("<img id='" + id + "' src=''/>"));
            // The disk cache is keyed by the full picture url. A non-empty file shows that the
            // loader fetched it.
            File file = ImageLoader.getInstance().getDiskCache().get(HOST + "/img/news101_" + (i + 1) + ".jpg");
            assertTrue(file.length() > 0);
            boolean handed = false;
            for (String call : setImageCalls(web)) {
                // One call must name both this element and this cached file.
                handed |= call.contains(id) && call.contains(file.getName());
            }
            assertTrue(handed);
        }
        // the unknown id (asked first) got a non-200 answer: no page, no crash, no loading dialog
        Host.idleUntil(() -> !unknown.isShowing());
        // No loadDataWithBaseURL ever happened for the unknown story.
        assertNull(shadowOf(web(unknown)).getLastLoadDataWithBaseURL());

        // a second open reads the SQLite cache: it shows even when the server has no data any more
        Host.idleUntil(() -> DbUtil.query("101") != null);
        String data = System.getProperty("stub.data");
        // Points the server at an empty temporary directory, so only the cache can supply story
        // 101.
        System.setProperty("stub.data", Files.createTempDirectory("nodata").toString());
        try {
            NewsDetailActivity again = Robolectric.buildActivity(NewsDetailActivity.class, detailIntent("101")).setup().get();
            assertTrue(html(again).contains(title));
        } finally {
            // Restores the earlier value, or clears it if it was unset, so later tests see the
            // original data.
            if (data == null) {
                System.clearProperty("stub.data");
            } else {
                System.setProperty("stub.data", data);
            }
        }

        // a related story's link opens it; a tag opens the tag search
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "detail:107"));
        // A true return from shouldOverrideUrlLoading means the client handled the detail: link
        // itself, by starting the activity checked here.
        Intent related = shadowOf(detail).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("107", related.getStringExtra("id"));
        ((NewsDetailActivity.JsJump) shadowOf(web).getJavascriptInterface("jump")).onCallBack("tag:利物浦");
        Intent tag = shadowOf(detail).getNextStartedActivity();
        assertEquals(TagSearchActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("利物浦", tag.getStringExtra("keyword"));
    }

    private static TagSearchActivity openTag(String keyword) {
        // "keyword" becomes both the toolbar title and the search term.
        return Robolectric.buildActivity(TagSearchActivity.class, new Intent().putExtra("keyword", keyword)).setup().get();
    }

    @Test
    public void tagSearchListsTheTagsStoriesAndShowsAFailure() throws IOException {
        Host.start(true);
        TagSearchActivity activity = openTag("伤病");
        ListView list = activity.findViewById(R.id.lv_search);
        // The list stays empty until the presenter's answer arrives.
        Host.idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        List<String> texts = new ArrayList<>();
        // Collects the texts shown in the list's rows into texts.
        Host.texts(list, texts);
        assertTrue(texts.contains("皇马与马竞德比战前瞻：伤病困扰双方"));
        assertTrue(texts.contains("主力前锋伤愈复出 曼城锋线火力全开"));
        // Position 1 is the second row; its story id is expected to be 107.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("107", opened.getStringExtra("id"));

        // the server cannot be reached (the network's proxy refuses): the request's error is shown
        int closedPort;
        // Port 0 binds a free port, which closes again at the end of the try, so nothing listens
        // there and connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ProxySelector system = ProxySelector.getDefault();
        // Sends every request through a proxy on that closed port, so the search request fails to
        // connect.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            TagSearchActivity failed = openTag("曼城");
            TextView result = failed.findViewById(R.id.searchResult);
            Host.idleUntil(() -> result.getVisibility() == View.VISIBLE);
            // The failure message starts with the exception's class name.
            assertTrue(result.getText().toString().startsWith("java.net.ConnectException"));
            assertEquals(View.GONE, failed.findViewById(R.id.lv_search).getVisibility());
        } finally {
            // Restored in finally so later tests use the normal network path.
            ProxySelector.setDefault(system);
        }
    }

    @Test
    public void imageViewerPagesTheStoryPicturesAndGoesBack() {
        Host.start(true);
        NewsDetailActivity detail = openDetail("102");
        ((NewsDetailActivity.JsCall) shadowOf(web(detail)).getJavascriptInterface("imagelistner"))
                .openImage(HOST + "/img/news102_1.jpg");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());

        ImageActivity images = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ViewPager pager = images.findViewById(R.id.vp_imgs);
        // One page for each of the story's three pictures.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Lets the page change settle before the current item is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // the pages made so far are PhotoViews, each showing its picture from the server
        Host.idleUntil(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Every page is a PhotoView; a null drawable means its picture has not loaded yet.
                if (((PhotoView) pager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            // Requires more than one page to have been made, so the check covers more than the
            // first page.
            return pager.getChildCount() > 1;
        });

        shadowOf(images).clickMenuItem(android.R.id.home);
        // Home finishes the viewer, which returns to the story.
        assertTrue(images.isFinishing());
    }
}

package com.fenmerel.fenmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenmerel.fenmerel.model.bean.NewsBean;
import com.fenmerel.fenmerel.utils.SpUtil;
import com.fenmerel.fenmerel.view.act.MainActivity;
import com.fenmerel.fenmerel.view.act.NewsDetailActivity;
import com.fenmerel.fenmerel.view.pages.NewsPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * J1 start and J2 news feed, against the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewsJobsTest {

    private static ListView news(MainActivity activity) {
        return activity.findViewById(R.id.lv_home);
    }

    private static MainActivity startMain() {
        Host.start(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> news(activity).getAdapter() != null && news(activity).getAdapter().getCount() > 1);
        return activity;
    }

    @Test
    public void startShowsNewsTabWhenStorageIsGranted() {
        MainActivity activity = startMain();
        assertEquals("有料资讯", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_score).getVisibility());
        assertEquals(1, activity.bookmark);
    }

    @Test
    public void startAsksForStorageAndGoesOnOnceGranted() {
        Host.start(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.framelayout)).getChildCount());

        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("有料资讯", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(SpUtil.read(activity, "firstTime", "").length() > 0);
    }

    @Test
    public void newsFeedShowsBannerListAndOpensStories() {
        MainActivity activity = startMain();
        NewsPager pager = (NewsPager) activity.mList.get(0);
        ConvenientBanner banner = pager.getConvenientBanner();
        final ViewPager pages = (ViewPager) banner.getChildAt(0);
        Host.idleUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        assertTrue(banner.a());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(1, pages.getCurrentItem());

        // page 1 holds 20 stories, below the banner header
        ListView list = news(activity);
        assertEquals(21, list.getAdapter().getCount());
        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("id"));
    }
}

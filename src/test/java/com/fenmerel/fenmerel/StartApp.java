package com.fenmerel.fenmerel;

import android.widget.ListView;

import com.fenmerel.fenmerel.view.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, not a test (surefire leaves it out; the README runs it with -Dtest=StartApp): App and
 * MainActivity launched as a phone would, against the stand-in API server on this machine. Prints
 * the texts the start screen shows and writes target/start-screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start(true);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView news = activity.findViewById(R.id.lv_home);
        Host.idleUntil(() -> news.getAdapter() != null && news.getAdapter().getCount() > 1);
        // give the image loaders a moment to deliver the pictures
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            Host.idleUntil(() -> true);
            Thread.sleep(100);
        }
        List<String> texts = new ArrayList<>();
        Host.texts(activity.getWindow().getDecorView(), texts);
        System.out.println("START SCREEN TEXTS: " + texts);
        File png = new File("target/start-screenshot.png");
        Host.screenshot(activity.getWindow().getDecorView(), png);
        System.out.println("SCREENSHOT: " + png.getAbsolutePath());
    }
}

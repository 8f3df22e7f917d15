package com.fenmerel.fenmerel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmerel.fenmerel.model.db.DbHelper;
import com.fenmerel.fenmerel.model.file.TempCacheLib;
import com.nostra13.universalimageloader.core.ImageLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import apistub.ApiServer;

/**
 * Does for the tests and the start what a phone does before and around the app: the stand-in API
 * server runs, external storage is mounted before App.onCreate, and the main looper is idled while
 * the app's background threads answer.
 */
public final class Host {

    private Host() {
    }

    /**
     * Starts the stand-in server, mounts storage and creates App (the tests use a lazy
     * application, so App.onCreate runs here); grants the storage permission when asked.
     */
    public static Application start(boolean grantStorage) {
        ApiServer.ensureStarted();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric keeps one class loader for many tests: give each test what a new process has.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(DbHelper.class, "mDbHelper",
                ReflectionHelpers.callConstructor(DbHelper.class));
        ReflectionHelpers.setStaticField(TempCacheLib.class, "lib",
                ReflectionHelpers.callConstructor(TempCacheLib.class));
        TempCacheLib.getInstance().setIssueCacheLib(null);
        // a new process has no receivers registered by an earlier test's screens
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // ButterKnife drops taps until the next loop turn; a test that ended in between leaves it off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        if (grantStorage) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return app;
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds of real time.
     */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds the text of every shown TextView under the view, in layout order.
     */
    public static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Draws the view into a PNG file.
     */
    public static void screenshot(View view, File png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

package com.fenmerel.fenmerel.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    /**
     * Runs the task on a new background thread.
     */
    public static void runOnSubThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Posts the task to the main thread's looper.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

/*
 * Stand-in for an analytics service's agent (com.b.a.AnalyticsAgent), written from this app's
 * calls. Analytics is not rebuilt: every call does nothing.
 */
package com.b.a;

import android.content.Context;

public class AnalyticsAgent {

    public enum Mode {
        E_UM_NORMAL
    }

    public static void init(Context context, Mode mode) {
    }

    public static void setSecure(boolean secure) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}

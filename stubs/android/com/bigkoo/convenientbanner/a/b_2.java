/*
 * Stand-in for the ConvenientBanner library's page holder (a.b_2), written from this app's calls.
 */
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

/**
 * Builds the view of one banner page and fills it with that page's item.
 */
public interface b_2<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}

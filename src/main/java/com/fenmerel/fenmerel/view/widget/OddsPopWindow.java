package com.fenmerel.fenmerel.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.utils.DensityUtil;

/**
 * Small 85dp square popup with a transparent background, built from the odds small-window layout.
 * Touches outside it are allowed, and it takes focus. mView is public so callers can find its
 * child views.
 */
public class OddsPopWindow extends PopupWindow {

    public View mView;

    public OddsPopWindow(Context context) {
        super(context);
        this.mView = LayoutInflater.from(context).inflate(R.layout.layout_odds_smallwindow, null);
        this.setOutsideTouchable(true);
        this.setContentView(this.mView);
        this.setHeight(DensityUtil.dip2px(context ,85));
        this.setWidth(DensityUtil.dip2px(context, 85));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.AnimationOdds);
    }
}

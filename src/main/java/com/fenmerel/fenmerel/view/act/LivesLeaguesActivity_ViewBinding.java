/*
 * Connects the activity's annotated view fields to views found under the source view, and sends
 * clicks on six of them to target.onClick through ButterKnife's debouncing listener. The
 * constructor does all the lookups and listener setup in one pass, and each required lookup fails
 * if its id is absent. unbind reverses this: it clears the fields, detaches each listener, and
 * drops the target, so a second unbind throws.
 */
package com.fenmerel.fenmerel.view.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.view.widget.NoScrollViewPager;

public class LivesLeaguesActivity_ViewBinding<T extends LivesLeaguesActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of these keeps a clicked view so unbind can remove its listener after the target's fields
   * are cleared.
   */
  private View view2131492985;

  private View view2131492986;

  private View view2131492987;

  private View view2131492915;

  private View view2131492990;

  private View view2131492991;

  @UiThread
  public LivesLeaguesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method that need this view, for the error raised
    // when it is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131492985 = view;
    // Each listener forwards to the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_odds, "field 'mTvOdds' and method 'onClick'");
    target.mTvOdds = Utils.castView(view, R.id.tv_odds, "field 'mTvOdds'", TextView.class);
    view2131492986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onClick'");
    target.mComplete = Utils.castView(view, R.id.complete, "field 'mComplete'", TextView.class);
    view2131492987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab strip and pager get no click listeners, so they need no saved view.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.psts_indicator, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_lotterytype, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.all, "field 'mAll' and method 'onClick'");
    target.mAll = Utils.castView(view, R.id.all, "field 'mAll'", TextView.class);
    view2131492915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", TextView.class);
    view2131492990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inverse, "field 'mInverse' and method 'onClick'");
    target.mInverse = Utils.castView(view, R.id.inverse, "field 'mInverse'", TextView.class);
    view2131492991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guard against clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mTvOdds = null;
    target.mComplete = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAll = null;
    target.mClear = null;
    target.mInverse = null;

    // Detaching listeners drops their references to the target, so the saved views no longer keep
    // the activity reachable.
    view2131492985.setOnClickListener(null);
    view2131492985 = null;
    view2131492986.setOnClickListener(null);
    view2131492986 = null;
    view2131492987.setOnClickListener(null);
    view2131492987 = null;
    view2131492915.setOnClickListener(null);
    view2131492915 = null;
    view2131492990.setOnClickListener(null);
    view2131492990 = null;
    view2131492991.setOnClickListener(null);
    view2131492991 = null;

    this.target = null;
  }
}

/*
 * Connects LeagueFilterActivity's annotated fields to the views in its layout and routes clicks on
 * six of them to its onClick. The constructor looks up each required view, casts it and stores it
 * in the target. It keeps the clickable ones in fields so unbind can detach their listeners.
 * unbind clears the target's fields and the listeners, and may run only once.
 */
package com.fenmerel.fenmerel.view.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmerel.fenmerel.R;

public class LeagueFilterActivity_ViewBinding<T extends LeagueFilterActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View view2131492985;

  private View view2131492986;

  private View view2131492915;

  private View view2131492990;

  private View view2131492991;

  private View view2131492987;

  @UiThread
  public LeagueFilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131492985 = view;
    // A debounced listener, so rapid repeated taps do not each reach onClick. All six clickable
    // views share the one onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_odds, "field 'tvOdds' and method 'onClick'");
    target.tvOdds = Utils.castView(view, R.id.tv_odds, "field 'tvOdds'", TextView.class);
    view2131492986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab strip and pager take no clicks, so each is looked up and cast in one call and is not
    // kept for unbind.
    target.pstsIndicator = Utils.findRequiredViewAsType(source, R.id.psts_indicator, "field 'pstsIndicator'", TabLayout.class);
    target.vpLotterytype = Utils.findRequiredViewAsType(source, R.id.vp_lotterytype, "field 'vpLotterytype'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onClick'");
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    view2131492915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TextView.class);
    view2131492990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inverse, "field 'inverse' and method 'onClick'");
    target.inverse = Utils.castView(view, R.id.inverse, "field 'inverse'", TextView.class);
    view2131492991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    view2131492987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvOdds = null;
    target.pstsIndicator = null;
    target.vpLotterytype = null;
    target.all = null;
    target.clear = null;
    target.inverse = null;
    target.complete = null;

    // Removing the listeners means the views no longer reference the activity through them after
    // unbinding.
    view2131492985.setOnClickListener(null);
    view2131492985 = null;
    view2131492986.setOnClickListener(null);
    view2131492986 = null;
    view2131492915.setOnClickListener(null);
    view2131492915 = null;
    view2131492990.setOnClickListener(null);
    view2131492990 = null;
    view2131492991.setOnClickListener(null);
    view2131492991 = null;
    view2131492987.setOnClickListener(null);
    view2131492987 = null;

    this.target = null;
  }
}

/*
 * Binds an inflated layout to a MatchInfoMultiplePagersActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and sends the back view's clicks to the
 * activity's onClick; unbind undoes all of this. Lookups use Utils.findRequiredViewAsType, so a
 * missing id or a wrong view type fails at bind time, and the quoted field description appears in
 * the error. unbind may run only once after construction, because target is nulled on the first
 * call.
 */
package com.fenmerel.fenmerel.view.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmerel.fenmerel.R;

public class MatchInfoMultiplePagersActivity_ViewBinding<T extends MatchInfoMultiplePagersActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same back view it was attached to.
   */
  private View tvBack;

  @UiThread
  public MatchInfoMultiplePagersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivMatchHeader = Utils.findRequiredViewAsType(source, R.id.iv_match_header, "field 'ivMatchHeader'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.mHlogo = Utils.findRequiredViewAsType(source, R.id.left, "field 'mHlogo'", ImageView.class);
    target.mAlogo = Utils.findRequiredViewAsType(source, R.id.right, "field 'mAlogo'", ImageView.class);
    target.mHomeTeam = Utils.findRequiredViewAsType(source, R.id.homeTeam, "field 'mHomeTeam'", TextView.class);
    target.mAwayTeam = Utils.findRequiredViewAsType(source, R.id.awayTeam, "field 'mAwayTeam'", TextView.class);
    target.mScores = Utils.findRequiredViewAsType(source, R.id.scores, "field 'mScores'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpPagers = Utils.findRequiredViewAsType(source, R.id.vp_pagers, "field 'vpPagers'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    tvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding them to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMatchHeader = null;
    target.mTime = null;
    target.toolBar = null;
    target.mHlogo = null;
    target.mAlogo = null;
    target.mHomeTeam = null;
    target.mAwayTeam = null;
    target.mScores = null;
    target.mAppBarLayout = null;
    target.tabLayout = null;
    target.vpPagers = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener, which captures target.
    tvBack.setOnClickListener(null);
    tvBack = null;

    this.target = null;
  }
}

/*
 * Links MatchInfoActivity's annotated fields to views in the layout and wires the back text's
 * click to the activity's onClick. The constructor finds each id in the given source view and
 * casts it to the field's type; a missing or wrongly typed view fails there through the
 * butterknife helpers. unbind clears every field and the click listener, and it may run only once,
 * because a second call finds target already null and throws.
 */
package com.fenmerel.fenmerel.view.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmerel.fenmerel.R;
import com.fenmerel.fenmerel.view.widget.NestedWebView;

public class MatchInfoActivity_ViewBinding<T extends MatchInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View tvBackView;

  @UiThread
  public MatchInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivMatchHeader = Utils.findRequiredViewAsType(source, R.id.iv_match_header, "field 'ivMatchHeader'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // The debouncing listener passes a click on to onClick only after filtering out rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHlogo = Utils.findRequiredViewAsType(source, R.id.left, "field 'mHlogo'", ImageView.class);
    target.mAlogo = Utils.findRequiredViewAsType(source, R.id.right, "field 'mAlogo'", ImageView.class);
    target.mHomeTeam = Utils.findRequiredViewAsType(source, R.id.homeTeam, "field 'mHomeTeam'", TextView.class);
    target.mAwayTeam = Utils.findRequiredViewAsType(source, R.id.awayTeam, "field 'mAwayTeam'", TextView.class);
    target.mScores = Utils.findRequiredViewAsType(source, R.id.scores, "field 'mScores'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", NestedWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMatchHeader = null;
    target.tvBack = null;
    target.mTime = null;
    target.toolBar = null;
    target.mAppBarLayout = null;
    target.mHlogo = null;
    target.mAlogo = null;
    target.mHomeTeam = null;
    target.mAwayTeam = null;
    target.mScores = null;
    target.mWebview = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;

    this.target = null;
  }
}

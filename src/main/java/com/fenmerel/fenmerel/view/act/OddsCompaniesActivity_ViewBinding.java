/*
 * Connects OddsCompaniesActivity's view fields to its layout and routes their clicks to its
 * onClick. For each id, the constructor looks it up in source, casts it to the field's type,
 * stores it on the activity and in a private field here, and attaches a debounced listener. unbind
 * undoes this for the same views. The binding must be built after the activity's layout is in
 * place, and unbound only once, because a second unbind throws.
 */
package com.fenmerel.fenmerel.view.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenmerel.fenmerel.R;

/**
 * Binds the annotated fields and click handlers of OddsCompaniesActivity. Every bound view is
 * also clickable, so each one is kept for unbind. The fields are named after the ids.
 */
public class OddsCompaniesActivity_ViewBinding<T extends OddsCompaniesActivity> implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  protected T target;

  /**
   * These private copies outlive the activity's fields, which unbind nulls first, so they are what
   * unbind uses to detach the listeners.
   */
  private View viewIvBack;

  private View viewOuBet365;

  private View viewOuBwin;

  private View viewOuWeilian;

  private View viewOuYishengbo;

  private View viewOuWeide;

  private View viewYaBet365;

  private View viewYaAomen;

  private View viewYaLibo;

  private View viewYaYishengbo;

  private View viewYaWeide;

  private View viewOuAomen;

  private View viewTvOu;

  private View viewTvYa;

  private View viewTvOdds;

  private View viewOuLibo;

  private View viewComplete;

  private View viewLlOu;

  private View viewLlYa;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is absent from source,
   * and castView throws it when the view is not of the field's class, so a layout change shows up
   * here at bind time and not as a later null.
   */
  @UiThread
  public OddsCompaniesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text only feeds the error message; it names both the field and the onClick method
    // that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All views share one handler, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not this.target, so the listener keeps
        // the activity reachable until unbind removes it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_bet365, "field 'ouBet365' and method 'onClick'");
    target.ouBet365 = Utils.castView(view, R.id.ou_bet365, "field 'ouBet365'", TextView.class);
    viewOuBet365 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one. That state is shared by all such listeners, so a quick tap on
    // two of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_bwin, "field 'ouBwin' and method 'onClick'");
    target.ouBwin = Utils.castView(view, R.id.ou_bwin, "field 'ouBwin'", TextView.class);
    viewOuBwin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_weilian, "field 'ouWeilian' and method 'onClick'");
    target.ouWeilian = Utils.castView(view, R.id.ou_weilian, "field 'ouWeilian'", TextView.class);
    viewOuWeilian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_yishengbo, "field 'ouYishengbo' and method 'onClick'");
    target.ouYishengbo = Utils.castView(view, R.id.ou_yishengbo, "field 'ouYishengbo'", TextView.class);
    viewOuYishengbo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_weide, "field 'ouWeide' and method 'onClick'");
    target.ouWeide = Utils.castView(view, R.id.ou_weide, "field 'ouWeide'", TextView.class);
    viewOuWeide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ya_ ids follow the ou_ group; both groups are TextViews with the same onClick, which
    // must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.ya_bet365, "field 'yaBet365' and method 'onClick'");
    target.yaBet365 = Utils.castView(view, R.id.ya_bet365, "field 'yaBet365'", TextView.class);
    viewYaBet365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ya_aomen, "field 'yaAomen' and method 'onClick'");
    target.yaAomen = Utils.castView(view, R.id.ya_aomen, "field 'yaAomen'", TextView.class);
    viewYaAomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ya_libo, "field 'yaLibo' and method 'onClick'");
    target.yaLibo = Utils.castView(view, R.id.ya_libo, "field 'yaLibo'", TextView.class);
    viewYaLibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ya_yishengbo, "field 'yaYishengbo' and method 'onClick'");
    target.yaYishengbo = Utils.castView(view, R.id.ya_yishengbo, "field 'yaYishengbo'", TextView.class);
    viewYaYishengbo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ya_weide, "field 'yaWeide' and method 'onClick'");
    target.yaWeide = Utils.castView(view, R.id.ya_weide, "field 'yaWeide'", TextView.class);
    viewYaWeide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_aomen, "field 'ouAomen' and method 'onClick'");
    target.ouAomen = Utils.castView(view, R.id.ou_aomen, "field 'ouAomen'", TextView.class);
    viewOuAomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each block is independent of the others, so to add or remove a view, change its block here
    // and its lines in unbind together.
    view = Utils.findRequiredView(source, R.id.tv_ou, "field 'tvOu' and method 'onClick'");
    target.tvOu = Utils.castView(view, R.id.tv_ou, "field 'tvOu'", TextView.class);
    viewTvOu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ya, "field 'tvYa' and method 'onClick'");
    target.tvYa = Utils.castView(view, R.id.tv_ya, "field 'tvYa'", TextView.class);
    viewTvYa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_odds, "field 'tvOdds' and method 'onClick'");
    target.tvOdds = Utils.castView(view, R.id.tv_odds, "field 'tvOdds'", TextView.class);
    viewTvOdds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ou_libo, "field 'ouLibo' and method 'onClick'");
    target.ouLibo = Utils.castView(view, R.id.ou_libo, "field 'ouLibo'", TextView.class);
    viewOuLibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // complete is bound as a TextView with the same shared onClick as the rest.
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cast to LinearLayout, not TextView; if this view's type changes in the layout, the field
    // type in the activity must change too, or castView throws.
    view = Utils.findRequiredView(source, R.id.ll_ou, "field 'llOu' and method 'onClick'");
    target.llOu = Utils.castView(view, R.id.ll_ou, "field 'llOu'", LinearLayout.class);
    viewLlOu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ya, "field 'llYa' and method 'onClick'");
    target.llYa = Utils.castView(view, R.id.ll_ya, "field 'llYa'", LinearLayout.class);
    viewLlYa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass that overrides this must call super.unbind(), or the fields and listeners below
   * stay set.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call, since every step below would hit fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With the activity's fields cleared first, any later use of them in the activity fails with a
    // NullPointerException and does not touch a detached view.
    target.ivBack = null;
    target.ouBet365 = null;
    target.ouBwin = null;
    target.ouWeilian = null;
    target.ouYishengbo = null;
    target.ouWeide = null;
    target.yaBet365 = null;
    target.yaAomen = null;
    target.yaLibo = null;
    target.yaYishengbo = null;
    target.yaWeide = null;
    target.ouAomen = null;
    target.tvOu = null;
    target.tvYa = null;
    target.tvOdds = null;
    target.ouLibo = null;
    target.complete = null;
    target.llOu = null;
    target.llYa = null;

    // Removing each listener drops the reference to the activity held through the captured target,
    // so the views no longer keep it alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewOuBet365.setOnClickListener(null);
    viewOuBet365 = null;
    viewOuBwin.setOnClickListener(null);
    viewOuBwin = null;
    viewOuWeilian.setOnClickListener(null);
    viewOuWeilian = null;
    viewOuYishengbo.setOnClickListener(null);
    viewOuYishengbo = null;
    viewOuWeide.setOnClickListener(null);
    viewOuWeide = null;
    viewYaBet365.setOnClickListener(null);
    viewYaBet365 = null;
    viewYaAomen.setOnClickListener(null);
    viewYaAomen = null;
    viewYaLibo.setOnClickListener(null);
    viewYaLibo = null;
    viewYaYishengbo.setOnClickListener(null);
    viewYaYishengbo = null;
    viewYaWeide.setOnClickListener(null);
    viewYaWeide = null;
    viewOuAomen.setOnClickListener(null);
    viewOuAomen = null;
    viewTvOu.setOnClickListener(null);
    viewTvOu = null;
    viewTvYa.setOnClickListener(null);
    viewTvYa = null;
    viewTvOdds.setOnClickListener(null);
    viewTvOdds = null;
    viewOuLibo.setOnClickListener(null);
    viewOuLibo = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewLlOu.setOnClickListener(null);
    viewLlOu = null;
    // The last pair; each view bound in the constructor needs one setOnClickListener(null) and one
    // null assignment here.
    viewLlYa.setOnClickListener(null);
    viewLlYa = null;

    // Cleared last so that the guard above rejects any further unbind.
    this.target = null;
  }
}

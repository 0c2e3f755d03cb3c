/*
 * Binds WelcomeActivity's enter button, page indicator and pager fields to their views by id,
 * under the decor view or a given root, and fails on a missing id or a wrong type. unbind clears
 * those fields and the target, and it throws if called twice.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.base.widget.StateButton;
import com.belnorex.base.widget.indicator.PageIndicatorView;
import com.lanrilia.jypxpt.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // The default root is the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.btnGo = Utils.findRequiredViewAsType(source, R.id.btn_welcome, "field 'btnGo'", StateButton.class);
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.welcome_view_indicator, "field 'viewIndicator'", PageIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.welcome_vp_page, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGo = null;
    target.viewIndicator = null;
    target.viewPager = null;
  }
}

/*
 * Binds the all-videos screen's six views, including the tab bar and grid, onto its activity's
 * fields, and clears them on unbind. Each required view is found by id under a source view and
 * cast to the field's type. Under Butter Knife's rules, a missing or mistyped view throws during
 * binding.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class AllVideoActivity_ViewBinding implements Unbinder {
  private AllVideoActivity target;

  @UiThread
  public AllVideoActivity_ViewBinding(AllVideoActivity target) {
    // Without a given source, views are searched from the window's decor view, so the content view
    // must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllVideoActivity_ViewBinding(AllVideoActivity target, View source) {
    this.target = target;

    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllVideoActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_pic = null;
    target.tv_name = null;
    target.ratingbar = null;
    target.tv_address = null;
    target.tab = null;
    target.list_data = null;
  }
}

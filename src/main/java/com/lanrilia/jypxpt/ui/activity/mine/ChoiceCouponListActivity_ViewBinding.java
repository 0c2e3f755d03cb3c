/*
 * Binds ChoiceCouponListActivity's two ButterKnife fields to views found under a root view. Each
 * lookup is required, so a layout missing rv_list or btn_confirm fails at bind time. unbind nulls
 * both fields and may run only once; a second call throws IllegalStateException.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class ChoiceCouponListActivity_ViewBinding implements Unbinder {
  private ChoiceCouponListActivity target;

  @UiThread
  public ChoiceCouponListActivity_ViewBinding(ChoiceCouponListActivity target) {
    // With no explicit root, the search covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceCouponListActivity_ViewBinding(ChoiceCouponListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.confirmBtn = null;
  }
}

/*
 * Binds the coach-selection screen's list, header views and confirm button onto its activity's
 * fields, and clears them on unbind. Each required view is looked up by id under a source view and
 * cast to its field's type. Following Butter Knife, a lookup throws when the view is missing or
 * has another type.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class SelectCoachActivity_ViewBinding implements Unbinder {
  private SelectCoachActivity target;

  @UiThread
  public SelectCoachActivity_ViewBinding(SelectCoachActivity target) {
    // The decor view is used as the root when no source is given, so the activity's layout must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCoachActivity_ViewBinding(SelectCoachActivity target, View source) {
    this.target = target;

    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    // The layout id btn_confirm is bound to the field confirmBtn, so the id and field names differ
    // here.
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoachActivity target = this.target;
    // A repeated unbind throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_data = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.tv_address = null;
    target.confirmBtn = null;
  }
}

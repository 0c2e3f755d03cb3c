/*
 * Binds the all-evaluations screen's views onto its activity's fields and clears them again. Each
 * constructor looks up every required view by id under a source view and casts it to the field's
 * type. In Butter Knife, a missing or wrongly typed view makes the lookup throw. A single unbind
 * call nulls the fields and releases the activity.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class AllEvaluationActivity_ViewBinding implements Unbinder {
  private AllEvaluationActivity target;

  @UiThread
  public AllEvaluationActivity_ViewBinding(AllEvaluationActivity target) {
    // With no explicit source, the search starts at the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllEvaluationActivity_ViewBinding(AllEvaluationActivity target, View source) {
    this.target = target;

    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllEvaluationActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw rather than silently clear
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_data = null;
    target.iv_pic = null;
    target.tv_name = null;
    target.ratingbar = null;
    target.tv_address = null;
  }
}

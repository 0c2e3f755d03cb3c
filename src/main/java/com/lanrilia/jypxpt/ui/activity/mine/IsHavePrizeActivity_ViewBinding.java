/*
 * Binds the close icon, title field and picture grid of an IsHavePrizeActivity from a root view
 * and routes clicks on the upload button to its click method; unbind reverses both.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class IsHavePrizeActivity_ViewBinding implements Unbinder {
  private IsHavePrizeActivity target;

  /**
   * Kept so unbind can detach the click listener from the upload button.
   */
  private View btnUpView;

  @UiThread
  public IsHavePrizeActivity_ViewBinding(IsHavePrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IsHavePrizeActivity_ViewBinding(final IsHavePrizeActivity target, View source) {
    this.target = target;

    View view;
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.rvHavePrize = Utils.findRequiredViewAsType(source, R.id.rvHavePrize, "field 'rvHavePrize'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnUp, "method 'click'");
    btnUpView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled in the same main-thread pass, so a quick double tap starts one upload chain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IsHavePrizeActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.etTitle = null;
    target.rvHavePrize = null;

    btnUpView.setOnClickListener(null);
    btnUpView = null;
  }
}

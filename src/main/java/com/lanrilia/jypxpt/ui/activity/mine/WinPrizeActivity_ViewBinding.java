/*
 * Connects WinPrizeActivity's rvWinPrize field and its upload button to the layout, and undoes
 * both in unbind.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class WinPrizeActivity_ViewBinding implements Unbinder {
  private WinPrizeActivity target;

  private View btnUpView;

  @UiThread
  public WinPrizeActivity_ViewBinding(WinPrizeActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinPrizeActivity_ViewBinding(final WinPrizeActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw an exception naming the field or method when the id is
    // missing from source.
    target.rvWinPrize = Utils.findRequiredViewAsType(source, R.id.rvWinPrize, "field 'rvWinPrize'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnUp, "method 'click'");
    btnUpView = view;
    // The debouncing listener forwards to click while ignoring rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WinPrizeActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWinPrize = null;

    // Removing the listener stops the button from holding a reference back to the activity.
    btnUpView.setOnClickListener(null);
    btnUpView = null;
  }
}

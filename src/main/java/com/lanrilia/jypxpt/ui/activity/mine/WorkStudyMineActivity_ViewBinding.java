/*
 * Binds WorkStudyMineActivity's text field and routes clicks on the save button to its click
 * method; unbind undoes both.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class WorkStudyMineActivity_ViewBinding implements Unbinder {
  private WorkStudyMineActivity target;

  /**
   * Kept so that unbind can detach the listener from the button.
   */
  private View btnSaveView;

  @UiThread
  public WorkStudyMineActivity_ViewBinding(WorkStudyMineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkStudyMineActivity_ViewBinding(final WorkStudyMineActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'click'");
    btnSaveView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a quick double tap calls click only once.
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
    WorkStudyMineActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    // Removing the listener stops the button holding a reference to the old target.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}

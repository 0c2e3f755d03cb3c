/*
 * Looks up the describe text field, photo list, publish button and label flow layout of a
 * CreateRefundActivity inside a given root view and stores them in the activity's fields; unbind
 * later sets those fields back to null.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CreateRefundActivity_ViewBinding implements Unbinder {
  private CreateRefundActivity target;

  @UiThread
  public CreateRefundActivity_ViewBinding(CreateRefundActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateRefundActivity_ViewBinding(CreateRefundActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found is not of the
    // requested class.
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.list_photo = Utils.findRequiredViewAsType(source, R.id.list_photo, "field 'list_photo'", RecyclerView.class);
    target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", Button.class);
    target.flLable = Utils.findRequiredViewAsType(source, R.id.flLable, "field 'flLable'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRefundActivity target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_describe = null;
    target.list_photo = null;
    target.btn_publish = null;
    target.flLable = null;
  }
}

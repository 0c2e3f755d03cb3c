/*
 * Attaches a SubmitInfoActivity to its four views by id when constructed, and nulls the same four
 * fields on unbind. The activity must have its layout set before binding, and unbinding a second
 * time throws.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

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

public class SubmitInfoActivity_ViewBinding implements Unbinder {
  private SubmitInfoActivity target;

  @UiThread
  public SubmitInfoActivity_ViewBinding(SubmitInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitInfoActivity_ViewBinding(SubmitInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, if its id is missing or
    // its view has another class.
    target.et_describe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'et_describe'", EditText.class);
    target.list_photo = Utils.findRequiredViewAsType(source, R.id.list_photo, "field 'list_photo'", RecyclerView.class);
    target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", Button.class);
    target.flLable = Utils.findRequiredViewAsType(source, R.id.flLable, "field 'flLable'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated unbind throw at the null check above.
    this.target = null;

    target.et_describe = null;
    target.list_photo = null;
    target.btn_publish = null;
    target.flLable = null;
  }
}

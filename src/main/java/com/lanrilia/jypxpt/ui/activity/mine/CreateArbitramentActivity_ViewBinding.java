/*
 * Binds the uploadImageRV field of CreateArbitramentActivity to the RecyclerView with id
 * rv_upload_image. It searches either a given source view or, through the one-argument
 * constructor, the window's decor view, and clears the field again on unbind.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CreateArbitramentActivity_ViewBinding implements Unbinder {
  private CreateArbitramentActivity target;

  @UiThread
  public CreateArbitramentActivity_ViewBinding(CreateArbitramentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateArbitramentActivity_ViewBinding(CreateArbitramentActivity target, View source) {
    this.target = target;

    target.uploadImageRV = Utils.findRequiredViewAsType(source, R.id.rv_upload_image, "field 'uploadImageRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateArbitramentActivity target = this.target;
    // A second unbind throws because target is nulled after the first; the field is then set to
    // null so the activity no longer holds the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadImageRV = null;
  }
}

/*
 * Binds five views of a CoachPreviewActivity from a layout root into its fields by resource id,
 * and releases them on unbind. Passing only the activity uses its window's decor view as the root.
 * Each lookup throws if its view is absent or of the wrong type. A second call to unbind throws
 * IllegalStateException, because the first call already set the target to null.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CoachPreviewActivity_ViewBinding implements Unbinder {
  private CoachPreviewActivity target;

  @UiThread
  public CoachPreviewActivity_ViewBinding(CoachPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachPreviewActivity_ViewBinding(CoachPreviewActivity target, View source) {
    this.target = target;

    // The lookups here follow a different order from the field declarations in the activity, but
    // each assignment is independent, so the order has no effect.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'recyclerView'", RecyclerView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.tv_has_coach = Utils.findRequiredViewAsType(source, R.id.tv_has_coach, "field 'tv_has_coach'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_introduce = null;
    target.tv_has_coach = null;
  }
}

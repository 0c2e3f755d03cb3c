/*
 * Binds the back button, refresh layout and list of a CollectCourseActivity into its fields by
 * resource id. It searches the window's decor view unless another root is given, and each lookup
 * throws if its view is missing or of the wrong type. unbind clears the three fields and the
 * target, so a second call throws.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CollectCourseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private CollectCourseActivity target;

  @UiThread
  public CollectCourseActivity_ViewBinding(CollectCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectCourseActivity_ViewBinding(CollectCourseActivity target, View source) {
    this.target = target;

    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_finish = null;
    target.refreshLayout = null;
    target.list_data = null;
  }
}

/*
 * Binds MyCollectionActivity's four row fields to their layout views through ButterKnife's
 * Unbinder contract, and clears them again in unbind.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // When no root is given, the whole window's decor view is searched, so every id must exist in
    // the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to LinearLayout; the quoted field
    // name only describes the failure when a view is missing or of the wrong type.
    target.ll_my_collection_course = Utils.findRequiredViewAsType(source, R.id.ll_my_collection_course, "field 'll_my_collection_course'", LinearLayout.class);
    target.ll_my_collection_org = Utils.findRequiredViewAsType(source, R.id.ll_my_collection_org, "field 'll_my_collection_org'", LinearLayout.class);
    target.myCollectionRewardLL = Utils.findRequiredViewAsType(source, R.id.ll_my_collection_reward, "field 'myCollectionRewardLL'", LinearLayout.class);
    target.myCollectionBlogsLL = Utils.findRequiredViewAsType(source, R.id.ll_my_collection_blogs, "field 'myCollectionBlogsLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_my_collection_course = null;
    target.ll_my_collection_org = null;
    target.myCollectionRewardLL = null;
    target.myCollectionBlogsLL = null;
  }
}

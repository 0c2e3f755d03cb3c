/*
 * Connects StudyActivity's @BindView fields to views in a layout and clears them again. The
 * constructor looks up each field's id under the given root view, which by default is the window's
 * decor view, and assigns the cast view. unbind nulls the same fields and can succeed only once.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.DataFilterDialog;
import com.lanrilia.jypxpt.widgets.OtherFilterDialog;
import com.lanrilia.jypxpt.widgets.SmartOrderFilterDialog;

/**
 * Holds the bound activity only until unbind; a null target marks the bindings as released.
 */
public class StudyActivity_ViewBinding implements Unbinder {
  private StudyActivity target;

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target) {
    // Uses the whole window as the search root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyActivity_ViewBinding(StudyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", AppBarLayout.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.layout_keyword = Utils.findRequiredViewAsType(source, R.id.layout_keyword, "field 'layout_keyword'", LinearLayout.class);
    target.ll_search_bar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'll_search_bar'", LinearLayout.class);
    target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.ll_filter_1 = Utils.findRequiredViewAsType(source, R.id.ll_filter_1, "field 'll_filter_1'", LinearLayout.class);
    target.ll_filter_2 = Utils.findRequiredViewAsType(source, R.id.ll_filter_2, "field 'll_filter_2'", LinearLayout.class);
    target.ll_filter_3 = Utils.findRequiredViewAsType(source, R.id.ll_filter_3, "field 'll_filter_3'", LinearLayout.class);
    target.dialog_data_filter = Utils.findRequiredViewAsType(source, R.id.dialog_data_filter, "field 'dialog_data_filter'", DataFilterDialog.class);
    target.tv_business_type = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tv_business_type'", TextView.class);
    target.dialog_smart_order_filter = Utils.findRequiredViewAsType(source, R.id.dialog_smart_order_filter, "field 'dialog_smart_order_filter'", SmartOrderFilterDialog.class);
    target.tv_smart_order = Utils.findRequiredViewAsType(source, R.id.tv_smart_order, "field 'tv_smart_order'", TextView.class);
    target.dialog_other_filter = Utils.findRequiredViewAsType(source, R.id.dialog_other_filter, "field 'dialog_other_filter'", OtherFilterDialog.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyActivity target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    // Nulling each view field lets the views be released along with the activity. Code that
    // touches these fields afterwards would see null.
    target.layout_title = null;
    target.iv_finish = null;
    target.iv_back = null;
    target.layout_keyword = null;
    target.ll_search_bar = null;
    target.tv_keyword = null;
    target.refreshLayout = null;
    target.list_data = null;
    target.ll_filter_1 = null;
    target.ll_filter_2 = null;
    target.ll_filter_3 = null;
    target.dialog_data_filter = null;
    target.tv_business_type = null;
    target.dialog_smart_order_filter = null;
    target.tv_smart_order = null;
    target.dialog_other_filter = null;
  }
}

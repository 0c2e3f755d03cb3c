/*
 * Connects the fragment's annotated view fields to views in its layout and clears them again. The
 * constructor looks up each id in the source view and assigns the cast result to the matching
 * field on the target. unbind nulls those same fields and drops the target reference.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.widgets.ListFilterDialog;

/**
 * Holds the fragment only between binding and unbinding, so it can set the same fields back to
 * null later.
 */
public class BlogFragment_ViewBinding implements Unbinder {
  private BlogFragment target;

  /**
   * ButterKnife's findRequiredViewAsType throws an IllegalStateException naming the field when an
   * id is missing or has the wrong type. So every one of these twelve ids must exist in the layout
   * passed in.
   */
  @UiThread
  public BlogFragment_ViewBinding(BlogFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.publishLL = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'publishLL'", LinearLayout.class);
    target.searchBarLL = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'searchBarLL'", LinearLayout.class);
    target.searchKeywordTV = Utils.findRequiredViewAsType(source, R.id.tv_search_keyword, "field 'searchKeywordTV'", TextView.class);
    target.ll_filter_blog_type = Utils.findRequiredViewAsType(source, R.id.ll_filter_1, "field 'll_filter_blog_type'", LinearLayout.class);
    target.ll_filter_comment_num = Utils.findRequiredViewAsType(source, R.id.ll_filter_2, "field 'll_filter_comment_num'", LinearLayout.class);
    target.ll_filter_praise_num = Utils.findRequiredViewAsType(source, R.id.ll_filter_3, "field 'll_filter_praise_num'", LinearLayout.class);
    target.blogTypeTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_blog_type, "field 'blogTypeTitleTV'", TextView.class);
    target.blogTypeFilterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_blog_type_filter, "field 'blogTypeFilterDialog'", ListFilterDialog.class);
    target.commentNumFilterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_comment_num_filter, "field 'commentNumFilterDialog'", ListFilterDialog.class);
    target.praiseNumFilterDialog = Utils.findRequiredViewAsType(source, R.id.dialog_praise_num_filter, "field 'praiseNumFilterDialog'", ListFilterDialog.class);
  }

  /**
   * The target is cleared before its fields are nulled. A second call therefore finds null and
   * throws instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    BlogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.publishLL = null;
    target.searchBarLL = null;
    target.searchKeywordTV = null;
    target.ll_filter_blog_type = null;
    target.ll_filter_comment_num = null;
    target.ll_filter_praise_num = null;
    target.blogTypeTitleTV = null;
    target.blogTypeFilterDialog = null;
    target.commentNumFilterDialog = null;
    target.praiseNumFilterDialog = null;
  }
}

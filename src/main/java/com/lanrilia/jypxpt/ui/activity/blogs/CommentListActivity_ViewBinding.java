/*
 * Binds CommentListActivity's nine annotated view fields to the views in its layout, in
 * ButterKnife style. The one-argument constructor uses the activity window's decor view as the
 * search root. The two-argument constructor looks up each id there and assigns it to the matching
 * field, passing the field name for the error raised when a view is missing. unbind may run once:
 * it drops the target reference first, then nulls every field it set, and a later call throws
 * IllegalStateException.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CommentListActivity_ViewBinding implements Unbinder {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    this.target = target;

    target.headerIV = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerIV'", ImageView.class);
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nicknameTV'", TextView.class);
    // praiseV is declared as a plain View, so it is looked up without a type cast, unlike the
    // other fields.
    target.praiseV = Utils.findRequiredView(source, R.id.ll_comment_praise, "field 'praiseV'");
    target.praiseNumTV = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'praiseNumTV'", TextView.class);
    target.commentContentTV = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'commentContentTV'", TextView.class);
    target.commentReplyRV = Utils.findRequiredViewAsType(source, R.id.rv_comment_reply, "field 'commentReplyRV'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'commentEdit'", EditText.class);
    target.commentSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_comment_submit, "field 'commentSubmitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails on the null check
    // instead of touching the activity again.
    this.target = null;

    target.headerIV = null;
    target.nicknameTV = null;
    target.praiseV = null;
    target.praiseNumTV = null;
    target.commentContentTV = null;
    target.commentReplyRV = null;
    target.swipeRefreshLayout = null;
    target.commentEdit = null;
    target.commentSubmitBtn = null;
  }
}

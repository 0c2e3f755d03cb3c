/*
 * Looks up each view of the blog detail screen by resource id and stores it in the matching field
 * of BlogDetailActivity, then clears those fields again in unbind. One constructor searches the
 * activity's decor view and the other takes any root view, so the layout must already be attached
 * when either runs. Every lookup is required: ButterKnife's Utils throws when an id is absent from
 * the source tree or the view has the wrong class, and puts the quoted field description in the
 * message. unbind works once per binding, and a second call throws.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class BlogDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the binding as already cleared.
   */
  private BlogDetailActivity target;

  @UiThread
  public BlogDetailActivity_ViewBinding(BlogDetailActivity target) {
    // Delegates with the window's decor view as the search root, so the activity's content view
    // has to be set before this runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogDetailActivity_ViewBinding(BlogDetailActivity target, View source) {
    // Stored first so unbind can reach the activity later; the lookups below write straight into
    // its fields.
    this.target = target;

    // Each call searches source for the id, casts the view to the given class and throws if either
    // step fails, so one missing or mistyped view aborts the whole constructor.
    target.multiImageRV = Utils.findRequiredViewAsType(source, R.id.grid_images, "field 'multiImageRV'", RecyclerView.class);
    target.commentListRV = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'commentListRV'", RecyclerView.class);
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'nicknameTV'", TextView.class);
    target.publishDateTV = Utils.findRequiredViewAsType(source, R.id.txt_publish_date, "field 'publishDateTV'", TextView.class);
    target.blogMessageTV = Utils.findRequiredViewAsType(source, R.id.txt_blog_message, "field 'blogMessageTV'", TextView.class);
    target.forwardBlogMessageTV = Utils.findRequiredViewAsType(source, R.id.txt_forward_blog_message, "field 'forwardBlogMessageTV'", TextView.class);
    target.blogContentLL = Utils.findRequiredViewAsType(source, R.id.ll_blog_content, "field 'blogContentLL'", LinearLayout.class);
    target.contentLL = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'contentLL'", LinearLayout.class);
    // Bound without a class check, so simpleLoading accepts whatever View type the layout uses for
    // this id.
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    target.operationsAreaLL = Utils.findRequiredViewAsType(source, R.id.ll_operations_area, "field 'operationsAreaLL'", LinearLayout.class);
    target.commentInputAreaLL = Utils.findRequiredViewAsType(source, R.id.ll_comment_input_area, "field 'commentInputAreaLL'", LinearLayout.class);
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'commentEdit'", EditText.class);
    target.commentSubmitBtn = Utils.findRequiredViewAsType(source, R.id.btn_comment_submit, "field 'commentSubmitBtn'", Button.class);
    target.writeCommentLL = Utils.findRequiredViewAsType(source, R.id.ll_write_comment, "field 'writeCommentLL'", LinearLayout.class);
    target.commentLL = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'commentLL'", LinearLayout.class);
    target.forwardBlogLL = Utils.findRequiredViewAsType(source, R.id.ll_forward_blog, "field 'forwardBlogLL'", LinearLayout.class);
    target.shareLL = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'shareLL'", LinearLayout.class);
    target.moreFunctionLL = Utils.findRequiredViewAsType(source, R.id.ll_more_function, "field 'moreFunctionLL'", LinearLayout.class);
    target.markLikeTopLL = Utils.findRequiredViewAsType(source, R.id.ll_mark_like_top, "field 'markLikeTopLL'", LinearLayout.class);
    target.markLikeBottomLL = Utils.findRequiredViewAsType(source, R.id.ll_mark_like_bottom, "field 'markLikeBottomLL'", LinearLayout.class);
    target.praiseTagIV = Utils.findRequiredViewAsType(source, R.id.iv_praise_tag, "field 'praiseTagIV'", ImageView.class);
    target.praiseCountTV = Utils.findRequiredViewAsType(source, R.id.txt_favorite_count, "field 'praiseCountTV'", TextView.class);
    target.commentCountTV = Utils.findRequiredViewAsType(source, R.id.txt_comment_count, "field 'commentCountTV'", TextView.class);
    target.shareCountTV = Utils.findRequiredViewAsType(source, R.id.txt_share_count, "field 'shareCountTV'", TextView.class);
    target.praiseBottomTagIV = Utils.findRequiredViewAsType(source, R.id.iv_praise_bottom_tag, "field 'praiseBottomTagIV'", ImageView.class);
    target.praiseOperationTV = Utils.findRequiredViewAsType(source, R.id.tv_praise_operation, "field 'praiseOperationTV'", TextView.class);
    // Like simpleLoading, the video area is kept as a plain View, so the layout may use any view
    // class for it.
    target.videoAreaV = Utils.findRequiredView(source, R.id.fl_video_area, "field 'videoAreaV'");
    target.videoIV = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'videoIV'", ImageView.class);
    target.userInfoLL = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'userInfoLL'", LinearLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.attentionTV = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'attentionTV'", TextView.class);
    target.headerIV = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerIV'", ImageView.class);
    target.tvReadNumber = Utils.findRequiredViewAsType(source, R.id.tvReadNumber, "field 'tvReadNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogDetailActivity target = this.target;
    // Guards against a double unbind: the first call sets target to null, so any later call
    // reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity even while its views
    // are released below.
    this.target = null;

    // Nulling every field drops the activity's references to the view tree; any use of these
    // fields after unbind sees null.
    target.multiImageRV = null;
    target.commentListRV = null;
    target.nicknameTV = null;
    target.publishDateTV = null;
    target.blogMessageTV = null;
    target.forwardBlogMessageTV = null;
    target.blogContentLL = null;
    target.contentLL = null;
    target.simpleLoading = null;
    target.operationsAreaLL = null;
    target.commentInputAreaLL = null;
    target.commentEdit = null;
    target.commentSubmitBtn = null;
    target.writeCommentLL = null;
    target.commentLL = null;
    target.forwardBlogLL = null;
    target.shareLL = null;
    target.moreFunctionLL = null;
    target.markLikeTopLL = null;
    target.markLikeBottomLL = null;
    target.praiseTagIV = null;
    target.praiseCountTV = null;
    target.commentCountTV = null;
    target.shareCountTV = null;
    target.praiseBottomTagIV = null;
    target.praiseOperationTV = null;
    target.videoAreaV = null;
    target.videoIV = null;
    target.userInfoLL = null;
    target.iv_collect = null;
    target.attentionTV = null;
    target.headerIV = null;
    target.tvReadNumber = null;
  }
}

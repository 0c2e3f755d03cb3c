/*
 * Connects CoachDetailActivity's fourteen ButterKnife fields to views under a root view and clears
 * them again. The one-argument constructor searches the activity's decor view. The two-argument
 * constructor looks up each id in source: typed lookups cast to the declared class, and the two
 * plain View lookups accept any view. Every lookup is required, so a layout that lacks any of
 * these ids fails at bind time rather than later. unbind may be called once: it drops the target
 * first and then nulls every field, and a second call throws IllegalStateException.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class CoachDetailActivity_ViewBinding implements Unbinder {
  private CoachDetailActivity target;

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachDetailActivity_ViewBinding(CoachDetailActivity target, View source) {
    this.target = target;

    target.headerIV = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headerIV'", ImageView.class);
    target.headerBlurIV = Utils.findRequiredViewAsType(source, R.id.iv_header_blur, "field 'headerBlurIV'", ImageView.class);
    target.coachNameTV = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'coachNameTV'", TextView.class);
    target.hasCertificateTagTV = Utils.findRequiredViewAsType(source, R.id.tv_has_certificate_tag, "field 'hasCertificateTagTV'", TextView.class);
    target.coachTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_coach_title, "field 'coachTitleTV'", TextView.class);
    target.coachDescTV = Utils.findRequiredViewAsType(source, R.id.tv_coach_desc, "field 'coachDescTV'", TextView.class);
    target.certIV = Utils.findRequiredViewAsType(source, R.id.iv_cert, "field 'certIV'", ImageView.class);
    // contentV and simpleLoading are declared as plain View, so no type check is applied to them.
    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    target.operationsAreaLL = Utils.findRequiredViewAsType(source, R.id.ll_operations_area, "field 'operationsAreaLL'", LinearLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'deleteBtn'", Button.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", Button.class);
    target.editAreaLL = Utils.findRequiredViewAsType(source, R.id.ll_edit_area, "field 'editAreaLL'", LinearLayout.class);
    target.commentTagsLL = Utils.findRequiredViewAsType(source, R.id.ll_comment_tags, "field 'commentTagsLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field first lets a second unbind be detected.
    CoachDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerIV = null;
    target.headerBlurIV = null;
    target.coachNameTV = null;
    target.hasCertificateTagTV = null;
    target.coachTitleTV = null;
    target.coachDescTV = null;
    target.certIV = null;
    target.contentV = null;
    target.simpleLoading = null;
    target.operationsAreaLL = null;
    target.deleteBtn = null;
    target.editBtn = null;
    target.editAreaLL = null;
    target.commentTagsLL = null;
  }
}

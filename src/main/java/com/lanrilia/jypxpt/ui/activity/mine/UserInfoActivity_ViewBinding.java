/*
 * Binds views from the inflated user-info layout into fields of UserInfoActivity, and later
 * releases them. The constructor looks up each id under a root view and assigns the result
 * straight into the activity's fields, so the activity can use them once the constructor returns.
 * unbind() then sets the same fields back to null. Call each once, in that order: the binding
 * holds the activity only between construction and the first unbind().
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. The first unbind() sets this to null, which is how a
   * second call is detected.
   */
  private UserInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set. Before that, none of the ids below exist and the first required lookup throws.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source and its descendants for each id. Every lookup is required: a missing id, or a
   * view that is not of the given class, throws at once with the quoted field name in the message.
   * A layout change that drops or retypes one of these views therefore fails here rather than
   * leaving a null field.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    // The content and loading views are kept as plain View, so any view type may sit at these two
    // ids. Every later lookup is cast to the class given as its last argument.
    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'editBtn'", Button.class);
    target.userAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarIV'", ImageView.class);
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'nicknameTV'", TextView.class);
    target.telTV = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'telTV'", TextView.class);
    target.legalPersonTV = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'legalPersonTV'", TextView.class);
    target.cidNumTV = Utils.findRequiredViewAsType(source, R.id.tv_cid_num, "field 'cidNumTV'", TextView.class);
    target.cidPicturesLL = Utils.findRequiredViewAsType(source, R.id.ll_cid_pictures, "field 'cidPicturesLL'", LinearLayout.class);
    target.organizationNameTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'organizationNameTV'", TextView.class);
    target.organizationDescTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_desc, "field 'organizationDescTV'", TextView.class);
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'typeTV'", TextView.class);
    target.childTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_child_type, "field 'childTypeTV'", TextView.class);
    // Each picture or video list id gets its own RecyclerView field. No adapter or layout manager
    // is set here, so the activity must attach them itself.
    target.businessLicenseRV = Utils.findRequiredViewAsType(source, R.id.rv_business_license, "field 'businessLicenseRV'", RecyclerView.class);
    target.storePicturesRV = Utils.findRequiredViewAsType(source, R.id.rv_store_pictures, "field 'storePicturesRV'", RecyclerView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", TextView.class);
    target.contactTelTV = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'contactTelTV'", TextView.class);
    target.promiseTV = Utils.findRequiredViewAsType(source, R.id.tv_promise, "field 'promiseTV'", TextView.class);
    target.venueIntroTV = Utils.findRequiredViewAsType(source, R.id.tv_venue_intro, "field 'venueIntroTV'", TextView.class);
    target.venuePicturesRV = Utils.findRequiredViewAsType(source, R.id.rv_venue_pictures, "field 'venuePicturesRV'", RecyclerView.class);
    target.brandIntroVideosRV = Utils.findRequiredViewAsType(source, R.id.rv_brand_intro_videos, "field 'brandIntroVideosRV'", RecyclerView.class);
    target.classVideosRV = Utils.findRequiredViewAsType(source, R.id.rv_class_videos, "field 'classVideosRV'", RecyclerView.class);
    target.userOrganizationInfoLL = Utils.findRequiredViewAsType(source, R.id.ll_user_organization_info, "field 'userOrganizationInfoLL'", LinearLayout.class);
    target.organizationTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_type, "field 'organizationTypeTV'", TextView.class);
    target.applyEnterBtn = Utils.findRequiredViewAsType(source, R.id.btn_apply_enter, "field 'applyEnterBtn'", Button.class);
    target.auditStatusTV = Utils.findRequiredViewAsType(source, R.id.tv_audit_status, "field 'auditStatusTV'", TextView.class);
    target.refusedReasonLL = Utils.findRequiredViewAsType(source, R.id.ll_refused_reason, "field 'refusedReasonLL'", LinearLayout.class);
    target.refusedReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_refused_reason, "field 'refusedReasonTV'", TextView.class);
    target.reApplyBtn = Utils.findRequiredViewAsType(source, R.id.btn_re_apply, "field 'reApplyBtn'", Button.class);
    target.legalPersonTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_legal_person_title, "field 'legalPersonTitleTV'", TextView.class);
    target.organizationNameTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_name_title, "field 'organizationNameTitleTV'", TextView.class);
    target.organizationDescTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_desc_title, "field 'organizationDescTitleTV'", TextView.class);
    target.cerPicsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_cer_pics_title, "field 'cerPicsTitleTV'", TextView.class);
    target.orgDownBtn = Utils.findRequiredViewAsType(source, R.id.btn_org_down, "field 'orgDownBtn'", Button.class);
    target.orgDownMarkTV = Utils.findRequiredViewAsType(source, R.id.tv_org_down_mark, "field 'orgDownMarkTV'", TextView.class);
  }

  /**
   * Overriding subclasses must call this through super. The held activity is cleared before the
   * fields, so a second call finds null and throws IllegalStateException instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree. Any activity code that reads
    // these fields after unbind() gets null.
    target.contentV = null;
    target.simpleLoading = null;
    target.editBtn = null;
    target.userAvatarIV = null;
    target.nicknameTV = null;
    target.telTV = null;
    target.legalPersonTV = null;
    target.cidNumTV = null;
    target.cidPicturesLL = null;
    target.organizationNameTV = null;
    target.organizationDescTV = null;
    target.typeTV = null;
    target.childTypeTV = null;
    target.businessLicenseRV = null;
    target.storePicturesRV = null;
    target.addressTV = null;
    target.contactTelTV = null;
    target.promiseTV = null;
    target.venueIntroTV = null;
    target.venuePicturesRV = null;
    target.brandIntroVideosRV = null;
    target.classVideosRV = null;
    target.userOrganizationInfoLL = null;
    target.organizationTypeTV = null;
    target.applyEnterBtn = null;
    target.auditStatusTV = null;
    target.refusedReasonLL = null;
    target.refusedReasonTV = null;
    target.reApplyBtn = null;
    target.legalPersonTitleTV = null;
    target.organizationNameTitleTV = null;
    target.organizationDescTitleTV = null;
    target.cerPicsTitleTV = null;
    target.orgDownBtn = null;
    target.orgDownMarkTV = null;
  }
}

/*
 * Binds the user-info editing layout into fields of UserInfoEditActivity, wires one click handler,
 * and undoes both in unbind(). The constructor resolves every id under a root view into the
 * activity's fields. For the add-tag view it also installs a click listener that forwards to the
 * activity's click(View), and keeps that view in its own field. unbind() nulls the activity's
 * fields first and then detaches that listener. Construct once after the layout is inflated and
 * call unbind() once; a second call throws.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and cleared by the first unbind(); null here means the bindings are
   * already gone.
   */
  private UserInfoEditActivity target;

  /**
   * The add-tag view, held only so unbind() can remove its listener; the activity has no field for
   * it.
   */
  private View view2131887005;

  /**
   * Resolves ids against the window's decor view, so setContentView must have run first. Otherwise
   * the first required lookup throws.
   */
  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listener below captures it. Each lookup throws if the id is
   * absent under source, or, for typed lookups, if the view is not of the named class. The quoted
   * text names the field or method in that error.
   */
  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    target.userAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarIV'", ImageView.class);
    target.legalPersonTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_legal_person_title, "field 'legalPersonTitleTV'", TextView.class);
    // The profile binding looks up ids such as tv_legal_person and tv_cid_num as TextView, but
    // here the fields are EditText. The layout used with this activity must therefore put an
    // EditText at these ids, or the cast check throws.
    target.legalPersonTV = Utils.findRequiredViewAsType(source, R.id.tv_legal_person, "field 'legalPersonTV'", EditText.class);
    target.cidNumTV = Utils.findRequiredViewAsType(source, R.id.tv_cid_num, "field 'cidNumTV'", EditText.class);
    target.organizationNameTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_name_title, "field 'organizationNameTitleTV'", TextView.class);
    target.organizationNameTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'organizationNameTV'", EditText.class);
    target.organizationDescTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_desc_title, "field 'organizationDescTitleTV'", TextView.class);
    target.organizationDescTV = Utils.findRequiredViewAsType(source, R.id.tv_organization_desc, "field 'organizationDescTV'", EditText.class);
    target.serverTypeLL = Utils.findRequiredViewAsType(source, R.id.ll_server_type, "field 'serverTypeLL'", LinearLayout.class);
    target.serverTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_server_type, "field 'serverTypeTV'", TextView.class);
    target.serverChildTypeLL = Utils.findRequiredViewAsType(source, R.id.ll_server_child_type, "field 'serverChildTypeLL'", LinearLayout.class);
    target.serverChildTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_server_child_type, "field 'serverChildTypeTV'", TextView.class);
    // Looked up as plain View, so the address row may be any view type. By contrast, addressTV
    // just below must be an EditText.
    target.addressLL = Utils.findRequiredView(source, R.id.ll_address, "field 'addressLL'");
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", EditText.class);
    target.contactTelTV = Utils.findRequiredViewAsType(source, R.id.tv_contact_tel, "field 'contactTelTV'", EditText.class);
    // The field name differs from the id: tv_promise is read into promiseEdit and must be an
    // EditText.
    target.promiseEdit = Utils.findRequiredViewAsType(source, R.id.tv_promise, "field 'promiseEdit'", EditText.class);
    target.venueIntroTV = Utils.findRequiredViewAsType(source, R.id.tv_venue_intro, "field 'venueIntroTV'", EditText.class);
    target.venuePicturesRV = Utils.findRequiredViewAsType(source, R.id.rv_venue_pictures, "field 'venuePicturesRV'", RecyclerView.class);
    target.storePicturesRV = Utils.findRequiredViewAsType(source, R.id.rv_store_pictures, "field 'storePicturesRV'", RecyclerView.class);
    target.businessLicenseRV = Utils.findRequiredViewAsType(source, R.id.rv_business_license, "field 'businessLicenseRV'", RecyclerView.class);
    target.brandIntroVideosRV = Utils.findRequiredViewAsType(source, R.id.rv_brand_intro_videos, "field 'brandIntroVideosRV'", RecyclerView.class);
    target.classVideosRV = Utils.findRequiredViewAsType(source, R.id.rv_class_videos, "field 'classVideosRV'", RecyclerView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitBtn'", Button.class);
    target.cerPicsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_cer_pics_title, "field 'cerPicsTitleTV'", TextView.class);
    target.cidFrontIV = Utils.findRequiredViewAsType(source, R.id.iv_cid_front, "field 'cidFrontIV'", ImageView.class);
    target.cidBehindIV = Utils.findRequiredViewAsType(source, R.id.iv_cid_behind, "field 'cidBehindIV'", ImageView.class);
    target.protocolCB = Utils.findRequiredViewAsType(source, R.id.check_protocol, "field 'protocolCB'", CheckBox.class);
    target.protocolTV = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'protocolTV'", TextView.class);
    // The organization section id is bound as a plain View here, so only View methods are
    // reachable through this field.
    target.organizationInfoV = Utils.findRequiredView(source, R.id.ll_user_organization_info, "field 'organizationInfoV'");
    target.storeFaceDemoTV = Utils.findRequiredViewAsType(source, R.id.tv_store_face_demo, "field 'storeFaceDemoTV'", TextView.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FlowLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
    target.etPoster = Utils.findRequiredViewAsType(source, R.id.etPoster, "field 'etPoster'", EditText.class);
    target.viewProtocol = Utils.findRequiredViewAsType(source, R.id.viewProtocol, "field 'viewProtocol'", LinearLayout.class);
    target.viewStatus = Utils.findRequiredViewAsType(source, R.id.viewStatus, "field 'viewStatus'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.viewCause = Utils.findRequiredViewAsType(source, R.id.viewCause, "field 'viewCause'", LinearLayout.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tvCause, "field 'tvCause'", TextView.class);
    target.sbBZJ = Utils.findRequiredViewAsType(source, R.id.sbBZJ, "field 'sbBZJ'", SwitchButton.class);
    target.btToPay = Utils.findRequiredViewAsType(source, R.id.btToPay, "field 'btToPay'", Button.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", FrameLayout.class);
    target.clBZJ = Utils.findRequiredViewAsType(source, R.id.clBZJ, "field 'clBZJ'", ConstraintLayout.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.etInputPhone, "field 'etInputPhone'", EditText.class);
    // The error text names method 'click' because this view is looked up only to receive a
    // listener; a missing id is still fatal.
    view2131887005 = Utils.findRequiredView(source, R.id.ivAddTag, "method 'click'");
    // The debouncing listener turns taps that arrive before its reset runs on the main thread into
    // a single call, so a quick double tap reaches click() once. The clicked view is passed
    // through to click().
    view2131887005.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  /**
   * Subclasses must call super. Clearing this.target first makes a repeated call throw before
   * anything else is touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound field on the activity is null, so activity code must not read them
    // after unbind().
    target.contentV = null;
    target.simpleLoading = null;
    target.userAvatarIV = null;
    target.legalPersonTitleTV = null;
    target.legalPersonTV = null;
    target.cidNumTV = null;
    target.organizationNameTitleTV = null;
    target.organizationNameTV = null;
    target.organizationDescTitleTV = null;
    target.organizationDescTV = null;
    target.serverTypeLL = null;
    target.serverTypeTV = null;
    target.serverChildTypeLL = null;
    target.serverChildTypeTV = null;
    target.addressLL = null;
    target.addressTV = null;
    target.contactTelTV = null;
    target.promiseEdit = null;
    target.venueIntroTV = null;
    target.venuePicturesRV = null;
    target.storePicturesRV = null;
    target.businessLicenseRV = null;
    target.brandIntroVideosRV = null;
    target.classVideosRV = null;
    target.submitBtn = null;
    target.cerPicsTitleTV = null;
    target.cidFrontIV = null;
    target.cidBehindIV = null;
    target.protocolCB = null;
    target.protocolTV = null;
    target.organizationInfoV = null;
    target.storeFaceDemoTV = null;
    target.flTag = null;
    target.etAddress = null;
    target.etPrice = null;
    target.etPoster = null;
    target.viewProtocol = null;
    target.viewStatus = null;
    target.tvStatus = null;
    target.viewCause = null;
    target.tvCause = null;
    target.sbBZJ = null;
    target.btToPay = null;
    target.flContent = null;
    target.clBZJ = null;
    target.tv5 = null;
    target.etInputPhone = null;

    // The listener reaches the activity through the captured target. Removing it stops the add-tag
    // view from keeping the activity reachable and stops later taps from calling into it.
    view2131887005.setOnClickListener(null);
    view2131887005 = null;
  }
}

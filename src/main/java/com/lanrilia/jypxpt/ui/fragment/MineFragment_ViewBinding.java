/*
 * Connects MineFragment to its inflated layout. The constructor finds each annotated view by id,
 * stores it in the fragment's field, and hooks the five click views to MineFragment.click through
 * debouncing listeners. unbind reverses this by nulling every field and detaching every listener,
 * and it can run only once. The click views are held in this object's own fields because the
 * fragment has no fields for them, yet unbind needs them to remove the listeners.
 */
package com.lanrilia.jypxpt.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses it as the flag that detects a repeated call.
   */
  private MineFragment target;

  /**
   * The five click views are kept only so that unbind can remove their listeners.
   */
  private View viewInto;

  private View viewCollect;

  private View viewFollowLike;

  private View viewFeedback;

  private View viewAboutUs;

  /**
   * Must run on the main thread; source is the root view that every id is looked up in.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.myBlogLL = Utils.findRequiredViewAsType(source, R.id.ll_my_blog, "field 'myBlogLL'", LinearLayout.class);
    target.moreFunctionLL = Utils.findRequiredViewAsType(source, R.id.ll_more_function, "field 'moreFunctionLL'", LinearLayout.class);
    target.myCourseLL = Utils.findRequiredViewAsType(source, R.id.ll_my_course, "field 'myCourseLL'", LinearLayout.class);
    target.myCouponLL = Utils.findRequiredViewAsType(source, R.id.ll_my_coupon, "field 'myCouponLL'", LinearLayout.class);
    target.myAccountLL = Utils.findRequiredViewAsType(source, R.id.ll_my_account, "field 'myAccountLL'", LinearLayout.class);
    target.ll_my_account_fwf = Utils.findRequiredViewAsType(source, R.id.ll_my_account_fwf, "field 'll_my_account_fwf'", LinearLayout.class);
    target.myOrderLL = Utils.findRequiredViewAsType(source, R.id.ll_my_order, "field 'myOrderLL'", LinearLayout.class);
    target.myRewardLL = Utils.findRequiredViewAsType(source, R.id.ll_my_reward, "field 'myRewardLL'", LinearLayout.class);
    target.userInfoLL = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'userInfoLL'", LinearLayout.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.ll_message_fwf = Utils.findRequiredViewAsType(source, R.id.ll_message_fwf, "field 'll_message_fwf'", LinearLayout.class);
    target.coachManagerLL = Utils.findRequiredViewAsType(source, R.id.ll_coach_manager, "field 'coachManagerLL'", LinearLayout.class);
    target.courseManagerLL = Utils.findRequiredViewAsType(source, R.id.ll_course_manager, "field 'courseManagerLL'", LinearLayout.class);
    target.couponManagerLL = Utils.findRequiredViewAsType(source, R.id.ll_coupon_manager, "field 'couponManagerLL'", LinearLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'logoutBtn'", Button.class);
    target.userNicknameTV = Utils.findRequiredViewAsType(source, R.id.txt_user_nickname, "field 'userNicknameTV'", TextView.class);
    target.userMobileTV = Utils.findRequiredViewAsType(source, R.id.txt_user_mobile, "field 'userMobileTV'", TextView.class);
    target.userAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarIV'", ImageView.class);
    target.userTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'userTypeTV'", TextView.class);
    target.serviceOperationsLL = Utils.findRequiredViewAsType(source, R.id.ll_service_operations, "field 'serviceOperationsLL'", LinearLayout.class);
    target.peilianManagerLL = Utils.findRequiredViewAsType(source, R.id.ll_peilian_manager, "field 'peilianManagerLL'", LinearLayout.class);
    target.ll_my_order_hexiao = Utils.findRequiredViewAsType(source, R.id.ll_my_order_hexiao, "field 'll_my_order_hexiao'", LinearLayout.class);
    // The click views are found without a type check, since click takes a plain View; the local
    // view variable is reused for each of the five.
    view = Utils.findRequiredView(source, R.id.viewInto, "method 'click'");
    viewInto = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap opens only
    // one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and click switches on its id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCollect, "method 'click'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFollowLike, "method 'click'");
    viewFollowLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFeedback, "method 'click'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAboutUs, "method 'click'");
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest is what lets a repeated call be detected.
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so those views can be
    // collected once the layout is gone.
    target.myBlogLL = null;
    target.moreFunctionLL = null;
    target.myCourseLL = null;
    target.myCouponLL = null;
    target.myAccountLL = null;
    target.ll_my_account_fwf = null;
    target.myOrderLL = null;
    target.myRewardLL = null;
    target.userInfoLL = null;
    target.ll_message = null;
    target.ll_message_fwf = null;
    target.coachManagerLL = null;
    target.courseManagerLL = null;
    target.couponManagerLL = null;
    target.logoutBtn = null;
    target.userNicknameTV = null;
    target.userMobileTV = null;
    target.userAvatarIV = null;
    target.userTypeTV = null;
    target.serviceOperationsLL = null;
    target.peilianManagerLL = null;
    target.ll_my_order_hexiao = null;

    // Each listener captures target, so it is removed before the view reference is dropped.
    viewInto.setOnClickListener(null);
    viewInto = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewFollowLike.setOnClickListener(null);
    viewFollowLike = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
  }
}

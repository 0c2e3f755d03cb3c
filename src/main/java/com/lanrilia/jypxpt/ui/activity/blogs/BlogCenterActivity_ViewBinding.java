/*
 * Binds BlogCenterActivity's annotated view fields to views from its layout and clears them again.
 * A constructor must run after the content view is set, because each lookup by id throws if the
 * view is missing or has another type. unbind undoes the binding once.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class BlogCenterActivity_ViewBinding implements Unbinder {
  private BlogCenterActivity target;

  @UiThread
  public BlogCenterActivity_ViewBinding(BlogCenterActivity target) {
    // Searches from the window's decor view, so any id anywhere in the activity's view tree can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogCenterActivity_ViewBinding(BlogCenterActivity target, View source) {
    this.target = target;

    // Each quoted field name is used only in the error message raised when that lookup fails.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.fansCountLL = Utils.findRequiredViewAsType(source, R.id.ll_fans_count, "field 'fansCountLL'", LinearLayout.class);
    target.favoriteCountLL = Utils.findRequiredViewAsType(source, R.id.ll_favorite_count, "field 'favoriteCountLL'", LinearLayout.class);
    target.userAvatarIV = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatarIV'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.imageTextNumTV = Utils.findRequiredViewAsType(source, R.id.tv_image_text_num, "field 'imageTextNumTV'", TextView.class);
    target.videoTextNumTV = Utils.findRequiredViewAsType(source, R.id.tv_video_text_num, "field 'videoTextNumTV'", TextView.class);
    target.fansNumTV = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'fansNumTV'", TextView.class);
    target.followNumTV = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'followNumTV'", TextView.class);
    target.attentionBtn = Utils.findRequiredViewAsType(source, R.id.btn_attention, "field 'attentionBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogCenterActivity target = this.target;
    // Because target is dropped on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views even while the activity object itself is still
    // referenced.
    target.tabLayout = null;
    target.fansCountLL = null;
    target.favoriteCountLL = null;
    target.userAvatarIV = null;
    target.viewPager = null;
    target.imageTextNumTV = null;
    target.videoTextNumTV = null;
    target.fansNumTV = null;
    target.followNumTV = null;
    target.attentionBtn = null;
  }
}

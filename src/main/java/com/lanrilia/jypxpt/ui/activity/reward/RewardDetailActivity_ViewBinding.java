/*
 * Connects a RewardDetailActivity to the views of its detail screen. The constructor resolves each
 * view id under a root view into the activity's fields: the header, the info texts, the countdown
 * and person rows, the tab layout, two recycler lists, the status and blanking rows, and three
 * buttons. Unbind then nulls those same fields. Binding must happen after the layout is in place,
 * and unbind may be called only once per instance.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

public class RewardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run, so a second unbind throws.
   */
  private RewardDetailActivity target;

  /**
   * Uses the window's decor view as the root. It must be called after the activity's content view
   * is set, or the first required lookup throws.
   */
  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view; every id below must exist under it with the stated type.
   */
  @UiThread
  public RewardDetailActivity_ViewBinding(RewardDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails fast with IllegalStateException when the id is absent or the view has
    // another class, and the quoted field description appears in that error. If the layout
    // changes, these ids and types must change with it.
    target.ll_publish = Utils.findRequiredViewAsType(source, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    target.tv_publish_user = Utils.findRequiredViewAsType(source, R.id.tv_publish_user, "field 'tv_publish_user'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_createdate = Utils.findRequiredViewAsType(source, R.id.tv_createdate, "field 'tv_createdate'", TextView.class);
    target.tv_validityday = Utils.findRequiredViewAsType(source, R.id.tv_validityday, "field 'tv_validityday'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_task_target = Utils.findRequiredViewAsType(source, R.id.tv_task_target, "field 'tv_task_target'", TextView.class);
    target.tv_task_content = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tv_task_content'", TextView.class);
    target.layout_countdown = Utils.findRequiredViewAsType(source, R.id.layout_countdown, "field 'layout_countdown'", LinearLayout.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.tv_reward_amount = Utils.findRequiredViewAsType(source, R.id.tv_reward_amount, "field 'tv_reward_amount'", TextView.class);
    // The field name tabLayout differs from its id tab_layout; the id is what is searched, and the
    // description string only labels errors.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.layout_detail = Utils.findRequiredViewAsType(source, R.id.layout_detail, "field 'layout_detail'", NestedScrollView.class);
    target.layout_person = Utils.findRequiredViewAsType(source, R.id.layout_person, "field 'layout_person'", LinearLayout.class);
    target.tv_person = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tv_person'", TextView.class);
    target.tv_person_name = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tv_person_name'", TextView.class);
    target.layout_order_num = Utils.findRequiredViewAsType(source, R.id.layout_order_num, "field 'layout_order_num'", LinearLayout.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    // Two separate RecyclerViews are bound, list_photo and list_data; each needs its own id in the
    // layout.
    target.list_photo = Utils.findRequiredViewAsType(source, R.id.list_photo, "field 'list_photo'", RecyclerView.class);
    target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    target.iv_call = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.layout_blanking = Utils.findRequiredViewAsType(source, R.id.layout_blanking, "field 'layout_blanking'", LinearLayout.class);
    target.tv_blanking = Utils.findRequiredViewAsType(source, R.id.tv_blanking, "field 'tv_blanking'", TextView.class);
    // The three buttons are bound only by generic ids, so the layout decides which one is which.
    target.btn_1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn_1'", Button.class);
    target.btn_2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn_2'", Button.class);
    target.btn_3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn_3'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and clears the field first, so any repeated unbind reaches the null check
    // and throws.
    RewardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so views are not kept alive through the
    // activity after unbind.
    target.ll_publish = null;
    target.iv_share = null;
    target.iv_collect = null;
    target.tv_theme = null;
    target.tv_publish_user = null;
    target.tv_type = null;
    target.tv_createdate = null;
    target.tv_validityday = null;
    target.tv_address = null;
    target.tv_task_target = null;
    target.tv_task_content = null;
    target.layout_countdown = null;
    target.tv_countdown = null;
    target.tv_reward_amount = null;
    target.tabLayout = null;
    target.layout_detail = null;
    target.layout_person = null;
    target.tv_person = null;
    target.tv_person_name = null;
    target.layout_order_num = null;
    target.tv_order_num = null;
    target.list_photo = null;
    target.iv_chat = null;
    target.iv_call = null;
    target.list_data = null;
    target.tv_status = null;
    target.layout_blanking = null;
    target.tv_blanking = null;
    target.btn_1 = null;
    target.btn_2 = null;
    target.btn_3 = null;
  }
}

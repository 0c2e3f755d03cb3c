/*
 * Connects a PublishRewardActivity to the views in its layout. The constructor looks up each view
 * id under a root view and stores the result in the matching activity field, and unbind sets every
 * one of those fields back to null. The activity's view fields can be used only between
 * construction and unbind. Unbind works once per instance; a second call throws.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.R;

public class PublishRewardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private PublishRewardActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise every required lookup below fails.
   */
  @UiThread
  public PublishRewardActivity_ViewBinding(PublishRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same lookups can run against whatever hierarchy holds these ids.
   */
  @UiThread
  public PublishRewardActivity_ViewBinding(PublishRewardActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. A missing id or a wrong
    // type throws IllegalStateException, and the description string names the field in the
    // message. A layout change that drops or retypes any of these sixteen views therefore fails
    // here, at bind time, rather than later at use.
    target.et_theme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'et_theme'", EditText.class);
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.layout_child_type = Utils.findRequiredViewAsType(source, R.id.layout_child_type, "field 'layout_child_type'", RelativeLayout.class);
    target.tv_child_type = Utils.findRequiredViewAsType(source, R.id.tv_child_type, "field 'tv_child_type'", TextView.class);
    target.et_validityday = Utils.findRequiredViewAsType(source, R.id.et_validityday, "field 'et_validityday'", EditText.class);
    target.chk_no_limit = Utils.findRequiredViewAsType(source, R.id.chk_no_limit, "field 'chk_no_limit'", CheckBox.class);
    target.et_task_target = Utils.findRequiredViewAsType(source, R.id.et_task_target, "field 'et_task_target'", EditText.class);
    target.et_task_content = Utils.findRequiredViewAsType(source, R.id.et_task_content, "field 'et_task_content'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.list_photo = Utils.findRequiredViewAsType(source, R.id.list_photo, "field 'list_photo'", RecyclerView.class);
    target.et_rewardamount = Utils.findRequiredViewAsType(source, R.id.et_rewardamount, "field 'et_rewardamount'", EditText.class);
    target.switch_pay = Utils.findRequiredViewAsType(source, R.id.switch_pay, "field 'switch_pay'", SwitchButton.class);
    target.iv_warning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'iv_warning'", ImageView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.btn_publish = Utils.findRequiredViewAsType(source, R.id.btn_publish, "field 'btn_publish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the target into a local and clears this.target before touching the fields. A later
    // call then sees null and throws instead of clearing twice.
    PublishRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.et_theme = null;
    target.layout_type = null;
    target.tv_type = null;
    target.layout_child_type = null;
    target.tv_child_type = null;
    target.et_validityday = null;
    target.chk_no_limit = null;
    target.et_task_target = null;
    target.et_task_content = null;
    target.et_address = null;
    target.list_photo = null;
    target.et_rewardamount = null;
    target.switch_pay = null;
    target.iv_warning = null;
    target.btn_save = null;
    target.btn_publish = null;
  }
}

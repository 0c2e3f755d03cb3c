/*
 * Connects a CourseEditActivity to the views of its course-editing layout and releases them again.
 * The constructor resolves each resource id under a source view and stores the result in an
 * activity field, mostly cast to a widget type such as EditText, SwitchButton or RecyclerView.
 * unbind clears the held activity and sets those same fields to null. Construction must follow the
 * activity's setContentView, and unbind may run only once per instance.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.R;

/**
 * Handed to the activity as an Unbinder, so releasing the views only needs the unbind call, with
 * no knowledge of which fields exist.
 */
public class CourseEditActivity_ViewBinding implements Unbinder {
  private CourseEditActivity target;

  @UiThread
  public CourseEditActivity_ViewBinding(CourseEditActivity target) {
    // Searches from the window's decor view, which contains whatever content the activity has
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseEditActivity_ViewBinding(CourseEditActivity target, View source) {
    this.target = target;

    // These two lookups use findRequiredView without a type argument, so any View subclass is
    // accepted, but the lookup still throws IllegalStateException if the id is absent. The ids
    // v_content and simple_loading_view map to the fields contentV and simpleLoading.
    target.contentV = Utils.findRequiredView(source, R.id.v_content, "field 'contentV'");
    target.simpleLoading = Utils.findRequiredView(source, R.id.simple_loading_view, "field 'simpleLoading'");
    // Each typed lookup checks both presence and class. A view of another type under this id fails
    // the cast and throws, naming the quoted field in the message.
    target.iv_pics = Utils.findRequiredViewAsType(source, R.id.iv_pics, "field 'iv_pics'", ImageView.class);
    target.et_course_name = Utils.findRequiredViewAsType(source, R.id.et_course_name, "field 'et_course_name'", EditText.class);
    target.et_course_description = Utils.findRequiredViewAsType(source, R.id.et_course_description, "field 'et_course_description'", EditText.class);
    target.layout_type = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'layout_type'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.layout_child_type = Utils.findRequiredViewAsType(source, R.id.layout_child_type, "field 'layout_child_type'", RelativeLayout.class);
    target.tv_child_type = Utils.findRequiredViewAsType(source, R.id.tv_child_type, "field 'tv_child_type'", TextView.class);
    target.et_original_price = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field 'et_original_price'", EditText.class);
    target.et_discount_price = Utils.findRequiredViewAsType(source, R.id.et_discount_price, "field 'et_discount_price'", EditText.class);
    // SwitchButton comes from an external library, so the layout must declare that exact widget
    // class under switch_coach. The same holds for sbTuiJian, sbKeTui and sbTuan below.
    target.switch_coach = Utils.findRequiredViewAsType(source, R.id.switch_coach, "field 'switch_coach'", SwitchButton.class);
    target.layout_coach = Utils.findRequiredViewAsType(source, R.id.layout_coach, "field 'layout_coach'", LinearLayout.class);
    target.list_coach = Utils.findRequiredViewAsType(source, R.id.list_coach, "field 'list_coach'", RecyclerView.class);
    target.btn_add_coach = Utils.findRequiredViewAsType(source, R.id.btn_add_coach, "field 'btn_add_coach'", Button.class);
    target.layout_start_time = Utils.findRequiredViewAsType(source, R.id.layout_start_time, "field 'layout_start_time'", RelativeLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.layout_end_time = Utils.findRequiredViewAsType(source, R.id.layout_end_time, "field 'layout_end_time'", RelativeLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.et_special_service = Utils.findRequiredViewAsType(source, R.id.et_special_service, "field 'et_special_service'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.sbTuiJian = Utils.findRequiredViewAsType(source, R.id.sbTuiJian, "field 'sbTuiJian'", SwitchButton.class);
    target.sbKeTui = Utils.findRequiredViewAsType(source, R.id.sbKeTui, "field 'sbKeTui'", SwitchButton.class);
    // The names tv1 to tv4, tv41 and tv11 to tv14 match their ids exactly, so layout ids and
    // fields must be renamed together.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv41 = Utils.findRequiredViewAsType(source, R.id.tv41, "field 'tv41'", TextView.class);
    target.etPTPrice = Utils.findRequiredViewAsType(source, R.id.etPTPrice, "field 'etPTPrice'", EditText.class);
    target.etPTNum = Utils.findRequiredViewAsType(source, R.id.etPTNum, "field 'etPTNum'", EditText.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tvTime1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tvTime2, "field 'tvTime2'", TextView.class);
    target.sbTuan = Utils.findRequiredViewAsType(source, R.id.sbTuan, "field 'sbTuan'", SwitchButton.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv12 = Utils.findRequiredViewAsType(source, R.id.tv12, "field 'tv12'", TextView.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv13, "field 'tv13'", TextView.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv14, "field 'tv14'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseEditActivity target = this.target;
    // After the first unbind the target is null, so a repeated call fails here instead of reaching
    // the assignments below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before nulling the fields so this object no longer holds the activity, while the
    // local copy still gives access for the lines below.
    this.target = null;

    // Each field bound in the constructor is reset here, including the untyped contentV and
    // simpleLoading, so none of them keep the view tree reachable through the activity. Code that
    // reads them afterwards gets null.
    target.contentV = null;
    target.simpleLoading = null;
    target.iv_pics = null;
    target.et_course_name = null;
    target.et_course_description = null;
    target.layout_type = null;
    target.tv_type = null;
    target.layout_child_type = null;
    target.tv_child_type = null;
    target.et_original_price = null;
    target.et_discount_price = null;
    target.switch_coach = null;
    target.layout_coach = null;
    target.list_coach = null;
    target.btn_add_coach = null;
    target.layout_start_time = null;
    target.tv_start_time = null;
    target.layout_end_time = null;
    target.tv_end_time = null;
    target.et_special_service = null;
    target.btn_save = null;
    target.sbTuiJian = null;
    target.sbKeTui = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv41 = null;
    target.etPTPrice = null;
    target.etPTNum = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.sbTuan = null;
    target.tv11 = null;
    target.tv12 = null;
    target.tv13 = null;
    target.tv14 = null;
  }
}

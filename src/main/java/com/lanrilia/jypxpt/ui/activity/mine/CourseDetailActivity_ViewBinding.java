/*
 * Connects a CourseDetailActivity to the views in its layout and later releases them. The
 * constructor looks up each view by its resource id inside a source view and stores it, cast to
 * the expected widget type, in a matching field of the activity. unbind then drops the stored
 * activity and sets those same fields back to null. A binding must be built after the activity's
 * content view exists, because the lookups search only the view tree present at that moment.
 * unbind may be called only once per instance, and the assignments and the null-outs are two
 * parallel lists that must change together.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilia.jypxpt.R;

/**
 * Implements the ButterKnife Unbinder contract, so the activity can keep this object and call
 * unbind when its views should no longer be held.
 */
public class CourseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It also acts as the "still bound" flag: it is non-null
   * from construction until the first unbind call.
   */
  private CourseDetailActivity target;

  /**
   * Entry point for an activity. It searches the whole window from the decor view, which holds the
   * content set by setContentView. If it is called before the content view is set, the required
   * ids are absent and the first lookup throws.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Delegating keeps a single lookup path, since both constructors end in the two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lets the caller choose the root view to search, so the same bindings can run against any view
   * that contains these ids, not only the window's decor view.
   */
  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    // Stored first so that unbind can later reach the same activity whose fields are filled below.
    this.target = target;

    // Each lookup uses findRequiredViewAsType, which finds the view by id under source and casts
    // it to the given class. It throws IllegalStateException if the id is missing or the view has
    // another type, and the quoted field text only feeds that error message. The lines run in
    // order, so the first missing view stops all later assignments.
    target.tv_org = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'tv_org'", TextView.class);
    target.tv_venue_introduction = Utils.findRequiredViewAsType(source, R.id.tv_venue_introduction, "field 'tv_venue_introduction'", TextView.class);
    target.layout_all_video = Utils.findRequiredViewAsType(source, R.id.layout_all_video, "field 'layout_all_video'", RelativeLayout.class);
    target.list_video = Utils.findRequiredViewAsType(source, R.id.list_video, "field 'list_video'", RecyclerView.class);
    target.layout_evaluation = Utils.findRequiredViewAsType(source, R.id.layout_evaluation, "field 'layout_evaluation'", RelativeLayout.class);
    // The view found under ratingbar must be an AppCompatRatingBar or a subclass of it, or the
    // type check fails at bind time.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.layout_start_time = Utils.findRequiredViewAsType(source, R.id.layout_start_time, "field 'layout_start_time'", LinearLayout.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.layout_end_time = Utils.findRequiredViewAsType(source, R.id.layout_end_time, "field 'layout_end_time'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_has_coach = Utils.findRequiredViewAsType(source, R.id.tv_has_coach, "field 'tv_has_coach'", TextView.class);
    target.tv_discount_price = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tv_discount_price'", TextView.class);
    target.tv_original_price = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.tv_introduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tv_introduce'", TextView.class);
    target.layout_coupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'layout_coupon'", ConstraintLayout.class);
    target.tv_coupon_name = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tv_coupon_name'", TextView.class);
    // The id and the field name differ here: the layout id tv_coupon_num fills the field
    // tvCouponNum. A missing-view error therefore names tvCouponNum, while the layout must carry
    // tv_coupon_num.
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.layout_coach = Utils.findRequiredViewAsType(source, R.id.layout_coach, "field 'layout_coach'", LinearLayout.class);
    target.tv_coach_title = Utils.findRequiredViewAsType(source, R.id.tv_coach_title, "field 'tv_coach_title'", TextView.class);
    target.layout_blanking = Utils.findRequiredViewAsType(source, R.id.layout_blanking, "field 'layout_blanking'", LinearLayout.class);
    target.tv_blanking = Utils.findRequiredViewAsType(source, R.id.tv_blanking, "field 'tv_blanking'", TextView.class);
    target.tv_coach_name = Utils.findRequiredViewAsType(source, R.id.tv_coach_name, "field 'tv_coach_name'", TextView.class);
    target.iv_contact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'iv_contact'", ImageView.class);
    target.tv_special_service = Utils.findRequiredViewAsType(source, R.id.tv_special_service, "field 'tv_special_service'", TextView.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    target.layout_similar_course = Utils.findRequiredViewAsType(source, R.id.layout_similar_course, "field 'layout_similar_course'", LinearLayout.class);
    // These three buttons are bound from ids of the form btn_create_review, btn_apply_arbitrament
    // and btn_apply_refund to fields with reordered names. Renaming either side must keep this
    // mapping intact.
    target.createReviewBtn = Utils.findRequiredViewAsType(source, R.id.btn_create_review, "field 'createReviewBtn'", Button.class);
    target.applyArbitramentBtn = Utils.findRequiredViewAsType(source, R.id.btn_apply_arbitrament, "field 'applyArbitramentBtn'", Button.class);
    target.applyRefundBtn = Utils.findRequiredViewAsType(source, R.id.btn_apply_refund, "field 'applyRefundBtn'", Button.class);
    target.list_similar_course = Utils.findRequiredViewAsType(source, R.id.list_similar_course, "field 'list_similar_course'", RecyclerView.class);
    target.layout_my_publish = Utils.findRequiredViewAsType(source, R.id.layout_my_publish, "field 'layout_my_publish'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.list_log = Utils.findRequiredViewAsType(source, R.id.list_log, "field 'list_log'", RecyclerView.class);
    target.layout_comment = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'layout_comment'", RelativeLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_see_org = Utils.findRequiredViewAsType(source, R.id.tv_see_org, "field 'tv_see_org'", TextView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_comment_date = Utils.findRequiredViewAsType(source, R.id.tv_comment_date, "field 'tv_comment_date'", TextView.class);
    target.tv_comment_score = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tv_comment_score'", TextView.class);
    target.tv_evaluation = Utils.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tv_evaluation'", TextView.class);
    target.layout_use_name = Utils.findRequiredViewAsType(source, R.id.layout_use_name, "field 'layout_use_name'", LinearLayout.class);
    target.tv_use_name = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tv_use_name'", TextView.class);
    target.layout_use_phone = Utils.findRequiredViewAsType(source, R.id.layout_use_phone, "field 'layout_use_phone'", LinearLayout.class);
    target.tv_use_phone = Utils.findRequiredViewAsType(source, R.id.tv_use_phone, "field 'tv_use_phone'", TextView.class);
    target.layout_order_num = Utils.findRequiredViewAsType(source, R.id.layout_order_num, "field 'layout_order_num'", LinearLayout.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.layout_buy_time = Utils.findRequiredViewAsType(source, R.id.layout_buy_time, "field 'layout_buy_time'", LinearLayout.class);
    target.tv_buy_time = Utils.findRequiredViewAsType(source, R.id.tv_buy_time, "field 'tv_buy_time'", TextView.class);
    target.layout_order_price = Utils.findRequiredViewAsType(source, R.id.layout_order_price, "field 'layout_order_price'", LinearLayout.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
    target.btn_option = Utils.findRequiredViewAsType(source, R.id.btn_option, "field 'btn_option'", Button.class);
    target.layout_normal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'layout_normal'", ConstraintLayout.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.iv_chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'iv_chat'", ImageView.class);
    target.layout_option = Utils.findRequiredViewAsType(source, R.id.layout_option, "field 'layout_option'", LinearLayout.class);
    target.layoutAssemble = Utils.findRequiredViewAsType(source, R.id.layout_assemble, "field 'layoutAssemble'", LinearLayout.class);
    // The layout id rlv_assembleInfo feeds the field rlvAssembleInfo, and the mixed-case part of
    // the id must match the layout exactly.
    target.rlvAssembleInfo = Utils.findRequiredViewAsType(source, R.id.rlv_assembleInfo, "field 'rlvAssembleInfo'", RecyclerView.class);
    target.tvAssembleNum = Utils.findRequiredViewAsType(source, R.id.tv_assembleNum, "field 'tvAssembleNum'", TextView.class);
    target.layoutAppointment = Utils.findRequiredViewAsType(source, R.id.layout_appointment, "field 'layoutAppointment'", LinearLayout.class);
    target.btnAppointment = Utils.findRequiredViewAsType(source, R.id.btn_appointment, "field 'btnAppointment'", Button.class);
    target.btn_buy_course = Utils.findRequiredViewAsType(source, R.id.btn_buy_course, "field 'btn_buy_course'", Button.class);
    target.tv_refunds = Utils.findRequiredViewAsType(source, R.id.tv_refunds, "field 'tv_refunds'", TextView.class);
    target.btnBuyAssemble = Utils.findRequiredViewAsType(source, R.id.btn_buy_assemble, "field 'btnBuyAssemble'", Button.class);
    target.layoutAssembleInfo = Utils.findRequiredViewAsType(source, R.id.layout_assembleInfo, "field 'layoutAssembleInfo'", ConstraintLayout.class);
    target.tvAssembleMore = Utils.findRequiredViewAsType(source, R.id.tv_assembleMore, "field 'tvAssembleMore'", TextView.class);
    target.btnSingleAssemble = Utils.findRequiredViewAsType(source, R.id.btn_buy_singleAssemble, "field 'btnSingleAssemble'", Button.class);
    // Field and id share one spelling here, so the layout id must be written layouteRfundAmount
    // exactly as the field is.
    target.layouteRfundAmount = Utils.findRequiredViewAsType(source, R.id.layouteRfundAmount, "field 'layouteRfundAmount'", LinearLayout.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tvRefundAmount, "field 'tvRefundAmount'", TextView.class);
    target.btHeXiao = Utils.findRequiredViewAsType(source, R.id.btHeXiao, "field 'btHeXiao'", Button.class);
    target.btToPay = Utils.findRequiredViewAsType(source, R.id.btToPay, "field 'btToPay'", Button.class);
    // The field llContent reads the layout id ll_content2, so the layout must contain ll_content2,
    // not ll_content, for binding to succeed.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content2, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first while the remaining lines still reach
    // the activity.
    CourseDetailActivity target = this.target;
    // Guards against a second call. After the first unbind the target is null, so repeating the
    // call throws instead of silently doing nothing. For example, calling unbind twice in
    // onDestroy raises IllegalStateException on the second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the activity even if the binding
    // itself stays reachable.
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree, so these fields no
    // longer keep the views alive. Any activity code that reads them afterwards sees null. Each
    // field set in the constructor has its matching line here, in the same order.
    target.tv_org = null;
    target.tv_venue_introduction = null;
    target.layout_all_video = null;
    target.list_video = null;
    target.layout_evaluation = null;
    target.ratingbar = null;
    target.tv_score = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_type = null;
    target.layout_start_time = null;
    target.tv_start_time = null;
    target.layout_end_time = null;
    target.tv_end_time = null;
    target.tv_has_coach = null;
    target.tv_discount_price = null;
    target.tv_original_price = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.tv_introduce = null;
    target.layout_coupon = null;
    target.tv_coupon_name = null;
    target.tvCouponNum = null;
    target.layout_coach = null;
    target.tv_coach_title = null;
    target.layout_blanking = null;
    target.tv_blanking = null;
    target.tv_coach_name = null;
    target.iv_contact = null;
    target.tv_special_service = null;
    target.tv_service_name = null;
    target.tv_address = null;
    target.iv_location = null;
    target.layout_similar_course = null;
    target.createReviewBtn = null;
    target.applyArbitramentBtn = null;
    target.applyRefundBtn = null;
    target.list_similar_course = null;
    target.layout_my_publish = null;
    target.tv_status = null;
    target.list_log = null;
    target.layout_comment = null;
    target.iv_header = null;
    target.tv_see_org = null;
    target.tv_nick_name = null;
    target.tv_comment_date = null;
    target.tv_comment_score = null;
    target.tv_evaluation = null;
    target.layout_use_name = null;
    target.tv_use_name = null;
    target.layout_use_phone = null;
    target.tv_use_phone = null;
    target.layout_order_num = null;
    target.tv_order_num = null;
    target.layout_buy_time = null;
    target.tv_buy_time = null;
    target.layout_order_price = null;
    target.tv_order_price = null;
    target.btn_delete = null;
    target.btn_edit = null;
    target.btn_option = null;
    target.layout_normal = null;
    target.tv_chat = null;
    target.tvPhone = null;
    target.iv_chat = null;
    target.layout_option = null;
    target.layoutAssemble = null;
    target.rlvAssembleInfo = null;
    target.tvAssembleNum = null;
    target.layoutAppointment = null;
    target.btnAppointment = null;
    target.btn_buy_course = null;
    target.tv_refunds = null;
    target.btnBuyAssemble = null;
    target.layoutAssembleInfo = null;
    target.tvAssembleMore = null;
    target.btnSingleAssemble = null;
    target.layouteRfundAmount = null;
    target.tvRefundAmount = null;
    target.btHeXiao = null;
    target.btToPay = null;
    target.llContent = null;
  }
}

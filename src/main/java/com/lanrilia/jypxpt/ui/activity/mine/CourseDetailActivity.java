/*
 * Shows one course and, depending on detailType, lets the user buy it, manage it as its
 * organisation, or act on the order made for it. getData loads the course first. Its success
 * callback draws the course and then sends the organisation, collect, coupon, similar,
 * recommended, group-buy and order requests the type needs, and each answer fills its own section.
 * Taps go to onClick, which ignores everything until course is loaded and passes organisation rows
 * to onOrgClick, which waits for org. OK results from child screens, reloading callbacks and a pay
 * event all rerun getData, which redraws every section.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.AssembleAdapter;
import com.lanrilia.jypxpt.adapter.RecommendedAdapter;
import com.lanrilia.jypxpt.adapter.RefundHandleListRVAdapter;
import com.lanrilia.jypxpt.adapter.SimilarCourseAdapter;
import com.lanrilia.jypxpt.adapter.VideoAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.AssembleBean;
import com.lanrilia.jypxpt.entity.AssembleEntity;
import com.lanrilia.jypxpt.entity.CollectEntity;
import com.lanrilia.jypxpt.entity.CourseCouponItem;
import com.lanrilia.jypxpt.entity.CourseCouponsResult;
import com.lanrilia.jypxpt.entity.CourseDetailEntity;
import com.lanrilia.jypxpt.entity.CourseEntity;
import com.lanrilia.jypxpt.entity.OrderDetailResult;
import com.lanrilia.jypxpt.entity.OrgDetailEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.bean.CourseOrder;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.request.CourseAppointmentRequest;
import com.lanrilia.jypxpt.entity.vo.CourseOrderVo;
import com.lanrilia.jypxpt.entity.vo.OrgDetailVo;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.MapActivity;
import com.lanrilia.jypxpt.ui.activity.OrganizationDetailActivity;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;
import com.lanrilia.jypxpt.ui.activity.reward.SubmitInfoActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllEvaluationActivity;
import com.lanrilia.jypxpt.ui.activity.study.AllVideoActivity;
import com.lanrilia.jypxpt.ui.activity.study.SelectCoachActivity;
import com.lanrilia.jypxpt.utils.DbUtil;
import com.lanrilia.jypxpt.utils.PayUtil;
import com.lanrilia.jypxpt.utils.RxDataTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.AppointmentDialog;
import com.lanrilia.jypxpt.widgets.AssembleDialog;
import com.lanrilia.jypxpt.widgets.CourseCouponDialog;
import com.lanrilia.jypxpt.widgets.PhoneCallDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

/**
 * 课程详情。EXTRA_ID is the course id and EXTRA_DETAILTYPE the view: 1 a course to book or buy, 2 the
 * organisation's own course (edit, put on or take off the shelf), 3 a bought course with its order
 * (EXTRA_ORDER_ID; without it the user's order of this course is looked up with couseRec).
 * CourseManagerActivity adds "courseType" for the edit screen.
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The collect type of a course, passed to both findMyCollectById and collectSave.
     */
    private static final int COLLECT_TYPE_COURSE = 1;
    /**
     * Course.status of a course on sale.
     */
    private static final int ON_SALE = 2;
    /**
     * onActivityResult treats both codes the same and reloads on RESULT_OK. REQUEST_EDIT also
     * serves the refund, arbitration and review screens, not only editing.
     */
    private static final int REQUEST_BUY = 1011;
    private static final int REQUEST_EDIT = 1012;

    @BindView(R.id.tv_org)
    TextView tv_org;
    @BindView(R.id.tv_venue_introduction)
    TextView tv_venue_introduction;
    @BindView(R.id.layout_all_video)
    RelativeLayout layout_all_video;
    @BindView(R.id.list_video)
    RecyclerView list_video;
    @BindView(R.id.layout_evaluation)
    RelativeLayout layout_evaluation;
    @BindView(R.id.ratingbar)
    AppCompatRatingBar ratingbar;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.layout_start_time)
    LinearLayout layout_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.layout_end_time)
    LinearLayout layout_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_has_coach)
    TextView tv_has_coach;
    @BindView(R.id.tv_discount_price)
    TextView tv_discount_price;
    @BindView(R.id.tv_original_price)
    TextView tv_original_price;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.layout_coupon)
    ConstraintLayout layout_coupon;
    @BindView(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.layout_coach)
    LinearLayout layout_coach;
    @BindView(R.id.tv_coach_title)
    TextView tv_coach_title;
    @BindView(R.id.layout_blanking)
    LinearLayout layout_blanking;
    @BindView(R.id.tv_blanking)
    TextView tv_blanking;
    @BindView(R.id.tv_coach_name)
    TextView tv_coach_name;
    @BindView(R.id.iv_contact)
    ImageView iv_contact;
    @BindView(R.id.tv_special_service)
    TextView tv_special_service;
    @BindView(R.id.tv_service_name)
    TextView tv_service_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.layout_similar_course)
    LinearLayout layout_similar_course;
    @BindView(R.id.btn_create_review)
    Button createReviewBtn;
    @BindView(R.id.btn_apply_arbitrament)
    Button applyArbitramentBtn;
    @BindView(R.id.btn_apply_refund)
    Button applyRefundBtn;
    @BindView(R.id.list_similar_course)
    RecyclerView list_similar_course;
    @BindView(R.id.layout_my_publish)
    LinearLayout layout_my_publish;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.list_log)
    RecyclerView list_log;
    @BindView(R.id.layout_comment)
    RelativeLayout layout_comment;
    @BindView(R.id.iv_header)
    ImageView iv_header;
    @BindView(R.id.tv_see_org)
    TextView tv_see_org;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_comment_date)
    TextView tv_comment_date;
    @BindView(R.id.tv_comment_score)
    TextView tv_comment_score;
    @BindView(R.id.tv_evaluation)
    TextView tv_evaluation;
    @BindView(R.id.layout_use_name)
    LinearLayout layout_use_name;
    @BindView(R.id.tv_use_name)
    TextView tv_use_name;
    @BindView(R.id.layout_use_phone)
    LinearLayout layout_use_phone;
    @BindView(R.id.tv_use_phone)
    TextView tv_use_phone;
    @BindView(R.id.layout_order_num)
    LinearLayout layout_order_num;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.layout_buy_time)
    LinearLayout layout_buy_time;
    @BindView(R.id.tv_buy_time)
    TextView tv_buy_time;
    @BindView(R.id.layout_order_price)
    LinearLayout layout_order_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    @BindView(R.id.btn_edit)
    Button btn_edit;
    @BindView(R.id.btn_option)
    Button btn_option;
    @BindView(R.id.layout_normal)
    ConstraintLayout layout_normal;
    @BindView(R.id.tv_chat)
    TextView tv_chat;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.layout_option)
    LinearLayout layout_option;
    @BindView(R.id.layout_assemble)
    LinearLayout layoutAssemble;
    @BindView(R.id.rlv_assembleInfo)
    RecyclerView rlvAssembleInfo;
    @BindView(R.id.tv_assembleNum)
    TextView tvAssembleNum;
    @BindView(R.id.layout_appointment)
    LinearLayout layoutAppointment;
    @BindView(R.id.btn_appointment)
    Button btnAppointment;
    @BindView(R.id.btn_buy_course)
    Button btn_buy_course;
    @BindView(R.id.tv_refunds)
    TextView tv_refunds;
    @BindView(R.id.btn_buy_assemble)
    Button btnBuyAssemble;
    @BindView(R.id.layout_assembleInfo)
    ConstraintLayout layoutAssembleInfo;
    @BindView(R.id.tv_assembleMore)
    TextView tvAssembleMore;
    @BindView(R.id.btn_buy_singleAssemble)
    Button btnSingleAssemble;
    @BindView(R.id.layouteRfundAmount)
    LinearLayout layouteRfundAmount;
    @BindView(R.id.tvRefundAmount)
    TextView tvRefundAmount;
    @BindView(R.id.btHeXiao)
    Button btHeXiao;
    @BindView(R.id.btToPay)
    Button btToPay;
    @BindView(R.id.ll_content2)
    LinearLayout llContent;

    /**
     * These are read from the extras once in initView. orderId is later overwritten by showOrder
     * with the loaded order's id, so order actions work even when the screen was opened without
     * one.
     */
    private int id;
    private int detailType;
    private int orderId;
    private int courseType;

    /**
     * course stays null until the first findCourseById answer, and org and orgDetailVo stay null
     * until findOrgDetail succeeds. The click handlers check these before using them.
     */
    private Course course;
    private OrgDetailVo orgDetailVo;
    private User org;
    private CourseOrder order;
    private Comment orderComment;

    /**
     * 1 collects on the next tap, 2 takes the collection back; 0 until the collect query answers.
     */
    private int handleType;

    private VideoAdapter videoAdapter;
    private SimilarCourseAdapter similarCourseAdapter;
    private AssembleAdapter assembleAdapter;
    private RefundHandleListRVAdapter logAdapter;
    /**
     * The same assembles list object is given to assembleAdapter here and again in setNewData by
     * getAssembles, which clears and refills it in place. The AssembleDialog gets a copy instead.
     */
    private List<AssembleBean> assembles = new ArrayList<>();
    private List<CourseCouponItem> coupons = new ArrayList<>();
    /**
     * Both dialogs are created on first use and kept for reuse, so each listener is attached only
     * once.
     */
    private CourseCouponDialog couponDialog;
    private AppointmentDialog appointmentDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("课程详情");
        Bundle extras = getIntent().getExtras();
        // getExtras must not be null here. A missing id, order id or courseType reads as 0, and a
        // missing detail type reads as 1, the buyer's view.
        id = extras.getInt(AppKeyManager.EXTRA_ID);
        detailType = extras.getInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
        orderId = extras.getInt(AppKeyManager.EXTRA_ORDER_ID);
        courseType = extras.getInt("courseType");
        // Registration is needed for onMessageEvent to receive the pay event. It is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // The strike-through flag is ORed into the existing paint flags, so the other flags stay
        // set.
        tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Each of the three bottom areas shows for exactly one detailType, 1, 2 or 3. Any other
        // value hides all three. Collecting is offered only to buyers, type 1.
        layout_normal.setVisibility(detailType == 1 ? View.VISIBLE : View.GONE);
        layout_option.setVisibility(detailType == 2 ? View.VISIBLE : View.GONE);
        layout_my_publish.setVisibility(detailType == 3 ? View.VISIBLE : View.GONE);
        iv_collect.setVisibility(detailType == 1 ? View.VISIBLE : View.GONE);

        list_video.setLayoutManager(new GridLayoutManager(self, 3));
        list_video.setNestedScrollingEnabled(false);
        videoAdapter = new VideoAdapter(self);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(self, VideoPlayerActivity.class);
                // The adapter's items are the URL strings that getOrgDetail splits from the
                // organisation's video fields. No title is sent, so the player shows an empty one.
                intent.putExtra("url", (String) adapter.getData().get(position));
                startActivity(intent);
            }
        });
        list_video.setAdapter(videoAdapter);

        list_similar_course.setLayoutManager(new GridLayoutManager(self, 3));
        list_similar_course.setNestedScrollingEnabled(false);
        similarCourseAdapter = new SimilarCourseAdapter(self);
        similarCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This stacks a new detail screen for the tapped course in the buyer view. The
                // current screen stays below it.
                openCourse(((Course) adapter.getData().get(position)).getId());
            }
        });
        list_similar_course.setAdapter(similarCourseAdapter);

        rlvAssembleInfo.setLayoutManager(new LinearLayoutManager(self));
        rlvAssembleInfo.setNestedScrollingEnabled(false);
        assembleAdapter = new AssembleAdapter(assembles);
        assembleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a child view of a group-buy row joins that group. Its order id, narrowed
                // to int, becomes the assembleId given to buy.
                buy((int) ((AssembleBean) adapter.getData().get(position)).getOrderId());
            }
        });
        rlvAssembleInfo.setAdapter(assembleAdapter);

        list_log.setLayoutManager(new LinearLayoutManager(self));
        list_log.setNestedScrollingEnabled(false);
        // The log adapter starts with no items. showOrder fills it for type 3 only.
        logAdapter = new RefundHandleListRVAdapter(self, null);
        list_log.setAdapter(logAdapter);

        // The first load comes last, after every adapter exists, because its callbacks write to
        // all of them.
        getData();
    }

    @Override
    protected void initListeners() {
        // Every clickable view shares this activity as listener, including views that a detailType
        // hides. Gone views receive no taps, so the switch in onClick needs no type checks for
        // them.
        View[] views = {iv_collect, iv_location, tv_address, tv_see_org, layout_evaluation, layout_all_video,
                tv_chat, iv_chat, tvPhone, iv_contact, layout_coupon, layout_coach, btn_buy_course, btnSingleAssemble,
                btnBuyAssemble, tvAssembleMore, btnAppointment, btn_edit, btn_option, btToPay, btHeXiao,
                applyRefundBtn, applyArbitramentBtn, createReviewBtn};
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initView. Without it, the bus would keep a
        // reference to the destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A payment made again from this screen (PayUtil) reloads the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any other string is ignored, and so is a payment while viewing types 1 or 2, because
        // only type 3 shows an order.
        if ("EVENT_PAY_SUCCESS".equals(event) && detailType == 3) {
            getData();
        }
    }

    private void getData() {
        // detailType and orderId are sent with the course id. A failed load shows the error and
        // closes the screen, since nothing on it can work without course.
        Api.findCourseById(self, id, detailType, orderId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                course = ((CourseDetailEntity) result).getCourse();
                showCourse();
                // The organisation loads for every type. Type 2 gets nothing else, and the
                // buyer-only requests run just for type 1.
                getOrgDetail();
                if (detailType == 1) {
                    findMyCollectById();
                    getCoupons();
                    getSimilarCourses();
                    getRecommendCourses();
                    // Group buys are fetched only when the course has isAssemble equal to 1, the
                    // same flag showCourse uses to switch the buy buttons.
                    if (course.getIsAssemble() == 1) {
                        getAssembles();
                    }
                } else if (detailType == 3) {
                    getOrder();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
                finish();
            }
        }, CourseDetailEntity.class);
    }

    private void showCourse() {
        // self is cast to Activity for GlideApp.with. The placeholder stays until the cover loads.
        GlideApp.with((Activity) self).load(course.getCoverPic()).placeholder(R.drawable.placeholder).centerCrop().into(iv_photo);
        tv_name.setText(course.getName());
        // Both the type and the child type ids go through DbUtil.getTypeName and are joined with a
        // hyphen.
        tv_type.setText(DbUtil.getTypeName(course.getType()) + "-" + DbUtil.getTypeName(course.getChildType()));
        // A start or end time that is null or empty hides its whole row.
        showRow(layout_start_time, tv_start_time, course.getStartTime());
        showRow(layout_end_time, tv_end_time, course.getEndTime());
        // A hasCoach of 1 shows both the coach badge and the coach row. Any other value hides
        // both.
        tv_has_coach.setVisibility(course.getHasCoach() == 1 ? View.VISIBLE : View.GONE);
        layout_coach.setVisibility(course.getHasCoach() == 1 ? View.VISIBLE : View.GONE);
        // price() returns a double, so a discount of 0 with an original price of 99 shows "¥
        // 99.0".
        tv_discount_price.setText("¥ " + price());
        tv_original_price.setText("¥ " + course.getOriginalPrice());
        tv_introduce.setText(course.getIntroduce());
        tv_special_service.setText(course.getSpecialService());
        tv_service_name.setText(course.getServiceName());
        tv_refunds.setText(course.getRefunds() == 1 ? "支持退款" : "不支持退款");

        // The group-buy area needs type 1 and an assemble course. The buttons switch on the flag
        // alone: a plain course shows one buy button, and an assemble course shows single-buy and
        // group-buy buttons instead.
        boolean assemble = course.getIsAssemble() == 1;
        layoutAssemble.setVisibility(detailType == 1 && assemble ? View.VISIBLE : View.GONE);
        btn_buy_course.setVisibility(assemble ? View.GONE : View.VISIBLE);
        btnSingleAssemble.setVisibility(assemble ? View.VISIBLE : View.GONE);
        btnBuyAssemble.setVisibility(assemble ? View.VISIBLE : View.GONE);
        btnSingleAssemble.setText("¥" + price() + "\n单独购买");
        // With assembleNum 3, the second line reads "3人拼团" under the assemble price.
        btnBuyAssemble.setText("¥" + course.getAssemblePrice() + "\n" + course.getAssembleNum() + "人拼团");
        // The label names the action a tap will take: a course with status ON_SALE offers to take
        // it off, and any other status offers to put it on.
        btn_option.setText(course.getStatus() == ON_SALE ? "下架" : "上架");
    }

    /**
     * The price paid without group buying: the discount price, or the original price when there is no discount.
     */
    private double price() {
        // For example, a discount of 0 and an original price of 120 give 120, while a discount of
        // 80 gives 80.
        return course.getDiscountPrice() == 0 ? course.getOriginalPrice() : course.getDiscountPrice();
    }

    /**
     * The text is set even when the row is hidden, so a row that later becomes visible already
     * holds its text.
     */
    private static void showRow(View row, TextView textView, String text) {
        row.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * The organisation of the course: name, address, score, venue and videos, and the target of chat, phone and map.
     */
    private void getOrgDetail() {
        // serviceId is used as the organisation's id. A failed request leaves org null, so the
        // organisation rows, chat and phone do nothing.
        Api.findOrgDetail(self, course.getServiceId(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                orgDetailVo = ((OrgDetailEntity) result).getOrgDetailVo();
                org = orgDetailVo.getOrgDetail();
                tv_org.setText(org.getName());
                tv_address.setText(org.getAddress());
                ratingbar.setRating(org.getCommentScore());
                tv_score.setText(RxDataTool.getScoreValue(org.getCommentScore()));
                tv_venue_introduction.setText(org.getVenueIntroduce());
                // Class videos come before brand videos, each split on commas. For example, "a,b"
                // and "c,d" give [a, b, c, d], and only [a, b, c] is shown. subList is copied into
                // a new list before it is handed over.
                List<String> videos = new ArrayList<>();
                if (!TextUtils.isEmpty(org.getClassVideos())) {
                    videos.addAll(Arrays.asList(org.getClassVideos().split(",")));
                }
                if (!TextUtils.isEmpty(org.getBrandVideos())) {
                    videos.addAll(Arrays.asList(org.getBrandVideos().split(",")));
                }
                layout_all_video.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
                list_video.setVisibility(videos.isEmpty() ? View.GONE : View.VISIBLE);
                videoAdapter.setNewData(videos.size() > 3 ? new ArrayList<>(videos.subList(0, 3)) : videos);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, OrgDetailEntity.class);
    }

    private void findMyCollectById() {
        Api.findMyCollectById(self, id, COLLECT_TYPE_COURSE, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // A flag of 1 sets handleType 1 with the icon_collect image. Any other flag sets 2
                // with icon_collected. A failure leaves handleType as it was, 0 at first.
                if (((CollectEntity) result).getFlag() == 1) {
                    handleType = 1;
                    iv_collect.setImageResource(R.drawable.icon_collect);
                } else {
                    handleType = 2;
                    iv_collect.setImageResource(R.drawable.icon_collected);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, CollectEntity.class);
    }

    private void getCoupons() {
        Api_2.queryCourseCouponList(self, id + "", new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                List<CourseCouponItem> list = ((CourseCouponsResult) result).getList();
                // A null list becomes an empty one, so the isEmpty and get(0) calls below cannot
                // fail.
                coupons = list == null ? new ArrayList<CourseCouponItem>() : list;
                layout_coupon.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
                if (!coupons.isEmpty()) {
                    CourseCouponItem first = coupons.get(0);
                    // Only the first coupon is summarised. A coupon with full amount 100 and
                    // reduce amount 10 reads "满100减10", and three coupons give "3张".
                    tv_coupon_name.setText("满" + first.getFullAmount() + "减" + first.getReduceAmount());
                    tvCouponNum.setText(coupons.size() + "张");
                }
                // A dialog that already exists gets the new list too, so claiming a coupon inside
                // it updates its rows.
                if (couponDialog != null) {
                    couponDialog.getCourseCouponAdapter().setNewData(coupons);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                layout_coupon.setVisibility(View.GONE);
            }
        }, CourseCouponsResult.class);
    }

    private void showCoupons() {
        if (couponDialog == null) {
            couponDialog = new CourseCouponDialog(self);
            couponDialog.getCourseCouponAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseCouponItem item = (CourseCouponItem) adapter.getData().get(position);
                    // Rows whose status is the string "1" are skipped. A tap on any other status
                    // claims that coupon.
                    if (!"1".equals(item.getStatus())) {
                        obtainCoupon(item.getId());
                    }
                }
            });
        }
        couponDialog.getCourseCouponAdapter().setNewData(coupons);
        couponDialog.show();
    }

    private void obtainCoupon(String couponId) {
        Api_2.obtainCoupon(self, couponId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                toast("领取成功");
                // Reloading after a claim refreshes both the summary row and the open dialog
                // through getCoupons.
                getCoupons();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, ServiceResult.class);
    }

    private void showComment(Comment comment) {
        // A null comment hides the whole comment block, so the fields below are written only when
        // there is a comment.
        layout_comment.setVisibility(comment == null ? View.GONE : View.VISIBLE);
        if (comment != null) {
            GlideApp.with((Activity) self).load(comment.getHeadPic()).placeholder(R.mipmap.ic_default_head).circleCrop().into(iv_header);
            tv_nick_name.setText(comment.getNickName());
            tv_comment_date.setText(comment.getCreateDate());
            tv_comment_score.setText(RxDataTool.getScoreValue(comment.getCourseScore()));
            tv_evaluation.setText(comment.getContent());
        }
    }

    private void getSimilarCourses() {
        Api.findSimilarCourseList(self, id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                List<Course> list = ((CourseEntity) result).getList();
                // A null or empty list hides the section. The list is still passed to the adapter
                // as it came.
                layout_similar_course.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                similarCourseAdapter.setNewData(list);
            }

            @Override
            public void onFailed(String errorMsg) {
                layout_similar_course.setVisibility(View.GONE);
            }
        }, CourseEntity.class);
    }

    /**
     * Recommended courses near the user, below the page's sections.
     */
    private void getRecommendCourses() {
        // The container is emptied before anything else, so repeated reloads never stack duplicate
        // sections. An empty answer leaves it empty. Otherwise a header from item_organ_head, with
        // its more link hidden, and a new RecyclerView are added.
        Api.findRecommendCourseList(self, 1, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                List<Course> list = ((CourseEntity) result).getList();
                llContent.removeAllViews();
                if (list == null || list.isEmpty()) {
                    return;
                }
                View head = LayoutInflater.from(self).inflate(R.layout.item_organ_head, llContent, false);
                ((TextView) head.findViewById(R.id.tv_name)).setText("推荐课程");
                head.findViewById(R.id.tv_more).setVisibility(View.GONE);
                llContent.addView(head);
                RecyclerView recyclerView = new RecyclerView(self);
                recyclerView.setLayoutManager(new LinearLayoutManager(self));
                recyclerView.setNestedScrollingEnabled(false);
                RecommendedAdapter adapter = new RecommendedAdapter(self);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        openCourse(((Course) adapter.getData().get(position)).getId());
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.setNewData(list);
                llContent.addView(recyclerView);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, CourseEntity.class);
    }

    /**
     * Open group buys of the course that others can join.
     */
    private void getAssembles() {
        Api.findAssembleById(self, id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // Each bean's doCalculation runs before the bean is listed. The count text uses
                // the server's count, not the list size, and a null assemble shows 0.
                AssembleEntity.Assemble assemble = ((AssembleEntity) result).getAssembleList();
                assembles.clear();
                if (assemble != null && assemble.getList() != null) {
                    for (AssembleBean bean : assemble.getList()) {
                        bean.doCalculation();
                        assembles.add(bean);
                    }
                }
                tvAssembleNum.setText((assemble == null ? 0 : assemble.getCount()) + "人在拼团，可直接参与");
                layoutAssembleInfo.setVisibility(assembles.isEmpty() ? View.GONE : View.VISIBLE);
                // The more link shows only when there are more than two groups. For example, 3
                // groups show it and 2 do not.
                tvAssembleMore.setVisibility(assembles.size() > 2 ? View.VISIBLE : View.GONE);
                assembleAdapter.setNewData(assembles);
            }

            @Override
            public void onFailed(String errorMsg) {
            }
        }, AssembleEntity.class);
    }

    /**
     * The order of a bought course: by its id, or the user's order of this course.
     */
    private void getOrder() {
        // One listener serves both lookups below. An answer without a vo or order is ignored,
        // leaving the order area as it was.
        HttpListener<ServiceResult> listener = new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                CourseOrderVo vo = ((OrderDetailResult) result).getVo();
                if (vo != null && vo.getCourseOrder() != null) {
                    showOrder(vo);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        };
        // An orderId of 0, meaning no EXTRA_ORDER_ID was given, switches to couseRec, which looks
        // up the order by the course id.
        if (orderId != 0) {
            Api_2.queryOrderDetail(self, orderId + "", listener, OrderDetailResult.class);
        } else {
            Api_2.couseRec(self, id, listener, OrderDetailResult.class);
        }
    }

    private void showOrder(CourseOrderVo vo) {
        order = vo.getCourseOrder();
        orderId = order.getId();
        orderComment = vo.getComment();
        int status = order.getStatus();
        // The status indexes these six names. For example, 3 shows "退款申请中". A status below 0 or
        // above 5 shows an empty text.
        String[] names = {"待支付", "已支付", "已完成", "退款申请中", "退款拒绝", "已退款"};
        tv_status.setText(status >= 0 && status < names.length ? names[status] : "");
        showRow(layout_use_name, tv_use_name, order.getUseName());
        showRow(layout_use_phone, tv_use_phone, order.getUsePhone());
        showRow(layout_order_num, tv_order_num, order.getPayOrderNo());
        showRow(layout_buy_time, tv_buy_time, order.getBuyDate());
        showRow(layout_order_price, tv_order_price, "¥ " + order.getOrderAmount());
        // The refund row shows for status 3 or 5, and the amount shown is the whole order amount.
        layouteRfundAmount.setVisibility(status == 3 || status == 5 ? View.VISIBLE : View.GONE);
        tvRefundAmount.setText("¥ " + order.getOrderAmount());
        showRow(layout_blanking, tv_blanking, order.getBuyBlankingDescribe());
        showComment(orderComment);
        logAdapter.setItems(vo.getLogs() == null ? new ArrayList<com.lanrilia.jypxpt.entity.bean.Log>() : vo.getLogs());
        logAdapter.notifyDataSetChanged();
        // Each action button depends on the status: 0 offers paying again, 1 offers btHeXiao and
        // also refund when the course has refunds equal to 1, 4 offers arbitration, and 2 offers a
        // review only while there is no comment. Any other status shows none of them.
        btToPay.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        btHeXiao.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // course is already set here, because getOrder runs only from getData's success callback
        // after course is assigned.
        applyRefundBtn.setVisibility(status == 1 && course.getRefunds() == 1 ? View.VISIBLE : View.GONE);
        applyArbitramentBtn.setVisibility(status == 4 ? View.VISIBLE : View.GONE);
        createReviewBtn.setVisibility(status == 2 && orderComment == null ? View.VISIBLE : View.GONE);
    }

    private void openCourse(int courseId) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppKeyManager.EXTRA_ID, courseId);
        bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 1);
        jumpActivity(CourseDetailActivity.class, bundle);
    }

    /**
     * @param assembleId null to buy alone, 0 to start a group buy, or the order id of the group buy to join
     */
    private void buy(Integer assembleId) {
        // Every buy path opens BuyCourseConfirmActivity with REQUEST_BUY. A RESULT_OK answer
        // reloads this screen through onActivityResult.
        BuyCourseConfirmActivity.startActivityForResult(self, id, assembleId, REQUEST_BUY);
    }

    private void showPhone() {
        // The contact number is used when it is not empty, and the mobile number otherwise. A tap
        // dismisses the dialog and opens the dialer with a tel: URI.
        final String phone = TextUtils.isEmpty(org.getContactNo()) ? org.getMobile() : org.getContactNo();
        final PhoneCallDialog dialog = new PhoneCallDialog(self);
        dialog.getTvPhone().setText(phone);
        dialog.getTvPhone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        dialog.show();
    }

    private void showAppointment() {
        if (appointmentDialog == null) {
            appointmentDialog = new AppointmentDialog(self);
            appointmentDialog.setiConfirm(new AppointmentDialog.IConfirm() {
                @Override
                public void doGetPhone(String phone) {
                    CourseAppointmentRequest request = new CourseAppointmentRequest();
                    request.setCourseId(id);
                    request.setPhone(phone);
                    Api.courseAppointment(self, request, new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult result) {
                            // The dialog closes only after a successful booking. On failure it
                            // stays open, so the user can correct the phone number and try again.
                            appointmentDialog.dismiss();
                            toast("预约成功，机构会尽快与您联系");
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            toast(errorMsg);
                        }
                    }, ServiceResult.class);
                }
            });
        }
        appointmentDialog.show();
    }

    /**
     * This listener is used by the shelf toggle and btHeXiao. On success it shows msg and reruns
     * the full getData, which redraws the status, buttons and order.
     */
    private HttpListener<ServiceResult> reloading(final String msg) {
        return new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                toast(msg);
                getData();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Every tap is dropped until the course has loaded, including taps on organisation rows.
        if (course == null) {
            return;
        }
        // One Bundle is made per tap and filled only by the branch that uses it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.iv_collect:
                // handleType 0 means the collect state is still unknown, so this tap only asks
                // again instead of saving.
                if (handleType == 0) {
                    findMyCollectById();
                    break;
                }
                Api.collectSave(self, id, handleType, COLLECT_TYPE_COURSE, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        toast(handleType == 1 ? "收藏成功" : "取消收藏成功");
                        // The state is not flipped here. It is queried again, which sets
                        // handleType and the icon from the server's flag.
                        findMyCollectById();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        toast(errorMsg);
                    }
                }, ServiceResult.class);
                break;
            case R.id.layout_coupon:
                showCoupons();
                break;
            case R.id.layout_coach:
                // 管理自己的课程时预览它的教练
                if (detailType == 2) {
                    bundle.putSerializable(AppKeyManager.EXTRA_ENTITY, course);
                    jumpActivity(CoachPreviewActivity.class, bundle);
                    break;
                }
                // For buyers, the coach list opens with the organisation and course ids passed as
                // strings.
                Intent coaches = new Intent(self, SelectCoachActivity.class);
                coaches.putExtra("orgId", course.getServiceId() + "");
                coaches.putExtra("courseId", course.getId() + "");
                startActivity(coaches);
                break;
            case R.id.btn_buy_course:
            case R.id.btn_buy_singleAssemble:
                buy(null);
                break;
            case R.id.btn_buy_assemble:
                buy(0);
                break;
            case R.id.tv_assembleMore:
                // A new dialog is built on every tap, with a copy of the group list and the list's
                // size as its max count. It reuses the row listener, so joining from the dialog
                // goes through buy just as on the page.
                AssembleDialog assembleDialog = new AssembleDialog(self);
                assembleDialog.getAssembleAdapter().setMaxCount(assembles.size());
                assembleDialog.getAssembleAdapter().setOnItemChildClickListener(assembleAdapter.getOnItemChildClickListener());
                assembleDialog.getAssembleAdapter().setNewData(new ArrayList<>(assembles));
                assembleDialog.show();
                break;
            case R.id.btn_appointment:
                showAppointment();
                break;
            case R.id.btn_edit:
                // A courseType passed in the extras wins. 0, meaning no extra, falls back to the
                // course's own type.
                bundle.putInt("courseType", courseType == 0 ? course.getCourseType() : courseType);
                bundle.putSerializable(AppKeyManager.EXTRA_ENTITY, course);
                jumpActivityForResult(REQUEST_EDIT, CourseEditActivity.class, bundle);
                break;
            case R.id.btn_option:
                // 状态：0 上架（启用），1 下架（停用）
                Api.updateCourseSatus(self, id, course.getStatus() == ON_SALE ? 1 : 0, reloading("操作成功"), ServiceResult.class);
                break;
            case R.id.btToPay:
                // No result code comes back from paying again. The reload arrives through
                // EVENT_PAY_SUCCESS in onMessageEvent.
                new PayUtil().rePay(self, orderId);
                break;
            case R.id.btHeXiao:
                Api.hexiao(self, orderId + "", reloading("核销成功"), ServiceResult.class);
                break;
            case R.id.btn_apply_refund:
                // orderId here is the one showOrder stored. All three order screens use
                // REQUEST_EDIT, so returning OK reloads the order. Arbitration also passes
                // EXTRA_DETAILTYPE 0 to SubmitInfoActivity.
                bundle.putInt(AppKeyManager.EXTRA_ID, orderId);
                jumpActivityForResult(REQUEST_EDIT, CreateRefundActivity.class, bundle);
                break;
            case R.id.btn_apply_arbitrament:
                bundle.putInt(AppKeyManager.EXTRA_ID, orderId);
                bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 0);
                jumpActivityForResult(REQUEST_EDIT, SubmitInfoActivity.class, bundle);
                break;
            case R.id.btn_create_review:
                Intent review = new Intent(self, CreateCourseReviewActivity.class);
                // The course id goes as a string and the order id as an int.
                review.putExtra("courseId", id + "");
                review.putExtra(AppKeyManager.EXTRA_ORDER_ID, orderId);
                startActivityForResult(review, REQUEST_EDIT);
                break;
            default:
                // Every id not handled above is an organisation row and goes to onOrgClick.
                onOrgClick(v, bundle);
        }
    }

    /**
     * The rows that lead to the course's organisation; they wait for its detail.
     */
    private void onOrgClick(View v, Bundle bundle) {
        // org is null until findOrgDetail succeeds, and it stays null if that request fails, so
        // these taps do nothing until then.
        if (org == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_location:
            case R.id.tv_address:
                // The map screen gets the organisation's coordinates, its name as the title and
                // its address.
                bundle.putDouble(AppKeyManager.EXTRA_LAT, org.getLat());
                bundle.putDouble(AppKeyManager.EXTRA_LNG, org.getLng());
                bundle.putString(AppKeyManager.EXTRA_TITLE, org.getName());
                bundle.putString(MapActivity.EXTRA_ADDRESS, org.getAddress());
                jumpActivity(MapActivity.class, bundle);
                break;
            case R.id.tv_see_org:
                bundle.putInt(AppKeyManager.EXTRA_ID, org.getId());
                jumpActivity(OrganizationDetailActivity.class, bundle);
                break;
            case R.id.layout_evaluation:
                // Evaluations take the whole OrgDetailVo, while the video list takes only the org
                // User.
                bundle.putSerializable(AppKeyManager.EXTRA_ENTITY, orgDetailVo);
                jumpActivity(AllEvaluationActivity.class, bundle);
                break;
            case R.id.layout_all_video:
                bundle.putSerializable(AppKeyManager.EXTRA_ENTITY, org);
                jumpActivity(AllVideoActivity.class, bundle);
                break;
            case R.id.tv_chat:
            case R.id.iv_chat:
                Intent intent = new Intent(self, ChatActivity.class);
                // The conversation opens with the organisation's loginName as the target and its
                // name as the title.
                intent.putExtra("targetId", org.getLoginName());
                intent.putExtra("targetAppKey", "YOUR_JPUSH_APP_KEY");
                intent.putExtra("conv_title", org.getName());
                startActivity(intent);
                break;
            case R.id.tv_phone:
            case R.id.iv_contact:
                showPhone();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a buy or an edit-like screen reloads. A cancelled screen leaves this
        // one unchanged. getData then reruns all of the type's follow-up requests.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_BUY || requestCode == REQUEST_EDIT)) {
            getData();
        }
    }
}

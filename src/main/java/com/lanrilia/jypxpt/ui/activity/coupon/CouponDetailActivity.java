/*
 * Shows one coupon, chosen by the "id" intent extra, and lets the user change its status, delete
 * it or open it for editing. initView registers with EventBus, wires the buttons and calls
 * loadData, whose success fills the text views and then starts queryCourseDetail for the course
 * name. Status changes go through updateCouponStatus, which posts the
 * EVENT_COUPON_STATUS_UPDATE_SUCESS string on EventBus and finishes, so registered screens such as
 * CouponManagerActivity and this activity reload. The pDialog field is shared by the delete
 * confirmation, the progress dialog and the error dialog, each replacing the last.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.google.gson.Gson;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CouponDetailResult;
import com.lanrilia.jypxpt.entity.CouponItem;
import com.lanrilia.jypxpt.entity.CourseDetailEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponDetailActivity extends BaseActivity {


    /**
     * Receives every String posted on the default EventBus, on the main thread, while registered
     * between initView and onDestroy; only the status-update tag acts, putting the screen back
     * into its loading state and reloading the coupon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String tag) {//必须要有一个参数
        if ("EVENT_COUPON_STATUS_UPDATE_SUCESS".equals(tag)){
            contentV.setVisibility(View.GONE);
            simpleLoading.setVisibility(View.VISIBLE);
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    @BindView(R.id.ll_content)View contentV;
    @BindView(R.id.simple_loading_view) View simpleLoading;
    @BindView(R.id.btn_test_get)Button testGetBtn;


    @BindView(R.id.tv_coupon_name)TextView couponNameTV;
    @BindView(R.id.tv_coupon_limit)TextView couponLimitTV;
    @BindView(R.id.tv_course_name)TextView courseNameTV;
    @BindView(R.id.tv_validity_date)TextView validityDateTV;

    /**
     * At most one of these two button groups is made visible, and only when the "isEdit" extra is
     * true; loadData shows statusOnLL for status "2" and statusOffLL for any other status.
     */
    @BindView(R.id.ll_status_on)LinearLayout statusOnLL;
    @BindView(R.id.ll_status_off)LinearLayout statusOffLL;
    @BindView(R.id.btn_sold_out)Button soldOutBtn;
    @BindView(R.id.btn_delete)Button deleteBtn;
    @BindView(R.id.btn_edit)Button editBtn;
    @BindView(R.id.btn_putaway)Button putawayBtn;

    private SweetAlertDialog pDialog;

    /**
     * Set from the detail response in loadData; null until the first successful load, and read by
     * the edit and test buttons.
     */
    private CouponItem couponItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("优惠券详情");
        EventBus.getDefault().register(this);

        contentV.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);

        // The sold-out, put-away and delete buttons send status "1", "2" and "3" to
        // updateCouponStatus; only delete asks for confirmation first.
        soldOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCouponStatus("1");
            }
        });

        putawayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateCouponStatus("2");
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pDialog = SweetDialogUtil.getWarningDialog(CouponDetailActivity.this, "提示", "是否确认删除？", pDialog);
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Dismissed before the request, whose progress dialog then takes this
                        // dialog's place in pDialog.
                        updateCouponStatus("3");
                    }
                });
                pDialog.showCancelButton(true);
                pDialog.setCancelText("取消");
                pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
                pDialog.show();
            }
        });


        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current coupon as JSON with "isEdit" set so CreateCouponActivity can
                // open it for editing; a tap before loading finishes serialises a null couponItem.
                Intent intent = new Intent(self,CreateCouponActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("coupon", new Gson().toJson(couponItem));
                startActivity(intent);
            }
        });

        //TODO DEBUG
        testGetBtn.setVisibility(View.GONE);

        testGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                obtain(couponItem.getId());
            }
        });

        loadData();

    }

    /**
     * Sends the given coupon id through Api_2.obtainCoupon; success changes nothing on screen and
     * failure only toasts the message.
     */
    private void obtain(String couponId){

        Api_2.obtainCoupon(this, couponId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
            }

            @Override
            public void onFailed(String failedMsg) {
                toast(failedMsg);
            }
        }, ServiceResult.class);
    }



    @Override
    protected void initListeners() {

    }


    /**
     * Fetches the coupon named by the "id" extra and hides the loader on any response. Content is
     * shown only when a coupon comes back, so a null result, a null coupon or a failure leave both
     * loader and content hidden.
     */
    private void loadData(){
        Api_2.queryCouponDetail(this, getIntent().getStringExtra("id"), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                simpleLoading.setVisibility(View.GONE);
                if (result != null) {
                    CouponDetailResult res = (CouponDetailResult) result;
                    if (res.getCoupon() != null) {
                        contentV.setVisibility(View.VISIBLE);
                        couponItem = res.getCoupon();
                        couponNameTV.setText(couponItem.getName());
                        // For example fullAmount 100 and reduceAmount 10 display as "满100减10"; the
                        // validity period below goes on two lines, the second starting with "~ ".
                        couponLimitTV.setText("满" + couponItem.getFullAmount() + "减" + couponItem.getReduceAmount());
                        validityDateTV.setText(couponItem.getStartTime() + "\n~ " + couponItem.getEndTime());

                        // Without the "isEdit" extra neither status layout is touched and both
                        // keep their layout-file visibility; the itemClick path in
                        // CouponManagerActivity sets the extra to true.
                        if(getIntent().getBooleanExtra("isEdit", false)){
                            if("2".equals(couponItem.getStatus())){
                                statusOffLL.setVisibility(View.GONE);
                                statusOnLL.setVisibility(View.VISIBLE);
                            }else {
                                statusOffLL.setVisibility(View.VISIBLE);
                                statusOnLL.setVisibility(View.GONE);
                            }
                        }

                        // The course name needs a second request, which can start only once the
                        // coupon and its course id are known.
                        queryCourseDetail(couponItem.getCourseId());
                    }
                }
            }

            @Override
            public void onFailed(String failedMsg) {
                simpleLoading.setVisibility(View.GONE);
            }
        }, CouponDetailResult.class);
    }

    private void queryCourseDetail(String courseId){
        // Integer.parseInt throws NumberFormatException if the course id is null or not a decimal
        // integer, and this runs inside loadData's success callback.
        Api.findCourseById(self, Integer.parseInt(courseId), 1, 0, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    CourseDetailEntity res = (CourseDetailEntity)result;
                    Course course = res.getCourse();
                    if (course != null) {
                        courseNameTV.setText(course.getName());
                    }

                }

            }

            @Override
            public void onFailed(String failedMsg) {
                toast(failedMsg);
            }
        }, CourseDetailEntity.class);
    }

    /**
     * Shows a progress dialog, then sends the status for the coupon in the "id" extra. On success
     * it posts the update tag before dismissing and finishing so other screens refresh; on failure
     * the activity stays open and shows an error dialog built from the progress dialog and the
     * server message.
     */
    private void updateCouponStatus(String status){
        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();
        Api_2.updateCouponStatus(this, getIntent().getStringExtra("id"), status, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                EventBus.getDefault().post("EVENT_COUPON_STATUS_UPDATE_SUCESS");
                pDialog.dismiss();
                finish();
            }

            @Override
            public void onFailed(String failedMsg) {
                pDialog = SweetDialogUtil.getErrorDialog(CouponDetailActivity.this, "优惠券错误", failedMsg, pDialog);
                pDialog.show();
            }
        }, ServiceResult.class);
    }

}

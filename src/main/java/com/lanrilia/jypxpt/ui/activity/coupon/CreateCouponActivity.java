/*
 * Runs a screen that creates a new coupon, or edits one passed in as JSON. At start it fills the
 * form in edit mode and hides the content behind a loading view. It then loads the user's courses,
 * keeps only those with status 2, and in edit mode preselects the coupon's course by id. Both date
 * labels open one shared day-range chooser that fills selectedDateItem, and the course row opens a
 * popup over myCourses that sets selectCourseIndex. Submit checks every field and sends them
 * through Api_2.editCouponInfo, passing an id only when editing; on success it posts an EventBus
 * string and finishes.
 */
package com.lanrilia.jypxpt.ui.activity.coupon;

import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.google.gson.Gson;
import com.snt.lib.snt_calendar_chooser.CalendarChooser;
import com.snt.lib.snt_calendar_chooser.ChooseResultListener;
import com.snt.lib.snt_calendar_chooser.ChooserMode;
import com.snt.lib.snt_calendar_chooser.SelectedDateItem;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CouponItem;
import com.lanrilia.jypxpt.entity.CourseEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheet;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheetCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CreateCouponActivity extends BaseActivity {

    @BindView(R.id.edit_coupon_name)
    EditText couponNameEdit;
    @BindView(R.id.edit_satisfy_amount)
    EditText satisfyAmountEdit;
    @BindView(R.id.edit_mitigate_amount)
    EditText mitigateAmountEdit;
    @BindView(R.id.ll_relation_course)
    LinearLayout relationCourseLL;
    @BindView(R.id.tv_course_name)
    TextView courseNameTV;
    @BindView(R.id.tv_validity_start)
    TextView validityStartTV;
    @BindView(R.id.tv_validity_end)
    TextView validityEndTV;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;
    @BindView(R.id.ll_content)
    View contentV;
    @BindView(R.id.simple_loading_view)
    View simpleLoading;

    /**
     * Built on first use by getScopeDayChooser and then reused, so both date labels open the same
     * chooser.
     */
    private CalendarChooser scopeDayChooser;
    /**
     * Set only by the chooser's result listener and null until then; submit needs both its start
     * and end dates.
     */
    private SelectedDateItem selectedDateItem;
    /**
     * Index into myCourses; -1 means no course chosen, and submit rejects any negative value.
     */
    private int selectCourseIndex = -1;
    /**
     * Replaced by the filtered list once loading succeeds, so selectCourseIndex always refers to
     * the filtered list that the popup shows.
     */
    private List<Course> myCourses = new ArrayList<>();
    private SweetAlertDialog pDialog;
    private boolean isEdit;
    /**
     * Set only in edit mode; code reads it only when isEdit is true.
     */
    private CouponItem couponItem;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_coupon;
    }

    @Override
    protected void initView() {
        // The mode must be read first, because the title, the prefilled fields and the chooser's
        // preset all depend on it.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        StatusBarUtil.StatusBarLightMode(this,R.color.white);
        setBarTitle(isEdit?"编辑优惠券":"新增优惠券");
        if(isEdit){
            String coupon = getIntent().getStringExtra("coupon");
            // Edit mode needs the "coupon" extra, since the fields, the course match and the
            // chooser preset all read couponItem.
            couponItem = new Gson().fromJson(coupon, CouponItem.class);
            couponNameEdit.setText(couponItem.getName());
            satisfyAmountEdit.setText(couponItem.getFullAmount());
            mitigateAmountEdit.setText(couponItem.getReduceAmount());
        }
        validityStartTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScopeDayChooser().show();
            }
        });
        validityEndTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getScopeDayChooser().show();
            }
        });
        relationCourseLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupmenu();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Builds the chooser now, so in edit mode the coupon's stored times are parsed when the
        // screen opens.
        getScopeDayChooser().currentDate();

        // The form stays hidden until queryMyCourseList succeeds. On failure only the loading view
        // is hidden.
        contentV.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);
        queryMyCourseList();
    }

    @Override
    protected void initListeners() {

    }

    private void submit(){
        // The checks run in order; the first one that fails shows a toast and returns before any
        // request. Amounts are only checked for being non-empty here, not parsed as numbers.
        if(TextUtils.isEmpty(couponNameEdit.getText().toString())){
            Toast.makeText(this, "优惠券名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(satisfyAmountEdit.getText().toString())){
            Toast.makeText(this, "满足金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(mitigateAmountEdit.getText().toString())){
            Toast.makeText(this, "减免金额不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectCourseIndex<0){
            Toast.makeText(this, "请选择关联课程", Toast.LENGTH_SHORT).show();
            return;
        }
        if(selectedDateItem==null||selectedDateItem.getStartDate()==null||selectedDateItem.getEndDate()==null){
            Toast.makeText(this, "请选择有效日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress dialog is kept in pDialog so the failure path can turn it into an error
        // dialog.
        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();
        // The id argument is null for a new coupon. Dates get fixed times so the range covers
        // whole days: a chosen start value D is sent as "D 00:00:00" and an end value E as "E
        // 23:59:59". The course id is sent as a string.
        Api_2.editCouponInfo(this,
                isEdit?couponItem.getId():null,
                myCourses.get(selectCourseIndex).getId()+"",
                selectedDateItem.getStartDateValue()+" 00:00:00",
                selectedDateItem.getEndDateValue()+" 23:59:59",
                satisfyAmountEdit.getText().toString(),
                mitigateAmountEdit.getText().toString(),
                couponNameEdit.getText().toString(), new HttpListener<ServiceResult>(){
                    @Override
                    public void onSucceed(ServiceResult result) {
                        if (pDialog!=null) pDialog.dismiss();
                        // Posts a plain string event on the default bus before closing the screen.
                        EventBus.getDefault().post("EVENT_COUPON_STATUS_UPDATE_SUCESS");
                        finish();
                    }

                    @Override
                    public void onFailed(String e_msg) {
                        // The progress dialog is passed in and replaced by the returned error
                        // dialog. The activity stays open, so the user can correct the form and
                        // submit again.
                        pDialog = SweetDialogUtil.getErrorDialog(CreateCouponActivity.this,"操作错误",e_msg,pDialog);
                        pDialog.show();
                    }
        }, ServiceResult.class);
    }
    private void queryMyCourseList() {
        // The response is read as a CourseEntity because that class is passed as the result type.
        Api.findMyCreateCourseList(self, 1, null, 0, 0, -1, 0, 1, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                simpleLoading.setVisibility(View.GONE);
                if (result != null) {
                    CourseEntity courseEntity = (CourseEntity) result;
                    myCourses = courseEntity.getList();
                    // A null list becomes empty, so the filter loop and the popup never see null.
                    if(myCourses==null) myCourses = new ArrayList<>();
                    List<Course> sellCourses = new ArrayList<>();
                    for(Course course : myCourses){
                        // Only courses whose status is 2 are kept. Positions are then counted in
                        // this filtered list.
                        if(course.getStatus()==2){
                            sellCourses.add(course);
                        }
                    }
                    myCourses = sellCourses;
                    if(isEdit){
                        for(int i=0;i<sellCourses.size();i++){
                            Course course = sellCourses.get(i);
                            // Ids are compared as strings, and the first match wins. If the
                            // coupon's course is not in the filtered list, selectCourseIndex stays
                            // -1 and the user must choose a course again.
                            if(couponItem.getCourseId().equals(course.getId()+"")){
                                selectCourseIndex = i;
                                courseNameTV.setText(course.getName());
                                break;
                            }
                        }
                    }
                }
                // Runs even when the result is null; in that case the form shows with an empty
                // course list.
                contentV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(String e_msg) {
                Toast.makeText(CreateCouponActivity.this, e_msg, Toast.LENGTH_SHORT).show();
                simpleLoading.setVisibility(View.GONE);
            }
        }, CourseEntity.class);
    }
    private void showPopupmenu() {
        // The popup is anchored to the course row and matches its width. Each item is built from
        // the same myCourses list, so a position maps straight to selectCourseIndex.
        PopupSheet sheet = new PopupSheet(this, relationCourseLL, myCourses,
                new PopupSheetCallback() {
                    @Override
                    public View setupItemView(int position) {
                        View itemLayout = LayoutInflater.from(CreateCouponActivity.this).inflate(R.layout.item_dropdown_center_title, null);
                        TextView txtItemTitle = (TextView) itemLayout.findViewById(R.id.txt_item_title);
                        txtItemTitle.setText(myCourses.get(position).getName());
                        return itemLayout;
                    }

                    @Override
                    public void itemClicked(ListPopupWindow menu, int position) {
                        menu.dismiss();
                        selectCourseIndex = position;
                        // Shows the name right away. The index is read only when submit runs.
                        courseNameTV.setText(myCourses.get(position).getName());
                    }
                },
                relationCourseLL.getWidth()
        );

        sheet.show();
    }
    /**
     * The chooser is built lazily once and then reused. In edit mode the stored times must match
     * yyyy-MM-dd HH:mm:ss. If parsing fails, the exception is printed and the chooser is built
     * without a preset range.
     */
    private CalendarChooser getScopeDayChooser(){
        if (scopeDayChooser == null){
            if(isEdit){
                try{
                    // The pattern matches the stored time format. A parse failure jumps to the
                    // catch block and leaves scopeDayChooser null.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTime(dateFormat.parse(couponItem.getStartTime()));
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTime(dateFormat.parse(couponItem.getEndTime()));
                    // Values are formatted as yyyy-MM-dd, the format submit extends with fixed
                    // times.
                    scopeDayChooser = new CalendarChooser.Builder(this)
                            .mode(ChooserMode.DAY_SCOPE)
                            .valueDateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                            .currentDate(Calendar.getInstance())
                            .selectStartDate(startCalendar)
                            .selectEndDate(endCalendar)
                            .resultListener(new ChooseResultListener() {
                                @Override
                                public void choiceResult(SelectedDateItem selectedDateItem) {
                                    // The field is named explicitly because the callback parameter
                                    // has the same name and hides it.
                                    CreateCouponActivity.this.selectedDateItem = selectedDateItem;
                                    validityStartTV.setText(selectedDateItem.getStartDateValue());
                                    validityEndTV.setText(selectedDateItem.getEndDateValue());
                                }
                            })
                            .build();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Covers create mode and any edit mode whose stored times failed to parse. The
            // resulting chooser starts with no preset range.
            if (scopeDayChooser == null){
                scopeDayChooser = new CalendarChooser.Builder(this)
                        .mode(ChooserMode.DAY_SCOPE)
                        .valueDateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                        .currentDate(Calendar.getInstance())
                        .resultListener(new ChooseResultListener() {
                            @Override
                            public void choiceResult(SelectedDateItem selectedDateItem) {
                                CreateCouponActivity.this.selectedDateItem = selectedDateItem;
                                // Empty values are skipped, so a result that has only one end of
                                // the range keeps the other label's current text.
                                if(!TextUtils.isEmpty(selectedDateItem.getStartDateValue())){
                                    validityStartTV.setText(selectedDateItem.getStartDateValue());
                                }
                                if(!TextUtils.isEmpty(selectedDateItem.getEndDateValue())){
                                    validityEndTV.setText(selectedDateItem.getEndDateValue());
                                }
                            }
                        })
                        .build();
            }

        }
        return scopeDayChooser;
    }
}

/*
 * Creates or edits a course (courseType 1) or a 陪练 listing (any other courseType) and submits it
 * through Api.saveCourse. initView reads the intent extras: a serialized Course switches the
 * screen to edit mode, prefills the widgets and seeds courseForm with the entity id. It then loads
 * the top-level types, and that success callback picks a type and chains into findChildType. Taps
 * on the type rows, date rows, cover image and add-coach button update the shared state in type,
 * childType, pics and the coach adapter. The save branch of onClick checks that state and copies
 * it into courseForm. Image picking runs through runtime permissions, then the gallery or a camera
 * crop, then uploadFile, whose returned URL becomes pics.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.snt.lib.snt_calendar_chooser.CalendarChooser;
import com.snt.lib.snt_calendar_chooser.ChooseResultListener;
import com.snt.lib.snt_calendar_chooser.ChooserMode;
import com.snt.lib.snt_calendar_chooser.SelectedDateItem;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.CoachManagerListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.OrgCoachsResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.from.CourseForm;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.ui.activity.study.SelectCoachActivity;
import com.lanrilia.jypxpt.utils.DateTimeUtil;
import com.lanrilia.jypxpt.utils.DimensUtil;
import com.lanrilia.jypxpt.utils.FileUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.RxDataTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheet;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheetCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements ImageChooseSheet.ImageChooseSheetListener so the cover-image sheet reports camera or
 * album taps to sheetCameraClick and sheetAlbumClick. It is also the single OnClickListener for
 * every view wired in initListeners.
 */
public class CourseEditActivity extends BaseActivity implements View.OnClickListener, ImageChooseSheet.ImageChooseSheetListener {

    @BindView(R.id.iv_pics)
    ImageView iv_pics;
    @BindView(R.id.et_course_name)
    EditText et_course_name;
    @BindView(R.id.et_course_description)
    EditText et_course_description;
    @BindView(R.id.et_original_price)
    EditText et_original_price;
    @BindView(R.id.et_discount_price)
    EditText et_discount_price;
    @BindView(R.id.layout_type)
    RelativeLayout layout_type;
    @BindView(R.id.layout_child_type)
    RelativeLayout layout_child_type;
    @BindView(R.id.layout_start_time)
    RelativeLayout layout_start_time;
    @BindView(R.id.layout_end_time)
    RelativeLayout layout_end_time;
    @BindView(R.id.layout_coach)
    LinearLayout layout_coach;
    @BindView(R.id.switch_coach)
    SwitchButton switch_coach;
    @BindView(R.id.list_coach)
    RecyclerView list_coach;
    @BindView(R.id.btn_add_coach)
    Button btn_add_coach;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.et_special_service)
    EditText et_special_service;

    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_child_type)
    TextView tv_child_type;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    //拼团
    @BindView(R.id.etPTNum)
    EditText etPTNum;
    @BindView(R.id.etPTPrice)
    EditText etPTPrice;
    @BindView(R.id.tvTime1)
    TextView tvTime1;
    @BindView(R.id.tvTime2)
    TextView tvTime2;
    /**
     * sbTuan shows or hides the group-buy widgets, and at save its checked state decides whether
     * group-buy data is validated and sent.
     */
    @BindView(R.id.sbTuan)
    SwitchButton sbTuan;
    /**
     * At save, sbTuiJian becomes recommendFlag 1 or 0 and sbKeTui becomes refunds 1 or 2.
     */
    @BindView(R.id.sbTuiJian)
    SwitchButton sbTuiJian;
    @BindView(R.id.sbKeTui)
    SwitchButton sbKeTui;


    /**
     * Holds the coaches shown in list_coach. Its items are replaced wholesale by the edit-mode
     * coach lookup or by the SelectCoachActivity result, and save reads them back as comma-joined
     * ids.
     */
    private CoachManagerListRVAdapter coachsRvAdapter;


    /**
     * These lists back the two dropdowns, and each successful fetch replaces the matching list.
     * Until the first response arrives they are the empty lists created here.
     */
    private List<TypeEntity.ListBean> typeDatas = new ArrayList<TypeEntity.ListBean>();
    private List<ChildTypeEntity.ListBean> childTypeDatas = new ArrayList<ChildTypeEntity.ListBean>();
    /**
     * Selected type and child type ids, where 0 means nothing is chosen yet; the save branch
     * rejects 0 for either.
     */
    private int type;
    private int childType;
    /**
     * Sent unchanged as the form's lineFlag; nothing in this class assigns it after
     * initialisation.
     */
    private int lineFlag = 1;
    /**
     * URL of the cover image. It starts as the entity's cover in edit mode, each successful upload
     * replaces it, and save copies it into courseForm even when it is null.
     */
    private String pics;

    @BindView(R.id.v_content)
    View contentV;



    /**
     * Built lazily on first use and then reused, so every later tap reopens the same chooser
     * instance.
     */
    private CalendarChooser scopeDayChooser;
    private CalendarChooser tuanDayChooser;//拼团时间选择器

    /**
     * 1 means course and shows the group-buy widgets, and any other value is treated as 陪练, which
     * hides them. It stays 1 only when the intent has no extras at all.
     */
    private int courseType = 1;


    /**
     * Null for a new listing until the first save tap; in edit mode initView creates it carrying
     * the entity id. It is reused across save attempts, so fields written before a failed check
     * stay on it until they are overwritten.
     */
    private CourseForm courseForm;
    /**
     * The course being edited, or null when adding. Its presence makes every type and child-type
     * callback match saved ids instead of taking the first option.
     */
    private Course entity;


    @BindView(R.id.simple_loading_view)
    View simpleLoading;

    /**
     * Labels of the group-buy section. tv1 is hidden only by the courseType branch, while tv2 to
     * tv41 also follow sbTuan.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv41)
    TextView tv41;

    /**
     * Header labels whose text initView rewrites for course or 陪练.
     */
    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.tv13)
    TextView tv13;
    @BindView(R.id.tv14)
    TextView tv14;



    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // If extras exist but lack this key, getInt returns 0, which falls into the 陪练 branch
            // below.
            courseType = extras.getInt("courseType");
            if (extras.getSerializable(AppKeyManager.EXTRA_ENTITY)!=null){
                if (courseType == 1) {
                    setBarTitle("编辑课程");
                } else {
                    setBarTitle("编辑陪练");
                }

                // The form made here holds only the id; every other field is filled from the
                // widgets at save time.
                entity = (Course)extras.getSerializable(AppKeyManager.EXTRA_ENTITY);
                courseForm = new CourseForm();
                courseForm.setId(entity.getId());

            }else{
                if (courseType == 1) {
                    setBarTitle("新增课程");
                }else {
                    setBarTitle("新增陪练");
                }
            }
        }


        // Content is shown at once; the type and coach requests below fill their widgets later,
        // when their callbacks run.
        contentV.setVisibility(View.VISIBLE);
        simpleLoading.setVisibility(View.GONE);


        if (courseType == 1) {
            tv11.setText("课程主图");
            tv12.setText("课程名称：");
            tv13.setText("课程描述：");
            tv14.setText("课程原价：");

            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
            tv4.setVisibility(View.VISIBLE);
            tv41.setVisibility(View.VISIBLE);

            etPTPrice.setVisibility(View.VISIBLE);
            etPTNum.setVisibility(View.VISIBLE);

            tvTime1.setVisibility(View.VISIBLE);
            tvTime2.setVisibility(View.VISIBLE);

            sbTuan.setVisibility(View.VISIBLE);



        }else{
            tv11.setText("陪练主图");
            tv12.setText("陪练名称：");
            tv13.setText("陪练描述：");
            tv14.setText("陪练原价：");

            // Unchecked before the sbTuan listener is registered, so no toggle callback runs here;
            // the views below are hidden directly instead.
            sbTuan.setChecked(false);

            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
            tv4.setVisibility(View.GONE);
            tv41.setVisibility(View.GONE);

            etPTPrice.setVisibility(View.GONE);
            etPTNum.setVisibility(View.GONE);

            tvTime1.setVisibility(View.GONE);
            tvTime2.setVisibility(View.GONE);

            sbTuan.setVisibility(View.GONE);
        }

        // Created without items; the coach lookup or the coach picker result fills it later.
        coachsRvAdapter = new CoachManagerListRVAdapter(this, null);
        list_coach.setAdapter(coachsRvAdapter);
        list_coach.setLayoutManager(new LinearLayoutManager(self));
        list_coach.setNestedScrollingEnabled(false);

        // The coach list and add button are visible only while coaches are enabled. Hiding them
        // keeps the list contents, but save ignores them while the switch is off.
        switch_coach.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    list_coach.setVisibility(View.VISIBLE);
                    btn_add_coach.setVisibility(View.VISIBLE);
                } else {
                    list_coach.setVisibility(View.GONE);
                    btn_add_coach.setVisibility(View.GONE);
                }
            }
        });

        // Only tv2 to tv41, the two group-buy inputs and the two date views follow this switch;
        // tv1 keeps the visibility set by the courseType branch. Any later setChecked that changes
        // the state, such as the edit prefill, also runs this listener.
        sbTuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv2.setVisibility(View.VISIBLE);
                    tv3.setVisibility(View.VISIBLE);
                    tv4.setVisibility(View.VISIBLE);
                    tv41.setVisibility(View.VISIBLE);

                    etPTPrice.setVisibility(View.VISIBLE);
                    etPTNum.setVisibility(View.VISIBLE);

                    tvTime1.setVisibility(View.VISIBLE);
                    tvTime2.setVisibility(View.VISIBLE);
                } else {
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                    tv41.setVisibility(View.GONE);

                    etPTPrice.setVisibility(View.GONE);
                    etPTNum.setVisibility(View.GONE);

                    tvTime1.setVisibility(View.GONE);
                    tvTime2.setVisibility(View.GONE);
                }
            }
        });


        //查询真实类型
        Api.findType(self, 2, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // In edit mode the saved type is looked up by id. If no id matches, type stays 0
                // and child types are never loaded, so save stops at "请选择类型". A new listing takes
                // the first type. Either way the chosen id is passed on to findChildType.
                TypeEntity entity = (TypeEntity) result;
                typeDatas = entity.getList();
                if (typeDatas.size() > 0) {
                    //查找到第一个类型后发请求查找二级类型
                    if (CourseEditActivity.this.entity!=null){
                        for (TypeEntity.ListBean bean : typeDatas) {
                            if (bean.getId()==CourseEditActivity.this.entity.getType()){
                                //二级级联类型
                                type = bean.getId();
                                tv_type.setText(bean.getName());
                                findChildType(type);
                                break;
                            }
                        }
                    }else{
                        TypeEntity.ListBean bean = typeDatas.get(0);
                        type = bean.getId();
                        tv_type.setText(bean.getName());
                        findChildType(type);
                    }

                } else {
                    // An empty type list closes the screen, since save could never pass the type
                    // check.
                    toast("没有分类，无法新增课程");
                    finish();
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed type request also closes the screen, because no listing can be saved
                // without a type.
                toast(message);
                finish();
            }
        }, TypeEntity.class);

        // The prefill runs synchronously while the type request is still pending, so the type and
        // child type names appear only when their callbacks arrive.
        if (this.entity!=null){
            pics = this.entity.getCoverPic();
            GlideApp.with(self).load(pics)
                            .centerCrop().into(iv_pics);
            et_course_name.setText(this.entity.getName());
            et_course_description.setText(this.entity.getIntroduce());
            // isAssemble 1 means group-buy is on. Checking sbTuan here also reveals the group-buy
            // views through its listener.
            if (this.entity.getIsAssemble() == 1) {
                sbTuan.setChecked(true);
                etPTPrice.setText(RxDataTool.getMoneyValue(this.entity.getAssemblePrice()));
                etPTNum.setText(String.valueOf(this.entity.getAssembleNum()));
                tvTime1.setText(this.entity.getAssembleStartTime());
                tvTime2.setText(this.entity.getAssembleStopTime());
            }else {
                sbTuan.setChecked(false);
            }

            // Both flags use 1 for yes. Save writes them back as refunds 1/2 and recommendFlag
            // 1/0.
            sbKeTui.setChecked(this.entity.getRefunds() == 1);
            sbTuiJian.setChecked(this.entity.getRecommendFlag()==1);

            et_original_price.setText(RxDataTool.getMoneyValue(this.entity.getOriginalPrice()));
            // A discount of 0 leaves the field empty, and save then sends the original price as
            // the discount.
            if (this.entity.getDiscountPrice()!=0){
                et_discount_price.setText(RxDataTool.getMoneyValue(this.entity.getDiscountPrice()));
            }
            // Non-empty coach ids trigger a lookup whose result replaces the adapter items. If the
            // lookup fails, the switch is still on with an empty list, so saving stops at the
            // "请添加教练" check.
            if (!TextUtils.isEmpty(this.entity.getCoachIds())){
                Api.findCoachByCoachIds(self, this.entity.getCoachIds(), new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        if (result!=null){
                            OrgCoachsResult orgCoachsResult = (OrgCoachsResult) result;
                            coachsRvAdapter.setItems(orgCoachsResult.getCoachlist());
                            coachsRvAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                },OrgCoachsResult.class);
                switch_coach.setChecked(true);
            }else{
                switch_coach.setChecked(false);
            }
            tv_start_time.setText(this.entity.getStartTime());
            tv_end_time.setText(this.entity.getEndTime());
            if (!TextUtils.isEmpty(this.entity.getSpecialService())){
                et_special_service.setText(this.entity.getSpecialService());
            }

        }
    }

    /**
     * Fetches the child types of typeId and picks one: the entity's saved child type in edit mode,
     * otherwise the first entry. A null or empty list returns without touching childType, which
     * stays 0 after a dropdown type change. Failures are silently ignored.
     */
    private void findChildType(int typeId) {
        Api.findChildType(mContext, typeId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                ChildTypeEntity entity = (ChildTypeEntity) result;
                childTypeDatas = entity.getList();
                // While editing, this matching runs on every call, including after the user picks
                // a different type. If the new list lacks the saved child id, childType stays 0
                // and save asks for a child type.
                if (CourseEditActivity.this.entity!=null){
                    if (childTypeDatas==null||childTypeDatas.size()<=0){
                        return;
                    }
                    for (ChildTypeEntity.ListBean bean : childTypeDatas) {
                        if (bean.getId()==CourseEditActivity.this.entity.getChildType()){
                            //二级级联类型
                            childType = bean.getId();
                            tv_child_type.setText(bean.getName());
                            break;
                        }
                    }
                }else{
                    if (childTypeDatas==null||childTypeDatas.size()<=0){
                        return;
                    }
                    ChildTypeEntity.ListBean bean = childTypeDatas.get(0);
                    childType = bean.getId();
                    tv_child_type.setText(bean.getName());
                }
            }

            @Override
            public void onFailed(String message) {
            }
        }, ChildTypeEntity.class);
    }

    @Override
    protected void initListeners() {
        iv_pics.setOnClickListener(this);
        layout_type.setOnClickListener(this);
        layout_child_type.setOnClickListener(this);
        btn_add_coach.setOnClickListener(this);
        layout_start_time.setOnClickListener(this);
        layout_end_time.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        // The group-buy date views open their own chooser, separate from the course date rows.
        tvTime1.setOnClickListener(this);
        tvTime2.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.layout_start_time:
            case R.id.layout_end_time:
                // One DAY_SCOPE chooser fills both the start and end views from a single range
                // pick, so either row opens the same dialog.
                getScopeDayChooser().show();
                break;
            case R.id.iv_pics:
                new ImageChooseSheet(this, this).show();
                break;
            case R.id.layout_type: {//类型
                // The dropdown reads typeDatas at click time, so before the type request returns
                // it shows the initial empty list.
                PopupSheet sheet = new PopupSheet(self, layout_type, typeDatas, new PopupSheetCallback() {
                    @Override
                    public View setupItemView(int position) {
                        View view = LayoutInflater.from(self).inflate(R.layout.item_dropdown, null);
                        TextView txt_item_title = (TextView) view.findViewById(R.id.txt_item_title);
                        txt_item_title.setText(typeDatas.get(position).getName());
                        return view;
                    }

                    @Override
                    public void itemClicked(ListPopupWindow sheet, int position) {
                        sheet.dismiss();
                        TypeEntity.ListBean bean = typeDatas.get(position);
                        type = bean.getId();
                        tv_type.setText(bean.getName());
                        // The child type is reset before the new list loads. A save in between
                        // then fails the child-type check instead of sending a child of the old
                        // type.
                        childType = 0;
                        tv_child_type.setText("");
                        findChildType(type);
                    }
                }, DimensUtil.dp2px(250), R.drawable.bg_dropdown);
                sheet.show();
                break;
            }
            case R.id.layout_child_type: {//子类型
                PopupSheet sheet = new PopupSheet(self, layout_child_type, childTypeDatas, new PopupSheetCallback() {
                    @Override
                    public View setupItemView(int position) {
                        View view = LayoutInflater.from(self).inflate(R.layout.item_dropdown, null);
                        TextView txt_item_title = (TextView) view.findViewById(R.id.txt_item_title);
                        txt_item_title.setText(childTypeDatas.get(position).getName());
                        return view;
                    }

                    @Override
                    public void itemClicked(ListPopupWindow sheet, int position) {
                        sheet.dismiss();
                        ChildTypeEntity.ListBean bean = childTypeDatas.get(position);
                        childType = bean.getId();
                        tv_child_type.setText(bean.getName());
                    }
                }, DimensUtil.dp2px(250), R.drawable.bg_dropdown);
                sheet.show();
                break;
            }
            case R.id.btn_add_coach:
                Intent intent = new Intent(this, SelectCoachActivity.class);
                // The user id from preferences is passed as orgId. The picked coaches come back in
                // onActivityResult under request code 1009.
                intent.putExtra("orgId", PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID,""));
                startActivityForResult(intent, 1009);
                break;
            case R.id.tvTime1:
            case R.id.tvTime2:
                getTuanDayChooser().show();
                break;
            case R.id.btn_save: {//保存信息

                // Reusing the form keeps an edit's id. Fields are written in check order, so a
                // failed check returns with the earlier fields already set.
                if (courseForm == null) {
                    courseForm = new CourseForm();
                }
                courseForm.setCoverPic(pics);
                String name = et_course_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    toast("请输入课程名称");
                    return;
                }
                courseForm.setName(name);

                String description = et_course_description.getText().toString().trim();
                if (TextUtils.isEmpty(description)) {
                    toast("请输入课程描述");
                    return;
                }
                courseForm.setIntroduce(description);
                if (type == 0) {
                    toast("请选择类型");
                    return;
                }
                courseForm.setType(type);
                if (childType == 0) {
                    toast("请选择子类型");
                    return;
                }
                courseForm.setChildType(childType);
                courseForm.setLineFlag(lineFlag);
                String originalPrice = et_original_price.getText().toString().trim();
                if (TextUtils.isEmpty(originalPrice)) {
                    toast("请输入课程原价");
                    return;
                }
                // parseDouble throws NumberFormatException for text that is not a number, such as
                // a lone ".".
                courseForm.setOriginalPrice(Double.parseDouble(originalPrice));
                String discountPrice = et_discount_price.getText().toString().trim();
                // An empty discount falls back to the original price; for example, original 99
                // with no discount sends 99 for both.
                if (!TextUtils.isEmpty(discountPrice)) {
                    courseForm.setDiscountPrice(Double.parseDouble(discountPrice));
                }else{
                    courseForm.setDiscountPrice(Double.parseDouble(originalPrice));
                }

                // hasCoach is 1 with coaches and 2 without. Ids are comma-joined, so ids 3 and 7
                // become "3,7". With the switch off, coachIds is not written.
                if (switch_coach.isChecked()) {
                    courseForm.setHasCoach(1);
                    List<CoachItem> datas = coachsRvAdapter.getItems();
                    if (datas.size() == 0) {
                        toast("请添加教练");
                        return;
                    }
                    List<String> coachIds = new ArrayList<>();
                    for (CoachItem item : datas) {
                        coachIds.add(item.getId());
                    }
                    courseForm.setCoachIds(TextUtils.join(",", coachIds));
                } else {
                    courseForm.setHasCoach(2);
                }

                boolean isTuan = sbTuan.isChecked();
                boolean isTuiJian = sbTuiJian.isChecked();
                boolean isKeTui = sbKeTui.isChecked();

                // Group-buy price and count are read untrimmed and sent as strings, unlike the
                // fields above.
                String ptPrice = etPTPrice.getText().toString();
                String ptNum = etPTNum.getText().toString();

                String pt1 = tvTime1.getText().toString();
                String pt2 = tvTime2.getText().toString();


                //课程可以拼团 1是 2否，陪练不能拼团
                if (courseType==1&&isTuan){
                    // Group-buy is checked and sent only for courses with sbTuan on. A date view
                    // still showing the placeholder counts as unset.
                    if (TextUtils.isEmpty(ptPrice)){
                        toast("请输入拼团价格");
                        return;
                    }

                    if (TextUtils.isEmpty(ptNum)){
                        toast("请输入拼团数量");
                        return;
                    }

                    if ("请选择".equals(pt1)){
                        toast("请输入拼团开始时间");
                        return;
                    }

                    if ("请选择".equals(pt2)){
                        toast("请输入拼团结束时间");
                        return;
                    }

                    courseForm.setAssembleNum(ptNum);
                    courseForm.setAssemblePrice(ptPrice);
                    courseForm.setAssembleStartTime(pt1);
                    courseForm.setAssembleStopTime(pt2);

                    // Always 1 here, since this branch requires isTuan.
                    courseForm.setIsAssemble(isTuan?1:2);

                    // assembleTime is the span between the two dates in whole hours. Both dates
                    // are parsed with the chooser's yyyy-MM-dd format, so a three-day range gives
                    // 259,200,000 ms / 3,600,000 = 72.
                    long se = DateTimeUtil.getTime(pt2,"yyyy-MM-dd") - DateTimeUtil.getTime(pt1,"yyyy-MM-dd");

                    long hour = se/(1000 * 3600);
                    courseForm.setAssembleTime(String.valueOf(hour));
                }else{
                    courseForm.setIsAssemble(2);
                }


                // recommendFlag encodes off as 0, while refunds encodes off as 2.
                courseForm.setRecommendFlag(isTuiJian?1:0);
                courseForm.setRefunds(isKeTui?1:2);

                courseForm.setCourseType(courseType);

                String teshuFuWu = et_special_service.getText().toString().trim();
                // An empty field leaves specialService unset on the form.
                if (!TextUtils.isEmpty(teshuFuWu)){
                    courseForm.setSpecialService(teshuFuWu);
                }

                // 课程的起止日期，选过才发送（"请选择" 是未选时的占位文字；编辑无日期的课程时为空）
                String startTime = tv_start_time.getText().toString();
                if (!TextUtils.isEmpty(startTime) && !"请选择".equals(startTime)) {
                    courseForm.setStartTime(startTime);
                    courseForm.setEndTime(tv_end_time.getText().toString());
                }

                // Success reports RESULT_OK to the caller and closes the screen. Failure only
                // shows the message and leaves the screen open for another attempt.
                Api.saveCourse(self, courseForm, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        toast("保存成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        toast(message);
                    }
                }, ServiceResult.class);

                break;
            }
        }
    }

    /**
     * Lazily builds the group-buy range chooser. minDate is today, so past days cannot be picked,
     * and values come out as yyyy-MM-dd, the format the save branch parses for assembleTime.
     */
    private CalendarChooser getTuanDayChooser() {
        if (tuanDayChooser == null) {
            tuanDayChooser = new CalendarChooser.Builder(self)
                    .mode(ChooserMode.DAY_SCOPE)
                    .currentDate(Calendar.getInstance())
                    .minDate(Calendar.getInstance())
                    .tintAlpha(15)
                    .tintColor(Color.parseColor("#1777CB"))
                    .confirmBtnColor(Color.parseColor("#DDBA76"))
                    .valueDateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                    .resultListener(new ChooseResultListener() {
                        @Override
                        public void choiceResult(SelectedDateItem item) {
                            tvTime1.setText(item.getStartDateValue());
                            tvTime2.setText(item.getEndDateValue());
                        }
                    })
                    .build();
        }
        return tuanDayChooser;
    }


    /**
     * Same setup as the group-buy chooser, but it writes into the course start and end views.
     */
    private CalendarChooser getScopeDayChooser() {
        if (scopeDayChooser == null) {
            scopeDayChooser = new CalendarChooser.Builder(self)
                                                .mode(ChooserMode.DAY_SCOPE)
                                                .currentDate(Calendar.getInstance())
                                                .minDate(Calendar.getInstance())
                                                .tintAlpha(15)
                                                .tintColor(Color.parseColor("#1777CB"))
                                                .confirmBtnColor(Color.parseColor("#DDBA76"))
                                                .valueDateFormat(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA))
                                                .resultListener(new ChooseResultListener() {
                                                    @Override
                                                    public void choiceResult(SelectedDateItem item) {
                                                        tv_start_time.setText(item.getStartDateValue());
                                                        tv_end_time.setText(item.getEndDateValue());
                                                    }
                                                })
                                                .build();
        }
        return scopeDayChooser;
    }


    @Override
    public void sheetCameraClick() {
        // Camera capture needs storage and camera access. RxPermissions emits false unless every
        // permission is granted, and then nothing happens.
        new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    chooseImage(true);
                }
            }
        });
    }

    @Override
    public void sheetAlbumClick() {
        // Album picking asks only for storage access.
        new RxPermissions(this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    chooseImage(false);
                }
            }
        });
    }


    /*
    * 选择图片
    * */
    public void chooseImage(boolean opeanCameraModel) {


        // true opens the camera through SimpleRxGalleryFinal and uploads the cropped file; false
        // opens the gallery with a limit of one image.
        if (opeanCameraModel) {
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return CourseEditActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri contentUri) {
                    if (contentUri != null) {
                        // The crop Uri's path is used as the local file path for the upload.
                        String cropPath = contentUri.getPath();
                        uploadFile(cropPath);
                    }
                }

                @Override
                public void onCropError(@NonNull String errorMsg) {
                    Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCropCancel() {
                }
            }).openCamera();
        } else {

            RxGalleryFinalApi.openMultiSelectImage(this, 1, new RxBusResultDisposable<ImageMultipleResultEvent>() {
                @Override
                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                    // Only the first selected item is uploaded; the loop breaks after one,
                    // matching the limit of 1 passed below.
                    if (imageMultipleResultEvent != null && imageMultipleResultEvent.getResult() != null) {
                        List<MediaBean> list = imageMultipleResultEvent.getResult();
                        for (MediaBean bean : list) {
                            String url = bean.getOriginalPath();
                            uploadFile(url);
                            break;
                        }
                    }
                }
            }, FileUtil.getImageCacheFolder());
        }
    }

    /**
     * Uploads a local file and, on success, makes its returned URL the cover: pics is replaced and
     * the image view reloads. On failure pics keeps its previous value, so save sends the old
     * cover.
     */
    private void uploadFile(String path) {
        UploadServer.getInstance().uploadFile(mContext, path, new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity result) {
                pics = result.getUrl();
                //显示图片
                GlideApp.with((Activity) self).load(pics)
                        .centerCrop().into(iv_pics);
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        }, UploadEntity.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1009 is the coach picker. Its "select" extra holds a JSON array of CoachItem,
        // which replaces the current list rather than adding to it. Other OK results go to
        // SimpleRxGalleryFinal for the camera and crop flow, and canceled results are dropped.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {
            String select = data.getStringExtra("select");
            Gson gson = new Gson();
            List<CoachItem> items = gson.fromJson(select, new TypeToken<List<CoachItem>>() {
            }.getType());
            coachsRvAdapter.setItems(items);
            coachsRvAdapter.notifyDataSetChanged();
        } else {
            if (resultCode == Activity.RESULT_OK) {
                SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_edit;
    }
}

/*
 * Lets a user view and edit their basic profile: at start it loads the profile for the "userId"
 * intent extra, fills the form, and on save checks every field before posting the edits back. Sex
 * and education are picked from fixed arrays, and the picked index plus one is kept in sexValue
 * and xueLiValue. Those numeric codes are what the server receives, not the shown text. A new
 * avatar goes through a permission request, a camera or gallery crop, a local preview, and then an
 * upload whose returned URL replaces userHead. Both date pickers open at the date captured in
 * initView.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

import com.bumptech.glide.Glide;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.UserResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the image sheet listener so the avatar sheet shown from click can call back into
 * sheetCameraClick or sheetAlbumClick on this activity.
 */
public class BaseUserInfoActivity extends BaseActivity implements ImageChooseSheet.ImageChooseSheetListener{
    @BindView(R.id.ivHead)
    ImageView ivHead;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBirthday)
    TextView tvBirthday;
    @BindView(R.id.tvXueLi)
    TextView tvXueLi;
    @BindView(R.id.etJobName)
    EditText etJobName;
    @BindView(R.id.tvWorkYear)
    TextView tvWorkYear;
    @BindView(R.id.etLiveAddress)
    EditText etLiveAddress;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * Read from the launching intent, used to fetch the profile and sent back as "user_id" on
     * save.
     */
    private String userId;

    /**
     * Date captured once in initView and used as the starting date of both pickers; mMonth is
     * zero-based as Calendar.MONTH returns it, which is what DatePickerDialog expects.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Index plus one is the gender code: index 0 "女" gives 1 and index 1 "男" gives 2, matching the
     * check in getUserInfo and the note in submit.
     */
    private String[] sex = {"女","男"};
    /**
     * Index plus one is the education code, so code 3 maps back to xueLi[2], "专科", when the
     * profile loads.
     */
    private String[] xueLi = {"高中以下","高中","专科","本科","硕士","博士"};
    /**
     * Record id of the loaded User, kept as a string and sent back as "id"; it stays null until
     * getUserInfo succeeds.
     */
    private String id;
    /**
     * Avatar URL, first set from the loaded profile and later replaced by a successful upload;
     * submit refuses to save while it is empty.
     */
    private String userHead;
    /**
     * Numeric codes actually sent on save, kept apart from the label text, which submit only
     * checks for emptiness.
     */
    private int sexValue;
    private int xueLiValue;

    @Override
    protected int getContentView() {
        return R.layout.activity_base_user_info;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("基本信息");

        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void initListeners() {
        // userId must be read before getUserInfo, which passes it to the request.
        userId = getIntent().getStringExtra("userId");
        getUserInfo();

    }

    public void getUserInfo() {
        Api_2.getUserInfo(this, userId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                // The cast holds because UserResult.class, passed as the last argument, tells
                // Api_2 which type to parse the reply into.
                User user = ((UserResult)entity).getUserInfo().getUser();
                userHead = user.getHeadPic();
                // The server avatar is shown uncropped, while a newly picked image is shown with
                // circleCrop.
                Glide.with(BaseUserInfoActivity.this).load(user.getHeadPic()).into(ivHead);

                etName.setText(user.getName());
                etPhone.setText(user.getMobile());

                sexValue = user.getGender();
                // Any gender code other than 1, including 0, is shown as "男".
                tvSex.setText(sexValue == 1?"女":"男");
                tvBirthday.setText(user.getBirthDay());
                xueLiValue = user.getEducation();
                // Education codes start at 1; a code of 0 or less leaves the label as it is, and
                // submit then asks the user to pick one.
                if(xueLiValue > 0){
                    tvXueLi.setText(xueLi[xueLiValue-1]);//学历
                }
                etJobName.setText(user.getJobTitle());
                tvWorkYear.setText(user.getJobDay());
                etLiveAddress.setText(user.getAdress());
                id = String.valueOf(user.getId());
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, UserResult.class);

    }
    @OnClick({R.id.viewHead,R.id.viewSex,R.id.viewBirthday,R.id.viewXuLi,R.id.viewJobName,R.id.viewWorkYear,R.id.viewLiveAddress,R.id.tvSave})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewHead:
                new ImageChooseSheet(this, this).show();

                break;
            case R.id.viewSex:
                //选择性别
                AlertDialog.Builder sexBuilder = new AlertDialog.Builder(this)
                        .setTitle("请选择性别")
                        .setItems(sex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                tvSex.setText(sex[i]);//性别
                                // Turns the zero-based list index into the 1-or-2 gender code,
                                // e.g. tapping "男" (i = 1) stores 2.
                                sexValue = i+1;
                            }
                        });
                sexBuilder.show();

                break;
            case R.id.viewBirthday:
                DatePickerDialog birthdayPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // month arrives zero-based, hence the +1: picking 5 March 1990 gives year
                        // 1990, month 2, day 5, and the label becomes "1990-3-5日".
                        String value = year + "-" + (month + 1)+"-" + day + "日";
                        tvBirthday.setText(value);
                    }
                }
                        , mYear
                        , mMonth
                        , mDay);
                birthdayPicker.show();
                break;
            case R.id.viewXuLi:
                //选择学历
                AlertDialog.Builder xueLiBuilder = new AlertDialog.Builder(this)
                        .setTitle("请选择学历")
                        .setItems(xueLi, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                tvXueLi.setText(xueLi[i]);//学历
                                // Same index-plus-one rule, e.g. tapping "本科" (i = 3) stores
                                // education code 4.
                                xueLiValue = i+1;

                            }
                        });
                xueLiBuilder.show();
                break;
            case R.id.viewJobName:

                break;
            case R.id.viewWorkYear:
               chooseYear();
                break;
            case R.id.viewLiveAddress:
                break;
            case R.id.tvSave:
                submit();
                break;
        }
    }
    /**
     * Opens a full date picker for the work-years field and stores the whole date, e.g.
     * "2010-7-1", which is sent as "jobDay".
     */
    public void chooseYear(){

        DatePickerDialog yearPicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String value = year + "-" + (month + 1)+"-" + day ;
                tvWorkYear.setText(value);
            }
        }
                , mYear
                , mMonth
                , mDay);
        yearPicker.show();
    }
    /**
     * Reads every field, stops at the first empty one in the order below with a toast naming it,
     * then posts the profile; on success it shows the server message and closes.
     */
    public void submit() {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String sex = tvSex.getText().toString();
        String birthday = tvBirthday.getText().toString();
        String xueLi = tvXueLi.getText().toString();
        String jobName = etJobName.getText().toString().trim();
        String workName = tvWorkYear.getText().toString().trim();
        String liveAddress = etLiveAddress.getText().toString().trim();
       // userHead changes only after a successful load or upload, so if an avatar upload has not
       // finished yet, the previous URL is what gets saved.
       if(TextUtils.isEmpty(userHead)){
           toast("请选择头像");
           return;
       }

       if(TextUtils.isEmpty(name)){
           toast("请输入姓名");
           return;
       }
       if(TextUtils.isEmpty(phone)){
           toast("请输入手机号");
           return;
       }
       if(TextUtils.isEmpty(sex)){
           toast("请选择性别");
           return;
       }
       if(TextUtils.isEmpty(birthday)){
           toast("请选择出生日期");
           return;
       }
       if(TextUtils.isEmpty(xueLi)){
           toast("请选择学历");
           return;
       }
       if(TextUtils.isEmpty(jobName)){
           toast("请输入职称");
           return;
       }
       if(TextUtils.isEmpty(workName)){
           toast("请输入工作年限");
           return;
       }
       if(TextUtils.isEmpty(liveAddress)){
           toast("请输入现居地址");
           return;
       }
        // Keys mirror the User getters used to fill the form, so each field round-trips under the
        // same name it was loaded with.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id",userId);
        params.put("headPic",userHead);
        params.put("name",name);
        params.put("mobile",phone);
        params.put("gender", sexValue);//女1 男2
        params.put("birthDay",birthday);
        params.put("education",xueLiValue);
        params.put("jobTitle",jobName);
        params.put("jobDay",workName);
        params.put("adress",liveAddress);
        params.put("id",id);

        Api_2.upUserInfo(this, params, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult entity) {
                String msg = entity.getMsg();
                toast(msg);
                // The screen closes only on success; on failure the form stays filled so the user
                // can retry.
                finish();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, ServiceResult.class);

    }

    @Override
    public void sheetCameraClick() {
        // RxPermissions emits a single true only when all three permissions are granted; any
        // denial simply does nothing, with no message.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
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
        RxPermissions rxPermissions = new RxPermissions(this);
        // Picking from the album needs only storage access, not the camera.
        rxPermissions.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            chooseImage(false);
                        }
                    }
                });

    }
    /**
     * The camera path uses SimpleRxGalleryFinal, whose result comes back through onActivityResult;
     * the album path uses a single-image gallery pick with crop. Both preview the local file in a
     * circle and start the upload.
     */
    public void chooseImage(boolean isUseCamera) {
        if (isUseCamera) {
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    // A null uri is ignored, leaving the current avatar and userHead unchanged.
                    if (uri != null) {
                        String path = uri.getPath();
                        Glide.with(BaseUserInfoActivity.this).load(path).circleCrop().into(ivHead);
                        upUserHead(path);
                    }
                }

                @Override
                public void onCropError(@NonNull String errorMsg) {
                    Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }

                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return BaseUserInfoActivity.this;
                }

                @Override
                public void onCropCancel() {

                }
            }).openCamera();
        } else {
            RxGalleryFinalApi rxGalleryFinalApi = RxGalleryFinalApi.getInstance(this);
            // The pick event itself needs no handling; the cropped file arrives through cropAfter
            // below.
            rxGalleryFinalApi.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                }
            })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object o) {
                            // The crop result arrives as an Object and is cast to File to get its
                            // local path.
                            String path = ((File)o).getPath();
                            Glide.with(BaseUserInfoActivity.this).load(path).circleCrop().into(ivHead);
                            upUserHead(path);
                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    });
        }
    }

    public void upUserHead(String path) {
        // Uploads the local file; only the returned URL, not the path, is ever stored in userHead.
        UploadServer.getInstance().uploadFile(mContext, path, new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity entity) {
                // Only code 0 is taken as success; any other code leaves userHead at its old value
                // with no message, even though ivHead already shows the new image.
                if(entity.getCode() == 0){
                    userHead = entity.getUrl();
                }

            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);

            }
        }, UploadEntity.class);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed on, so a cancelled camera or crop screen never reaches
        // the crop helper.
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }
}

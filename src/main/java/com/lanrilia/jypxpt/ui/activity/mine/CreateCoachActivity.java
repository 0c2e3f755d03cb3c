/*
 * Lets the user create a coach, or edit one passed in as JSON, by picking an avatar and an
 * optional certificate image, filling in text fields and submitting. Tapping either image opens an
 * ImageChooseSheet with this activity as its listener. The camera or album path checks
 * permissions, crops the picture and stores its local path in the field matching the tapped view.
 * Submitting runs validateForm, then the chain submitHeader, submitCert, submitInfo, where each
 * upload's success callback starts the next step, so uploaded URLs are set before the coach record
 * is sent. One progress dialog covers the whole chain and is replaced by an error dialog at
 * whichever step fails.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.finalteam.rxgalleryfinal.utils.MediaScanner;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CreateCoachActivity extends BaseActivity implements ImageChooseSheet.ImageChooseSheetListener {

    /**
     * Shared across the submit chain: set to a progress dialog in validateForm, replaced by an
     * error dialog at any failing step, and dismissed only when the final save succeeds.
     */
    private SweetAlertDialog pDialog;

    @BindView(R.id.iv_user_avatar)
    ImageView userAvatarIV;

    /*教练姓名*/
    @BindView(R.id.edit_name)
    EditText nameEdit;

    /*教练职称*/
    @BindView(R.id.edit_title)
    EditText titleEdit;

    /*是否有资质证书*/
    @BindView(R.id.rg_has_certification)
    RadioGroup hasCertRG;

    /*上传资质证书*/
    @BindView(R.id.iv_add_certificate)
    ImageView addCertIV;

    /*个人简介*/
    @BindView(R.id.edit_description)
    EditText descEdit;

    /*保存按钮*/
    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    /**
     * Records which of the two image views opened the chooser; the crop callbacks compare it with
     * userAvatarIV, so any other view is treated as the certificate.
     */
    private ImageView clickedIV;

    /**
     * Local path of a newly picked avatar, empty until the user picks one; once set, it forces a
     * fresh upload on submit.
     */
    private String selectAvatarImage;

    private String selectCertImage;

    /**
     * Remote image URLs: filled from the passed coach in edit mode, overwritten by upload
     * responses, and sent to the server in submitInfo.
     */
    private String avatarUrl;
    private String certUrl;

    /**
     * Edit mode flag and the id of the coach being edited; coachEditID stays null when creating
     * and is passed to createCoach either way.
     */
    private boolean isEdit;
    private String coachEditID;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("新增教练");

        userAvatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIV = userAvatarIV;
                new ImageChooseSheet(CreateCoachActivity.this, CreateCoachActivity.this).show();
            }
        });

        addCertIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIV = addCertIV;
                new ImageChooseSheet(CreateCoachActivity.this, CreateCoachActivity.this).show();
            }
        });

        // In edit mode the coach arrives as a JSON string under the "coach" extra and is parsed
        // with Gson to prefill the fields and the existing image URLs.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        if (isEdit) {
            setBarTitle("编辑教练");
            String coachString = getIntent().getStringExtra("coach");
            CoachItem coach = new Gson().fromJson(coachString, CoachItem.class);
            coachEditID = coach.getId();
            Glide.with(this).load(coach.getHeadUrl()).circleCrop().placeholder(R.mipmap.icon_image_add).into(userAvatarIV);
            avatarUrl = coach.getHeadUrl();
            nameEdit.setText(coach.getName());
            titleEdit.setText(coach.getTechnicalTitle());
            // The certificate flag is the string "1" for yes; any other value, including null,
            // checks the no button, while certUrl is copied in both cases.
            if (("1").equals(coach.getHasCertificate())) {
                hasCertRG.check(R.id.rb_yes);
                Glide.with(this).load(coach.getQualificationPics()).centerCrop().into(addCertIV);
            } else {
                hasCertRG.check(R.id.rb_no);
            }
            certUrl = coach.getQualificationPics();
            descEdit.setText(coach.getExperienceIntroduce());
        }

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateForm();
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_create_coach;
    }

    private void validateForm() {
        // Requires an avatar. With no new pick this reduces to !isEdit || avatarUrl empty, so
        // creating always needs a pick while editing may keep the existing URL. Example: editing
        // with avatarUrl set and nothing picked gives (false || false || false) && true, which is
        // false, so the check passes.
        if ((!isEdit || !TextUtils.isEmpty(selectAvatarImage) || TextUtils.isEmpty(avatarUrl))
                && TextUtils.isEmpty(selectAvatarImage)) {
            toast("请上传你的靓照");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            toast("请输入教练姓名");
            nameEdit.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            toast("请输入教练职称");
            titleEdit.requestFocus();
            return;
        }

        // The certificate image is checked only when yes is selected, using the same rule as the
        // avatar.
        if (hasCertRG.getCheckedRadioButtonId() == R.id.rb_yes) {
            if ((!isEdit || !TextUtils.isEmpty(selectCertImage) || TextUtils.isEmpty(certUrl))
                    && TextUtils.isEmpty(selectCertImage)) {
                toast("请上传资质证书");
                return;
            }
        }

        // Unlike name and title, the description is not trimmed, so whitespace alone passes this
        // check and is sent as is.
        if (TextUtils.isEmpty(descEdit.getText().toString())) {
            toast("请输入经验简介");
            descEdit.requestFocus();
            return;
        }
        // The progress dialog is shown before the first upload and stays up through the whole
        // chain.
        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();
        submitHeader();
    }

    private void submitHeader() {
        // Same condition as the avatar check: upload when creating, when a new image was picked,
        // or when no URL exists. Otherwise the existing avatarUrl is kept and the chain moves
        // straight to the certificate.
        if ((!isEdit || !TextUtils.isEmpty(selectAvatarImage) || TextUtils.isEmpty(avatarUrl))) {
            UploadServer.getInstance().uploadFile(mContext, selectAvatarImage, new HttpListener<UploadEntity>() {
                @Override
                public void onSucceed(UploadEntity response) {
                    // A response code of 0 counts as success; the returned URL replaces avatarUrl
                    // before the certificate step starts, so submitInfo sends the new one.
                    if (response.getCode() == 0) {
                        avatarUrl = response.getUrl();
                        submitCert();
                    } else {
                        // A failed upload ends the chain here: the error dialog takes over pDialog
                        // and no later step runs.
                        pDialog = SweetDialogUtil.getErrorDialog(CreateCoachActivity.this, "头像上传错误", response.getMsg(), pDialog);
                        pDialog.show();
                    }
                }

                @Override
                public void onFailed(String msg) {
                    pDialog = SweetDialogUtil.getErrorDialog(CreateCoachActivity.this, "头像上传错误", msg, pDialog);
                    pDialog.show();
                }
            }, UploadEntity.class);
        } else {
            submitCert();
        }
    }

    private void submitCert() {
        // When no is selected, nothing is uploaded and certUrl goes to submitInfo unchanged.
        if (hasCertRG.getCheckedRadioButtonId() == R.id.rb_yes) {
            if ((!isEdit || !TextUtils.isEmpty(selectCertImage) || TextUtils.isEmpty(certUrl))) {
                UploadServer.getInstance().uploadFile(mContext, selectCertImage, new HttpListener<UploadEntity>() {
                    @Override
                    public void onSucceed(UploadEntity response) {
                        if (response.getCode() == 0) {
                            certUrl = response.getUrl();
                            submitInfo();
                        } else {
                            pDialog = SweetDialogUtil.getErrorDialog(CreateCoachActivity.this, "资质上传错误", response.getMsg(), pDialog);
                            pDialog.show();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        pDialog = SweetDialogUtil.getErrorDialog(CreateCoachActivity.this, "资质上传错误", msg, pDialog);
                        pDialog.show();
                    }
                }, UploadEntity.class);
            } else {
                submitInfo();
            }
        } else {
            submitInfo();
        }
    }

    private void submitInfo() {

        String name = nameEdit.getText().toString().trim();

        String title = titleEdit.getText().toString().trim();

        // The yes/no choice is sent as "1" or "0", the same encoding initView reads from
        // hasCertificate.
        String hasCert = hasCertRG.getCheckedRadioButtonId() == R.id.rb_yes ? "1" : "0";

        String desc = descEdit.getText().toString();

        // certUrl is sent whatever the radio choice, so in edit mode a previously stored value
        // goes along even when no is selected.
        Api_2.createCoach(this, coachEditID, name, title, avatarUrl, hasCert, certUrl, desc, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                // Posts a plain String event so EventBus subscribers taking String events learn of
                // the save, then closes this screen.
                EventBus.getDefault().post("EVENT_CREATE_COACH_SUCESS");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                pDialog = SweetDialogUtil.getErrorDialog(CreateCoachActivity.this, "创建教练失败", msg, pDialog);
                pDialog.show();
            }
        }, ServiceResult.class);

    }

    @Override
    public void sheetCameraClick() {
        // The camera path asks for storage and camera permissions together; RxPermissions emits
        // true only when all are granted, and a denial does nothing.
        RxPermissions rxPermissions = new RxPermissions(this);//显示申请权限
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
        RxPermissions rxPermissions = new RxPermissions(this);//显示申请权限
        // The album path needs only the two storage permissions.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * 单张图片选择（拍照或相册）
     *
     * @param isCamera 是否开启拍照
     */
    public void chooseImage(boolean isCamera) {
        // Both branches end the same way: the cropped file's path goes into the avatar or
        // certificate field according to clickedIV and is previewed, circular for the avatar and
        // centre-cropped for the certificate.
        if (isCamera) {
            SimpleRxGalleryFinal.get().
                    init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

                        @NonNull
                        @Override
                        public Activity getSimpleActivity() {
                            return CreateCoachActivity.this;
                        }

                        @Override
                        public void onCropSuccess(@Nullable Uri uri) {
                            // A null Uri is ignored, leaving any earlier pick in place.
                            if (uri != null) {
                                String currentImagePath = uri.getPath();
                                if (clickedIV == userAvatarIV) {
                                    selectAvatarImage = currentImagePath;
                                    Glide.with(CreateCoachActivity.this).load(currentImagePath).circleCrop().into(clickedIV);
                                } else {
                                    selectCertImage = currentImagePath;
                                    Glide.with(CreateCoachActivity.this).load(currentImagePath).centerCrop().into(clickedIV);
                                }
                            }
                        }

                        @Override
                        public void onCropError(@NonNull String errorMsg) {
                            Toast.makeText(getSimpleActivity(), errorMsg, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCropCancel() {
                        }
                    }).
                    openCamera();
        } else {
            RxGalleryFinalApi rxGalleryFinalApi = RxGalleryFinalApi.getInstance(this);
            // The radio result handler is empty; the picked image is taken from the crop callback
            // below, which receives a File.
            rxGalleryFinalApi.openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                @Override
                protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                }
            })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object t) {
                            String currentImagePath = ((File) t).getPath();
                            if (clickedIV == userAvatarIV) {
                                selectAvatarImage = currentImagePath;
                                Glide.with(CreateCoachActivity.this).load(currentImagePath).circleCrop().into(clickedIV);
                            } else {
                                selectCertImage = currentImagePath;
                                Glide.with(CreateCoachActivity.this).load(currentImagePath).centerCrop().into(clickedIV);

                            }

                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to SimpleRxGalleryFinal first so that its camera and crop flow
        // can continue.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        // 19001: camera capture request
        if (requestCode == 19001 && resultCode == RESULT_OK) {
            Logger.i("拍照OK，图片路径:" + RxGalleryFinalApi.fileImagePath.getPath());

            // After a successful capture, the scan callback passes the first scanned path to
            // cropScannerForResult for cropping.
            RxGalleryFinalApi.openZKCameraForResult(this, new MediaScanner.ScanCallback() {
                @Override
                public void onScanCompleted(String[] paths) {
                    Logger.i(String.format("拍照成功,图片存储路径:%s", paths[0]));
                    Logger.d("演示拍照后进行图片裁剪，根据实际开发需求可去掉上面的判断");
                    RxGalleryFinalApi.cropScannerForResult(CreateCoachActivity.this, RxGalleryFinalApi.getModelPath(), paths[0]);
                }
            });
        } else {
            // Any other request code, or a result that is not OK, is only logged.
            Logger.i("失敗");
        }
    }
}

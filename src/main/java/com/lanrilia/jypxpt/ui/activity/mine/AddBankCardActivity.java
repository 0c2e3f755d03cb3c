/*
 * Collects bank account details plus front and back identity-card images, and saves them as a
 * withdrawal account. initView reads an int "type" extra, where 2 reveals and requires the name
 * row, and an optional JSON "bankInfo" extra that pre-fills the form, including images that are
 * already hosted. Tapping an image cell records the side in the type field and opens
 * ImageChooseSheet; its camera or album callback asks for permissions, then picks or crops an
 * image and stores the local path. On submit, preSubmit checks the fields in order,
 * multiImageUpload uploads the two images one after another, and submit sends the joined URLs with
 * the form, posts an EventBus string and finishes.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.finalteam.rxgalleryfinal.utils.Logger;
import cn.finalteam.rxgalleryfinal.utils.MediaScanner;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MultiImageEditItemRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.BankInfo;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheet;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheetCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡
 *
 */

public class AddBankCardActivity extends BaseActivity implements MultiImageEditItemRVAdapter.RVItemEventListener,
        ImageChooseSheet.ImageChooseSheetListener {


    /**
     * Checked in preSubmit, and sent by submit, only when fromType is 2; otherwise an empty string
     * is sent in its place.
     */
    @BindView(R.id.tv_account_name)
    EditText accountNameEdit; //所属账户

    @BindView(R.id.tv_account_number)
    EditText accountNumberEdit; //银行卡账号
    /**
     * Shows the bank type chosen from the popup; the value that is checked and sent is
     * selectBankType, not this text.
     */
    @BindView(R.id.tv_bank_type)
    TextView bankTypeTV;


    /**
     * Tapping this row opens the bank type popup, which is also anchored to the row and sized to
     * its width.
     */
    @BindView(R.id.ll_choice_bank_type)
    LinearLayout choiceBankTypeLL; //银行行别

    /**
     * Bank type choices, filled by initTitleData; popup positions index straight into this list,
     * so its order is the order shown.
     */
    private List<String> banks = new ArrayList<>();

    @BindView(R.id.tv_bank_name)
    EditText bankNameEdit;

    @BindView(R.id.tv_contact_tel)
    EditText contactTelEdit; //联系电话

    /**
     * Created in initView with an image limit of 8 and this activity as its item event listener.
     */
    private MultiImageEditItemRVAdapter cerPicsRVAdapter;


    @BindView(R.id.btn_submit)
    Button submitBtn; //确定

    /**
     * One dialog slot shared by the progress, upload-error and save-error dialogs; each error path
     * builds its dialog from the current one and stores it back here.
     */
    private SweetAlertDialog pDialog;

    /**
     * Bank type text, set from the popup or from bankInfo when editing; preSubmit requires it to
     * be non-empty.
     */
    private String selectBankType; //银行行别


    @BindView(R.id.ivIdUp)
    ImageView ivIdUp;
    @BindView(R.id.ivIdDown)
    ImageView ivIdDown;


    @BindView(R.id.etCardPeople)
    EditText etCardPeople;


    /**
     * Front identity-card image, held either as a local file path from the picker or as a URL from
     * bankInfo; multiImageUpload uploads only values that do not start with http.
     */
    private String idUpStr;
    /**
     * Back identity-card image, held the same way as idUpStr.
     */
    private String idDownStr;

    /**
     * Made visible only when fromType is 2.
     */
    @BindView(R.id.viewServiceName)
    LinearLayout viewServiceName;
    /**
     * Value of the int "type" intent extra, 0 when absent; 2 turns on the name row and its
     * required check.
     */
    private int fromType;

    @Override
    protected void initListeners() {

    }

    /**
     * Runs in this order: name row visibility from fromType, status bar and title, bank list, row
     * and button listeners, then pre-fill from bankInfo when it is present.
     */
    @Override
    protected void initView() {
        fromType = getIntent().getIntExtra("type", 0);
        if (fromType == 2) {
            viewServiceName.setVisibility(View.VISIBLE);
        } else {
            viewServiceName.setVisibility(View.GONE);
        }

        StatusBarUtil.StatusBarLightMode(this,R.color.white);

        setBarTitle("添加银行卡");

        initTitleData();

        choiceBankTypeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankTypePopup();
            }
        });

        cerPicsRVAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        cerPicsRVAdapter.setImageCount(8);

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preSubmit();
            }
        });

        //有值的情况,编辑
        String bankInfo = getIntent().getStringExtra("bankInfo");
        // Gson returns null for a missing or empty extra, so the pre-fill block runs only when an
        // existing account is passed in.
        BankInfo mBank = new Gson().fromJson(bankInfo, BankInfo.class);
        if (mBank != null) {
            accountNameEdit.setText(mBank.getOrgName());
            etCardPeople.setText(mBank.getAcountName());
            accountNumberEdit.setText(mBank.getBankCard());
            selectBankType=mBank.getBankType();
            bankTypeTV.setText(selectBankType);
            bankNameEdit.setText(mBank.getOpenBank());
            contactTelEdit.setText(mBank.getPhone());

            // fileUrls is comma separated: the first entry is the front image and an optional
            // second entry is the back image. For example, "u1,u2" sets idUpStr to u1 and
            // idDownStr to u2. A single entry leaves idDownStr null, so preSubmit will still ask
            // for the back image.
            String fileUrls = mBank.getFileUrls();
            if (!TextUtils.isEmpty(fileUrls)) {
                List<String> imgs = Arrays.asList(TextUtils.split(fileUrls, ","));
                idUpStr = imgs.get(0);
                Glide.with(this).load(idUpStr).into(ivIdUp);
                if (imgs.size() > 1) {
                    idDownStr = imgs.get(1);
                    Glide.with(this).load(idDownStr).into(ivIdDown);
                }
            }
        }
    }


    /**
     * The order here is the popup order; showBankTypePopup relies on banks.get(position) matching
     * each row it builds.
     */
    private void initTitleData() {
        banks.add("中国银行");
        banks.add("建设银行");
        banks.add("工商银行");
        banks.add("农业银行");
        banks.add("农村信用社");
        banks.add("浦发银行");
        banks.add("邮政储蓄银行");
        banks.add("招商银行");
        banks.add("交通银行");
        banks.add("中信银行");
        banks.add("光大银行");
        banks.add("民生银行");
        banks.add("华夏银行");
        banks.add("城市商业银行");
    }


    /**
     * Stores the side being picked in type before opening the sheet, because the picked image
     * arrives later in choiceImageResult, which reads type to choose the target view and field.
     */
    @OnClick({R.id.viewIdUp, R.id.viewIdDown})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.viewIdUp:
                type = 1;
                choosePic();
                break;
            case R.id.viewIdDown:
                type = 2;
                choosePic();
                break;


        }
    }

    /**
     * 1 means front and 2 means back. It is 0 until a cell is tapped, and choiceImageResult treats
     * any value other than 1 as back.
     */
    private int type;

    /**
     * Opens the camera/album sheet with this activity as its listener, so the choice comes back
     * through sheetCameraClick or sheetAlbumClick.
     */
    public void choosePic() {
        ImageChooseSheet imageChooseSheet = new ImageChooseSheet(this, this);
        imageChooseSheet.show();
    }

    /**
     * Stops at the first empty value, with a toast, and focuses the field where there is one. The
     * order is: name (only when fromType is 2), card holder, card number, bank type, bank name,
     * phone, front image, back image. Only when every check passes does it show the progress
     * dialog and start the upload. submit closes that dialog on success; an error path replaces
     * it.
     */
    private void preSubmit() {
        if (fromType == 2) {
            if (TextUtils.isEmpty(accountNameEdit.getText().toString())) {
                toast("请输入姓名或企业名称");
                accountNameEdit.requestFocus();
                return;
            }
        }

        if (TextUtils.isEmpty(etCardPeople.getText().toString())) {
            toast("请输入持卡人姓名");
            etCardPeople.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(accountNumberEdit.getText().toString())) {
            toast("请输入银行卡账号");
            accountNumberEdit.requestFocus();
            return;
        }


        if (TextUtils.isEmpty(selectBankType)) {
            toast("请选择银行行别");
            return;
        }

        if (TextUtils.isEmpty(bankNameEdit.getText().toString())) {
            toast("请输入开户银行");
            bankNameEdit.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(contactTelEdit.getText().toString())) {
            toast("请输入联系电话");
            contactTelEdit.requestFocus();
            return;
        }


        if (TextUtils.isEmpty(idUpStr)) {
            toast("请选择身份证正面");
            return;
        }

        if (TextUtils.isEmpty(idDownStr)) {
            toast("请选择身份证反面");
            return;
        }


        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();

        preUploadCerPics();
    }

    /**
     * Puts the front image first and the back image second, so the comma-joined result keeps the
     * order that initView expects when it splits fileUrls.
     */
    private void preUploadCerPics() {
        final List<String> files = new ArrayList<>();
        final List<String> resultUrlList = new ArrayList<>();
        files.add(idUpStr);
        files.add(idDownStr);
        //多图上传
        multiImageUpload(files, resultUrlList, 0, new Runnable() {
            @Override
            public void run() {
                // For example, the results [u1, u2] become "u1,u2".
                String picsResult = TextUtils.join(",", resultUrlList);

                AddBankCardActivity.this.submit(picsResult);
            }
        });
    }

    /**
     * Sends the form with the joined image URLs; the name argument is the edit text only when
     * fromType is 2, and an empty string otherwise.
     */
    private void submit(String bankFileUrls) {
        Api_2.updateWithdrawAccountInfo(this,
                fromType == 2 ? accountNameEdit.getText().toString() : "",
                etCardPeople.getText().toString(),
                accountNumberEdit.getText().toString(),
                selectBankType, bankFileUrls,
                bankNameEdit.getText().toString(),
                contactTelEdit.getText().toString(),

                new HttpListener<ServiceResult>() {

                    @Override
                    public void onSucceed(ServiceResult response) {
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }

                        // Announces the update as a plain string event on the default EventBus
                        // before this screen closes.
                        EventBus.getDefault().post("EVENT_WITHDRAW_ACCOUNT_INFO_UPDATE_SUCCESS");
                        AddBankCardActivity.this.finish();
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        // Replaces the progress dialog with an error dialog built from the current
                        // one; the activity stays open, so the user can submit again.
                        pDialog = SweetDialogUtil.getErrorDialog(AddBankCardActivity.this,
                                "信息保存错误", errorMsg, pDialog);
                        pDialog.show();
                    }
                }, ServiceResult.class);
    }


    //多图上传
    private void multiImageUpload(final List<String> imageUrls, final List<String> resultUrls, final int index, final Runnable doNext) {
        // Handles imageUrls one at a time from index onward, adds each final URL to resultUrls and
        // calls doNext after the last one. Entries starting with http are reused as they are.
        // Trace for [URL, local path]: index 0 is added directly and the call moves to 1. Index 1
        // is uploaded and its URL added; 1 + 1 = 2 is not below 2, so doNext is posted. Handling
        // one entry at a time keeps resultUrls in input order. The list must be non-empty, since
        // get(index) runs first.
        final String imageUrl = imageUrls.get(index);
        if (imageUrl.startsWith("http")) {
            resultUrls.add(imageUrl);
            if (index + 1 < imageUrls.size()) {
                multiImageUpload(imageUrls, resultUrls, index + 1, doNext);
            } else {
                // Posts through a new Handler on the current thread's looper, so doNext runs after
                // this call returns rather than nested inside it.
                new Handler().post(doNext);
            }
        } else {
            UploadServer.getInstance().uploadFile(mContext,imageUrl, new HttpListener<UploadEntity>() {
                @Override
                public void onSucceed(UploadEntity r) {
                    // A code of 0 is taken as success. Any other code shows the server message and
                    // ends the chain, so doNext never runs and submit is not called.
                    if (r.getCode() == 0) {
                        resultUrls.add(r.getUrl());
                        if (index + 1 < imageUrls.size()) {
                            multiImageUpload(imageUrls, resultUrls, index + 1, doNext);
                        } else {
                            new Handler().post(doNext);
                        }
                    } else {
                        pDialog = SweetDialogUtil.getErrorDialog(AddBankCardActivity.this,
                                "图片上传错误", r.getMsg(), pDialog);
                        pDialog.show();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    // A failed request also ends the chain here without calling doNext.
                    pDialog = SweetDialogUtil.getErrorDialog(AddBankCardActivity.this, "图片上传错误", errorMsg, pDialog);
                    pDialog.show();
                }
            }, UploadEntity.class);
        }
    }



    /**
     * Builds a list popup anchored to the bank type row, with one inflated title row per bank and
     * a width equal to the row's current width.
     */
    private void showBankTypePopup() {
        PopupSheet ps = new PopupSheet(this, choiceBankTypeLL,
                banks, new PopupSheetCallback() {
            @Override
            public View setupItemView(int itemPosition) {
                View cv = LayoutInflater.from(AddBankCardActivity.this).inflate(R.layout.item_dropdown_center_title, null);
                TextView txtTitle = cv.findViewById(R.id.txt_item_title);
                txtTitle.setText(banks.get(itemPosition));
                return cv;
            }

            @Override
            public void itemClicked(ListPopupWindow listPopupWindow, int itemPosition) {
                listPopupWindow.dismiss();
                // Stores the bank name itself, not the position, so preSubmit and submit use the
                // text directly.
                selectBankType = banks.get(itemPosition);
                bankTypeTV.setText(selectBankType);

            }
        }, choiceBankTypeLL.getWidth());
        ps.show();
    }


    /**
     * Adapter callback; it opens the same chooser sheet as choosePic but leaves type unchanged, so
     * the result goes to whichever side type last named.
     */
    @Override
    public void addMultiImage(RecyclerView.Adapter adapter) {
        ImageChooseSheet imageChooseSheet = new ImageChooseSheet(this, this);
        imageChooseSheet.show();
    }

    /**
     * Camera path: SimpleRxGalleryFinal captures and crops the photo, and onCropSuccess passes on
     * the cropped file path; a null uri is ignored. Album path: a single-image picker whose crop
     * result arrives in cropAfter as a File. Both paths end in choiceImageResult.
     */
    public void chooseImage(boolean isCamera) {
        if (isCamera) {

            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return AddBankCardActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    if (uri != null) {
                        String imgUrl = uri.getPath();
                        choiceImageResult(imgUrl);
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
            RxGalleryFinalApi
                    .getInstance(this)
                    .openGalleryRadioImgDefault(new RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                        // This handler is empty; the path that gets used comes from cropAfter.
                        @Override
                        protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent o) throws Exception {

                        }


                    })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object t) {
                            String imgUrl = ((File) t).getPath();
                            choiceImageResult(imgUrl);

                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    });
        }
    }

    /**
     * Shows the chosen image in the view for the current side and stores its local path, which
     * multiImageUpload later uploads because it does not start with http. For example, type 1
     * loads into ivIdUp and sets idUpStr, while type 2 or 0 goes to ivIdDown and idDownStr.
     */
    public void choiceImageResult(String imgUrl) {

        ImageView iv = type == 1 ? ivIdUp : ivIdDown;
        Glide.with(this).load(imgUrl).into(iv);
        if (type == 1) {
            idUpStr = imgUrl;
        } else {
            idDownStr = imgUrl;
        }
    }


    /**
     * Handles only request code 19001 with RESULT_OK. The result is forwarded to
     * SimpleRxGalleryFinal, then a camera capture with a media scan starts; when the scan
     * completes, a crop of the first scanned path begins. Any other result is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 19001 && resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);

            Logger.i("拍照OK，图片路径:" + RxGalleryFinalApi.fileImagePath.getPath());
            RxGalleryFinalApi.openZKCameraForResult(this, new MediaScanner.ScanCallback() {
                @Override
                public void onScanCompleted(String[] paths) {
                    Logger.i(String.format("拍照成功,图片存储路径:%s", paths[0]));
                    Logger.d("演示拍照后进行图片裁剪，根据实际开发需求可去掉上面的判断");
                    RxGalleryFinalApi.cropScannerForResult(AddBankCardActivity.this, RxGalleryFinalApi.getModelPath(), paths[0]);
                }

            });

        } else {
            Logger.i("失敗");
        }
    }

    /**
     * Sheet camera callback. RxPermissions emits true only when the storage and camera permissions
     * are all granted; if any is refused, nothing happens.
     */
    @Override
    public void sheetCameraClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseImage(true);
                        }
                    }


                });
    }

    /**
     * The album variant asks only for the two storage permissions before opening the picker.
     */
    @Override
    public void sheetAlbumClick() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseImage(false);
                        }
                    }


                });
    }


    /**
     * Loads the picked image, cropped to a circle, straight into the given view. It does not touch
     * type, idUpStr or idDownStr, so nothing picked here is uploaded.
     */
    public void chooseImage(boolean isCamera, final ImageView ivHead) {
        if (isCamera) {

            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return AddBankCardActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    if (uri != null) {
                        String imgUrl = uri.getPath();
                        Glide.with(AddBankCardActivity.this).load(imgUrl).circleCrop().into(ivHead);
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
            RxGalleryFinalApi
                    .getInstance(this)
                    .openGalleryRadioImgDefault(new RxBusResultDisposable<cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent o) throws Exception {

                        }


                    })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object t) {
                            String imgUrl = ((File) t).getPath();
                            Glide.with(AddBankCardActivity.this).load(imgUrl).circleCrop().into(ivHead);
                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    });
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_add_bank_card;
    }
}

/*
 * Screen for creating a new reward, or editing one passed in as a RewardForm extra. initView loads
 * the category list and then the child categories, and in edit mode fills every field from the
 * form. The save and publish buttons check the fields into the shared rewardForm; switch_pay then
 * decides whether the reward is only stored or paid for first through pay(). Picked pictures are
 * uploaded, and their URLs build up in pics for the next submit. Alipay results come back from a
 * worker thread through mHandler and EventBus, and onMessageEvent closes the screen on success.
 */
package com.lanrilia.jypxpt.ui.activity.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.alipay.sdk.app.PayTask;
import com.kyleduo.switchbutton.SwitchButton;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.alipay.PayResult;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.QueryPayKeyResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.entity.from.RewardForm;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.utils.DimensUtil;
import com.lanrilia.jypxpt.utils.FileUtil;
import com.lanrilia.jypxpt.utils.RxDataTool;
import com.lanrilia.jypxpt.utils.RxKeyboardTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.PayTypeChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.lanrilia.jypxpt.widgets.dialog.RxDialogWarning;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheet;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheetCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布或编辑悬赏
 */

public class PublishRewardActivity extends BaseActivity implements View.OnClickListener, BlogMultiImageItemRVAdapter.RVItemEventListener, ImageChooseSheet.ImageChooseSheetListener {


    @BindView(R.id.iv_warning)
    ImageView iv_warning;
    @BindView(R.id.layout_type)
    RelativeLayout layout_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.layout_child_type)
    RelativeLayout layout_child_type;
    @BindView(R.id.tv_child_type)
    TextView tv_child_type;
    /**
     * Checked means "pay later": the amount field is cleared and disabled, and submitting sends
     * payFlag 0 without reading the amount.
     */
    @BindView(R.id.switch_pay)
    SwitchButton switch_pay;
    @BindView(R.id.et_rewardamount)
    EditText et_rewardamount;
    @BindView(R.id.et_theme)
    EditText et_theme;
    /**
     * Checked means the task has no deadline; submitting then stores validityDay as -1 whatever
     * the days field holds.
     */
    @BindView(R.id.chk_no_limit)
    CheckBox chk_no_limit;
    @BindView(R.id.et_validityday)
    EditText et_validityday;
    @BindView(R.id.et_task_target)
    EditText et_task_target;
    @BindView(R.id.et_task_content)
    EditText et_task_content;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.list_photo)
    RecyclerView list_photo;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_publish)
    Button btn_publish;


    /**
     * Both lists are replaced wholesale by the findType and findChildType responses and back the
     * two dropdowns; until a response arrives they are empty, so a dropdown opened early has no
     * rows.
     */
    private List<TypeEntity.ListBean> typeDatas = new ArrayList<>();
    private List<ChildTypeEntity.ListBean> childTypeDatas = new ArrayList<>();

    /**
     * Ids of the selected category and child category, copied into rewardForm on submit; they stay
     * 0 until a list loads, and childType is set back to 0 when a category has no children.
     */
    private int type;
    private int childType;
    private BlogMultiImageItemRVAdapter multiImageItemRVAdapter;
    /**
     * URLs of the reward's existing pictures plus those returned by UploadServer during this
     * screen's lifetime. This is the only source for the pics string sent on save or publish.
     */
    private List<String> pics = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_reward;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        // Registration must come before any payment can post an event to onMessageEvent; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this);
        // The activity is passed as the adapter's event listener, so the adapter's add action
        // reaches addMultiImage.
        multiImageItemRVAdapter = new BlogMultiImageItemRVAdapter(this, true, this);
        list_photo.setAdapter(multiImageItemRVAdapter);
        // Any extras switch the screen into edit mode, and the form to edit is read from the
        // EXTRA_ENTITY key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setBarTitle("编辑悬赏");
            rewardForm = (RewardForm) bundle.getSerializable(AppKeyManager.EXTRA_ENTITY);
            btn_publish.setText("申请发布");
        } else {
            setBarTitle("发布悬赏");
        }

        // The listener is set before the edit prefill below, so switch_pay.setChecked there also
        // clears and locks the amount field when the reward was not paid.
        switch_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_rewardamount.setText("");
                    et_rewardamount.setEnabled(false);
                } else {
                    et_rewardamount.setEnabled(true);
                }
            }
        });

        // Set before the prefill too, so an unlimited reward loaded for editing gets its days
        // field emptied and disabled.
        chk_no_limit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_validityday.setText("");
                    et_validityday.setEnabled(false);
                } else {
                    et_validityday.setEnabled(true);
                }
            }
        });

        if (rewardForm != null) {
            et_theme.setText(rewardForm.getTheme());

            // In edit mode the category list is matched against the form's type id; with no match,
            // type stays 0 and no child categories are loaded. A failed request closes the screen.
            Api.findType(self, 3, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult result) {
                    TypeEntity typeEntity = (TypeEntity) result;
                    typeDatas = typeEntity.getList();
                    for (TypeEntity.ListBean item : typeDatas) {
                        if (item.getId() == rewardForm.getType()) {
                            type = item.getId();
                            tv_type.setText(item.getName());
                            // Passing true makes findChildType select the form's own child
                            // category instead of the first one.
                            findChildType(type, true);
                            break;
                        }
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    toast(errorMsg);
                    finish();
                }
            }, TypeEntity.class);

            // -1 is the stored marker for "no deadline", the same value the submit code writes
            // when chk_no_limit is checked.
            if (rewardForm.getValidityDay() != -1) {
                et_validityday.setText(rewardForm.getValidityDay() + "");
            } else {
                et_validityday.setText("");
                chk_no_limit.setChecked(true);
            }
            et_address.setText(rewardForm.getAddress());
            et_task_target.setText(rewardForm.getTaskTarget());
            et_task_content.setText(rewardForm.getTaskContent());
            // -1 means no amount was stored, so the field is left empty; any other value is shown
            // as a money string by RxDataTool.getMoneyValue.
            if (rewardForm.getRewardAmount() != -1) {
                et_rewardamount.setText(RxDataTool.getMoneyValue(rewardForm.getRewardAmount()));
            }

            // 开关选中表示暂不支付（payFlag 为 0）
            switch_pay.setChecked(rewardForm.getPayFlag() != 1);
            // Pictures already on the reward go into the adapter and into the pics list.
            // Each one is inserted at index 0, so "a,b" ends up shown as b before a.
            String pics = rewardForm.getPics();
            if (!TextUtils.isEmpty(pics)) {
                String[] strings = pics.split(",");
                for (String item : strings) {
                    this.pics.add(item);
                    MultiImageItem imageItem = new MultiImageItem();
                    imageItem.setType(0);
                    imageItem.setFilePath(item);
                    // Because each item goes in at index 0, pictures added later through
                    // uploadFile also appear ahead of these.
                    multiImageItemRVAdapter.getItems().add(0, imageItem);
                    multiImageItemRVAdapter.notifyDataSetChanged();
                }
            }

        } else {
            // A new reward starts with the address held in AppConfig; the user can still edit it.
            et_address.setText(AppConfig.getInstance().getAddress());
            Api.findType(self, 3, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult result) {
                    TypeEntity typeEntity = (TypeEntity) result;
                    typeDatas = typeEntity.getList();
                    // The first category is preselected. A reward cannot be saved without one, so
                    // an empty list closes the screen.
                    if (typeDatas.size() > 0) {
                        TypeEntity.ListBean item = typeDatas.get(0);
                        type = item.getId();
                        tv_type.setText(item.getName());
                        findChildType(type, false);
                    } else {
                        toast("没有分类，无法发布悬赏");
                        finish();
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    toast(errorMsg);
                    finish();
                }
            }, TypeEntity.class);
        }

    }

    /**
     * 查询子类
     *
     * @param saveFlag //true:编辑进入
     */
    private void findChildType(int type, boolean saveFlag) {
        // saveFlag true is used only for the edit prefill: it picks the child whose id equals the
        // form's childType. The loop does not break, so the last match wins, and with no match
        // childType keeps its previous value. A failed request is ignored and leaves the old
        // childTypeDatas and selection in place.
        Api.findChildType(mContext, type, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                ChildTypeEntity childTypeEntity = (ChildTypeEntity) result;
                childTypeDatas = childTypeEntity.getList();
                if (saveFlag) {
                    for (ChildTypeEntity.ListBean item : childTypeDatas) {
                        if (item.getId() == rewardForm.getChildType()) {
                            childType = item.getId();
                            tv_child_type.setText(item.getName());
                        }
                    }

                } else {
                    // Any non-edit load, including a category change from the dropdown, resets the
                    // child type to the first entry, or clears it when the list is empty.
                    if (childTypeDatas.size() > 0) {
                        ChildTypeEntity.ListBean item = childTypeDatas.get(0);
                        childType = item.getId();
                        tv_child_type.setText(item.getName());
                    } else {
                        // 0 is what gets submitted when the category has no child categories.
                        childType = 0;
                        tv_child_type.setText("");
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        }, ChildTypeEntity.class);
    }

    @Override
    protected void initListeners() {
        // All five clickable views go to the single onClick dispatcher below.
        layout_type.setOnClickListener(this);
        layout_child_type.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        iv_warning.setOnClickListener(this);
    }

    /**
     * Null for a new reward until the first save or publish click creates it. The same object is
     * reused on later clicks, so a retry after a failed request overwrites its fields.
     */
    private RewardForm rewardForm;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_type:
                // Dropdown 250dp wide anchored under the category row. Picking a category reloads
                // the child list with saveFlag false, which resets the child selection to the new
                // list's first entry.
                new PopupSheet(self, layout_type, typeDatas, new PopupSheetCallback() {
                    @Override
                    public View setupItemView(int current) {
                        View itemView = LayoutInflater.from(self).inflate(R.layout.item_dropdown, null);
                        ((TextView) itemView.findViewById(R.id.txt_item_title)).setText(typeDatas.get(current).getName());
                        return itemView;
                    }

                    @Override
                    public void itemClicked(ListPopupWindow popupWindow, int position) {
                        popupWindow.dismiss();
                        TypeEntity.ListBean item = typeDatas.get(position);
                        type = item.getId();
                        tv_type.setText(item.getName());
                        findChildType(type, false);
                    }
                }, DimensUtil.dp2px(250), R.drawable.bg_dropdown).show();

                break;

            case R.id.layout_child_type:
                // Rows come from whatever childTypeDatas holds at click time; picking one changes
                // only childType and its label.
                new PopupSheet(self, layout_child_type, childTypeDatas, new PopupSheetCallback() {
                    @Override
                    public View setupItemView(int current) {
                        View itemView = LayoutInflater.from(self).inflate(R.layout.item_dropdown, null);
                        ((TextView) itemView.findViewById(R.id.txt_item_title)).setText(childTypeDatas.get(current).getName());
                        return itemView;
                    }

                    @Override
                    public void itemClicked(ListPopupWindow popupWindow, int position) {
                        popupWindow.dismiss();
                        ChildTypeEntity.ListBean item = childTypeDatas.get(position);
                        childType = item.getId();
                        tv_child_type.setText(item.getName());
                    }
                }, DimensUtil.dp2px(250), R.drawable.bg_dropdown).show();

                break;
            case R.id.btn_publish:
            case R.id.btn_save:
                // Both buttons share the validation below; only taskStatus differs, 1 for publish
                // and 0 for save.
                if (rewardForm == null) {
                    rewardForm = new RewardForm();
                }
                switch (v.getId()) {
                    case R.id.btn_publish:
                        rewardForm.setTaskStatus(1);
                        break;
                    case R.id.btn_save:
                        rewardForm.setTaskStatus(0);
                        break;
                }
                // Required fields are checked one at a time in screen order. The first empty one
                // shows a toast and returns, but fields checked before it are already written into
                // rewardForm.
                String theme = et_theme.getText().toString().trim();
                if (TextUtils.isEmpty(theme)) {
                    toast("请输入任务主题");
                    return;
                } else {
                    rewardForm.setTheme(theme);
                }

                // Copied without checks, so 0 is sent if the lists never loaded.
                rewardForm.setType(type);
                rewardForm.setChildType(childType);

                // An empty days field passes only when no-limit is checked. Otherwise the text
                // goes through Integer.parseInt, so the field has to hold a whole number; for
                // example "7" is saved as 7.
                String validityDay = et_validityday.getText().toString().trim();
                if (TextUtils.isEmpty(validityDay)) {
                    if (!chk_no_limit.isChecked()) {
                        toast("请输入任务期限");
                        return;
                    }

                }
                if (chk_no_limit.isChecked()) {
                    rewardForm.setValidityDay(-1);
                } else {
                    rewardForm.setValidityDay(Integer.parseInt(validityDay));
                }

                String taskTarget = et_task_target.getText().toString().trim();
                if (TextUtils.isEmpty(taskTarget)) {
                    toast("请输入主要目标");
                    return;
                } else {
                    rewardForm.setTaskTarget(taskTarget);
                }

                String taskContent = et_task_content.getText().toString().trim();
                if (TextUtils.isEmpty(taskContent)) {
                    toast("请输入任务明细");
                    return;
                } else {
                    rewardForm.setTaskContent(taskContent);
                }

                String address = et_address.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    toast("请输入任务地址");
                    return;
                } else {
                    rewardForm.setAddress(address);
                }
                // pics holds the existing URLs and those uploaded in this session. With an empty
                // list, the form keeps whatever pics value it already had. Joining ["a","b"] gives "a,b," and the
                // substring trims it to "a,b".
                if (pics.size() > 0) {
                    String picString = "";
                    for (String item : pics) {
                        picString += item + ",";
                    }
                    picString = picString.substring(0, picString.length() - 1);
                    rewardForm.setPics(picString);
                }

                // The keyboard is hidden before any request or sheet appears over the form.
                RxKeyboardTool.hideSoftInput(self);

                // Pay-later path: both buttons save with payFlag 0 and show the same "awaiting
                // review" toast. The amount is neither checked nor set, so an edited form keeps
                // the rewardAmount it arrived with.
                if (switch_pay.isChecked()) {
                    rewardForm.setPayFlag(0);
                    Api.saveReward(self, rewardForm, new HttpListener<ServiceResult>() {
                        @Override
                        public void onSucceed(ServiceResult result) {
                            toast("悬赏已发布待后台审核，进入我的悬赏查询审核状态");
                            setResult(RESULT_OK);
                            finish();

                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            toast(errorMsg);
                        }
                    }, ServiceResult.class);
                } else {
                    // Paid path: an amount is required and parsed as a double, for example "12.5"
                    // becomes 12.5, and payFlag 1 is set.
                    String amount = et_rewardamount.getText().toString().trim();
                    if (TextUtils.isEmpty(amount)) {
                        toast("请输入悬赏金额");
                        return;
                    } else {
                        rewardForm.setRewardAmount(Double.parseDouble(amount));
                    }
                    rewardForm.setPayFlag(1);
                    switch (v.getId()) {
                        case R.id.btn_publish:
                            // Publishing with payment first asks for a pay type; nothing is sent
                            // until one is chosen.
                            new PayTypeChooseSheet(self, new PayTypeChooseSheet.PayTypeChooseSheetListener() {
                                @Override
                                public void payTypeChoiceResult(final int payType) {
                                    // The chosen type is stored on the form before pay() sends it.
                                    // Type 3 asks for confirmation first, and cancelling that
                                    // dialog sends nothing.
                                    PublishRewardActivity.this.rewardForm.setPayType(payType);
                                    if (payType == 3) {
                                        new AlertDialog.Builder(self)
                                                .setTitle("确定使用账户余额支付吗？")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        pay(payType);
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).create()
                                                .show();

                                    } else {
                                        pay(payType);
                                    }
                                }
                            }).show();
                            break;
                        case R.id.btn_save:
                            // Saving a paid reward stores it with payFlag 1 without starting any
                            // payment, and then closes the screen.
                            Api.saveReward(self, rewardForm, new HttpListener<ServiceResult>() {
                                @Override
                                public void onSucceed(ServiceResult result) {
                                    toast("暂存成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    toast(errorMsg);
                                }
                            }, QueryPayKeyResult.class);
                            break;
                    }

                }
                break;
            case R.id.iv_warning:
                final RxDialogWarning rxDialogWarning = new RxDialogWarning(mContext);
                // Explains the pay-later switch: unpaid rewards are settled offline between the
                // parties, paid ones by the platform when the task completes.
                rxDialogWarning.getContentView().setText("悬赏金可选择暂不支付，若不支付则需双方线下自主结算赏金，若支付则由平台在完成任务时自动结算");
                rxDialogWarning.getSureView().setText("我知道了");
                rxDialogWarning.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rxDialogWarning.cancel();
                    }
                });
                rxDialogWarning.show();
                break;
        }
    }

    /**
     * Sends the form with its payType and reads the response as QueryPayKeyResult. For types 1 and
     * 2 it only hands off to the payment SDK and keeps the screen open until a success event
     * arrives; type 3 finishes at once. Any other type value leaves the screen as it is.
     */
    private void pay(final int payType) {
        Api.saveReward(self, rewardForm, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                QueryPayKeyResult payResult = (QueryPayKeyResult) result;
                switch (payType) {
                    case 1://支付宝
                        startAlipay(payResult.getPaySign());
                        break;
                    case 2://微信
                        startWXpay(payResult.getWxMap());
                        break;
                    case 3://余额
                        toast("悬赏已发布待后台审核，进入我的悬赏查询审核状态");
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, QueryPayKeyResult.class);
    }

    @Override
    public void addMultiImage() {
        // Opened from the picture list's add item; the sheet calls back into sheetCameraClick or
        // sheetAlbumClick.
        new ImageChooseSheet(this, this).show();
    }

    /**
     * 拍照
     */
    @Override
    public void sheetCameraClick() {
        // RxPermissions emits true only when every listed permission is granted; if any is denied,
        // nothing happens and no message is shown.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) throws Exception {
                        if (hasPermission) {
                            chooseImage(true);
                        }
                    }
                });
    }

    /**
     * 图库
     */
    @Override
    public void sheetAlbumClick() {
        // The album needs only the storage permissions, not the camera.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) throws Exception {
                        if (hasPermission) {
                            chooseImage(false);
                        }
                    }
                });
    }

    /**
     * The camera path crops through SimpleRxGalleryFinal and depends on onActivityResult passing
     * the result on. The album path allows one selection. Both end in uploadFile with a local
     * path.
     */
    public void chooseImage(boolean isCapture) {
        if (isCapture) {
            SimpleRxGalleryFinal.get().init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

                @NonNull
                @Override
                public Activity getSimpleActivity() {
                    return PublishRewardActivity.this;
                }

                @Override
                public void onCropSuccess(@Nullable Uri uri) {
                    if (null != uri) {
                        String path = uri.getPath();
                        uploadFile(path);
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

            // Selection limit of 1, with the picker's cache in FileUtil.getImageCacheFolder().
            RxGalleryFinalApi.openMultiSelectImage(PublishRewardActivity.this, 1, new RxBusResultDisposable<ImageMultipleResultEvent>() {
                @Override
                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                    if (null != imageMultipleResultEvent && null != imageMultipleResultEvent.getResult()) {
                        Iterator<MediaBean> rxFinalImageAlbumBeanIterator = imageMultipleResultEvent.getResult().iterator();
                        while (rxFinalImageAlbumBeanIterator.hasNext()) {
                            MediaBean rxFinalImageAlbum = rxFinalImageAlbumBeanIterator.next();
                            String path = rxFinalImageAlbum.getOriginalPath();
                            uploadFile(path);
                            // Only the first result is uploaded, even if the event holds more.
                            break;
                        }
                    }
                }
            }, FileUtil.getImageCacheFolder());

        }
    }

    /**
     * On success the returned URL is added both to pics, which feeds the submitted pics string,
     * and to the front of the adapter. On failure only a toast appears and neither list changes.
     */
    private void uploadFile(String filePath) {
        UploadServer.getInstance().uploadFile(mContext, filePath, new HttpListener<UploadEntity>() {
            @Override
            public void onSucceed(UploadEntity uploadEntity) {
                String url = uploadEntity.getUrl();
                pics.add(url);
                MultiImageItem imageItem = new MultiImageItem();
                imageItem.setType(0);
                imageItem.setFilePath(url);
                multiImageItemRVAdapter.getItems().add(0, imageItem);
                multiImageItemRVAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String errorMsg) {
                toast(errorMsg);
            }
        }, UploadEntity.class);
    }

    /**
     * 启动支付宝支付
     */
    private void startAlipay(final String paySign) {
        // An empty sign from the server stops here with a toast, and the screen stays open.
        if (android.text.TextUtils.isEmpty(paySign)) {
            toast("支付签名错误");
            return;
        }
        // payV2 blocks until the user leaves the payment UI, so it runs on a new thread. The
        // result map goes back to the main thread as message 1 through mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(self);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(paySign, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        EventBus.getDefault().post("EVENT_PAY_FAILED");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //启动微信支付
    private void startWXpay(Map<String, String> wxPayMap) {
        // A null map does nothing at all. Otherwise the server's lowercase keys are copied into
        // PayReq fields. The payment result is not received here.
        if (wxPayMap != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp(AppKeyManager.WX_APPID);
            // Without the client installed, the request is not sent and the user gets a toast.
            if (!api.isWXAppInstalled()) {
                toast("没有安装微信客户端");
                return;
            }
            PayReq req = new PayReq();
            req.appId = wxPayMap.get("appid");
            req.nonceStr = wxPayMap.get("noncestr");
            req.sign = wxPayMap.get("sign");
            req.prepayId = wxPayMap.get("prepayid");
            req.partnerId = wxPayMap.get("partnerid");
            req.packageValue = wxPayMap.get("package");
            req.timeStamp = wxPayMap.get("timestamp");
            api.sendReq(req);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed screen no longer receives
        // payment events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_PAY_SUCCESS".equals(event)) {
            toast("悬赏已发布待后台审核，进入我的悬赏查询审核状态");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed to SimpleRxGalleryFinal, so a cancelled camera or crop
        // never reaches its listener.
        if (resultCode == RESULT_OK) {
            SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
        }
    }

}

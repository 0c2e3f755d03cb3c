/*
 * Lets an organisation fill in, submit and then manage its application to join the platform.
 * initView wires the form, starts a one-shot location fix, and fetches both the deposit amount and
 * the saved user record; queryUserInfo writes that record back into the fields. Submitting
 * geocodes the typed address when needed, validates each field in a fixed order, then uploads
 * media through a chain of preUpload methods that add comma-joined URLs to one shared parameter
 * map before saveInfo sends it. Picking an image relies on clickedIV, clickedMultiImageAdapter and
 * isMultiImageChoice being set before the picker opens. The audit status decides whether the form
 * is locked and what the submit button does.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.internal.FlowLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.kyleduo.switchbutton.SwitchButton;
import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MultiImageEditItemRVAdapter;
import com.lanrilia.jypxpt.common.AppConfig;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.BaoZhengJin;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.LocationItem;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.entity.UploadEntity;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.net.UploadServer;
import com.lanrilia.jypxpt.ui.activity.ProtocolActivity;
import com.lanrilia.jypxpt.ui.activity.SelectLocationMapActivity;
import com.lanrilia.jypxpt.utils.PayUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ImageChooseSheet;
import com.lanrilia.jypxpt.widgets.SimpleRxGalleryFinal;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheet;
import com.lanrilia.jypxpt.widgets.popupdialog.PopupSheetCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.keyboard.utils.EmoticonsKeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own callback target three times: for ImageChooseSheet camera and album taps, for
 * the add-item tap of every MultiImageEditItemRVAdapter grid, and for AMap location updates. That
 * is why `this` is passed to the sheets, the adapters and the location client.
 */
public class UserInfoEditActivity extends BaseActivity implements ImageChooseSheet.ImageChooseSheetListener, MultiImageEditItemRVAdapter.RVItemEventListener, AMapLocationListener {

    /**
     * Codes sent as the userType parameter. They are compared against the server's numeric
     * userType turned into a string, so "3" matches a server value of 3.
     */
    private static final String USER_TYPE_COMPANY = "3";    //用户类型：机构
    private static final String USER_TYPE_PERSONAL = "2";   //用户类型：个人
    /**
     * Hidden in initView and shown only once queryUserInfo returns a non-null user, so the form is
     * never editable before the saved data is in place.
     */
    @BindView(R.id.v_content)
    View contentV;
    @BindView(R.id.iv_user_avatar)
    ImageView userAvatarIV;
    @BindView(R.id.tv_address)
    EditText addressTV;
    @BindView(R.id.ll_address)
    View addressLL;
    @BindView(R.id.tv_legal_person_title)
    TextView legalPersonTitleTV;
    @BindView(R.id.tv_legal_person)
    EditText legalPersonTV;
    @BindView(R.id.tv_cid_num)
    EditText cidNumTV;
    @BindView(R.id.tv_organization_name_title)
    TextView organizationNameTitleTV;
    @BindView(R.id.rv_business_license)
    RecyclerView businessLicenseRV;
    @BindView(R.id.tv_organization_desc_title)
    TextView organizationDescTitleTV;
    @BindView(R.id.tv_organization_desc)
    EditText organizationDescTV;
    @BindView(R.id.tv_organization_name)
    EditText organizationNameTV;
    @BindView(R.id.rv_store_pictures)
    RecyclerView storePicturesRV;
    @BindView(R.id.tv_contact_tel)
    EditText contactTelTV;
    @BindView(R.id.tv_venue_intro)
    EditText venueIntroTV;
    @BindView(R.id.rv_venue_pictures)
    RecyclerView venuePicturesRV;
    @BindView(R.id.rv_brand_intro_videos)
    RecyclerView brandIntroVideosRV;
    @BindView(R.id.rv_class_videos)
    RecyclerView classVideosRV;
    @BindView(R.id.check_protocol)
    CheckBox protocolCB;
    @BindView(R.id.tv_protocol)
    TextView protocolTV;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.simple_loading_view)
    View simpleLoading;
    @BindView(R.id.tv_promise)
    EditText promiseEdit;
    /**
     * Holds the organisation-only fields. It is hidden when the activity is opened as a normal
     * user, and preSubmitValidateParams skips checking those fields in that case.
     */
    @BindView(R.id.ll_user_organization_info)
    View organizationInfoV;
    @BindView(R.id.tv_cer_pics_title)
    TextView cerPicsTitleTV;

    /**
     * Offered user types. initView adds only the company entry, so the lookup in queryUserInfo can
     * only reselect "3".
     */
    private List<UserType> userTypes = new ArrayList<>();

    /**
     * Read by choiceImageResult to decide the target of a picked file. When true the file goes to
     * clickedMultiImageAdapter; when false it goes to clickedIV. It must be set before each
     * ImageChooseSheet is shown.
     */
    private boolean isMultiImageChoice;
    private ImageView clickedIV;
    /**
     * Grid whose add-item tap opened the sheet. Compared by identity against the image adapters in
     * choiceImageResult.
     */
    private RecyclerView.Adapter clickedMultiImageAdapter;
    private MultiImageEditItemRVAdapter businessLiceseRVAdapter;
    private MultiImageEditItemRVAdapter venuePicsRVAdapter;
    private MultiImageEditItemRVAdapter storePicsRVAdapter;
    private MultiImageEditItemRVAdapter brandIntroVideosRVAdapter;
    private MultiImageEditItemRVAdapter classVideosRVAdapter;

    /**
     * Local path of a newly picked avatar. It stays null until the user picks one, and while it is
     * non-empty preUploadAvatar uploads the file.
     */
    private String selectAvatarImagePath;
    /**
     * Remote avatar URL, loaded from the server and later replaced by the upload result. It lets
     * validation pass when no new avatar was picked.
     */
    private String avatarImageUrl;
    private String selectUserType;

    private User userBean;

    private AMapLocation mapLocation;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Location that gets submitted. It is built from saved data, from the map picker or from a POI
     * search in locationAddress. Its province, city and coordinates go into the request.
     */
    private LocationItem selectLocationItem;
    /**
     * Address text returned by the map picker. locationAddress compares the field with it to tell
     * whether the user edited the address after picking on the map.
     */
    private String mapSelectAddress;

    /**
     * The one dialog on screen during submission. The progress dialog is stored here and each
     * upload or save error replaces it with an error dialog built from it.
     */
    private SweetAlertDialog pDialog;

    /**
     * Comes from the "normalUser" intent extra. When true, only the avatar and the protocol
     * checkbox are required, and the avatar URL is the only upload.
     */
    private boolean isNormalUser;

    @BindView(R.id.ll_server_type)
    LinearLayout serverTypeLL;
    @BindView(R.id.tv_server_type)
    TextView serverTypeTV;
    @BindView(R.id.ll_server_child_type)
    LinearLayout serverChildTypeLL;
    @BindView(R.id.tv_server_child_type)
    TextView serverChildTypeTV;
    @BindView(R.id.iv_cid_front)
    ImageView cidFrontIV;
    @BindView(R.id.iv_cid_behind)
    ImageView cidBehindIV;
    @BindView(R.id.tv_store_face_demo)
    TextView storeFaceDemoTV;
    @BindView(R.id.etInputPhone)
    EditText etInputPhone;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.flTag)
    FlowLayout flTag;
    @BindView(R.id.etPrice)
    EditText etPrice;
    @BindView(R.id.etPoster)
    EditText etPoster;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.viewStatus)
    LinearLayout viewStatus;
    @BindView(R.id.viewCause)
    LinearLayout viewCause;
    @BindView(R.id.tvCause)
    TextView tvCause;
    @BindView(R.id.viewProtocol)
    LinearLayout viewProtocol;
    @BindView(R.id.flContent)
    FrameLayout flContent;
    /**
     * Selected service type and subtype ids as strings. Both must be non-empty to pass validation.
     */
    private String selectServerType;
    private String selectServerChildType;
    private List<TypeEntity.ListBean> serverTypes = new ArrayList<>();
    private List<ChildTypeEntity.ListBean> selectServerChildTypes = new ArrayList<>();
    /**
     * Cache of service subtypes keyed by type id string. queryChildTypeValues fills it, and it
     * removes a key when the server returns no list.
     */
    private Map<String, List<ChildTypeEntity.ListBean>> serverChildTypes = new HashMap<>();
    /**
     * ID card front and back, either a local path or a URL from the saved record.
     * preUploadCidPictures uploads local ones and keeps URLs as they are.
     */
    private String cidPic1Path;
    private String cidPic2Path;
    /**
     * Comma-terminated tag string rebuilt on each validation pass. `tags` is the list it is built
     * from, kept in step with the chips in flTag.
     */
    private StringBuffer sbTag = new StringBuffer();
    private List<String> tags = new ArrayList<>();
    @BindView(R.id.sbBZJ)
    SwitchButton sbBZJ;
    @BindView(R.id.btToPay)
    Button btToPay;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.clBZJ)
    ConstraintLayout clBZJ;
    /**
     * Deposit amount from Api.getDeposit. It stays 0 if that request fails, and initBaoZhengJin
     * shows it.
     */
    private BigDecimal bzjAmount = new BigDecimal("0");


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_PAY_SUCCESS".equals(event)) {
            SweetAlertDialog successDialog = SweetDialogUtil.getSuccessDialog(this, "支付成功", "", null);
            successDialog.setCancelable(false);
            successDialog.showCancelButton(false);
            successDialog.setConfirmText("确定");
            successDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
            successDialog.show();
            // If the event arrives before queryUserInfo has finished, userBean is still null and
            // only the dialog appears.
            if (userBean != null) {
                userBean.setIsDeposit(1);
                initBaoZhengJin();
            }
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initView() {
        // Registers first so that onMessageEvent can receive events for the whole life of the
        // screen.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("机构申请入驻平台");
        // The extra defaults to false, so without it the full organisation form is shown and
        // validated.
        isNormalUser = getIntent().getBooleanExtra("normalUser", false);
        if (isNormalUser) {
            organizationInfoV.setVisibility(View.GONE);
        } else {
            organizationInfoV.setVisibility(View.VISIBLE);
        }
        userTypes.add(new UserType("机构", USER_TYPE_COMPANY));
        selectUserType = userTypes.get(0).getValue();

        // Applies the company labels at once; queryUserInfo calls this again once the saved type
        // is known.
        userTypeChanged();

        contentV.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);
        PayUtil payUtil = new PayUtil();
        btToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payUtil.baozhengjin(UserInfoEditActivity.this);
            }
        });
        // The switch only shows or hides the pay button and starts no payment. initBaoZhengJin
        // also sets the button's visibility, based on whether the deposit is paid.
        sbBZJ.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btToPay.setVisibility(View.VISIBLE);
            } else {
                btToPay.setVisibility(View.GONE);
            }
        });
        // Each grid turns off nested scrolling so it scrolls with the outer page. The image grids
        // receive counts of 4, 5 and 1 through setImageCount.
        businessLicenseRV.setNestedScrollingEnabled(false);
        businessLiceseRVAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        businessLiceseRVAdapter.setImageCount(4);
        businessLicenseRV.setLayoutManager(new GridLayoutManager(this, 2));
        businessLicenseRV.setAdapter(businessLiceseRVAdapter);

        venuePicturesRV.setNestedScrollingEnabled(false);
        venuePicsRVAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        venuePicsRVAdapter.setImageCount(5);
        venuePicturesRV.setLayoutManager(new GridLayoutManager(this, 2));
        venuePicturesRV.setAdapter(venuePicsRVAdapter);

        storePicturesRV.setNestedScrollingEnabled(false);
        storePicsRVAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        storePicsRVAdapter.setImageCount(1);
        storePicturesRV.setLayoutManager(new GridLayoutManager(this, 2));
        storePicturesRV.setAdapter(storePicsRVAdapter);

        brandIntroVideosRV.setNestedScrollingEnabled(false);
        brandIntroVideosRVAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        // The two video grids are configured through setIsvideo instead of an image count. Their
        // add taps are routed to the gallery video picker in addMultiImage.
        brandIntroVideosRVAdapter.setIsvideo(3);
        brandIntroVideosRV.setLayoutManager(new GridLayoutManager(this, 2));
        brandIntroVideosRV.setAdapter(brandIntroVideosRVAdapter);

        classVideosRV.setNestedScrollingEnabled(false);
        classVideosRVAdapter = new MultiImageEditItemRVAdapter(this, true, this);
        classVideosRVAdapter.setIsvideo(3);
        classVideosRV.setLayoutManager(new GridLayoutManager(this, 2));
        classVideosRV.setAdapter(classVideosRVAdapter);

        // The avatar and both ID card views record themselves in clickedIV and clear
        // isMultiImageChoice before opening the sheet. choiceImageResult then knows which view and
        // which path field the picked file belongs to.
        userAvatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIV = userAvatarIV;
                isMultiImageChoice = false;
                new ImageChooseSheet(UserInfoEditActivity.this, UserInfoEditActivity.this).show();
            }
        });

        cidFrontIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIV = cidFrontIV;
                isMultiImageChoice = false;
                new ImageChooseSheet(UserInfoEditActivity.this, UserInfoEditActivity.this).show();
            }
        });

        cidBehindIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedIV = cidBehindIV;
                isMultiImageChoice = false;
                new ImageChooseSheet(UserInfoEditActivity.this, UserInfoEditActivity.this).show();
            }
        });

        // Shows the first-level service types loaded by loadTypeValues. Before that load
        // completes, serverTypes is empty and the popup has no rows.
        serverTypeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PopupSheet(
                        UserInfoEditActivity.this,
                        serverTypeLL,
                        serverTypes,
                        new PopupSheetCallback() {
                            @Override
                            public View setupItemView(int index) {
                                View view = LayoutInflater.from(UserInfoEditActivity.this).inflate(R.layout.item_dropdown_center_title, null);
                                ((TextView) view.findViewById(R.id.txt_item_title)).setText(serverTypes.get(index).getName());
                                return view;
                            }

                            @Override
                            public void itemClicked(ListPopupWindow window, int index) {
                                window.dismiss();
                                // Ids are kept as strings so they match the keys of
                                // serverChildTypes and the values compared in
                                // queryChildTypeValues.
                                String newServerType = serverTypes.get(index).getId() + "";
                                // A subtype belongs to one type, so choosing a different type
                                // clears the chosen subtype and its label. Reselecting the same
                                // type keeps them.
                                if (!newServerType.equals(selectServerType)) {
                                    selectServerChildType = null;
                                    serverChildTypeTV.setText("");
                                }
                                selectServerType = newServerType;
                                serverTypeTV.setText(serverTypes.get(index).getName());
                                // Uses cached subtypes when present. On a miss it uses an empty
                                // list and starts a fetch; the subtype popup reads the map again
                                // on each click, so it shows the fetched list after the fetch
                                // completes.
                                selectServerChildTypes = serverChildTypes.get(selectServerType);
                                if (selectServerChildTypes == null) {
                                    selectServerChildTypes = new ArrayList<>();

                                    queryChildTypeValues(selectServerType, null);
                                }
                            }
                        }, serverTypeLL.getWidth()).show();
            }
        });

        serverChildTypeLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any type is chosen, selectServerType is null and HashMap.get(null) finds
                // nothing, so the popup opens with no rows.
                selectServerChildTypes = serverChildTypes.get(selectServerType);
                if (selectServerChildTypes == null) {
                    selectServerChildTypes = new ArrayList<>();
                }
                new PopupSheet(
                        UserInfoEditActivity.this,
                        serverChildTypeLL,
                        selectServerChildTypes,
                        new PopupSheetCallback() {
                            @Override
                            public View setupItemView(int index) {
                                View view = LayoutInflater.from(UserInfoEditActivity.this).inflate(R.layout.item_dropdown_center_title, null);
                                ((TextView) view.findViewById(R.id.txt_item_title)).setText(selectServerChildTypes.get(index).getName());
                                return view;
                            }

                            @Override
                            public void itemClicked(ListPopupWindow window, int index) {
                                window.dismiss();
                                selectServerChildType = selectServerChildTypes.get(index).getId() + "";
                                serverChildTypeTV.setText(selectServerChildTypes.get(index).getName());
                            }
                        }, serverChildTypeLL.getWidth()).show();
            }
        });

        // The location fix only fills AppConfig in onLocationChanged. If permission is denied, no
        // client is created and the form still works.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startLocation();
                        }
                    }
                });

        // Opens the map picker with the current text. Request code 1008 is matched in
        // onActivityResult to take the chosen LocationItem.
        addressLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoEditActivity.this, SelectLocationMapActivity.class);
                intent.putExtra("address", addressTV.getText().toString());
                startActivityForResult(intent, 1008);
            }
        });

        storeFaceDemoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowser
                        .with(UserInfoEditActivity.this)
                        .url("file:///android_asset/store_face.jpg")
                        .transitionView(storeFaceDemoTV)
                        .show();
            }
        });

        // Audit status 0 (never submitted) or 3 (rejected) runs the full submission starting at
        // locationAddress. Any other status asks to take the listing down. Status 1 never reaches
        // here because setStatus hides the button.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBean.getAuditStatus() == 0 || userBean.getAuditStatus() == 3) {
                    locationAddress();
                } else {
                    upOrDownOrg("2");
                }

            }
        });

        protocolTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(ProtocolActivity.class);
            }
        });

        // Fetched in parallel with queryUserInfo, and both callbacks call initBaoZhengJin, so the
        // text is right whichever response arrives last. A failure leaves bzjAmount at 0.
        Api.getDeposit(this, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                BaoZhengJin bean = ((BaoZhengJin) result);
                bzjAmount = bean.getMoney();
                initBaoZhengJin();
            }

            @Override
            public void onFailed(String message) {

            }
        }, BaoZhengJin.class);

        // Called last so all adapters and listeners exist before the saved data is written into
        // them.
        queryUserInfo();
    }

    private void initBaoZhengJin() {
        // Does nothing until userBean is loaded. The amount is shown without trailing zeros: a
        // server value of 500.00 becomes 5E+2 after stripTrailingZeros, and toPlainString renders
        // it as "500".
        if (userBean != null) {
            if (userBean.getIsDeposit() == 1) {
                tv5.setText("已缴纳保证金：" + bzjAmount.stripTrailingZeros().toPlainString() + "元");
                sbBZJ.setVisibility(View.GONE);
                btToPay.setVisibility(View.GONE);
            } else {
                tv5.setText("是否缴纳保证金：" + bzjAmount.stripTrailingZeros().toPlainString() + "元");
                sbBZJ.setVisibility(View.VISIBLE);
                btToPay.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @param flag 2=下架，其他=上架
     */
    private void upOrDownOrg(String flag) {
        // The flag only changes the prompt text and the value sent. This activity calls it with
        // "2" only, from the submit button on an approved record.
        SweetAlertDialog warningDialog = SweetDialogUtil.getWarningDialog(this, "提示", "2".equals(flag) ? "是否确认下架？" : "是否确认上架？", null);
        warningDialog.setCancelText("取消");
        warningDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        warningDialog.setConfirmText("确定");
        warningDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // The request is sent only after confirmation. On success the server message is
                // toasted and the screen closes; on failure the form stays open.
                Api_2.upOrDownOrg(UserInfoEditActivity.this, flag, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        toast(result.getMsg());
                        finish();
                    }

                    @Override
                    public void onFailed(String message) {
                        toast(message);
                    }
                }, ServiceResult.class);

            }
        });
        warningDialog.show();
    }

    public void addTag(String tag) {
        // Adds a chip to flTag and the label to `tags` together. Its close icon removes both, so
        // the list always matches the chips on screen.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tag, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvTag.setText(tag);
        tags.add(tag);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flTag.removeView(view);
                // List.remove(Object) removes the first equal string. With duplicate labels one
                // list entry goes, together with this particular chip.
                tags.remove(tag);
            }
        });
        flTag.addView(view);
    }

    @OnClick({R.id.ivAddTag})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ivAddTag:
                showInputTagDialog();
                break;
        }
    }

    public void showInputTagDialog() {
        // Builder buttons close the dialog after their callback runs, so a rejected label is
        // discarded and has to be typed again.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tag, null);
        final EditText etTag = (EditText) view.findViewById(R.id.etTag);
        new AlertDialog.Builder(this)
                .setTitle("请输入标签内容")
                .setView(view)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        EmoticonsKeyboardUtils.closeSoftKeyboard(UserInfoEditActivity.this);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String label = etTag.getText().toString().trim();
                        if (TextUtils.isEmpty(label)) {
                            toast("请输入标签");

                            return;
                        }
                        // Labels are trimmed before checks. For example, "  yoga  " is counted as
                        // 4 characters.
                        if (label.length() > 8) {
                            toast("最多输入8个字符");
                            return;
                        }
                        // The limit applies only here. Tags restored in queryUserInfo go through
                        // addTag directly and are not capped, so a saved record with more than 5
                        // tags blocks new tags until some are removed.
                        if (tags.size() >= 5) {
                            toast("最多自定义5个标签");
                            return;
                        }
                        addTag(label);

                        EmoticonsKeyboardUtils.closeSoftKeyboard(UserInfoEditActivity.this);
                    }
                })
                .show();
    }

    @Override
    public void addMultiImage(RecyclerView.Adapter adapter) {
        // Video grids open the gallery's single-video picker directly and append the original path
        // of the chosen file. Image grids instead go through ImageChooseSheet, with cropping.
        if (adapter == brandIntroVideosRVAdapter) {
            RxGalleryFinalApi
                    .getInstance(this)
                    .setType(702, 1)
                    .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            if (imageRadioResultEvent.getResult() != null) {
                                String path = imageRadioResultEvent.getResult().getOriginalPath();
                                brandIntroVideosRVAdapter.getItems().add(path);
                                brandIntroVideosRVAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .open();
        } else if (adapter == classVideosRVAdapter) {
            RxGalleryFinalApi
                    .getInstance(this)
                    .setType(702, 1)
                    .setVDRadioResultEvent(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                            if (imageRadioResultEvent.getResult() != null) {
                                String path = imageRadioResultEvent.getResult().getOriginalPath();
                                classVideosRVAdapter.getItems().add(path);
                                classVideosRVAdapter.notifyDataSetChanged();
                            }
                        }
                    })
                    .open();
        } else {
            // Records which image grid asked, so choiceImageResult can append the cropped file to
            // it.
            isMultiImageChoice = true;
            clickedMultiImageAdapter = adapter;
            new ImageChooseSheet(this, this).show();
        }
    }

    private void userTypeChanged() {
        // Sets the labels that the validation messages refer to, using organisation wording for
        // the company type and applicant wording otherwise.
        if (USER_TYPE_COMPANY.equals(selectUserType)) {
            legalPersonTitleTV.setText("法人名称");
            organizationNameTitleTV.setText("机构名称");
            organizationDescTitleTV.setText("机构简介");
            cerPicsTitleTV.setText("营业执照");
        } else {
            legalPersonTitleTV.setText("申请人");
            organizationNameTitleTV.setText("服务方名称");
            organizationDescTitleTV.setText("服务方简介");
            cerPicsTitleTV.setText("职业证书");
        }
    }

    private void loadTypeValues(final String id) {
        // Replaces the whole type list and, when an id is given, selects the matching type and
        // shows its name. A null id from a new record only loads the list.
        HttpListener<ServiceResult> httpListener = new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    TypeEntity typeList = (TypeEntity) result;
                    serverTypes = typeList.getList();
                    if (serverTypes == null) {
                        serverTypes = new ArrayList<>();
                    }

                    if (TextUtils.isEmpty(id)) {
                        return;
                    }

                    for (TypeEntity.ListBean bean : serverTypes) {
                        // The id comes from userBean.getType() + "" in queryUserInfo, so it always
                        // parses. An id with no matching entry leaves the selection empty.
                        if (bean.getId() == Integer.parseInt(id)) {
                            selectServerType = id;
                            serverTypeTV.setText(bean.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                toast(message);
            }
        };
        Api.findType(self, 1, httpListener, TypeEntity.class);
    }

    private void queryChildTypeValues(final String typeId, final String childTypeId) {

        HttpListener<ServiceResult> httpListener = new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    ChildTypeEntity type = (ChildTypeEntity) result;
                    List<ChildTypeEntity.ListBean> childTypes = type.getList();
                    // A null list removes any older cached entry, so the next popup click finds
                    // nothing and shows an empty list.
                    if (childTypes == null) {
                        serverChildTypes.remove(typeId);
                        return;
                    } else {
                        serverChildTypes.put(typeId, childTypes);
                    }

                    if (TextUtils.isEmpty(childTypeId)) {
                        return;
                    }

                    // There is no break, but matching ids set the same value, so the outcome
                    // equals stopping at the first match.
                    for (ChildTypeEntity.ListBean bean : childTypes) {
                        if (bean.getId() == Integer.parseInt(childTypeId)) {
                            selectServerChildType = childTypeId;
                            serverChildTypeTV.setText(bean.getName());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String message) {

            }
        };
        // Failures are ignored, so the subtype popup stays empty until the user reselects the type
        // and triggers a new fetch.
        Api.findChildType(mContext, Integer.parseInt(typeId), httpListener, ChildTypeEntity.class);
    }

    private void locationAddress() {
        // Normal users have no address field to check and go straight to validation.
        if (isNormalUser) {
            preSubmitValidateParams();
            return;
        }
        if (TextUtils.isEmpty(addressTV.getText().toString())) {
            toast("请输入服务方地址");
            addressTV.requestFocus();
            return;
        }
        // Geocodes unless the field still holds exactly what the map picker returned. Data loaded
        // from the server never sets mapSelectAddress, so a saved address is geocoded again at
        // each submit. Editing "Main St 1" picked on the map to "Main St 10" also triggers a new
        // search.
        if (selectLocationItem == null || !addressTV.getText().toString().equals(mapSelectAddress)) {
            PoiSearch.Query query = new PoiSearch.Query(addressTV.getText().toString(), "");
            // Only the first hit is used. Its coordinates, province and city are stored with the
            // text as typed, not with the POI's own address.
            query.setPageSize(2);
            query.setPageNum(1);
            PoiSearch search = new PoiSearch(this, query);
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // No hit leaves selectLocationItem as it was and offers the map picker.
                    // Validation runs only after the address has been resolved.
                    if (poiResult != null && poiResult.getPois().size() > 0) {
                        PoiItem item = poiResult.getPois().get(0);
                        LatLonPoint point = item.getLatLonPoint();
                        selectLocationItem = new LocationItem();
                        selectLocationItem.setLatitude(point.getLatitude());
                        selectLocationItem.setLongitude(point.getLongitude());
                        selectLocationItem.setProvince(item.getProvinceName());
                        selectLocationItem.setCity(item.getCityName());
                        selectLocationItem.setAddress(addressTV.getText().toString());
                        preSubmitValidateParams();
                    } else {
                        pDialog = SweetDialogUtil.getErrorDialog(UserInfoEditActivity.this, "定位错误", "无法定位到已输入地址，请通过地图选择", pDialog);
                        pDialog.setCancelable(false);
                        pDialog.setConfirmText("确定");
                        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                Intent intent = new Intent(UserInfoEditActivity.this, SelectLocationMapActivity.class);
                                // Passes an empty address so the map opens without a prefilled
                                // query.
                                intent.putExtra("address", "");
                                startActivityForResult(intent, 1008);
                            }
                        });
                        pDialog.showCancelButton(false);
                        pDialog.show();
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                    Log.e("UserInfoEdit", "----onPoiItemSearched--- : " + poiItem.toString());
                }
            });
            search.searchPOIAsyn();
        } else {
            preSubmitValidateParams();
        }
    }

    private void preSubmitValidateParams() {
        // Checks run in a fixed order and the first failure toasts and stops. An avatar counts as
        // present if one was picked or one came from the server.
        if (TextUtils.isEmpty(selectAvatarImagePath) && TextUtils.isEmpty(avatarImageUrl)) {
            toast("请上传您的靓照");
            return;
        }

        if (!isNormalUser) {
            // Reset before the loop further down, so a repeated submit does not append the tags a
            // second time.
            sbTag = new StringBuffer();
            if (TextUtils.isEmpty(legalPersonTV.getText().toString())) {
                toast("请输入法人代表或申请人名称");
                legalPersonTV.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(cidNumTV.getText().toString())) {
                toast("请输入身份证号");
                cidNumTV.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(etInputPhone.getText().toString())) {
                toast("请输入手机号");
                etInputPhone.requestFocus();
                return;
            }

            // Only the length is checked, and only lengths of 15 or 18 pass. For example, a
            // 17-character entry fails.
            if (!(cidNumTV.getText().toString().length() == 18 || cidNumTV.getText().toString().length() == 15)) {
                toast("身份证号格式不正确");
                cidNumTV.requestFocus();
                return;
            }

            // Both sides are required. A saved record with a single picture fills only the front,
            // so the back must be picked again.
            if (TextUtils.isEmpty(cidPic1Path) || TextUtils.isEmpty(cidPic2Path)) {
                toast("请上传身份证照片");
                return;
            }

            if (TextUtils.isEmpty(organizationNameTV.getText().toString())) {
                if (USER_TYPE_COMPANY.equals(selectUserType)) {
                    toast("请输入机构名称");
                } else {
                    toast("请输入服务方名称");
                }
                organizationNameTV.requestFocus();
                return;
            }
            if (storePicsRVAdapter.getItems().size() <= 0) {
                toast("请上传门脸图照片");
                return;
            }

            if (TextUtils.isEmpty(organizationDescTV.getText().toString())) {
                if (USER_TYPE_COMPANY.equals(selectUserType)) {
                    toast("请输入机构简介");
                } else {
                    toast("请输入服务方简介");
                }
                organizationDescTV.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(selectServerType)) {
                toast("请选择服务类型");
                return;
            }
            if (TextUtils.isEmpty(selectServerChildType)) {
                toast("请选择二级服务类型");
                return;
            }

            if (businessLiceseRVAdapter.getItems().size() <= 0) {
                if (USER_TYPE_COMPANY.equals(selectUserType)) {
                    toast("请选择上传营业执照照片");
                } else {
                    toast("请选择上传职业证书");
                }
                return;
            }

            if (TextUtils.isEmpty(contactTelTV.getText().toString())) {
                toast("请输入服务方联系电话");
                contactTelTV.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(promiseEdit.getText().toString())) {
                toast("请输入服务承诺");
                promiseEdit.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(venueIntroTV.getText().toString())) {
                toast("请输入场馆简介");
                venueIntroTV.requestFocus();
                return;
            }

            if (venuePicsRVAdapter.getItems().size() <= 0) {
                toast("请上传场馆照片");
                return;
            }

            if (tags == null || tags.size() == 0) {
                toast("请自定义标签");
                return;
            }

            // Each tag is followed by a comma. For example, ["art", "music"] becomes "art,music,".
            for (String tag : tags) {
                sbTag.append(tag).append(",");
            }

            if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                toast("请输入门店地址");
                return;
            }

            if (TextUtils.isEmpty(etPrice.getText().toString().trim())) {
                toast("请输入推荐课程价格");
                return;
            }

            if (TextUtils.isEmpty(etPoster.getText().toString().trim())) {
                toast("请输入广告语");
                return;
            }
        }

        // Applies to every user, including normal users.
        if (!protocolCB.isChecked()) {
            toast("请勾选并阅读用户注册服务协议");
            return;
        }

        final Map<String, Object> paramsMap = new HashMap<>();
        if (!isNormalUser) {
            paramsMap.put("userType", selectUserType);
            paramsMap.put("applyPerson", legalPersonTV.getText().toString());
            paramsMap.put("identityNo", cidNumTV.getText().toString());
            // This key ends in a non-breaking space, so it is a separate map entry from the plain
            // "contactNo" key written below. Both phone values go into the request.
            paramsMap.put("contactNo\u00a0", etInputPhone.getText().toString());
            paramsMap.put("name", organizationNameTV.getText().toString());
            paramsMap.put("introduce", organizationDescTV.getText().toString());
            paramsMap.put("type", selectServerType);
            paramsMap.put("childType", selectServerChildType);
            // selectLocationItem is never null here, because locationAddress calls this method
            // only after it has been set or the saved address matched.
            paramsMap.put("lat", selectLocationItem.getLatitude());
            paramsMap.put("lng", selectLocationItem.getLongitude());
            paramsMap.put("province", selectLocationItem.getProvince());
            paramsMap.put("city", selectLocationItem.getCity());
            paramsMap.put("address", selectLocationItem.getAddress());
            paramsMap.put("contactNo", contactTelTV.getText().toString());
            paramsMap.put("promise", promiseEdit.getText().toString());
            paramsMap.put("venueIntroduce", venueIntroTV.getText().toString());
            paramsMap.put("explain", etAddress.getText().toString().trim());
            // Stored as the StringBuffer object itself, not as a String.
            paramsMap.put("explainLabel", sbTag);
            paramsMap.put("recommendPrice", etPrice.getText().toString().trim());
            paramsMap.put("adwords", etPoster.getText().toString().trim());
        }
        // The progress dialog stays open through all uploads. It is dismissed in saveInfo on
        // success, and any failure along the chain replaces it with an error dialog.
        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();
        preUploadAvatar(paramsMap);
    }

    private void preUploadAvatar(final Map<String, Object> paramsMap) {
        // Uploads when a new file was picked. Validation guarantees that at least one of the two
        // values is non-empty, so otherwise the existing URL is reused without a request.
        if (!TextUtils.isEmpty(selectAvatarImagePath) || TextUtils.isEmpty(avatarImageUrl)) {
            UploadServer.getInstance().uploadFile(mContext, selectAvatarImagePath, new HttpListener<UploadEntity>() {
                @Override
                public void onSucceed(UploadEntity result) {
                    // Only code 0 counts as success. Any other code stops the chain and shows the
                    // server message through the dialog.
                    if (result.getCode() == 0) {
                        avatarImageUrl = result.getUrl();
                        paramsMap.put("headPic", avatarImageUrl);
                        // Normal users submit only the avatar. Organisations continue through the
                        // ID card, store front, licence, venue and video uploads in that order.
                        if (isNormalUser) {
                            saveInfo(paramsMap);
                        } else {
                            preUploadCidPictures(paramsMap);
                        }
                    } else {
                        pDialog = SweetDialogUtil.getErrorDialog(UserInfoEditActivity.this, "头像上传错误", result.getMsg(), pDialog);
                        pDialog.show();
                    }
                }

                @Override
                public void onFailed(String message) {
                    pDialog = SweetDialogUtil.getErrorDialog(UserInfoEditActivity.this, "头像上传错误", message, pDialog);
                    pDialog.show();
                }
            }, UploadEntity.class);
        } else {
            paramsMap.put("headPic", avatarImageUrl);
            if (isNormalUser) {
                saveInfo(paramsMap);
            } else {
                preUploadCidPictures(paramsMap);
            }
        }
    }

    private void preUploadCidPictures(final Map<String, Object> paramsMap) {
        final List<String> resultUrls = new ArrayList<>();
        // Repeats the check from validation, but reports it through the dialog because the
        // progress dialog is already on screen.
        if (TextUtils.isEmpty(cidPic1Path) || TextUtils.isEmpty(cidPic2Path)) {
            pDialog = SweetDialogUtil.getErrorDialog(this, "提交错误", "请选择上传身份证照片", pDialog);
            pDialog.show();
        } else {
            List<String> cidPics = new ArrayList<>();
            cidPics.add(cidPic1Path);
            cidPics.add(cidPic2Path);
            // Front first, then back. The order carries through to the joined string, for example
            // "urlFront,urlBack".
            multiImageUpload(cidPics, resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    String idCardPics = TextUtils.join(",", resultUrls);
                    paramsMap.put("identityNoPics", idCardPics);
                    preUploadStorePictures(paramsMap);
                }
            });
        }
    }
    private void preUploadStorePictures(final Map<String, Object> paramsMap) {
        final List<String> resultUrls = new ArrayList<>();
        // Uploads the store-front images. The join order follows the adapter order, and the next
        // step is the licences.
        if (storePicsRVAdapter.getItems().size() > 0) {
            multiImageUpload(storePicsRVAdapter.getItems(), resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    String storePics = TextUtils.join(",", resultUrls);
                    paramsMap.put("facePics", storePics);
                    preUploadBusinessLicences(paramsMap);
                }
            });
        } else {
            pDialog = SweetDialogUtil.getErrorDialog(this, "提交错误", "请选择上传门脸图照片", pDialog);
            pDialog.show();
        }
    }

    private void preUploadBusinessLicences(final Map<String, Object> paramsMap) {
        final List<String> resultUrls = new ArrayList<>();
        // Licence or certificate images. The error text follows the same type-dependent wording as
        // validation.
        if (businessLiceseRVAdapter.getItems().size() > 0) {
            multiImageUpload(businessLiceseRVAdapter.getItems(), resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    String businessLicencesPics = TextUtils.join(",", resultUrls);
                    paramsMap.put("licencesPics", businessLicencesPics);
                    preUploadVenuePictures(paramsMap);
                }
            });
        } else {
            pDialog = SweetDialogUtil.getErrorDialog(this, "提交错误", USER_TYPE_COMPANY.equals(selectUserType) ? "请选择上传营业执照照片" : "请选择上传职业证书", pDialog);
            pDialog.show();
        }
    }

    private void preUploadVenuePictures(final Map<String, Object> paramsMap) {
        final List<String> resultUrls = new ArrayList<>();
        // Unlike the video steps, an empty venue list leaves "venuePics" out of the map instead of
        // sending an empty string. Validation requires venue pictures for organisations anyway.
        if (venuePicsRVAdapter.getItems().size() > 0) {
            multiImageUpload(venuePicsRVAdapter.getItems(), resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    String venuePictures = TextUtils.join(",", resultUrls);
                    paramsMap.put("venuePics", venuePictures);
                    preUploadBrandIntroVideos(paramsMap);
                }
            });
        } else {
            preUploadBrandIntroVideos(paramsMap);
        }
    }

    private void preUploadBrandIntroVideos(final Map<String, Object> paramsMap) {
        final List<String> resultUrls = new ArrayList<>();
        // Videos are optional. An empty list sends "" so the saved value is cleared.
        if (brandIntroVideosRVAdapter.getItems().size() > 0) {
            multiImageUpload(brandIntroVideosRVAdapter.getItems(), resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    String brandVideos = TextUtils.join(",", resultUrls);
                    paramsMap.put("brandVideos", brandVideos);
                    preUploadClassVideos(paramsMap);
                }
            });
        } else {
            paramsMap.put("brandVideos", "");
            preUploadClassVideos(paramsMap);
        }
    }

    private void preUploadClassVideos(final Map<String, Object> paramsMap) {
        final List<String> resultUrls = new ArrayList<>();
        // Last upload step. Both branches end in saveInfo, which sends the completed map.
        if (classVideosRVAdapter.getItems().size() > 0) {
            multiImageUpload(classVideosRVAdapter.getItems(), resultUrls, 0, new Runnable() {
                @Override
                public void run() {
                    String classVideos = TextUtils.join(",", resultUrls);
                    paramsMap.put("classVideos", classVideos);
                    saveInfo(paramsMap);
                }
            });
        } else {
            paramsMap.put("classVideos", "");
            saveInfo(paramsMap);
        }
    }

    private void multiImageUpload(final List<String> pendingUploadImages, final List<String> resultUrls, final int index, final Runnable runnable) {
        String imagePath = pendingUploadImages.get(index);
        // Items already holding a remote URL, such as ones loaded from the server, are reused
        // without uploading. The prefix also covers "https".
        if (imagePath.startsWith("http")) {
            //不需要上传
            resultUrls.add(imagePath);
            int nextIndex = index + 1;
            if (nextIndex < pendingUploadImages.size()) {
                multiImageUpload(pendingUploadImages, resultUrls, nextIndex, runnable);
            } else {
                // Queues the continuation on the calling thread's looper instead of running it
                // inside this call.
                new Handler().post(runnable);
            }
        } else {
            UploadServer.getInstance().uploadFile(mContext, imagePath, new HttpListener<UploadEntity>() {
                @Override
                public void onSucceed(UploadEntity result) {
                    if (result.getCode() == 0) {
                        resultUrls.add(result.getUrl());
                        if (index + 1 < pendingUploadImages.size()) {
                            multiImageUpload(pendingUploadImages, resultUrls, index + 1, runnable);
                        } else {
                            new Handler().post(runnable);
                        }
                    } else {
                        // A failed item stops the chain: `runnable` never runs and later items are
                        // not uploaded. A new submit starts every upload again.
                        pDialog = SweetDialogUtil.getErrorDialog(UserInfoEditActivity.this, "图片上传错误", result.getMsg(), pDialog);
                        pDialog.show();
                    }
                }

                @Override
                public void onFailed(String message) {
                    pDialog = SweetDialogUtil.getErrorDialog(UserInfoEditActivity.this, "图片上传错误", message, pDialog);
                    pDialog.show();
                }
            }, UploadEntity.class);
        }
    }

    private void saveInfo(Map<String, Object> paramsMap) {
        // Sends the collected parameters. On success it closes the progress dialog, asks the
        // server to clear its user cache without waiting for the answer, posts the update event
        // and closes the screen.
        Api_2.updateUserInfo(this, paramsMap, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                Api_2.clearUserCache(UserInfoEditActivity.this, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                }, ServiceResult.class);
                EventBus.getDefault().post("EVENT_USER_INFO_UPDATE_SUCCESS");
                finish();
            }

            @Override
            public void onFailed(String message) {
                pDialog = SweetDialogUtil.getErrorDialog(UserInfoEditActivity.this, "提交错误", message, pDialog);
                pDialog.show();
            }
        }, ServiceResult.class, "", isNormalUser);
    }

    private void queryUserInfo() {
        // Uses the stored user id, or "" when none is stored.
        String userId = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, "");
        Api_2.queryUserInfo(this, userId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The spinner is hidden on every outcome. The form appears only when a user object
                // is present.
                simpleLoading.setVisibility(View.GONE);
                if (result != null) {
                    userBean = ((UserInfoResult) result).getUser();

                    if (userBean != null) {
                        contentV.setVisibility(View.VISIBLE);
                        initBaoZhengJin();

                        Glide.with(UserInfoEditActivity.this).load(userBean.getHeadPic()).circleCrop().placeholder(R.mipmap.ic_default_head).into(userAvatarIV);
                        // Keeps the saved avatar URL so validation passes and preUploadAvatar
                        // reuses it when no new picture is picked.
                        avatarImageUrl = userBean.getHeadPic();
                        // Rebuilds the location only when an address is saved. Zero coordinates
                        // are treated as missing and not copied.
                        if (!TextUtils.isEmpty(userBean.getAddress())) {
                            selectLocationItem = new LocationItem();
                            selectLocationItem.setAddress(userBean.getAddress());
                            selectLocationItem.setCity(userBean.getCity());
                            selectLocationItem.setProvince(userBean.getProvince());
                            if (userBean.getLng() != 0) {
                                selectLocationItem.setLongitude(userBean.getLng());
                            }
                            if (userBean.getLat() != 0) {
                                selectLocationItem.setLatitude(userBean.getLat());
                            }
                            addressTV.setText(userBean.getAddress());
                        }
                        // Selects the user type whose value equals the saved numeric type as text,
                        // then refreshes the labels.
                        for (UserType type : userTypes) {
                            if (type.getValue().equals("" + userBean.getUserType())) {
                                selectUserType = type.getValue();
                                userTypeChanged();
                            }
                        }
                        legalPersonTV.setText(userBean.getApplyPerson());
                        cidNumTV.setText(userBean.getIdentityNo());
                        if (!TextUtils.isEmpty(userBean.getIdentityNoPics())) {
                            // Splits the comma-joined ID card URLs into front and back. Strings
                            // starting with "http" are later reused without uploading.
                            String[] idCardPics = TextUtils.split(userBean.getIdentityNoPics(), ",");
                            if (idCardPics.length > 1) {
                                cidPic1Path = idCardPics[0];
                                cidPic2Path = idCardPics[1];
                                Glide.with(UserInfoEditActivity.this).load(cidPic1Path).into(cidFrontIV);
                                Glide.with(UserInfoEditActivity.this).load(cidPic2Path).into(cidBehindIV);
                            } else if (idCardPics.length > 0) {
                                cidPic1Path = idCardPics[0];
                                Glide.with(UserInfoEditActivity.this).load(cidPic1Path).into(cidFrontIV);
                            }
                        }
                        etInputPhone.setText(userBean.getContactNo());
                        organizationNameTV.setText(userBean.getName());
                        organizationDescTV.setText(userBean.getIntroduce());
                        if (!TextUtils.isEmpty(userBean.getLicencesPics())) {
                            String[] businessLicensImages = TextUtils.split(userBean.getLicencesPics(), ",");
                            // Copied into a new ArrayList because the list from Arrays.asList has
                            // a fixed size. The later add() calls in choiceImageResult and
                            // addMultiImage need a growable list.
                            businessLiceseRVAdapter.setItems(new ArrayList(Arrays.asList(businessLicensImages)));
                            businessLiceseRVAdapter.notifyDataSetChanged();
                        }
                        contactTelTV.setText(userBean.getContactNo());
                        promiseEdit.setText(userBean.getPromise());
                        venueIntroTV.setText(userBean.getVenueIntroduce());
                        if (!TextUtils.isEmpty(userBean.getVenuePics())) {
                            String[] venuePics = TextUtils.split(userBean.getVenuePics(), ",");
                            venuePicsRVAdapter.setItems(new ArrayList(Arrays.asList(venuePics)));
                            venuePicsRVAdapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(userBean.getBrandVideos())) {
                            String[] brandVideos = TextUtils.split(userBean.getBrandVideos(), ",");
                            brandIntroVideosRVAdapter.setItems(new ArrayList(Arrays.asList(brandVideos)));
                            brandIntroVideosRVAdapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(userBean.getClassVideos())) {
                            String[] classVideos = TextUtils.split(userBean.getClassVideos(), ",");
                            classVideosRVAdapter.setItems(new ArrayList(Arrays.asList(classVideos)));
                            classVideosRVAdapter.notifyDataSetChanged();
                        }
                        if (!TextUtils.isEmpty(userBean.getFacePics())) {//门店图片
                            String[] storeFaces = TextUtils.split(userBean.getFacePics(), ",");
                            storePicsRVAdapter.setItems(new ArrayList(Arrays.asList(storeFaces)));
                            storePicsRVAdapter.notifyDataSetChanged();
                        }
                        // Always loads the type list so the type popup has rows. Subtypes are
                        // queried only when both the type and the subtype are non-zero.
                        if (userBean.getType() != 0) {
                            loadTypeValues(userBean.getType() + "");
                            if (userBean.getChildType() != 0) {
                                queryChildTypeValues(userBean.getType() + "", userBean.getChildType() + "");
                            }
                        } else {
                            loadTypeValues(null);
                        }
                        String explainLabel = userBean.getExplainLabel();
                        if (!TextUtils.isEmpty(explainLabel)) {
                            // String.split drops trailing empty strings, so the trailing comma of
                            // a saved value such as "art,music," yields two tags and no empty one.
                            String[] split = explainLabel.split(",");
                            for (String label : split) {
                                addTag(label);
                            }
                        }
                        etAddress.setText(userBean.getExplain());
                        etPrice.setText(userBean.getRecommendPrice());
                        etPoster.setText(userBean.getAdwords());
                        // The audit status UI is applied only for user types 1, 2 and 3. For any
                        // other type the button keeps its layout text, but its click still
                        // branches on auditStatus.
                        switch (userBean.getUserType()) {
                            case 1:
                                setStatus(userBean);
                                break;
                            case 2:
                                setStatus(userBean);
                                break;
                            case 3://机构
                                setStatus(userBean);
                                break;
                        }
                    } else {
                        Toast.makeText(UserInfoEditActivity.this, "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserInfoEditActivity.this, "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String message) {
                simpleLoading.setVisibility(View.GONE);
                Toast.makeText(UserInfoEditActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }, UserInfoResult.class, "加载中···");
    }


    /**
     * 审核状态：1=待审核 2=已通过 3=已拒绝
     */
    public void setStatus(User userBean) {
        // Sets the form for each audit state: pending locks the form and hides submit, approved
        // locks it and turns submit into take-down, rejected shows the reason and allows
        // resubmission. Any other status shows the protocol row for a first application.
        if (userBean.getAuditStatus() == 1) {
            viewStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("待审核");
            submitBtn.setVisibility(View.GONE);
            setAllViewNotEnable(flContent);
        } else if (userBean.getAuditStatus() == 2) {
            viewStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已通过");
            submitBtn.setText("下架");
            setAllViewNotEnable(flContent);
        } else if (userBean.getAuditStatus() == 3) {
            viewStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("已拒绝");
            viewProtocol.setVisibility(View.VISIBLE);
            viewCause.setVisibility(View.VISIBLE);
            tvCause.setText(userBean.getRejectReason());
            submitBtn.setText("重新发起认证");

        } else {
            viewProtocol.setVisibility(View.VISIBLE);
        }
    }

    // 设置所有控件状态不可点击
    private void setAllViewNotEnable(ViewGroup viewGroup) {
        // Disables every matched view and recurses into other containers. Because RecyclerView is
        // matched before the ViewGroup branch, the grids are disabled but their item views are not
        // visited; the adapters are locked through setAuditStatus instead.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ImageView || childAt instanceof EditText || childAt instanceof SwitchButton || childAt instanceof Button || childAt instanceof CheckBox || childAt instanceof TextView || childAt instanceof RecyclerView) {
                childAt.setEnabled(false);
            } else if (childAt instanceof ViewGroup) {
                childAt.setEnabled(false);
                setAllViewNotEnable((ViewGroup) childAt);
            }

        }
        // Runs again at every level of the recursion, so each adapter gets the same setting
        // several times.
        brandIntroVideosRVAdapter.setAuditStatus(false);
        businessLiceseRVAdapter.setAuditStatus(false);
        classVideosRVAdapter.setAuditStatus(false);
        storePicsRVAdapter.setAuditStatus(false);
        venuePicsRVAdapter.setAuditStatus(false);

        // Re-enabled after the walk so the status actions, the protocol link and the deposit
        // controls still work on a locked form.
        submitBtn.setEnabled(true);
        protocolTV.setEnabled(true);
        btToPay.setEnabled(true);
        sbBZJ.setEnabled(true);
    }

    @Override
    public void sheetCameraClick() {
        // Camera capture needs storage and camera permissions. The request must be granted as a
        // whole, otherwise nothing opens.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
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
        // Album picking needs only the storage permissions.
        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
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
     * Both paths end in choiceImageResult with a file path. The camera path gets its result
     * through onActivityResult, which forwards it to SimpleRxGalleryFinal.
     */
    public void chooseImage(boolean fromCamera) {
        //拍照后裁剪，或从相册单选并裁剪
        if (fromCamera) {
            SimpleRxGalleryFinal.get()
                    .init(new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
                        @NonNull
                        @Override
                        public Activity getSimpleActivity() {
                            return UserInfoEditActivity.this;
                        }

                        @Override
                        public void onCropSuccess(@Nullable Uri uri) {
                            // A cancelled or failed crop delivers no uri and leaves every target
                            // unchanged.
                            if (uri != null) {
                                String path = uri.getPath();
                                choiceImageResult(path);
                            }
                        }

                        @Override
                        public void onCropError(@NonNull String msg) {
                            Toast.makeText(getSimpleActivity(), msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCropCancel() {

                        }
                    })
                    .openCamera();
        } else {
            RxGalleryFinalApi.getInstance(this)
                    .openGalleryRadioImgDefault(new RxBusResultDisposable<ImageRadioResultEvent>() {
                        // The selection event itself is ignored. The path arrives only after
                        // cropping, in cropAfter.
                        @Override
                        protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        }
                    })
                    .onCropImageResult(new IRadioImageCheckedListener() {
                        @Override
                        public void cropAfter(Object t) {
                            // The gallery hands back the cropped file as a File, and its path is
                            // used as a local upload path.
                            String path = ((File) t).getPath();
                            choiceImageResult(path);
                        }

                        @Override
                        public boolean isActivityFinish() {
                            return true;
                        }
                    });
        }
    }

    private void choiceImageResult(String imagePath) {
        // Routes the file to the target recorded before the sheet opened. Video grids never get
        // here because addMultiImage sends them to a separate picker.
        if (isMultiImageChoice) {
            if (clickedMultiImageAdapter == venuePicsRVAdapter) {
                venuePicsRVAdapter.getItems().add(imagePath);
                venuePicsRVAdapter.notifyDataSetChanged();
            } else if (clickedMultiImageAdapter == businessLiceseRVAdapter) {
                businessLiceseRVAdapter.getItems().add(imagePath);
                businessLiceseRVAdapter.notifyDataSetChanged();
            } else if (clickedMultiImageAdapter == storePicsRVAdapter) {
                storePicsRVAdapter.getItems().add(imagePath);
                storePicsRVAdapter.notifyDataSetChanged();
            }
        } else {
            if (clickedIV == userAvatarIV) {
                // Only a newly picked avatar sets this path. That is what makes preUploadAvatar
                // upload instead of reusing avatarImageUrl.
                selectAvatarImagePath = imagePath;
                Glide.with(this).load(imagePath).circleCrop().into(clickedIV);
            } else if (clickedIV == cidFrontIV) {
                cidPic1Path = imagePath;
                Glide.with(this).load(imagePath).into(cidFrontIV);
            } else if (clickedIV == cidBehindIV) {
                cidPic2Path = imagePath;
                Glide.with(this).load(imagePath).into(cidBehindIV);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the map picker started from the address row or from the geocoding error dialog.
        // Setting mapSelectAddress to the same text as the field lets locationAddress skip a new
        // search.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            selectLocationItem = (LocationItem) data.getSerializableExtra("location");
            mapSelectAddress = selectLocationItem.getAddress();
            addressTV.setText(mapSelectAddress);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                // Every other successful result is forwarded to the camera crop helper. Cancelled
                // results are not forwarded.
                SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    //=============================以下是定位

    private void startLocation() {
        // Stops any earlier client before replacing it, so a second call does not leave two
        // clients running.
        if (null != mlocationClient) {
            //关闭辅助定位
            mlocationClient.stopAssistantLocation();
            mlocationClient.stopLocation();
        }
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = getDefaultOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                Log.e("UserInfoEdit", "lat : " + amapLocation.getLatitude() + ", lng : " + amapLocation.getLongitude() + ", city : " + amapLocation.getCity() + ", address : " + amapLocation.getAddress());
                mapLocation = amapLocation;

                AppConfig.getInstance().setLat(amapLocation.getLatitude());
                AppConfig.getInstance().setLng(amapLocation.getLongitude());
                AppConfig.getInstance().setAddress(amapLocation.getAddress());

            } else {
                //定位失败:
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    private AMapLocationClientOption getDefaultOption() {
        // Options for a single high-accuracy fix with a reverse-geocoded address.
        // setLocationProtocol is a static call, so it changes the protocol for all option
        // instances, not just this one.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(300000);//定位间隔5分钟
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(true);//单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求使用HTTP协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        return mOption;
    }

    /**
     * Pairs a display name with the code sent as userType. Only `value` is read in this activity.
     */
    public class UserType {
        private String name;
        private String value;

        public UserType(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

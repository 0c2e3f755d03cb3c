/*
 * Shows one user's account profile, loaded by the ID passed in the launching intent, and lets the
 * user edit it, apply to join, re-apply after a refusal, or take an approved listing down and put
 * it back up. initView wires the buttons and five two-column grids, then calls queryUserInfo. Its
 * success callback resets shared widgets, sets the section titles through userTypeChanged,
 * branches on user type and audit status, and fills the detail views through loadOrganizationInfo.
 * Type and child type first appear as raw numbers, and loadTypeValues and queryChildTypeValues
 * later replace them with names. The listing toggle and the EventBus update message both end in
 * queryUserInfo, so the page rebuilds itself from the server.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.bumptech.glide.Glide;
import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.MultiImageEditItemRVAdapter;
import com.lanrilia.jypxpt.adapter.UserInfoPicsRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账号信息
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * This view and the content view swap: the content stays hidden until a response carrying a
     * non-null user arrives.
     */
    @BindView(R.id.simple_loading_view)
    View simpleLoading;

    @BindView(R.id.v_content)
    View contentV;

    private static final String USER_TYPE_PERSONAL = "2";
    /**
     * userTypeChanged compares this against the numeric user type turned into a string, so type 3
     * becomes "3" and matches.
     */
    private static final String USER_TYPE_COMPANY = "3";

    @BindView(R.id.iv_user_avatar)
    ImageView userAvatarIV;

    @BindView(R.id.tv_nickname)
    TextView nicknameTV;

    @BindView(R.id.btn_edit)
    Button editBtn;

    @BindView(R.id.tv_tel)
    TextView telTV;

    @BindView(R.id.tv_organization_type)
    TextView organizationTypeTV;

    @BindView(R.id.tv_audit_status)
    TextView auditStatusTV;

    @BindView(R.id.ll_user_organization_info)
    LinearLayout userOrganizationInfoLL;

    @BindView(R.id.btn_apply_enter)
    Button applyEnterBtn;

    @BindView(R.id.tv_legal_person_title)
    TextView legalPersonTitleTV;
    @BindView(R.id.tv_legal_person)
    TextView legalPersonTV;

    @BindView(R.id.tv_cid_num)
    TextView cidNumTV;
    @BindView(R.id.ll_cid_pictures)
    LinearLayout cidPicturesLL;
    @BindView(R.id.tv_organization_name_title)
    TextView organizationNameTitleTV;
    @BindView(R.id.tv_organization_name)
    TextView organizationNameTV;

    @BindView(R.id.tv_organization_desc_title)
    TextView organizationDescTitleTV;
    @BindView(R.id.tv_organization_desc)
    TextView organizationDescTV;
    @BindView(R.id.tv_promise)
    TextView promiseTV;
    @BindView(R.id.tv_venue_intro)
    TextView venueIntroTV;
    @BindView(R.id.rv_venue_pictures)
    RecyclerView venuePicturesRV;
    /**
     * Venue picture grid adapter; loadOrganizationInfo gives it a String array split from the
     * comma-separated venue field.
     */
    private UserInfoPicsRVAdapter infoPicsRVAdapter;

    @BindView(R.id.tv_cer_pics_title)
    TextView cerPicsTitleTV;
    @BindView(R.id.rv_business_license)
    RecyclerView businessLicenseRV;
    private UserInfoPicsRVAdapter businessLicenseRVAdapter;

    @BindView(R.id.tv_type)
    TextView typeTV;
    @BindView(R.id.tv_child_type)
    TextView childTypeTV;
    @BindView(R.id.tv_address)
    TextView addressTV;
    @BindView(R.id.tv_contact_tel)
    TextView contactTelTV;

    @BindView(R.id.tv_refused_reason)
    TextView refusedReasonTV;
    @BindView(R.id.ll_refused_reason)
    LinearLayout refusedReasonLL;

    @BindView(R.id.btn_re_apply)
    Button reApplyBtn;

    @BindView(R.id.rv_store_pictures)
    RecyclerView storePicturesRV;
    /**
     * Fed from the user's facePics field, not from a field named after the store.
     */
    private MultiImageEditItemRVAdapter storePicturesRVAdapter;

    @BindView(R.id.btn_org_down)
    Button orgDownBtn;

    @BindView(R.id.tv_org_down_mark)
    TextView orgDownMarkTV;

    @BindView(R.id.rv_brand_intro_videos)
    RecyclerView brandIntroVideosRV;
    private MultiImageEditItemRVAdapter brandIntroVideosRVAdapter;

    @BindView(R.id.rv_class_videos)
    RecyclerView classVideosRV;
    private MultiImageEditItemRVAdapter classVideosRVAdapter;

    /**
     * Read once in initView from the "userid" extra and reused for every queryUserInfo call,
     * including reloads triggered later.
     */
    private String userID;

    /**
     * Receives plain String events posted on the default bus. Delivery on the main thread lets
     * queryUserInfo touch views directly. Any string other than the update message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("EVENT_USER_INFO_UPDATE_SUCCESS".equals(message)) {
            queryUserInfo();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it the bus would keep this destroyed
        // activity and keep delivering update messages to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        // Registered before the first query, so an update message posted while this page is open
        // reloads it.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("账号信息");
        userID = getIntent().getStringExtra("userid");
        // Until the first response, only the loading view shows; both callbacks of queryUserInfo
        // hide it again.
        contentV.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);
        //编辑
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, UserInfoEditActivity.class);
                // The extra is true only when the apply button is visible, which queryUserInfo
                // sets just for an ordinary user (type 1) whose audit status is neither 1 nor 3.
                intent.putExtra("normalUser", applyEnterBtn.getVisibility() == View.VISIBLE);
                startActivity(intent);
            }
        });
        //申请入驻
        applyEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same edit screen as the edit button but adds no "normalUser" extra.
                Intent intent = new Intent(UserInfoActivity.this, UserInfoEditActivity.class);
                startActivity(intent);
            }
        });
        //重新申请
        reApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoActivity.this, UserInfoEditActivity.class);
                startActivity(intent);
            }
        });
        // Each of the five grids is set up the same way: nested scrolling off, a two-column
        // GridLayoutManager, and an adapter with no items yet.
        venuePicturesRV.setNestedScrollingEnabled(false);
        // Adapters start with null items; loadOrganizationInfo fills them once a user with
        // organization data is loaded.
        infoPicsRVAdapter = new UserInfoPicsRVAdapter(this, null);
        venuePicturesRV.setLayoutManager(new GridLayoutManager(this, 2));
        venuePicturesRV.setAdapter(infoPicsRVAdapter);

        businessLicenseRV.setNestedScrollingEnabled(false);
        businessLicenseRVAdapter = new UserInfoPicsRVAdapter(this, null);
        businessLicenseRV.setLayoutManager(new GridLayoutManager(this, 2));
        businessLicenseRV.setAdapter(businessLicenseRVAdapter);

        storePicturesRV.setNestedScrollingEnabled(false);
        storePicturesRVAdapter = new MultiImageEditItemRVAdapter(this, false, null);
        storePicturesRV.setLayoutManager(new GridLayoutManager(this, 2));
        storePicturesRV.setAdapter(storePicturesRVAdapter);


        brandIntroVideosRV.setNestedScrollingEnabled(false);
        brandIntroVideosRVAdapter = new MultiImageEditItemRVAdapter(this, false, null);
        // Only the two video grids get setIsvideo; the store picture grid uses the same adapter
        // class without it.
        brandIntroVideosRVAdapter.setIsvideo();
        brandIntroVideosRV.setLayoutManager(new GridLayoutManager(this, 2));
        brandIntroVideosRV.setAdapter(brandIntroVideosRVAdapter);

        classVideosRV.setNestedScrollingEnabled(false);
        classVideosRVAdapter = new MultiImageEditItemRVAdapter(this, false, null);
        classVideosRVAdapter.setIsvideo();
        classVideosRV.setLayoutManager(new GridLayoutManager(this, 2));
        classVideosRV.setAdapter(classVideosRVAdapter);

        // First load. Later loads come from onMessageEvent and from a successful upOrDownOrg
        // request.
        queryUserInfo();
    }

    private void queryUserInfo() {
        // The cast to UserInfoResult in onSucceed depends on UserInfoResult.class being passed as
        // the response type here. "加载中···" is passed as the loading text.
        Api_2.queryUserInfo(this, userID, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                // Hidden whatever the result, so a null result leaves both loading and content
                // hidden and shows only the toast.
                simpleLoading.setVisibility(View.GONE);
                if (serviceResult != null) {
                    User user = ((UserInfoResult) serviceResult).getUser();
                    if (user != null) {
                        contentV.setVisibility(View.VISIBLE);

                        Glide.with(UserInfoActivity.this)
                                .load(user.getHeadPic())
                                .circleCrop()
                                .placeholder(R.mipmap.ic_logo_circle)
                                .into(userAvatarIV);
                        nicknameTV.setText(user.getNickName());
                        //只显示手机号前7位，其余以＊号代替
                        String loginName = user.getLoginName();
                        // Keeps the first seven characters and masks the rest with four asterisks,
                        // e.g. "13812345678" becomes "1381234****".
                        telTV.setText(loginName.substring(0, 7) + "****");

                        // Reset on each load because the page reloads in place; only the status-3
                        // branches show it again.
                        refusedReasonLL.setVisibility(View.GONE);

                        // The int type becomes a string, e.g. 3 → "3", which selects institution
                        // titles; every other value gets the applicant wording.
                        userTypeChanged(user.getUserType() + "");

                        // Hidden by default on every load; only type 2 or 3 with audit status 2
                        // shows both again.
                        orgDownBtn.setVisibility(View.GONE);
                        orgDownMarkTV.setVisibility(View.GONE);
                        // For an approved, non-ordinary user the label follows the listing:
                        // "上架" once taken down (upFlag 2), else "下架". In every other case it
                        // keeps whatever text it already had, and the click handler reads that
                        // text back to choose the flag.
                        if (user.getAuditStatus() == 2 && user.getUserType() != 1) {
                            orgDownBtn.setText(user.getUpFlag() == 2 ? "上架" : "下架");
                        }
                        // The branches decide the visibility of the info block and the apply
                        // button, the status text, and whether loadOrganizationInfo runs.
                        switch (user.getUserType()) {
                            case 1://普通用户
                                // An ordinary user is labelled "未入驻" whatever the audit status.
                                organizationTypeTV.setText("未入驻");
                                if (user.getAuditStatus() == 1) {//待审核
                                    userOrganizationInfoLL.setVisibility(View.VISIBLE);
                                    applyEnterBtn.setVisibility(View.GONE);
                                    auditStatusTV.setText("待审核");
                                    loadOrganizationInfo(user);
                                } else if (user.getAuditStatus() == 3) {//已拒绝
                                    userOrganizationInfoLL.setVisibility(View.VISIBLE);
                                    applyEnterBtn.setVisibility(View.GONE);
                                    auditStatusTV.setText("已拒绝");

                                    refusedReasonLL.setVisibility(View.VISIBLE);
                                    refusedReasonTV.setText(user.getRejectReason());

                                    loadOrganizationInfo(user);
                                } else {//未申请
                                    // Any status other than 1 or 3 lands here, including 2, so the
                                    // info block hides and the apply button appears.
                                    auditStatusTV.setText("");
                                    userOrganizationInfoLL.setVisibility(View.GONE);
                                    applyEnterBtn.setVisibility(View.VISIBLE);
                                }
                                break;
                            case 2://个人
                                if (user.getAuditStatus() == 1) {//待审核
                                    auditStatusTV.setText("待审核");
                                } else if (user.getAuditStatus() == 2) {//已通过
                                    auditStatusTV.setText("已通过");
                                } else if (user.getAuditStatus() == 3) {//已拒绝
                                    auditStatusTV.setText("已拒绝");

                                    refusedReasonLL.setVisibility(View.VISIBLE);
                                    refusedReasonTV.setText(user.getRejectReason());
                                } else {//未申请
                                    auditStatusTV.setText("");
                                }
                                // For a personal user the info block shows for every status, even
                                // when nothing has been applied for.
                                userOrganizationInfoLL.setVisibility(View.VISIBLE);
                                applyEnterBtn.setVisibility(View.GONE);
                                organizationTypeTV.setText("个人");
                                loadOrganizationInfo(user);

                                if (user.getAuditStatus() == 2) {//已通过
                                    orgDownMarkTV.setVisibility(View.VISIBLE);
                                    orgDownBtn.setVisibility(View.VISIBLE);
                                } else {
                                    // The button itself is not touched here; it is already hidden
                                    // by the reset above.
                                    orgDownMarkTV.setVisibility(View.GONE);
                                }

                                // Reattached on every load. It reads the current label: "下架" sends
                                // flag "2", any other text sends "1".
                                orgDownBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        upOrDownOrg("下架".equals(orgDownBtn.getText().toString()) ? "2" : "1");
                                    }
                                });
                                break;
                            // Same logic as the personal case; only the type label differs.
                            case 3://机构
                                if (user.getAuditStatus() == 1) {//待审核
                                    auditStatusTV.setText("待审核");
                                } else if (user.getAuditStatus() == 2) {//已通过
                                    auditStatusTV.setText("已通过");
                                } else if (user.getAuditStatus() == 3) {//已拒绝
                                    auditStatusTV.setText("已拒绝");

                                    refusedReasonLL.setVisibility(View.VISIBLE);
                                    refusedReasonTV.setText(user.getRejectReason());
                                } else {//未申请
                                    auditStatusTV.setText("");
                                }
                                userOrganizationInfoLL.setVisibility(View.VISIBLE);
                                applyEnterBtn.setVisibility(View.GONE);
                                organizationTypeTV.setText("机构");
                                loadOrganizationInfo(user);

                                if (user.getAuditStatus() == 2) {//已通过
                                    orgDownMarkTV.setVisibility(View.VISIBLE);
                                    orgDownBtn.setVisibility(View.VISIBLE);
                                } else {
                                    orgDownMarkTV.setVisibility(View.GONE);
                                }

                                orgDownBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        upOrDownOrg("下架".equals(orgDownBtn.getText().toString()) ? "2" : "1");
                                    }
                                });
                                break;
                            default:
                                // Unknown user types hide the block and the apply button; titles
                                // keep the applicant wording from userTypeChanged.
                                userOrganizationInfoLL.setVisibility(View.GONE);
                                applyEnterBtn.setVisibility(View.GONE);
                                organizationTypeTV.setText("");
                                break;
                        }
                        // A type of 0 skips both name lookups, so the raw value written by
                        // loadOrganizationInfo stays. The lookups run asynchronously and overwrite
                        // the text when they return.
                        if (user.getType() != 0) {
                            loadTypeValues(user.getType() + "");
                            // The child type is looked up only when the parent type is also
                            // non-zero, since the child query needs the parent ID.
                            if (user.getChildType() != 0) {
                                queryChildTypeValues(user.getType() + "", user.getChildType() + "");
                            }
                        }
                    } else {
                        Toast.makeText(UserInfoActivity.this, "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserInfoActivity.this, "查询结果为空，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(String errorInfo) {
                simpleLoading.setVisibility(View.GONE);
                // On a reload after an earlier success, contentV is not hidden again, so the
                // previous data stays on screen beside the error toast.
                Toast.makeText(UserInfoActivity.this, errorInfo, Toast.LENGTH_SHORT).show();
            }
        }, UserInfoResult.class, "加载中···");
    }

    /**
     * Sets only the four section titles. Institution wording for "3", applicant or
     * service-provider wording for any other value, including unknown types.
     */
    private void userTypeChanged(String userType) {
        if (USER_TYPE_COMPANY.equals(userType)) {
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

    /**
     * Fills every detail view from the user. Each picture and video list is reset even when its
     * field is empty, so data from an earlier load never lingers.
     */
    private void loadOrganizationInfo(User user) {
        legalPersonTV.setText(user.getApplyPerson());
        cidNumTV.setText(user.getIdentityNo());
        // Cleared first so a reload does not append a second set of ID card thumbnails.
        cidPicturesLL.removeAllViews();
        if (!TextUtils.isEmpty(user.getIdentityNoPics())) {
            // Comma-separated URLs, e.g. "a.jpg,b.jpg", give two thumbnails in order.
            String[] cidPics = TextUtils.split(user.getIdentityNoPics(), ",");
            for (int i = 0; i < cidPics.length; i++) {
                String picUrl = cidPics[i];
                View view = LayoutInflater.from(this).inflate(R.layout.item_user_info_picture, null);
                ImageView picIV = (ImageView) view.findViewById(R.id.iv_picture);
                Glide.with(this)
                        .load(picUrl)
                        .centerCrop()
                        .into(picIV);
                // Copied into a local so the listener captures this iteration's value. Tapping the
                // second thumbnail opens the browser on the whole array at position 1.
                int index = i;
                picIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageBrowser.with(UserInfoActivity.this)
                                .transitionView(picIV)
                                .urls(cidPics)
                                .position(index)
                                .show();
                    }
                });
                cidPicturesLL.addView(view);
            }
        }
        organizationNameTV.setText(user.getName());
        organizationDescTV.setText(user.getIntroduce());
        // Raw numeric IDs shown until loadTypeValues and queryChildTypeValues find the matching
        // names.
        typeTV.setText(user.getType() + "");
        childTypeTV.setText(user.getChildType() + "");
        addressTV.setText(user.getAddress());
        contactTelTV.setText(user.getContactNo());
        promiseTV.setText(user.getPromise());
        venueIntroTV.setText(user.getVenueIntroduce());

        // An empty array replaces the old items when the field is empty, so a reload after the
        // field is cleared shows an empty grid.
        if (!TextUtils.isEmpty(user.getLicencesPics())) {
            String[] businessLicensePics = TextUtils.split(user.getLicencesPics(), ",");
            businessLicenseRVAdapter.setItems(businessLicensePics);
        } else {
            businessLicenseRVAdapter.setItems(new String[]{});
        }
        businessLicenseRVAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(user.getVenuePics())) {
            String[] venuePics = TextUtils.split(user.getVenuePics(), ",");
            infoPicsRVAdapter.setItems(venuePics);
        } else {
            infoPicsRVAdapter.setItems(new String[]{});
        }
        infoPicsRVAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(user.getBrandVideos())) {
            String[] brandVideos = TextUtils.split(user.getBrandVideos(), ",");
            // Arrays.asList returns a fixed-size view, so the array is copied into an ArrayList to
            // give the adapter a resizable list.
            brandIntroVideosRVAdapter.setItems(new ArrayList<>(Arrays.asList(brandVideos)));
        } else {
            brandIntroVideosRVAdapter.setItems(new ArrayList<>());
        }
        brandIntroVideosRVAdapter.notifyDataSetChanged();

        if (!TextUtils.isEmpty(user.getClassVideos())) {
            String[] classVideos = TextUtils.split(user.getClassVideos(), ",");
            classVideosRVAdapter.setItems(new ArrayList<>(Arrays.asList(classVideos)));
        } else {
            classVideosRVAdapter.setItems(new ArrayList<>());
        }
        classVideosRVAdapter.notifyDataSetChanged();


        // The same split-or-empty pattern as the other lists, feeding the store picture grid.
        if (!TextUtils.isEmpty(user.getFacePics())) {
            String[] facePics = TextUtils.split(user.getFacePics(), ",");
            storePicturesRVAdapter.setItems(new ArrayList<>(Arrays.asList(facePics)));
        } else {
            storePicturesRVAdapter.setItems(new ArrayList<>());
        }
        storePicturesRVAdapter.notifyDataSetChanged();
    }

    /**
     * Flag "2" asks to take the listing down and any other value asks to put it up. Cancel only
     * dismisses the dialog. Confirm dismisses it, then sends the request.
     */
    private void upOrDownOrg(String flag) {
        final SweetAlertDialog dialog = SweetDialogUtil.getWarningDialog(this,
                "提示", "2".equals(flag) ? "是否确认下架？" : "是否确认上架？", null);
        dialog.setCancelText("取消");
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.setConfirmText("确定");
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // The request carries only the flag and this activity as context; the callback
                // expects a plain ServiceResult.
                Api_2.upOrDownOrg(UserInfoActivity.this, flag, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult serviceResult) {
                        // Reloads rather than flipping the label locally, so the button text comes
                        // back from upFlag through queryUserInfo.
                        queryUserInfo();
                    }

                    @Override
                    public void onFailed(String errorInfo) {
                        // On failure nothing reloads, so the label and status stay as they were.
                        toast(errorInfo);
                    }
                }, ServiceResult.class);
            }
        });
        dialog.show();
    }

    /**
     * Fetches the type list and puts the name of the first entry whose ID matches into typeTV.
     * With no match, or when the request fails, the raw number stays because onFailed does
     * nothing.
     */
    private void loadTypeValues(String type) {
        Api.findType(self, 1, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    TypeEntity typeEntity = (TypeEntity) serviceResult;
                    List<TypeEntity.ListBean> entities = typeEntity.getList();
                    // A missing list counts as empty, so the loop is skipped instead of throwing.
                    if (entities == null) {
                        entities = new ArrayList<>();
                    }
                    for (TypeEntity.ListBean entity : entities) {
                        // The parse cannot fail, because the caller builds the string from an int;
                        // it runs again on each pass.
                        if (entity.getId() == Integer.parseInt(type)) {
                            typeTV.setText(entity.getName());
                            break;
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorInfo) {
            }
        }, TypeEntity.class);
    }

    /**
     * Fetches the child types under the parent type and shows the matching name. With no break in
     * the loop, the last entry with a matching ID wins if several share it.
     */
    private void queryChildTypeValues(String type, String childType) {
        Api.findChildType(mContext, Integer.parseInt(type), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    ChildTypeEntity childTypeEntity = (ChildTypeEntity) serviceResult;
                    List<ChildTypeEntity.ListBean> entities = childTypeEntity.getList();
                    // A missing list counts as empty, as in loadTypeValues.
                    if (entities == null) {
                        entities = new ArrayList<>();
                    }
                    for (ChildTypeEntity.ListBean entity : entities) {
                        if (entity.getId() == Integer.parseInt(childType)) {
                            childTypeTV.setText(entity.getName());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorInfo) {
            }
        }, ChildTypeEntity.class);
    }

}

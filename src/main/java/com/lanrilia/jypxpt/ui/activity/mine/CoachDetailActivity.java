/*
 * Shows one coach's profile, fetched by the intent's "id": an avatar with a blurred backdrop, the
 * name with a score, comment tag chips, a title, a description and, when the coach is certified, a
 * qualification image. initView registers for EventBus, wires the click handlers and shows the
 * loading view before the first loadData. loadData fills coachItem, which the image browsers and
 * the edit button read later. The operations area shows only when the caller passes canEdit. The
 * edit area stays hidden until the loaded coach's serviceId matches the stored user id. Deleting
 * posts EVENT_COACH_STATUS_SUCCESS and closes the page, and an EVENT_CREATE_COACH_SUCESS event
 * reloads it.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.snt.lib.snt_image_browser.ImageBrowser;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CoachCommentItem;
import com.lanrilia.jypxpt.entity.CoachDetailResult;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.DimensUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoachDetailActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView headerIV;
    @BindView(R.id.iv_header_blur)
    ImageView headerBlurIV;
    @BindView(R.id.tv_coach_name)
    TextView coachNameTV;
    @BindView(R.id.tv_has_certificate_tag)
    TextView hasCertificateTagTV;
    @BindView(R.id.tv_coach_title)
    TextView coachTitleTV;
    @BindView(R.id.tv_coach_desc)
    TextView coachDescTV;
    @BindView(R.id.iv_cert)
    ImageView certIV;
    @BindView(R.id.v_content)
    View contentV;
    @BindView(R.id.simple_loading_view)
    View simpleLoading;

    @BindView(R.id.ll_operations_area)
    LinearLayout operationsAreaLL;
    @BindView(R.id.btn_delete)
    Button deleteBtn;
    @BindView(R.id.btn_edit)
    Button editBtn;

    @BindView(R.id.ll_edit_area)
    LinearLayout editAreaLL;

    @BindView(R.id.ll_comment_tags)
    LinearLayout commentTagsLL;

    /**
     * Last coach returned by loadData. It is null until a load succeeds, which is why the image
     * click handlers test it first.
     */
    private CoachItem coachItem;
    /**
     * One dialog slot reused for the warning, progress and error dialogs. The current dialog is
     * handed to SweetDialogUtil when the warning and error dialogs are built.
     */
    private SweetAlertDialog pDialog;

    /**
     * Only the create/edit success event triggers a reload. Any other string posted on the bus is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_CREATE_COACH_SUCESS".equals(event)) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("教练详情");

        // Hidden until loadData confirms that the coach belongs to the signed-in user.
        editAreaLL.setVisibility(View.GONE);

        headerIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != coachItem) {
                    ImageBrowser.with(CoachDetailActivity.this).defaultDraw(headerIV.getDrawable()).transitionView(headerIV).url(coachItem.getHeadUrl()).show();
                }
            }
        });

        certIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != coachItem) {
                    ImageBrowser.with(CoachDetailActivity.this).defaultDraw(certIV.getDrawable()).transitionView(certIV).url(coachItem.getQualificationPics()).show();
                }
            }
        });

        // The extra defaults to false, so a caller that omits it gets a read-only page.
        if (getIntent().getBooleanExtra("canEdit", false)) {
            operationsAreaLL.setVisibility(View.VISIBLE);
        } else {
            operationsAreaLL.setVisibility(View.GONE);
        }

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion starts only after the user confirms, and the dialog is dismissed before
                // the request begins.
                pDialog = SweetDialogUtil.getWarningDialog(CoachDetailActivity.this, "提示", "是否确认删除？", pDialog);
                pDialog.setConfirmText("确认");
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        deleteCoach();
                    }
                });
                pDialog.setCancelText("取消");
                pDialog.show();
            }
        });

        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor in edit mode with the current coach serialized as JSON. A later
                // EVENT_CREATE_COACH_SUCESS on the bus triggers a reload here.
                Intent intent = new Intent(CoachDetailActivity.this, CreateCoachActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("coach", new Gson().toJson(coachItem));
                startActivity(intent);
            }
        });

        // Content stays hidden until a coach arrives. On failure, or when the response holds no
        // coach, only the loading view is hidden, which leaves the page empty.
        contentV.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Builds one rounded chip for a comment label: wrap-content size, a 10dp right margin that
     * spaces the chips apart, 12sp grey text, 10dp horizontal padding and 2dp vertical padding.
     */
    private TextView getCommentTag(String text) {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DimensUtil.dp2px(10), 0);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setBackgroundResource(R.drawable.bg_stroke_corner10);
        textView.setPadding(DimensUtil.dp2px(10), DimensUtil.dp2px(2), DimensUtil.dp2px(10), DimensUtil.dp2px(2));
        return textView;
    }

    private void loadData() {
        Api_2.queryCoachByID(this, getIntent().getStringExtra("id"), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                simpleLoading.setVisibility(View.GONE);
                if (response != null) {
                    CoachDetailResult coachDetailResult = (CoachDetailResult) response;
                    coachItem = coachDetailResult.getCoach();
                    if (coachItem != null) {
                        contentV.setVisibility(View.VISIBLE);
                        Glide.with(CoachDetailActivity.this).load(coachItem.getHeadUrl()).circleCrop().placeholder(R.mipmap.ic_default_head).into(headerIV);
                        // The same avatar URL is loaded twice: circle-cropped with a placeholder
                        // for the header, and blurred with radius 55 for the backdrop.
                        Glide.with(CoachDetailActivity.this).load(coachItem.getHeadUrl()).transform(new BlurTransformation(55)).into(headerBlurIV);
                        //commentCoachs
                        if (null == coachItem.getCommentCoachs() || coachItem.getCommentCoachs().size() == 0) {
                            commentTagsLL.setVisibility(View.GONE);
                        } else {
                            commentTagsLL.setVisibility(View.VISIBLE);
                            // Clearing first stops repeated loads, such as the one after an edit
                            // event, from appending a second set of chips.
                            commentTagsLL.removeAllViews();
                            for (CoachCommentItem commentItem : coachItem.getCommentCoachs()) {
                                TextView textView = getCommentTag(commentItem.getCommentLableName());
                                commentTagsLL.addView(textView);
                            }
                        }
                        // Name and score are joined by a space; for example, name N and score 4.5
                        // show as "N 4.5".
                        coachNameTV.setText(coachItem.getName() + " " + coachItem.getScore());
                        // The certificate flag is compared with the string "1". Any other value,
                        // including null, hides both the tag and the certificate image.
                        if ("1".equals(coachItem.getHasCertificate())) {
                            hasCertificateTagTV.setVisibility(View.VISIBLE);
                            certIV.setVisibility(View.VISIBLE);
                            Glide.with(CoachDetailActivity.this).load(coachItem.getQualificationPics()).centerCrop().into(certIV);
                        } else {
                            hasCertificateTagTV.setVisibility(View.GONE);
                            certIV.setVisibility(View.GONE);
                        }
                        coachTitleTV.setText(coachItem.getTechnicalTitle());
                        coachDescTV.setText(coachItem.getExperienceIntroduce());
                        // The edit area appears only when serviceId equals the user id stored in
                        // preferences. Nothing here hides it again, so once shown it stays visible
                        // across reloads.
                        if (null != coachItem.getServiceId() && coachItem.getServiceId().equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""))) {
                            editAreaLL.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String err) {
                simpleLoading.setVisibility(View.GONE);
            }
        }, CoachDetailResult.class);
    }

    /**
     * Shows a progress dialog and deletes by the intent id. On success it dismisses the dialog,
     * posts EVENT_COACH_STATUS_SUCCESS, which CoachManagerActivity handles by reloading its list,
     * and closes the page. On failure the progress dialog is passed to the helper to build an
     * error dialog with the server message, and the page stays open.
     */
    private void deleteCoach() {
        pDialog = SweetDialogUtil.getProgressDialog(CoachDetailActivity.this);
        pDialog.show();

        Api_2.deleteCoachByID(this, getIntent().getStringExtra("id"), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                if (null != pDialog) {
                    pDialog.dismiss();
                }
                EventBus.getDefault().post("EVENT_COACH_STATUS_SUCCESS");
                finish();
            }

            @Override
            public void onFailed(String err) {
                pDialog = SweetDialogUtil.getErrorDialog(CoachDetailActivity.this, "删除错误", err, pDialog);
                pDialog.show();
            }
        }, ServiceResult.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coach_detail;
    }

    @Override
    protected void initListeners() {

    }
}

/*
 * Shows one course order fetched from the server and lets the merchant act on it: change the price
 * of an unpaid order, run the heXiao call, open a chat with the buyer, and agree to or refuse a
 * refund. initView reads the order id and the "orderType" extra from the intent, then starts two
 * requests together: loadData for the order and Api.getLable for the refusal labels. loadData
 * fills every view, stores the numeric orderid, userBean and course that later actions need, and
 * uses the order status to choose which action controls show. Refund decisions pass through a
 * confirmation in handleRefund, and a successful decision calls loadData again so the status and
 * buttons refresh.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.internal.FlowLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.adapter.RefundHandleListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.Lable;
import com.lanrilia.jypxpt.entity.OrderDetailResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.bean.CourseOrder;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.entity.blogs.MultiImageItem;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jiguang.chat.activity.ChatActivity;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_order_status)
    TextView orderStatusTV;
    @BindView(R.id.iv_user_avatar)
    ImageView userAvatarIV;
    @BindView(R.id.tv_user_name)
    TextView usernameTV;
    @BindView(R.id.tv_user_phone)
    TextView userPhoneTV;
    @BindView(R.id.tv_use_person_name)
    TextView usePersonNameTV;
    @BindView(R.id.tv_use_person_phone)
    TextView usePersonPhoneTV;
    @BindView(R.id.tv_buy_date)
    TextView buyDateTV;
    @BindView(R.id.iv_course_thumb_pic)
    ImageView courseThumbPicIV;
    @BindView(R.id.tv_course_name)
    TextView courseNameTV;
    @BindView(R.id.ll_course_item)
    LinearLayout courseItemLL;
    @BindView(R.id.tv_course_info)
    TextView courseInfoTV;
    @BindView(R.id.tv_discount_price)
    TextView discountPriceTV;
    @BindView(R.id.tv_original_price)
    TextView originalPriceTV;
    @BindView(R.id.tv_order_no)
    TextView orderNoTV;
    @BindView(R.id.rv_refund_area)
    RecyclerView refundAreaRV;
    @BindView(R.id.btn_refuse)
    Button refuseBtn;
    @BindView(R.id.btn_confirm_refund)
    Button confrimRefundBtn;
    @BindView(R.id.ll_comment_area)
    LinearLayout commentAreaLL;
    @BindView(R.id.tv_comment_score)
    TextView commentScoreTV;
    @BindView(R.id.tv_comment_content)
    TextView commentContentTV;
    @BindView(R.id.rv_comment_pics)
    RecyclerView commentPicsRV;

    @BindView(R.id.btHeXiao)
    Button btHeXiao;
    @BindView(R.id.tvChangeAmount)
    TextView tvChangeAmount;

    /**
     * Intent extra "orderId", kept as a string; it is the id used to load the order and the one
     * sent by the heXiao request.
     */
    private String detailid;
    private String orderType;
    /**
     * Numeric order id taken from the loaded order. It stays 0 until loadData succeeds, and
     * changePrice and handleRefund send this value rather than detailid.
     */
    private int orderid;

    /**
     * Rebuilt each time showRefuseDialog runs; the dialog's own buttons dismiss whichever instance
     * is current.
     */
    private AlertDialog refuseDialog;
    private User userBean;
    private Course course;
    /**
     * Shared by the confirm, progress and error stages of handleRefund; each stage replaces it
     * through SweetDialogUtil, passing the previous instance in.
     */
    private SweetAlertDialog pDialog;
    /**
     * Refusal labels from Api.getLable. This is null until that request succeeds, and
     * showRefuseDialog swaps null or empty for an empty list.
     */
    private List<Lable.Lableitem> lableitems;
    /**
     * Passed unchanged to Api.getLable as the label type.
     */
    int type = 2;
    /**
     * Labels picked in the refusal dialog, at most 3. The list is created once here and cleared
     * each time the dialog opens, so only picks from the current opening count and are sent.
     */
    private List<Lable.Lableitem> resultLableitems;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        // Created before any click listener can open the refusal dialog, which clears and refills
        // it.
        resultLableitems = new ArrayList<>();
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("订单详情");
        detailid = getIntent().getStringExtra("orderId");
        orderType = getIntent().getStringExtra("orderType");
        // Only the exact extra "hexiao" shows the heXiao button; a missing extra (null) hides it,
        // because the constant is the side that calls equals.
        if ("hexiao".equals(orderType)) {
            btHeXiao.setVisibility(View.VISIBLE);
        } else {
            btHeXiao.setVisibility(View.GONE);
        }
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefuseDialog();
            }
        });
        confrimRefundBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing needs two confirmations: this dialog, then the one handleRefund shows
                // before anything is sent.
                new AlertDialog.Builder(OrderDetailActivity.this).setTitle("是否确认同意退款？")
                        .setMessage("")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Status "2" means agree; the reason and label string are empty
                                // because only a refusal carries them.
                                handleRefund("", "2", "");
                            }
                        })
                        .create().show();
            }
        });
        loadData(detailid);
        // Labels load asynchronously, alongside the order. Until they arrive, or if the list comes
        // back empty, showRefuseDialog shows the dialog without labels.
        Api.getLable(self, type, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                // A null result leaves lableitems as it was, so the refusal dialog simply has no
                // labels.
                Lable lable = (Lable) serviceResult;
                if (lable == null) {
                    return;
                }
                lableitems = lable.getList();
            }

            @Override
            public void onFailed(String errMsg) {
                toast(errMsg);
            }
        }, Lable.class);
    }

    @Override
    protected void initListeners() {
        // Taps on the buyer's name go to onClick below, like the price and heXiao controls.
        usernameTV.setOnClickListener(OrderDetailActivity.this);
        tvChangeAmount.setOnClickListener(this);
        btHeXiao.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_name:
                // userBean is set only when loadData succeeds; before that, tapping the name does
                // nothing.
                if (userBean == null) {
                    break;
                }
                Intent intent = new Intent();
                // The buyer's login name is the chat target, and the nickname becomes the
                // conversation title.
                intent.putExtra("targetId", userBean.getLoginName());
                intent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
                intent.putExtra("conv_title", userBean.getNickName());
                intent.setClass(self, ChatActivity.class);
                startActivity(intent);
                break;
            case R.id.tvChangeAmount:
                changePrice();
                break;
            case R.id.btHeXiao:
                heXiao();
                break;
        }
    }

    /**
     * 核销
     */
    private void heXiao() {
        Log.e("heXiao", "detailid===" + detailid);
        Log.e("heXiao", "orderid===" + orderid);
        // Sends detailid, the intent's string id, not the numeric orderid. Success hides the
        // button so the call is not repeated from this screen; failure leaves it visible for
        // another try.
        Api.hexiao(this, detailid, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                btHeXiao.setVisibility(View.GONE);
                toast("核销成功");
            }

            @Override
            public void onFailed(String errMsg) {
                toast(errMsg);
            }
        }, ServiceResult.class);
    }


    /**
     * 改价
     */
    private void changePrice() {
        // The dialog is shown before its content is set; setContentView at the end replaces the
        // default dialog layout with the inflated one.
        final AlertDialog dialog = new AlertDialog.Builder(this).show();
        dialog.setCanceledOnTouchOutside(false);
        // An AlertDialog window normally carries FLAG_ALT_FOCUSABLE_IM, which stops the soft
        // keyboard from opening for an EditText placed in it as custom content. Clearing the flag
        // lets the amount field take input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View view = View.inflate(this, R.layout.dialog_order_change_amount, null);
        final EditText etAmount = view.findViewById(R.id.etAmount);
        Button btCancle = view.findViewById(R.id.btCancle);
        Button btSure = view.findViewById(R.id.btSure);
        btSure.setOnClickListener(v -> {
            String amount = etAmount.getText().toString();
            // An empty amount closes the dialog without sending a request.
            if (TextUtils.isEmpty(amount)) {
                dialog.dismiss();
            } else {
                // The amount goes to the server exactly as typed, with no parsing here. On failure
                // the dialog stays open so the value can be corrected. A success does not reload
                // the screen, so the shown prices stay as they were loaded.
                Api.changePrice(self, String.valueOf(orderid), amount, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult serviceResult) {
                        toast("修改成功");
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        toast(errMsg);
                    }
                }, ServiceResult.class);
            }
        });
        btCancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(view);
    }

    /**
     * 获取订单信息
     */
    private void loadData(String id) {
        // Runs at start and again after every successful refund decision. Each run rewrites the
        // views and fields, so state from the previous run is overwritten rather than merged.
        Api_2.queryOrderInfoDetail(this, id, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    OrderDetailResult response = (OrderDetailResult) serviceResult;
                    CourseOrder courseOrder = response.getVo().getCourseOrder();
                    // Saved for changePrice and handleRefund, which both need the server's numeric
                    // id.
                    orderid = courseOrder.getId();
                    orderNoTV.setText(courseOrder.getPayOrderNo());
                    /*状态 0待支付 1已支付 2已完成 3退款申请中 4退款拒绝 5退款*/
                    switch (courseOrder.getStatus()) {
                        // Only status 0 offers the price change, and only status 3 shows the
                        // refuse and confirm buttons. The refund buttons use INVISIBLE rather than
                        // GONE, so they keep their space in the layout.
                        case 0:
                            tvChangeAmount.setVisibility(View.VISIBLE);
                            confrimRefundBtn.setVisibility(View.INVISIBLE);
                            refuseBtn.setVisibility(View.INVISIBLE);
                            orderStatusTV.setText("状态：待支付");
                            break;
                        case 1:
                            tvChangeAmount.setVisibility(View.GONE);
                            confrimRefundBtn.setVisibility(View.INVISIBLE);
                            refuseBtn.setVisibility(View.INVISIBLE);
                            orderStatusTV.setText("状态：已支付");
                            break;
                        case 2:
                            tvChangeAmount.setVisibility(View.GONE);
                            orderStatusTV.setText("状态：已完成");
                            refuseBtn.setVisibility(View.INVISIBLE);
                            confrimRefundBtn.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            tvChangeAmount.setVisibility(View.GONE);
                            orderStatusTV.setText("状态：退款申请中");
                            confrimRefundBtn.setVisibility(View.VISIBLE);
                            refuseBtn.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            tvChangeAmount.setVisibility(View.GONE);
                            orderStatusTV.setText("状态：退款拒绝");
                            confrimRefundBtn.setVisibility(View.INVISIBLE);
                            refuseBtn.setVisibility(View.INVISIBLE);
                            break;
                        case 5:
                            tvChangeAmount.setVisibility(View.GONE);
                            orderStatusTV.setText("状态：已退款");
                            confrimRefundBtn.setVisibility(View.INVISIBLE);
                            refuseBtn.setVisibility(View.INVISIBLE);
                            break;
                        // Any other status clears the status text and hides all actions.
                        default:
                            tvChangeAmount.setVisibility(View.GONE);
                            confrimRefundBtn.setVisibility(View.INVISIBLE);
                            refuseBtn.setVisibility(View.INVISIBLE);
                            orderStatusTV.setText("");
                            break;
                    }
                    // 用户信息
                    userBean = response.getVo().getUser();
                    // The avatar is circle-cropped, and the user's login name is the value shown
                    // in the phone field.
                    GlideApp.with((Activity) self).load(userBean.getHeadPic()).circleCrop().into(userAvatarIV);
                    usernameTV.setText(userBean.getNickName());
                    userPhoneTV.setText(userBean.getLoginName());
                    usePersonNameTV.setText(courseOrder.getUseName());
                    usePersonPhoneTV.setText(courseOrder.getUsePhone());
                    buyDateTV.setText(courseOrder.getBuyDate());

                    course = response.getVo().getCourse();
                    GlideApp.with((Activity) self).load(course.getCoverPic()).centerCrop().into(courseThumbPicIV);
                    courseNameTV.setText(course.getName());
                    courseInfoTV.setText(course.getIntroduce());
                    discountPriceTV.setText("¥ " + course.getDiscountPrice());
                    originalPriceTV.setText("¥ " + course.getOriginalPrice());
                    // Strike-through is added to the existing paint flags.
                    originalPriceTV.getPaint().setFlags(originalPriceTV.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The listener reads the course field when tapped, so after a reload it opens
                    // the most recently loaded course, with detail type 3.
                    courseItemLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(AppKeyManager.EXTRA_ID, course.getId());
                            bundle.putInt(AppKeyManager.EXTRA_DETAILTYPE, 3);
                            jumpActivity(CourseDetailActivity.class, bundle);
                        }
                    });

                    Comment comment = response.getVo().getComment();
                    // Without a comment the whole comment area is hidden. With one, the three
                    // scores are shown as labelled numbers on a single line.
                    if (comment != null) {
                        commentAreaLL.setVisibility(View.VISIBLE);
                        commentScoreTV.setText("环境：" + comment.getEnvironmentScore() + " 教练：" + comment.getCoachScore() + " 课程：" + comment.getCourseScore());
                        commentContentTV.setText(comment.getContent());
                        // Pictures come as one comma-separated string. For example, "a.jpg,b.jpg"
                        // gives two items laid out in a 3-column grid. Nested scrolling is turned
                        // off so the grid scrolls with the page.
                        if (!TextUtils.isEmpty(comment.getPics())) {
                            commentPicsRV.setVisibility(View.VISIBLE);
                            commentPicsRV.setNestedScrollingEnabled(false);
                            String[] commentPics = TextUtils.split(comment.getPics(), ",");
                            BlogMultiImageItemRVAdapter adapter = new BlogMultiImageItemRVAdapter(OrderDetailActivity.this, false, null);
                            List<MultiImageItem> items = new ArrayList<>();
                            for (String pic : commentPics) {
                                items.add(new MultiImageItem(pic));
                            }
                            adapter.setItems(items);
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderDetailActivity.this, 3);
                            commentPicsRV.setLayoutManager(gridLayoutManager);
                            commentPicsRV.setAdapter(adapter);
                        } else {
                            commentPicsRV.setVisibility(View.GONE);
                        }
                    } else {
                        commentAreaLL.setVisibility(View.GONE);
                    }
                    List<com.lanrilia.jypxpt.entity.bean.Log> refundInfos = response.getVo().getLogs();
                    // Refund history is shown only when the order has at least one log entry; null
                    // or empty hides the list.
                    if (refundInfos != null && refundInfos.size() != 0) {
                        refundAreaRV.setVisibility(View.VISIBLE);
                        refundAreaRV.setNestedScrollingEnabled(false);
                        RefundHandleListRVAdapter refundHandleListRVAdapter = new RefundHandleListRVAdapter(OrderDetailActivity.this, null);
                        // Log entries with empty pictures or reason borrow them from the order. A
                        // "申请退款" entry takes the buyer's refund pictures and description, and a
                        // "申请仲裁" entry takes the BuyBlanking ones. For example, a "申请退款" entry
                        // with no reason gets getBuyRefundDescribe() when that is non-empty. The
                        // values are written into the log objects before the adapter receives
                        // them.
                        for (com.lanrilia.jypxpt.entity.bean.Log info : refundInfos) {
                            if ("申请退款".equals(info.getHandleName())) {
                                if (TextUtils.isEmpty(info.getHandlePics()) && response.getVo().getCourseOrder() != null && !TextUtils.isEmpty(response.getVo().getCourseOrder().getBuyRefundPics())) {
                                    info.setHandlePics(response.getVo().getCourseOrder().getBuyRefundPics());
                                }
                                if (TextUtils.isEmpty(info.getHandleReason()) && response.getVo().getCourseOrder() != null && !TextUtils.isEmpty(response.getVo().getCourseOrder().getBuyRefundDescribe())) {
                                    info.setHandleReason(response.getVo().getCourseOrder().getBuyRefundDescribe());
                                }
                            } else if ("申请仲裁".equals(info.getHandleName())) {
                                if (TextUtils.isEmpty(info.getHandlePics()) && response.getVo().getCourseOrder() != null && !TextUtils.isEmpty(response.getVo().getCourseOrder().getBuyBlankingPics())) {
                                    info.setHandlePics(response.getVo().getCourseOrder().getBuyBlankingPics());
                                }
                                if (TextUtils.isEmpty(info.getHandleReason()) && response.getVo().getCourseOrder() != null && !TextUtils.isEmpty(response.getVo().getCourseOrder().getBuyBlankingDescribe())) {
                                    info.setHandleReason(response.getVo().getCourseOrder().getBuyBlankingDescribe());
                                }
                            }
                        }
                        refundHandleListRVAdapter.setItems(refundInfos);
                        refundAreaRV.setLayoutManager(new LinearLayoutManager(OrderDetailActivity.this));
                        refundAreaRV.setAdapter(refundHandleListRVAdapter);
                    } else {
                        refundAreaRV.setVisibility(View.GONE);
                    }
                }

            }

            // A failed load shows the message and leaves the screen as laid out.
            @Override
            public void onFailed(String errMsg) {
                toast(errMsg);
            }
        }, OrderDetailResult.class);

    }

    /**
     * Builds a new refusal dialog each time it runs: a free-text reason, plus up to three labels
     * from lableitems shown as checkable views in a FlowLayout. Confirming with a non-empty reason
     * closes the dialog and passes status "1", the reason and the picked label names to
     * handleRefund.
     */
    private void showRefuseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alert_dialog_middle_width);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_order_refuse, null);
        builder.setView(contentView);
        // Clearing here drops picks from an earlier opening, which matches the fresh, unchecked
        // label views built below.
        resultLableitems.clear();
        refuseDialog = builder.create();
        final EditText cancelReasonEdit = contentView.findViewById(R.id.edit_cancel_reason);
        FlowLayout flowLayout = contentView.findViewById(R.id.flowLayout);
        Button cancelBtn = contentView.findViewById(R.id.btn_cancel);
        Button confirmBtn = contentView.findViewById(R.id.btn_confirm);

        // With no labels loaded the dialog is shown without labels, so refusing is still possible.
        if (lableitems == null || lableitems.size() < 1) {
            lableitems = new ArrayList<>();
        }
        for (Lable.Lableitem item : lableitems) {
            // Each label view starts unchecked.
            View inflate = View.inflate(this, R.layout.item_lable, null);
            CheckedTextView tvLable = (CheckedTextView) inflate.findViewById(R.id.tvLable);
            tvLable.setText(item.getName());
            tvLable.setOnClickListener(view -> {
                // Below three picks, a tap toggles the label; at three, only unpicking works.
                // Example: with A, B and C picked, tapping D shows the limit toast and D stays
                // unchecked, while tapping B unchecks it and frees a slot.
                if (resultLableitems.size() < 3) {
                    if (!resultLableitems.contains(item)) {
                        tvLable.setChecked(true);
                        resultLableitems.add(item);
                    } else {
                        tvLable.setChecked(false);
                        resultLableitems.remove(item);
                    }
                } else {
                    if (!resultLableitems.contains(item)) {
                        toast("最多添加3个标签");
                    } else {
                        tvLable.setChecked(false);
                        resultLableitems.remove(item);
                    }
                }
            });
            flowLayout.addView(inflate);
        }


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != refuseDialog) {
                    refuseDialog.dismiss();
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = cancelReasonEdit.getText().toString();
                // Only an exactly empty reason is rejected, and the dialog then stays open; a
                // reason made only of spaces passes.
                if ("".equals(reason)) {
                    toast("请输入拒绝原因");
                } else {
                    if (null != refuseDialog) {
                        refuseDialog.dismiss();
                    }
                    //处理标签
                    StringBuilder stringBuilder = new StringBuilder("");
                    // The string holds label names joined with commas. Picks A and B build "A,B,",
                    // and the trailing comma is cut to give "A,B". With no picks the string stays
                    // empty and is sent as it is.
                    if (resultLableitems != null && resultLableitems.size() > 0) {
                        for (Iterator<Lable.Lableitem> iterator = resultLableitems.iterator(); iterator.hasNext(); ) {
                            Lable.Lableitem i = iterator.next();
                            stringBuilder.append(i.getName());
                            stringBuilder.append(",");
                        }
                    }
                    String ids = stringBuilder.toString();
                    if (!TextUtils.isEmpty(ids)) {
                        ids = ids.substring(0, ids.length() - 1);
                    }
                    handleRefund(reason, "1", ids);
                }

            }
        });

        refuseDialog.show();
    }

    /**
     * Asks for confirmation, then sends the decision. Status "1" is a refusal and uses the refusal
     * wording; any other value uses the agree wording. Nothing is sent if the user cancels.
     */
    private void handleRefund(String refundReason, String status, String finalIds) {
        pDialog = SweetDialogUtil.getWarningDialog(this, "提示", "1".equals(status) ? "是否确认拒绝退款？" : "是否确认同意退款？", pDialog);
        pDialog.setCancelText("取消");
        pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        pDialog.setConfirmText("确定");
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                // The confirm dialog becomes a progress dialog for the length of the request.
                pDialog = SweetDialogUtil.getProgressDialog(OrderDetailActivity.this, pDialog);
                pDialog.show();
                Api_2.decideRefund(OrderDetailActivity.this, orderid, refundReason, status, finalIds, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult serviceResult) {
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        // Reloading with detailid re-runs the status switch, so the buttons follow
                        // whatever status the server now reports.
                        loadData(detailid);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // On failure the progress dialog is replaced by an error dialog with the
                        // server message, and the screen is not reloaded.
                        pDialog = SweetDialogUtil.getErrorDialog(OrderDetailActivity.this, "错误", errMsg, pDialog);
                        pDialog.show();
                    }
                }, ServiceResult.class);
            }
        });
        pDialog.show();

    }

}

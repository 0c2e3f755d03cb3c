/*
 * Confirms and pays for one course. initView reads the course id and assemble id from the
 * launching intent, wires the coach, coupon and pay buttons, then loads the course and the user's
 * account. Every choice on the screen is written into a single shared CourseOrderSaveRequest:
 * price, coach, coupon, contact, pay types, password and the red-package flag. Paying takes one of
 * two paths. With the balance box checked, a server check decides whether to ask for a password or
 * fall back to a blended payment. Otherwise the pay-method dialog leads to callSubmitApi and then
 * doPay, which either opens Alipay or WeChat or posts a success event.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnorex.base.utils.AppUtils;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.alipay.PayResult;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.StateConst;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.CoachItem;
import com.lanrilia.jypxpt.entity.CourseCouponItem;
import com.lanrilia.jypxpt.entity.CourseDetailEntity;
import com.lanrilia.jypxpt.entity.MyAccountResult;
import com.lanrilia.jypxpt.entity.PayBean;
import com.lanrilia.jypxpt.entity.QueryPayKeyResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.bean.Course;
import com.lanrilia.jypxpt.entity.request.CourseOrderSaveRequest;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.study.SelectCoachActivity;
import com.lanrilia.jypxpt.utils.DbUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.utils.ToastUtil;
import com.lanrilia.jypxpt.widgets.PayDialog;
import com.lanrilia.jypxpt.widgets.PayPasswordCodeDialog;
import com.lanrilia.jypxpt.widgets.PinEntryEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyCourseConfirmActivity extends BaseActivity {

    /**
     * Intent extra keys read by initView; startActivityForResult writes the same key strings as
     * literals.
     */
    public static final String COURSE_ID = "courseId";
    public static final String ASSEMBLE_ID = "assembleId";
    @BindView(R.id.iv_course_pic)
    ImageView coursePicIV;
    @BindView(R.id.tv_course_name)
    TextView courseNameTV;
    @BindView(R.id.tv_course_type)
    TextView courseTypeTV;
    @BindView(R.id.tv_has_coach_tag)
    TextView hasCoachTagTV;
    @BindView(R.id.tv_course_info)
    TextView courseInfoTV;

    @BindView(R.id.edit_username)
    EditText usernameEdit;
    @BindView(R.id.edit_user_mobile)
    EditText userMobileEdit;

    @BindView(R.id.tv_course_price)
    TextView coursePriceTV;


    /**
     * Stays null until findCourseById succeeds; the coach and coupon pickers and the success toast
     * all read it.
     */
    private Course course;

    @BindView(R.id.tv_select_coach)
    TextView selectCoachTV;

    @BindView(R.id.tv_select_coupon_name)
    TextView selectCouponNameTV;
    @BindView(R.id.tv_coupon_amount)
    TextView couponAmountTV;

    @BindView(R.id.tv_price_sum)
    TextView priceSumTV;

    @BindView(R.id.btn_to_pay)
    Button toPayBtn;

    @BindView(R.id.tv_pay_type)
    TextView payTypeTV;
    @BindView(R.id.pay_ck)
    CheckBox ckPay;//如果选中，要分别跟微信支付宝结合使用
    /**
     * The loading view and the content view swap once the course has loaded; on a failed load only
     * the loading view is hidden.
     */
    @BindView(R.id.simple_loading_view)
    View simpleLoading;

    @BindView(R.id.v_content)
    View contentV;

    @BindView(R.id.ll_choice_coupon)
    LinearLayout choiceCouponLL;
    @BindView(R.id.ll_choice_coach)
    LinearLayout choiceCoachLL;

    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;

    private PayDialog payDialog;//支付选择对话框
    private PayPasswordCodeDialog payPasswordCodeDialog;//输入密码对话框

    @BindView(R.id.ll_red_package)
    RelativeLayout ll_red_package;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.tv_red_package)
    TextView tv_red_package;

    private SweetAlertDialog pDialog;

    /**
     * One request object reused for the whole life of the screen and for every payment attempt.
     * Fields written by earlier steps stay set unless a later step overwrites them.
     */
    private CourseOrderSaveRequest courseOrderSaveRequest = new CourseOrderSaveRequest();

    /**
     * Decides which client doPay opens after the order is saved. In a blended payment it holds the
     * third-party method, not the blend type.
     */
    private StateConst.PayType lastPayType = StateConst.PayType.PAY_ALIPAY;
    /**
     * Base price chosen when the course loads. A coupon never changes it, so choosing another
     * coupon is always measured against this value and discounts do not stack.
     */
    private double price;
    private boolean isPay = false;//第一次回调嵌合是否是直接使用余额支付

    /**
     * Index of the highlighted row in the pay-method list, passed back into doSingleSelection on
     * each tap.
     */
    private int lastSelectPosition = 0;

    /**
     * After initView this is -1 when the intent carries no assemble id, and that value drives both
     * the price rule and the isAssemble flag in iniData.
     */
    private int assembleId = 0;

    /**
     * A non-null requestCode requires the context to be an Activity, because of the cast. With a
     * null requestCode the screen starts without returning a result.
     */
    public static void startActivityForResult(Context context, Integer courseId, Integer assembleId, Integer requestCode) {
        Intent intent = new Intent(context, BuyCourseConfirmActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("assembleId", assembleId);
        if (requestCode != null) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_buy_course_confirm;
    }

    /**
     * Runs on the main thread for the string events posted by mHandler and by doPay. Only the
     * success dialog's confirm button sets RESULT_OK and closes the screen, and because the dialog
     * cannot be cancelled, that button is the only way out of it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("EVENT_PAY_SUCCESS".equals(event)) {
            pDialog = SweetDialogUtil.getSuccessDialog(this, "支付成功", "", pDialog);
            pDialog.setCancelable(false);
            pDialog.showCancelButton(false);
            pDialog.setConfirmText("确定");
            pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog pDialog) {
                    setResult(Activity.RESULT_OK);
                    ToastUtil.toast("您的订单已成功提交" + course.getName() + "的机构会在第一时间联系您，安排您学习");
                    finish();
                }
            });
            pDialog.show();
        } else if ("EVENT_PAY_FAILED".equals(event)) {
            pDialog = SweetDialogUtil.getErrorDialog(this, "支付失败", "", pDialog);
            pDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a closed screen receives no further pay
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Created on the main thread with the default constructor, so handleMessage runs on the main
     * thread. That lets the Alipay result from the worker thread in startAlipay be turned into an
     * EventBus post here.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 is the value startAlipay puts on its result message.
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                    } else {
                        EventBus.getDefault().post("EVENT_PAY_FAILED");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("购买课程");

        EventBus.getDefault().register(this);

        // The getIntExtra fallback of -1 marks a missing extra; only other values are copied into
        // the request.
        assembleId = (int) getIntent().getIntExtra("assembleId", -1);
        if (assembleId != -1)
            courseOrderSaveRequest.setAssembleId(assembleId);

        // With no course id the request keeps its default course id, and the later course lookup
        // uses it.
        int courseId = getIntent().getIntExtra(COURSE_ID, -1);
        if (courseId != -1) {
            courseOrderSaveRequest.setCourseId(courseId);
        }

        // The coupon amount stays hidden until a usable coupon is chosen in onActivityResult.
        couponAmountTV.setVisibility(View.GONE);

        contentV.setVisibility(View.GONE);
        simpleLoading.setVisibility(View.VISIBLE);

        // Request code 1009 is matched in onActivityResult. The picker is limited to a single
        // coach from the course's service.
        choiceCoachLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseConfirmActivity.this, SelectCoachActivity.class);
                intent.putExtra("orgId", course.getServiceId() + "");
                intent.putExtra("courseId", course.getId() + "");
                intent.putExtra("singleChoice", true);
                startActivityForResult(intent, 1009);
            }
        });

        // Request code 1010 is matched in onActivityResult; the current base price is passed so
        // the list can judge coupons against it.
        choiceCouponLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyCourseConfirmActivity.this, ChoiceCouponListActivity.class);
                intent.putExtra("courseId", course.getId() + "");
                intent.putExtra("amount", price);
                startActivityForResult(intent, 1010);
            }
        });

        toPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payForCourse();
            }
        });

        // The pay dialog must exist before payForCourse can show it; iniData then starts the
        // network loads.
        iniPayDialog();
        iniData();
    }

    /**
     * Builds the pay-method dialog only once. Choosing a row updates both lastPayType and the
     * request's pay type, and the dialog's pay button submits through callSubmitApi.
     */
    private void iniPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDialog(this);
            payDialog.getPayAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // doSingleSelection receives the previous index and the tapped position and
                    // returns the index that is now selected.
                    lastSelectPosition = AppUtils.doSingleSelection(lastSelectPosition, adapter, position);
                    PayBean payBean = (PayBean) payDialog.getPayAdapter().getData().get(lastSelectPosition);
                    lastPayType = payBean.getPayType();
                    courseOrderSaveRequest.setPayType(lastPayType.getId());
                }
            });

            payDialog.getBtnToPay().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callSubmitApi();
                }
            });
        }


    }

    /**
     * Red-package toggle, false at start. Each tap on ll_red_package flips it and recolours the
     * background. doPay turns true into hb 1 and false into hb 2.
     */
    private boolean flag = false;

    /**
     * Loads the course, fills the summary and sets the price and the assemble fields of the
     * request. Only after that succeeds does it query the account, so the balance row is never
     * handled before the course is shown.
     */
    private void iniData() {

        ll_red_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) {
                    iv_background.setBackgroundColor(Color.RED);
                    flag = true;
                } else {
                    iv_background.setBackgroundColor(Color.GRAY);
                    flag = false;
                }
            }
        });

        Api.findCourseById(self, courseOrderSaveRequest.getCourseId(), 1, 0, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                simpleLoading.setVisibility(View.GONE);
                contentV.setVisibility(View.VISIBLE);

                course = ((CourseDetailEntity) serviceResult).getCourse();

                Glide.with((Activity) self).load(course.getCoverPic()).centerCrop().into(coursePicIV);

                courseNameTV.setText(course.getName());
                courseTypeTV.setText(DbUtil.getTypeName(course.getType()) + "-" + DbUtil.getTypeName(course.getChildType()));
                if (course.getHasCoach()==1) {
                    hasCoachTagTV.setVisibility(View.VISIBLE);
                } else {
                    hasCoachTagTV.setVisibility(View.GONE);
                }

                courseInfoTV.setText(course.getIntroduce());

                // An assembleId of 0 uses the assemble price. Any other value, including -1, uses
                // the discount price, or the original price when the discount is 0. For example, a
                // discount of 0 and an original price of 199 give 199.
                if (assembleId == 0) {
                    price = course.getAssemblePrice();
                } else {
                    if (course.getDiscountPrice() == 0) {
                        price = course.getOriginalPrice();
                    } else {
                        price = course.getDiscountPrice();
                    }
                }

                coursePriceTV.setText("¥ " + price);
                priceSumTV.setText("¥" + price);
                courseOrderSaveRequest.setCourseType(course.getCourseType());
                // When no assemble id was passed, isAssemble is fixed at 2. Otherwise it is copied
                // from the course.
                if (assembleId == -1) {
                    courseOrderSaveRequest.setIsAssemble(2);
                } else {
                    courseOrderSaveRequest.setIsAssemble(course.getIsAssemble());
                }

                // Fills the red-package amount and hides the pay-type row when the balance parses
                // to exactly 0. An empty balance string leaves the row visible.
                Api_2.queryMyAccountInfo(BuyCourseConfirmActivity.this, new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult result) {
                        if (result == null) {
                            return;
                        }
                        MyAccountResult resultMc = (MyAccountResult) result;
                        if (resultMc.getMyAccountVo() != null) {
                            Log.e("_________", "onSucceed:____ " + resultMc.getMyAccountVo().getHbAccount());
                            tv_red_package.setText(resultMc.getMyAccountVo().getHbAccount() + "");

                        /*余额为0时隐藏支付方式栏*/
                            String balanceAmount = resultMc.getMyAccountVo().getBalanceAmount();
                            if (!TextUtils.isEmpty(balanceAmount)) {
                                if (Double.parseDouble(balanceAmount) == 0) {
                                    llPayType.setVisibility(View.GONE);
                                }
                            }
                        }


                    }

                    @Override
                    public void onFailed(String message) {
                        toast(message);
                    }
                }, MyAccountResult.class);
            }

            @Override
            public void onFailed(String msg) {
                simpleLoading.setVisibility(View.GONE);
            }
        }, CourseDetailEntity.class);
    }


    /**
     * Read by payForCourse before being cleared, which is how a password entered for that check
     * survives into the retry.
     */
    private boolean isPayCheck = false;//第一次回调检查是否是直接使用余额支付

    /**
     * 支付
     */
    private void payForCourse() {
        // Both contact fields must be non-empty before anything is sent; the first empty one gets
        // the focus and stops the attempt.
        String username = usernameEdit.getText().toString();
        if (TextUtils.isEmpty(username)) {
            toast("请输入使用人姓名");
            usernameEdit.requestFocus();
            return;
        }

        String usermobile = userMobileEdit.getText().toString();
        if (TextUtils.isEmpty(usermobile)) {
            toast("请输入使用人手机号");
            userMobileEdit.requestFocus();
            return;
        }

        // Each tap starts a fresh check. The flags and the password left over from an earlier
        // attempt are cleared before the request is filled again, except a password just entered
        // for a check that asked for one.
        if (!isPayCheck) {
            courseOrderSaveRequest.setPaypwd(null);
        }
        isPayCheck = false;
        isPay = false;

        courseOrderSaveRequest.setUseName(username);
        courseOrderSaveRequest.setUsePhone(usermobile);

        // With the balance box checked, the request is first set to balance-only and sent to
        // payCheck. The answer chooses what happens next: a password prompt leading to a retry, a
        // password prompt leading straight to doPay, or a blended payment with Alipay as the
        // second method.
        if (ckPay.isChecked()) {
            courseOrderSaveRequest.setPayType2(0);
            courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_BALANCE.getId());
            lastPayType = StateConst.PayType.PAY_BALANCE;
            Api_2.payCheck(self, courseOrderSaveRequest, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult serviceResult) {
                    if (serviceResult != null) {
                        // A successful check whose message contains 请输入 sets isPay, so the
                        // password entered next goes straight to doPay. A success without that
                        // text does nothing further.
                        if (serviceResult.getMsg().contains("请输入")) {
                            isPay = true;
                            showPassWordCode();
                        }
                    } else {
                        ToastUtil.toast("支付失败");
                    }
                }

                @Override
                public void onFailed(String msg) {
                    if (!TextUtils.isEmpty(msg)) {
                        // This exact message sets isPayCheck, so the password entered next re-runs
                        // payForCourse with the password attached.
                        if (msg.equals("余额支付密码不能为空!")) {
                            isPayCheck = true;
                            showPassWordCode();
                        } else if (msg.contains("余额不足！ 支付金额：")) {
                            courseOrderSaveRequest.setPayType2(StateConst.PayType.PAY_ALIPAY.getId());
                            courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_BLEND.getId());
                            lastPayType = StateConst.PayType.PAY_ALIPAY;
                            showPassWordCode();
                        } else {
                            ToastUtil.toast(msg);
                        }
                    }
                }
            }, ServiceResult.class);

        } else {
            // Without balance, the pay-method dialog is shown and its button continues through
            // callSubmitApi.
            payDialog.setData(true);
            payDialog.show();
        }
    }

    /**
     * The dialog is created lazily and reused. Its pin is cleared and its listener replaced on
     * every call, so each entry acts on the flags as they are at the moment the pin is completed.
     */
    private void showPassWordCode() {
        if (payPasswordCodeDialog == null) {
            payPasswordCodeDialog = new PayPasswordCodeDialog(this);
        }
        payPasswordCodeDialog.getViewPinEntry().setText("");
        payPasswordCodeDialog.getViewPinEntry().setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // The pin is stored in the request before any branch runs, so every path that
                // follows sends it.
                courseOrderSaveRequest.setPaypwd(str.toString());
                // This branch leaves the dialog open; the re-run of payForCourse may show it again
                // if the server asks once more.
                if (isPayCheck) {
                    payForCourse();
                } else if (isPay) {
                    doPay();
                    payPasswordCodeDialog.dismiss();
                } else {
                    // Reached after the insufficient-balance answer. Confirming opens the
                    // pay-method list, and its button again goes through callSubmitApi. The
                    // unchecked case comes from callSubmitApi choosing balance only, which pays at
                    // once.
                    if (ckPay.isChecked()) {
                        new AlertDialog.Builder(BuyCourseConfirmActivity.this)
                                .setTitle("博才淘")
                                .setMessage("余额不足，是否微信、支付宝支付？")
                                .setIcon(R.mipmap.ic_launcher)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        payDialog.setData(false);
                                        payDialog.show();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                    } else {
                        doPay();
                    }
                    payPasswordCodeDialog.dismiss();
                }
            }
        });
        payPasswordCodeDialog.show();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 调用付款接口
     */
    private void callSubmitApi() {
        // payType2 is cleared first so a second method from an earlier blend does not carry over.
        // Example: balance checked and WeChat chosen gives payType blend and payType2 WeChat;
        // unchecked and Alipay gives payType Alipay alone.
        courseOrderSaveRequest.setPayType2(0);
        if (ckPay.isChecked()) {//使用余额
            if (lastPayType.getId() == StateConst.PayType.PAY_ALIPAY.getId()) {
                courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_BLEND.getId());
                courseOrderSaveRequest.setPayType2(StateConst.PayType.PAY_ALIPAY.getId());
            } else if (lastPayType.getId() == StateConst.PayType.PAY_WXPAY.getId()) {
                courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_BLEND.getId());
                courseOrderSaveRequest.setPayType2(StateConst.PayType.PAY_WXPAY.getId());
            } else if (lastPayType.getId() == StateConst.PayType.PAY_BALANCE.getId()) {
                courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_BALANCE.getId());
            }
        } else {//不使用余额
            if (lastPayType.getId() == StateConst.PayType.PAY_ALIPAY.getId()) {
                courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_ALIPAY.getId());
            } else if (lastPayType.getId() == StateConst.PayType.PAY_WXPAY.getId()) {
                courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_WXPAY.getId());
            } else if (lastPayType.getId() == StateConst.PayType.PAY_BALANCE.getId()) {
                courseOrderSaveRequest.setPayType(StateConst.PayType.PAY_BALANCE.getId());
                showPassWordCode();
                return;
            }
        }
        // If lastPayType matches none of the branches, the pay type already in the request is
        // kept.
        doPay();
    }

    private void doPay() {
        // The progress dialog is stored in pDialog so the success callback can dismiss it and the
        // failure callback can turn it into the error dialog.
        pDialog = SweetDialogUtil.getProgressDialog(this);
        pDialog.show();

        int hb = 0;

        if (flag) {
            hb = 1;
        } else {
            hb = 2;
        }

        Log.e("__________", "doPay:++++++++++++ " + hb);

        // hb is written into the request and also passed on its own to payForCourse.
        courseOrderSaveRequest.setHb(hb);

        Api_2.payForCourse(this, hb,
                courseOrderSaveRequest,
                new HttpListener<ServiceResult>() {
                    @Override
                    public void onSucceed(ServiceResult serviceResult) {
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                        // A null result only closes the progress dialog. Otherwise the next step
                        // follows lastPayType, not the request's pay type, so a blend still opens
                        // Alipay or WeChat for the remainder.
                        if (serviceResult != null) {
                            QueryPayKeyResult qpk = (QueryPayKeyResult) serviceResult;

                            Integer payType = lastPayType.getId();
                            if (payType == StateConst.PayType.PAY_ALIPAY.getId()) {
                                startAlipay(qpk.getPaySign());
                            } else if (payType == StateConst.PayType.PAY_WXPAY.getId()) {
                                startWXpay(qpk.getWxMap());
                            } else if (payType == StateConst.PayType.PAY_BALANCE.getId()) {
                                // Balance payments finish on the server, so success is posted at
                                // once and handled by onMessageEvent.
                                EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        pDialog = SweetDialogUtil.getErrorDialog(BuyCourseConfirmActivity.this, "错误", msg, pDialog);
                        pDialog.show();
                    }
                }, QueryPayKeyResult.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coach result: the first item of a JSON list is used. An empty list, empty data or null
        // data clears the coach and shows the unselected text. A cancelled picker changes nothing.
        if (requestCode == 1009 && resultCode == Activity.RESULT_OK) {//选择教练
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("select"))) {
                List<CoachItem> selectList = new Gson().fromJson(data.getStringExtra("select"), new TypeToken<List<CoachItem>>() {
                }.getType());
                if (selectList.size() > 0) {
                    CoachItem selectItem = selectList.get(0);
                    // Only a non-empty id is parsed and written, but the name is shown either way.
                    if (!TextUtils.isEmpty(selectItem.getId())) {
                        courseOrderSaveRequest.setCoachId(Integer.parseInt(selectItem.getId()));
                    }
                    selectCoachTV.setText(selectItem.getName());
                } else {
                    courseOrderSaveRequest.setCoachId(null);
                    selectCoachTV.setText("未选择");
                }
            } else {
                courseOrderSaveRequest.setCoachId(null);
                selectCoachTV.setText("未选择");
            }
        } else if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Coupon result: only a non-empty item is parsed. A cancelled picker leaves the
            // current coupon as it is.
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("item"))) {
                CourseCouponItem courseCouponItem = new Gson().fromJson(data.getStringExtra("item"), CourseCouponItem.class);
                // Computed with BigDecimal so the price and the coupon amount subtract exactly.
                // For example, a price of 99.9 with a 10.0 coupon shows 89.9 with no
                // floating-point residue. A negative result means the coupon is larger than the
                // price, so the coupon id is dropped and the shown coupon and total are reset.
                double v = BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(courseCouponItem.getReduceAmount())).doubleValue();
                if (v < 0) {
                    courseOrderSaveRequest.setCouponId(null);
                    selectCouponNameTV.setText("未选择");
                    couponAmountTV.setText("");
                    couponAmountTV.setVisibility(View.GONE);
                    priceSumTV.setText("¥" + price);
                    toast("优惠券减免金额超出支付金额，不可用，请重选");
                } else {
                    // Only a non-empty coupon id is written. The shown total uses the already
                    // computed difference v.
                    String couponId = courseCouponItem.getId();
                    if (!TextUtils.isEmpty(couponId)) {
                        courseOrderSaveRequest.setCouponId(Integer.parseInt(couponId));
                    }
                    selectCouponNameTV.setText(courseCouponItem.getName());
                    couponAmountTV.setText("- ¥" + courseCouponItem.getReduceAmount());
                    couponAmountTV.setVisibility(View.VISIBLE);
                    priceSumTV.setText("¥" + v);
                }
            } else {
                // Returning without an item clears the coupon and restores the total to the base
                // price.
                courseOrderSaveRequest.setCouponId(null);
                selectCouponNameTV.setText("未选择");
                couponAmountTV.setText("");
                couponAmountTV.setVisibility(View.GONE);
                priceSumTV.setText("¥" + price);
            }
        }
    }

    /**
     * 调起微信支付
     *
     * @param code 后台返回的微信支付参数
     */
    private void startWXpay(Map<String, String> code) {
        // Builds a WeChat PayReq from the server's map, using keys appid, noncestr, sign,
        // prepayid, partnerid, package and timestamp, and sends it after registering the app id. A
        // null map does nothing, and the result is not handled in this method.
        if (code != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp(AppKeyManager.WX_APPID);
            boolean isWXAppInstalled = api.isWXAppInstalled();
            if (isWXAppInstalled) {
                PayReq request = new PayReq();
                request.appId = code.get("appid");
                request.nonceStr = code.get("noncestr");
                request.sign = code.get("sign");
                request.prepayId = code.get("prepayid");
                request.partnerId = code.get("partnerid");
                request.packageValue = code.get("package");
                request.timeStamp = code.get("timestamp");
                api.sendReq(request);
            } else {
                toast("没有安装微信客户端");
            }
        }

    }

    /**
     * 调起支付宝支付
     *
     * @param code 后台返回的支付签名
     */
    private void startAlipay(final String code) {
        // An empty sign stops with a toast before any thread is started.
        if (TextUtils.isEmpty(code)) {
            toast("支付签名错误");
            return;
        }
        // payV2 blocks until the user leaves Alipay, so it runs off the main thread. Its result
        // map goes to mHandler with what 1, which converts it into a pay event on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(self);
                Map<String, String> result = alipay.payV2(code, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}

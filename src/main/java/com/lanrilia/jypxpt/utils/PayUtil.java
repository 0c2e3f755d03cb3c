/*
 * Drives payment for two cases, paying an existing order again and a deposit, through state held
 * in instance fields. rePay and baozhengjin open a PayDialog whose list records the chosen method;
 * the pay button copies it into payType, asks for a PIN first for balance payments, then calls
 * doPay. doPay sends the server request, with payId -1 selecting the deposit endpoint. It then
 * hands the result to the Alipay SDK on a worker thread or to the WeChat SDK, or posts
 * EVENT_PAY_SUCCESS on EventBus for balance. Alipay outcomes return through mHandler as success or
 * failure events.
 */
package com.lanrilia.jypxpt.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnorex.base.utils.AppUtils;
import com.lanrilia.jypxpt.alipay.PayResult;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.StateConst;
import com.lanrilia.jypxpt.entity.PayBean;
import com.lanrilia.jypxpt.entity.QueryPayKeyResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.widgets.PayDialog;
import com.lanrilia.jypxpt.widgets.PayPasswordCodeDialog;
import com.lanrilia.jypxpt.widgets.PinEntryEditText;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtil {
    /**
     * Index of the highlighted method in the dialog list, fed back into AppUtils.doSingleSelection
     * on each tap. lastPayType starts as Alipay, so pressing pay without tapping uses Alipay.
     */
    private int lastSelectPosition;
    private StateConst.PayType lastPayType = StateConst.PayType.PAY_ALIPAY;
    private PayDialog payDialog;
    private PayPasswordCodeDialog payPasswordCodeDialog;
    /**
     * PIN captured by the balance-payment dialog; it keeps its value between payments and is
     * passed to both server calls.
     */
    private String passWord;
    /**
     * Sent as the second pay type to Api.rePay; nothing in this class assigns it, so it stays 0.
     */
    private int payType2 = 0;
    /**
     * Numeric id of the chosen method. The pay button sets it, and doPay and its success callbacks
     * read it to decide how to finish.
     */
    private int payType;
    private SweetAlertDialog progressDialog;

    public void rePay(Activity context, long payId) {
        payDialog = new PayDialog(context);
        payDialog.getPayAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The returned index becomes the new selection and is used to read the matching
                // PayBean, so lastPayType follows the highlighted row.
                lastSelectPosition = AppUtils.doSingleSelection(lastSelectPosition, adapter, position);
                PayBean bean = (PayBean) payDialog.getPayAdapter().getData().get(lastSelectPosition);
                lastPayType = bean.getPayType();
            }
        });
        payDialog.getBtnToPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares ids rather than enum identity; a method other than the three handled
                // leaves payType at its previous value.
                if (lastPayType.getId() == StateConst.PayType.PAY_ALIPAY.getId()) {
                    payType = StateConst.PayType.PAY_ALIPAY.getId();
                } else if (lastPayType.getId() == StateConst.PayType.PAY_WXPAY.getId()) {
                    payType = StateConst.PayType.PAY_WXPAY.getId();
                } else if (lastPayType.getId() == StateConst.PayType.PAY_BALANCE.getId()) {
                    payType = StateConst.PayType.PAY_BALANCE.getId();
                    // Balance payments need the PIN first: the PIN dialog's listener calls doPay,
                    // and the return skips the direct call below.
                    showPassWordCode(context, payId);
                    return;
                }
                doPay(context, payId);
            }
        });
        payDialog.show();
    }

    private void showPassWordCode(Activity context, long payId) {
        // The PIN dialog is created once and reused. Clearing the text and replacing the listener
        // keeps a new payment from seeing earlier digits or an earlier payId.
        if (payPasswordCodeDialog == null) {
            payPasswordCodeDialog = new PayPasswordCodeDialog(context);
        }
        payPasswordCodeDialog.getViewPinEntry().setText("");
        payPasswordCodeDialog.getViewPinEntry().setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                passWord = str.toString();
                payPasswordCodeDialog.dismiss();
                doPay(context, payId);
            }
        });
        payPasswordCodeDialog.show();
    }

    public void doPay(Activity context, long payId) {
        progressDialog = SweetDialogUtil.getProgressDialog(context);
        progressDialog.show();
        // -1 is the marker baozhengjin passes for a deposit, which has no order id; any other
        // value is sent as the order id string.
        if (payId == -1) {
            Api.deposit(context, passWord, payType, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult object) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    if (object != null) {
                        // The response class passed as the last argument makes the listener build
                        // a QueryPayKeyResult, so this cast matches. A null object leaves the
                        // dialogs closed with nothing launched.
                        QueryPayKeyResult result = (QueryPayKeyResult) object;
                        if (payType == StateConst.PayType.PAY_ALIPAY.getId()) {
                            startAlipay(result.getPaySign(), context);
                        } else if (payType == StateConst.PayType.PAY_WXPAY.getId()) {
                            startWXpay(result.getWxMap(), context);
                        } else if (payType == StateConst.PayType.PAY_BALANCE.getId()) {    //余额支付
                            EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                        }
                    }
                }

                @Override
                public void onFailed(String err) {
                    // The progress dialog is replaced by an error dialog showing the server
                    // message; the pay dialog stays open, so the user can try again.
                    progressDialog = SweetDialogUtil.getErrorDialog(context, "错误", err, progressDialog);
                    progressDialog.show();
                }
            }, QueryPayKeyResult.class);
        } else {
            Api.rePay(context, payId + "", payType, payType2, passWord, new HttpListener<ServiceResult>() {
                @Override
                public void onSucceed(ServiceResult object) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                    if (object != null) {
                        QueryPayKeyResult result = (QueryPayKeyResult) object;
                        if (payType == StateConst.PayType.PAY_ALIPAY.getId()) {
                            startAlipay(result.getPaySign(), context);
                        } else if (payType == StateConst.PayType.PAY_WXPAY.getId()) {
                            startWXpay(result.getWxMap(), context);
                        } else if (payType == StateConst.PayType.PAY_BALANCE.getId()) {    //余额支付
                            EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                        }
                    }
                }

                @Override
                public void onFailed(String err) {
                    progressDialog = SweetDialogUtil.getErrorDialog(context, "错误", err, progressDialog);
                    progressDialog.show();
                }
            }, QueryPayKeyResult.class);
        }
    }

    public void baozhengjin(Activity context) {
        payDialog = new PayDialog(context);
        payDialog.getPayAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                lastSelectPosition = AppUtils.doSingleSelection(lastSelectPosition, adapter, position);
                PayBean bean = (PayBean) payDialog.getPayAdapter().getData().get(lastSelectPosition);
                lastPayType = bean.getPayType();
            }
        });
        payDialog.getBtnToPay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastPayType.getId() == StateConst.PayType.PAY_ALIPAY.getId()) {
                    payType = StateConst.PayType.PAY_ALIPAY.getId();
                } else if (lastPayType.getId() == StateConst.PayType.PAY_WXPAY.getId()) {
                    payType = StateConst.PayType.PAY_WXPAY.getId();
                } else if (lastPayType.getId() == StateConst.PayType.PAY_BALANCE.getId()) {
                    payType = StateConst.PayType.PAY_BALANCE.getId();
                    // Passing -1 as payId routes doPay to the deposit request instead of a
                    // repayment.
                    showPassWordCode(context, -1);
                    return;
                }
                doPay(context, -1);
            }
        });
        payDialog.show();
    }

    private void startAlipay(String paySign, Activity context) {
        // An empty signature is reported with a toast, and nothing is launched.
        if (TextUtils.isEmpty(paySign)) {
            ToastUtil.toast("支付签名错误");
            return;
        }
        // PayTask.payV2 blocks while the Alipay checkout runs, so it runs on a new thread, and its
        // result map is posted to mHandler.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(paySign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    private void startWXpay(Map<String, String> map, Activity context) {
        // A null map does nothing. Otherwise the app id is registered before checking that the
        // WeChat client is installed.
        if (map != null) {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
            msgApi.registerApp(AppKeyManager.WX_APPID);
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.toast("没有安装微信客户端");
                return;
            }

            PayReq req = new PayReq();
            // Each lowercase key from the server map is copied into the matching PayReq field; a
            // missing key leaves that field null.
            req.appId = map.get("appid");
            req.nonceStr = map.get("noncestr");
            req.sign = map.get("sign");
            req.prepayId = map.get("prepayid");
            req.partnerId = map.get("partnerid");
            req.packageValue = map.get("package");
            req.timeStamp = map.get("timestamp");

            msgApi.sendReq(req);
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this PayUtil, and that thread must have one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // Status "9000" is treated as success; every other status posts
                    // EVENT_PAY_FAILED.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("EVENT_PAY_SUCCESS");
                    } else {
                        EventBus.getDefault().post("EVENT_PAY_FAILED");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };
}

/*
 * Account screen that shows three account amounts, the deposit state and the pay-password state,
 * and opens related screens. initView registers for EventBus and picks which rows show from the
 * "type" extra. It then sends three requests: deposit amount, user info and account totals. The
 * deposit amount and user info can arrive in either order, and both feed initBaoZhengJin through
 * the shared fields bzjAmount and userBean. A withdraw-success event re-runs the account query,
 * and a successful result from the pay-password screen flips that label without a new request.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.BaoZhengJin;
import com.lanrilia.jypxpt.entity.MyAccountResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.UserInfoResult;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.ui.activity.PayPwdSetActivity;
import com.lanrilia.jypxpt.utils.PayUtil;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.ll_trade_record_list)
    LinearLayout tradeRecordListLL;
    @BindView(R.id.ll_bzj)
    LinearLayout ll_bzj;
    @BindView(R.id.tvBzjState)
    TextView tvBzjState;
    @BindView(R.id.ll_withdraw_account_setting)
    LinearLayout withdrawAccountSettingLL;
    @BindView(R.id.ll_withdraw_apply)
    LinearLayout withdrawApplyLL;
    @BindView(R.id.ll_paypwd)
    LinearLayout ll_paypwd;
    @BindView(R.id.llReadPack)
    LinearLayout llReadPack;
    @BindView(R.id.tvReadPack)
    TextView tvReadPack;
    @BindView(R.id.tv_balance_amount)
    TextView balanceAmountTV;
    @BindView(R.id.tv_withdraw_ing_amount)
    TextView withdrawIngAmountTV;
    @BindView(R.id.tvPaypwdState)
    TextView tvPaypwdState;

    /**
     * Request code that onActivityResult matches to recognise the pay-password screen's result.
     */
    private int SET_PAYPWD=38962;
    /**
     * False until user info loads; passed to the pay-password screen as the "paypwd" extra.
     */
    private boolean payPwd;
    private User userBean;
    /**
     * Defaults to 1 when the extra is absent; also forwarded to the withdraw-account screen.
     */
    private int type=1;
    /**
     * Starts at 0, so if user info arrives first the label reads "0元" until the deposit amount
     * replaces it. Becomes null after a failed deposit query.
     */
    private BigDecimal bzjAmount=new BigDecimal("0");
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(String str) {
        // Only this exact string triggers a refresh; other String events are ignored.
        if ("EVENT_WITHDRAW_APPLY_SUCCESS".equals(str)) {//成功提现
            queryMyAccountInfo();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("我的账户");
        type=getIntent().getIntExtra("type",1);
        // Type 1 hides the trade-record and deposit rows and shows the tvReadPack row; any other
        // value reverses all three.
        if (type==1){
            tradeRecordListLL.setVisibility(View.GONE);
            ll_bzj.setVisibility(View.GONE);
            llReadPack.setVisibility(View.VISIBLE);
        }else {
            tradeRecordListLL.setVisibility(View.VISIBLE);
            ll_bzj.setVisibility(View.VISIBLE);
            llReadPack.setVisibility(View.GONE);
        }

        Api.getDeposit(this, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                BaoZhengJin baoZhengJin= (BaoZhengJin) result;
                bzjAmount=baoZhengJin.getMoney();
                initBaoZhengJin();
            }

            @Override
            public void onFailed(String error) {
                toast(error);
                // Null makes initBaoZhengJin show the state text with no amount.
                bzjAmount=null;
                initBaoZhengJin();
            }
        },BaoZhengJin.class);
        getUserInfo();

        tradeRecordListLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, TradeRecordListActivity.class);
                startActivity(intent);
            }
        });
        // One PayUtil instance is shared by every tap on the deposit row.
        PayUtil payUtil=new PayUtil();
        ll_bzj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payUtil.baozhengjin(MyAccountActivity.this);
            }
        });
        withdrawAccountSettingLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, WithdrawAccountSettingActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
            }
        });
        withdrawApplyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, WithdrawApplyActivity.class);
                startActivity(intent);
            }
        });
        ll_paypwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAccountActivity.this, PayPwdSetActivity.class);
                intent.putExtra("paypwd",payPwd);
                startActivityForResult(intent,SET_PAYPWD);
            }
        });
        queryMyAccountInfo();
    }
    private void getUserInfo() {
        Api_2.queryUserInfo(this, PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                if (result != null) {
                    UserInfoResult userInfoResult = (UserInfoResult) result;
                    userBean = userInfoResult.getUser();
                    if (userBean != null) {
                        // isEmpty treats both null and "" as no password set.
                        if (TextUtils.isEmpty(userBean.getPayPwd())){
                            payPwd=false;
                        }else {
                            payPwd=true;
                        }
                        if (payPwd){
                            tvPaypwdState.setText("修改");
                        }else {
                            tvPaypwdState.setText("设置");
                        }
                        // Re-renders the deposit line, since user info may arrive after the
                        // deposit amount and only this call can then show it.
                        initBaoZhengJin();
                    }
                }
            }

            @Override
            public void onFailed(String error) {

            }
        }, UserInfoResult.class, "");
    }
    /**
     * Does nothing until userBean is loaded. The label shows the amount without trailing zeros,
     * e.g. 500.00 -> "500" and 0 -> "0". If the deposit query failed, no amount is shown.
     */
    private void initBaoZhengJin() {
        if (userBean!=null){
            String amount=bzjAmount==null?"":bzjAmount.stripTrailingZeros().toPlainString()+"元";
            // isDeposit 1 disables the row, so taps no longer reach the payment handler; any other
            // value re-enables it.
            if (userBean.getIsDeposit()==1){
                ll_bzj.setEnabled(false);
                tvBzjState.setText("已缴纳保证金："+amount);
            }else {
                tvBzjState.setText("未缴纳保证金："+amount);
                ll_bzj.setEnabled(true);
            }
        }
    }
    private void queryMyAccountInfo() {
        Api_2.queryMyAccountInfo(this, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // A null result or null account object leaves the labels as they were.
                if (result != null) {
                    MyAccountResult myAccountResult = (MyAccountResult) result;
                    if (myAccountResult.getMyAccountVo() != null) {
                        balanceAmountTV.setText(myAccountResult.getMyAccountVo().getBalanceAmount() + "元");
                        withdrawIngAmountTV.setText(myAccountResult.getMyAccountVo().getCashIngAmount() + "元");
                        tvReadPack.setText(myAccountResult.getMyAccountVo().getHbAccount() + "元");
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
    protected void initListeners() {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK counts. The label and flag are set locally instead of re-fetching user
        // info.
        if (resultCode==RESULT_OK){
            if (requestCode==SET_PAYPWD){
                tvPaypwdState.setText("修改");
                payPwd=true;
            }
        }
    }
    @Override
    protected int getContentView() {
        return R.layout.activity_my_account;
    }

}

/*
 * Lets the user request a withdrawal of part of their account balance. initView shows a loading
 * view and fetches the account, and the withdrawable amount is worked out from it and displayed.
 * The confirm button then checks the typed amount against that value. A valid click opens a
 * progress dialog and chains two requests: a withdrawal-account lookup, which must return bank
 * info, and then applyWithdraw with the typed text. The shared pDialog is dismissed on each
 * failure; on success it is replaced by a dialog whose confirm button posts an EventBus string and
 * closes the screen.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.MyAccountResult;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.WithdrawAccountResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class WithdrawApplyActivity extends BaseActivity {

    @BindView(R.id.v_content)
    View contentV;
    @BindView(R.id.simple_loading_view)
    View simpleLoadingV;
    @BindView(R.id.tv_surplus_amount)
    TextView surplusAmountTV;
    @BindView(R.id.edit_amount)
    EditText amountEdit;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    /**
     * Withdrawable amount: the balance minus amounts already being withdrawn, floored at zero. It
     * is set only when the account query returns account data, and the confirm handler reads it.
     */
    private Double surplusAmount;
    /**
     * One dialog reference shared by the click handler and both request callbacks; it holds the
     * progress dialog first and the success dialog later.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_withdraw_apply;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("提现申请");
        // The content stays hidden until surplusAmount has been computed from the account query.
        simpleLoadingV.setVisibility(View.VISIBLE);
        contentV.setVisibility(View.GONE);
        queryMyAccountInfo();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                    toast("请输入提现金额");
                    amountEdit.requestFocus();
                    return;
                }
                // This parse only checks the format: text such as "abc" or "1.2.3" throws and gets
                // the same prompt as an empty field.
                try {
                    Double.parseDouble(amountEdit.getText().toString());
                } catch (NumberFormatException e) {
                    toast("请输入提现金额");
                    amountEdit.requestFocus();
                    return;
                }
                if (Double.parseDouble(amountEdit.getText().toString()) > surplusAmount) {
                    toast("提现金额超出余额");
                    return;
                }
                // Inputs like "0" or "0.00" parse to exactly 0.0 and are rejected here, after the
                // balance check.
                if (Double.parseDouble(amountEdit.getText().toString()) == 0.00) {
                    toast("请输入提现金额");
                    return;
                }
                // The previous dialog instance is passed in. The progress dialog stays up until a
                // later callback dismisses or replaces it.
                pDialog = SweetDialogUtil.getProgressDialog(WithdrawApplyActivity.this, pDialog);
                pDialog.show();
                queryWithdrawAccountInfo();
            }
        });
    }

    /**
     * 查询我的账户信息
     */
    private void queryMyAccountInfo() {
        Api_2.queryMyAccountInfo(this, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    MyAccountResult result = (MyAccountResult) serviceResult;
                    simpleLoadingV.setVisibility(View.GONE);
                    if (result.getMyAccountVo() != null) {
                        contentV.setVisibility(View.VISIBLE);
                        String balanceAmount = result.getMyAccountVo().getBalanceAmount();
                        String cashIngAmount = result.getMyAccountVo().getCashIngAmount();
                        // BigDecimal subtraction of the two server strings avoids binary rounding,
                        // and only the result becomes a double. For example, "100.50" minus
                        // "20.00" gives 80.5, shown as "80.5".
                        surplusAmount = new BigDecimal(balanceAmount).subtract(new BigDecimal(cashIngAmount)).doubleValue();
                        // If more is being withdrawn than the balance holds, e.g. 10 minus 30, the
                        // negative result is clamped. The screen then shows 0.0, and any positive
                        // amount fails the balance check.
                        if (surplusAmount < 0) {
                            surplusAmount = 0.00;
                        }
                        surplusAmountTV.setText("" + String.valueOf(surplusAmount));
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                toast(message);
                // Failure hides the spinner but leaves the content hidden.
                simpleLoadingV.setVisibility(View.GONE);
            }
        }, MyAccountResult.class);
    }

    /**
     * 查询提现账户信息
     */
    private void queryWithdrawAccountInfo() {
        Api_2.queryWithdrawAccountInfo(this, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult serviceResult) {
                if (serviceResult != null) {
                    WithdrawAccountResult result = (WithdrawAccountResult) serviceResult;
                    // Without bank info the chain stops here and the progress dialog is closed, so
                    // applyWithdraw is never reached.
                    if (result.getBankInfo() == null) {
                        toast("请先设置提现账户");
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                    } else {
                        applyWithdraw();
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                toast(message);
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }, WithdrawAccountResult.class);
    }

    /**
     * 申请提现
     */
    private void applyWithdraw() {
        // Sends the raw field text that passed validation on click.
        Api_2.applyWithdraw(WithdrawApplyActivity.this, amountEdit.getText().toString(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                // The success dialog replaces the progress dialog in pDialog. It is not
                // cancelable, so the screen can only be left through its confirm button.
                pDialog = SweetDialogUtil.getSuccessDialog(WithdrawApplyActivity.this, "提现申请已提交", "", pDialog);
                pDialog.setCancelable(false);
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Subscribers to String events on the default bus receive this before the
                        // activity finishes.
                        EventBus.getDefault().post("EVENT_WITHDRAW_APPLY_SUCCESS");
                        sweetAlertDialog.dismiss();
                        WithdrawApplyActivity.this.finish();
                    }
                });
                pDialog.show();
            }

            @Override
            public void onFailed(String message) {
                toast(message);
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            }
        }, ServiceResult.class);
    }

    @Override
    protected void initListeners() {

    }
}

/*
 * Lets the user set or change a balance payment password after confirming a phone number with a
 * verification code. The "paypwd" intent extra picks the title and, after saving, the success text
 * and whether RESULT_OK is returned. Tapping tvVerifyCode stores the typed number in phoneNum and
 * requests a code. btSave validates the form and submits only if the typed number still equals
 * phoneNum, so a code must be requested before saving. Both network calls report back through
 * HttpListener, and failures toast the returned message.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.RxTool;

public class PayPwdSetActivity extends BaseActivity {

    @BindView(R.id.tvOldPwd)
    TextView tvOldPwd;
    @BindView(R.id.etOldPwd)
    EditText etOldPwd;
    @BindView(R.id.tvNewPwd)
    TextView tvNewPwd;
    @BindView(R.id.etNewPwd)
    EditText etNewPwd;
    @BindView(R.id.etNewPwdAgain)
    EditText etNewPwdAgain;
    @BindView(R.id.tvNewPwdAgain)
    TextView tvNewPwdAgain;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.etPhoneNum)
    EditText etPhoneNum;
    @BindView(R.id.tvVerifyCode)
    TextView tvVerifyCode;
    @BindView(R.id.btSave)
    Button btSave;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;

    /**
     * Holds the number the last code request was sent for. It stays null until tvVerifyCode is
     * tapped, which makes the save check fail.
     */
    private String phoneNum;
    private boolean isPaypwd;

    @Override
    protected int getContentView() {
        return R.layout.activity_paypwd;
    }

    @Override
    protected void initView() {
        // Defaults to false, so a launch without the extra takes the first-time setup path.
        isPaypwd = getIntent().getBooleanExtra("paypwd", false);

        if (isPaypwd) {
            setBarTitle("余额支付密码修改");
            //更改支付密码
            etOldPwd.setVisibility(View.GONE);
            tvOldPwd.setVisibility(View.GONE);


        } else {
            setBarTitle("余额支付密码设置");
            //设置支付密码
            etOldPwd.setVisibility(View.GONE);
            tvOldPwd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.tvVerifyCode, R.id.btSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvVerifyCode:
                // Assigned before the empty check. An empty value stored here can never pass save,
                // because save rejects an empty phone first.
                phoneNum = etPhoneNum.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    toast("请输入手机号码");
                    return;
                }
                getCode(phoneNum);
                break;
            case R.id.btSave:
                // The checks run in order and stop at the first failure, each with its own toast.
                // Both new-password fields must be non-empty and equal before the phone and code
                // are checked.
                String newPwd = etNewPwd.getText().toString();
                String newPwdAgain = etNewPwdAgain.getText().toString();
                String verifyPhone = etPhoneNum.getText().toString();
                String verifyCode = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(newPwd)) {
                    toast("请输入新密码");
                    return;
                } else if (TextUtils.isEmpty(newPwdAgain)) {
                    toast("请输入新密码");
                    return;
                } else if (!newPwd.equals(newPwdAgain)) {
                    toast("两次密码不一致");
                    return;
                } else if (TextUtils.isEmpty(verifyPhone)) {
                    toast("请输入手机号码");
                    return;
                } else if (!verifyPhone.equals(phoneNum)) {
                    toast("更换手机号后需重新发送验证码");
                    return;
                } else if (TextUtils.isEmpty(verifyCode)) {
                    toast("请输入验证码");
                    return;
                }
                setPayPwd(newPwd, verifyPhone, verifyCode);
                break;
        }
    }

    private void getCode(String phone) {
        Api.getCode(self, phone, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                //开始倒计时
                RxTool.countDown(mContext, tvVerifyCode, 60 * 1000L, 1000L, "发送验证码");
            }

            @Override
            public void onFailed(String msg) {
                toast(msg);
            }
        }, ServiceResult.class);
    }

    private void setPayPwd(String password, String phone, String code) {
        Api.setPayPwd(this, password, phone, code, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                if (isPaypwd) {
                    toast("修改成功");
                } else {
                    toast("设置成功");
                    // Only the setup path reports RESULT_OK to the caller; the change path
                    // finishes without setting a result.
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailed(String msg) {
                toast(msg);
            }
        }, ServiceResult.class);
    }
}

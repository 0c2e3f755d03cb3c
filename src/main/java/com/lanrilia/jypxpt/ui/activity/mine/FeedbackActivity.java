/*
 * Collects free-text feedback and an optional phone number, sends them through
 * Api_2.saveUserSuggest, and shows progress, success or error dialogs through the one pDialog
 * field. The click listener set in initView checks the content before calling submit. Confirming
 * the success dialog is the only path in this class that closes the screen.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetDialogUtil;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.net.Api_2;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

public class FeedbackActivity extends BaseActivity{
    @BindView(R.id.edit_content)
    EditText contentEdit;
    @BindView(R.id.edit_phone)
    EditText phoneEdit;
    @BindView(R.id.btn_submit)
    Button submitBtn;

    /**
     * Holds whichever dialog is current; each step passes the previous one to SweetDialogUtil and
     * keeps the dialog it returns.
     */
    private SweetAlertDialog pDialog;

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("意见反馈");
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the content is required; the phone field is sent as it is, even when empty.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    toast("请输入反馈内容");
                    contentEdit.requestFocus();
                    return;
                }
                submit();
            }
        });
    }

    private void submit() {
        pDialog = SweetDialogUtil.getProgressDialog(this, pDialog);
        pDialog.show();
        Api_2.saveUserSuggest(this, contentEdit.getText().toString(), phoneEdit.getText().toString(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult result) {
                pDialog = SweetDialogUtil.getSuccessDialog(FeedbackActivity.this, "提交成功", "", pDialog);
                // Not cancelable, so the user can leave only through the confirm button, which
                // also finishes the activity.
                pDialog.setCancelable(false);
                pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                });
                pDialog.show();
            }

            @Override
            public void onFailed(String message) {
                // On failure the activity stays open with its text intact, so the user can submit
                // again.
                pDialog = SweetDialogUtil.getErrorDialog(FeedbackActivity.this, "错误", "提交错误，请重试", pDialog);
                pDialog.show();
            }
        }, ServiceResult.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initListeners() {

    }
}

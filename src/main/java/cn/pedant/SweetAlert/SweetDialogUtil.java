/*
 * Builds preconfigured SweetAlertDialog instances for loading, success, warning and error
 * messages; the short loading overloads fill in defaults and delegate to the full one. Each
 * factory first dismisses any previous dialog passed in, then creates a fresh one with a fixed
 * type code, so callers must keep the returned dialog rather than the argument. None of them calls
 * show(), so the caller shows the result.
 */
package cn.pedant.SweetAlert;

import android.content.Context;

public class SweetDialogUtil {

    /**
     * Reassigning mProgressDialog only changes the local copy, and the caller's own reference
     * still points to the dismissed dialog. The dialog cannot be cancelled and has no cancel
     * button, so code must dismiss it itself when loading ends.
     */
    public static SweetAlertDialog getProgressDialog(Context mContext, String text, SweetAlertDialog mProgressDialog) {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        mProgressDialog = new SweetAlertDialog(mContext, 5);
        mProgressDialog.setTitleText(text);
        mProgressDialog.setCancelable(false);
        mProgressDialog.showCancelButton(false);
        return mProgressDialog;
    }

    public static SweetAlertDialog getProgressDialog(Context mContext) {
        // With a null prior dialog nothing is dismissed, and the title falls back to the built-in
        // default text.
        return getProgressDialog(mContext, "加载中...", null);
    }

    public static SweetAlertDialog getProgressDialog(Context mContext, String text) {
        return getProgressDialog(mContext, text, null);
    }

    public static SweetAlertDialog getProgressDialog(Context mContext, SweetAlertDialog mProgressDialog) {
        return getProgressDialog(mContext, "加载中...", mProgressDialog);
    }


    public static SweetAlertDialog getSuccessDialog(Context mContext, final String title, final String context, SweetAlertDialog mSuccessDialog) {
        if (mSuccessDialog != null)
            mSuccessDialog.dismiss();
        mSuccessDialog = new SweetAlertDialog(mContext, 2);
        mSuccessDialog.setTitleText(title == null ? "" : title);
        // "".endsWith(context) is true only when context is empty, so null or empty text hides the
        // content area instead of showing a blank line.
        if (context == null || "".endsWith(context)) {
            mSuccessDialog.showContentText(false);
        } else {
            mSuccessDialog.setContentText(context);
        }
        mSuccessDialog.setCancelable(true);
        mSuccessDialog.setConfirmText("确定");
        mSuccessDialog.showCancelButton(false);
        // The confirm button only dismisses the dialog, so callers that need an action must
        // replace this listener.
        mSuccessDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        return mSuccessDialog;
    }


    public static SweetAlertDialog getWarningDialog(Context mContext, final String title, final String content, SweetAlertDialog mWarningDialog) {
        if (mWarningDialog != null)
            mWarningDialog.dismiss();
        mWarningDialog = new SweetAlertDialog(mContext, 3);
        mWarningDialog.setTitleText(title == null ? "" : title);
        // As in the success dialog, null or empty content hides the content text and a null title
        // becomes an empty string.
        if (content == null || "".endsWith(content)) {
            mWarningDialog.showContentText(false);
        } else {
            mWarningDialog.setContentText(content);
        }
        mWarningDialog.setCancelable(true);
        mWarningDialog.setConfirmText("确定");
        mWarningDialog.showCancelButton(false);
        mWarningDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        return mWarningDialog;
    }

    public static SweetAlertDialog getErrorDialog(Context mContext, final String title, final String context, SweetAlertDialog mErrorDialog) {
        if (mErrorDialog != null)
            mErrorDialog.dismiss();
        mErrorDialog = new SweetAlertDialog(mContext, 1);
        mErrorDialog.setTitleText(title == null ? "" : title);
        if (context == null || "".endsWith(context)) {
            mErrorDialog.showContentText(false);
        } else {
            mErrorDialog.setContentText(context);
        }
        mErrorDialog.setCancelable(true);
        mErrorDialog.setConfirmText("确定");
        mErrorDialog.showCancelButton(false);
        mErrorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        return mErrorDialog;
    }

}

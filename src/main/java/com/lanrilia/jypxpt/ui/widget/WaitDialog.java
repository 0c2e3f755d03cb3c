/*
 * Neither the back key nor a touch outside closes it, so it stays until the code that showed it
 * calls dismiss.
 */
package com.lanrilia.jypxpt.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求进行中显示的等待框：转圈加一行提示文字，不可取消，由请求结束时关闭
 */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

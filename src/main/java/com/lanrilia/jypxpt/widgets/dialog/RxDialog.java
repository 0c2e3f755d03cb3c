/*
 * A Dialog base class whose constructors all store the context and remove the title bar before any
 * content is set.
 */
package com.lanrilia.jypxpt.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：无标题，mContext 为创建它的 Context
 */
public class RxDialog extends Dialog {
    /**
     * The context passed to the constructor, kept for subclasses.
     */
    protected Context mContext;

    public RxDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public RxDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * @param alpha   窗口透明度
     * @param gravity 窗口位置，如 Gravity.BOTTOM
     */
    public RxDialog(Context context, float alpha, int gravity) {
        super(context);
        init(context);
        // The alpha and gravity are applied to the window attributes right after construction; for
        // example, an alpha of 1f with a bottom gravity gives an opaque dialog at the bottom of
        // the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
    }

    private void init(Context context) {
        mContext = context;
        // requestWindowFeature only works before content is added, which is why it runs inside the
        // constructors.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}

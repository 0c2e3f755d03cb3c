/*
 * Shows a centered payment dialog that lists payment types in a RecyclerView, with the first type
 * checked. The constructors unwrap the context to its Activity, then initView inflates the layout
 * and sizes the window from the screen. setData swaps between the two payment type lists. The
 * getters let the caller read the choice, set the price and handle the pay button.
 */
package com.lanrilia.jypxpt.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.PayAdapter;
import com.lanrilia.jypxpt.common.StateConst;
import com.lanrilia.jypxpt.entity.PayBean;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends Dialog {

    private Button btnToPay;
    private PayAdapter payAdapter;
    private TextView tvPrice;

    private Context context;

    public PayDialog(@NonNull Context context) {
        // Uses the share_dialog_sheet_style theme when none is given.
        this(context, R.style.share_dialog_sheet_style);
    }

    public PayDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context is unwrapped before initView, which inflates with it and casts it to
        // Activity.
        this.context = getActivityFromContext(context);
        initView();
    }

    protected PayDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = getActivityFromContext(context);
        initView();
    }

    public static Context getActivityFromContext(Context context) {
        // Walks the ContextWrapper chain and returns the first Activity it finds, for example an
        // Activity inside a ContextThemeWrapper. If none is found, it returns the innermost
        // context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay, null);
        btnToPay = view.findViewById(R.id.btn_to_pay);
        tvPrice = view.findViewById(R.id.tv_price);
        RecyclerView rlvContent = view.findViewById(R.id.rlv_content);
        List<PayBean> payTypes = getPayBeans();
        payAdapter = new PayAdapter(payTypes);
        rlvContent.setAdapter(payAdapter);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(-1);
        // Throws ClassCastException when the unwrapped context is not an Activity.
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // Takes the shorter screen side, so the width is the same in both orientations. On a
        // 1080x1920 screen it is 1080 minus 48dp in pixels, and -2 is WRAP_CONTENT for the height.
        int w = d.getWidth() > d.getHeight() ? d.getHeight() : d.getWidth();
        getWindow().setLayout(w - DensityUtil.dp2px(48), -2);
        getWindow().setGravity(Gravity.CENTER);
    }

    private List<PayBean> getPayBeans() {
        List<StateConst.PayType> payTypes = StateConst.PayType.getList();
        List<PayBean> payBeans = new ArrayList<>();
        for (StateConst.PayType payType : payTypes) {
            PayBean payBean = new PayBean();
            payBean.setPayType(payType);
            payBeans.add(payBean);
        }
        // Needs a non-empty list, because get(0) throws on an empty one.
        payBeans.get(0).setCheck(true);
        return payBeans;
    }

    private List<PayBean> getPayBeans2() {
        List<StateConst.PayType> payTypes = StateConst.PayType.getList2();
        List<PayBean> payBeans = new ArrayList<>();
        for (StateConst.PayType payType : payTypes) {
            PayBean payBean = new PayBean();
            payBean.setPayType(payType);
            payBeans.add(payBean);
        }
        payBeans.get(0).setCheck(true);
        return payBeans;
    }

    //切换支付方式
    public void setData(boolean isTrue1) {
        if (isTrue1) {
            payAdapter.setNewData(getPayBeans());
        } else {
            payAdapter.setNewData(getPayBeans2());
        }
    }

    public PayAdapter getPayAdapter() {
        return payAdapter;
    }

    public Button getBtnToPay() {
        return btnToPay;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }
}

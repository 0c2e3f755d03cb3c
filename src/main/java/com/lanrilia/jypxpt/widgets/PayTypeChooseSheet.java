/*
 * Shows a bottom sheet of payment choices and reports the picked one as an int code to the
 * listener given at construction. The txt_alipay, txt_wxpay and txt_balance_pay rows report 1, 2
 * and 3. txt_cancel only dismisses and reports nothing.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.jypxpt.R;

public class PayTypeChooseSheet extends ExpandedBottomSheetDialog {

    public interface PayTypeChooseSheetListener {
        void payTypeChoiceResult(int payType);
    }

    private PayTypeChooseSheetListener sheetListener;

    /**
     * The listener may be null; each choice then just closes the sheet.
     */
    public PayTypeChooseSheet(@NonNull Context context, PayTypeChooseSheetListener sheetListener) {
        super(context);

        this.sheetListener = sheetListener;

        // The content must be set before the findViewById calls below, which look up their views
        // in this layout.
        setContentView(R.layout.layout_pay_type_choose_sheet);

        // 点击取消
        TextView txt_cancel = (TextView)findViewById(R.id.txt_cancel);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 选择支付宝
        TextView txt_alipay = (TextView)findViewById(R.id.txt_alipay);
        txt_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first and then calls back, so the listener runs while the sheet is
                // already closing. The other two choices use the same order.
                dismiss();

                if(null != sheetListener) {
                    sheetListener.payTypeChoiceResult(1);
                }
            }
        });
        // 选择微信支付
        TextView txt_wxpay = (TextView)findViewById(R.id.txt_wxpay);
        txt_wxpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(null != sheetListener) {
                    sheetListener.payTypeChoiceResult(2);
                }
            }
        });
        // 选择余额支付
        TextView txt_balance_pay = (TextView)findViewById(R.id.txt_balance_pay);
        txt_balance_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(null != sheetListener) {
                    sheetListener.payTypeChoiceResult(3);
                }
            }
        });
    }
}

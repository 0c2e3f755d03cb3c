/*
 * Binds payment-method rows: each PayBean sets a check box's state, a label from its PayType name
 * and an icon from its PayType drawable resource.
 */
package com.lanrilia.jypxpt.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.StateConst;
import com.lanrilia.jypxpt.entity.PayBean;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayBean, BaseViewHolder> {

    public PayAdapter(@Nullable List<PayBean> data) {
        super(R.layout.item_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBean item) {
        // Checked state comes only from the bean, so changing the selected method means updating
        // the beans and refreshing the adapter.
        helper.setChecked(R.id.pay_ck, item.isCheck());
        TextView info=helper.getView(R.id.pay_ck_pay_type);
        StateConst.PayType payType=item.getPayType();
        // A null PayType name is shown as an empty label.
        info.setText(payType.getName()==null?"":payType.getName());
        ContextCompat.getDrawable(mContext,payType.getDrawable());
        // Glide loads the PayType's drawable resource id into iv_pay.
        GlideApp.with(mContext)
                .load(payType.getDrawable())
                .into((ImageView) helper.getView(R.id.iv_pay));
    }
}

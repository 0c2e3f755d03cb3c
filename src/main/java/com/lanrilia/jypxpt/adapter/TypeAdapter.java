/*
 * Lists TypeEntity.ListBean names as checkboxes, with at most one checked: the row whose adapter
 * position equals selectPosition.
 */
package com.lanrilia.jypxpt.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.TypeEntity;

public class TypeAdapter extends BaseQuickAdapter<TypeEntity.ListBean, BaseViewHolder> {

    /**
     * -1 means no row is checked.
     */
    private int selectPosition = -1;

    public TypeAdapter() {
        super(R.layout.layout_type_item, null);


    }

    /**
     * Stores the position only; the caller must refresh the rows for the checkboxes to update.
     */
    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeEntity.ListBean bean) {
        helper.setText(R.id.chk_type, bean.getName());
        CheckBox chk_type = helper.getView(R.id.chk_type);
        // Every row sets its checked state explicitly, so a recycled checkbox does not keep an old
        // tick.
        if (helper.getAdapterPosition() == selectPosition) {
            chk_type.setChecked(true);
        } else {
            chk_type.setChecked(false);
        }
    }
}

/*
 * Lists category names as check boxes and checks only the row whose adapter position equals
 * selectPosition; the start value of -1 checks none.
 */
package com.lanrilia.jypxpt.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;

/**
 * 栏目列表adapter
 */
public class ChildTypeAdapter extends BaseQuickAdapter<ChildTypeEntity.ListBean, BaseViewHolder> {

    private int selectPosition=-1;

    public ChildTypeAdapter() {
        super(R.layout.layout_child_type_item, null);
    }

    /**
     * Only rows bound after this call see the new value, so the caller has to notify the adapter
     * to redraw.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChildTypeEntity.ListBean item) {
        helper.setText(R.id.chk_child_type,item.getName());
        CheckBox checkBox=helper.getView(R.id.chk_child_type);
        // Both states are set explicitly because a recycled check box keeps its previous state.
        if (helper.getAdapterPosition()==selectPosition){
            checkBox.setChecked(true);
        }
        else {
            checkBox.setChecked(false);
        }
    }
}

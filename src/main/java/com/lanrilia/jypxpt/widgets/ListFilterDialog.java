/*
 * Works as an in-layout drop-down list filter. A LinearLayout inflates a RecyclerView of
 * FilterItem rows, plus a shadow view and a content panel that stay hidden until show. The adapter
 * reports row taps back through itemClick, which keeps the single selected index in
 * selectPosition. itemClick tells the adapter which row to highlight and tells the
 * DialogResultListener about a new choice. The reset button clears the selection and reports a
 * null item.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ListFilterDialogRVAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListFilterDialog extends LinearLayout implements ListFilterDialogRVAdapter.RVItemEventListener{

    private View shadowV;
    private LinearLayout contentLL;
    private Button btn_reset;
    private RecyclerView filterRV;
    private ListFilterDialogRVAdapter rvAdapter;

    /**
     * The list currently shown by the adapter; setFilterItems replaces it.
     */
    private List<FilterItem> filterItems;

    /**
     * Index of the selected row, where -1 means none. The field initializer runs before init is
     * called from the constructor body.
     */
    int selectPosition = -1;

    private ListFilterDialog.DialogResultListener listener;

    public void setListener(ListFilterDialog.DialogResultListener listener) {
        this.listener = listener;
    }

    public ListFilterDialog(Context context) {
        this(context,null);
    }

    public ListFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ListFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    public List<FilterItem> getFilterItems() {
        return filterItems;
    }

    /**
     * Swaps in a whole new list and redraws every row. The stored selectPosition is not cleared
     * here.
     */
    public void setFilterItems(List<FilterItem> filterItems) {
        this.filterItems = filterItems;
        rvAdapter.setItems(filterItems);
        rvAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化
     */
    private void init() {

        addView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_filter, null));

        filterRV = findViewById(R.id.rv_item);

        rvAdapter = new ListFilterDialogRVAdapter(getContext(),this);
        // Gives the adapter a non-null empty list until setFilterItems supplies real items.
        if(filterItems==null){
            filterItems = new ArrayList<>();
        }

        rvAdapter.setItems(filterItems);
        filterRV.setLayoutManager(new LinearLayoutManager(getContext()));
        filterRV.setAdapter(rvAdapter);

        shadowV = findViewById(R.id.v_shadow);
        contentLL = findViewById(R.id.contentLL);
        btn_reset = findViewById(R.id.btn_reset);

        // Both views start hidden, and show and dismiss keep them in step. showOrDismiss can
        // therefore test shadowV alone.
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);

        shadowV.setOnTouchListener (new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes on finger lift; returning false leaves the touch unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                   dismiss();
                }
                return false;
            }
        });

        btn_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is told "no selection" every time, but the old row is redrawn and
                // the listener told only if a row was selected. A reset with nothing chosen sends
                // no callback.
                rvAdapter.setsPosition(-1);
                if(selectPosition>=0){
                    rvAdapter.notifyItemChanged(selectPosition);
                    if(listener!=null){
                        listener.onFilterItemSelect(null,ListFilterDialog.this);
                    }
                }
                selectPosition=-1;
            }
        });

    }


    @Override
    public void itemClick(FilterItem item, int selectPosition) {
        rvAdapter.setsPosition(selectPosition);
        if(this.selectPosition>=0 && this.selectPosition!=selectPosition){
            rvAdapter.notifyItemChanged(this.selectPosition);
        }
        if(this.selectPosition!=selectPosition){
            this.selectPosition = selectPosition;
            rvAdapter.notifyItemChanged(selectPosition);
            if(listener!=null){
                listener.onFilterItemSelect(item,this);
            }
        }
    }

    public void show(){
        shadowV.setVisibility(VISIBLE);
        contentLL.setVisibility(VISIBLE);

    }

    public void dismiss(){
        shadowV.setVisibility(GONE);
        contentLL.setVisibility(GONE);
    }

    /**
     * Uses the shadow's visibility as the open flag.
     */
    public void showOrDismiss(){
        if(shadowV.getVisibility()==VISIBLE){
            dismiss();
        }else {
            show();
        }
    }

    public interface DialogResultListener {
        /**
         * item is null when the selection was cleared by reset. The dialog is passed too, so one
         * listener can serve several filters.
         */
        void onFilterItemSelect(FilterItem item, ListFilterDialog dialog);
    }

    /**
     * Holds a display name and the value it stands for; both can be changed after construction
     * through the setters.
     */
    public static class FilterItem{
        public FilterItem(String name, String value) {
            this.name = name;
            this.value = value;
        }
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}

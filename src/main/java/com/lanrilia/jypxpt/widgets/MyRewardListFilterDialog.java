/*
 * Builds a reward filter panel with a theme field, a minimum and maximum amount, a paid/unpaid
 * radio choice and a two-level category picker. Top-level categories load once at construction.
 * Tapping one records its id and loads its children into a two-column grid, where a tap records
 * the child id. Search parses the inputs and hands everything to the ResultListener, while reset
 * clears all state and reports an empty query. Both buttons and a touch on the shadow close the
 * panel, which starts hidden.
 */
package com.lanrilia.jypxpt.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ChildTypeAdapter;
import com.lanrilia.jypxpt.adapter.TypeAdapter;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;

import java.util.ArrayList;

/**
 * 悬赏列表筛选控件
 */
public class MyRewardListFilterDialog extends LinearLayout {
    /**
     * init also assigns these two with findViewById, so they are set even when no binding runs.
     */
    @BindView(R.id.list_type)
    RecyclerView list_type;
    @BindView(R.id.list_child_type)
    RecyclerView list_child_type;
    private Context context;
    private EditText et_theme;
    private EditText et_rewardamountmin;
    private EditText et_rewardamountmax;
    private View shadowV;
    private LinearLayout contentLL;
    private ResultListener listener;
    /**
     * These hold the selected category and child category ids, where 0 means none chosen. Reset
     * and a new parent choice put 0 back.
     */
    private int type;
    private int childType;
    private TypeAdapter typeAdapter;
    private ChildTypeAdapter childTypeAdapter;
    /**
     * Holds the last loaded top-level list, so reset can put it back into the adapter.
     */
    private TypeEntity typeEntity;
    private RadioGroup rg_pay;
    /**
     * -1 means no payment filter, and the radio listener sets 1 or 0.
     */
    private int payStatus = -1;

    public MyRewardListFilterDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored before init runs, since init passes this field to the layout
        // managers and API calls. The other constructors reach here first, so their own assignment
        // only repeats it.
        this.context = context;
        init();
    }

    public MyRewardListFilterDialog(Context context) {
        this(context, null);
        this.context = context;
    }

    public MyRewardListFilterDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_my_reward_list_filter, null);
        addView(view);
        et_theme = (EditText) findViewById(R.id.et_theme);
        et_rewardamountmin = (EditText) findViewById(R.id.et_rewardamountmin);
        et_rewardamountmax = (EditText) findViewById(R.id.et_rewardamountmax);
        list_type = (RecyclerView) findViewById(R.id.list_type);
        list_child_type = (RecyclerView) findViewById(R.id.list_child_type);
        // Top-level categories show in a single column, and children in a grid of two per row.
        list_type.setLayoutManager(new LinearLayoutManager(context));
        typeAdapter = new TypeAdapter();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                typeAdapter.setSelectPosition(position);
                // childTypeAdapter is assigned further down in init, but this line runs only on a
                // click, after init has finished.
                childTypeAdapter.setSelectPosition(-1);
                childType = 0;
                type = ((TypeEntity.ListBean) adapter.getData().get(position)).getId();
                findChildType(type);
                adapter.notifyDataSetChanged();
            }
        });
        list_type.setAdapter(typeAdapter);
        list_child_type.setLayoutManager(new GridLayoutManager(context, 2));
        childTypeAdapter = new ChildTypeAdapter();
        childTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                childTypeAdapter.setSelectPosition(position);
                childType = ((ChildTypeEntity.ListBean) adapter.getData().get(position)).getId();
                adapter.notifyDataSetChanged();
            }
        });
        list_child_type.setAdapter(childTypeAdapter);
        //获取分类
        Api.findType(context, 3, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                typeEntity = (TypeEntity) data;
                typeAdapter.setNewData(typeEntity.getList());
            }

            @Override
            public void onFailed(String err) {

            }
        }, TypeEntity.class);
        rg_pay = (RadioGroup) findViewById(R.id.rg_pay);
        rg_pay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking rb_yzf gives 1 and rb_wzf gives 0, and any other id leaves the value as
                // it was.
                switch (checkedId) {
                    case R.id.rb_yzf:
                        payStatus = 1;
                        break;
                    case R.id.rb_wzf:
                        payStatus = 0;
                        break;
                }
            }
        });
        shadowV = findViewById(R.id.v_shadow);
        contentLL = (LinearLayout) findViewById(R.id.ll_content_filter);
        Button btnReset = (Button) findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the inputs and all three choices, restores the full category list,
                // empties the child grid and reports the cleared filter.
                et_theme.setText("");
                et_rewardamountmin.setText("");
                et_rewardamountmax.setText("");
                type = 0;
                childType = 0;
                // clearCheck() first reports the checked button to the listener, which sets
                // payStatus again, so -1 is set after it.
                rg_pay.clearCheck();
                payStatus = -1;
                if (typeEntity != null) {
                    // Skipped while no category load has succeeded, because typeEntity is still
                    // null then.
                    typeAdapter.setNewData(typeEntity.getList());
                }
                childTypeAdapter.setNewData(new ArrayList<ChildTypeEntity.ListBean>());
                if (listener != null) {
                    // Reports theme "", amounts 0 and -1 for payment, and type and childType are
                    // both 0 here after the lines above.
                    listener.onSearch("", 0, 0, type, childType, -1);
                }
                dismiss();
            }
        });
        Button btnSearch = (Button) findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String theme = et_theme.getText().toString().trim();
                    String rewardamountmin1 = et_rewardamountmin.getText().toString().trim();
                    // An empty amount field counts as 0, and the text is trimmed first, so " 50 "
                    // gives 50.
                    int rewardamountmin = !TextUtils.isEmpty(rewardamountmin1) ? Integer.parseInt(rewardamountmin1) : 0;
                    String rewardamountmax1 = et_rewardamountmax.getText().toString().trim();
                    int rewardamountmax = !TextUtils.isEmpty(rewardamountmax1) ? Integer.parseInt(rewardamountmax1) : 0;
                    listener.onSearch(theme, rewardamountmin, rewardamountmax, type, childType, payStatus);
                }
                // The panel closes even when no listener is set.
                dismiss();
            }
        });
        shadowV.setVisibility(View.GONE);
        contentLL.setVisibility(View.GONE);
        // Closes the panel when a touch on the shadow ends, and returns false so the view's own
        // touch handling still runs.
        shadowV.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        dismiss();
                        break;
                }
                return false;
            }
        });
    }

    //获取子分类
    private void findChildType(int parentId) {
        // Failures clear the child list, so no previous children stay on screen.
        Api.findChildType(context, parentId, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult data) {
                ChildTypeEntity cte = (ChildTypeEntity) data;
                // Replaces the whole child grid with the children returned for parentId.
                childTypeAdapter.setNewData(cte.getList());
            }

            @Override
            public void onFailed(String err) {
                childTypeAdapter.setNewData(new ArrayList<ChildTypeEntity.ListBean>());
            }
        }, ChildTypeEntity.class);
    }

    public void show() {
        shadowV.setVisibility(View.VISIBLE);
        contentLL.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        shadowV.setVisibility(View.GONE);
        contentLL.setVisibility(View.GONE);
    }

    public void showOrDismiss() {
        // The shadow's visibility tells whether the panel is open, and show and dismiss keep it in
        // step with the content.
        if (shadowV.getVisibility() == View.VISIBLE) {
            dismiss();
        } else {
            show();
        }
    }

    public void setOnListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * Amounts are 0 when left empty and ids are 0 when not chosen. payStatus is -1 for no payment
     * filter, or 1 or 0 otherwise.
     */
    public interface ResultListener {
        void onSearch(String theme, int rewardamountmin, int rewardamountmax, int type, int childType, int payStatus);
    }
}

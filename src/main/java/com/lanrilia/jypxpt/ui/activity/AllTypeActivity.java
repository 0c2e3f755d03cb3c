/*
 * Shows a two-level category picker: a vertical list of top categories and a two-column grid with
 * the child categories of the selected one. On start it requests the top categories, selects the
 * first and loads its children. Tapping a top category reselects it and reloads the grid. In study
 * mode, tapping a child opens StudyActivity with both chosen entities. Otherwise both ids go back
 * to the caller as a RESULT_OK result and the screen closes. The type field holds the category
 * whose children were last requested.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ChildTypeAdapter;
import com.lanrilia.jypxpt.adapter.TypeAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.ChildTypeEntity;
import com.lanrilia.jypxpt.entity.ServiceResult;
import com.lanrilia.jypxpt.entity.TypeEntity;
import com.lanrilia.jypxpt.net.Api;
import com.lanrilia.jypxpt.net.HttpListener;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 全部分类
 */
public class AllTypeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.list_type)
    RecyclerView list_type;

    @BindView(R.id.list_child_type)
    RecyclerView list_child_type;

    /**
     * Read from EXTRA_STUDY; stays false when the intent has no extras.
     */
    private boolean isStudy;

    private TypeAdapter typeAdapter;

    private ChildTypeAdapter childTypeAdapter;

    /**
     * Set by findChildType. Children are only loaded through that method, so this is non-null
     * before any child can be tapped.
     */
    private TypeEntity.ListBean type;

    private ChildTypeEntity.ListBean chlidType;

    @Override
    protected void initView() {

        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        tv_title.setText("全部分类");

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            isStudy = bundle.getBoolean(AppKeyManager.EXTRA_STUDY, false);
        }

        list_type.setLayoutManager(new LinearLayoutManager(mContext));
        typeAdapter = new TypeAdapter();
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves at once, before the child request returns;
                // notifyDataSetChanged below redraws the list so the new selection shows.
                typeAdapter.setSelectPosition(position);
                type = (TypeEntity.ListBean) adapter.getData().get(position);
                findChildType(type);
                adapter.notifyDataSetChanged();
            }
        });
        list_type.setAdapter(typeAdapter);

        list_child_type.setLayoutManager(new GridLayoutManager(mContext, 2));
        childTypeAdapter = new ChildTypeAdapter();
        childTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                chlidType = (ChildTypeEntity.ListBean) adapter.getData().get(position);

                if (isStudy) {
                    Bundle bundle = new Bundle();
                    // Study mode passes both whole entities as Serializable extras, not just their
                    // ids.
                    bundle.putSerializable(AppKeyManager.EXTRA_TYPE_ENTITY, type);
                    bundle.putSerializable(AppKeyManager.EXTRA_CHILD_TYPE_ENTITY, chlidType);
                    jumpActivity(StudyActivity.class, bundle);
                } else {
                    // Result mode returns only the two ids, under EXTRA_TYPE and EXTRA_CHILD_TYPE.
                    Intent data = new Intent();
                    data.putExtra(AppKeyManager.EXTRA_TYPE, type.getId());
                    data.putExtra(AppKeyManager.EXTRA_CHILD_TYPE, chlidType.getId());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        list_child_type.setAdapter(childTypeAdapter);

        // A failure closes the screen after the toast, since there are no top categories to choose
        // from. The response cast below matches TypeEntity.class, which is passed as the last
        // argument.
        Api.findType(mContext, 2, new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                TypeEntity typeEntity = (TypeEntity) response;
                // Position 0 is marked before the data is set, so the first row is highlighted to
                // match the children loaded just below. An empty list loads no children.
                typeAdapter.setSelectPosition(0);
                typeAdapter.setNewData(typeEntity.getList());

                if (!typeEntity.getList().isEmpty()) {
                    findChildType(typeEntity.getList().get(0));
                }
            }

            @Override
            public void onFailed(String message) {

                toast(message);
                finish();

            }
        }, TypeEntity.class);

    }

    private void findChildType(TypeEntity.ListBean type) {

        // Stored before the request, so a child tapped later is paired with the category whose
        // children were requested.
        this.type = type;

        Api.findChildType(mContext, type.getId(), new HttpListener<ServiceResult>() {
            @Override
            public void onSucceed(ServiceResult response) {
                ChildTypeEntity childTypeEntity = (ChildTypeEntity) response;
                childTypeAdapter.setNewData(childTypeEntity.getList());
            }

            @Override
            public void onFailed(String message) {
                // On failure the grid is cleared, so children of the previously selected category
                // do not appear under the new selection.
                childTypeAdapter.setNewData(null);
                toast(message);
            }
        }, ChildTypeEntity.class);

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_all_type;
    }

    @Override
    protected void initListeners() {

    }
}

/*
 * Sets up the screen for applying for arbitration. After the layout loads, initView lightens the
 * status bar, sets the title and fills a three-column grid with an image-upload adapter. The
 * activity passes itself to that adapter as its item event listener, so the adapter's add-image
 * event reaches addMultiImage.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogMultiImageItemRVAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

/**
 * 我要申请仲裁
 */
public class CreateArbitramentActivity extends BaseActivity implements BlogMultiImageItemRVAdapter.RVItemEventListener {

    @BindView(R.id.rv_upload_image)
    RecyclerView uploadImageRV;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_arbitrament;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("申请仲裁");
        BlogMultiImageItemRVAdapter uploadImageAdapter = new BlogMultiImageItemRVAdapter(this, true, this);
        uploadImageRV.setLayoutManager(new GridLayoutManager(this, 3));
        uploadImageRV.setAdapter(uploadImageAdapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void addMultiImage() {

    }
}

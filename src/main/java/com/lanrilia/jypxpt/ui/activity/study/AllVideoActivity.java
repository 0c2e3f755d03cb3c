/*
 * Shows one user's profile header and a two-column grid of that user's videos. Two tabs switch
 * between video groups, tapping a video plays it, and tapping the address opens a map at the
 * user's location. The User from the launching intent is read once in initView and kept in a
 * field. The tab listener, item click and address click all read that field later. Each video
 * group arrives as one comma-separated string, which videos turns into the list the adapter shows.
 */
package com.lanrilia.jypxpt.ui.activity.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.GlideApp;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BrandVideoAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.bean.User;
import com.lanrilia.jypxpt.ui.activity.MapActivity;
import com.lanrilia.jypxpt.ui.activity.VideoPlayerActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全部视频
 */
public class AllVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ratingbar)
    AppCompatRatingBar ratingbar;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.list_data)
    RecyclerView list_data;

    private BrandVideoAdapter adapter;

    private User user;

    @Override
    protected int getContentView() {
        return R.layout.activity_org_video;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("视频");
        // The entity extra must be present: if it is absent, user is null and the image load on
        // the next line throws.
        user = (User) getIntent().getSerializableExtra(AppKeyManager.EXTRA_ENTITY);
        GlideApp.with(self).load(user.getHeadPic()).centerCrop().into(iv_pic);
        ratingbar.setRating(user.getCommentScore());
        tv_name.setText(user.getName());
        tv_address.setText(user.getAddress());
        adapter = new BrandVideoAdapter(self);
        list_data.setLayoutManager(new GridLayoutManager(this, 2));
        list_data.setAdapter(adapter);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows class videos and position 1 brand videos; any other position
                // leaves the grid as it is, and reselecting a tab does not reload.
                switch (tab.getPosition()) {
                    case 0:
                        adapter.setNewData(videos(user.getClassVideos()));//课堂
                        break;
                    case 1:
                        adapter.setNewData(videos(user.getBrandVideos()));//品牌宣传
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the URL strings produced by videos, so the cast holds; the chosen URL
                // is passed to the player under the key "url".
                String videoUrl = (String) adapter.getData().get(position);
                Intent intent = new Intent(self, VideoPlayerActivity.class);
                intent.putExtra("url", videoUrl);
                startActivity(intent);
            }
        });
        // Class videos are loaded up front so the grid matches tab 0 before any tab event arrives.
        adapter.setNewData(videos(user.getClassVideos()));//课堂
    }

    @Override
    protected void initListeners() {
        tv_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_address:
                Bundle bundle = new Bundle();
                // The map screen receives the user's coordinates as doubles under its own latitude
                // and longitude keys.
                bundle.putDouble(AppKeyManager.EXTRA_LAT, user.getLat());
                bundle.putDouble(AppKeyManager.EXTRA_LNG, user.getLng());
                jumpActivity(MapActivity.class, bundle);
                break;
        }
    }

    /** The comma-separated addresses as a list; an empty string holds none. */
    private static List<String> videos(String addresses) {
        // For example, "a.mp4,b.mp4" gives two items. The empty check matters because
        // "".split(",") would yield one empty element instead of no items. A null string throws.
        return addresses.isEmpty() ? new ArrayList<String>() : Arrays.asList(addresses.split(","));
    }
}

/*
 * Shows the collection hub screen, where four rows each open a separate collection list: courses,
 * organizations, rewards and blogs. All click wiring happens in initView, which relies on the four
 * row fields already being bound, since a null row would fail on setOnClickListener. initListeners
 * is left empty.
 */
package com.lanrilia.jypxpt.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

public class MyCollectionActivity extends BaseActivity {

    @BindView(R.id.ll_my_collection_course)
    LinearLayout ll_my_collection_course;
    @BindView(R.id.ll_my_collection_org)
    LinearLayout ll_my_collection_org;
    @BindView(R.id.ll_my_collection_reward)
    LinearLayout myCollectionRewardLL;
    @BindView(R.id.ll_my_collection_blogs)
    LinearLayout myCollectionBlogsLL;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        setBarTitle("我的收藏");
        // The course and organization rows use the base class helper jumpActivity, while the
        // reward and blog rows below build an explicit Intent with no extras and start it
        // directly.
        ll_my_collection_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CollectCourseActivity.class);
            }
        });
        ll_my_collection_org.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CollectOrgActivity.class);
            }
        });

        // Field names differ in style from the two rows above, but each still maps to its own
        // layout id through the BindView annotation.
        myCollectionRewardLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyCollectionActivity.this, MyCollectionRewardActivity.class);
                startActivity(intent);
            }
        });
        myCollectionBlogsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCollectionActivity.this, MyCollectionBlogActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initListeners() {

    }
}

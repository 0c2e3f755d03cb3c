/*
 * Shows a user's followings and fans as two swipeable tabs, driven by the user id, optional user
 * name and start position passed in the launching intent. initView builds the tab labels and picks
 * the bar title. It then hands the labels and the id to BlogFansTabAdapter and links the tab strip
 * to the pager. When the id matches the signed-in user id kept in preferences, the labels and
 * title use first-person wording; otherwise the tabs use the third-person forms.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogFansTabAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.entity.BlogFansTabItem;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.lanrilia.jypxpt.widgets.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class BlogFansIndexActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BlogFansTabAdapter tabAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_blog_fans_index;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        // Default title; a passed user name replaces it below, and it is restored when the id
        // belongs to the signed-in user.
        setBarTitle("我的粉丝");

        List<BlogFansTabItem> tabItems = new ArrayList<>();
        //第一级Tab列表
        String userName = getIntent().getStringExtra("username");
        if (!TextUtils.isEmpty(userName)) {
            setBarTitle(userName + "的粉丝");
        }
        String userId = getIntent().getStringExtra("userid");
        // The stored id defaults to an empty string when none is saved. On the user's own page
        // this branch sets the first-person title, overriding any name-based title set above.
        if (userId.equals(PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_USER_ID, ""))) {
            setBarTitle("我的粉丝");
            tabItems.add(new BlogFansTabItem("我的关注"));
            tabItems.add(new BlogFansTabItem("我的粉丝"));
        } else {
            tabItems.add(new BlogFansTabItem("Ta的关注"));
            tabItems.add(new BlogFansTabItem("Ta的粉丝"));
        }
        //第一级Tab
        tabAdapter = new BlogFansTabAdapter(getSupportFragmentManager(),
                this, tabItems,userId);
        viewPager.setAdapter(tabAdapter);
        // Passing true makes the pager draw its pages in reverse order while the zoom-out
        // transformer animates them during swipes.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        //让第一级Tab与viewPager联动
        tabLayout.setupWithViewPager(viewPager);
        //初始选中的Tab
        int position = getIntent().getIntExtra("position", 0);
        // Defaults to 0, the first label added above, and 1 opens the second tab; because of
        // setupWithViewPager the tab strip follows whichever page is selected here.
        viewPager.setCurrentItem(position);
    }

    /**
     * Left empty because switching tabs is handled entirely by the link between TabLayout and
     * ViewPager.
     */
    @Override
    protected void initListeners() {

    }
}

/*
 * Runs a swipeable welcome tour whose pages are images taken from a resource array. A pager
 * adapter builds one image page per array entry. Two page listeners keep the indicator and the
 * enter button in step: the indicator follows the selected page and is hidden on the last page,
 * where the enter button appears instead. Tapping the button stores false for the first-run flag,
 * opens the login screen and finishes this activity.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.belnorex.base.utils.Stash;
import com.lanrilia.jypxpt.utils.StatusBarUtil;
import com.belnorex.base.widget.StateButton;
import com.belnorex.base.widget.indicator.PageIndicatorView;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.Key;
import com.lanrilia.jypxpt.common.base.BaseActivity;

/**
 * <pre>
 *     desc   : 欢迎
 * </pre>
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.btn_welcome)
    StateButton btnGo;
    @BindView(R.id.welcome_view_indicator)
    PageIndicatorView viewIndicator;
    @BindView(R.id.welcome_vp_page)
    ViewPager viewPager;

    /**
     * Static helper so that a caller can open the tour with just an Activity.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The enter button starts hidden and is shown only when the last page is selected.
        btnGo.setVisibility(View.GONE);
        btnGo.setText("立即进入");
        viewPager.setAdapter(new ViewPagerAdapter(R.array.welcome_pages));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // For example, with four entries in the array, selecting page 3 shows the button
                // and hides the indicator, and moving back to page 2 reverses that.
                if (i == viewPager.getAdapter().getCount() - 1) {
                    btnGo.setVisibility(View.VISIBLE);
                    viewIndicator.setVisibility(View.GONE);
                } else {
                    btnGo.setVisibility(View.GONE);
                    viewIndicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewIndicator.setViewPager(viewPager);
        // The offscreen limit equals the page count, so pages stay built once created instead of
        // being destroyed while swiping.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int pageId) {
                viewIndicator.setProgress(pageId, 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The indicator's count comes from the same array length as the pager's pages.
        viewIndicator.setCount(viewPager.getAdapter().getCount());
    }

    @Override
    protected void initListeners() {
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before leaving, and the activity finishes, so back from the
                // login screen does not return to the tour.
                Stash.put(Key.IS_FIRST, false);
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.act_welcome;
    }

    private class ViewPagerAdapter extends PagerAdapter {

        /**
         * Holds an array resource id, not a page count.
         */
        private int pages;

        public ViewPagerAdapter(int pageRes) {
            this.pages = pageRes;
        }

        @Override
        public int getCount() {
            // Reads the array on every call, and the array's length is the number of pages.
            return getResources().getIntArray(pages).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The typed array is recycled right after reading the one drawable for this position.
            TypedArray typedArray = getResources().obtainTypedArray(pages);
            Drawable src = typedArray.getDrawable(position);
            typedArray.recycle();

            View view = getLayoutInflater().inflate(R.layout.act_welcome_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.welcomeItem_iv_page);
            imageView.setImageDrawable(src);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned and added for this position.
            container.removeView((FrameLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the inflated views themselves, so an identity comparison matches a page to
            // its key.
            return view == object;
        }
    }
}

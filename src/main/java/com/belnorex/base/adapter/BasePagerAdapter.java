/*
 * Shows a fixed list of ready-made Views as ViewPager pages, with the title for each position
 * taken from a second list at the same index. Both lists are kept as given, not copied, so the
 * title list needs at least as many entries as the view list, and later changes to either list
 * show up here.
 */
package com.belnorex.base.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * @描述 ViewPager的BasePagerAdapter
 */
public class BasePagerAdapter extends PagerAdapter {

    private List<View> mListView; //每个页面的View数据
    private List<String> mListTitle; //每个页面的Title数据

    /**
     * @param list  View（Fragment） 数据源
     * @param title Title数据源
     */
    public BasePagerAdapter(List<View> list, List<String> title) {
        this.mListView = list;
        this.mListTitle = title;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mListView.get(position));//删除页卡
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {  //这个方法用来实例化页卡
        container.addView(mListView.get(position), 0);//添加页卡
        return mListView.get(position);//返回该View
    }

    @Override
    public int getCount() {
        return mListView.size();//返回页卡的数量
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListTitle.get(position);//页卡标题
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the View itself, since instantiateItem returns the View it adds, so
        // an identity comparison is enough.
        return view == object;
    }
}

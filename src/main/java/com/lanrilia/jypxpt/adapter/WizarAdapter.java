/*
 * Pages through a caller-supplied list of ready-made Views in a ViewPager, attaching each page's
 * View on demand and detaching it when paged away.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class WizarAdapter extends PagerAdapter {

    private ArrayList<View> list;
    private Context context;

    /**
     * The list is kept by reference and its size is read on every getCount call.
     */
    public WizarAdapter(ArrayList<View> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the View itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes only the View from the container; it stays in the list and is re-added if the
        // page comes back.
        container.removeView((View) object);
    }
}

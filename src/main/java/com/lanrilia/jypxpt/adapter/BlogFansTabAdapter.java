/*
 * Supplies tab pages, one per entry in items and titled by that entry's getTitle. Each page is a
 * BlogFansListFragment built from the tab's position and the single userId passed in.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrilia.jypxpt.entity.BlogFansTabItem;
import com.lanrilia.jypxpt.ui.fragment.BlogFansListFragment;

import java.util.List;

public class BlogFansTabAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<BlogFansTabItem> items;
    private String userId;

    public BlogFansTabAdapter(FragmentManager fm, Context context, List<BlogFansTabItem> items,String userId) {
        super(fm);
        this.context = context;
        this.items = items;
        this.userId=userId;
    }




    /**
     * Builds a fresh fragment whenever the pager asks. FragmentStatePagerAdapter may destroy pages
     * that scroll away and call this again later, so each page must be rebuilt from these two
     * arguments alone.
     */
    public Fragment getItem(int position) {
        return BlogFansListFragment.newInstance(position, userId);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }

}

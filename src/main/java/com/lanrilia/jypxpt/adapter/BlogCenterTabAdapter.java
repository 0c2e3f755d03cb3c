/*
 * Supplies a tab pager for a user's blog. Position 0 gets an image-and-text list and every other
 * position gets a video list, both created for the same user id. Tab count and titles come from
 * the caller's title list, so its size decides how many pages exist.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrilia.jypxpt.ui.fragment.ImageTextBlogsFragment;
import com.lanrilia.jypxpt.ui.fragment.VideoTextBlogsFragment;

import java.util.List;

public class BlogCenterTabAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<String> items;
    private String userid;

    public BlogCenterTabAdapter(FragmentManager fm, Context context, List<String> items, String userid) {
        super(fm);
        this.context = context;
        this.items = items;
        this.userid = userid;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        if (position == 0) {
            return ImageTextBlogsFragment.newInstance(userid);
        } else {
            return VideoTextBlogsFragment.newInstance(userid);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.items.get(position);
    }
}

/*
 * Supplies the pages of a tabbed conversation screen. Page 0 is a notice page created with the
 * current type, and every other position gets a new chat page. The page count and page titles both
 * come from the list of strings given at construction, so there is one page per title.
 */
package com.lanrilia.jypxpt.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrilia.jypxpt.ui.fragment.ChatFragment;
import com.lanrilia.jypxpt.ui.fragment.NoticeFragment;

import java.util.List;

public class ConversationAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<String> items;
    private int type;
    /**
     * Read only when the page 0 fragment is created, so it must be set before the pager first asks
     * for that page.
     */
    public void setType(int type) {
        this.type = type;
    }
    public ConversationAdapter(FragmentManager fm, Context context, List<String> items) {
        super(fm);
        this.context = context;
        this.items    = items;
    }

    @Override
    public Fragment getItem(int position) {
        if(position == 0){
            return NoticeFragment.newInstance(type);
        }else{
            return ChatFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position);
    }

}

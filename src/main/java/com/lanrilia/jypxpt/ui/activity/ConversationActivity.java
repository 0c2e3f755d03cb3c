/*
 * Shows the user's messages as two swipeable tabs, notices and chats. The tabs come from a
 * ConversationAdapter over the fragment manager and use a zoom-out page animation. The chat tab's
 * unread marker is set once at start from the chat SDK's total unread count. Both markers can be
 * changed later through the two public methods.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.ConversationAdapter;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.widgets.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ivNotice)
    ImageView ivNotice;
    @BindView(R.id.ivChat)
    ImageView ivChat;

    private ConversationAdapter tabAdapter;
    private int type;

    @Override
    protected void initView() {
        setBarTitle("我的消息");
        List<String> list = new ArrayList<>();
        list.add("通知");
        list.add("聊天");
        // Defaults to 1 when the intent has no "type" extra; the value goes to the adapter
        // unchanged.
        type = getIntent().getIntExtra("type", 1);
        tabAdapter = new ConversationAdapter(getSupportFragmentManager(), this, list);
        tabAdapter.setType(type);
        viewPager.setAdapter(tabAdapter);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        tabLayout.setupWithViewPager(viewPager);
        // Any unread chat message shows the marker; for example, a count of 3 shows it and 0 hides
        // it.
        boolean flag = JMessageClient.getAllUnReadMsgCount() > 0;
        chatUnRead(flag);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_conversation;
    }

    public void noticeUnRead(boolean isUnRead) {
        // GONE rather than INVISIBLE, so a hidden marker takes no layout space.
        ivNotice.setVisibility(isUnRead ? View.VISIBLE : View.GONE);
    }

    public void chatUnRead(boolean isUnRead) {
        ivChat.setVisibility(isUnRead ? View.VISIBLE : View.GONE);
    }
}

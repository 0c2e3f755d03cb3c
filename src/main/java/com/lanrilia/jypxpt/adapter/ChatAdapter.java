/*
 * Binds one chat Conversation per row: an unread dot, the avatar, and, from the latest message,
 * the name, a date and a time, and a short content preview. Avatars load through Glide with the
 * activity passed to setContext, so that call has to come before any rows bind.
 */
package com.lanrilia.jypxpt.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.utils.DateTimeUtil;

import java.util.List;

/**
 * 聊天列表Adapter
 */
public class ChatAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    private Activity activity;

    public ChatAdapter(int layoutResId, @Nullable List<Conversation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        ImageView imageView = helper.getView(R.id.ivAvatar);
        // The dot shows only while the unread count is above zero.
        helper.setVisible(R.id.ivNotice, item.getUnReadMsgCnt() > 0);

        Glide.with(activity)
                .load(item.getAvatarFile())
                .circleCrop()
                .placeholder(R.mipmap.ic_logo_circle)
                .into(imageView);

        // A conversation with no messages stops here, after the unread dot and avatar are set.
        Message msg = item.getLatestMessage();
        if (msg == null) {
            return;
        }

        // The same creation timestamp is formatted twice, once as month-day and once as
        // hour:minute, into two separate views.
        long createTime = msg.getCreateTime();
        helper.setText(R.id.tvName, msg.getTargetName());
        helper.setText(R.id.tvTime1, DateTimeUtil.timeStamp2Date(createTime + "", "MM-dd", false));
        helper.setText(R.id.tvTime2, DateTimeUtil.timeStamp2Date(createTime + "", "HH:mm", false));

        MessageContent content = msg.getContent();
        ContentType contentType = content.getContentType();
        // Text messages show their text, while images and voice show the bracketed placeholders
        // for picture and voice; other content types set no preview.
        switch (contentType) {
            case text:
                TextContent textContent = (TextContent) content;
                helper.setText(R.id.tvContent, textContent.getText());
                break;
            case image:
                helper.setText(R.id.tvContent, "[图片]");
                break;
            case voice:
                helper.setText(R.id.tvContent, "[语音]");
                break;
            default:
                break;
        }
    }

    public void setContext(FragmentActivity conActivity) {
        this.activity = conActivity;
    }
}

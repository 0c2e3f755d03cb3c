// Stand-in for JMessage's message content (chat is not rebuilt: see JMessageClient).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public abstract class MessageContent {
    public abstract ContentType getContentType();
}

// Stand-in for JMessage's message (chat is not rebuilt: messages live in this process, see JMessageClient).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {
    private final String fromUser;
    private final String targetName;
    private final MessageContent content;
    private final long createTime = System.currentTimeMillis();

    /**
     * @param fromUser   发送者的用户名
     * @param targetName 所在会话的对方名称
     */
    public Message(String fromUser, String targetName, MessageContent content) {
        this.fromUser = fromUser;
        this.targetName = targetName;
        this.content = content;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getTargetName() {
        return targetName;
    }

    public MessageContent getContent() {
        return content;
    }

    /** 创建时间，毫秒 */
    public long getCreateTime() {
        return createTime;
    }
}

// Stand-in for JMessage's single chat conversation (chat is not rebuilt: conversations live in this process, see JMessageClient).
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前账号与一个对方的会话，消息按发送顺序保存
 */
public class Conversation {
    private final String targetId;
    private final String title;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;

    public Conversation(String targetId, String title) {
        this.targetId = targetId;
        this.title = title;
    }

    public String getTargetId() {
        return targetId;
    }

    /** 会话对方的名称，用作其中消息的 targetName */
    public String getTitle() {
        return title;
    }

    /** 没有头像文件：调用方显示占位图 */
    public File getAvatarFile() {
        return null;
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** 全部消息，并把会话标为已读 */
    public synchronized List<Message> getMessages() {
        unReadMsgCnt = 0;
        return new ArrayList<>(messages);
    }

    public synchronized void add(Message message, boolean unread) {
        messages.add(message);
        if (unread) {
            unReadMsgCnt++;
        }
    }
}

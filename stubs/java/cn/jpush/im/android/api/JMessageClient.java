// Stand-in for JMessage's client (chat is not rebuilt): the accounts, conversations and text messages of this process.
package cn.jpush.im.android.api;

import android.text.TextUtils;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天客户端：账号在本进程注册后可登录；一条文本消息存入发送者与对方的会话，对方是本进程的账号时
 * 也存入对方那一侧，记为未读。回调在调用线程上立即返回，0 为成功。
 */
public class JMessageClient {
    /**
     * These are small fixed error codes, unlike the JMessage service, whose failure codes are
     * six-digit numbers, so code that tests for a particular JMessage code never matches here.
     */
    private static final int USER_EXIST = 1;
    private static final int USER_NOT_EXIST = 2;
    private static final int INVALID_PASSWORD = 3;
    private static final int NOT_LOGGED_IN = 4;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    /** 账号 -> (对方 -> 会话) */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static String myUserName;

    public static void register(String userName, String password, BasicCallback callback) {
        boolean exists;
        synchronized (JMessageClient.class) {
            exists = passwords.containsKey(userName);
            if (!exists) {
                passwords.put(userName, password);
                users.put(userName, new UserInfo(userName));
            }
        }
        answer(callback, exists ? USER_EXIST : 0, exists ? "user exist" : "Success");
    }

    public static void login(String userName, String password, BasicCallback callback) {
        int code;
        synchronized (JMessageClient.class) {
            if (!passwords.containsKey(userName)) {
                code = USER_NOT_EXIST;
            } else if (!passwords.get(userName).equals(password)) {
                code = INVALID_PASSWORD;
            } else {
                code = 0;
                myUserName = userName;
            }
        }
        answer(callback, code, code == USER_NOT_EXIST ? "user not exist" : code == INVALID_PASSWORD ? "invalid password" : "Success");
    }

    public static synchronized void logout() {
        myUserName = null;
    }

    /** 当前账号信息的副本，未登录时为 null */
    public static synchronized UserInfo getMyInfo() {
        if (myUserName == null) {
            return null;
        }
        UserInfo mine = users.get(myUserName);
        UserInfo copy = new UserInfo(mine.getUserName());
        copy.setNickname(mine.getNickname());
        return copy;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        boolean loggedIn;
        synchronized (JMessageClient.class) {
            loggedIn = myUserName != null;
            if (loggedIn && field == UserInfo.Field.nickname) {
                users.get(myUserName).setNickname(info.getNickname());
            }
        }
        answer(callback, loggedIn ? 0 : NOT_LOGGED_IN, loggedIn ? "Success" : "user not login");
    }

    /** 当前账号的会话，最近有消息的在前；未登录时为空 */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(mine().values());
        Collections.sort(list, (a, b) -> Long.compare(b.getLatestMessage().getCreateTime(), a.getLatestMessage().getCreateTime()));
        return list;
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        for (Conversation conversation : mine().values()) {
            count += conversation.getUnReadMsgCnt();
        }
        return count;
    }

    /** 与 targetId 的会话中的全部消息（把会话标为已读），还没有会话时为空 */
    public static synchronized List<Message> getMessages(String targetId) {
        Conversation conversation = mine().get(targetId);
        return conversation == null ? new ArrayList<>() : conversation.getMessages();
    }

    /**
     * 向 targetId 发送文本，会话在第一条消息时建立，title 为空时用对方的昵称或用户名。
     *
     * @return 发出的消息，未登录时为 null
     */
    public static synchronized Message sendTextMessage(String targetId, String title, String text) {
        if (myUserName == null) {
            return null;
        }
        Conversation conversation = conversation(myUserName, targetId, TextUtils.isEmpty(title) ? nameOf(targetId) : title);
        Message message = new Message(myUserName, conversation.getTitle(), new TextContent(text));
        conversation.add(message, false);
        if (users.containsKey(targetId) && !targetId.equals(myUserName)) {
            Conversation theirs = conversation(targetId, myUserName, nameOf(myUserName));
            theirs.add(new Message(myUserName, theirs.getTitle(), new TextContent(text)), true);
        }
        return message;
    }

    private static Map<String, Conversation> mine() {
        Map<String, Conversation> owned = myUserName == null ? null : conversations.get(myUserName);
        return owned == null ? new HashMap<>() : owned;
    }

    private static Conversation conversation(String owner, String targetId, String title) {
        Map<String, Conversation> owned = conversations.get(owner);
        if (owned == null) {
            owned = new HashMap<>();
            conversations.put(owner, owned);
        }
        Conversation conversation = owned.get(targetId);
        if (conversation == null) {
            conversation = new Conversation(targetId, title);
            owned.put(targetId, conversation);
        }
        return conversation;
    }

    private static String nameOf(String userName) {
        UserInfo user = users.get(userName);
        return user == null || TextUtils.isEmpty(user.getNickname()) ? userName : user.getNickname();
    }

    private static void answer(BasicCallback callback, int code, String message) {
        if (callback != null) {
            callback.gotResult(code, message);
        }
    }
}

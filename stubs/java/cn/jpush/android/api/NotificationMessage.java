// Stand-in for JPush's notification message (push is not rebuilt: nothing arrives from outside).
package cn.jpush.android.api;

/**
 * 通知消息：由 JPushMessageReceiver 从广播的 extra 填入
 */
public class NotificationMessage {
    /** 通知 id，广播的 cn.jpush.android.NOTIFICATION_ID */
    public int notificationId;
    /** 通知附带的 JSON，广播的 cn.jpush.android.EXTRA */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationExtras=" + notificationExtras + "}";
    }
}

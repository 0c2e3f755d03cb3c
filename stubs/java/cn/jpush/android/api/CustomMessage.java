// Stand-in for JPush's custom (in-app) message (push is not rebuilt: nothing arrives from outside).
package cn.jpush.android.api;

/**
 * 自定义消息：由 JPushMessageReceiver 从广播的 extra 填入
 */
public class CustomMessage {
    /** 消息附带的 JSON，广播的 cn.jpush.android.EXTRA */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra=" + extra + "}";
    }
}

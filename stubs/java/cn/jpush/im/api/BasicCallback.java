// Stand-in for JMessage's result callback (chat is not rebuilt: see JMessageClient).
package cn.jpush.im.api;

/**
 * 操作结果：responseCode 0 为成功，其它为失败，responseMessage 说明原因
 */
public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}

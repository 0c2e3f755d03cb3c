// Stand-in for JMessage's message content types (chat is not rebuilt: only text is ever sent).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice
}

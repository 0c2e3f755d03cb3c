// Stand-in for JMessage's account info (chat is not rebuilt: accounts live in this process, see JMessageClient).
package cn.jpush.im.android.api.model;

public class UserInfo {
    /** updateMyInfo 改写的字段 */
    public enum Field {
        nickname
    }

    private final String userName;
    private String nickname;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}

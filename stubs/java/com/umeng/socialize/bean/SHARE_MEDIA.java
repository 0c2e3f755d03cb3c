// Stand-in for UMeng's share platforms (share is not rebuilt: no platform is reached).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), SINA("新浪微博"), QQ("QQ");

    /** 分享面板上显示的名称 */
    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}

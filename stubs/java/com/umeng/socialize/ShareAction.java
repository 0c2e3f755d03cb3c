// Stand-in for UMeng's share action (share is not rebuilt): a plain panel of the given platforms that shares nowhere.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    /**
     * 显示平台面板；选中的平台不可用，只提示未分享
     */
    public void open() {
        String[] labels = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            labels[i] = displayList[i].label;
        }
        // UMeng's open() shares to the picked platform; this stub's dialog only uses the web
        // title, or else the text, as its heading.
        new AlertDialog.Builder(activity)
                .setTitle(web != null ? web.getTitle() : text)
                .setItems(labels, (dialog, which) -> Toast.makeText(activity,
                        "未分享：没有" + labels[which] + "分享服务", Toast.LENGTH_SHORT).show())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

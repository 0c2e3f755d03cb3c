// Stand-in for UMeng's shared web page (share is not rebuilt: the page goes nowhere, its title heads the panel).
package com.umeng.socialize.media;

public class UMWeb {
    private final String title;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

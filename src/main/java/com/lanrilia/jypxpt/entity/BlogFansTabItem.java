/*
 * Tab item whose only state is the title passed to its constructor; it has no setter.
 */
package com.lanrilia.jypxpt.entity;

public class BlogFansTabItem {
    private String title;

    public BlogFansTabItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

/*
 * Immutable menu entry set only by its constructor; for example, new BlogMenuItem(0, label) gives
 * the image-and-text option.
 */
package com.lanrilia.jypxpt.entity.blogs;

/**
 * 发布菜单项
 */
public class BlogMenuItem {
    private int menuType;//0:图文 1:相册视频 2:拍摄小视频
    private String name;

    public BlogMenuItem(int menuType, String name) {
        this.menuType = menuType;
        this.name = name;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getName() {
        return name;
    }
}

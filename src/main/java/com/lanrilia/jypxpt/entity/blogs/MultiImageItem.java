/*
 * Mutable entry for a multi-image list; the no-argument constructor leaves filePath null until
 * setFilePath is called.
 */
package com.lanrilia.jypxpt.entity.blogs;

/**
 * 多图列表中的一张图片
 */
public class MultiImageItem {
    private String filePath;//本地路径或网络地址
    private int type;

    public MultiImageItem() {
    }

    public MultiImageItem(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setType(int type) {
        this.type = type;
    }
}

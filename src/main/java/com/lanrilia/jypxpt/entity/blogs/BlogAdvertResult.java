/*
 * Ad feed for the blog list, where each BlogAdvert is only a picture. For example, with an
 * intervalNum of 5 and twelve posts, ads fall after posts 5 and 10.
 */
package com.lanrilia.jypxpt.entity.blogs;

import com.lanrilia.jypxpt.entity.ServiceResult;

import java.util.List;

/**
 * 博客广告：每隔 intervalNum 条博客插入一条广告
 */
public class BlogAdvertResult extends ServiceResult {
    private int intervalNum;
    private List<BlogAdvert> list;

    public int getIntervalNum() {
        return intervalNum;
    }

    public List<BlogAdvert> getList() {
        return list;
    }

    public static class BlogAdvert {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}

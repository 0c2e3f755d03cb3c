/*
 * Extends ServiceResult with one BlogIndexItem, blogInfo, which stays null until setBlogInfo
 * assigns it.
 */
package com.lanrilia.jypxpt.entity.blogs;

import com.lanrilia.jypxpt.entity.ServiceResult;

public class BlogDetailResult extends ServiceResult {

    private BlogIndexItem blogInfo;

    public BlogIndexItem getBlogInfo() {
        return blogInfo;
    }

    public void setBlogInfo(BlogIndexItem blogInfo) {
        this.blogInfo = blogInfo;
    }
}

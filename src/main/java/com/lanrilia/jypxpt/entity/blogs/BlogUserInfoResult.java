/*
 * Extends ServiceResult with a single BlogUserInfo, blogUserVo, which is null until setBlogUserVo
 * assigns it.
 */
package com.lanrilia.jypxpt.entity.blogs;

import com.lanrilia.jypxpt.entity.ServiceResult;

public class BlogUserInfoResult extends ServiceResult {
   
    private BlogUserInfo blogUserVo;

    public BlogUserInfo getBlogUserVo() {
        return blogUserVo;
    }

    public void setBlogUserVo(BlogUserInfo blogUserVo) {
        this.blogUserVo = blogUserVo;
    }
}

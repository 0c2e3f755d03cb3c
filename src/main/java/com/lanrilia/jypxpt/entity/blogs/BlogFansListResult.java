/*
 * Extends ServiceResult with a list of BlogUserInfo entries; the setter keeps the given list by
 * reference, and it starts null.
 */
package com.lanrilia.jypxpt.entity.blogs;

import com.lanrilia.jypxpt.entity.ServiceResult;

import java.util.List;

public class BlogFansListResult extends ServiceResult {
    
    private List<BlogUserInfo> list;

    public List<BlogUserInfo> getList() {
        return list;
    }

    public void setList(List<BlogUserInfo> list) {
        this.list = list;
    }
}

/*
 * Extends ServiceResult with a list of BlogIndexItem entries; the setter keeps the given list by
 * reference, and it starts null.
 */
package com.lanrilia.jypxpt.entity.blogs;

import com.lanrilia.jypxpt.entity.ServiceResult;

import java.util.List;

/**
 * 首页列表
 */
public class BlogHomeIndexResult extends ServiceResult {

    private List<BlogIndexItem> list;

    public List<BlogIndexItem> getList() {
        return list;
    }

    public void setList(List<BlogIndexItem> list) {
        this.list = list;
    }
}

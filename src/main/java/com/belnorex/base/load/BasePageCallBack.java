/*
 * Adds paging fields to the server response wrapper, so a page result carries its position, size,
 * total page count and items alongside code and msg.
 */
package com.belnorex.base.load;

import com.belnorex.base.BaseCallBack;

/**
 * 分页接口返回的外层结构：当前页 page、本页条数 size、总页数 total_page 和本页的数据 lists
 *
 * @param <DATA> lists 的类型，一般是 List&lt;Bean&gt;
 */
public abstract class BasePageCallBack<DATA> extends BaseCallBack<DATA> {
    private int page;
    private int size;
    /**
     * The underscore name matches the server's key; getter and setter names follow it.
     */
    private int total_page;
    private DATA lists;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal_page() {
        return total_page;
    }

    public DATA getLists() {
        return lists;
    }

    public void setLists(DATA lists) {
        this.lists = lists;
    }
}

/*
 * Paging parameters: page starts at 1 and can be changed, while num has no setter and stays 20.
 */
package com.lanrilia.jypxpt.entity.request;

import com.belnorex.base.request.AutoField;
import com.belnorex.base.request.Request;

/**
 * 分页请求参数
 */
public class PageRequest extends Request {


    @AutoField("num")
    private int num = 20;

    @AutoField("page")
    private int page = 1;

    public void setPage(int page) {
        this.page = page;
    }
}

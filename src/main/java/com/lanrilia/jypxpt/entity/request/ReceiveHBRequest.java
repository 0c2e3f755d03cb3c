/*
 * Request carrying a single user id under the AutoField key id; setId is the only way to fill it.
 */
package com.lanrilia.jypxpt.entity.request;

import com.belnorex.base.request.AutoField;
import com.belnorex.base.request.Request;

/**
 * 领取红包请求参数
 */
public class ReceiveHBRequest extends Request {

    /**
     * 领取人的用户id
     */
    @AutoField("id")
    private Integer id;

    public void setId(Integer id) {
        this.id = id;
    }
}

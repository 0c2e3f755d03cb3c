/*
 * Holds only the organization's User record, read through getOrgDetail, and none of the lists.
 */
package com.lanrilia.jypxpt.entity.vo;

import com.lanrilia.jypxpt.entity.bean.User;

/**
 * 机构详情（只读机构信息）
 */
public class OrgDetailVo1 {
    private User orgDetail;

    public User getOrgDetail() {
        return orgDetail;
    }
}

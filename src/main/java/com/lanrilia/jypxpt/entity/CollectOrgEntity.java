/*
 * Extends ServiceResult with a list of User objects read through getList.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.User;

import java.util.List;

public class CollectOrgEntity extends ServiceResult {
    private List<User> list;//收藏的机构

    public List<User> getList() {
        return list;
    }
}

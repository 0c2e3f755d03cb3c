/*
 * Response wrapper whose payload is a list of User objects.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.User;

import java.util.List;

public class SimilarOrgEntity extends ServiceResult {
    private List<User> list;

    public List<User> getList() {
        return list;
    }
}

/*
 * Response wrapper for a list of Reward objects, on top of the inherited code and msg.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Reward;

import java.util.List;

public class RewardEntity extends ServiceResult {
    private List<Reward> list;

    public List<Reward> getList() {
        return list;
    }
}

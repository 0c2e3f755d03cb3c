/*
 * Extends ServiceResult with a single int flag giving the collect state.
 */
package com.lanrilia.jypxpt.entity;

/**
 * 收藏状态
 */
public class CollectEntity extends ServiceResult {
    private int flag;//1:未收藏（点击收藏） 2:已收藏

    public int getFlag() {
        return flag;
    }
}

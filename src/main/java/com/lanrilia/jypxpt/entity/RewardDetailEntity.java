/*
 * Response for one reward and its comments; check the inherited code before reading reward or
 * commentList, which are null unless the response fills them in.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Comment;
import com.lanrilia.jypxpt.entity.bean.Reward;

import java.util.List;

/**
 * 悬赏详情：悬赏（含申请人）与它的评论
 */
public class RewardDetailEntity extends ServiceResult {
    private Reward reward;
    private List<Comment> commentList;

    public Reward getReward() {
        return reward;
    }

    public List<Comment> getCommentList() {
        return commentList;
    }
}

/*
 * Response carrying comment entries in the commentlist field, alongside the inherited code and
 * msg.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Comment;

import java.util.List;

public class OrgCommentEntity extends ServiceResult {
    private List<Comment> commentlist;

    public List<Comment> getCommentlist() {
        return commentlist;
    }
}

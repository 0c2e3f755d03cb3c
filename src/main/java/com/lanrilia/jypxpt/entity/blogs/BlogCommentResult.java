/*
 * Response listing blog comments as CommentItem entries, alongside the inherited code and msg.
 */
package com.lanrilia.jypxpt.entity.blogs;

import com.lanrilia.jypxpt.entity.ServiceResult;

import java.util.List;

public class BlogCommentResult extends ServiceResult {
    private List<CommentItem> list;

    public List<CommentItem> getList() {
        return list;
    }
}

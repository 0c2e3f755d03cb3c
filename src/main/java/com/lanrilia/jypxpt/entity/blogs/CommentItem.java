/*
 * Blog comment or reply with its author and text; like BlogIndexItem, it uses String ids and does
 * not extend DataEntity.
 */
package com.lanrilia.jypxpt.entity.blogs;

/**
 * 博客评论或回复
 */
public class CommentItem {
    private String id;
    private String businessId;//所属博客id
    private String nickName;
    private String headPic;
    private String content;
    private String createDate;
    /**
     * The counts arrive as strings, unlike the int counters on BlogIndexItem, so they must be
     * parsed before any arithmetic; for example, "9" becomes 9.
     */
    private String praiseNumber;//点赞数
    private String replyNumber;//回复数

    public String getId() {
        return id;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getPraiseNumber() {
        return praiseNumber;
    }

    public String getReplyNumber() {
        return replyNumber;
    }
}

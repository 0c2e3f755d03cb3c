/*
 * Blog entry for list and detail views, with the author, the content, the media and the counters.
 * Unlike most beans here, it does not extend DataEntity, so id is a String. Setters exist only for
 * type, url, praiseNumber and praiseFlag, so those four can be changed in place after loading
 * while the rest stay as received.
 */
package com.lanrilia.jypxpt.entity.blogs;

/**
 * 博客（列表项与详情），type 3 为插入列表的广告
 */
public class BlogIndexItem {
    private String id;
    private String userId;//发布人id
    private String nickName;
    private String headPic;
    private String createDate;
    /**
     * Setting 3 through setType turns an entry into an ad slot in the list.
     */
    private int type;//2:视频 3:广告，其他:图文
    private String describes;//内容
    /**
     * For image posts, one string holds every address; for example, "a.jpg,b.jpg" holds two
     * images.
     */
    private String url;//图片或视频地址，多张图片逗号分隔
    private int praiseNumber;//点赞数
    private int commentNumber;//评论数
    private int sendNumber;//转发数
    private int viewNumber;//阅读数
    /**
     * praiseFlag and praiseNumber both have setters, so they can be updated together; for example,
     * the flag goes from 0 to 1 and the count from 10 to 11.
     */
    private int praiseFlag;//是否已点赞 1:是
    private int followFlag;//是否已关注 1:是
    private int forwardFlag;//是否转发 1:是
    private String forwardTitle;//转发的原文

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescribes() {
        return describes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPraiseNumber() {
        return praiseNumber;
    }

    public void setPraiseNumber(int praiseNumber) {
        this.praiseNumber = praiseNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public int getSendNumber() {
        return sendNumber;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public int getPraiseFlag() {
        return praiseFlag;
    }

    public void setPraiseFlag(int praiseFlag) {
        this.praiseFlag = praiseFlag;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public int getForwardFlag() {
        return forwardFlag;
    }

    public String getForwardTitle() {
        return forwardTitle;
    }
}

/*
 * Plain bean for one blog user, holding an id, a nickname, a head picture, a follow flag and
 * several counters, each reached through a matching getter and setter pair.
 */
package com.lanrilia.jypxpt.entity.blogs;

public class BlogUserInfo {

    /**
     * Every field, the counters included, is a String that starts null, so callers must parse
     * counts before comparing or adding them; this class checks neither null nor non-numeric
     * values.
     */
    private String fanNumber;
    /**
     * Stored exactly as given; this class defines no allowed values for the flag.
     */
    private String followFlag;
    private String followNumber;
    private String headPic;
    private String nickName;
    private String picNumber;
    private String userId;
    private String videoNumber;

    public String getFanNumber() {
        return fanNumber;
    }

    public void setFanNumber(String fanNumber) {
        this.fanNumber = fanNumber;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public String getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(String followNumber) {
        this.followNumber = followNumber;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicNumber() {
        return picNumber;
    }

    public void setPicNumber(String picNumber) {
        this.picNumber = picNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(String videoNumber) {
        this.videoNumber = videoNumber;
    }
}

/*
 * Row data for an organization or course list: the organization's id, its name held in loginName,
 * its score, distance, address and category codes, and its course count. Every field except
 * courseId has a setter, so callers can fill or patch a row; courseId can only be read.
 */
package com.lanrilia.jypxpt.entity.vo;

/**
 * 机构（课程）列表项
 */
public class CourseOrgVo {
    private int id;//机构id
    private int courseId;//课程id
    private String coverPic;
    private String loginName;//机构名称
    /**
     * commentScore is a float such as 4.5 and is passed on as is; distances is already text, so no
     * unit conversion happens in this class.
     */
    private float commentScore;//评分
    private String distances;//距离
    private String address;
    /**
     * type and childType are raw category codes; nothing here turns them into names.
     */
    private int type;
    private int childType;
    private int courseNum;//课程数

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public float getCommentScore() {
        return commentScore;
    }

    public void setCommentScore(float commentScore) {
        this.commentScore = commentScore;
    }

    public String getDistances() {
        return distances;
    }

    public void setDistances(String distances) {
        this.distances = distances;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChildType() {
        return childType;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }
}

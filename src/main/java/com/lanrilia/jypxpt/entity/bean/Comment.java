/*
 * Course review that inherits id and createDate from DataEntity and adds the author, the text, the
 * pictures and three separate scores.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 课程评价
 */
public class Comment extends DataEntity {
    private String nickName;
    private String headPic;
    private String content;//评价内容
    private String pics;//评价图片，逗号分隔
    /**
     * Only 1 marks an added review, so the default 0 counts as a first review.
     */
    private int addFlag;//是否追加评论 1:是
    /**
     * The three scores are separate floats; the class stores no combined score.
     */
    private float environmentScore;//环境评分
    private float coachScore;//教练评分
    private float courseScore;//课程评分

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getContent() {
        return content;
    }

    public String getPics() {
        return pics;
    }

    public int getAddFlag() {
        return addFlag;
    }

    public float getEnvironmentScore() {
        return environmentScore;
    }

    public float getCoachScore() {
        return coachScore;
    }

    public float getCourseScore() {
        return courseScore;
    }
}

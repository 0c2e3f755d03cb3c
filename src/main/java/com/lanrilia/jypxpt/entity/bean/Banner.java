/*
 * Carousel entry with an image and one link target. Which of linkUrl, courseId or orgId applies
 * depends on linkType, and the ones that do not apply keep their null or 0 defaults.
 */
package com.lanrilia.jypxpt.entity.bean;

/**
 * 轮播图
 */
public class Banner {
    private String picUrl;//图片
    private int linkType;//链接类型 1:网页，其他:课程或机构
    private String linkUrl;//网页地址
    private int courseId;//课程id
    private int orgId;//机构id

    public String getPicUrl() {
        return picUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getOrgId() {
        return orgId;
    }
}

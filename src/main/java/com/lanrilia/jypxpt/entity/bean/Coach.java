/*
 * Holds a coach profile on top of DataEntity: name, head image, certificate flag, score, technical
 * title, certificate pictures, experience text and a service id. Each field has a bare getter and
 * setter that stores or returns the value with no checks.
 */
package com.lanrilia.jypxpt.entity.bean;

public class Coach extends DataEntity {
    private String name;// 服务名称-
    private String headUrl;//服务头像
    /**
     * Kept as an int, not a boolean, so any integer is accepted. A Coach whose flag was never set
     * reads 0.
     */
    private int hasCertificate;// 是否有资质认证-
    private float score;// 评分--
    private String technicalTitle;// 技术职称--
    /**
     * One String holds all certificate pictures, and the class never splits it, so the list format
     * is left to callers.
     */
    private String qualificationPics;// 资质证书图片--
    private String experienceIntroduce;// 经历简介--
    /**
     * Has no comment of its own and reads 0 until setServiceId is called.
     */
    private int serviceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getHasCertificate() {
        return hasCertificate;
    }

    public void setHasCertificate(int hasCertificate) {
        this.hasCertificate = hasCertificate;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getTechnicalTitle() {
        return technicalTitle;
    }

    public void setTechnicalTitle(String technicalTitle) {
        this.technicalTitle = technicalTitle;
    }

    public String getQualificationPics() {
        return qualificationPics;
    }

    public void setQualificationPics(String qualificationPics) {
        this.qualificationPics = qualificationPics;
    }

    public String getExperienceIntroduce() {
        return experienceIntroduce;
    }

    public void setExperienceIntroduce(String experienceIntroduce) {
        this.experienceIntroduce = experienceIntroduce;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}

/*
 * Describes one coach as parsed from a service response: identity, school id, join date, score,
 * biography, title, certificate flag, picture ids and a list of comment labels. Every field except
 * commentCoachs is a String, so values that look numeric reach the reader as text and must be
 * parsed there. It implements Serializable and carries its CoachCommentItem labels with it when
 * serialized.
 */
package com.lanrilia.jypxpt.entity;

import java.io.Serializable;
import java.util.List;

public class CoachItem implements Serializable {
	/*"coach": {
    "id":"教练id",
    "serviceId": "驾校id",
    "name": "教练名称",
    "hasCertificate": "教练证_1是，0否",
    "headUrl": "教练头像",
    "createDate": "加入时间",
    "score": "评分",
    "experienceIntroduce": "教练经历",
    "technicalTitle": null,
    "qualificationPics": "QmBBJD,QmGQTK",
    "commentCoachs": [
        {
            "commentLableId": "1",
            "commentLableName": "大家评价"
        },
        {
            "commentLableId": "2",
            "commentLableName": "很好"
        }
    ]
},*/
	private String experienceIntroduce;
	private String serviceId;
	private String createDate;
	private String name;
	/**
	 * Score is text; parse it before any numeric use, and expect null when the response omits it.
	 */
	private String score;
	private String id;
	private String headUrl;
	private String technicalTitle;//职称
	/**
	 * Kept as a string, so comparisons must use text such as "1" rather than a boolean.
	 */
	private String hasCertificate;
	/**
	 * One string holding several comma-separated picture ids; split it on commas to get each id.
	 */
	private String qualificationPics;
	/**
	 * Null when the response omits the key, so check for null before iterating.
	 */
	private List<CoachCommentItem> commentCoachs;

	public List<CoachCommentItem> getCommentCoachs() {
		return commentCoachs;
	}
	public void setCommentCoachs(List<CoachCommentItem> commentCoachs) {
		this.commentCoachs = commentCoachs;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getExperienceIntroduce() {
		return experienceIntroduce;
	}
	public void setExperienceIntroduce(String experienceIntroduce) {
		this.experienceIntroduce = experienceIntroduce;
	}
	public String getHasCertificate() {
		return hasCertificate;
	}
	public void setHasCertificate(String hasCertificate) {
		this.hasCertificate = hasCertificate;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getQualificationPics() {
		return qualificationPics;
	}
	public void setQualificationPics(String qualificationPics) {
		this.qualificationPics = qualificationPics;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getTechnicalTitle() {
		return technicalTitle;
	}
	public void setTechnicalTitle(String technicalTitle) {
		this.technicalTitle = technicalTitle;
	}
	
	
}

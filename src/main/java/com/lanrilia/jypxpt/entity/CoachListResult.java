package com.lanrilia.jypxpt.entity;

import java.util.List;

/**
 * Each element has the same shape as CoachDetailResult's coach.
 */
public class CoachListResult extends ServiceResult {
	/*"list": [
    {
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
	private List<CoachItem> list;

	/**
	 * This is null when the response has no "list", so check it before iterating.
	 */
	public List<CoachItem> getList() {
		return list;
	}

	public void setList(List<CoachItem> list) {
		this.list = list;
	}
}

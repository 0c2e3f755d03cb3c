package com.lanrilia.jypxpt.entity;

/**
 * Wraps a single coach. The field layout is the one shown in CoachItem.
 */
public class CoachDetailResult extends ServiceResult {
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
	private CoachItem coach;

	/**
	 * This is null when the response has no "coach" object.
	 */
	public CoachItem getCoach() {
		return coach;
	}

	public void setCoach(CoachItem coach) {
		this.coach = coach;
	}
}

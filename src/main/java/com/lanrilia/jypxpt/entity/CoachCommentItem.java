/*
 * Holds one comment label as a string id and display name. It is Serializable, which CoachItem's
 * serialization needs because CoachItem keeps a list of these.
 */
package com.lanrilia.jypxpt.entity;

import java.io.Serializable;

public class CoachCommentItem implements Serializable {
	/*"commentLableId": "1",
    "commentLableName": "大家评价",*/
	private String commentLableId;
	private String commentLableName;
	
	public String getCommentLableId() {
		return commentLableId;
	}
	public void setCommentLableId(String commentLableId) {
		this.commentLableId = commentLableId;
	}
	public String getCommentLableName() {
		return commentLableName;
	}
	public void setCommentLableName(String commentLableName) {
		this.commentLableName = commentLableName;
	}
	
}

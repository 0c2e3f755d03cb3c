/*
 * Service response adding one flowStatus string, null when the response omits it.
 */
package com.lanrilia.jypxpt.entity;

public class UserFlowStatusResult extends ServiceResult {
	private String flowStatus;

	public String getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}
	
}

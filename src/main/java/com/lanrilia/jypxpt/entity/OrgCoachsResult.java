/*
 * Service response whose coachlist key, with a lowercase l, fills a list of CoachItem entries.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class OrgCoachsResult extends ServiceResult {
	private List<CoachItem> coachlist;

	public List<CoachItem> getCoachlist() {
		return coachlist;
	}

	public void setCoachlist(List<CoachItem> coachlist) {
		this.coachlist = coachlist;
	}
	
}

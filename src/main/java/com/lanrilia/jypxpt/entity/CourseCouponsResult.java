/*
 * Service response holding a list of CourseCouponItem entries, left null when absent from the
 * JSON.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class CourseCouponsResult extends ServiceResult {
	private List<CourseCouponItem> list;

	public List<CourseCouponItem> getList() {
		return list;
	}

	public void setList(List<CourseCouponItem> list) {
		this.list = list;
	}
	
}

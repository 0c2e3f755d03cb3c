/*
 * Service response holding a list of MyCouponItem entries, null when the list key is absent.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class MyCouponsResult extends ServiceResult {
	private List<MyCouponItem> list;

	public List<MyCouponItem> getList() {
		return list;
	}

	public void setList(List<MyCouponItem> list) {
		this.list = list;
	}
	
}

/*
 * Service response with a list of CouponItem entries, null when the list key is absent.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class CouponManagerListResult extends ServiceResult {
	private List<CouponItem> list;

	public List<CouponItem> getList() {
		return list;
	}

	public void setList(List<CouponItem> list) {
		this.list = list;
	}
}

/*
 * Service response carrying one CouponItem, null if the response omits it.
 */
package com.lanrilia.jypxpt.entity;

public class CouponDetailResult extends ServiceResult {
	private CouponItem coupon;

	public CouponItem getCoupon() {
		return coupon;
	}

	public void setCoupon(CouponItem coupon) {
		this.coupon = coupon;
	}
}

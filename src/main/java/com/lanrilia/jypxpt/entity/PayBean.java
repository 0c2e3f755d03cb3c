/*
 * Extends CheckBean with one StateConst.PayType field, which stays null until setPayType is
 * called.
 */
package com.lanrilia.jypxpt.entity;

import com.belnorex.base.bean.CheckBean;
import com.lanrilia.jypxpt.common.StateConst;

public class PayBean extends CheckBean {
	private StateConst.PayType payType;

	public StateConst.PayType getPayType() {
		return payType;
	}

	public void setPayType(StateConst.PayType payType) {
		this.payType = payType;
	}
	
}

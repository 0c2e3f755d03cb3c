/*
 * Service response whose myAccountVo object is parsed into a MyAccountItem; null when that key is
 * missing.
 */
package com.lanrilia.jypxpt.entity;

public class MyAccountResult extends ServiceResult {
	/*"myAccountVo": {
    "balanceAmount": "0.0",
    "cashIngAmount": "0.0"
	}*/
	private MyAccountItem myAccountVo;

	public MyAccountItem getMyAccountVo() {
		return myAccountVo;
	}

	public void setMyAccountVo(MyAccountItem myAccountVo) {
		this.myAccountVo = myAccountVo;
	}
	
}

/*
 * Service response carrying one BankInfo under the bankInfo key, null when absent.
 */
package com.lanrilia.jypxpt.entity;

public class WithdrawAccountResult extends ServiceResult{
	private BankInfo bankInfo;

	public BankInfo getBankInfo() {
		return bankInfo;
	}

	public void setBankInfo(BankInfo bankInfo) {
		this.bankInfo = bankInfo;
	}
	
	
}

/*
 * Holds three account figures: hbAccount as an int, and balanceAmount and cashIngAmount as decimal
 * strings.
 */
package com.lanrilia.jypxpt.entity;

public class MyAccountItem {
    /**
     * Defaults to 0 when absent, while the two string amounts default to null.
     */
    private int hbAccount;
    private String  balanceAmount;
    private String cashIngAmount;

    public int getHbAccount() {
        return hbAccount;
    }

    public void setHbAccount(int hbAccount) {
        this.hbAccount = hbAccount;
    }

    public String getBalanceAmount() {
		return balanceAmount;
	}

	public void setBalanceAmount(String balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public String getCashIngAmount() {
		return cashIngAmount;
	}

	public void setCashIngAmount(String cashIngAmount) {
		this.cashIngAmount = cashIngAmount;
	}
	
}

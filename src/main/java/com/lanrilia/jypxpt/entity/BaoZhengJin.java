/*
 * Extends ServiceResult with the deposit money as a BigDecimal, which keeps decimal amounts exact.
 */
package com.lanrilia.jypxpt.entity;

import java.math.BigDecimal;

/**
 * 保证金
 */
public class BaoZhengJin extends ServiceResult {
    private BigDecimal money;//已缴纳金额

    public BigDecimal getMoney() {
        return money;
    }
}

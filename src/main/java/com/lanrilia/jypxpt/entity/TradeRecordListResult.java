/*
 * Response for the trade record screen: a list of TradeRecordItem rows, each describing one money
 * movement through coded type fields and amounts.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

/**
 * 交易记录
 */
public class TradeRecordListResult extends ServiceResult {
    private List<TradeRecordItem> list;

    public List<TradeRecordItem> getList() {
        return list;
    }

    /**
     * One trade row; an int code field that is never set reads as 0, which matches none of the
     * listed codes.
     */
    public static class TradeRecordItem {
        private String tradeNo;//订单编号
        /**
         * profitType gives the direction of the money, while tradeType gives the business reason,
         * so the two are read together.
         */
        private int profitType;//1:支出 2:收益 3:提现 4:退款
        private int tradeType;//交易类型 1:课程购买支付 ... 9:账户余额提现
        private int payType;//1:支付宝 2:微信 3:余额
        /**
         * Kept as a String while platServiceAmount is a double, so the two need different
         * formatting before display.
         */
        private String tradeAmount;//交易金额
        private double platServiceAmount;//平台服务费
        private int auditStatus;//提现审批状态 1:待审批 2:已通过 3:已拒绝
        private String auditRemark;//审核备注
        private String createDate;

        public String getTradeNo() {
            return tradeNo;
        }

        public int getProfitType() {
            return profitType;
        }

        public int getTradeType() {
            return tradeType;
        }

        public int getPayType() {
            return payType;
        }

        public String getTradeAmount() {
            return tradeAmount;
        }

        public double getPlatServiceAmount() {
            return platServiceAmount;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuditRemark() {
            return auditRemark;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}

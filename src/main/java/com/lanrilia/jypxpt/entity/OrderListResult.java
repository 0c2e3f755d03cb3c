/*
 * Response wrapper that adds the order rows to the inherited code and msg.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

public class OrderListResult extends ServiceResult {
    private List<OrderItem> list;

    public List<OrderItem> getList() {
        return list;
    }
}

/*
 * Carries no data; receivers act on its type alone.
 */
package com.lanrilia.jypxpt.event;

/**
 * 切换未登录状态
 */
public class GoLoginEvent {
    public GoLoginEvent() {
    }
}

package com.lanrilia.jypxpt.entity;

/**
 * 启动页
 */
public class SatartPageBean {
}

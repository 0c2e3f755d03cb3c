package com.lanrilia.jypxpt.event;

/**
 * 选择约、团、私
 */
public class TypeEvent {
}

/*
 * Adds no fields or methods; everything comes from DataEntity.
 */
package com.lanrilia.jypxpt.entity.bean;

public class Courses extends DataEntity {
}

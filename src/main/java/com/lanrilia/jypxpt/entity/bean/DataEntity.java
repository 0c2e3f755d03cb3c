/*
 * Base for beans that have an int id and a createDate string; it is Serializable, so subclasses
 * can be passed in serialized form.
 */
package com.lanrilia.jypxpt.entity.bean;

import java.io.Serializable;

/**
 * 实体基类：主键 id 与创建时间
 */
public class DataEntity implements Serializable {
    private int id;
    private String createDate;//创建时间

    public int getId() {
        return id;
    }

    public String getCreateDate() {
        return createDate;
    }
}

/*
 * Extends ServiceResult with a list of child types, each an int id and a name. ListBean is
 * Serializable, so one entry can be stored as a Bundle or Intent extra.
 */
package com.lanrilia.jypxpt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 子类型列表
 */
public class ChildTypeEntity extends ServiceResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

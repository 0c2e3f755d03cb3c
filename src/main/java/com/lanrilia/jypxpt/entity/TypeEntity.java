/*
 * Response listing categories as ListBean entries, each holding an id, a name and an icon. Unlike
 * most beans here, ListBean has setters and is Serializable, so entries can be built locally or
 * passed in serialized form.
 */
package com.lanrilia.jypxpt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 类型列表
 */
public class TypeEntity extends ServiceResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private int id;
        private String name;
        private String iconUrl;//图标

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}

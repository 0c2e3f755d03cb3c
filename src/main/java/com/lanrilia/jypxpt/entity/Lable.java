package com.lanrilia.jypxpt.entity;

import java.util.List;

/**
 * 标签列表
 */
public class Lable extends ServiceResult {
    private List<Lableitem> list;

    public List<Lableitem> getList() {
        return list;
    }

    public static class Lableitem {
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

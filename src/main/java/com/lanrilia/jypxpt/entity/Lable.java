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
        // A String, so CoachCommentItemRVAdapter hands it to CheckableTextView.setId(String) and
        // the chosen labels go out as their ids.
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

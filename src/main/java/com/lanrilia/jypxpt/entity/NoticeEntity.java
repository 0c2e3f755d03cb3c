/*
 * Extends ServiceResult with a NoticeBean, which carries an unread flag and the list of notices.
 * Each Notice holds its id, a type code and a related id used for navigation, a course id, text, a
 * creation time string and a read state. setState is the only setter, so a notice is marked read
 * by changing its state in place.
 */
package com.lanrilia.jypxpt.entity;

import java.util.List;

/**
 * 消息通知
 */
public class NoticeEntity extends ServiceResult {
    private NoticeBean notices;

    public NoticeBean getNotices() {
        return notices;
    }

    public static class NoticeBean {
        private int readState;//1:有未读消息
        private List<Notice> list;

        public int getReadState() {
            return readState;
        }

        public List<Notice> getList() {
            return list;
        }
    }

    /**
     * 一条通知；推送的 type 也是这个结构
     */
    public static class Notice {
        private long id;
        private int cType;//通知类型，决定跳转的页面
        private long cId;//关联的业务id
        private String courseId;
        private String context;//内容
        private String createDate;//yyyy-MM-dd HH:mm:ss
        private int state;//1:未读 2:已读

        public long getId() {
            return id;
        }

        public int getcType() {
            return cType;
        }

        public long getcId() {
            return cId;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getContext() {
            return context;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getState() {
            return state;
        }

        /**
         * Changing state from 1 to 2 alters only this object; readState on the enclosing
         * NoticeBean is not recomputed.
         */
        public void setState(int state) {
            this.state = state;
        }
    }
}

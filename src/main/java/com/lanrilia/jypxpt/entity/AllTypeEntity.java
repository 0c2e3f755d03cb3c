/*
 * Holds a service response whose map carries four lookup lists: one category list and three status
 * lists. The class adds a single map field to ServiceResult, and the nested MapBean uses
 * SerializedName so Gson can fill underscore-named Java fields from JSON keys that contain a
 * hyphen.
 */
package com.lanrilia.jypxpt.entity;

import com.google.gson.annotations.SerializedName;
import com.lanrilia.jypxpt.db.AppRewardblankingStatusBean;
import com.lanrilia.jypxpt.db.AppRewardpayStatusBean;
import com.lanrilia.jypxpt.db.AppRewardtaskStatusBean;
import com.lanrilia.jypxpt.db.CategoryListBean;

import java.util.List;

/**
 * 所有的数据字典返回对象
 */

public class AllTypeEntity extends ServiceResult {
    /**
     * Stays null when the parsed response has no map entry, because Gson leaves absent fields at
     * their default.
     */
    private MapBean map;

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public static class MapBean {
        /**
         * A Java field name cannot contain this key's hyphen, so the annotation maps it; without
         * it this list would stay null after parsing.
         */
        @SerializedName("app_reward-blanking_status")
        private List<AppRewardblankingStatusBean> app_rewardblanking_status;
        /**
         * Has no annotation, so Gson matches it by its own name, categoryList.
         */
        private List<CategoryListBean> categoryList;
        @SerializedName("app_reward-task_status")
        private List<AppRewardtaskStatusBean> app_rewardtask_status;
        @SerializedName("app_reward-pay_status")
        private List<AppRewardpayStatusBean> app_rewardpay_status;

        public List<AppRewardblankingStatusBean> getApp_rewardblanking_status() {
            return app_rewardblanking_status;
        }

        public void setApp_rewardblanking_status(List<AppRewardblankingStatusBean> app_rewardblanking_status) {
            this.app_rewardblanking_status = app_rewardblanking_status;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        public List<AppRewardtaskStatusBean> getApp_rewardtask_status() {
            return app_rewardtask_status;
        }

        public void setApp_rewardtask_status(List<AppRewardtaskStatusBean> app_rewardtask_status) {
            this.app_rewardtask_status = app_rewardtask_status;
        }

        public List<AppRewardpayStatusBean> getApp_rewardpay_status() {
            return app_rewardpay_status;
        }

        public void setApp_rewardpay_status(List<AppRewardpayStatusBean> app_rewardpay_status) {
            this.app_rewardpay_status = app_rewardpay_status;
        }


    }
}

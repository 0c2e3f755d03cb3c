/*
 * Extends ServiceResult with a list of banners read through getList.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.entity.bean.Banner;

import java.util.List;

public class BannerEntity extends ServiceResult {
    private List<Banner> list;

    public List<Banner> getList() {
        return list;
    }
}

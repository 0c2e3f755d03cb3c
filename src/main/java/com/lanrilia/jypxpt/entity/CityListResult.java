/*
 * Extends ServiceResult with a list of CityItem entries, each a name and an adcode.
 */
package com.lanrilia.jypxpt.entity;

import com.lanrilia.jypxpt.db.CityItem;

import java.util.List;

/**
 * 城市列表
 */
public class CityListResult extends ServiceResult {
    private List<CityItem> list;

    public List<CityItem> getList() {
        return list;
    }
}

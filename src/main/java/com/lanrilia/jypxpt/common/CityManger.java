/*
 * Singleton holding the current county list and a flat list of every city name in it, both
 * replaced together by setCounties.
 */
package com.lanrilia.jypxpt.common;

import com.lanrilia.jypxpt.db.County;

import java.util.ArrayList;
import java.util.List;

public class CityManger {
    public static CityManger getInstance(){
        return ourInstance;
    }

    private final static CityManger ourInstance = new CityManger();

    private List<County> counties = new ArrayList<>();

    private List<String> areas = new ArrayList<>();

    private CityManger() {
    }

    public List<County> getCounties() {
        return counties;
    }

    public void setCounties(List<County> counties) {
        // Clears the old list only when a different list arrives, since clearing the same list
        // would empty it before the loop reads it. For counties with 3 and 2 cities, areas ends
        // with 5 names in order, duplicates kept.
        if (this.counties != counties) {
            this.counties.clear();
        }
        areas.clear();
        for (County county : counties) {
           List<County.CityBean> cs = county.getCity();
           for (County.CityBean cityBean : cs) {
               areas.add(cityBean.getName());
            }
        }
        this.counties = counties;
    }

    public List<String> getAreas() {
        return areas;
    }
}

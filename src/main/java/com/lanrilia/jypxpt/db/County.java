/*
 * Holds a province's name and its list of cities; each city is a nested CityBean that carries only
 * a name.
 */
package com.lanrilia.jypxpt.db;

import java.util.List;

/**
 * 省份及其下的城市
 */
public class County {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}

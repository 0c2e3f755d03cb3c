/*
 * Holds a city's name and its adcode as strings, read through getters.
 */
package com.lanrilia.jypxpt.db;

/**
 * 城市列表项
 */
public class CityItem {
    private String name;
    private String adcode;

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }
}

/*
 * Paged request for nearby organizations, carrying a city name and optional coordinates under the
 * AutoField keys cityName, lat and lng.
 */
package com.lanrilia.jypxpt.entity.request;

import com.belnorex.base.request.AutoField;

/**
 * 附近机构列表请求参数（分页）。坐标在定位成功前为空，不发送
 */
public class NearOrgRequest extends PageRequest {

    @AutoField("cityName")
    private String cityName;

    /**
     * Boxed Double so an unset coordinate stays null rather than 0.0, which is itself a real
     * position.
     */
    @AutoField("lat")
    private Double lat;

    @AutoField("lng")
    private Double lng;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}

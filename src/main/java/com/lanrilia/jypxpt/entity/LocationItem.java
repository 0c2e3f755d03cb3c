/*
 * Mutable holder for a chosen place: latitude and longitude as doubles, plus province, city and
 * address text, each with a getter and setter. Because it is Serializable it can be carried as an
 * Intent or Bundle extra. An unset coordinate reads as 0.0 and an unset text field reads as null.
 */
package com.lanrilia.jypxpt.entity;

import java.io.Serializable;

/**
 * 地图上选的位置
 */
public class LocationItem implements Serializable {
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String address;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

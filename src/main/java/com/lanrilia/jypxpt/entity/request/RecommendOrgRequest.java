/*
 * Unpaged counterpart of NearOrgRequest that sends coordinates only, as boxed Doubles so that
 * null, not 0.0, means no location yet.
 */
package com.lanrilia.jypxpt.entity.request;

import com.belnorex.base.request.AutoField;
import com.belnorex.base.request.Request;

/**
 * 附近推荐机构请求参数。坐标在定位成功前为空，不发送
 */
public class RecommendOrgRequest extends Request {

    @AutoField("lat")
    private Double lat;

    @AutoField("lng")
    private Double lng;

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}

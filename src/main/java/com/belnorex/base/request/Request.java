package com.belnorex.base.request;

import java.util.HashMap;

/**
 *  说明：请求参数的基类，子类用 {@link AutoField} 标注要发送的字段
 */
public class Request {

    /**
     * 把本对象（含父类）中带 AutoField 注解的非空字段转成参数 Map
     */
    public HashMap<String, Object> makeMapRequest() {
        return AutoFieldAnnotation.autoMapPart(this, getClass());
    }
}

/*
 * Field marker kept at runtime; value is the parameter name under which Request.makeMapRequest
 * puts that field's value.
 */
package com.belnorex.base.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *  说明：标注请求字段，value 为参数名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoField {
    String value();
}

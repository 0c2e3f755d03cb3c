/*
 * Builds a string-valued parameter map from a request object's fields that carry AutoField. It
 * uses the annotation's value as the key and a string form of the field's value as the value.
 * Fields are read from the given class up through every superclass, and null fields are skipped.
 * Enums contribute their AutoEnumValue-marked field, while common scalars and JSON tree types use
 * toString and anything else is serialised with Gson.
 */
package com.belnorex.base.request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  说明：自动扫描Request中字段的注解工具类
 */
public class AutoFieldAnnotation {
    /**
     * 自动扫描Request中的字段
     * @param request
     * @param clazz
     * @return
     */
    public static HashMap<String,Object> autoMapPart(Request request, Class<?> clazz){
        HashMap<String,Object> map = new HashMap<>();
        // clazz must be the request's class or one of its supertypes. Otherwise field.get throws
        // IllegalArgumentException, which is caught and printed per field, and the result comes
        // back empty.
        Class cls = clazz;
        while (cls != null) {
            Field[] properties = cls.getDeclaredFields();
            if (properties != null && properties.length > 0) {
                // Makes private and protected fields readable by field.get below.
                AccessibleObject.setAccessible(properties, true);
                for (Field field : properties) {
                    try {
                        AutoField annotation = field.getAnnotation(AutoField.class);
                        if(annotation != null){
                            Object object = field.get(request);
                            // 如果有注解，则直接取注解值，作为 键 ，取值作为 值 ，放到Map里
                            if (object == null)
                            {
                                continue;
                            }
                            String key = annotation.value();
                            // The first value seen for a key is kept. Subclass fields are scanned
                            // before superclass fields, so a subclass field wins over a superclass
                            // field with the same key.
                            if(!map.containsKey(key)){
                                // The enum constant's own class is scanned for the first field
                                // annotated AutoEnumValue with a non-null value, and that value's
                                // string is stored. If there is no such field, the key is left out
                                // of the map.
                                if(object instanceof Enum){
                                    Field[] itemFields = object.getClass().getDeclaredFields();
                                    AccessibleObject.setAccessible(itemFields, true);
                                    for(Field field1 : itemFields){
                                        AutoEnumValue enumValueAnnotation = field1.getAnnotation(AutoEnumValue.class);
                                        if(enumValueAnnotation != null){
                                            Object fieldValue = field1.get(object);
                                            if(fieldValue == null){
                                                continue;
                                            }
                                            map.put(key,fieldValue.toString());
                                            break;
                                        }
                                    }
                                }else if(object instanceof Integer){
                                    map.put(key,object.toString());
                                }else if(object instanceof Long){
                                    map.put(key,object.toString());
                                }else if(object instanceof String){
                                    map.put(key,object.toString());
                                }else if(object instanceof Double){
                                    map.put(key,object.toString());
                                }else if(object instanceof Float){
                                    map.put(key,object.toString());
                                }else if(object instanceof Character){
                                    map.put(key,object.toString());
                                }else if(object instanceof JsonObject || object instanceof JsonArray || object instanceof JSONObject || object instanceof JSONArray){
                                    map.put(key,object.toString());
                                }else{
                                    map.put(key,new Gson().toJson(object));//如果是其它类的实例对象使用Gson
                                }
                            }
                        }
                    } catch (Exception e){
                        // A failure on one field is printed and the scan carries on with the next
                        // field.
                        e.printStackTrace();
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return map;
    }
}

/*
 * Reads a class's generic superclass arguments. getGeneticType returns the Type at a given index,
 * normalised by Gson, and getGeneticInstance builds an instance of that type reflectively. Both
 * return null when the superclass is not parameterised.
 */
package com.belnorex.base.utils;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BridgeUtils {
    // 获取父类泛型参数的Type
    public static Type getGeneticType(Class clazz, int depth) { // depth 为需要获取泛型参数的位置，从0开始

        Type type = clazz.getGenericSuperclass();// 获取到 T
        if (type instanceof Class) { // 判断是否参数化类型（也可能是普通类）
            return null;
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;// 如果是 参数化类型，获取实际的泛型参数
        Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
        // depth counts from 0. For class A extends Base<Foo, Bar>, depth 1 gives Bar. An index
        // past the arguments throws ArrayIndexOutOfBoundsException.
        Type actualTypeArgument = actualTypeArguments[depth];
        actualTypeArgument = $Gson$Types.canonicalize(actualTypeArgument); // 将type标准化
        return actualTypeArgument;
    }

    public static <T> T getGeneticInstance(Class clazz, int depth) {
        T t = null;
        try {
            Type geneticType = getGeneticType(clazz, depth);// 获取父类的泛型类型
            if (null != geneticType) {
                // The argument must be a plain class with an accessible no-arg constructor. A
                // parameterised argument such as List<String> fails the cast, and the failure is
                // printed and turned into null.
                t = (T) ((Class) geneticType).newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}

/*
 * Holds source-only IntDef annotations; Visibility limits an annotated int to View.VISIBLE,
 * INVISIBLE or GONE, is checked at build time and is not kept in the class files.
 */
package com.belnorex.base.constant;

import android.support.annotation.IntDef;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @描述 定义一些intdef
 */
public class IntDefConstant {
    /**
     * 修饰 设置View隐藏类型
     *
     */
    @IntDef({
            View.VISIBLE,
            View.INVISIBLE,
            View.GONE
    })
    @Retention(RetentionPolicy.SOURCE)  // 注解只保留在源文件中
    public @interface Visibility {
    }


}

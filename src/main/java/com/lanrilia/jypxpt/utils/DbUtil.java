/*
 * Looks up a category's display name by its numeric code in the local greenDAO table. The DAO is
 * cached in a static field on first use, and an empty string is returned when no row has that
 * code.
 */
package com.lanrilia.jypxpt.utils;

import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.db.CategoryListBean;
import com.lanrilia.jypxpt.db.CategoryListBeanDao;

import java.util.List;

public class DbUtil {
    private static CategoryListBeanDao categoryListBeanDao;

    public static String getTypeName(int type) {
        if (categoryListBeanDao == null) {
            categoryListBeanDao = MainApplication.getInstance().getDaoSession().getCategoryListBeanDao();
        }
        List<CategoryListBean> list = categoryListBeanDao.queryBuilder().where(CategoryListBeanDao.Properties.Code.eq(type)).limit(1).list();
        if (list.size() > 0) {
            CategoryListBean databean = list.get(0);
            return databean.getName();
        }
        return "";
    }
}

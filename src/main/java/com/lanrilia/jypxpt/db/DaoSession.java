/*
 * Holds one DAO per entity for a single session. Each DAO is built on its own copy of the master's
 * configuration, set to the requested identity scope. Callers get the DAOs through the getters,
 * and clear() empties both identity caches.
 */
package com.lanrilia.jypxpt.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig categoryListBeanDaoConfig;
    private final DaoConfig searchHistoryBeanDaoConfig;

    private final CategoryListBeanDao categoryListBeanDao;
    private final SearchHistoryBeanDao searchHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set on it belongs to this session alone
        // and leaves the master's map unchanged.
        categoryListBeanDaoConfig = daoConfigMap.get(CategoryListBeanDao.class).clone();
        categoryListBeanDaoConfig.initIdentityScope(type);

        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        categoryListBeanDao = new CategoryListBeanDao(categoryListBeanDaoConfig, this);
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);

        // Registering by entity class lets the generic session methods send an entity to the right
        // DAO.
        registerDao(CategoryListBean.class, categoryListBeanDao);
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
    }
    
    public void clear() {
        // Only drops cached entities; rows in the database stay untouched.
        categoryListBeanDaoConfig.clearIdentityScope();
        searchHistoryBeanDaoConfig.clearIdentityScope();
    }

    public CategoryListBeanDao getCategoryListBeanDao() {
        return categoryListBeanDao;
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

}

/*
 * Checks that the application Robolectric builds from the manifest is the object
 * MainApplication.getInstance returns, and that its DAO session keeps a search-history row that a
 * query on type and keyword then reads back.
 */
package com.lanrilia.jypxpt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lanrilia.jypxpt.db.SearchHistoryBean;
import com.lanrilia.jypxpt.db.SearchHistoryBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void applicationFromManifestKeepsSearchHistoryInItsDatabase() {
        // Checks identity, not equality: the DAO session used below must come from the very
        // application Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.getInstance());

        SearchHistoryBeanDao dao = MainApplication.getInstance().getDaoSession().getSearchHistoryBeanDao();
        SearchHistoryBean bean = new SearchHistoryBean();
        bean.setKeyword("swimming");
        bean.setType(1);
        bean.setUpdateTime(42L);
        dao.insert(bean);

        // Both conditions must hold. One row comes back only because the fresh database holds no
        // other type-1 row for this keyword.
        List<SearchHistoryBean> rows = dao.queryBuilder()
                .where(SearchHistoryBeanDao.Properties.Type.eq(1), SearchHistoryBeanDao.Properties.Keyword.eq("swimming"))
                .build().list();
        assertEquals(1, rows.size());
        assertEquals(42L, rows.get(0).getUpdateTime());
    }
}

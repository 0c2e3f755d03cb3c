/*
 * Lets the user search by keyword and keeps a per-type search history in a greenDAO table, listed
 * newest first. The type from the intent extras decides where a keyword goes: the main type opens
 * StudyActivity with it, and any other type returns it to the caller as a result and closes.
 * Keywords submitted from the keyboard or picked from the history both pass through search, which
 * records them before navigating. Cancel sends an empty keyword along the same routes, and
 * clear-history deletes only the current type's entries.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrilia.jypxpt.MainApplication;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.SearchAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.db.SearchHistoryBean;
import com.lanrilia.jypxpt.db.SearchHistoryBeanDao;
import com.lanrilia.jypxpt.utils.RxKeyboardTool;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_cancel_history)
    TextView tv_cancel_history;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.list_data)
    RecyclerView list_data;

    private SearchAdapter adapter;
    private SearchHistoryBeanDao searchHistoryBeanDao;
    /**
     * Search category read from the extras, defaulting to 1 when the key is absent. It filters
     * every history query and chooses the navigation route in search and cancel.
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        StatusBarUtil.StatusBarLightMode(this, R.color.white);
        searchHistoryBeanDao = MainApplication.getInstance().getDaoSession().getSearchHistoryBeanDao();
        type = getIntent().getExtras().getInt(AppKeyManager.SEARCH_TYPE, 1);
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled and consumed; returning false
                // leaves any other action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    RxKeyboardTool.hideSoftInput(self);
                    String keyword = textView.getText().toString().trim();
                    search(keyword);
                    return true;
                }
                return false;
            }
        });
        list_data.setLayoutManager(new LinearLayoutManager(self));
        adapter = new SearchAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a history row runs that keyword again, which also refreshes its
                // timestamp.
                SearchHistoryBean searchHistoryBean = (SearchHistoryBean) adapter.getData().get(position);
                search(searchHistoryBean.getKeyword());
            }
        });
        list_data.setAdapter(adapter);
        getDatas();
    }

    private void getDatas() {
        // Loads only this type's history, ordered by UpdateTime descending so the most recently
        // searched keyword comes first.
        List<SearchHistoryBean> searchHistoryBeanList = searchHistoryBeanDao.queryBuilder().where(SearchHistoryBeanDao.Properties.Type.eq(type)).orderDesc(SearchHistoryBeanDao.Properties.UpdateTime).build().list();
        adapter.setNewData(searchHistoryBeanList);
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_cancel_history.setOnClickListener(this);

    }

    private void search(String keyword) {
        // An empty keyword is not recorded, but the navigation below still runs with it.
        if (!TextUtils.isEmpty(keyword)) {
            List<SearchHistoryBean> searchHistoryBeanList = searchHistoryBeanDao.queryBuilder().where(SearchHistoryBeanDao.Properties.Type.eq(type), SearchHistoryBeanDao.Properties.Keyword.eq(keyword)).build().list();
            // History keeps one row per type and keyword: an existing row only has its UpdateTime
            // bumped, and otherwise a new row is inserted. For example, searching "math" twice
            // leaves a single row carrying the time of the second search.
            if (searchHistoryBeanList != null && searchHistoryBeanList.size() > 0) {
                SearchHistoryBean searchHistoryBean = searchHistoryBeanList.get(0);
                searchHistoryBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                searchHistoryBeanDao.update(searchHistoryBean);
            } else {
                SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
                searchHistoryBean.setKeyword(keyword);
                searchHistoryBean.setType(type);
                searchHistoryBean.setUpdateTime(Calendar.getInstance().getTimeInMillis());
                searchHistoryBeanDao.insert(searchHistoryBean);
            }
        }
        // The main type leaves this screen open underneath StudyActivity. Other types hand the
        // keyword back through setResult and finish.
        if (type == AppKeyManager.SEARCH_TYPE_MAIN) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppKeyManager.EXTRA_KEYWORD, keyword);
            jumpActivity(StudyActivity.class, bundle);
        } else {
            Intent intent = new Intent();
            intent.putExtra(AppKeyManager.EXTRA_KEYWORD, keyword);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Cancel takes the same two routes as search, but with an empty keyword and
                // without touching the history.
                if (type == AppKeyManager.SEARCH_TYPE_MAIN) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(AppKeyManager.EXTRA_KEYWORD, "");
                    jumpActivity(StudyActivity.class, bundle);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(AppKeyManager.EXTRA_KEYWORD, "");
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_cancel_history:
                // Deletes every history row of the current type in one transaction, then reloads
                // the list, which is now empty.
                searchHistoryBeanDao.deleteInTx(searchHistoryBeanDao.queryBuilder().where(SearchHistoryBeanDao.Properties.Type.eq(type)).build().list());
                getDatas();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen is paused, for example when StudyActivity
        // opens on top of it.
        RxKeyboardTool.hideKeyboard(SearchActivity.this, et_keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}

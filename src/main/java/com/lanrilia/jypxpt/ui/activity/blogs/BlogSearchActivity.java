/*
 * Lets the user pick a blog search keyword and returns it to the calling activity. On start it
 * loads a JSON list of past keywords from preferences into a RecyclerView adapter and pre-fills
 * the search box with the "keyword" intent extra. The keyboard search action and a tap on a
 * history row both go through startSearch. startSearch moves the keyword to the front of the
 * history, saves it, sets result 2001 carrying the keyword and closes the page. The clear button
 * empties the list and saves that, and cancel returns an empty keyword without touching history.
 */
package com.lanrilia.jypxpt.ui.activity.blogs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.adapter.BlogHistorySearchListRVAdapter;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;
import com.lanrilia.jypxpt.utils.PreferenceUtil;
import com.lanrilia.jypxpt.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 博客搜索
 */
public class BlogSearchActivity extends BaseActivity implements BlogHistorySearchListRVAdapter.RVItemEventListener {

    @BindView(R.id.ll_cancel)
    LinearLayout cancelLL;

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.edit_search)
    EditText searchEdit;

    @BindView(R.id.btn_clear)
    Button clearBtn;

    private BlogHistorySearchListRVAdapter rvAdapter;


    @Override
    protected int getContentView() {
        return R.layout.activity_blog_search;
    }

    @Override
    protected void initView() {
        //亮色模式
        StatusBarUtil.StatusBarLightMode(this, R.color.white);

        cancelLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reuses startSearch with an empty string, so the caller still gets result
                // 2001 with an empty "keyword", and the history is left as it is.
                startSearch("");
            }
        });

        rvAdapter = new BlogHistorySearchListRVAdapter(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // History is kept as one JSON array string; the empty default means nothing has been saved
        // yet, and in that case setItems is skipped.
        String history = PreferenceUtil.getInstance().getSettingParam(AppKeyManager.SP_BLOG_SEARCH_HISTORY, "");
        //历史搜索关键字
        if (!TextUtils.isEmpty(history)) {
            List<String> historyList = new Gson().fromJson(history, new TypeToken<List<String>>() {
            }.getType());
            rvAdapter.setItems(historyList);
        }

        recyclerView.setAdapter(rvAdapter);


        //原始关键字
        String keyword = getIntent().getStringExtra("keyword");
        searchEdit.setText(keyword);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch(searchEdit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rvAdapter.setItems(new ArrayList<String>());
                rvAdapter.notifyDataSetChanged();

                // Writing the adapter's list back after clearing means the next launch loads no
                // history.
                PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_BLOG_SEARCH_HISTORY, new Gson().toJson(rvAdapter.getItems()));
            }
        });
    }

    /**
     * 开始搜索博客
     *
     * @param keyword 搜索关键字
     */
    private void startSearch(String keyword) {

        if (!TextUtils.isEmpty(keyword)) {
            //去除重复相同的关键字，添加到列表的第一条
            if (rvAdapter.getItems().contains(keyword)) {
                rvAdapter.getItems().remove(keyword);
            }
            rvAdapter.getItems().add(0, keyword);

            //保留最多20个搜索历史
            if(rvAdapter.getItems().size() > 20) {
                PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_BLOG_SEARCH_HISTORY, new Gson().toJson(rvAdapter.getItems().subList(0, 20)));
            } else {
                PreferenceUtil.getInstance().setSettingParam(AppKeyManager.SP_BLOG_SEARCH_HISTORY, new Gson().toJson(rvAdapter.getItems()));
            }
        }

        Intent intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(2001, intent);

        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        this.finish();
    }


    @Override
    protected void initListeners() {

    }

    @Override
    public void itemClick(String content) {
        startSearch(content);
    }
}

/*
 * Shows one web page from the EXTRA_URL extra in a WebView with JavaScript on, keeps link
 * navigation inside that view, and copies each received page title into the bar title. Back walks
 * the page history before it leaves the screen.
 */
package com.lanrilia.jypxpt.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrilia.jypxpt.R;
import com.lanrilia.jypxpt.common.AppKeyManager;
import com.lanrilia.jypxpt.common.base.BaseActivity;

/**
 * 网页：打开 EXTRA_URL 给出的地址，标题取网页的标题
 */
public class BrowserActivity extends BaseActivity {

    private WebView web_view;

    @Override
    protected int getContentView() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接在本页打开
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setBarTitle(title);
            }
        });
        // Loading starts only after both clients are set, so the title callback is already in
        // place for the first page.
        web_view.loadUrl(getIntent().getStringExtra(AppKeyManager.EXTRA_URL));
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still holds it.
        web_view.destroy();
        super.onDestroy();
    }
}

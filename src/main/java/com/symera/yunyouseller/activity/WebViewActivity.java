/*
 * Shows either a web address or an HTML snippet, taken from the starting intent, inside a WebView.
 * The toolbar is titled 消息详情 and its right icon is hidden.
 */
package com.symera.yunyouseller.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symera.yunyouseller.R;
import com.symera.yunyouseller.base.ToolBarActivity;
import com.symera.yunyouseller.widgets.IconView;

/**
 * 推送消息的网页：extra "url" 打开网址，或 extra "html" 显示一段html
 */
public class WebViewActivity extends ToolBarActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = (WebView) findViewById(R.id.webview);
        //页面里的链接在本页打开
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        String html = getIntent().getStringExtra("html");
        // url wins when both extras are present; with neither, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        } else if (html != null) {
            // No base URL is given, so relative links and resources in the snippet have nothing to
            // resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void setRight(IconView right) {
        super.setRight(right);
        right.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setBarTitle(String str) {
        super.setBarTitle("消息详情");
    }
}

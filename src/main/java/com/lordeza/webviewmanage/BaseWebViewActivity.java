/*
 * Loads the EXTRA_URL page, after passing it through ZWConfig.mapUrl, into an in-app WebView.
 * Setting a plain WebViewClient keeps link navigation inside this view. The back control first
 * steps back through that WebView's history and finishes the screen only when no earlier page
 * remains.
 */
package com.lordeza.webviewmanage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordeza.base.ActivityBase;
import com.lordeza.common.ZWConfig;
import com.lordeza.counselor.R;

/**
 * Shows the page named by the "EXTRA_URL" extra, with a back row.
 */
public class BaseWebViewActivity extends ActivityBase {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        mWebView = $(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(ZWConfig.mapUrl(getIntent().getStringExtra("EXTRA_URL")));
        $(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
    }
}

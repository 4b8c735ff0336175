package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * Shows the page of EXTRA_LOAD_URL under the title EXTRA_LOAD_TITLE.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setTitle(getIntent().getStringExtra(ConstantsMigu.EXTRA_LOAD_TITLE));
    }

    @Override
    protected void setupViews() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(ConstantsMigu.EXTRA_LOAD_URL));
    }
}

/*
 * Shows the page named by the EXTRA_URL extra in a WebView, with WebtoAhmDFB routing links and
 * offline pages and DFBClient handling progress, popups in container, permission prompts and
 * full-screen video.
 */
package com.quadavio.news.app.ModalNbaNews;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadavio.news.app.API.DFBClient;
import com.quadavio.news.app.API.WEbtechsetting;
import com.quadavio.news.app.API.WebtoAhmDFB;
import com.quadavio.news.app.R;

public class DFBrowse extends Activity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);

        DFBSmartoption browser = findViewById(R.id.browser);
        SwipeRefreshLayout swipeLayout = findViewById(R.id.swipeLayout);
        FrameLayout container = findViewById(R.id.container);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        browser.getSettings().setJavaScriptEnabled(true);
        // Read once here, so WEbtechsetting.MULTI_WINDOWS must be set before the activity is
        // created.
        browser.getSettings().setSupportMultipleWindows(WEbtechsetting.MULTI_WINDOWS);
        browser.setWebViewClient(new WebtoAhmDFB(this, browser));
        browser.setWebChromeClient(new DFBClient(this, container, browser, swipeLayout, progressBar));
        // A pull reloads the page; DFBClient receives swipeLayout so it can stop the spinner when
        // loading ends.
        swipeLayout.setOnRefreshListener(browser::reload);
        browser.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}

/*
 * Decides for each link in DFBrowse's WebView whether the WebView loads it or another app opens it
 * through an ACTION_VIEW intent, using the WEbtechsetting prefix lists, and loads the configured
 * offline page after a failed load.
 */
package com.quadavio.news.app.API;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadavio.news.app.ModalNbaNews.DFBrowse;

public class WebtoAhmDFB extends WebViewClient {
    protected DFBrowse browserActivity;
    protected WebView webView;

    public WebtoAhmDFB(DFBrowse browserActivity, WebView webView) {
        this.browserActivity = browserActivity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the link itself; true tells it the link was
        // handled here.
        if (!opensOutside(url)) {
            return false;
        }
        browserActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    private static boolean opensOutside(String url) {
        for (String prefix : WEbtechsetting.OPEN_OUTSIDE_WEBVIEW) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        // With an empty exception list, unmatched links stay inside; otherwise any link outside
        // the list goes out.
        if (WEbtechsetting.OPEN_ALL_OUTSIDE_EXCEPT.length == 0) {
            return false;
        }
        for (String prefix : WEbtechsetting.OPEN_ALL_OUTSIDE_EXCEPT) {
            if (url.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!WEbtechsetting.NO_CONNECTION_PAGE.isEmpty()) {
            webView.loadUrl(WEbtechsetting.NO_CONNECTION_PAGE);
        }
    }
}

/*
 * Acts as the WebChromeClient for the DFBrowse activity's DFBSmartoption view. It shows popups in
 * a second WebView stacked in the container, drives the progress bar and swipe-refresh spinner
 * from load progress, and asks the user before granting page permission requests. It also moves
 * full-screen video onto the window's decor view. The popup WebView and the saved orientation and
 * system UI values live in fields, so onCreateWindow must run before onCloseWindow and
 * onShowCustomView before onHideCustomView.
 */
package com.quadavio.news.app.API;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadavio.news.app.ModalNbaNews.DFBSmartoption;
import com.quadavio.news.app.ModalNbaNews.DFBrowse;
import com.quadavio.news.app.R;

public class DFBClient extends WebChromeClient {
    // For Video

    public View mCustomView;
    /**
     * Supplied by WebView in onShowCustomView; onHideCustomView calls it to report that
     * full-screen mode has ended.
     */
    public CustomViewCallback mCustomViewCallback;
    protected DFBrowse browserActivity;
    protected FrameLayout container;
    protected DFBSmartoption browser;
    public SwipeRefreshLayout swipeLayout;
    public ProgressBar progressBar;
    /**
     * Orientation and system UI flags captured before entering full screen and restored on exit.
     */
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;

    public DFBClient(DFBrowse browserActivity, FrameLayout container, DFBSmartoption browser, SwipeRefreshLayout swipeLayout, ProgressBar progressBar) {
        this.browserActivity = browserActivity;
        this.container = container;
        this.browser = browser;
        this.swipeLayout = swipeLayout;
        this.progressBar = progressBar;

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Only one popup is tracked; a second onCreateWindow overwrites this reference.
     */
    protected WebView popupView;

    @Override
    public boolean onCreateWindow(WebView view,
                                  boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // Hides the main page while the popup fills the container in its place.
        browser.setVisibility(View.GONE);

        popupView = new WebView(browserActivity);
        popupView.getSettings().setJavaScriptEnabled(true);
        // Reuses this client, so popups get the same progress, permission and video handling,
        // including nested popups.
        popupView.setWebChromeClient(this);
        popupView.setWebViewClient(new WebtoAhmDFB(browserActivity, popupView));
        popupView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.addView(popupView);

        // Hands the new WebView back to the opener through the transport in the message; returning
        // true tells WebView the window was created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popupView);
        resultMsg.sendToTarget();

        return true;
    }


    public void onCloseWindow(WebView w) {
        // Undoes onCreateWindow: removes and destroys the popup, then shows the main view again.
        container.removeView(popupView);
        popupView.destroy();
        browser.setVisibility(View.VISIBLE);
    }


    @SuppressLint("NewApi")
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // With LOAD_AS_PULL and a swipe layout, the spinner is shown on every progress event and
        // cleared only at exactly 100; otherwise the bar tracks the value, for example 45 shows
        // 45, and anything above 99 hides it.
        if (WEbtechsetting.LOAD_AS_PULL) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(true);
                progressBar.setVisibility(View.VISIBLE);

                if (newProgress == 100) {
                    swipeLayout.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }

            } else {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);

                if (newProgress > 99) {
                    progressBar.setVisibility(View.GONE);
                    if (swipeLayout != null && swipeLayout.isRefreshing())
                        swipeLayout.setRefreshing(false);
                }
            }
        } else {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);

            if (newProgress > 99) {
                progressBar.setVisibility(View.GONE);
                if (swipeLayout != null && swipeLayout.isRefreshing())
                    swipeLayout.setRefreshing(false);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(final PermissionRequest request) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A dialog cannot be shown on a missing or finishing activity, so the request is
            // denied at once.
            if (browserActivity == null || browserActivity.isFinishing()) {
                request.deny();
                return;
            }
            // Titled with the requesting origin and listing each resource on its own line; OK
            // grants all of them, while Cancel or dismissing the dialog denies, so the request is
            // always answered.
            new AlertDialog.Builder(browserActivity)
                    .setTitle(String.valueOf(request.getOrigin()))
                    .setMessage(TextUtils.join("\n", request.getResources()))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.grant(request.getResources());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            request.deny();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            request.deny();
                        }
                    })
                    .show();
        }
    }


    @SuppressLint("NewApi")
    public Bitmap getDefaultVideoPoster() {
        // Without an activity no resources can be read, so null is returned.
        if (browserActivity == null) {
            return null;
        }

        return BitmapFactory.decodeResource(browserActivity.getApplicationContext().getResources(), R.drawable.loading);
    }


    /**
     * Video callback when it starts playing full-screen video from the page.
     */

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Closing a previous full-screen view first makes the values saved below come from the
        // normal, non-full-screen state.
        if (this.mCustomView != null) {
            onHideCustomView();
        }
        this.mCustomView = view;
        this.mCustomView.setBackgroundColor(Color.BLACK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mOriginalSystemUiVisibility = browserActivity.getWindow().getDecorView().getSystemUiVisibility();
        }
        mOriginalOrientation = browserActivity.getRequestedOrientation();

        this.mCustomViewCallback = callback;

        // Adding to the decor view lays the video over the whole activity, including the page.
        FrameLayout decor = (FrameLayout) browserActivity.getWindow().getDecorView();
        decor.addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Applies a fixed system UI flag value and frees the orientation for the video; both are
        // undone in onHideCustomView.
        browserActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
        browserActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onHideCustomView() {
        ((FrameLayout) browserActivity.getWindow().getDecorView()).removeView(this.mCustomView);
        // Cleared so the next onShowCustomView does not try to hide it again.
        this.mCustomView = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            browserActivity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
        }
        browserActivity.setRequestedOrientation(mOriginalOrientation);
        // Tells WebView the full-screen view is gone; relies on onShowCustomView having set the
        // callback.
        this.mCustomViewCallback.onCustomViewHidden();
        this.mCustomViewCallback = null;
    }
}

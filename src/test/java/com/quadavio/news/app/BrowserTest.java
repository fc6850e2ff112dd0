/*
 * Drives DFBrowse under Robolectric by calling its WebViewClient and DFBClient callbacks directly,
 * as the WebView would, and checks what the user would see: spinner and reload, outside links and
 * the offline page, popups, permission prompts and full-screen video. The static WEbtechsetting
 * fields are shared by all tests, so each test sets what it needs before open() and resetSettings
 * puts them back afterwards.
 */
package com.quadavio.news.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadavio.news.app.API.DFBClient;
import com.quadavio.news.app.API.WEbtechsetting;
import com.quadavio.news.app.ModalNbaNews.DFBrowse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String PAGE = "https://example.org/news/late-winner";
    private DFBrowse browse;
    private WebView browser;

    /** Opens the browser as a tap on a news row does. */
    private DFBClient open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DFBrowse.class).putExtra(DFBrowse.EXTRA_URL, PAGE);
        browse = Robolectric.buildActivity(DFBrowse.class, intent).setup().get();
        browser = browse.findViewById(R.id.browser);
        // DFBrowse installs a DFBClient as chrome client in onCreate, so this cast holds.
        return (DFBClient) shadowOf(browser).getWebChromeClient();
    }

    @After
    public void resetSettings() {
        // Restores what tests changed so a popup setting or offline page can't leak into the next
        // test.
        WEbtechsetting.MULTI_WINDOWS = false;
        WEbtechsetting.NO_CONNECTION_PAGE = "";
    }

    @Test
    public void spinnerShowsWhileLoadingAndPullReloads() {
        DFBClient client = open();
        SwipeRefreshLayout swipeLayout = browse.findViewById(R.id.swipeLayout);
        View progressBar = browse.findViewById(R.id.progressBar);

        // 40 is a page still loading, so spinner and bar show; 100 ends the load and hides both.
        client.onProgressChanged(browser, 40);
        assertTrue(swipeLayout.isRefreshing());
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        client.onProgressChanged(browser, 100);
        assertFalse(swipeLayout.isRefreshing());
        assertEquals(View.GONE, progressBar.getVisibility());

        // A pull ends in SwipeRefreshLayout's listener, which no public call reaches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipeLayout, "mListener").onRefresh();
        // The listener set in DFBrowse reloaded the page exactly once.
        assertEquals(1, shadowOf(browser).getReloadInvocations());
    }

    @Test
    public void outsideSchemesLeaveTheAppAndFailedPagesShowTheOfflinePage() {
        open();
        WebViewClient client = shadowOf(browser).getWebViewClient();

        // True means the client kept the link from the WebView and started an outside activity,
        // read back next.
        assertTrue(client.shouldOverrideUrlLoading(browser, "tel:+4930123456"));
        Intent outside = shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("tel:+4930123456", outside.getDataString());
        // An ordinary page returns false and starts nothing, so no intent is queued.
        assertFalse(client.shouldOverrideUrlLoading(browser, "https://example.org/news/cup-draw"));
        assertNull(shadowOf(browse).getNextStartedActivity());

        // With no offline page set the error loads nothing, so the last URL is still the one
        // onCreate loaded.
        client.onReceivedError(browser, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        assertEquals(PAGE, shadowOf(browser).getLastLoadedUrl());
        WEbtechsetting.NO_CONNECTION_PAGE = "file:///android_asset/offline.html";
        client.onReceivedError(browser, WebViewClient.ERROR_HOST_LOOKUP, "offline", PAGE);
        assertEquals(WEbtechsetting.NO_CONNECTION_PAGE, shadowOf(browser).getLastLoadedUrl());
    }

    @Test
    public void newWindowOpensAPopupOverTheBrowserUntilClosed() {
        // Must be set before open(), since DFBrowse reads it in onCreate.
        WEbtechsetting.MULTI_WINDOWS = true;
        DFBClient client = open();
        assertTrue(browser.getSettings().supportMultipleWindows());

        WebView.WebViewTransport transport = browser.new WebViewTransport();
        // Not a dialog, started by a user gesture; the message carries the transport, which must
        // already hold the popup when the call returns.
        client.onCreateWindow(browser, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
        WebView popup = transport.getWebView();
        // The popup goes into the container and the main browser is hidden; onCloseWindow must
        // undo both.
        assertSame(browse.findViewById(R.id.container), popup.getParent());
        assertEquals(View.GONE, browser.getVisibility());

        client.onCloseWindow(popup);
        assertNull(popup.getParent());
        assertEquals(View.VISIBLE, browser.getVisibility());
    }

    /**
     * Records whether the client granted or denied; answer stays null until one of them is called.
     */
    private static class Request extends PermissionRequest {
        String answer;

        @Override
        public Uri getOrigin() {
            return Uri.parse("https://example.org");
        }

        @Override
        public String[] getResources() {
            return new String[] {RESOURCE_VIDEO_CAPTURE};
        }

        @Override
        public void grant(String[] resources) {
            answer = "granted";
        }

        @Override
        public void deny() {
            answer = "denied";
        }
    }

    /**
     * Sends a request, checks the dialog is titled with its origin, then presses the given button,
     * or cancels when button is 0, and idles the main looper so handlers posted there have run
     * before answer is read.
     */
    private Request ask(DFBClient client, int button) {
        Request request = new Request();
        client.onPermissionRequest(request);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("https://example.org", shadowOf(dialog).getTitle().toString());
        if (button == 0) {
            dialog.cancel();
        } else {
            dialog.getButton(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void permissionRequestIsGrantedOnlyOnOk() {
        DFBClient client = open();

        assertEquals("granted", ask(client, DialogInterface.BUTTON_POSITIVE).answer);
        assertEquals("denied", ask(client, DialogInterface.BUTTON_NEGATIVE).answer);
        // Cancelling the dialog counts as a refusal.
        assertEquals("denied", ask(client, 0).answer);
        // Once the activity is finishing the client denies at once, with no dialog and no looper
        // idle.
        browse.finish();
        Request late = new Request();
        client.onPermissionRequest(late);
        assertEquals("denied", late.answer);
    }

    @Test
    public void fullScreenVideoCoversTheWindowUntilHidden() {
        DFBClient client = open();
        ViewGroup decor = (ViewGroup) browse.getWindow().getDecorView();
        int uiVisibility = decor.getSystemUiVisibility();
        View video = new View(browse);
        // An array so the lambda can set it.
        boolean[] hidden = {false};

        // onHideCustomView must call this callback, which hidden records.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decor, video.getParent());
        // The flags the client sets for full screen; the earlier value must come back on hide.
        assertEquals(3846, decor.getSystemUiVisibility());

        client.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(uiVisibility, decor.getSystemUiVisibility());
        assertNotNull(client.getDefaultVideoPoster());
    }
}

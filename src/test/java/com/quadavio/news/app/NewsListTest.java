/*
 * Launches the app's launcher screen against the local HTTPS news server and checks the listed
 * rows, the failure path for a refused token, a tap that opens DFBrowse, and a second API
 * interface served through the same Retrofit client.
 */
package com.quadavio.news.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavio.news.app.ModalNbaNews.DFBrowse;
import com.quadavio.news.app.ModalNbaNews.DFBserverApionlineGet;
import com.quadavio.news.app.Utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {
    /**
     * Runs before every test and puts the server link and Constants.token back, undoing the wrong
     * token one test sets.
     */
    @Before
    public void startServer() throws Exception {
        TestApp.startServer();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Child index equals row position here because the list has not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsTheNewsWithTheirDates() throws Exception {
        RecyclerView list = TestApp.launch().findViewById(R.id.rv_news);

        // One row per item the server sent.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Late winner sends the leaders clear at the top", text(list, 0, R.id.tv_newsHeading));
        assertEquals("05 Dec , 2026", text(list, 0, R.id.tv_newsDate));
        assertEquals("03 Dec , 2026", text(list, 1, R.id.tv_newsDate));
        assertEquals("Clubs line up their January moves", text(list, 2, R.id.tv_newsHeading));
        assertEquals("", text(list, 2, R.id.tv_newsDate));
    }

    @Test
    public void refusedTokenLeavesTheListEmpty() throws Exception {
        // The server answers 403 to it, so showNews gets null: a toast, no adapter, and the
        // activity stays open.
        Constants.token = "not-the-token";
        Activity main = TestApp.launch();

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(((RecyclerView) main.findViewById(R.id.rv_news)).getAdapter());
        assertFalse(main.isFinishing());
    }

    @Test
    public void tapOpensTheItemInTheAppsBrowser() throws Exception {
        Activity main = TestApp.launch();
        ((RecyclerView) main.findViewById(R.id.rv_news)).getChildAt(1).performClick();

        // The click's intent names DFBrowse and carries the second item's url; building DFBrowse
        // from it loads that url.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DFBrowse.class.getName(), opened.getComponent().getClassName());
        DFBrowse browse = Robolectric.buildActivity(DFBrowse.class, opened).setup().get();
        assertEquals("https://example.org/news/cup-draw",
                shadowOf((WebView) browse.findViewById(R.id.browser)).getLastLoadedUrl());
    }

    @Test
    public void countryAnswersThroughTheSameClient() throws Exception {
        // execute runs synchronously on the test thread, so no looper idling is needed.
        retrofit2.Response<DFBserverApionlineGet> answer =
                DFBVollyonline.getClient().create(DFBApiclass.class).getClassName().execute();

        assertTrue(answer.isSuccessful());
        assertNotNull(answer.body());
    }
}

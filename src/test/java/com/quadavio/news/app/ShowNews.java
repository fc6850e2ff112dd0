/*
 * Starts the news server, launches the app and prints each row's date and headline; it asserts
 * nothing.
 */
package com.quadavio.news.app;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start: `mvn test -Dtest=ShowNews` prints the rows that the launcher screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ShowNews {
    @Test
    public void run() throws Exception {
        TestApp.startServer();
        RecyclerView list = TestApp.launch().findViewById(R.id.rv_news);
        // getChildCount counts only the laid-out rows, the ones the screen shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.tv_newsDate)).getText() + " | "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_newsHeading)).getText());
        }
    }
}

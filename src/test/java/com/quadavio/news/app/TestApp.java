/*
 * Gives tests a running news server and a launched app: startServer must come first, since it
 * points the static DFBsetting.mainworkingLink and Constants.token at the server, and launch then
 * waits until the launcher activity's request has ended.
 */
package com.quadavio.news.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.quadavio.news.app.API.DFBsetting;
import com.quadavio.news.app.Utils.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Runs the app as a user starts it, against the server's stand-in from stubs/. */
final class TestApp {
    static final String TOKEN = "stub-token";
    /**
     * Null until the first start; kept so later tests in the same JVM reuse the one server
     * process.
     */
    private static String link;

    /** Starts the stand-in once, trusts its key, and points the app's link and token at it. */
    static void startServer() throws Exception {
        if (link == null) {
            // Port 0 lets the server take any free port; it prints that port as its first output
            // line, read below, and writes its key to target/stub.p12, which is then trusted.
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/NewsServer.java", "0", TOKEN, "stubs/data", "target/stub.p12").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            System.setProperty("javax.net.ssl.trustStore", "target/stub.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
            link = DFBsetting.mainworkingLink.replaceFirst("//[^/]+",
                    "//127.0.0.1:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
        }
        DFBsetting.mainworkingLink = link;
        Constants.token = TOKEN;
    }

    /** Opens the manifest's MAIN/LAUNCHER activity and waits until the server's answer is shown. */
    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        // Polls up to 500 times 20 ms, about 10 s, idling the main looper so runOnUiThread work
        // runs; it stops once an adapter or a toast shows the call ended, and returns the activity
        // either way.
        for (int i = 0; i < 500 && list.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }
}

package com.daltano.listening;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.daltano.listening.DevelperDetails.RetrofitInstanceDeveloper;
import com.daltano.listening.Retrofit.RetrofitInstanceforDatabase;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.ListeningServer;

// The host's part, for the start and the tests: the server stand-in, the settings pointed at it,
// the networks' names, Picasso's provider and the stand-in's audio registered with Robolectric's MediaPlayer.
public class Host {
    private static ListeningServer server;

    public static ListeningServer start() throws IOException {
        // The server and the store setting are made once per JVM and shared by every test after
        // that.
        if (server == null) {
            server = new ListeningServer();
            System.setProperty("listening.store", server.baseUrl() + "store/apps/details?id=");
        }
        // Run on every start to undo a "missing/" left by an earlier test.
        pointServersAt("");
        // the app tells its connection by the networks' type names, which Robolectric leaves out
        for (NetworkInfo info : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // Picasso takes its context from this provider, which the test runtime does not start by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (String url : server.audioUrls()) {
            // Registers each audio URL with 60000 ms length and 0 ms preparation delay. Without
            // this, the shadow player rejects the data source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return server;
    }

    // Points both servers' settings at this path of the stand-in ("missing/" answers every call with 404)
    public static void pointServersAt(String path) {
        System.setProperty("listening.server", server.baseUrl() + path);
        System.setProperty("listening.developer.server", server.baseUrl() + path);
        // The cached instances are cleared, so the settings above reach the next client that is
        // built.
        ReflectionHelpers.setStaticField(RetrofitInstanceforDatabase.class, "retrofit", null);
        ReflectionHelpers.setStaticField(RetrofitInstanceDeveloper.class, "retrofit", null);
    }

    // Runs the main looper until the condition holds or the time is up (real time passes alike, for
    // the app's threads and the network); tells whether it holds
    public static boolean runUntil(long millis, Callable<Boolean> condition) throws Exception {
        // Steps of 50 ms. Each step advances the looper clock and also sleeps in real time, so
        // network threads progress. For example, 5000 ms allows at most 100 steps.
        for (long waited = 0; waited < millis && !condition.call(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checked again after the loop, so a condition met on the last step still returns true.
        return condition.call();
    }

    // The activity that the app started last, from an activity or from the application's context
    public static Intent nextStarted(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started != null ? started : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

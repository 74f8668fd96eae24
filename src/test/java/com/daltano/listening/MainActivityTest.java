/*
 * Robolectric tests for the main screen. They cover first loading of the test list from the server
 * and into SQLite, and when the list comes from SQLite instead. They also cover server errors, the
 * offline dialog, banner rows, the notification bell and the update dialog. Host.start points
 * every request at the local server. "rowvalue" in the "mySQLrowValue" preferences is the stored
 * count that decides the list's source. Helpers read the first row's title and find the last
 * dialog shown with a given title.
 */
package com.daltano.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltano.listening.Recycle.RecycleAdapterForAll;
import com.daltano.listening.Recycle.RecyclerDesignHolderForAll;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;
import com.daltano.listening.Sqlite.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The stored count that MainActivity compares with the number of rows in table one.
     */
    private final SharedPreferences rowValue = app.getSharedPreferences("mySQLrowValue", 0);

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void firstStartListsTheServersTestsAndStoresThemWithTheirQuestions() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseHelper db = new DatabaseHelper(app);
        // The two listed tests land in table one, and their 80 questions in table two.
        assertTrue(Host.runUntil(5000, () -> db.numberOfRowsinTable2() == 80 && firstRow(main).length() > 0));
        assertEquals("Test 1: Holiday cottage, museum, a project, the history of glass", firstRow(main));
        assertEquals(2, list(main).getAdapter().getItemCount());
        assertEquals(2, db.numberOfRows());
    }

    @Test
    public void listComesFromSqliteOnlyWhenItsRowCountEqualsTheStoredOne() throws Exception {
        DatabaseHelper db = new DatabaseHelper(app);
        // Two stored rows plus a stored count of 2 make the counts equal, so the list is read from
        // SQLite and shows "Stored test 1".
        db.insertIntoTable1(1, "Stored test 1", "audio/test1.mp3");
        db.insertIntoTable1(2, "Stored test 2", "audio/test2.mp3");
        rowValue.edit().putInt("rowvalue", 2).commit();
        MainActivity fromSqlite = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.runUntil(3000, () -> firstRow(fromSqlite).length() > 0));
        assertEquals("Stored test 1", firstRow(fromSqlite));

        // A stored count of 3 against 2 rows sends the list to the server, and the server path
        // then writes back the new count of 2.
        rowValue.edit().putInt("rowvalue", 3).commit();
        MainActivity fromServer = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.runUntil(5000, () -> firstRow(fromServer).startsWith("Test 1")));
        assertTrue(Host.runUntil(5000, () -> rowValue.getInt("rowvalue", 0) == 2));
    }

    @Test
    public void serverErrorsStoreNothingAndStartTheListAgain() throws Exception {
        Host.pointServersAt("missing/");
        // After the errors the count is still 3 and table two is still empty, so no partial data
        // was stored. The screen restarts itself by finishing and starting MainActivity again.
        rowValue.edit().putInt("rowvalue", 3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.runUntil(5000, main::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, new DatabaseHelper(app).numberOfRowsinTable2());
        assertEquals(3, rowValue.getInt("rowvalue", 0));
    }

    @Test
    public void onlyEveryFifthRowCarriesABanner() {
        List<RetrofitPojoClassDatabase> tests = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            tests.add(new RetrofitPojoClassDatabase(String.valueOf(i), "Test " + i, "audio/test" + i + ".mp3"));
        }
        RecycleAdapterForAll adapter = new RecycleAdapterForAll(app, tests);
        // The FrameLayout serves only as a parent for inflation. One holder is then bound twice to
        // compare positions 5 and 6.
        RecyclerDesignHolderForAll row = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(row, 5);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.adViews).getVisibility());
        adapter.onBindViewHolder(row, 6);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.adViews).getVisibility());
    }

    @Test
    public void offlineTheListIsNotLoadedAndTheDialogRetriesOrExits() throws Exception {
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // All networks are disconnected, so the connection dialog shows. Its positive button
            // restarts the screen without loading the list, and its negative button finishes it.
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog("Internet Connection Problem").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(3000, main::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(list(main).getAdapter());

        MainActivity exit = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog("Internet Connection Problem").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.runUntil(1000, exit::isFinishing));
    }

    @Test
    public void bellShowsTheServersNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notification text is ready once the server's answer is stored under "notify".
        assertTrue(Host.runUntil(5000, () -> app.getSharedPreferences("notification", 0).contains("notify")));
        main.findViewById(R.id.notification).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New practice tests are coming next month.", ((TextView) dialog.findViewById(R.id.notifytext)).getText().toString());
    }

    @Test
    public void bellBlinksOnlyWhenTheNotificationChanged() throws Exception {
        // The first screen in a test finds no stored notification, so the answer counts as changed
        // and the bell gets an AlphaAnimation.
        MainActivity changed = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.runUntil(5000, () -> changed.findViewById(R.id.notification).getAnimation() instanceof AlphaAnimation));

        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // By now the same text is stored. Waiting two seconds gives the second screen time to
        // answer, and it must not start the animation.
        Host.runUntil(2000, () -> false);
        assertFalse(same.findViewById(R.id.notification).getAnimation() instanceof AlphaAnimation);
    }

    @Test
    public void updateDialogOpensTheStoresPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Host.runUntil(5000, () -> dialog("Update available") != null));
        dialog("Update available").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(1000, () -> shadowOf(main).peekNextStartedActivity() != null));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page address is the "listening.store" setting with the app's package name
        // appended.
        assertEquals(System.getProperty("listening.store") + "com.daltano.listening", store.getDataString());
    }

    @Test
    public void updateDialogShowsOnlyWhenTheStoresVersionIsNewer() throws Exception {
        // With the installed version name set to 1.1, the store's version is not newer, so no
        // dialog may appear within two seconds.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(Host.runUntil(2000, () -> dialog("Update available") != null));
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerListeninglist);
    }

    private static String firstRow(MainActivity main) {
        // Returns an empty string while the list has no rows, so polling lambdas can call length
        // or startsWith before loading ends.
        return list(main).getChildCount() == 0 ? "" : ((TextView) list(main).getChildAt(0).findViewById(R.id.question)).getText().toString();
    }

    // The last dialog shown with this title
    private static AlertDialog dialog(String title) {
        // Stays null when no dialog matches, so the polling at the update check just keeps
        // waiting.
        AlertDialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // AlertDialog shows its title in this appcompat view. Dialogs without it are skipped
            // by the null check.
            TextView titleView = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            if (titleView != null && title.equals(titleView.getText().toString())) {
                // Later matches overwrite earlier ones, so the last dialog shown with this title
                // wins.
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }
}

/*
 * Robolectric tests for the two about screens opened from MainActivity: the developer details and
 * the maker's other apps. Each test clicks a button on the main screen and builds the next
 * activity from the intent that click started. It then polls with Host.runUntil, because the lists
 * fill from network answers on other threads. The tests check the shown texts, the intents sent
 * from those screens, and that server errors leave both lists without an adapter.
 */
package com.daltano.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltano.listening.DaltanoOtherApps.DaltanoAppsActivity;
import com.daltano.listening.DevelperDetails.DeveloperDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Must run before MainActivity is built, so the server settings and the reset Retrofit
        // instances already point at the local server when the activity makes its first calls.
        Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void whoWeAreShowsTheAppAndItsDevelopersAndSendsTheIntents() throws Exception {
        main.findViewById(R.id.whoweare).performClick();
        // getNextStartedActivity hands over, and removes, the intent that the click started, so
        // the new activity receives the same extras the app passed.
        DeveloperDetailsActivity developers = Robolectric.buildActivity(DeveloperDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = developers.findViewById(R.id.recycler3);
        ImageView logo = developers.findViewById(R.id.imageforlogo);
        // Both the two list rows and the logo arrive asynchronously. The assertion fails if they
        // are not all present within five seconds.
        assertTrue(Host.runUntil(5000, () -> list.getChildCount() == 2 && logo.getDrawable() != null));
        assertEquals("IELTS Listening Practice", ((TextView) developers.findViewById(R.id.apsname)).getText().toString());
        assertEquals("Content editor", ((TextView) list.getChildAt(1).findViewById(R.id.devlopertitle)).getText().toString());

        developers.findViewById(R.id.websiteaddess).performClick();
        // The website button starts a view intent whose data string is the page address.
        assertEquals("https://www.appmaker.example", shadowOf(developers).getNextStartedActivity().getDataString());
        developers.findViewById(R.id.email).performClick();
        // The email button starts a chooser, and the mail intent itself travels inside it under
        // EXTRA_INTENT.
        Intent email = shadowOf(developers).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
    }

    @Test
    public void otherAppsListsTheMakersAppsWithTheirImagesAndOpensTheirLinks() throws Exception {
        main.findViewById(R.id.aboutus).performClick();
        DaltanoAppsActivity apps = Robolectric.buildActivity(DaltanoAppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = apps.findViewById(R.id.Ioradixrecycler);
        assertTrue(Host.runUntil(5000, () -> list.getChildCount() == 2
                && ((ImageButton) list.getChildAt(1).findViewById(R.id.DaltanoAppsImagebutton)).getDrawable() != null));
        assertEquals("Vocabulary Builder", ((TextView) list.getChildAt(1).findViewById(R.id.DaltanoAppsText)).getText().toString());

        list.getChildAt(1).findViewById(R.id.DaltanoAppsImagebutton).performClick();
        // Host.nextStarted also checks the application context, since the row click may start the
        // store page from there rather than from the activity.
        assertEquals("https://play.google.com/store/apps/details?id=com.daltano.vocabulary", Host.nextStarted(apps).getDataString());
    }

    @Test
    public void serverErrorsLeaveTheDevelopersAndTheAppsEmpty() throws Exception {
        // Every call now gets a 404, before either about screen is opened.
        Host.pointServersAt("missing/");
        main.findViewById(R.id.whoweare).performClick();
        DeveloperDetailsActivity developers = Robolectric.buildActivity(DeveloperDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.aboutus).performClick();
        DaltanoAppsActivity apps = Robolectric.buildActivity(DaltanoAppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The condition is never true, so this simply lets a second pass for the failing calls to
        // come back.
        Host.runUntil(1000, () -> false);
        // A null adapter shows that an error response installs no list, not even an empty one.
        assertNull(((RecyclerView) developers.findViewById(R.id.recycler3)).getAdapter());
        assertNull(((RecyclerView) apps.findViewById(R.id.Ioradixrecycler)).getAdapter());
    }
}

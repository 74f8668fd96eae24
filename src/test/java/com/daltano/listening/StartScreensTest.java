/*
 * Checks the first two screens with Robolectric. The splash test waits for the splash to store a
 * row count in preferences and start the intro. The intro test pages through the pager with the
 * next button until the list activity opens. Host.start() runs before each test.
 */
package com.daltano.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.daltano.listening.IntroPage.IntroActivity;
import com.daltano.listening.Splashscreen.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void splashStoresTheServersTestCountThenOpensTheIntro() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Waits for both the started activity and the stored preference, since the check cannot
        // rely on which of the two happens first.
        assertTrue(Host.runUntil(5000, () -> shadowOf(splash).peekNextStartedActivity() != null
                && splash.getSharedPreferences("mySQLrowValue", 0).contains("rowvalue")));
        // The stored count is expected to be 2; 0 here would mean the key was missing.
        assertEquals(2, splash.getSharedPreferences("mySQLrowValue", 0).getInt("rowvalue", 0));
        // getNextStartedActivity consumes the intent, unlike the peek used while waiting.
        assertEquals(IntroActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introButtonTurnsThePagesThenOpensTheTestList() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.screen_viewpager);
        View next = intro.findViewById(R.id.btn_next);
        next.performClick();
        next.performClick();
        // Two clicks move the pager from page 0 to 2 without starting anything.
        assertEquals(2, pager.getCurrentItem());
        assertNull(shadowOf(intro).getNextStartedActivity());
        // On the last page the same button starts the list activity and finishes the intro.
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}

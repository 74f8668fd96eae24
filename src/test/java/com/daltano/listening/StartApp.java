/*
 * Runs the app headless under Robolectric with native graphics, one activity at a time. start()
 * builds the splash screen, then repeats the same cycle on each screen. It waits for an activity
 * to be started, dumps the screen, and applies the next tap only while nothing has been started
 * yet. It then builds the started activity and loops again. show() and save() share the running
 * shot counter and the set of already saved dialogs across every screen.
 */
package com.daltano.listening;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltano.listening.Splashscreen.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

// The start: `mvn test -Dtest=StartApp [-Dtaps=id,id:row,...]`. Launches the app from its splash
// screen, launches each activity that it starts, taps the listed view ids in turn (id:N taps the
// N-th row of that list), and prints and saves (target/screens/) each screen, and each dialog as it shows, on the way.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Activities started through the application context are recorded on this object's shadow, not
     * the activity's, so waitForStart checks both.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Dialog keeps Object identity equality, so a dialog that stays open across several screens is
     * saved only the first time it is seen.
     */
    private final Set<Dialog> savedDialogs = new HashSet<>();
    /**
     * Numbers every save in order, so files sort as taken, e.g. "1-SplashScreen",
     * "2-IntroActivity".
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("Server stand-in at " + Host.start().baseUrl());
        // With no property the split gives [""], and remove("") drops that single empty entry,
        // leaving no taps.
        List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("taps", "").split(",")));
        taps.remove("");
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        while (activity != null) {
            Intent next = waitForStart(activity, 3000);
            show(activity);
            // Taps left over once a screen starts another activity carry on to that next activity.
            while (next == null && !taps.isEmpty()) {
                tap(activity, taps.remove(0));
                next = waitForStart(activity, 1500);
                show(activity);
                // An intent with no component, such as a view or share request, cannot be loaded
                // by class name, so it is only printed and tapping continues on the same screen.
                if (next != null && next.getComponent() == null) {
                    System.out.println("== sends " + next);
                    next = null;
                }
            }
            // Ends when a screen starts nothing and no taps remain.
            activity = next == null ? null : launch(next);
        }
    }

    // The activity that the app starts next, from the activity or from the application's context
    private Intent waitForStart(Activity activity, long millis) throws Exception {
        Host.runUntil(millis, () -> shadowOf(activity).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null);
        return Host.nextStarted(activity);
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        // Needs an explicit component, and the class must be an Activity on the test classpath,
        // else the lookup or the build fails.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void tap(Activity activity, String tap) {
        System.out.println("== tap " + tap);
        // "list:2" gives ["list", "2"]; a plain id gives a one-element array.
        String[] idAndRow = tap.split(":");
        int id = activity.getResources().getIdentifier(idAndRow[0], "id", activity.getPackageName());
        if (id == 0) {
            // getIdentifier returns 0 for an unknown name, so framework ids such as dialog buttons
            // are tried next.
            id = activity.getResources().getIdentifier(idAndRow[0], "id", "android");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog covers the activity, so it is searched first; only the latest dialog is
        // considered.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = activity.findViewById(id);
        }
        if (view != null && idAndRow.length > 1) {
            // The row is a child index among laid-out children, not an adapter position;
            // getChildAt gives null when out of range, and a non-ViewGroup id throws here.
            view = ((ViewGroup) view).getChildAt(Integer.parseInt(idAndRow[1]));
        }
        if (view == null) {
            System.out.println("== no view " + tap + " on this screen");
        } else {
            view.performClick();
        }
    }

    private void show(Activity activity) throws Exception {
        String name = (++shot) + "-" + activity.getClass().getSimpleName();
        save(name, activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && savedDialogs.add(dialog)) {
                save(name + "-dialog", dialog.getWindow().getDecorView());
            }
        }
    }

    private void save(String name, View root) throws Exception {
        System.out.println("== screen " + name);
        printTexts(root);
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        // createBitmap rejects a zero width or height, which an unlaid-out view has, so each side
        // is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private void printTexts(View view) {
        // A hidden or gone view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

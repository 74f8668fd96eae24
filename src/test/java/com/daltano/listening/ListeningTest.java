/*
 * Robolectric tests for the listening flow: opening a test from the main list, loading its
 * questions, scoring on the result screen, the band-score table, recreation, server errors and the
 * profile. Answers are written straight into the static ListeningqstnBindingQstnAdapter2.result
 * array and compared with the static ListiningXmMainActivity2.arrayList. The tests therefore rely
 * on these classes sharing that state rather than on typing into rows. The helpers at the end open
 * a test, fill right answers, submit, and read a row's mark.
 */
package com.daltano.listening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daltano.listening.Listening.ListeningAnswerShowMainActivity3;
import com.daltano.listening.Listening.ListeningqstnBindingQstnAdapter2;
import com.daltano.listening.Listening.ListiningXmMainActivity2;
import com.daltano.listening.Profile.Profile;
import com.daltano.listening.Sqlite.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import standin.ListeningServer;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
    private ListeningServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

    @Test
    public void tappingARowOpensThatTestAndSubmitOpensItsResult() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerListeninglist);
        // Waits for both rows of the list and for the 80 stored question rows: two tests of 40
        // questions each, as the later assertions on arrayList show.
        assertTrue(Host.runUntil(5000, () -> list.getChildCount() == 2 && new DatabaseHelper(main).numberOfRowsinTable2() == 80));
        // Child 1 is the second row, position 1. That is why the audio URL at index 1 and test id
        // 2 are expected below.
        list.getChildAt(1).performClick();
        ListiningXmMainActivity2 test = Robolectric.buildActivity(ListiningXmMainActivity2.class, Host.nextStarted(main)).setup().get();
        // An adapter appears only after loadQuestionImage's request answers. Table two is filled
        // by now, so these questions came from SQLite.
        assertTrue(Host.runUntil(3000, () -> questions(test).getAdapter() != null));
        assertEquals(40, ListiningXmMainActivity2.arrayList.size());
        assertEquals("The new member's first name is ____.", ListiningXmMainActivity2.arrayList.get(0).getListeningquestion());

        test.findViewById(R.id.submit).performClick();
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ListeningAnswerShowMainActivity3.class.getName(), result.getComponent().getClassName());
        assertEquals(server.audioUrls().get(1), result.getStringExtra("listposition"));
        assertEquals(2, result.getIntExtra("testid", 0));
    }

    @Test
    public void questionsComeFromTheServerWhileSqliteHasNoneWithTheQuestionImage() throws Exception {
        // A new test starts with table two empty, so this load takes the server path.
        ListiningXmMainActivity2 test = openTest(0);
        assertEquals(40, ListiningXmMainActivity2.arrayList.size());
        assertEquals("Jenkins", ListiningXmMainActivity2.arrayList.get(0).getListeninganswer());
        // Image visibility per row follows the local server's image list: row 1 has no image and
        // row 2 has one.
        assertEquals(View.GONE, questions(test).getChildAt(1).findViewById(R.id.imageView).getVisibility());
        assertEquals(View.VISIBLE, questions(test).getChildAt(2).findViewById(R.id.imageView).getVisibility());
    }

    @Test
    public void resultCountsMarksAndStoresTheAnswersAndAsksBeforeLeaving() throws Exception {
        ListiningXmMainActivity2 test = openTest(0);
        // Only slots 0 to 11 are written, so the remaining 28 of the 40 questions count as wrong.
        answerRight(12);
        ListeningAnswerShowMainActivity3 result = showResult(test);
        // Twelve right falls in the 10 to 12 range, which scores 4.
        assertEquals("Exam Score Is : 4", text(result, R.id.ListeningResultText));
        assertEquals("Right Answered : 12    Wrong Answered : 28", text(result, R.id.ListeningRightganswer));
        // By the time the result screen is created, the test screen is already finishing.
        assertTrue(test.isFinishing());
        assertEquals(R.drawable.right_ic, mark(result, 0));
        // Slot 12 is the first unanswered question, so its row carries the wrong mark.
        assertEquals(R.drawable.wrong_ic, mark(result, 12));
        Cursor stored = new DatabaseHelper(result).getAllListeningResultDatafromSQLITE();
        assertTrue(stored.moveToFirst());
        // Column 0 is the test number, 1 for position 0, and column 1 is the count of right
        // answers.
        assertEquals(1, stored.getInt(0));
        assertEquals(12, stored.getInt(1));

        // The result screen has its own player, and its play button follows the same push/play
        // pattern as the test screen.
        assertTrue(Host.runUntil(3000, () -> result.findViewById(R.id.mpplayBt2).isEnabled()));
        result.findViewById(R.id.mpplayBt2).performClick();
        assertEquals(R.drawable.push, shadowOf(result.findViewById(R.id.mpplayBt2).getBackground()).getCreatedFromResId());

        // Back first asks for confirmation, and only the dialog's positive button finishes the
        // screen.
        result.onBackPressed();
        assertFalse(result.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(1000, result::isFinishing));
    }

    @Test
    public void aRecreatedResultCountsOnceAndTheOldOneReleasesItsPlayer() throws Exception {
        ListiningXmMainActivity2 test = openTest(0);
        answerRight(12);
        test.findViewById(R.id.submit).performClick();
        ActivityController<ListeningAnswerShowMainActivity3> result = Robolectric.buildActivity(ListeningAnswerShowMainActivity3.class, shadowOf(test).getNextStartedActivity()).setup();
        // The first instance's player is kept so that its state can be checked after recreation.
        MediaPlayer player = ReflectionHelpers.getField(result.get(), "mp");
        result.recreate();
        // Still 12 and 28 after recreate, so the new instance did not add to an already counted
        // total.
        assertEquals("Right Answered : 12    Wrong Answered : 28", text(result.get(), R.id.ListeningRightganswer));
        // END is the state of a released player, so the old instance released its player when it
        // was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        result.get().finish();
    }

    @Test
    public void aServerErrorLeavesTheTestEmptyAndItsSubmitOff() throws Exception {
        // With every call answered by 404, loadQuestionImage never runs, so both the adapter and
        // the enabled submit button are missing.
        Host.pointServersAt("missing/");
        Intent intent = new Intent().putExtra("lisstening_position", 0).putExtra("listening_audio_position", server.audioUrls().get(0));
        ListiningXmMainActivity2 test = Robolectric.buildActivity(ListiningXmMainActivity2.class, intent).setup().get();
        Host.runUntil(1000, () -> false);
        assertNull(questions(test).getAdapter());
        assertFalse(test.findViewById(R.id.submit).isEnabled());
    }

    @Test
    public void aSecondAnswerCountsUnlessItIsZero() throws Exception {
        ListiningXmMainActivity2 test = openTest(0);
        // Slot 0 is given "0" and slot 1 "seven". Only slot 1 is marked right, giving 1 right and
        // 39 wrong.
        ListeningqstnBindingQstnAdapter2.result[0] = "0";
        ListeningqstnBindingQstnAdapter2.result[1] = "seven";
        ListeningAnswerShowMainActivity3 result = showResult(test);
        assertEquals("Right Answered : 1    Wrong Answered : 39", text(result, R.id.ListeningRightganswer));
        assertEquals(R.drawable.wrong_ic, mark(result, 0));
        assertEquals(R.drawable.right_ic, mark(result, 1));
        result.finish();
    }

    @Test
    public void bandScoreAtTheEdgesOfItsRanges() throws Exception {
        ListiningXmMainActivity2 test = openTest(0);
        // The right counts sit at both edges of each band: 9 gives the low message, 10 to 12 give
        // 4, 13 to 15 give 4.5, 16 to 17 give 5, 18 to 22 give 5.5, 23 to 25 give 6, 26 to 29 give
        // 6.5, 30 to 31 give 7, 32 to 34 give 7.5, 35 to 36 give 8, 37 to 38 give 8.5, and 39 to
        // 40 give 9.
        int[] rights = {9, 10, 12, 13, 15, 16, 17, 18, 22, 23, 25, 26, 29, 30, 31, 32, 34, 35, 36, 37, 38, 39, 40};
        String[] bands = {"Sorry your score is Low", "4", "4", "4.5", "4.5", "5", "5", "5.5", "5.5", "6", "6", "6.5", "6.5",
                "7", "7", "7.5", "7.5", "8", "8", "8.5", "8.5", "9", "9"};
        for (int i = 0; i < rights.length; i++) {
            // The counts ascend, and answerRight writes only the first count slots. So each pass
            // adds right answers to the shared array, and no earlier, larger pass leaves extras
            // behind.
            answerRight(rights[i]);
            ListeningAnswerShowMainActivity3 result = showResult(test);
            // The message names the count that failed. Only the low score is shown without the
            // "Exam Score Is : " prefix.
            assertEquals(rights[i] + " right", i == 0 ? bands[0] : "Exam Score Is : " + bands[i], text(result, R.id.ListeningResultText));
            result.finish();
        }
    }

    @Test
    public void profileShowsThePointsAndTheStoredResults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A result row is written directly, so the profile shows stored data without a test being
        // run.
        new DatabaseHelper(main).insertIntoResultTable(2, 31);
        main.findViewById(R.id.profile).performClick();
        Profile profile = Robolectric.buildActivity(Profile.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Points : 10", text(profile, R.id.profilepoint));
        assertEquals("Test 2 : 31 right answers\n", text(profile, R.id.profileresults));
    }

    // The test at this row of the list, opened as the list opens it
    private ListiningXmMainActivity2 openTest(int position) throws Exception {
        // Uses the same extra keys and the same audio URL per position that
        // ListiningXmMainActivity2 reads.
        Intent intent = new Intent().putExtra("lisstening_position", position).putExtra("listening_audio_position", server.audioUrls().get(position));
        ListiningXmMainActivity2 test = Robolectric.buildActivity(ListiningXmMainActivity2.class, intent).setup().get();
        // More than two rows must be laid out so that the callers can reach child 2.
        assertTrue(Host.runUntil(3000, () -> questions(test).getChildCount() > 2));
        return test;
    }

    private static void answerRight(int count) {
        for (int i = 0; i < count; i++) {
            // Each slot gets the matching question's first answer, the one the result screen marks
            // right.
            ListeningqstnBindingQstnAdapter2.result[i] = ListiningXmMainActivity2.arrayList.get(i).getListeninganswer();
        }
    }

    private static ListeningAnswerShowMainActivity3 showResult(ListiningXmMainActivity2 test) {
        test.findViewById(R.id.submit).performClick();
        return Robolectric.buildActivity(ListeningAnswerShowMainActivity3.class, shadowOf(test).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView questions(ListiningXmMainActivity2 test) {
        return test.findViewById(R.id.listeningqstnrecycler);
    }

    private static int mark(ListeningAnswerShowMainActivity3 result, int position) {
        RecyclerView answers = result.findViewById(R.id.anslistrecycler);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // scrolls and idles the main looper first.
        answers.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ImageButton mark = answers.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.Rightbutton);
        // The mark is identified by the resource id its drawable was created from.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the classic-book screens end to end under Robolectric: the home screen opens the book
 * list, a tapped book opens the game-number choice, and OK opens the replay screen, which each
 * test then steps through by clicks and board taps. The helpers books, choose and replay chain
 * these screens, and each screen is opened from the intent the one before it sent through
 * Screens.next, so they must run in that order. The tests check the shown texts, the board's
 * Played and rPlayed arrays, sound playbacks and the drawn stone labels. The timer-driven demo is
 * checked by waiting in real time.
 */
package com.cyvotro.mygobangpro;

import static com.cyvotro.mygobangpro.Screens.awaitText;
import static com.cyvotro.mygobangpro.Screens.click;
import static com.cyvotro.mygobangpro.Screens.home;
import static com.cyvotro.mygobangpro.Screens.drawnTexts;
import static com.cyvotro.mygobangpro.Screens.next;
import static com.cyvotro.mygobangpro.Screens.sounds;
import static com.cyvotro.mygobangpro.Screens.tap;
import static com.cyvotro.mygobangpro.Screens.text;
import static com.cyvotro.mygobangpro.Screens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The qualifiers fix a 360dp-wide xhdpi screen, which is 720 px wide. Screens.tap divides that
 * width by 16, giving 45 px cells, so point (6,4) is tapped at x=180 and y=270.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ClassicBooksTest {
    /**
     * The replay buttons that the demo test expects to be disabled while the demo runs and enabled
     * again after it stops. The demo button itself is left out because it toggles.
     */
    private static final int[] CONTROLS = {R.id.button_ClassicOpen, R.id.button_ClassicNextGame,
            R.id.button_ClassicPrevGame, R.id.button_ClassicRestart, R.id.button_ClassicBack,
            R.id.button_ClassicNextStep, R.id.button_ClassicPrevStep};
    /**
     * texts() joins these views with '|' in this order: title, black, white, result, time, game
     * position and hand position.
     */
    private static final int[] INFO = {R.id.textView_gametitle, R.id.textView_blackname, R.id.textView_whitename,
            R.id.textView_result, R.id.textView_gametime, R.id.textView_totalqipushu, R.id.textView_totalhands};

    /** The book list as the home screen opens it. */
    private static ListActivity books(String language) {
        // home(language) sets the language box first, so every label further on comes in that
        // language.
        MainActivity home = home(language);
        click(home, R.id.button_openclassic);
        return next(home, ListActivity.class);
    }

    /**
     * Clicks a zero-based list row and opens the game choice from the intent the list sent.
     * Position 1 is the second book, "(02)".
     */
    private static FromwhatActivity choose(ListActivity list, int position) {
        ListView books = list.findViewById(R.id.listView_book);
        // With a null view, performItemClick passes the position as both position and id.
        books.performItemClick(null, position, position);
        return next(list, FromwhatActivity.class);
    }

    /** Book at list position, game number typed, OK, start image: the replay screen. */
    private static ClassicActivity replay(String language, int position, String number) {
        // Whatever number is typed goes through the choice screen's clamping before
        // ClassicActivity opens.
        FromwhatActivity choice = choose(books(language), position);
        ((EditText) choice.findViewById(R.id.editText_num)).setText(number);
        click(choice, R.id.button_ok);
        ClassicActivity classic = next(choice, ClassicActivity.class);
        click(classic, R.id.imageButton_classicstart);
        return classic;
    }

    @Test
    public void bookListOpensTheGameChoiceOfTheTappedBook() {
        ListActivity list = books("chinese");
        ListView books = list.findViewById(R.id.listView_book);
        // Twenty-six books are expected, and the first and last labels check both ends of the
        // list.
        assertEquals(26, books.getAdapter().getCount());
        assertEquals("(01)瑞星", books.getAdapter().getItem(0));
        assertEquals("(26)金星", books.getAdapter().getItem(25));

        FromwhatActivity choice = choose(list, 1);
        // The choice shows the book's name, its game count of 8, the default number 1 and the two
        // button labels.
        assertEquals("(02)彗星 8 1 确定 取消", text(choice, R.id.textView_name) + " "
                + text(choice, R.id.textView_total2) + " " + text(choice, R.id.editText_num) + " "
                + text(choice, R.id.button_ok) + " " + text(choice, R.id.button_esc));
        // Cancel leads back to the list through an intent, so the list is reopened from that
        // intent before the book is chosen again.
        click(choice, R.id.button_esc);
        choice = choose(next(choice, ListActivity.class), 1);
        click(choice, R.id.button_ok);
        // BookNum equals the list position, so the second book sends "1". WhichNum is the
        // untouched default of 1.
        Intent sent = shadowOf(choice).getNextStartedActivity();
        assertEquals("1 1", sent.getStringExtra("BookNum") + " " + sent.getStringExtra("WhichNum"));
    }

    @Test
    public void gameNumberIsClampedToTheBook() {
        // Each pair is a typed value and the WhichNum expected for it. For this 8-game book, 12
        // becomes 8 and 5 stays 5. Zero, a negative, an empty entry and non-numeric text all
        // become 1.
        for (String[] typed : new String[][] {{"12", "8"}, {"5", "5"}, {"0", "1"}, {"-3", "1"},
                {"", "1"}, {"abc", "1"}}) {
            // A fresh home screen and list each round, so every typed value starts from a newly
            // opened choice screen.
            FromwhatActivity choice = choose(books("english"), 1);
            ((EditText) choice.findViewById(R.id.editText_num)).setText(typed[0]);
            click(choice, R.id.button_ok);
            // The typed value is the assertion message, so a failing case names its input.
            assertEquals(typed[0], typed[1],
                    shadowOf(choice).getNextStartedActivity().getStringExtra("WhichNum"));
        }
    }

    @Test
    public void replayStepsThroughTheChosenGame() {
        // "12" is clamped to the last game, 8. Its info shows 8/8 games and 0/5 hands before any
        // step.
        ClassicActivity classic = replay("english", 1, "12");
        ClassicView board = classic.classicView;
        assertEquals("Book 02 game 8|Black 02-8|White 02-8|Black wins|2002-01-08|8/8|0/5", texts(classic, INFO));
        assertEquals("NEXT STEP", text(classic, R.id.button_ClassicNextStep));

        for (int i = 0; i < 3; i++) {
            click(classic, R.id.button_ClassicNextStep);
        }
        assertEquals("3/5", text(classic, R.id.textView_totalhands));
        // One playback of the down sound per step.
        assertEquals(3, sounds(board.sound.sp));
        // t02 game 8 opens 6,4 then 11,10 then 9,8
        assertEquals(asList(1, 2, 1), asList(board.Played[6][4], board.Played[11][10], board.Played[9][8]));
        // While the checkbox is off, each stone is labelled with its move number.
        assertEquals(asList("1", "2", "3"), drawnTexts(board));
        // Checking the box replaces the numbers with a single "+" on the latest stone.
        click(classic, R.id.checkBox_classic);
        assertEquals(asList("+"), drawnTexts(board));

        // PREV STEP takes back the third move, so point 9,8 is empty again.
        click(classic, R.id.button_ClassicPrevStep);
        assertEquals("2/5", text(classic, R.id.textView_totalhands));
        assertEquals(0, board.Played[9][8]);
        // RESTART returns to hand 0 and clears the first stone as well.
        click(classic, R.id.button_ClassicRestart);
        assertEquals("0/5", text(classic, R.id.textView_totalhands));
        assertEquals(0, board.Played[6][4]);

        click(classic, R.id.button_ClassicBack);
        next(classic, MainActivity.class);
    }

    @Test
    public void trialStonesGoOnFromTheCurrentHandOnEmptyPointsOnly() {
        // Game 8 again. One step puts black on 6,4, so the trial stones begin from hand 1.
        ClassicActivity classic = replay("english", 1, "8");
        ClassicView board = classic.classicView;
        click(classic, R.id.button_ClassicNextStep);
        // sounds() clears the step's playback, so the count below covers only the taps.
        sounds(board.sound.sp);

        // The trial stones go on from hand 1: 1,1 takes hand 2 (white, 2) and 1,2 takes hand 3
        // (black, 1). They are kept in rPlayed, apart from the book's Played.
        tap(board, 1, 1);
        tap(board, 1, 2);
        assertEquals(asList(2, 1), asList(board.rPlayed[1][1], board.rPlayed[1][2]));
        // The drawn numbers 1 to 3 cover the book stone and both trial stones.
        assertEquals(asList("1", "2", "3"), drawnTexts(board));
        assertEquals(2, sounds(board.sound.sp));

        // 6,4 holds the book stone and 1,1 a trial stone, so both taps are refused: rHands stays
        // 3, no stone is added and no sound plays.
        tap(board, 6, 4);
        tap(board, 1, 1);
        assertEquals(3, board.rHands);
        assertEquals(0, board.rPlayed[6][4]);
        assertEquals(0, sounds(board.sound.sp));

        // The next book step drops the trial stones, so only book moves 1 and 2 are drawn.
        click(classic, R.id.button_ClassicNextStep);
        assertEquals(0, board.rPlayed[1][1]);
        assertEquals(asList("1", "2"), drawnTexts(board));
    }

    @Test
    public void nextAndPrevGameStayWithinTheBook() {
        // From game 8, NEXT GAME stays at 8/8. PREV GAME then loads game 7 with its own 9 hands.
        ClassicActivity classic = replay("english", 1, "8");
        click(classic, R.id.button_ClassicNextGame);
        assertEquals("8/8", text(classic, R.id.textView_totalqipushu));
        click(classic, R.id.button_ClassicPrevGame);
        assertEquals("Book 02 game 7|Black 02-7|White 02-7|Black wins|2002-01-07|7/8|0/9", texts(classic, INFO));

        // From game 1, PREV GAME stays at 1/8.
        classic = replay("english", 1, "1");
        click(classic, R.id.button_ClassicPrevGame);
        assertEquals("1/8", text(classic, R.id.textView_totalqipushu));
    }

    @Test
    public void afterAStepTheInterstitialShowsFirstThenTheActionCompletes() {
        // After a step, each game button or OPEN still completes its action: the next game is
        // loaded at hand 0, and kclicked is expected back at 0.
        ClassicActivity classic = replay("english", 1, "7");
        click(classic, R.id.button_ClassicNextStep);
        click(classic, R.id.button_ClassicNextGame);
        assertEquals("8/8 0/5", text(classic, R.id.textView_totalqipushu) + " "
                + text(classic, R.id.textView_totalhands));
        assertEquals(0, classic.classicView.kclicked);

        click(classic, R.id.button_ClassicNextStep);
        click(classic, R.id.button_ClassicPrevGame);
        assertEquals("7/8", text(classic, R.id.textView_totalqipushu));

        click(classic, R.id.button_ClassicNextStep);
        // OPEN finishes the replay screen and starts the book list.
        click(classic, R.id.button_ClassicOpen);
        assertEquals(0, classic.classicView.kclicked);
        assertTrue(classic.isFinishing());
        next(classic, ListActivity.class);
    }

    @Test
    public void demoPlaysAMoveOnTheTimerUntilStop() throws InterruptedException {
        // The first book's game 1, which has 7 hands.
        ClassicActivity classic = replay("chinese", 0, "1");
        assertEquals("自动", text(classic, R.id.button_ClassicAutoDemo));
        // Starting the demo changes its label and disables every button in CONTROLS.
        click(classic, R.id.button_ClassicAutoDemo);
        assertEquals("停止", text(classic, R.id.button_ClassicAutoDemo));
        for (int id : CONTROLS) {
            assertFalse(classic.findViewById(id).isEnabled());
        }
        // awaitText polls for up to 2.5 s, and the first demo move is due after 1 s.
        awaitText(classic, R.id.textView_totalhands, "1/7");

        click(classic, R.id.button_ClassicAutoDemo);
        assertEquals("自动", text(classic, R.id.button_ClassicAutoDemo));
        for (int id : CONTROLS) {
            assertTrue(classic.findViewById(id).isEnabled());
        }
        // Two seconds covers the gap before the next tick, so an unchanged 1/7 shows the timer has
        // stopped.
        Thread.sleep(2000);
        assertEquals("1/7", text(classic, R.id.textView_totalhands));

        // Starting and stopping at once leaves the label as it was.
        click(classic, R.id.button_ClassicAutoDemo);
        click(classic, R.id.button_ClassicAutoDemo);
        assertEquals("自动", text(classic, R.id.button_ClassicAutoDemo));

        // A trial stone put while the demo runs goes with the demo's next move, like any step, so
        // its point takes a new one: hand 3, black.
        click(classic, R.id.button_ClassicAutoDemo);
        tap(classic.classicView, 1, 1);
        awaitText(classic, R.id.textView_totalhands, "2/7");
        tap(classic.classicView, 1, 1);
        assertEquals(1, classic.classicView.rPlayed[1][1]);

        // A screen turned while the demo runs is destroyed, and its timer with it.
        classic.recreate();
        // idle() runs the recreate on the main looper. Waiting 2.5 s then goes past the 2 s gap
        // between moves, so 2/7 staying put shows the old timer makes no move.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2500);
        assertEquals("2/7", text(classic, R.id.textView_totalhands));
    }
}

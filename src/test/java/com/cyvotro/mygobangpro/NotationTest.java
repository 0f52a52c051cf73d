/*
 * Checks the notation board: stones placed in turn, taken points refused, undo, restart, the rules
 * for saving, and the game-info screen that fills the board's title views. notation() is shared
 * with CollectionTest. setting() goes through SETTING and back, reopening the board from the
 * intent the settings screen sends and clicking its start image again, since the new board
 * instance starts behind that image.
 */
package com.cyvotro.mygobangpro;

import static com.cyvotro.mygobangpro.Screens.answer;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class NotationTest {
    /**
     * FIELDS follows the order of setting()'s arguments: event, date, black, white, result.
     */
    private static final int[] FIELDS = {R.id.editText_infoevent, R.id.editText_infotime,
            R.id.editText_infoblackname, R.id.editText_infowhitename, R.id.editText_inforesult};
    /**
     * The board's info views in the same order, for texts() to join.
     */
    private static final int[] INFO = {R.id.textView_notationtitle, R.id.textView_notationtime,
            R.id.textView_notationblackname, R.id.textView_notationwhitename, R.id.textView_notationresult};

    /** The notation board as the home screen opens it, past its start image. */
    static NotationActivity notation(String language) {
        MainActivity home = home(language);
        click(home, R.id.button_notation);
        NotationActivity notation = next(home, NotationActivity.class);
        click(notation, R.id.imageButton_notationstart);
        return notation;
    }

    /** SETTING, the fields typed in (null leaves a field as it is), CLOSE, and the start image. */
    private static NotationActivity setting(NotationActivity notation, String... typed) {
        click(notation, R.id.button_notationSetting);
        SettingActivity setting = next(notation, SettingActivity.class);
        for (int i = 0; i < FIELDS.length; i++) {
            // A null entry skips the field, so it keeps what the settings screen showed. At least
            // five arguments are needed.
            if (typed[i] != null) {
                ((EditText) setting.findViewById(FIELDS[i])).setText(typed[i]);
            }
        }
        click(setting, R.id.button_close);
        notation = next(setting, NotationActivity.class);
        click(notation, R.id.imageButton_notationstart);
        return notation;
    }

    @Test
    public void notationPlacesBlackAndWhiteInTurn() {
        NotationActivity notation = notation("english");
        // The first opening shows a reminder dialog, answered here to dismiss it.
        assertEquals("Please set the game info first.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        answer(AlertDialog.BUTTON_POSITIVE);
        NotationView board = notation.notationView;
        // With no stones on the board, SAVE only shows the refusal toast.
        click(notation, R.id.button_notationSave);
        assertEquals("Sorry, Can not save the game.", ShadowToast.getTextOfLatestToast());

        // Taps alternate colours: black is 1 and white is 2.
        tap(board, 8, 8);
        tap(board, 8, 9);
        tap(board, 9, 9);
        assertEquals("3", text(notation, R.id.textView_notationtotalhands));
        assertEquals(asList(1, 2, 1), asList(board.Played[8][8], board.Played[8][9], board.Played[9][9]));
        assertEquals(3, sounds(board.sound.sp));
        assertEquals(asList("1", "2", "3"), drawnTexts(board));
        // The checkbox replaces the move numbers with one "+".
        click(notation, R.id.checkBox_notation);
        assertEquals(asList("+"), drawnTexts(board));

        click(notation, R.id.button_notationRestart);
        assertEquals("0", text(notation, R.id.textView_notationtotalhands));
        assertEquals(0, board.Played[8][8]);
        click(notation, R.id.button_notationBack);
        next(notation, MainActivity.class);
    }

    @Test
    public void takenPointIsRefusedAndUndoFreesTheLastOne() {
        NotationActivity notation = notation("chinese");
        assertEquals("打谱之前请先设置对局信息。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        NotationView board = notation.notationView;
        // UNDO at zero hands leaves the count at 0.
        click(notation, R.id.button_notationUndo);
        assertEquals("0", text(notation, R.id.textView_notationtotalhands));

        tap(board, 8, 8);
        tap(board, 7, 7);
        // Clears the first two taps' sounds, so the count below covers only the refused taps.
        sounds(board.sound.sp);
        tap(board, 8, 8);
        tap(board, 7, 7);
        assertEquals("2", text(notation, R.id.textView_notationtotalhands));
        assertEquals(0, sounds(board.sound.sp));

        // UNDO frees 7,7, and the next tap there places white again as hand 2.
        click(notation, R.id.button_notationUndo);
        assertEquals("1", text(notation, R.id.textView_notationtotalhands));
        assertEquals(0, board.Played[7][7]);
        tap(board, 7, 7);
        assertEquals(2, board.Played[7][7]);
        // Saving with stones works. After RESTART, SAVE only shows the "play first" toast.
        click(notation, R.id.button_notationSave);
        click(notation, R.id.button_notationRestart);
        click(notation, R.id.button_notationSave);
        assertEquals("先打谱，再保存。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameInfoReturnsToTheBoardWithoutTheReminder() {
        NotationActivity notation = notation("english");
        // After the reset, a null latest dialog proves no reminder came back after the settings
        // screen.
        ShadowAlertDialog.reset();
        click(notation, R.id.button_notationSetting);
        SettingActivity setting = next(notation, SettingActivity.class);
        assertEquals("Game event|Date|Black player|White player|Result", texts(setting, FIELDS));
        assertEquals("Game event", text(setting, R.id.textView_infoevent));

        // Stars are stripped, so "Spring*Cup" shows as "SpringCup". The emptied white field falls
        // back to its default text.
        notation = setting(notation, "Spring*Cup", "2026-12-16", "Ann", "", "Draw");
        assertEquals("SpringCup|2026-12-16|Ann|White player|Draw", texts(notation, INFO));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gameInfoDropsStarsAndRefillsEmptiedFields() {
        // Fields of stars only fall back to the defaults, and "*Bo*b*" becomes "Bob". An emptied
        // result shows the unknown-result text.
        NotationActivity notation = setting(notation("english"), "*", "**", "*Bo*b*", "", "*");
        assertEquals("Event|Date|Bob|White player|Unknown", texts(notation, INFO));
        notation = setting(notation("chinese"), "", "", "", "", "");
        assertEquals("赛事名称|赛事时间|黑方棋手姓名|白方棋手姓名|结果未知", texts(notation, INFO));
        // Untouched fields keep what the settings screen showed, so the result shows its default
        // label rather than the unknown-result text.
        notation = setting(notation, null, null, null, null, null);
        assertEquals("赛事名称|赛事时间|黑方棋手姓名|白方棋手姓名|对局结果", texts(notation, INFO));
    }
}

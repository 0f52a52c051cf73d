/*
 * Checks the game collection: a three-stone game made on the notation board is saved, listed,
 * selected, deleted, cleared and replayed on the personal replay screen. saved() builds that state
 * through NotationTest.notation and the SAVE button, rows() reads the list adapter, and select()
 * clicks a row. Within one test, stored games are still there when the collection is reached again
 * from home. Ids start at 1, a deleted id is not reused by the rows that stay, and they restart at
 * 1 after CLEAR.
 */
package com.cyvotro.mygobangpro;

import static com.cyvotro.mygobangpro.NotationTest.notation;
import static com.cyvotro.mygobangpro.Screens.answer;
import static com.cyvotro.mygobangpro.Screens.awaitText;
import static com.cyvotro.mygobangpro.Screens.click;
import static com.cyvotro.mygobangpro.Screens.drawnTexts;
import static com.cyvotro.mygobangpro.Screens.home;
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

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class CollectionTest {
    /**
     * The collection's info views in the order texts() joins them: event, date, black, white,
     * result.
     */
    private static final int[] INFO = {R.id.textView_saveevent, R.id.textView_savedate,
            R.id.textView_saveblack, R.id.textView_savewhite, R.id.textView_saveresult};
    /**
     * The stored record: '*'-separated fields holding the default game info, then the moves as
     * row,col pairs matching the taps (8,8), (8,9) and (9,9).
     */
    private static final String RECORD = "3*gameType*Event*Black*White*Unknown*Date*8,8,8,9,9,9";

    /** Three stones on the notation board, then its SAVE: the collection with that game. */
    private static SaveActivity saved(String language) {
        NotationActivity notation = notation(language);
        // Black, white, black, the same moves the record's tail lists.
        tap(notation.notationView, 8, 8);
        tap(notation.notationView, 8, 9);
        tap(notation.notationView, 9, 9);
        click(notation, R.id.button_notationSave);
        return next(notation, SaveActivity.class);
    }

    private static List<Object> rows(SaveActivity collection) {
        // Before any save the adapter may be null, and the loop then gives an empty list.
        Adapter adapter = ((ListView) collection.findViewById(R.id.listView_saved)).getAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    private static void select(SaveActivity collection, int row) {
        ((ListView) collection.findViewById(R.id.listView_saved)).performItemClick(null, row, row);
    }

    @Test
    public void savedGameIsStoredAndListedUnderItsEvent() {
        SaveActivity collection = saved("english");
        // The info shows the defaults of the game about to be saved, and the list starts empty.
        assertEquals("Event|Date|Black|White|Unknown", texts(collection, INFO));
        assertEquals(asList(), rows(collection));

        // Saving twice stores two rows with ids 1 and 2 and the same record, so duplicates are
        // kept.
        click(collection, R.id.button_save);
        click(collection, R.id.button_save);
        assertEquals(asList("Event", "Event"), rows(collection));
        assertEquals(asList("1", "2"), collection.idStr_list);
        assertEquals(asList(RECORD, RECORD), collection.oneStr_list);

        // Selecting row 1 shows its event in the selected-row view.
        select(collection, 1);
        assertEquals("Event", text(collection, R.id.textView_selectedrow));
        // CLOSE returns to the notation board.
        click(collection, R.id.button_close);
        next(collection, NotationActivity.class);
    }

    @Test
    public void selectionDeleteByIdAndClear() {
        SaveActivity collection = saved("chinese");
        // Three saves give ids 1, 2 and 3.
        for (int i = 0; i < 3; i++) {
            click(collection, R.id.button_save);
        }
        // With nothing selected, OPEN and DELETE only show a toast.
        click(collection, R.id.button_open);
        assertEquals("请先选择要打开的棋谱。", ShadowToast.getTextOfLatestToast());
        click(collection, R.id.button_delete);
        assertEquals("请先选择要删除的棋谱。", ShadowToast.getTextOfLatestToast());

        // Deleting row 1 removes id 2 and leaves ids 1 and 3. A second DELETE without a new
        // selection leaves both rows.
        select(collection, 1);
        click(collection, R.id.button_delete);
        assertEquals(asList("1", "3"), collection.idStr_list);
        assertEquals(2, rows(collection).size());
        click(collection, R.id.button_delete);
        assertEquals(2, rows(collection).size());

        // A negative answer keeps the games. A positive one empties the list down to a single
        // empty-string row, and selecting that row opens nothing.
        click(collection, R.id.button_clear);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, rows(collection).size());
        click(collection, R.id.button_clear);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList(""), rows(collection));
        select(collection, 0);
        click(collection, R.id.button_open);
        assertEquals("请先选择要打开的棋谱。", ShadowToast.getTextOfLatestToast());
        // After CLEAR, the next save gets id 1 again.
        click(collection, R.id.button_save);
        assertEquals(asList("1"), collection.idStr_list);

        // CLEAR drops the selection with the games: DELETE then can't hit a new game under the old id.
        select(collection, 0);
        click(collection, R.id.button_clear);
        answer(AlertDialog.BUTTON_POSITIVE);
        click(collection, R.id.button_save);
        click(collection, R.id.button_delete);
        assertEquals(asList("1"), collection.idStr_list);
    }

    @Test
    public void collectionFromHomeKeepsTheGamesAndHasNothingToSave() {
        // One game is saved, then a fresh home screen opens the collection with no notation data.
        // The stored game is listed, but SAVE only shows a toast and adds nothing.
        click(saved("english"), R.id.button_save);
        MainActivity home = home("chinese");
        click(home, R.id.button_openpersion);
        SaveActivity collection = next(home, SaveActivity.class);
        assertEquals(asList("Event"), rows(collection));
        click(collection, R.id.button_save);
        assertEquals("没有接收到打谱数据。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, collection.idStr_list.size());
    }

    /** The saved game, opened from the collection, past the start image. */
    private static PersonActivity replay() {
        SaveActivity collection = saved("english");
        click(collection, R.id.button_save);
        select(collection, 0);
        click(collection, R.id.button_open);
        PersonActivity person = next(collection, PersonActivity.class);
        click(person, R.id.imageButton_personstart);
        return person;
    }

    @Test
    public void personalReplayPlaysTheSavedRecord() throws InterruptedException {
        PersonActivity person = replay();
        PersonView board = person.personView;
        // Before any step the replay shows the default info, 0 of 3 hands and game 1 of 1.
        assertEquals("Event|Black|White|Unknown|Date|0/3|1/1", texts(person,
                R.id.textView_persontitle, R.id.textView_personblackname, R.id.textView_personwhitename,
                R.id.textView_personresult, R.id.textView_persontime, R.id.textView_persontotalhands,
                R.id.textView_persontotalqipushu));

        // Two steps put black on 8,8 and white on 8,9, with one sound each.
        click(person, R.id.button_PersonNextStep);
        click(person, R.id.button_PersonNextStep);
        assertEquals("2/3", text(person, R.id.textView_persontotalhands));
        assertEquals(asList(1, 2), asList(board.Played[8][8], board.Played[8][9]));
        assertEquals(2, sounds(board.sound.sp));
        // 8,9 is taken, so that tap is refused. 1,1 takes hand 3 as a black trial stone.
        tap(board, 8, 9);
        tap(board, 1, 1);
        assertEquals(1, board.rPlayed[1][1]);
        assertEquals(asList("1", "2", "3"), drawnTexts(board));
        // The checkbox turns the three move numbers into two "+" marks.
        click(person, R.id.checkBox_person);
        assertEquals(asList("+", "+"), drawnTexts(board));

        // PREV STEP takes back white's 8,9 and also drops the trial stone.
        click(person, R.id.button_PersonPrevStep);
        assertEquals(asList(0, 0), asList(board.Played[8][9], board.rPlayed[1][1]));
        click(person, R.id.button_PersonRestart);
        assertEquals("0/3", text(person, R.id.textView_persontotalhands));

        // The demo relabels its button to STOP, disables OPEN, and plays a move on its timer until
        // it is stopped.
        click(person, R.id.button_PersonAutoDemo);
        assertEquals("STOP", text(person, R.id.button_PersonAutoDemo));
        assertFalse(person.findViewById(R.id.button_PersonOpen).isEnabled());
        awaitText(person, R.id.textView_persontotalhands, "1/3");
        click(person, R.id.button_PersonAutoDemo);
        assertEquals("DEMO", text(person, R.id.button_PersonAutoDemo));
        assertTrue(person.findViewById(R.id.button_PersonOpen).isEnabled());

        // OPEN from the replay goes to the collection, which has no new data to save. CLOSE there
        // leads to the notation board.
        click(person, R.id.button_PersonOpen);
        SaveActivity collection = next(person, SaveActivity.class);
        click(collection, R.id.button_save);
        assertEquals("No data for save.", ShadowToast.getTextOfLatestToast());
        click(collection, R.id.button_close);
        next(collection, NotationActivity.class);
    }

    @Test
    public void demoStepDropsTrialStonesAndTheTimerEndsWithTheScreen() throws InterruptedException {
        PersonActivity person = replay();
        click(person, R.id.button_PersonAutoDemo);
        tap(person.personView, 1, 1);
        // The demo's move drops that trial stone, so its point takes a new one: hand 2, white.
        awaitText(person, R.id.textView_persontotalhands, "1/3");
        tap(person.personView, 1, 1);
        assertEquals(2, person.personView.rPlayed[1][1]);

        // idle() runs the recreate, and 2.5 s then passes the 2 s gap between moves, so 1/3
        // staying put shows the old timer makes no move.
        person.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(2500);
        assertEquals("1/3", text(person, R.id.textView_persontotalhands));
    }
}

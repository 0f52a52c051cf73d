package com.cyvotro.mygobangpro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.List;

/** Drives the screens as a user does: clicks, taps at board points, and the intents they send. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The home screen as the launcher opens it, its box set to the language. */
    static MainActivity home(String language) {
        MainActivity home = open(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        if (((CheckBox) home.findViewById(R.id.checkBox_language)).isChecked() != language.equals("chinese")) {
            click(home, R.id.checkBox_language);
        }
        return home;
    }

    /** Opens the screen that the activity started last, from the very intent it sent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the latest dialog with its button (AlertDialog.BUTTON_POSITIVE or _NEGATIVE). */
    static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the demo's timer, whose first move comes after 1 s and the next 2 s later. */
    static void awaitText(Activity activity, int id, String expected) throws InterruptedException {
        for (int waited = 0; waited < 2500 && !text(activity, id).equals(expected); waited += 50) {
            Thread.sleep(50);
        }
        assertEquals(expected, text(activity, id));
    }

    /** The texts of the views, joined by '|'. */
    static String texts(Activity activity, int... ids) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() > 0 ? "|" : "").append(text(activity, id));
        }
        return joined.toString();
    }

    /** A tap at board point (row, col), 1..15, on a grid of screen width / 16. */
    static void tap(View board, int row, int col) {
        int cell = board.getResources().getDisplayMetrics().widthPixels / 16;
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, cell * col, cell * row, 0);
        board.dispatchTouchEvent(down);
        down.recycle();
    }

    /** How many times the pool has played raw/down, counting them off. */
    static int sounds(SoundPool pool) {
        int played = shadowOf(pool).getResourcePlaybacks(R.raw.down).size();
        shadowOf(pool).clearPlayed();
        return played;
    }

    /** The texts that the board draws over its stones: numbers, or "+" on the latest stone. */
    static List<String> drawnTexts(View board) {
        Canvas canvas = new Canvas();
        board.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.add(drawn.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}

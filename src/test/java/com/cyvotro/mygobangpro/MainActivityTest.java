/*
 * Checks the home screen: it opens with the language box checked and Chinese labels, and
 * unchecking the box switches to English labels that a fresh launch keeps. Each of the three
 * buttons finishes the home screen and starts its own screen with the language extra "english".
 */
package com.cyvotro.mygobangpro;

import static com.cyvotro.mygobangpro.Screens.click;
import static com.cyvotro.mygobangpro.Screens.next;
import static com.cyvotro.mygobangpro.Screens.open;
import static com.cyvotro.mygobangpro.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class MainActivityTest {
    /**
     * The launcher-style intent each open() uses here.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN);

    @Test
    public void homeStartsChineseKeepsEnglishAndOpensEachScreen() {
        MainActivity home = open(MainActivity.class, LAUNCH);
        assertTrue(((CheckBox) home.findViewById(R.id.checkBox_language)).isChecked());
        assertEquals("中文 打谱 棋谱库 个人收藏", labels(home));
        // The content root's first child is cast to gameView, and its back must be as wide as the
        // screen in pixels (720 at this config).
        ViewGroup screen = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(home.getResources().getDisplayMetrics().widthPixels,
                ((gameView) screen.getChildAt(0)).back.getWidth());

        click(home, R.id.checkBox_language);
        assertEquals("Chinese NOTATION CLASSIC COLLECTION", labels(home));
        // A new home instance still has the box unchecked, so the choice outlives the activity.
        home = open(MainActivity.class, LAUNCH);
        assertFalse(((CheckBox) home.findViewById(R.id.checkBox_language)).isChecked());
        assertEquals("Chinese NOTATION CLASSIC COLLECTION", labels(home));

        opens(home, R.id.button_notation, NotationActivity.class);
        opens(open(MainActivity.class, LAUNCH), R.id.button_openclassic, ListActivity.class);
        opens(open(MainActivity.class, LAUNCH), R.id.button_openpersion, SaveActivity.class);
    }

    private static String labels(MainActivity home) {
        return text(home, R.id.textView_language) + " " + text(home, R.id.button_notation) + " "
                + text(home, R.id.button_openclassic) + " " + text(home, R.id.button_openpersion);
    }

    /**
     * Clicks a button and checks the sent intent. peekNextStartedActivity leaves the intent in
     * place so next() can still take it and open the screen.
     */
    private static void opens(MainActivity home, int button, Class<? extends Activity> screen) {
        click(home, button);
        assertTrue(home.isFinishing());
        Intent sent = shadowOf(home).peekNextStartedActivity();
        assertEquals("english", sent.getStringExtra("language"));
        next(home, screen);
    }
}

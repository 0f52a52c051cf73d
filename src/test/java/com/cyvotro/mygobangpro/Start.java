/*
 * Starts the launcher activity found through the package manager and prints the home screen's view
 * tree to standard output, for a look rather than an assertion.
 */
package com.cyvotro.mygobangpro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host, Robolectric, from the manifest's launcher intent, and prints what the
 * home screen shows. Not part of the default test run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // The launch intent comes from the manifest, so the activity class is looked up by its
        // name.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cyvotro.mygobangpro");
        Class<? extends Activity> home = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
        System.out.println("Started " + home.getSimpleName() + ", titled " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    /**
     * Walks the views depth first and prints each leaf.
     */
    private static void print(View view) {
        // CheckBox is tested before TextView because a CheckBox is also a TextView. Other leaf
        // views print their size in pixels.
        if (view instanceof CheckBox) {
            System.out.println("[" + (((CheckBox) view).isChecked() ? "x" : " ") + "] box");
        } else if (view instanceof TextView) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println(view.getClass().getSimpleName() + ": " + view.getWidth() + "x" + view.getHeight() + " px");
        }
    }
}

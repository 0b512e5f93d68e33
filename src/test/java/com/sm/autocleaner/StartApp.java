/*
 * Runs one launch and prints what the user would read on each screen. start builds the splash and
 * prints it, idles past the splash delay, then builds whichever activity the splash started,
 * resolving its class by name from the intent, and prints it after a further second. The printers
 * walk the view tree depth first and print each visible non-empty text.
 */
package com.sm.autocleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.autocleaner.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start command: plays the phone (an offline one, storage granted), launches the app
 * from its launcher activity, idles through the splash, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Device.offline();
        Device.grantStorage();
        Device.phone();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        Device.idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Resolving the class from the intent lets any next screen, MainActivity or DemoActivity,
        // be built and printed.
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // The extra second lets work posted by the new screen run before its texts are read.
        Device.idle(1000);
        print(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the run with the cause attached.
            throw new AssertionError(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here also skips every child, so nothing inside a hidden view is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so their labels print too; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same indent is passed down, so the printout is a flat list rather than a
                // nested outline.
                print(group.getChildAt(i), indent);
            }
        }
    }
}

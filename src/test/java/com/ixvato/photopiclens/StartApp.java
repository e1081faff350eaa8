/*
 * Runs the app the way a launch does, one screen after another, then dumps the last screen. Each
 * activity is built, the looper is idled, and the next intent it started is followed. The loop
 * stops at the first intent with no component. The dump walks the view tree and prints visible
 * texts and app controls.
 */
package com.ixvato.photopiclens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the phone does: launches the manifest's LAUNCHER activity, follows every
 * activity it starts and prints what the last screen shows. Run with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Follows the app's own screens; other intents (the permission ask, market links) stop it.
        while (intent != null && intent.getComponent() != null) {
            System.out.println("start: " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Idling runs posted work, such as a delayed start of the next screen, before the next
            // started intent is read.
            ShadowLooper.idleMainLooper();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Loads the class named in the component; a missing class stops the run with an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, Activity activity) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Only ids above 0x7f000000, the range the build tools give the app's own resources, are
        // printed, so framework ids are left out.
        if (view.getId() != View.NO_ID && (view.isClickable() || view instanceof TextView)
                && view.getId() > 0x7f000000) {
            System.out.println("control: " + activity.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), activity);
        }
    }
}

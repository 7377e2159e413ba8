/*
 * Finds the launcher activity by resolving a MAIN/LAUNCHER intent for the app's own package, so no
 * class is named in the test. It accepts the latest alert dialog, then polls the shadow for a
 * started activity, because the hand-off can arrive later than the first idle. Robolectric only
 * records activity starts, so the recorded intent is replayed into a new controller and taken
 * through setup. The visible text of that screen is printed before the controller is destroyed.
 */
package com.lz.byyjj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: the host's part under Robolectric. Launches the manifest's launcher activity, agrees to
 * the privacy dialog, runs the looper until the next activity starts, shows it and prints what it
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        // The resolved class name is loaded by reflection and narrowed with asSubclass, which
        // fails at once if it is not an Activity.
        Activity welcome = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = null;
        // Each round idles the looper and sleeps 50 ms, at most 100 rounds, or about five seconds.
        // If nothing starts in that time, next stays null and getComponent below throws
        // NullPointerException.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(50);
        }
        // The recorded intent is passed on, so the next screen sees the same extras the launcher
        // activity sent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        Activity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", title: " + main.getTitle());
        printTexts(main.getWindow().getDecorView());
        controller.pause().stop().destroy();
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped together with all its
     * children, so text inside gone or invisible containers is never printed, and empty TextViews
     * are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

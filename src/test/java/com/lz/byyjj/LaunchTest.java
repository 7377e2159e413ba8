/*
 * Runs WelcomeActivity under Robolectric through its three start paths. On a first run the
 * PrivacyDialog shows: agreeing starts MainActivity, finishes the splash and stores the
 * IS_READ_PRIVACY flag, while disagreeing finishes it with nothing started and the flag unset. A
 * run with the flag set shows no dialog and still goes on to MainActivity, even when the cached
 * login fails and its failure text is on screen. launch drives the activity to resumed and drains
 * the main looper, awaitNext polls for the next screen, and tearDown destroys the activity after
 * each test.
 */
package com.lz.byyjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.byyjj.dialog.PrivacyDialog;
import com.lz.wl.CacheUtils;
import com.lz.wl.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Set by launch and destroyed in tearDown, so every test must call launch.
     */
    private ActivityController<WelcomeActivity> controller;

    private WelcomeActivity launch() {
        controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Draining the main looper makes sure anything posted during start-up has run before the
        // test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Runs the looper until the splash flow (which goes through a worker thread) starts the next screen. */
    private static Intent awaitNext(WelcomeActivity welcome) throws InterruptedException {
        Intent next = null;
        // Tries up to 100 rounds of 50 ms, about 5 seconds; on timeout it returns null, and the
        // caller's getComponent then throws.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
            // The pause gives the worker thread time to post its result to the main looper, which
            // the next round drains.
            Thread.sleep(50);
        }
        return next;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void agreeingToPrivacyGoesOnToMainAndIsRemembered() throws Exception {
        WelcomeActivity welcome = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(MainActivity.class.getName(), awaitNext(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue((boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));
    }

    @Test
    public void disagreeingClosesTheApp() {
        WelcomeActivity welcome = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the finish triggered by the button run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(welcome.isFinishing());
        // Null means no activity was started after the refusal.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse((boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", false));
    }

    @Test
    public void laterRunSkipsDialogAndAFailedCachedLoginStillGoesOn() throws Exception {
        SharePreferenceUtils.put("IS_READ_PRIVACY", true);
        // Cached credentials that should fail to log in, so the failure path runs.
        CacheUtils.setUserNamePassword("nobody", "wrong");
        SnackbarQueue.clear();
        WelcomeActivity welcome = launch();

        // Robolectric resets its shadows between tests, so null means no dialog was shown in this
        // run.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(hasText(welcome.getWindow().getDecorView(), "初始化失败，请退出应用重新进入！"));
        assertEquals(MainActivity.class.getName(), awaitNext(welcome).getComponent().getClassName());
    }

    /**
     * Searches the view tree depth-first for a TextView whose text exactly equals the given text.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}

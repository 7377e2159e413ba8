/*
 * Drives the main screen under Robolectric through an ActivityController built fresh for each
 * test. The tests check the two tabs' visibility and text colours, how tabs are taken over after
 * recreation, the consent dialog shown before data loads on a device whose build fields are
 * swapped, the VR entry, the double back press and an HTTP server that lives as long as the
 * screen. Every interaction is followed by idling the main looper, so that fragment transactions
 * and posted click work have run before the asserts read any state. Fragments are looked up by
 * their tags, "MapFragment" and "MeFragment".
 */
package com.lz.byyjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.calleza.aikan.R;
import com.lz.byyjj.activity.VRListActivity;
import com.lz.byyjj.fragment.MeFragment;
import com.lz.byyjj.map.MapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * restartOnWorkaroundDevice replaces both controller and main, so tearDown and the tests must
     * read these fields again rather than keep earlier values.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // setup() runs create, start, resume and visible; the idle that follows flushes work
        // posted during those steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main = controller.get();
    }

    /** A device that needs the permission workaround (old oppo/vivo) and never got a location. */
    private void restartOnWorkaroundDevice() {
        // The screen from setUp is taken through its whole lifecycle before the second one is
        // built, so the two never run at the same time.
        controller.pause().stop().destroy();
        int sdk = Build.VERSION.SDK_INT;
        // Both fields are set before create(), so the creating code already sees them.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "oppo");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        // SDK_INT is changed only around create(), and the finally block puts the real level back
        // even if create() throws.
        try {
            controller = Robolectric.buildActivity(MainActivity.class).create();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        main = controller.get();
    }

    @After
    public void tearDown() {
        // The web-server test destroys the screen itself; this check stops a second destroy.
        if (!main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns null when no fragment with that tag has been added, which the consent test relies on
     * before the dialog is answered.
     */
    private Fragment tab(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * performClick runs the listener directly, and the idle then lets any fragment transaction or
     * posted work it started finish.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsMapTabFirstAndSwitchesTabs() {
        // The colours are read from resources, so the asserts follow whatever values the colour
        // resources hold.
        int chosen = ContextCompat.getColor(main, R.color.tab_text_selected);
        int plain = ContextCompat.getColor(main, R.color.tab_text_normal);
        assertEquals(View.VISIBLE, main.viewBinding.contentLayout.getVisibility());
        assertEquals(View.GONE, main.viewBinding.emptyLayout.getVisibility());
        assertTrue(tab("MapFragment").isVisible());
        assertEquals(chosen, main.viewBinding.tvTabMap.getCurrentTextColor());
        assertEquals(plain, main.viewBinding.tvTabMe.getCurrentTextColor());

        // Switching hides the other tab instead of removing it: the map fragment still exists and
        // reports itself hidden.
        click(main.viewBinding.tabMe);
        assertTrue(tab("MeFragment") instanceof MeFragment);
        assertTrue(tab("MeFragment").isVisible());
        assertTrue(tab("MapFragment").isHidden());
        assertEquals(chosen, main.viewBinding.tvTabMe.getCurrentTextColor());
        assertEquals(plain, main.viewBinding.tvTabMap.getCurrentTextColor());

        click(main.viewBinding.tabMap);
        assertTrue(tab("MapFragment").isVisible());
        assertTrue(tab("MeFragment").isHidden());
    }

    @Test
    public void recreatedScreenTakesOverItsRestoredTabs() {
        click(main.viewBinding.tabMe);
        // recreate() goes through saved state, so the fragment manager restores both tabs. A count
        // of exactly one MapFragment shows the screen reuses the restored one instead of adding a
        // second, and the map tab is shown even though the Me tab was selected before.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, controller.get() returns the new instance, so main has to be fetched
        // again.
        main = controller.get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MapFragment).count());
        assertTrue(tab("MapFragment").isVisible());
        assertTrue(tab("MeFragment").isHidden());
    }

    @Test
    public void asksBeforeInitialisingDataWhereTheCodeSaysSo() {
        restartOnWorkaroundDevice();
        // On the altered build, the content stays hidden and no map fragment exists until the
        // dialog is answered.
        assertEquals(View.GONE, main.viewBinding.contentLayout.getVisibility());
        assertNull(tab("MapFragment"));
        // Declining the dialog leaves the screen on its empty layout.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.viewBinding.emptyLayout.getVisibility());

        // The refresh button asks again, and accepting this time shows the content with the map
        // tab.
        click(main.viewBinding.btnRefresh);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.viewBinding.contentLayout.getVisibility());
        assertTrue(tab("MapFragment").isVisible());
    }

    @Test
    public void vrButtonOpensVrList() {
        click(main.viewBinding.tabVr);
        // The shadow only records the start, so this checks the intent's target class, not that
        // the VR list is shown.
        assertEquals(VRListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceToExit() {
        // The first press only shows the toast and leaves the activity running; the second press,
        // which comes right after it, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void webServerServesAssetsWhileMainScreenLives() throws IOException {
        // The server is started by the main screen; the test reaches it with a real
        // HttpURLConnection from the test thread.
        String base = "http://localhost:8866/";
        HttpURLConnection ok = (HttpURLConnection) new URL(base + "user_agreement.html").openConnection();
        assertEquals(200, ok.getResponseCode());
        try (InputStream in = ok.getInputStream()) {
            // The \A delimiter makes Scanner return the whole stream as a single token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<html>"));
        }
        // A path with no matching asset gets 404 instead of an exception.
        assertEquals(404, ((HttpURLConnection) new URL(base + "no-such-file").openConnection()).getResponseCode());

        // After destroy, the connection must throw IOException. Any response, whatever its code,
        // reaches fail(), and the AssertionError it throws is not caught by the IOException
        // handler.
        controller.pause().stop().destroy();
        try {
            ((HttpURLConnection) new URL(base + "user_agreement.html").openConnection()).getResponseCode();
            fail("server still answers after the main screen is destroyed");
        } catch (IOException expected) {
        }
    }
}

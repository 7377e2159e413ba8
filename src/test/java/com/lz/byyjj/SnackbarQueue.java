package com.lz.byyjj;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import org.robolectric.Robolectric;

/**
 * Material keeps one static snackbar queue, and it holds a waiting snackbar only by a weak reference. A
 * snackbar that an earlier test left showing never times out (the looper's pending messages are dropped
 * between tests), so the next one waits for its exit animation, and a garbage collection in that time
 * drops it unseen. clear() shows and dismisses a snackbar of its own, held strongly, so that the queue is
 * empty and the next snackbar is shown at once.
 */
public final class SnackbarQueue {

    public static void clear() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        Snackbar own = Snackbar.make(host.findViewById(android.R.id.content), "clear", Snackbar.LENGTH_INDEFINITE);
        own.show();
        shadowOf(Looper.getMainLooper()).idle();
        own.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

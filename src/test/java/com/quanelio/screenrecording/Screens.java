/*
 * Test helpers. launch starts MainActivity through the manifest's launch intent and takes it
 * through create, start and resume. tap clicks a button, idles the main looper so the queued
 * fragment transaction runs, and returns the fragment now in the container.
 */
package com.quanelio.screenrecording;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from the launcher entry of its manifest, as Android does, and taps its buttons.
 */
class Screens {

    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static Fragment tap(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static void idle() {
        // Runs the main looper's pending tasks, so fragment commits and posted work finish before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

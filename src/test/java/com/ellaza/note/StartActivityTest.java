/*
 * Finds the launcher activity through the package manager's launch intent rather than by class
 * name, runs it, and checks the splash flow. The skip label must show its countdown, a back press
 * must leave the screen open, and tapping skip must finish it and start MainActivity. Both waits
 * use real sleeps with capped rounds, so the test ends even when the expected state never arrives.
 */
package com.ellaza.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the launcher activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void splashCountsDownAndSkipOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        TextView skip = splash.findViewById(R.id.TV);
        // The count is read when its post runs, so a slow start may already show less than 7.
        for (int i = 0; i < 40 && !skip.getText().toString().matches("跳过[0-7]秒"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过[0-7]秒"));

        // A full back press, down then up, must not finish the splash.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(splash.isFinishing());

        skip.performClick();
        // Waits up to 60 rounds of 50 ms for the skip tap to finish the activity.
        for (int i = 0; i < 60 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // The intent started by the skip tap must name MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

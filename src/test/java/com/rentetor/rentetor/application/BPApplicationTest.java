package com.rentetor.rentetor.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The session is blocked behind the PIN only after five minutes in the background. */
@RunWith(RobolectricTestRunner.class)
public class BPApplicationTest {

    @Test
    public void blocksAfterFiveMinutesInTheBackground() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(BPApplication.shouldBlock());

        screen.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        screen.restart().resume();
        assertFalse(BPApplication.shouldBlock());

        screen.pause().stop();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6));
        screen.restart().resume();
        assertTrue(BPApplication.shouldBlock());
    }
}

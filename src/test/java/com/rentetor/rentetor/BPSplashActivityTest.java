package com.rentetor.rentetor;

import android.content.Intent;

import androidx.navigation.Navigation;

import com.rentetor.rentetor.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BPSplashActivityTest {

    /** Without a saved session the splash opens onboarding, which shows the landing screen. */
    @Test
    public void launcherOpensOnboardingLanding() throws InterruptedException {
        BPSplashActivity splash = Robolectric.buildActivity(BPSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The dynamic-link check answers from a background thread.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.landingFragment,
                Navigation.findNavController(onboarding, R.id.myNavHostFragment).getCurrentDestination().getId());
    }
}
